/*
 * Shows a finished drawing result, either a picture or a time-lapse video with a still preview,
 * and offers saving, sharing, viewing in AR and publishing to a profile, contest, challenge or
 * collab. On every resume, init reads the media row for the intent's file path and sets up the
 * preview and the watermark. It then picks a ResultType, either RESTRICT directly or through
 * shareToContest, which checks course themes, the challenge, or the legacy sketch's section.
 * updateResultType turns that type into button labels, visibility and click targets. Every result
 * sent back to the caller carries EXTRA_SHOULD_FINISH: true after a share or finish, false on
 * back.
 */
package gartevo.sketchar.brushresult

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import android.widget.Toast
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.lifecycleScope
import com.facebook.drawee.backends.pipeline.c
import com.facebook.drawee.drawable.s
import com.livinglifetechway.quickpermissions_kotlin.runWithPermissions
import com.livinglifetechway.quickpermissions_kotlin.util.QuickPermissionsOptions
import com.orhanobut.hawk.Hawk
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import gartevo.sketchar.PurchaseState
import gartevo.sketchar.R
import gartevo.sketchar.account.SyncHelper
import gartevo.sketchar.application.BaseApplication
import gartevo.sketchar.application.TransparentSystemBarsBaseActivity
import gartevo.sketchar.brushresult.ui.RemoveWatermarkButton
import gartevo.sketchar.brushresult.ui.WatermarkView
import gartevo.sketchar.choose.ChooseArtworkActivity
import gartevo.sketchar.choose.NewArtworkActivity
import gartevo.sketchar.choose.NewArtworkActivity.ArtworkInfo
import gartevo.sketchar.choose.WhereToPostActivity
import gartevo.sketchar.contests.MediaExporter
import gartevo.sketchar.contests.videowatermark.VideoWatermarker
import gartevo.sketchar.database.table.DatabaseHelper
import gartevo.sketchar.database.table.items.ContestItem
import gartevo.sketchar.databinding.ActivityBrushResultPopupBinding
import gartevo.sketchar.draw.DrawIntentBuilder
import gartevo.sketchar.draw.gpu.video.VideoThumbnailHelper
import gartevo.sketchar.events.AnalyticsHelper
import gartevo.sketchar.file.FilePaths
import gartevo.sketchar.file.SketchARFileManager
import gartevo.sketchar.pictureedit.ShareHelper
import gartevo.sketchar.purchase.PaywallActivity
import gartevo.sketchar.server.ResponseError
import gartevo.sketchar.server.query.challenge.ChallengeShareQuery
import gartevo.sketchar.server.response.BaseResponse
import gartevo.sketchar.server.response.contests.ContestResponse
import gartevo.sketchar.server.service.SketchARApi
import gartevo.sketchar.server.service.SketchARApiKotlin
import gartevo.sketchar.view.AppLogger
import gartevo.sketchar.view.ResultVideoHelper
import rx.android.schedulers.AndroidSchedulers
import kotlin.math.max

@SuppressLint("CheckResult")
class BrushResultActivity : TransparentSystemBarsBaseActivity<ActivityBrushResultPopupBinding>(true) {
    companion object {
        /**
         * Boolean result extra key; finish and share paths put true, onBackPressed puts false.
         */
        const val EXTRA_SHOULD_FINISH = "extra_should_finish"
    }

    /**
     * These lateinit dependencies are filled by BaseApplication.appComponent.inject in onCreate
     * and must not be read before it.
     */
    lateinit var sketchARApi: SketchARApi
    lateinit var sketchARApiKotlin: SketchARApiKotlin
    lateinit var videoThumbnailHelper: VideoThumbnailHelper
    lateinit var sketchaARFileManager: SketchARFileManager
    lateinit var analyticsHelper: AnalyticsHelper
    lateinit var syncHelper: SyncHelper

