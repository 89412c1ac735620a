/*
 * Routes navigation requests from compose screens either to Android activity launches or to edits
 * of a shared compose back stack of Destination entries. setActivity has to run first, because it
 * stores the activity and the back stack list. The activity is the launch context, owns
 * onDrawLauncher and shows the wait indicator. Until then, most methods that need the activity
 * return early, and any method that reads backStack throws because the lateinit field is unset.
 * Server-backed methods call the activity's sketchARApiKotlinBase and show the wait indicator,
 * then hide it on the same captured activity. Some work goes to helper classes built with this
 * instance, such as CanvasSizeBackStackRemover, FollowUserToggle, ContestEntryResponseHandler and
 * ZenDrawingRemoveCoroutine.
 */
package gartevo.sketchar.navigation

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.ViewGroup
import android.widget.Toast
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.preference.PreferenceManager
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.ListenableWorker
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.orhanobut.hawk.Hawk
import gartevo.sketchar.R
import gartevo.sketchar.ZeroActivity
import gartevo.sketchar.application.BaseBaseActivity
import gartevo.sketchar.base.FeedItem
import gartevo.sketchar.draw.DrawStatics
import gartevo.sketchar.base.DrawingStartBuilder
import gartevo.sketchar.base.L
import gartevo.sketchar.base.table.room.entity.StoryBannerWithStories
import gartevo.sketchar.brushresult.BrushResultComposeActivity
import gartevo.sketchar.canvas.build
import gartevo.sketchar.choose.ChooseArtworkActivity
import gartevo.sketchar.contestentry.ContestEntryComposeActivity
import gartevo.sketchar.contestentry.swipe.SwipeItemProvider
import gartevo.sketchar.explorev3.ExploreViewModel
import gartevo.sketchar.game.GameActivity
import gartevo.sketchar.growthplan.GrowthPlanActivity
import gartevo.sketchar.learn.SocialMediaLauncher
import gartevo.sketchar.learn.SchoolSubCoursesActivity
import gartevo.sketchar.learn.ArticleActivity
import gartevo.sketchar.learn.feed.LearnContentItem
import gartevo.sketchar.learn.onelesson_legacy.ViewLessonActivity
import gartevo.sketchar.NewsActivity
import gartevo.sketchar.onecollab.CollabActivity
import gartevo.sketchar.onecontest.OneContestState
import gartevo.sketchar.profile.ProfileActivity
import gartevo.sketchar.profile.albums.AlbumActivity
import gartevo.sketchar.profile.albums.CreateAlbumActivity
import gartevo.sketchar.profile.notifications.NotificationActivity
import gartevo.sketchar.projects.ProjectsActivity
import gartevo.sketchar.purchase.PaywallActivity
import gartevo.sketchar.server.service.MainViewModel
import gartevo.sketchar.server.service.WebSocketGenerator
import gartevo.sketchar.services.ServicesHelper
import gartevo.sketchar.shared.ui.extension.animateLikes
import gartevo.sketchar.sketches.SketchesSectionActivity
import gartevo.sketchar.school.TemplatesActivity
import gartevo.sketchar.explore.story.StoryActivity
import gartevo.sketchar.themes.FavouriteThemesSelectionActivity
import gartevo.sketchar.brush.zendraws.ZenDrawActivity
import gartevo.sketchar.application.BaseApplication
import gartevo.sketchar.draw.ArProjectBuilder
import gartevo.sketchar.learn.feed.toContentItem
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.Serializable
import java.util.ArrayList

/**
 * A class that can be passed into compose code instead of activities.
 * It only works correctly once [setActivity] has been called with the current activity
 * and the navigation backstack.
 *
 * A class that handles navigation operations by delegating to the current activity and
 * manipulating the navigation back stack.
 *
 * This class acts as a central point for managing navigation within the app,
 * abstracting away the details of specific activity launches and providing a consistent
 * interface through [NavigationActions].
 */
class NavigationHelper : NavigationActions {

