/*
 * Singleton that downloads up to two video URLs on one background thread into cache/video_cache.
 * Each file is named by the MD5 hex of its URL plus the path's extension. The result goes back to
 * a utils ResultCallback on the main thread. Each download writes a .part file and then renames
 * it, so getCachedFile only matches finished names.
 */
package com.qw.commonutilslib.utils;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.qw.commonutilslib.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okio.ByteString;

public class MediaCacheManager {
    private static final MediaCacheManager INSTANCE = new MediaCacheManager();
    private final OkHttpClient client = new OkHttpClient();
    /**
     * Single worker thread, so preload requests run one after another, never in parallel.
     */
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static MediaCacheManager getInstance() {
        return INSTANCE;
    }

    // The first failed download stops the rest
    public void preloadVideos(String firstUrl, String secondUrl, ResultCallback callback) {
        worker.execute(() -> {
            for (String url : new String[]{firstUrl, secondUrl}) {
                // Empty and already cached URLs are skipped. If both are, onResponse(TRUE) is
                // posted with no network call.
                if (TextUtils.isEmpty(url) || getCachedFile(url) != null) {
                    continue;
                }
                Call call = client.newCall(new Request.Builder().url(url).build());
                try {
                    download(call, fileFor(url));
                } catch (Exception e) {
                    // Errors are posted to the main thread with id 0, the same id used for
                    // success.
                    mainHandler.post(() -> callback.onError(call, e, 0));
                    return;
                }
            }
            mainHandler.post(() -> callback.onResponse(Boolean.TRUE, 0));
        });
    }

    public File getCachedFile(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        File file = fileFor(url);
        return file.isFile() ? file : null;
    }

    private void download(Call call, File target) throws Exception {
        // Runs the call synchronously on the worker thread. try-with-resources closes the response
        // on every path.
        try (Response response = call.execute()) {
            if (!response.isSuccessful()) {
                // Non-2xx statuses become an IOException carrying the code and the URL, which ends
                // the preload.
                throw new IOException("HTTP " + response.code() + " for " + call.request().url());
            }
            File part = new File(target.getPath() + ".part");
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
            }
            if (!part.renameTo(target)) {
                throw new IOException("cannot write " + target);
            }
        }
    }

    private File fileFor(String url) {
        File dir = new File(Utils.getContext().getCacheDir(), "video_cache");
        dir.mkdirs();
        return new File(dir, ByteString.encodeUtf8(url).md5().hex() + FileUtils.getSuffix(Uri.parse(url).getPath()));
    }
}
