/*
 * Shows a finished drawing, stored as a picture or a video in the local media table, and offers
 * sharing actions: publish to a contest or portfolio, publish to the public profile, save to the
 * gallery, share out, or draw it in AR. On every resume, init reads the media row named by the
 * "extra_filepath" extra and fills the shared fields (mediaType, filename, mediaId, the URIs and
 * the ids). It then calls findContestToShare, which sets contestIdToShare. The click handlers read
 * those fields. Every exit reports RESULT_OK, and EXTRA_SHOULD_FINISH tells the caller whether it
 * should close as well.
 */
package gartevo.sketchar.pictureedit

import gartevo.sketchar.feedback.setSafeOnClickListener
import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.BaseColumns
import android.view.View
import android.widget.Toast

import androidx.lifecycle.lifecycleScope

import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.drawable.ScalingUtils
import com.google.android.exoplayer2.ExoPlayer
import com.livinglifetechway.quickpermissions_kotlin.runWithPermissions
import com.livinglifetechway.quickpermissions_kotlin.util.QuickPermissionsOptions
import com.orhanobut.hawk.Hawk

import javax.inject.Inject

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import gartevo.sketchar.R
import gartevo.sketchar.account.AuthorisationHelper
import gartevo.sketchar.account.SyncHelper
import gartevo.sketchar.application.BaseActivity
import gartevo.sketchar.application.BaseApplication
import gartevo.sketchar.boughtState
import gartevo.sketchar.choose.ChooseArtworkActivity
import gartevo.sketchar.choose.NewArtworkActivity
import gartevo.sketchar.choose.WhereToPostActivity
import gartevo.sketchar.contests.ContestEntryActivity
import gartevo.sketchar.contests.videowatermark.VideoWatermarkHelper
import gartevo.sketchar.base.table.SketchARDatabaseHelper
import gartevo.sketchar.databinding.ActivityBrushResultPopupBinding
import gartevo.sketchar.base.DrawingStartBuilder
import gartevo.sketchar.canvas.build
import gartevo.sketchar.base.ThumbnailGenerator
import gartevo.sketchar.events.AnalyticsHelper
import gartevo.sketchar.file.EnvironmentStatics
import gartevo.sketchar.file.SketchaARFileManager
import gartevo.sketchar.purchase.PaywallActivity
import gartevo.sketchar.server.query.ScoreEvent
import gartevo.sketchar.server.ErrorCode
import gartevo.sketchar.server.response.BaseResponse
import gartevo.sketchar.base.response.contests.ContestResponse
import gartevo.sketchar.base.choose.ArtworkInfo
import gartevo.sketchar.server.service.SketchARApi
import gartevo.sketchar.server.service.SketchARApiKotlin
import gartevo.sketchar.view.L
import gartevo.sketchar.view.UriHelper

import rx.android.schedulers.AndroidSchedulers

class BrushResultActivity : BaseActivity<ActivityBrushResultPopupBinding>() {
    /**
     * Read from the media row's course_id column in init; a value above 0 makes findContestToShare
     * look at the lesson's themes before anything else.
     */
    var schoolLessonId: Long = 0
    /**
     * -1 means no growth plan: sendSharingEvent adds plan parameters only when the code differs
     * from -1. It is also passed to doAfterAuthorisation.
     */
    var growthPlanCode = -1
    /**
     * Starts as the "extra_filepath" extra ("" when that extra is absent). At the end of init it
     * is replaced by the row's filename column, and that value is used by addMediaForLoading.
     */
    var filename: String = ""
    var sketchId: Long = 0
    /**
     * Chooses between the Done button and the "draw in AR" text, and picks the back animation.
     */
    var isTimelapseResult = false
    var imageResultUri: Uri? = null
    private var videoResultUri: Uri? = null
    /**
     * Defaults to true when the extra is missing. When false, restrictPublish runs, and the
     * contest button falls back to the public-profile path.
     */
    var isEnoughToPublish = false
    /**
     * Set only when mediaType contains both "Picture" and "ZD". It restricts publishing in the
     * same way as isEnoughToPublish.
     */
    var isZen = false
    /**
     * Type string from the media row; WatermarkCollector picks the watermark image from the "BR"
     * or "AR" substrings.
     */
    var mediaType: String = ""
    private var player: ExoPlayer? = null
    /**
     * Kept so that init can cancel the previous collector; without this, each resume would add
     * another collector on boughtState.
     */
    private var watermarkJob: Job? = null
    var challengeId: Long = 0
    @Inject lateinit var sketchARApi: SketchARApi
    @Inject lateinit var videoThumbnailHelper: ThumbnailGenerator
    @Inject lateinit var sketchaARFileManager: SketchaARFileManager
    @Inject lateinit var sketchARApiKotlin: SketchARApiKotlin
    @Inject lateinit var analyticsHelper: AnalyticsHelper

