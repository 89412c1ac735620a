/*
 * Shows one contest or weekly challenge: its header, like state, participation controls, a winners
 * strip and a paged two-column grid of entries. onCreate resolves the contest id from a deep-link
 * path or an extra, asks the API for the contest and wires ContestViewModel observers, and every
 * load path ends in showContest, which rebuilds the screen from AppDatabase cursors. Filter chips
 * set sortOrder, showWinners and page before reloadEntries refetches, and scrolling to the end of
 * the grid raises page for the next batch. Viewed entry ids collect in companion-level lists
 * shared by all instances and are posted in onDestroy. Pro status from ProStatus.isPro, together
 * with a stored access level, decides whether participating opens artwork selection or the
 * paywall.
 */
package gartevo.sketchar.contests

import gartevo.sketchar.feedback.setSafeOnClickListener
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Bundle
import android.text.Html
import android.text.format.DateUtils
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.n2
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.dynamicanimation.animation.DynamicAnimation
import androidx.dynamicanimation.animation.FlingAnimation
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.orhanobut.hawk.Hawk
import io.americanexpress.busybee.BusyBee
import java.util.ArrayList
import java.util.Calendar
import java.util.Random
import javax.inject.Inject
import kotlin.math.max
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import gartevo.sketchar.ProStatus
import gartevo.sketchar.R
import gartevo.sketchar.application.BaseApplication
import gartevo.sketchar.application.BaseBaseActivity
import gartevo.sketchar.application.TransparentSystemBarsBaseActivity
import gartevo.sketchar.base.NetworkUtils
import gartevo.sketchar.choose.ChooseArtworkActivity
import gartevo.sketchar.databinding.ActivityContestBinding
import gartevo.sketchar.purchase.PaywallActivity
import gartevo.sketchar.server.service.SketchARApiKotlin
import gartevo.sketchar.base.table.AppDatabase
import gartevo.sketchar.base.table.items.ContestItem
import gartevo.sketchar.contests.di.ContestComponent
import gartevo.sketchar.contests.di.DaggerContestComponent
import gartevo.sketchar.events.AnalyticsHelper
import gartevo.sketchar.pictureedit.ShareHelper
import gartevo.sketchar.projects.projects.ProjectsRepository
import gartevo.sketchar.server.service.SketchARApi
import gartevo.sketchar.server.query.ContestEntriesQuery
import gartevo.sketchar.server.query.ViewedEntriesQuery

/**
 * Uses ActivityContestBinding; the fields below hold the paging state and the displayed contest,
 * and are read by showContest and the scroll listener.
 */
class ContestActivity : TransparentSystemBarsBaseActivity<ActivityContestBinding>(true) {

    /**
     * Set by showContest from the first row of the contest cursor; it is null until then, so click
     * handlers use safe calls and skip participation while it is null.
     */
    var currentContest: ContestItem? = null

    /**
     * Created at most once per activity, by showContest, and only when the contest end lies in the
     * future; cancelled in onDestroy.
     */
    var countdownTimer: ContestCountDownTimer? = null

    /**
     * Set in onCreate and onNewIntent; it is -1 when neither the Uri nor the extra supplies an id.
     * Most API and view model calls receive it as a string.
     */
    var contestId: Long = 0

    var contestDatabase: AppDatabase? = null

    /**
     * Null until the first showContest; that null check decides between building the grid and
     * swapping the adapter cursor.
     */
    var gridLayoutManager: GridLayoutManager? = null
    /**
     * Zero-based page index passed to the view model loads; every filter change and onNewIntent
     * reset it to 0, and the scroll listener increments it.
     */
    var page: Int = 0
    /**
     * Checked by the scroll listener before it requests another page.
     */
    var endReached: Boolean = false
    /**
     * True from the start of loadEntries until its LiveData emits, which keeps the scroll listener
     * from requesting another page meanwhile.
     */
    var loading: Boolean = false
    /**
     * Adapter over the database cursor; created together with the grid in showContest and later
     * handed new cursors through swapCursor.
     */
    var entryAdapter: ContestEntryAdapter? = null

    @Inject
    lateinit var sketchARApi: SketchARApi

    @Inject
    lateinit var sketchARApiKotlin: SketchARApiKotlin

    @Inject
    lateinit var viewModel: ContestViewModel

    // Analytics
    @Inject
    lateinit var analyticsHelper: AnalyticsHelper

    lateinit var diComponent: ContestComponent

    @Inject
    lateinit var projectsRepository: ProjectsRepository
    lateinit var headerFadeAnimation: HeaderFadeAnimation

