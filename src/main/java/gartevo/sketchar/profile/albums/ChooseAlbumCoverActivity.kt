/*
 * Lets the user pick one public contest entry as an album cover and returns its id to the caller.
 * startSelecting opens the screen for REQUEST_PUBLIC_MEDIA only when the network is available.
 * onCreate sets the title and margins, then asks authorisationHelper to refresh the current user
 * with an AuthLoadedCallback. onCursorLoaded fills a two-column grid from a cursor. test toggles
 * the single selection held in the adapter, where -1 means none, and onDoneClick sends that id
 * back under EXTRA_SELECTED_PUBLIC_MEDIAS.
 */
package gartevo.sketchar.profile.albums

import gartevo.sketchar.feedback.setSafeOnClickListener
import android.content.Intent
import android.content.res.Configuration
import android.database.Cursor
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.WindowInsetsControllerCompat
import androidx.recyclerview.widget.GridLayoutManager
import javax.inject.Inject
import gartevo.sketchar.R
import gartevo.sketchar.application.BaseActivity
import gartevo.sketchar.application.BaseApplication
import gartevo.sketchar.application.TransparentSystemBarsBaseActivity
import gartevo.sketchar.base.TimberLogger
import gartevo.sketchar.base.NetworkUtils
import gartevo.sketchar.databinding.ActivityChooserBinding
import gartevo.sketchar.onecategory.ContestEntryAdapter
import gartevo.sketchar.onecategory.LongFilter
import gartevo.sketchar.server.service.SketchARApi

class ChooseAlbumCoverActivity : TransparentSystemBarsBaseActivity<ActivityChooserBinding>(true), LongFilter {
    companion object {
        private const val EXTRA_TYPE = "extra_type"
        private const val EXTRA_MEDIA_TYPE = "extra_mediatype"
        const val TYPE_PUBLIC_MEDIA = 2
        const val REQUEST_PUBLIC_MEDIA = 47368
        const val REQUEST_PHONE_MEDIA = 31648
        const val REQUEST_CONTEST_ID = 13245
        const val REQUEST_CONTEST_FILE = 14563
        /**
         * Key under which onDoneClick returns the chosen entry id as a Long; CreateAlbumActivity
         * reads it with -1 as the default.
         */
        const val EXTRA_SELECTED_PUBLIC_MEDIAS = "extra_selected_public_medias"

        /**
         * Without a connection no screen opens and the caller shows the no-internet alert instead,
         * so the caller receives no activity result.
         */
        fun startSelecting(start: BaseActivity<*>) {
            TimberLogger.logDebug("SketchARApi", "ChooosestartSelecting 1")
            if (NetworkUtils.isNetworkAvailable(start)) {
                val intent = Intent(start, ChooseAlbumCoverActivity::class.java)
                intent.putExtra(EXTRA_TYPE, TYPE_PUBLIC_MEDIA)
                start.startActivityForResult(intent, REQUEST_PUBLIC_MEDIA)
            } else start.alertError(start.getString(R.string.alert_message_no_internet))
        }
    }

    private var entriesAdapter: ContestEntryAdapter? = null

    @Inject
    lateinit var sketchARApi: SketchARApi

    /**
     * Toggles the one selected entry. Tapping the selected id clears it to -1; otherwise
     * scrollToEntryId runs for the old id before the new one is stored, then again for the tapped
     * id. For example, with 5 selected, tapping 5 leaves -1, while tapping 7 calls
     * scrollToEntryId(5) and then scrollToEntryId(7). It always returns false, and it needs
     * entriesAdapter to already exist.
     */
    override fun test(selectedEntry: Long): Boolean {
        if (entriesAdapter!!.selectedEntry == selectedEntry)
            entriesAdapter!!.selectedEntry = (-1).toLong()
        else {
            if (entriesAdapter!!.selectedEntry != (-1).toLong())
                entriesAdapter!!.scrollToEntryId(entriesAdapter!!.selectedEntry)
            entriesAdapter!!.selectedEntry = selectedEntry
        }
        entriesAdapter!!.scrollToEntryId(selectedEntry)
        return false
    }

    /**
     * The first non-empty cursor creates the adapter and the grid, and later ones reuse that
     * adapter through updateEntries. An empty cursor shows the empty-profile alert with
     * ChooseAlbumCoverDismissListener instead.
     */
    fun onCursorLoaded(items: Cursor) {
        if (items.count > 0) {
            if (entriesAdapter == null) {
                entriesAdapter = ContestEntryAdapter(this, items, 4, "", null)
                binding.galleryRecycler.layoutManager = GridLayoutManager(this, 2)
                binding.galleryRecycler.adapter = entriesAdapter
            } else {
                entriesAdapter!!.updateEntries(this, items)
            }
        } else alertError(getString(R.string.error_empty_public_profile_title), ChooseAlbumCoverDismissListener(this))
    }

    override fun onCreate(savedInstanceData: Bundle?) {
        super.onCreate(savedInstanceData)
        val isDarkTheme = resources.configuration.uiMode and
                Configuration.UI_MODE_NIGHT_MASK ==
                Configuration.UI_MODE_NIGHT_YES
        // dark system bar icons on a light theme, light ones on a dark theme
        val windowInsetsController =
            WindowInsetsControllerCompat(window, window.decorView)
        windowInsetsController.isAppearanceLightStatusBars = !isDarkTheme
        windowInsetsController.isAppearanceLightNavigationBars = !isDarkTheme

        TimberLogger.logDebug("SketchARApi", "ChoooseonCreate ")
        BaseApplication.appComponent.inject(this)
        // A missing extra falls back to TYPE_PUBLIC_MEDIA, so a plain launch still takes the
        // public-media path.
        val viewType = intent.getIntExtra(EXTRA_TYPE, TYPE_PUBLIC_MEDIA)
        if (viewType == TYPE_PUBLIC_MEDIA) {
            binding.chooserTitle.setText(R.string.contest_choose_an_artwork_title)
            val params = binding.galleryRecycler.layoutParams as CoordinatorLayout.LayoutParams
            params.setMargins(0, 0, 0, 0)
            binding.galleryRecycler.layoutParams = params
            authorisationHelper!!.refreshCurrentUser(AuthLoadedCallback(this))
        }
        val doneButton = binding.chooserDoneButton
        doneButton.setSafeOnClickListener(this::onDoneClick)
    }
    /**
     * Only a real selection (not -1) finishes with RESULT_OK. With no adapter yet or nothing
     * selected, the user sees the error toast and stays on this screen.
     */
    fun onDoneClick(v: View) {
        entriesAdapter?.let {
            if (it.selectedEntry != (-1).toLong()) {
                val intent = Intent()
                intent.putExtra(EXTRA_SELECTED_PUBLIC_MEDIAS, entriesAdapter!!.selectedEntry)
                setResult(RESULT_OK, intent)
                finish()
                return
            }
        }
        Toast.makeText(this, R.string.error, Toast.LENGTH_SHORT).show()
    }
}
