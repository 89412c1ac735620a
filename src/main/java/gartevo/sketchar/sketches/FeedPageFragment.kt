/*
 * Shows a vertical list of sketch sections read from the local database, filtered by `searchWord`
 * and ordered by the user's favourite themes saved in Hawk. Preview cursors for the sections
 * arrive on an Observable and are bound through a new `FeedPageAdapter` on each load.
 * `loadFromInternet` requests sections through `MainViewModel`, and its result handler always
 * calls `loadFromDb` again, so the list on screen is always rebuilt from the database. When a
 * sketch is picked, camera permission is requested first. The preview is then turned into a sketch
 * image by native OpenCV code on an io thread, written to the cache directory and opened in
 * `PictureEditActivity` as a reward.
 */
package gartevo.sketchar.sketches

import android.Manifest
import android.database.Cursor
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.livinglifetechway.quickpermissions_kotlin.runWithPermissions
import com.livinglifetechway.quickpermissions_kotlin.util.QuickPermissionsOptions
import com.orhanobut.hawk.Hawk
import java.io.File
import gartevo.sketchar.application.BaseActivity
import gartevo.sketchar.application.BaseFragmentKT
import gartevo.sketchar.base.table.SketchARDatabaseHelper
import gartevo.sketchar.base.table.DatabaseHelper
import gartevo.sketchar.base.table.items.SectionDbItem
import gartevo.sketchar.databinding.FeedFragmentPageBinding
import gartevo.sketchar.draw.gpu.CVJNINative
import gartevo.sketchar.pictureedit.PictureEditActivity
import gartevo.sketchar.base.response.sections.SectionsKTLNResponse
import gartevo.sketchar.server.service.MainViewModel
import gartevo.sketchar.view.L
import org.opencv.android.Utils
import org.opencv.core.CvType
import org.opencv.core.Mat
import org.opencv.imgcodecs.Imgcodecs
import org.opencv.imgproc.Imgproc
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class FeedPageFragment : BaseFragmentKT<FeedFragmentPageBinding>() {

    private var feedPageAdapter: FeedPageAdapter? = null

    // The word the sections are filtered by (FeedFragment hands it to its pages); empty lists all.
    private var searchWord: String = ""

    /**
     * A null search becomes the empty string; the new word takes effect on the next `loadFromDb`,
     * since nothing reloads here.
     */
    fun setSearch(search: String?) {
        searchWord = search ?: ""
    }
    /**
     * Passed to every `FeedPageAdapter` built in `LoadSectionsAction`; picking a sketch starts
     * project creation with its preview bitmap and reward id.
     */
    var feedInterface: SketchCallback? = SketchCallback { previewBitmap: Bitmap, rewardId: Long, openAR: Boolean ->
        createNewProjectWithPerms(previewBitmap, rewardId)
    }

    /**
     * Used as the `runWithPermissions` callback, so it runs only after camera permission is
     * granted; it hops to the UI thread before starting the pipeline.
     */
    private class ProjectCreationAction : () -> Unit {
        private val fragment: FeedPageFragment
        private val bitmap: Bitmap
        private val rewardId: Long

        constructor(fragment: FeedPageFragment, bitmap: Bitmap, rewardId: Long) {
            this.fragment = fragment
            this.bitmap = bitmap
            this.rewardId = rewardId
        }

        override fun invoke() {
            val uiHandler: () -> Unit = { runSketchPipeline(bitmap, fragment, rewardId) }
            fragment.requireActivity().runOnUiThread(uiHandler)
        }

        companion object {
            private fun runSketchPipeline(
                bitmap: Bitmap,
                fragment: FeedPageFragment,
                rewardId: Long
            ) {
                val imageToSketch: (Bitmap) -> String = BitmapToSketchFile(fragment)
                val showWait: (String?) -> Unit = { (fragment.activity as BaseActivity<*>).showWait() }
                val launchEditor: (String?) -> Unit = RewardEditLauncher(fragment, rewardId)
                val showError: (Throwable) -> Unit = { e: Throwable ->
                    (fragment.activity as BaseActivity<*>).hideWait()
                    L.d("SketchARApi", "ERROR:" + e.message)
                }
                val handleError: (Throwable) -> Unit = ErrorLogger

                // `subscribe` is called on the main thread, so `doOnSubscribe` (placed below
                // `subscribeOn`) shows the wait overlay there. The `map` conversion runs on
                // `Schedulers.io()`, and the path or error is delivered back on the main thread.
                // The error is logged by `ErrorLogger` first, then `showError` hides the overlay.
                Observable.just(bitmap)
                    .map { imageToSketch(it) }
                    .doOnError { handleError(it) }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe { showWait(null) }
                    .subscribe({ path: String? -> launchEditor(path) },
                        { showError(it) })
            }
        }
    }

    private class BitmapToSketchFile : (Bitmap) -> String {
        private val fragment: FeedPageFragment

        constructor(fragment: FeedPageFragment) {
            this.fragment = fragment
        }

        override fun invoke(bitmap: Bitmap): String {
            return sketchToTempFile(bitmap)
        }

        private fun sketchToTempFile(bitmap: Bitmap): String {
            // `Utils.bitmapToMat` fills a 4-channel RGBA matrix, so both matrices are allocated as
            // `CV_8UC4` with the bitmap's height as rows and its width as columns.
            val sketchSourceMat = Mat(bitmap.height, bitmap.width, CvType.CV_8UC4)
            val sketchResultMat = Mat(bitmap.height, bitmap.width, CvType.CV_8UC4)

            Utils.bitmapToMat(bitmap, sketchSourceMat)

            // The native converter reads and writes the matrices through their native addresses,
            // which is why the result matrix is allocated beforehand.
            val sourcePointer = sketchSourceMat.nativeObjAddr
            val resultPointer = sketchResultMat.nativeObjAddr
            CVJNINative.convertSketch(sourcePointer, resultPointer)

            // Every conversion writes the same `temp.png` in the cache directory, overwriting the
            // previous result.
            val filePath: String =
                fragment.requireContext().cacheDir.getPath() + File.separator + "temp.png"

            // `imwrite` expects BGRA channel order, so the RGBA result is converted in place
            // before saving.
            Imgproc.cvtColor(sketchResultMat, sketchResultMat, Imgproc.COLOR_RGBA2BGRA)
            Imgcodecs.imwrite(filePath, sketchResultMat)

            // Frees the native matrix memory right away instead of leaving it to garbage
            // collection.
            sketchSourceMat.release()
            sketchResultMat.release()

            return filePath
        }
    }

    private object ErrorLogger : (Throwable) -> Unit {
        override fun invoke(throwable: Throwable) {
            L.e("error", "error occured: " + throwable.message, throwable)
        }
    }

    private class RewardEditLauncher : (String?) -> Unit {
        private val fragment: FeedPageFragment
        private val rewardId: Long

        constructor(fragment: FeedPageFragment, rewardId: Long) {
            this.fragment = fragment
            this.rewardId = rewardId
        }

        /**
         * Hides the overlay shown by `doOnSubscribe` before opening the editor with the saved file
         * and the reward id.
         */
        override fun invoke(path: String?) {
            (fragment.activity as BaseActivity<*>).hideWait()

            if (path != null) {
                PictureEditActivity.startActivityAsReward(
                    fragment.requireActivity(),
                    path,
                    rewardId
                )
            }
        }
    }

    private fun createNewProjectWithPerms(bitmap: Bitmap, rewardId: Long) {
        // Uses the activity's camera permission options, or default `QuickPermissionsOptions` when
        // it returns null.
        runWithPermissions(
            Manifest.permission.CAMERA,
            options = (activity as BaseActivity<*>).getQuickPermCameraOpts() ?: QuickPermissionsOptions(),
            callback = ProjectCreationAction(this, bitmap, rewardId)
        )
    }

    fun loadFromDb() {
        L.d("checkDB", "feddfragment loadFeedPage")

        // `requireContext` throws `IllegalStateException` when the fragment is detached; the catch
        // turns that case into a log line.
        try {
            val dbHelper = SketchARDatabaseHelper.getInstanceToRead(requireContext())
            val sections = dbHelper.getSectionsArray(searchWord)

            // Hawk returns null when the key is absent; the comparator then counts zero matches
            // for every section.
            val userThemes = Hawk.get<ArrayList<Int>>("onboarding_extra_favourite_categories")

            // The `!!` asserts that the database returned a list. `sortWith` is stable, so
            // sections with equal match counts keep their database order.
            if (sections!!.size > 1) {
                sections.sortWith(SectionThemeComparator(userThemes))
            }

            // IDs and titles are parallel lists indexed like `sections`; a missing ID becomes 0.
            val sectionIDS = ArrayList(sections.map { item: SectionDbItem ->
                item.id ?: 0L
            })
            val sectionTitles = ArrayList(sections.map { item: SectionDbItem ->
                item.title
            })

            val onPostExecute: (List<*>) -> Unit =
                LoadSectionsAction(this, sectionTitles, sectionIDS, dbHelper)
            val handleDBError: (Throwable) -> Unit = { e: Throwable ->
                L.e("SketchARApi", "16ERROR:" + e.message, e)
            }

            // The preview query result is handled on the main thread because `LoadSectionsAction`
            // touches views.
            val sectionImages = dbHelper.getPreviewFiles(sectionIDS)
            sectionImages
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ predicate -> onPostExecute.invoke(predicate) }, handleDBError)
        } catch (e: IllegalStateException) {
            L.e("FeedPageFragment", "no activity", e)
        }
    }

    // Orders sections by descending count of favourite themes; the second item is counted first
    private class SectionThemeComparator : Comparator<SectionDbItem> {
        private val favouriteThemes: ArrayList<Int>?

        constructor(favouriteThemes: ArrayList<Int>?) {
            this.favouriteThemes = favouriteThemes
        }

        /**
         * The first argument is bound to `item2`, so the result is count(second) minus
         * count(first). Example: A with 1 favourite theme and B with 3 give compare(A, B) = 3 - 1
         * = 2, which places A after B. Blank theme entries are skipped.
         */
        override fun compare(item2: SectionDbItem, item1: SectionDbItem): Int {
            var matches1 = 0
            if(item1.themes_ids != null && item1.themes_ids.size > 0) {
                for (theme in item1.themes_ids) {
                    if (theme.trim().length > 0 && favouriteThemes?.contains(theme.trim()
                            .toInt()) == true) {
                        matches1++
                    }
                }
                L.d("sortingsketches", item1.title + " res: " + matches1)
            } else {
                L.d("sortingsketches", item1.title + " res: " + matches1)
            }

            var matches2 = 0
            if (item2.themes_ids != null && item2.themes_ids.size > 0) {
                for (theme in item2.themes_ids) {
                    if (theme.trim().length > 0 && favouriteThemes?.contains(
                            theme.trim().toInt()
                        ) == true
                    ) {
                        matches2++
                    }
                }
                L.d("sortingsketches", item2.title + " res: " + matches2)
            } else {
                L.d("sortingsketches", item2.title + " res: " + matches2)
            }

            return matches1 - matches2
        }
    }

    /**
     * Runs on the main thread with the preview cursors; titles, IDs and the database helper were
     * captured in `loadFromDb`.
     */
    private class LoadSectionsAction : (List<*>) -> Unit {
        private val fragment: FeedPageFragment
        private val titles: ArrayList<String?>
        private val sectionIds: ArrayList<Long>
        private val dbHelper: SketchARDatabaseHelper

        constructor(
            fragment: FeedPageFragment,
            titles: ArrayList<String?>,
            sectionIds: ArrayList<Long>,
            dbHelper: SketchARDatabaseHelper
        ) {
            this.fragment = fragment
            this.titles = titles
            this.sectionIds = sectionIds
            this.dbHelper = dbHelper
        }

        override fun invoke(values: List<*>) {
            bindFeedPages(values)
        }

        private fun bindFeedPages(values: List<*>) {
            L.d("checkDB", "feddfragment loadFeedPage 3")

            // An empty result hides the list and shows the no-internet container instead.
            if (values.size > 0) {
                // A new adapter replaces the previous one on every load, pairing the cursors with
                // the titles and IDs by position and passing the unlocked section IDs.
                fragment.feedPageAdapter = FeedPageAdapter(
                    values as List<Cursor>,
                    titles,
                    sectionIds,
                    dbHelper.unlockedSectionsIds,
                    fragment.feedInterface
                )
                fragment.binding.feedRecycler.adapter = fragment.feedPageAdapter
                fragment.binding.feedRecycler.visibility = View.VISIBLE
                fragment.binding.noInternetContainer.visibility = View.INVISIBLE
            } else {
                fragment.binding.feedRecycler.visibility = View.INVISIBLE
                fragment.binding.noInternetContainer.visibility = View.VISIBLE
            }

            L.d("checkDB", "feddfragment loadFeedPage 4")
        }
    }

    fun loadFromInternet() {
        try {
            // `ViewModelProvider(this)` scopes `MainViewModel` to this fragment, so repeated calls
            // reuse one instance.
            val viewModel = ViewModelProvider(this)[MainViewModel::class.java]
            val dbHelper = DatabaseHelper.getInstanceToRead(requireContext())

            (requireActivity() as BaseActivity<*>?)?.showWait()

            viewModel
                .getSections(dbHelper!!)
                .observe(viewLifecycleOwner) { response -> SectionsResultHandler(this).invoke(response) }
        } catch (e: IllegalStateException) {
            L.e("FeedPageFragment", "no activity", e)
        }
    }

    private class SectionsResultHandler :
        (SectionsKTLNResponse) -> Unit {
        private val fragment: FeedPageFragment

        constructor(fragment: FeedPageFragment) {
            this.fragment = fragment
        }

        override fun invoke(barHolder: SectionsKTLNResponse) {
            handleSectionsResponse(barHolder)
        }

        private fun handleSectionsResponse(barHolder: SectionsKTLNResponse) {
            (fragment.activity as BaseActivity<*>?)?.hideWait()

            // An error is only logged; the database is reloaded either way.
            if (barHolder.error != null) {
                L.e("SketchARApi", "ERROR: getSections THEMES_ID " + barHolder.error?.name)
            }

            fragment.loadFromDb()
        }
    }

    override fun onDestroyView() {
        // Drops the adapter so the fragment doesn't hold it, or the cursors it was given, after
        // the view is gone.
        feedPageAdapter = null

        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.feedRecycler.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        binding.feedRecyclerRefresh.setProgressViewEndTarget(false, 0)
        // The swipe spinner is stopped at once; progress is shown by the wait overlay from
        // `loadFromInternet` instead.
        binding.feedRecyclerRefresh.setOnRefreshListener {
            binding.feedRecyclerRefresh.isRefreshing = false
            loadFromInternet()
        }

        // The retry button on the no-internet container repeats the network request.
        binding.noInternetTryAgain.setSafeOnClickListener( RetryClickHandler(this))

        // The database load shows stored sections immediately; the network request then ends in a
        // second database load.
        loadFromDb()
        loadFromInternet()
    }

    private class RetryClickHandler : (View) -> Unit {
        private val fragment: FeedPageFragment

        constructor(fragment: FeedPageFragment) {
            this.fragment = fragment
        }

        override fun invoke(view: View) {
            onRetryClicked(view)
        }

        private fun onRetryClicked(view: View) {
            fragment.loadFromInternet()
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(): Fragment {
            // Arguments are an empty bundle; the search word is set later through `setSearch`.
            val fragment = FeedPageFragment()

            val args = Bundle()

            fragment.setArguments(args)

            return fragment
        }
    }
}
