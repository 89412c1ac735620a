/*
 * Shows one contest: its header, details and a paged grid of entries that can be switched between
 * winners, latest and most-liked views. onCreate injects dependencies, reads the contest id from a
 * deep link or an extra, and calls fetchContest. The contest row is read from the local
 * DatabaseHelper in populateContest, which also builds the grid on its first call. Entry pages
 * come from ContestViewModel LiveData that loadEntries observes; the scroll listener asks for the
 * next page while isLoading and isLastPage allow it. Fully visible entries are collected into a
 * shared tracker, and onDestroy reports them through addViews.
 */
package gartevo.sketchar.onecategory

import android.app.Activity
import gartevo.sketchar.feedback.setSafeOnClickListener
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.os.Bundle
import android.text.Html
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.View
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.orhanobut.hawk.Hawk
import io.americanexpress.busybee.BusyBee
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import gartevo.sketchar.R
import gartevo.sketchar.boughtState
import gartevo.sketchar.application.BaseApplication
import gartevo.sketchar.application.TransparentSystemBarsBaseActivity
import gartevo.sketchar.base.table.DatabaseHelper
import gartevo.sketchar.base.table.items.ContestDbItem
import gartevo.sketchar.base.NetworkUtils
import gartevo.sketchar.choose.ChooseArtworkActivity
import gartevo.sketchar.databinding.ActivityContestBinding
import gartevo.sketchar.di.AppComponent
import gartevo.sketchar.events.AnalyticsTracker
import gartevo.sketchar.onecategory.di.CategoryActivityComponent
import gartevo.sketchar.onecategory.di.CategoryComponentFactory
import gartevo.sketchar.pictureedit.ShareUtils
import gartevo.sketchar.projects.projects.OpenProjectHelper
import gartevo.sketchar.purchase.PaywallActivity
import gartevo.sketchar.server.query.ContestEntryData
import gartevo.sketchar.server.query.Views
import gartevo.sketchar.server.service.SketchARApi
import gartevo.sketchar.server.service.SketchARApiKotlin

/**
 * Activity for a single contest; the Boolean passed to the base class is handed to its
 * constructor, and the layout id is assigned in onCreate before super.onCreate runs.
 */
class CategoryActivity : TransparentSystemBarsBaseActivity<ActivityContestBinding>(true) {
    @Inject
    public lateinit var sketchARApi: SketchARApi

    @Inject
    public lateinit var sketchARApiKotlin: SketchARApiKotlin

    @Inject
    public lateinit var openProjectHelper: OpenProjectHelper

    lateinit var contestComponent: CategoryActivityComponent

    /**
     * Zero-based page index sent to the view model; every filter change and pull-to-refresh resets
     * it to 0, and the scroll listener increments it.
     */
    var currentPage = 0
    /**
     * Blocks further page requests while true; loadEntries sets it, and the view model's isLoading
     * LiveData or setLoading clears it.
     */
    private var isLoading = false
    /**
     * Set only through the companion's setLastPage; once true, scrolling no longer requests pages.
     */
    private var isLastPage = false

    private var mDbHelper: DatabaseHelper? = null

    internal var adapter: ContestEntryAdapter? = null
    private var layoutManager: GridLayoutManager? = null
    internal var contestId: Long = 0

    private var contestDbItem : ContestDbItem? = null
    /**
     * Access level the contest requires, starting at 3 until a local contest row with a non-null
     * access_level replaces it; compared with the user's level before participation is allowed.
     */
    private var contestAccessLevel : Int = 3

    private lateinit var headerFadeAnimation: ScrollFadeAnimator
    /**
     * Runs on the IO dispatcher under a SupervisorJob, so one failing child does not cancel the
     * others; onDestroy cancels the whole scope.
     */
    private val contestCoroutineScope: CoroutineScope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    @Inject
    lateinit var viewModel: ContestViewModel
    public val updatePopupVisible : MutableState<Boolean> = mutableStateOf(false)

