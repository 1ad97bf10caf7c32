// Stand-in for the Facebook SDK's CallbackManager: no Facebook screen is ever started here, so no activity result is its.
package com.facebook;

import android.content.Intent;

public interface CallbackManager {

    /** Returns true when a registered callback took the result. */
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    final class Factory {
        private Factory() {
        }

        public static CallbackManager create() {
            return (requestCode, resultCode, data) -> false;
        }
    }
}
