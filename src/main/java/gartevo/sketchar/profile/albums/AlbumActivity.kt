/*
 * Shows one album: the album's header and its entries, both read from the local database, in a
 * grid that loads further pages as the user scrolls. onResume reads the album row and entry rows
 * through DatabaseHelper, while loadEntries asks MainViewModel for the next page from the server;
 * LoadEntriesCallback handles that result and clearLoading ends the request. The isLoading,
 * isLastPage and currentPage fields are shared between the scroll listener and loadEntries, so
 * that only one page request runs at a time. Editing controls appear only when the signed-in user
 * id stored in Hawk matches the album's author_id; deleting, editing and adding or removing
 * entries go through MainViewModel, and their result handlers are observed on this activity.
 */
package gartevo.sketchar.profile.albums

import gartevo.sketchar.feedback.setSafeOnClickListener
import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.database.Cursor
import android.os.Bundle
import android.text.Html
import android.view.View
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.orhanobut.hawk.Hawk
import javax.inject.Inject
import gartevo.sketchar.R
import gartevo.sketchar.application.BaseApplication
import gartevo.sketchar.application.TransparentSystemBarsBaseActivity
import gartevo.sketchar.base.table.DatabaseHelper
import gartevo.sketchar.choose.ChooseArtworkActivity
import gartevo.sketchar.databinding.ActivityAlbumBinding
import gartevo.sketchar.events.AnalyticsTracker
import gartevo.sketchar.onecategory.ContestEntryAdapter
import gartevo.sketchar.onecategory.ScrollFadeAnimator
import gartevo.sketchar.onecategory.ViewedEntriesTracker
import gartevo.sketchar.server.query.EntriesList
import gartevo.sketchar.server.service.MainViewModel
import gartevo.sketchar.server.service.SketchARApi
import gartevo.sketchar.view.PowerMenuHelper

class AlbumActivity : TransparentSystemBarsBaseActivity<ActivityAlbumBinding>(true) {

    private val TAG = "AlbumActivity"

    private var editAlbumMenu: PowerMenuHelper? = null

    @Inject
    lateinit var analyticsHelper: AnalyticsTracker

    /**
     * Read from the EXTRA_album_ID extra in onCreate; it stays 0 when the intent has no extras or
     * lacks the key.
     */
    var albumId: Long = 0
        private set
    /**
     * Set from the album row in loadAlbumDetails and compared with the stored user id; it stays 0
     * if the album row is missing.
     */
    internal var authorId: Long = 0
    private var mDbHelper: DatabaseHelper? = null

    /**
     * True from the moment loadEntries starts a request until clearLoading runs; while it is true,
     * the scroll listener does not request another page.
     */
    private var isLoading = false
    internal var isLastPage = false
    /**
     * Zero-based page index; loadEntries multiplies it by PAGE_SIZE to get the offset, and
     * refreshAlbum resets it to 0.
     */
    var currentPage = 0

    internal var adapter: ContestEntryAdapter? = null
    private var layoutManager: GridLayoutManager? = null

    @Inject
    lateinit var sketchARApi: SketchARApi

    lateinit var animation: ScrollFadeAnimator

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs first, so that analyticsHelper and sketchARApi are set before any later
        // callback uses them.
        BaseApplication.appComponent.injectAlbumActivity(this)
        layoutId = R.layout.activity_album
        super.onCreate(savedInstanceState)

