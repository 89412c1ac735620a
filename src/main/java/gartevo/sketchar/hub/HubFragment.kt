/*
 * Runs the creative hub screen: a grid of tiles that each open a drawing tool, course list, game,
 * album or paywall, plus a "suggested lesson" card with a live countdown. The card's state comes
 * from SuggestedLessonHelper and boughtState, and updateSuggestedUI switches it between a blurred,
 * locked cover with a paywall button and an unblurred cover with a start button and a bobbing
 * sticker. A background loop in startSuggestedTimer rewrites the timer text once a second and
 * refreshes the card when the countdown runs out. The loop runs only while continueCounting is
 * true. onPause and onDestroyView clear that flag, and onResume starts the loop again through
 * continueSuggesting.
 */
package gartevo.sketchar.hub

import android.content.Intent
import android.graphics.RenderEffect
import android.graphics.Shader
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.Animation
import android.view.animation.DecelerateInterpolator
import android.view.animation.TranslateAnimation
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.backends.pipeline.PipelineDraweeController
import com.facebook.drawee.generic.RoundingParams
import com.facebook.drawee.interfaces.DraweeController
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.postprocessors.IterativeBoxBlurPostProcessor
import com.facebook.imagepipeline.request.ImageRequest
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.facebook.imagepipeline.request.Postprocessor
import com.orhanobut.hawk.Hawk
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import gartevo.sketchar.HubActivity
import gartevo.sketchar.R
import gartevo.sketchar.application.BaseActivity
import gartevo.sketchar.application.BaseApplication
import gartevo.sketchar.application.TransparentSystemBarsBaseFragmentKT
import gartevo.sketchar.boughtState
import gartevo.sketchar.browser.BrowserUtils
import gartevo.sketchar.brush.zendraws.ZenDrawActivity
import gartevo.sketchar.choose.ChooseArtworkActivity
import gartevo.sketchar.database.table.SketchARDatabaseHelper
import gartevo.sketchar.databinding.HubFragmentBinding
import gartevo.sketchar.base.DrawingStartBuilder
import gartevo.sketchar.canvas.build
import gartevo.sketchar.draw.onDrawingLoadingListener
import gartevo.sketchar.events.AnalyticsHelper
import gartevo.sketchar.game.GameActivity
import gartevo.sketchar.main.HubToMainInterface
import gartevo.sketchar.profile.albums.CreateAlbumActivity
import gartevo.sketchar.purchase.PaywallActivity
import gartevo.sketchar.remoteconfig.FBConfig
import gartevo.sketchar.school.CoursesActivity
import gartevo.sketchar.school.ViewLessonActivity
import gartevo.sketchar.server.service.MainViewModel
import gartevo.sketchar.server.service.SketchARApiKotlin
import gartevo.sketchar.services.DownloadAssetsHelper
import gartevo.sketchar.sketches.SketchesActivity
import gartevo.sketchar.view.L
import java.util.concurrent.TimeUnit

/**
 * These values match the literal strings that the suggested-lesson click handler compares with
 * BaseApplication.dailyPractice to choose between opening a canvas and opening the lesson viewer.
 */
const val DAILY_PRACTISE_SUGGESTED_CANVAS = "suggested_canvas"
const val DAILY_PRACTISE_SUGGESTED_ALL_TOOL = "suggested_all_tool"
const val DAILY_PRACTISE_OLD = "old"

class HubFragment : TransparentSystemBarsBaseFragmentKT<HubFragmentBinding>() {
    /**
     * Created in initSuggested from the host activity; it stays null if the fragment has no
     * activity then, and every use below goes through a null-safe call.
     */
    var suggHelper: SuggestedLessonHelper? = null
    var downloadAssetsHelper: DownloadAssetsHelper? = null
    /**
     * Epoch milliseconds at which the next suggested lesson opens; the timer counts down to it and
     * reloads it from suggHelper when it is reached.
     */
    var tsNextLesson : Long = 0

