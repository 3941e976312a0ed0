package app.date.cache;

import android.content.Context;

import java.io.File;

/**
 * File cache of downloaded images: one file per URL in the app's cache folder.
 */
public class DatabaseHelper {
    public final File cacheDir;

    public DatabaseHelper(Context context) {
        cacheDir = new File(context.getCacheDir(), "images");
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
    }

    /**
     * The file for this URL, named by the URL's hash; it may not exist yet.
     */
    public File getFile(String url) {
        return new File(cacheDir, String.valueOf(url.hashCode()));
    }

    public void clear() {
        File[] files = cacheDir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            f.delete();
        }
    }
}
