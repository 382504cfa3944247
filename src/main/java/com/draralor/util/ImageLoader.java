/*
 * Every display method funnels into load with a shape and a pixel radius. load serves a cached
 * bitmap at once. Otherwise it records in pending the key each view wants last, and queues decode
 * and shape on the pool. A finished bitmap is cached and posted to the main thread, and is set
 * only if the view still wants that key, so a reused view never receives an older image.
 * loadBitmap goes around the cache and pending and gives its result straight to its target.
 */
package com.draralor.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.LruCache;
import android.widget.ImageView;

import com.base.util.image.ImageTarget;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Loads images from URLs or local files into ImageViews on a small thread pool, with a memory
 * cache; shapes: plain, rounded corners, circle and blurred (locked photos, backgrounds).
 */
public class ImageLoader {
    /** Order in which waiting loads run: LIFO shows the images scrolled to last first. */
    public enum QueueType { FIFO, LIFO }

    /**
     * The shape is part of the cache key, so one URL can be cached once per shape and radius.
     */
    private static final int PLAIN = 0, ROUND = 1, CIRCLE = 2, BLUR = 3;
    /**
     * Longest side, in pixels, that decoded images are reduced to.
     */
    private static final int MAX_SIDE = 1024;
    private static ImageLoader instance;

    /**
     * Sized in KB as one eighth of the heap limit; example: 256 MB maximum gives 32768 KB.
     */
    private final LruCache<String, Bitmap> cache;
    private final ThreadPoolExecutor pool;
    private final Handler main = new Handler(Looper.getMainLooper());
    /**
     * Weak keys let discarded views drop out; each value is the key of that view's latest request.
     */
    private final Map<ImageView, String> pending = new WeakHashMap<>();

    public static synchronized ImageLoader getInstance() {
        // Default: 3 threads, newest request first.
        return getInstance(3, QueueType.LIFO);
    }

    /** The pool is made by the first call; later calls return the same loader. */
    public static synchronized ImageLoader getInstance(int threads, QueueType type) {
        // Later arguments are ignored once the loader exists.
        if (instance == null) {
            instance = new ImageLoader(threads, type);
        }
        return instance;
    }

