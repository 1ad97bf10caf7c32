// Stand-in for Material Dialogs' Theme: the look of a MaterialDialog; callers ask only for the light one.
package com.afollestad.materialdialogs;

public enum Theme {
    /**
     * There is no DARK here, unlike Material Dialogs.
     */
    LIGHT
}
