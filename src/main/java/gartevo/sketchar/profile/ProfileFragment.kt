/*
 * Shows a user profile screen in three modes chosen by userId: -1 for a signed-out user, 0 for the
 * signed-in user's own profile, and any other value for a user opened in ProfileActivity and
 * loaded by name from the server. onViewCreated picks the mode, and updateUser fills the header
 * from AuthResponse data. initProjectsList then rebuilds the tab titles, which drive both the
 * horizontal header list and the ViewPager2 pages made by SectionsPagerAdapter. titles, userId,
 * currentDisplayedUser and noCollections are shared state that the adapter reads, so they must be
 * set before it is notified. Local "sync_update" broadcasts refresh the child pages, and the
 * logout paths return the screen to signed-out mode.
 */
package gartevo.sketchar.profile

import android.content.BroadcastReceiver
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import com.facebook.FacebookSdk
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder
import com.orhanobut.hawk.Hawk
import com.skydoves.powermenu.OnMenuItemClickListener
import com.skydoves.powermenu.PowerMenuItem

import java.io.File
import java.util.Arrays

import javax.inject.Inject

import kotlin.math.abs

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import gartevo.sketchar.navigation.HubActivityV2
import gartevo.sketchar.R
import gartevo.sketchar.ZeroActivity
import gartevo.sketchar.account.AccountActivity
import gartevo.sketchar.account.AuthorisationHelper
import gartevo.sketchar.account.SyncHelper
import gartevo.sketchar.application.BaseActivity
import gartevo.sketchar.application.BaseApplication
import gartevo.sketchar.application.BaseFragmentKT
import gartevo.sketchar.application.TransparentSystemBarsBaseActivity
import gartevo.sketchar.choose.ChooseArtworkActivity
import gartevo.sketchar.choose.NewArtworkActivity
import gartevo.sketchar.contests.ContestEntryActivity
import gartevo.sketchar.onecategory.ContestEntryAdapter
import gartevo.sketchar.contests.block.BlockManager
import gartevo.sketchar.base.table.SketchARDatabaseHelper
import gartevo.sketchar.base.table.items.AchievementDbItem
import gartevo.sketchar.databinding.ProfileFragmentBinding
import gartevo.sketchar.draw.gpu.video.RecordVideoHelper
import gartevo.sketchar.events.AnalyticsHelper
import gartevo.sketchar.file.EnvironmentStatics
import gartevo.sketchar.main.banner.BannersHelper
import gartevo.sketchar.pictureedit.ViewPhotoActivity
import gartevo.sketchar.profile.about.AboutProfileFragment
import gartevo.sketchar.profile.achievements.ui.AchievementBanner
import gartevo.sketchar.profile.albums.AlbumActivity
import gartevo.sketchar.profile.albums.ProfileAlbumFragment
import gartevo.sketchar.profile.portfolio.ProfilePublicGalleryFragment
import gartevo.sketchar.projects.photogallery.photogallery.ProfileGalleryAdapter
import gartevo.sketchar.projects.photogallery.photogallery.ProfileGalleryFragment
import gartevo.sketchar.projects.projects.ProfileMyProjectsAdapter
import gartevo.sketchar.projects.projects.ProfileMyProjectsFragment
import gartevo.sketchar.projects.projects.SaveProjectHelper
import gartevo.sketchar.purchase.BuyProVersionHelper
import gartevo.sketchar.server.query.Claim
import gartevo.sketchar.base.response.BaseResponse
import gartevo.sketchar.base.response.auth.AchievementsSummary
import gartevo.sketchar.base.NetworkUtils
import gartevo.sketchar.base.response.auth.AuthResponse
import gartevo.sketchar.base.response.contests.ContestEntryListResponse
import gartevo.sketchar.base.response.auth.AuthData
import gartevo.sketchar.server.service.MainViewModel
import gartevo.sketchar.server.service.SketchARApi
import gartevo.sketchar.server.service.SketchARApiKotlin
import gartevo.sketchar.settings.SettingsActivity
import gartevo.sketchar.server.ErrorCode
import gartevo.sketchar.view.DropDownMenu
import gartevo.sketchar.view.L
import gartevo.sketchar.view.NoContentInterface
import gartevo.sketchar.view.SelectingProjectsListener

/**
 * Implements NoContentInterface with empty hide and show bodies, so those callbacks change nothing
 * here.
 */
