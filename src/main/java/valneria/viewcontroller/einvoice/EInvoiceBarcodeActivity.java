/*
 * Shows the user's mobile barcode as a CODE_39 image and as text, with switches for screen
 * brightness and auto sync, a date-range picker and a sync button. onCreate styles the switches;
 * loadBarcodeState then reads the stored preferences and draws the barcode. It also records the
 * current system brightness and mode, and applies the stored level when the switch is on. onPause
 * puts the recorded values back. Brightness writes go through hasWriteSettingsPermission, and the
 * saved values and switch state are static, so all instances share them.
 */
package valneria.viewcontroller.einvoice;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import androidx.core.graphics.drawable.DrawableCompat;

import butterknife.ButterKnife;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.lib.valneria.R;
import com.lib.valneria.WidgetBarcode;

import valneria.helper.einvoice.EInvoiceHelper;

import app.dialogs.AchievementHelper;
import app.analytics.EventTracker;
import app.date.AppLogger;
import app.date.BarcodeEncoder;
import app.date.DialogHelper;
import app.date.PrefsHelper;
import app.einvoice.listeners.BarcodeBrightnessListener;
import app.einvoice.listeners.BarcodeCancelListener;
import app.einvoice.listeners.BarcodeDateChoiceListener;
import app.einvoice.listeners.BarcodeDismissListener;
import app.einvoice.listeners.BarcodeHintConfirmListener;
import app.einvoice.listeners.BarcodeSwitchClickListener;
import app.einvoice.listeners.BrightnessPermissionCallback;
import app.einvoice.listeners.MobileCodeRebindCallback;
import app.theme.BaseActivity;

public class EInvoiceBarcodeActivity extends BaseActivity {

    public TextView mTextBarcode;
    public TextView mTextSyncTime;
    public ImageView mImgBarcode;
    public TextView mTextTeachWidget;
    public TextView mTextTeachAssign;
    public TextView mTextUnbind;
    public SwitchCompat mSwitchBrightness;
    public SwitchCompat mSwitchAutosync;
    public Button mBtnChoiceDate;

    /**
     * Selected entry of the date-range dialog; syncMobileBarcode maps it to a range.
     */
    public int dateRangeIndex = 0;
    /**
     * Stored switch state, loaded in loadBarcodeState and set to false there when brightness
     * cannot be written.
     */
    public static Boolean barcodeSwitchOn = false;
    /**
     * Level to apply, read from preferences with 255 as the default.
     */
    public static Integer barcodeLight;
    /**
     * System brightness and mode recorded before this screen changes them; null until first read,
     * which onPause checks.
     */
    public static Integer savedBrightness, savedBrightnessMode;

    public final void initSwitchStyles() {
        // Underlines the link-like texts by adding the flag to existing paint flags.
        mTextTeachWidget.setPaintFlags(mTextTeachWidget.getPaintFlags() |   Paint.UNDERLINE_TEXT_FLAG);
        mTextTeachAssign.setPaintFlags(mTextTeachAssign.getPaintFlags() |   Paint.UNDERLINE_TEXT_FLAG);
        mTextUnbind.setPaintFlags(mTextTeachAssign.getPaintFlags() |   Paint.UNDERLINE_TEXT_FLAG);
        // ColorStateList takes the first matching row, so the empty row after the checked row is
        // the fallback for every unchecked state.
        int[][] states = new int[][] {
                new int[] {android.R.attr.state_checked}, // checked
                new int[] {}
        };
        int[] thumbColor = new int[] {
                0xFFFF6633, // 開
                0xFFF1F1F1 // 關
        };

        DrawableCompat.setTintList(mSwitchBrightness.getThumbDrawable(), new ColorStateList(states, thumbColor));
        DrawableCompat.setTintList(mSwitchAutosync.getThumbDrawable(), new ColorStateList(states, thumbColor));

        // The track colours carry a 0x4D alpha byte, so the track is translucent under the opaque
        // thumb.
        int[] trackColor = new int[] {
                0x4DFF6633, // 開
                0x4D2F2F2F // 關
        };

        DrawableCompat.setTintList(mSwitchBrightness.getTrackDrawable(), new ColorStateList(states, trackColor));
        DrawableCompat.setTintList(mSwitchAutosync.getTrackDrawable(), new ColorStateList(states, trackColor));



        // The brightness switch reacts to clicks, while auto sync reacts to checked-state changes.
        mSwitchBrightness.setOnClickListener(new BarcodeSwitchClickListener(this));
        mSwitchAutosync.setOnCheckedChangeListener(new BarcodeBrightnessListener(this));
    }

    public final void sendWidgetUpdate() {
        int[] ids = new int[]{R.xml.widget_barcode};
        // Sends the standard widget update broadcast addressed to WidgetBarcode so the widget can
        // refresh.
        Intent intent = new Intent(this, WidgetBarcode.class);
        intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
        sendBroadcast(intent);
    }

