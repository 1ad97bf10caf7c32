// Stand-in for Commit451's InkPageIndicator: a row of dots that follows its ViewPager's pages.
package com.commit451.inkpageindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/** One dot a page, drawn dark for the light screens that hold it: the current page's solid, the others faded. */
public class InkPageIndicator extends View implements ViewPager.OnPageChangeListener {

    private static final int UNSELECTED_COLOR = 0x42000000;
    private static final int SELECTED_COLOR = 0xDE000000;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float dotDiameter;
    private final float dotGap;
    private ViewPager viewPager;

    public InkPageIndicator(Context context, AttributeSet attrs) {
        // Only the base View reads attrs; dot size, gap and colours stay fixed, unlike the
        // library, which takes them from its XML attributes.
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        dotDiameter = 8 * density;
        dotGap = 12 * density;
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(this);
        requestLayout();
        invalidate();
    }

    private int pageCount() {
        return viewPager == null || viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = pageCount();
        int width = (int) Math.ceil(count * dotDiameter + Math.max(0, count - 1) * dotGap) + getPaddingLeft() + getPaddingRight();
        int height = (int) Math.ceil(dotDiameter) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = pageCount();
        if (count == 0) return;
        float radius = dotDiameter / 2;
        float rowWidth = count * dotDiameter + (count - 1) * dotGap;
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - rowWidth) / 2;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        int current = viewPager.getCurrentItem();
        for (int i = 0; i < count; i++) {
            paint.setColor(i == current ? SELECTED_COLOR : UNSELECTED_COLOR);
            canvas.drawCircle(left + radius + i * (dotDiameter + dotGap), cy, radius, paint);
        }
    }

    /**
     * Left empty, so the selected dot jumps when a page is selected; the library joins and slides
     * the dots while the pager scrolls.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        requestLayout();
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
