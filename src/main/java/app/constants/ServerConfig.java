package app.constants;

/**
 * Licence (telecom HamiPass) verification server: a form POST of serviceId, appId, os and device
 * answered with XML result and code. The host is a name, so a hosts setting can point it at a
 * local server; the ids are the ones the telecom issues for the app.
 */
public class ServerConfig {
    public static String licenceUrl = "https://hamipass.example/api/verify";
    public static String licenceServiceId = "YOUR_HAMIPASS_SERVICE_ID";
    public static String licenceAppId = "YOUR_HAMIPASS_APP_ID";
}
