/*
 * Shows a user's albums in a two-column paged grid: each page is fetched from the server, written
 * to the local database, and the list is then rebuilt from a database cursor. Scrolling near the
 * end increments currentPage and requests the next page, while pull-to-refresh and the adapter
 * callback restart from page 0. isLoading and isLastPage gate only the scroll trigger, so it does
 * not fire while a request is pending or after the last page. updateAlbumsFromDb also runs on
 * every resume, so the grid always reflects what the database holds. A userId of -1 means no user
 * and shows only the empty placeholder.
 */
package gartevo.sketchar.profile.albums

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import javax.inject.Inject
import gartevo.sketchar.navigation.HubActivityV2
import gartevo.sketchar.R
import gartevo.sketchar.application.BaseApplication
import gartevo.sketchar.application.BaseFragmentKT
import gartevo.sketchar.base.table.SketchARDatabaseHelper
import gartevo.sketchar.databinding.ProfileAlbumFragmentPageBinding
import gartevo.sketchar.events.AnalyticsHelper
import gartevo.sketchar.profile.ProfileActivity
import gartevo.sketchar.server.service.MainViewModel
import gartevo.sketchar.server.service.getCollectionsOfUser

class ProfileAlbumFragment : BaseFragmentKT<ProfileAlbumFragmentPageBinding>() {

    var currentPage = 0
    /**
     * -1 means no user; refreshAlbumsFromInternet then skips the server and shows the placeholder.
     */
    private var userId: Long? = -1L
    var isLastPage: Boolean = false
    private var profileAlbumAdapter: ProfileAlbumsAdapter? = null
    var gridLayoutManager: GridLayoutManager? = null
    var isLoading: Boolean = false

    @Inject
    lateinit var analyticsHelper: AnalyticsHelper

    /**
     * Handed to the adapter so it can trigger a full reload from page 0.
     */
    private val refreshCollectionsInterface = object : ProfileAlbumInterface {
        override fun refreshCollections() {
            refreshEntries()
        }
    }

    private var recyclerViewOnScrollListener: RecyclerView.OnScrollListener? = object : RecyclerView.OnScrollListener() {

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)

            val visibleItemCount = gridLayoutManager!!.childCount
            val totalItemCount = gridLayoutManager!!.itemCount
            val firstVisibleItemPosition = gridLayoutManager!!.findFirstVisibleItemPosition()

