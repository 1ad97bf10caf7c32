// Stand-in for EasyImage: picks a photo through the system's gallery or camera app and hands back a file.
package pl.aprilapps.easyphotopicker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.List;

/**
 * The gallery is asked for an image with ACTION_GET_CONTENT and the picked content is copied to a
 * file; the camera is asked with ACTION_IMAGE_CAPTURE and the photo it returns is saved to a file.
 */
public final class EasyImage {

    public enum ImageSource {
        GALLERY, CAMERA
    }

    public interface Callbacks {
        void onImagePickerError(Exception e, ImageSource source, int type);

        void onImagesPicked(List<File> imageFiles, ImageSource source, int type);

        void onCanceled(ImageSource source, int type);
    }

    private static final int REQUEST_GALLERY = 0x3471;
    private static final int REQUEST_CAMERA = 0x3472;
    private static final String PREFS = "easyimage";
    private static final String KEY_TYPE = "type";
    private static final String KEY_CAMERA_FILE = "camera_file";

    private EasyImage() {
    }

    private static Intent galleryIntent() {
        return new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
    }

    public static boolean canDeviceHandleGallery(Context context) {
        return !context.getPackageManager().queryIntentActivities(galleryIntent(), 0).isEmpty();
    }

    public static void openGallery(Activity activity, int type) {
        prefs(activity).edit().putInt(KEY_TYPE, type).apply();
        activity.startActivityForResult(galleryIntent(), REQUEST_GALLERY);
    }

    /** The file for the photo is made before the camera opens, so a canceled capture can be found. */
    public static void openCamera(Activity activity, int type) {
        File file = new File(activity.getCacheDir(), "EasyImage/photo_" + System.currentTimeMillis() + ".jpg");
        file.getParentFile().mkdirs();
        try {
            file.createNewFile();
        } catch (java.io.IOException ignored) {
            // the file is written again when the photo comes back
        }
        prefs(activity).edit().putInt(KEY_TYPE, type).putString(KEY_CAMERA_FILE, file.getPath()).apply();
        // No EXTRA_OUTPUT is passed, so the camera returns only a small bitmap in the "data"
        // extra; EasyImage has it write the full photo to a file.
        activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
    }

    /** Handles only the results of openGallery and openCamera; others are left alone. */
    public static void handleActivityResult(int requestCode, int resultCode, Intent data, Activity activity, Callbacks callbacks) {
        if (requestCode != REQUEST_GALLERY && requestCode != REQUEST_CAMERA) return;
        ImageSource source = requestCode == REQUEST_GALLERY ? ImageSource.GALLERY : ImageSource.CAMERA;
        int type = prefs(activity).getInt(KEY_TYPE, 0);
        if (resultCode != Activity.RESULT_OK || data == null) {
            callbacks.onCanceled(source, type);
            return;
        }
        try {
            File file;
            if (source == ImageSource.GALLERY) {
                file = new File(activity.getCacheDir(), "EasyImage/picked_" + System.currentTimeMillis());
                file.getParentFile().mkdirs();
                Uri uri = data.getData();
                try (InputStream in = activity.getContentResolver().openInputStream(uri);
                     OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
                }
            } else {
                file = new File(prefs(activity).getString(KEY_CAMERA_FILE, ""));
                Bitmap photo = data.getParcelableExtra("data");
                if (photo == null) throw new IllegalStateException("The camera returned no photo");
                try (OutputStream out = new FileOutputStream(file)) {
                    photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
                }
                prefs(activity).edit().remove(KEY_CAMERA_FILE).apply();
            }
            callbacks.onImagesPicked(Collections.singletonList(file), source, type);
        } catch (Exception e) {
            callbacks.onImagePickerError(e, source, type);
        }
    }

    /** The file made for a camera photo whose capture was canceled, or null. */
    public static File lastlyTakenButCanceledPhoto(Context context) {
        String path = prefs(context).getString(KEY_CAMERA_FILE, null);
        return path == null ? null : new File(path);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
