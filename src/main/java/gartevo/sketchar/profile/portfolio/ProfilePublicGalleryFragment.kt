/*
 * Shows a user's public contest entries in a two-column grid. Pages come from the server, are
 * stored in the local database, and are then read back to build the adapter or swap its cursor.
 * getUserEntries requests currentPage, and on success updatePublicgalleryFromDb re-reads all of
 * the author's stored entries. An empty read triggers another fetch until the last page is known.
 * Scrolling near the end advances currentPage, while refreshEntries and updateUser reset it to
 * zero. isLoading, isLastPage, currentPage and lastItem are shared by the scroll listener, the
 * fetch callbacks and the database read.
 */
package gartevo.sketchar.profile.portfolio

import android.app.Activity
import android.database.Cursor
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import javax.inject.Inject
import gartevo.sketchar.navigation.HubActivityV2
import gartevo.sketchar.R
import gartevo.sketchar.application.BaseApplication
import gartevo.sketchar.application.BaseFragmentKT
import gartevo.sketchar.choose.ChooseArtworkActivity
import gartevo.sketchar.choose.NewArtworkActivity
import gartevo.sketchar.contests.ContestActivity
import gartevo.sketchar.onecategory.ContestEntryAdapter
import gartevo.sketchar.contests.RefreshContestEntriesInterface
import gartevo.sketchar.base.table.SketchARDatabaseHelper
import gartevo.sketchar.databinding.ProfilegalleryPublicFragmentPageBinding
import gartevo.sketchar.profile.ProfileActivity
import gartevo.sketchar.server.ErrorCode
import gartevo.sketchar.server.response.BaseResponse
import gartevo.sketchar.server.response.contests.ContestEntryListResponse
import gartevo.sketchar.server.service.SketchARApi
import gartevo.sketchar.view.NoContentInterface

class ProfilePublicGalleryFragment : BaseFragmentKT<ProfilegalleryPublicFragmentPageBinding>(), ChooseArtworkActivity.onNotifyChoosingLists {
    @Inject
    lateinit var sketchARApi: SketchARApi

    /**
     * isLoading blocks scroll-triggered requests while one is running. isLastPage is set when a
     * page returns fewer than 10 entries.
     */
    var isLoading = false
    var isLastPage = false
    var currentPage = 0
    /**
     * Row count of the last non-empty cursor. The scroll listener only pages once the adapter
     * holds at least this many items.
     */
    var lastItem = 0

    var gridLayoutManager: GridLayoutManager? = null

    private var allowedTypes: String = ""
    /**
     * Replaced in onViewCreated from the arguments; it becomes null only if there are no
     * arguments. A non-positive id makes getUserEntries skip the request and handle the empty
     * state instead.
     */
    private var userId: Long? = -1

    private var profileGalleryAdapter: ContestEntryAdapter? = null

    /**
     * Given to the adapter so that it can ask for a fresh read of the author's entries from the
     * readable database.
     */
    val refreshInterface = RefreshContestEntriesInterface { updatePublicgalleryFromDb(SketchARDatabaseHelper.getInstanceToRead(context)) }

    private fun updatePublicgalleryFromDb(dbHelper: SketchARDatabaseHelper?) {
        userId?.let { userId ->
            val cursor: Cursor? = dbHelper?.getContestEntriesByAuthor(userId)
            if (cursor != null && cursor.count > 0) {
                lastItem = cursor.count
                if (profileGalleryAdapter == null) {
                    // The type is 7 inside ChooseArtworkActivity when its intent carries a
                    // collection id other than -1, 6 inside it otherwise, and 2 in any other host.
                    val adapterType = when {
                        context is ChooseArtworkActivity ->
                            if ((context as? Activity)?.intent?.getLongExtra(NewArtworkActivity.EXTRA_COLLECTION_ID, -1) != -1L) {
                                7
                            } else {
                                6
                            }
                        else -> 2
                    }
                    // With no context the adapter stays null, so a null adapter is set and the
                    // next non-empty read tries to build it again.
                    profileGalleryAdapter = context?.let { ctx ->
                        ContestEntryAdapter(
                                ctx, cursor, adapterType, allowedTypes,
                                refreshInterface
                        )
                    }
                    binding.feedRecycler.adapter = profileGalleryAdapter
                } else {
                    // Later reads reuse the existing adapter and only swap in the new cursor.
                    profileGalleryAdapter?.let { context?.let {
                        cntxt ->
                        it.swapCursor(cntxt, cursor)
                    } }
                }

                binding.noContentContainerLarge.noContentContainerLarge.visibility = View.INVISIBLE
            } else {
                // Nothing is stored yet and more pages may exist, so the cursor is closed and
                // currentPage is fetched; onSuccess stores it and calls back into this method.
                if (!isLastPage) {
                    cursor?.close()
                    getUserEntries()
                } else if (currentPage == 0) {
                    profileGalleryAdapter?.let { context?.let {
                        ctx -> it.swapCursor(ctx, cursor)
                    } }

                    //Show the empty UI: this is the last page and nothing was loaded on the first one
                    binding.noContentContainerLarge.noContentContainerLarge.visibility = View.VISIBLE
                    if (context is ChooseArtworkActivity)
                        binding.noContentContainerLarge.noContentContainerButton.visibility = View.INVISIBLE
                } else {
                    // An empty read on a later page keeps the current list and leaves the empty
                    // state hidden.
                    binding.noContentContainerLarge.noContentContainerLarge.visibility = View.INVISIBLE
                }
            }
        }
    }

    fun enableNestedScrolling(shouldEnableScroll: Boolean) = binding.feedRecycler.setNestedScrollingEnabled(shouldEnableScroll)