    var mediaId: Long = 0

    /**
     * Looks up a contest for one theme id. The string is parsed with toLong, so a non-numeric id
     * throws NumberFormatException. Only the first matching row is used, and it overwrites
     * contestIdToShare and the texts. When several themes match, the last theme checked wins. The
     * cursor is closed in finally, even if a column lookup throws.
     */
    private fun findContestForTheme(helper: SketchARDatabaseHelper, firstThemeId: String) {
        val cursor = helper.getContestByTheme(firstThemeId.toLong())
        try {
            if (cursor.count > 0) {
                cursor.moveToFirst()
                contestIdToShare = cursor.getString(cursor.getColumnIndex(BaseColumns._ID))
                val contestName = cursor.getString(cursor.getColumnIndex("name"))
                binding.brushShareToChallengeUptitle.setText(R.string.contest_name_placeholder)
                binding.brushShareToChallengeTitle.text = contestName
                binding.brushShareToContest.setText(R.string.share_to_contest_button_title)
                // The contest block is shown only when an id was read, and the public button is
                // hidden in its place.
                if (contestIdToShare != "") {
                    binding.brushShareToChallengeUptitle.visibility = View.VISIBLE
                    binding.brushShareToChallengeTitle.visibility = View.VISIBLE
                    binding.brushShareToChallengeBg.visibility = View.VISIBLE
                    binding.brushShareToPublic.visibility = View.GONE

                }

            }
        }finally {
            cursor.close()
        }
    }

    /**
     * Built once with this activity and used only by onShareToPublicClick to upload the media
     * before publishing.
     */
    val syncHelper = SyncHelper(this)

