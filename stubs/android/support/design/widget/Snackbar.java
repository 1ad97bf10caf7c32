// Stand-in for the Android support library's Snackbar (design).
package android.support.design.widget;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A bar with a message and an optional action at the bottom of the screen's content, taken down after its
 * duration or when the action is tapped.
 */
public class Snackbar {
    public static final int LENGTH_INDEFINITE = -2;
    public static final int LENGTH_SHORT = -1;
    public static final int LENGTH_LONG = 0;

    private final ViewGroup parent;
    private final LinearLayout bar;
    private final int duration;

    private Snackbar(View view, CharSequence text, int duration) {
        ViewGroup parent = null;
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            // Any ViewGroup is kept as a fallback parent when no FrameLayout is found, and a
            // CoordinatorLayout gets no special place, unlike the support library, which takes the
            // first CoordinatorLayout and otherwise only FrameLayouts.
            if (v instanceof FrameLayout || (parent == null && v instanceof ViewGroup)) {
                parent = (ViewGroup) v;
                if (v.getId() == android.R.id.content) {
                    break;
                }
            }
        }
        if (parent == null) {
            throw new IllegalArgumentException("No suitable parent found from the given view.");
        }
        this.parent = parent;
        this.duration = duration;
        bar = new LinearLayout(view.getContext());
        bar.setBackgroundColor(Color.rgb(0x32, 0x32, 0x32));
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView message = new TextView(view.getContext());
        message.setTextColor(Color.WHITE);
        message.setText(text);
        bar.addView(message, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        int padding = (int) (16 * view.getResources().getDisplayMetrics().density);
        bar.setPadding(padding, padding / 2, padding, padding / 2);
    }

    public static Snackbar make(View view, CharSequence text, int duration) {
        return new Snackbar(view, text, duration);
    }

    public static Snackbar make(View view, int resId, int duration) {
        return make(view, view.getResources().getText(resId), duration);
    }

    public Snackbar setAction(CharSequence text, View.OnClickListener listener) {
        Button action = new Button(bar.getContext());
        action.setText(text);
        action.setOnClickListener(v -> {
            listener.onClick(v);
            dismiss();
        });
        bar.addView(action);
        return this;
    }

    public Snackbar setAction(int resId, View.OnClickListener listener) {
        return setAction(bar.getResources().getText(resId), listener);
    }

    public void show() {
        if (bar.getParent() != null) {
            return;
        }
        ViewGroup.LayoutParams params = parent instanceof FrameLayout
                ? new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM)
                : new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The bar is added at once, with no queue or animation, unlike the support library, which
        // shows one snackbar at a time.
        parent.addView(bar, params);
        if (duration != LENGTH_INDEFINITE) {
            bar.postDelayed(this::dismiss, duration == LENGTH_SHORT ? 1500 : duration == LENGTH_LONG ? 2750 : duration);
        }
    }

    public void dismiss() {
        parent.removeView(bar);
    }
}
