// Stand-in for the UserVoice SDK (obfuscated UserVoice): its feedback portal is a host that can't be had, so opening it does nothing.
package com.uservoice.uservoicesdk;

import android.content.Context;

public final class c_2 {

    private c_2() {
    }

    /** Would open the UserVoice feedback portal. */
    public static void a(Context context) {
    }
}
