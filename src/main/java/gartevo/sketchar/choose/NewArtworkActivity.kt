/*
 * Runs the screen where picked artworks are reviewed one by one before publishing. The image list
 * drives an info pager: the list's touches become fake drags on the pager, and centring an image
 * moves the pager, updates the title and switches video playback. `artworkInfos` is shared by the
 * activity, the pager adapter and the image adapter, so removals and replacements must touch all
 * three in step. Publishing goes to the hub directly, or through `WhereToPostActivity` and back,
 * and the list is saved with Hawk on pause.
 */
package gartevo.sketchar.choose

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.GestureDetectorCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.orhanobut.hawk.Hawk
import javax.inject.Inject
import gartevo.sketchar.R
import gartevo.sketchar.application.BaseActivity
import gartevo.sketchar.application.BaseApplication
import gartevo.sketchar.application.BaseBaseActivity
import gartevo.sketchar.application.TransparentSystemBarsBaseActivity
import gartevo.sketchar.base.TimberLogger
import gartevo.sketchar.base.choose.ArtworkInfo
import gartevo.sketchar.databinding.ActivityNewartworkBinding
import gartevo.sketchar.databinding.INewartworkInfoItemBinding
import gartevo.sketchar.events.AnalyticsTracker
import gartevo.sketchar.feedback.setSafeOnClickListener
import gartevo.sketchar.navigation.HubActivityV2
import gartevo.sketchar.selectgallery.helpers.PhoneAlbumsHelper
import gartevo.sketchar.server.service.MainViewModel
import gartevo.sketchar.services.PaywallRemoteConfig

class NewArtworkActivity : TransparentSystemBarsBaseActivity<ActivityNewartworkBinding>(true) {
    private var mDetector: GestureDetectorCompat? = null

    @Inject
    lateinit var analyticsHelper: AnalyticsTracker