    fun getUserEntries() {
        userId?.let { userId ->
            if (userId > 0) {
                isLoading = true
                binding.contestEntryRecyclerviewRefresh.isRefreshing = true
                // The callbacks can run after the view is gone, so every binding access inside
                // them is guarded by isSafe.
                sketchARApi.getUsersEntries(userId.toString(), currentPage, object : SketchARApi.ServerResult {
                    override fun onError(code: ErrorCode) {
                        isLoading = false
                        // This undoes the scroll listener's increment, so the same page is
                        // requested again on the next qualifying scroll; page 0 stays at 0.
                        if (currentPage > 0) currentPage--
                        if (isSafe) {
                            binding.contestEntryRecyclerviewRefresh.isRefreshing = false
                        }
                    }

                    override fun onSuccess(response: BaseResponse?) {
                        val entriesResponse = response as? ContestEntryListResponse
                        // For example, 7 returned entries mark the last page, while 10 allow
                        // another request. A missing or mistyped response counts as 0 entries and
                        // ends paging.
                        isLastPage = ((entriesResponse?.data?.size ?: 0) < 10)
                        if (isSafe) {
                            val dbHelper = SketchARDatabaseHelper.getInstance(context)
                            // The page is saved under currentPage, and then the author's full list
                            // is re-read so that the grid shows every stored page.
                            dbHelper.putContestEntriesByUser(entriesResponse, currentPage)
                            updatePublicgalleryFromDb(dbHelper)
                        }
                        isLoading = false
                        if (isSafe) {
                            binding.contestEntryRecyclerviewRefresh.isRefreshing = false
                        }
                    }
                })
            } else {
                // For a non-positive id, the empty state appears only on the first page and only
                // when the parent fragment or activity implements NoContentInterface.
                if ((parentFragment is NoContentInterface || activity is NoContentInterface) && currentPage == 0)
                    binding.noContentContainerLarge.noContentContainerLarge.visibility = View.VISIBLE
                else
                    binding.noContentContainerLarge.noContentContainerLarge.visibility = View.INVISIBLE
            }
        }
    }

    fun logout() {
        // An id of -1 goes through refreshEntries into the non-positive branch of getUserEntries,
        // so no request is sent.
        updateUser(-1L)
    }

    override fun onDestroyView() {
        profileGalleryAdapter = null
        // Called only while the fragment is still attached to an activity.
        if (activity != null) ContestActivity.sendViews(sketchARApi)
        super.onDestroyView()
    }

    override fun notifyAdapter(imageId: String) {
        profileGalleryAdapter?.notifyItemChangedByUrl(imageId)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Injection must come before the calls below, because getUserEntries uses sketchARApi.
        BaseApplication.appComponent.inject(this@ProfilePublicGalleryFragment)

        userId = arguments?.getLong(USER_ID)
        allowedTypes = arguments?.getString(ALLOWED_TYPES) ?: ""
        gridLayoutManager = GridLayoutManager(context, 2)
        binding.feedRecycler.layoutManager = gridLayoutManager
        binding.feedRecycler.addOnScrollListener(recyclerViewOnScrollListener)

        // Outside ProfileActivity the grid starts from stored rows, fetching only if there are
        // none. Inside ProfileActivity it always fetches first.
        if (activity !is ProfileActivity) {
            updatePublicgalleryFromDb(SketchARDatabaseHelper.getInstanceToRead(context))
        } else {
            getUserEntries()
        }

        binding.contestEntryRecyclerviewRefresh.setOnRefreshListener { refreshEntries() }

        binding.noContentContainerLarge.noContentContainerTitle.text = getString(R.string.error_empty_public_profile_title)
        binding.noContentContainerLarge.noContentContainerSubtitle.visibility = View.GONE
        binding.noContentContainerLarge.noContentContainerButton.text = getString(R.string.user_collection_publish_button_title)
        binding.noContentContainerLarge.noContentContainerButton.setSafeOnClickListener {
            (context as? HubActivityV2)?.authorisationHelper?.doAfterAuthorisation("profile") {
                context?.let { ctx -> ChooseArtworkActivity.start(ctx, -1, -1, false) }
            }
        }
    }

    fun refreshEntries() {
        currentPage = 0
        getUserEntries()
    }

    fun updateUser(id: Long) {
        // The id is written back into the arguments so that onViewCreated reads the new user if
        // the view is created again.
        arguments?.putLong(USER_ID, id)
        userId = id
        currentPage = 0
        refreshEntries()
    }

    private val recyclerViewOnScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)

            val visibleItemCount = gridLayoutManager!!.childCount//Number of items available to display at the moment
            val totalItemCount = gridLayoutManager!!.itemCount//Total number of items in the adapter
            val firstVisibleItemPosition = gridLayoutManager!!.findFirstVisibleItemPosition()//scroll position of the topmost element

            // For example, with 6 visible children starting at position 14 and 20 items, 6 + 14 >=
            // 20, so the next page loads if no request is running, the last page is not reached
            // and 20 >= lastItem.
            if (!isLoading && !isLastPage && visibleItemCount + firstVisibleItemPosition >= totalItemCount && firstVisibleItemPosition >= 0 && totalItemCount >= lastItem) {
                currentPage++
                getUserEntries()
            }
            // Runs on every scroll event, whether or not a page was requested.
            ContestActivity.increaseViews(recyclerView)

        }
    }

    companion object {
        private const val USER_ID = "user_id"
        private const val ALLOWED_TYPES = "allowed_types"
        /**
         * The id and allowed types travel in the arguments and are read in onViewCreated; the
         * types default to an empty string.
         */
        fun newInstance(userId: Long, allowedTypes: String = ""): Fragment = ProfilePublicGalleryFragment().apply {
            arguments = Bundle().apply {
                putLong(USER_ID, userId)
                putString(ALLOWED_TYPES, allowedTypes)
            }
        }
    }
}
