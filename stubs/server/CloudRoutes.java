// Stand-in server (see LedgerServer): the cloud account (sign-up, e-mail and social login, subscriptions), the cloud backup
// store (upload, history, download), the version check and the licence server, which always refuses.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.ResultSet;
import java.util.Properties;

import server.LedgerServer.Member;
import server.LedgerServer.Reply;
import server.LedgerServer.Request;

import static server.LedgerServer.error;
import static server.LedgerServer.json;
import static server.LedgerServer.members;
import static server.LedgerServer.route;

public class CloudRoutes {
    static void register() {
        // Both hosts get the same five handlers over the same members. The regex groups become
        // r.groups: the container for upload, the userId for history, and the userId, container
        // and file id for download.
        for (String host : new String[]{"cloud.ledger.example", "sync.ledger.example"}) {
            route("POST", host, "/api/Members", CloudRoutes::signUp);
            route("POST", host, "/api/Members/login", CloudRoutes::login);
            route("POST", host, "/api/db/([^/]+)/upload", CloudRoutes::upload);
            route("GET", host, "/api/Members/([^/]+)/uploadHistory", CloudRoutes::history);
            route("GET", host, "/api/Members/([^/]+)/download/([^/]+)/(\\d+)", CloudRoutes::download);
        }
        route("POST", "www.ledger.example", "/a/auth", CloudRoutes::auth);
        route("GET", "www.ledger.example", "/a/subscribe", CloudRoutes::subscribe);
        route("GET", "www.ledger.example", "/a/version", CloudRoutes::version);
        route("POST", "hamipass.example", "/api/verify", CloudRoutes::licence);
    }

