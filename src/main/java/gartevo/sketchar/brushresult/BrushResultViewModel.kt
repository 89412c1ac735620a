/*
 * Drives the screen shown after a drawing is finished. It loads either a saved media row
 * (initMedia) or a zipped project (loadProjectMedia) into one BrushResultUiState, then calls
 * checkRestriction, which either starts shareContest or marks the result RESTRICT. Contest lookups
 * read the local database first and fall back to the API. Screen state lives in _uiState, and the
 * helper coroutine classes are handed the view model itself, so they can reach the internal flows.
 * Bitmap helpers undo EXIF orientation, apply a fixed color filter and measure aspect ratios, and
 * logShareEvent sends the sharing analytics.
 */
package gartevo.sketchar.brushresult

import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ColorMatrix
import android.graphics.Matrix
import android.media.ExifInterface
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import gartevo.sketchar.PurchaseState
import gartevo.sketchar.application.BaseApplication
import gartevo.sketchar.application.MemoryDiagnostics
import gartevo.sketchar.base.TimberLogger
import gartevo.sketchar.base.MediaUriResolver
import gartevo.sketchar.base.ThumbnailGenerator
import gartevo.sketchar.base.file.MediaFileManager
import gartevo.sketchar.base.file.StorageFolders
import gartevo.sketchar.base.table.DatabaseHelper
import gartevo.sketchar.base.table.items.ContestDbItem
import gartevo.sketchar.brushresult.data.BrushResultAction
import gartevo.sketchar.brushresult.data.BrushResultUiState
import gartevo.sketchar.brushresult.data.MakePhotoState
import gartevo.sketchar.brushresult.data.PublishType
import gartevo.sketchar.choose.MediaTypes
import gartevo.sketchar.events.AnalyticsTracker
import gartevo.sketchar.projects.projects.ProjectFiles
import gartevo.sketchar.projects.projects.ZipProject
import gartevo.sketchar.server.service.SketchARApi

/**
 * The dependencies arrive through the constructor. sketchARDatabaseHelper is internal rather than
 * private, so helper classes that receive this view model can run their own queries.
 */
