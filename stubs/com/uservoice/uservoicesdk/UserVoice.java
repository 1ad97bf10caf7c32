// Stand-in for the UserVoice SDK's UserVoice: its feedback portal is a host that can't be had, so opening it does nothing.
package com.uservoice.uservoicesdk;

import android.content.Context;

public final class UserVoice {

    private UserVoice() {
    }

    /** Would open the UserVoice feedback portal. */
    public static void launchUserVoice(Context context) {
    }
}
