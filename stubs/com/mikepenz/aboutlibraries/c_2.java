// Stand-in for AboutLibraries' Libs (obfuscated), for its ActivityStyle enum.
package com.mikepenz.aboutlibraries;

public final class c_2 {

    private c_2() {
    }

    /** The licences screen's style. */
    public enum a_2 {
        LIGHT_DARK_TOOLBAR
    }
}