class ProfileFragment : BaseFragmentKT<ProfileFragmentBinding>(), NoContentInterface {
    /**
     * Maps pager positions to child fragments and to stable item ids that name the tab kind: 0
     * device gallery, 1 my projects, 2 public gallery, 3 albums, 4 about. Stable ids let
     * ViewPager2 keep or drop fragments when the tab list changes after notifyDataSetChanged. The
     * base adapter is built from the enclosing fragment, so pages live in its
     * childFragmentManager, where the finder methods below search for them.
     */
    inner class SectionsPagerAdapter(fm: FragmentManager) :
        FragmentStateAdapter(this@ProfileFragment) {

        /**
         * Records the userId seen at the latest createFragment call.
         */
        var savedUserId= -1L
        /**
         * Tells ViewPager2 whether a fragment with this id still belongs to the current tab set;
         * returning false makes it discard that fragment. The accepted ids mirror getItemId for
         * each mode. For example, an own profile with an empty about section rejects id 4 because
         * no position maps to it.
         */
        override fun containsItem(itemId: Long): Boolean {
            when (userId) {
                -1L -> {
                    return if (itemId != 0L && itemId != 1L) {
                        false
                    } else true
                }
                // Own profile: ids 0 to 3 always stay, and id 4 (about) stays only while the
                // displayed profile is not empty. A null currentDisplayedUser counts as not empty.
                0L -> {
                    val isProfileEmpty = currentDisplayedUser?.let {
                        AboutProfileFragment.isEmpty(it)
                    } ?: false

                    return if (itemId != 0L && itemId != 1L && itemId != 2L && itemId != 3L && (itemId != 4L || isProfileEmpty)) {
                        false
                    } else true

                }
                else -> return if (itemId != 2L && itemId != 4L && (itemId != 3L || noCollections)) {
                    false
                } else true
            }
        }

        /**
         * Builds the fragment for a position from the current userId and currentDisplayedUser, so
         * both must already be set when the pager asks. Positions follow the same order as the
         * titles built by initProjectsListNoCollections.
         */
        override fun createFragment(position: Int): Fragment {
            L.d("createFragment", "$userId $position")
           savedUserId = userId
            when (userId) {
                -1L -> // unauthorized
                    return if (position == 0) ProfileGalleryFragment.newInstance("")
                    else ProfileMyProjectsFragment.newInstance()
                0L -> // authorized own profile
                {
                    val isProfileEmpty = currentDisplayedUser?.let {
                        AboutProfileFragment.isEmpty(it)
                    } ?: false
                    // Own profile order is public gallery, albums, about unless empty, then device
                    // gallery and my projects. With an empty profile the about tab is dropped, so
                    // position 2 becomes the gallery and position 3 my projects; otherwise the
                    // gallery is 3 and projects 4. A missing user id is passed as -1.
                    return if (position == 0) ProfilePublicGalleryFragment.newInstance(
                        currentDisplayedUser?.id ?: -1
                    )
                    else if (position == 1) ProfileAlbumFragment.newInstance(
                        currentDisplayedUser?.id ?: -1
                    ) else if (position == 2 && !isProfileEmpty) AboutProfileFragment.newInstance(
                        currentDisplayedUser?.username
                    ) else if (position == 3 && !isProfileEmpty || position == 2) ProfileGalleryFragment.newInstance(
                        ""
                    )
                    else if (position == 3) ProfileMyProjectsFragment.newInstance()
                    else ProfileMyProjectsFragment.newInstance()
                }
                else -> // seeing other profile
                {
                    // Another user: position 0 is the public gallery and position 1 is albums only
                    // when collections exist. Every other position, including 1 without
                    // collections, is the about tab.
                    return if (position == 0) ProfilePublicGalleryFragment.newInstance(
                        currentDisplayedUser?.id ?: -1
                    )
                    else if (position == 1 && !noCollections) ProfileAlbumFragment.newInstance(
                        currentDisplayedUser?.id ?: -1
                    )
                    else AboutProfileFragment.newInstance(currentDisplayedUser?.username)
                }
            }
        }

        /**
         * Returns the tab-kind id for a position, matching createFragment case by case. Example
         * for an own profile with an empty about section: positions 0 to 3 give ids 2, 3, 0 and 1.
         * With about present, positions 0 to 4 give 2, 3, 4, 0 and 1.
         */
        override fun getItemId(position: Int): Long {
            when (userId) {
                -1L -> return if (position == 0) // unauthorized
                    0L
                else 1L
                0L -> // authorized own profile
                {
                    val isProfileEmpty = currentDisplayedUser?.let{
                        AboutProfileFragment.isEmpty(it)
                    } ?: false
                    return when (position) {
                        0 -> 2L
                        1 -> 3L
                        2 -> if (isProfileEmpty)
                            0L
                        else
                            4L
                        3 -> if (isProfileEmpty)
                            1L
                        else
                            0L
                        else -> 1L
                    }
                }
                else -> // seeing other profile
                    return if (position == 0)
                        2L
                    else if (position == 1 && !noCollections)
                        3L
                    else 4L
            }
        }

        /**
         * Page count follows titles, so the pager shows nothing before titles are built;
         * setSyncIconVisibility changes only the header list, never this count.
         */
        override fun getItemCount(): Int {
            return titles?.size ?: 0
        }
    }

    /**
     * Index of the selected tab, kept in step with the pager by onPageSelected and reset to 0 when
     * tabs are rebuilt. It also indexes titles to find the tab being left, for analytics.
     */
    @JvmField
    var currentPosition: Int = 0
    /**
     * Tab labels in pager order. Both adapters read them, and onPageSelected compares entries
     * against string resources to tell which tab kind is shown.
     */
    var titles: ArrayList<String>? = null
    var sectionsPagerAdapter: SectionsPagerAdapter? = null
    var headerAdapter: ProfileHeaderAdapter? = null
    var menuMore: DropDownMenu? = null
    var reportSubMenu: DropDownMenu? = null
    /**
     * True when the displayed user has no albums, set by initProjectsList from the local database
     * and then from the server; for other users it removes the albums tab.
     */
    var noCollections: Boolean = false
    /**
     * -1 means signed out, 0 means own profile, and other values mean a user opened in
     * ProfileActivity; nearly every method branches on it.
     */
    internal var userId = -1L
    /**
     * Username used by getAnotherUserFromServer to look up another user; cleared on logout.
     */
    var userName = ""
    /**
     * Last user data shown in the header, compared in updateUser to detect changes; null while
     * signed out.
     */
    var currentDisplayedUser: AuthData? = null
    var bannerLessonId = 0

    @Inject
    lateinit var sketchARApi: SketchARApi

    @Inject
    lateinit var sketchARApiKotlin: SketchARApiKotlin

    @Inject
    lateinit var analyticsHelper: AnalyticsHelper

    /**
     * Finds the live device gallery page among the pager's child fragments, or returns null when
     * the pager has not created that page or has dropped it. The other finder methods below work
     * the same way.
     */
    fun getGalleryFragment(): ProfileGalleryFragment? {
        val fragments = childFragmentManager.fragments
        for (i in fragments) {
            if (i is ProfileGalleryFragment) {
                return i
            }
        }
        return null
    }

    fun getProjectsFragment(): ProfileMyProjectsFragment? {
        val fragments = childFragmentManager.fragments
        for (i in fragments) {
            if (i is ProfileMyProjectsFragment) {
                return i
            }
        }
        return null
    }

    /**
     * Sets up the screen for another user's profile: hides sign-in controls and the sync label,
     * shows the close button, and uses a two-column grid of contest entries with paging. It then
     * fetches the user by userName. Header, tabs, entries and achievements are filled only after
     * the server answers, because they depend on the returned data.
     */
    private fun getAnotherUserFromServer(v: View) {
        setSyncIconVisibility(View.GONE, false)

        binding.userButton.visibility = View.GONE
        binding.userUnderbutton.visibility = View.GONE

        binding.feedRecycler.visibility = View.VISIBLE
        binding.profileClose.visibility = View.VISIBLE
        binding.profileTitleName.visibility = View.INVISIBLE
        binding.profileTitleShadow.visibility = View.INVISIBLE
        binding.toolbarLayout.minimumHeight = 0


        // A new grid manager is made on each call; the scroll listener reads this field, so it is
        // assigned before the listener is attached.
        gridLayoutManager = GridLayoutManager(context, 2)
        binding.feedRecycler.layoutManager = gridLayoutManager
        binding.feedRecycler.addOnScrollListener(recyclerViewOnScrollListener)
        // Shows the collapsed title only once the app bar is fully scrolled away, when
        // abs(verticalOffset) equals totalScrollRange. Example: a range of 300 and an offset of
        // -300 give 0, so the name appears; an offset of -120 gives -180 and hides it.
        binding.appbarLayout.addOnOffsetChangedListener { appBarLayout, verticalOffset ->
            val totalScrollRange: Int = appBarLayout!!.totalScrollRange
            val currentScrollPercentage: Int = abs(verticalOffset) - totalScrollRange
            if (currentScrollPercentage == 0) {
                binding.profileTitleName.visibility = View.VISIBLE
                binding.profileTitleShadow.visibility = View.VISIBLE
            } else {
                binding.profileTitleName.visibility = View.INVISIBLE
                binding.profileTitleShadow.visibility = View.VISIBLE
            }
        }
        // Pull to refresh restarts paging at page 0 and reloads the albums page if it is currently
        // alive.
        binding.contestEntryRecyclerviewRefresh.setOnRefreshListener {
            currentPage = 0
            getUserEntries()
            getProfileAlbumFragment()?.refresh()
        }
        sketchARApi.getUserByUserName(userName, object : SketchARApi.ServerResult {
            override fun onSuccess(response: BaseResponse?) {
                // The answer can arrive after the view is destroyed, and returning early keeps the
                // dead binding untouched. A response of another type or a null response is
                // ignored, and so are errors.
                if (view == null) return
                (response as? AuthResponse)?.let { userData ->
                    updateUser(userData, v)
                    initProjectsList()
                    getUserEntries()
                    updateAchievements()
                }
            }

            override fun onError(code: ErrorCode) {

            }
        })
    }