    public final void showDateRangeDialog() {
        if (!DialogHelper.isActivityAlive(this)) {
            return;
        }
        final String[] items = getResources().getStringArray(R.array.listSyncBarcodeDate);
        AlertDialog.Builder builder = new AlertDialog.Builder(this, DialogHelper.getDialogTheme());
        // The current dateRangeIndex is preselected in the single-choice list.
        builder.setSingleChoiceItems(items, dateRangeIndex, new BarcodeDateChoiceListener(this ,items));
        builder.setTitle(getResources().getString(R.string.dlg_title_einvoice_choice_date));
        builder.setNegativeButton("Cancel", new BarcodeCancelListener(this));
        builder.create().show();
    }

    public final void syncMobileBarcode() {
        EInvoiceHelper.EInvoiceDateRangeMode range = EInvoiceHelper.EInvoiceDateRangeMode.Normal;
        // Indexes 1, 2 and 3 pick one, three and six months; 0 or any other value keeps Normal.
        switch (dateRangeIndex) {
            case 1:
                range = EInvoiceHelper.EInvoiceDateRangeMode.OneMonth;
                break;
            case 2:
                range = EInvoiceHelper.EInvoiceDateRangeMode.ThreeMonth;
                break;
            case 3:
                range = EInvoiceHelper.EInvoiceDateRangeMode.SixMonth;
                break;
        }
        new EInvoiceHelper(this).syncInvoices(this, range, false, (success, errMsg) -> {
            // finishSync runs first, whichever way the sync ended.
            EInvoiceHelper.finishSync();
            if (success) {
                AppLogger.log( "同步手機條碼成功");
                AchievementHelper.checkAndShowSnackbar(EInvoiceBarcodeActivity.this, "CRCM");
                EventTracker.trackFinanceEvent(EInvoiceBarcodeActivity.this, "手機條碼-同步成功");
                // Stored under keyLastSyncTime, which loadBarcodeState reads back for the
                // sync-time label; the label is not refreshed here.
                PrefsHelper.putString(EInvoiceBarcodeActivity.this, "keyLastSyncTime",PrefsHelper.formatDate("yyyy/MM/dd HH:mm:ss",System.currentTimeMillis()));
            } else {
                EventTracker.trackFinanceEvent(EInvoiceBarcodeActivity.this, "手機條碼-同步失敗");
                // On failure, the error text from the sync is shown in a dialog.
                DialogHelper.showMessageDialog(EInvoiceBarcodeActivity.this, getString(R.string.dlg_default_title), errMsg);
            }
        });
    }

    public final void confirmUnbind() {
        // MobileCodeRebindCallback receives the answer to the unbind confirmation.
        DialogHelper.showConfirmDialog(this, getString(R.string.alert_title), "確定要解除綁定手機條碼？", new MobileCodeRebindCallback(this));
    }

