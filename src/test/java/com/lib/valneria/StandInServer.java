package com.lib.valneria;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.util.Map;
import java.util.function.BooleanSupplier;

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