    /**
     * Page index for contest entries, shared by the refresh, the scroll listener and the
     * collections request in initProjectsList.
     */
    var currentPage = 0
    /**
     * Loads one page of the user's contest entries and stores it in the local database. It then
     * rebuilds the list from all stored entries of that author, so earlier pages stay visible.
     * isLoading keeps the scroll listener from starting a second request meanwhile.
     */
    private fun getUserEntries() {
        isLoading = true
        binding.contestEntryRecyclerviewRefresh.isRefreshing =true
        sketchARApi.getUsersEntries(
            userId.toString(),
            currentPage,
            object : SketchARApi.ServerResult {
                override fun onSuccess(response: BaseResponse?) {
                    if (view == null) {
                        isLoading = false
                        return
                    }
                    val currentResponse = (response as? ContestEntryListResponse)
                    // A page with fewer than 10 items, or with no data, counts as the last one.
                    // Example: 7 entries set isLastPage to true and stop further loads, while
                    // exactly 10 keep paging on.
                    isLastPage = !(currentResponse?.data != null && currentResponse.data.size >= 10)
                    val dbHelper = SketchARDatabaseHelper.getInstance(context)
                    dbHelper.putContestEntriesByUser(currentResponse, currentPage)
                    val cursor = dbHelper.getContestEntriesByAuthor(userId)
                    // The adapter is created once, on the first answer, and later pages only swap
                    // in the new cursor. If context is null the adapter stays null and the next
                    // answer tries again.
                    if (adapter == null) {
                        adapter = context?.let { ContestEntryAdapter(it, cursor, 14) }
                        binding.feedRecycler.adapter = adapter
                    } else {
                        context?.let {
                            adapter?.swapCursor(it, cursor)
                        }

                    }

                    isLoading = false
                    binding.contestEntryRecyclerviewRefresh.isRefreshing =false
                }

                // Any RuntimeException from requireBinding is swallowed, so isLoading is still
                // reset even when the refresh indicator cannot be reached.
                override fun onError(code: ErrorCode) {
                    isLoading = false
                    try {
                        requireBinding().contestEntryRecyclerviewRefresh.isRefreshing =false
                    } catch (_:RuntimeException){

                    }

                }
            })
    }



    var isLoading = false
    var isLastPage = false
    var adapter: ContestEntryAdapter? = null
    var gridLayoutManager: GridLayoutManager? = null
    /**
     * Requests the next page when the last visible grid item reaches the end of the loaded list.
     * It does not fire while a load is running, after the last page, or with fewer than 10 items
     * loaded. Example: 6 visible items starting at position 14 with 20 loaded give 20 >= 20, so
     * currentPage rises and another page is fetched.
     */
    private val recyclerViewOnScrollListener: RecyclerView.OnScrollListener =
        object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // gridLayoutManager is assigned in getAnotherUserFromServer before this listener
                // is added.
                val visibleItemCount = gridLayoutManager!!.childCount
                val totalItemCount = gridLayoutManager!!.itemCount

