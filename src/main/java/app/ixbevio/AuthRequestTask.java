package app.ixbevio;

import app.constants.ServerConfig;

/**
 * Telecom edition: verifies with the licence server and shows the refusal, if any, to the user.
 */
public class AuthRequestTask implements Runnable {
    public final HamiPassVerifier verifier;

    public AuthRequestTask(HamiPassVerifier verifier) {
        this.verifier = verifier;
    }

    @Override
    public void run() {
        verifier.verifyWithMessage(verifier.appContext, ServerConfig.licenceUrl, ServerConfig.licenceServiceId,
                ServerConfig.licenceAppId, "android", verifier.getBluetoothName());
    }
}
