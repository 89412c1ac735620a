/*
 * Starts and stops video recording along one of two paths. When camera2Helper is set, a
 * MediaRecorder fed by the camera controller's surface records to the default photo folder.
 * Otherwise the render thread's RecordingController records to a file set on the BaseRenderThread.
 * startRecording and stopRecording check mRecordingEnabled, then call the matching toggle method,
 * which flips that flag and does the work. A stop creates a video thumbnail and tells the
 * RecordingCallback. The camera path also adds a database row for the file, while failures on
 * either path reset the flag and report through onRecordingFailed.
 */
package gartevo.sketchar.draw.gpu.video;

import android.media.CamcorderProfile;
import android.media.EncoderProfiles;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.SystemClock;
import android.util.Range;
import android.util.Size;


import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import gartevo.sketchar.account.compose.ComposeHelpers;
import gartevo.sketchar.application.BaseApplication;
import gartevo.sketchar.base.TimberLogger;
import gartevo.sketchar.base.ThumbnailGenerator;
import gartevo.sketchar.base.file.StorageFolders;
import gartevo.sketchar.base.table.DatabaseHelper;
import gartevo.sketchar.di.AppComponent;
import gartevo.sketchar.draw.camera2.CameraController;
import gartevo.sketchar.events.AnalyticsTracker;

public class VideoRecorder {

    /**
     * When non-null, this selects the MediaRecorder path over the render-thread path.
     */
    CameraController camera2Helper;

    /**
     * Time of the last accepted toggleSimpleRecording call, used to ignore taps closer than one
     * second apart.
     */
    long mLastClickTime = 0;
    BaseRenderThread mRenderThread = null;
    File filesDir;
    public boolean mRecordingEnabled; // controls button state
    public MediaRecorder mediaRecorder;
    DatabaseHelper databaseHelper;
    RecordingCallback callback;
    public String outputVideoFileName;
    String VideoId = "";
    public int currentVideoPart;
    AnalyticsData analyticsData;
    /**
     * Index into mimeTypes. It moves forward when no encoder supports the current type and is kept
     * between recordings, so a later start begins from the fallback type.
     */
    public int MIME_TYPE = 0;// H264
    /**
     * The array order is the fallback order tried by toggleSimpleRecording.
     */
    public final String[] mimeTypes = {MediaFormat.MIMETYPE_VIDEO_AVC, MediaFormat.MIMETYPE_VIDEO_H263};


    /**
     * These ids keep -1 unless assigned elsewhere; they are passed to analytics events and to the
     * database insert.
     */
    long sketchId = -1;
    long lessonId = -1;
    long projectId = -1;
    long localProjectId = -1;
    AnalyticsTracker analyticsHelper;
    ThumbnailGenerator videoThumbnailHelper;

    /**
     * Analytics and thumbnail helpers come from the application component; camera2Helper, callback
     * and analyticsData are left null here.
     */
    public VideoRecorder(
            BaseRenderThread baseRenderThread, Integer currentVideoPart, File filesDir, DatabaseHelper databaseHelper
    ) {
        AppComponent appComponent = BaseApplication.appComponent;
        this.analyticsHelper = appComponent.analyticsTracker();
        this.videoThumbnailHelper = appComponent.getThumbnailGenerator();
        this.currentVideoPart = currentVideoPart;
        this.filesDir = filesDir;
        this.databaseHelper = databaseHelper;
        this.mRenderThread = baseRenderThread;
    }

    /**
     * Values forwarded to trackArEvent each time a recording starts.
     */
    public static class AnalyticsData {
        public final String from;
        public final boolean schoolMode;
        public final int steps;
        public AnalyticsData(String from, boolean schoolMode, int steps) {
            this.from = from;
            this.schoolMode = schoolMode;
            this.steps = steps;
        }
    }

    /**
     * onRecordingStopped follows a completed stop, and onRecordingFailed follows any failed start
     * or stop. getOrientation supplies the MediaRecorder orientation hint, which is 0 when no
     * callback is set.
     */
    public interface RecordingCallback {
        void onRecordingStopped();
        void onRecordingFailed();
        int getOrientation();
    }

