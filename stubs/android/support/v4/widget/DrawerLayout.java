// Stand-in for the Android support library's DrawerLayout (support-v4), on android.widget.FrameLayout.
package android.support.v4.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Its children with a start or left layout_gravity are drawers, shown over the content while open.
 */
public class DrawerLayout extends FrameLayout {
    private boolean open;

    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The gravity is ignored, so every left or start drawer opens at once, while the support class
     * slides in only the matching drawer.
     */
    public void openDrawer(int gravity) {
        open = true;
        update();
    }

    public void closeDrawers() {
        open = false;
        update();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        update();
    }

    private void update() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int gravity = ((LayoutParams) child.getLayoutParams()).gravity;
            if (gravity != LayoutParams.UNSPECIFIED_GRAVITY && (gravity & Gravity.HORIZONTAL_GRAVITY_MASK) != 0
                    && (Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.LEFT) == Gravity.LEFT) {
                child.setVisibility(open ? View.VISIBLE : View.GONE);
                if (open) {
                    child.bringToFront();
                }
            }
        }
    }
}