    private ImageLoader(int threads, QueueType type) {
        cache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 1024 / 8)) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                // At least 1 so tiny bitmaps still count against the cache size.
                return Math.max(1, value.getByteCount() / 1024);
            }
        };
        BlockingQueue<Runnable> queue = type == QueueType.LIFO ? new LinkedBlockingDeque<Runnable>() {
            @Override
            public boolean offer(Runnable r) {
                // ThreadPoolExecutor queues through offer, so new tasks go to the head and are
                // taken first.
                return offerFirst(r);
            }
        } : new LinkedBlockingQueue<Runnable>();
        // Core and maximum are equal and the queue is unbounded, so the pool holds at most threads
        // workers; idle ones end after 30 seconds.
        pool = new ThreadPoolExecutor(threads, threads, 30, TimeUnit.SECONDS, queue);
        pool.allowCoreThreadTimeOut(true);
    }

    public void display(Context context, ImageView view, String url) {
        load(view, url, PLAIN, 0);
    }

    public void displayImage(Context context, ImageView view, String url) {
        load(view, url, PLAIN, 0);
    }

    public void displayFlag(Context context, ImageView view, String url) {
        load(view, url, PLAIN, 0);
    }

    public void loadImage(Context context, ImageView view, String url) {
        load(view, url, PLAIN, 0);
    }

    /** Local file path or URL, as the image picker passes it. */
    public void loadImage(String path, ImageView view) {
        load(view, path, PLAIN, 0);
    }

    public void loadImage(Context context, ImageView view, String url, int radiusDp) {
        // dp to pixels; example: 8 dp at density 3 gives a 24 px radius.
        load(view, url, ROUND, dp(view, radiusDp));
    }

    public void loadRoundImage(Context context, ImageView view, String url, int radiusDp) {
        load(view, url, ROUND, dp(view, radiusDp));
    }

    public void loadCircleImage(Context context, ImageView view, String url) {
        load(view, url, CIRCLE, 0);
    }

    public void loadAvatar(Context context, ImageView view, String url) {
        load(view, url, CIRCLE, 0);
    }

    /** A photo the viewer has not unlocked: shown blurred, with rounded corners. */
    public void loadLockedImage(Context context, ImageView view, String url, int radiusDp) {
        load(view, url, BLUR, dp(view, radiusDp));
    }

    public void loadBackground(Context context, ImageView view, String url) {
        load(view, url, BLUR, 0);
    }

    public void loadBackgroundImage(Context context, ImageView view, String url) {
        load(view, url, BLUR, 0);
    }

    /** Loads the picture for a target that is not yet bound to this loader (a list row's icon). */
    public void loadBitmap(final String url, final ImageTarget target, int width, int height, boolean round) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        pool.execute(new Runnable() {
            @Override
            public void run() {
                // Not cached; on failure the target receives a null bitmap.
                final Bitmap bitmap = round ? shape(decode(url), CIRCLE, 0) : decode(url);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        target.onBitmapLoaded(url, bitmap);
                    }
                });
            }
        });
    }

    public void clearMemoryCache(Context context) {
        cache.evictAll();
    }

    public void clearCache() {
        cache.evictAll();
    }

    /** Halves the memory cache when the system asks the app to trim memory. */
    public void trimMemory(Context context) {
        // Evicts least-recently used entries down to half the limit; the limit itself stays, so
        // the cache can grow again.
        cache.trimToSize(cache.maxSize() / 2);
    }

    private static int dp(ImageView view, int dp) {
        // Example: 12 dp at density 2.5 gives 30 px.
        return view == null ? dp : Math.round(dp * view.getResources().getDisplayMetrics().density);
    }

    private void load(final ImageView view, final String url, final int shape, final int radius) {
        if (view == null) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            // Dropping the entry stops an earlier, still-running load from filling this view.
            pending.remove(view);
            return;
        }
        // Example key: "a.jpg#1#24" for a.jpg with rounded corners of 24 px.
        final String key = url + "#" + shape + "#" + radius;
        Bitmap cached = cache.get(key);
        if (cached != null) {
            // Clears the pending entry so an older load in flight cannot overwrite the cached
            // image.
            pending.remove(view);
            view.setImageBitmap(cached);
            return;
        }
        pending.put(view, key);
        pool.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = shape(decode(url), shape, radius);
                // A failed decode leaves the view as it is.
                if (bitmap == null) {
                    return;
                }
                cache.put(key, bitmap);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        // Only the view's latest request is shown; stale results are still cached.
                        if (key.equals(pending.get(view))) {
                            pending.remove(view);
                            view.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        });
    }

    private static Bitmap decode(String url) {
        try {
            if (!url.startsWith("http://") && !url.startsWith("https://")) {
                String path = url.startsWith("file://") ? url.substring(7) : url;
                BitmapFactory.Options o = new BitmapFactory.Options();
                // The bounds-only pass reads the size without pixels, so the sample size is known
                // before the real decode.
                o.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(path, o);
                o.inSampleSize = sample(o.outWidth, o.outHeight);
                o.inJustDecodeBounds = false;
                return BitmapFactory.decodeFile(path, o);
            }
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            try {
                if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    return null;
                }
                InputStream in = conn.getInputStream();
                Bitmap b = BitmapFactory.decodeStream(in);
                in.close();
                if (b != null && Math.max(b.getWidth(), b.getHeight()) > MAX_SIDE) {
                    int s = sample(b.getWidth(), b.getHeight());
                    // Network images decode at full size first and are then scaled; example:
                    // 3000x2000 with s = 4 becomes 750x500.
                    b = Bitmap.createScaledBitmap(b, b.getWidth() / s, b.getHeight() / s, true);
                }
                return b;
            } finally {
                conn.disconnect();
            }
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Smallest power of two that brings the longest side to 1024 or below; example: 3000 → /2 =
     * 1500, /4 = 750, so 4.
     */
    private static int sample(int w, int h) {
        int s = 1;
        while (Math.max(w, h) / s > MAX_SIDE) {
            s *= 2;
        }
        return s;
    }

    private static Bitmap shape(Bitmap src, int shape, int radius) {
        if (src == null || shape == PLAIN) {
            return src;
        }
        if (shape == BLUR) {
            // Blur by shrinking to one eighth and scaling back up; example: 800x600 → 100x75 →
            // 800x600.
            int w = Math.max(1, src.getWidth() / 8), h = Math.max(1, src.getHeight() / 8);
            Bitmap small = Bitmap.createScaledBitmap(src, w, h, true);
            src = Bitmap.createScaledBitmap(small, src.getWidth(), src.getHeight(), true);
            // Blur without a radius keeps square corners.
            if (radius <= 0) {
                return src;
            }
        }
        int w = src.getWidth(), h = src.getHeight();
        if (shape == CIRCLE) {
            int side = Math.min(w, h);
            // Centre square crop; example: 400x300 gives side 300 taken from x = 50.
            src = Bitmap.createBitmap(src, (w - side) / 2, (h - side) / 2, side, side);
            w = h = side;
            radius = side / 2;
        }
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(src, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // The clamped shader paints the bitmap inside the rounded rectangle; a radius of side/2
        // makes a circle.
        new Canvas(out).drawRoundRect(new RectF(0, 0, w, h), radius, radius, paint);
        return out;
    }
}