    // Width / height ratio of the result image
    private val watermarkAlpha = mutableStateOf(1f)
    /**
     * Read from the media row's challenge_id column; a positive value selects the challenge branch
     * of shareToContest and feeds isChallengeShare.
     */
    private var challengeId = 0L
    /**
     * Taken from the sketch_id column and consulted only when neither courseId nor challengeId is
     * positive.
     */
    private var sketchIdLegacy = 0L
    /**
     * Holds the result video URI and is set only for non-picture media; save and share use it when
     * the switch is checked.
     */
    private var imageUri: Uri? = null
    /**
     * Picture file, or the video's preview image; it is shown in resImage and used for save and
     * share when the switch is unchecked.
     */
    private var fileUri: Uri? = null
    /**
     * Media row _id, used for syncing and as the media id in the artwork list.
     */
    private var sketchId: Long = 0L
    /**
     * Defaults to true from the intent and is forced true by BaseApplication.forcePublish; false,
     * or ZenDraws media, keeps the RESTRICT type.
     */
    private var isResultToPublish = false
    private var isZenDraws = false
    private var isTimelapse = false
    private var isCollab = false
    /**
     * Title shown under the challenge, contest or collab header; kept so refreshResultType can
     * apply it again.
     */
    private var smthName: String? = null
    /**
     * The "type" column; the code checks it for the substrings "Picture", "ZD", "BR" and "AR".
     */
    private var mediaType = ""
    private var watermarkJob: Job? = null
    /**
     * Starts as the intent's path and is then replaced by the row's filename column.
     */
    private var filePath = ""
    private var courseId: Long = 0
    /**
     * An empty string means no contest; when it is not empty it is converted with toLong, so it
     * must then hold digits.
     */
    private var contestId: String = ""
    /**
     * -1 means no growth plan; any other value makes logSharingEvent attach growth-plan
     * parameters.
     */
    private var growthPlanCode = -1

    /**
     * Stays RESTRICT until init or shareToContest chooses a type.
     */
    private var resultType: ResultType = ResultType.RESTRICT

    /**
     * Each value picks the labels and click actions in updateResultType; COLLAB, CHALLENGE and
     * CONTEST also show a titled header.
     */
    enum class ResultType {
        RESTRICT,
        CANVAS,
        CHALLENGE,
        CONTEST,
        COLLAB,
    }

