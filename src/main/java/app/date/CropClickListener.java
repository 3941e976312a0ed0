/*
 * Handles a click that confirms a crop. It crops the held bitmap through CameraActivity, saves the
 * result to savePath, returns RESULT_OK with an empty Intent and closes the activity. When no
 * cropped bitmap comes back, it shows an error toast instead.
 */
package app.date;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import com.lib.valneria.R;

import valneria.utils.CameraActivity;

public class CropClickListener implements View.OnClickListener {
    public final CameraActivity activity;
    public final Bitmap bitmap;
    public final String savePath;

    public CropClickListener(CameraActivity activity, Bitmap bitmap, String savePath) {
        this.activity = activity;
        this.bitmap = bitmap;
        this.savePath = savePath;
    }

    @Override
    public void onClick(View v) {
        Intent iResult = new Intent();
        Bitmap cropBmp = CameraActivity.getCroppedBitmap(activity, bitmap);
        if (cropBmp != null) {
            activity.saveBitmap(activity, cropBmp, savePath);
            activity.setResult(Activity.RESULT_OK, iResult);
            activity.finish();
            // The source bitmap is recycled only on success, so after a failed crop it stays
            // usable for another try.
            bitmap.recycle();
        } else {
            PrefsHelper.showToast(activity, activity.getString(R.string.err_msg_crop_bmp));
        }
    }
}