    /**
     * On success the picked contest id arrives in the result; a missing extra or missing data
     * yields -1 or null, which `finishUpload` maps to -1.
     */
    private val onNextClickLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == RESULT_OK) {
            finishUpload(it.data?.getLongExtra(EXTRA_CONTEST_ID, -1L))
        }
    }
    private val onAddMoreLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
    }

    /**
     * Index-aligned with the pager's fragments and the image adapter's items; `removeArtwork`
     * keeps the three in step.
     */
    var artworkInfos = ArrayList<ArtworkInfo>()
    /**
     * Last x seen during a forwarded touch, so each move event can fake-drag the pager by only the
     * new distance.
     */
    private var lastValueForTouchSync = 0f
    var infoAdapter: ChooseArtworkInfoAdapter? = null
    private val artworkInitializer = ArtworkInitializer(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        layoutId = R.layout.activity_newartwork
        // True in light mode and false in night mode. This and `layoutId` are assigned before
        // `super.onCreate`, so they are already set when the base class's `onCreate` runs.
        darkStatusBars = (!((resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES))
        super.onCreate(savedInstanceState)
        BaseApplication.appComponent.inject(this)
        binding.chooseNextButton.setSafeOnClickListener(ReloadClickHandler(this))
        // The pager cannot be swiped directly; it moves only through fake drags from the image
        // list or through `setCurrentItem` calls.
        binding.chooseMainInfoViewpager.setUserInputEnabled(false)
        binding.chooseMainImageRecycler.setOnTouchListener { view, motionEvent ->
            handleViewpagerTouch(this, motionEvent!!)
            // Returning true consumes every event, so the recycler's own touch handling never runs
            // for these touches.
            true
        }
        binding.chooseMainInfoViewpager.registerOnPageChangeCallback(PageChangeCallback(this))
        val galleryViewModel = ViewModelProvider(this).get(MainViewModel::class.java)
        galleryViewModel.loadAllWorks().observe(this) {
            TimberLogger.logDebug("portfolio", "data updated")
        }

    }


    /**
     * Moves forward one artwork, or publishes on the last one. Artworks with NFT on but an empty
     * price or wallet address block the step. Example: on page 2 of 5, a missing price at index 4
     * does not block the step, but one at index 1 does.
     */
    fun proceedToNext() {
        // Reaching this branch implies at least one artwork: with an empty list, `currentItem` 0
        // never equals -1. That makes `artworkInfos[0]` below valid.
        if (binding.chooseMainInfoViewpager.currentItem == artworkInfos.size - 1) {
            val righetWantsToPostButNothingIsPickedArrays = artworkInfos.filter { (it.nftOn && it.price == "") || (it.nftOn && it.walletAddress == "") }
            if (righetWantsToPostButNothingIsPickedArrays.size == 0) {
                val collectionIdFromIntent = intent.getLongExtra(EXTRA_COLLECTION_ID, -1)
                val contestIdFromIntent = intent.getLongExtra(EXTRA_CONTEST_ID, -1)
                if (collectionIdFromIntent != -1L) {
                    // A collection id of 0 is logged as a portfolio publish; any other
                    // non-negative id is logged as a collection publish.
                    if (collectionIdFromIntent == 0L) {
                        analyticsHelper.trackSimpleEvent("upload_flow_publish_portfolio")
                    } else {
                        analyticsHelper.trackSimpleEvent("upload_flow_publish_collection")
                    }
                    finishUpload(-1L)
                } else if (contestIdFromIntent != -1L) {
                    finishUpload(contestIdFromIntent)
                } else {
                    // Neither id was supplied, so the user chooses a destination first. Both -1
                    // values are forwarded, and the result comes back through
                    // `onNextClickLauncher`.
                    val intent = Intent(this, WhereToPostActivity::class.java)
                    intent.putExtra(EXTRA_COLLECTION_ID, collectionIdFromIntent);
                    intent.putExtra(EXTRA_CONTEST_ID, contestIdFromIntent);
                    intent.putExtra(EXTRA_MEDIA_TYPE, artworkInfos[0].mediaType);
                    onNextClickLauncher.launch(intent)
                }
            }
        } else {
            val righetWantsToPostButNothingIsPickedArrays = artworkInfos.filterIndexed { index, artworkInfo ->
                (((artworkInfo.nftOn && artworkInfo.price == "") || (artworkInfo.nftOn && artworkInfo.walletAddress == ""))&& index<=binding.chooseMainInfoViewpager.currentItem)
            }
            if (righetWantsToPostButNothingIsPickedArrays.size == 0) {
                // Scrolling the image list makes `onArtworkCentered` move the pager to match the
                // newly centred image.
                binding.chooseMainImageRecycler.smoothScrollToPosition(binding.chooseMainInfoViewpager.currentItem + 1)
            }
        }

    }

    /**
     * The collection id always comes from this activity's launch intent; only the contest id
     * varies by caller.
     */
    fun finishUpload(contestIdFromIntent: Long?) {
        val collectionIdFromIntent = intent.getLongExtra(EXTRA_COLLECTION_ID, -1)

        startActivity(createIntent(this, analyticsHelper, artworkInfos, contestIdFromIntent ?: -1L, collectionIdFromIntent, "none"))
    }

    fun addMoreArtworks() {
        // In single-select mode this does nothing, so no more artworks can be added.
        if (!intent.getBooleanExtra(EXTRA_SINGLESELECT,false)) {
            analyticsHelper.trackSimpleEvent("upload_flow_add_more")
            val intent = Intent(this, ChooseArtworkPopupActivity::class.java)
            intent.putExtra(EXTRA_COLLECTION_ID, getIntent().getLongExtra(EXTRA_COLLECTION_ID, -1));
            onAddMoreLauncher.launch(intent)
        }
    }

    companion object {
        /**
         * Holds the same key string as `EXTRA_ARTWORK`, so both names address the same extra and
         * the same Hawk entry.
         */
        @JvmField
        var EXTRA_ARTWORKS: String = "extra_artwork"

        val EXTRA_ARTWORK = "extra_artwork"

        val EXTRA_ARTWORK_TO_UPLOAD = "extra_artwork_to_upload"

        val EXTRA_COLLECTION_ID = "extra_collection_id"

        val EXTRA_CONTEST_ID = "extra_contest_id"

        val EXTRA_MEDIA_TYPE = "extra_media_type"

        val EXTRA_NFT_ON = "extra_nft_is_on"

        val EXTRA_SINGLESELECT = "extra_singleselect"

        val EXTRA_OPEN_DRAW_ON_SINGLE_SELECT = "extra_open_draw_on_single_select"

        @JvmStatic
        fun getExtraArtworkToUpload() = EXTRA_ARTWORK_TO_UPLOAD

        @JvmStatic
        fun onArtworkCentered(activity: NewArtworkActivity) {
            // Only a completely visible item counts as centred, so partially scrolled neighbours
            // are ignored.
            val artworkCentered = (activity.binding.chooseMainImageRecycler.layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition()
            if (activity.binding.chooseMainInfoViewpager.currentItem != artworkCentered) {
                activity.binding.chooseMainInfoViewpager.setCurrentItem(artworkCentered, true)
            }
            activity.binding.appbarLayout.setExpanded(true)

            val adapter = activity.binding.chooseMainInfoViewpager.adapter as ChooseArtworkInfoAdapter
            // Skips all fragment and playback work when the pager has no pages.
            if (adapter.itemCount - 1 >= 0) {

                // Only the last fragment's next button is toggled: hidden while the last artwork
                // is centred, shown otherwise. It is skipped when that fragment has no view yet.
                if (artworkCentered == adapter.itemCount - 1) {
                    val fragment = adapter.getFragments().get(adapter.itemCount - 1) as NewArtworkInfoFragment
                    if (fragment.view != null) (fragment.binding as INewartworkInfoItemBinding).newartNextartworkButton.setVisibility(View.INVISIBLE)
                } else {
                    val fragment = adapter.getFragments().get(adapter.itemCount - 1) as NewArtworkInfoFragment
                    if (fragment.view != null) (fragment.binding as INewartworkInfoItemBinding).newartNextartworkButton.setVisibility(View.VISIBLE)
                }
                activity.updateTitle(artworkCentered)

                // stop any video that is playing in the visible items
                for (i in 0 until activity.binding.chooseMainImageRecycler.childCount) {
                    val holder = activity.binding.chooseMainImageRecycler.getChildAt(i)?.let { activity.binding.chooseMainImageRecycler.getChildViewHolder(it) } as ArtworksAdapter.ArtworkViewHolder
                    if (holder.artworkBinding?.chooseMainImage != null) {
                        val requestingContext = PhoneAlbumsHelper.findActivityContext(holder.artworkBinding!!.chooseMainImage)
                        if (holder.artworkBinding != null && ChosenArtworkFragment.isVideoSource(requestingContext, holder.artwork)) {
                            if (holder.artworkBinding?.chooseMainVideo != null && holder.artworkBinding!!.chooseMainVideo!!.player != null) {
                                holder.artworkBinding!!.chooseMainVideo!!.player!!.stop()
                                holder.artworkBinding!!.chooseMainVideo!!.player!!.release()
                            }
                        }
                    }
                }

                // After every visible player is stopped, the centred item's player is stopped
                // again if present, then playback starts afresh for it alone.
                val holder = (activity.binding.chooseMainImageRecycler.findViewHolderForAdapterPosition(artworkCentered)) as ArtworksAdapter.ArtworkViewHolder
                if (holder.artworkBinding != null) {
                    val requestingContext = PhoneAlbumsHelper.findActivityContext(holder.artworkBinding!!.chooseMainImage)
                    if (ChosenArtworkFragment.isVideoSource(requestingContext, holder.artwork)) {
                        if (holder.artworkBinding?.chooseMainVideo != null && holder.artworkBinding!!.chooseMainVideo!!.player != null) {
                            holder.artworkBinding!!.chooseMainVideo!!.player!!.stop()
                            holder.artworkBinding!!.chooseMainVideo!!.player!!.release()
                        }

                        if (holder.artworkBinding!!.chooseMainVideo != null) {
                            ChosenArtworkFragment.playArtwork(requestingContext as BaseActivity<*>, holder.artworkBinding!!.chooseMainVideo!!, holder.artwork)
                        }

                    }
                }


            }


        }

        @JvmStatic
        fun handleViewpagerTouch(activity: NewArtworkActivity, event: MotionEvent) {
            activity.mDetector?.onTouchEvent(event);
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    activity.lastValueForTouchSync = event.x
                    activity.binding.chooseMainInfoViewpager.beginFakeDrag()
                }

                MotionEvent.ACTION_MOVE -> {
                    val mDx = event.x - activity.lastValueForTouchSync
                    activity.binding.chooseMainInfoViewpager.fakeDragBy(mDx)
                    activity.lastValueForTouchSync = event.x
                }

                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    activity.binding.chooseMainInfoViewpager.endFakeDrag()
                }
            }
        }

        @JvmStatic
        fun createIntent(c: BaseBaseActivity, analyticsHelper: AnalyticsTracker, artworkInfos: ArrayList<ArtworkInfo>, contestId: Long, collectionId: Long, from: String): Intent {
            analyticsHelper.trackSimpleEvent("upload_flow_finished")
            analyticsHelper.trackParamEvent("upload_flow_artwork_number", "count", artworkInfos.size.toString())
            val uploadingIntent = Intent(c, HubActivityV2::class.java)
            // With both flags, an existing hub instance in the task is reused. Activities above it
            // are cleared, and the hub receives this intent as a new intent.
            uploadingIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            uploadingIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            uploadingIntent.putExtra(EXTRA_ARTWORK_TO_UPLOAD, artworkInfos);
            uploadingIntent.putExtra("extra_growthplan_code", c.intent.getIntExtra("extra_growthplan_code", -1))
            uploadingIntent.putExtra("extra_origin", from)
            // Both -1 and 0 count as "no id", so neither is put in the intent. A positive contest
            // id is also logged as a contest publish.
            if (collectionId != -1L && collectionId != 0L) {
                uploadingIntent.putExtra(EXTRA_COLLECTION_ID, collectionId);
            }
            if (contestId != -1L && contestId != 0L) {
                uploadingIntent.putExtra(EXTRA_CONTEST_ID, contestId);
                analyticsHelper.trackSimpleEvent("upload_flow_publish_contest")
            } else {
                analyticsHelper.trackSimpleEvent("upload_flow_publish_portfolio")
            }
            return uploadingIntent
        }
    }

    /**
     * Removes the first artwork whose URL equals `s`; an unknown URL changes nothing. The list
     * shrinks before the recycler is refreshed, so the image adapter receives the shortened list.
     * Removing the last page may leave this screen via `removeFragment`.
     */
    fun removeArtwork(s: String) {
        val indx = artworkInfos.indexOfFirst {
            it.artworkUrl.equals(s);
        }
        if (indx != -1) {
            artworkInfos.removeAt(indx)
            (binding.chooseMainInfoViewpager.adapter as ChooseArtworkInfoAdapter).removeFragment(indx)
            (binding.chooseMainImageRecycler.adapter as ArtworksAdapter).updateArtworks(artworkInfos)
            updateTitle(binding.chooseMainInfoViewpager.currentItem)
        }
    }

    override fun onPause() {
        super.onPause()
        TimberLogger.logDebug("extra_artwork_checkS", artworkInfos.toString())
        // Saving on every pause lets the current picks and edits outlive the activity.
        // `removeFragment` overwrites this with an empty list once nothing remains.
        Hawk.put(EXTRA_ARTWORK, artworkInfos);
    }

    override fun onResume() {
        super.onResume()
        PaywallRemoteConfig.fetchRemoteConfig(this, artworkInitializer)
    }


    /**
     * Swaps in an edited artwork matched by `artworkId`; null or an unmatched id is ignored. Only
     * the list entry changes, and the pager's fragments keep the arguments they were created with.
     */
    fun replaceArtworkInfo(updatedElement: ArtworkInfo?) {
        if (updatedElement != null) {
            val indx = artworkInfos.indexOfFirst {
                updatedElement.artworkId == it.artworkId;
            }
            if (artworkInfos.size > indx && indx != -1) {
                artworkInfos[indx] = updatedElement
                TimberLogger.logDebug("extra_artwork_checkU", artworkInfos.toString())
            }
        }

    }

    /**
     * Fills the title template with the 1-based position and the total count. Both positional and
     * plain placeholders are handled, with the first plain one taking the position. Example:
     * position 0 with 3 artworks fills in 1 and 3.
     */
    fun updateTitle(centeredPosition: Int) {
        binding.newartworkTitle.setText(
                getString(R.string.publish_artworks_artwork_index_title)
                        .replace("%1\$@", "" + (centeredPosition + 1))
                        .replaceFirst("%@", "" + (centeredPosition + 1))
                        .replace("%2\$@", "" + artworkInfos.size)
                        .replaceFirst("%@", "" + (artworkInfos.size))

        )
    }

    /**
     * Viewpager2 api is not providing access to fragments it manages
     * thought, we need to keep track of them to edit information in them
     * [remove/change image etc.]
     */
    inner class ChooseArtworkInfoAdapter(
            fa: FragmentActivity,
            private var fragments: MutableList<Fragment> = mutableListOf()
    ) :
            FragmentStateAdapter(fa) {
        /**
         * Each page is a prebuilt fragment from `fragments`, and its `hashCode` serves as its item
         * id. Ids therefore stay tied to the fragment rather than to its position as pages are
         * inserted or removed.
         */
        override fun getItemCount(): Int = fragments.size

        override fun containsItem(itemId: Long): Boolean {
            // Checks the live list, so saved state for a removed fragment's id is no longer
            // treated as belonging to a current page.
            return fragments.any { it.hashCode().toLong() == itemId }
        }

        override fun createFragment(position: Int): Fragment = fragments[position]

        override fun getItemId(position: Int): Long {
            return fragments[position].hashCode().toLong()
        }

        /**
         * Requires `artworkInfos` to already hold the artwork at `index`; the new fragment gets
         * that artwork as its argument. The line indicator shows only when there is more than one
         * page.
         */
        fun addFragment(index: Int) {
            val addedFragment = artworkInfos[index]
            val newFragment = NewArtworkInfoFragment();
            val args = Bundle()
            if (addedFragment != null) args.putParcelable(NewArtworkInfoFragment.EXTRA_ARTWORK, addedFragment);
            newFragment.setArguments(args)
            fragments.add(index, newFragment)
            notifyItemInserted(index)
            binding.newartworkViewpagerLineInd.setVisibility(if (fragments.size > 1) View.VISIBLE else View.INVISIBLE);
        }

        fun clearFragments() {
            // The count is read before clearing, because the removal notice needs the old size.
            val itemCount: Int = this.fragments.size
            this.fragments.clear()
            notifyItemRangeRemoved(0, itemCount)

        }

        fun removeFragment(index: Int) {
            this.fragments.removeAt(index)
            notifyItemRemoved(index)
            binding.newartworkViewpagerLineInd.setVisibility(if (fragments.size > 1) View.VISIBLE else View.INVISIBLE);
            // With no pages left, the saved list is reset and the user returns either to the hub
            // or to artwork selection with the same collection id, depending on
            // `ChooseArtworkActivity.hostedInHub`.
            if (fragments.size == 0) {
                Hawk.put(EXTRA_ARTWORK, ArrayList<ArtworkInfo>());
                if (ChooseArtworkActivity.hostedInHub) {
                    val mainIntent = Intent(this@NewArtworkActivity, HubActivityV2::class.java);
                    mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    this@NewArtworkActivity.startActivity(mainIntent);
                } else {
                    val mainIntent = Intent(this@NewArtworkActivity, ChooseArtworkActivity::class.java);
                    mainIntent.putExtra(EXTRA_COLLECTION_ID, getIntent().getLongExtra(EXTRA_COLLECTION_ID, -1));
                    mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    this@NewArtworkActivity.startActivity(mainIntent);
                }
            }
        }

        /**
         * Returns the adapter's own list rather than a copy, so callers such as
         * `onArtworkCentered` read the current pages.
         */
        fun getFragments(): MutableList<Fragment> {
            return fragments
        }


    }

}
