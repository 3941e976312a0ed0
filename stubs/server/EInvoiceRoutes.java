// Stand-in server (see LedgerServer): the Ministry of Finance e-invoice API (carrierInvChk: a carrier's invoices of a date
// range; qryInvDetail: a paper invoice's items by its QR fields) and the app's own e-invoice calls (einv/register-one applies
// for a mobile barcode and sends the verify code "by SMS", that is to the log and to `applications`; einv/login; a/invraw
// keeps the invoices the app submits; a/prize/{ROC yyyMM} draws a term's winning numbers). Data: the "einv_*" keys of
// data.json.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

import server.LedgerServer.Reply;
import server.LedgerServer.Request;

import static server.LedgerServer.data;
import static server.LedgerServer.error;
import static server.LedgerServer.json;
import static server.LedgerServer.route;

public class EInvoiceRoutes {
    /** Carriers applied for through the app: phone -> {mobile, email, barcode, verifyCode}; the SMS code is read here. */
    public static final Map<String, JsonObject> applications = new ConcurrentHashMap<>();
    /** The raw invoices the app submitted to a/invraw. */
    public static final List<String> submitted = new ArrayList<>();

    static void register() {
        route("POST", "api.einvoice.nat.gov.tw", "/PB2CAPIVAN/invServ/InvServ", EInvoiceRoutes::invServ);
        route("POST", "www.ledger.example", "/einv/register-one", EInvoiceRoutes::registerOne);
        route("POST", "www.ledger.example", "/einv/login", EInvoiceRoutes::login);
        route("POST", "www.ledger.example", "/a/invraw", EInvoiceRoutes::invRaw);
        route("GET", "www.ledger.example", "/a/prize/(\\d{3}(?:0[2468]|1[02]))", EInvoiceRoutes::prize);
    }

    static JsonObject mof(int code, String msg) {
        JsonObject body = new JsonObject();
        body.addProperty("v", "0.5");
        body.addProperty("code", code);
        body.addProperty("msg", msg);
        return body;
    }

    static Reply invServ(Request r) throws Exception {
        if (r.param("action").equals("qryInvDetail")) {
            return detail(r);
        }
        if (r.param("action").equals("carrierInvChk")) {
            return carrierInvoices(r);
        }
        return json(200, mof(998, "unknown action"));
    }

    /** A paper invoice's items, when number, date, random number and seller all match a known invoice; else 404. */
    static Reply detail(Request r) {
        for (JsonElement e : data.getAsJsonArray("einv_invoices")) {
            JsonObject inv = e.getAsJsonObject();
            if (inv.get("invNum").getAsString().equals(r.param("invNum")) && inv.get("invDate").getAsString().equals(r.param("invDate"))
                    && inv.get("randomNumber").getAsString().equals(r.param("randomNumber"))
                    && inv.get("sellerID").getAsString().equals(r.param("sellerID"))) {
                JsonObject body = mof(200, "ok");
                for (String key : new String[]{"invNum", "invDate", "sellerName", "details"}) {
                    body.add(key, inv.get(key));
                }
                return json(200, body);
            }
        }
        return error(404, "no such invoice");
    }

    /** The carrier's invoices dated from startDate to endDate (yyyy/MM/dd); a carrier's invoice is daysAgo days old. */
    static Reply carrierInvoices(Request r) throws Exception {
        JsonObject carrier = carrier(r.param("cardNo"), r.param("cardEncrypt"));
        if (carrier == null) {
            return json(200, mof(919, "wrong carrier or verify code"));
        }
        SimpleDateFormat day = new SimpleDateFormat("yyyy/MM/dd");
        long from = day.parse(r.param("startDate")).getTime(), to = day.parse(r.param("endDate")).getTime();
        JsonArray details = new JsonArray();
        if (carrier.has("invoices")) {
            for (JsonElement e : carrier.getAsJsonArray("invoices")) {
                JsonObject inv = e.getAsJsonObject().deepCopy();
                Calendar date = Calendar.getInstance();
                date.add(Calendar.DAY_OF_MONTH, -inv.remove("daysAgo").getAsInt());
                long time = day.parse(day.format(date.getTime())).getTime();
                if (time >= from && time <= to) {
                    JsonObject invDate = new JsonObject();
                    invDate.addProperty("time", time);
                    inv.add("invDate", invDate);
                    inv.addProperty("cardType", "3J0002");
                    inv.addProperty("cardNo", carrier.get("barcode").getAsString());
                    details.add(inv);
                }
            }
        }
        JsonObject body = mof(200, "ok");
        body.add("details", details);
        return json(200, body);
    }

