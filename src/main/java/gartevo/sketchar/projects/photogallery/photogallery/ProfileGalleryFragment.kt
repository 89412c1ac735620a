/*
 * Shows the user's saved media in a grid and lets the user pull to refresh it. getPhotosList reads
 * the database on the IO dispatcher, filling in missing video durations and loading the filtered
 * media list. It then switches to the main thread to build or refresh the adapter and to choose
 * between the grid and an empty-state view. A scroll-to-top data observer is registered while the
 * fragment is resumed and removed on pause, with scrollRegistered tracking that state under a
 * lock. onStart triggers each load, and onDestroyView detaches the adapter and cancels pending
 * loads.
 */
package gartevo.sketchar.projects.photogallery.photogallery

import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.database.sqlite.SQLiteDatabaseLockedException
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import java.io.File
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import gartevo.sketchar.navigation.HubActivityV2
import gartevo.sketchar.R
import gartevo.sketchar.account.SyncHelper
import gartevo.sketchar.application.BaseActivity
import gartevo.sketchar.application.BaseApplication
import gartevo.sketchar.application.BaseFragmentKT
import gartevo.sketchar.choose.ChooseArtworkActivity
import gartevo.sketchar.base.table.SketchARDatabaseHelper
import gartevo.sketchar.base.table.items.ProfileMediaDbItem
import gartevo.sketchar.databinding.IProfileNoContentBinding
import gartevo.sketchar.databinding.ProfilegalleryFragmentPageBinding
import gartevo.sketchar.file.EnvironmentStatics
import gartevo.sketchar.main.SyncToMainInterface
import gartevo.sketchar.view.ClickListener
import gartevo.sketchar.view.L
import gartevo.sketchar.view.NoContentInterface
import gartevo.sketchar.view.OnSyncFinishedListener
import gartevo.sketchar.view.SelectingProjectsListener
import gartevo.sketchar.view.UriHelper

class ProfileGalleryFragment : BaseFragmentKT<ProfilegalleryFragmentPageBinding>(), ChooseArtworkActivity.onNotifyChoosingLists {
    /**
     * SupervisorJob keeps one failed load from cancelling other loads in this scope. Its running
     * loads are cancelled in onDestroyView.
     */
    private val CoroutJob: CompletableJob = SupervisorJob()
    /**
     * Work launched here starts on IO, so any view access inside it must first switch to
     * Dispatchers.Main.
     */
    val coroutineScope: CoroutineScope = CoroutineScope(Dispatchers.IO + CoroutJob)
    /**
     * An empty string loads every media item. Any other value, including the null that
     * onViewCreated stores when the argument is absent, is passed to getMediasToShow as a filter.
     */
    var allowedTypes: String? = ""
    var syncHelper: SyncHelper? = null
    internal var profileGalleryAdapter: ProfileGalleryAdapter? = null

    /**
     * Whether scrollToTopHack is currently registered on the adapter.
     */
    var scrollRegistered: Boolean = false

    /**
     * Starts an asynchronous reload and then clears the shared static selection at once, so the
     * selection is empty before the reload finishes.
     */
    fun cancelSelecting(isToDelete: Boolean) {
        getPhotosList()
        ProfileGalleryAdapter.selectedMedias.clear()
    }

    fun enableNestedScrolling(scrolling: Boolean) {
        // The !! throws if the view has already been destroyed.
        this.binding!!.feedRecycler.isNestedScrollingEnabled = scrolling
    }