    /**
     * The currently active activity.
     * This is used as the context for launching new activities.
     */
    internal var currentActivity: BaseBaseActivity? = null

    /**
     * The mutable state list representing the navigation backstack.
     * This list is modified to navigate between different screens within the app.
     */
    internal lateinit var backStack: SnapshotStateList<Destination>

    /**
     * Sets the current activity and backstack.
     *
     * This function is crucial for the [NavigationHelper] to function correctly.
     *
     * @param activity The current [BaseBaseActivity].
     * @param backStack_ The current navigation backstack.
     */
    fun setActivity(activity: BaseBaseActivity, backStack_: SnapshotStateList<Destination>) {
        // Both fields are replaced on each call, so the latest caller wins. A suspended method
        // that already captured the previous activity in a local keeps using it until it finishes.
        currentActivity = activity
        backStack = backStack_
    }

    /**
     * Builds an on-screen drawing with no template at width x height. CanvasSizeBackStackRemover
     * then runs with this helper in a coroutine tied to the activity's lifecycle, so it is
     * cancelled if the activity is destroyed first.
     */
    override suspend fun createDrawingWithCanvasSize(width: Int, height: Int) {
        val activity = currentActivity ?: return
        val drawingStartBuilder = DrawingStartBuilder(activity.application)
            .addOnScreen(true)
            .addFrom("none")
            .addTemplateOrNull(null)
            .addCanvasSize(width, height)
        // Unlike openProject, no wait indicator is shown here, and null is passed where
        // openProject passes the activity's sketchARApiKotlinBase.
        drawingStartBuilder.build(activity,null )
        activity.lifecycleScope.launch {
            CanvasSizeBackStackRemover(this@NavigationHelper).run()
        }
     }
    /**
     * Shows the wait indicator, runs the builder and turns any non-cancellation exception into the
     * generic error alert.
     */
    override suspend fun openProject(builder: DrawingStartBuilder) {
        val activity = currentActivity ?: return
        L.d("HubWait", "openProject(builder): showWait")
        activity.showWait()
        try {
            // The finally block hides the wait indicator whether the build succeeds or throws. It
            // calls the activity that showed it, even if setActivity ran during the suspension.
            builder.build(activity, activity.sketchARApiKotlinBase)
        } catch (e: Exception) {
            // Cancellation is rethrown, so a cancelled coroutine stops instead of showing an error
            // alert, while the finally block still hides the indicator.
            if (e is CancellationException) throw e
            L.e("HubWait", "openProject(builder) error: ${e.message}")
            showError()
        } finally {
            L.d("HubWait", "openProject(builder): hideWait")
            activity.hideWait()
        }
    }

    /** Starts the drawing of lesson [lessonId] at [step], on screen or in AR. */
    override suspend fun startLessonDrawing(lessonId: Long, onScreen: Boolean, from: String?, step: Int) {
        val activity = currentActivity ?: return
        // Goes through openProject, so a lesson gets the same wait indicator and error handling; a
        // null from becomes "none".
        openProject(
            DrawingStartBuilder(activity.application)
                .addLessonId(lessonId)
                .addOnScreen(onScreen)
                .addFrom(from ?: "none")
                .addStartPosition(step)
        )
    }

