/*
 * Shows the user's saved projects in a two-column grid and opens a tapped project in the drawing
 * screen. The list is reloaded from the database when the view is created and on every resume. A
 * tap goes from the adapter's click listener to openZipProject(String), which asks for camera
 * permission and reads the project row. If the project exists only remotely, it downloads the
 * archive and thumbnail, then unpacks the project JSON and posts the overload that builds and
 * starts the drawing intent. Background work shares one coroutine scope on a SupervisorJob whose
 * children are cancelled when the view is destroyed.
 */
package gartevo.sketchar.projects.projects

import android.Manifest
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Parcelable
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.facebook.FacebookSdk
import com.livinglifetechway.quickpermissions_kotlin.runWithPermissions
import com.livinglifetechway.quickpermissions_kotlin.util.QuickPermissionsOptions
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import javax.inject.Inject
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.parcelize.Parcelize
import gartevo.sketchar.navigation.HubActivityV2
import gartevo.sketchar.R
import gartevo.sketchar.account.SyncHelper
import gartevo.sketchar.application.BaseActivity
import gartevo.sketchar.application.BaseApplication
import gartevo.sketchar.application.BaseFragmentKT
import gartevo.sketchar.base.table.SketchARDatabaseHelper
import gartevo.sketchar.database.table.items.ProjectDbItem
import gartevo.sketchar.databinding.ProjectsFragmentPageBinding
import gartevo.sketchar.base.DrawingStartBuilder
import gartevo.sketchar.base.AppConstants
import gartevo.sketchar.canvas.build
import gartevo.sketchar.draw.onDrawingLoadingListener
import gartevo.sketchar.events.AnalyticsHelper
import gartevo.sketchar.file.EnvironmentStatics
import gartevo.sketchar.base.file.MediaFileManager
import gartevo.sketchar.account.SyncZipService
import gartevo.sketchar.profile.ProfileFragment
import gartevo.sketchar.server.service.SketchARApiKotlin
import gartevo.sketchar.view.NoContentInterface
import gartevo.sketchar.view.OnFileClickListener
import rx.Subscription