    fun getPhotosList(createNewMedias: Boolean = false) {
        // mkdir creates only the last folder level, and its result is not checked.
        val pathed: File = File(EnvironmentStatics.DEFAULT_PHOTOFOLDER_LOCAL)
        if (!pathed.exists()) {
            pathed.mkdir()
        }
        coroutineScope.launch {
            // The activity can be null here if the fragment detached before this coroutine ran.
            val sketcharDatabaseHelper: SketchARDatabaseHelper= SketchARDatabaseHelper.getInstance(this@ProfileGalleryFragment.activity)
            try {
                val cursor: Cursor = sketcharDatabaseHelper.mediasWithoutDuration
                try {
                cursor.moveToFirst()
                // Each media row without a duration gets one computed from its local video Uri.
                // When the fragment has no context, the Uri stays null and null is passed on.
                while (!cursor.isAfterLast) {
                    val filename: String? = cursor.getString(cursor.getColumnIndex("filename"))
                    var uri: Uri? = null
                    val context: Context? = this@ProfileGalleryFragment.context
                    if (context != null) {
                        uri = UriHelper(context).getLocalUriVideo(filename!!)
                    }
                    sketcharDatabaseHelper.updateVideoDuration(uri)
                    cursor.moveToNext()
                }
                } finally {
                    // The cursor is closed whether or not the loop throws.
                    cursor.close()
                }

                val medias: ArrayList<ProfileMediaDbItem>
                // The comparison is with "" exactly, so a null allowedTypes takes the filtered
                // branch.
                if (allowedTypes == "") {
                    medias = sketcharDatabaseHelper.mediasToShow
                } else {
                    medias = sketcharDatabaseHelper.getMediasToShow(allowedTypes)
                }

                withContext(Dispatchers.Main) {
                    try {
                        // If requireBinding throws IllegalArgumentException, this whole UI update
                        // is skipped and the result is dropped.
                        requireBinding()
                        binding!!.feedRecyclerRefresh.setRefreshing(true)
                        // The spinner stays visible for one second before the list appears.
                        // Because delay can be cancelled, cancelChildren in onDestroyView can stop
                        // the update here.
                        delay(1000)
                    } catch (ignored: IllegalArgumentException) {
                        return@withContext
                    }
                    try {
                        L.d("TIMEGALLERY", "start")
                        if (medias.size > 0) {
                            binding!!.feedRecycler.setVisibility(View.VISIBLE)
                            // The adapter is built only once. Later loads reuse it through
                            // swapData; this first pass registers the observer and onResume
                            // registers it again after a pause.
                            if (profileGalleryAdapter == null) {
                                val selectedMedias = ProfileGalleryAdapter.selectedMedias
                                // The gallery's host (PhotoGalleryActivity) takes the selection callbacks.
                                val selectingProjectsProfileListener: SelectingProjectsListener? = activity as? SelectingProjectsListener
                                profileGalleryAdapter = ProfileGalleryAdapter(medias, selectingProjectsProfileListener, syncInterface)

                                binding!!.feedRecycler.setAdapter(profileGalleryAdapter)
                                // The registered flag stops the same observer from being added
                                // twice; RecyclerView's observable throws IllegalStateException if
                                // that happens.
                                synchronized(scrollToTopHack) {
                                    if (!scrollRegistered) {
                                        scrollRegistered = true
                                        profileGalleryAdapter?.registerAdapterDataObserver(scrollToTopHack)
                                    }
                                }
                            } else {
                                profileGalleryAdapter?.swapData(medias)
                            }
                            binding!!.noContentContainer.setVisibility(View.INVISIBLE)
                            // The large empty-state view is used when the parent fragment or the
                            // host context implements NoContentInterface. Otherwise the small
                            // container with the no_photos text is used.
                            if (parentFragment is NoContentInterface) {
                                binding!!.noContentContainerLarge.noContentContainerLarge.setVisibility(View.INVISIBLE)
                            } else if (context is NoContentInterface) {
                                binding!!.noContentContainerLarge.noContentContainerLarge.setVisibility(View.INVISIBLE)
                            }
                        } else {
                            binding!!.feedRecycler.setVisibility(View.GONE)
                            if (parentFragment is NoContentInterface) {
                                binding!!.noContentContainerLarge.noContentContainerLarge.setVisibility(View.VISIBLE)
                            } else if (context is NoContentInterface) {
                                binding!!.noContentContainerLarge.noContentContainerLarge.setVisibility(View.VISIBLE)
                            } else {
                                binding!!.noContentContainer.setVisibility(View.VISIBLE)
                                binding!!.noContentText.setText(resources.getText(R.string.no_photos))
                            }
                        }
                        // Every completed load ends at the top of the list with the spinner
                        // hidden.
                        binding!!.feedRecycler.scrollToPosition(0)
                        binding!!.feedRecyclerRefresh.setRefreshing(false)
                    } catch (ignored: IllegalArgumentException) {
                    }
                }
            } catch (e: SQLiteDatabaseLockedException) {
                // A locked database only logs the error, so the spinner state and the list stay as
                // they were.
                L.e(
                    "syncProjects",
                    "db was busy",
                    e
                )
            }
        }
    }


    /**
     * Adapter items are keyed by name. A string containing "http" is passed whole, while a local
     * path is reduced to its file name, so "/x/y/pic.jpg" becomes "pic.jpg". Calls made before the
     * first adapter exists are ignored.
     */
    override fun notifyAdapter(image: String) {
        if (profileGalleryAdapter != null) {
            if ((image.contains("http"))) {
                profileGalleryAdapter?.notifyItemChanged(image)
            } else {
                profileGalleryAdapter?.notifyItemChanged(File(image).name)
            }
        }
    }

