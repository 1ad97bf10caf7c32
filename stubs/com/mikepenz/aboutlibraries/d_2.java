// Stand-in for AboutLibraries' LibsBuilder (obfuscated): the licences screen is a host that can't be had, so starting it does nothing.
package com.mikepenz.aboutlibraries;

import android.content.Context;

import java.lang.reflect.Field;

/** Takes the licences screen's settings; with no screen to show, none is kept. */
public class d_2 {

    /** Auto-detects the libraries. */
    public d_2 a(boolean autoDetect) {
        return this;
    }

    /** The screen's title. */
    public d_2 a(String activityTitle) {
        return this;
    }

    public d_2 a(c_2.a_2 activityStyle) {
        return this;
    }

    /** Shows the about header. */
    public d_2 b(boolean aboutShown) {
        return this;
    }

    public d_2 a(com.mikepenz.aboutlibraries.c.a_2 activityColor) {
        return this;
    }

    /** The string resources that describe the libraries. */
    public d_2 a(Field... fields) {
        return this;
    }

    /** Would open the licences screen. */
    public void b(Context context) {
    }
}