    /**
     * Only PIXEL produces an intent, and it goes through onDrawLauncher so the result comes back
     * to the activity. ZEN starts its activity directly, AR and AR_WALL open image selection with
     * "select_hub", and other modes only show and hide the indicator.
     */
    override suspend fun createDrawing(type: EditorMode) {
        val activity = currentActivity ?: return
        L.d("HubWait", "createDrawing type=$type: showWait")
        activity.showWait()
        val intent =
            when (type) {
                EditorMode.ZEN -> {
                    activity.startActivity(Intent(activity, ZenDrawActivity::class.java))
                    null
                }
                EditorMode.PIXEL -> HubActivityV2.createPixelDrawing(activity)
                EditorMode.AR_WALL -> {
                    // This is the only difference from the AR branch: the static draw mode is set
                    // to FLOOR and a Hawk flag is stored before the same image selection opens.
                    DrawStatics.drawMode = DrawStatics.DrawMode.FLOOR
                    Hawk.put("pending_ar_wall_mode", true)
                    activity.openImageBasedSelect("select_hub")
                    null
                }
                EditorMode.AR -> {
                    activity.openImageBasedSelect("select_hub")
                    null
                }
                else -> null
            }
        // When onDrawLauncher is null, the pixel intent is not launched, and the indicator is
        // still hidden below.
        intent?.let { activity.onDrawLauncher?.launch(it) }
        L.d("HubWait", "createDrawing type=$type: hideWait")
        // Hides the wait indicator on the activity that showed it, even if setActivity ran during
        // the suspension.
        activity.hideWait()
    }

    /**
     * The indicator is shown and hidden in one synchronous call, so it covers only the time
     * openImageBasedSelect itself takes.
     */
    override fun openGallery() {
        val activity = currentActivity ?: return
        L.d("HubWait", "openGallery: showWait")
        activity.showWait()
        activity.openImageBasedSelect("select_sketch")
        L.d("HubWait", "openGallery: hideWait")
        activity.hideWait()
    }

    override fun openAiPortrait() {
    }

    /**
     * Fetches the contest, builds the drawing intent on the IO dispatcher with one of three
     * builders and launches it through onDrawLauncher.
     */
    override suspend fun joinCollab(collabId: Long) {
        val activity = currentActivity ?: return
        L.d("HubWait", "joinCollab collabId=$collabId: showWait")
        activity.showWait()
        // A contest the server does not return leaves nothing to join.
        val data = activity.sketchARApiKotlinBase.getContest(collabId).data ?: run {
            activity.hideWait()
            return
        }
        val intent =
            when {
                // A non-blank project_file_url wins whatever the tool set is. Otherwise
                // "pixel_art" as the first tool set picks the pixel builder, and anything else,
                // including a null tool set, picks the brush builder.
                !data.project_file_url.isNullOrBlank() -> {
                    withContext(Dispatchers.IO) { JoinCollabIntentBuilder(activity, data, collabId).run() }
                }
                data.getFirstToolSet() == "pixel_art" -> {
                    withContext(Dispatchers.IO) { CollabPixelIntent(activity, data, collabId).run() }
                }
                else -> {
                    withContext(Dispatchers.IO) { CollabBrushIntent(activity, data, collabId).run() }
                }
            }
        // A null intent from the builder skips both the 1000 ms wait and the launch; the wait
        // indicator stays visible through the delay and is hidden afterwards in both cases.
        if (intent != null) {
            delay(1000)
            activity.onDrawLauncher?.launch(intent)
        }
        L.d("HubWait", "joinCollab collabId=$collabId: hideWait")
        activity.hideWait()
    }

    override suspend fun openCategory(
        contestId: Long,
        state: OneContestState?,
    ) {
        // A challenge with a known state opens inside the compose back stack only when the current
        // activity is HubActivityV2. Any other activity, another contest kind or a null state
        // opens the contest as an activity through CollabActivity.startActivityOrContest.
        if (state != null && state.type == FeedItem.ContestKind.CHALLENGE && currentActivity is HubActivityV2) {
            backStack.add(Destination.OneContest(state))
        } else {
            currentActivity?.let { activity ->
                CollabActivity.startActivityOrContest(activity, contestId, activity.sketchARApiKotlinBase)
            }
        }
    }

    override fun openOneContest(contestId: Long, state: OneContestState) {
        backStack.add(Destination.OneContest(state))
    }

    override suspend fun openContest(contestId: Long) {
        currentActivity?.let { activity ->
            CollabActivity.startActivityOrContest(activity, contestId, activity.sketchARApiKotlinBase)
        }
    }

    override fun openProjects() {
        currentActivity?.let { activity ->
            activity.startActivity(Intent(activity, ProjectsActivity::class.java))
        }
    }

