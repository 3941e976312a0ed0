/*
 * Shows a fixed toast saying external storage cannot be written; BackupThread posts it when its
 * storage check fails.
 */
package app.backup;

import com.lib.valneria.main;

public class ServerConfig implements Runnable {
    public final BackupThread backupThread;

    public ServerConfig(BackupThread backupThread) {
        this.backupThread = backupThread;
    }

    @Override
    public void run() {
        main.showToastDuration(backupThread.owner.activity, "無法寫入到外部記憶體", false);
    }
}