    /**
     * Runs from onResume, so views, URIs, the watermark collector and the contest lookup are
     * rebuilt every time the screen comes back.
     */
    private fun init() {
        isTimelapseResult = intent.getBooleanExtra("extra_is_result_timelapse", false);
        isEnoughToPublish = intent.getBooleanExtra("extra_is_result_to_publish", true);
        val filepath = intent.getStringExtra("extra_filepath")
        filename = filepath ?: ""

        val helper = SketchARDatabaseHelper.getInstanceToRead(this)
        val media = helper.getMedia(filename)
        L.d("rnewvideo", "show " + filename);
        // finish() does not return from this method. When no row exists, the block below is
        // skipped, and findContestToShare and restrictPublish still run with the default ids.
        if (media.count <= 0) {
            media.close()
            L.d("rnewvideo", "no media in db")
            finish()
        }
        if (media.count > 0) {
            media.moveToFirst()
            mediaType = media.getString(media.getColumnIndex("type"))
            val uriHelper = UriHelper(this)
            // Picture results hide the player and the video/still switch and show only the image.
            // The switch ends unchecked, so download and share use imageResultUri.
            if (mediaType.contains("Picture")) {
                if (mediaType.contains("ZD")) {
                    isZen = true
                }
                imageResultUri =
                    Uri.fromFile(sketchaARFileManager.getBigFileOrThumbFile(filename))
                binding.resPlayer.visibility = View.INVISIBLE
                binding.popupSwitch.isChecked = true
                binding.popupSwitch.setTrackResource(R.drawable.popup_switch_bg)
                val resPlayer = binding.resPlayer.player
                resPlayer?.play()
                binding.resImage.visibility = View.INVISIBLE
                binding.popupSwitch.isChecked = false
                binding.popupSwitch.visibility = View.GONE
                binding.resImage.visibility = View.VISIBLE
            } else {
                videoResultUri = uriHelper.getLocalUriVideo(filename)

                videoThumbnailHelper.loadThumbnailBitmap(filename)
                val file = sketchaARFileManager.getThumbFileOrBigFile(filename)
                // A missing file leaves imageResultUri null. The check after the branch then calls
                // finish a second time, and the rest of init still runs.
                if (file != null) {
                    imageResultUri = Uri.fromFile(file)
                } else {
                    Toast.makeText(applicationContext, R.string.error, Toast.LENGTH_SHORT).show()
                    finish()
                }

                L.d("rnewvideo", "show2 " + imageResultUri?.path + " " + videoResultUri?.path + " " + filename);
                // The player is set up only when the video URI has a path. The switch starts
                // checked, which means video mode, and the video starts playing.
                if(videoResultUri?.path!=null){
                    val uri = Uri.parse(videoResultUri?.path!!)
                    playVideo(uri,binding.resPlayer)
                    binding.resPlayer.visibility = View.VISIBLE
                    binding.resImage.visibility = View.INVISIBLE
                    binding.popupSwitch.isChecked = true
                    binding.popupSwitch.setTrackResource(R.drawable.popup_switch_bg)

                    val resPlayer = binding.resPlayer.player
                    resPlayer?.play()
                    binding.resPlayer.visibility = View.VISIBLE
                    binding.resImage.visibility = View.INVISIBLE
                    // The switch state chooses which file onDownloadClick and onShareClick use.
                    // When checked, the video plays and is shown; when unchecked, the video pauses
                    // and the still image is shown.
                    binding.popupSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
                        if (isChecked){
                            sendSharingEvent("video_tumbler_on_tapped")
                            binding.popupSwitch.setTrackResource(R.drawable.popup_switch_bg)
                            val resPlayer = binding.resPlayer.player
                            resPlayer?.play()
                            binding.resPlayer.visibility = View.VISIBLE
                            binding.resImage.visibility = View.INVISIBLE
                        } else{
                            sendSharingEvent("video_tumbler_off_tapped")
                            binding.popupSwitch.setTrackResource(R.drawable.popup_switch_bg_selected)
                            val resPlayer = binding.resPlayer.player
                            resPlayer?.pause()
                            binding.resImage.setImageURI(imageResultUri, this)
                            binding.resImage.visibility = View.VISIBLE
                            binding.resPlayer.visibility = View.INVISIBLE

                        }
                    }
                }
            }
            challengeId = media.getLong(media.getColumnIndex("challenge_id"))
            sketchId = media.getLong(media.getColumnIndex("sketch_id"))
            if(imageResultUri==null) {
                L.d("crashhhh", "imageResultUri 0.5 "+ imageResultUri)
                finish()
            }
            L.d("crashhhh", "imageResultUri 1 "+ imageResultUri)
            // Removes this URI from Fresco's caches so the image is decoded from the file again
            // instead of reusing an earlier copy stored for the same URI.
            imageResultUri?.let { Fresco.getImagePipeline().evictFromCache(it) }
            binding.resImage.setImageURI(imageResultUri, this)
            binding.resImage.hierarchy.actualImageScaleType = ScalingUtils.ScaleType.FIT_CENTER

            supportActionBar?.hide()

            // The timelapse result shows the Done button. The other mode shows the "draw in AR"
            // text, a close icon and the bottom-popup background.
            if (isTimelapseResult) {
                binding.brushResultDone.visibility = View.VISIBLE
                binding.brushDrawArText.visibility = View.INVISIBLE
            } else {
                binding.brushResultDone.visibility = View.GONE
                binding.brushDrawArText.visibility = View.VISIBLE
                binding.backButtonPopup.setImageDrawable(getDrawable(R.drawable.close_button_figma_small_black))
                binding.brushResultContainer.setBackgroundResource(R.drawable.popup_from_bottom_bg)
                binding.brushResultContainerCheat.visibility = View.GONE
            }

            // Replaces the previous collection job, because init runs on every resume.
            watermarkJob?.cancel()
            watermarkJob = lifecycleScope.launch {
                boughtState.collect(WatermarkCollector(this@BrushResultActivity, binding))
            }


            schoolLessonId = media.getLong(media.getColumnIndex("course_id"))
            mediaId = media.getLong(media.getColumnIndex(BaseColumns._ID))
            // The row's own filename replaces the extra's value from here on.
            filename = media.getString(media.getColumnIndex("filename"))
        }
        media.close()
        findContestToShare()
        // Zen results and results not marked publishable lose the public button, and the contest
        // button is relabelled for the portfolio.
        if (isZen || !isEnoughToPublish) restrictPublish()
    }

    /**
     * Hides the public button and relabels the contest button. Its click handler checks the same
     * two flags and routes to onShareToPublicClick.
     */
    private fun restrictPublish() {
        binding.brushShareToPublic.visibility = View.INVISIBLE
        binding.brushShareToContest.setText(R.string.share_to_portfolio_button_title)
    }
    /**
     * An empty string means no contest was found. onShareToContestClick branches on this value.
     */
    var contestIdToShare: String = ""
    var contestNameToShare: String = ""

    /**
     * Looks for a contest that the result can be entered into, trying one source only, in this
     * order: the lesson's themes when schoolLessonId > 0, then the challenge when challengeId > 0,
     * then the themes of the sketch's section when sketchId > 0.
     */
    fun findContestToShare(){
        if (schoolLessonId > 0) {
            L.d("onShareToContestClick", "lesson Id:" + schoolLessonId)
            val helper = SketchARDatabaseHelper.getInstanceToRead(this)

            try {
                // The lesson query is observed on the main thread, so the view updates in
                // findContestForTheme run there. The themes string is stripped of brackets and
                // split on commas. For example, "[1, 2, 3]" becomes "1", " 2", " 3"; each piece is
                // trimmed and looked up.
                val lesson = helper.getLesson(schoolLessonId).observeOn(AndroidSchedulers.mainThread())
                lesson.subscribe{ cursor ->
                    if (cursor.count > 0) {
                        cursor.moveToFirst()
                        val themesList = cursor.getString(cursor.getColumnIndex("themes_ids")) //"[1, 2, 3]"
                        cursor.close()
                        L.d("onShareToContestClick", "themesList:" + themesList)

                        if (!themesList.isNullOrBlank()) {
                            val themeIds = themesList.replace("[", "")
                                .replace("]", "")
                                .split(",")
                            for (firstThemeId in themeIds) {
                                if (!firstThemeId.isNullOrBlank()) {
                                    findContestForTheme(helper, firstThemeId.trim())
                                }
                            }
                        }
                    } else {
                        cursor.close()
                    }
                }

            } catch (e: Exception) {
                e.printStackTrace()
                L.e("BrushResultActivity", "publish to feed", e)
            }
        }else{
            if (challengeId > 0) {
                val helper = SketchARDatabaseHelper.getInstanceToRead(this)
                val byContestId: Cursor = helper.getContest(challengeId)
                try {
                    if (byContestId.count > 0) {
                        byContestId.moveToFirst()
                        val contestEndsAt = byContestId.getInt(byContestId.getColumnIndex("ends_at"))
                        // ends_at is compared with the current time in seconds, so the challenge
                        // is offered only while it has not ended. For example, ends_at 1000
                        // against a current time of 999 is offered; against 1000 it is not.
                        if (contestEndsAt > System.currentTimeMillis() / 1000) {
                            contestIdToShare =
                                byContestId.getString(byContestId.getColumnIndex(BaseColumns._ID))
                            val contestName =
                                byContestId.getString(byContestId.getColumnIndex("name"))
                            binding.brushShareToChallengeUptitle.setText(R.string.challenge_sharing_popup_title)
                            binding.brushShareToChallengeTitle.text = contestName
                            binding.brushShareToContest.setText(R.string.challenge_sharing_popup_button_main)
                            if (contestIdToShare != "") {
                                binding.brushShareToChallengeUptitle.visibility = View.VISIBLE
                                binding.brushShareToChallengeTitle.visibility = View.VISIBLE
                                binding.brushShareToChallengeBg.visibility = View.VISIBLE
                                binding.brushShareToPublic.visibility = View.GONE

                            }
                        }
                    } else {
                        // With no local row, the contest is fetched from the server, stored with
                        // updateContest, and the whole lookup runs again so the new row is read
                        // locally. Errors are ignored, so in that case no contest is offered.
                        sketchARApi.getContest(challengeId.toString(),object : SketchARApi.ServerResult{
                            override fun onSuccess(response: BaseResponse?) {
                                if (response is ContestResponse){
                                    helper.updateContest(response)
                                    findContestToShare()
                                }
                            }

                            override fun onError(code: ErrorCode) {

                            }
                        })
                    }
                }finally {
                    byContestId.close()
                }
            } else if (sketchId > 0) {
                val helper = SketchARDatabaseHelper.getInstanceToRead(this)
                val fileById = helper.getFileById(sketchId)
                if (fileById.count > 0) {
                    fileById.moveToFirst()
                    val sectionId = fileById.getLong(fileById.getColumnIndexOrThrow("section_id"))
                    val sections = helper.getSectionsById(sectionId)
                    if (sections.size > 0) {
                        val themeIds = sections.first().themes_ids
                        if (themeIds != null) {
                            for (firstThemeId in themeIds) {
                                if (!firstThemeId.isNullOrBlank()) {
                                    findContestForTheme(helper, firstThemeId.trim())
                                }
                            }
                        }
                    }
                }
                fileById.close()

            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // For request code 456456, the returned extras are forwarded to the caller with
        // EXTRA_SHOULD_FINISH set to true, and this screen closes.
        if (requestCode == 456456) {
            val intent = Intent()
            intent.putExtra(EXTRA_SHOULD_FINISH, true)
            if (data!=null){
                intent.putExtras(data)
            }
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    /**
     * Reports EXTRA_SHOULD_FINISH false so the caller stays open. The closing animation matches
     * the way the screen was opened (sideways for timelapse, vertical otherwise).
     */
    override fun onBackPressed() {
        val intent = Intent()
        intent.putExtra(EXTRA_SHOULD_FINISH, false)
        setResult(Activity.RESULT_OK, intent)
        super.onBackPressed()
        if (isTimelapseResult)
            overridePendingTransition(R.anim.slide_in_x_fromright, R.anim.slide_out_toleft)
        else
            overridePendingTransition(R.anim.slide_up, R.anim.slide_down)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setAuthorisationHelper(AuthorisationHelper(this))
        // Injection must happen before any click handler or init touches analyticsHelper, the file
        // manager or the API fields.
        BaseApplication.appComponent.inject(this)

        binding.backButtonPopup.setSafeOnClickListener {
            sendSharingEvent("sharing_popup_back_tap")
            onBackPressed()
        }

        growthPlanCode = intent?.extras?.getInt("extra_growthplan_code", -1) ?: -1

        // Done reports EXTRA_SHOULD_FINISH true so the caller closes as well.
        binding.brushResultDone.setSafeOnClickListener {
            if (isZen){
                analyticsHelper.sendOneParamEvent("zen_draws_events","sharing_event","zendraws_sharing_finish_tapped")
            }
            if (challengeId > 0) {
                analyticsHelper.sendEvent("sharing_popup_finish_weekly_challenge_tapped")
            }
            sendSharingEvent("sharing_finish_tapped")
            val intent = Intent()
            intent.putExtra(EXTRA_SHOULD_FINISH, true)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
        binding.brushShareToContest.setSafeOnClickListener {
            // Restricted results (zen, or not publishable) skip the contest path and publish to
            // the profile instead.
            if (isZen || !isEnoughToPublish){
                analyticsHelper.sendOneParamEvent("zen_draws_events","sharing_event", "zendraws_sharing_public_to_profile_tapped")
                onShareToPublicClick()
            }else{
                if (challengeId > 0) {
                    analyticsHelper.sendEvent("sharing_contest_weekly_challenge_tapped")
                    // The score event is launched in lifecycleScope and its result is not awaited
                    // before the contest flow starts.
                    lifecycleScope.launch {
                        sketchARApiKotlin.sendScoreEvent(ScoreEvent.PublishChallenge())
                    }
                }
                sendSharingEvent("sharing_popup_share_to_contest_tap")
                onShareToContestClick()
            }
        }
        binding.brushShareToPublic.setSafeOnClickListener {
            if (challengeId > 0) {
                analyticsHelper.sendEvent("sharing_profile_weekly_challenge_tapped")
            }

            sendSharingEvent("sharing_popup_share_to_profile_tap")
            onShareToPublicClick()
        }

        binding.brushDownload.setSafeOnClickListener {
            if (challengeId > 0) {
                analyticsHelper.sendEvent("sharing_popup_save_weekly_challenge_tapped")
            }

            sendSharingEvent("sharing_popup_save_to_photos_tap")
            // From API 33 (TIRAMISU), the save runs without asking for WRITE_EXTERNAL_STORAGE;
            // older versions request that permission first.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                onDownloadClick()
            } else {
                onDownloadWithPermsClick()
            }
        }
        binding.brushShare.setSafeOnClickListener {
            if (isZen){
                analyticsHelper.sendOneParamEvent("zen_draws_events","sharing_event","zendraws_sharing_tapped")
            }
            if (challengeId > 0) {
                analyticsHelper.sendEvent("sharing_popup_out_weekly_challenge_tapped")
            }

            sendSharingEvent("sharing_popup_other_tap")
            onShareClick()
        }
        binding.brushDrawArText.setSafeOnClickListener {
            sendSharingEvent("sharing_popup_view_in_ar_tap")
            onDrawInArClick()
        }

        // Launched once per onCreate, unlike WatermarkCollector, which init relaunches on every
        // resume.
        lifecycleScope.launch {
            boughtState.collect(PopupWatermarkCollector(this@BrushResultActivity))
        }
    }

    /**
     * Releases the player before the binding's views go away.
     */
    override fun onDestroy() {
        val resPlayer = binding.resPlayer.player
        resPlayer?.release()
        super.onDestroy()
    }

    /**
     * When the switch is checked, the video file is used; otherwise the still image is used. The
     * watermark is added first, and the watermarked result is saved to the gallery. If the chosen
     * URI or its path is null, nothing happens.
     */
    fun onDownloadClick() {
        if (binding.popupSwitch.isChecked){
            videoResultUri?.path?.let { imagePath ->
                VideoWatermarkHelper().addWatermark(this, imagePath, true) { resultPath ->
                    ContestEntryActivity.saveToGallery(this, resultPath, resultPath, mainHandler)
                }
            }
        }else{
            imageResultUri?.path?.let { imagePath ->
                VideoWatermarkHelper().addWatermark(this, imagePath, true) { resultPath ->
                    ContestEntryActivity.saveToGallery(this, resultPath, resultPath, mainHandler)
                }
            }
        }
    }

    /**
     * Calls onDownloadClick only after the storage permission flow allows it.
     */
    fun onDownloadWithPermsClick() = runWithPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, options = getQuickPermStorageOpts() ?: QuickPermissionsOptions()) {
        onDownloadClick()
    }


    @SuppressLint("CheckResult")
    fun onDrawInArClick() = runWithPermissions(Manifest.permission.CAMERA, options = getQuickPermCameraOpts() ?: QuickPermissionsOptions()) {
        lifecycleScope.launch {
            val intent = DrawingStartBuilder(this@BrushResultActivity.application)
                .addFrom("preview_drawing_tool")
                .addOnScreen(false)
                .addTemplatePath(imageResultUri?.path)
                .build(this@BrushResultActivity, sketchARApiKotlin)
            intent?.let { onDrawLauncher.launch(it) }
        }

    }
    /**
     * Pauses playback while the screen is not visible; onResume starts it again.
     */
    override fun onPause() {
        super.onPause()
        val resPlayer = binding.resPlayer.player
        resPlayer?.pause()
    }

    /**
     * init runs here rather than in onCreate, so its work repeats on each resume before playback
     * restarts.
     */
    override fun onResume() {
        super.onResume()
        analyticsHelper.sendScreenEvent("photo_browser")
        init()
        val resPlayer = binding.resPlayer.player
        resPlayer?.play()
    }

    /**
     * Uses the same video/still choice as onDownloadClick, but sends the watermarked file to a
     * share flow instead of the gallery.
     */
    fun onShareClick() {
        if (binding.popupSwitch.isChecked){
            videoResultUri?.path?.let { imagePath ->
                VideoWatermarkHelper().addWatermark(this, imagePath, true) { resultPath ->
                    ViewPhotoActivity.shareLocalFileWatermarked(this,analyticsHelper, Uri.fromFile(resultPath))
                }
            }
        }
        else{
            imageResultUri?.path?.let { imagePath ->
                VideoWatermarkHelper().addWatermark(this, imagePath, true) { resultPath ->
                    ViewPhotoActivity.shareLocalFileWatermarked(this,analyticsHelper, Uri.fromFile(resultPath))
                }
            }
        }
    }

    /**
     * Runs after authorisation. With a contest, access is the larger of the stored
     * "extra_access_lvl" and 1 when bought (0 otherwise). For example, stored 0 and bought gives
     * 1; a contest with access_level 2 then opens the paywall, while level 1 or 0 publishes. On
     * success, the publish intent's extras and the contest id go back to the caller, and this
     * screen finishes.
     */
    fun onShareToContestClick() {
        authorisationHelper?.doAfterAuthorisation("sharing", growthPlanCode) {
            if(contestIdToShare != "")
            {

                val helper = SketchARDatabaseHelper.getInstanceToRead(this)
                val contest = helper.getContest(contestIdToShare.toLong())
                contest.moveToFirst()
                val accessLevel = contest.getInt(contest.getColumnIndex("access_level"))
                contest.close()
                val maxAccess = Math.max(Hawk.get("extra_access_lvl", 0) as Int, if (boughtState.value) 1 else 0)
                if(maxAccess >= accessLevel){
                    val arrayListFiles = addMediaForLoading(filename, mediaId)
                    val intent = NewArtworkActivity.publish(
                        this,
                        analyticsHelper,
                        arrayListFiles,
                        contestIdToShare.toLong(),
                        -1L,
                        "sharing"
                    )
                    val resultIntent = Intent()
                    resultIntent.putExtra("contest_id", contestIdToShare.toLong())
                    resultIntent.putExtra(EXTRA_SHOULD_FINISH, true)
                    resultIntent.putExtras(intent)
                    setResult(Activity.RESULT_OK, resultIntent)
                    finish()
                }else{
                    PaywallActivity.start(this, 32)

                }
            } else {
                // Without a contest, the media is still stored for loading before the destination
                // is chosen.
                addMediaForLoading(filename, mediaId)
                var isVideoMoreThan3seconds = false
                val resPlayer = binding.resPlayer.player
                // Duration is in milliseconds; a missing player counts as 0. Only a duration above
                // 3000 marks the video as longer than 3 seconds.
                if ((resPlayer?.duration ?: 0L) > 3000L){
                    isVideoMoreThan3seconds = true
                }
                WhereToPostActivity.startActivity(this, "sharing", isVideoMoreThan3seconds, true)
            }
        }
    }

    /**
     * Builds a single ArtworkInfo whose path lies under DEFAULT_PHOTOFOLDER_LOCAL. Besides
     * returning the list, it stores it in Hawk under NewArtworkActivity.EXTRA_ARTWORKS, so every
     * caller also overwrites that stored list.
     */
    private fun addMediaForLoading(
        filepath: String,
        mediaId: Long
    ): ArrayList<ArtworkInfo> {
        val artworkUri = ArtworkInfo(
            "${EnvironmentStatics.DEFAULT_PHOTOFOLDER_LOCAL}/$filepath",
            mediaId,
            ChooseArtworkActivity.TYPE_FROM_PROJECTS,
            mediaType
        )
        val arrayListFiles = arrayListOf(artworkUri)
        Hawk.put(NewArtworkActivity.EXTRA_ARTWORKS, arrayListFiles)
        return arrayListFiles
    }

    /**
     * Uploads this one media through syncHelper after authorisation, then publishSyncedMedia
     * decides between publishing and an error.
     */
    fun onShareToPublicClick() {
        showWait()
        authorisationHelper?.doAfterAuthorisation("sharing", growthPlanCode) {
            showWait()
            val helper = SketchARDatabaseHelper.getInstanceToRead(this)

            L.d("syncOneMedia", "start3 $mediaId")
             syncHelper.syncOneMedia(mediaId) {
                 publishSyncedMedia(this, helper)
             }
        }
    }

    /**
     * Reads the synced row. A server_id of -1 counts as not uploaded and shows the publish error;
     * a missing row shows the sync error. Both errors are posted to mainHandler. On success, a
     * publish intent with no contest (-1) is returned to the caller, and the screen finishes.
     */
    private fun publishSyncedMedia(activity: BrushResultActivity, helper: SketchARDatabaseHelper) {
        L.d("syncOneMedia", "end3 ${activity.mediaId}")
        val mediaLocal = helper.getMediaLocal(activity.mediaId)
        mediaLocal.moveToFirst()
        if (mediaLocal.count > 0) {
            // server_id is stored as text and parsed with toInt, so a non-numeric value throws
            // NumberFormatException.
            val serverId = mediaLocal.getString(mediaLocal.getColumnIndex("server_id")).toInt()
            mediaLocal.close()
            L.d("syncOneMedia", "serverid3 ${activity.mediaId} $serverId ;filename")

            if (serverId != -1) {
                val intent = NewArtworkActivity.publish(
                    activity,
                    activity.analyticsHelper,
                    activity.addMediaForLoading(activity.filename, activity.mediaId),
                    -1L,
                    -1L,
                    "sharing"
                )

                val resultIntent = Intent()
                resultIntent.putExtra(EXTRA_SHOULD_FINISH, true)
                resultIntent.putExtras(intent)
                activity.setResult(Activity.RESULT_OK, resultIntent)
                activity.finish()
            } else {
                activity.mainHandler.post{
                    showPublishError(activity)
                }
            }
        } else {
            activity.mainHandler.post {
                showSyncError(activity)
            }
            mediaLocal.close()
        }
    }

    /**
     * Hides the wait indicator shown by onShareToPublicClick before showing the toast.
     */
    private fun showSyncError(activity: BrushResultActivity) {
        activity.hideWait()
        Toast.makeText(activity, R.string.error, Toast.LENGTH_SHORT).show()
    }

    private fun showPublishError(activity: BrushResultActivity) {
        activity.hideWait()
        Toast.makeText(activity, R.string.error, Toast.LENGTH_SHORT).show()
    }

    /**
     * Picks the event category from the name. The listed popup taps map to "sharing_popup_events",
     * and every other name maps to "sharing_events_id". For example, "sharing_popup_other_tap"
     * goes to the first category and "sharing_finish_tapped" to the second.
     */
    fun sendSharingEvent(name: String) {
        val event = when (name) {
            "sharing_popup_share_to_contest_tap",
            "sharing_popup_share_to_profile_tap",
            "sharing_popup_other_tap",
            "sharing_popup_instagram_tap",
            "sharing_popup_save_to_photos_tap",
            "sharing_popup_view_in_ar_tap" -> "sharing_popup_events"
            else -> "sharing_events_id"
        }

        // When a growth plan is set, the plan's analytics parameters are spread into the event;
        // otherwise a one-parameter event is sent.
        if (growthPlanCode != -1) {
            analyticsHelper.sendEventWithParams(
                "drawing_sharing_events", event, name,
                *analyticsHelper
                    .getParamsForAnalyticsWithoutTask(growthPlanCode)
            )
        } else
            analyticsHelper.sendOneParamEvent("drawing_sharing_events", event, name)
    }
    companion object {
        /**
         * Result extra: true asks the caller to close too; false (back press) keeps it open.
         */
        const val EXTRA_SHOULD_FINISH = "extra_should_finish"

        @JvmStatic
        fun startActivityDrawResult(
            activity: BaseActivity<*>,
            filename: String?,
            growthPlanCode: Int
        ) {
            val intent = Intent(activity, BrushResultActivity::class.java)
            intent.putExtra("extra_filepath", filename)
            intent.putExtra("extra_growthplan_code", growthPlanCode)
            intent.putExtra("contest_entry_id", -1)
            intent.putExtra("extra_is_result_timelapse", true)
            activity.startActivity(intent)
            activity.overridePendingTransition(R.anim.slide_in_x_fromright, R.anim.slide_out_toleft)
        }
    }
}
