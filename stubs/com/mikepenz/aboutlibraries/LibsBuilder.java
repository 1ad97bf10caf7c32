// Stand-in for AboutLibraries' LibsBuilder: the licences screen is a host that can't be had, so starting it does nothing.
package com.mikepenz.aboutlibraries;

import android.content.Context;

import com.mikepenz.aboutlibraries.util.Colors;

import java.lang.reflect.Field;

/** Takes the licences screen's settings; with no screen to show, none is kept. */
public class LibsBuilder {

    public LibsBuilder withAutoDetect(boolean autoDetect) {
        return this;
    }

    public LibsBuilder withActivityTitle(String activityTitle) {
        return this;
    }

    public LibsBuilder withActivityStyle(Libs.ActivityStyle activityStyle) {
        return this;
    }

    public LibsBuilder withAboutIconShown(boolean aboutShown) {
        return this;
    }

    public LibsBuilder withActivityColor(Colors activityColor) {
        return this;
    }

    /** The string resources that describe the libraries. */
    public LibsBuilder withFields(Field... fields) {
        return this;
    }

    /** Would open the licences screen. */
    public void start(Context context) {
    }
}
