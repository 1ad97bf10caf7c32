/*
 * Reserves a strip below each row through getItemOffsets, then onDraw paints a translucent slate
 * line into those strips. The line thickness is one density-independent pixel, never less than one
 * pixel.
 */
package com.cyriro.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cyriro.R;

/**
 * Draws a thin line under every row but the last.
 */
public class DividerDecoration extends RecyclerView.ItemDecoration {

    private final Paint paint = new Paint();
    private final int height;

    public DividerDecoration(Context context) {
        paint.setColor(ContextCompat.getColor(context, R.color.slate));
        // 60 out of 255, so the line is mostly transparent.
        paint.setAlpha(60);
        // One density-independent pixel rounded to whole pixels, with a minimum of 1. A density of
        // 0.75 rounds to 1 and a density of 3.0 gives 3.
        height = Math.max(1, Math.round(context.getResources().getDisplayMetrics().density));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Space is reserved under every row, including the last, even though no line is drawn
        // there.
        outRect.set(0, 0, 0, height);
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        // The loop goes over laid-out children and skips only the last child on screen, which is
        // the last visible row, not necessarily the adapter's last item.
        for (int i = 0; i < parent.getChildCount() - 1; i++) {
            View child = parent.getChildAt(i);
            canvas.drawRect(parent.getPaddingLeft(), child.getBottom(),
                parent.getWidth() - parent.getPaddingRight(), child.getBottom() + height, paint);
        }
    }
}
