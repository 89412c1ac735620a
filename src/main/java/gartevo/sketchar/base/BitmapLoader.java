/*
 * Loads images into Bitmaps, first through Fresco's decoded-image pipeline and then by a direct
 * HTTPS download; it also streams a download into a file with progress reports. loadBitmap prefers
 * the pipeline result and falls back to fetchBitmap with the download flag set. fetchBitmap turns
 * failures inside its try block into a null result.
 */
package gartevo.sketchar.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

public class BitmapLoader {
    private static final String SERVICE_ACTION = "android.support.customtabs.action.CustomTabsService";
    private static final String CHROME_PACKAGE = "com.android.chrome";
    /**
     * Copies the stream into the file in 4 KiB chunks and, after each chunk, calls
     * progressCallback with the running byte total and contentLength. For example, 10000 bytes
     * read in full chunks report 4096, 8192, then 10000. The method closes the input stream
     * itself. On a failure during the copy, it deletes the partial file and returns without
     * telling the caller.
     */
    public static void writeStreamToFile(InputStream is, File file, int contentLength, kotlin.jvm.functions.Function2<Integer, Integer, kotlin.Unit> progressCallback) {

        OutputStream output = null;
        try {
            output = new FileOutputStream(file);

            byte[] buffer = new byte[4*1024]; // or other buffer size
            int read;
            int total = 0;

            while ((read = is.read(buffer)) > 0) {
                output.write(buffer, 0, read);
                progressCallback.invoke(total += read, contentLength);
            }
        } catch (Exception e){
            TimberLogger.logException("download problem:"+e.getMessage()+", file deleted" , e);
            e.printStackTrace();
            if (file.exists())
                file.delete();
            return;
        } finally {
            try {
                if (output != null)
                    output.close();
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
                if (file.exists())
                    file.delete();
            }
        }

    }

    /**
     * Returns an immutable ARGB_8888 copy rather than the pipeline bitmap itself, because
     * fetchBitmap has already closed its reference to that bitmap. If the copy throws
     * IllegalStateException, or no usable bitmap came back, it fetches again with the network flag
     * set.
     */
    public static Bitmap loadBitmap(Context context, String url) {
        Bitmap b;
        b = fetchBitmap(context, url, false);
        if (b != null && !b.isRecycled()) {
            try {
                return b.copy(Bitmap.Config.ARGB_8888, false);
            }catch (IllegalStateException e) {
                return fetchBitmap(context, url, true);
            }
        } else {
            return fetchBitmap(context, url, true);
        }
    }

    /**
     * Waits synchronously on the Fresco data source, so it blocks the calling thread until the
     * pipeline finishes. With isInternetEnabled false and a live decoded bitmap, it returns that
     * bitmap. Otherwise, including whenever the flag is true, it downloads over HTTPS if the
     * network is available and decodes the body. It returns null when offline, on an IOException,
     * or when the URL is null.
     */
    public static Bitmap fetchBitmap(Context context, String url, Boolean isInternetEnabled) {
        if (url != null) {
            com.facebook.datasource.DataSource<com.facebook.common.references.CloseableReference<com.facebook.imagepipeline.image.CloseableImage>> dataSource = com.facebook.drawee.backends.pipeline.Fresco.getImagePipeline()
                    .fetchDecodedImage(com.facebook.imagepipeline.request.ImageRequestBuilder.newBuilderWithSource(Uri.parse(url)).build(), context, null, null, null);

            try {
                com.facebook.common.references.CloseableReference<com.facebook.imagepipeline.image.CloseableImage> imageReference = com.facebook.datasource.DataSources.waitForFinalResult(dataSource);
                if (!isInternetEnabled && imageReference != null && imageReference.get() instanceof com.facebook.imagepipeline.image.CloseableBitmap && ((com.facebook.imagepipeline.image.CloseableBitmap)imageReference.get()).getUnderlyingBitmap() != null && !((com.facebook.imagepipeline.image.CloseableBitmap)imageReference.get()).getUnderlyingBitmap().isRecycled()) {
                    try {
                        com.facebook.imagepipeline.image.CloseableBitmap imageV = (com.facebook.imagepipeline.image.CloseableBitmap)imageReference.get();
                        Bitmap img;
                        TimberLogger.logDebug("bitmapDownloadCheck", "loadFromCache" + url);
                        if (imageV.getUnderlyingBitmap().isRecycled()) {
                            img = loadBitmap(context, url);
                        } else {
                            img = imageV.getUnderlyingBitmap();
                        }
                        return img;

                    } finally {
                        // Closing the reference hands the bitmap back to Fresco, which is why
                        // loadBitmap copies it.
                        imageReference.close();
                    }
                } else {
                    if (NetworkUtils.INSTANCE.isNetworkAvailable(context)) {
                        HttpsURLConnection connection = null;
                        try {
                            // The cast assumes an https URL; any other scheme makes it throw, and
                            // the outer Throwable catch turns that into a null result.
                            connection = (HttpsURLConnection) new URL(url).openConnection();
                            // A download uses the socket factory of the shared SslContextHolder
                            // context once one is set, else the platform default.
                            if (SslContextHolder.INSTANCE.getSslContext() != null) connection.setSSLSocketFactory(SslContextHolder.INSTANCE.getSslContext().getSocketFactory());
                            connection.setDoInput(true);
                            connection.connect();
                            InputStream in = connection.getInputStream();
                            try {
                                // decodeStream returns null if the body is not a decodable image,
                                // and that null is returned as is.
                                Bitmap bitmap = BitmapFactory.decodeStream(in);
                                TimberLogger.logDebug("bitmapDownloadCheck", "loadFromInternet "+url);
                                return bitmap;
                            } finally {
                                in.close();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            TimberLogger.logException("download problem:"+e.getMessage() , e);
                            return null;
                        } finally {
                            if (connection != null) connection.disconnect();
                        }
                    } else {
                        return null;
                    }
                }
            } catch (Throwable t) {
                t.printStackTrace();
            } finally {
                // Closes the data source on every path, including the early returns above.
                dataSource.close();
            }

        }

        return null;
    }
}
