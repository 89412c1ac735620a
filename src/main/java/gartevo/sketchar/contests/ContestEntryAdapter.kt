/*
 * Adapter for a RecyclerView that shows artwork entries read from a database Cursor, in layouts
 * and with behaviour chosen by the `from` screen code. The constructor and swapCursor both turn
 * the cursor into a list of ContestEntryDbItem, may add banner placeholders with negative ids, and
 * hand the list to an AsyncListDiffer that diffs it off the main thread. onCreateViewHolder picks
 * a binding per screen, and ViewHolder finds its views by field name, so any view may be absent.
 * onBindViewHolder fills the views per screen, and click handling opens entries or profiles, likes
 * and unlikes through SketchARApi, or deletes after a confirmation. After each server call the
 * local database is updated and the hosting activity is told to reload. The user id and access
 * level come from Hawk, and the banner flag comes from a static field that must be read from
 * preferences before needInstBanners is checked.
 */
package gartevo.sketchar.contests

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
import com.skydoves.powermenu.OnMenuItemClickListener
import com.skydoves.powermenu.PowerMenuItem
import io.americanexpress.busybee.BusyBee
import javax.inject.Inject
import kotlin.math.roundToInt
import gartevo.sketchar.navigation.HubActivityV2
import gartevo.sketchar.onecategory.CountFormatter
import gartevo.sketchar.R
import gartevo.sketchar.account.AuthorisationHelper
import gartevo.sketchar.application.BaseActivity
import gartevo.sketchar.application.BaseApplication
import gartevo.sketchar.application.BaseViewHolder
import gartevo.sketchar.choose.ChooseArtworkActivity
import gartevo.sketchar.choose.ChooseArtworkPopupActivity
import gartevo.sketchar.base.table.SketchARDatabaseHelper
import gartevo.sketchar.base.table.items.ContestEntryDbItem
import gartevo.sketchar.databinding.ContestEntryItemInChooseartworkBinding
import gartevo.sketchar.databinding.ContestEntryItemInContestBinding
import gartevo.sketchar.databinding.ContestEntryItemInExploreBinding
import gartevo.sketchar.databinding.ContestEntryItemInProfileBinding
import gartevo.sketchar.events.AnalyticsHelper
import gartevo.sketchar.profile.ProfileActivity
import gartevo.sketchar.profile.albums.AlbumActivity
import gartevo.sketchar.school.SchoolLessonsFragment
import gartevo.sketchar.school.adapters.LessonsListAdapter
import gartevo.sketchar.selectgallery.helpers.AlbumsHelper
import gartevo.sketchar.server.ErrorCode
import gartevo.sketchar.server.query.EntriesList
import gartevo.sketchar.server.response.BaseResponse
import gartevo.sketchar.base.response.contests.ContestEntryResponse
import gartevo.sketchar.server.service.SketchARApi
import gartevo.sketchar.view.CheckableImageView
import gartevo.sketchar.view.DropDownMenu
import gartevo.sketchar.view.L

