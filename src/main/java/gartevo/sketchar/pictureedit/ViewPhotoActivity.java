/*
 * Static helpers that send a file, image or video, or plain text to other apps through a system
 * share chooser. The Uri overloads choose the MIME type from the file name UriHelper reads, video
 * if RecordVideoHelper says so and PNG otherwise; the File overloads first turn the file into a
 * content uri through FileProvider. shareLocalFile adds a step: for an image, unless the purchased
 * state is set, it draws a watermark on a decoded copy, writes it to a temporary PNG and shares
 * that instead. The class is not an Activity and holds no state.
 */
package gartevo.sketchar.pictureedit;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import gartevo.sketchar.NavigationHelper;
import gartevo.sketchar.R;
import gartevo.sketchar.base.WatermarkUtils;
import gartevo.sketchar.draw.gpu.video.RecordVideoHelper;
import gartevo.sketchar.events.AnalyticsHelper;
import gartevo.sketchar.view.UriHelper;

public class ViewPhotoActivity {

    public static final String EXTRA_FILENAME = "extra_filepath";
    /**
     * TYPE is used for every non-video uri, whatever the actual image format.
     */
    public final static String TYPE = "image/png";
    public final static String TYPEV = "video/*";

    /**
     * The MIME type is picked from the file name that UriHelper reads from the uri.
     */
    public static void shareFile(Activity activity, Uri uri) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType(RecordVideoHelper.isVideo(new UriHelper(activity).getFileNameFromUri(uri)) ? TYPEV : TYPE);
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        shareIntent.putExtra(Intent.EXTRA_TEXT, activity.getResources().getString(R.string.share__made__with));
        activity.startActivity(Intent.createChooser(shareIntent, "Share to..."));
    }

    public static void shareFile(Activity activity, File file) {
        Uri uri = FileProvider.getUriForFile(activity, "gartevo.sketchar.provider", file);
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        // Unlike the Uri overloads, this one asks the content resolver for the MIME type of the
        // provider uri and sets it together with the data.
        shareIntent.setDataAndType(uri, activity.getContentResolver().getType(uri));
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        shareIntent.putExtra(Intent.EXTRA_TEXT, activity.getResources().getString(R.string.share__made__with));
        activity.startActivity(Intent.createChooser(shareIntent, "Share to..."));
    }

    public static void shareFile(Activity activity, AnalyticsHelper analyticsHelper, Uri uri) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        // Same video test as the first overload, but it also records which kind was shared, one
        // analytics event per call.
        if (RecordVideoHelper.isVideo(new UriHelper(activity).getFileNameFromUri(uri))) {
            analyticsHelper.sendEvent("share_timelaps");
            shareIntent.setType(TYPEV);
        } else {
            analyticsHelper.sendEvent("share_photo");
            shareIntent.setType(TYPE);
        }
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        shareIntent.putExtra(Intent.EXTRA_TEXT, activity.getResources().getString(R.string.share__made__with));
        activity.startActivity(Intent.createChooser(shareIntent, "Share to..."));
    }

    public static void shareLocalFile(Activity activity, AnalyticsHelper analyticsHelper, Uri uri, boolean watermark) {
        // Only the path part of the uri is kept and treated as a local file path.
        shareLocalFile(activity, analyticsHelper, new File(uri.getPath()), watermark);
    }

    public static void shareLocalFile(Activity activity, AnalyticsHelper analyticsHelper, File file, boolean watermark) {
        // Images shared without a purchase get a watermarked temporary copy
        if (!RecordVideoHelper.isVideo(file.getName()) && !NavigationHelper.boughtState.getValue()) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // A mutable bitmap lets the watermark step draw into it in place.
            options.inMutable = true;

            Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), options);
            WatermarkUtils.drawWatermark(activity, bitmap, watermark, R.drawable.brush_timelapse_watermark, R.drawable.watermark);
            try {
                // The file variable is switched to the temporary copy before writing, so the share
                // below sends the copy and the original file stays untouched.
                File f = File.createTempFile("temp", ".png");
                file = f;
                FileOutputStream out = new FileOutputStream(f);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return;
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }
        }
        // Videos, and images once the purchased state is set, reach here with the original file.
        shareFile(activity, analyticsHelper, FileProvider.getUriForFile(activity, "gartevo.sketchar.provider", file));
    }

    public static void shareLocalFileWatermarked(Activity activity, AnalyticsHelper analyticsHelper, Uri uri) {
        shareLocalFileWatermarked(activity, analyticsHelper, new File(uri.getPath()));
    }

    public static void shareLocalFileWatermarked(Activity activity, AnalyticsHelper analyticsHelper, File file) {
        // Shares the file as it is; no watermark is added here.
        shareFile(activity, analyticsHelper, FileProvider.getUriForFile(activity, "gartevo.sketchar.provider", file));
    }

    public static void sharePhoneGalleryFile(Activity activity, AnalyticsHelper analyticsHelper, Uri uri) {
        // Gallery uris are passed straight through, with no FileProvider step.
        shareFile(activity, analyticsHelper, uri);
    }

    public static void shareText(Activity activity, String text) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        // Text shares carry no stream and no app string, only the given text.
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, text);
        activity.startActivity(Intent.createChooser(shareIntent, "Share to..."));
    }
}