    /**
     * signUp and auth are both static synchronized, so they share the class lock, and the
     * size-based id and the containsKey/put pair cannot interleave between them.
     */
    static synchronized Reply signUp(Request r) {
        String email = r.param("email").trim().toLowerCase();
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+") || r.param("password").isEmpty()) {
            return error(422, "email and password are required");
        }
        if (members.containsKey(email)) {
            return error(422, "Email already exists");
        }
        // The id is the count of all members plus one, social ones included: with two accounts
        // already stored, the next gets "3".
        Member member = new Member(String.valueOf(members.size() + 1), email, r.param("password"));
        members.put(email, member);
        JsonObject body = new JsonObject();
        body.addProperty("email", email);
        body.addProperty("id", member.userId);
        return json(200, body);
    }

    static Reply login(Request r) {
        // The key is normalised as in signUp, so the e-mail is matched without regard to case, but
        // the password must match exactly.
        Member member = members.get(r.param("email").trim().toLowerCase());
        if (member == null || !member.password.equals(r.param("password"))) {
            return error(401, "login failed");
        }
        return credentials(member);
    }

    /** Social login: the token that Facebook or Google handed the app names the account, made at its first login. */
    static synchronized Reply auth(Request r) {
        boolean knownApp = false;
        for (JsonElement app : LedgerServer.data.getAsJsonArray("auth_apps")) {
            // The |= keeps scanning the whole list; the result is true when any listed app id
            // equals the one asked for.
            knownApp |= app.getAsString().equals(r.param("app_id"));
        }
        if (!knownApp || r.param("auth_token").isEmpty()) {
            return error(401, "unknown app or empty token");
        }
        // The same token under another app id makes a different key, and therefore a different
        // account; these accounts are stored with an empty password.
        String key = r.param("app_id") + "/" + r.param("auth_token");
        Member member = members.get(key);
        if (member == null) {
            member = new Member(String.valueOf(members.size() + 1), key, "");
            members.put(key, member);
        }
        return credentials(member);
    }

    /**
     * The reply's "id" carries the token from newToken, and "userId" the member's number, which
     * history and download compare with their path.
     */
    static Reply credentials(Member member) {
        JsonObject body = new JsonObject();
        body.addProperty("id", LedgerServer.newToken(member));
        body.addProperty("userId", member.userId);
        return json(200, body);
    }

    /** The member's subscriptions that have not ended (end_at in seconds). */
    static Reply subscribe(Request r) {
        Member member = r.member();
        if (member == null) {
            return error(401, "invalid access token");
        }
        JsonArray serials = new JsonArray();
        member.serials.forEach((id, endAt) -> {
            // end_at is in seconds, so it is scaled to milliseconds before the comparison. A
            // subscription whose end equals the current millisecond counts as ended.
            if (Long.parseLong(endAt) * 1000 > System.currentTimeMillis()) {
                JsonObject serial = new JsonObject();
                serial.addProperty("serial_id", id);
                serial.addProperty("end_at", endAt);
                serials.add(serial);
            }
        });
        JsonObject body = new JsonObject();
        body.addProperty("statusCode", 200);
        body.add("serials", serials);
        return json(200, body);
    }

    /** Keeps the uploaded database with the count of its records (rec_table rows). */
    static Reply upload(Request r) throws Exception {
        Member member = r.member();
        if (member == null) {
            return error(401, "invalid access token");
        }
        byte[] file = r.files.get("myfile");
        if (file == null) {
            return error(400, "myfile is required");
        }
        // The SQLite driver opens a path, not bytes, so the upload is written to a temporary file.
        // The finally clause deletes it on success and on failure alike.
        File temp = File.createTempFile("upload", ".db");
        int records;
        try {
            Files.write(temp.toPath(), file);
            // The driver is made through reflection and connected to directly, without
            // DriverManager.
            Driver sqlite = (Driver) Class.forName("org.sqlite.JDBC").getDeclaredConstructor().newInstance();
            try (Connection db = sqlite.connect("jdbc:sqlite:" + temp.getPath(), new Properties());
                 ResultSet rows = db.createStatement().executeQuery("SELECT COUNT(*) FROM rec_table")) {
                records = rows.getInt(1);
            }
        } catch (java.sql.SQLException e) {
            // A file that is not SQLite, or that has no rec_table, raises SQLException and gets
            // 422. Any other exception propagates to the caller.
            return error(422, "not a backup database: " + e.getMessage());
        } finally {
            temp.delete();
        }
        JsonObject entry = new JsonObject();
        synchronized (member.uploads) {
            // Each entry holds [0] the file name, [1] the container from the path, [2] the bytes
            // and [3] the record count. The id is read under the same lock as the add, so two
            // uploads never receive the same id.
            member.uploads.add(new Object[]{r.fileNames.get("myfile"), r.groups.get(0), file, records});
            entry.addProperty("fileId", member.uploads.size());
        }
        entry.addProperty("fileName", r.fileNames.get("myfile"));
        entry.addProperty("records", records);
        entry.addProperty("container", r.groups.get(0));
        return json(200, entry);
    }

    /** The member's uploads, oldest first, that match the filter {"where":{"container":…}} when one is given. */
    static Reply history(Request r) {
        Member member = r.member();
        // The path's userId must be the token's own member, so a token can list only its own
        // uploads.
        if (member == null || !member.userId.equals(r.groups.get(0))) {
            return error(401, "invalid access token");
        }
        String filter = r.query.get("filter");
        // With filter {"where":{"container":"c1"}}, only entries uploaded to container c1 are
        // listed; with no filter, all are listed.
        String container = filter == null ? null
                : JsonParser.parseString(filter).getAsJsonObject().getAsJsonObject("where").get("container").getAsString();
        JsonArray list = new JsonArray();
        synchronized (member.uploads) {
            for (int i = 0; i < member.uploads.size(); i++) {
                Object[] upload = member.uploads.get(i);
                if (container == null || container.equals(upload[1])) {
                    JsonObject entry = new JsonObject();
                    entry.addProperty("fileName", (String) upload[0]);
                    entry.addProperty("records", (Integer) upload[3]);
                    entry.addProperty("container", (String) upload[1]);
                    // Entries are only ever appended, so i + 1 is the same id that upload returned
                    // for that entry.
                    entry.addProperty("fileId", i + 1);
                    list.add(entry);
                }
            }
        }
        return json(200, list);
    }

    static Reply download(Request r) {
        Member member = r.member();
        if (member == null || !member.userId.equals(r.groups.get(0))) {
            return error(401, "invalid access token");
        }
        int fileId = Integer.parseInt(r.groups.get(2));
        synchronized (member.uploads) {
            // An id of 0, an id past the end, or a valid id under another container all give 404.
            if (fileId < 1 || fileId > member.uploads.size() || !member.uploads.get(fileId - 1)[1].equals(r.groups.get(1))) {
                return error(404, "no such file");
            }
            return new Reply(200, "application/octet-stream", (byte[]) member.uploads.get(fileId - 1)[2]);
        }
    }

    /** isNeedUpdate: the highest level among the releases newer than the asking version, "0" when none is newer. */
    static Reply version(Request r) {
        String need = "0";
        for (JsonElement release : LedgerServer.data.getAsJsonArray("releases")) {
            JsonObject item = release.getAsJsonObject();
            String level = item.get("level").getAsString();
            // Levels are compared as strings. Given releases 1.2 at level "1" and 1.3 at level
            // "2", a client asking with 1.2 finds only 1.3 newer and gets "2"; a client asking
            // with 1.3 gets "0".
            if (compare(item.get("ver").getAsString(), r.param("ver")) > 0 && level.compareTo(need) > 0) {
                need = level;
            }
        }
        JsonObject body = new JsonObject();
        body.addProperty("statusCode", 200);
        body.addProperty("isNeedUpdate", need);
        return json(200, body);
    }

    /** Compares dotted version numbers; a part that is no number counts as 0. */
    static int compare(String a, String b) {
        // compare("1.10", "1.9") is positive, because 10 beats 9. "1.2" equals "1.2.0", since a
        // missing part counts as 0, and so does a part such as "2b" that is not all digits.
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int diff = Integer.compare(number(x, i), number(y, i));
            if (diff != 0) {
                return diff;
            }
        }
        return 0;
    }

    static int number(String[] parts, int i) {
        return i < parts.length && parts[i].matches("\\d+") ? Integer.parseInt(parts[i]) : 0;
    }

    /** The licence server of this stand-in verifies nobody: 2 when a field is missing, else 1. */
    static Reply licence(Request r) {
        // The result is "fail" for every request; only the code varies: "2" when serviceId, appId
        // or device is empty, else "1".
        String code = r.param("serviceId").isEmpty() || r.param("appId").isEmpty() || r.param("device").isEmpty() ? "2" : "1";
        return LedgerServer.text(200, "text/xml", "<?xml version=\"1.0\" encoding=\"UTF-8\"?><response><result>fail</result><code>"
                + code + "</code><message>not verified</message></response>");
    }
}
