/*
 * Records drawing sessions to MP4 in one of two ways: through a render thread's RenderHandler, or
 * through a MediaRecorder fed by the Camera2 helper's surface. startRecord and stopRecord pick the
 * camera path when camera2Helper is set, else the render path, and do nothing unless
 * mRecordingEnabled says the opposite state. Each stop passes a thumbnail to a DrawBaseActivity
 * and registers the file in the database under the ids from putIds. The injected analytics and
 * thumbnail helpers must be set before recording starts.
 */
package gartevo.sketchar.draw.gpu.video;

import android.graphics.Bitmap;
import android.media.CamcorderProfile;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.util.Range;
import android.util.Size;
import android.widget.Toast;

import androidx.activity.ComponentActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import javax.inject.Inject;

import gartevo.sketchar.R;
import gartevo.sketchar.application.BaseActivity;
import gartevo.sketchar.base.L;
import gartevo.sketchar.base.ThumbnailGenerator;
import gartevo.sketchar.base.file.StorageFolders;
import gartevo.sketchar.base.table.SketchARDatabaseHelper;
import gartevo.sketchar.draw.DrawBaseActivity;
import gartevo.sketchar.draw.camera2.Camera2Helper;
import gartevo.sketchar.events.AnalyticsHelper;

public class DrawRecordVideoHelper {


	/**
	 * Numbers the output file only when VideoId is non-empty, giving
	 * sketchar_part<currentVideoPart>.mp4.
	 */
	public int currentVideoPart;
	/**
	 * Created lazily by prepareMediaRecorder and set to null by releaseMediaRecorder, so each
	 * recording gets a fresh recorder.
	 */
	public MediaRecorder mediaRecorder;
	@Inject
	public AnalyticsHelper analyticsHelper;
	@Inject
	public ThumbnailGenerator videoThumbnailHelper;
	long mLastClickTime = 0;
	BaseRenderThread mRenderThread = null;
	Camera2Helper camera2Helper;
	/**
	 * Empty means the default photo folder with timestamped names; anything else selects a per-id
	 * folder under the app files dir.
	 */
	String VideoId = "";
	/**
	 * Index into mimeTypes. prepareMediaRecorder advances it past types that have no encoder and
	 * resets it only when every type has failed, so later calls start from the last type tried.
	 */
	public int MIME_TYPE = 0;
	public final String[] mimeTypes = {MediaFormat.MIMETYPE_VIDEO_AVC, MediaFormat.MIMETYPE_VIDEO_H263};
	ComponentActivity activity;
	/**
	 * Stay -1 unless putIds runs before a stop, and are written to the media entry as they are.
	 */
	long sketchId = -1;
	long lessonId = -1;
	long projectId = -1;
	/**
	 * Shared by both paths; start and stop flip it, and it is cleared again whenever a start
	 * fails.
	 */
	public boolean mRecordingEnabled;
	/**
	 * Set during prepareMediaRecorder and read on stop and release to find the recording and its
	 * thumbnail.
	 */
	public String outputVideoFileName;



	/**
	 * Render-thread mode: camera2Helper stays null, so startRecord and stopRecord use
	 * switchRecord.
	 */
	public DrawRecordVideoHelper(BaseActivity a,
								 BaseRenderThread baseRenderThread) {
		this.activity = a;
		init(baseRenderThread);
	}

	/**
	 * Camera mode: mRenderThread stays null until init, and camera2Helper takes precedence in
	 * startRecord and stopRecord.
	 */
	public DrawRecordVideoHelper(BaseActivity a,
								 Camera2Helper c2h) {
		this.camera2Helper = c2h;
		this.activity = a;
	}

	/**
	 * Debounces toggles to one per second: calls at 0, 500 and 1200 ms are accepted, rejected and
	 * accepted, since only accepted calls move mLastClickTime.
	 */
	protected boolean isClickSafe() {
		if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
			return false;
		}
		mLastClickTime = SystemClock.elapsedRealtime();

