/*
 * Uploads images and videos as multipart form parts through AttentionApi, and reports each result
 * to a ResponseCallback. Network calls run on the RxJava io scheduler and deliver their results on
 * the Android main thread through ResponseObserver. uploadImage first resolves the file path in an
 * AsyncTask background step. uploadVideo re-encodes the video with VideoCompressor at a capped
 * bitrate before uploading the output file. uploadShortVideo sends the file unchanged, together
 * with width and height fields and the user token. Setup exceptions caught in the video methods
 * are reported through callback.onError.
 */
package com.qw.commonutilslib;

import android.media.MediaMetadataRetriever;
import android.os.AsyncTask;
import android.util.Log;

import com.qw.commonutilslib.bean.NetBaseResponseBean;
import com.qw.commonutilslib.bean.UploadResultBean;
import com.qw.commonutilslib.utils.AgeUtils;
import com.qw.commonutilslib.utils.FileUtils;
import com.qw.commonutilslib.utils.ImageUtils;
import com.video.compress.VideoCompressor;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class UploadUtil {
    public static void uploadImage(final String path, final AttentionApi.ResponseCallback<NetBaseResponseBean<UploadResultBean>> callback) {
        // doInBackground resolves the file off the main thread; onPostExecute then runs on the
        // main thread and hands the resulting File to upload.
        new AsyncTask() {
            protected void onPostExecute(Object o) {
                upload((File) o);
            }

            protected File getFile(Integer... integers) {
                // AnchorStatusIcons.getFilePath maps the given path to the file that is actually
                // sent; the integers argument is not used.
                return new File(AnchorStatusIcons.getFilePath(path));
            }

            @Override
            protected Object doInBackground(Object[] objects) {
                return getFile((Integer[]) objects);
            }

            protected void upload(File file) {
                super.onPostExecute(file);
                // The part is labeled image/png whatever the file's real format is.
                RequestBody requestFile = RequestBody.create(MediaType.parse("image/png"), file);
                // This fallback name is used only when the File's own name is empty. It is built
                // from the name prefix plus the suffix of the original path.
                String fileName = MediaPathUtils.getNamePrefix(file.getName()) + FileUtils.getSuffix(path);
                MultipartBody.Part photoBody = MultipartBody.Part.createFormData("file", AgeUtils.isEmpty(file.getName()) ? fileName : file.getName(), requestFile);
                // subscribeOn runs the request on an io thread, and observeOn brings the response
                // back to the main thread for the callback.
                AttentionApi.getApi().uploadImage(photoBody)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ResponseObserver(callback));
            }
        }.execute(new Integer[0]);
    }

    public static void uploadVideo(final String path, final AttentionApi.ResponseCallback<NetBaseResponseBean<UploadResultBean>> callback) {
        try {
            // Compressed output goes under a silicompressor/videos directory from
            // FileUtils.getDirPath, which is created if it does not exist yet.
            String filePath = FileUtils.getDirPath(Utils.getContext(), "silicompressor/videos");
            File destFile = new File(filePath);
            if (!destFile.exists()) {
                destFile.mkdirs();
            }
            final String outputPath = filePath + File.separator + "VIDEOSIMMER_" + new SimpleDateFormat("").format(new Date()) + "";

            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(path);
            // METADATA_KEY_BITRATE is in bits per second. If the key is missing, extractMetadata
            // returns null and parseInt throws, which ends in the catch below with onError.
            int bitrate = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE));
            retriever.release();
            // Caps the target bitrate. A 4,000,000 bps source is compressed at 2,160,000, while a
            // 1,500,000 bps source keeps its own rate.
            if (bitrate > 2160000) {
                bitrate = 2160000;
            }
            VideoCompressor.compress(path, outputPath, 0, 0, bitrate, new VideoCompressor.CompressListener() {
                @Override
                public void onStart() {

                }

                @Override
                public void onProgress(float percent) {
                    Log.d("UploadUtil", "uploadVideo onProgress: " + percent);
                }

                @Override
                public void onFinish(boolean success) {
                    // On success, the compressed file at outputPath is uploaded, not the source
                    // file.
                    if (success) {
                        File videoFile = new File(outputPath);
                        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), videoFile);
                        String fileName = MediaPathUtils.getNamePrefix(videoFile.getName()) + FileUtils.getSuffix(path);
                        MultipartBody.Part videoBody = MultipartBody.Part.createFormData("file", AgeUtils.isEmpty(videoFile.getName()) ? fileName : videoFile.getName(), requestFile);
                        AttentionApi.getApi().uploadVideo(videoBody)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new ResponseObserver(callback));
                    } else {
                        // When compression fails, an error is reported and no upload is attempted.
                        callback.onError("");
                    }

                }
            });
        } catch (Exception e) {
            // Failures while preparing the directory, reading metadata or starting the compressor
            // end here.
            e.printStackTrace();
            callback.onError("");
        }
    }

    public static void uploadShortVideo(final String path, final AttentionApi.ResponseCallback<NetBaseResponseBean> callback) {
        try {
            // The source file is sent as it is, with no compression step.
            File videoFile = new File(path);
            final String fileName = MediaPathUtils.getNamePrefix(videoFile.getName()) + FileUtils.getSuffix(path);
            Log.d("UploadUtil", "uploadOriginalShortVideo: " + path + " , " + (AgeUtils.isEmpty(videoFile.getName()) ? fileName : videoFile.getName()));
            RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), videoFile);

            // Width and height come from ImageUtils.getImageSize on the same path. They are sent
            // as text fields ahead of the file part.
            int[] imgSize = ImageUtils.getImageSize(path);
            MultipartBody multipartBody = new MultipartBody
                    .Builder()
                    .addFormDataPart("width", String.valueOf(imgSize[0]))
                    .addFormDataPart("height", String.valueOf(imgSize[1]))
                    .addFormDataPart("file", AgeUtils.isEmpty(videoFile.getName()) ? fileName : videoFile.getName(), requestFile)
                    .build();
            // The UserManager token is passed as its own argument, beside the multipart body.
            AttentionApi.getApi().uploadShortVideo(UserManager.getInstance().getToken(), multipartBody)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ResponseObserver(callback));

        } catch (Exception e) {
            e.printStackTrace();
            callback.onError("");
        }

    }
}
