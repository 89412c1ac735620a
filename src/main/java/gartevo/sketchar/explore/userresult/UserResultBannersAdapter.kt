/*
 * Binds UserResult cards in a RecyclerView: title, image, a title color set by availability and a
 * border for available cards not yet seen. A tap sends an analytics event and, for an available
 * card with a link, marks it seen through the Room DAO and opens the link in
 * BrowserStoriesActivity. Each bind also starts loading the link in an offscreen WebView.
 * swapCursor replaces the list and pushes the changes DiffUtil computes with
 * StoriesDiffUtilsCallback.
 */
package gartevo.sketchar.explore.userresult

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder
import javax.inject.Inject
import gartevo.sketchar.application.BaseApplication
import gartevo.sketchar.application.BaseViewHolder
import gartevo.sketchar.application.BindingViewHolder
import gartevo.sketchar.browser.BrowserStoriesActivity
import gartevo.sketchar.database.table.room.entity.UserResult
import gartevo.sketchar.databinding.ExploreUserresultItemBinding
import gartevo.sketchar.events.AnalyticsHelper
import gartevo.sketchar.selectgallery.helpers.AlbumsHelper

class UserResultBannersAdapter(var userResults: ArrayList<UserResult>) : RecyclerView.Adapter<BaseViewHolder>() {

    /**
     * Set by the inject call in init, before any card can be tapped.
     */
    @Inject lateinit var analyticsHelper: AnalyticsHelper

    private val userId: Int = -1
    private val accessLevel = -1

    init {
        BaseApplication.appComponent.inject(this)
    }

    override fun getItemCount(): Int {
        return userResults.size
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        // Other BaseViewHolder types are left unbound.
        if (holder is ViewHolder) {
            val context = AlbumsHelper.getContextFromView(holder.binding.userresultMainimage)
            val currentUserResult = userResults[position]
            holder.binding.userresultTitle.text = currentUserResult.title
            holder.binding.userresultMainimage.setImageURI(currentUserResult.image)
            holder.binding.userresultTitle.setTextColor(if (currentUserResult.available)
                Color.BLACK else Color.parseColor("#993C3C43"))
            holder.binding.userresultBorder.visibility =
                if (currentUserResult.seen == true || !currentUserResult.available) View.INVISIBLE else View.VISIBLE
            holder.available = currentUserResult.available
            holder.link = currentUserResult.link

            // Created on each bind and never attached to a layout; its client loads redirects
            // inside this same WebView instead of passing them on.
            val preloadWebView = WebView(context)

            preloadWebView.webViewClient = object : WebViewClient() {
                override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                    request?.url?.let { url -> view?.loadUrl(url.toString()) }
                    return true
                }
            }
            currentUserResult.link?.let { preloadWebView.loadUrl(it) }

            holder.id = currentUserResult.id
            // The listener reads holder fields at tap time, so it acts on whichever item was bound
            // last; for unavailable cards or cards without a link only the event is sent.
            holder.binding.userresultMainimage.setOnClickListener {
                analyticsHelper.sendOneParamEvent("userresults_card_tap", "card_id", holder.id.toString())
                if (holder.available) {
                    // The border follows currentUserResult.seen, so it changes only when a rebound
                    // item carries the updated value.
                    holder.link?.let { link ->
                        holder.id?.let { id ->
                            BaseApplication.roomSketcharDatabase.getUserResultDao().setSeenUserResult(id)
                        }
                        BrowserStoriesActivity.startWebView(context, link)
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<*> {
        val binding = ExploreUserresultItemBinding.inflate(LayoutInflater.from(parent.context))
        return ViewHolder(binding)
    }

    /**
     * Holds the link, availability and id of the bound item for the click listener.
     */
    class ViewHolder(binding: ExploreUserresultItemBinding) : BindingViewHolder<ExploreUserresultItemBinding>(binding) {
        var link: String? = null
        var available: Boolean = false
        var id: Long? = null
        init {
            val context = AlbumsHelper.getContextFromView(binding.userresultMainimage)
            // Center-crop scaling is set once per holder rather than on every bind.
            val hierarchy = GenericDraweeHierarchyBuilder.newInstance(context.resources)
                .setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                .build()
            binding.userresultMainimage.hierarchy = hierarchy
            link?.let {
                WebView(context).loadUrl(it)
            }
        }
    }

    /**
     * userResults must change before dispatchUpdatesTo so rebinding reads the new items; passing
     * the current list instance itself yields no updates.
     */
    fun swapCursor(newUserResults: ArrayList<UserResult>) {
        val callback = StoriesDiffUtilsCallback(userResults, newUserResults)
        val diff = DiffUtil.calculateDiff(callback)
        userResults = newUserResults
        diff.dispatchUpdatesTo(this)
    }
}
