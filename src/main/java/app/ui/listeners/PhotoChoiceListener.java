/*
 * Acts on the camera-or-album choice from ExpenseInputFragment.showPhotoSourceDialog and prepares
 * the shared photo state before leaving the app. For the camera (index 0) it creates a timestamped
 * file path in the valneria folder on external storage, records its FileProvider URI and path as
 * the fragment's photoUri and sourcePath, sets capturePath for the later crop, and starts the
 * camera. For the album (index 1) it sets capturePath and opens the picker; the fragment's
 * onActivityResult then reads these values.
 */
package app.ui.listeners;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import androidx.core.content.FileProvider;

import app.date.ImageHelper;
import app.date.PrefsHelper;
import app.dialogs.PermissionHelper;

import com.lib.valneria.R;

import java.io.File;

public class PhotoChoiceListener implements DialogInterface.OnClickListener {
    public final ExpenseInputFragment fragment;

    public PhotoChoiceListener(ExpenseInputFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        if (which == 0) {
            // When the permission check returns false the camera is not started and a toast is
            // shown instead.
            if (PermissionHelper.requestCameraPermissions(this.fragment.getHostActivity())) {
                try {
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // Both paths share one millisecond timestamp: the photo goes to
                    // valneria/valneria_<ms>.jpg and the crop output to valneria_<ms>_catch.jpg.
                    String catchPath = new StringBuilder().append(Environment.getExternalStorageDirectory()).append("/valneria/valneria_").append(String.valueOf(System.currentTimeMillis())).toString();
                    String tmpPath = new StringBuilder().append(catchPath).append("_catch.jpg").toString();
                    catchPath = new StringBuilder().append(catchPath).append(".jpg").toString();
                    // mkdir creates only the last folder and returns false without throwing when
                    // it already exists.
                    new File(new StringBuilder().append(Environment.getExternalStorageDirectory()).append("/valneria").toString()).mkdir();
                    File file = new File(catchPath);
                    // The authority must match the app's declared FileProvider; getUriForFile
                    // throws for a file outside the provider's configured paths, which the catch
                    // below logs.
                    ExpenseInputFragment.setPhotoUri(this.fragment, FileProvider.getUriForFile(this.fragment.getContext(), "com.lib.valneria.provider", file));
                    ExpenseInputFragment.setSourcePath(file.getPath());
                    ExpenseInputFragment.setCapturePath(tmpPath);
                    // The camera gets sourcePath, the same file whose URI was stored as photoUri.
                    ImageHelper.startCamera(this.fragment, ExpenseInputFragment.getSourcePath());
                } catch (Exception e) {
                    Log.e("ValneRia", String.valueOf(e.getMessage()));
                    e.printStackTrace();
                }
            } else {
                PrefsHelper.showToast(this.fragment.getHostActivity(), this.fragment.getString(R.string.warrning_camera_and_storage_permission));
            }
        }
        if (which == 1) {
            if (PermissionHelper.requestExternalStoragePermissions(this.fragment.getHostActivity())) {
                String fileName = new StringBuilder().append(Environment.getExternalStorageDirectory()).append("/valneria/valneria_").append(String.valueOf(System.currentTimeMillis())).toString();
                // Only the crop destination is built here; the album branch of onActivityResult
                // builds capturePath again with a new timestamp before cropping.
                ExpenseInputFragment.setCapturePath(new StringBuilder().append(fileName).append("_catch.jpg").toString());
                ImageHelper.pickImage(this.fragment);
            } else {
                PrefsHelper.showToast(this.fragment.getHostActivity(), this.fragment.getString(R.string.warrning_external_storage_permission));
            }
        }
    }
}