    /**
     * Acts only when both the recorder and the controller are non-null. reset() comes before
     * release(), and the field is nulled so the next start builds a new recorder. The capture
     * session is stopped and a thumbnail is made for the last output file.
     */
    public final void releaseMediaRecorder(CameraController cameraController) {
        TimberLogger.logDebug("recordCheck", "releaseMediaRecorder");
        if (mediaRecorder != null && cameraController != null) {
            TimberLogger.logDebug("recordCheck", "releaseMediaRecorder not null");
            mediaRecorder.reset();   // clear recorder configuration
            mediaRecorder.release(); // release the recorder object
            mediaRecorder = null;
            cameraController.stopCaptureSession();
            videoThumbnailHelper.createVideoThumbnail(new File(StorageFolders.INSTANCE.getDEFAULT_PHOTOFOLDER_LOCAL() + "/" + outputVideoFileName + ".mp4"));
        }
    }

    /**
     * A non-empty id sends render-path recordings into a per-id folder under filesDir, with names
     * taken from the part number.
     */
    public final void setVideoId(String VideoId) {
        this.VideoId = VideoId;
    }


    /**
     * Does nothing if already recording; the camera path takes priority when both a controller and
     * a render thread exist.
     */
    public void startRecording() {
        if (!mRecordingEnabled) {
            if (camera2Helper != null) {
                toggleSimpleRecording();
            } else if (mRenderThread != null) {
                toggleRenderRecording();
            }
        }
    }

    /**
     * Does nothing unless recording; it uses the same path choice as startRecording.
     */
    public void stopRecording() {
        if (mRecordingEnabled) {
            if (camera2Helper != null) {
                toggleSimpleRecording();
            } else if (mRenderThread != null) {
                toggleRenderRecording();
            }
        }
    }

    // Recording through the render thread's encoder

    public final void toggleRenderRecording() {
        // The flag is flipped first, and its new value selects the start or stop branch.
        mRecordingEnabled = !mRecordingEnabled;
        if (mRecordingEnabled) {
            if (analyticsData != null) {
                analyticsHelper.trackArEvent("ar_project_record_video", analyticsData.schoolMode, analyticsData.steps, analyticsData.from, lessonId, sketchId);
            }
            BaseRenderThread renderThread = mRenderThread;
            TimberLogger.logDebug("VideoCheck","start record");
            RecordingController recordingController = renderThread.getHandler();
            if (recordingController != null) {
                String sDir;

                // An empty VideoId writes to the default photo folder; otherwise the folder
                // filesDir/VideoId/ is created, using mkdir, which makes one level only.
                if (VideoId.equals("")) {
                    sDir = StorageFolders.INSTANCE.getDEFAULT_PHOTOFOLDER_LOCAL();
                } else {
                    sDir = filesDir.getPath() + "/" + VideoId + "/";
                    File folder = new File(sDir);
                    if (!folder.exists()) {
                        folder.mkdir();
                    }
                }

                Date date = new Date();
                // Locale.US keeps the timestamp digits ASCII; the name gets 14 digits, year down
                // to seconds.
                DateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
                String fileName;

                if (VideoId.equals("")) {
                    fileName = "sketchar_" + dateFormat.format(date);
                } else {
                    // For example, VideoId "abc" with currentVideoPart 2 gives sketchar_part2.mp4
                    // inside filesDir/abc.
                    fileName = "sketchar_part" + currentVideoPart;
                }

                File outputFile = new File(sDir + "/" + fileName + ".mp4");

                TimberLogger.logWarning("merger", "start record" + fileName);

                // The output file must be set on the render thread before recording is switched
                // on.
                renderThread.setOutputFile(outputFile);
                recordingController.changeRecordingState(true);
            } else {
                // Just in case
                mRecordingEnabled = false;
            }
        } else {
            BaseRenderThread renderThread = mRenderThread;
            TimberLogger.logDebug("VideoCheck","stop record");

            RecordingController recordingController = renderThread.getHandler();
            if (recordingController != null) {
                recordingController.changeRecordingState(false);
                // The thumbnail is built from the render thread's output file right after
                // recording is switched off.
                videoThumbnailHelper.createVideoThumbnail(renderThread.getOutputFile());
                if (callback != null) {
                    callback.onRecordingStopped();
                }
            } else {
                // Just in case
                mRecordingEnabled = false;
            }
        }
    }

