/*
 * Shows contest entries from a database cursor as a list, and mixes follow banners into the
 * contest and album screens. The layout and behaviour change with the screen code passed as from.
 * Rows live in an AsyncListDiffer. The constructor and updateEntries both turn a cursor into
 * items, insert banner items with negative ids and submit the list. getItemViewType,
 * onCreateViewHolder and onBindViewHolder then read the differ's current list. The inner
 * ContestEntryViewHolder finds its views by reflection so that one holder class serves several
 * layouts, and it handles image, menu, name and like taps by calling the injected API or starting
 * other screens. Banner state is shared through BannerFollowConstants.followClicked, which is
 * reloaded from preferences before each list submission and read during binding.
 */
package gartevo.sketchar.onecategory

import gartevo.sketchar.onecategory.CountFormatter.formatCount
import android.app.Activity
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.generic.GenericDraweeHierarchy
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder
import com.facebook.drawee.view.SimpleDraweeView
import com.orhanobut.hawk.Hawk
import java.util.ArrayList
import java.util.Random
import javax.inject.Inject
import gartevo.sketchar.R
import gartevo.sketchar.application.BaseActivity
import gartevo.sketchar.application.BaseApplication
import gartevo.sketchar.application.DebouncedClickViewHolder
import gartevo.sketchar.application.TransparentSystemBarsBaseActivity
import gartevo.sketchar.base.BannerFollowConstants
import gartevo.sketchar.base.DebugLog
import gartevo.sketchar.base.table.DatabaseHelper
import gartevo.sketchar.base.table.items.ContestEntryDbItem
import gartevo.sketchar.choose.ChooseArtworkActivity
import gartevo.sketchar.choose.ChooseArtworkPopupActivity
import gartevo.sketchar.contestentry.ContestEntryComposeActivity
import gartevo.sketchar.contestentry.swipe.ListSwipeProvider
import gartevo.sketchar.databinding.ContestEntryItemFollowBinding
import gartevo.sketchar.databinding.ContestEntryItemInChooseartworkBinding
import gartevo.sketchar.databinding.ContestEntryItemInContestBinding
import gartevo.sketchar.databinding.ContestEntryItemInExploreBinding
import gartevo.sketchar.databinding.ContestEntryItemInProfileBinding
import gartevo.sketchar.events.AnalyticsTracker
import gartevo.sketchar.learn.viewholders_legacy.ContestFollowViewHolder
import gartevo.sketchar.profile.ProfileActivity
import gartevo.sketchar.profile.albums.AlbumActivity
import gartevo.sketchar.selectgallery.helpers.PhoneAlbumsHelper
import gartevo.sketchar.server.query.EntriesList
import gartevo.sketchar.server.service.SketchARApi
import gartevo.sketchar.view.CheckableImageView
import gartevo.sketchar.view.PowerMenuHelper
import gartevo.sketchar.account.AuthorisationHelper

/**
 * from picks the row layout in onCreateViewHolder and the branch taken in onBindViewHolder.
 * allowedTypes is used only in the multichooser modes, where a non-blank value limits which entry
 * types can be chosen. The cursor is read once here; later data arrives through updateEntries.
 */
