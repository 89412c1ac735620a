/*
 * Turns a list of notification records into RecyclerView rows and routes taps on those rows to
 * other screens. A row is either a section header, marked by an id from -1 to -5, or a
 * notification whose `type` string picks its text, image and extra views. Binding copies the
 * item's target fields into the `ViewHolder`. The holder's click handlers then read those copies,
 * so a tap always acts on whatever item the recycled row was last bound to. The caller replaces
 * the data through `swapCursor`, which applies a diff rather than reloading the whole list.
 */
package gartevo.sketchar.profile.notifications

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import gartevo.sketchar.R
import gartevo.sketchar.application.BaseApplication
import gartevo.sketchar.application.BaseBaseActivity
import gartevo.sketchar.application.BaseViewHolder
import gartevo.sketchar.application.BindingViewHolder
import gartevo.sketchar.base.table.items.NotificationDbItem
import gartevo.sketchar.base.table.items.NotificationDiffUtilsCallback
import gartevo.sketchar.contestentry.ContestEntryComposeActivity
import gartevo.sketchar.databinding.NotificationItemBinding
import gartevo.sketchar.onecollab.CollabActivity
import gartevo.sketchar.profile.ProfileActivity
import gartevo.sketchar.selectgallery.helpers.AlbumsHelper
import gartevo.sketchar.server.service.SketchARApi
import gartevo.sketchar.settings.SettingsActivity

