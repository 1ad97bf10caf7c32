// Stand-in for the Android support library's FragmentStatePagerAdapter (support-v4).
package android.support.v4.app;

import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Each page is a fragment, removed from the FragmentManager when off screen and given back its saved state
 * when it returns; the transaction and the primary page are handled as by FragmentPagerAdapter.
 */
public abstract class FragmentStatePagerAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments = new ArrayList<>();
    private final List<android.app.Fragment.SavedState> states = new ArrayList<>();

    public FragmentStatePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    private static <T> void put(List<T> list, int position, T value) {
        while (list.size() <= position) {
            list.add(null);
        }
        list.set(position, value);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (position < fragments.size() && fragments.get(position) != null) {
            return fragments.get(position);
        }
        Fragment fragment = getItem(position);
        if (position < states.size() && states.get(position) != null) {
            fragment.setInitialSavedState(states.get(position));
        }
        showAsPrimary(fragment, false);
        put(fragments, position, fragment);
        transaction().add(container.getId(), fragment);
        return fragment;
    }

    @Override
    protected void takeOut(int position, Fragment fragment) {
        put(states, position, fragment.isAdded() ? fragmentManager.unwrap().saveFragmentInstanceState(fragment) : null);
        put(fragments, position, null);
        transaction().remove(fragment);
    }
}