    override fun openVRProjects() {
        currentActivity?.let { activity ->
            val intent = Intent(activity, ProjectsActivity::class.java)
            // The "selected_tab" extra set to "VR" is the only difference from openProjects.
            intent.putExtra("selected_tab", "VR")
            activity.startActivity(intent)
        }
    }

    override fun openThemeSelection() {
        currentActivity?.let { activity ->
            activity.startActivity(Intent(activity, FavouriteThemesSelectionActivity::class.java))
        }
    }

    override fun openProfile() {
        currentActivity?.let { activity ->
            ProfileActivity.openLoginOrCurrentProfile(activity)
        }
    }

    override fun openNotifications() {
        currentActivity?.let { activity ->
            activity.startActivity(Intent(activity, NotificationActivity::class.java))
        }
    }

    override fun openPaywall(
        from: Int,
        discountDuration: Int?,
    ) {
        currentActivity?.let { activity ->
            if (discountDuration != null) {
                // The duration is written before the paywall starts, where the paywall reads it (the
                // default preferences). apply() updates the in-memory preferences at once, so the new
                // value is readable when the paywall opens.
                PreferenceManager.getDefaultSharedPreferences(activity)
                    .edit()
                    .putInt("extra_deeplink_discount_duration", discountDuration)
                    .apply()
                L.d("discount_test", "put duration $discountDuration from deeplink")
            }
            // from is passed through unchanged. A null discountDuration writes nothing, so a
            // duration stored by an earlier call stays in the preferences.
            PaywallActivity.start(activity, from)
        }
    }

    override fun openStreak() {
        backStack.add(Destination.Streak())
    }

    /**
     * Both rate-us answers first write show_count = -1 to the default preferences; the yes answer
     * then opens the store rating through ServicesHelper.
     */
    override fun onRateUsYesClick() {
        currentActivity?.applicationContext?.let {
            PreferenceManager.getDefaultSharedPreferences(it).edit()
                .putInt("show_count", -1).apply()
        }
        currentActivity?.let {
            ServicesHelper.rateInStore(it)
        }
    }

    /**
     * The no answer shows a toast that joins the two strings with a space, then opens an email
     * chooser whose body is the message text.
     */
    override fun onRateUsNoClick() {
        currentActivity?.applicationContext?.let {
            PreferenceManager.getDefaultSharedPreferences(it).edit()
                .putInt("show_count", -1).apply()
        }
        val messageName = currentActivity?.getString(R.string.rateus_no)
        val messageText = currentActivity?.getString(R.string.rateus_no_message)
        Toast.makeText(
            currentActivity?.applicationContext,
            messageName + " " + messageText,
            Toast.LENGTH_SHORT,
        ).show()
        val emailIntent = Intent(Intent.ACTION_SEND)
        emailIntent.putExtra(
            Intent.EXTRA_EMAIL,
            arrayOf("support@mail.example"),
        )
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Error from user")
        emailIntent.putExtra(Intent.EXTRA_TEXT, messageText)
        emailIntent.type = "vnd.android.cursor.dir/email"
        // createChooser shows the app picker even when the user has a default app for this intent.
        val chooser = Intent.createChooser(emailIntent, "Send e-mail")
        currentActivity?.startActivity(chooser)
    }

    /**
     * Reads the news payload held statically in ZeroActivity.newsToShow. The id comes from the
     * payload, only its first story is shown, and the story's video URL is passed when non-blank,
     * otherwise its image URL.
     */
    override fun openNews() {
        val id: String = (ZeroActivity.newsToShow!!.data!!.id).toString()
        val newsItem = ZeroActivity.newsToShow?.data?.stories?.get(index = 0)
        val activity = currentActivity
        if (newsItem != null && activity != null) {
            NewsActivity.startActivity(
                activity,
                id,
                newsItem.title,
                newsItem.text,
                if (!newsItem.video.isNullOrBlank()) newsItem.video else newsItem.image,
            )
        }
    }

