// Stand-in for the VideoCompressor library: copies the input to the output path on a worker thread, reporting on the main thread.
package com.video.compress;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class VideoCompressor {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public interface CompressListener {
        void onStart();

        void onProgress(float percent);

        void onFinish(boolean success);
    }

    /**
     * width, height and bitrate are never read, so the output matches the input byte for byte,
     * whereas the library re-encodes to them.
     */
    public static void compress(String inPath, String outPath, int width, int height, int bitrate, CompressListener listener) {
        new Thread(() -> {
            MAIN.post(listener::onStart);
            long total = Math.max(1, new File(inPath).length());
            boolean ok = false;
            try (InputStream is = new FileInputStream(inPath); OutputStream os = new FileOutputStream(outPath)) {
                long done = 0;
                byte[] buffer = new byte[64 * 1024];
                for (int n; (n = is.read(buffer)) != -1; ) {
                    os.write(buffer, 0, n);
                    done += n;
                    float percent = 100f * done / total;
                    MAIN.post(() -> listener.onProgress(percent));
                }
                ok = true;
            } catch (Exception e) {
                new File(outPath).delete();
            }
            boolean success = ok;
            MAIN.post(() -> listener.onFinish(success));
        }, "VideoCompressor").start();
    }
}
