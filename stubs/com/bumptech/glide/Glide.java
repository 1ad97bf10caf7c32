// Stand-in for Glide: loads an image file into an ImageView with BitmapFactory.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.File;

public final class Glide {

    /** Largest side, in pixels, that a decoded image keeps. */
    private static final int MAX_SIDE = 2048;

    private Glide() {
    }

    public static RequestManager with(Context context) {
        return new RequestManager();
    }

    /** The folder that holds loaded photos; created when missing. */
    public static File getPhotoCacheDir(Context context) {
        File dir = new File(context.getCacheDir(), "image_manager_disk_cache");
        dir.mkdirs();
        return dir;
    }

    public static final class RequestManager {
        public RequestBuilder load(File file) {
            return new RequestBuilder(file);
        }
    }

    public static final class RequestBuilder {
        private final File file;

        RequestBuilder(File file) {
            this.file = file;
        }

        /** Shows the file's image, scaled down to at most MAX_SIDE; a file that can't be read shows nothing. */
        public void into(ImageView view) {
            // Decodes at once on the calling thread, unlike Glide, which loads in the background.
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file.getPath(), options);
            int sample = 1;
            while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) sample *= 2;
            options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            view.setImageBitmap(BitmapFactory.decodeFile(file.getPath(), options));
        }
    }
}