    /**
     * Listeners are wired once here, while the data they use is loaded by init from onResume, so
     * fields are read only when a button is tapped.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before any lateinit dependency is used.
        BaseApplication.appComponent.inject(this)
        binding.backButtonPopup.setSafeOnClickListener {
            logSharingEvent("sharing_popup_back_tap")
            onBackPressed()
        }
        growthPlanCode = intent?.extras?.getInt("extra_growthplan_code", -1) ?: -1

        binding.brushDownload.setSafeOnClickListener {
            if (isChallengeShare()) {
                analyticsHelper.logSimpleEvent("sharing_popup_save_weekly_challenge_tapped")
            }
            logSharingEvent("sharing_popup_save_to_photos_tap")
            // From API 33 the file is saved without asking for WRITE_EXTERNAL_STORAGE; older
            // versions go through requestStoragePermission, which calls saveToDevice once granted.
            if (Build.VERSION.SDK_INT >= 33) {
                saveToDevice()
            } else {
                requestStoragePermission()
            }
        }
        binding.brushShare.setSafeOnClickListener {
            if (isZenDraws) {
                analyticsHelper.logEvent("zen_draws_events", "sharing_event", "zendraws_sharing_tapped")
            }
            if (isChallengeShare()) {
                analyticsHelper.logSimpleEvent("sharing_popup_out_weekly_challenge_tapped")
            }
            logSharingEvent("sharing_popup_other_tap")
            shareOther()
        }
        binding.brushDrawArText.setSafeOnClickListener {
            logSharingEvent("sharing_popup_view_in_ar_tap")
            onDrawInArClick()
        }
        // The collector runs for the activity's lifetime; each false emission sets the watermark
        // overlay and the remove button, and a true emission changes nothing, so content set
        // earlier stays.
        lifecycleScope.launch {
            PurchaseState.isPurchased.collect { isPurchase ->
                if (!isPurchase) {
                    binding.popupWatermark.setContent {
                        // The watermarkAlpha state is read inside the composable content, so a
                        // later setWatermarkAlpha call recomposes the watermark.
                        WatermarkView(getWatermarkAlpha())
                    }
                    binding.popupWatermarkButton.setContent {
                        RemoveWatermarkButton {
                            PaywallActivity.start(this@BrushResultActivity, 43)
                        }
                    }
                }
            }
        }
    }

    /**
     * The switch picks the source: checked uses the video (imageUri), unchecked uses the preview
     * image (fileUri). The file is passed through VideoWatermarker, then saved with progress
     * reported to changeProgress and hideWait called at the end; a null URI does nothing.
     */
    fun saveToDevice() {
        if (binding.popupSwitch.isChecked) {
            imageUri?.path?.let {
                VideoWatermarker().addWatermark(this, it, true) { file ->
                    MediaExporter.saveToGallery(
                        this, file, file, mainHandler,
                        { progress ->
                            changeProgress(progress)
                        }
                    ) {
                        hideWait()
                    }
                }
            }
        } else {
            fileUri?.path?.let {
                VideoWatermarker().addWatermark(this, it, true) { file ->
                    MediaExporter.saveToGallery(
                        this, file, file, mainHandler,
                        { progress ->
                            changeProgress(progress)
                        }
                    ) {
                        hideWait()
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        // The player is released before super.onDestroy while the binding is still usable.
        binding.resPlayer.player?.release()
        super.onDestroy()
    }

    /**
     * Wraps one media file into a single-item list, e.g. filename "a.mp4" gives the path MEDIA_DIR
     * + "/a.mp4". The list is also stored in Hawk under ARTWORKS_KEY, so callers that ignore the
     * return value still publish it.
     */
    private fun buildArtworkList(filename: String, mediaId: Long): ArrayList<ArtworkInfo> {
        val artwork = ArtworkInfo(
            FilePaths.MEDIA_DIR + "/" + filename,
            mediaId,
            ChooseArtworkActivity.DEFAULT_ARTWORK_TYPE,
            mediaType
        )

        val list = ArrayList<ArtworkInfo>()
        list.add(artwork)

        Hawk.put(NewArtworkActivity.ARTWORKS_KEY, list)

        return list
    }

    /**
     * The block runs only after the permission is granted; null options fall back to a default
     * QuickPermissionsOptions.
     */
    fun requestStoragePermission() = runWithPermissions(
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        options = quickPermStorageOpts ?: QuickPermissionsOptions()
    ) {
        saveToDevice()
    }

    fun onDrawInArClick() = runWithPermissions(
        Manifest.permission.CAMERA,
        options = quickPermCameraOpts ?: QuickPermissionsOptions()
    ) {
        // The draw intent is built inside a lifecycleScope coroutine; a null intent, or a null
        // onDrawLauncher, launches nothing.
        lifecycleScope.launch {
            val intent = DrawIntentBuilder(application)
                .setSource("preview_drawing_tool")
                .setTutorialEnabled(false)
                .setImagePath(fileUri?.path)
                .build(this@BrushResultActivity, sketchARApiKotlin)
            if (intent != null) {
                onDrawLauncher?.launch(intent)
            }
        }
    }

    /**
     * Uses the same source choice as saveToDevice, but hands the watermarked file to ShareHelper
     * instead of the gallery.
     */
    fun shareOther() {
        if (binding.popupSwitch.isChecked) {
            imageUri?.path?.let {
                VideoWatermarker().addWatermark(this, it, true) { file ->
                    ShareHelper.shareFile(this, analyticsHelper, Uri.fromFile(file))
                }
            }
        } else {
            fileUri?.path?.let {
                VideoWatermarker().addWatermark(this, it, true) { file ->
                    ShareHelper.shareFile(this, analyticsHelper, Uri.fromFile(file))
                }
            }
        }
    }

    /**
     * A weekly challenge share first sends a ChallengeShareQuery without waiting for it. After
     * authorisation, an empty contestId opens the where-to-post chooser; otherwise the user's
     * access level is compared with the contest's.
     */
    fun onShareToContestClick() {
        if (isChallengeShare()) {
            analyticsHelper.logSimpleEvent("sharing_contest_weekly_challenge_tapped")

            lifecycleScope.launch {
                sketchARApiKotlin.sendChallengeShare(ChallengeShareQuery())
            }
        }

        logSharingEvent("sharing_popup_share_to_contest_tap")
        authorisationHelper?.runWhenAuthorised("sharing", growthPlanCode) {
            if (contestId == "") {
                buildArtworkList(filePath, sketchId)
                var hasVideo = false
                // Duration is in milliseconds; more than 3000 counts as a video, and no player
                // gives 0 and so no video.
                val videoDuration = binding.resPlayer.player?.duration ?: 0L
                if (videoDuration > 3000) {
                    hasVideo = true
                }
                WhereToPostActivity.start(this, "sharing", hasVideo, true)
            } else {
                val dbHelper = DatabaseHelper.getInstance(this)
                val cursor = dbHelper.loadContest(contestId.toLong())
                cursor.moveToFirst()
                val contestAccessLvl = cursor.getInt(cursor.getColumnIndex("access_level"))

                val kSubscriptionAccessLevel =
                    Hawk.get("extra_access_lvl", 0)
                val kBrushesPurchasedAccessLevel =
                    if (PurchaseState.isPurchased.value) 1 else 0
                // Takes the higher of the stored subscription level (default 0) and 1 for a
                // purchase; e.g. subscription 0 and purchased gives 1, so a contest with level 2
                // opens the paywall.
                val currentAccessLvl = max(kSubscriptionAccessLevel, kBrushesPurchasedAccessLevel)

                if (currentAccessLvl >= contestAccessLvl) {
                    val artlist = buildArtworkList(filePath, sketchId)
                    // The NewArtworkActivity intent's extras are merged into the result along with
                    // contest_id and the finish flag, so the caller receives all of them.
                    val intent = NewArtworkActivity.createIntent(this, analyticsHelper, artlist, contestId.toLong(), -1L, "sharing")
                    val intentResult = Intent()
                    intentResult.putExtra("contest_id", contestId.toLong())
                    intentResult.putExtra(EXTRA_SHOULD_FINISH, true)
                    intentResult.putExtras(intent)
                    setResult(RESULT_OK, intentResult)
                    finish()
                } else {
                    PaywallActivity.start(this, 32)
                }
            }
        }
    }

    /**
     * Public getters expose the loaded state to other code.
     */
    fun getContestId() = contestId

    fun getFilePath() = filePath

    fun getSketchId() = sketchId

    fun getMediaType() = mediaType

    fun isZenDraws() = isZenDraws

    fun getWatermarkAlpha(): Float = watermarkAlpha.value

    /**
     * Applies the current type and name again; called after the watermark switch toggles.
     */
    private fun refreshResultType() {
        updateResultType(resultType, smthName)
    }

    /**
     * Saves the type and name, then sets the Done button, the public-share button, the challenge
     * header and the contest button from them.
     */
    private fun updateResultType(type: ResultType, nameOfSmth: String? = null) {
        resultType = type
        smthName = nameOfSmth

        // A Done button appears only for a CANVAS time-lapse.
        if (type == ResultType.CANVAS && isTimelapse) {
            binding.brushResultDone.visibility = View.VISIBLE
            binding.brushResultDone.setText(R.string.done_action)
            binding.brushResultDone.setSafeOnClickListener {
                finishWithShareResult()
            }
        } else {
            binding.brushResultDone.visibility = View.GONE
        }

        // For every type except CANVAS this button is a Done action, and only in time-lapse; for
        // CANVAS it always shares to the profile.
        when (type) {
            ResultType.RESTRICT,
            ResultType.COLLAB,
            ResultType.CHALLENGE,
            ResultType.CONTEST -> if (isTimelapse) {
                binding.brushShareToPublic.visibility = View.VISIBLE
                binding.brushShareToPublic.setText(R.string.done_action)
                binding.brushShareToPublic.setSafeOnClickListener {
                    finishWithShareResult()
                }
            } else {
                binding.brushShareToPublic.visibility = View.GONE
            }
            ResultType.CANVAS -> {
                binding.brushShareToPublic.visibility = View.VISIBLE
                binding.brushShareToPublic.setText(R.string.sharing_popup_share_to_profile)
                binding.brushShareToPublic.setSafeOnClickListener {
                    shareToProfile()
                }
            }
        }

        val challengeTitle = when (type) {
            ResultType.COLLAB -> R.string.tip_status_collab
            ResultType.CHALLENGE -> R.string.results_challenge
            ResultType.CONTEST -> R.string.tip_status_contest
            else -> null
        }
        if (challengeTitle != null) {
            binding.brushShareToChallengeUptitle.visibility = View.VISIBLE
            binding.brushShareToChallengeBg.visibility = View.VISIBLE
            binding.brushShareToChallengeUptitle.setText(challengeTitle)
        } else {
            binding.brushShareToChallengeUptitle.visibility = View.INVISIBLE
            binding.brushShareToChallengeBg.visibility = View.INVISIBLE
        }

        // The stored name, which may be null, is shown only for the three challenge-like types.
        when (type) {
            ResultType.COLLAB,
            ResultType.CHALLENGE,
            ResultType.CONTEST -> {
                binding.brushShareToChallengeTitle.visibility = View.VISIBLE
                binding.brushShareToChallengeTitle.text = nameOfSmth
            }
            else -> {
                binding.brushShareToChallengeTitle.visibility = View.INVISIBLE
            }
        }

        // RESTRICT is labelled as a profile share and calls shareToProfile; every other type goes
        // through onShareToContestClick.
        val shareToContestTitleRes = when (type) {
            ResultType.RESTRICT -> R.string.sharing_popup_share_to_profile
            ResultType.CANVAS -> R.string.sharing_popup_share_to_contest
            ResultType.CHALLENGE -> R.string.sharing_popup_weekly_challenge
            ResultType.CONTEST -> R.string.sharing_popup_share_to_contest
            ResultType.COLLAB -> R.string.sharing_popup_share_to_collab
        }
        binding.brushShareToContest.setText(shareToContestTitleRes)
        // The listener captures the type parameter, which equals resultType at the time of the
        // call.
        binding.brushShareToContest.setSafeOnClickListener {
            when (type) {
                ResultType.RESTRICT -> shareToProfile()
                ResultType.CANVAS,
                ResultType.CHALLENGE,
                ResultType.CONTEST,
                ResultType.COLLAB -> {
                    onShareToContestClick()
                }
            }
        }
    }

    /**
     * Collab challenges are excluded; shareToContest sets isCollab when the challenge type is
     * "collab".
     */
    private fun isChallengeShare(): Boolean {
        return challengeId > 0 && !isCollab
    }

    /**
     * Checked shows and plays the video, unchecked pauses it and shows the still image; the switch
     * state also picks the source for saving and sharing.
     */
    private fun onWatermarkSwitchChanged(buttonView: CompoundButton, isChecked: Boolean) {
        if (isChecked) {
            logSharingEvent("video_tumbler_on_tapped")
            binding.popupSwitch.setTrackResource(R.drawable.bg_switch_drawable_wm)
            binding.resPlayer.player?.play()
            binding.resPlayer.visibility = View.VISIBLE
            binding.resImage.visibility = View.INVISIBLE
        } else {
            logSharingEvent("video_tumbler_off_tapped")
            binding.popupSwitch.setTrackResource(R.drawable.bg_switch_drawable)
            binding.resPlayer.player?.pause()
            binding.resImage.setImageURI(fileUri, this)
            binding.resImage.visibility = View.VISIBLE
            binding.resPlayer.visibility = View.INVISIBLE
        }
        refreshResultType()
    }

    /**
     * Logs the finish events and returns EXTRA_SHOULD_FINISH true to the caller.
     */
    private fun finishWithShareResult() {
        if (isZenDraws) analyticsHelper.logEvent("zen_draws_events", "sharing_event", "zendraws_sharing_finish_tapped")
        if (isChallengeShare()) analyticsHelper.logSimpleEvent("sharing_popup_finish_weekly_challenge_tapped")
        logSharingEvent("sharing_finish_tapped")
        val intentResult = Intent()
        intentResult.putExtra(EXTRA_SHOULD_FINISH, true)
        setResult(RESULT_OK, intentResult)
        finish()
    }

    /**
     * Runs on every onResume, so all fields are read again from the intent and the database each
     * time.
     */
    private fun init() {
        isTimelapse = intent.getBooleanExtra("extra_is_result_timelapse", false)
        isResultToPublish = intent.getBooleanExtra("extra_is_result_to_publish", true)

        filePath = intent.getStringExtra("extra_filepath") ?: ""

        val dbHelper = DatabaseHelper.getInstance(this)

        val cursor = dbHelper.loadMediaByFilename(filePath)

        AppLogger.log("rnewvideo", "show " + filePath)

        // finish() does not stop this method; the count > 0 check below is what skips the rest for
        // an empty cursor.
        if (cursor.count <= 0) {
            cursor.close()

            AppLogger.log("rnewvideo", "no media in db")

            finish()
        }

        if (cursor.count > 0) {
            cursor.moveToFirst()
            mediaType = cursor.getString(cursor.getColumnIndex("type"))
            ResultVideoHelper(this)
            // A type containing "Picture" takes the image path; every other type is handled as a
            // video.
            if (mediaType.contains("Picture"))
            {
                if (mediaType.contains("ZD")) {
                    isZenDraws = true
                }
                // A missing picture file shows a toast, finishes, and returns from init.
                fileUri = sketchaARFileManager.getPictureFile(filePath)?.let { Uri.fromFile(it) } ?: run {
                    Toast.makeText(applicationContext, R.string.alert_general_problem, Toast.LENGTH_SHORT).show()
                    finish()
                    return
                }

                // After these steps the switch ends unchecked and hidden, the player hidden and
                // the image visible, so pictures offer no video toggle.
                binding.resPlayer.visibility = View.INVISIBLE
                binding.popupSwitch.isChecked = true
                binding.popupSwitch.setTrackResource(R.drawable.bg_switch_drawable_wm)
                binding.resPlayer.player?.play()
                binding.resImage.visibility = View.INVISIBLE
                binding.popupSwitch.isChecked = false
                binding.popupSwitch.visibility = View.GONE
                binding.resImage.visibility = View.VISIBLE
            }
            else {
                // The thumbnail is created before the preview file is looked up.
                imageUri = ResultVideoHelper.videoUriFor(filePath)
                videoThumbnailHelper.createThumbnail(filePath)

                val previewFile = sketchaARFileManager.getVideoPreviewFile(filePath)
                if (previewFile != null) {
                    fileUri = Uri.fromFile(previewFile)
                } else {
                    Toast.makeText(applicationContext, R.string.alert_general_problem, Toast.LENGTH_SHORT).show()
                    finish()
                }

                AppLogger.log("rnewvideo", "show2 " + fileUri?.path + " " + imageUri?.path + " " + filePath)

                val resultVideoPath = imageUri?.path
                if (resultVideoPath != null) {
                    val uri2: Uri = Uri.parse(resultVideoPath)
                    playVideo(uri2, binding.resPlayer)
                    binding.resPlayer.visibility = View.VISIBLE
                    binding.resImage.visibility = View.INVISIBLE
                    binding.popupSwitch.isChecked = true
                    binding.popupSwitch.setTrackResource(R.drawable.bg_switch_drawable_wm)
                    binding.resPlayer.player?.play()
                    binding.resPlayer.visibility = View.VISIBLE
                    binding.resImage.visibility = View.INVISIBLE
                    // The listener is attached after isChecked is set to true, so that setup does
                    // not trigger onWatermarkSwitchChanged.
                    binding.popupSwitch.setOnCheckedChangeListener(this::onWatermarkSwitchChanged)
                }
            }


            challengeId = cursor.getLong(cursor.getColumnIndex("challenge_id"))
            sketchIdLegacy = cursor.getLong(cursor.getColumnIndex("sketch_id"))

            if (fileUri == null) {
                AppLogger.log("crashhhh", "imageResultUri 0.5 $fileUri")
                finish()
            } else {
                // inJustDecodeBounds reads only the dimensions without decoding pixels; e.g. a
                // 1080x1920 preview gives 0.5625, which goes to setWatermarkAlpha.
                val opts = BitmapFactory.Options()
                opts.inJustDecodeBounds = true
                BitmapFactory.decodeFile(fileUri?.path, opts)
                val aspectRatio = opts.outWidth.toFloat() / opts.outHeight
                setWatermarkAlpha(aspectRatio)
            }
            AppLogger.log("crashhhh", "imageResultUri 1 $fileUri")
            // A local copy of binding, used by the collector below.
            val binding = binding
            fileUri?.let {
                c.a().b(it)
            }

            binding.resImage.setImageURI(fileUri, this)
            binding.resImage.hierarchy.setActualImageScaleType(s.e)
            supportActionBar?.hide()

            // Time-lapse hides the AR button; otherwise the small back button, the gradient
            // background and a hidden cheat container are used.
            if (isTimelapse) {
                binding.brushDrawArText.visibility = View.INVISIBLE
            } else {
                binding.brushDrawArText.visibility = View.VISIBLE
                binding.backButtonPopup.setImageDrawable(getDrawable(R.drawable.back_button_small))
                binding.brushResultContainer.setBackgroundResource(R.drawable.black_gradient_background)
                binding.brushResultContainerCheat.visibility = View.GONE
            }

            // A "BR" type without purchase gets the transparent watermark, an "AR" type the orange
            // one, and anything else hides the watermark view.
            watermarkJob?.cancel()
            watermarkJob = lifecycleScope.launch {
                PurchaseState.isPurchased.collect { isPurchase ->
                    if (mediaType.contains("BR") && !isPurchase) {
                        binding.brushWatermark.setImageResource(R.drawable.watermark_transparent)
                    } else if (mediaType.contains("AR") && !isPurchase) {
                        binding.brushWatermark.setImageResource(R.drawable.watermark_orange)
                    } else {
                        binding.brushWatermark.visibility = View.INVISIBLE
                    }
                }
            }

            // These columns are read last, and filePath is replaced by the row's own filename.
            courseId = cursor.getLong(cursor.getColumnIndex("course_id"))
            sketchId = cursor.getLong(cursor.getColumnIndex("_id"))
            filePath = cursor.getString(cursor.getColumnIndex("filename"))
        }

        cursor.close()

        // The global forcePublish flag overrides the intent's value.
        if (BaseApplication.forcePublish) {
            isResultToPublish = true
        }
        // ZenDraws or non-publishable results stay RESTRICT; otherwise shareToContest chooses the
        // type, possibly after a database or network lookup.
        if (isZenDraws || !isResultToPublish) {
            updateResultType(ResultType.RESTRICT)
        } else {
            shareToContest()
        }
    }

    fun setWatermarkAlpha(value: Float) {
        watermarkAlpha.value = value
    }

    /**
     * Shows the wait UI, then after authorisation syncs this media and checks its server_id; any
     * value except -1 returns a NewArtworkActivity intent and finishes, and otherwise the wait is
     * hidden and a toast is shown.
     */
    fun shareToProfile() {
        if (isChallengeShare()) {
            analyticsHelper.logSimpleEvent("sharing_profile_weekly_challenge_tapped")
        }
        if (isZenDraws) {
            analyticsHelper.logEvent("zen_draws_events", "sharing_event", "zendraws_sharing_public_to_profile_tapped")
        }

        logSharingEvent("sharing_popup_share_to_profile_tap")
        showWait()

        authorisationHelper?.runWhenAuthorised("sharing", growthPlanCode) {

            showWait()

            val dbHelper = DatabaseHelper.getInstance(this@BrushResultActivity)

            AppLogger.log("syncOneMedia", "start3 $sketchId")

            // Runs as the syncOneMedia callback; its error UI is posted through mainHandler.
            val syncAllActions: () -> Unit = {
                AppLogger.log("syncOneMedia", "end3 $sketchId")

                val cursor2 = dbHelper.loadMedia(sketchId)
                cursor2.moveToFirst()

                if (cursor2.count > 0) {
                    val serverIdString = cursor2.getString(cursor2.getColumnIndex("server_id"))
                    // server_id is parsed with toInt; -1 is treated as a failure.
                    val serverId = serverIdString.toInt()
                    cursor2.close()

                    AppLogger.log("syncOneMedia", "serverid3 $sketchId $serverId ;filename")

                    if (serverId != -1) {
                        val artlist = buildArtworkList(filePath, sketchId)
                        // -1L for the contest id means a plain profile publish with no contest.
                        val intent = NewArtworkActivity.createIntent(
                            this@BrushResultActivity,
                            analyticsHelper,
                            artlist,
                            -1L,
                            -1L,
                            "sharing"
                        )
                        val intentResult = Intent()
                        intentResult.putExtra(EXTRA_SHOULD_FINISH, true)
                        intentResult.putExtras(intent)
                        setResult(RESULT_OK, intentResult)
                        finish()
                    } else  {
                        mainHandler.post {
                            hideWait()
                            Toast.makeText(this@BrushResultActivity, R.string.alert_general_problem, Toast.LENGTH_SHORT)
                                .show()
                        }
                    }

                } else {
                    mainHandler.post {
                        hideWait()
                        Toast.makeText(this@BrushResultActivity, R.string.alert_general_problem, Toast.LENGTH_SHORT)
                            .show()
                    }
                    cursor2.close()
                }
            }

            syncHelper.syncOneMedia(sketchId) {
                syncAllActions()
            }
        }
    }

    /**
     * The six popup tap names go to the "sharing_popup_events" category and every other name to
     * "sharing_events_id"; e.g. "video_tumbler_on_tapped" gives "sharing_events_id".
     */
    fun logSharingEvent(name: String) {
        val eventCategory = when (name) {
            "sharing_popup_share_to_profile_tap",
            "sharing_popup_instagram_tap",
            "sharing_popup_save_to_photos_tap",
            "sharing_popup_view_in_ar_tap",
            "sharing_popup_other_tap",
            "sharing_popup_share_to_contest_tap" -> "sharing_popup_events"

            else -> "sharing_events_id"
        }

        // The growth-plan parameters are spread as varargs next to the category and name.
        if (growthPlanCode != -1) {
            analyticsHelper.logEventWithParams(
                "drawing_sharing_events",
                eventCategory,
                name,
                *analyticsHelper.growthPlanParams(growthPlanCode)
            )
        } else {
            analyticsHelper.logEvent("drawing_sharing_events", eventCategory, name)
        }
    }

    /**
     * Picks the result type in priority order: course themes, then the challenge, then the legacy
     * sketch's section themes, and otherwise CANVAS.
     */
    fun shareToContest() {

        if (courseId > 0) {
            AppLogger.log("onShareToContestClick", "lesson Id:" + courseId)

            val dbHelper = DatabaseHelper.getInstance(this)

            // Exceptions thrown while the course lookup is set up are logged here and leave the
            // type unchanged.
            try {
                dbHelper.loadCourse(courseId).h(AndroidSchedulers.mainThread()).m { cursor ->

                    if (cursor.count > 0) {
                        cursor.moveToFirst()
                        val themesList = cursor.getString(cursor.getColumnIndex("themes_ids"))
                        cursor.close()
                        AppLogger.log("onShareToContestClick", "themesList:" + themesList)
                        if (themesList != null && themesList.isNotBlank()) {
                            // E.g. themes_ids "[3, 7]" becomes "3, 7", then "3" and " 7", which
                            // are trimmed; each id calls loadContestFromTheme, so the last theme
                            // decides the type.
                            val themesListNormalize =
                                themesList.replace("[", "").replace("]", "")
                            val themesListNormalizeSplit = themesListNormalize.split(",")
                            for (themesId in themesListNormalizeSplit) {
                                if (themesId.isNotBlank()) {
                                    loadContestFromTheme(dbHelper, themesId.trim())
                                }
                            }
                        }
                    } else {
                        cursor.close()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                AppLogger.logError("BrushResultActivity", "publish to feed", e)
            }

        } else if (challengeId > 0) {
            val dbHelper = DatabaseHelper.getInstance(this)
            // Looks for the challenge in the local database first.
            val challengeLocal = ContestItem.fromCursor(dbHelper.loadContest(challengeId)).firstOrNull()
            if (challengeLocal != null) {
                contestId = challengeId.toString()
                // A collab sets isCollab, which makes isChallengeShare false from then on.
                if (challengeLocal.type == "collab") {
                    isCollab = true
                    updateResultType(ResultType.COLLAB, challengeLocal.name)
                    return
                }
                // endTime is compared in seconds with the current time; a null endTime becomes 0,
                // which is already expired and gives CANVAS.
                val contestExpTs = challengeLocal.endTime ?: 0L
                if (contestExpTs > System.currentTimeMillis() / 1000L) {
                    updateResultType(ResultType.CHALLENGE, challengeLocal.name)
                } else {
                    updateResultType(ResultType.CANVAS)
                }
            } else {
                // When the challenge is not stored locally it is fetched; a ContestResponse is
                // saved and shareToContest runs again, now finding the local row. An error leaves
                // the type unchanged.
                sketchARApi.loadContest(
                    challengeId.toString(),
                    object : SketchARApi.Callback {
                        override fun onSuccess(response: BaseResponse?) {
                            if (response is ContestResponse) {
                                dbHelper.saveContest(response)
                                shareToContest()
                            }
                        }

                        override fun onError(code: ResponseError) {
                        }
                    }
                )
            }
        } else if (sketchIdLegacy > 0) {
            val dbHelper = DatabaseHelper.getInstance(this)
            val cursor = dbHelper.loadSketch(sketchIdLegacy)
            if (cursor.count > 0) {
                cursor.moveToFirst()

                // Only the first theme of the sketch's section is used, and each non-blank id in
                // it goes to loadContestFromTheme.
                val themes = dbHelper.loadThemesBySection(cursor.getLong(cursor.getColumnIndexOrThrow("section_id")))
                val themesSize = themes.count()
                if (themesSize > 0) {
                    themes.first().themeIds?.let {
                        for (id in it) {
                            id?.let {
                                if (id.isNotBlank()) {
                                    loadContestFromTheme(dbHelper, id.trim())
                                }
                            }
                        }
                    }
                }
            }
        } else {
            updateResultType(ResultType.CANVAS)
        }
    }

    /**
     * Looks up a contest by theme id; a row with a non-empty _id sets contestId and gives CONTEST
     * with its name, otherwise CANVAS. A non-numeric id throws in toLong before any cursor is
     * opened; an opened cursor is always closed in finally.
     */
    private fun loadContestFromTheme(dbHelper: DatabaseHelper, id: String) {
        // This local name hides the field, which is why the field is reached through
        // this@BrushResultActivity.
        val contestId = id.toLong()
        val contest = dbHelper.loadContestByTheme(contestId)
        try {
            if (contest.count > 0) {
                contest.moveToFirst()
                this@BrushResultActivity.contestId = contest.getString(contest.getColumnIndex("_id"))
                val contestName = contest.getString(contest.getColumnIndex("name"))
                if (this@BrushResultActivity.contestId != "") {
                    updateResultType(ResultType.CONTEST, contestName)
                    return
                }
            }
            updateResultType(ResultType.CANVAS)
        } finally {
            contest.close()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // For request code 456456 the returned extras are forwarded along with EXTRA_SHOULD_FINISH
        // true.
        if (requestCode == 456456) {
            val intent = Intent()
            intent.putExtra(EXTRA_SHOULD_FINISH, true)
            if (data != null) {
                intent.putExtras(data)
            }
            setResult(RESULT_OK, intent)
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        analyticsHelper.logScreen("photo_browser")
        // init runs here rather than in onCreate, so the screen reloads each time the activity
        // comes back to the front.
        init()
        binding.resPlayer.player?.play()
    }

    override fun onPause() {
        super.onPause()
        binding.resPlayer.player?.pause()
    }

    /**
     * The exit animation depends on isTimelapse, and the caller receives EXTRA_SHOULD_FINISH
     * false.
     */
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        val intent = Intent()
        intent.putExtra(EXTRA_SHOULD_FINISH, false)
        setResult(RESULT_OK, intent)
        super.onBackPressed()
        if (isTimelapse) {
            overridePendingTransition(R.anim.fade_in, R.anim.none)
        } else {
            overridePendingTransition(R.anim.nonee, R.anim.fade_out)
        }
        finish()
    }
}