    /**
     * Compared against the larger of the stored access level and 1 if pro, else 0. showContest
     * overwrites it from the contest's accessLevel when present. Example: required 1, stored 0 and
     * pro true gives 1 >= 1, so participation is allowed.
     */
    var requiredAccessLevel: Int = 3 // Default: not purchasable
    /**
     * IO scope with a SupervisorJob, so one failing child does not cancel the others; it starts
     * the challenge artwork picker and is cancelled in onDestroy.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    private val bannerHiddenState = mutableStateOf(false)
    /**
     * Drives the AnimatedVisibility of the hint banner; setting it to false starts the fade-out
     * before the view itself is hidden.
     */
    private val hintVisibleState = mutableStateOf(true) // tracks if the hint should be shown
    /**
     * Sort key passed to the entry loads: "-published_at" for the latest and winners filters,
     * "-likes" for most liked.
     */
    var sortOrder = "-published_at"
    /**
     * True matches the winners chip checked in onCreate, so the first entry load asks for winner
     * entries.
     */
    var showWinners = true

    /**
     * Guards setContent on the hint banner so its Compose tree is built once; later shows only
     * flip hintVisibleState.
     */
    private var hintBannerComposed = false
    /**
     * Collector of ProStatus.isPro; showContest cancels it before launching a new one, so repeated
     * refreshes do not stack collectors.
     */
    private var participateButtonJob: Job? = null