    /**
     * Reads three Hawk values: the popup filename, an optional error text and an optional
     * growth-plan code. The filename and growth-plan code are always deleted, and the error text
     * only when it was non-empty and shown, so a later call does not reuse them.
     */
    override fun openResultTimelapse() {
        val filename: String? = Hawk.get("extra_popup_filename")
        L.d("EXTRA_POPUP_FILENAME", "open $filename")
        val message: String? = Hawk.get("error_text")
        // A missing key becomes -1; for example, with no stored code the intent carries
        // extra_growthplan_code = -1.
        val growthPlanCode =
            if (Hawk.contains("extra_growthplan_code")) {
                Hawk.get<Int>("extra_growthplan_code")
            } else {
                -1
            }
        if (Hawk.contains("extra_growthplan_code")) Hawk.delete("extra_growthplan_code")
        if (message != null && message.isNotEmpty()) {
            Toast.makeText(
                this.currentActivity,
                message,
                Toast.LENGTH_SHORT,
            ).show()
            Hawk.delete("error_text")
        }
        val intent =
            Intent(
                currentActivity,
                BrushResultComposeActivity::class.java,
            )
        intent.putExtra("extra_filepath", filename)
        intent.putExtra("extra_growthplan_code", growthPlanCode)
        intent.putExtra("contest_entry_id", -1)
        intent.putExtra("extra_is_result_timelapse", true)
        intent.putExtra("need_take_photo", true)
        // The result screen is launched through onDrawLauncher, so its result returns to the
        // activity, and the slide-in-from-right transition is applied right after.
        currentActivity?.onDrawLauncher?.launch(intent)
        currentActivity?.overridePendingTransition(
            R.anim.slide_in_x_fromright,
            R.anim.slide_out_toleft,
        )
        Hawk.delete("extra_popup_filename")
    }

    /**
     * Starts StoryActivity only when the banner has a non-empty page list. Pages are copied into
     * an ArrayList because putParcelableArrayList requires one, and the banner id goes in as a
     * Serializable that may be null.
     */
    override fun openStory(banner: StoryBannerWithStories) {
        currentActivity?.let { activity ->
            banner.pages?.let { stories->
                if (stories.isNotEmpty()) {
                    val intent = Intent(activity, StoryActivity::class.java)
                    intent.putExtra("banner_id", banner.banner?.id as Serializable?)
                    val extras = Bundle()
                    extras.putParcelableArrayList("stories_list", ArrayList(stories))
                    intent.putExtras(extras)
                    activity.startActivity(intent)
                }
            }
        }
    }

    override suspend fun openStoryById(bannerId: Long) {
        // The banners the start stored (OnBoardingActivity3's feed banners); one not stored is an error.
        val banner = withContext(Dispatchers.IO) {
            LoadStoryBannerWithStories(BaseApplication.roomSketcharDatabase, bannerId).load()
        }
        if (banner != null) openStory(banner) else showError()
    }

    override fun openContestEntry(
        entryId: Long?,
        hash: String?,
        openLikes: Boolean,
        swipeProvider: SwipeItemProvider?,
    ) {
        // An entry id takes priority over a hash, and nothing happens when both are null.
        currentActivity?.let { activity ->
            when {
                entryId != null ->
                    ContestEntryComposeActivity.start(activity, entryId, swipeProvider)
                hash != null -> {
                    L.d("HubWait", "openContestEntry by hash: showWait")
                    // For the hash path, the response is observed with the activity as lifecycle
                    // owner, and ContestEntryResponseHandler receives this helper to act on it.
                    activity.showWait()
                    // ViewModelProvider(activity) returns the MainViewModel scoped to this
                    // activity, the same instance any other code in it gets for that class.
                    val mainViewModel = ViewModelProvider(activity).get(MainViewModel::class.java)
                    mainViewModel.getContestEntryByHash(hash).observe(
                        activity,
                        ContestEntryResponseHandler(activity, this),
                    )
                }
            }
        }
    }

    override fun openUserResult(userResultId: Long) {
    }

