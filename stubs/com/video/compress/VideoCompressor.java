// Stand-in for the VideoCompressor library: "compresses" by copying the input file to the output path on
// a worker thread, reporting onStart, onProgress (0-100) and onFinish(success) on the main thread.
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
     * @param width   0 keeps the source width (the copy always keeps it)
     * @param height  0 keeps the source height
     * @param bitrate target bitrate (kept only)
     */
    public static void compress(String inPath, String outPath, int width, int height, int bitrate, CompressListener listener) {
        new Thread(() -> {
            MAIN.post(listener::onStart);
            File in = new File(inPath);
            boolean ok = false;
            try (InputStream is = new FileInputStream(in); OutputStream os = new FileOutputStream(outPath)) {
                long total = Math.max(1, in.length());
                long done = 0;
                float reported = 0;
                byte[] buffer = new byte[64 * 1024];
                for (int n; (n = is.read(buffer)) != -1; ) {
                    os.write(buffer, 0, n);
                    done += n;
                    float percent = 100f * done / total;
                    if (percent - reported >= 10 || done == total) {
                        reported = percent;
                        MAIN.post(() -> listener.onProgress(percent));
                    }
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
