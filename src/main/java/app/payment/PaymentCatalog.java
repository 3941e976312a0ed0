/*
 * Looks up store and payment-method data for the current language. Two lookups read a bundled JSON
 * resource, Chinese or English depending on main.language, and parse it with Gson into InvoiceList
 * entries. They then search for the entry whose pageIndex and pageSize both match: one returns
 * that entry, the other the case-insensitive position of a store name in its invoiceNumbers.
 * Errors are printed and shown as a toast, and the lookups fall back to null or -1. The
 * payment-name helpers choose between two fixed name arrays by the same language test.
 */
package app.payment;

import android.content.Context;

import com.lib.valneria.R;
import com.lib.valneria.main;

import com.google.gson.Gson;

import app.date.PrefsHelper;
import app.einvoice.list.InvoiceList;

import java.io.InputStream;
import java.util.ArrayList;

public class PaymentCatalog {

    /**
     * The arrays are index-aligned: position i names the same method in both languages, so an
     * index found in one language also fits the other.
     */
    public static final String[] paymentNamesZh = {"傳統刷卡付款", "拍卡式付款", "網上付款", "Apple Pay", "Android Pay", "Samsung Pay"};
    public static final String[] paymentNamesEn = {"Traditional", "Contactless", "Online", "Apple Pay", "Android Pay", "Samsung Pay"};

    public static InvoiceList findStoreEntry(Context context, int pageIndex, int pageSize) {
        try {
            Gson parser=new Gson();
            InputStream is = null;
            // Any language string containing "zh" selects the Chinese resource; every other
            // language gets the English one.
            if (main.language.indexOf("zh") >= 0) {
                is = context.getResources().openRawResource(R.raw.json_store_hk);
            } else {
                is = context.getResources().openRawResource(R.raw.json_store_hk_eng);
            }
            // The buffer is sized from available(), and the resource is read with one read call
            // before being decoded as UTF-8.
            byte[] buffer = new byte[is.available()];
            is.read(buffer);
            is.close();
            String storeJson = new String(buffer, "UTF-8");
            // Blank content skips parsing, and the method returns null.
            if (!PrefsHelper.isBlank(storeJson)) {
                InvoiceList[] items = parser.fromJson(storeJson, InvoiceList[].class);
                for (InvoiceList item : items) {
                    // The first entry matching both pageIndex and pageSize is returned; later
                    // duplicates are never reached.
                    if(item.pageIndex == pageIndex && item.pageSize == pageSize) {
                        return item;
                    }
                }
            }
        } catch (Exception e) {
            // Read or parse failures show the exception message as a toast, and null is returned.
            e.printStackTrace();
            PrefsHelper.showToast(context, e.getMessage());
        }
        return null;
    }

    public static int findPaymentIndex(Context context, int pageIndex, int pageSize, String store) {
        try {
            Gson parser=new Gson();
            InputStream is = null;
            if (main.language.indexOf("zh") >= 0) {
                is = context.getResources().openRawResource(R.raw.json_store_hk);
            } else {
                is = context.getResources().openRawResource(R.raw.json_store_hk_eng);
            }
            byte[] buffer = new byte[is.available()];
            is.read(buffer);
            is.close();
            String storeJson = new String(buffer, "UTF-8");
            if (!PrefsHelper.isBlank(storeJson)) {
                InvoiceList[] items = parser.fromJson(storeJson, InvoiceList[].class);
                for (InvoiceList item : items) {
                    // If several entries match both page values, each is scanned in order until
                    // the store is found.
                    if(item.pageIndex == pageIndex && item.pageSize == pageSize) {
                        ArrayList<String> stores = item.invoiceNumbers;
                        for (int i = 0; i < stores.size(); i++) {
                            // The comparison ignores case, so "ABC" matches "abc"; the result is
                            // the store's position within this entry's invoiceNumbers.
                            if (stores.get(i).equalsIgnoreCase(store)) {
                                return i;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            PrefsHelper.showToast(context, e.getMessage());
        }
        // -1 covers three cases: no matching entry, no matching store, or a failure while reading
        // or parsing.
        return -1;
    }

    public static ArrayList<String> getPaymentNames() {
        String paymentNames[];
        if (main.language.indexOf("zh") >= 0) {
            paymentNames = paymentNamesZh;
        } else {
            paymentNames = paymentNamesEn;
        }
        // The names are copied into a new list, so callers can change it without touching the
        // shared arrays.
        ArrayList<String> list = new ArrayList<>();
        for (String s : paymentNames) {
            list.add(s);
        }
        return list;
    }

    public static int indexOfPaymentName(String name) {
        String paymentNames[];
        if (main.language.indexOf("zh") >= 0) {
            paymentNames = paymentNamesZh;
        } else {
            paymentNames = paymentNamesEn;
        }
        for (int i = 0; i < paymentNames.length; i++) {
            if(paymentNames[i].equalsIgnoreCase(name)) {
                return i;
            }
        }
        // An unknown name returns 0, the index of the first payment method, so a miss looks the
        // same as a match at position 0.
        return 0;
    }

}