    override fun openSketch(sketchId: Long) {
        currentActivity?.let { activity ->
            SketchesSectionActivity.startActivity(activity, sketchId)
        }
    }

    /**
     * With more than one entry, the first (bottom) entry is removed before the archive tab is
     * pushed, so [A, B] becomes [B, Explore(archive)]. A single entry is kept, and [A] becomes [A,
     * Explore(archive)].
     */
    override fun toChallengeArchive() {
        if (backStack.size > 1) backStack.removeFirstOrNull()
        backStack.add(Destination.Explore(ExploreViewModel.Tab.ART_CHALLENGES_ARCHIVE))
    }

    override fun openUser(userId: String) {
        currentActivity?.let { activity ->
            ProfileActivity.startWithUserName(activity, userId)
        }
    }

    override fun openCollection(collectionId: Long) {
        currentActivity?.let { activity ->
            AlbumActivity.launch(activity, collectionId)
        }
    }

    override fun openSketches() {
        currentActivity?.let { activity ->
            TemplatesActivity.startActivity(activity)
        }
    }

    override fun openCollabResult(resultId: Long) {
        currentActivity?.let { activity ->
            ContestEntryComposeActivity.startCollabResult(activity, resultId, null)
        }
    }

    /**
     * Only "instagram" (0) and "tiktok" (1) are passed to SocialMediaLauncher; any other type does
     * nothing.
     */
    override fun openSocial(type: String) {
        currentActivity?.let { activity ->
            if (type == "instagram") {
                SocialMediaLauncher.openSocialProfile(activity, 0)
            } else if (type == "tiktok") {
                SocialMediaLauncher.openSocialProfile(activity, 1)
            }
        }
    }

    override fun openCreateSet() {
        currentActivity?.let { activity ->
            activity.startActivity(Intent(activity, CreateAlbumActivity::class.java))
        }
    }

    override fun openCanvasSizeSelection() {
        backStack.add(Destination.Welcome)
    }

    override fun openCreateRoom() {
        backStack.add(Destination.Gallery)
    }

    override suspend fun openMultiplayerCanvas(
        id: String,
        size: WebSocketGenerator.Size,
    ) {
        val activity = currentActivity ?: return

        val memInfo = ActivityManager.MemoryInfo()
        val am = activity.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        am.getMemoryInfo(memInfo)

        // The requirement is width x height x 9 x 4 bytes, computed in Long so large rooms cannot
        // overflow Int. A 1080 x 1080 room needs 41,990,400 bytes, about 40 MB.
        val requiredMemory = size.width.toLong() * size.height * 9 * 4
        // Usable memory is the system's reported free memory minus its low-memory threshold. The
        // room is refused when the requirement exceeds 70% of that; with 100 MB usable the limit
        // is 70 MB, so the 40 MB room passes.
        val availableMemory = memInfo.availMem - memInfo.threshold

        L.d(
            "HubWait",
            "Memory check: required=${requiredMemory / 1024 / 1024}MB available=${availableMemory / 1024 / 1024}MB room=${size.width}x${size.height}",
        )

        // The refusal path returns before the wait indicator is shown and only shows a long toast.
        if (requiredMemory > availableMemory * 0.7) {
            L.e("HubWait", "Not enough memory for room ${size.width}x${size.height}")
            Toast.makeText(activity, activity.getString(R.string.multiplayer_not_enough_memory), Toast.LENGTH_LONG).show()
            return
        }

        L.d("HubWait", "openMultiplayerCanvas id=$id: showWait")
        activity.showWait()

        // Same show, build, catch and hide pattern as openProject, with a no-op event listener and
        // a null api.
        try {
            DrawingStartBuilder(activity.application)
                .addOnScreen(true)
                .addFrom("none")
                .addMultiplayerRoomId(id)
                .addCanvasSize(size.width, size.height)
                .addTemplateOrNull(null)
                .addOnEventListener(NoOpIntListener())
                .build(activity, null)
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            L.e("HubWait", "openMultiplayerCanvas error: ${e.message}")
            showError()
        } finally {
            L.d("HubWait", "openMultiplayerCanvas id=$id: hideWait")
            activity.hideWait()
        }
    }

