// Stand-in for the Android support library's RecyclerView (recyclerview-v7), on android.view.ViewGroup.
package android.support.v7.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays out one view holder per adapter item in a vertical list that scrolls by drag, rebinds rows when the
 * adapter reports changes, and lets item decorations inset and draw over the rows.
 */
public class RecyclerView extends ViewGroup {
    public abstract static class ViewHolder {
        public final View itemView;
        int viewType;

        public ViewHolder(View itemView) {
            if (itemView == null) {
                throw new IllegalArgumentException("itemView may not be null");
            }
            this.itemView = itemView;
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        private final List<RecyclerView> views = new ArrayList<>();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        /**
         * This stub rebinds every attached list at once, while the support class defers the rebind
         * to the next layout pass.
         */
        public final void notifyDataSetChanged() {
            for (RecyclerView view : new ArrayList<>(views)) {
                view.populate();
            }
        }
    }

    public abstract static class LayoutManager {
    }

    public static class State {
    }

    public abstract static class ItemDecoration {
        public void onDraw(Canvas c, RecyclerView parent, State state) {
        }

        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
            outRect.set(0, 0, 0, 0);
        }
    }

    public abstract static class ItemAnimator {
    }

    private final List<ViewHolder> holders = new ArrayList<>();
    private final List<ItemDecoration> decorations = new ArrayList<>();
    private final State state = new State();
    private final Rect offsets = new Rect();
    private final int touchSlop;
    private Adapter adapter;
    private LayoutManager layoutManager;
    /**
     * This default animator does nothing, while the support RecyclerView's default is a
     * DefaultItemAnimator that animates adds, removes, moves and changes.
     */
    private ItemAnimator itemAnimator = new SimpleItemAnimator();
    private int pendingScrollPosition = -1;
    private float lastY;
    private boolean dragging;

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public Adapter getAdapter() {
        return adapter;
    }

    @SuppressWarnings("unchecked")
    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.views.remove(this);
        }
        removeAllViews();
        holders.clear();
        this.adapter = adapter;
        if (adapter != null) {
            adapter.views.add(this);
        }
        populate();
    }

    public LayoutManager getLayoutManager() {
        return layoutManager;
    }

    /**
     * The layout manager is only stored, and rows are always stacked vertically, while the support
     * RecyclerView lays out nothing until a layout manager is set.
     */
    public void setLayoutManager(LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        requestLayout();
    }

    public ItemAnimator getItemAnimator() {
        return itemAnimator;
    }

    public void addItemDecoration(ItemDecoration decoration) {
        decorations.add(decoration);
        setWillNotDraw(false);
        requestLayout();
    }

    public void scrollToPosition(int position) {
        pendingScrollPosition = position;
        requestLayout();
    }

    /** Binds one holder per item, reusing the holder already at a position when its view type still matches. */
    @SuppressWarnings("unchecked")
    private void populate() {
        // Every item gets its own holder and view, kept for as long as the item exists, while the
        // support class creates and binds only the rows in view and recycles the rest.
        int count = adapter == null ? 0 : adapter.getItemCount();
        for (int position = 0; position < count; position++) {
            int type = adapter.getItemViewType(position);
            ViewHolder holder = position < holders.size() ? holders.get(position) : null;
            if (holder == null || holder.viewType != type) {
                if (holder != null) {
                    removeView(holder.itemView);
                }
                holder = adapter.onCreateViewHolder(this, type);
                holder.viewType = type;
                if (position < holders.size()) {
                    holders.set(position, holder);
                } else {
                    holders.add(holder);
                }
                addView(holder.itemView, position);
            }
            adapter.onBindViewHolder(holder, position);
        }
        while (holders.size() > count) {
            removeView(holders.remove(holders.size() - 1).itemView);
        }
        requestLayout();
        invalidate();
    }

    private int contentHeight() {
        int height = getPaddingTop() + getPaddingBottom();
        for (ViewHolder holder : holders) {
            Rect inset = insets(holder.itemView);
            height += holder.itemView.getMeasuredHeight() + inset.top + inset.bottom;
        }
        return height;
    }

    private Rect insets(View child) {
        offsets.set(0, 0, 0, 0);
        Rect all = new Rect();
        for (ItemDecoration decoration : decorations) {
            decoration.getItemOffsets(offsets, child, this, state);
            all.set(all.left + offsets.left, all.top + offsets.top, all.right + offsets.right, all.bottom + offsets.bottom);
        }
        offsets.set(all);
        return offsets;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        for (ViewHolder holder : holders) {
            View child = holder.itemView;
            LayoutParams params = child.getLayoutParams();
            Rect inset = insets(child);
            int horizontal = getPaddingLeft() + getPaddingRight() + inset.left + inset.right;
            child.measure(getChildMeasureSpec(widthMeasureSpec, horizontal, params.width),
                    params.height >= 0 ? MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY)
                            : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        }
        int content = contentHeight();
        int height;
        switch (MeasureSpec.getMode(heightMeasureSpec)) {
            case MeasureSpec.EXACTLY:
                height = MeasureSpec.getSize(heightMeasureSpec);
                break;
            case MeasureSpec.AT_MOST:
                height = Math.min(content, MeasureSpec.getSize(heightMeasureSpec));
                break;
            default:
                height = content;
        }
        setMeasuredDimension(MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? getSuggestedMinimumWidth() : width,
                height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int top = getPaddingTop();
        for (int position = 0; position < holders.size(); position++) {
            View child = holders.get(position).itemView;
            Rect inset = insets(child);
            top += inset.top;
            int left = getPaddingLeft() + inset.left;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            top += child.getMeasuredHeight() + inset.bottom;
        }
        if (pendingScrollPosition >= 0 && pendingScrollPosition < holders.size()) {
            scrollTo(0, holders.get(pendingScrollPosition).itemView.getTop() - insets(holders.get(pendingScrollPosition).itemView).top);
            pendingScrollPosition = -1;
        }
        scrollBy(0, 0);
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(0, Math.max(0, Math.min(y, contentHeight() - getHeight())));
    }

    @Override
    public boolean canScrollVertically(int direction) {
        return direction < 0 ? getScrollY() > 0 : getScrollY() < contentHeight() - getHeight();
    }

    /** Rows' state is the adapter's to bind: only the list's own state is saved and restored. */
    @Override
    protected void dispatchSaveInstanceState(SparseArray<Parcelable> container) {
        dispatchFreezeSelfOnly(container);
    }

    @Override
    protected void dispatchRestoreInstanceState(SparseArray<Parcelable> container) {
        dispatchThawSelfOnly(container);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (ItemDecoration decoration : decorations) {
            decoration.onDraw(canvas, this, state);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastY = event.getY();
            dragging = false;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(event.getY() - lastY) > touchSlop) {
            dragging = true;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only drags scroll and a release adds no fling, unlike the support RecyclerView.
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            scrollBy(0, (int) (lastY - event.getY()));
        }
        lastY = event.getY();
        return true;
    }
}
