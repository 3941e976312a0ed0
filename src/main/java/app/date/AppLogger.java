/*
 * Logging entry points whose bodies are empty, so calls record nothing.
 */
package app.date;

public class AppLogger {
    // No-op logger
    public static void log(String str) {
    }

    public static void logTagged(String tag, String msg) {
    }
}