    //region LifeCycle

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_einvoice_barcode);
        ButterKnife.bind(this);
        // Listeners are attached before loadBarcodeState sets checked states, so setChecked on the
        // auto-sync switch reaches its listener when the state changes.
        initSwitchStyles();
        loadBarcodeState();
        showFirstUseHint();
    }

    @Override
    public void onPause() {
        super.onPause();
        //離開時還原原本的亮度與亮度模式
        if (mSwitchBrightness.isChecked()) {
            if (savedBrightness != null && savedBrightnessMode != null) {
                setScreenBrightness(EInvoiceBarcodeActivity.this, savedBrightness);
                setBrightnessMode(EInvoiceBarcodeActivity.this, savedBrightnessMode);
            }
        }
    }

    public void onViewClicked(View view) {
        // The keyboard is hidden first, and one Intent serves whichever branch starts another
        // screen.
        PrefsHelper.hideKeyboard(this);
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_choice_date:
                showDateRangeDialog();
                break;
            case R.id.btn_sync:
                syncMobileBarcode();
                break;
            case R.id.text_teach_assign: //教學分割通知
                intent.setClass(this, TeachAssignActivity.class);
                startActivity(intent);
                break;
            case R.id.text_teach_widget: //教學Widget
                intent.setClass(this, TeachWidgetActivity.class);
                startActivity(intent);
                break;
            case R.id.text_unbind: //解除綁定
                confirmUnbind();
                break;
            case R.id.btn_faq: //手機條碼常見問題
                intent.setClass(this, EInvoiceDescActivity.class);
                startActivity(intent);
                break;
        }
     }


    //endregion

    public final void loadBarcodeState() {
        // Defaults are level 255 and switch off when nothing is stored.
        barcodeLight = PrefsHelper.getInt2(this,"keyBarcodeLight",255);
        barcodeSwitchOn = PrefsHelper.getBoolean2(this,"keyBarcodeSwitch",false);

        try {
            // Drawn at 1000 by 160 pixels; an encoding failure or invalid content is printed and
            // leaves the image unchanged.
            Bitmap mBitmap = BarcodeEncoder.encode(EInvoiceHelper.getMobileBarcode(this),
                    BarcodeFormat.CODE_39, 1000, 160);
            mImgBarcode.setImageBitmap(mBitmap);
        } catch (WriterException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }

        mTextBarcode.setText(EInvoiceHelper.getMobileBarcode(this));
        mSwitchAutosync.setChecked(EInvoiceHelper.isAutoSyncEnabled(this));

        try {
            // Read before any brightness change below, so these hold the user's own settings for
            // onPause to restore; if a setting is not found, the statics keep their previous
            // values.
            savedBrightnessMode = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE);
            savedBrightness = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }

        String lastSyncTime = PrefsHelper.getString2(this,"keyLastSyncTime",null);
        // With no stored sync time the label is hidden rather than shown empty.
        if(PrefsHelper.isBlank(lastSyncTime)){
            mTextSyncTime.setVisibility(View.GONE);
        }else{
            mTextSyncTime.setText(getString(R.string.einvoice_last_sync_time) +" : "+ lastSyncTime);
        }



        mSwitchBrightness.setChecked(barcodeSwitchOn);
        // Manual mode is set first so the level applied next is not left to automatic adjustment;
        // setBrightnessMode writes nothing without permission.
        if (barcodeSwitchOn) {
            setBrightnessMode(this, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
        }
        // Without write permission the stored level is not applied and the static flag is cleared.
        if (barcodeSwitchOn && hasWriteSettingsPermission(this)) {
            setScreenBrightness(this, barcodeLight);
        } else {
            barcodeSwitchOn = false;
        }
    }

    /**
     * Returns false for a null context or missing permission, and true otherwise, even when the
     * fallback path fails. From API 17 the system setting is written. Below that only an
     * Activity's window changes, scaling 0–255 to 0–1: value 255 gives level 100 and 1.0f, and 128
     * gives about 50.2 and 0.502f.
     */
    public final boolean setScreenBrightness(Context context, int value) {
        if (context == null) return false;
        if (hasWriteSettingsPermission(context)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, value);
            } else {
                try {
                    if (context instanceof Activity) {
                        float level = value / 255f * 100;
                        WindowManager.LayoutParams attrs = ((Activity)context).getWindow().getAttributes();
                        // For example, value 20 gives a level of about 7.8, which falls below 10
                        // and is raised to this 0.1f floor.
                        if (level < 10) {
                            attrs.screenBrightness = 0.1f; // 設定0~9(0.00~0.09)時，營幕變暗到看不見按鍵。所以在這裡進行補齊設定
                        } else {
                            attrs.screenBrightness = level / 100f;
                        }
                        ((Activity)context).getWindow().setAttributes(attrs);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Writes the system brightness mode only when permitted, and returns whether it did.
     */
    public final boolean setBrightnessMode(Context context, int mode) {
        if (context == null) return false;
        if (hasWriteSettingsPermission(context)) {
            Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, mode);
            return true;
        }
        return false;
    }

    public final void showBrightnessPermissionDialog(Context context) {
        // BrightnessPermissionCallback handles the answer and receives both this activity and the
        // given context.
        DialogHelper.showConfirmDialog(context, context.getString(R.string.alert_title), context.getString(R.string.open_brightness_permission), new BrightnessPermissionCallback(this, context));
    }


    public final void showFirstUseHint() {
        // Shown only while the stored value is 0, which is also the default when none is stored.
        // The dialog cannot be cancelled, so the user must pick one of its two buttons.
        int firstUsing = PrefsHelper.getInt2(this, "Pref_FirstMobileBarcodeHint", 0);
        if ((firstUsing == 0) && DialogHelper.isActivityAlive(this)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(EInvoiceBarcodeActivity.this);
            builder.setTitle(R.string.title_first_mobile_barcode_hint);
            builder.setMessage(R.string.msg_first_mobile_barcode_hint);
            builder.setPositiveButton(R.string.comm_understand, new BarcodeHintConfirmListener(this));
            builder.setNegativeButton(R.string.dlg_nexttime, new BarcodeDismissListener(this));
            builder.setCancelable(false);
            builder.create().show();
        }
    }

    /**
     * Below API 23 this is true for any non-null context; from 23 on it follows
     * Settings.System.canWrite.
     */
    @TargetApi(23)
    public final boolean hasWriteSettingsPermission(Context context) {
        if (context == null) return false;
        if (Build.VERSION.SDK_INT >= 23) {
            if (!Settings.System.canWrite(context)) {
                return false;
            }
        }
        return true;
    }


}
