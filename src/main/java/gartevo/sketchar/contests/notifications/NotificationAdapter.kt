/*
 * Binds the rows of a notifications Cursor into notification_item cards and turns taps on them
 * into navigation. onBindViewHolder moves the cursor to the row, loads image_url into a Fresco
 * view, and uses the "type" column to choose the title text and whether the contest name,
 * learn-more label and red stroke are shown. It stores type, contestId and contestEntryId on the
 * ViewHolder. ViewHolder.onClick later reads only those stored fields: contest types open
 * ContestActivity, deleted entries open SettingsActivity, and minted or sold entries fetch the
 * entry through SketchARApi and open its market URL. swapCursor replaces the data and rebinds
 * every row.
 */
package gartevo.sketchar.contests.notifications

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import butterknife.ButterKnife

import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder
import com.facebook.drawee.view.SimpleDraweeView

import gartevo.sketchar.R
import gartevo.sketchar.application.BaseViewHolder
import gartevo.sketchar.contests.ContestActivity
import gartevo.sketchar.selectgallery.helpers.AlbumsHelper
import gartevo.sketchar.server.service.SketchARApi
import gartevo.sketchar.settings.SettingsActivity

import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * Row count and row contents come only from notifications, which swapCursor can replace.
 */
class NotificationAdapter
constructor(context: Context, var notifications: Cursor) : RecyclerView.Adapter<BaseViewHolder>()
{

    private var accessLevel = -1

    private var userId = -1

    // One list row per cursor row, so an empty cursor shows an empty list.
    override fun getItemCount(): Int {
        return this.notifications.count
    }

    // The one cursor is shared by every bind, so each bind first moves it to position and then
    // reads columns by name. A recycled holder has its url, type and title overwritten here.
    override fun onBindViewHolder(holder_: BaseViewHolder, position: Int) {
        val holder = holder_ as ViewHolder

        val c = this.notifications
        c.moveToPosition(position)
        holder.url = c.getString(c.getColumnIndex("image_url"))
        // Fresco loads this URI into the small image, cropped by the CENTER_CROP hierarchy that
        // ViewHolder sets.
        val uri = Uri.parse(holder.url)
        holder.notificationSmallImage.setImageURI(uri)

        var type: String? = c.getString(c.getColumnIndex("type"))
        holder.type = type

        // Only deleted entries show the learn-more label and the red stroke. Every other type
        // hides them with INVISIBLE, which keeps their layout space.
        if (type == NOTIFICATION_TYPE_DELETED) {
            holder.notificationTitle.setText(R.string.contest_entry_deleted_notification_template)
            holder.notificationLearnMore.visibility = View.VISIBLE
            holder.smallImageRedStroke.visibility = View.VISIBLE
        } else {

            holder.notificationLearnMore.visibility = View.INVISIBLE
            holder.smallImageRedStroke.visibility = View.INVISIBLE

        }


        // The two %@ markers in the template are replaced in order, first by the source contest
        // name in bold, then by the destination name in bold blue. For example, "from %@ to %@"
        // with names A and B becomes "from A to B", with A bold and B bold blue. A tap targets the
        // destination contest.
        if (type == NOTIFICATION_TYPE_MOVED) {
            val sourceId = c.getString(c.getColumnIndex("source_contest_id"))
            val destId = c.getString(c.getColumnIndex("dest_contest_id"))
            val ctx = AlbumsHelper.getContextFromView(holder.notificationTitle)
            val originalTitle = ctx.getString(R.string.contest_entry_moved_notification_template)
            val sourceContestName = c.getString(c.getColumnIndex("source_contest_name"))
            var title = originalTitle.replaceFirst("%@".toRegex(), "<b>" + sourceContestName + "</b>")
            val destContestName = c.getString(c.getColumnIndex("dest_contest_name"))
            title = title.replaceFirst("%@".toRegex(), "<b><font color='#2040FF'>" + destContestName + "</font></b>")
            holder.notificationTitle.text = Html.fromHtml(title)
            holder.contestId = destId
        }

        // Views and likes rows are built the same way: the count replaces the first %@ in bold,
        // the source contest name is shown below the title, and a tap opens the source contest.
        if (type == NOTIFICATION_TYPE_VIEWS) {
            val viewsCount = c.getString(c.getColumnIndex("views_count"))
            val ctx = AlbumsHelper.getContextFromView(holder.notificationTitle)
            val originalTitle = ctx.getString(R.string.views_notification_template)
            var title = originalTitle.replaceFirst("%@".toRegex(), "<b>$viewsCount</b>")
            holder.notificationTitle.text = Html.fromHtml(title)
            val contestName = c.getString(c.getColumnIndex("source_contest_name"))
            holder.notificationContestname.text = contestName
            holder.notificationContestname.visibility = View.VISIBLE
            holder.contestId = c.getString(c.getColumnIndex("source_contest_id"))
        } else if (type == NOTIFICATION_TYPE_LIKES) {
            val likesCount = c.getString(c.getColumnIndex("likes_count"))
            val ctx = AlbumsHelper.getContextFromView(holder.notificationTitle)
            val originalTitle = ctx.getString(R.string.likes_notification_template)
            var title = originalTitle.replaceFirst("%@".toRegex(), "<b>$likesCount</b>")
            holder.notificationTitle.text = Html.fromHtml(title)
            val contestName = c.getString(c.getColumnIndex("source_contest_name"))
            holder.notificationContestname.text = contestName
            holder.notificationContestname.visibility = View.VISIBLE
            holder.contestId = c.getString(c.getColumnIndex("source_contest_id"))
        } else if (type == NOTIFICATION_TYPE_WINNER) {
            val ctx = AlbumsHelper.getContextFromView(holder.notificationTitle)
            val originalTitle = ctx.getString(R.string.winner_notification_template)
            holder.notificationTitle.text = originalTitle
            holder.notificationContestname.visibility = View.GONE
            val contestId = c.getString(c.getColumnIndex("source_contest_id"))
            holder.contestId = contestId
        } else if (type == NOTIFICATION_TYPE_VERIFIED) {
            val ctx = AlbumsHelper.getContextFromView(holder.notificationTitle)
            val originalTitle = ctx.getString(R.string.user_verified_notification_title)
            holder.notificationTitle.text = originalTitle
            holder.contestId = null
            holder.notificationContestname.visibility = View.GONE
        } else if (type == NOTIFICATION_TYPE_MINTED || type == NOTIFICATION_TYPE_SOLD) {
            holder.notificationContestname.visibility = View.GONE
            holder.notificationTitle.text = c.getString(c.getColumnIndex("body"))
            val contestEntryId = c.getInt(c.getColumnIndex("target_id"))
            holder.contestEntryId = contestEntryId
        } else {
            holder.notificationContestname.visibility = View.GONE
            holder.notificationTitle.text = c.getString(c.getColumnIndex("body"))
        }
    }

    // The parent supplies layout params, but attachToRoot is false because RecyclerView attaches
    // rows itself. The layout root must be a ViewGroup or the cast throws.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val v = LayoutInflater.from(parent.context)
                .inflate(R.layout.notification_item, parent, false)
        return ViewHolder(v as ViewGroup)
    }

    // notifyDataSetChanged rebinds every row from the new cursor. The previous cursor is not
    // closed here.
    fun swapCursor(notifications: Cursor) {
        this.notifications = notifications
        this.notifyDataSetChanged()
    }


    // Keeps the row's views plus the data a click needs, because onClick cannot reach the cursor.
    class ViewHolder(v: View) : BaseViewHolder(v), View.OnClickListener {
        var notificationTitle: TextView
        var notificationSmallImage: SimpleDraweeView
        var notificationSmallImageContainer: CardView
        var notificationLearnMore: TextView
        var notificationContestname: TextView
        var smallImageRedStroke: View
        var notificationChooseItem: ConstraintLayout
        /**
         * Kept as a string and parsed to Int only when the row is tapped.
         */
        var contestId: String? = null
        var type: String? = null
        var url: String? = null
        /**
         * Stays -1 until a minted or sold row is bound into this holder.
         */
        var contestEntryId = -1

        init {
            this.notificationTitle = v.findViewById(R.id.notification_title)
            this.notificationSmallImage = v.findViewById(R.id.notification_small_image)

            this.notificationSmallImageContainer = v.findViewById(R.id.notification_small_image_container)
            this.notificationLearnMore = v.findViewById(R.id.notification_learnmore)
            this.notificationContestname = v.findViewById(R.id.notification_contest_name)
            this.smallImageRedStroke = v.findViewById<ImageView>(R.id.notification_small_image_red_stroke)
            this.notificationChooseItem = v.findViewById(R.id.notification_choose_item)
            ButterKnife.bind(this, v)


            // The Fresco hierarchy is built once per holder, so the small image is center-cropped
            // in every row this holder shows.
            val ctx = AlbumsHelper.getContextFromView(this.notificationTitle)
            val genericDraweeHierarchy = GenericDraweeHierarchyBuilder.newInstance(ctx.resources)
                    .setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                    .build()
            this.notificationSmallImage?.hierarchy = genericDraweeHierarchy

            // The whole choose-item area is the tap target, with this holder as the listener.
            setSafeOnClickListener(notificationChooseItem, this)

        }


        /**
         * Nothing happens unless isClickSafe returns true. The branch is picked by the type stored
         * at the last bind.
         */
        override fun onClick(v: View) {
            if (isClickSafe()) {
                val ctx = AlbumsHelper.getContextFromView(v)
                if (type == NOTIFICATION_TYPE_LIKES || type == NOTIFICATION_TYPE_VIEWS || type == NOTIFICATION_TYPE_MOVED || type == NOTIFICATION_TYPE_WINNER || type == NOTIFICATION_TYPE_VERIFIED) {
                    // A null contestId becomes -1, and -1 and 58 both open nothing. For example,
                    // "58" does nothing while "12" opens contest 12. The context must be an
                    // Activity for the cast.
                    val contestIdInt:Int = this.contestId?.toInt() ?: -1;
                    if (contestIdInt != -1 && this.contestId!!.toInt() != 58)
                        ContestActivity.startActivity(ctx as Activity, this.contestId?.toInt() ?: -1)
                } else if (type == NOTIFICATION_TYPE_DELETED) {
                    // Opens SettingsActivity with the start_page extra set to 3.
                    val intent = Intent(ctx, SettingsActivity::class.java)
                    intent.putExtra("start_page", 3)
                    ctx.startActivity(intent)
                } else if (type == NOTIFICATION_TYPE_MINTED || type == NOTIFICATION_TYPE_SOLD) {
                    // The request runs on a new thread and its result arrives on the main thread,
                    // where MarketUrlOpener opens the browser. Failures go to the shared
                    // ErrorLogger.
                    val api = SketchARApi(ctx)
                    api.getСontestEntry(contestEntryId.toString())
                            .subscribeOn(rx.schedulers.Schedulers.newThread())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(MarketUrlOpener<Any>(ctx), ErrorLogger.instance)
                }
            }
        }
    }

    // These values are compared with the cursor's type column. Any other value falls into the
    // body-text branch when bound, and a tap on it does nothing.
    companion object {
        private const val NOTIFICATION_TYPE_VIEWS = "contestEntryViews"
        private const val NOTIFICATION_TYPE_LIKES = "contestEntryLikes"
        private const val NOTIFICATION_TYPE_MOVED = "contestEntryMoved"
        private const val NOTIFICATION_TYPE_DELETED = "contestEntryDeleted"
        private const val NOTIFICATION_TYPE_WINNER = "contestEntryWinner"
        private const val NOTIFICATION_TYPE_VERIFIED = "userVerified"
        private const val NOTIFICATION_TYPE_MINTED = "contestEntryMinted"
        private const val NOTIFICATION_TYPE_SOLD = "contestEntrySold"

    }
}
