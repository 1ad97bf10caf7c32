// Stand-in for the Facebook SDK's ShareDialog: the Facebook share service can't be had, so no content can be shown and no share result comes back.
package com.facebook.share.widget;

import android.app.Activity;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.share.Sharer;

public class ShareDialog {

    public ShareDialog(Activity activity) {
    }

    /** No share service is at hand, so no content type can be shown. */
    public static boolean canShow(Class<?> contentType) {
        return false;
    }

    /** Nothing is shared here, so the callback is never called. */
    public void registerCallback(CallbackManager callbackManager, FacebookCallback<Sharer.Result> callback) {
    }
}