    companion object {
        /**
         * Lives in the companion, so it lasts as long as the process and is shared by every
         * instance; it keeps the same entry from being queued twice.
         */
        val viewedEntryIds = ArrayList<Long>()
        val viewedEntriesQuery = ViewedEntriesQuery()   // Viewed entry ids waiting to be sent to the server

        /** Opens the contest with this id (read back from "contest_id" in onCreate). */
        fun startActivity(activity: BaseBaseActivity, contestId: Long) {
            val intent = Intent(activity, ContestActivity::class.java)
            intent.putExtra("contest_id", contestId)
            activity.startActivity(intent)
        }

        /**
         * Posts 31 emoji on the main handler, each after a random delay of 0 to 999 ms, so they
         * appear staggered within about a second.
         */
        fun scheduleConfetti(activity: BaseBaseActivity) {
            repeat(31) {
                activity.mainHandler.postDelayed({  // Generate a confetti EMOJI
                    showFloatingEmoji(activity, "🎉")
                }, Random().nextInt(1000).toLong())
            }
        }

        // Function to animate and position an emoji
        fun showFloatingEmoji(activity: BaseBaseActivity, smile: String) {
            // randomValue picks the horizontal position and randomValue1 the launch speed, both
            // from 0 up to just under 1.
            val randomValue = Random().nextDouble()
            val randomValue1 = Random().nextDouble()
            val newEmoji = TextView(activity).apply {
                text = smile
                textSize = 36f
            }
            val contentView = activity.window.decorView.findViewById<View>(android.R.id.content)
            newEmoji.id = View.generateViewId()
            newEmoji.translationZ = 10000f
            // Keeps the emoji inside the content width: with a width of 1080 and a text size of
            // 100, randomValue 0.5 places it at x = 490.
            newEmoji.x = (randomValue * (contentView.width - newEmoji.textSize)).toFloat()

            val contentGroup = contentView as ViewGroup
            // Inserted at index 0 of the content view; the large translationZ set above still
            // draws it above its siblings.
            contentGroup.addView(newEmoji, 0)

            // The fling starts from the content height with a negative velocity between -1000 and
            // -5000 that decelerates; randomValue1 0.25 gives -2000.
            val physicsAnimation = FlingAnimation(newEmoji, DynamicAnimation.r)
            physicsAnimation.setStartValue((contentGroup.height).toFloat())
            physicsAnimation.setStartVelocity((-1000 - 4000 * randomValue1).toFloat())

            physicsAnimation.start()
            // The view is removed when its fling ends, so every emoji removes itself.
            physicsAnimation.addEndListener { _, _, _, _ -> contentGroup.removeView(newEmoji) }
        }

        /**
         * Counts above 1000 lose their last three digits and gain K; up to 10000 the digit after
         * the thousands is kept after a comma unless it is 0. Examples: 1500 gives "1,5K", 2000
         * gives "2K", 15400 gives "15K", and exactly 1000 stays "1000".
         */
        fun formatLikeCount(likeCount: Int?): String {
            if (likeCount == null) {
                return "0"
            }
            var formatter = likeCount.toString()
            if (likeCount > 1000) {
                val thousands = formatter.substring(0, formatter.length - 3)
                val millions = formatter.substring(formatter.length - 3, formatter.length - 2)

                formatter = if (likeCount <= 10000 && millions != "0") {
                    thousands + "," + millions + "K"
                } else {
                    thousands + "K"
                }
            }
            return formatter
        }

        // Collects the ids of fully visible entries that were not reported yet
        private fun markVisibleEntriesViewed(recyclerView: RecyclerView) {
            // Only completely visible positions count, so cells that are partly scrolled in are
            // not marked.
            val firstVisiblePosition = (recyclerView.layoutManager as GridLayoutManager).findFirstCompletelyVisibleItemPosition()

            val lastVisiblePosition = (recyclerView.layoutManager as GridLayoutManager).findLastCompletelyVisibleItemPosition()

            for (i in firstVisiblePosition..lastVisiblePosition) {
                val viewHolder = recyclerView.findViewHolderForLayoutPosition(i)
                if (viewHolder is ContestEntryAdapter.EntryViewHolder) {
                    // Skips entries already reported and entries whose author id equals the stored
                    // user id, so the user's own entries are never queued.
                    if (!viewedEntryIds.contains(viewHolder.entryId) && viewHolder.authorId != Hawk.get<Long>("extra_user_id")
                    ) {
                        viewedEntriesQuery.addEntry(viewHolder.entryId)
                        viewedEntryIds.add(viewHolder.entryId)
                    }
                }
            }
        }

        /**
         * Method to actually send viewed entries to the server
         */
        internal fun sendViewedEntries(sketchARApi: SketchARApi) {
            // No request is sent while the query holds no entries.
            if (viewedEntriesQuery.entries.size > 0) {
                sketchARApi.postViewedEntries(viewedEntriesQuery, ViewedEntriesCallback())
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        layoutId = R.layout.activity_contest
        super.onCreate(savedInstanceState)

        // The component must be built and injected before any injected field is used; the
        // observers, API calls and loadWinners below all depend on it.
        diComponent = DaggerContestComponent.builder()
            .appComponent(BaseApplication.appComponent!!)
            .contestActivity(this)
            .build()
        diComponent.inject(this)

        // The content stays hidden behind the shimmer placeholder until showContest reveals it.
        binding.contestCoordinatorLayout.visibility = View.GONE

        binding.activityContestShimmerPlaceholder.shimmerViewContainer.startShimmer()

        val data: Uri? = intent.data

        when {
            data != null && data.lastPathSegment != null -> {
                // A last path segment that is not a number falls back to the extra. Without a Uri, a
                // missing extra leaves contestId at -1.
                contestId = data.lastPathSegment!!.toLongOrNull() ?: intent.getLongExtra("contest_id", -1)
            }
            else -> {
                contestId = intent.getLongExtra("contest_id", -1)
            }
        }

        // Pull-to-refresh reloads with the current sort order and does not reset page.
        binding.contestEntryRecyclerviewRefresh.setOnRefreshListener { loadEntries(sortOrder) }

        // All three observers end in showContest, which re-reads the contest and its entries from
        // the database; entriesChanged refetches the entries first.
        viewModel.contestUpdated.observe(this) { showContest() }
        viewModel.entriesChanged.observe(this) { loadEntries(sortOrder) }
        viewModel.contestLoaded.observe(this) { showContest() }

        binding.contestEntryRecyclerviewRefresh.setColorSchemeResources(
            R.color.sketchar_blue,
            R.color.sketchar_green,
            R.color.sketchar_red
        )

        // Asks the API for the contest, or when offline renders whatever the database holds and
        // shows an alert.
        loadContest()

        binding.contestEntryRecyclerviewAppbar.outlineProvider = null

        binding.contestThreeDot.setSafeOnClickListener { onViewClicked(it) }
        binding.contestLikeButton.setSafeOnClickListener { onViewClicked(it) }
        binding.contestParticipateButton.setSafeOnClickListener { onViewClicked(it) }
        binding.contestParticipateButtonBg.setSafeOnClickListener { onViewClicked(it) }
        binding.contestLikeBg.setSafeOnClickListener { onViewClicked(it) }
        binding.contestLikeCount2.setSafeOnClickListener { onViewClicked(it) }
        binding.contestFilterLatest.setSafeOnClickListener { onViewClicked(it) }
        binding.contestFilterMostliked.setSafeOnClickListener { onViewClicked(it) }
        binding.contestWinners.setSafeOnClickListener { onViewClicked(it) }

        // SketchARPro Banner
        binding.purchaseBannerContainer.purchaseBanner.setSafeOnClickListener { onViewClicked(it) }
        binding.purchaseBannerContainer.purchaseBannerSwitch.setSafeOnClickListener {
            onViewClicked(
                it
            )
        }
        // The switch works as a trigger: checking it, directly or through the banner clicks in
        // onViewClicked, opens the paywall, and onResume unchecks it again.
        binding.purchaseBannerContainer.purchaseBannerSwitch.setOnCheckedChangeListener { _, checked ->
            if (checked) {
                startActivity(Intent(this@ContestActivity, PaywallActivity::class.java))
            }
        }
        binding.purchaseBannerContainer.purchaseBannerTitle.setSafeOnClickListener { onViewClicked(it) }

        binding.contestShare.setSafeOnClickListener { onViewClicked(it) }

        // Winners is the default filter, matching showWinners = true.
        binding.contestFilterMostliked.isChecked = false
        binding.contestFilterLatest.isChecked = false
        binding.contestWinners.isChecked = true

        // Hides the banner as soon as pro status becomes true; a false value leaves it as it is.
        lifecycleScope.launch {
            ProStatus.isPro.collect { hidePurchaseBanner(it) }
        }

        val leadersCompose = binding.leadersCompose
        // The leaders strip observes the view model's winners and gets an empty list while no
        // value has arrived.
        leadersCompose.setContent {
            val winners by viewModel.winners.observeAsState()
            LeadersCompose(winners = winners.orEmpty())
        }
        leadersCompose.setViewCompositionStrategy(n2.c.b)

        // Fetches winners for the id resolved above; for weekly challenges showContest asks for
        // them again.
        lifecycleScope.launch {
            viewModel.loadWinners(contestId)  // Trigger fetching winners from the API
        }
    }

    /**
     * Posts any queued viewed entries and detaches the scroll and app bar listeners and the timer
     * so they stop referencing this activity; the IO scope is cancelled last.
     */
    override fun onDestroy() {
        super.onDestroy()
        sendViewedEntries(sketchARApi)
        binding.contestEntryRecyclerview.removeOnScrollListener(scrollListener)
        // Clean up animation listener
        headerFadeAnimation.appBarLayout.removeOnOffsetChangedListener(headerFadeAnimation.offsetChangedListener)
        countdownTimer?.cancel()
        coroutineScope.cancel()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        // Only the extra is read here, so a deep-link Uri in the new intent does not change
        // contestId. The page starts again from 0.
        contestId = intent.getLongExtra("contest_id", -1)
        page = 0

        // Winners and entries are fetched for the new id; the entry load ends in showContest.
        viewModel.loadWinners(contestId)
        reloadEntries()
    }

    override fun onPause() {
        // Paired with onResume, so the receiver and the app bar listener are active only while the
        // activity is resumed.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(refreshReceiver)
        headerFadeAnimation.appBarLayout.removeOnOffsetChangedListener(headerFadeAnimation.offsetChangedListener)
        super.onPause()
    }

    override fun onResume() {
        // Unchecks the purchase switch so that, after returning from the paywall, checking it
        // fires again.
        binding.purchaseBannerContainer.purchaseBannerSwitch.isChecked = false

        // Initialize HeaderFadeAnimation
        headerFadeAnimation = HeaderFadeAnimation(
            binding.contestHeader,
            binding.contestEntryRecyclerviewAppbar,
            binding.topBar
        ).also { it.appBarLayout.addOnOffsetChangedListener(it.offsetChangedListener) }

        // A local "refresh_contententries" broadcast reloads entries with the current sort and
        // page.
        LocalBroadcastManager.getInstance(this)
            .registerReceiver(refreshReceiver, IntentFilter("refresh_contententries"))
        super.onResume()
    }

    private val refreshReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            reloadEntries()
        }
    }