class ContestEntryAdapter (
    context: Context,
    entriesCursor: Cursor,
    private val from: Int,
    allowedTypes: String = "",

    internal val refreshInterface: ActionCallback? = null,

) : RecyclerView.Adapter<DebouncedClickViewHolder>()
{
    companion object {
        /**
         * Banner period used only when binding follow banners. With follow state 0, banners at
         * positions 12 and 25 get types 0 and 1, because 12 / 13 is 0 and 25 / 13 is 1. The
         * insertion loop below produces those positions: it leaves 12 entries before each banner,
         * so banners fall at 12, 25, 38 and so on.
         */
        const val BANNER_FREQUENCY = 13

        /**
         * View types returned by getItemViewType; a negative item id selects TYPE_BANNER.
         */
        const val TYPE_CONTESTENTRY = 0
        const val TYPE_BANNER = 1

        /**
         * Screen codes passed as from; they choose the binding inflated in onCreateViewHolder and
         * which views are updated on bind.
         */
        const val FROM_CONTEST = 0
        const val FROM_EXPLORE = 1
        const val FROM_PROFILE = 2
        const val FROM_ALBUM = 3
        const val FROM_CHOOSER = 4
        const val FROM_USER_ALBUM = 5
        const val FROM_MULTICHOOSER_TO_CONTEST = 6
        const val FROM_MULTICHOOSER_TO_COLLECTION = 7
    }
    private var needInstBanners = false
    /**
     * Empty by default, which the multichooser check treats the same as having no type
     * restriction.
     */
    private var allowedTypes: String? = allowedTypes

    private val DIFF_CALLBACK = ContestEntryDiffCallback()
    /**
     * Diffs submitted lists on a background thread and holds the current list that every
     * position-based method here reads, banner items included.
     */
    private val mDiffer = AsyncListDiffer(this, DIFF_CALLBACK)

    /**
     * Rows match when their ids are equal and count as unchanged only when equals holds. An entry
     * whose fields change is therefore rebound in place rather than removed and re-added.
     */
    class ContestEntryDiffCallback : DiffUtil.ItemCallback<ContestEntryDbItem>() {

        override fun areContentsTheSame(oldItem: ContestEntryDbItem, newItem: ContestEntryDbItem): Boolean {
            return oldItem == newItem
        }

        override fun areItemsTheSame(oldUser: ContestEntryDbItem, newUser: ContestEntryDbItem): Boolean {
            return oldUser.id == newUser.id
        }

    }

    private var selectedEntries: ArrayList<Int> = ArrayList<Int>()
    /**
     * Compared with each row's contestEntryId while binding in FROM_CHOOSER mode; callers set it
     * and must rebind the row for the highlight to change.
     */
    var selectedEntry : Long = -1
    private var accessLevel = 1
    private var userId = -1

    init {
        selectedEntries.clear()

        // The list must be mutable because banners are inserted into it below.
        val fillBannerList = ContestEntryDbItem.fromCursor(entriesCursor)

        // The stored follow state is copied into the shared BannerFollowConstants field before
        // submitting, because onBindViewHolder reads that field rather than preferences. The value
        // 3 means no banners are inserted and any bound banner is hidden.
        val followClicked = PreferenceManager.getDefaultSharedPreferences(context).getInt("extra_follow_clicked_int", 0)
        BannerFollowConstants.followClicked = followClicked

        // Banners go after every 12 entries. The loop works from the highest index down so that
        // each insert does not shift the insertion points still to come. For 25 entries, i starts
        // at 2: a banner goes to index 24, then one to index 12, which pushes the first to 25,
        // giving 27 rows with banners at 12 and 25. Lists with fewer than 12 entries get no
        // banners.
        if ((from == FROM_ALBUM || from == FROM_CONTEST) && followClicked != 3) {
            var i = fillBannerList.size / 12
            val r=i
            while (i > 0) {
                //we use negative keys to identify banners
                val newItem = ContestEntryDbItem(
                    id = r * -1L,
                    imageUrl = "https://i4.hurimg.com/i/hurriyet/75/750x422/63edb80a4e3fe02fd0c9e4a2.jpg"
                )
                // Every banner in one pass gets the same id, minus the banner count, and a
                // placeholder image url; getItemViewType looks only at the sign.
                fillBannerList.add(i * 12, newItem)
                i--
            }
        }
        // No commit callback is needed for the first list.
        mDiffer.submitList(fillBannerList, null)
    }

    fun refreshInterface () : ActionCallback? {
        return refreshInterface
    }

    /**
     * Finds the first item with the given id and rebinds it with notifyItemChanged; the scroll
     * position is not moved. Null items and null ids are skipped.
     */
    fun scrollToEntryId ( entryId: Long) {
        val entries = mDiffer.currentList
        var newselection: ContestEntryDbItem? = null
        for (item: ContestEntryDbItem? in entries) {
            if (item == null) continue
            val itemId = item.id
            if (itemId == null) continue
            if (itemId == entryId) {
                newselection = item
                break
            }
        }

        notifyItemChanged(entries.indexOf(newselection))
    }

    /**
     * Rebuilds the list from a new cursor with the same preference read and banner insertion as
     * the constructor, so the two must change together. The size before submission is handed to
     * onItemsChanged, which runs only after the differ has applied the new list.
     */
    fun updateEntries(
        context: TransparentSystemBarsBaseActivity<*>,
        entriesCursor: Cursor) {

        val banedlist = ContestEntryDbItem.fromCursor(entriesCursor)

        val followClicked = PreferenceManager.getDefaultSharedPreferences(context).
            getInt("extra_follow_clicked_int", 0)
        BannerFollowConstants.followClicked = followClicked

        if ((from == FROM_ALBUM || from == FROM_CONTEST) && followClicked != 3 ) {
            var i = banedlist.size / 12
            val r=i
            while (i > 0) {
                //we use negative keys to identify banners
                val newItem = ContestEntryDbItem(
                    id = r * -1L,
                    imageUrl = "https://i4.hurimg.com/i/hurriyet/75/750x422/63edb80a4e3fe02fd0c9e4a2.jpg"
                )
                banedlist.add(i * 12, newItem)
                i--
            }
        }
        // Read before submitList, since currentList is replaced once the diff is applied.
        val oldLength = mDiffer.currentList.size
        mDiffer.submitList(banedlist
        ) { onItemsChanged(oldLength) }
    }

    // in user albums the item views depend on whether the list holds exactly one entry
    private fun onItemsChanged(oldSize: Int) {
        val newSize = mDiffer.currentList.size
        // An album going from 1 entry to 3 rebinds rows 0 to 2, so the single-entry rule for the
        // three-dot menu in onBindViewHolder is checked again. Going from 2 entries to 0 rebinds
        // nothing, because there are no rows.
        if (from == FROM_USER_ALBUM && (oldSize == 1 || newSize == 1) && newSize > 0) {
            notifyItemRangeChanged(0, newSize)
        }
    }

    override fun getItemCount(): Int {
        return mDiffer.currentList.size
    }


    override fun getItemViewType(position: Int): Int {
        val entry:ContestEntryDbItem? = mDiffer.currentList[position]
        // A null item or null id counts as 0 and binds as an entry.
        val id = entry?.id ?: 0

        return if (id < 0) TYPE_BANNER else TYPE_CONTESTENTRY

    }

    override fun onBindViewHolder(holder: DebouncedClickViewHolder, position: Int) {

        if (holder is  ContestEntryViewHolder) {

            val contestHolder =  holder

            // The host activity is found from the image view; it is used for the dp conversion and
            // the activity-type checks below.
            val context = PhoneAlbumsHelper.findActivityContext(contestHolder.contestMainimage)

            val entry: ContestEntryDbItem? = mDiffer.currentList[position]

            if (entry != null) {
                // The image source falls back from preview to thumbnail to full image. Only the
                // preview is loaded through a controller with autoplay, so animated previews play.
                // setOldController lets Fresco reuse the view's existing controller on recycled
                // rows.
                if (!entry.previewUrl.isNullOrEmpty()) {

                    val imageUrl =  Uri.parse(entry.previewUrl)
                    contestHolder.contestMainimage?.let {
                        val builder = Fresco.newDraweeControllerBuilder()
                        builder.setUri(imageUrl)
                        builder.autoPlayAnimations = true
                        builder.setOldController(contestHolder.contestMainimage?.controller)
                        it.controller = builder.build()
                    }
                } else if (!entry.thumbUrl.isNullOrEmpty()) {
                    contestHolder.contestMainimage?.setImageURI(entry.thumbUrl)
                } else {
                    contestHolder.contestMainimage?.setImageURI(entry.imageUrl)
                }

                if (contestHolder.contestNickname != null) {
                    contestHolder.contestNickname?.text = entry.authorName
                }

                // Stored on the holder because onClick reads them later; missing ids become -1.
                contestHolder.contestId = entry.contestId ?: -1
                contestHolder.contestEntryId = entry.id ?: -1
                contestHolder.authorId = entry.authorId ?: -1
                contestHolder.authorUserName = entry.authorUsername

                // Reset first because recycled rows keep the previous entry's state. Only the
                // contest, album, user album and profile branch turns it back on, and only for
                // video entries.
                contestHolder.contestVideo?.visibility = View.INVISIBLE

                if (contestHolder.nftIcon != null) {
                    // The marker shows when any one of contract, marketplaces or marketUrl is
                    // non-empty.
                    if ((entry.contract != null && entry.contract != "") || ( entry.marketplaces != null && entry.marketplaces != "") || ( entry.marketUrl != "" && entry.marketUrl != null)) {
                        contestHolder.nftIcon?.visibility = View.VISIBLE
                    } else {
                        contestHolder.nftIcon?.visibility = View.INVISIBLE
                    }
                }

                if (contestHolder.winnerIcon != null) {
                    if (entry.isWinner == true) {
                        contestHolder.winnerIcon?.visibility = View.VISIBLE
                        // When the winner icon shows, the marker's start margin becomes 25dp,
                        // converted to pixels with the display density (75 px at density 3). The
                        // else branch resets it to 0 so a recycled row does not keep the shift.
                        val layoutParams = contestHolder.nftIcon?.layoutParams as ViewGroup.MarginLayoutParams
                        layoutParams.marginStart = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 25f, context.resources.displayMetrics))
                        contestHolder.nftIcon?.layoutParams = layoutParams
                    } else {
                        contestHolder.winnerIcon?.visibility = View.INVISIBLE
                        val layoutParams = contestHolder.nftIcon?.layoutParams as ViewGroup.MarginLayoutParams
                        layoutParams.marginStart = 0
                        contestHolder.nftIcon?.layoutParams = layoutParams
                    }
                }

                if (contestHolder.threeDotsButton != null) {
                    // Only the entry's author, or a user whose stored access level is 3 or more,
                    // sees the menu. The as? casts turn a missing or differently typed stored
                    // value into null or level 0, which hides the menu.
                    val userId = Hawk.get<Any>("extra_user_id") as? Long
                    val isNotAdmin = userId != contestHolder.authorId &&
                        ((Hawk.get<Any>("extra_access_lvl") as? Int) ?: 0) < 3
                    // The menu is also hidden when a user album holds exactly one entry;
                    // onItemsChanged rebinds rows when the count moves to or from 1.
                    if (isNotAdmin || ( mDiffer.currentList.size == 1 && from == FROM_USER_ALBUM ))  {
                        contestHolder.threeDotsButton?.visibility = View.INVISIBLE
                    } else {
                        contestHolder.threeDotsButton?.visibility = View.VISIBLE
                    }
                }

                if (contestHolder.contestEntryLikeButton != null) {
                    // A null isLiked leaves the button's checked state as it was.
                    if (entry.isLiked != null) {
                        contestHolder.contestEntryLikeButton?.isChecked = entry.isLiked == true
                    }
                }

                when (from) {
                    // formatCount renders both counters. In user albums the like button is always
                    // hidden. In profile mode it is hidden unless the host is ProfileActivity.
                    FROM_CONTEST, FROM_ALBUM, FROM_USER_ALBUM, FROM_PROFILE -> {
                        contestHolder.contestViewCount?.text = formatCount(entry.viewsCount)
                        contestHolder.contestLikeCount?.text = formatCount(entry.likesCount)
                        contestHolder.contestVideo?.visibility = if (entry.type?.contains("Video") == true) View.VISIBLE else View.INVISIBLE
                        if (from == FROM_USER_ALBUM) contestHolder.contestEntryLikeButton?.visibility = View.INVISIBLE
                        if (from == FROM_PROFILE && context is ProfileActivity == false) contestHolder.contestEntryLikeButton?.visibility = View.INVISIBLE
                    }

                    // Explore rows get only the common binding steps above and below.
                    FROM_EXPLORE -> {

                    }

                    FROM_CHOOSER -> {
                        contestHolder.contestViewCount?.text = formatCount(entry.viewsCount)
                        contestHolder.contestLikeCount?.text = formatCount(entry.likesCount)
                        contestHolder.threeDotsButton?.visibility = View.INVISIBLE


                        // The highlight follows selectedEntry. When the host is a LongFilter,
                        // onClick sets these same two views directly, so a later rebind shows
                        // whatever selectedEntry says.
                        if (selectedEntry == contestHolder.contestEntryId) {
                            contestHolder.selectedImage?.visibility = View.VISIBLE
                            contestHolder.selectedIcon?.visibility = View.VISIBLE
                        } else {
                            contestHolder.selectedImage?.visibility = View.INVISIBLE
                            contestHolder.selectedIcon?.visibility = View.INVISIBLE
                        }
                    }

                    FROM_MULTICHOOSER_TO_CONTEST, FROM_MULTICHOOSER_TO_COLLECTION -> {
                        contestHolder.threeDotsButton?.visibility = View.INVISIBLE

                        // Selection is keyed by url: the video url for video entries, otherwise
                        // the image url.
                        val url = if (entry.type?.contains("Video") == true) entry.url else entry.imageUrl

                        // Read into a local so the null check smart-casts. A row is unchoosable
                        // when a non-blank allowedTypes does not contain the entry type as a
                        // substring (a null type is tested as the text "null"), when priceSet is
                        // non-blank, or when contestId is not 58. In collection mode every row
                        // stays choosable regardless.
                        val allowedTypes = this.allowedTypes
                        if ((!allowedTypes.isNullOrBlank() && !allowedTypes.contains(entry.type.toString())) || !entry.priceSet.isNullOrBlank() || entry.contestId != 58L) {
                            if (from != FROM_MULTICHOOSER_TO_COLLECTION) {
                                DebugLog.log("unchoosable"," price_set:"+entry.priceSet+" type:"+entry.type+" allowedTypes:"+this.allowedTypes+" contest_id:"+entry.contestId)
                                contestHolder.choosable = false
                            } else {
                                contestHolder.choosable = true
                            }
                        } else {
                            contestHolder.choosable = true
                        }

                        // The shadow and the check box are shown in turn, never both together.
                        contestHolder.unChoosableShadow?.visibility = if (contestHolder.choosable) View.INVISIBLE else View.VISIBLE
                        contestHolder.multiSelectedImage?.visibility = if (contestHolder.choosable) View.VISIBLE else View.INVISIBLE

                        if (url != null) {
                            // In these modes the host must be a ChooseArtworkActivity, or the cast
                            // throws. The check box reflects the model's selection, popups disable
                            // checked urls the model reports as blocked, and the white shadow
                            // marks the url selected for preview. A null url leaves the check box
                            // as the recycled row had it.
                            val model = context as ChooseArtworkActivity
                            contestHolder.multiSelectedImage?.isEnabled = true

                            if (model.model.isSelected(url)) {
                                contestHolder.multiSelectedImage?.isChecked = true

                                if (context is ChooseArtworkPopupActivity) {
                                    val clearModel = context as ChooseArtworkPopupActivity

                                    if (clearModel.model.isBlocked(url)) {
                                        contestHolder.multiSelectedImage?.isEnabled = false
                                    }
                                }

                                if (model.model.isPreviewSelected(url)) {
                                    contestHolder.whiteShadow?.visibility = View.VISIBLE
                                } else {
                                    contestHolder.whiteShadow?.visibility = View.INVISIBLE
                                }

                            } else {
                                contestHolder.multiSelectedImage!!.isChecked = false
                                contestHolder.whiteShadow?.visibility = View.INVISIBLE
                            }
                        }
                    }
                }

                // Hides the like button on the user's own entries by comparing the stored id
                // object with authorId. This runs after the mode branches, so it overrides them.
                if (entry.authorId == Hawk.get<Any>("extra_user_id")) {
                    contestHolder.contestEntryLikeButton?.visibility = View.INVISIBLE
                }

                if (entry.isLeader == true) contestHolder.leaderIcon?.visibility = View.VISIBLE
                else contestHolder.leaderIcon?.visibility = View.INVISIBLE
            }

        } else if (holder is ContestFollowViewHolder) {
            val followHolder = holder
            // Follow state 1 always gives type 1. State 0 alternates by banner period, so row 12
            // gives 0 and row 25 gives 1. Any other value gives 0. Type 0 binds the first follow
            // string, icon and background; type 1 binds the second set with a black background.
            followHolder.type = when (BannerFollowConstants.followClicked) {
                0 -> (position / BANNER_FREQUENCY) % 2
                1 -> 1
                else -> 0
            }
            if (followHolder.type == 0) {
                (followHolder.binding as ContestEntryItemFollowBinding).lessonTitle.setText(R.string.follow_instagram)
                (followHolder.binding as ContestEntryItemFollowBinding).followImage.setImageResource(R.drawable.instagram_icon)
                (followHolder.binding as ContestEntryItemFollowBinding).followBg.setBackgroundResource(R.drawable.instagram_bg)
            } else {
                (followHolder.binding as ContestEntryItemFollowBinding).lessonTitle.setText(R.string.follow_tiktok)
                (followHolder.binding as ContestEntryItemFollowBinding).followImage.setImageResource(R.drawable.tiktok_icon)
                (followHolder.binding as ContestEntryItemFollowBinding).followBg.setBackgroundColor(
                    ContextCompat.getColor(
                        (followHolder.binding as ContestEntryItemFollowBinding).followBg.context,
                        R.color.black))
            }
            // State 3 collapses the banner to GONE.
            if (BannerFollowConstants.followClicked == 3) {
                (followHolder.binding as ContestEntryItemFollowBinding).root.visibility = View.GONE
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DebouncedClickViewHolder {

        val layoutInflater: LayoutInflater = LayoutInflater.from(parent.context)
        // Banners inflate against the parent without attaching. Entry layouts are chosen by from
        // and inflated with no parent, so their root layout params from XML are not applied.
        if (viewType == TYPE_BANNER) {
            val binding = ContestEntryItemFollowBinding.inflate(layoutInflater, parent, false)
            return ContestFollowViewHolder(binding)
        } else {

            val binding: ViewBinding = when (from) {
                FROM_CONTEST, FROM_ALBUM, FROM_USER_ALBUM -> ContestEntryItemInContestBinding.inflate(layoutInflater)
                FROM_PROFILE, FROM_CHOOSER -> ContestEntryItemInProfileBinding.inflate(layoutInflater)
                FROM_MULTICHOOSER_TO_CONTEST, FROM_MULTICHOOSER_TO_COLLECTION -> ContestEntryItemInChooseartworkBinding.inflate(layoutInflater)
                else -> ContestEntryItemInExploreBinding.inflate(layoutInflater)
            }

            return ContestEntryViewHolder(binding)
        }
    }


    /**
     * One holder class serves all four entry layouts. Each view field is filled by reflection and
     * left null where the layout lacks that view, which is why the binding and click code
     * null-check them. The holder also keeps the ids of the bound entry for its click handlers.
     */
    inner class ContestEntryViewHolder(binding: ViewBinding) :
        DebouncedClickViewHolder(binding.root), View.OnClickListener {
        var contestMainimage: SimpleDraweeView? = null
        private var contestViewIcon: ImageView? = null
        var contestViewCount: TextView? = null
        var contestLikeCount: TextView? = null
        private var contestLikeIcon: ImageView? = null
        var contestNickname: TextView? = null
        var contestVideo: ImageView? = null
        var threeDotsButton: View? = null
        private var endMargin: View? = null
        var nftIcon: View? = null
        var winnerIcon: View? = null
        var leaderIcon: View? = null
        var selectedImage: View? = null
        var selectedIcon: View? = null
        var multiSelectedImage: CheckableImageView? = null
        var unChoosableShadow: View? = null
        var whiteShadow: View? = null
        var contestEntryLikeButton: CheckableImageView? = null
        /**
         * Set on every bind. onDeleteEntryClick compares it with the stored user id, and the
         * nickname tap opens this author's profile.
         */
        var authorId: Long = 0
        var contestEntryId: Long = -1
        var contestId: Long = -1
        var contestEntryType = ""
        var authorUserName: String? = null
        private var dropDownMenu: PowerMenuHelper? = null
        var choosable = true

        @Inject
        lateinit var sketchARApi: SketchARApi

        @Inject
        lateinit var analyticsHelper: AnalyticsTracker

        /**
         * Reads the field that view binding generates for a view id. For example, the id
         * contestentry_three_dot becomes contestentryThreeDot, and onClick matches that view
         * against R.id.contestentry_three_dot. Returns null when the binding class has no such
         * field.
         */
        private fun findViewByField(binding: ViewBinding, fieldName: String): View? {
            try {
                val field = binding.javaClass.getDeclaredField(fieldName)
                return field[binding] as View
            } catch (e: NoSuchFieldException) {
                // Do nothing, we'll return null right below
            }
            return null
        }

        init {

            contestMainimage = findViewByField(
                binding,
                "contestMainimage"
            ) as? SimpleDraweeView
            contestViewIcon = findViewByField(
                binding,
                "contestViewIcon"
            ) as? ImageView
            contestViewCount = findViewByField(
                binding,
                "contestViewCount"
            ) as? TextView
            contestLikeCount = findViewByField(
                binding,
                "contestLikeCount"
            ) as? TextView
            contestLikeIcon = findViewByField(
                binding,
                "contestLikeIcon"
            ) as? ImageView
            contestNickname = findViewByField(
                binding,
                "contestNickname"
            ) as? TextView
            contestVideo = findViewByField(
                binding,
                "contestVideo"
            ) as? ImageView
            threeDotsButton = findViewByField(
                binding,
                "contestentryThreeDot"
            )
            endMargin = findViewByField(
                binding,
                "endMargin"
            )
            nftIcon = findViewByField(
                binding,
                "contestentryNftIcon"
            )
            winnerIcon = findViewByField(
                binding,
                "contestentryWinnerIcon"
            )
            leaderIcon = findViewByField(
                binding,
                "contestentryLeaderIcon"
            )
            selectedImage = findViewByField(
                binding,
                "contestMainimageSelected"
            )
            selectedIcon = findViewByField(
                binding,
                "contestMainimageSelectedIcon"
            )
            multiSelectedImage = findViewByField(
                binding,
                "check"
            ) as? CheckableImageView
            unChoosableShadow = findViewByField(
                binding,
                "unchoosable"
            )
            whiteShadow = findViewByField(
                binding,
                "checkCurrent"
            )
            contestEntryLikeButton = findViewByField(
                binding,
                "contestentryLike"
            ) as? CheckableImageView
            contestEntryId = -1
            contestId = -1
            contestEntryType = ""

            // Fills the @Inject fields through the app component. The delete and like handlers use
            // sketchARApi, so this must run before any click can arrive.
            val app = BaseApplication.appComponent
            app.inject(this)

            val resources = itemView.context.resources
            // Every main image is center-cropped; the hierarchy is built once per holder and
            // reused across binds.
            val builder: GenericDraweeHierarchyBuilder = GenericDraweeHierarchyBuilder(resources)
            builder.actualImageScaleType = ScalingUtils.ScaleType.CENTER_CROP

            val hierarchy: GenericDraweeHierarchy = builder.build()

            contestMainimage?.hierarchy = hierarchy

            // Registers onClick on each of these views that exists in the layout; onClick then
            // dispatches by view id.
            if (contestMainimage != null) {
                contestMainimage!!.setOnSafeClick(this)
            }
            if (contestVideo != null) {
                contestVideo!!.setOnSafeClick(this)
            }
            if (threeDotsButton != null) {
                threeDotsButton!!.setOnSafeClick(this)
            }
            if (contestNickname != null) {
                contestNickname!!.setOnSafeClick(this)
            }
            if (contestEntryLikeButton != null) {
                contestEntryLikeButton!!.setOnSafeClick(this)
            }
        }

        fun showDeleteDialog(context: Context) {
            // Closes any open menu, then asks for confirmation; only the positive action calls
            // onDeleteEntryClick.
            dropDownMenu?.dismiss()
            (context as BaseActivity<*>).alert(
                R.string.contest_entry_delete_confirmation_title,
                R.string.contest_entry_delete_confirmation_message,
                R.string.viewphoto_delete
            ) { _, _ -> onDeleteEntryClick(context, this@ContestEntryAdapter) }
        }
        /**
         * Positions follow the order of the options built for AlbumActivity in onClick: 0 removes
         * the entry from the album, anything else asks to delete it.
         */
        fun onDropdownItemSelected(context: Context, position: Int) {
            dropDownMenu?.dismiss()
            if (position == 0) {
                // Position 0 sends a one-element id list to the album screen for removal. The
                // context cast holds because this handler is only attached to menus built when the
                // host is an AlbumActivity.
                val entriesList = EntriesList()
                entriesList.entry_ids = longArrayOf(contestEntryId)
                (context as AlbumActivity).deleteEntriesFromAlbum(entriesList)
            } else {
                (context as BaseActivity<*>).alert(
                    R.string.contest_entry_delete_confirmation_title, R.string.contest_entry_delete_confirmation_message, R.string.viewphoto_delete
                ) { _, _ -> onDeleteEntryClick(context, this@ContestEntryAdapter) }
            }
        }

        fun onDeleteEntryClick (activity: Context, adapter: ContestEntryAdapter) {

            // Unauthorised users get no feedback; the call simply returns.
            if (!AuthorisationHelper.isAuthorised()) {

                return
            }

            // Deletion needs an access level of 3 or more, or authorship. A missing stored user id
            // reads as 0L and a missing level as 0. The toast text is a fixed string, not a
            // resource.
            if (Hawk.get<Int>(
                    "extra_access_lvl",
                    0
                ) < 3 && Hawk.get<Long?>("extra_user_id", 0L) != authorId
                ) {
                Toast.makeText(activity, "not your contestentry!", Toast.LENGTH_SHORT).show()

                return
            }

            // The request is asynchronous. Its outcome goes to ContestEntryDeleteCallback, which
            // is given the database helper, this holder, the context and the adapter.
            val dbHelper: DatabaseHelper =
                DatabaseHelper.getInstance(activity)
            sketchARApi.deleteContestEntry(
                contestEntryId.toString(),
                ContestEntryDeleteCallback(dbHelper, this, activity, adapter)
            )

        }

        override fun onClick(v: View) {
            // The host activity decides what an image tap means: toggling a multi-choice check,
            // single selection through LongFilter, or opening the entry viewer.
            val context = PhoneAlbumsHelper.findActivityContext(v)
            when (v.id) {

                R.id.contest_mainimage, R.id.contest_video -> {
                    if (context is ChooseArtworkActivity) {

                        // Unchoosable rows ignore the tap; otherwise the result of test becomes
                        // the check state.
                        if (choosable) {
                            multiSelectedImage?.isChecked =
                                context.test(contestEntryId)
                        }
                    } else if (context is LongFilter) {

                        if (context.test(contestEntryId)) {
                            selectedIcon?.visibility = View.VISIBLE
                            selectedImage?.visibility = View.VISIBLE
                        } else {
                            selectedIcon?.visibility = View.INVISIBLE
                            selectedImage?.visibility = View.INVISIBLE
                        }
                    } else {
                        // The viewer gets the ids of every current item with a non-null id plus
                        // the tapped id, so swiping follows this adapter's order.
                        val swipeProvider = ListSwipeProvider.fromIds(
                            mDiffer.currentList.mapNotNullTo(ArrayList<Long>()){it?.id}, contestEntryId
                        )

                        ContestEntryComposeActivity.start(
                            context as Activity, contestEntryId,
                            swipeProvider
                        )
                    }
                }
                R.id.contestentry_three_dot -> {
                    // Only albums offer the extra remove-from-album option. Its index must stay in step
                    // with onDropdownItemSelected.
                    if (context is AlbumActivity) {
                        val optionsItems = ArrayList<Int>()
                        optionsItems.add(R.string.set_delete_from_title)
                        optionsItems.add(R.string.viewphoto_delete)
                        dropDownMenu = PowerMenuHelper(context, optionsItems) { position, _ ->
                            onDropdownItemSelected(context, position)
                        }
                        dropDownMenu!!.show(context, v)
                    } else {
                        // Outside albums there is only one option, so any selection leads to the
                        // delete confirmation.
                        val optionsItems = ArrayList<Int>()
                        optionsItems.add(R.string.viewphoto_delete)
                        dropDownMenu = PowerMenuHelper(context!!, optionsItems) { _, _ ->
                            showDeleteDialog(context)
                        }
                        dropDownMenu!!.show(context, v)
                    }
                }
                R.id.contest_nickname -> {
                    // No profile opens when the entry had no username.
                    authorUserName?.let {
                        ProfileActivity.startWithUserId(
                            context as BaseActivity<*>, authorId,
                            it)
                    }
                }
                R.id.contestentry_like -> {

                    // The like state is read before the toggle at the end. A checked button means
                    // the tap unlikes, so the request goes out with the unlike callback; an
                    // unchecked button means the tap likes.
                    val likeContext = PhoneAlbumsHelper.findActivityContext(contestMainimage)
                    val dbHelper = DatabaseHelper.getInstance(likeContext)

                    if (contestEntryLikeButton != null && contestEntryLikeButton!!.isChecked) {

                        sketchARApi.fetchItemDetails(
                            contestEntryId.toString(),
                            ContestWorkUnlikeCallback(likeContext, this, dbHelper)
                        )

                    } else if (contestEntryLikeButton != null && !contestEntryLikeButton!!.isChecked) {

                        val myactivity = likeContext as BaseActivity<*>
                        // Posts 31 confetti runnables, each at a random delay of 0 to 999 ms,
                        // which spreads the effect over about a second. The activity must be a
                        // BaseActivity for its mainHandler.
                        repeat(31) { myactivity.mainHandler.postDelayed(ConfettiRunnable(myactivity, 0), Random().nextInt(1000).toLong()) }

                        sketchARApi.fetchLesson(
                            contestEntryId.toString(),
                            ContestWorkLikeCallback(likeContext, this, dbHelper)
                        )
                    }

                    // The button flips at once, before either request returns.
                    contestEntryLikeButton?.toggle()

                }
            }
        }

    }
}