            // Load the next page once the end of the list is reached
            if (!isLoading && !isLastPage) {
                // Example: 4 visible items starting at position 8 with 12 items in total gives
                // 4+8>=12, so the load fires. Lists under 10 items never page, and position -1
                // (nothing laid out yet) is excluded.
                if (visibleItemCount + firstVisibleItemPosition >= totalItemCount && firstVisibleItemPosition >= 0 && totalItemCount >= 10) {
                    // Incremented before the request so the response is stored under the new page
                    // number.
                    currentPage++
                    isLoading = true
                    refreshAlbumsFromInternet()
                }
            }
        }
    }


    /**
     * Detaches the listeners, adapter and layout manager so none of them keeps a reference to the
     * destroyed view.
     */
    override fun onDestroyView() {
        profileAlbumAdapter = null
        recyclerViewOnScrollListener?.apply {
            binding.feedRecycler.removeOnScrollListener(this)
        }

        binding.feedRecycler.layoutManager = null
        binding.feedRecycler.adapter = null
        binding.contestEntryRecyclerviewRefresh.setOnRefreshListener(null)
        profileAlbumAdapter = null
        gridLayoutManager = null
        recyclerViewOnScrollListener = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Rereads the database on every resume so the grid matches the stored albums.
        updateAlbumsFromDb()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        BaseApplication.appComponent.inject(this)

        // A missing argument falls back to -1, meaning no user.
        userId = arguments?.getLong(USER_ID, -1L)

        binding.run {
            gridLayoutManager = GridLayoutManager(context, 2)
            feedRecycler.layoutManager = gridLayoutManager

            recyclerViewOnScrollListener?.let {
                feedRecycler.addOnScrollListener(it)
            }

            // Initial server load of currentPage, which starts at 0.
            refreshAlbumsFromInternet()

            contestEntryRecyclerviewRefresh.setOnRefreshListener {
                refreshEntries()
            }

            noContentContainerLarge.run {
                noContentContainerTitle.setText(R.string.error_empty_public_sets_title)
                noContentContainerSubtitle.setText(R.string.error_empty_public_collections_message)
                noContentContainerButton.setText(R.string.create_set_button_title)
            }

            binding.noContentContainerLarge.noContentContainerButton.setSafeOnClickListener {
                analyticsHelper.sendEvent("usercollection_create_tap")
                val hubActivity: HubActivityV2? = context as? HubActivityV2
                // Album creation opens only after the hub's authorisation step; outside
                // HubActivityV2 the tap only sends the analytics event.
                hubActivity?.authorisationHelper?.doAfterAuthorisation("profile") {
                    startActivity(Intent(context, CreateAlbumActivity::class.java))
                }
            }
        }
    }

    /**
     * Resets the page but only rereads the database: no request is made and isLastPage is left as
     * it is.
     */
    fun refresh() {
        currentPage = 0
        updateAlbumsFromDb()
    }

    fun refreshAlbumsFromInternet() {
        if (userId == -1L) {
            binding.noContentContainerLarge.noContentContainerLarge.visibility = View.VISIBLE
            binding.contestEntryRecyclerviewRefresh.isRefreshing = false
            isLoading = false
        } else {
            // The view model is shared at activity scope, while the observer is tied to the view
            // lifecycle, so callbacks stop once the view is destroyed.
            ViewModelProvider(requireActivity()).get(MainViewModel::class.java).getCollectionsOfUser(userId ?: -1L, currentPage).observe(viewLifecycleOwner) {
                isLoading = false
                // Paging ends when the server total equals the item count minus one; for example,
                // a total of 20 with 21 items in the grid sets isLastPage.
                it.meta_data?.let { metaData ->
                    if (metaData.total == gridLayoutManager!!.itemCount - 1) {
                        isLastPage = true
                    }
                }
                // A response without data shows the placeholder and stops the refresh indicator.
                // Rows already in the list stay.
                if (it.data == null) {
                    binding.noContentContainerLarge.noContentContainerLarge.visibility = View.VISIBLE
                    binding.contestEntryRecyclerviewRefresh.isRefreshing = false
                } else {
                    // The page is stored under the user and page number, and the grid is then
                    // rebuilt from the database rather than from the response.
                    userId?.let { userIdLong ->
                        SketchARDatabaseHelper.getInstance(requireActivity().applicationContext).putAlbums(it, userIdLong, currentPage)
                        updateAlbumsFromDb()
                    }
                }
            }
        }
    }

    fun refreshEntries() {
        currentPage = 0
        isLastPage = false
        refreshAlbumsFromInternet()
    }

    fun updateAlbumsFromDb() {
        userId?.apply {
            // The indicator is switched on and off within this one synchronous call.
            binding.contestEntryRecyclerviewRefresh.isRefreshing = true
            val data = SketchARDatabaseHelper.getInstance(context)?.getAlbums(this)
            if (data != null && data.count > 0) {
                // The adapter is created once, with the first non-empty cursor; later loads swap
                // in the new cursor.
                if (profileAlbumAdapter == null) {
                    // Inside ProfileActivity the albums are treated as another user's; any other
                    // host treats them as the current user's.
                    profileAlbumAdapter = ProfileAlbumsAdapter(data,
                        if (activity is ProfileActivity)
                            ProfileAlbumsAdapter.ALBUMS_TYPE_ANOTHER_PROFILE
                        else ProfileAlbumsAdapter.ALBUMS_TYPE_CURRENT_PROFILE,
                        refreshCollectionsInterface)
                    binding.feedRecycler.adapter = profileAlbumAdapter
                } else {
                    profileAlbumAdapter!!.swapCursor(data)
                }
                binding.noContentContainerLarge.noContentContainerLarge.visibility = View.INVISIBLE
            } else {
                // An empty cursor is closed here because no adapter takes it.
                data?.close()
                // Only an empty first page clears the list and shows the placeholder; an empty
                // later page keeps the rows already shown.
                if (currentPage == 0) {
                    profileAlbumAdapter?.swapCursor(null)
                    binding.noContentContainerLarge.noContentContainerLarge.visibility = View.VISIBLE
                } else {
                    binding.noContentContainerLarge.noContentContainerLarge.visibility = View.INVISIBLE
                }
            }
            binding.contestEntryRecyclerviewRefresh.isRefreshing = false
        }
    }

    fun updateUser(userId: Long) {
        // Also written to the arguments so the new id is kept if the fragment is re-created from
        // them.
        arguments?.putLong(USER_ID, userId)
        this.userId = userId
        currentPage = 0
        isLastPage = false
        // Only rereads the database; no server request is made for the new user here.
        updateAlbumsFromDb()
    }

    fun logout() {
        // -1 is the no-user value.
        updateUser(-1L)
    }

    companion object {
        private const val USER_ID: String = "user_id"
        /**
         * Puts the user id in the arguments, where onViewCreated reads it.
         */
        fun newInstance(userId: Long): Fragment {
            val fragment = ProfileAlbumFragment()
            val bundle = Bundle()
            bundle.putLong(USER_ID, userId)
            fragment.arguments = bundle
            return fragment
        }
    }
}
