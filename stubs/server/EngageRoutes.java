// Stand-in server (see LedgerServer): the points store and achievements (list, wallet, claims), coupon codes, the home,
// list and toast ads and the broadcast, the new-content badges, the news feed, the currency rates, the push token and the
// LINE page of the app's own web host, the rate picker page. Members' points, claims, redeemed codes and push tokens are
// the server's state.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;

import server.LedgerServer.Member;
import server.LedgerServer.Reply;
import server.LedgerServer.Request;

import static server.LedgerServer.data;
import static server.LedgerServer.error;
import static server.LedgerServer.json;
import static server.LedgerServer.route;

public class EngageRoutes {
    static void register() {
        String api = "www.ledger.example";
        route("GET", api, "/a/bouns-list", EngageRoutes::bonusList);
        route("GET", api, "/a/wallet", EngageRoutes::wallet);
        route("POST", api, "/a/gain-bouns", EngageRoutes::gainBonus);
        route("POST", api, "/a/coupon", EngageRoutes::coupon);
        route("POST", api, "/a/messagingtoken", EngageRoutes::messagingToken);
        route("GET", api, "/valneria_(home_ad|toast_ad|list_ad|broadcast)", EngageRoutes::ad);
        route("GET", api, "/valneria_new_content", EngageRoutes::newContent);
        route("GET", api, "/fisc/api/currency", EngageRoutes::currency);
        route("GET", "www.budget-app.example", "/line", EngageRoutes::linePage);
        route("GET", "www.rates-service.example", "/fisc/currency", EngageRoutes::ratePage);
        route("GET", "news.example", "/a/today", EngageRoutes::news);
    }

    static JsonObject bonus(String id) {
        for (JsonElement item : data.getAsJsonArray("bouns")) {
            if (item.getAsJsonObject().get("id").getAsString().equals(id)) {
                return item.getAsJsonObject();
            }
        }
        return null;
    }

    /** The achievements, each with how often the asking member has claimed it (0 for a guest). */
    static Reply bonusList(Request r) {
        Member member = r.member();
        JsonArray list = new JsonArray();
        for (JsonElement item : data.getAsJsonArray("bouns")) {
            JsonObject entry = item.getAsJsonObject().deepCopy();
            Integer used = member == null ? null : member.claims.get(entry.get("id").getAsString());
            entry.addProperty("used_times", String.valueOf(used == null ? 0 : used));
            list.add(entry);
        }
        JsonObject body = new JsonObject();
        body.add("bouns", list);
        return json(200, body);
    }

    static Reply wallet(Request r) {
        Member member = r.member();
        if (member == null) {
            return error(401, "invalid access token");
        }
        JsonObject body = new JsonObject();
        body.addProperty("point", member.points);
        return json(200, body);
    }

    /** Adds the achievement's points once per allowed use; past person_use_times the claim is refused (403). */
    static Reply gainBonus(Request r) {
        Member member = r.member();
        if (member == null) {
            return error(401, "invalid access token");
        }
        JsonObject bonus = bonus(r.param("bouns_id"));
        if (bonus == null) {
            return error(404, "no such achievement");
        }
        synchronized (member) {
            int used = member.claims.getOrDefault(r.param("bouns_id"), 0);
            if (used >= bonus.get("person_use_times").getAsInt()) {
                return error(403, "achievement already claimed");
            }
            member.claims.put(r.param("bouns_id"), used + 1);
            member.points += bonus.get("point").getAsInt();
            JsonObject body = new JsonObject();
            body.addProperty("statusCode", 200);
            body.addProperty("point", member.points);
            return json(200, body);
        }
    }

    /** A known code adds its points once per member; an unknown or used code is refused. */
    static Reply coupon(Request r) {
        Member member = r.member();
        if (member == null) {
            return error(401, "invalid access token");
        }
        String code = r.param("code").trim().toUpperCase();
        JsonObject coupons = data.getAsJsonObject("coupons");
        if (!coupons.has(code)) {
            return error(404, "unknown coupon code");
        }
        synchronized (member) {
            if (!member.coupons.add(code)) {
                return error(403, "coupon code already redeemed");
            }
            member.points += coupons.get(code).getAsInt();
            JsonObject body = new JsonObject();
            body.addProperty("statusCode", 200);
            body.addProperty("point", member.points);
            return json(200, body);
        }
    }

