/*
 * Loads images from URLs into ImageViews off the main thread, backed by a memory cache, a file
 * cache and a record of the latest URL requested for each view. display answers from memory when
 * it can; otherwise it shows the placeholder and submits a LoadTask to a five-thread pool.
 * LoadTask gets the bitmap through loadBitmap, which reads the cached file or downloads into it,
 * stores the result in memory and posts a DisplayTask to the main handler. Both tasks compare
 * their URL with viewUrls, so a view reused for another URL is never overwritten by an older
 * result.
 */
package valneria.utils.http;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.widget.ImageView;

import com.lib.valneria.R;

import app.date.BarcodeEncoder;
import app.date.cache.DatabaseHelper;
import app.date.cache.MemoryCache;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageLoader
{
    /**
     * Keyed by URL; read by display, filled by LoadTask, emptied on OutOfMemoryError and by
     * clearCache.
     */
    public MemoryCache memoryCache = new MemoryCache();
    /**
     * getFile(url) gives the file an image is downloaded into and decoded from.
     */
    public DatabaseHelper fileCache;
    /**
     * Holds, for each view, the last URL passed to display. Keys are weak so the map does not keep
     * views alive, and it is synchronized because display writes on the main thread while tasks
     * read on pool threads.
     */
    public Map<ImageView, String> viewUrls = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());
    public ExecutorService executor;

    /**
     * Pairs a URL with its target view; isStale compares the pair with viewUrls.
     */
    private class LoadRequest
    {
        public String url;
        public ImageView view;

        public LoadRequest(String url, ImageView view)
        {
            this.url = url;
            this.view = view;
        }
    }

    class LoadTask implements Runnable
    {
        public LoadRequest request;

        public LoadTask(LoadRequest request)
        {
            this.request = request;
        }

        @Override
        public void run()
        {
            try
            {
                // Skips the download when the view was rebound before this task started.
                if (isStale(request))
                    return;
                Bitmap bmp = loadBitmap(request.url);
                // Cached even if the request is now stale, so a later display of the same URL hits
                // memory.
                memoryCache.put(request.url, bmp);
                // Checked again because the view may have been rebound during the slow download.
                if (isStale(request))
                    return;
                DisplayTask task = new DisplayTask(bmp, request);
                // use main handler to invoke task.run
                mainHandler.post(task);

            }
            catch (Throwable ex)
            {
                // Any failure, including errors, is printed, and the view keeps the placeholder
                // display set.
                ex.printStackTrace();
            }
        }
    }

    class DisplayTask implements Runnable
    {
        public Bitmap bitmap;
        public LoadRequest request;

        public DisplayTask(Bitmap bitmap, LoadRequest request)
        {
            this.bitmap = bitmap;
            this.request = request;
        }

        @Override
        public void run()
        {
            // Checked a third time on the main thread, since the view may be rebound between post
            // and run.
            if (isStale(request))
                return;
            if (bitmap != null)
            {
                // Uses the loader's shape at display time, not at request time.
                switch (shape)
                {
                    case Normal:
                        request.view.setImageBitmap(bitmap);
                        break;
                    case Circle:
                        request.view.setImageBitmap(BarcodeEncoder.getCircleBitmap(bitmap));
                        break;
                }
            }
            else
            {
                // A null bitmap means download or decode failed, so the placeholder is shown.
                request.view.setImageResource(placeholderRes);
            }
        }
    }

    /**
     * Does not touch viewUrls; the task is dropped as stale unless viewUrls already maps the view
     * to this URL, as display ensures before calling.
     */
    public final void queueLoad(String url, ImageView view)
    {
        LoadRequest request = new LoadRequest(url, view);
        executor.submit(new LoadTask(request));
    }

    public static enum ImageShape
    {
        Normal, Circle
    }

    /**
     * Handler() binds to the looper of the constructing thread, so the loader must be built on the
     * main thread for DisplayTask to update views there.
     */
    public Handler mainHandler = new Handler();
    public ImageShape shape = ImageShape.Normal;
    public int placeholderRes = R.drawable.news_icon;

    public ImageLoader(Context context)
    {
        this(context, ImageShape.Normal);
    }

    public ImageLoader(Context context, ImageShape shape)
    {
        fileCache = new DatabaseHelper(context);
        // At most five loads run at once; further tasks wait in the pool's queue.
        executor = Executors.newFixedThreadPool(5);
        this.shape = shape;
    }

    public void display(String url, ImageView view)
    {
        // Recorded first so any older in-flight task for this view sees itself as stale.
        viewUrls.put(view, url);
        Bitmap bmp = memoryCache.get(url);
        if (bmp != null)
        {
            switch (this.shape)
            {
                case Normal:
                    view.setImageBitmap(bmp);
                    break;
                case Circle:
                    view.setImageBitmap(BarcodeEncoder.getCircleBitmap(bmp));
                    break;
            }
        }
        else
        {
            queueLoad(url, view);
            view.setImageResource(placeholderRes);
        }
    }

    /**
     * Runs on a pool thread. It tries the cached file first; on a miss it downloads with 30-second
     * timeouts and redirects followed, streams into that file and decodes it. Any failure returns
     * null, and an OutOfMemoryError also empties the memory cache to free space for later loads.
     */
    public final Bitmap loadBitmap(String url)
    {
        File f = fileCache.getFile(url);
        Bitmap b = decodeFile(f);
        if (b != null)
            return b;
        try
        {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            try
            {
                conn.setConnectTimeout(30000);
                conn.setReadTimeout(30000);
                conn.setInstanceFollowRedirects(true);
                InputStream is = conn.getInputStream();
                try
                {
                    OutputStream os = new FileOutputStream(f);
                    // If the copy throws, the finally block closes and deletes the partial file,
                    // so the next load does not decode a truncated image.
                    boolean complete = false;
                    try
                    {
                        copyFully(is, os);
                        os.close();
                        complete = true;
                    }
                    finally
                    {
                        if (!complete)
                        {
                            os.close();
                            f.delete();
                        }
                    }
                }
                finally
                {
                    is.close();
                }
            }
            finally
            {
                conn.disconnect();
            }
            // Decoding from the file means the cached copy and the returned bitmap come from the
            // same bytes.
            return decodeFile(f);
        }
        catch (Throwable ex)
        {
            ex.printStackTrace();
            if (ex instanceof OutOfMemoryError)
            {
                memoryCache.clear();
            }
            return null;
        }
    }

    /**
     * The first pass, with inJustDecodeBounds, reads only the image size into o; the second
     * decodes at inSampleSize 1, i.e. full size. A missing file returns null silently, other I/O
     * errors are printed and return null, and undecodable data yields null from BitmapFactory.
     */
    public final Bitmap decodeFile(File f)
    {
        try
        {
            // decode image size
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;
            FileInputStream stream = new FileInputStream(f);
            BitmapFactory.decodeStream(stream, null, o);
            stream.close();
            int width_tmp = o.outWidth, height_tmp = o.outHeight;
            int scale = 1;

            // decode with inSampleSize
            BitmapFactory.Options o2 = new BitmapFactory.Options();
            o2.inSampleSize = scale;
            FileInputStream stream2 = new FileInputStream(f);
            Bitmap bitmap = BitmapFactory.decodeStream(stream2, null, o2);
            stream2.close();
            return bitmap;
        }
        catch (FileNotFoundException e)
        {
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Example: display(u1, v) then display(u2, v) leaves v mapped to u2, so the task for u1 is
     * stale; a view with no recorded URL is stale too.
     */
    public boolean isStale(LoadRequest request)
    {
        String url = viewUrls.get(request.view);
        return url == null || !url.equals(request.url);
    }

    public void clearCache()
    {
        memoryCache.clear();
        fileCache.clear();
    }

    /**
     * Copies in 1 KB chunks until read returns -1; exceptions propagate so loadBitmap can delete
     * the partial file.
     */
    private static void copyFully(InputStream is, OutputStream os) throws IOException
    {
        byte[] bytes = new byte[1024];
        int count;
        while ((count = is.read(bytes, 0, bytes.length)) != -1)
            os.write(bytes, 0, count);
    }

    /**
     * Same loop as copyFully, but any exception ends the copy silently, and both streams are left
     * open for the caller to close.
     */
    public static void copyStream(InputStream is, OutputStream os)
    {
        try
        {
            final int buffer_size = 1024;
            byte[] bytes = new byte[buffer_size];
            for (; ; )
            {
                int count = is.read(bytes, 0, buffer_size);
                if (count == -1)
                    break;
                os.write(bytes, 0, count);
            }
        }
        catch (Exception ex)
        {
        }
    }
}