    @Inject
    lateinit var analyticsHelper: AnalyticsTracker

    /**
     * Sort key passed to the view model; the winners and latest filters both use the published-at
     * key, and only most-liked uses the likes key.
     */
    private var sorting: String = SORTBY_PUBLISHEDAT

    /**
     * Chooses winnersFlow over entryListFlow in loadEntries; it starts true to match the winners
     * chip that onCreate checks, and the entries filters or disableWinners turn it off.
     */
    var isWinners: Boolean = true
        private set
    private val recyclerViewOnScrollListener: RecyclerView.OnScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(
            recyclerView: RecyclerView,
            dx: Int,
            dy: Int
        ) {
            // Values default to 0 when no layout manager exists yet, which keeps the page
            // condition below false.
            val visibleItemCount = layoutManager?.childCount ?: 0
            val totalItemCount = layoutManager?.itemCount ?: 0
            val firstVisibleItemPosition = layoutManager?.findFirstVisibleItemPosition() ?: 0

            if (!isLoading && !isLastPage) {
                // Loads the next page once the last item is on screen: with 20 items, 6 visible
                // children and the first visible at 14, 6 + 14 = 20 reaches 20, so currentPage
                // grows and loadCurrentEntries runs.
                if (visibleItemCount + firstVisibleItemPosition >= totalItemCount
                    && firstVisibleItemPosition >= 0
                    && totalItemCount >= PAGE_SIZE) {
                    currentPage++
                    loadCurrentEntries()
                }
            }
            // Runs on every scroll, whether or not a page was requested, so entries are tracked as
            // viewed while the user browses.
            getViewedContestEntriesSafe(recyclerView)
        }

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {

        }
    }

    /**
     * Reloads with the current sort, for use by the scroll listener, refresh, the broadcast
     * receiver and the filter buttons.
     */
    fun loadCurrentEntries() {
        loadEntries(sorting)
    }
    /**
     * Shows the refresh spinner and blocks paging, then asks the view model for page currentPage
     * of this contest; each call adds a fresh observer with this activity as lifecycle owner, and
     * the matching response handler receives each result.
     */
    fun loadEntries(selectedSortBy: String) {
        binding.contestEntryRecyclerviewRefresh.isRefreshing = true
        isLoading = true

        ContestEntryData().setContestId(contestId)

        if (isWinners) {
            viewModel.
                winnersFlow(contestId = contestId.toString(), pageendex = currentPage, sort = selectedSortBy)
                .observe(this) {
                    WinnersResponseHandler(this).invoke(it)
                }
        } else {
            viewModel.
            entryListFlow(contestId = contestId.toString(), pageendex = currentPage, sort = selectedSortBy)
                .observe(this) {
                    EntryListResponseHandler(this).invoke(it)
                }
        }


    }

    /**
     * Replaces the shimmer placeholder with the real content, then binds entries and contest
     * details from the local database; when no contest row is stored and the network is up,
     * fetchContest is called to get it.
     */
    fun populateContest() {
        binding.contestCoordinatorLayout.visibility = View.VISIBLE
        binding.activityContestShimmerPlaceholder.shimmerViewContainer.stopShimmer()
        binding.activityContestShimmerPlaceholder.shimmerViewContainer.visibility = View.GONE

        mDbHelper = DatabaseHelper.getInstance(this)
        val contestCursor = mDbHelper!!.getContestEntriesCursor(contestId)

        // The grid is built once; dpWidth above 560 gives 4 columns, else 2, so 1080 px at density
        // 2.625 gives about 411 dp and 2 columns, while 1600 px at density 2.0 gives 800 dp and 4
        // columns.
        if (layoutManager == null) {
            val metrics: DisplayMetrics = resources.displayMetrics

            val dpWidth = metrics.widthPixels / metrics.density

            var columns = 2
            if (dpWidth > 560) {
                columns = 4
            }
            layoutManager = GridLayoutManager(this@CategoryActivity, columns)

            binding.contestEntryRecyclerview.layoutManager = layoutManager
            adapter = ContestEntryAdapter(this, contestCursor, 0)
            binding.contestEntryRecyclerview.adapter = adapter
            binding.contestEntryRecyclerview.addOnScrollListener(recyclerViewOnScrollListener)

            layoutManager?.spanSizeLookup = SpanSizeLookup(this, columns)

        } else {
            // Later calls only swap in the new cursor, and a first-page load scrolls back to the
            // top so the fresh list starts at its beginning.
            adapter?.updateEntries(this, contestCursor )
            if (currentPage == 0) {
                binding.contestEntryRecyclerview.scrollToPosition(0)
            }
        }
        //load contest details from the local database
        var contestCursor1 = mDbHelper?.getContestCursor(contestId)

        val mArticles = ContestDbItem.fromCursor(contestCursor1)

        // Only the first contest row is used; it is also stored in contestDbItem, which the share
        // and participate actions require.
        if (mArticles.size > 0) {
            var firstItem = mArticles[0]
            contestDbItem = firstItem
            firstItem?.let {
                binding.contestTitle.text = it.name
                binding.contestHeader.text = it.name

                // Only an exactly empty description hides the view; a null or whitespace one is
                // assigned as text.
                if (it.description == "") {
                    binding.contestDescription.visibility = View.GONE
                } else {
                    binding.contestDescription.text = it.description
                }

                val contestStartedBy = resources.getString(R.string.contest_started_by)
                val hashtetag = "<font color='#2040FF'>@${it.author_username}</font>"
                // The localized string carries an @username placeholder that is swapped for the
                // author name wrapped in a colored font tag, then rendered as HTML in legacy mode.
                val modifiedString = contestStartedBy.replace("@username", hashtetag)
                binding.contestFrom.text = Html.fromHtml(modifiedString, Html.FROM_HTML_MODE_LEGACY)


                // above 1000 likes are shown in thousands, with one decimal digit up to 10000 unless it is zero
                var contestLikesCount = "0"
                it.likes_count?.let {
                    contestLikesCount = it.toString()
                    // Examples: 1234 splits into "1" and hundreds digit "2", giving "1,2K"; 5000
                    // has hundreds "0", giving "5K"; 15300 exceeds 10000, giving "15K"; 1000 is
                    // not above 1000 and stays "1000".
                    if (it > 1000) {
                        val thousands = contestLikesCount.substring(0, contestLikesCount.length - 3)
                        val hundreds = contestLikesCount.substring(contestLikesCount.length - 3, contestLikesCount.length - 2)
                        contestLikesCount = if (it <= 10000 && hundreds != "0") {
                            "$thousands,${hundreds}K"
                        } else {
                            "${thousands}K"
                        }
                    }
                }
                binding.contestLikeCount2.text = contestLikesCount

                // A null is_liked counts as not liked.
                binding.contestLikeButton.isChecked = it.is_liked == true

                if (it.author_id != null) {
                    authorId = it.author_id ?: 0
                }

                if (it.access_level != null) {
                    contestAccessLevel = it.access_level ?: 0
                }

                binding.contestThreeDot.visibility = View.GONE

                lifecycleScope.launch {
                }

                lifecycleScope.launch {
                }

                // The user level is the larger of the stored extra access level (0 when absent)
                // and 1 when a purchase is active, so buying alone reaches level 1.
                val userAccessLevel = maxOf(Hawk.get("extra_access_lvl", 0), if (boughtState.value) 1 else 0)

                var requiredAccessGet = userAccessLevel < this@CategoryActivity.contestAccessLevel

                binding.contestParticipateButton.setText(R.string.contest_participate_button_title)
                binding.contestEndsIn.visibility = View.GONE
                binding.challengeEndedHintBannerCompose.visibility = View.GONE

                // With too little access, a level-1 contest shows the pro button; any higher level
                // hides both participate buttons. For example, a buyer at level 1 facing a level-2
                // contest sees neither button.
                if (requiredAccessGet) {
                    if (this@CategoryActivity.contestAccessLevel == 1) {
                        binding.contestParticipateButtonPro.visibility = View.VISIBLE
                    } else {
                        binding.contestParticipateButton.visibility = View.GONE
                        binding.contestParticipateButtonPro.visibility = View.GONE
                    }
                } else {
                    binding.contestParticipateButtonPro.visibility = View.GONE
                }

                // Sharing needs a contest URL, so the share button is hidden when the URL is null
                // or blank.
                if (it.url.isNullOrBlank()) {
                    binding.contestShare.visibility = View.GONE
                }
            }
        } else if (NetworkUtils.isNetworkAvailable(applicationContext)) {
            //otherwise hit endpoint
            fetchContest()
        }
    }

    /**
     * Filled from the contest row's author_id in populateContest.
     */
    private var authorId: Long = 0

    /**
     * Requests the contest from the server when online, with ContestLoadCallback receiving the
     * result. Offline, it shows whatever is stored locally and an alert; populateContest then
     * skips its own fetch because the same network check fails, so the two methods do not recurse
     * while the network stays down.
     */
    fun fetchContest() {
        if (NetworkUtils.isNetworkAvailable(applicationContext)) {
            sketchARApi.getEntryById(contestId.toString(), ContestLoadCallback(this@CategoryActivity))
        } else {
            populateContest()
            alertError(getString(R.string.alert_message_no_internet))
        }
    }

    fun disableWinners() {
        isWinners = false
    }

    /**
     * Hides every part of the purchase banner when asked; a false argument leaves it unchanged.
     */
    internal fun hidePurchaseBannerIf(hide: Boolean) {
        if (hide) {
            binding.purchaseBannerContainer.purchaseBanner.visibility = View.GONE
            binding.purchaseBannerContainer.purchaseBannerTitle.visibility = View.GONE
            binding.purchaseBannerContainer.purchaseBannerSwitch.visibility = View.GONE
            binding.purchaseBannerContainer.purchaseBannerSubtitle.visibility = View.GONE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        layoutId = R.layout.activity_contest
        super.onCreate(savedInstanceState)
        // Throws if the application component has not been created yet.
        val appComponent: AppComponent = BaseApplication.appComponent!!

        contestComponent = CategoryComponentFactory
            .builder().setAppComponent(appComponent)
            .setActivity(this)
            .build()

        contestComponent.inject(this)

        // The content stays hidden behind a running shimmer until populateContest reveals it.
        binding.contestCoordinatorLayout.visibility = View.GONE
        binding.activityContestShimmerPlaceholder.shimmerViewContainer.startShimmer()

        val isNightModeOn = (resources.configuration.uiMode and
                Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES

        val windowInsetsController =
            WindowInsetsControllerCompat(window, window.decorView)

        // Dark icons are used on light backgrounds, and light icons when night mode is on.
        windowInsetsController.isAppearanceLightStatusBars = !isNightModeOn
        windowInsetsController.isAppearanceLightNavigationBars = !isNightModeOn

        val metrics: DisplayMetrics = resources.displayMetrics

        val dpWidth = metrics.widthPixels / metrics.density
        // On wide screens the header is fixed at 351 dp, so 702 px at density 2.0, and centered.
        // The shimmer gets the same maximum width, and the winners and most-liked chips are
        // anchored to the parent's start and end edges.
        if (dpWidth > 560) {
            val dp = 351

            val pixelWidth = (dp * resources.displayMetrics.density).toInt()
            (binding.addConstraintLayout.layoutParams as? CollapsingToolbarLayout.LayoutParams)?.let {
                it.width = pixelWidth
                it.gravity = Gravity.CENTER_HORIZONTAL
                binding.addConstraintLayout.layoutParams = it
            }

            (binding.activityContestShimmerPlaceholder.root.layoutParams as? ConstraintLayout.LayoutParams)?.let {
                it.width = 0
                it.matchConstraintMaxWidth = pixelWidth
                it.horizontalBias = 0.5f
                binding.activityContestShimmerPlaceholder.root.layoutParams = it
            }
            (binding.contestWinners.layoutParams as? ConstraintLayout.LayoutParams)?.let {
                it.startToStart = ConstraintSet.PARENT_ID
                binding.contestWinners.layoutParams = it
            }
            (binding.contestFilterMostliked.layoutParams as? ConstraintLayout.LayoutParams)?.let {
                it.endToEnd = ConstraintSet.PARENT_ID
                binding.contestFilterMostliked.layoutParams = it
            }
        }

        // A deep link's last path segment wins over the extra, and toLong throws on a segment that
        // is not numeric; with neither source present, the id is -1.
        contestId = if(intent.data != null && intent.data!!.lastPathSegment != null) intent.data!!.lastPathSegment!!.toLong() else intent.getLongExtra(EXTRA_CONTEST_ID, -1)

        // Pull-to-refresh restarts from the first page with the current filter.
        binding.contestEntryRecyclerviewRefresh.setOnRefreshListener {
            currentPage = 0
            loadCurrentEntries()
        }
        // Mirrors the view model's loading flag, which lets the scroll listener request pages
        // again once a load ends.
        viewModel.isLoading.observe(this) {
            isLoading = it
        }
        viewModel.isRefreshing.observe(this) {
        }

        binding.contestEntryRecyclerviewRefresh.setColorSchemeResources(R.color.sketchar_blue, R.color.sketchar_green, R.color.sketchar_red)

        // Starts the first data load; entry pages are requested later through loadCurrentEntries.
        fetchContest()

        binding.contestEntryRecyclerviewAppbar.outlineProvider = null

        // All clickable views share one handler that switches on the view id.
        binding.contestThreeDot.setSafeOnClickListener(this::onViewClicked)
        binding.contestLikeButton.setSafeOnClickListener(this::onViewClicked)
        binding.contestParticipateButton.setSafeOnClickListener(this::onViewClicked)
        binding.contestParticipateButtonBg.setSafeOnClickListener(this::onViewClicked)
        binding.contestLikeBg.setSafeOnClickListener(this::onViewClicked)
        binding.contestLikeCount2.setSafeOnClickListener(this::onViewClicked)
        binding.contestFilterLatest.setSafeOnClickListener(this::onViewClicked)
        binding.contestFilterMostliked.setSafeOnClickListener(this::onViewClicked)
        binding.contestWinners.setSafeOnClickListener(this::onViewClicked)

        binding.purchaseBannerContainer.purchaseBanner.setSafeOnClickListener(this::onViewClicked)
        binding.purchaseBannerContainer.purchaseBannerSwitch.setSafeOnClickListener(this::onViewClicked)
        binding.purchaseBannerContainer.purchaseBannerSwitch.setOnCheckedChangeListener { compoundButton, value ->
            onViewClicked(binding.root)
        }
        binding.purchaseBannerContainer.purchaseBannerTitle.setSafeOnClickListener(this::onViewClicked)
        binding.contestShare.setSafeOnClickListener(this::onViewClicked)

        // Initial chip state matches the defaults of isWinners and sorting, so the first load
        // shows winners.
        binding.contestFilterMostliked.isChecked = false
        binding.contestFilterLatest.isChecked = false
        binding.contestWinners.isChecked = true

        binding.leadersCompose.visibility = View.GONE
        lifecycleScope.launch {
        }
    }

    /**
     * Reloads the current entries when the local broadcast named in onResume arrives; it is
     * registered only between onResume and onPause, so broadcasts sent while the screen is paused
     * are missed.
     */
    private val refreshReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            loadCurrentEntries()
        }
    }
    /**
     * Takes the new contest id only from the extra, defaulting to -1, and asks the view model on
     * the IO dispatcher to switch to that id before reloading the entries.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        contestId = intent.getLongExtra(EXTRA_CONTEST_ID, -1)

        with(viewModel) {
            viewModelScope.launch(Dispatchers.IO) {
                refreshContestIdFlow(this@with, this@CategoryActivity.contestId)
            }
        }

        loadCurrentEntries()
    }

    /**
     * Sends the collected viewed entries through addViews only when there are any, then detaches
     * the scroll listener and animator and cancels the IO scope.
     */
    override fun onDestroy() {
        super.onDestroy()
        val api = sketchARApi
        if (data.entries.size > 0) {
            api.addViews(data, ViewedEntriesCallback())
        }
        binding.contestEntryRecyclerview.removeOnScrollListener(recyclerViewOnScrollListener)
        headerFadeAnimation.detach()
        contestCoroutineScope.cancel()

    }

    override fun onPause() {
        // Unregistered here to balance the registration made in onResume.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(refreshReceiver)

        super.onPause()
    }

    override fun onResume() {
        // The purchase switch is reset to off each time the screen returns.
        binding.purchaseBannerContainer.purchaseBannerSwitch.isChecked = false

        // A new animator replaces the previous one on every resume, and onDestroy detaches the latest one.
        if (::headerFadeAnimation.isInitialized) {
            headerFadeAnimation.detach()
        }
        headerFadeAnimation = ScrollFadeAnimator(binding.contestHeader, binding.contestEntryRecyclerviewAppbar, binding.topBar).also {
            it.attach()
        }

        // Registered on each resume and removed on each pause, so the receiver is never registered
        // twice.
        LocalBroadcastManager.getInstance(this).registerReceiver(
            refreshReceiver, IntentFilter("refresh_contententries")
        )

        super.onResume()
    }

    fun onViewClicked(view: View) {
        //Here we catch the onClick of all views and check their id
        when (view.id) {
            R.id.contest_three_dot -> {
            }
            // The like button, its background and the count all toggle the like; the checked state
            // picks the unlike callback and otherwise the like callback, and BusyBee is told that
            // "like" work is in progress.
            R.id.contest_like_button, R.id.contest_like_bg, R.id.contest_like_count_2 -> {
                BusyBee.singleton().busyWith("like")
                if (binding.contestLikeButton.isChecked) {
                    sketchARApi.fetchEntryDetails(contestId.toString(), ContestUnlikeCallback(this))
                } else {
                    sketchARApi.fetchContestById(contestId.toString(), ContestLikeCallback(this))
                }
            }
            R.id.contest_share -> {
                if(contestDbItem?.url?.isNotBlank() == true) {
                    ShareUtils.shareText(this, contestDbItem?.url ?: null)
                }
            }
            // Logs the tap, then acts only once the contest row is loaded; after login, the access
            // level is checked again the same way as in populateContest, opening artwork selection
            // when it is high enough and the paywall otherwise.
            R.id.contest_participate_button, R.id.contest_participate_button_bg -> {


                analyticsHelper.trackParamEvent("contest_participate_tapped", "id", "$contestId")

                if (contestDbItem != null) {
                    authorisationHelper?.requireLogin("contest", {
                        if (maxOf(Hawk.get("extra_access_lvl", 0), if(boughtState.value) 1 else 0) >= contestAccessLevel) {
                            launchChooseArtwork()
                        } else {
                            PaywallActivity.start(this@CategoryActivity, 13)
                        }

                    }, -1)
                }
            }
            // Each filter branch checks its own chip, clears the other two, sets the sort and the
            // winners flag, and reloads from page 0.
            R.id.contest_winners -> {
                binding.contestWinners.isChecked = true
                binding.contestFilterLatest.isChecked = false
                binding.contestFilterMostliked.isChecked = false
                sorting = SORTBY_PUBLISHEDAT
                isWinners = true

                currentPage = 0
                loadCurrentEntries()
            }
            R.id.contest_filter_latest -> {
                binding.contestFilterLatest.isChecked = true
                binding.contestFilterMostliked.isChecked = false
                binding.contestWinners.isChecked = false
                sorting = SORTBY_PUBLISHEDAT
                isWinners = false

                currentPage = 0
                loadCurrentEntries()
            }
            R.id.contest_filter_mostliked -> {
                binding.contestFilterLatest.isChecked = false
                binding.contestFilterMostliked.isChecked = true
                binding.contestWinners.isChecked = false
                sorting = SORTBY_LIKES
                isWinners = false

                currentPage = 0
                loadCurrentEntries()
            }
            // Any tap on the banner area only turns the purchase switch on.
            R.id.purchase_banner, R.id.purchase_banner_title, R.id.purchase_banner_switch -> {
                binding.purchaseBannerContainer.purchaseBannerSwitch.isChecked = true
            }
        }
    }

    /**
     * Opens artwork selection for this contest with -1L as the first id argument and the nft
     * option off.
     */
    private fun launchChooseArtwork() {
        ChooseArtworkActivity.start(this@CategoryActivity, -1L, contestId, nftOn = false)
    }

    companion object {
        /**
         * Extra key read back by onCreate and onNewIntent.
         */
        const val EXTRA_CONTEST_ID = "contest_id"

        /** Opens the contest screen for [contestId] (read back from EXTRA_CONTEST_ID in onCreate). */
        fun start(activity: Activity, contestId: Long) {
            activity.startActivity(Intent(activity, CategoryActivity::class.java).putExtra(EXTRA_CONTEST_ID, contestId))
        }
        /**
         * Let other classes in the module update the private paging flags of a given activity.
         */
        internal fun setLastPage(activity: CategoryActivity, value: Boolean) { activity.isLastPage = value }
        internal fun setLoading(activity: CategoryActivity, value: Boolean) { activity.isLoading = value }
        const val EXTRA_CONTEST_ENTRY_ID = "contest_entry_id"
        const val EXTRA_OPEN_LIKES = "contest_entry_open_likes"

        const val SORTBY_LIKES = "-likes"
        const val SORTBY_CREATEDAT = "-created_at"
        const val SORTBY_PUBLISHEDAT = "-published_at"
        /**
         * The scroll listener only pages once the list holds at least this many items, so with 1
         * any non-empty list qualifies.
         */
        private const val PAGE_SIZE = 1
        /**
         * Ids already sent to the tracker; it lives in the companion and is never cleared here, so
         * each entry is added at most once per process across all instances of this screen.
         */
        private val viewedContestEntries : ArrayList<Long> = ArrayList()
        /**
         * Points at the tracker shared through ViewedEntriesTracker, which onDestroy sends to the
         * server.
         */
        internal val data get() = ViewedEntriesTracker.data

        // Marks the completely visible entries as viewed, except the current user's own ones
        private fun getViewedContestEntriesSafe(recyclerView: RecyclerView) {
            // Assumes the RecyclerView uses a GridLayoutManager; any other manager makes the cast
            // throw.
            val start = (recyclerView.layoutManager as GridLayoutManager).findFirstCompletelyVisibleItemPosition()
            val end = (recyclerView.layoutManager as GridLayoutManager).findLastCompletelyVisibleItemPosition()

            // Holders that are not contest entry holders are skipped, and so is any entry whose
            // author matches the id stored under extra_user_id.
            for (i in start..end) {
                (recyclerView.findViewHolderForLayoutPosition(i) as? ContestEntryAdapter.ContestEntryViewHolder)?.let { holder ->
                    if (!viewedContestEntries.contains(holder.contestEntryId)
                        && holder.authorId != Hawk.get<Any>("extra_user_id")) {
                        data.addEntry(holder.contestEntryId)
                        viewedContestEntries.add(holder.contestEntryId)
                    }
                }
            }
        }
    }

}
