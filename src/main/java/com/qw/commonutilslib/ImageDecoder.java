/*
 * Downloads an image, shrinks it to fit maxSize on its longer side, and blurs it with two box-blur
 * passes, first along rows and then along columns. It returns null on a failed request, an error,
 * or undecodable data.
 */
package com.qw.commonutilslib;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ImageDecoder {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final int BLUR_RADIUS = 6;

    public static Bitmap getBitmap(String url, int maxSize) {
        Bitmap source;
        // execute() runs the request synchronously, so the calling thread blocks until the body is
        // read.
        try (Response response = CLIENT.newCall(new Request.Builder().url(url).build()).execute()) {
            source = response.isSuccessful() ? BitmapFactory.decodeStream(response.body().byteStream()) : null;
        } catch (Exception e) {
            return null;
        }
        if (source == null) {
            return null;
        }
        // scale is capped at 1, so images are never enlarged. Example: 1200x800 with maxSize 300
        // gives scale 0.25 and a 300x200 result. If maxSize is 0, both sides are clamped to 1.
        float scale = Math.min(1f, maxSize / (float) Math.max(source.getWidth(), source.getHeight()));
        int w = Math.max(1, Math.round(source.getWidth() * scale));
        int h = Math.max(1, Math.round(source.getHeight() * scale));
        // copy(..., true) returns a mutable ARGB_8888 bitmap, which setPixels requires.
        Bitmap scaled = Bitmap.createScaledBitmap(source, w, h, true).copy(Bitmap.Config.ARGB_8888, true);
        int[] pixels = new int[w * h];
        scaled.getPixels(pixels, 0, w, 0, 0, w, h);
        boxBlur(pixels, w, h, true);
        boxBlur(pixels, w, h, false);
        scaled.setPixels(pixels, 0, w, 0, 0, w, h);
        return scaled;
    }

    private static void boxBlur(int[] px, int w, int h, boolean horizontal) {
        int lines = horizontal ? h : w;
        int len = horizontal ? w : h;
        // Each row or column is copied into line first, so averages read the pre-blur values even
        // though px is overwritten in place.
        int[] line = new int[len];
        for (int l = 0; l < lines; l++) {
            for (int i = 0; i < len; i++) {
                line[i] = px[horizontal ? l * w + i : i * w + l];
            }
            for (int i = 0; i < len; i++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                // The window covers up to 13 pixels (radius 6) and is clipped at the edges: at i=0
                // it spans k=0..6, so n=7. The maximum sum, 13*255, fits in an int.
                for (int k = Math.max(0, i - BLUR_RADIUS); k <= Math.min(len - 1, i + BLUR_RADIUS); k++, n++) {
                    int c = line[k];
                    // The unsigned shift keeps alpha positive; a signed shift would sign-extend
                    // opaque pixels.
                    a += c >>> 24;
                    r += (c >> 16) & 0xff;
                    g += (c >> 8) & 0xff;
                    b += c & 0xff;
                }
                px[horizontal ? l * w + i : i * w + l] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
    }
}