    override suspend fun openMultiplayerRoom(roomId: String) {
        // A link names the room only: its size is the one the active rooms' list gives it (the Collab tab's), and
        // 1080 x 1080 when the list has none, as the room cards give.
        val rooms = runCatching {
            // Any failure of the rooms call gives null and so the default size, and a room missing
            // from the list also gets the default.
            BaseApplication.appComponent.getWebSocketApi().getRooms(listOf("active"), null, null, null, null, null).data
        }.getOrNull()
        openMultiplayerCanvas(roomId, rooms?.firstOrNull { it.id == roomId }?.size ?: WebSocketGenerator.Size(1080, 1080))
    }

    override suspend fun startZenDrawing(zenDrawId: Int) {
        // The drawable is looked up by name: zenDrawId 3 gives zendraw_highres_3, and
        // getIdentifier returns 0 when no such drawable exists.
        val activity = currentActivity ?: return
        // The hub's zen screen has shown its breathing screen: the drawing starts as FewBreathsActivity starts it
        // after its own, then the zen screen leaves the back stack.
        ArProjectBuilder(activity.application)
            .setSource("zendraws")
            .setZenDraw(true)
            .setDrawableRes(activity.resources.getIdentifier("zendraw_highres_$zenDrawId", "drawable", activity.packageName))
            .buildIntent(activity, activity.sketchARApiKotlinBase)
            ?.let { activity.onDrawLauncher?.launch(it) }
        // Runs after the intent has been handed to onDrawLauncher, and also when buildIntent
        // returned null or the launcher is null.
        ZenDrawingRemoveCoroutine(this)()
    }

    override fun openVRGallery() {
        currentActivity?.let { activity ->
            L.d("HubWait", "openVRGallery: showWait")
            activity.showWait()
            activity.openImageBasedSelect("select_vr")
            L.d("HubWait", "openVRGallery: hideWait")
            activity.hideWait()
        }
    }

    override fun openAlbum(albumId: Long) {
        currentActivity?.let { activity ->
            AlbumActivity.launch(activity, albumId)
        }
    }

    override fun openGrowthPlanStep(stepId: Long, onScreen: Boolean?) {
        currentActivity?.let { activity ->
            val intent = Intent(activity, GrowthPlanActivity::class.java)
            // stepId is narrowed to Int, so a value above Int.MAX_VALUE wraps; 2147483648 becomes
            // -2147483648.
            intent.putExtra("extra_growthplan_code", stepId.toInt())
            // The on-screen extra is added only for a non-null flag, so a null flag leaves it
            // absent from the intent.
            onScreen?.let { intent.putExtra(GrowthPlanActivity.EXTRA_AR_ONSCREEN, it) }
            activity.onDrawLauncher?.launch(intent)
        }
    }

    override fun openCourse(courseId: Long) {
        currentActivity?.let { activity ->
            SchoolSubCoursesActivity.startActivity(activity, courseId)
        }
    }

    override fun openArticle(item: LearnContentItem, opensTool: Boolean) {
        currentActivity?.let { activity ->
            ArticleActivity.start(activity, item, opensTool)
        }
    }

    override suspend fun openArticleById(publicationId: Long) {
        val activity = currentActivity ?: return
        val api = activity.sketchARApiKotlinBase
        // The one call that answers a publication by its id is its view, which the feed sends as an item opens.
        val publication = api.sendPublicationViewed(publicationId).data
        // Its placement gives the tag and the opens-tool flag, as the Learn feed reads them (LearnContentViewModel).
        val placement = runCatching { api.getPlacements() }.getOrNull()?.data?.firstOrNull { it.code == publication?.placement }
        // A missing publication, or no content item made from it, shows the generic error and
        // returns. A failed placements call only loses the tag and makes opens-tool false.
        val item = publication?.toContentItem { placement?.labelFor(api.lang) } ?: return showError()
        openArticle(item, placement?.opensTool == true)
    }

