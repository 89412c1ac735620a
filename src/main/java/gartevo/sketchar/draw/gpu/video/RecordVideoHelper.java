/*
 * Records drawing sessions to MP4 in one of two modes. With a Camera2Helper it drives an Android
 * MediaRecorder fed from a surface. With a BaseRenderThread it hands an output file to the thread
 * and switches recording on and off through its RenderHandler. The record button's click listener,
 * set by one of the init overloads, is the entry point, and startRecord and stopRecord either
 * simulate a click or call switchRecord. Both modes share mRecordingEnabled, the tick counter
 * shown in videoText by a runnable reposted on the activity's main handler, and a
 * SharedPreferences entry keyed by the output path that holds the tick. On stop, each mode tries
 * to write a PNG thumbnail of the last frame, passes a bitmap to the activity and registers the
 * clip through SketchARDatabaseHelper.
 */
package gartevo.sketchar.draw.gpu.video;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.media.CamcorderProfile;
import android.media.MediaCodecInfo;
import android.media.MediaMetadataRetriever;
import android.media.MediaRecorder;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Range;
import android.util.Size;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.preference.PreferenceManager;

import com.facebook.FacebookSdk;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import gartevo.sketchar.R;
import gartevo.sketchar.application.BaseActivity;
import gartevo.sketchar.application.BaseApplication;
import gartevo.sketchar.application.EnvironmentStatics;
import gartevo.sketchar.base.table.SketchARDatabaseHelper;
import gartevo.sketchar.draw.DrawBaseActivity;
import gartevo.sketchar.draw.camera2.Camera2Helper;
import gartevo.sketchar.server.response.auth.MediaData;
import gartevo.sketchar.view.CheckableImageView;
import gartevo.sketchar.view.L;
import gartevo.sketchar.view.UriHelper;

import org.jetbrains.annotations.NotNull;

