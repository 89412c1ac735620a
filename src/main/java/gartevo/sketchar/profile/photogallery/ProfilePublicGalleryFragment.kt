/*
 * Shows one user's public contest entries in a two-column grid, fetched page by page from the
 * server and cached in the local database. getUserEntries requests the current page and stores it
 * through the database helper. updatePublicgalleryFromDb then re-reads every cached entry for the
 * user and binds that cursor to the adapter. It also tells the parent fragment, cast to
 * NoContentInterface, to show or hide its empty message. Scrolling to the end advances
 * currentPage, pull-to-refresh resets it to 0, and isLoading and isLastPage stop overlapping or
 * needless requests.
 */
package gartevo.sketchar.profile.photogallery

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import gartevo.sketchar.R
import androidx.viewbinding.ViewBinding
import gartevo.sketchar.application.BaseFragment
import gartevo.sketchar.onecategory.ContestEntryAdapter
import gartevo.sketchar.base.table.SketchARDatabaseHelper
import gartevo.sketchar.server.service.SketchARApi
import gartevo.sketchar.view.L
import gartevo.sketchar.view.NoContentInterface

import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class ProfilePublicGalleryFragment : BaseFragment<ViewBinding>() {
    var sketchARApi: SketchARApi? = null
    /**
     * Becomes null only when the fragment has no arguments; an id of 0 or below skips the network
     * and shows the empty state.
     */
    var userId: Int? = -1
    private var profileGalleryAdapter: ContestEntryAdapter? = null
    var gridLayoutManager: GridLayoutManager? = null
    var isLoading = false
    var isLastPage = false
    var currentPage = 0
    private var pageSubscription: Subscription? = null

    /**
     * Re-queries all cached entries by author, not just the newest page; the first non-empty
     * cursor creates the adapter and attaches it, later ones replace the adapter's cursor.
     */
    fun updatePublicgalleryFromDb(helper: SketchARDatabaseHelper?, root: View?) {

        if (userId != null) {
            val userCursor = helper?.getContestEntriesByAuthor(userId!!)
            val cursorCount = userCursor?.count ?: 0
            if (cursorCount > 0) {
                if (this.profileGalleryAdapter == null) {
                    this.profileGalleryAdapter = ContestEntryAdapter(context, userCursor, 2)
                    root?.findViewById<RecyclerView>(R.id.feed_recycler)?.adapter = this.profileGalleryAdapter
                } else {
                    this.profileGalleryAdapter?.swapCursor(userCursor)
                }
                (parentFragment as NoContentInterface).hide(R.string.error_empty_public_profile_title)
            } else {
                // The empty cursor is kept only when it will be swapped into an existing adapter
                // on page 0 with a NoContentInterface parent, which clears the grid; otherwise it
                // is closed here.
                if (this.profileGalleryAdapter == null || currentPage != 0 || parentFragment !is NoContentInterface) userCursor?.close()
                if (parentFragment is NoContentInterface) {
                    // An empty result on page 0 means the user has no entries; on a later page the
                    // earlier rows are still shown, so the message stays hidden.
                    if (currentPage == 0) {
                        this.profileGalleryAdapter?.swapCursor(userCursor)
                        (parentFragment as NoContentInterface).show(R.string.error_empty_public_profile_title)
                    } else {
                        (parentFragment as NoContentInterface).hide(R.string.error_empty_public_profile_title)
                    }
                }
            }
        }
    }

    /**
     * Sets isLoading before subscribing so onScrolled cannot start a second request while this one
     * runs.
     */
    fun getUserEntries(root: View?) {
        if (userId != null) {
            if (userId!! > 0) {
                if (sketchARApi != null) {
                    isLoading = true
                    root?.findViewById<SwipeRefreshLayout>(R.id.contest_entry_recyclerview_refresh)!!.isRefreshing =
                            true
                    pageSubscription = sketchARApi!!.getUsersEntries(userId.toString(), currentPage)
                            .subscribeOn(Schedulers.newThread())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe({ response ->
                                isLastPage = response.getData().size < 10
                                // The last-page check above assumes pages of 10: a reply with 7
                                // items sets isLastPage and stops further paging; the reply is
                                // cached under currentPage before the full list is re-read.
                                val helper = SketchARDatabaseHelper.getInstance(context)
                                helper.putContestEntriesByUser(response, currentPage)
                                updatePublicgalleryFromDb(helper, root)
                                isLoading = false
                                root?.findViewById<SwipeRefreshLayout>(R.id.contest_entry_recyclerview_refresh)!!
                                        .isRefreshing = false
                            }, { e ->
                                L.d("SketchARApi", "ERROR:" + e.message)
                                // Undoes the increment made in onScrolled, so the next scroll asks
                                // for the same page again; page 0 stays 0.
                                if (currentPage > 0) currentPage -= 1
                                isLoading = false
                                root?.findViewById<SwipeRefreshLayout>(R.id.contest_entry_recyclerview_refresh)!!
                                        .isRefreshing = false
                            })
                }
            } else {
                // With no valid user, the cached query for that id replaces whatever the grid
                // showed, and the empty message appears.
                if (parentFragment is NoContentInterface && currentPage == 0) {
                    val cursor = SketchARDatabaseHelper.getInstance(context)
                            .getContestEntriesByAuthor(userId!!)

                    this.profileGalleryAdapter?.swapCursor(cursor)
                    (parentFragment as NoContentInterface).show(R.string.error_empty_public_profile_title)
                } else {
                    (parentFragment as NoContentInterface).hide(R.string.error_empty_public_profile_title)
                }
            }
        }
    }


    /**
     * Uses -1 so that later calls to getUserEntries treat the fragment as having no user.
     */
    fun logout() {
        updateUser(-1)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.profilegallery_public_fragment_page, null)
        sketchARApi = SketchARApi(activity)
        // The id comes from the arguments set in newInstance or rewritten by updateUser.
        userId = arguments?.getInt(ProfilePublicGalleryFragment.USER_ID)
        gridLayoutManager = GridLayoutManager(context, 2)
        view?.findViewById<RecyclerView>(R.id.feed_recycler)?.layoutManager = gridLayoutManager
        view?.findViewById<RecyclerView>(R.id.feed_recycler)?.addOnScrollListener(recyclerViewOnScrollListener)
        // The first fetch starts here, before the refresh listener is attached.
        getUserEntries(view)
        view?.findViewById<SwipeRefreshLayout>(R.id.contest_entry_recyclerview_refresh)!!
                .setOnRefreshListener {
                    refreshEntries()
                }
        return view
    }

    override fun onDestroyView() {
        // Dropping the adapter makes the next view build and attach a fresh one. Unsubscribing
        // stops a pending reply from touching the destroyed view.
        profileGalleryAdapter = null
        pageSubscription?.unsubscribe()
        pageSubscription = null
        isLoading = false
        super.onDestroyView()
    }

    fun refreshEntries() {
        // Restarting at page 0 also lets onScrolled page forward again once the reply recomputes
        // isLastPage.
        currentPage = 0
        getUserEntries(view)
    }

    companion object {
        private val USER_ID = "user_id"

        fun newInstance(userId: Int): Fragment {
            val pageFragment = ProfilePublicGalleryFragment()
            var arguments: Bundle = Bundle()
            arguments.putInt(ProfilePublicGalleryFragment.USER_ID, userId)
            pageFragment.arguments = arguments
            return pageFragment
        }
    }

    fun updateUser(userId: Int) {
        // Writing the id back into the arguments lets a recreated view use it. The redraw only
        // reads the cache and makes no network request.
        arguments?.putInt(ProfilePublicGalleryFragment.USER_ID, userId)
        this.userId = userId
        currentPage = 0
        updatePublicgalleryFromDb(SketchARDatabaseHelper.getInstance(context), view)

    }

    private val recyclerViewOnScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            val visibleItemCount = gridLayoutManager!!.getChildCount()
            val totalItemCount = gridLayoutManager!!.itemCount
            val firstVisibleItemPosition = gridLayoutManager!!.findFirstVisibleItemPosition()

            // Load the next page once the end of the list comes into view
            if (!isLoading && !isLastPage) {
                // Example: 4 visible items starting at position 16 with 20 in total gives 20 >=
                // 20, so the next page loads; fewer than 10 items means no full page was ever
                // loaded.
                if (visibleItemCount + firstVisibleItemPosition >= totalItemCount
                        && firstVisibleItemPosition >= 0 && totalItemCount >= 10) {
                    currentPage += 1
                    getUserEntries(view)
                }
            }
        }
    }

}
