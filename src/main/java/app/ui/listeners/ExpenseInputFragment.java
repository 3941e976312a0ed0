/*
 * Base fragment for expense entry that starts pickers and helper activities (date dialog, invoice
 * scanner, speech recognition, calculator, camera, album, crop, location) and routes their results
 * back through onActivityResult by request code. Results go to hook methods such as handleInvoice,
 * onNumberScanned, onVoiceTextSelected, setPhotoBitmap, setDateText, setLocation and
 * refreshLocation, which do nothing here unless a subclass overrides them. The photo flow shares
 * state: photoFilePath and photoUri on the instance, and static sourcePath and capturePath that
 * PhotoChoiceListener sets before the camera or album starts and that the crop step reads
 * afterwards. The listener classes in this package hold a reference to the fragment and call back
 * into it.
 */
package app.ui.listeners;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.maps.model.LatLng;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.lib.valneria.R;
import com.lib.valneria.main;

import app.date.DialogHelper;
import app.date.ImageHelper;
import app.date.PrefsHelper;
import app.date.location.GeoAddressHelper;
import app.dialogs.PermissionHelper;
import app.analytics.EventTracker;
import app.theme.BaseFragment;

import valneria.view.CWSpinner;
import valneria.viewcontroller.CalculatorActivity;
import valneria.viewcontroller.ExpenseManagerActivity;
import valneria.viewcontroller.QrcodeScannerActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ExpenseInputFragment extends BaseFragment implements CWSpinner.OnSpinnerOpenListener {
    /**
     * Path of the attached photo; the empty string means no photo, which PhotoViewListener checks
     * before viewing and sets again when the photo is removed.
     */
    public String photoFilePath = "";
    /**
     * Coordinates from the last location result (request 10005).
     */
    public LatLng location;
    /**
     * FileProvider URI of the camera's output file, set by PhotoChoiceListener through
     * setPhotoUri; the camera result (request 1009) reads its path.
     */
    public Uri photoUri;
    /**
     * Static, so every instance shares one value: the image to be cropped, either the camera file
     * or the album file.
     */
    public static String sourcePath = "";
    /**
     * Static destination of the crop output; the crop result makes it the photo.
     */
    public static String capturePath = "";

    /**
     * These static setters return the value they store, so a caller can assign and use it in one
     * expression.
     */
    public static Uri setPhotoUri(ExpenseInputFragment fragment, Uri uri) {
        fragment.photoUri = uri;
        return uri;
    }

    public static String setSourcePath(String path) {
        sourcePath = path;
        return path;
    }

    public static String setCapturePath(String path) {
        capturePath = path;
        return path;
    }

    public static String getSourcePath() {
        return sourcePath;
    }

    /**
     * Starts on today's date unless the field already holds year/month/day text; that text is
     * split on "/" and its month made zero-based, so a month part "07" becomes 6. Any parse
     * failure is caught and keeps the values set so far: if only the year parses, year comes from
     * the text and month and day from today.
     */
    public void showDatePicker(EditText dateText) {
        Calendar now = Calendar.getInstance();
        int mYear = now.get(Calendar.YEAR);
        int mMonth = now.get(Calendar.MONTH);
        int mDay = now.get(Calendar.DAY_OF_MONTH);
        if (!PrefsHelper.isBlank(dateText.getText().toString())) {
            try {
                String[] parts = dateText.getText().toString().split("/");
                mYear = Integer.valueOf(parts[0]);
                mMonth = Integer.valueOf(parts[1]) - 1;
                mDay = Integer.valueOf(parts[2]);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The chosen date returns through DatePickListener, which calls setDateText on this
        // fragment for the same field.
        new DatePickerDialog(getActivity(),
                DialogHelper.getDialogTheme(),
                new DatePickListener(this, dateText),
                mYear,
                mMonth,
                mDay)
                .show();
    }

    /**
     * Called through CWSpinner.OnSpinnerOpenListener when a spinner opens; it hides the manager
     * activity's bottom tool.
     */
    @Override
    public void onOpen() {
        notifyExpenseManager();
    }

    public void closeActivity() {
        getActivity().finish();
    }

    public void notifyExpenseManager() {
        FragmentActivity parent = getActivity();
        // instanceof is false for a null host, so a detached fragment or another host activity is
        // left alone.
        if (parent instanceof ExpenseManagerActivity) {
            ((ExpenseManagerActivity) parent).hideBottomTool();
        }
    }

    /**
     * Returns silently when detached. With the permission check passing, main.newScanEngine picks
     * the in-app QrcodeScannerActivity (request 9001, text in extra "content") or the ZXing
     * IntentIntegrator scan; both results reach handleInvoice through onActivityResult. When the
     * check returns false only a toast is shown.
     */
    public void startQrScan() {
        if (getActivity() != null) {
            if (PermissionHelper.requestCodeQRCodePermissions(getHostActivity())) {
                if (main.newScanEngine) {
                    main.showToastDuration(this.getActivity(), this.getResources().getString(R.string.scanhint), true);
                    Intent scan = new Intent(this.getActivity(), QrcodeScannerActivity.class);
                    scan.putExtra("AutoFocus", true);
                    scan.putExtra("UseFlash", false);
                    startActivityForResult(scan, 9001);
                } else {
                    IntentIntegrator.forSupportFragment(this).initiateScan(IntentIntegrator.ALL_CODE_TYPES);
                }
            } else {
                PrefsHelper.showToast(getHostActivity(), getString(R.string.warrning_camera_permission));
            }
        }
    }

    /**
     * Camera is index 0 and album index 1; PhotoChoiceListener acts on those indexes, so the order
     * of the two adds must stay as it is.
     */
    public void showPhotoSourceDialog() {
        List<String> bills = new ArrayList<>();
        bills.add(this.getResources().getString(R.string.menu_camera));
        bills.add(this.getResources().getString(R.string.menu_album));
        CharSequence[] cs = bills.toArray(new String[bills.size()]);
        AlertDialog.Builder ab = new AlertDialog.Builder(this.getActivity(), DialogHelper.getDialogTheme());
        ab.setSingleChoiceItems(cs, 0, new PhotoChoiceListener(this));
        ab.create().show();
    }

    /**
     * Speech results come back with request 1234; if starting the recognizer throws, for example
     * when no activity handles the action, a toast is shown instead.
     */
    public void startVoiceInput() {
        Intent intent = new Intent("android.speech.action.RECOGNIZE_SPEECH");
        try {
            intent.putExtra("android.speech.extra.LANGUAGE_MODEL", "free_form");
            intent.putExtra("android.speech.extra.PROMPT", this.getResources().getString(R.string.soft_voicetxt));
            startActivityForResult(intent, 1234);
        } catch (Exception e) {
            main.showToastDuration(this.getActivity(), this.getResources().getString(R.string.soft_voice), true);
        }
    }

    /**
     * Receives the calculator's "Number" extra (request 121); does nothing here.
     */
    public void onNumberScanned(String result) {
    }

    /**
     * Receives scanned invoice text from either scanner; does nothing here.
     */
    public void handleInvoice(String p) {
    }

    /**
     * Receives the speech candidate picked in VoiceResultListener; does nothing here.
     */
    public void onVoiceTextSelected(String text) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // ZXing's parseActivityResult is tried first for every request code; it returns null
        // unless the code is its own scan request, so other codes fall through to the checks
        // below.
        IntentResult r = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (r != null) {
            String raw = r.getContents();
            // Null contents means the ZXing scan returned no text, such as when it was cancelled.
            if (raw != null) {
                handleInvoice(raw);
            } else {
                PrefsHelper.showToast(this.getActivity(), this.getString(R.string.msg_scan_invoice_fail));
            }
        } else if (requestCode == 9001 && resultCode == Activity.RESULT_OK) {
            // The in-app scanner delivers its text in the "content" extra; a missing extra is
            // logged to analytics and shown as a failure toast.
            String result = data.getStringExtra("content");
            if (result != null) {
                handleInvoice(result);
                Log.e("Invocie callback", result);
            } else {
                EventTracker.trackNoteEvent(this.getActivity(), "記一筆-掃描發票失敗");

                PrefsHelper.showToast(this.getActivity(), this.getString(R.string.msg_scan_invoice_fail));
                Log.e("Invocie callback Fail", "Invocie callback Fail");
            }
        } else if (requestCode == 1234 && resultCode == Activity.RESULT_OK) {
            // The recognizer's candidates are copied and shown as a single-choice list with
            // nothing preselected (-1); VoiceResultListener passes the tapped text on and
            // VoiceCancelListener just closes the list.
            ArrayList<String> tmpTxt = data.getStringArrayListExtra("android.speech.extra.RESULTS");
            List<String> results = new ArrayList<>();
            results.clear();
            for (int i = 0; i < tmpTxt.size(); i++) {
                results.add(tmpTxt.get(i));
            }
            CharSequence[] cs = results.toArray(new String[results.size()]);
            AlertDialog.Builder ab = new AlertDialog.Builder(this.getActivity(), DialogHelper.getDialogTheme());
            ab.setSingleChoiceItems(cs, -1, new VoiceResultListener(this, results));
            ab.setTitle(this.getResources().getString(R.string.in_selectvoice));
            ab.setNegativeButton("Cancel", new VoiceCancelListener(this));
            ab.create().show();
        } else if (requestCode == 121 && resultCode == Activity.RESULT_OK) {
            onNumberScanned(data.getExtras().getString("Number"));
        } else if (requestCode == 1010 && resultCode == Activity.RESULT_OK) {
            Uri selectedImageUri = data.getData();
            if (selectedImageUri.toString().indexOf("content://") >= 0) {
                this.photoFilePath = this.getPathFromUri(selectedImageUri);
            } else {
                this.photoFilePath = selectedImageUri.getPath();
            }
            this.setPhotoBitmap(main.decodeScaledBitmap(this.photoFilePath));
        } else if (requestCode == 1009 && resultCode == Activity.RESULT_OK) {
            // Camera capture (1009): every branch decodes the image at photoUri's path; only when
            // data has no extras does photoFilePath come from sourcePath instead, and only the
            // null-data branch catches failures with a toast.
            if (data != null) {
                if (data.getExtras() != null) {
                    this.photoFilePath = this.photoUri.getPath();
                    this.setPhotoBitmap(main.decodeScaledBitmap(this.photoUri.getPath()));
                } else {
                    this.photoFilePath = sourcePath;
                    this.setPhotoBitmap(main.decodeScaledBitmap(this.photoUri.getPath()));
                }
            } else {
                try {
                    this.photoFilePath = this.photoUri.getPath();
                    this.setPhotoBitmap(main.decodeScaledBitmap(this.photoUri.getPath()));
                } catch (Exception e) {
                    main.showToastDuration(this.getActivity(), this.getResources().getString(R.string.out_dc_err), false);
                }
            }
        }

        // camera result, then album result, then crop result
        if (requestCode == ImageHelper.REQUEST_CAMERA && resultCode == Activity.RESULT_OK) {
            // The camera wrote to sourcePath, and cropping writes to capturePath;
            // PhotoChoiceListener set both before starting the camera.
            ImageHelper.startCrop(this, sourcePath, capturePath);
        } else if (requestCode == ImageHelper.REQUEST_ALBUM && resultCode == Activity.RESULT_OK) {
            Uri uri = data.getData();
            // photoFilePath set here is replaced by capturePath once the crop returns.
            this.photoFilePath = ImageHelper.uriToPath(this.getActivity(), uri);
            sourcePath = ImageHelper.intentToPath(this.getActivity(), data);
            // A blank source path shows an error toast and no crop starts; otherwise a new
            // timestamped crop destination is built, as PhotoChoiceListener does, and the valneria
            // folder is created if missing.
            if (!PrefsHelper.isBlank(sourcePath)) {
                String fileName = new StringBuilder().append(Environment.getExternalStorageDirectory()).append("/valneria/valneria_").append(String.valueOf(System.currentTimeMillis())).toString();
                fileName = new StringBuilder().append(fileName).append("_catch.jpg").toString();
                new File(new StringBuilder().append(Environment.getExternalStorageDirectory()).append("/valneria").toString()).mkdir();
                setCapturePath(fileName);
                ImageHelper.startCrop(this, sourcePath, capturePath);
            } else {
                PrefsHelper.showToast(this.getActivity(), this.getString(R.string.msg_album_err));
            }

        } else if (requestCode == ImageHelper.REQUEST_CROP && resultCode == Activity.RESULT_OK) {
            // The cropped file at capturePath becomes the attached photo.
            this.photoFilePath = capturePath;
            this.setPhotoBitmap(main.decodeScaledBitmap(this.photoFilePath));
        } else if (requestCode == 10005 && resultCode == Activity.RESULT_OK) {
            // Bundle.getDouble returns 0.0 for a missing key; the coordinates are turned into an
            // address by GeoAddressHelper and both go to setLocation.
            double latitude = data.getExtras().getDouble("Bundle_GPS_Lat");
            double longitude = data.getExtras().getDouble("Bundle_GPS_Lon");
            location = new LatLng(latitude, longitude);
            this.setLocation(GeoAddressHelper.getAddress(getHostActivity(), location.latitude, location.longitude), location);
        } else if (requestCode == 8001 && resultCode == Activity.RESULT_OK) {
            // Request 8001 only triggers the refreshLocation hook.
            this.refreshLocation();
        }
        // Called last, so the base class also sees every result after this fragment has acted on
        // it.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Opens the calculator with the current text only inside ExpenseManagerActivity: the form's
     * keypad while it is on (keyAutocalc), otherwise CalculatorActivity, whose "Number" comes back
     * with request 121. Then hides the soft keyboard for the field.
     */
    public void confirmInputText(EditText expenseText) {
        Activity parent = getActivity();
        if (parent instanceof ExpenseManagerActivity) {
            if (main.autoCalc) {
                ((ExpenseManagerActivity) parent).showCalculator(expenseText.getText().toString());
            } else {
                startActivityForResult(new Intent(parent, CalculatorActivity.class).putExtra("input", expenseText.getText().toString()), 121);
            }
        }
        // Keyboard hiding uses the host fetched above, so it runs whichever branch ran, including
        // when the host is not an ExpenseManagerActivity.
        if (expenseText != null) {
            InputMethodManager imm = (InputMethodManager) parent.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(expenseText.getWindowToken(), 0);
        }
    }

    /**
     * Queries the DATA column for the URI and reads it from the first row; managedQuery lets the
     * activity manage the cursor's lifecycle.
     */
    public String getPathFromUri(Uri uri) {
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = getActivity().managedQuery(uri, projection, null, null, null);
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        return cursor.getString(column_index);
    }

    /**
     * Index 0 and 1 of this list are handled by PhotoViewListener as view photo and remove photo,
     * so the order of the adds matters; Cancel only closes the dialog.
     */
    public void showPhotoMenu(ImageView photoView) {
        List<String> bills = new ArrayList<>();
        bills.add(this.getResources().getString(R.string.main_menu9_1));
        bills.add(this.getResources().getString(R.string.main_menu9_2));
        CharSequence[] cs = bills.toArray(new String[bills.size()]);
        AlertDialog.Builder ab = new AlertDialog.Builder(this.getActivity(), DialogHelper.getDialogTheme());
        ab.setSingleChoiceItems(cs, 0, new PhotoViewListener(this, photoView));
        ab.setTitle(this.getResources().getString(R.string.main_menu9_title));
        ab.setNegativeButton("Cancel", new PhotoCancelListener(this));
        ab.create().show();
    }

    /**
     * Hook for the location result with request 8001; does nothing here.
     */
    public void refreshLocation() {
    }

    /**
     * Receives the decoded, scaled image after album, camera or crop results; does nothing here.
     */
    public void setPhotoBitmap(Bitmap bmp) {
    }

    /**
     * Receives the formatted date from DatePickListener; does nothing here.
     */
    public void setDateText(EditText dateText, StringBuilder date) {
    }

    /**
     * Receives the looked-up address and the coordinates from the location result; does nothing
     * here.
     */
    public void setLocation(String address, LatLng location) {
    }

    public void resetPhotoState() {
    }
}
