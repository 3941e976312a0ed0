/*
 * Static logging calls with empty bodies, so each call does nothing and returns at once, whatever
 * its arguments, null included.
 */
package app.date;

/**
 * Logging facade; all methods are no-ops.
 */
public class Logger {

    public static void logInfo(String message) {
    }

    public static void logInfo(String title, String message) {
    }

    public static void logError(String title, String message, Exception e) {
    }

    public static void logWarning(String message) {
    }

    public static void logWarning(String title, String message) {
    }

    public static void logDebug(String title, String message) {
    }

}
