// Stand-in for the Android support library's ViewPager (support-v4), on android.view.ViewGroup.
package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Shows its adapter's pages one at a time, keeps the pages beside the current one ready, and turns a
 * horizontal swipe into a page change.
 */
public class ViewPager extends ViewGroup {
    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }

    private final List<OnPageChangeListener> listeners = new ArrayList<>();
    private final Map<Integer, Object> items = new TreeMap<>();
    private final int touchSlop;
    private PagerAdapter adapter;
    private int currentItem;
    private float downX;

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledPagingTouchSlop();
    }

    public PagerAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(PagerAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.attach(this, false);
            this.adapter.startUpdate(this);
            for (Map.Entry<Integer, Object> item : items.entrySet()) {
                this.adapter.destroyItem(this, item.getKey(), item.getValue());
            }
            this.adapter.finishUpdate(this);
        }
        items.clear();
        this.adapter = adapter;
        currentItem = 0;
        if (adapter != null) {
            adapter.attach(this, true);
            populate();
        }
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int item) {
        setCurrentItem(item, true);
    }

    /**
     * smoothScroll is ignored and the page changes at once, and onPageScrolled and
     * onPageScrollStateChanged are never called, unlike the support library, which animates the
     * change and reports the scrolling to its listeners.
     */
    public void setCurrentItem(int item, boolean smoothScroll) {
        if (adapter == null || adapter.getCount() == 0) {
            return;
        }
        item = Math.max(0, Math.min(item, adapter.getCount() - 1));
        boolean changed = item != currentItem;
        currentItem = item;
        populate();
        if (changed) {
            for (OnPageChangeListener listener : new ArrayList<>(listeners)) {
                listener.onPageSelected(item);
            }
        }
    }

    public void addOnPageChangeListener(OnPageChangeListener listener) {
        listeners.add(listener);
    }

    void dataSetChanged() {
        adapter.startUpdate(this);
        for (Integer position : new ArrayList<>(items.keySet())) {
            Object object = items.get(position);
            if (position >= adapter.getCount() || adapter.getItemPosition(object) == PagerAdapter.POSITION_NONE) {
                items.remove(position);
                adapter.destroyItem(this, position, object);
            }
        }
        adapter.finishUpdate(this);
        currentItem = Math.max(0, Math.min(currentItem, adapter.getCount() - 1));
        populate();
    }

    /** Keeps the current page and its neighbours instantiated, as the default offscreen limit of one does. */
    private void populate() {
        adapter.startUpdate(this);
        int first = Math.max(0, currentItem - 1);
        int last = Math.min(adapter.getCount() - 1, currentItem + 1);
        for (Integer position : new ArrayList<>(items.keySet())) {
            if (position < first || position > last) {
                adapter.destroyItem(this, position, items.remove(position));
            }
        }
        for (int position = first; position <= last; position++) {
            if (!items.containsKey(position)) {
                items.put(position, adapter.instantiateItem(this, position));
            }
        }
        if (items.containsKey(currentItem)) {
            adapter.setPrimaryItem(this, currentItem, items.get(currentItem));
        }
        adapter.finishUpdate(this);
        requestLayout();
        invalidate();
    }

    private int positionOf(View child) {
        for (Map.Entry<Integer, Object> item : items.entrySet()) {
            if (adapter.isViewFromObject(child, item.getValue())) {
                return item.getKey();
            }
        }
        return -1;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(0, widthMeasureSpec);
        int height = getDefaultSize(0, heightMeasureSpec);
        setMeasuredDimension(width, height);
        int childWidth = MeasureSpec.makeMeasureSpec(width - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
        int childHeight = MeasureSpec.makeMeasureSpec(height - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(childWidth, childHeight);
        }
    }

    /** Each page sits one width beside the next, so only the current page lies inside the pager. */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int position = adapter == null ? -1 : positionOf(child);
            int left = getPaddingLeft() + (position < 0 ? -2 : position - currentItem) * width;
            child.layout(left, getPaddingTop(), left + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
        }
        // Only the horizontal distance counts here, unlike the support library, which also needs
        // the horizontal move to be more than twice the vertical one before it takes the drag.
        return event.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(event.getX() - downX) > touchSlop;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                return true;
            // The pages don't follow the finger: the page turns on release after a drag of more
            // than a quarter of the width, while the support library drags the pages and also
            // turns on a fast fling.
            case MotionEvent.ACTION_UP:
                float dx = event.getX() - downX;
                if (Math.abs(dx) > getWidth() / 4f) {
                    setCurrentItem(currentItem + (dx < 0 ? 1 : -1), true);
                }
                return true;
            default:
                return true;
        }
    }
}
