// Stand-in for Material Dialogs' Theme: the light or dark look of a MaterialDialog.
package com.afollestad.materialdialogs;

public enum Theme {
    LIGHT, DARK
}
