// Stand-in for Savvy Apps' ToggleButtonLayout: a row of toggles (its child views) of which one is selected.
package com.savvyapps.togglebuttonlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;
import android.widget.LinearLayout;

/**
 * Each child view with an id is a toggle. A click selects that toggle, clears the others and
 * tells the listener; a toggle that is off is drawn faded.
 */
public class ToggleButtonLayout extends LinearLayout {

    public interface OnToggleSelectedListener {
        void onToggleSelected(Toggle toggle, boolean selected);
    }

    private OnToggleSelectedListener listener;

    public ToggleButtonLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getId() == View.NO_ID) continue;
            child.setOnClickListener(v -> {
                setToggled(v.getId(), true);
                if (listener != null) listener.onToggleSelected(new Toggle(v.getId()), true);
            });
        }
    }

    /** Sets the toggle with this id on or off; turning one on turns the others off. */
    public void setToggled(int toggleId, boolean toggled) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            boolean on = child.getId() == toggleId ? toggled : toggled ? false : child.isSelected();
            child.setSelected(on);
            child.setAlpha(on ? 1f : 0.5f);
            if (child instanceof Checkable) ((Checkable) child).setChecked(on);
        }
    }

    public void setOnToggleSelectedListener(OnToggleSelectedListener listener) {
        this.listener = listener;
    }
}
