// Stand-in for AboutLibraries' Colors (obfuscated): the licences screen's toolbar and status bar colours.
package com.mikepenz.aboutlibraries.c;

public class a_2 {

    public a_2(int toolbarColor, int statusBarColor) {
    }
}
