// Stand-in for Material Dialogs' DialogAction: which button of a MaterialDialog was pressed.
package com.afollestad.materialdialogs;

public enum DialogAction {
    /**
     * There is no NEUTRAL here, unlike Material Dialogs.
     */
    POSITIVE, NEGATIVE
}