class ProfileMyProjectsFragment
    : BaseFragmentKT<ProjectsFragmentPageBinding>() {
    @Inject
    lateinit var analyticsHelper: AnalyticsHelper
    // Set on every tap to the adapter position of the tapped project.
    var positionClicked = 0
    // Created on the first load that finds at least one project and reused afterwards through
    // swapData. It is nulled in onDestroyView so the next view gets a new adapter.
    var profileMyProjectsAdapter: ProfileMyProjectsAdapter? = null
    private var projectDirectory: File? = null

    @Inject
    lateinit var sketchARApiKotlin: SketchARApiKotlin

    @Inject
    lateinit var sketchaARFileManager: MediaFileManager
    // Reset to false at the start of each load and set true only when the database returns at
    // least one project. It decides whether the grid or the empty state is shown.
    var success = false
    // Every subscription in this list is unsubscribed in onDestroyView.
    var currentObservables: ArrayList<Subscription> = ArrayList()

    // A SupervisorJob, so a failing child coroutine does not cancel its siblings or the scope
    // itself.
    private val coroutJob: CompletableJob
    // Defaults to the IO dispatcher, so view work must switch to Main. projectsList does this with
    // withContext, and openZipProject does it through mainHandler.post.
    val coroutineScope: CoroutineScope

    // Writes a 10x10 transparent PNG into the activity's cache directory under
    // EMPTY_TEMPLATE_FILENAME, but only when that file does not exist yet. It does nothing when
    // the fragment has no activity.
    private fun createEmptyTemplateIfNeeded() {
        val host = getActivity()
        if (host != null) {
            val emptyTemplateFullFilePath =
                (host.getCacheDir().getPath() + File.separator
                        + "/" + SaveProjectHelper.EMPTY_TEMPLATE_FILENAME)
            val emptyTemplateFile = File(emptyTemplateFullFilePath)
            if (!emptyTemplateFile.exists()) {
                try {
                    val out: FileOutputStream = FileOutputStream(emptyTemplateFile.getPath())
                    val bmp = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)
                    // Marks the bitmap as having alpha so the PNG keeps its transparency.
                    bmp.setHasAlpha(true)
                    // use closes the stream even if compress throws. The quality of 100 does not
                    // matter because PNG is lossless.
                    out.use { bmp.compress(Bitmap.CompressFormat.PNG, 100, out) }
                } catch (e: FileNotFoundException) {
                    // Failures are only printed, so the template may still be missing when the
                    // drawing screen starts.
                    e.printStackTrace()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    // Second stage of opening a project, called on the main thread. It settles the project type,
    // makes sure the empty template exists, logs analytics and builds the drawing intent. Lesson
    // projects pass a lesson id and a start step; other projects pass the template path from the
    // cache directory.
    fun openZipProject(
        selectedProject: ProjectDbItem,
        project: ZipProject?,
        selectedProjectName: String
    ) {
        // A database row typed "UNDEFINED" takes its type from the unpacked JSON. That type is
        // null when project is null.
        val projectType =
            if (selectedProject.type == "UNDEFINED") project?.type else selectedProject.type

        //To ensure that empty template exists in the cache folder
        createEmptyTemplateIfNeeded()
        // Both values fall back to 0 when there is no project or template, which sends the call to
        // the non-lesson branch. For example, lesson_id 42 with lesson_step_index 3 logs "42" with
        // step 3 and starts the drawing at position 3.
        val lessonId: Long = project?.template?.lesson_id ?: 0L
        val lessonStep: Int = project?.template?.lesson_step_index ?: 0
        if (lessonId > 0) {
            val screenName: String
            // PX maps to "pixel_art" and BR to "canvas". Every other type, including null, maps to
            // "AR".
            if (projectType == PR_TYPE_PX) {
                screenName = "pixel_art"
            } else if (projectType == PR_TYPE_BR) {
                screenName = "canvas"
            } else {
                screenName = "AR"
            }
            analyticsHelper.sendDrawingEvent(
                "project_selected",
                "project",
                screenName,
                lessonId.toString(),
                "",
                "",
                lessonStep
            )
            // Skips everything once the fragment is detached, since getActivity would return null
            // and startActivity could not run.
            if (isAdded()) {
                val activity = getActivity() as BaseActivity<*>?
                if (activity != null) {
                    // Runs in the fragment's scope, so a build still in progress is cancelled if
                    // the view is destroyed.
                    coroutineScope.launch {
                        var mDrawingIntent: Intent?
                        mDrawingIntent = DrawingStartBuilder(activity.application)
                            .addFrom("project")
                            .addOnScreen((projectType == PR_TYPE_BR || projectType == PR_TYPE_PX))
                            .addPixel((projectType == PR_TYPE_PX))
                            .addLessonId(lessonId)
                            .addStartPosition(project?.template?.lesson_step_index ?: 0)
                            .addProject(selectedProjectName, project?.canvas_size)
                            .addOnEventListener(object : onDrawingLoadingListener {
                                // Every progress callback shows the wait indicator again before
                                // updating its value.
                                override fun onProgress(progress: Int) {
                                    activity.showProgressWait()
                                    activity.changeProgress(progress)
                                }
                            })
                            .build(activity, sketchARApiKotlin)
                        // build may return null, and in that case no screen is started.
                        if (mDrawingIntent != null) {
                            startActivity(mDrawingIntent)
                        }
                    }
                }
            }
        } else {
            if (isAdded()) {
                val activity = getActivity() as BaseActivity<*>?
                if (activity != null) {
                    coroutineScope.launch {
                        var mDrawingIntent: Intent?
                        mDrawingIntent = DrawingStartBuilder(activity.application)
                            .addFrom("project")
                            .addOnScreen((projectType == PR_TYPE_BR || projectType == PR_TYPE_PX))
                            .addPixel((projectType == PR_TYPE_PX))
                            .addProject(selectedProjectName, project?.canvas_size)
                            .addTemplatePath(project?.template?.template_filename?.let { activity.cacheDir.path + File.separator + it })
                            .addOnEventListener(object : onDrawingLoadingListener {
                                override fun onProgress(progress: Int) {
                                    activity.showProgressWait()
                                    activity.changeProgress(progress)
                                }
                            })
                            .build(activity, sketchARApiKotlin)
                        if (mDrawingIntent != null) {
                            startActivity(mDrawingIntent)
                        }
                    }
                }
            }
            // In this branch the event is sent after the launch and carries an empty lesson id.
            val screenName: String
            if (projectType == PR_TYPE_PX) {
                screenName = "pixel_art"
            } else if (projectType == PR_TYPE_BR) {
                screenName = "canvas"
            } else {
                screenName = "AR"
            }
            analyticsHelper.sendDrawingEvent(
                "project_selected",
                "project",
                screenName,
                "",
                "",
                "",
                lessonStep
            )
        }
    }

    // Reloads the list, then notifies the adapter about each selected position, as removed when
    // deleting or as changed otherwise. Finally it empties the shared selection. The reload runs
    // asynchronously, so these notifications go out before the new data arrives. Without an
    // adapter, the selection is left as it is.
    fun cancelSelecting(isToDelete: Boolean) {
        // Reading this property starts an asynchronous reload.
        projectsList
        if (profileMyProjectsAdapter != null) {
            if (isToDelete) {
                // selectedProjects lives on the adapter's companion, so every adapter instance
                // shares it.
                for (positionProjectInAdapter in ProfileMyProjectsAdapter.selectedProjects) {
                    profileMyProjectsAdapter?.notifyItemRemoved(positionProjectInAdapter)
                }
            } else {
                for (positionProjectInAdapter in ProfileMyProjectsAdapter.selectedProjects) {
                    profileMyProjectsAdapter?.notifyItemChanged(positionProjectInAdapter)
                }
            }
            ProfileMyProjectsAdapter.selectedProjects.clear()
        }
    }

    // Evaluating this Unit property is the call: its getter starts a load. It reads the projects
    // on IO, then on Main creates or swaps the adapter and switches between the grid and the empty
    // state.
    val projectsList: Unit
        get() {
            success = false

            coroutineScope.launch(Dispatchers.IO) {
                val projectsListCursor =
                    SketchARDatabaseHelper.getInstanceToRead(context).projectsListCursor
                withContext(Dispatchers.Main) {
                    // An empty result leaves success false and the adapter untouched, so old items
                    // stay in it but the grid is hidden.
                    if (projectsListCursor.size > 0) {
                        if (profileMyProjectsAdapter == null) {
                            profileMyProjectsAdapter = ProfileMyProjectsAdapter(
                                projectsListCursor,
                                OnFileClickListener { file, position ->
                                    positionClicked = position
                                    if (getActivity() is BaseActivity<*>
                                    ) {
                                        (getActivity() as BaseActivity<*>?)?.showWait()
                                    }
                                    openZipProject(file.name)
                                },
                                (parentFragment as? ProfileFragment)?.selectingProjectsListener()
                            )
                        } else {
                            profileMyProjectsAdapter?.swapData(projectsListCursor)
                        }
                        success = true
                    }


                    // If requireBinding or a view access throws IllegalArgumentException, this
                    // view update is silently dropped.
                    try {
                        requireBinding()

                        if (success) {
                            binding.feedRecycler.visibility = android.view.View.VISIBLE
                            // The adapter is attached only once; later loads rely on swapData.
                            if (binding.feedRecycler.adapter == null) {
                                binding.feedRecycler.adapter = profileMyProjectsAdapter
                            }
                            binding.noContentContainer.visibility = android.view.View.INVISIBLE
                            // The large empty state is used only when the parent implements
                            // NoContentInterface; otherwise the small container shows the
                            // no_projects text.
                            if (parentFragment is NoContentInterface) {
                                binding.noContentContainerLarge.noContentContainerLarge.visibility =
                                    android.view.View.INVISIBLE
                            }
                        } else {
                            binding.feedRecycler.visibility = android.view.View.GONE
                            if (parentFragment is NoContentInterface) {
                                binding.noContentContainerLarge.noContentContainerLarge.visibility =
                                    android.view.View.VISIBLE
                            } else {
                                binding.noContentContainer.visibility = android.view.View.VISIBLE
                                binding.noContentText.text = resources.getText(R.string.no_projects)
                            }
                        }
                    } catch (ile: IllegalArgumentException) {
                    }
                }
            }
        }

    // Dropping the adapter makes the next load build a fresh one for the new view. Pending
    // coroutines are cancelled while the scope stays usable for the next view.
    override fun onDestroyView() {
        for (currentObservable in currentObservables) {
            currentObservable.unsubscribe()
        }
        profileMyProjectsAdapter = null
        coroutJob.cancelChildren()
        super.onDestroyView()
    }

    // Reloading here lets changes made in the drawing screen show up on return. hideWait clears
    // the indicator that a tap showed.
    override fun onResume() {
        super.onResume()
        projectsList
        (getActivity() as BaseActivity<*>?)?.hideWait()
    }

    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Injection must happen before any injected lateinit field is read; reading
        // analyticsHelper earlier would throw UninitializedPropertyAccessException.
        BaseApplication.appComponent.inject(this)


        binding.feedRecycler.setLayoutManager(GridLayoutManager(this.context, 2))
        // Pull-to-refresh turns the spinner on, syncs projects and turns it off in the sync
        // callback. Each toggle ignores IllegalArgumentException in the same way as projectsList.
        binding.feedRecyclerRefresh.setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener {
            try {
                requireBinding().feedRecyclerRefresh.setRefreshing(true)
            } catch (ile: IllegalArgumentException) {
            }
            BaseApplication.syncProjects(
                activity
            ) {
                try {
                    requireBinding().feedRecyclerRefresh.setRefreshing(false)
                } catch (ile: IllegalArgumentException) {
                }
            }
        })

        // Fills the large empty-state texts once per view, whether or not it ends up visible.
        binding.noContentContainerLarge.apply {
            noContentContainerTitle.setText(R.string.no_projects)
            noContentContainerSubtitle.setText(R.string.error_empty_projects_message)
            noContentContainerButton.setText(R.string.error_empty_projects_recovery)
            setSafeOnClickListener(noContentContainerButton) {
                // The button only switches to the "hub" fragment when the host is a HubActivityV2.
                val activity = activity as? HubActivityV2
                activity?.selectFragment("hub")
            }
        }


        // Starts the first load for the new view.
        projectsList
    }

    // First stage of opening a project. The block runs only once CAMERA permission is granted,
    // with the activity's storage options or the defaults when there is no activity. The method
    // returns whatever runWithPermissions returns.
    fun openZipProject(imageFilename: String): Any? {
        val activity = getActivity() as BaseActivity<*>?
        return this.runWithPermissions(
            Manifest.permission.CAMERA,
            options = activity?.getQuickPermStorageOpts() ?: QuickPermissionsOptions()
        ) {
            val mSqLiteDbHelper = SketchARDatabaseHelper.getInstance(
                context
            )
            // Only the first matching row is used. With no row nothing happens, and the wait
            // indicator shown by the tap stays up.
            val cursor = mSqLiteDbHelper.getProject(imageFilename)
            val arrayList = ProjectDbItem.toArrayListFromZip(cursor)
            var project: ZipProject? = null
            if (arrayList.size > 0) {
                val selectedProject = arrayList[0]
                // A project that is still syncing is not opened: a toast appears, the wait
                // indicator is hidden and the block returns.
                if (selectedProject.is_sync == SyncHelper.SYNC_STATUS_PROCESS) {
                    Toast.makeText(
                        FacebookSdk.getApplicationContext(),
                        "Still migrating or syncing, wait please",
                        Toast.LENGTH_SHORT
                    ).show()
                    if (getActivity() is BaseActivity<*>
                    ) {
                        (getActivity() as BaseActivity<*>?)?.hideWait()
                    }
                    return@runWithPermissions
                } else if (selectedProject.is_sync != SyncHelper.SYNC_STATUS_NOT_DOWNLOADED) {
                    project =
                        getActivity()?.let { ZipHelper.unzipProjectJson(it, imageFilename) }
                    // A missing project or version counts as 1. A version above
                    // LAST_SUPPORTED_PROJECT_VERSION, for example that constant plus one, shows an
                    // error instead of opening.
                    if ((project?.project_version ?: 1) > ZipHelper.LAST_SUPPORTED_PROJECT_VERSION) {
                        (getActivity() as BaseActivity<*>?)?.mainHandler?.post {
                            (getActivity() as BaseActivity<*>?)?.alertError(
                                R.string.error_unsupported_project_version_title
                            )
                            (getActivity() as BaseActivity<*>?)?.hideWait()
                        }
                    } else {
                        (getActivity() as BaseActivity<*>?)?.mainHandler?.post {
                            // Posted through mainHandler so the second stage runs on the main
                            // thread.
                            openZipProject(
                                selectedProject,
                                project,
                                imageFilename
                            )
                        }
                    }
                } else {
                    // The project is only known remotely: fetch the archive and its thumbnail first
                    coroutineScope.launch(Dispatchers.IO) {
                        // The path is built by plain concatenation, so DEFAULT_PROJECTFOLDER must
                        // end with a separator for the archive to land inside the folder.
                        val localFile = File(
                            EnvironmentStatics.DEFAULT_PROJECTFOLDER + imageFilename + AppConstants.zipExtension
                        )
                        SyncZipService.downloadToFile(selectedProject.project_url, localFile)
                        if (selectedProject.thumb_url != null) {
                            // The extension is taken after the last dot of the thumbnail URL, and is
                            // empty when there is no dot.
                            val thumbfileExt = selectedProject.thumb_url!!.substringAfterLast('.', "")
                            // The thumbnail goes to the path that the file manager builds from the
                            // project name and extension.
                            val localThumbFile = File(
                                sketchaARFileManager.getUnitedThumbPath(
                                    imageFilename,
                                    thumbfileExt
                                )
                            )
                            SyncZipService.downloadToFile(selectedProject.thumb_url, localThumbFile)
                        }
                        // After the download, the same unpacking and version check as in the local
                        // branch apply.
                        project =
                            getActivity()?.let { ZipHelper.unzipProjectJson(it, imageFilename) }
                        if ((project?.project_version ?: 1) > ZipHelper.LAST_SUPPORTED_PROJECT_VERSION) {
                            (getActivity() as BaseActivity<*>?)?.mainHandler?.post {
                                (getActivity() as BaseActivity<*>?)?.alertError(
                                    R.string.error_unsupported_project_version_title
                                )
                                (getActivity() as BaseActivity<*>?)?.hideWait()
                            }
                        } else {
                            (getActivity() as BaseActivity<*>?)?.mainHandler?.post {
                                openZipProject(
                                    selectedProject,
                                    project,
                                    imageFilename
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    // Stops the pull-to-refresh spinner through the view binding.
    fun refreshDone() {
        binding.feedRecyclerRefresh.isRefreshing = false
    }

    // @Parcelize generates the Parcelable code, so instances can be put in a Bundle or an Intent
    // extra.
    @Parcelize
    data class StepForDraw(
        val Id: Int,
        val pathOnline: String,
        val pathLocal: String,
        val text: String,
        val instrument: Int
    ) : Parcelable

    // Runs at construction, so the scope exists before any lifecycle callback. Because
    // onDestroyView cancels only its children, the same scope serves each recreated view.
    init {
        coroutJob = SupervisorJob()
        coroutineScope = CoroutineScope(Dispatchers.IO + coroutJob)
    }

    companion object {
        private const val TAG = "ProfileMyProjectsFragme"

        /**
         * Creates the fragment without arguments; all its state is set up by its own lifecycle.
         */
        fun newInstance(): Fragment {
            return ProfileMyProjectsFragment()
        }
    }
}