        // Night mode is taken from the UI mode bits; light-style bar icons are requested only
        // outside dark mode, so the icons stay readable on the transparent bars.
        val isDarkMode: Boolean = (getResources().getConfiguration().uiMode
                and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
        val controller = WindowInsetsControllerCompat(getWindow(), getWindow().decorView)
        controller.isAppearanceLightStatusBars = !isDarkMode
        controller.isAppearanceLightNavigationBars = !isDarkMode

        val bundle = intent.extras
        albumId = bundle?.getLong(EXTRA_album_ID, 0) ?: 0
        binding.albumEntryRecyclerviewRefresh.setOnRefreshListener(
            AlbumActivityListener(this)
        )
        binding.albumEntryRecyclerviewRefresh.setColorSchemeResources(
            R.color.sketchar_blue,
            R.color.sketchar_green,
            R.color.sketchar_red
        )
        binding.albumEntryRecyclerviewAppbar.setOutlineProvider(null)

        binding.albumThreeDot.setSafeOnClickListener(ViewClickHandler(this))

        binding.albumPlus.setSafeOnClickListener(AlbumPlusClickHandler(this))

        binding.addArtworkImageContainer.setSafeOnClickListener(AddArtworkImageClickHandler(this))

        binding.addArtworkContainer.setSafeOnClickListener(AddArtworkClickHandler(this))

        binding.albumCreateButton.setSafeOnClickListener(AlbumCreateButtonClickHandler(this))
    }

    /**
     * Flushes the entries recorded as viewed, then unhooks the paging scroll listener and the
     * header fade animation.
     */
    override fun onDestroy() {
        super.onDestroy()
        ViewedEntriesTracker.sendViewedEntries(sketchARApi)
        binding.albumEntryRecyclerview.removeOnScrollListener(recyclerViewOnScrollListener)
        animation.detach()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        loadEntries()
    }

    /**
     * Album details and entries are reloaded on every resume, so changes made in
     * CreateAlbumActivity or ChooseArtworkActivity show on return; a fresh ScrollFadeAnimator is
     * built and attached each time.
     */
    override fun onResume() {
        super.onResume()
        analyticsHelper.trackScreenView("user_collection")
        loadAlbumDetails()
        loadEntries()
        animation = ScrollFadeAnimator(
            binding.albumHeader,
            binding.albumEntryRecyclerviewAppbar,
            binding.albumTitle
        )
        animation.attach()
    }

    fun onViewClicked(view: View) {
        when (view.id) {
            // The menu rows are ordered delete first and edit second, which matches positions 0
            // and 1 in onEditMenuItemClicked.
            R.id.album_three_dot -> {
                val menuItem: ArrayList<Int> = ArrayList(
                    listOf(
                        R.string.viewphoto_delete, R.string.edit_set_title
                    )
                )
                val menuItemIcon: ArrayList<Int> = ArrayList(
                    listOf(
                        R.drawable.delete_icon_red, R.drawable.edit_original_button
                    )
                )
                editAlbumMenu = PowerMenuHelper(
                    this,
                    menuItem,
                    menuItemIcon,
                    AlbumActivityListener(this)
                )
                editAlbumMenu!!.show(this, view)
            }
        }
    }

    private val recyclerViewOnScrollListener: RecyclerView.OnScrollListener =
        object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {

            }

            // Asks for the next page once the last loaded item is on screen. For example, with 10
            // items loaded, first visible position 6 and 4 visible, 6 + 4 >= 10, so currentPage
            // becomes 1 and loadEntries requests offset 10. The condition totalItemCount >=
            // PAGE_SIZE stops paging when the first page came back short.
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val visibleItemCount: Int =
                    layoutManager!!.childCount
                val totalItemCount: Int =
                    layoutManager!!.itemCount
                val firstVisibleItemPosition: Int =
                    layoutManager!!.findFirstVisibleItemPosition()

