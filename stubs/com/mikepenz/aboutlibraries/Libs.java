// Stand-in for AboutLibraries' Libs, for its ActivityStyle enum.
package com.mikepenz.aboutlibraries;

public final class Libs {

    private Libs() {
    }

    /** The licences screen's style. */
    public enum ActivityStyle {
        LIGHT_DARK_TOOLBAR
    }
}
