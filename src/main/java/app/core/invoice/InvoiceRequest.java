package app.core.invoice;

import android.util.Base64;

import com.google.gson.JsonObject;
import com.lib.valneria.App;

import app.date.MoneyCalc;
import app.date.PrefsHelper;
import app.network.ApiRepository;

import io.reactivex.functions.Consumer;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * One scanned e-invoice QR code (the left code of the printed invoice): its fields, and the
 * Ministry of Finance detail query for it.
 */
public class InvoiceRequest {

    public interface Callback {
        /** success: the code was read and the query answered; response: the query's JSON, code "-1" when it failed. */
        void onResult(boolean success, JSONObject response);
    }

    public final String scanResult;
    public String invoiceNumber;
    /** yyyy/MM/dd */
    public String invoiceDate;
    public String randomNumber;
    public String totalAmount;
    public String sellerId;
    public String encrypt;
    /** First item printed in the code: name, quantity and line amount. */
    public String itemName = "";
    public String itemQuantity = "";
    public String itemAmount = "";
    public boolean valid;
    public boolean answered;

    /**
     * Layout of the left code: invoice number (10), ROC date yyyMMdd (7), random number (4),
     * untaxed and total amount (8 hex digits each), buyer and seller ID (8 each), encrypted check
     * (24), then ":"-separated fields: custom area, item counts, encoding (2 = Base64) and
     * name:quantity:price triples.
     */
    public InvoiceRequest(String scanResult) {
        this.scanResult = scanResult;
        try {
            invoiceNumber = scanResult.substring(0, 10);
            int year = Integer.parseInt(scanResult.substring(10, 13)) + 1911;
            invoiceDate = year + "/" + scanResult.substring(13, 15) + "/" + scanResult.substring(15, 17);
            randomNumber = scanResult.substring(17, 21);
            totalAmount = String.valueOf(Long.parseLong(scanResult.substring(29, 37), 16));
            sellerId = scanResult.substring(45, 53);
            encrypt = scanResult.substring(53, 77);
            valid = true;
            String[] parts = scanResult.substring(77).split(":");
            if (parts.length >= 8) {
                itemName = parts[5];
                if (parts[4].equals("2")) {
                    itemName = new String(Base64.decode(itemName, Base64.DEFAULT), "UTF-8");
                }
                itemQuantity = parts[6];
                itemAmount = MoneyCalc.multiply2(parts[6], parts[7]);
            }
        } catch (Exception e) {
            // Too short or not a number where one belongs: not an e-invoice code.
            e.printStackTrace();
        }
    }

    /** Asks the Ministry of Finance for the invoice's details; the callback runs once. */
    public void execute(final Callback callback) {
        if (!valid) {
            callback.onResult(false, null);
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("version", "0.5");
        params.put("type", "QRCode");
        params.put("invNum", invoiceNumber);
        params.put("action", "qryInvDetail");
        params.put("generation", "V2");
        params.put("invDate", invoiceDate);
        params.put("encrypt", encrypt);
        params.put("sellerID", sellerId);
        params.put("UUID", PrefsHelper.getUniqueId(App.getContext()));
        params.put("randomNumber", randomNumber);
        // Replies and error bodies come as JSON; anything else (no network) as null. A failed
        // lookup (no reply, or an error body without the Ministry's code) answers code "-1", so
        // the result falls back to the code's own first item.
        Consumer reply = it -> {
            if (answered) return;
            answered = true;
            JSONObject json = null;
            if (it instanceof JsonObject) {
                json = new JSONObject(it.toString());
            }
            if (json == null || !json.has("code")) {
                json = new JSONObject().put("code", "-1");
            }
            callback.onResult(true, json);
        };
        ApiRepository.getInstance().queryEinvoice(params, reply, reply);
    }
}
