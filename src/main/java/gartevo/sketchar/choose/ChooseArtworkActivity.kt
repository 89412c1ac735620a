/*
 * Hosts the Compose artwork chooser. start() packs a collection id, a contest id, an NFT flag and
 * a single-select flag into the intent. onCreate reads them back into a Destination.ChooseArtwork
 * and renders ChooseArtworkContent for it. Selection state lives in ChooseArtworkViewModel, and
 * the activity forwards both the LongFilter test and the gallery adapters' per-url queries to that
 * model.
 */
package gartevo.sketchar.choose

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.core.view.WindowInsetsControllerCompat
import com.orhanobut.hawk.Hawk
import dagger.hilt.android.AndroidEntryPoint
import gartevo.sketchar.R
import gartevo.sketchar.application.BaseActivity
import gartevo.sketchar.application.TransparentSystemBarsBaseActivity
import gartevo.sketchar.choose.compose.ChooseArtworkViewModel
import gartevo.sketchar.navigation.Destination
import gartevo.sketchar.onecategory.LongFilter
import gartevo.sketchar.utils.applyActivityTransition

@AndroidEntryPoint
open class ChooseArtworkActivity
    : Hilt_ChooseArtworkActivity(), LongFilter
{
    val model: ChooseArtworkViewModel by viewModels()

    // Implements LongFilter by asking the view model to add the artwork with this database id, and
    // returns the model's answer.
    final override fun test(id: Long): Boolean =
            model.addArtworkFromDatabase(id)

    // Plays the slide animations right after finishing, and subclasses cannot change this order.
    final override fun finish() {
        super.finish()
        applyActivityTransition(false, R.anim.slide_in, R.anim.slide_out)
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar?.hide()
        TransparentSystemBarsBaseActivity.setupEdgeToEdge(this)
        // Night mode holds when the uiMode night bits equal UI_MODE_NIGHT_YES. The light bar
        // appearance is used only outside night mode.
        val isNightMode = resources.configuration.uiMode and
                Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
        WindowInsetsControllerCompat(window, window.decorView).apply {
            isAppearanceLightStatusBars = !isNightMode
            isAppearanceLightNavigationBars = !isNightMode
        }
        val intent = intent
        // A value of -1 means no collection or contest, the same -1 that start() and
        // startFromActivity send when there is none.
        val collectionId = intent.getLongExtra(NewArtworkActivity.EXTRA_COLLECTION_ID, -1)
        val contestId = intent.getLongExtra(NewArtworkActivity.EXTRA_CONTEST_ID, -1)
        val nftOn = intent.getBooleanExtra(NewArtworkActivity.EXTRA_NFT_ON, false)
        // This flag becomes the destination's singleSelect.
        val opensDraw = intent.getBooleanExtra(
                NewArtworkActivity.EXTRA_OPEN_DRAW_ON_SINGLE_SELECT, false
        )
        val destination = Destination.ChooseArtwork(
                collectionId = collectionId,
                contestId = contestId,
                nftOn = nftOn,
                singleSelect = opensDraw
        )
        setContent {
            ChooseArtworkContent(
                    activity = this,
                    destination = destination
            )
        }
    }

    // A hook for subclasses that does nothing here. ChooseArtworkPopupActivity overrides it to set
    // RESULT_OK.
    open fun onResultRequested() {}

    // The gallery adapters (ProfileGalleryAdapter, SelectPhotoAdapter, ContestEntryAdapter) ask the
    // chooser about an item by its url, path or id.
    fun isPhotoSelected(url: String): Boolean = model.isSelected(url)

    // This and isPhotoBlocked pass the url to the view model's preview and block state.
    fun isPhotoActive(url: String): Boolean = model.isPreviewSelected(url)

    fun isPhotoBlocked(url: String): Boolean = model.isBlocked(url)

    // A phone video without a thumbnail can't be chosen: adding it shows the choose error.
    fun showChosenError(id: Long) = model.markBroken(id.toString())

    /** A page of the chooser (phone gallery, gallery) that refreshes its list for a chosen image. */
    interface onNotifyChoosingLists {
        fun notifyAdapter(image: String)
    }

    companion object {
        /**
         * Source type codes 0 to 3. They are var fields, so any caller can reassign them.
         */
        @JvmField var TYPE_FROM_PHONEGALLERY = 0
        @JvmField var TYPE_FROM_PROJECTS = 1
        @JvmField var TYPE_PUBLICENTRIES = 2
        @JvmField var TYPE_MY_PROJECT = 3
        @JvmField var hostedInHub: Boolean = false

        /**
         * Deletes any artwork stored in Hawk under EXTRA_ARTWORK before the chooser is launched.
         */
        fun start(c: Context, collectionId: Long, contestId: Long, nftOn: Boolean) {
            Hawk.delete(NewArtworkActivity.EXTRA_ARTWORK)
            val intent = Intent(c, ChooseArtworkActivity::class.java).apply {
                putExtra(NewArtworkActivity.EXTRA_COLLECTION_ID, collectionId)
                putExtra(NewArtworkActivity.EXTRA_CONTEST_ID, contestId)
                putExtra(NewArtworkActivity.EXTRA_NFT_ON, nftOn)
                // Single select is on only when no collection is given. For example, collectionId
                // -1 gives true and 42 gives false.
                if (collectionId != -1L) {
                    putExtra(NewArtworkActivity.EXTRA_OPEN_DRAW_ON_SINGLE_SELECT, false)
                } else {
                    putExtra(NewArtworkActivity.EXTRA_OPEN_DRAW_ON_SINGLE_SELECT, true)
                }
            }
            c.startActivity(intent)
        }

        /**
         * Launches with no contest (-1) and NFT off.
         */
        fun startFromActivity(activity: BaseActivity<*>, collectionId: Long) {
            start(activity, collectionId, -1, false)
        }
    }
}