    @Inject lateinit var sketchARApiKotlin: SketchARApiKotlin
    @Inject lateinit var analyticsHelper: AnalyticsHelper

    /**
     * A SupervisorJob lets one failing child coroutine fail without cancelling the scope's other
     * children; the timer loop ends through continueCounting rather than through this job.
     */
    private val CoroutJob = SupervisorJob()
    val CoroutineScope = CoroutineScope(Dispatchers.IO + CoroutJob)
    /**
     * Holds the most recent timer coroutine launched by startSuggestedTimer.
     */
    private var wholeJob: Job? = null

    /**
     * The two sticker animations form a loop: each one's end listener starts the other. Setting
     * both to null stops the loop, because each listener checks the other for null first.
     */
    private var animUp: TranslateAnimation? = null
    private var animDown: TranslateAnimation? = null

    /**
     * Creates the animations only on first use and then starts the downward half;
     * updateSuggestedUI cancels and nulls them when the card locks, so the next call builds them
     * again.
     */
    private fun animateStartSticker() {
        if (animDown == null) {
            // Moves the sticker from 50 px above its place down to rest over one second,
            // accelerating toward the bottom; animUp then lifts it back, decelerating.
            animDown = TranslateAnimation(0F, 0F, -50F, 0F).apply {
                duration = 1000
            }
            animDown!!.interpolator = AccelerateInterpolator()
            animDown!!.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {
                }

                override fun onAnimationEnd(animation: Animation?) {
                    if (animUp != null)
                        binding.suggestedLessonStartSticker.startAnimation(animUp)
                }

                override fun onAnimationRepeat(animation: Animation?) {
                }

            })
        }
        if (animUp == null) {
            animUp = TranslateAnimation(0F, 0F, 0F, -50F).apply {
                duration = 1000
            }
            animUp!!.interpolator = DecelerateInterpolator()
            animUp!!.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {
                }

                override fun onAnimationEnd(animation: Animation?) {
                    if (animDown != null)
                        binding.suggestedLessonStartSticker.startAnimation(animDown)
                }

                override fun onAnimationRepeat(animation: Animation?) {
                }

            })
        }
        // Starting with animDown means the sticker first drops from 50 px above its place, then
        // the end listeners keep it bobbing.
        binding.suggestedLessonStartSticker.startAnimation(animDown)
    }

    /**
     * Launches a loop on the IO dispatcher that ticks once a second, formats the remaining time
     * and posts the text to the main thread. Touching views directly from this thread is not
     * allowed, so each update goes through mainHandler.
     */
    private fun startSuggestedTimer() {
        wholeJob = CoroutineScope.launch {
            withContext(Dispatchers.IO) {
                // Checked before every tick; onPause, onDestroyView or a binding failure clear it,
                // so the loop ends at most about one second later.
                while (continueCounting) {
                    // The extra second is subtracted before formatting. Example: 3,725,000 ms left
                    // gives last = 3,724,000, which is 1 hour, 62 total minutes and 3,724 total
                    // seconds; seconds = 3,724 − 62 × 60 = 4.
                    val last = (tsNextLesson - System.currentTimeMillis()) - 1000
                    if (last > 0) {
                        val hours = TimeUnit.MILLISECONDS.toHours(last)
                        val minutes = TimeUnit.MILLISECONDS.toMinutes(last)
                        val seconds =
                            TimeUnit.MILLISECONDS.toSeconds(last) - (TimeUnit.MILLISECONDS.toMinutes(
                                last
                            ) * 60)
                        // Minutes are taken modulo the hour: continuing the example, 62 − 1 × 60 =
                        // 2, giving "01:02:04".
                        var stuff = String.format("%02d:%02d:%02d", hours, minutes - hours * 60,seconds)

                        // Every bracketed segment in the string resources is replaced by the
                        // formatted time, so a resource such as "Opens in [time]" becomes "Opens
                        // in 01:02:04".
                        val text = getString(R.string.hub_suggested_lesson_timer).replace(Regex("\\[(.*?)\\]"), stuff)
                        val text2 = getString(R.string.hub_suggested_lesson_timer2).replace(Regex("\\[(.*?)\\]"), stuff)

                        if (activity != null && activity is BaseActivity<*>) {
                            val baseActivity: BaseActivity<*> = activity as BaseActivity<*>

                            // If the host is not a BaseActivity, this tick posts nothing but the
                            // loop keeps running.
                            baseActivity.mainHandler?.post {
                                try {
                                    requireBinding().suggestedLessonTimer.text = text
                                    requireBinding().suggestedLessonTimerCenter.text = text2
                                } catch (e: Exception) {
                                    // requireBinding throws once the view is gone; stopping the
                                    // loop here keeps it from posting to a destroyed view every
                                    // second.
                                    continueCounting = false
                                }

                            }
                        }
                    } else {
                        // When the countdown has run out, the next opening time is read again and
                        // the card is redrawn. If the helper is null this becomes 0, so the loop
                        // keeps taking this branch once a second.
                        tsNextLesson = suggHelper?.nextLessonTime?.timeInMillis ?: 0
                        updateSuggestedUI()
                    }
                    // delay suspends without blocking an IO thread and sets the one-second tick
                    // rate.
                    delay(1000)
                }
            }
        }
    }

    /**
     * Posts all of its work to the main handler, so callers on any thread may use it; it does
     * nothing if the host is not a BaseActivity or has no handler.
     */
    internal fun updateSuggestedUI() {
        val baseActivity = activity as? BaseActivity<*>
        baseActivity?.mainHandler?.post {
            synchronized(this) {
                // The card is locked only for a user who has not bought and whose current
                // suggested lesson is already marked opened; buyers never see the locked state.
                val isWaitingForLesson = !boughtState.value && suggHelper?.isLessonOpened == true
                L.d("SUGGESTED", "inside updateSuggestedUI isWaitingForLesson: ${isWaitingForLesson}")
                try {
                    val binding = requireBinding()
                    // The cover URL arrives through a callback. isWaitingForLesson is captured
                    // when the update is posted, so the blur follows the state at that moment even
                    // if the callback arrives later. Errors leave the current cover unchanged.
                    suggHelper?.getLessonCoverImageUrl(sketchARApiKotlin, object :
                        SuggestedLessonHelper.LessonImageUrlCallback {
                        override fun onSuccess(url: String?) {
                            L.d("imagesug", url)
                                L.d("SUGGESTED", "inside getLessonCoverImageUrl isWaitingForLesson: ${isWaitingForLesson}")
                            if (isWaitingForLesson)
                                blurimageView(binding.suggestedLessonImage, url)
                            else
                                blurimageView(binding.suggestedLessonImage, url, true)
                            // 24 is in dp; roundImageView converts it to pixels with the display
                            // density.
                            roundImageView(binding.suggestedLessonImage, 24)

                        }

                        override fun onError(error: String) {
                        }
                    })

                    // Locked state: the button leads to the paywall, the centred timer replaces
                    // the small one, and the sticker animation is stopped and hidden.
                    if (isWaitingForLesson) {
                        binding.suggestedLessonButton.setText(R.string.hub_suggested_lesson_purchase_unlock)
                        binding.suggestedLessonButton.setSafeOnClickListener {
                            analyticsHelper.sendEvent("hub_suggested_lesson_unlimited_tap")
                            activity?.let {
                                PaywallActivity.startActivity(it, 33)
                            }
                        }

                        binding.suggestedLessonTimer.visibility = View.GONE
                        binding.suggestedLessonTimerCenter.visibility = View.VISIBLE
                        // Cancelling and nulling both animations ends the bobbing loop;
                        // animateStartSticker builds fresh ones when the card unlocks.
                        animUp?.cancel()
                        animUp = null
                        animDown?.cancel()
                        animDown = null
                        binding.suggestedLessonStartSticker.visibility = View.INVISIBLE
                    } else {
                        // An empty URL never replaces prevUri, so this re-applies the last known
                        // cover without blur right away, before the cover callback returns.
                        blurimageView(binding.suggestedLessonImage, "", true)
                        binding.suggestedLessonButton.visibility = View.VISIBLE
                        binding.suggestedLessonButton.setText(R.string.hub_suggested_lesson_button)
                        // One listener serves both the button and the sticker, so tapping either
                        // one starts the lesson in the same way.
                        val buttonListener = View.OnClickListener { v ->
                            L.d( "click", "click realised v = $v")
                            synchronized(this) {
                                L.d( "muchlessonsfix", "inside onClick")
                                suggHelper?.let { suggHelper ->

                                    if (!boughtState.value){
                                        suggHelper.isLessonOpened = true
                                    }

                                    if (activity != null) {
                                        analyticsHelper.sendOneParamEvent(
                                            "hub_suggested_lesson_tap",
                                            "suggested_lesson_number",
                                            suggHelper.suggestedLessonNumber
                                        )
                                        // "suggested_canvas" builds a drawing intent for the
                                        // lesson in a coroutine, showing progress on the host
                                        // while it loads, and stores a flag so a congratulation
                                        // can be shown afterward. "suggested_all_tool" opens the
                                        // lesson viewer instead. Any other value opens nothing.
                                        if (BaseApplication.dailyPractice == "suggested_canvas") {
                                            Hawk.put("extra_should_show_suggested_congrats", true)
                                            (activity as? HubActivity)?.let { activity ->
                                                lifecycleScope.launch {
                                                    // The builder needs a HubActivity for its progress
                                                    // UI and launcher; if the host is another activity
                                                    // type, nothing is launched.
                                                    val intent = DrawingStartBuilder(activity.application)
                                                        .addFrom("suggested_lesson")
                                                        .addOnScreen(true)
                                                        .addLessonId(suggHelper.suggestedLessonId)
                                                        .addOnEventListener(object : onDrawingLoadingListener {
                                                            override fun onProgress(progress: Int) {
                                                                activity.showProgressWait()
                                                                activity.changeProgress(progress)
                                                            }
                                                        })
                                                        .build(activity, sketchARApiKotlin)
                                                    // build can return null; in that case no drawing
                                                    // screen is opened.
                                                    if(intent != null) {
                                                        activity.onDrawLauncher.launch(intent)
                                                    }
                                                }
                                            }
                                        } else if(BaseApplication.dailyPractice == "suggested_all_tool") {
                                            ViewLessonActivity.startActivity(
                                                activity,
                                                suggHelper.suggestedLessonId,
                                                ViewLessonActivity.FROM_SUGGESTED
                                            )
                                        }
                                    }
                                    // For buyers the helper moves straight to the next lesson and
                                    // the opened flag is cleared, so the card never locks for
                                    // them.
                                    if (boughtState.value) {
                                        suggHelper.updateLesson()
                                        suggHelper.isLessonOpened = false
                                    }
                                }
                            }
                        }

                        // Both views are wired on every unlocked refresh, replacing any earlier
                        // listener, including the paywall listener set in the locked state.
                        setSafeOnClickListener(binding.suggestedLessonButton, buttonListener)
                        setSafeOnClickListener(binding.suggestedLessonStartSticker, listener = buttonListener)


                        binding.suggestedLessonTimer.visibility = View.VISIBLE
                        binding.suggestedLessonTimerCenter.visibility = View.INVISIBLE
                        binding.suggestedLessonStartSticker.visibility = View.VISIBLE
                        // animateStartSticker reuses existing animations, so calling it on every
                        // refresh does not create extra loops.
                        animateStartSticker()

                        // Buyers have no waiting period, so both timers are hidden after the
                        // generic unlocked setup above.
                        if(boughtState.value) {
                            binding.suggestedLessonTimer.visibility = View.GONE
                            binding.suggestedLessonTimerCenter.visibility = View.GONE
                        }
                    }
                } catch (e: RuntimeException) {
                    L.e("binding error", "updateSuggestedUI", e)
                }
                L.d( "muchlessonsfix", "end updateSuggestedUI")
            }
        }
    }

    /**
     * The last non-blank cover URL applied; blurimageView uses it to skip repeat requests, and
     * continueSuggesting clears it to force a reload.
     */
    var prevUri: String? = null;

    /**
     * Applies a cover with or without blur. Above Android S, the blur is a RenderEffect on the
     * view itself, so toggling it needs no new image request. On older versions, the blur is baked
     * into the decoded image by Fresco's box-blur postprocessor with radius 50, so each change
     * builds a new controller.
     */
    fun blurimageView(imageview: SimpleDraweeView, imageUrl: String?, unblur: Boolean = false) {
        // A case-sensitive comparison: the same URL as last time does nothing, even if the blur
        // flag differs. A blank or null URL still continues, which lets callers re-apply the
        // stored cover.
        if (!imageUrl.equals(prevUri, false)) {
            // Only non-blank URLs are remembered, so a blank argument re-uses the previous cover
            // instead of clearing it.
            if (!imageUrl.isNullOrBlank()) {
                prevUri = imageUrl
            }
            // On this path the image is set only when there is a stored URL, but the blur effect
            // is always updated.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.S) {
                if (!prevUri.isNullOrBlank()) {
                    imageview.setImageURI(prevUri)
                }
                if (unblur) {
                    imageview.setRenderEffect(null)
                } else
                    imageview.setRenderEffect(
                        RenderEffect.createBlurEffect(
                            50f,
                            50f,
                            Shader.TileMode.CLAMP
                        )
                    )
            } else {
                // Without a stored URL, older versions change nothing, blur flag included.
                if (!prevUri.isNullOrBlank()) {
                    // A radius of 50 is used, the same as the RenderEffect blur on newer versions,
                    // so both paths look alike.
                    val postProcessor: Postprocessor = IterativeBoxBlurPostProcessor(50)
                    val request: ImageRequest =
                        if (!unblur)
                            ImageRequestBuilder.newBuilderWithSource(Uri.parse(prevUri))
                                .setPostprocessor(postProcessor)
                                .build()
                        else
                            ImageRequestBuilder.newBuilderWithSource(Uri.parse(prevUri))
                                .build()
                    val controller: DraweeController =
                        Fresco.newDraweeControllerBuilder()
                            .setImageRequest(request)
                            .setOldController(imageview.controller)
                            .build()
                    // Passing the old controller lets Fresco reuse it rather than allocate a new
                    // one for the same view.
                    imageview.controller = controller as PipelineDraweeController
                }
            }
        }
    }

    /**
     * Shared stop flag for the timer loop; written from the main thread and read from the IO loop.
     */
    var continueCounting = true

    /**
     * Does nothing until initSuggested has made the card visible. Clearing prevUri makes the next
     * cover callback reload the image even if the URL has not changed.
     */
    fun continueSuggesting(){
        if(binding.suggestedLessonContainer.visibility == View.VISIBLE) {
            continueCounting = true
            startSuggestedTimer()
            prevUri = null;
            updateSuggestedUI()
        }
    }

    /**
     * Must run after the binding exists: it shows the card, creates the helper, seeds the
     * countdown target and then starts the timer and UI refresh.
     */
    fun initSuggested(){
        binding.suggestedLessonContainer.visibility = View.VISIBLE
        // Without an attached activity, suggHelper becomes null and tsNextLesson keeps its old
        // value.
        suggHelper = activity?.let {
            SuggestedLessonHelper(it)
        }
        suggHelper?.let {
            tsNextLesson = it.nextLessonTime.timeInMillis
        }
        continueSuggesting()
    }

    /**
     * Stopping the loop and the sticker loop here keeps them from touching the released binding.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        continueCounting = false
        animUp?.cancel()
        animUp = null
        animDown?.cancel()
        animDown = null
    }

    /**
     * Removes the listener from the download helper when the fragment leaves its activity.
     */
    override fun onDetach() {
        super.onDetach()
        downloadAssetsHelper?.deleteListener()
    }

    /**
     * The loop ends on its next tick; onResume restarts it through continueSuggesting.
     */
    override fun onPause() {
        super.onPause()
        continueCounting = false
    }

    /**
     * Restarts the countdown and refreshes the card, which only takes effect once the card is
     * visible.
     */
    override fun onResume() {
        super.onResume()
        analyticsHelper.sendScreenEvent("creativehub")
        continueSuggesting()
        L.d("muchlessonsfix", "isLoadingLesson=false")
    }

    /**
     * Wires every hub tile, hides the sections that are not shown, and decides whether lessons
     * must be fetched before the suggested card can start.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Injection must come before any use of analyticsHelper or sketchARApiKotlin, including
        // the onResume that follows.
        BaseApplication.appComponent.inject(this)

        binding.hubElementImagebasedBg.setSafeOnClickListener() {
            analyticsHelper.sendEvent("create_imagebased_tapped")

            (context as HubToMainInterface).openImageBasedSelect("select_sketch")
        }

        binding.hubElementAiportraitBg.setSafeOnClickListener(){
            (context as HubToMainInterface).openAiPortraitSelect()
        }

        binding.hubElementCanvasBg.setSafeOnClickListener() {
            analyticsHelper.sendEvent("create_canvas_tapped")

            (context as HubToMainInterface).createEmptyBrushDrawing()
        }

        binding.hubElementBubblegameBg.setSafeOnClickListener() {
            GameActivity.startActivity(context as BaseActivity<*>)
        }

        binding.hubElementNftBg.setSafeOnClickListener() {
            (context as? HubActivity)?.authorisationHelper?.doAfterAuthorisation("profile") {
                if (boughtState.value) {
                    context?.let {
                        ChooseArtworkActivity.startActivityFromAllNfts(it)
                    }
                } else
                    PaywallActivity.startActivity(requireActivity(), 19)
            }
        }

        binding.hubElementSketchesBg.setSafeOnClickListener() {
            val intent = Intent(activity, SketchesActivity::class.java)
            startActivity(intent)
        }

        binding.hubElementCoursesBg.setSafeOnClickListener() {
                activity?.let {
                    CoursesActivity.startActivity(
                        it, 0)
                }
        }

        binding.hubElementLessonsBg.setSafeOnClickListener() {
            activity?.let {
                CoursesActivity.startActivity(it, 1)
            }
        }

        binding.hubElementSetBg.setSafeOnClickListener() {
            (context as? HubActivity)?.authorisationHelper?.doAfterAuthorisation("profile") {
                val intent = Intent(context, CreateAlbumActivity::class.java)
                startActivity(intent)
            }
        }

        binding.hubElementMarketplaceBg.setSafeOnClickListener() {
            BrowserUtils.openBrowser(context as BaseActivity<*>, "https://marketplace.example/")
        }

        binding.hubElementMartiansBgInCreate.setSafeOnClickListener() {
            analyticsHelper.sendEvent("create_pixelart_tapped")

            (context as HubToMainInterface).createPixelDrawing()
        }
        binding.hubElementZendraw.setSafeOnClickListener() {
            analyticsHelper.sendEvent("create_colouring_tapped")

            val intent = Intent(context, ZenDrawActivity::class.java)
            startActivity(intent)
        }

        binding.hubElementAr.setSafeOnClickListener(){
            analyticsHelper.sendEvent("create_ar_tapped")
            (context as HubToMainInterface).openImageBasedSelect("select_hub")
        }

        // These containers and tiles are hidden every time the view is created, whatever the
        // remote config or purchase state.
        binding.learnToDrawContainer.visibility = View.GONE

        binding.otherToolsContainer.visibility = View.GONE

        binding.promoteAndSellContainer.visibility = View.GONE
        binding.hubElementSetBg.visibility = View.GONE
        binding.hubElementSetTitle.visibility = View.GONE
        binding.hubElementUploadBg.visibility = View.GONE
        binding.hubElementUploadTitle.visibility = View.GONE
        binding.updateButton.visibility = View.VISIBLE

        // The remote value is cast to Boolean; the colouring tile and its title are shown only
        // when it is true.
        if(FBConfig.zendrawEnabled.value as Boolean) {
            binding.hubElementZendraw.visibility = View.VISIBLE
            binding.hubElementZendrawTitle.visibility = View.VISIBLE
        } else {
            binding.hubElementZendraw.visibility = View.GONE
            binding.hubElementZendrawTitle.visibility = View.GONE
        }


        binding.updateButton.setSafeOnClickListener() {
            activity?.let {
                PaywallActivity.startActivity(it, 27)
            }
        }

        binding.hubElementAiportraitBg.visibility = View.INVISIBLE
        binding.hubElementAiportraitTitle.visibility = View.INVISIBLE

        // The card stays hidden until initSuggested runs, which also keeps continueSuggesting from
        // starting the timer too early.
        binding.suggestedLessonContainer.visibility = View.INVISIBLE
        val viewModel = ViewModelProvider(this).get(MainViewModel::class.java)
        var sketchardbh = SketchARDatabaseHelper.getInstance(context)
        // The lesson id decides the branch below: a zero id is handled as an empty lesson table.
        val rl = sketchardbh.randomLessonId

        // A null or nonzero id starts the card right away; a zero id first loads the lessons
        // through the view model.
        if(rl == null || rl != 0L) {
            initSuggested()
        } else {
            L.d("SUGGESTED", "no lessons in db, loading")

            // Observed with the view's lifecycle, so no callback arrives after the view is
            // destroyed; the activity check guards initSuggested's helper creation.
            viewModel.getLessons(sketchardbh).observe(viewLifecycleOwner) { response ->
                if (response.error == null) {
                    if (activity != null) {
                        initSuggested()
                    }
                } else {
                    L.e("SketchARApi", "ERROR: getLessons ${response.error?.name}")
                }
            }
        }

        // Collects purchase state for the life of the fragment and updates the lock icons and
        // upgrade button on every emission.
        lifecycleScope.launch {
            boughtState.collect {isBought ->
                // Hide the lock icons and the upgrade button once the user has bought
                with(binding) {
                    if (isBought) {
                        hubLockIcon1.visibility = View.GONE
                        hubLockIcon2.visibility = View.GONE
                        hubLockIcon3.visibility = View.GONE

                        hubLockIcon4.visibility = View.GONE

                        updateButton.visibility = View.GONE
                        updateButtonShadow2.visibility = View.GONE

                    } else {
                        // When not bought, only the first lock icon and the upgrade button are
                        // shown again here.
                        hubLockIcon1.visibility = View.VISIBLE

                        updateButton.visibility = View.VISIBLE
                        updateButtonShadow2.visibility = View.VISIBLE
                    }
                }
            }
        }
    }

    /**
     * Converts a corner radius in dp to pixels using the display metrics and sets it on the
     * image's drawee hierarchy.
     */
    fun roundImageView(suggestedLessonImage: SimpleDraweeView, rad: Int) {
        val metrics = DisplayMetrics()
        this.activity?.getWindowManager()?.getDefaultDisplay()?.getMetrics(metrics)
        // Example: 24 dp at density 2.0 gives 48 px. If there is no activity, the metrics stay at
        // their default, and the density of 0 gives square corners.
        val radius = rad * metrics.density
        val roundingParams = RoundingParams.fromCornersRadius(radius)
        suggestedLessonImage.getHierarchy().setRoundingParams(roundingParams)
    }
}