    // Replace contest name with actual value
    private fun replaceContestName(event: String):String {
        // Fills the [name] placeholder with the contest's analyticsName, or removes it while no
        // contest is loaded: "weekly_challenge_[name]" with analyticsName "spring" becomes
        // "weekly_challenge_spring".
        val contestName = currentContest?.analyticsName ?: ""
        return event.replace("[name]", contestName)
    }

    // Hides the SketchARPro banner views
    internal fun hidePurchaseBanner(hide: Boolean) {
        // Only hides; passing false does not show the banner again.
        if (hide) {
            binding.purchaseBannerContainer.purchaseBanner.visibility = View.GONE
            binding.purchaseBannerContainer.purchaseBannerTitle.visibility = View.GONE
            binding.purchaseBannerContainer.purchaseBannerSwitch.visibility = View.GONE
            binding.purchaseBannerContainer.purchaseBannerSubtitle.visibility = View.GONE
        }
    }

    fun reloadEntries() {
        loadEntries(sortOrder)
    }

    /**
     * Shows the refresh spinner and sets loading, then asks the view model for winner entries or
     * all entries for the current page and sort; when the returned LiveData emits, both flags are
     * cleared and showContest redraws from the database.
     */
    fun loadEntries(sort: String) {
        binding.contestEntryRecyclerviewRefresh.isRefreshing = true

        loading = true
        ContestEntriesQuery().setContestId(contestId)

        // showWinners picks which view model query runs; both take the contest id as a string, the
        // page and the sort key.
        if(showWinners) {
            viewModel.loadWinnerEntries(contestId.toString(), page, sort).observe(this) {
                loading = false
                binding.contestEntryRecyclerviewRefresh.isRefreshing = false
                showContest()
            }
        } else {
            viewModel.loadEntries(contestId.toString(), page, sort).observe(this) {
                loading = false
                binding.contestEntryRecyclerviewRefresh.isRefreshing = false
                showContest()
            }
        }
    }