                val firstVisibleItemPosition =gridLayoutManager!!.findFirstVisibleItemPosition()
                if (!isLoading && !isLastPage && (visibleItemCount + firstVisibleItemPosition >= totalItemCount)
                    && firstVisibleItemPosition >= 0 && totalItemCount >= 10) {
                    currentPage++
                    getUserEntries()

                }
            }
        }

    fun getProfileAlbumFragment(): ProfileAlbumFragment? {
        val fragments = childFragmentManager.fragments
        for (i in fragments) {
            if (i is ProfileAlbumFragment) {
                return i
            }
        }
        return null
    }

    /**
     * Returns the same kind of fragment as getProfileAlbumFragment; refreshCollectionsList calls
     * this one.
     */
    fun getProfileAlbumGalleryFragment(): ProfileAlbumFragment? {
        val fragments = childFragmentManager.fragments
        for (i in fragments) {
            if (i is ProfileAlbumFragment) {
                return i
            }
        }
        return null
    }
    fun getProfilePublicGalleryFragment(): ProfilePublicGalleryFragment? {
        val fragments = childFragmentManager.fragments
        for (i in fragments) {
            if (i is ProfilePublicGalleryFragment) {
                return i
            }
        }
        return null
    }

    /**
     * Built with the no-argument constructor, so it uses the Looper of the thread that creates the
     * fragment.
     */
    var handler = Handler()

    /**
     * Rebuilds the tab setup in two passes on an IO coroutine: first from local albums, then again
     * after asking the server for the user's collections. Each pass switches to the main thread
     * for its UI work and is skipped once the scope is no longer active.
     */
    private fun initProjectsList() {
        L.d("profilecoroutineScope", "launch $coroutineScope")
        coroutineScope.launch {
            (SketchARDatabaseHelper.getInstanceToRead(activity)?.getAlbums(
                currentDisplayedUser?.id ?: -1L
            )).also { cursor ->
                noCollections = cursor == null || (cursor.count == 0)
                cursor?.close()
            }
            if (coroutineScope.isActive)
                withContext(Dispatchers.Main) { InitProjectsListTask(this@ProfileFragment)() }
            val systemId = currentDisplayedUser?.id ?: -1
            // When no user is displayed, as when signed out, the work stops after the local pass.
            if (systemId == -1L) return@launch
            sketchARApiKotlin.getCollectionsOfUser(
                systemId,
                currentPage
            )?.also {
                // set no collections
              if ((it.data == null || it.data!!.isEmpty()) && userId != 0L)
                  noCollections = true
            }

            if (coroutineScope.isActive)
                withContext(Dispatchers.Main) { InitProjectsListBackupTask(this@ProfileFragment)() }
        }.invokeOnCompletion {
            L.d("profilecoroutineScope", "completed $coroutineScope")
        }
    }

    /**
     * IO scope owned by the fragment rather than the view lifecycle; the isActive checks guard
     * each return to the main thread.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.IO)
    /**
     * Builds titles for the current mode, then binds the header list and pager to them and selects
     * the first tab. Resource lookups and binding access are wrapped, so a detached fragment logs
     * an error instead of crashing. Example: another user with collections and a filled profile
     * gets three tabs, while one with no collections and an empty profile keeps only the public
     * tab.
     */
    fun initProjectsListNoCollections() {
        try {
            if (userId == -1L) {
                titles = arrayListOf(
                    resources.getString(R.string.header_gallery),
                    resources.getString(R.string.header_my_projects)
                )
            } else if (userId == 0L) {
                titles = arrayListOf(
                    resources.getString(R.string.profile_public_title),
                    resources.getString(R.string.profile_sets_title),
                    resources.getString(R.string.about_title),
                    resources.getString(R.string.header_gallery),
                    resources.getString(R.string.header_my_projects)
                )
            } else {
                if (noCollections) {
                    titles = arrayListOf(
                        resources.getString(R.string.profile_public_title),
                        resources.getString(R.string.about_title)
                    )

                } else {
                    titles = arrayListOf(
                        resources.getString(R.string.profile_public_title),
                        resources.getString(R.string.profile_sets_title),
                        resources.getString(R.string.about_title)
                    )
                }
            }
            // The about title is removed by its text, which keeps positions in step with how
            // createFragment treats an empty profile.
            currentDisplayedUser?.let {
                if (AboutProfileFragment.isEmpty(it)) {
                    titles?.remove(resources.getString(R.string.about_title))
                }
            }

        } catch (e: IllegalStateException) {
            L.e("profileError", "profile is not attached resourses")
        }
        try {

            requireBinding().profilePagerHeader.layoutManager = LinearLayoutManager(
                context,
                LinearLayoutManager.HORIZONTAL,
                false
            )
            // The run block executes when the safe call yields null, as when no header adapter
            // exists yet. The page callback is registered only there, so later tab rebuilds add no
            // duplicate callbacks.
            headerAdapter?.swapData(titles) ?: run {
                headerAdapter = ProfileHeaderAdapter(titles
                ) { pos ->
                    binding.profilePager.currentItem = pos
                }

                requireBinding().profilePagerHeader.adapter = headerAdapter
                requireBinding().profilePager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback()  {

                    override fun onPageScrolled(
                        position: Int,
                        positionOffset: Float,
                        positionOffsetPixels: Int
                    ) {

                    }

                    override fun onPageScrollStateChanged(state: Int) {
                    }

                    // Closes the analytics screen of the tab being left, then marks the new tab in
                    // the header and reports its screen. Tabs are told apart by title text, and
                    // the public and about tabs send no events.
                    override fun onPageSelected(position: Int) {
                        // currentPosition still holds the old tab here; it is updated only after
                        // the leaving screen is logged.
                        val lastTitle = titles?.get(currentPosition) ?: ""
                        when (lastTitle) {
                            resources.getString(R.string.profile_public_title) -> {
                            }
                            resources.getString(R.string.profile_sets_title) -> {
                                analyticsHelper.logScreenEnd()
                            }
                            resources.getString(R.string.about_title) -> {
                            }
                            resources.getString(R.string.header_gallery) -> {
                                analyticsHelper.logScreenEnd()
                            }
                            resources.getString(R.string.header_my_projects) -> {
                                analyticsHelper.logScreenEnd()
                            }
                        }

                        currentPosition = position
                        headerAdapter?.setSelected(position)
                        val newTitle = titles?.get(currentPosition) ?: ""

                        when (newTitle) {
                            resources.getString(R.string.profile_public_title) -> {
                            }
                            resources.getString(R.string.profile_sets_title) -> {
                                analyticsHelper.sendScreenEvent("user_collections_list")
                            }
                            resources.getString(R.string.about_title) -> {
                            }
                            resources.getString(R.string.header_gallery) -> {
                                analyticsHelper.sendScreenEvent("gallery_list")
                            }
                            resources.getString(R.string.header_my_projects) -> {
                                analyticsHelper.sendScreenEvent("projects_list")
                            }
                        }
                    }
                })


            }
            // An existing pager adapter is only notified, so containsItem and getItemId decide
            // which fragments survive; the first call creates and attaches the adapter.
            sectionsPagerAdapter?.notifyDataSetChanged() ?: run {
                sectionsPagerAdapter = SectionsPagerAdapter(childFragmentManager)
                requireBinding().profilePager.adapter = sectionsPagerAdapter
            }
            // After any rebuild the first tab is selected, and the header is refreshed without a
            // sync label.
            currentPosition = 0
            requireBinding().profilePager.currentItem = currentPosition
            headerAdapter?.setSelected(currentPosition)
            setSyncIconVisibility(View.GONE, false)
        } catch (e: RuntimeException) {
            L.e("profileError", "profile is not attached binding")
        }
    }

    /**
     * Sends the header a copy of titles whose last entry carries the sync state. GONE drops a
     * trailing label containing "Sync", and VISIBLE sets or appends "SyncSuccess" or "SyncError".
     * titles itself never changes, so the pager count stays the same. Example: [Gallery, My
     * projects] with VISIBLE and success becomes [Gallery, My projects, SyncSuccess].
     */
    private fun setSyncIconVisibility(visibility: Int, isSuccessFul: Boolean) {
        val hackPair = ArrayList<String>()
        if (visibility == View.GONE) {
            val fifthTab = titles?.last()
            if (titles != null && fifthTab?.contains("Sync") == true) {
                hackPair.addAll(titles!!)
                hackPair.removeAt(hackPair.lastIndex)
            } else {
                titles?.let {
                    hackPair.addAll(it)
                }
            }
        } else {
            if (isSuccessFul) {
                titles?.let {
                    hackPair.addAll(it)
                    val fifthTab = titles?.last()
                    if (fifthTab?.contains("Sync") == true) {
                        hackPair[hackPair.lastIndex] = "SyncSuccess"
                    } else {
                        hackPair.add("SyncSuccess")
                    }
                }
            } else {
                titles?.let {
                    hackPair.addAll(it)
                    val fifthTab = titles?.last()
                    if (fifthTab?.contains("Sync") == true) {
                        hackPair[hackPair.lastIndex] = "SyncError"
                    } else {
                        hackPair.add("SyncError")
                    }
                }
            }
        }
        headerAdapter?.swapData(hackPair)
    }

    /**
     * Compose state passed to AchievementBanner, so changes here redraw the banner.
     */
    var achievements = mutableStateListOf<AchievementDbItem>()
    var achievementsSummary = mutableStateOf(AchievementsSummary(0,0))
    /**
     * Loads achievements and their summary for the own profile or another user, or clears both
     * when signed out. The own profile fetches with the id stored in Hawk under "extra_user_id"
     * rather than 0. The observers use viewLifecycleOwner, so this must only run while the view
     * exists.
     */
    private fun updateAchievements() {
        if (userId>=0L) {
            val model = ViewModelProvider(this)[MainViewModel::class.java]
            val userIdFetch = if (userId == 0L) "${Hawk.get<Long>("extra_user_id")}" else "$userId"
            model.getAchievementsByUser(userIdFetch, 3).observe(viewLifecycleOwner) { data ->
                achievements.clear()
                data?.data?.forEach {
                    achievements += AchievementDbItem(
                        it.id,
                        it.type,
                        it.contest_id,
                        it.title,
                        it.thumb_url
                    )
                }
                // Only the own profile updates the app-wide flag saying the signed-in user has
                // achievements.
                if (userId == 0L) BaseApplication.userHasAchievements = achievements.size > 0
            }

            model.getAchievementsSummaryByUser(userIdFetch).observe(viewLifecycleOwner) { data ->
                achievementsSummary.value = AchievementsSummary.Zero
                data?.data?.let {
                    achievementsSummary.value = it
                }
            }
        } else {
            achievements.clear()
            achievementsSummary.value = AchievementsSummary.Zero
        }
    }

    /**
     * Refreshes the signed-in user from the server when a network is available. A null result is
     * treated as a lost session: the screen is fully logged out and the tabs are rebuilt for a
     * signed-out user. A non-null result rebuilds the tabs only when updateUser reports changed
     * data.
     */
    private fun updateCurrentUserFromInternet(h: View?) {
        if (AuthorisationHelper.isAuthorised()) {
            if (NetworkUtils.isNetworkAvailable(context?.applicationContext)) {
               ((context as? HubActivityV2)
                    ?.authorisationHelper)?.refreshCurrentUser {
                   it?.also { response ->
                       if (updateUser(response, h)) {
                           initProjectsList()
                       }
                   } ?:run {
                       hardLogout()
                       initProjectsList()
                   }
                }
            }
        }
    }

    /**
     * 4794 is the request code editProfile uses, so returning from editing reloads the user;
     * request code 4792 is handled the same way.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 4792 || requestCode == 4794) {
            updateCurrentUserFromInternet(view)
        }
    }

    /**
     * Removes the receiver registered in onViewCreated, so registration and removal stay paired
     * for each view.
     */
    override fun onDestroyView() {
        analyticsHelper.logScreenEnd()
        LocalBroadcastManager.getInstance(requireContext())
            .unregisterReceiver(syncUpdateReceiver)
        super.onDestroyView()
    }

    /**
     * On each resume in the hub, the cached user is applied to the header again and the
     * notifications toggle shows whether there are new notifications. Project sync is started
     * afterwards.
     */
    override fun onResume() {
        super.onResume()
        if (activity is HubActivityV2) {
            L.d("update", "1")
            TransparentSystemBarsBaseActivity.hideSystemBars(
                activity as BaseActivity<*>,
                binding
            )
            (activity as? HubActivityV2)?.authorisationHelper?.updateCurrentUserFromCache {
                it?.also { userData ->
                    L.d("update", "2")
                    // Forces own-profile mode and rebuilds the tabs only if the cached data
                    // differs from what is shown.
                    updateUserFromMain(context, userData)
                    binding.profileNotifications.isChecked =
                        SketchARDatabaseHelper.getInstanceToRead(activity).hasNewNotifications()

                }
            }

        }
        if(activity is HubActivityV2)
            BaseApplication.syncProjects(activity, null)
    }

    /**
     * A signed-out screen rebuilds its tabs on every start, because no user update will do it.
     */
    override fun onStart() {
        super.onStart()
        if (userId == -1L)
            initProjectsList()

    }

    /**
     * Order matters here: injection must come before any use of the injected helpers, and userId
     * must be set before updateAchievements and the mode branches below read it.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        BaseApplication.appComponent.inject(this)

        L.d("update", "3")

        // Inside ProfileActivity the user comes from the newInstance arguments. Elsewhere the
        // screen shows the own profile when signed in and the signed-out view otherwise.
        if (activity is ProfileActivity) {
            userId = arguments?.getLong(USER_ID) ?: -1L
            userName = arguments?.getString(USER_NAME) ?: ""
        } else {
            userId = if (AuthorisationHelper.isAuthorised()) 0L else -1L
        }

        updateAchievements()

        // Tap to retry lets a failed avatar load be tried again, and the failure image falls back
        // to the empty photo.
        binding.userImage.controller = Fresco.newDraweeControllerBuilder()
            .setTapToRetryEnabled(true)
            .setOldController(binding.userImage.controller)
            .build()
        val hierarchy =
            GenericDraweeHierarchyBuilder(requireActivity().resources).setActualImageScaleType(
                ScalingUtils.ScaleType.CENTER_CROP
            ).setFailureImage(R.drawable.account_empty_photo, ScalingUtils.ScaleType.CENTER_INSIDE)
                .build()
        binding.userImage.hierarchy = hierarchy
        binding.userImage.setActualImageResource(R.drawable.account_empty_photo,binding)
        // Three setups. Signed out hides account actions and clears user state through
        // lightLogout. The own profile shows notification and upload controls and reloads the user
        // from the server. Any other user shows the more menu and is loaded from the server.
        if (userId == -1L) {
            lightLogout()
            binding.profilePagerHeaderContainer.visibility = View.VISIBLE
            binding.profilePager.visibility = View.VISIBLE
            setSyncIconVisibility(View.GONE, false)
            binding.profileMore.visibility = View.GONE
            binding.profileNotifications.visibility = View.GONE
            binding.profileUpload.visibility = View.GONE
        } else if (userId == 0L) {
            binding.profileClose.visibility = View.INVISIBLE
            binding.profileTitleName.visibility = View.INVISIBLE
            binding.profileTitleShadow.visibility = View.INVISIBLE
            binding.profilePager.visibility = View.VISIBLE
            binding.profilePagerHeaderContainer.visibility = View.VISIBLE
            setSyncIconVisibility(View.GONE, false)
            binding.userButton.visibility = View.VISIBLE
            binding.userUnderbutton.visibility = View.VISIBLE
            binding.profileMore.visibility = View.GONE
            binding.profileNotifications.visibility = View.VISIBLE
            binding.profileUpload.visibility = View.VISIBLE
            updateCurrentUserFromInternet(binding.root)
        } else {
            binding.profileMore.visibility = View.VISIBLE
            binding.profileNotifications.visibility = View.GONE
            binding.profileUpload.visibility = View.GONE
            getAnotherUserFromServer(binding.root)
        }

        binding.userButton.setSafeOnClickListener {
            activity?.also {
                AccountActivity.start(it, "profile", -1)
            }
        }

        binding.profileClose.setSafeOnClickListener {
            (context as? ProfileActivity)?.finish()
        }

        // Menu for another user's profile. Choices are matched by title text, so the option
        // strings and the comparisons below must stay in sync.
        binding.profileMore.setSafeOnClickListener { moreView ->
            val options = ArrayList<Int>()
            options.add(R.string.contest_entry_copy_link_title)
            options.add(R.string.profile_share_profile_title)
            options.add(R.string.report_user_title)
            options.add(R.string.block_user_title)

            val listener =
                OnMenuItemClickListener<PowerMenuItem> { _, item ->
                    if (item.title == getString(R.string.profile_share_profile_title)) {
                        if (activity is ProfileActivity) {
                            analyticsHelper.sendOneParamEvent(
                                "share_in_profile_event",
                                "event_id",
                                "share_user_profile"
                            )
                            shareProfile()
                        }
                    } else if (item.title == getString(R.string.contest_entry_copy_link_title)) {
                        if (activity is ProfileActivity) {
                            analyticsHelper.sendOneParamEvent(
                                "share_in_profile_event",
                                "event_id",
                                "share_user_profile"
                            )
                            shareProfileText()
                        }
                        if (activity is ContestEntryActivity) {
                            (activity as ContestEntryActivity).copyLink()

                        }
                    } else if (item.title == getString(R.string.report_user_title)) {
                        val reportOptions =
                            ArrayList<Int>()
                        reportOptions.add(R.string.report_reason_misleading_title)
                        reportOptions.add(R.string.report_reason_offensive_title)
                        reportOptions.add(R.string.report_reason_violence_title)
                        reportOptions.add(R.string.report_reason_other_title)
                        // Report reasons map to fixed codes sent with the claim, and the reporter
                        // id is null when no own id is stored (-1).
                        reportSubMenu = activity?.let { activity ->
                            DropDownMenu(activity,reportOptions) { _, reportItem ->
                                val reason =
                                    when (reportItem.title) {
                                        getString(R.string.report_reason_misleading_title) -> "misleading"
                                        getString(R.string.report_reason_offensive_title) -> "offensive"
                                        getString(R.string.report_reason_violence_title) -> "violence"
                                        else -> "other"
                                    }
                                val model = ViewModelProvider(activity)[MainViewModel::class.java]
                                val ownUserId = Hawk.get("extra_user_id",-1L)
                                model.claim(
                                    Claim(
                                        if (ownUserId == -1L) null else ownUserId,
                                        userId,
                                        "user",
                                        reason
                                    )
                                ).observe(activity) {
                                    // A non-null answer leads to a confirmation toast.
                                    if (it != null)
                                        Toast.makeText(
                                            FacebookSdk.getApplicationContext(),
                                            R.string.done,
                                            Toast.LENGTH_SHORT
                                        ).show()
                                }
                                reportSubMenu?.dismiss()
                            }
                        }
                        activity?.let { reportSubMenu?.initAndShow(it, moreView) }
                    } else if (item.title == getString(R.string.block_user_title)) {
                        // Blocking asks for confirmation first, then blocks the user and closes
                        // the profile screen.
                        if (activity is ProfileActivity) {
                            (activity as BaseActivity<*>).alert(
                                R.string.user_block_confirmation_title,
                                R.string.user_block_confirmation_message,
                                R.string.cameracpp_message_yes
                            ) { _, _ ->
                                BlockManager.blockUser(userId)
                                activity?.finish()
                            }
                        }
                    }
                    menuMore?.dismiss()
                }
            menuMore = DropDownMenu(requireActivity(),  options,  listener)
                activity?.let { menuMore?.initAndShow(it, binding.profileMore) }

        }

        // Menu for the own profile. Edit, share and logout appear only when signed in, while
        // settings always appears. An IllegalStateException from the handlers, such as getString
        // on a detached fragment, is swallowed, and the menu is dismissed either way.
        binding.profileMoreScrolled.setSafeOnClickListener {
            val options = ArrayList<Int>()
            if (AuthorisationHelper.isAuthorised()) {
                options.add(R.string.profile_edit_profile_title)
                options.add(R.string.profile_share_profile_title)
            }
            options.add(R.string.settings_title)
            if (AuthorisationHelper.isAuthorised())
                options.add(R.string.auth_logout)

            val listener =
                OnMenuItemClickListener<PowerMenuItem> { _, item ->
                    try {
                    if (item.title == getString(R.string.profile_edit_profile_title)) {
                        if (AuthorisationHelper.isAuthorised()) {
                            analyticsHelper.sendEvent("user_profile_edit_tapped")
                            editProfile()
                        }

                    } else if (item.title == getString(R.string.profile_share_profile_title)) {
                        if (AuthorisationHelper.isAuthorised()) {
                            analyticsHelper.sendEvent("user_profile_share_tapped")
                            analyticsHelper.sendEvent("share_authorized_user_profile")
                            shareProfile()

                        }

                    } else if (item.title ==
                        getString(R.string.auth_logout)
                    ) {
                        hardLogout()
                    } else if (item.title ==
                        getString(R.string.settings_title)
                    ) {
                        startActivity(Intent(activity, SettingsActivity::class.java))
                    }
                    } catch (e:IllegalStateException){

                    }
                    menuMore?.dismiss()
                }
            menuMore = DropDownMenu(requireActivity(),  options,  listener)
            activity?.let { menuMore?.initAndShow(it,binding.profileMoreScrolled) }

        }

        // Both actions run only after the hub's authorisation helper confirms sign-in; outside
        // HubActivityV2 the tap does nothing.
        binding.profileNotifications.setSafeOnClickListener {
            (context as? HubActivityV2)?.authorisationHelper?.doAfterAuthorisation(
                "profile",
                action = OpenNotificationsAction(this)::invoke
            )
        }

        binding.profileUpload.setSafeOnClickListener {
            (context as? HubActivityV2)?.authorisationHelper?.doAfterAuthorisation(
                "drawing",
                action = ShowUploadMenuAction(this,it)::invoke
            )
        }
        // Draws the achievements banner with Compose; when userId is positive an extra 24 dp gap
        // is added above it.
        binding.userAchievements.setContent {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                if (userId > 0) {
                    Spacer(modifier = Modifier.size(24.dp))
                }
                Spacer(modifier = Modifier.size(24.dp))
                AchievementBanner(
                    achievements,
                    achievementsSummary.value,
                    OpenAchievementsAction(this@ProfileFragment)::invoke

                )
            }
        }
        // Leaves selection mode without deleting; headerSelectDelete deletes first and then leaves
        // it.
        binding.headerSelectClose.setSafeOnClickListener {
            selectingProjectsListener.changeSelectingMode(false,false)
        }
        binding.headerSelectDelete.setSafeOnClickListener {
            deleteProjects()
        }

        L.d("update", "4")
        // Receives sync broadcasts for as long as the view exists; the receiver is removed in
        // onDestroyView.
        LocalBroadcastManager.getInstance(requireContext())
            .registerReceiver(syncUpdateReceiver, IntentFilter("sync_update"))
        // Collected in the view's lifecycleScope, so collection stops with the view.
        viewLifecycleOwner.lifecycleScope.launch {
            AuthorisationHelper.userUnAuthorised.collect(
                LoginStateCollector(
                    this@ProfileFragment
                )
            )
        }
    }

    /**
     * Signs out fully. It removes stored artworks of the stored user, resets the screen to the two
     * signed-out tabs, and tells the authorisation helper to log out. It also deletes the saved
     * auth response file and logs an analytics event. The artworks are removed first, reading the
     * user id from Hawk.
     */
    fun hardLogout() {
        L.d("update", "6.5")
        SketchARDatabaseHelper.getInstance(context).clearArtworksByUser(
            Hawk.get(
            "extra_user_id",
            -1L
        ))
        // Reset before lightLogout, so the pager and header land on the first tab.
        currentPosition = 0
        // If the binding is gone, every step in this block is skipped; the logout call, the auth
        // file removal and the analytics event below still run.
        try {
            requireBinding().profilePager.currentItem = currentPosition
            lightLogout()
            titles = arrayListOf(
                resources.getString(R.string.header_gallery),
                resources.getString(R.string.header_my_projects)
            )

            headerAdapter?.swapData(titles)
            sectionsPagerAdapter?.notifyDataSetChanged()
            refreshGalleryList()
            refreshProjectsList()
        } catch (_: RuntimeException) {

        }
        (context as? HubActivityV2)?.authorisationHelper?.logout()
        context?.let { ctx ->
            val authFile = File(ctx.filesDir.toString() + "/" + "Authresponse")
            if (authFile.exists()) {
                authFile.delete()
            }
        }
        analyticsHelper.sendOneParamEvent(
            "user_login_event",
            "event_id",
            "user_logged_out"
        )
        L.d("update", "7")
    }

    /**
     * Resets fields and header to the signed-out look without server calls. userId becomes -1
     * first, so updateAchievements clears the banner. It also stores an access level of 0, updates
     * banners and destroys a billing helper. All view work is skipped if the binding call throws.
     */
    fun lightLogout() {
        userId = -1L

        updateAchievements()
        userName = ""
        currentDisplayedUser = null
        try {
            val b = requireBinding()
            b.profileMore.visibility = View.GONE
            Hawk.put("extra_access_lvl", 0)
            BannersHelper.updateBannerVisibility()
            val billingHelper = BuyProVersionHelper((activity as BaseActivity<*>))
            billingHelper.destroy()
            L.d("regtoken", "token null")
            b.userButton.visibility = View.VISIBLE
            b.userUnderbutton.visibility = View.VISIBLE
            b.userName.setText(R.string.auth_name)
            // Shows a name saved during onboarding when one exists, otherwise the default username
            // text, both with a leading @.
            if (Hawk.contains("onboarding_extra_name_of_user")) {
                b.userUsername.text = String.format(
                    "@%s",
                    Hawk.get("onboarding_extra_name_of_user")
                )
            } else {
                b.userUsername.text =
                    String.format("@%s", getString(R.string.auth_username))
            }

            // Picks one of seven backgrounds by resource name, profile_background_1 to
            // profile_background_7.
            val random = (1..7).random()
            b.userImageBackground.setActualImageResource(
                resources.getIdentifier(
                    "profile_background_$random",
                    "drawable",
                    FacebookSdk.getApplicationContext().packageName
                )
            )

            b.userImage.setActualImageResource(R.drawable.account_empty_photo)
            setSyncIconVisibility(View.GONE, false)
            b.profileClose.visibility = View.INVISIBLE
            b.profileTitleName.visibility = View.INVISIBLE
            b.profileTitleShadow.visibility = View.INVISIBLE
            b.profileTitleShadow2.visibility = View.INVISIBLE
            b.profileNotifications.visibility = View.INVISIBLE
            b.profileUpload.visibility = View.INVISIBLE
        } catch (_: RuntimeException) {

        }
        L.d("update", "6")
    }
    val isFollowed = mutableStateOf(false)
    /**
     * Applies server user data to the header and returns true only when it differs from
     * currentDisplayedUser; callers rebuild tabs only then. A null response changes nothing and
     * returns false. The follow state and labels are refreshed on every call, even when the data
     * is unchanged.
     */
    fun updateUser(response: AuthResponse?, v: View?): Boolean {

        var updated = false
        response?.let {
            if (currentDisplayedUser != it.data) {
                updated = true
                currentDisplayedUser = it.data
            }
            // A missing is_followed counts as not followed.
            isFollowed.value = it.data?.is_followed == true
            binding.userButton.visibility = View.GONE
            binding.userUnderbutton.visibility = View.GONE

            it.data?.name?.let { nameNonNull ->
                binding.userName.text = nameNonNull
            }
            response.data?.username?.let { nameNonNul ->
                binding.userUsername.text = String.format(
                    "@%s",
                    nameNonNul
                )
                binding.profileTitleName.text = nameNonNul
            }
            if (it.data?.is_verified == true) {
                binding.verificationIcon.visibility = View.VISIBLE
            } else {
                binding.verificationIcon.visibility = View.INVISIBLE
            }
            val url = it.data?.picture
            // Without a picture url the avatar is left as it is and a random background is chosen
            // instead; a background url below still overrides that choice.
            if (url != null && url != "") {
                val uri = (Uri.parse(url))
                binding.userImage.setImageURI(uri, requireContext())
            } else {
                val random = (1..7).random()
                binding.userImageBackground.setActualImageResource(
                    resources.getIdentifier(
                        "profile_background_$random",
                        "drawable",
                        FacebookSdk.getApplicationContext().packageName
                    )
                )
            }
            val bgUrl = response.data?.background_image_url
            if (bgUrl != null && bgUrl != "") {
                val backgroundUri = (Uri.parse(bgUrl))
                binding.userImageBackground.setImageURI(backgroundUri, requireContext())
            }
            // Outside ProfileActivity the notification and upload buttons are shown.
            if (activity !is ProfileActivity) {
                binding.profileTitleShadow2.visibility = View.VISIBLE
                binding.profileNotifications.visibility = View.VISIBLE
                binding.profileUpload.visibility = View.VISIBLE
                
            }
        }
        L.d("update", "5")
        return updated;
    }

    /**
     * Puts the screen into own-profile mode; view must be non-null here.
     */
    fun updateUserFromMain(context: Context?, userData: AuthResponse?) {
        userId = 0L
        if (updateUser(userData, view as ViewGroup)) initProjectsList()
        updateAchievements()
    }

    /**
     * Starts editing through the authorisation helper with request code 4794, which
     * onActivityResult watches to reload the user.
     */
    fun editProfile() {
        (context as? HubActivityV2)?.authorisationHelper?.doAfterAuthorisation("profile") {
            val intent = Intent(context, EditProfileActivity::class.java)
            startActivityForResult(
                intent,
                4794
            )
        }
    }

    /**
     * Shares the displayed user's link as text. It does nothing while no user is shown or when the
     * host is not a BaseActivity.
     */
    fun shareProfile() {

        currentDisplayedUser?.also {
            if (activity is BaseActivity<*>)
                ViewPhotoActivity.shareText(
                    activity as BaseActivity<*>,
                    it.share_link
                )
        }

    }

    /**
     * Copies the share link to the clipboard, using the link as both label and text, then confirms
     * with a toast.
     */
    fun shareProfileText() {
        currentDisplayedUser?.also {
            val systemClipManager =
                activity?.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
            val clipData = ClipData.newPlainText(it.share_link, it.share_link)
            systemClipManager?.setPrimaryClip(clipData)
            Toast.makeText(activity, getString(R.string.done), Toast.LENGTH_SHORT).show()
        }
    }

    override fun hide(stringId: Int) {

    }

    override fun show(stringId: Int) {

    }

    /**
     * Shows or hides the selection header. Leaving selection mode also ends selection in the
     * projects and gallery pages and passes on whether items were deleted.
     */
    private val selectingProjectsListener = object : SelectingProjectsListener {
        override fun changeSelectingMode(mode: Boolean, isToDelete: Boolean) {
            binding.headerSelectGroup.visibility = if (mode) View.VISIBLE else View.INVISIBLE
            binding.headerBackgroundSelect.visibility = if (mode) View.VISIBLE else View.INVISIBLE
            binding.headerSelectClose.visibility = if (mode) View.VISIBLE else View.INVISIBLE
            binding.headerSelectTitle.visibility = if (mode) View.VISIBLE else View.INVISIBLE
            binding.headerSelectDelete.visibility = if (mode) View.VISIBLE else View.INVISIBLE
            if (!mode) {
                getProjectsFragment()?.cancelSelecting(isToDelete)
                getGalleryFragment()?.cancelSelecting(isToDelete)
            }

        }

        override fun refreshSelectingTitle() {
            binding.headerSelectTitle.visibility = View.GONE
        }
    }

    /**
     * Exposes the listener so child pages can switch selection mode.
     */
    fun selectingProjectsListener(): SelectingProjectsListener {
        return selectingProjectsListener
    }

    fun uploadArtworks() {
        val ctx = context
        if (ctx!=null)
            ChooseArtworkActivity.start(ctx, -1, -1, false)
    }

    /**
     * Deletes the projects and media selected in the child adapters. Each project is marked in the
     * database by its name without the zip extension, and its file is then removed. Each media id
     * is marked, and its local file is removed when one exists. Failures are caught per item, so
     * the rest still go ahead. Selection mode then ends with isToDelete true.
     */
    fun deleteProjects() {
        for (file in ProfileMyProjectsAdapter.selectedProjects) {
            val dbHelper = SketchARDatabaseHelper.getInstance(requireContext())
            try {
                dbHelper.markZipProjectToDelete(
                    file.name.removeSuffix(
                        SaveProjectHelper.zipExtension
                    )
                )
                file.delete()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        for (id in ProfileGalleryAdapter.selectedMedias) {
            val dbHelper = SketchARDatabaseHelper.getInstance(requireContext())
            try {
                dbHelper.markMediaToRemoveById(id)?.let { path->
                    val file = File(EnvironmentStatics.DEFAULT_PHOTOFOLDER_LOCAL + path)
                    if (file.exists()) file.delete()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        selectingProjectsListener.changeSelectingMode(false, true)
    }

    /**
     * Dispatches sync broadcasts by "extra_type". "end" updates the sync label, the media and
     * project types refresh the matching page, and "portfolio" jumps to the first tab and
     * refreshes it. Unknown types are ignored.
     */
    private val syncUpdateReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            L.d("SaveProjectsService", "received in mainactivity")
            when (intent.getStringExtra("extra_type")) {
                "end" -> syncEnded()
                "media" -> refreshGalleryList()
                "projects" -> refreshProjectsList()
                "projects_saving" -> {
                    refreshProjectsList()
                }
                "portfolio" -> {
                    toTab(0)
                    refreshPublicList()
                }
                "collection" -> {
                    // The collection id is read once and then deleted, so a repeated broadcast
                    // passes -1 to AlbumActivity.launch instead of the same collection.
                    val collectionId=
                        Hawk.get<Long>(NewArtworkActivity.EXTRA_COLLECTION_ID,-1L)

                    Hawk.delete(NewArtworkActivity.EXTRA_COLLECTION_ID)
                    AlbumActivity.launch(requireActivity(), collectionId)
                }

            }
        }
    }

    /**
     * Selects a pager page directly; onPageSelected then updates the header and analytics.
     */
    fun toTab(i: Int) {
        binding.profilePager.currentItem = i

    }

    fun refreshPublicList() {
        getProfilePublicGalleryFragment()?.refreshEntries()
    }

    fun refreshCollectionsList(){
       getProfileAlbumGalleryFragment()?.refreshEntries()
    }



    fun refreshGalleryList() {
        getGalleryFragment()?.getPhotosList(false)
    }

    fun refreshProjectsList() {
        getProjectsFragment()?.getProjectsList()
    }

    fun syncEnded() {
        updateIconSync()
    }

    /**
     * An error status shows the error label and a finished status shows the success label; any
     * other status leaves the header as it is.
     */
    fun updateIconSync() {
        var syncStatus =
            SketchARDatabaseHelper.getInstance(context).syncStatus
        if (syncStatus == SyncHelper.SYNC_STATUS_ERROR) setSyncIconVisibility(View.VISIBLE, false) else if (
            SyncHelper.isDone(syncStatus)
        ) setSyncIconVisibility(View.VISIBLE, true)
    }
    /**
     * Argument keys and factory used for ProfileActivity; onViewCreated reads these arguments only
     * when hosted there.
     */
    companion object {
        @JvmStatic
        var USER_ID = "userId"
        @JvmStatic
        var USER_NAME = "userName"

        @JvmStatic
        fun newInstance(
            userId : Long,
            userName : String
        ): ProfileFragment {

            return ProfileFragment().apply {
                arguments = Bundle().apply {
                    putLong(USER_ID, userId)
                    putString(USER_NAME, userName)
                }
            }
        }
    }
}
