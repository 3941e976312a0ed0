package com.lib.valneria;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import app.cloud.CloudBackupHelper;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.util.Map;
import java.util.function.BooleanSupplier;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the stand-in server (stubs/server) once in the test JVM. It is loaded by the system class loader, outside
 * Robolectric's, so that every test class shares the one instance on port 443.
 */
public final class StandInServer {
    static Class<?> type() throws Exception {
        return ClassLoader.getSystemClassLoader().loadClass("server.LedgerServer");
    }

    public static void start() {
        try {
            // it listens where the hosts file (-Djdk.net.hosts.file) points the app's hosts
            String address = InetAddress.getByName("www.ledger.example").getHostAddress();
            type().getMethod("start", String.class, int.class).invoke(null, address, 443);
        } catch (Exception e) {
            throw new IllegalStateException("stand-in server did not start", e);
        }
    }

    /** Test-only: gives the member of this e-mail a subscription (the stand-in itself sells none). */
    @SuppressWarnings("unchecked")
    public static void makePaid(String email, String serialId) throws Exception {
        Object member = ((Map<String, Object>) type().getField("members").get(null)).get(email);
        Field serials = member.getClass().getField("serials");
        ((Map<String, String>) serials.get(member)).put(serialId, String.valueOf(System.currentTimeMillis() / 1000 + 86400 * 30));
    }

    /** Signs up this e-mail (password "secret1") and logs in on the stand-in as the account screens do; the reply {id, userId}. */
    public static JSONObject member(String email) throws Exception {
        start();
        OkHttpClient http = new OkHttpClient();
        FormBody form = new FormBody.Builder().add("email", email).add("password", "secret1").build();
        http.newCall(new Request.Builder().url("https://sync.ledger.example/api/Members").post(form).build()).execute().close();
        try (Response login = http.newCall(new Request.Builder().url("https://sync.ledger.example/api/Members/login").post(form).build()).execute()) {
            return new JSONObject(login.body().string());
        }
    }

    /** member(email), stored as the login screen stores it. */
    public static void logIn(String email) throws Exception {
        JSONObject credential = member(email);
        CloudBackupHelper.saveCredentials(RuntimeEnvironment.getApplication(), credential.getString("id"), credential.getString("userId"));
    }

    /** Runs the main looper until the condition holds (the replies come back from other threads); fails after 15 s. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the stand-in server's reply");
            }
            Thread.sleep(20);
        }
    }
}
