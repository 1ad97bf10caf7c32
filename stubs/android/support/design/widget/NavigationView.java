// Stand-in for the Android support library's NavigationView (design): the drawer panel, a FrameLayout that
// holds the views its layout gives it.
package android.support.design.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class NavigationView extends FrameLayout {
    public NavigationView(Context context) {
        this(context, null);
    }

    public NavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
