// Stand-in for the Facebook SDK's ShareDialog: the Facebook share service can't be had, so no content can be shown; its results still reach the registered callback.
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;
import android.util.SparseArray;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;

public class ShareDialog {

    /** The request code that share results come back under. */
    private static final int REQUEST_CODE = 0xface;

    public ShareDialog(Activity activity) {
    }

    /** No share service is at hand, so no content type can be shown. */
    public static boolean canShow(Class<?> contentType) {
        return false;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<Sharer.Result> callback) {
        ((Callbacks) callbackManager).callbacks.put(REQUEST_CODE, callback);
    }

    /** The CallbackManager: a share result ends in onSuccess, onCancel or onError. */
    public static final class Callbacks implements CallbackManager {
        final SparseArray<FacebookCallback<Sharer.Result>> callbacks = new SparseArray<>();

        @Override
        public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
            FacebookCallback<Sharer.Result> callback = callbacks.get(requestCode);
            if (callback == null) return false;
            if (resultCode == Activity.RESULT_CANCELED) {
                callback.onCancel();
            } else if (resultCode != Activity.RESULT_OK) {
                callback.onError(new FacebookException("Share failed with result " + resultCode));
            } else {
                callback.onSuccess(new Sharer.Result());
            }
            return true;
        }
    }
}
