package app.ixbevio;

import app.constants.ServerConfig;

/**
 * Main edition: verifies with the licence server without telling the user; only a success is
 * recorded.
 */
public class AuthTokenRequestTask implements Runnable {
    public final HamiPassVerifier verifier;

    public AuthTokenRequestTask(HamiPassVerifier verifier) {
        this.verifier = verifier;
    }

    @Override
    public void run() {
        verifier.verifySilently(verifier.appContext, ServerConfig.licenceUrl, ServerConfig.licenceServiceId,
                ServerConfig.licenceAppId, "android", verifier.getBluetoothName());
    }
}
