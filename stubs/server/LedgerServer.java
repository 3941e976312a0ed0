// Stand-in for every server the app calls (its own API host, the cloud account and backup hosts, the licence server, the
// e-invoice API, the news host and the pages its WebViews open): one JDK HttpsServer on loopback that answers each host of
// src/test/resources/hosts (the JVM's -Djdk.net.hosts.file points those names here). Replies are computed from its own
// state (members, tokens, uploads) and from data.json beside it. Run alone (as root for port 443):
//   java -cp "target/classes:$(cat target/cp.txt)" server.LedgerServer [port [address]]   (after a build)
package server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class LedgerServer {
    /** Folder of data.json and the key store (standin.p12, password "standin"). */
    public static final String DIR = System.getProperty("ledger.dir", "stubs/server");

    public interface Handler {
        Reply handle(Request request) throws Exception;
    }

    public static class Request {
        public String method, host, path, contentType;
        public byte[] body;
        public final Map<String, String> query = new HashMap<>(), form = new HashMap<>();
        public final List<String> groups = new ArrayList<>();
        public final Map<String, byte[]> files = new HashMap<>();
        public final Map<String, String> fileNames = new HashMap<>();

        /** A query or form parameter, "" when absent. */
        public String param(String name) {
            String value = form.containsKey(name) ? form.get(name) : query.get(name);
            return value == null ? "" : value;
        }

        /** The member of the request's access_token, or null. */
        public Member member() {
            return tokens.get(param("access_token"));
        }
    }

    public static class Reply {
        public final int status;
        public final String type;
        public final byte[] body;

        public Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    /** A registered account; its fields are the server's own state. */
    public static class Member {
        public final String userId, email, password;
        /** Paid subscriptions, serial_id -> end_at; the stand-in sells none (only test code adds one). */
        public final Map<String, String> serials = new ConcurrentHashMap<>();
        /** Uploaded backups in upload order: fileName, container, the file's bytes and its rec_table row count. */
        public final List<Object[]> uploads = new ArrayList<>();
        /** Wallet points, claims per achievement id, redeemed coupon codes, push token and advertising id (EngageRoutes). */
        public int points;
        public final Map<String, Integer> claims = new ConcurrentHashMap<>();
        public final Set<String> coupons = ConcurrentHashMap.newKeySet();
        public volatile String pushToken, aaid;

        Member(String userId, String email, String password) {
            this.userId = userId;
            this.email = email;
            this.password = password;
        }
    }

    public static final Map<String, Member> members = new ConcurrentHashMap<>();
    public static final Map<String, Member> tokens = new ConcurrentHashMap<>();
    /** Routes in the order added: method, host, the compiled path pattern and the handler. */
    static final List<Object[]> routes = new CopyOnWriteArrayList<>();
    public static JsonObject data;
    static HttpsServer server;

    public static void main(String[] args) throws Exception {
        start(args.length > 1 ? args[1] : "127.0.0.1", args.length > 0 ? Integer.parseInt(args[0]) : 443);
        System.out.println("Stand-in server listening on 127.0.0.1:" + server.getAddress().getPort());
    }

    /** Starts the server once per JVM; later calls do nothing. */
    public static synchronized void start(String address, int port) throws Exception {
        if (server != null) {
            return;
        }
        try (InputStreamReader in = new InputStreamReader(new FileInputStream(Paths.get(DIR, "data.json").toFile()), StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(in).getAsJsonObject();
        }
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(Paths.get(DIR, "standin.p12").toFile())) {
            keys.load(in, "standin".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, "standin".toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        CloudRoutes.register();
        EInvoiceRoutes.register();
        EngageRoutes.register();
        HttpsServer https = HttpsServer.create(new InetSocketAddress(address, port), 50);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        https.createContext("/", LedgerServer::serve);
        https.setExecutor(Executors.newCachedThreadPool());
        https.start();
        server = https;
    }

    /** Adds a route: method, host and a path pattern whose groups reach the handler as request.groups. */
    public static void route(String method, String host, String pathPattern, Handler handler) {
        routes.add(new Object[]{method, host, Pattern.compile(pathPattern), handler});
    }

    public static Reply json(int status, Object body) {
        String text = body instanceof JsonElement || !(body instanceof String) ? new Gson().toJson(body) : (String) body;
        return new Reply(status, "application/json; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    public static Reply text(int status, String type, String body) {
        return new Reply(status, type + "; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    /** A reply of the account server's error shape {error:{message}}. */
    public static Reply error(int status, String message) {
        JsonObject error = new JsonObject();
        error.addProperty("statusCode", status);
        error.addProperty("message", message);
        JsonObject body = new JsonObject();
        body.add("error", error);
        return json(status, body);
    }

    public static String newToken(Member member) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, member);
        return token;
    }

    static void serve(HttpExchange exchange) {
        try {
            Request request = new Request();
            request.method = exchange.getRequestMethod();
            String host = exchange.getRequestHeaders().getFirst("Host");
            request.host = host == null ? "" : host.replaceFirst(":\\d+$", "");
            request.path = exchange.getRequestURI().getRawPath();
            request.contentType = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
            request.body = exchange.getRequestBody().readAllBytes();
            parse(exchange.getRequestURI().getRawQuery(), request.query);
            if (request.contentType.startsWith("application/x-www-form-urlencoded")) {
                parse(new String(request.body, StandardCharsets.UTF_8), request.form);
            } else if (request.contentType.startsWith("multipart/form-data")) {
                parseMultipart(request);
            }
            Reply reply = dispatch(request);
            exchange.getResponseHeaders().set("Content-Type", reply.type);
            exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply.body);
            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                exchange.sendResponseHeaders(500, -1);
            } catch (Exception ignored) {
                // the reply is already under way
            }
        } finally {
            exchange.close();
        }
    }

    static Reply dispatch(Request request) throws Exception {
        for (Object[] route : routes) {
            if (!route[0].equals(request.method) || !route[1].equals(request.host)) {
                continue;
            }
            Matcher m = ((Pattern) route[2]).matcher(request.path);
            if (m.matches()) {
                for (int i = 1; i <= m.groupCount(); i++) {
                    request.groups.add(URLDecoder.decode(m.group(i), "UTF-8"));
                }
                return ((Handler) route[3]).handle(request);
            }
        }
        if (request.method.equals("GET") && request.host.startsWith("www.")) {
            // the pages that the app's WebViews open: a plain page naming what was asked for
            return text(200, "text/html", "<html><body><h1>" + request.host + request.path + "</h1></body></html>");
        }
        return error(404, "no such resource: " + request.method + " " + request.host + request.path);
    }

    /** Decodes "a=1&b=2" into the map; a part without "=" is a name with an empty value. */
    static void parse(String raw, Map<String, String> into) throws Exception {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    /** Splits a multipart/form-data body: file parts go to files/fileNames, the others to form. */
    static void parseMultipart(Request request) {
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(request.contentType);
        if (!b.find()) {
            return;
        }
        byte[] body = request.body;
        byte[] delimiter = ("--" + b.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int headersStart = start + delimiter.length + 2;
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
            int next = indexOf(body, delimiter, headersStart);
            if (headersEnd < 0 || next < 0) {
                return;
            }
            String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
            ByteArrayOutputStream content = new ByteArrayOutputStream();
            content.write(body, headersEnd + 4, next - 2 - (headersEnd + 4));
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
            if (name.find()) {
                if (file.find()) {
                    request.files.put(name.group(1), content.toByteArray());
                    request.fileNames.put(name.group(1), file.group(1));
                } else {
                    request.form.put(name.group(1), new String(content.toByteArray(), StandardCharsets.UTF_8));
                }
            }
            start = next;
        }
    }

    static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