    /**
     * Builds the screen from the local database: reveals the content, creates the grid on the
     * first call or swaps the cursor later, then fills the header, like state, participation
     * controls, hint banner, countdown and share button from the first contest row.
     */
    fun showContest() {
        binding.contestCoordinatorLayout.visibility = View.VISIBLE

        binding.activityContestShimmerPlaceholder.shimmerViewContainer.stopShimmer()
        binding.activityContestShimmerPlaceholder.shimmerViewContainer.visibility = View.GONE


        // The entry list comes from a database cursor for contestId, not from the load results
        // themselves.
        contestDatabase = AppDatabase.getInstance(this)
        val contestEntriesDatabaseCursor = contestDatabase?.getContestEntries(contestId)

        // Setup RecyclerView
        if (gridLayoutManager == null) {
            gridLayoutManager = GridLayoutManager(this, 2)
            binding.contestEntryRecyclerview.layoutManager = gridLayoutManager

            entryAdapter = ContestEntryAdapter(this, contestEntriesDatabaseCursor, 0)
            binding.contestEntryRecyclerview.adapter = entryAdapter
            binding.contestEntryRecyclerview.addOnScrollListener(scrollListener)

            gridLayoutManager?.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                // Make first Entry full width
                override fun getSpanSize(position: Int): Int = if (position == 0) 2 else 1
            }
        } else { // If (newly created) ContestActivity is being opened a second time
            // Later calls hand the fresh cursor to the existing adapter.
            entryAdapter?.swapCursor(this@ContestActivity, contestEntriesDatabaseCursor)
            // The call below, with position 0, runs only for page 0, which is the case after a
            // filter change, a new intent, or a refresh while on the first page.
            if (page == 0) {
                binding.contestEntryRecyclerview.g0(0)
            }
        }