    /** A carrier of data.json or one applied for here, by phone or barcode, whose verify code matches. */
    static JsonObject carrier(String mobileOrBarcode, String verifyCode) {
        List<JsonObject> all = new ArrayList<>(applications.values());
        for (JsonElement e : data.getAsJsonArray("einv_carriers")) {
            all.add(e.getAsJsonObject());
        }
        for (JsonObject c : all) {
            if ((c.get("mobile").getAsString().equals(mobileOrBarcode) || c.get("barcode").getAsString().equals(mobileOrBarcode))
                    && c.get("verifyCode").getAsString().equals(verifyCode)) {
                return c;
            }
        }
        return null;
    }

    /** statusCode "200": a new barcode is made and its verify code sent by SMS; "403": the phone has one already. */
    static synchronized Reply registerOne(Request r) {
        String mobile = r.param("mobile");
        boolean known = applications.containsKey(mobile);
        for (JsonElement e : data.getAsJsonArray("einv_carriers")) {
            known |= e.getAsJsonObject().get("mobile").getAsString().equals(mobile);
        }
        JsonObject body = new JsonObject();
        if (known) {
            body.addProperty("statusCode", "403");
            body.addProperty("msg", "this phone has applied already");
            return json(200, body);
        }
        Random random = new Random();
        JsonObject carrier = new JsonObject();
        carrier.addProperty("mobile", mobile);
        carrier.addProperty("email", r.param("email"));
        carrier.addProperty("barcode", String.format("/%07d", random.nextInt(10000000)));
        carrier.addProperty("verifyCode", String.format("%06d", random.nextInt(1000000)));
        applications.put(mobile, carrier);
        System.out.println("SMS to " + mobile + ": verify code " + carrier.get("verifyCode").getAsString());
        body.addProperty("statusCode", "200");
        return json(200, body);
    }

    static Reply login(Request r) {
        JsonObject carrier = carrier(r.param("mobile"), r.param("verifyCode"));
        JsonObject body = new JsonObject();
        if (carrier == null) {
            body.addProperty("statusCode", "401");
            body.addProperty("msg", "wrong barcode or verify code");
        } else {
            body.addProperty("statusCode", "200");
            body.addProperty("barcode", carrier.get("barcode").getAsString());
        }
        return json(200, body);
    }

    /** Keeps the raw invoice when mac is the md5 hex digits 4, 3, 0, 5 and 7 of it. */
    static Reply invRaw(Request r) throws Exception {
        StringBuilder md5 = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(r.param("raw").getBytes("UTF-8"))) {
            md5.append(String.format("%02x", b));
        }
        String mac = "" + md5.charAt(4) + md5.charAt(3) + md5.charAt(0) + md5.charAt(5) + md5.charAt(7);
        if (r.param("raw").isEmpty() || !mac.equals(r.param("mac"))) {
            return error(403, "bad mac");
        }
        synchronized (submitted) {
            submitted.add(r.param("raw"));
        }
        JsonObject body = new JsonObject();
        body.addProperty("statusCode", 200);
        return json(200, body);
    }

    /** The term's draw: 8-digit special, grand and first prizes, 3-digit extra sixth prizes, the same on every call. */
    static Reply prize(Request r) {
        JsonObject counts = data.getAsJsonObject("einv_prize");
        Random draw = new Random(Long.parseLong(r.groups.get(0)));
        JsonObject body = new JsonObject();
        body.addProperty("v", "0.2");
        body.addProperty("code", 200);
        body.addProperty("msg", "ok");
        body.addProperty("invoYm", r.groups.get(0));
        body.addProperty("superPrizeNo", String.format("%08d", draw.nextInt(100000000)));
        body.addProperty("spcPrizeNo", String.format("%08d", draw.nextInt(100000000)));
        for (int i = 1; i <= 10; i++) {
            body.addProperty("firstPrizeNo" + i, i <= counts.get("first").getAsInt() ? String.format("%08d", draw.nextInt(100000000)) : "");
        }
        for (int i = 1; i <= 6; i++) {
            body.addProperty("sixthPrizeNo" + i, i <= counts.get("extraSixth").getAsInt() ? String.format("%03d", draw.nextInt(1000)) : "");
        }
        return json(200, body);
    }
}
