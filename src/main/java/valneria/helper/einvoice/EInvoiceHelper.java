package valneria.helper.einvoice;

import android.app.Activity;
import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import valneria.helper.database.DBMethod;
import valneria.model.DataAccount;
import valneria.model.DataItem;
import valneria.model.DataKind;
import valneria.model.DataSubKind;
import valneria.model.einvoice.EInvoiceListBean;

import app.backup.ValneRiaDbHelper;
import app.date.DateUtils;
import app.date.LoadingDialog;
import app.date.MoneyCalc;
import app.date.PrefsHelper;
import app.einvoice.detail.InvoiceDetail;
import app.network.ApiRepository;

import io.reactivex.functions.Consumer;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
 * The mobile-barcode carrier: applying for one and logging in to it through the app server,
 * the stored barcode and auto-sync setting, and syncing the carrier's invoices from the Ministry
 * of Finance into expense records (and up to the app server).
 */
public class EInvoiceHelper {

    public enum EInvoiceDateRangeMode {
        Normal, OneMonth, ThreeMonth, SixMonth
    }

    /** success with the carrier barcode as message, or failure with the text to show. */
    public interface VerifyCallback {
        void onResult(boolean success, String message);
    }

    /** The server's reply (null when there was none); success when its statusCode is 200. */
    public interface ApplyCallback {
        void onResult(boolean success, JsonObject json);
    }

    /** True while a sync runs; finishSync clears it. */
    public static boolean syncing;

    public final Activity activity;

    public EInvoiceHelper(Activity activity) {
        this.activity = activity;
    }

    public static String getMobileBarcode(Context context) {
        return PrefsHelper.getString2(context, "keyMobileCode", "");
    }

    public static boolean isAutoSyncEnabled(Context context) {
        return PrefsHelper.getBoolean2(context, "Pref_AutoSyncBarcode", false);
    }

    public static void onSwitchChanged(Activity activity, boolean isChecked) {
        PrefsHelper.putBoolean(activity, "Pref_AutoSyncBarcode", isChecked);
    }

    public static void finishSync() {
        syncing = false;
        LoadingDialog.dismiss();
    }

    public static String statusOf(JsonObject json) {
        return json != null && json.has("statusCode") ? json.get("statusCode").getAsString() : "-1";
    }

    /**
     * Replies, JSON error bodies and "no network" (null) all come to the one consumer; the
     * repository can report one failure twice, so only the first call counts.
     */
    public static Consumer once(final ApplyCallback callback) {
        final boolean[] answered = {false};
        return it -> {
            if (answered[0]) return;
            answered[0] = true;
            JsonObject json = it instanceof JsonObject ? (JsonObject) it : null;
            callback.onResult(statusOf(json).equals("200"), json);
        };
    }

    /** Asks the server to apply for a new barcode for this phone number and e-mail. */
    public void applyBarcode(String mobile, String email, ApplyCallback callback) {
        Consumer reply = once(callback);
        ApiRepository.getInstance().registerEinvoice(mobile, email, reply, reply);
    }

    /** Logs in to the carrier of this phone number with the code the Ministry sent by SMS. */
    public void verifyCode(Activity activity, String mobile, String code, VerifyCallback callback) {
        login(mobile, code, callback);
    }

    /** Logs in to an existing carrier with its barcode and verification code. */
    public void bindBarcode(Activity activity, String barcode, String code, VerifyCallback callback) {
        login(barcode, code, callback);
    }

    public final void login(String mobile, String code, final VerifyCallback callback) {
        Consumer reply = once((success, json) -> {
            if (success && json.has("barcode"))
                callback.onResult(true, json.get("barcode").getAsString());
            else if (json != null && json.has("msg"))
                callback.onResult(false, json.get("msg").getAsString());
            else
                callback.onResult(false, "連線逾時，請稍後再試");
        });
        ApiRepository.getInstance().loginEinvoice(mobile, code, reply, reply);
    }

    /**
     * Fetches the carrier's invoices of the range from the Ministry of Finance, one calendar month
     * per query, and records each one not recorded yet. Normal means since the last sync (one month
     * when there was none). Unless silent, a loading indicator shows until finishSync.
     */
    public void syncInvoices(Activity activity, EInvoiceDateRangeMode mode, boolean silent, VerifyCallback callback) {
        if (PrefsHelper.isBlank(getMobileBarcode(activity))) {
            callback.onResult(false, "尚未綁定手機條碼");
            return;
        }
        if (syncing) return;
        syncing = true;
        if (!silent) LoadingDialog.show(activity);
        Calendar start = Calendar.getInstance();
        String lastSync = PrefsHelper.getString2(activity, "keyLastSyncTime", "");
        if (mode == EInvoiceDateRangeMode.Normal && !PrefsHelper.isBlank(lastSync)) {
            start.setTimeInMillis(PrefsHelper.parseDate(lastSync.substring(0, 10), "yyyy/MM/dd").getTime());
        } else {
            start.add(Calendar.MONTH, mode == EInvoiceDateRangeMode.SixMonth ? -6 : mode == EInvoiceDateRangeMode.ThreeMonth ? -3 : -1);
        }
        syncMonth(start, Calendar.getInstance(), callback);
    }