        val contestDatabaseCursor = contestDatabase?.getContest(contestId)
        val contests = ContestItem.fromCursor(contestDatabaseCursor)
        // Only the first matching row is used.
        if (contests.size > 0) { // If current contest is shown
            currentContest = contests[0]

            val currentContest = currentContest
            if (currentContest != null) {
                binding.contestTitle.text = currentContest.title
                binding.contestHeader.text = currentContest.title
                // An empty description hides the view; a non-empty one only sets the text and does
                // not make the view visible again.
                if (currentContest.description == "") {
                    binding.contestDescription.visibility = View.GONE
                } else {
                    binding.contestDescription.text = currentContest.description
                }
                var startedByHtmlRaw = resources.getString(R.string.contest_started_by)

                // The "@username" placeholder in the string resource becomes a coloured font tag
                // holding the username, which is then rendered as HTML.
                val startedByHtml = startedByHtmlRaw.replace("@username", "<font color='#2040FF'>@" + currentContest.username + "</font>")
                binding.contestFrom.text = Html.fromHtml(startedByHtml, Html.FROM_HTML_MODE_LEGACY)
                binding.contestLikeCount2.text = formatLikeCount(currentContest.likeCount)

                // A null liked value counts as not liked.
                binding.contestLikeButton.isChecked = (currentContest.liked == true)
                // Without an accessLevel, the previous requiredAccessLevel stays, which is 3 by
                // default.
                if (currentContest.accessLevel != null) {
                    requiredAccessLevel = currentContest.accessLevel?.toInt() ?: 0
                }
                binding.contestThreeDot.visibility = View.GONE  //Hidden for release

                participateButtonJob?.cancel()
                participateButtonJob = lifecycleScope.launch {
                    ProStatus.isPro.collect { updateParticipateButton(it) }
                }

                // The repository is asked only when a user id is stored and the contest row is not
                // already liked; a true answer checks the like button, and any other answer leaves
                // it.
                lifecycleScope.launch {
                    val userId = Hawk.get<Long>("extra_user_id", 0)
                    if (userId != 0L && currentContest.liked != true) {
                        val hasLiked = projectsRepository.getLiked(userId, contestId)
                        if (hasLiked == true) {
                            binding.contestLikeButton.isChecked = true
                        }
                    }
                }

                if (currentContest.weeklyChallenge == true) {
                    viewModel.loadWinners(contestId)
                }

                // Required maximum access level for user
                val accessLvl = Hawk.get("extra_access_lvl", 0)

                // Effective access level: the stored level, raised to 1 when pro. Example: stored
                // 0 with pro gives 1, and stored 2 without pro gives 2.
                val sketcharProAccessed = max(accessLvl, if (ProStatus.isPro.value) 1 else 0)

                if (currentContest.weeklyChallenge == true) { // If current Contest is a weekly challenge
                    // The event name follows the filter: latest when sorting by date without
                    // winners, winners whenever showWinners is true, and most liked otherwise.
                    if (sortOrder == "-published_at" && !showWinners) {
                        analyticsHelper.sendEvent(replaceContestName("weekly_challenge_[name]"))
                    } else if (showWinners) {
                        analyticsHelper.sendEvent(replaceContestName("winners_weekly_challenge_[name]"))
                    } else {
                        analyticsHelper.sendEvent(replaceContestName("most_liked_weekly_challenge_[name]"))
                    }
                    binding.contestEndsIn.visibility = View.VISIBLE

                    // Both timestamps are seconds turned into milliseconds; endAt comes from
                    // startsAt and reviewsUntil from endsAt, with missing values becoming 0.
                    // nowSeconds holds milliseconds.
                    val endAt: Long = (currentContest.startsAt ?: 0) * 1000L
                    val reviewsUntil: Long = (currentContest.endsAt ?: 0) * 1000L
                    val calendar = Calendar.getInstance()
                    val nowSeconds = calendar.timeInMillis
                    // Abbreviated relative time until reviewsUntil, lowercased to fit into the
                    // {{time}} placeholder below.
                    val endsAt = DateUtils.getRelativeTimeSpanString(reviewsUntil, nowSeconds, DateUtils.SECOND_IN_MILLIS, DateUtils.FORMAT_ABBREV_RELATIVE).toString().lowercase()

                    // True while the challenge has started and not yet ended. Example: startsAt an
                    // hour ago and endsAt in two days takes this branch; before startsAt, or once
                    // endsAt has passed, the else branch runs.
                    if (endAt < nowSeconds && reviewsUntil > nowSeconds) {
                        binding.contestParticipateButton.setText(R.string.challenge_page_button)
                        val step2 = getText(R.string.challenge_preview_timer).toString()
                        val step3 = step2.replace("{{time}}", endsAt)
                        binding.contestEndsIn.text = step3
                        // Below the required level, a requirement of 1 shows the pro variant of
                        // the button, and any higher requirement hides all the participate
                        // buttons.
                        if (sketcharProAccessed < requiredAccessLevel) { // If user has not sketchARPro access
                            if (requiredAccessLevel == 1) {
                                binding.contestParticipateButtonPro.visibility = View.VISIBLE
                            } else {
                                binding.contestParticipateButtonPro.visibility = View.GONE
                                binding.contestParticipateButton.visibility = View.GONE
                                binding.contestParticipateButtonBg.visibility = View.GONE
                            }
                        } else {
                            binding.contestParticipateButtonPro.visibility = View.GONE
                        }

                        // TOP HINT
                        binding.challengeEndedHintBannerCompose.visibility = View.GONE
                    } else { // If Challenge Page should be shown
                        // Before the start or after the end, the ends-in text is hidden and the
                        // participate buttons are shown; updateParticipateButton then sets the
                        // label and background for an ended challenge by pro status.
                        binding.contestEndsIn.visibility = View.GONE
                        binding.contestParticipateButtonPro.visibility = View.GONE
                        binding.contestParticipateButton.visibility = View.VISIBLE
                        binding.contestParticipateButtonBg.visibility = View.VISIBLE

                        updateParticipateButton(ProStatus.isPro.value)
                        // This background is set in every case of this branch, so it also applies
                        // before a challenge has started.
                        binding.contestParticipateButtonBg.setBackgroundResource(if (ProStatus.isPro.value) R.drawable.blue_button_rad18 else R.drawable.pro_button_bg_rad18)

                        // The hint banner shows until the user skips it, which stores the Hawk
                        // flag read here.
                        if (!Hawk.get("contest_challenge_ended_hint_hidden", false)) {
                            hintVisibleState.value = true
                            binding.challengeEndedHintBannerCompose.visibility = View.VISIBLE

                            // Initialize once with ViewCompositionStrategy
                            if (!hintBannerComposed) {
                                binding.challengeEndedHintBannerCompose.setViewCompositionStrategy(
                                    n2.c.b
                                )
                                // Built once; later visibility changes go through
                                // hintVisibleState.
                                binding.challengeEndedHintBannerCompose.setContent {
                                    AnimatedVisibility(
                                        visible = hintVisibleState.value,
                                        enter = fadeIn(),
                                        exit = fadeOut()
                                    ) {
                                        Row(
                                            modifier = Modifier
                                                .padding(20.dp)
                                                .fillMaxWidth(),
                                            verticalAlignment = Alignment.Bottom
                                        )   {
                                            Column(
                                                modifier = Modifier
                                                    .fillMaxWidth(0.9f)
                                                    .background(
                                                        color = Color(0xFF1869DF),
                                                        shape = RoundedCornerShape(24.dp)
                                                    )
                                                    .padding(12.dp)
                                                    .sizeIn(maxHeight = 300.dp)
                                            ) {
                                                Text(
                                                    text = getText(R.string.sketchARPro_contest_banner_button_title).toString(),
                                                    color = Color.White,
                                                    fontSize = 18.sp,
                                                    fontWeight = FontWeight.Bold,
                                                    modifier = Modifier.padding(bottom = 4.dp)
                                                )
                                                Text(
                                                    text = getText(R.string.sketchARPro_contest_banner_button_text).toString(),
                                                    color = Color.White.copy(alpha = 0.8f),
                                                    fontSize = 14.sp,
                                                    modifier = Modifier.padding(bottom = 16.dp)
                                                )
                                                Button(
                                                    onClick = {
                                                        PaywallActivity.start(this@ContestActivity, 13)
                                                    },
                                                    colors = ButtonDefaults.buttonColors(
                                                        containerColor = Color.White
                                                    ),
                                                    shape = RoundedCornerShape(10.dp),
                                                    modifier = Modifier.fillMaxWidth()
                                                ) {
                                                    Text(
                                                        text = getText(R.string.sketchARPro_contest_banner_button_button_title).toString(),
                                                        color = Color(0xFF1869DF),
                                                        fontSize = 16.sp,
                                                        fontWeight = FontWeight.Bold
                                                    )
                                                }
                                                TextButton(
                                                    onClick = {
                                                        lifecycleScope.launch {
                                                            // Starts the fade-out; the 300 ms wait lets it
                                                            // finish before the view is set to GONE and the flag
                                                            // is stored.
                                                            hintVisibleState.value = false
                                                            delay(300)
                                                            // After fade, update layout and store
                                                            binding.challengeEndedHintBannerCompose.visibility = View.GONE
                                                            Hawk.put("contest_challenge_ended_hint_hidden", true) // Save hidden state to Storage
                                                        }
                                                    },
                                                    modifier = Modifier
                                                        .fillMaxWidth()
                                                        .padding(top = 8.dp)
                                                ) {
                                                    Text(
                                                        text = getText(R.string.sketchARPro_contest_banner_button_skip).toString(),
                                                        color = Color.White,
                                                        textAlign = TextAlign.Center
                                                    )
                                                }
                                            }
                                        }
                                    }
                                }
                                hintBannerComposed = true
                            }
                        } else {
                            binding.challengeEndedHintBannerCompose.visibility = View.GONE
                        }
                    }
                } else { // If current Contest is just a Contest
                    // Plain contests never show the hint banner and use the same access rule as a
                    // running challenge, except that a requirement above 1 leaves the background
                    // view visible.
                    binding.contestParticipateButton.setText(R.string.contest_participate_button_title)
                    binding.contestEndsIn.visibility = View.GONE
                    binding.challengeEndedHintBannerCompose.visibility = View.GONE
                    if (sketcharProAccessed < requiredAccessLevel) { // If user does not sketchARPro access
                        if (requiredAccessLevel == 1) {
                            binding.contestParticipateButtonPro.visibility = View.VISIBLE
                        } else {
                            binding.contestParticipateButton.visibility = View.GONE
                            binding.contestParticipateButtonPro.visibility = View.GONE
                        }
                    } else {
                        binding.contestParticipateButtonPro.visibility = View.GONE
                    }
                }

                // The timer is created at most once per activity; a contest whose endsAt is
                // missing or already past gets none.
                if(countdownTimer == null) {
                    val calendar = Calendar.getInstance()
                    val nowSeconds = calendar.timeInMillis
                    val milliseconds: Long = (currentContest.endsAt ?: 0) * 1000
                    if (milliseconds > 0 && nowSeconds < milliseconds) {
                        countdownTimer = ContestCountDownTimer(milliseconds, nowSeconds, this).also { it.start() }
                    }
                }
                // Share challenge link button
                if (currentContest.shareUrl.isNullOrBlank()) {
                    binding.contestShare.visibility = View.GONE
                }
            }
        } else { // If database did not respond correctly
            // With no contest row, the contest is requested again when online; offline, the screen
            // stays without contest data.
            if (NetworkUtils.isOnline(applicationContext)) loadContest()
        }
    }

    /**
     * Online, the contest is requested and handled by ContestLoadedCallback; offline, the cached
     * database state is rendered and then the no-internet alert is shown.
     */
    private fun loadContest() {
        if (NetworkUtils.isOnline(applicationContext)) {
            sketchARApi.getContest(contestId.toString(), ContestLoadedCallback(this))
        } else { // No internet
            showContest()
            val message = getString(R.string.alert_message_no_internet)
            alertError(message)
        }
    }

    /**
     * Acts only for a weekly challenge whose end time has passed; other contests keep their label.
     * Pro users get the challenge page label and blue background, others the ended label and pro
     * background. It runs on each ProStatus.isPro emission, so a pro purchase updates it while the
     * screen is open.
     */
    private fun updateParticipateButton(isSketchARPro: Boolean) {
        if (currentContest?.weeklyChallenge == true && (currentContest?.endsAt ?: 0) * 1000L < System.currentTimeMillis()) {
            val newLabel = if (isSketchARPro) R.string.challenge_page_button else R.string.challenge_ended_participate_button
            binding.contestParticipateButton.setText(newLabel)
            binding.contestParticipateButtonBg.setBackgroundResource(if (isSketchARPro) R.drawable.blue_button_rad18 else R.drawable.pro_button_bg_rad18)
        }
    }

    /**
     * The one handler behind every click listener set in onCreate, dispatched on the view id.
     */
    fun onViewClicked(view: View) {
        when (view.id) {
            R.id.contest_three_dot -> {
            }
            R.id.contest_like_button, R.id.contest_like_bg, R.id.contest_like_count_2 -> {
                // Marks a "like" operation busy in BusyBee before the request is made.
                BusyBee.singleton().busyWith("like")
                // The checked state chooses the request: checked sends unlike and unchecked sends
                // like, each with a callback that receives this activity.
                if (binding.contestLikeButton.isChecked) {
                    sketchARApi.unlikeContest(contestId.toString(), ContestUnlikedCallback(this))
                } else {
                    sketchARApi.likeContest(contestId.toString(), ContestLikedCallback(this))
                }
            }
            R.id.contest_share -> {
                if (currentContest?.weeklyChallenge == true) {
                    // analytics event
                    analyticsHelper.sendOneParamEvent("sharing_weekly_challenge_tapped", "weekly_challenge_analytics_name", currentContest?.analyticsName ?: "")
                }

                val url = currentContest?.shareUrl
                // Sharing happens only when the contest has a non-blank shareUrl.
                if (!url.isNullOrBlank()) {
                    ShareHelper.shareLink(this, currentContest?.shareUrl)
                }
            }
            R.id.contest_participate_button, R.id.contest_participate_button_bg -> {
                analyticsHelper.sendOneParamEvent("contest_participate_tapped", "id", contestId.toString())
                if (currentContest?.weeklyChallenge == true) {
                    analyticsHelper.sendOneParamEvent("join_weekly_challenge", "weekly_challenge_analytics_name", currentContest?.analyticsName ?: "")
                }
                // Nothing happens before a contest has been loaded.
                if (currentContest != null) {
                    val contestType = if (currentContest?.weeklyChallenge == true) "challenge" else "contest"
                    // The lambda passes through authorisationHelper with "challenge" or "contest";
                    // inside it, the access level is recomputed at click time, so a pro purchase
                    // made since showContest counts.
                    authorisationHelper?.checkAuthorisation(contestType, {
                        val accessLvl = Hawk.get("extra_access_lvl", 0)
                        val maxAccessLevel = max(accessLvl, if (ProStatus.isPro.value) 1 else 0)
                        if (maxAccessLevel >= requiredAccessLevel) {
                            if (currentContest?.weeklyChallenge == true) {
                                // Weekly challenges open ChooseArtworkActivity in participate mode
                                // with project -1 and the contest id; other contests use
                                // ChooseArtworkActivity.start with the same -1 and id.
                                coroutineScope.launch {
                                    val intent = Intent(this@ContestActivity, ChooseArtworkActivity::class.java)
                                    intent.putExtra("project_id", -1L)
                                    intent.putExtra("participate_mode", true)
                                    intent.putExtra(
                                        "contest_id",
                                        contestId
                                    )
                                    startActivity(intent)
                                }
                            } else {
                                ChooseArtworkActivity.start(this@ContestActivity, -1L, contestId)
                            }
                        } else {
                            PaywallActivity.start(this@ContestActivity, 13)
                        }
                    }, -1)
                }
            }
            // Each filter checks its own chip and unchecks the other two, sets sortOrder and
            // showWinners, resets page to 0 and reloads. Winners and latest share the date sort
            // and differ only in showWinners.
            R.id.contest_winners -> {
                binding.contestWinners.isChecked = true
                binding.contestFilterLatest.isChecked = false
                binding.contestFilterMostliked.isChecked = false
                sortOrder = "-published_at"
                showWinners = true
                page = 0
                reloadEntries()
            }
            R.id.contest_filter_latest -> {
                binding.contestFilterLatest.isChecked = true
                binding.contestFilterMostliked.isChecked = false
                binding.contestWinners.isChecked = false
                sortOrder = "-published_at"
                showWinners = false
                page = 0
                reloadEntries()
            }
            R.id.contest_filter_mostliked -> {
                binding.contestFilterLatest.isChecked = false
                binding.contestFilterMostliked.isChecked = true
                binding.contestWinners.isChecked = false
                sortOrder = "-likes"
                showWinners = false
                page = 0
                reloadEntries()
            }
            // Banner taps check the switch, which fires its change listener and opens the paywall.
            R.id.purchase_banner, R.id.purchase_banner_title, R.id.purchase_banner_switch -> {
                binding.purchaseBannerContainer.purchaseBannerSwitch.isChecked = true
            }
        }
    }

    /**
     * Pages on scroll: when the visible range reaches the item count and no load is running, page
     * goes up and the next batch is requested. Example: 6 children, first visible 14 and 20 items
     * gives 20 >= 20, so page is incremented.
     */
    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            val visibleItemCount: Int = gridLayoutManager?.childCount ?: 0
            val totalItemCount: Int = gridLayoutManager?.itemCount ?: 0
            var firstVisibleItemPosition: Int = gridLayoutManager?.findFirstVisibleItemPosition() ?: 0

            // firstVisibleItemPosition >= 0 and totalItemCount >= 1 rule out the empty grid, where
            // the first position is -1.
            if (!loading && !endReached && (visibleItemCount + firstVisibleItemPosition) >= totalItemCount
                && firstVisibleItemPosition >= 0
                && totalItemCount >= 1) {
                page++
                reloadEntries()
            }
            // Runs on every scroll, including scrolls that load no page.
            markVisibleEntriesViewed(recyclerView)
        }

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            // No implementation needed
        }
    }

}