    /**
     * Given to the adapter so that each item can request a sync of its own media.
     */
    var syncInterface: SyncToMainInterface = object : SyncToMainInterface {
        override fun syncOneMedia(
            id: Long,
            mainFileName: String?,
            finishedListener: OnSyncFinishedListener?
        ) {
            if (syncHelper == null) {
                // SyncHelper is taken from the app component on the first sync request.
                syncHelper = BaseApplication.appComponent.getSyncHelper()
            }
            L.d("syncOneMedia", "start4 " + id)
            // The optional finish listener is wrapped as a ClickListener that calls onFinish. A
            // null listener passes null through.
            syncHelper?.syncOneMedia(id, finishedListener?.let { listener -> ClickListener { listener.onFinish() } })
            L.d("syncOneMedia", "end4 $id")
        }
    }

    override fun onDestroyView() {
        // Setting the adapter to null releases it, and clearing the field makes the next load
        // build a fresh adapter for the new view. onPause runs before this, so the observer has
        // normally been unregistered already.
        this.binding!!.feedRecycler.setAdapter(null)
        profileGalleryAdapter = null
        syncHelper = null
        CoroutJob.cancelChildren()
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        synchronized(scrollToTopHack) {
            // This re-registers the observer after onPause removed it. It does nothing before the
            // first load has created the adapter.
            if (profileGalleryAdapter != null && !scrollRegistered) {
                scrollRegistered = true
                profileGalleryAdapter?.registerAdapterDataObserver(scrollToTopHack)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        synchronized(scrollToTopHack) {
            // Unregistering an observer that was never registered also throws, hence the flag
            // check.
            if (profileGalleryAdapter != null) {
                if (scrollRegistered) {
                    scrollRegistered = false
                    profileGalleryAdapter?.unregisterAdapterDataObserver(scrollToTopHack)
                }
            }
        }
    }

    /**
     * Whenever items are inserted into the adapter, the grid scrolls smoothly back to position 0.
     * Exceptions from a missing binding are swallowed.
     */
    internal val scrollToTopHack: RecyclerView.AdapterDataObserver = object : RecyclerView.AdapterDataObserver() {
        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            super.onItemRangeInserted(positionStart, itemCount)
            try {
                requireBinding().feedRecycler.smoothScrollToPosition(0)
            } catch (e: RuntimeException) {
            }
        }
    }


    override fun onStart() {
        super.onStart()
        // The list reloads each time the fragment becomes visible again, not only when it is first
        // created.
        getPhotosList()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This runs before onStart, so the first load already sees the filter.
        allowedTypes = arguments?.getString(ALLOWED_TYPES)
        // The column count comes from a resource, so it can differ by configuration.
        val gridLayoutManager: GridLayoutManager = GridLayoutManager(this.context, resources.getInteger(R.integer.feed_column_count))
        this.binding!!.feedRecycler.setLayoutManager(gridLayoutManager)
        val contentContainer: IProfileNoContentBinding = binding!!.noContentContainerLarge
        contentContainer.noContentContainerTitle.setText(R.string.no_photos)
        contentContainer.noContentContainerSubtitle.setText(R.string.error_empty_gallery_message)
        contentContainer.noContentContainerButton.setText(R.string.error_empty_gallery_recovery)
        // Inside HubActivityV2 this switches tabs in place. Otherwise it launches HubActivityV2,
        // where CLEAR_TOP with SINGLE_TOP reuses an existing instance in the task instead of
        // stacking a new one.
        contentContainer.noContentContainerButton.setOnClickListener(View.OnClickListener { _: View? ->
            if (this.activity is HubActivityV2){
                (this.activity as HubActivityV2?)?.selectFragment("hub") //BROWSE HUB
            }else{
                val intent = Intent( activity, HubActivityV2::class.java)
                intent.flags = (Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                intent.putExtra("extra_open_hub", true)
                startActivity(intent)
            }
        })
        // A pull starts a media sync; it does not call getPhotosList itself. The callback hides
        // the spinner and scrolls to the top, and any error from a view that is already gone is
        // ignored.
        binding!!.feedRecyclerRefresh.setOnRefreshListener {
            binding!!.feedRecyclerRefresh.setRefreshing(true)
            BaseApplication.syncMedias(activity as BaseActivity<*>?) {
                try {
                    requireBinding().feedRecyclerRefresh.setRefreshing(false)
                    requireBinding().feedRecycler.scrollToPosition(0)
                } catch (ignored: java.lang.Exception) {
                }
            }
        }
    }

    companion object {
        private const val ALLOWED_TYPES: String = "allowed_types"

        @JvmStatic
        fun newInstance(allowedTypes: String?): androidx.fragment.app.Fragment {

            val fragment: androidx.fragment.app.Fragment = ProfileGalleryFragment()
            val args: Bundle = Bundle()
            args.putString(ALLOWED_TYPES, allowedTypes)
            fragment.arguments = args
            return fragment
        }
    }
}
