// Stand-in for Commit451's Teleprinter under its obfuscated name: a() hides the keyboard.
package com.commit451.f;

import android.app.Activity;

import com.commit451.teleprinter.Teleprinter;

public class a_2 extends Teleprinter {

    public a_2(Activity activity) {
        super(activity);
    }

    public boolean a() {
        return hideKeyboard();
    }
}
