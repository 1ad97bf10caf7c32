// Stand-in for MaterialProgressBar: the framework ProgressBar.
package me.zhanghai.android.materialprogressbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class MaterialProgressBar extends ProgressBar {

    /**
     * The library's own mpb attributes go unread here.
     */
    public MaterialProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