class ContestEntryAdapter(
    context: Context,
    entries: Cursor?,
    from: Int,
    var allowedTypes: String = "",
    val refreshInterface: RefreshContestEntriesInterface? = null,
) : RecyclerView.Adapter<BaseViewHolder>() {
    /**
     * Tells the differ how to match old and new lists: rows are matched by id, then compared in
     * full with equals to decide whether a matched row needs rebinding.
     */
    val DIFF_CALLBACK: DiffUtil.ItemCallback<ContestEntryDbItem> =
        object : DiffUtil.ItemCallback<ContestEntryDbItem>() {
            // ContestEntryDbItem details may have changed if reloaded from the database,
            // but ID is fixed.
            override fun areItemsTheSame(oldUser: ContestEntryDbItem, newUser: ContestEntryDbItem): Boolean {
                return oldUser.id == newUser.id
            }

            // Uses ==, so a reloaded item that equals the old one is not rebound even if it is a
            // different object.
            override fun areContentsTheSame(oldUser: ContestEntryDbItem, newUser: ContestEntryDbItem): Boolean {
                return oldUser == newUser
            }
        }
    /**
     * Holds the current list, and every position lookup goes through currentList. submitList swaps
     * it asynchronously, so currentList may still be the old list right after a submit.
     */
    private val mDiffer: AsyncListDiffer<ContestEntryDbItem> = AsyncListDiffer(this, DIFF_CALLBACK)
    var selectedEntries = ArrayList<Int>()
    /**
     * Id of the entry highlighted in FROM_CHOOSER mode; -1 means none, and it is compared with the
     * holder's contestEntryId while binding.
     */
    @JvmField
    var selectedEntry = -1L
    var accessLevel = 1
    var userId = -1
    var from = -1
    /**
     * The order here matters: `from` must be stored and followClicked loaded before
     * needInstBanners is read, because that getter uses both values.
     */
    init {
        selectedEntries.clear()
        this.from = from

        // A null cursor is passed straight on to toArrayList, which decides what list comes back.
        val list = ContestEntryDbItem.toArrayList(entries)
        // Refreshes the static flag in SchoolLessonsFragment from default shared preferences, with
        // 0 when the key is absent; a value of 3 turns banners off.
        SchoolLessonsFragment.followClicked = PreferenceManager.getDefaultSharedPreferences(context).getInt("extra_follow_clicked_int", 0)
        // Inserts one banner after every four entries. With 10 entries, k = 2: the first pass
        // inserts at index 8 and the second at index 4, giving 4 entries, a banner, 4 entries, a
        // banner and 2 entries.
        if (needInstBanners) {
            // banner placeholders are marked by a negative id
            var k = list.size/4
            val j = k
            // Inserting from the highest index down keeps the earlier insertion points valid,
            // because each add only shifts the items after it. With 12 entries the first insert is
            // at index 12, which equals the size, so the banner goes at the end. Fewer than 4
            // entries gives k = 0 and no banners.
            while (k > 0) {
                // Each banner gets the same id, minus the number of banners (for example -2 when
                // there are two). getItemViewType relies on the negative id.
                val contestEntryDbItemNull = ContestEntryDbItem(id = (j * -1).toLong(), imageUrl = "https://i4.hurimg.com/i/hurriyet/75/750x422/63edb80a4e3fe02fd0c9e4a2.jpg")
                list.add(k * 4, contestEntryDbItemNull)
                 k -= 1
            }
        }
        // Submits the list for an asynchronous diff, so the rows appear only when the differ has
        // finished.
        mDiffer.submitList(list)
    }

    override fun getItemCount(): Int {
        return mDiffer.currentList.size
    }

    /**
     * The FROM_ codes pick the item layout in onCreateViewHolder and the binding branch in
     * onBindViewHolder. The TYPE_ codes are the two view types.
     */
    companion object {
        const val FROM_CONTEST = 0
        const val FROM_EXPLORE = 1
        const val FROM_PROFILE = 2
        const val FROM_ALBUM = 3
        const val FROM_CHOOSER = 4
        const val FROM_USER_ALBUM = 5
        const val FROM_MULTICHOOSER_TO_CONTEST = 6
        const val FROM_MULTICHOOSER_TO_COLLECTION = 7

        const val TYPE_CONTESTENTRY = 0
        const val TYPE_BANNER = 1
        const val BANNER_FREQUENCY = 5
    }

    /**
     * The getter ignores the backing field and is worked out on each read: banners appear only on
     * contest and album screens, and only while followClicked is not 3.
     */
    var needInstBanners = false
        get() = (from == FROM_ALBUM || from == FROM_CONTEST) && SchoolLessonsFragment.followClicked != 3

    /**
     * A negative id marks a banner placeholder. A null id counts as 0, so that row is treated as a
     * normal entry.
     */
    override fun getItemViewType(position: Int): Int = if((mDiffer.currentList[position]?.id ?: 0L) < 0) TYPE_BANNER else TYPE_CONTESTENTRY
    /**
     * Binds entry rows field by field, and every branch sets both the shown and hidden state
     * because recycled holders keep what a previous row set. Banner rows are passed to the follow
     * holder instead.
     */
    override fun onBindViewHolder(viewHolder: BaseViewHolder, position: Int) {
        if(viewHolder is ViewHolder) {
            // The context is taken from the image view and used for dip conversion, for host-type
            // checks and for the chooser casts below.
            val context = AlbumsHelper.getContextFromView(viewHolder.contestMainimage)
            val record = mDiffer.currentList[position]
            if(record!==null) {
                // Picks the image source in this order: previewUrl, loaded through a controller
                // that autoplays animations and reuses the old controller, then thumbUrl, then
                // imageUrl.
                if (!record.previewUrl.isNullOrEmpty()){
                    val uri = Uri.parse(record.previewUrl)
                    viewHolder.contestMainimage?.controller = Fresco.newDraweeControllerBuilder()
                        .setUri(uri)
                        .setAutoPlayAnimations(true)
                        .setOldController(viewHolder.contestMainimage?.controller)
                        .build()
                }
                else if (!record.thumbUrl.isNullOrEmpty()){
                    viewHolder.contestMainimage?.setImageURI(record.thumbUrl)
                }
                else
                    viewHolder.contestMainimage?.setImageURI(record.imageUrl)
                viewHolder.contestNickname?.text = record.authorName
                // Null ids are stored as -1 so that click handlers and API calls always have a
                // Long to work with.
                viewHolder.contestId = record.contestId ?: -1
                viewHolder.contestEntryId = record.id ?: -1
                viewHolder.authorId = record.authorId ?: -1
                viewHolder.authorUserName = record.authorUsername
                // The video badge starts hidden here, and only the branch for contest, album and
                // profile screens shows it again for video entries.
                viewHolder.contestVideo?.visibility = View.INVISIBLE

                // The NFT badge shows when any one of contract, marketplaces or marketUrl is
                // non-null and non-empty.
                viewHolder.nftIcon?.let { it_nftIcon ->
                    if((record.contract != null && record.contract != "")||
                        (record.marketplaces != null && record.marketplaces != "")||
                        (record.marketUrl != "" && record.marketUrl != null)){
                        it_nftIcon.visibility = View.VISIBLE
                    }
                    else{
                        it_nftIcon.visibility = View.INVISIBLE
                    }
                }

                // When the winner badge shows, the NFT badge start margin is set to 25 dp,
                // converted to pixels with the display metrics. Otherwise the margin goes back to
                // 0, so a recycled holder does not keep the shift.
                viewHolder.winnerIcon?.let { it_winnerIcon ->
                    if(record.isWinner == true){
                        it_winnerIcon.visibility = View.VISIBLE
                        (viewHolder.nftIcon?.layoutParams as ViewGroup.MarginLayoutParams).let{ params ->
                            params.marginStart = (TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP,
                                25F,
                                context.resources.displayMetrics
                            )).roundToInt()
                            viewHolder.nftIcon?.layoutParams = params
                        }
                    }
                    else{
                        it_winnerIcon.visibility = View.INVISIBLE
                        (viewHolder.nftIcon?.layoutParams as ViewGroup.MarginLayoutParams).let{ params ->
                            params.marginStart = 0
                            viewHolder.nftIcon?.layoutParams = params
                        }
                    }

                }

                viewHolder.threeDotsButton?.let { threeDotsButton ->
                    // only the author or an admin gets the menu
                    val hide = !(((Hawk.get<Any>("extra_user_id") as? Long) == viewHolder.authorId)
                            || ((Hawk.get<Any>("extra_access_lvl") as? Int) ?: 0) >= 3)
                    // Even the author or an admin gets no menu on a user album that holds just one
                    // entry: a list size of 1 with FROM_USER_ALBUM hides the button.
                    val shouldShowMenu = !hide && (mDiffer.currentList.size!=1||from != FROM_USER_ALBUM)
                    threeDotsButton.visibility = if (shouldShowMenu) View.VISIBLE else View.INVISIBLE
                }
                // When isLiked is null, the checked state from whatever row this holder showed
                // before is left in place.
                if (viewHolder.contestEntryLikeButton!=null && record.isLiked!=null) viewHolder.contestEntryLikeButton?.isChecked = (record.isLiked==true)
                when (from){
                    // The like button is hidden on user albums, and on profile lists hosted by an
                    // activity other than ProfileActivity.
                    FROM_CONTEST, FROM_USER_ALBUM, FROM_ALBUM, FROM_PROFILE-> {
                        viewHolder.contestViewCount?.text = CountFormatter.formatCount(record.viewsCount)
                        viewHolder.contestLikeCount?.text = CountFormatter.formatCount(record.likesCount)
                        viewHolder.contestVideo?.visibility = if (record.type?.contains("Video") == true) View.VISIBLE else View.INVISIBLE
                        if (from==FROM_USER_ALBUM){
                            viewHolder.contestEntryLikeButton?.visibility = View.INVISIBLE
                        }
                        if (from==FROM_PROFILE
                            &&context !is ProfileActivity)
                        {
                            viewHolder.contestEntryLikeButton?.visibility = View.INVISIBLE
                        }
                    }
                    FROM_EXPLORE-> {

                    }
                    // Single-choice picker: the menu is always hidden, and the selection overlay
                    // and icon show only on the row whose id equals selectedEntry.
                    FROM_CHOOSER->{
                        viewHolder.contestViewCount?.text = CountFormatter.formatCount(record.viewsCount)
                        viewHolder.contestLikeCount?.text = CountFormatter.formatCount(record.likesCount)
                        viewHolder.threeDotsButton?.visibility = View.INVISIBLE
                        if (selectedEntry == viewHolder.contestEntryId) {
                            viewHolder.selectedImage?.visibility = View.VISIBLE
                            viewHolder.selectedIcon?.visibility = View.VISIBLE
                        } else {
                            viewHolder.selectedImage?.visibility = View.INVISIBLE
                            viewHolder.selectedIcon?.visibility = View.INVISIBLE
                        }
                    }
                    // Multi-choice picker: decides whether a row can be picked and shows its check
                    // state, as held by the hosting ChooseArtworkActivity.
                    FROM_MULTICHOOSER_TO_COLLECTION,FROM_MULTICHOOSER_TO_CONTEST->{
                        viewHolder.threeDotsButton?.visibility = View.INVISIBLE
                        // Video entries are keyed by their url and other entries by imageUrl; this
                        // key is what the activity uses to track selection.
                        var imageurl = if(record.type?.contains("Video")==true) record.url else record.imageUrl
                        // An entry is choosable when allowedTypes is blank or contains its type,
                        // with a null type matched as the text "null", and also it has no priceSet
                        // and its contestId equals 58. When sending to a collection, the else
                        // branch makes every row choosable anyway.
                        if ((allowedTypes.isNullOrBlank()
                            || allowedTypes.contains(record.type.toString()))
                            && (record.priceSet.isNullOrBlank()&&record.contestId==58.toLong())) {
                            viewHolder.choosable = true
                        } else if(from != FROM_MULTICHOOSER_TO_COLLECTION){
                            L.d("unchoosable", " price_set:" + record.priceSet + " type:" + record.type + " allowedTypes:" + allowedTypes + " contest_id:" + record.contestId)
                            viewHolder.choosable = false
                        }
                        else{
                            viewHolder.choosable = true
                        }
                        // An unchoosable row gets the shadow and loses its check box, and a
                        // choosable row gets the reverse.
                        viewHolder.unChoosableShadow?.visibility = if (viewHolder.choosable) View.INVISIBLE else View.VISIBLE
                        viewHolder.multiSelectedImage?.visibility = if (viewHolder.choosable) View.VISIBLE else View.INVISIBLE
                        // Nothing below runs when the key url is null, so the check box and
                        // highlight keep their recycled state.
                        imageurl?.let {
                            // Multi-chooser screens must be hosted by ChooseArtworkActivity,
                            // because this cast is unchecked.
                            val mainActivity = context as ChooseArtworkActivity
                            viewHolder.multiSelectedImage?.isEnabled = true
                            // A selected photo is checked. In the popup variant it is also
                            // disabled when the activity reports it as blocked, and it gets the
                            // white overlay when the activity reports it as active.
                            if (mainActivity.isPhotoSelected(it)) {
                                viewHolder.multiSelectedImage?.isChecked = true
                                if(context is ChooseArtworkPopupActivity){
                                    if(context.isPhotoBlocked(it)) viewHolder.multiSelectedImage?.isEnabled = false
                                }
                                if (mainActivity.isPhotoActive(it)) viewHolder.whiteShadow?.visibility = View.VISIBLE
                                else viewHolder.whiteShadow?.visibility = View.INVISIBLE
                            } else {
                                viewHolder.multiSelectedImage!!.isChecked = false
                                viewHolder.whiteShadow?.visibility = View.INVISIBLE
                            }
                        }
                    }
                }
                // This runs after the screen-specific branch so that it wins over it: the like
                // button is always hidden on the current user's own entries.
                if (record.authorId == Hawk.get<Long>("extra_user_id")) viewHolder.contestEntryLikeButton?.visibility = View.INVISIBLE
                viewHolder.leaderIcon?.visibility = if (record.isLeader == true) View.VISIBLE else View.INVISIBLE
            }
        }
        else if(viewHolder is LessonsListAdapter.ViewHolderFollow){
            // Banner rows are bound by the follow holder from LessonsListAdapter, with a fixed
            // argument of 5.
            viewHolder.onBind(position,5)
        }
    }

    /**
     * Banner rows use the follow layout. Entry rows pick one of four bindings by screen code, and
     * any unlisted code falls back to the explore layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        if (viewType == TYPE_BANNER){
            return LessonsListAdapter.ViewHolderFollow(inflater.inflate(R.layout.contest_entry_item_follow, parent, false) as ViewGroup)
        }
        val binding: ViewBinding = when {
            (from == FROM_CONTEST || from == FROM_ALBUM || from == FROM_USER_ALBUM) -> ContestEntryItemInContestBinding.inflate(inflater)
            (from == FROM_PROFILE || from == FROM_CHOOSER) -> ContestEntryItemInProfileBinding.inflate(inflater)
            (from == FROM_MULTICHOOSER_TO_COLLECTION || from == FROM_MULTICHOOSER_TO_CONTEST) -> ContestEntryItemInChooseartworkBinding.inflate(inflater)
            else -> ContestEntryItemInExploreBinding.inflate(inflater)
        }
        // All four bindings go into the same ViewHolder class, which finds its views by field
        // name.
        return ViewHolder(binding)
    }

    /**
     * Inner class, so it can read the adapter's differ list, `from` and refreshInterface.
     */
    public inner class ViewHolder(binding: ViewBinding) : BaseViewHolder(binding.root), View.OnClickListener {
        /**
         * Filled in by appComponent.inject in init; both fields must be set before any click
         * reaches toggleLike or deleteContestEntry.
         */
        @Inject
        lateinit var analyticsHelper: AnalyticsHelper
        @Inject
        lateinit var sketchARApi: SketchARApi
        /**
         * Every view field is nullable because each of the four layouts provides only some of
         * these views.
         */
        var contestMainimage: SimpleDraweeView? = null
        var contestViewIcon: ImageView?
        var contestViewCount: TextView?
        var contestLikeCount: TextView?
        var contestLikeIcon: ImageView?
        var contestNickname: TextView?
        var contestVideo: ImageView?
        var threeDotsButton: View?
        var endMargin: View?
        var nftIcon: View?
        var winnerIcon: View?
        var leaderIcon: View?
        var selectedImage: View?
        var selectedIcon: View?
        var multiSelectedImage: CheckableImageView?
        var unChoosableShadow: View?
        var whiteShadow: View?
        var contestEntryLikeButton: CheckableImageView?
        var contestEntryId : Long
        /**
         * These ids are written by onBindViewHolder on each bind and read by the click handlers,
         * so the handlers act on whichever row was bound last.
         */
        var contestId : Long
        var authorId : Long
        var authorUserName : String?
        var contestEntryType : String
        /**
         * Kept so that the menu item listeners can dismiss the menu they belong to.
         */
        var dropDownMenu: DropDownMenu? = null
        /**
         * Set while binding on multi-chooser screens. A click toggles the check box only while it
         * is true.
         */
        var choosable = true

        // Looks up a view of the binding by field name; null when this layout lacks it.
        fun getFromBindOrNull(binding: ViewBinding, field: String) : View? {
            // Uses reflection on the generated binding class, since the four binding types share
            // no common view fields. A missing field gives null.
            try {
                return binding.javaClass.getDeclaredField(field).get(binding) as View
            }
            catch (nse: NoSuchFieldException){

            }
            return null
        }

        init {
            contestMainimage = getFromBindOrNull(binding,"contestMainimage") as? SimpleDraweeView
            contestViewIcon = getFromBindOrNull(binding,"contestViewIcon") as? ImageView
            contestViewCount = getFromBindOrNull(binding,"contestViewCount") as? TextView
            contestLikeCount = getFromBindOrNull(binding,"contestLikeCount") as? TextView
            contestLikeIcon = getFromBindOrNull(binding,"contestLikeIcon") as? ImageView
            contestNickname = getFromBindOrNull(binding,"contestNickname") as? TextView
            contestVideo = getFromBindOrNull(binding,"contestVideo") as? ImageView
            threeDotsButton = getFromBindOrNull(binding,"contestentryThreeDot")
            endMargin = getFromBindOrNull(binding,"endMargin")
            nftIcon = getFromBindOrNull(binding,"contestentryNftIcon")
            winnerIcon = getFromBindOrNull(binding,"contestentryWinnerIcon")
            leaderIcon = getFromBindOrNull(binding,"contestentryLeaderIcon")
            selectedImage = getFromBindOrNull(binding,"contestMainimageSelected")
            selectedIcon = getFromBindOrNull(binding,"contestMainimageSelectedIcon")
            multiSelectedImage = getFromBindOrNull(binding,"check") as? CheckableImageView
            unChoosableShadow = getFromBindOrNull(binding,"unchoosable")
            whiteShadow = getFromBindOrNull(binding,"checkCurrent")
            contestEntryLikeButton = getFromBindOrNull(binding,"contestentryLike") as? CheckableImageView
            // Defaults used until the first bind. authorId starts at 0 rather than -1.
            contestEntryId = -1
            contestId = -1
            authorId = 0
            authorUserName = null
            contestEntryType = ""

            BaseApplication.appComponent.inject(this)

            // Builds a center-crop hierarchy for the main image once per holder, not on every
            // bind.
            val hierarchy: GenericDraweeHierarchy = GenericDraweeHierarchyBuilder.newInstance(binding.root.context.resources)
                .setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                .build()
            contestMainimage?.hierarchy = hierarchy

            // Clicks are registered only for the views this layout has; onClick tells them apart
            // by view id.
            contestMainimage?.let { setSafeOnClickListener(it, this) }
            contestVideo?.let { setSafeOnClickListener(it, this) }
            threeDotsButton?.let { setSafeOnClickListener(it, this) }
            contestNickname?.let { setSafeOnClickListener(it, this) }
            contestEntryLikeButton?.let { setSafeOnClickListener(it, this) }
        }

        /**
         * Dispatches by view id. The host activity is looked up from the clicked view, and its
         * type decides what each tap does.
         */
        override fun onClick(v: View) {
            val activity = AlbumsHelper.getContextFromView(v)
            when (v.id) {
                R.id.contest_mainimage, R.id.contest_video -> {
                    // Multi-chooser hosts are checked first and return early: the activity's
                    // answer sets the check box, and an unchoosable row ignores the tap.
                    if (activity is ChooseArtworkActivity) {
                        if(choosable) multiSelectedImage?.isChecked = (activity as ChooseEntryInterface).onEntryClick(contestEntryId)
                        return
                    }
                    // Other picker hosts return whether the entry is now selected, and the overlay
                    // is shown or hidden to match. Any other host opens the entry's own screen.
                    if (activity is ChooseEntryInterface) {
                        val selected = activity.onEntryClick(contestEntryId)
                        if (selected) {
                            selectedIcon?.visibility = View.VISIBLE
                            selectedImage?.visibility = View.VISIBLE
                        } else {
                            selectedIcon?.visibility = View.INVISIBLE
                            selectedImage?.visibility = View.INVISIBLE
                        }
                    } else {
                        ContestEntryActivity.startActivity(activity as Activity,contestEntryId)
                    }

                }
                // Builds the overflow menu. Album screens get two items, where position 0 removes
                // the entry from the collection and position 1 deletes it. Every other screen gets
                // only the delete item.
                R.id.contestentry_three_dot -> {
                    if (activity is AlbumActivity) {
                        val menuItemStringRess = arrayListOf(R.string.set_delete_from_title)
                        menuItemStringRess.add(R.string.viewphoto_delete)

                        val listener = OnMenuItemClickListener<PowerMenuItem> { position, _ ->
                            when (position) {
                                0 -> {
                                    dropDownMenu?.dismiss()
                                    // Removal from a collection sends a list that holds just this
                                    // entry's id.
                                    val ids = EntriesList()
                                    ids.entry_ids = longArrayOf(contestEntryId)
                                    activity.deleteEntriesFromCollection(ids)
                                }
                                else -> {
                                    dropDownMenu?.dismiss()
                                    deleteContestEntry(activity)
                                }
                            }
                        }
                        dropDownMenu = DropDownMenu(activity as Context, menuItemStringRess, listener)
                        dropDownMenu?.initAndShow(activity as Context, v)
                    } else {
                        val menuItemStringRess = arrayListOf(R.string.viewphoto_delete)

                        // There is only one item here, so any click position leads to the delete
                        // confirmation.
                        val listener = OnMenuItemClickListener<PowerMenuItem> { position, _ ->
                            dropDownMenu?.dismiss()
                            deleteContestEntry(activity!!)
                        }
                        dropDownMenu = DropDownMenu(activity!!, menuItemStringRess, listener)
                        dropDownMenu?.initAndShow(activity, v)
                    }
                }
                // A profile opens only when a username was bound; the host must be a BaseActivity.
                R.id.contest_nickname -> {
                    authorUserName?.let {it_authorUserName->
                        ProfileActivity.startWithUserId(activity as BaseActivity<*>, authorId, it_authorUserName)
                    }
                }
                // toggleLike reads the button state before toggle flips it. A checked (liked)
                // button therefore sends an unlike, and the button changes at once without waiting
                // for the server.
                R.id.contestentry_like -> {
                    toggleLike()
                    contestEntryLikeButton?.toggle()
                }
            }
        }

        /**
         * Sends like or unlike depending on the current checked state. A null state (no like
         * button) sends nothing. On success the returned entry is written to the database and the
         * host reloads, and on failure a no-internet alert is shown.
         */
        fun toggleLike() {
            val contextFromView = AlbumsHelper.getContextFromView(contestMainimage)
            val instance = SketchARDatabaseHelper.getInstance(contextFromView)
            if (contestEntryLikeButton?.isChecked == true){
                sketchARApi.unlikeСontestEntry(contestEntryId.toString(), object : SketchARApi.ServerResult {
                    override fun onSuccess(response: BaseResponse?) {
                        analyticsHelper.sendContestEntryEvent("contest_work_unliked",contestId.toString(),contestEntryId.toString(),contestEntryType)
                        if (response is ContestEntryResponse)
                            instance.updateContestEntry(response)
                        // Each host refreshes in its own way: the hub through refreshInterface,
                        // and contest or album screens by reloading from the database.
                        if (contextFromView is HubActivity)
                            refreshInterface?.refresh()
                        if (contextFromView is ContestActivity)
                            contextFromView.loadcontest_fromDb()
                        if (contextFromView is AlbumActivity)
                            contextFromView.loadalbum_fromDb()
                    }
                    override fun onError(code: ErrorCode) {
                        (contextFromView as BaseActivity<*>).alertError(contextFromView.getString(R.string.alert_message_no_internet))
                    }
                })
            }
            else if (contestEntryLikeButton?.isChecked == false) {
                // The like animation plays before the request, so it runs even if the request then
                // fails.
                ContestActivity.animateLikes(contextFromView as BaseActivity<*>)
                sketchARApi.likeСontestEntry(contestEntryId.toString(), object : SketchARApi.ServerResult {
                    override fun onSuccess(response: BaseResponse?) {
                        analyticsHelper.sendContestEntryEvent("contest_work_liked",contestId.toString(),contestEntryId.toString(),contestEntryType)
                        if (response is ContestEntryResponse)
                            instance.updateContestEntry(response)
                        if (contextFromView is HubActivity)
                            refreshInterface?.refresh()
                        if (contextFromView is ContestActivity)
                            contextFromView.loadcontest_fromDb()
                        if (contextFromView is AlbumActivity)
                            contextFromView.loadalbum_fromDb()
                    }
                    override fun onError(code: ErrorCode) {
                        (contextFromView as BaseActivity<*>).alertError(contextFromView.getString(R.string.alert_message_no_internet))
                    }
                })
            }
        }

        /**
         * Shows a confirmation alert, and everything below runs only when the user confirms. An
         * unauthorised user leaves the lambda early, which also skips the delayed hub refresh.
         */
        private fun deleteContestEntry(activity: Context) {
            (activity as BaseActivity<*>).alert(R.string.contest_entry_delete_confirmation_title, R.string.contest_entry_delete_confirmation_message, R.string.viewphoto_delete,
                { _, _ ->
                    if (!AuthorisationHelper.getAuthorised()) return@alert
                    var allowed = true
                    // Users with an access level below 3 may delete only their own entries; anyone
                    // else gets a toast and no request is sent.
                    if (Hawk.get("extra_access_lvl",0)<3) {
                        val userId = Hawk.get("extra_user_id", 0L)
                        if (userId==null||userId != authorId){
                            Toast.makeText(activity, "not your contestentry!", Toast.LENGTH_SHORT).show()
                            allowed = false
                        }
                    }
                    if (allowed) {
                        val instance = SketchARDatabaseHelper.getInstance(activity)
                        sketchARApi.deleteСontestEntry(contestEntryId.toString(), object : SketchARApi.ServerResult {
                            // On success the row is removed locally, then the host reloads:
                            // contest screens from the server, album screens from the database,
                            // plus refreshInterface.
                            override fun onSuccess(response: BaseResponse?) {
                                instance.deleteEntry(contestEntryId)
                                if (activity is ContestActivity)
                                    activity.loadContestEntriesFromInternet()
                                if (activity is AlbumActivity)
                                    activity.loadalbum_fromDb()
                                refreshInterface?.refresh()
                                // Marks the "deletecontestentry" operation as completed for
                                // BusyBee on both the success and the error path.
                                BusyBee.singleton().completed("deletecontestentry")
                            }
                            override fun onError(code: ErrorCode) {
                                // NOT_FOUND is handled like success, so the local row is removed
                                // anyway. Other errors only show the error message.
                                if (code==ErrorCode.NOT_FOUND){
                                    instance.deleteEntry(contestEntryId)
                                    if (activity is ContestActivity)
                                        activity.loadContestEntriesFromInternet()
                                    if (activity is AlbumActivity)
                                        activity.loadalbum_fromDb()
                                    refreshInterface?.refresh()
                                }
                                else
                                    Toast.makeText(activity, code.message, Toast.LENGTH_SHORT).show()
                                BusyBee.singleton().completed("deletecontestentry")
                            }
                        })
                    }
                // On the hub, a second refresh runs after 1000 ms whether or not the delete was
                // allowed.
                if (activity is HubActivity) {
                        activity.mainHandler.postDelayed({
                            refreshInterface?.refresh()
                        }, 1000)
                    }

                }
            )
        }
    }

    /**
     * Finds the first row with this id and rebinds it in place, without a new list being diffed.
     */
    fun notifyItemChangedById(id: Long) {
        val index = mDiffer.currentList.indexOf(mDiffer.currentList.firstOrNull { it?.id == id })
        notifyItemChanged(index)
    }
    /**
     * Same as notifyItemChangedById, but matches on imageUrl.
     */
    fun notifyItemChangedByUrl(image: String) {
        val index = mDiffer.currentList.indexOf(mDiffer.currentList.firstOrNull { it?.imageUrl == image })
        notifyItemChanged(index)
    }

    /**
     * Replaces the data with the same steps as the constructor. The preference has to be reloaded
     * first, because needInstBanners reads it to decide whether banners go back in.
     */
    fun swapCursor(context: Context, entries: Cursor?) {
        val list = ContestEntryDbItem.toArrayList(entries)
        SchoolLessonsFragment.followClicked = PreferenceManager.getDefaultSharedPreferences(context).getInt("extra_follow_clicked_int", 0)
        // Same banner placement as in init: one banner after every four entries, inserted from the
        // end so that earlier indices stay valid.
        if(needInstBanners) {
            var k = list.size/4
            val j = k
            while (k > 0) {
                val contestEntryDbItemNull = ContestEntryDbItem(id = (j * -1).toLong(), imageUrl = "https://i4.hurimg.com/i/hurriyet/75/750x422/63edb80a4e3fe02fd0c9e4a2.jpg")
                list.add(k * 4, contestEntryDbItemNull)
                k -= 1
            }
        }
        // The differ compares this list with the current one and posts only the changes; it does
        // not reset the whole list.
        mDiffer.submitList(list)
    }

}
