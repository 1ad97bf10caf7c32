/*
 * Base FrameLayout for a row of five star images. A subclass calls inflateLayout with its own
 * layout, which attaches that layout to this view and binds imageView0 to imageView4 through
 * ButterKnife. It then calls visibilityFor for each star to show or hide it against a rating
 * value. The star fields stay null until inflateLayout runs.
 */
package com.cyriro.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.annotation.LayoutRes;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

public class BaseWyzantStarLayout extends FrameLayout {

    @BindView
    ImageView imageView0;

    @BindView
    ImageView imageView1;

    @BindView
    ImageView imageView2;

    @BindView
    ImageView imageView3;

    @BindView
    ImageView imageView4;

    public BaseWyzantStarLayout(Context context) {
        super(context);
    }

    public BaseWyzantStarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseWyzantStarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public BaseWyzantStarLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    protected void inflateLayout(Context context, @LayoutRes int layoutRes) {
        inflate(context, layoutRes, this);
        // Binding has to follow inflate, because the star views only exist once the layout is
        // attached to this view.
        ButterKnife.bind(this);
    }

    /**
     * The comparison is strict: threshold 2 with value 2.5 gives VISIBLE, and with 2.0 gives
     * INVISIBLE, which still keeps the star's space. A null value throws NullPointerException when
     * unboxed.
     */
    protected int visibilityFor(final int threshold, final Double value) {
        return value > threshold ? View.VISIBLE : View.INVISIBLE;
    }
}
