/*
 * Builds the two pages of a pager from one layout. The first page puts the question count into a
 * formatted string, and its button asks the listener to move on. The second page shows a fixed
 * text and hides its button. Each page is added to the container when it is created and removed
 * when it is destroyed, and a page's view is also its key object.
 */
package com.cyriro.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyriro.R;

/**
 * The upgrade screen's pages: what the upgrade unlocks. Every page but the last has a Next
 * button.
 */
public class PricePagerAdapter extends PagerAdapter {

    public interface PagerListener {
        void onNextPage();
    }

    /**
     * Already text, so it goes into the first page's string unchanged.
     */
    private final String questionCount;
    private final PagerListener listener;

    public PricePagerAdapter(String questionCount, PagerListener listener) {
        this.questionCount = questionCount;
        this.listener = listener;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = LayoutInflater.from(container.getContext()).inflate(R.layout.page_price, container, false);
        TextView textView = page.findViewById(R.id.textView);
        View button = page.findViewById(R.id.button);
        if (position == 0) {
            textView.setText(container.getContext().getString(R.string.upgrade_page_questions, questionCount));
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onNextPage();
                }
            });
        } else {
            textView.setText(R.string.upgrade_page_exams);
            // GONE rather than INVISIBLE, so the hidden button takes no space on the last page.
            button.setVisibility(View.GONE);
        }
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself, so identity is the match.
        return view == object;
    }

    @Override
    public int getCount() {
        // Fixed at two; any position other than 0 gets the second page's content.
        return 2;
    }
}