    override fun openLesson(lessonId: Long, isSuggested: Boolean) {
        currentActivity?.let { activity ->
            val fromStr =
                if (isSuggested) {
                    ViewLessonActivity.FROM_SUGGESTED
                } else {
                    ViewLessonActivity.FROM_LESSONLIST
                }
            ViewLessonActivity.startActivity(activity, lessonId, fromStr)
        }
    }

    override fun createCollab() {
        currentActivity?.openImageBasedSelect("collab")
    }

    /**
     * A null thumbPath is stored as an empty path.
     */
    override fun createCollabFromProject(thumbPath: String?, zipPath: String) {
        // The hub's add-collab screen takes both the thumbnail and the project zip.
        backStack.add(Destination.AddCollab(pathOfImage = thumbPath.orEmpty(), projectZipPath = zipPath))
    }

    override fun publishToContest(contestId: Long) {
        currentActivity?.let { activity ->
            ChooseArtworkActivity.start(activity, -1L, contestId, false)
        }
    }

    override fun backPressed() {
        // A single remaining entry is never popped to empty: Inbox is inserted below it first, so
        // [X] becomes [Inbox, X] and then [Inbox]. With two or more entries, only the top is
        // removed.
        if(backStack.size == 1){
            backStack.add(0, Destination.Inbox)
        }
        backStack.removeAt(backStack.lastIndex)
    }

    override fun openColorMatchGame() {
        currentActivity?.let { activity -> GameActivity.startActivity(activity) }
    }

    /**
     * The toggle runs in the activity's lifecycle scope, so it is cancelled if the activity is
     * destroyed, and this call returns before it finishes.
     */
    override fun follow(
        id: String,
        isfollowed: Boolean,
    ) {
        currentActivity?.let { activity ->
            activity.lifecycleScope.launch {
                FollowUserToggle(this@NavigationHelper, id, isfollowed).run()
            }
        }
    }

    override fun likeEntry(isliked: Boolean) {
        // Only a like plays the animation; unliking does nothing here.
        if(isliked){
            currentActivity?.let { activity ->
                val sg = activity.window.decorView.findViewById<ViewGroup>(android.R.id.content)?.getChildAt(0)?.parent as? ViewGroup
                if(sg != null) {
                    animateLikes(sg, Looper.getMainLooper())
                }
            }
        }
    }

    /**
     * A null message id falls back to R.string.error, and without an activity nothing is shown.
     */
    override fun showError(message: Int?) {
        currentActivity?.let { activity ->
            if (message != null) {
                activity.alertError(message)
            } else {
                activity.alertError(R.string.error)
            }
        }
    }

    override fun generateTimelapse(
        id: String,
        size: WebSocketGenerator.Size,
    ) {
        currentActivity?.applicationContext?.let { context ->
            // The worker is looked up by name at runtime
            val workClass = Class.forName("gartevo.sketchar.multiplayer.timelapse.MultiplayerTimelapseWorker") as Class<out ListenableWorker>
            val inputData =
                Data
                    .Builder()
                    .putString("room_id", id)
                    .putInt("room_width", size.width)
                    .putInt("room_height", size.height)
                    .build()

            val constraints =
                Constraints
                    .Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .build()

            val workRequest =
                OneTimeWorkRequest.Builder(workClass)
                    .setConstraints(constraints)
                    .setInputData(inputData)
                    .addTag("multiplayer_timelapse")
                    .build()

            // Work is unique per room name. With ExistingWorkPolicy.KEEP, a second call for the
            // same id while the first job is still pending or running is ignored, so a room has at
            // most one timelapse job at a time, and each waits for a connected network.
            WorkManager.getInstance(context).enqueueUniqueWork(
                "multiplayer_timelapse_$id",
                ExistingWorkPolicy.KEEP,
                workRequest,
            )
        }
    }
}
