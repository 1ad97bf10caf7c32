// Stand-in for the Facebook SDK's CallbackManager: hands activity results to the callbacks registered for their request codes.
package com.facebook;

import android.content.Intent;

public interface CallbackManager {

    /** Returns true when a registered callback took the result. */
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    final class Factory {
        private Factory() {
        }

        public static CallbackManager create() {
            return new com.facebook.share.widget.ShareDialog.Callbacks();
        }
    }
}
