package app.date;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import valneria.utils.CameraActivity;

import java.io.File;

/**
 * Photo steps of the record form. Results come back to the fragment's onActivityResult: 11 from
 * the camera, 12 from the album and 5 from the crop screen.
 */
public class ImageHelper {
    public static final int REQUEST_CAMERA = 11;
    public static final int REQUEST_ALBUM = 12;
    public static final int REQUEST_CROP = 5;

    /**
     * The camera writes the full-size photo to path, shared through the app's file provider.
     */
    public static void startCamera(Fragment fragment, String path) {
        Context context = fragment.getContext();
        Uri output = FileProvider.getUriForFile(context, "com.lib.valneria.provider", new File(path));
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        fragment.startActivityForResult(intent, REQUEST_CAMERA);
    }

    public static void pickImage(Fragment fragment) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        fragment.startActivityForResult(intent, REQUEST_ALBUM);
    }

    /**
     * Opens the app's own crop screen on the image at src; the chosen area is saved to dst.
     */
    public static void startCrop(Fragment fragment, String src, String dst) {
        Intent intent = new Intent(fragment.getContext(), CameraActivity.class);
        intent.putExtra("image_path", src);
        intent.putExtra("crop_catch_path", dst);
        fragment.startActivityForResult(intent, REQUEST_CROP);
    }

    /**
     * File path of a picked image: file URIs give their path, media and document URIs are looked
     * up in the media store. Null when no path is found.
     */
    public static String uriToPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        Uri queryUri = uri;
        String selection = null;
        String[] selectionArgs = null;
        if (DocumentsContract.isDocumentUri(context, uri)) {
            // Media document ids look like "image:123".
            String[] parts = DocumentsContract.getDocumentId(uri).split(":");
            queryUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            selection = MediaStore.Images.Media._ID + "=?";
            selectionArgs = new String[]{parts[parts.length - 1]};
        }
        String[] projection = {MediaStore.Images.Media.DATA};
        try (Cursor cursor = context.getContentResolver().query(queryUri, projection, selection, selectionArgs, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Path of the image an album result intent carries; null for a missing intent.
     */
    public static String intentToPath(Context context, Intent data) {
        return data == null ? null : uriToPath(context, data.getData());
    }
}
