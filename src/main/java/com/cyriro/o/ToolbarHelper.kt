/*
 * Sets a support Toolbar's title or subtitle to the given text, replacing what it showed.
 */
package com.cyriro.o

import android.support.v7.widget.Toolbar

object ToolbarHelper {

    fun setTitle(toolbar: Toolbar, title: String) {
        toolbar.title = title
    }

    fun setSubtitle(toolbar: Toolbar, subtitle: String) {
        toolbar.subtitle = subtitle
    }
}
