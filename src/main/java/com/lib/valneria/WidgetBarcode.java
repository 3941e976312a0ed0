package com.lib.valneria;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.widget.RemoteViews;

import com.google.zxing.BarcodeFormat;

import valneria.helper.einvoice.EInvoiceHelper;
import valneria.service.BrightnessService;
import valneria.viewcontroller.einvoice.EInvoiceBarcodeActivity;

import app.date.BarcodeEncoder;
import app.date.PrefsHelper;

/**
 * The mobile-barcode home-screen widget: the carrier barcode (tap opens EInvoiceBarcodeActivity)
 * and a button that toggles full brightness through BrightnessService. EInvoiceBarcodeActivity and
 * BrightnessService send updates whose id list is not a real widget id, so every placed instance
 * is refreshed.
 */
public class WidgetBarcode extends AppWidgetProvider {

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        String code = EInvoiceHelper.getMobileBarcode(context);
        for (int id : appWidgetManager.getAppWidgetIds(new ComponentName(context, WidgetBarcode.class))) {
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widgetview_barcode);
            // No barcode stored yet: the text asks for one and the image stays empty.
            if (PrefsHelper.isBlank(code)) {
                views.setTextViewText(R.id.widget_barcode_text, context.getString(R.string.einv_plz_cellphone));
            } else {
                views.setTextViewText(R.id.widget_barcode_text, code);
                try {
                    Bitmap bitmap = BarcodeEncoder.encode(code, BarcodeFormat.CODE_39, 1000, 160);
                    views.setImageViewBitmap(R.id.widget_barcode_img, bitmap);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            views.setOnClickPendingIntent(R.id.widget_barcode_img, PendingIntent.getActivity(context, id,
                    new Intent(context, EInvoiceBarcodeActivity.class), PendingIntent.FLAG_UPDATE_CURRENT));
            // Only a start with ACTION_CLICK toggles the brightness.
            Intent toggle = new Intent(context, BrightnessService.class);
            toggle.putExtra("ACTION_CLICK", true);
            PendingIntent brightness = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                    ? PendingIntent.getForegroundService(context, id, toggle, PendingIntent.FLAG_UPDATE_CURRENT)
                    : PendingIntent.getService(context, id, toggle, PendingIntent.FLAG_UPDATE_CURRENT);
            views.setOnClickPendingIntent(R.id.widget_brightness, brightness);
            appWidgetManager.updateAppWidget(id, views);
        }
    }
}
