/*
 * Acts on the photo menu from ExpenseInputFragment.showPhotoMenu: index 0 opens the fragment's
 * current photo in an external image viewer, index 1 detaches it by clearing photoFilePath and
 * showing the default drawable.
 */
package app.ui.listeners;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.widget.ImageView;

import androidx.core.content.FileProvider;

import com.lib.valneria.R;
import com.lib.valneria.main;

import java.io.File;

public class PhotoViewListener implements DialogInterface.OnClickListener {
    public final ExpenseInputFragment fragment;
    public final ImageView photoView;

    public PhotoViewListener(ExpenseInputFragment fragment, ImageView photoView) {
        this.fragment = fragment;
        this.photoView = photoView;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        if (which == 0) {
            // An empty path means no photo is attached, so only an error toast is shown.
            if (this.fragment.photoFilePath.equalsIgnoreCase("")) {
                main.showToastDuration(this.fragment.getActivity(), this.fragment.getResources().getString(R.string.photoerror), false);
                return;
            }
            try {
                Intent intent1 = new Intent();
                intent1.setType("image/*");
                intent1.setAction("android.intent.action.VIEW");
                // The read grant lets the viewer open the content URI without storage access of
                // its own.
                intent1.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                File file = new File(this.fragment.photoFilePath);
                if (Build.VERSION.SDK_INT >= 24) {
                    intent1.setDataAndType(FileProvider.getUriForFile(this.fragment.getContext(), "com.lib.valneria.provider", file), "image/*");
                } else {
                    intent1.setDataAndType(Uri.fromFile(file), "image/*");
                }
                this.fragment.startActivityForResult(intent1, 8000);
            } catch (Exception e) {
                main.showToastDuration(this.fragment.getActivity(), this.fragment.getResources().getString(R.string.photoerror), false);
            }
        }
        if (which == 1) {
            this.fragment.photoFilePath = "";
            if (this.photoView != null) {
                this.photoView.setImageResource(R.drawable.coolpix);
            }
        }
    }
}