    // Recording through MediaRecorder fed by the camera2 controller

    public final void toggleSimpleRecording() {
        final long elapsedRealtime = SystemClock.elapsedRealtime();

        // Debounce covers both start and stop; for example, a call 600 ms after the last accepted
        // one returns at once.
        if (elapsedRealtime - mLastClickTime < 1000) return;

        mLastClickTime = SystemClock.elapsedRealtime();

        if (!mRecordingEnabled) {
            if (analyticsData != null) {
                analyticsHelper.trackArEvent("ar_project_record_video", analyticsData.schoolMode, analyticsData.steps, analyticsData.from, lessonId, sketchId);
            }

            CameraController cameraController = camera2Helper;
            // The flag is set before setup; every failure path below sets it back to false.
            mRecordingEnabled = true;
            boolean is_success;

            // create the media recorder
            if (mediaRecorder == null) {
                // On API 31 and later the recorder is built with the render thread's context, so
                // mRenderThread must be set on this path too.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    this.mediaRecorder = new MediaRecorder(mRenderThread.mContext);
                } else {
                    mediaRecorder = new MediaRecorder();
                }
            }

            // Set sources
            mediaRecorder.setVideoSource(MediaRecorder.VideoSource.SURFACE);

            // Set the output format
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);

            mediaRecorder.setCaptureRate(5);

            MediaCodecInfo mediaCodecInfo = VideoEncoderCore.chooseEncoder(this.mimeTypes[MIME_TYPE]);
            ComposeHelpers.logAppended(this.mimeTypes[MIME_TYPE], "CodecInfo", new StringBuilder("trying to use "));

            //if not work find another one
            while ((mediaCodecInfo == null) && (MIME_TYPE < this.mimeTypes.length - 1)) {
                MIME_TYPE++;

                ComposeHelpers.logAppended(this.mimeTypes[MIME_TYPE], "CodecInfo", new StringBuilder("fail! trying to use "));

                if (MIME_TYPE < this.mimeTypes.length) {
                    mediaCodecInfo = VideoEncoderCore.chooseEncoder(this.mimeTypes[MIME_TYPE]);
                }
            }

            if (mediaCodecInfo == null) { // no usable encoder
                if (callback != null) {
                    callback.onRecordingFailed();
                }
                mRecordingEnabled = false;
                return;
            }

            MediaCodecInfo.CodecCapabilities codecCapabilities = mediaCodecInfo.getCapabilitiesForType(this.mimeTypes[MIME_TYPE]);
            MediaCodecInfo.VideoCapabilities videoCapabilities = codecCapabilities.getVideoCapabilities();
            Range<Integer> supportedFrameRate = videoCapabilities.getSupportedFrameRates();

            // 30 fps is pulled into the codec's supported range; for example, a range of 15 to 24
            // yields 24.
            mediaRecorder.setVideoFrameRate(supportedFrameRate.clamp(30));

            int videoEncodingBitRate;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // On API 31 and later the bitrate comes from the first video profile of camera "1"
                // at QUALITY_HIGH. If that profile is unavailable, the code uses the
                // CamcorderProfile bitrate of camera 1, or camera 0 when camera 1 has no
                // high-quality profile.
                EncoderProfiles encoderProfiles = CamcorderProfile.getAll("1", CamcorderProfile.QUALITY_HIGH);