public class RecordVideoHelper {
    /**
     * Counts timer posts since recording started. It is reset to 0 on each start and saved under
     * the clip's preference key at start and at stop.
     */
    private int tick = 0;
    /**
     * Preference key of the current render-thread clip, kept so the stop path writes the tick
     * under the same path the start path used.
     */
    private String recordTickKey;
    /**
     * Runs on the activity main handler. While recording it shows tick as minutes and seconds,
     * advances it and reposts itself 5000 ms later, so the label moves one second per five real
     * seconds; tick 75 shows 01:15. Once mRecordingEnabled is false it stops reposting.
     */
    private Runnable timelapseTickRunnable = new Runnable() {
        @Override
        public void run() {
            if (mRecordingEnabled) {
                if (videoText != null)
                    videoText.setText(String.format("%02d:%02d", tick / 60, tick % 60));
                tick++;
                if (activity instanceof DrawBaseActivity) {
                    ((DrawBaseActivity)activity).mainHandler.postDelayed(timelapseTickRunnable, 5000L);
                }
            }
        }
    };
    /**
     * Set only by init(BaseRenderThread) and stays null in camera mode.
     */
    BaseRenderThread mRenderThread = null;
    TextView videoText;
    @Nullable
    CheckableImageView videoButton;
    /**
     * Empty means clips go to the local photo folder with a timestamp name. Otherwise each part is
     * written to a folder named after this id and named by currentVideoPart.
     */
    String VideoId = "";
    public int currentVideoPart;
    BaseActivity activity;
    public boolean mRecordingEnabled;
    /**
     * Index into mimeTypes that keeps its value between recordings, so a fallback chosen once is
     * tried first next time. It resets to 0 when no type has an encoder.
     */
    public int MIME_TYPE = 0;
    public final String[] mimeTypes = {"video/avc", "video/3gpp"};
    /**
     * Ids passed to putMedia with each saved clip; they stay -1 until putIds is called.
     */
    int sketchId = -1;
    int lessonId = -1;
    int projectId = -1;
    /**
     * Created lazily in prepareMediaRecorder and set back to null by releaseMediaRecorder, so each
     * camera recording builds a new recorder.
     */
    public MediaRecorder mediaRecorder;
    /**
     * Base name of the camera-mode clip without extension; the .mp4 suffix is added wherever it is
     * used.
     */
    public String outputVideoFileName;
    /**
     * Camera-mode constructor. It dereferences videoText and videoButton directly, so both must be
     * non-null. The button is shown except when BaseApplication.isHaloMini is set.
     */
    public RecordVideoHelper( BaseActivity activity, TextView videoText, CheckableImageView videoButton, Camera2Helper camera2Helper) {
        this.videoText = videoText; this.videoButton = videoButton;this.activity = activity;
        videoText.setVisibility(View.GONE);
        init(camera2Helper);
        videoButton.setVisibility(View.VISIBLE);
        if (BaseApplication.isHaloMini) videoButton.setVisibility(View.GONE);
    }
    public RecordVideoHelper( BaseActivity activity, TextView videoText, CheckableImageView videoButton, BaseRenderThread renderThread) {
        this.videoText = videoText; this.videoButton = videoButton;this.activity = activity;
        init(renderThread);

    }
    /**
     * Removes the pending timer post before the runnable is dropped. It then stops any running
     * recording while activity is still set, because the stop paths use activity for preferences,
     * thumbnails and the database.
     */
    public void destroy() {
        if (activity instanceof DrawBaseActivity) {
            ((DrawBaseActivity)activity).mainHandler.removeCallbacks(timelapseTickRunnable);
        }
        timelapseTickRunnable = null;
        stopRecord();
        activity = null;
        mRenderThread = null;
    }
    /**
     * Camera-mode click handler that branches on mRecordingEnabled, sending the drawing event only
     * when starting.
     */
    private void onRecordClick(Camera2Helper camera2Helper, View view) {
        if (mRecordingEnabled) {
            stopSimpleVideoRecording(camera2Helper);
        } else {
            activity.sendDrawingEvent("ar_project_record_video");
            startSimpleVideoRecording(camera2Helper);
        }
    }
    private void onTapRecord(View view) {
        switchRecord();
    }
    /**
     * Replaces each video extension with .png wherever it occurs, so clip.mp4 becomes clip.png;
     * names without these extensions come back unchanged.
     */
    public static String changeToPng(String original) {
        return original.replace(".mov", ".png").replace(".avi", ".png").replace(".mp4", ".png");
    }
    public void init(Camera2Helper camera2Helper) {
        if (videoButton != null) videoButton.setOnClickListener((View view) -> onRecordClick(camera2Helper, view));
    }
    public void init(BaseRenderThread renderThread) {
        mRenderThread = renderThread;
        if (videoButton != null) videoButton.setOnClickListener((View view) -> onTapRecord(view));
    }
    /**
     * Bumps currentVideoPart before stopping so the next render-thread part gets a new name. The
     * stop goes through the button's listener when a button exists, otherwise straight to
     * switchRecord.
     */
    public void stopRecord() {
        if (mRecordingEnabled) {
            currentVideoPart++;
            if (videoButton != null)videoButton.callOnClick();
            else if (mRenderThread != null) switchRecord();
        }
    }
    /**
     * Does nothing if already recording, which keeps the branching click handlers from stopping a
     * running clip.
     */
    public void startRecord() {
        if (!mRecordingEnabled) {
            if (videoButton != null) videoButton.callOnClick();
            else if (mRenderThread != null) switchRecord();
        }
    }
    public void putIds( int lessonId, int sketchId, int projectId) {
        this.sketchId = sketchId; this.lessonId = lessonId; this.projectId = projectId;
    }
    public void setVideoId(String id) {
        this.VideoId = id;
    }
    /**
     * Substring test over the whole string, not just the extension, so any url containing mov,
     * avi, mp4 or tmp anywhere counts as video.
     */
    public static boolean isVideo(String url) {
        return url.contains("mov") || url.contains("avi") || url.contains("mp4") || url.contains("tmp");
    }
    /**
     * Later checks win. A Video type gives .mov, but a url containing avi gives .avi and one
     * containing mp4 gives .mp4 regardless of type; a url containing both ends as .mp4.
     */
    public static String getExtension(MediaData mediaData) {
        String result = mediaData.getType().contains("Video") ? ".mov" : ".png";
        result = (mediaData.getUrl() != null && mediaData.getUrl().contains("avi")) ? ".avi" : result;
        result = (mediaData.getUrl() != null && mediaData.getUrl().contains("mp4")) ? ".mp4" : result;
        return result;
    }
    /**
     * Builds the image path plus three video variants by replacing every occurrence of png,
     * including any png elsewhere in the path.
     */
    public static String[] getAllExt(String picPath) {
        return new String[] {picPath, picPath.replace("png", "mov"), picPath.replace("png", "avi"), picPath.replace("png", "mp4")};
    }
    /**
     * Configures the recorder in the order MediaRecorder requires: video source, then output
     * format, then rates, orientation, output file and encoder, before the camera helper prepares
     * it. Returns false when no mime type has an encoder. It releases the recorder when the record
     * size is missing, the helper fails or anything throws.
     */
    public boolean prepareMediaRecorder(Camera2Helper camera2Helper) {
        if (mediaRecorder == null) mediaRecorder = new MediaRecorder();
        mediaRecorder.setVideoSource(MediaRecorder.VideoSource.SURFACE);
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        // Uses camera id 1 when it has a QUALITY_HIGH profile, otherwise camera 0. Only the
        // profile's bitrate is passed to the recorder.
        CamcorderProfile profile = CamcorderProfile.get(CamcorderProfile.hasProfile(1, CamcorderProfile.QUALITY_HIGH) ? 1 : 0, CamcorderProfile.QUALITY_HIGH);
        mediaRecorder.setCaptureRate(5.0);

        MediaCodecInfo codecInfo = VideoEncoderCore.selectCodec(mimeTypes[MIME_TYPE]);
        L.d("CodecInfo", "trying to use " + mimeTypes[MIME_TYPE]);
        // fall back to the next mime type until an encoder is found
        while (codecInfo == null) {
            MIME_TYPE++;
            // When every type has been tried, the index goes back to 0 so the next call starts
            // with video/avc again.
            if (MIME_TYPE >= mimeTypes.length) { MIME_TYPE = 0; return false; }
            L.d("CodecInfo", "fail! trying to use " + mimeTypes[MIME_TYPE]);
            codecInfo = VideoEncoderCore.selectCodec(mimeTypes[MIME_TYPE]);
        }
        // Frame rate is 30 clamped to the encoder's supported range, so a range of 15 to 24 gives
        // 24 and one of 1 to 60 gives 30.
        Range<Integer> range = codecInfo.getCapabilitiesForType(mimeTypes[MIME_TYPE]).getVideoCapabilities().getSupportedFrameRates();
        mediaRecorder.setVideoFrameRate(range.clamp(30));
        mediaRecorder.setVideoEncodingBitRate(profile.videoBitRate);
        // The activity must be a DrawBaseActivity here. The cast sits outside the try block.
        int outputOrientation =(int) ((DrawBaseActivity)activity).screenRotation;
        mediaRecorder.setOrientationHint(outputOrientation);
        Date date = new Date();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
        outputVideoFileName = "sketchar_" + simpleDateFormat.format(date);
        mediaRecorder.setOutputFile(EnvironmentStatics.DEFAULT_PHOTOFOLDER_LOCAL+outputVideoFileName+".mp4");
        // Index 0 is video/avc and maps to H264; any other index maps to H263.
        mediaRecorder.setVideoEncoder(MIME_TYPE == 0 ? MediaRecorder.VideoEncoder.H264 : MediaRecorder.VideoEncoder.H263);
        try {
            Size outputSize = camera2Helper.getSizeForRecord();
            boolean success = false;
            if (outputSize != null) {
                profile.videoFrameWidth = outputSize.getWidth(); profile.videoFrameHeight = outputSize.getHeight();
                success = camera2Helper.prepareToRecord(mediaRecorder, activity, outputSize);
            }
            // A null record size leaves success false, which releases the recorder just as a
            // failed prepare does.
            if (!success) { releaseMediaRecorder(camera2Helper);    }
            return success;
        } catch (Exception exc) {
            releaseMediaRecorder(camera2Helper);
        return false;
        }
    }
    /**
     * Sets mRecordingEnabled before preparing. Every failure path clears it again, so the flag
     * stays true only when the recorder was prepared and the UI started.
     */
    private void  startSimpleVideoRecording(Camera2Helper camera2Helper) {
        mRecordingEnabled = true;
        if (prepareMediaRecorder(camera2Helper)) {
            try {
                if (videoButton != null) videoButton.setChecked(true);
                if (videoText != null) videoText.setVisibility(View.VISIBLE);
                if (activity instanceof DrawBaseActivity) {
                    ((DrawBaseActivity)activity).mainHandler.post(timelapseTickRunnable);
                }
                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
                tick = 0;
                // Stores a zero tick under the clip's path; the stop path overwrites it with the
                // final count under the same key.
                preferences.edit().putInt(EnvironmentStatics.DEFAULT_PHOTOFOLDER_LOCAL+"/"+ outputVideoFileName+".mp4", tick).apply();
            } catch (Exception exception) {
                 // On a failure with video/avc it switches MIME_TYPE to video/3gpp for the next
                 // attempt without a message. Only a failure with the fallback shows an error.
                 if (MIME_TYPE == 0) {
                        MIME_TYPE = 1;
                        mRecordingEnabled = false;
                        releaseMediaRecorder(camera2Helper);
                 } else {
                     Toast.makeText(activity, R.string.error, Toast.LENGTH_SHORT).show();
                     exception.printStackTrace();
                     mRecordingEnabled = false;
                     releaseMediaRecorder(camera2Helper);
                 }
            }
        } else {
            Toast.makeText(activity, R.string.error, Toast.LENGTH_SHORT).show();
            mRecordingEnabled = false;
        }
    }
    /**
     * Stops the recorder only when the camera helper reports a successful start, otherwise it just
     * releases it. It then resets the UI and timer, saves the final tick, shows the thumbnail and
     * registers the clip. These last steps run even when mediaRecorder was already null.
     */
    private void  stopSimpleVideoRecording(Camera2Helper camera2Helper) {
        L.d("recordCheck", "stopSimpleVideoRecording");
        if (mediaRecorder != null) {
            L.d("recordCheck", "stopSimpleVideoRecording not null");
            if (camera2Helper.startSuccess) {
                mediaRecorder.setOnErrorListener(null);
                mediaRecorder.setOnInfoListener(null);
                mediaRecorder.setPreviewDisplay(null);
                try {
                    // If stop throws, the recorder is released, recording is turned off and the
                    // method returns early without saving the clip.
                    mediaRecorder.stop();
                } catch (Exception exception) {
                    L.e("mediaRecorder", "stop failed");
                    releaseMediaRecorder(camera2Helper);
                    mRecordingEnabled = false;
                    if (videoButton != null) videoButton.setChecked(false);
                    if (videoText != null) videoText.setVisibility(View.GONE);
                    return;
                }
            }
            releaseMediaRecorder(camera2Helper);
            mRecordingEnabled = false;
        }
        if (videoButton != null) videoButton.setChecked(false);
        if (videoText != null) videoText.setVisibility(View.GONE);
        if (activity instanceof DrawBaseActivity) {
            ((DrawBaseActivity)activity).mainHandler.removeCallbacks(timelapseTickRunnable);
        }
        if (activity != null) {
            // Same key format as the start path, so the stored value becomes the clip's final tick
            // count.
            PreferenceManager.getDefaultSharedPreferences(activity).edit().putInt(EnvironmentStatics.DEFAULT_PHOTOFOLDER_LOCAL+"/"+ outputVideoFileName+".mp4", tick).apply();
            Bitmap bitmap = createVideoThumbnail(activity, outputVideoFileName+".mp4");
            if (activity instanceof DrawBaseActivity) {
                ((DrawBaseActivity)activity).takeAndSeePhoto(bitmap);
            }
        }
        SketchARDatabaseHelper databaseHelper = SketchARDatabaseHelper.getInstance(activity);
        databaseHelper.putMedia(new File(EnvironmentStatics.DEFAULT_PHOTOFOLDER_LOCAL+"/"+ outputVideoFileName+".mp4"), lessonId, sketchId, projectId, "ARVideo");
        L.d("recordCheck", "putMedia "+outputVideoFileName);
    }
    /**
     * Returns a URI to the thumbnail, preferring an existing local PNG. Only when none exists and
     * a source uri is given does it grab the last frame, save it under thumbs and look it up
     * again. Runtime failures give null.
     */
    public static Uri createVideoThumbnail(Context context, Uri uri, String tempFileName) {
        try {
            UriHelper uriHelper = new UriHelper(context);
            // Swaps the last extension for .png, so part1.mp4 becomes part1.png. A name with no
            // dot makes substring throw, which the catch turns into null.
            String tempFileNamePNG = tempFileName.substring(0, tempFileName.lastIndexOf('.')) + ".png";
            MediaScannerConnection.scanFile(context, new String[]{EnvironmentStatics.DEFAULT_PHOTOFOLDER + "/thumbs/" + tempFileName}, null, null);
            Uri thumb = uriHelper.getLocalUriPhoto(tempFileNamePNG);
            if (thumb != null) return thumb;
            if (uri != null) {
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                retriever.setDataSource(context, uri);
                Bitmap bitmap = null;
                String time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                if (time != null) {
                    // Duration metadata is in milliseconds while getFrameAtTime takes
                    // microseconds, so 12000 becomes 12000000, the end of the clip. OPTION_CLOSEST
                    // picks the frame nearest that time.
                    long timeInmillisec = Long.parseLong(time) * 1000;
                    bitmap = retriever.getFrameAtTime(timeInmillisec, MediaMetadataRetriever.OPTION_CLOSEST);
                    new File(EnvironmentStatics.DEFAULT_PHOTOFOLDER_LOCAL+"/thumbs/").mkdirs();
                    if (bitmap != null) uriHelper.saveBitmapTo(EnvironmentStatics.DEFAULT_PHOTOFOLDER_LOCAL+"/thumbs/", tempFileNamePNG, bitmap);
                }
                releaseRetriever(retriever);
                return  uriHelper.getLocalUriPhoto(tempFileNamePNG);
            }
            return thumb;
        } catch (RuntimeException exc) {
            L.e("createVideoThumbnail", "failed");
            return null;
        }
    }
    /**
     * Writes the last frame of a clip in the local photo folder as a PNG under thumbs and returns
     * that bitmap. When a non-empty PNG already exists, nothing is read and null is returned.
     */
    public static Bitmap createVideoThumbnail(Context context, String tempFileName) {
        FileOutputStream out = null;
        MediaMetadataRetriever retriever = null;
        String tempFileNamePNG = tempFileName.substring(0, tempFileName.lastIndexOf('.')) + ".png";
        String path = EnvironmentStatics.DEFAULT_PHOTOFOLDER_LOCAL + "/thumbs/" + tempFileNamePNG;
        Bitmap bitmap = null;
        File file = new File(path);
        L.d("preview check", "check exsts in" + path);
        // An empty file counts as missing, because the stream below creates the file before
        // extraction and a failed run can leave it empty; the next call then retries.
        if (!file.exists() || file.length() == 0) {
            L.d("preview check", "not exists");
            File dir = new File(EnvironmentStatics.DEFAULT_PHOTOFOLDER_LOCAL+"/thumbs/");
            if (!dir.exists()) dir.mkdir();
            try {
                out = new FileOutputStream(path);
                retriever = new MediaMetadataRetriever();
                retriever.setDataSource(EnvironmentStatics.DEFAULT_PHOTOFOLDER_LOCAL + "/" + (tempFileName.contains(".") ? tempFileName :  tempFileName + ".mp4"));
                String timeInMicro = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                if (timeInMicro != null) {
                    bitmap = retriever.getFrameAtTime(Long.parseLong(timeInMicro) * 1000, MediaMetadataRetriever.OPTION_CLOSEST);
                    L.d("activityresultcheck", bitmap != null ? "notnull" : "null");
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                }


            } catch (Exception e) {
                L.d("activityresultcheck","error:" + e.getMessage());
                e.printStackTrace();
            } finally {
                try {

                    if(out!=null){
                        out.close();
                    }

                } catch (IOException e) {
                    L.d("activityresultcheck", e.getMessage());
                    e.printStackTrace();
                }
                if (retriever != null) releaseRetriever(retriever);
            }
        }
        return bitmap;
    }
    /**
     * File overload that does the same cache check and extraction but reads the given file. It
     * returns the expected thumbnail File on every path, whether or not the PNG was written, so
     * callers must check its existence or length.
     */
    @NotNull
    public static File createVideoThumbnail(Context context, File file) {
        FileOutputStream out = null;
        MediaMetadataRetriever retriever = null;
        String tempFileNamePNG = file.getName().substring(0, file.getName().lastIndexOf('.')) + ".png";
        String path = EnvironmentStatics.DEFAULT_PHOTOFOLDER_LOCAL + "/thumbs/" + tempFileNamePNG;
        File result = new File(path);
        L.d("preview check", "check exsts in" + path);
        if (!result.exists() || result.length() == 0) {
            L.d("preview check", "not exists");
            File dir = new File(EnvironmentStatics.DEFAULT_PHOTOFOLDER_LOCAL+"/thumbs/");
            if (!dir.exists()) dir.mkdir();
            try {
                out = new FileOutputStream(path);
                retriever = new MediaMetadataRetriever();
                retriever.setDataSource(file.getPath());
                Bitmap bitmap = null;
                String timeInMicro = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                if (timeInMicro != null) {
                    bitmap = retriever.getFrameAtTime(Long.parseLong(timeInMicro) * 1000, MediaMetadataRetriever.OPTION_CLOSEST);
                }
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    if (out != null) {
                        out.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (retriever != null) releaseRetriever(retriever);
            }
        }
        return result;
    }
    /**
     * Render-thread toggle. The flag is flipped before either call, so startVideoRecording sees
     * true and stopVideoRecording sees false, and the button state set there follows it.
     */
    public void switchRecord() {
        mRecordingEnabled = !mRecordingEnabled;
        if(mRecordingEnabled) {
            activity.sendDrawingEvent("ar_project_record_video");
            startVideoRecording(mRenderThread);
        } else {
            stopVideoRecording(mRenderThread);
        }
    }
    /**
     * Needs the thread's handler. Without one it clears mRecordingEnabled and changes nothing
     * else.
     */
    private void startVideoRecording(BaseRenderThread thread) {
        L.d("VideoCheck", "start record");
        RenderHandler rh = thread.getHandler();
        if (rh != null) {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
            // With a VideoId the part goes into a folder named after it under
            // FacebookSdk.getCacheDir(), created if absent; mkdir makes only the last level.
            String outputDir = VideoId.equals("") ? EnvironmentStatics.DEFAULT_PHOTOFOLDER_LOCAL : FacebookSdk.getCacheDir().getPath()+"/" + VideoId + "/";
            if (!VideoId.equals("")) {
                File tempDir = new File(outputDir);
                if (!tempDir.exists()) tempDir.mkdir();
            }
            Date date = new Date();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
            // With a VideoId, parts are named by currentVideoPart rather than by time.
            String outputFileName = VideoId.equals("") ? "sketchar_" + simpleDateFormat.format(date) : "sketchar_part"+currentVideoPart;
            File outputFile = new File(outputDir + "/" + outputFileName + ".mp4");
            if (videoText != null) videoText.setVisibility(View.VISIBLE);
            L.e("merger", "start record"+outputFileName);
            // The output file is handed to the thread before the handler is told to record. The
            // preference key is built from the same folder and name.
            thread.setOutputFile(outputFile);
            tick = 0;
            recordTickKey = outputDir + "/" + outputFileName+".mp4";
            preferences.edit().putInt(recordTickKey, tick).apply();
            rh.setRecordingEnabled(true);
            if (videoButton != null) videoButton.setChecked(mRecordingEnabled);
            if (activity instanceof DrawBaseActivity) {
                ((DrawBaseActivity) activity).mainHandler.post(timelapseTickRunnable);
            }
        } else {
            mRecordingEnabled = false;
        }

    }
    /**
     * Stops the handler first, then the timer, then saves the tick under recordTickKey, builds the
     * thumbnail from the output file's name and registers the file.
     */
    private void stopVideoRecording(BaseRenderThread thread) {
        L.d("VideoCheck", "stop record");
        RenderHandler rh = thread.getHandler();
        if (rh != null) {
            rh.setRecordingEnabled(false);
            if (videoText != null) videoText.setVisibility(View.GONE);
            if (activity instanceof DrawBaseActivity) {
                ((DrawBaseActivity)activity).mainHandler.removeCallbacks(timelapseTickRunnable);
            }
            if (activity != null) {
                PreferenceManager.getDefaultSharedPreferences(activity).edit().putInt(recordTickKey, tick).apply();
                Bitmap bitmap = createVideoThumbnail(activity, thread.getOutputFile().getName());
                if (activity instanceof DrawBaseActivity) {
                    ((DrawBaseActivity)activity).takeAndSeePhoto(bitmap);
                }
            }
            // mRecordingEnabled is already false here, so this unchecks the button.
            if (videoButton != null) videoButton.setChecked(mRecordingEnabled);
            SketchARDatabaseHelper databaseHelper = SketchARDatabaseHelper.getInstance(activity);
            if (activity != null)
            databaseHelper.putMedia(new File(thread.getOutputFile().getPath()), lessonId, sketchId, projectId, "ARVideo");
        } else {
            mRecordingEnabled = false;
        }
    }
    /**
     * Releases without saving; isSave is passed on to the camera helper's stopRecord.
     */
    public void releaseMediaRecorder(Camera2Helper camera2Helper) { releaseMediaRecorder(false, camera2Helper); }
    public void releaseMediaRecorder(boolean isSave, Camera2Helper camera2Helper) {
        L.d("recordCheck", "releaseMediaRecorder");
        // Does nothing unless both the recorder and the helper exist. Reset comes before release,
        // and the field is nulled so prepareMediaRecorder builds a new recorder. It also creates
        // the clip's thumbnail from outputVideoFileName.
        if (mediaRecorder != null && camera2Helper != null) {
            L.d("recordCheck", "releaseMediaRecorder not null");
            mediaRecorder.reset();
            mediaRecorder.release();
            mediaRecorder = null;
            camera2Helper.stopRecord(isSave);
            createVideoThumbnail(activity, outputVideoFileName + ".mp4");
        }
    }
    /**
     * Swallows any release exception so the finally blocks that call it cannot throw.
     */
    private static void releaseRetriever(MediaMetadataRetriever retriever) {
        try {
            retriever.release();
        } catch (Exception e) {
            L.e("createVideoThumbnail", "release failed");
        }
    }
}