    /** Keeps the member's push token and the device's advertising id. */
    static Reply messagingToken(Request r) {
        Member member = r.member();
        if (member == null || r.param("token").isEmpty()) {
            return error(member == null ? 401 : 400, "invalid access token or empty token");
        }
        member.pushToken = r.param("token");
        member.aaid = r.param("aaid");
        JsonObject body = new JsonObject();
        body.addProperty("statusCode", 200);
        return json(200, body);
    }

    /** The slot's first ad for the asker's audience ("member" when the access_token names one, else "guest"; "all" for both), or {}. */
    static Reply ad(Request r) {
        String audience = r.member() == null ? "guest" : "member";
        for (JsonElement item : data.getAsJsonObject("ads").getAsJsonArray(r.groups.get(0))) {
            JsonObject ad = item.getAsJsonObject().deepCopy();
            String target = ad.remove("audience").getAsString();
            if (target.equals("all") || target.equals(audience)) {
                return json(200, ad);
            }
        }
        return json(200, new JsonObject());
    }

    static JsonObject badge(int newItem) {
        JsonObject pair = new JsonObject();
        pair.addProperty("newItem", newItem);
        pair.addProperty("oldItem", 0);
        return pair;
    }

    /** Counts of the content on offer: store and pay-centre items from the data, the achievements and today's news. */
    static Reply newContent(Request r) {
        JsonObject body = new JsonObject();
        body.addProperty("statusCode", "200");
        body.add("market", badge(data.getAsJsonObject("new_content").get("market").getAsInt()));
        body.add("pay_center", badge(data.getAsJsonObject("new_content").get("pay_center").getAsInt()));
        body.add("achievement", badge(data.getAsJsonArray("bouns").size()));
        body.add("news", badge(data.getAsJsonArray("news").size()));
        return json(200, body);
    }

    /** The news items of the asked edition (type free, or ex which also gets the free ones), as a JSON string. */
    static Reply news(Request r) {
        JsonArray items = new JsonArray();
        for (JsonElement item : data.getAsJsonArray("news")) {
            JsonObject entry = item.getAsJsonObject().deepCopy();
            String type = entry.remove("type").getAsString();
            if (type.equals("free") || type.equals(r.param("type"))) {
                items.add(entry);
            }
        }
        JsonObject body = new JsonObject();
        body.addProperty("contents", items.toString());
        return json(200, body);
    }

    /** Today's rates to the home currency: {date, item:{items:[{currency, rate}]}}. */
    static Reply currency(Request r) {
        JsonObject holder = new JsonObject();
        holder.add("items", data.getAsJsonArray("currency").deepCopy());
        JsonObject body = new JsonObject();
        body.addProperty("date", new SimpleDateFormat("yyyy/MM/dd").format(new Date()));
        body.add("item", holder);
        return json(200, body);
    }

    static Reply linePage(Request r) {
        String line = data.get("line_url").getAsString();
        return LedgerServer.text(200, "text/html", "<html><body><a href=\"" + line + "\">" + line + "</a></body></html>");
    }

    /** The rate picker page: data.json's rates, the asked currency first; a tap on one calls the app's Rate.onChange. */
    static Reply ratePage(Request r) {
        StringBuilder asked = new StringBuilder(), others = new StringBuilder();
        for (JsonElement item : data.getAsJsonArray("currency")) {
            String currency = item.getAsJsonObject().get("currency").getAsString();
            String rate = item.getAsJsonObject().get("rate").getAsString();
            (currency.equals(r.param("currency")) ? asked : others).append("<li onclick=\"Rate.onChange('")
                    .append(currency).append("', '").append(rate).append("')\">").append(currency).append(" ").append(rate).append("</li>");
        }
        return LedgerServer.text(200, "text/html", "<html><body><ul>" + asked + others + "</ul></body></html>");
    }
}
