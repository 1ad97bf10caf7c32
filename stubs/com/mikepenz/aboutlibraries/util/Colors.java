// Stand-in for AboutLibraries' Colors: the licences screen's toolbar and status bar colours.
package com.mikepenz.aboutlibraries.util;

public class Colors {

    public Colors(int toolbarColor, int statusBarColor) {
    }
}
