// Stand-in for the Android support library's FragmentPagerAdapter (support-v4).
package android.support.v4.app;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * Each page is a fragment, kept in the FragmentManager and detached when off screen. The support
 * FragmentStatePagerAdapter extends it, taking its pages out in its own way.
 */
public abstract class FragmentPagerAdapter extends PagerAdapter {
    protected final FragmentManager fragmentManager;
    private android.app.FragmentTransaction transaction;
    private Fragment primary;

    public FragmentPagerAdapter(FragmentManager fm) {
        fragmentManager = fm;
    }

    public abstract Fragment getItem(int position);

    /** The transaction that gathers this update's changes, committed by finishUpdate. */
    protected android.app.FragmentTransaction transaction() {
        if (transaction == null) {
            transaction = fragmentManager.unwrap().beginTransaction();
        }
        return transaction;
    }

    /** A page that is not the primary one hides its menu and is not visible to the user. */
    protected void showAsPrimary(Fragment fragment, boolean primary) {
        fragment.setMenuVisibility(primary);
        fragment.setUserVisibleHint(primary);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The tag uses the position; the library uses getItemId, which equals it unless
        // overridden, and this stub has none.
        String tag = "android:switcher:" + container.getId() + ":" + position;
        Fragment fragment = (Fragment) fragmentManager.unwrap().findFragmentByTag(tag);
        if (fragment != null) {
            transaction().attach(fragment);
        } else {
            fragment = getItem(position);
            transaction().add(container.getId(), fragment, tag);
        }
        if (fragment != primary) {
            showAsPrimary(fragment, false);
        }
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        if (fragment == primary) {
            primary = null;
        }
        takeOut(position, fragment);
    }

    /** Takes an off-screen page out of the container: here it is detached and stays in the FragmentManager. */
    protected void takeOut(int position, Fragment fragment) {
        transaction().detach(fragment);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        if (fragment != primary) {
            if (primary != null) {
                showAsPrimary(primary, false);
            }
            showAsPrimary(fragment, true);
            primary = fragment;
        }
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (transaction != null) {
            transaction.commitNowAllowingStateLoss();
            transaction = null;
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((Fragment) object).getView() == view;
    }
}