class NotificationAdapter(
    var notifications: ArrayList<NotificationDbItem>
) : RecyclerView.Adapter<BaseViewHolder>() {
    private var accessLevel = -1
    private var userId = -1

    /**
     * The diff is computed from the old list to the new one before the field is replaced. Updates
     * are dispatched only after the assignment, so that when RecyclerView calls back into
     * `getItemCount` and `onBindViewHolder` it reads the new list. The diff runs on the calling
     * thread.
     */
    fun swapCursor(notifications: ArrayList<NotificationDbItem>) {
        val diffResult =
            DiffUtil.calculateDiff(NotificationDiffUtilsCallback(this.notifications, notifications))
        this.notifications = notifications
        diffResult.dispatchUpdatesTo(this)
    }

    /**
     * There is one view type, so headers and notifications share one layout. Bind decides which
     * parts are shown by setting their visibility.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            NotificationItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        // `onCreateViewHolder` creates only `ViewHolder`, so this cast holds for every row.
        holder as ViewHolder
        val item = notifications[position]
        // Ids -1..-5 mark section header rows
        when (item.id) {
            -1L -> holder.binding.notificationToptitle.setText(R.string.notifications_today_section_title)
            -2L -> holder.binding.notificationToptitle.setText(R.string.notifications_yesterday_section_title)
            -3L -> holder.binding.notificationToptitle.setText(R.string.notifications_lastweek_section_title)
            -4L -> holder.binding.notificationToptitle.setText(R.string.notifications_lastmonth_section_title)
            -5L -> holder.binding.notificationToptitle.setText(R.string.notifications_earlier_section_title)
        }
        // A null id counts as 0 and so is treated as a normal notification. For example, id -3
        // shows the last-week header and returns early, while ids -6 and 0 both go on to the
        // notification path.
        if ((item.id ?: 0L) < 0L && (item.id ?: 0L) >= -5L) {
            holder.binding.notificationToptitle.visibility = View.VISIBLE
            holder.binding.notificationTitle.visibility = View.INVISIBLE
            holder.binding.notificationSmallImage.visibility = View.INVISIBLE
            holder.binding.notificationLearnmore.visibility = View.INVISIBLE
            holder.binding.notificationContestName.visibility = View.INVISIBLE
            holder.binding.notificationSmallImageRedStroke.visibility = View.INVISIBLE
            holder.binding.notificationSmallImageContainer.visibility = View.INVISIBLE
            return
        } else {
            // Rows are recycled, so each path must set visibility for both states. The learn-more
            // link, the red stroke and the contest name are not set here; the type branches below
            // set them.
            holder.binding.notificationToptitle.visibility = View.INVISIBLE
            holder.binding.notificationTitle.visibility = View.VISIBLE
            holder.binding.notificationSmallImage.visibility = View.VISIBLE
            holder.binding.notificationSmallImageContainer.visibility = View.VISIBLE
        }
        // The holder keeps these values because its click handlers have no access to the item
        // itself.
        holder.url = item.image_url
        holder.binding.notificationSmallImage.setImageURI(Uri.parse(item.image_url))
        holder.type = item.type
        holder.target_type = item.target_type
        holder.target_id = item.target_id
        holder.target_username = item.sender_username
        val context = AlbumsHelper.getContextFromView(holder.binding.notificationTitle)
        // Deleted and removed entries share the learn-more link and the red stroke. Every other
        // type hides the link with GONE and the stroke with INVISIBLE.
        if (item.type == NOTIFICATION_TYPE_DELETED || item.type == NOTIFICATION_TYPE_REMOVED) {
            if (item.type == NOTIFICATION_TYPE_DELETED) {
                holder.binding.notificationTitle.setText(R.string.contest_entry_deleted_notification_template)
            } else {
                // Only the first "%@" is replaced, with the bold contest name. This text is
                // assigned through Html.fromHtml.
                holder.binding.notificationTitle.text = Html.fromHtml(context.getString(R.string.contest_entry_removed_notification_template)
                    .replaceFirst(
                        Regex("%@"),
                        "<b>${
                            item.source_contest_name
                        }</b>"
                    ))
            }
            holder.binding.notificationLearnmore.visibility = View.VISIBLE
            holder.binding.notificationSmallImageRedStroke.visibility = View.VISIBLE
        } else {
            holder.binding.notificationLearnmore.visibility = View.GONE
            holder.binding.notificationSmallImageRedStroke.visibility = View.INVISIBLE
        }
        // The moved template may use positional placeholders (`%1$@`, `%2$@`) or plain `%@` ones.
        // Both forms are handled here, and for the plain form the first `%@` is the source and the
        // second is the destination. For example, "from %@ to %@" becomes the bold source name
        // followed by the bold, colored destination name.
        if (item.type == NOTIFICATION_TYPE_MOVED) {
            val template = context.getString(R.string.contest_entry_moved_notification_template)
                .replace(
                    "%1$@",
                    "<b>${
                        item.source_contest_name
                    }</b>"
                )
                .replaceFirst(
                    Regex("%@"),
                    "<b>${
                        item.source_contest_name
                    }</b>"
                )
                .replace(
                    "%2$@",
                    "<b><font color='#2040FF'>${
                        item.dest_contest_name
                    }</font></b>"
                )
                .replaceFirst(
                    Regex("%@"),
                    "<b><font color='#2040FF'>${
                        item.dest_contest_name
                    }</font></b>"
                )
            holder.binding.notificationTitle.text =
                Html.fromHtml(template)
            // Moved rows point at the destination contest, while views, likes and winner rows
            // point at the source contest.
            holder.contestId = item.dest_contest_id.toString()
            // Returning here keeps the type checks below from overwriting the title.
            return
        }
        // Only the count is bolded inside the template. The contest name goes into its own view,
        // which is made visible.
        if (item.type == NOTIFICATION_TYPE_VIEWS) {
            val template =
                AlbumsHelper.getContextFromView(holder.binding.notificationTitle).getString(R.string.views_notification_template)
                    .replaceFirst(
                        Regex("%@"),
                        "<b>${
                            item.views_count
                        }</b>"
                    )
            holder.binding.notificationTitle.text =
                Html.fromHtml(template)
            holder.binding.notificationContestName.text = item.source_contest_name
            holder.binding.notificationContestName.visibility = View.VISIBLE
            holder.contestId = item.source_contest_id.toString()
            return
        }
        if (item.type == NOTIFICATION_TYPE_LIKES) {
            val template =
                AlbumsHelper.getContextFromView(holder.binding.notificationTitle).getString(R.string.likes_notification_template)
                    .replaceFirst(
                        Regex("%@"),
                        "<b>${
                            item.likes_count
                        }</b>"
                    )
            holder.binding.notificationTitle.text =
                Html.fromHtml(template)
            holder.binding.notificationContestName.text = item.source_contest_name
            holder.binding.notificationContestName.visibility = View.VISIBLE
            holder.contestId = item.source_contest_id.toString()
            return
        }
        // The winner title is a fixed resource string and ignores the item body.
        if (item.type==NOTIFICATION_TYPE_WINNER) {
            val text = AlbumsHelper.getContextFromView(holder.binding.notificationTitle).getString(R.string.contest_winners_button_title)
            holder.binding.notificationTitle.text = text
            holder.binding.notificationContestName.visibility = View.GONE
            holder.contestId = item.source_contest_id.toString()
            return
        }
        // From here on, the branches do not return early. Each one ends the method by falling
        // through to its closing brace.
        if (item.type == NOTIFICATION_TYPE_VERIFIED) {
            val text = AlbumsHelper.getContextFromView(holder.binding.notificationTitle).getString(R.string.user_verified_notification_title)
            holder.binding.notificationTitle.text = text
            holder.binding.notificationContestName.visibility = View.GONE
        } else if (item.type == NOTIFICATION_TYPE_MINTED || item.type == NOTIFICATION_TYPE_SOLD) {
            holder.binding.notificationContestName.visibility = View.GONE
            holder.binding.notificationTitle.text = item.body
            // The entry id falls back to -1 when `target_id` is null.
            holder.contestEntryId = item.target_id ?: -1L
        } else if (item.type == NOTIFICATION_TYPE_STARS_PURCHASED) {
            holder.binding.notificationTitle.text = item.body
            holder.binding.notificationContestName.visibility = View.GONE
            // A local star drawable replaces the image loaded from `image_url` above.
            holder.binding.notificationSmallImage.setActualImageResource(R.drawable.paywall_star_one)
        } else if (item.type == NOTIFICATION_TYPE_STARS_GIFTED) {
            holder.binding.notificationContestName.visibility = View.GONE
            holder.binding.notificationSmallImage.setImageURI(item.image_url)
            // Each match fills the next bracketed placeholder of the template. The match is non-greedy,
            // so "[a] sent you [b] stars" becomes "<b>name</b> sent you <b>count</b> stars" rather
            // than one match spanning both brackets.
            var index = 0
            holder.binding.notificationTitle.text =
                Html.fromHtml(context.getString(R.string.notifications_stars_received_title)
                    .replace(Regex("\\[(.*?)\\]")) {
                        // `index++` yields the current count before incrementing it. The first
                        // bracket becomes the sender name and the second becomes the star count.
                        // Any later brackets keep their original text, brackets included.
                        when (index++) {
                            0 -> "<b>${item.sender_name}</b>"
                            1 -> "<b>${item.sender_star_count}</b>"
                            else -> it.value
                        }
                    })
        } else {
            // Any type not listed above shows the item body as plain text.
            holder.binding.notificationContestName.visibility = View.GONE
            holder.binding.notificationTitle.text = item.body
        }
    }

    override fun getItemCount(): Int {
        return notifications.size
    }

    /**
     * The mutable fields are written during bind and read when the row or its learn-more link is
     * tapped. The hierarchy and listeners are set once per holder, not on every bind.
     */
    class ViewHolder(binding: NotificationItemBinding) :
        BindingViewHolder<NotificationItemBinding>(binding), View.OnClickListener {
        var contestEntryId: Long = -1
        var url: String? = null
        var contestId: String? = null
        var type : String?= null
        var target_id: Long? = null
        var target_type: String? = null
        var target_username: String? = null

        @Inject
        lateinit var sketchARApi: SketchARApi

        init {
            // Injection happens before any listener is attached, so `sketchARApi` is filled as
            // soon as the holder exists.
            BaseApplication.appComponent.inject(this)
            val context = AlbumsHelper.getContextFromView(binding.notificationTitle)
            // CENTER_CROP makes thumbnails of any aspect ratio fill the small image view.
            val hierarchy = GenericDraweeHierarchyBuilder.newInstance(context.resources)
                .setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                .build()
            binding.notificationSmallImage.hierarchy = hierarchy
            binding.notificationChooseItem.setSafeOnClickListener(this)
            // The type is checked at tap time, not at setup time, because the holder is rebound to
            // different items as the list scrolls.
            binding.notificationLearnmore.setOnClickListener {
                if (type != NOTIFICATION_TYPE_DELETED && type != NOTIFICATION_TYPE_REMOVED) return@setOnClickListener
                val intent = Intent(context, SettingsActivity::class.java)
                intent.putExtra(SettingsActivity.EXTRA_START_PAGE, SettingsActivity.PAGE_TERMS)
                context.startActivity(intent)
            }
        }

        override fun onClick(v: View) {
            if (!isClickSafe()) return
            val context = AlbumsHelper.getContextFromView(v)
            // Both "entry" and "contestEntry" open the entry screen. A missing or unknown
            // `target_type` skips navigation and only reaches the deleted-type check below.
            when (target_type) {
                "entry", "contestEntry" -> {
                    val id = target_id
                    if (id != null) {
                        ContestEntryComposeActivity.start(context, id, null)
                    }
                }
                "user" -> {
                    val username = target_username
                    if (username != null) {
                        // The cast throws if the view's context is not an Activity.
                        ProfileActivity.startWithUserName(context as Activity, username)
                    }
                }
                "contest" -> {
                    // A null `target_id` becomes -1 here. A value of -1 or 58 returns without
                    // navigating.
                    val targetId = target_id?.toInt() ?: -1
                    if (targetId != -1 && target_id != 58L) {
                        GlobalScope.launch(Dispatchers.Main) {
                            CollabActivity.startActivityOrContest(context as Activity, target_id ?: -1L, (context as BaseBaseActivity).sketchARApiKotlinBase)
                        }
                    } else {
                        // Returning here also skips the deleted-type check below.
                        return
                    }
                }
            }
            // A tap on a deleted-entry row opens the terms page after any target navigation.
            // Removed entries reach that page only through the learn-more link.
            if (type == NOTIFICATION_TYPE_DELETED) {
                val intent = Intent(context, SettingsActivity::class.java)
                intent.putExtra(SettingsActivity.EXTRA_START_PAGE, SettingsActivity.PAGE_TERMS)
                context.startActivity(intent)
            }
        }
    }

    /**
     * `onBindViewHolder` compares these strings with `item.type`, and the click handlers compare
     * them with the holder's copied `type`.
     */
    companion object {
        private const val NOTIFICATION_TYPE_VIEWS = "contestEntryViews"
        private const val NOTIFICATION_TYPE_LIKES = "contestEntryLikes"
        private const val NOTIFICATION_TYPE_MOVED = "contestEntryMoved"
        private const val NOTIFICATION_TYPE_DELETED = "contestEntryDeleted"
        private const val NOTIFICATION_TYPE_VERIFIED = "userVerified"
        private const val NOTIFICATION_TYPE_MINTED = "contestEntryMinted"
        private const val NOTIFICATION_TYPE_SOLD = "contestEntrySold"
        private const val NOTIFICATION_TYPE_REMOVED = "contestEntryRemovedFromContest"
        private const val NOTIFICATION_TYPE_STARS_PURCHASED = "starsPurchased"
        private const val NOTIFICATION_TYPE_WINNER = "contestWinner"
        private const val NOTIFICATION_TYPE_STARS_GIFTED = "starsTransfer"
    }
}