		return true;
	}

	/**
	 * A rejected click leaves the recording state unchanged.
	 */
	public void switchSimpleRecording() {
		if (isClickSafe()) {
			if (mRecordingEnabled) {
				stopSimpleVideoRecording(camera2Helper);
			} else {
				sendEventStartedVideo();
				startSimpleVideoRecording(camera2Helper);
			}
		}
	}

	private void sendEventStartedVideo() {
		if (activity instanceof DrawBaseActivity) {
			// School mode, origin and the lesson or sketch id come from the activity and its intent.
			analyticsHelper.sendARDrawingEvent("ar_project_record_video", (DrawBaseActivity) activity);
		}
	}

	public void init(BaseRenderThread renderThread) {
		mRenderThread = renderThread;
	}

	/**
	 * Flips the flag before acting; a missing handler then sets it back to false inside start or
	 * stop.
	 */
	public void switchRecord() {
		mRecordingEnabled = !mRecordingEnabled;

		if (mRecordingEnabled) {
			sendEventStartedVideo();
			startVideoRecording(mRenderThread);
		} else {
			stopVideoRecording(mRenderThread);
		}
	}

	/**
	 * The flag is set first and cleared only if preparation fails, which also shows an error
	 * toast.
	 */
	private void startSimpleVideoRecording(Camera2Helper camera2Helper) {
		mRecordingEnabled = true;
		if (!prepareMediaRecorder(camera2Helper)) {
			Toast.makeText(activity, R.string.error, Toast.LENGTH_SHORT).show();
			mRecordingEnabled = false;
		}
	}

	private void stopSimpleVideoRecording(Camera2Helper camera2Helper) {
		L.d("recordCheck", "stopSimpleVideoRecording");

		if (mediaRecorder != null) {
			L.d("recordCheck", "stopSimpleVideoRecording not null");
			// stop() is called only once the camera session has started. If it throws, the recorder
			// is released and the flag cleared, and the method returns early without touching the
			// thumbnail or the database entry.
			if (camera2Helper.startSuccess) {
				// Listeners are detached before stop so no callback reaches them during teardown.
				mediaRecorder.setOnErrorListener(null);
				mediaRecorder.setOnInfoListener(null);
				mediaRecorder.setPreviewDisplay(null);
				try {
					mediaRecorder.stop();
				} catch (Exception e) {
					L.e("mediaRecorder", "stop failed");
					releaseMediaRecorder(camera2Helper);
					mRecordingEnabled = false;
					return;
				}
			}
			releaseMediaRecorder(camera2Helper);
			mRecordingEnabled = false;
		}

		// The thumbnail is looked up by bare file name, then handed to the activity to display.
		if (activity != null) {
			Bitmap lastPhoto = videoThumbnailHelper.loadThumbnailBitmap(outputVideoFileName + ".mp4");

			if (activity instanceof DrawBaseActivity) {
				((DrawBaseActivity) activity).takeAndSeePhoto(lastPhoto);
			}

		}

		// Only a DrawBaseActivity gets a database entry, typed "ARVideo" with the current lesson,
		// sketch and project ids.
		SketchARDatabaseHelper databaseHelper = SketchARDatabaseHelper.getInstance(activity);
		if (activity instanceof DrawBaseActivity) {
			databaseHelper.putMedia(
					new File(StorageFolders.INSTANCE.getDEFAULT_PHOTOFOLDER_LOCAL() + "/" + outputVideoFileName + ".mp4"),
					lessonId,
					sketchId,
					projectId,
					"ARVideo");
			L.d("recordCheck", "putMedia " + outputVideoFileName);
		}

	}

	private void stopVideoRecording(BaseRenderThread mRenderThread) {
		L.d("VideoCheck", "stop record");
		// A null handler means the render thread cannot record, so nothing is saved and the flag
		// is cleared.
		RenderHandler rh = mRenderThread.getHandler();
		if (rh != null) {
			// Tell the Renderer that we want to stop recording.
			rh.setRecordingEnabled(false);
			if (activity != null) {
				if (activity instanceof DrawBaseActivity) {
					Bitmap lastPhoto = videoThumbnailHelper.loadThumbnailBitmap(mRenderThread.getOutputFile().getName()
					);
					if (activity instanceof DrawBaseActivity) {
						((DrawBaseActivity) activity).takeAndSeePhoto(lastPhoto);
					}
				}
			}
			SketchARDatabaseHelper databaseHelper = SketchARDatabaseHelper.getInstance(activity);
			if (activity != null) {
				if (activity instanceof DrawBaseActivity) {
					databaseHelper.putMedia(new File(mRenderThread.getOutputFile().getPath()),
							lessonId,
							sketchId,
							projectId,
							"ARVideo");
				}
			}
		} else {
			mRecordingEnabled = false;
		}
	}


	public void setVideoId(String VideoId) {
		this.VideoId = VideoId;
	}


	private void startVideoRecording(BaseRenderThread mRenderThread) {
		L.d("VideoCheck", "start record");
		RenderHandler rh = mRenderThread.getHandler();
		if (rh != null) {
			// generate output file name
			String outputPath;
			// With a VideoId, the folder is created one level deep if it is missing.
			if (VideoId.equals("")) {
				outputPath = StorageFolders.INSTANCE.getDEFAULT_PHOTOFOLDER_LOCAL();
			} else {
				outputPath = activity.getApplication().getFilesDir().getPath() + "/" + VideoId + "/";

				File mediaFolder = new File(outputPath);
				if (!mediaFolder.exists()) {
					mediaFolder.mkdir();
				}

			}

			Date date = new Date();
			SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
			String outputName;
			// Timestamp names are a 14-digit year-to-second stamp; Locale.US keeps the digits
			// ASCII. With a VideoId and currentVideoPart 2 the name is sketchar_part2.
			if (VideoId.equals("")) {
				outputName = "sketchar_" + df.format(date);
			} else {
				outputName = "sketchar_part" + currentVideoPart;
			}
			File outputFile = new File(
					outputPath + "/" + outputName + ".mp4");
			L.e("merger", "start record"  + outputName);
			// The output file must be set before recording is enabled so the renderer writes to
			// it.
			mRenderThread.setOutputFile(outputFile);
			// Tell the Renderer that we want to start recording.
			rh.setRecordingEnabled(true);
		} else {
			mRecordingEnabled = false;
		}
	}

	/**
	 * Camera mode stops directly, bypassing the one-second debounce so a quick stop is not
	 * dropped. Render mode goes through stopRecord. The helper has no activity or render thread
	 * afterwards.
	 */
	public void destroy() {
		if (mRecordingEnabled && camera2Helper != null) {
			stopSimpleVideoRecording(camera2Helper);
		} else {
			stopRecord();
		}
		activity = null;
		mRenderThread = null;
	}

	/**
	 * Configures the recorder and hands it to camera2Helper. Returns false, after releasing the
	 * recorder, when the size is null, preparation fails or any exception is thrown.
	 */
	public boolean prepareMediaRecorder(Camera2Helper camera2Helper) {

		boolean prepareSuccess = false;

		if (mediaRecorder == null) {
			mediaRecorder = new MediaRecorder();
		}

		// MediaRecorder requires this order: source, then output format, then encoder settings and
		// output file.
		mediaRecorder.setVideoSource(MediaRecorder.VideoSource.SURFACE);
		mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);

		// Uses camera 1's high-quality profile when it exists, else camera 0's; only its bit rate
		// is used.
		CamcorderProfile profile = CamcorderProfile.get(CamcorderProfile.hasProfile(1, CamcorderProfile.QUALITY_HIGH) ? 1 : 0, CamcorderProfile.QUALITY_HIGH);
		// Frames are captured at 5 per second while the encoded frame rate below is near 30.
		mediaRecorder.setCaptureRate(5);

		//get default codec info
		MediaCodecInfo codecInfo = VideoEncoderCore.selectCodec(this.mimeTypes[MIME_TYPE]);
		L.d("CodecInfo", "trying to use "+this.mimeTypes[MIME_TYPE]);
		// check if the chosen codec exists, otherwise fall back to the next mime type
		while (codecInfo == null) {
			MIME_TYPE++;

			if (MIME_TYPE >= mimeTypes.length) {
				MIME_TYPE = 0;
				return false;
			} else {
				L.d("CodecInfo", "fail! trying to use "+this.mimeTypes[MIME_TYPE]);
				codecInfo = VideoEncoderCore.selectCodec(this.mimeTypes[MIME_TYPE]);
			}
		}
		//get frame info
		Range<Integer> range = codecInfo.getCapabilitiesForType(this.mimeTypes[MIME_TYPE])
				.getVideoCapabilities().getSupportedFrameRates();

		// Picks 30 fps when supported: a range of 15–24 gives 24, and a range of 1–60 gives 30.
		mediaRecorder.setVideoFrameRate(range.clamp(30));
		mediaRecorder.setVideoEncodingBitRate(profile.videoBitRate);
		// Requires activity to be a DrawBaseActivity; this cast sits outside the try.
		int orientationHint = (int) ((DrawBaseActivity) activity).screenRotation;

		mediaRecorder.setOrientationHint(orientationHint);

		Date date = new Date();
		SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
		outputVideoFileName = "sketchar_" + df.format(date);

		mediaRecorder.setOutputFile(StorageFolders.INSTANCE.getDEFAULT_PHOTOFOLDER_LOCAL() + outputVideoFileName + ".mp4");

		// The encoder follows the chosen mime type: H.263 for the H.263 entry, H.264 otherwise.
		mediaRecorder.setVideoEncoder(MediaFormat.MIMETYPE_VIDEO_H263.equals(this.mimeTypes[MIME_TYPE])
				? MediaRecorder.VideoEncoder.H263 : MediaRecorder.VideoEncoder.H264);
		try {

			// Without a record size prepareSuccess stays false, which leads to the release below.
			Size videoSize = camera2Helper.getSizeForRecord();
			if (videoSize != null) {
				profile.videoFrameWidth = videoSize.getWidth();
				profile.videoFrameHeight = videoSize.getHeight();
				prepareSuccess = camera2Helper.prepareToRecord(mediaRecorder, activity, videoSize);
			}
			if (!prepareSuccess) {

				releaseMediaRecorder(camera2Helper);
			}
			return prepareSuccess;
		} catch (Exception e) {

			releaseMediaRecorder(camera2Helper);
			return false;
		}
	}

	public void releaseMediaRecorder(Camera2Helper camera2Helper) {
		releaseMediaRecorder(false, camera2Helper);
	}

	/**
	 * Acts only when both the recorder and camera2Helper are non-null, so repeated calls are
	 * harmless.
	 */
	public void releaseMediaRecorder(boolean afterTaking, Camera2Helper camera2Helper) {

		L.d("recordCheck", "releaseMediaRecorder");

		if (mediaRecorder != null && camera2Helper != null) {
			L.d("recordCheck", "releaseMediaRecorder not null");
			// The recorder is reset, then released and nulled, before the camera stops recording;
			// the thumbnail for outputVideoFileName is then loaded, and its result discarded.
			mediaRecorder.reset();   // clear recorder configuration
			mediaRecorder.release(); // release the recorder object
			mediaRecorder = null;
			camera2Helper.stopRecord(afterTaking);
			//Create thumbnail
			videoThumbnailHelper.loadThumbnailBitmap(outputVideoFileName + ".mp4");

		}
	}

	/**
	 * Starts only when not already recording; does nothing if neither the camera helper nor the
	 * render thread is set.
	 */
	public void startRecord() {
		if (!mRecordingEnabled) {
			if (camera2Helper != null) {
				switchSimpleRecording();
			} else if (mRenderThread != null) {
				switchRecord();
			}
		}
	}

	/**
	 * The camera path still passes through the debounce, so a stop within one second of the last
	 * toggle is ignored.
	 */
	public void stopRecord() {
		if (mRecordingEnabled) {
			if (camera2Helper != null) {
				switchSimpleRecording();
			} else if (mRenderThread != null) {
				switchRecord();
			}
		}
	}

	/**
	 * Call before stopping so the media entry carries these ids.
	 */
	public void putIds(long lessonId, long sketchId, long projectId) {
		this.lessonId = lessonId;
		this.sketchId = sketchId;
		this.projectId = projectId;
	}
}