class BrushResultViewModel(
    private val sketchARApi: SketchARApi,
    private val videoThumbnailHelper: ThumbnailGenerator,
    private val sketchaARFileManager: MediaFileManager,
    private val analyticsHelper: AnalyticsTracker,
    internal val sketchARDatabaseHelper: DatabaseHelper,
) : ViewModel() {
    /**
     * This is the single source of screen state. Every change goes through update { copy(...) }.
     * That call can re-run its lambda if another thread changes the value at the same moment, so
     * the logging and file reads inside those lambdas may happen more than once.
     */
    internal val _uiState = MutableStateFlow(BrushResultUiState())
    val uiState: StateFlow<BrushResultUiState> = _uiState.asStateFlow()
    /**
     * This is the same flow object as _uiState under another name. Writes through either one are
     * seen by uiState collectors.
     */
    internal val mutableUiState get() = _uiState

    /**
     * The flow is created with no replay, so a late collector does not receive events that were
     * emitted before it subscribed.
     */
    internal val _events = MutableSharedFlow<BrushResultAction>()
    val events: SharedFlow<BrushResultAction> = _events.asSharedFlow()

    /**
     * The value -1 means no growth plan code has been set. logShareEvent checks for exactly this
     * value to choose between its two analytics calls.
     */
    var growthPlanCode: Int = -1
        private set


    init {

        // The collector is tied to viewModelScope, so it runs until the view model is cleared.
        // Every BrushResultAction emitted on _events is routed to ResultEventCollector.
        viewModelScope.launch {
            events.collect(ResultEventCollector(this@BrushResultViewModel))
        }
    }


    /**
     * This is the gate run after media is loaded. A non-teacher result with isEnoughToPublish goes
     * on to the contest lookup. A teacher photo, or a result that is not ready to publish, gets
     * PublishType.RESTRICT.
     */
    fun checkRestriction(isTeacher: Boolean) {
        // In debug builds teacher mode is forced on in the state. The isTeacher argument below is
        // not changed by this.
        if (BaseApplication.DEBUG) {
            _uiState.update { it.copy(isTeacherMode = true) }
        }

        if (!isTeacher && uiState.value.isEnoughToPublish) {
            shareContest()
        } else {
            setPublishState(PublishType.RESTRICT)
        }
    }

    /**
     * Resolves currentState.challengeId to a publish type. Only the first row the database returns
     * is used. When no row is found, the publish state is left alone here and the fetch goes to
     * the API, with ContestResponseListener given both the database helper and this view model.
     */
    internal fun findContestById(currentState: BrushResultUiState) {
        val cursor = sketchARDatabaseHelper.getContestCursor(currentState.challengeId)
        val result = ContestDbItem.fromCursor(cursor)

        val contest =
            result.getOrNull(0)

        val contestFromDb = contest?.name
        val contestType = contest?.contest_type
        val challengeId = contest?.id

        TimberLogger.logDebug("ProjectCollab", "findContestById: contest from DB=$contestFromDb, contest_type=$contestType, id=$challengeId")

        when {
            contest != null -> {
                _uiState.update {
                    it.copy(
                        contestIdToShare = currentState.challengeId.toString()
                    )
                }

                // A collab contest always publishes as COLLAB, whatever its end time.
                if (contest.contest_type == "collab") {
                    TimberLogger.logDebug("ProjectCollab", "findContestById: setting isCollab=true, publishType=COLLAB")

                    _uiState.update {
                        it.copy(
                            isCollab = true
                        )
                    }
                    setPublishState(PublishType.COLLAB, contest.name)
                } else {
                    // ends_at is compared in seconds against the current epoch time. For example,
                    // ends_at = 1,700,000,000 with now = 1,700,000,500 s counts as ended, so the
                    // result is CHALLENGE_ENDED unless the user has bought the product. A null
                    // ends_at becomes 0, which never counts as active.
                    val isActiveContest = (contest.ends_at ?: 0L) > System.currentTimeMillis() / 1000
                    if (isActiveContest || PurchaseState.boughtState.value) {
                        setPublishState(PublishType.CHALLENGE, contest.name)
                    } else {
                        setPublishState(PublishType.CHALLENGE_ENDED, contest.name)
                    }

                }
            }

            else -> {
                // A local miss is sent to the API. The listener receives the database helper as
                // well, so the response can be handled together with local storage.
                sketchARApi.getEntryById(
                    currentState.challengeId.toString(),

                    ContestResponseListener(
                        sketchARDatabaseHelper,
                        this
                    )
                )

            }
        }
    }


    /**
     * Finds a contest by its theme. stars must be a decimal number: toLong throws
     * NumberFormatException otherwise. The query uses the helper passed in, not the field, and use
     * closes the cursor on every path, including the early return.
     */
    internal fun loadContestFromDb(sketchARDatabaseHelper: DatabaseHelper, stars: String) {
        sketchARDatabaseHelper.getContestsByTheme(stars.toLong()).use { cursor ->
            if (cursor.count <= 0) {
                setPublishState(PublishType.CANVAS)
                return
            }

            // Only the first matching contest is used. With two contests on one theme, the second
            // is ignored.
            cursor.moveToFirst()
            val id = cursor.getString(cursor.getColumnIndexOrThrow("_id"))
            val contestName = cursor.getString(cursor.getColumnIndexOrThrow("name"))

            // An empty id is treated the same as no match, and the result falls back to CANVAS.
            when {
                id.isNotEmpty() -> {
                    _uiState.update {
                        it.copy(
                            contestIdToShare = id,
                        )
                    }
                    setPublishState(PublishType.CONTEST, contestName)
                }

                else -> {
                    setPublishState(PublishType.CANVAS)
                }
            }
        }
    }

    /**
     * Does nothing until an image result exists. The ImprovePhotoCoroutine then runs on
     * viewModelScope's default main dispatcher, with the Uri captured at the moment of this call.
     */
    internal fun processResultUri() {
        val resultUri = _uiState.value.imageResultUri ?: return

        viewModelScope.launch {
            ImprovePhotoCoroutine(this@BrushResultViewModel, resultUri).run()
        }
    }


    /**
     * Fills the state from the media row whose filename matches. Only the first row counts. The
     * cursor is closed on both the empty path and the normal path. After the state update it runs
     * checkRestriction, and then starts InitFromMediaCoroutine on the IO dispatcher.
     */
    internal fun initMedia(filename: String) {
        val cursor: Cursor = sketchARDatabaseHelper.getMediasByFilename(filename)
        TimberLogger.logDebug("rnewvideo", "show $filename")

        // With no row, the state is left untouched and the restriction check is skipped.
        if (cursor.count <= 0) {
            cursor.close()
            TimberLogger.logDebug("rnewvideo", "no media in db")
            return
        }

        if (cursor.count > 0) {
            val thumbnailUri: Uri?
            val videoUri: Uri?
            val videoFile: File?

            val isTeacherPhoto: Boolean

            cursor.moveToFirst()

            val type = cursor.getString(cursor.getColumnIndexOrThrow("type"))

            // Any type string containing "Picture" takes the photo branch. A type that also
            // contains "ZD" marks a teacher photo, which later leads checkRestriction to RESTRICT.
            if (type.contains("Picture")) {
                isTeacherPhoto = type.contains("ZD")
                videoUri = null

                var fileToCheck: File? = File(
                    StorageFolders.DEFAULT_PHOTOFOLDER_LOCAL +
                            filename
                )

                // The local photo folder is checked first. A missing or zero-length file falls
                // back to the file manager's thumbnail file for the same name.
                if (fileToCheck != null && fileToCheck.exists() && fileToCheck.length() > 0) {
                    TimberLogger.logDebug("VideoRepository", "found in local")
                } else {
                    fileToCheck = sketchaARFileManager.getUnitedThumbFile(filename)
                }

                thumbnailUri = fileToCheck?.let { Uri.fromFile(it) }
            } else {
                // In the video branch, the video Uri comes from the resolver, and its path is used
                // only to log the file's details.
                videoUri = MediaUriResolver.getPhotoUriWithTimestamp(filename)
                videoFile = videoUri?.path?.let { File(it) }

                TimberLogger.logDebug(
                    "timelapse_result",
                    "=== initMedia for video ==="
                )
                TimberLogger.logDebug("timelapse_result", "filename: $filename")
                TimberLogger.logDebug("timelapse_result", "videoUri: $videoUri")
                TimberLogger.logDebug("timelapse_result", "videoUri.toString(): ${videoUri?.toString()}")
                TimberLogger.logDebug("timelapse_result", "videoFile path: ${videoFile?.absolutePath}")
                TimberLogger.logDebug(
                    "timelapse_result",
                    "videoFile exists: ${videoFile?.exists()}, size: ${videoFile?.length() ?: 0} bytes, lastModified: ${videoFile?.lastModified() ?: 0}"
                )
                TimberLogger.logDebug(
                    "timelapse_result",
                    "currentState.videoResultUri: ${_uiState.value.videoResultUri}"
                )
                TimberLogger.logDebug(
                    "timelapse_result",
                    "Uri changed: ${videoUri != _uiState.value.videoResultUri}"
                )

                MemoryDiagnostics.logEvent("result_video", videoFile?.absolutePath.orEmpty())
                MemoryDiagnostics.logSnapshot("result_thumb create")
                // The thumbnail bitmap is loaded before the project thumbnail file is looked up.
                // The memory snapshots on either side measure the cost of that load.
                videoThumbnailHelper.loadThumbnailBitmap(filename)
                MemoryDiagnostics.logSnapshot("result_thumb done")

                val fileToCheck = sketchaARFileManager.getProjectThumbFile(filename)
                thumbnailUri = fileToCheck?.let { Uri.fromFile(it) }
                isTeacherPhoto = false

            }

            // These columns are read after both branches, while the cursor is still on the first
            // row. They must come before the close at the end of this block.
            val challengeId =
                cursor.getLong(cursor.getColumnIndexOrThrow("challenge_id"))
            val sketchId =
                cursor.getLong(cursor.getColumnIndexOrThrow("sketch_id"))
            val schoolLessonId =
                cursor.getLong(cursor.getColumnIndexOrThrow("course_id"))
            val mediaId = cursor.getLong(cursor.getColumnIndexOrThrow("_id"))

            val dbFilename = cursor.getString(cursor.getColumnIndexOrThrow("filename"))

            val aspectRatio = getAspectRatio(thumbnailUri)
            val photoType = if (videoUri != null) "video" else "image"
            val kilobyte = 1024L
            // Sizes are whole kilobytes from integer division, so 1,536 bytes logs as 1. A missing
            // Uri logs as -1.
            val photoFileSize = (thumbnailUri?.path?.let { File(it).length() / kilobyte }) ?: -1
            val videoFileSize = (videoUri?.path?.let { File(it).length() / kilobyte }) ?: -1
            val params = "$photoType " +
                    "file=$photoFileSize" +
                    "KB video=$videoFileSize" +
                    "KB ratio=$aspectRatio"

            MemoryDiagnostics.logEvent("result_media", params)

            // finalVideoUri keeps an earlier video when this row is a picture. mediaType becomes
            // "Picture" only when neither the state nor this row has a video.
            _uiState.update { currentState ->
                val finalVideoUri = videoUri ?: currentState.videoResultUri
                val oldUri = currentState.videoResultUri
                val newUri = finalVideoUri
                val uriChanged = finalVideoUri != currentState.videoResultUri

                TimberLogger.logDebug(
                    "timelapse_result",
                    "Updating state: oldUri=$oldUri, newUri=$newUri, changed=$uriChanged"
                )

                val updatePhotoType =
                    if (currentState.videoResultUri == null && videoUri == null) {
                        "Picture"
                    } else {
                        "Video"
                    }
                // videoMediaId keeps the first non-zero mediaId it saw, while mediaId
                // is overwritten with this row's id.
                val updateMediaId = when {
                    currentState.mediaId != 0L -> currentState.mediaId
                    else -> mediaId
                }

                // isVideoPlaying becomes true as soon as either the old state or this row has a
                // video. For a picture row that follows a video, the video stays selected, while
                // imageResultUri and pictureRatio take the new thumbnail.
                val update = currentState.copy(
                    videoResultUri = finalVideoUri,
                    imageResultUri = thumbnailUri,
                    mediaType = updatePhotoType,
                    mediaId = mediaId,
                    videoMediaId = updateMediaId,
                    filename = dbFilename,
                    challengeId = challengeId,
                    sketchId = sketchId,
                    schoolLessonId = schoolLessonId,
                    isResultTeacherPhoto = isTeacherPhoto,
                    videoRatio =
                        if (currentState.videoResultUri != null) {
                            // Once a video is shown its aspect ratio is kept; pictureRatio
                            // always takes the new thumbnail's ratio.
                            currentState.videoRatio
                        } else {
                            aspectRatio
                        },
                    pictureRatio = aspectRatio,
                    isVideoPlaying = currentState.videoResultUri != null ||
                            videoUri != null
                )

                TimberLogger.logDebug("BrushResultUiState", "update3 media:$mediaId $update")
                update
            }
            cursor.close()

            // This runs after the update so that the contest lookup it may start reads this row's
            // challengeId, sketchId and schoolLessonId.
            checkRestriction(isTeacherPhoto)


            // The follow-up work runs off the main thread. It reads whatever state is current when
            // it starts.
            viewModelScope.launch(Dispatchers.IO) {
                InitFromMediaCoroutine(this@BrushResultViewModel).run()
            }

        }
    }



    /**
     * Loads a finished project instead of a media row. Ids come from the zip, and the video is the
     * rendered file found by projectName. The database lookups run on the caller's dispatcher, and
     * only the state update and the restriction check move to Main.
     */
    internal suspend fun loadProjectMedia(
        projectName: String,
        projectFile: ZipProject
    ) {
        val stats = ProjectFiles.toResultIds(projectFile)
        val videoFile = ProjectFiles.findRenderedVideo(projectName)
        val mediaType =
            if (videoFile != null) ProjectFiles.MediaType.VIDEO else ProjectFiles.MediaType.PICTURE
        TimberLogger.logDebug(
            "timelapse_result",
            "проект $projectName: показываем $mediaType, видео ${videoFile?.length()
                ?: 0} байт"
        )

        // The "t" query parameter carries the file's lastModified time. A re-rendered video at the
        // same path therefore gets a Uri that is not equal to the old one, and the StateFlow,
        // which drops equal values, still emits the change.
        val videoUri = videoFile?.let {
            Uri.fromFile(it).buildUpon().appendQueryParameter("t", it.lastModified().toString())
                .build()
        }
        val thumbnailUri = sketchaARFileManager.getProjectThumbFile(projectName)?.let { Uri.fromFile(it) }
        val aspectRatio = getAspectRatio(thumbnailUri)
        // This stays 0 when no project row matches the filename. The mediaId != 0 check below then
        // keeps any earlier id for videoMediaId.
        var mediaId: Long = 0

        // Get project ID from database
        sketchARDatabaseHelper.getProjectIdByFilename(projectName).use { cursor ->
            if (cursor.moveToFirst()) {
                mediaId = cursor.getLong(cursor.getColumnIndex("_id"))
            }
        }

        withContext(Dispatchers.Main) {
            _uiState.update { currentState: BrushResultUiState ->
                val updatePhotoType = if (currentState.imageResultUri == null) {
                    MediaTypes.TYPE_PICTURE
                } else {
                    MediaTypes.TYPE_AR_PICTURE
                }
                val updateMediaId = when {
                    currentState.mediaId != 0L -> currentState.mediaId
                    else -> mediaId
                }
                // isAdWatched is set to true here, so isChallengeActive returns false for every
                // loaded project. Publishing is enabled only when a video exists, either old or
                // new.
                val update = currentState.copy(
                    isVideoPlaying = videoFile != null,
                    areIdeasLoaded = true,
                    videoResultUri = videoUri,
                    imageResultUri = thumbnailUri,
                    mediaType = updatePhotoType,
                    mediaId = mediaId,
                    videoMediaId = updateMediaId,
                    projectId = mediaId,
                    filename = projectName,
                    isAdWatched = true,
                    challengeId = stats.challengeId,
                    sketchId = stats.sketchId,
                    schoolLessonId = stats.lessonId,
                    isResultTeacherPhoto = false, // a project result is the user's own drawing, never a teacher photo
                    videoRatio =
                        if (currentState.videoResultUri != null) {
                            currentState.videoRatio
                        } else {
                            aspectRatio
                        },
                    pictureRatio = aspectRatio,
                    isPublishEnabled = currentState.videoResultUri != null || videoUri != null

                )
                TimberLogger.logDebug("BrushResultUiState", "update " + projectName + " " + update)
                update
            }
            // After the update, as for a media row, so the restriction check sees the project's challenge.
            checkRestriction(false)
        }
    }

    /**
     * Marks photo making as DONE, but only when an image result exists. Otherwise the call has no
     * effect.
     */
    internal fun markDone() {
        if (uiState.value.imageResultUri != null) {
            _uiState.update { currentState: BrushResultUiState ->
                currentState.copy(makePhotoState = MakePhotoState.DONE)
            }
        }
    }

    /**
     * Switches between showing the video and the picture, then logs the matching tap event.
     * Neither event name is in logShareEvent's popup list, so both go under "sharing_events_id".
     */
    internal fun setVideoTumbler(isVideoTumbleerEnabled: Boolean) {
        _uiState.update { currentState: BrushResultUiState ->
            val update = currentState.copy(
                isVideoPlaying = isVideoTumbleerEnabled
            )
            TimberLogger.logDebug("BrushResultUiState", "update4 $update")
            update
        }
        logShareEvent(if (isVideoTumbleerEnabled) "video_tumbler_on_tapped" else "video_tumbler_off_tapped")
    }


    /**
     * Takes a snapshot of the state before launching. FindContestToShareCoroutine works from that
     * copy and will not see changes made after this call.
     */
    fun shareContest() {
        val value = _uiState.value


        TimberLogger.logDebug(
            "ProjectCollab",
            "findContestToShare: challengeId=${value.challengeId}, schoolLessonId=${value.schoolLessonId}, sketchId=${value.sketchId}"
        )

        viewModelScope.launch {
            FindContestToShareCoroutine(value, this@BrushResultViewModel).run()
        }
    }


    /**
     * Every call replaces both fields. Leaving contestName out clears any earlier contest name, as
     * the RESTRICT and CANVAS calls do.
     */
    fun setPublishState(value : PublishType, contestName: String? = null) {
        _uiState.update { currentState: BrushResultUiState ->
            val update = currentState.copy(
                currentPublishType = value,
                currentContestName = contestName,
            )
            TimberLogger.logDebug("BrushResultUiState", "update5 $update")
            update
        }
    }

    //rotate picture according to its exif params
    internal fun rotateBitmapByExif(bitmap: Bitmap, orientation: Int): Bitmap {
        // NORMAL returns the same instance, and so does any value not handled below, including
        // UNDEFINED.
        if (orientation == ExifInterface.ORIENTATION_NORMAL) {
            return bitmap
        }

        // Rotations are about the origin. createBitmap maps the bitmap's bounds through the matrix
        // and shifts the result back to (0,0), so a 90° turn of a 400×300 bitmap gives a 300×400
        // bitmap.
        val matrix = Matrix()
        when (orientation) {
            ExifInterface.ORIENTATION_FLIP_HORIZONTAL -> matrix.postScale(
                -1f, 1f,
                bitmap.width / 2f, bitmap.height / 2f
            )

            ExifInterface.ORIENTATION_ROTATE_180 -> matrix.postRotate(180f)
            ExifInterface.ORIENTATION_FLIP_VERTICAL -> matrix.postScale(
                1f, -1f,
                bitmap.width / 2f, bitmap.height / 2f
            )

            ExifInterface.ORIENTATION_ROTATE_90 -> matrix.postRotate(90f)
            ExifInterface.ORIENTATION_ROTATE_270 -> matrix.postRotate(270f)
            // Transpose is a 90° turn followed by a horizontal mirror. Transverse does the same
            // with 270°.
            ExifInterface.ORIENTATION_TRANSPOSE -> {
                matrix.postRotate(90f)
                matrix.postScale(-1f, 1f, bitmap.height / 2f, bitmap.width / 2f)
            }

            ExifInterface.ORIENTATION_TRANSVERSE -> {
                matrix.postRotate(270f)
                matrix.postScale(-1f, 1f, bitmap.height / 2f, bitmap.width / 2f)
            }

            else -> return bitmap
        }

        val result = Bitmap.createBitmap(
            bitmap, 0, 0, bitmap.width, bitmap.height,
            matrix, true
        )

        // The input is recycled whenever a new bitmap was made, so callers must use only the
        // returned bitmap afterwards.
        if (result != bitmap) {
            bitmap.recycle()
        }
        
        return result
    }

    /**
     * Returns a new bitmap of the same size, with the input drawn through the combined matrix.
     * Unlike rotateBitmapByExif, the input is not recycled, and the caller still owns it.
     */
    internal fun applyColorFilter(bitmap: Bitmap): Bitmap {
        // Combined color matrix
        val colorMatrix = ColorMatrix()

        // 1. Brightness +20
        val brightnessMatrix = ColorMatrix(
            floatArrayOf(
                1.0f, 0.0f, 0.0f, 0.0f, 20.0f,
                0.0f, 1.0f, 0.0f, 0.0f, 20.0f,
                0.0f, 0.0f, 1.0f, 0.0f, 20.0f,
                0.0f, 0.0f, 0.0f, 1.0f, 0.0f
            )
        )

        // 2. Contrast +10%
        val contrastMatrix = ColorMatrix(
            floatArrayOf(
                1.1f, 0.0f, 0.0f, 0.0f, -12.800003f,
                0.0f, 1.1f, 0.0f, 0.0f, -12.800003f,
                0.0f, 0.0f, 1.1f, 0.0f, -12.800003f,
                0.0f, 0.0f, 0.0f, 1.0f, 0.0f
            )
        )

        // 3. sRGB color correction
        val srgbMatrix = ColorMatrix(
            floatArrayOf(
                1.0787001f, -0.07150001f, -0.0072000013f, 0.0f, 0.0f,
                -0.021300005f, 1.0285f, -0.0072000013f, 0.0f, 0.0f,
                -0.021300005f, -0.07150001f, 1.0928f, 0.0f, 0.0f,
                0.0f, 0.0f, 0.0f, 1.0f, 0.0f
            )
        )

        // postConcat multiplies the new matrix on the left, so the steps apply in the written
        // order. A channel value of 100 becomes 120 after brightness, then 120 × 1.1 − 12.8 =
        // 119.2 after contrast, before the sRGB step. The −12.8 offset keeps the value 128 fixed
        // under the 1.1 gain.
        colorMatrix.postConcat(brightnessMatrix)
        colorMatrix.postConcat(contrastMatrix)
        colorMatrix.postConcat(srgbMatrix)


        // Apply filter to Bitmap
        val result = Bitmap.createBitmap(
            bitmap.width,
            bitmap.height,
            bitmap.config ?: Bitmap.Config.ARGB_8888
        )
        // The input's config is reused when it is known. ARGB_8888 is used when the config is
        // null.
        val canvas = android.graphics.Canvas(result)
        val paint = android.graphics.Paint()
        paint.colorFilter = android.graphics.ColorMatrixColorFilter(colorMatrix)
        canvas.drawBitmap(bitmap, 0f, 0f, paint)

        return result
    }

    /**
     * inJustDecodeBounds reads only the header size, not the pixels. A 4000×3000 file tagged
     * ROTATE_90 returns 3000 / 4000 = 0.75. Only the 90° and 270° tags swap the sides.
     */
    private fun getAspectRatio(photoDestination: Uri?): Float {
        // width / height of the image, 1 when there is no image
        val photoWidth: Float
        val photoHeight: Float

        return if (photoDestination != null) {
            val options = BitmapFactory.Options()

            options.inJustDecodeBounds = true
            BitmapFactory.decodeFile(photoDestination.path, options)

            //correct exif orientation
            val ei = photoDestination.path?.let {
                ExifInterface(it)
            }
            val orientation = ei?.getAttributeInt(
                ExifInterface.TAG_ORIENTATION,
                ExifInterface.ORIENTATION_NORMAL
            )

            when (orientation) {
                ExifInterface.ORIENTATION_ROTATE_90 -> {
                    photoWidth = options.outHeight.toFloat()
                    photoHeight = options.outWidth.toFloat()
                }

                ExifInterface.ORIENTATION_ROTATE_270 -> {
                    photoWidth = options.outHeight.toFloat()
                    photoHeight = options.outWidth.toFloat()
                }

                else -> {
                    photoWidth = options.outWidth.toFloat()
                    photoHeight = options.outHeight.toFloat()
                }
            }
            photoWidth / photoHeight
        } else 1f
    }

    /**
     * Each call sends one "drawing_sharing_events" event. The six share-popup taps are grouped as
     * "sharing_popup_events", and any other name is grouped as "sharing_events_id".
     */
    fun logShareEvent(event: String) {
        val eventName = when (event) {
            "sharing_popup_share_to_profile_tap",
            "sharing_popup_instagram_tap",
            "sharing_popup_save_to_photos_tap",
            "sharing_popup_view_in_ar_tap",
            "sharing_popup_other_tap",
            "sharing_popup_share_to_contest_tap" -> "sharing_popup_events"
            else -> "sharing_events_id"

        }
        val growthPlanCode = growthPlanCode

        // With a plan code set, the arguments are [group, event] followed by the unit, step and
        // task parameters built from that code. Without one, the simpler three-argument call is
        // used.
        if (growthPlanCode != -1) {
            val params = ArrayList<String>()
            params.add(eventName)
            params.add(event)
            params.addAll(AnalyticsTracker.buildUnitStepTaskParams(growthPlanCode))
            analyticsHelper.trackEventArgs(
                "drawing_sharing_events",
                *params.toTypedArray()
            )
        } else {
            analyticsHelper.trackParamEvent(
                "drawing_sharing_events",
                eventName,
                event
            )
        }
    }


    // growth plan code used in analytics events
    fun setGrowthPlanCode(planCode: Int) {
        growthPlanCode = planCode
    }


    /**
     * True only for a result with a positive challengeId whose ad has not been watched.
     * loadProjectMedia always sets isAdWatched, which turns this off for projects.
     */
    fun isChallengeActive(): Boolean {
        val state = _uiState.value
        return state.challengeId > 0L && !state.isAdWatched
    }

    /** A weekly challenge share: a challenge id that is not a collab contest. */
    fun isWeeklyChallenge(): Boolean = _uiState.value.let { it.challengeId > 0L && !it.isCollab }



    /**
     * A null Uri leaves the state as it was, but publishing is still disabled below. A real photo
     * becomes the image result, typed "ARPhoto", with its own EXIF-corrected ratio.
     */
    fun onPhotoTaken(resultUri: Uri?) {
        _uiState.update { currentState ->
            val update = if (resultUri != null) {
                currentState.copy(
                    imageResultUri = resultUri,
                    mediaType = "ARPhoto",
                    pictureRatio = getAspectRatio(resultUri),
                    makePhotoState = MakePhotoState.TAKEN,
                )
            } else {
                currentState
            }
            TimberLogger.logDebug("BrushResultUiState", "update2 $update")
            update
        }
        setPublishEnabled(false)
    }

    /**
     * Each action is handed to EmitEventCoroutine in its own coroutine. Two quick calls therefore
     * do not wait on each other.
     */
    fun onEvent(event: BrushResultAction) {
        viewModelScope.launch {
             EmitEventCoroutine(this@BrushResultViewModel, event)()
        }
    }


    /**
     * Changes only showLoading and leaves the rest of the state as it is.
     */
    fun setShowLoading(value: Boolean) {
        _uiState.update { currentState ->
            currentState.copy(
                showLoading = value,
            )
        }
    }

    /**
     * Also written by loadProjectMedia's own update. Whichever write comes last decides the value.
     */
    fun setPublishEnabled(value: Boolean) {
        _uiState.update { currentState ->
            currentState.copy(
                isPublishEnabled = value,
            )
        }
    }


}
