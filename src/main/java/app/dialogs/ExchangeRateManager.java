/*
 * Keeps exchange rates as JSON under the key_exchange_rate preference and copies them into account
 * rows. saveExchangeRate parses and re-serializes the JSON before storing it, and loadExchangeRate
 * reads it back. applyExchangeRates uses fetchRate to find each foreign account's rate and updates
 * accRate only where the value differs. An account counts as foreign when its currency is
 * non-empty and not equal to CountryUtil's default code.
 */
package app.dialogs;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;

import valneria.helper.database.DBMethod;
import valneria.model.DataAccount;

import app.backup.ValneRiaDbHelper;
import app.model.response.ItemWrapper;
import app.date.AppLogger;
import app.date.PrefsHelper;

import java.util.List;
import java.util.Map;

/**
 * Singleton that stores the exchange rates and checks accounts for foreign currencies.
 */
public class ExchangeRateManager {

    public volatile static ExchangeRateManager instance;

    /**
     * Creates the shared instance on first use.
     */
    public static ExchangeRateManager getInstance() {
        if (instance == null) {
            instance = new ExchangeRateManager();
        }
        return instance;
    }

    public final ItemWrapper loadExchangeRate(Context context) {
        try {
            String json = PrefsHelper.getString2(context, "key_exchange_rate", "");
            Gson gson = new Gson();
            // If nothing is stored, the string is empty and fromJson returns null. Callers
            // therefore get null both for "no rates" and for a parse failure, which is only
            // logged.
            return gson.fromJson(json.toString(), ItemWrapper.class);
        } catch (Exception e) {
            AppLogger.log(e.getMessage());
        }
        return null;
    }



    /** Checks if any account uses a non-default currency. */
    public boolean hasForeignCurrency(Context context) {
        DBMethod db = new DBMethod();
        List<DataAccount> list = db.getAccounts(context);
        for (DataAccount acc : list) {
            if (!TextUtils.isEmpty(acc.getCurrency())) {
                if (!CountryUtil.getDefaultCurrency().equals(acc.getCurrency())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Round-tripping through ItemWrapper keeps only the fields that class maps. Input that fails
     * to parse is logged, and the previously stored rates stay in place.
     */
    public void saveExchangeRate(Context context, String jsonString) {
        try {
            Gson gson = new Gson();
            ItemWrapper dataWrapper = gson
                    .fromJson(jsonString, ItemWrapper.class);
            PrefsHelper
                    .putString(context, "key_exchange_rate", gson.toJson(dataWrapper));
        } catch (Exception e) {
            AppLogger.log(e.getMessage());
        }
    }

    /**
     * Writes each foreign-currency account's stored rate into its accRate. Returns true when an
     * account's rate changed, false when no rates are stored or none changed.
     */
    public boolean applyExchangeRates(Context context) {

       ItemWrapper data = loadExchangeRate(context);
       if(data == null){
           return false;
       }
        boolean changed = false;
        DBMethod db = new DBMethod();
        List<DataAccount> list = db.getAccounts(context);
        for (DataAccount acc : list) {
            if (!TextUtils.isEmpty(acc.getCurrency())) {
                if (!CountryUtil.getDefaultCurrency().equals(acc.getCurrency())) {
                    String rate = fetchRate(data, acc.getCurrency());
                    // Rates are compared as strings, so a stored "1.0" against an account value
                    // "1" counts as a change and is written.
                    if (rate != null && !rate.equals(acc.Rate)) {
                        new ValneRiaDbHelper(context).updateRow("acc_table", acc.ID, "accRate", rate);
                        changed = true;
                    }
                }
            }
        }

        return changed;
    }

    /**
     * The rate of the currency (matched without regard to case), or null when the rates hold none.
     */
    public final String fetchRate(ItemWrapper data, String currency) {
        // Each entry is read as a Map with "currency" and "rate" keys. String.valueOf turns a
        // missing rate into the text "null" rather than null.
        for (int i = 0; i < data.getItem().getItems().size(); i++) {
            Map item = (Map) data.getItem().getItems().get(i);
            if (currency.equalsIgnoreCase(String.valueOf(item.get("currency")))) {
                return String.valueOf(item.get("rate"));
            }
        }
        return null;
    }

}
