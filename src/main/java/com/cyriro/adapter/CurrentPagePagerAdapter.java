package com.cyriro.adapter;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.cyriro.fragment.QuestionFragment;

/** Question pages that keep track of the page shown. */
public abstract class CurrentPagePagerAdapter extends FragmentStatePagerAdapter {

    private QuestionFragment currentFragment;

    protected CurrentPagePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // Every page must be a QuestionFragment, or this cast throws.
        currentFragment = (QuestionFragment) object;
    }

    /** The page shown, null before the first page is set. */
    public QuestionFragment getCurrentFragment() {
        return currentFragment;
    }
}
