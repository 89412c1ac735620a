/*
 * Builds ACTION_SEND chooser intents for sharing files, content URIs and plain text. Files become
 * content URIs through the app's FileProvider authority. shareImageWithWatermark first writes a
 * watermarked PNG copy to a temp file when the item is an image and the purchase state is false.
 * shareUri chooses a video or PNG MIME type from the display name's extension, logs a matching
 * analytics event, and attaches the shared caption string.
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
import gartevo.sketchar.base.MediaUriResolver;
import gartevo.sketchar.base.WatermarkUtils;
import gartevo.sketchar.events.AnalyticsTracker;

public class ShareUtils
{
	public static final String EXTRA_FILENAME = "extra_filepath";
	public static final String TYPE = "image/png";
	public static final String TYPEV = "video/*";
	/**
	 * Unlike shareUri, this takes the MIME type from the content resolver for the provider URI and
	 * logs no analytics event.
	 */
	public static void shareFile(Activity activity, File file)
	{
		Uri photoURI = FileProvider.getUriForFile(activity,
		                               "gartevo.sketchar.provider",
		                               file);
		Intent sendIntent = new Intent(Intent.ACTION_SEND);
		
		sendIntent.setDataAndType(photoURI, activity.getContentResolver().getType(photoURI));
		sendIntent.putExtra(Intent.EXTRA_STREAM, photoURI);
		sendIntent
				.putExtra(Intent.EXTRA_TEXT, activity.getResources().getString(R.string.share__made__with));
		activity.startActivity(Intent.createChooser(sendIntent, "Share to..."));
	}
	
	public static void shareUri(Activity activity, AnalyticsTracker analytics, Uri photoURI)
	{
		Intent sendIntent = new Intent(Intent.ACTION_SEND);
		// The type is chosen from the resolved display name, not from the URI. Anything not
		// recognized as a video extension is labeled image/png.
		String fileName = new MediaUriResolver(activity).getDisplayName(photoURI);
		if(WatermarkUtils.isVideoExtension(fileName)) {
			analytics.trackSimpleEvent("share_timelaps");
			sendIntent.setType(TYPEV);
		}
		else {
			analytics.trackSimpleEvent("share_photo");
			sendIntent.setType(TYPE);
		}
		sendIntent.putExtra(Intent.EXTRA_STREAM, photoURI);
		sendIntent
				.putExtra(Intent.EXTRA_TEXT, activity.getResources().getString(R.string.share__made__with));
		activity.startActivity(Intent.createChooser(sendIntent, "Share to..."));
	}
	
	/**
	 * Videos share the original file unchanged, and so does any file while boughtState is true.
	 * Otherwise the image is decoded as mutable so the watermark can be drawn onto it directly. A
	 * temp PNG is then written at quality 100, a value PNG compression ignores, and shared
	 * instead. If writing fails, nothing is shared.
	 */
	public static void shareImageWithWatermark(Activity activity, AnalyticsTracker analytics, File startFile,
	                                           boolean addWatermark) {
		String fileName = startFile.getName();
		boolean isVideo = WatermarkUtils.isVideoExtension(fileName);
		File fileToShare = startFile;
		if(!isVideo && !NavigationHelper.boughtState.getValue()) {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inMutable = true;
			Bitmap bitmap = BitmapFactory.decodeFile(startFile.getPath(), options);
			WatermarkUtils.drawWatermark(activity, bitmap, addWatermark, R.drawable.brush_timelapse_watermark, R.drawable.watermark);
			try {
				File tempFile = File.createTempFile("temp", ".png");
				// fileToShare switches to the temp file before writing, and the early returns keep
				// a partly written file from being shared.
				fileToShare = tempFile;
				try (FileOutputStream fos = new FileOutputStream(tempFile)) {
					bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				return;
			} catch (IOException e) {
				e.printStackTrace();
				return;
			}
		}
		Uri photoURI = FileProvider.getUriForFile(activity,
		                               "gartevo.sketchar.provider",
		                               fileToShare);
		shareUri(activity, analytics, photoURI);
	}
	/**
	 * Plain-text share with no caption and no analytics event.
	 */
	public static void shareText(Activity activity, String data)
	{
		Intent sendIntent = new Intent(Intent.ACTION_SEND);
		sendIntent.setType("text/plain");
		sendIntent.putExtra(Intent.EXTRA_TEXT, data);
		activity.startActivity(Intent.createChooser(sendIntent, "Share to..."));
	}
}
