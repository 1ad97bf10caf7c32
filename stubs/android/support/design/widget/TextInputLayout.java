// Stand-in for the Android support library's TextInputLayout (design), on android.widget.LinearLayout.
package android.support.design.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * A vertical layout around an EditText, whose error is shown on that EditText.
 */
public class TextInputLayout extends LinearLayout {
    private EditText editText;

    public TextInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // A second EditText is kept without error; the library throws.
        if (child instanceof EditText && editText == null) {
            editText = (EditText) child;
        }
        super.addView(child, index, params);
    }

    public EditText getEditText() {
        return editText;
    }

    public void setError(CharSequence error) {
        if (editText != null) {
            editText.setError(error);
        }
    }

    public CharSequence getError() {
        return editText == null ? null : editText.getError();
    }
}