                if (encoderProfiles != null
                        && encoderProfiles.getVideoProfiles() != null
                        && !encoderProfiles.getVideoProfiles().isEmpty()
                        && encoderProfiles.getVideoProfiles().get(0) != null) {

                    videoEncodingBitRate = encoderProfiles.getVideoProfiles().get(0).getBitrate();
                } else {
                    videoEncodingBitRate = CamcorderProfile.get(CamcorderProfile.hasProfile(1, CamcorderProfile.QUALITY_HIGH) ? 1 : 0, CamcorderProfile.QUALITY_HIGH).videoBitRate;
                }
            } else {
                videoEncodingBitRate = CamcorderProfile.get(CamcorderProfile.hasProfile(1, CamcorderProfile.QUALITY_HIGH) ? 1 : 0, CamcorderProfile.QUALITY_HIGH).videoBitRate; // by default
            }

            mediaRecorder.setVideoEncodingBitRate(videoEncodingBitRate);

            int orientation = 0;

            if (callback != null) {
                orientation = callback.getOrientation();
            }

            mediaRecorder.setOrientationHint(orientation);


            {
                //output file
                Date date = new Date();
                DateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
                // The name is kept in the field because the thumbnail and database steps rebuild
                // the path from it after the stop.
                outputVideoFileName = "sketchar_" + dateFormat.format(date);
                mediaRecorder.setOutputFile(StorageFolders.INSTANCE.getDEFAULT_PHOTOFOLDER_LOCAL() + outputVideoFileName + ".mp4");
            }

            // The encoder follows the MIME index chosen above: 0 gives H264, and any other value
            // gives H263.
            mediaRecorder.setVideoEncoder(MIME_TYPE == 0 ? MediaRecorder.VideoEncoder.H264 : MediaRecorder.VideoEncoder.H263);

            try {
                // A null video size, a false result from startRecording, or an exception all
                // release the recorder and fall through to the failure report below.
                Size mVideoSize = cameraController.getRecorderVideoSize();
                if (mVideoSize == null) {
                    is_success = false;
                } else {
                    is_success = cameraController.startRecording(mediaRecorder, null, mVideoSize);
                }
                if (!is_success) releaseMediaRecorder(cameraController);
            } catch (Exception ex) {
                releaseMediaRecorder(cameraController);
                is_success = false;
            }

            if (!is_success) { // inform the user that recording has failed
                if (callback != null) {
                    callback.onRecordingFailed();
                }
                mRecordingEnabled = false;
            }
        } else { // stop recording
            stopSimpleVideoRecording(camera2Helper);
        }
    }

    /**
     * stop() is called only when the controller reports startSuccess; otherwise the recorder is
     * just released. Listeners and the preview display are cleared before the stop.
     */
    private void stopSimpleVideoRecording(CameraController cameraController) {
        TimberLogger.logDebug("recordCheck", "stopSimpleVideoRecording");

        if (mediaRecorder != null) {
            TimberLogger.logDebug("recordCheck","stopSimpleVideoRecording not null");
            if (cameraController.startSuccess) {
                mediaRecorder.setOnErrorListener(null);
                mediaRecorder.setOnInfoListener(null);
                mediaRecorder.setPreviewDisplay(null);

                try {
                    mediaRecorder.stop();
                } catch (Exception e) {
                    TimberLogger.logWarning("mediaRecorder","stop failed");
                    // A failed stop releases the recorder, clears the flag and reports failure,
                    // then returns without a database entry.
                    releaseMediaRecorder(cameraController);
                    mRecordingEnabled = false;
                    if (callback != null) {
                        callback.onRecordingFailed();
                    }
                    return;
                }

            }
            releaseMediaRecorder(cameraController);
            mRecordingEnabled = false;
        }
        // This part runs even when mediaRecorder was already null, so a thumbnail, a stopped
        // callback and a database row can still be produced.
        videoThumbnailHelper.createVideoThumbnail(new File(StorageFolders.INSTANCE.getDEFAULT_PHOTOFOLDER_LOCAL() + "/" + outputVideoFileName + ".mp4"));

        if (callback != null) {
            callback.onRecordingStopped();
        }

        if (databaseHelper != null) {
            // The row is stored with type "ARVideo" and the current lesson, sketch and project
            // ids.
            databaseHelper.insertPicture(new File(StorageFolders.INSTANCE.getDEFAULT_PHOTOFOLDER_LOCAL() + "/" + outputVideoFileName + ".mp4"), lessonId, sketchId, projectId, localProjectId,null,"ARVideo");
            ComposeHelpers.logAppended(outputVideoFileName, "recordCheck", new StringBuilder("putMedia "));
        }
    }




}