    /** Queries from `from` to the end of its month (or `to`), then goes on with the next month. */
    public final void syncMonth(final Calendar from, final Calendar to, final VerifyCallback callback) {
        if (from.after(to)) {
            callback.onResult(true, "");
            return;
        }
        Calendar monthEnd = (Calendar) from.clone();
        monthEnd.set(Calendar.DAY_OF_MONTH, monthEnd.getActualMaximum(Calendar.DAY_OF_MONTH));
        if (monthEnd.after(to)) monthEnd = to;
        long now = System.currentTimeMillis() / 1000;
        HashMap<String, String> params = new HashMap<>();
        params.put("version", "0.5");
        params.put("cardType", "3J0002");
        params.put("cardNo", getMobileBarcode(activity));
        params.put("cardEncrypt", PrefsHelper.getString2(activity, "keyVerifyCode", ""));
        params.put("action", "carrierInvChk");
        params.put("timeStamp", String.valueOf(now + 10));
        params.put("expTimeStamp", String.valueOf(now + 100));
        params.put("startDate", PrefsHelper.formatDate("yyyy/MM/dd", from.getTimeInMillis()));
        params.put("endDate", PrefsHelper.formatDate("yyyy/MM/dd", monthEnd.getTimeInMillis()));
        params.put("onlyWinningInv", "N");
        params.put("uuid", PrefsHelper.getUniqueId(activity));
        final Calendar next = (Calendar) monthEnd.clone();
        next.add(Calendar.DAY_OF_MONTH, 1);
        next.set(Calendar.HOUR_OF_DAY, 0);
        Consumer reply = once((ok, json) -> {
            EInvoiceListBean list = json == null ? null : new Gson().fromJson(json, EInvoiceListBean.class);
            if (list == null || list.code != 200) {
                callback.onResult(false, list != null && list.msg != null ? list.msg : "連線逾時，請稍後再試");
                return;
            }
            if (list.details != null) {
                record(list.details);
            }
            syncMonth(next, to, callback);
        });
        ApiRepository.getInstance().queryEinvoice(params, reply, reply);
    }

    /**
     * Each invoice whose number no record holds yet becomes an expense on the first account, kind,
     * sub-kind and item (remark: the seller, address: the seller's address), taken off the
     * account's balance, and is sent to the app server with the carrier's barcode and code.
     */
    public final void record(List<EInvoiceListBean.DetailsBean> beans) {
        ValneRiaDbHelper db = new ValneRiaDbHelper(activity);
        DBMethod dbMethod = new DBMethod();
        List<DataAccount> accounts = dbMethod.getAccounts(activity);
        List<DataKind> kinds = dbMethod.getKinds(activity, DBMethod.EKindMode.expense);
        List<DataItem> items = dbMethod.getItems(activity);
        if (accounts.isEmpty() || kinds.isEmpty() || items.isEmpty()) return;
        List<DataSubKind> subKinds = dbMethod.getSubKindsOf(activity, DBMethod.EKindMode.expense, kinds.get(0));
        DataAccount account = accounts.get(0);
        for (EInvoiceListBean.DetailsBean bean : beans) {
            if (PrefsHelper.isBlank(bean.invNum) || db.hasInvoiceRecord(bean.invNum, "")) continue;
            InvoiceDetail detail = InvoiceDetail.fromDetailsBean(bean);
            detail.remark = new Gson().toJson(bean);
            db.insertRecord(detail.amount, detail.date,
                    String.valueOf(kinds.get(0).ID),
                    String.valueOf(subKinds.isEmpty() ? 0 : subKinds.get(0).ID),
                    String.valueOf(account.ID), detail.sellerName,
                    String.valueOf(items.get(0).ID),
                    DateUtils.getCurrentDateString(1),
                    "", detail.invoiceNumber, "", detail.sellerAddress, "0", "1", "", "", detail.remark);
            account.Money = MoneyCalc.subtract2(account.Money, detail.amount);
            db.updateRow("acc_table", account.ID, "accMoney", account.Money);
            detail.invoiceType = getMobileBarcode(activity);
            detail.invoiceId = PrefsHelper.getString2(activity, "keyVerifyCode", "");
            detail.statusText = "";
            ApiRepository.getInstance().submitInvoice(detail, it -> { });
        }
    }
}
