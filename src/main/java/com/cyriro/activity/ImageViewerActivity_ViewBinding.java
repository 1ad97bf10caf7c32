/*
 * Binds the toolbar and the PhotoView with id imageView onto an ImageViewerActivity and clears
 * both references on unbind; a second unbind throws IllegalStateException.
 */
package com.cyriro.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.chrisbanes.photoview.PhotoView;
import com.cyriro.R;

public final class ImageViewerActivity_ViewBinding implements Unbinder {
    private ImageViewerActivity target;

    public ImageViewerActivity_ViewBinding(ImageViewerActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        // The id differs from the field name; binding fails at once if imageView is missing or is
        // not a PhotoView.
        target.photoView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'photoView'", PhotoView.class);
    }

    @Override
    public void unbind() {
        ImageViewerActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.toolbar = null;
        target.photoView = null;
    }
}