                if (!isLoading && !isLastPage &&
                    (visibleItemCount + firstVisibleItemPosition) >= totalItemCount &&
                    firstVisibleItemPosition >= 0 &&
                    totalItemCount >= PAGE_SIZE
                ) {
                    currentPage++
                    loadEntries()
                }
                // Runs on every scroll event, whether or not a page was requested.
                ViewedEntriesTracker.trackVisibleEntries(recyclerView)
            }
        }

    fun startChooseArtwork() {
        ChooseArtworkActivity.startFromActivity(this, albumId)
    }

    /**
     * Position 0 deletes the album and observes the result through DeleteResultHandler; position 1
     * opens CreateAlbumActivity for this album. The menu is dismissed in both cases.
     */
    fun onEditMenuItemClicked(itemPosition: Int) {
        when (itemPosition) {
            0 -> {
                val liveData =
                    ViewModelProvider(
                        this
                    ).get(MainViewModel::class.java)
                    .deleteCollection(albumId)
                val onDeleted = DeleteResultHandler(this)
                liveData.observe(this) { onDeleted(it) }
            }

            1 -> {
                val intent = Intent(this, CreateAlbumActivity::class.java)
                    .putExtra(EXTRA_album_ID, albumId)
                startActivity(intent)
            }
        }
        editAlbumMenu?.dismiss()
    }

    /**
     * Restarts paging from offset 0. loadEntries only starts an asynchronous request, so the
     * spinner is switched off as soon as that request has been issued.
     */
    fun refreshAlbum() {
        binding.albumEntryRecyclerviewRefresh.setRefreshing(true)
        currentPage = 0
        loadEntries()
        binding.albumEntryRecyclerviewRefresh.setRefreshing(false)
    }

    /**
     * Adding and removing entries share SaveResultHandler, which receives the LiveData result of
     * the server call.
     */
    fun addEntriesToAlbum(entriesList: EntriesList) {
        val liveData =
            ViewModelProvider(
                this
            ).get(MainViewModel::class.java)
            .submitEntries(albumId, entriesList)

        liveData.observe(this, SaveResultHandler(this))
    }

    fun deleteEntriesFromAlbum(entriesList: EntriesList) {
        val liveData =
            ViewModelProvider(
                this
            ).get(MainViewModel::class.java)
            .deleteEntries(albumId, entriesList)

        liveData.observe(this, SaveResultHandler(this))
    }

    /** Ends the page request loadEntries started, so the scroll listener may ask for the next page. */
    internal fun clearLoading() {
        isLoading = false
    }

    /**
     * Each call takes a new LiveData from the view model and attaches a new LoadEntriesCallback to
     * it; the offset is currentPage * PAGE_SIZE, for example 20 for page 2.
     */
    fun loadEntries() {
        val mainViewModel: MainViewModel =
            ViewModelProvider(this).get(
                MainViewModel::class.java
            )
        isLoading = true
        binding.albumEntryRecyclerviewRefresh.setRefreshing(true)

        val liveData =
            mainViewModel.loadContestEntriesPage(currentPage * PAGE_SIZE, albumId);
        liveData.observe(this, LoadEntriesCallback(this, mainViewModel))
    }

    /**
     * Rebuilds the header from the album row and hands the entry rows for this album, in
     * sort_position order, to the grid adapter; the grid itself is created only on the first call.
     */
    fun loadAlbumDetails() {
        val helper = DatabaseHelper.getInstance(this)
        mDbHelper = helper

        // Entries of this album in their stored order
        val entryCursor: Cursor =
                helper.readableDatabase.rawQuery(
                    "SELECT " + helper.contestEntrySelect +
                            " FROM contest_entry a inner join contest_medias b ON a.medias=b._id where a.albums_ids=? order by sort_position",
                    arrayOf(albumId.toString())
                )
        val albumCursor: Cursor? =
            mDbHelper?.getAlbumCursor(albumId)

        if (albumCursor != null && albumCursor.getCount() > 0) {
            albumCursor.moveToFirst()
            val entries_count: Int =
                albumCursor.getInt(albumCursor.getColumnIndex("entries_count"))
            // The empty-album prompt replaces the grid only when the local entry query returned no
            // rows and the album row also reports entries_count 0.
            if (entryCursor != null && entryCursor.getCount() == 0 && entries_count == 0) {
                binding.addArtworkContainer.setVisibility(View.VISIBLE)
                binding.albumEntryRecyclerviewRefresh.setVisibility(View.INVISIBLE)
            } else {
                binding.addArtworkContainer.setVisibility(View.INVISIBLE)
                binding.albumEntryRecyclerviewRefresh.setVisibility(View.VISIBLE)
            }
            val albumTitle = albumCursor.getString(
                albumCursor.getColumnIndex("title")
            )
            binding.albumTitle.text = albumTitle
            binding.albumHeader.text = albumTitle

            val authorName =
                albumCursor.getString(
                    albumCursor.getColumnIndex("author_username")
                )
            // Replaces the @username placeholder in the string resource with a coloured HTML span
            // holding the author's name; Html.fromHtml then renders it below.
            val userNameTxt =
                this.resources.getString(R.string.contest_started_by)
                    .replace("@username", "<font color='#2040FF'>@" + authorName + "</font>")
            authorId =
                (albumCursor.getLong(
                    albumCursor.getColumnIndex("author_id")
                ))
            // Owner controls are shown only when the stored user id, which defaults to 0L, equals
            // the album's author_id; a null id or a different id hides them.
            val extraUserId = Hawk.get<Long?>("extra_user_id", 0L)
            if (extraUserId == null || extraUserId != authorId) {
                binding.albumThreeDot.visibility = View.INVISIBLE
                binding.albumPlus.visibility = View.INVISIBLE
            } else {
                binding.albumThreeDot.visibility = View.VISIBLE
                binding.albumPlus.visibility = View.VISIBLE
            }

            binding.albumAuthorName.text =
                Html.fromHtml(userNameTxt, Html.FROM_HTML_MODE_LEGACY)
            val imageUrl = albumCursor.getString(
                albumCursor.getColumnIndex("image_url")
            )

            binding.albumMainImage.setImageURI(imageUrl)
            val description = albumCursor.getString(
                albumCursor.getColumnIndex("description")
            )
            // Only an empty string hides the description; a null value takes the else branch and
            // sets null text.
            if (description == "") {
                binding.albumDescription.visibility = View.GONE
            } else {
                binding.albumDescription.text = description
            }
        }
        // Only the album cursor is closed here; the entry cursor is given to the adapter, which
        // keeps using it.
        albumCursor?.close()
        // On the first call the grid is built. The width in dp picks the column count: 600dp gives
        // 4 columns and 400dp gives 2. Non-owners get adapter mode 3 plus AlbumSpanSizeLookup; the
        // owner gets mode 5.
        if (layoutManager == null) {
            val displayMetrics = this.resources.displayMetrics
            val dpWidth: Float = displayMetrics.widthPixels / displayMetrics.density
            val spanCount = (if (dpWidth > 560f) 4 else 2)

            layoutManager = GridLayoutManager(this, spanCount)
            binding.albumEntryRecyclerview.setLayoutManager(layoutManager)
            val extraUserId = Hawk.get<Long?>("extra_user_id", 0L)
            if (extraUserId == null || extraUserId != authorId) {
                adapter = ContestEntryAdapter(this, entryCursor, 3)
                layoutManager?.spanSizeLookup =
                    AlbumSpanSizeLookup(this, spanCount)
            } else {
                adapter = ContestEntryAdapter(this, entryCursor, 5)
            }
            binding.albumEntryRecyclerview.setAdapter(adapter)
            binding.albumEntryRecyclerview.addOnScrollListener(recyclerViewOnScrollListener)
        } else {
            // On later calls the grid reuses its layout and adapter with the new cursor, jumping
            // back to the top only when paging has restarted at page 0.
            adapter?.updateEntries(this, entryCursor)
            if (currentPage == 0) {
                binding.albumEntryRecyclerview.scrollToPosition(0)
            }
        }
    }

    companion object {
        /**
         * Serves both as the page size for offsets and as the minimum item count before the scroll
         * listener requests another page.
         */
        const val PAGE_SIZE: Int = 10
        const val SORTBY_CREATEDAT: String = "-created_at"
        const val SORTBY_LIKES: String = "-likes"
        /**
         * The same key is used by launch, read in onCreate, and passed on to CreateAlbumActivity
         * for editing.
         */
        const val EXTRA_album_ID = "album_id"

        fun launch(start: Activity, albumId: Long) {
            val intent = Intent(start, AlbumActivity::class.java)
            intent.putExtra(EXTRA_album_ID, albumId)
            start.startActivity(intent)
        }
    }
}
