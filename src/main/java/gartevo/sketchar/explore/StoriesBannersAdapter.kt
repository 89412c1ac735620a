/*
 * Binds each story banner to a tile that shows its title and image and marks whether it has been
 * seen. Tapping a tile or its close button writes to the Room story banner DAO. Closing flags the
 * banner as deleted and reloads the full list. Opening flags it as seen and starts StoryActivity
 * with the banner's pages. swapCursor swaps in a new list by diffing it with
 * StoriesDiffUtilsCallback, so only tiles that changed are updated.
 */
package gartevo.sketchar.explore

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder
import gartevo.sketchar.R
import gartevo.sketchar.application.BaseActivity
import gartevo.sketchar.application.BaseApplication
import gartevo.sketchar.application.BaseViewHolder
import gartevo.sketchar.application.BindingViewHolder
import gartevo.sketchar.base.table.room.entity.StoryBannerWithStories
import gartevo.sketchar.base.table.room.entity.StoryPage
import gartevo.sketchar.databinding.ExploreStoryItemBinding
import gartevo.sketchar.explore.story.StoryActivity
import gartevo.sketchar.selectgallery.helpers.AlbumsHelper

class StoriesBannersAdapter(var storyBanners: ArrayList<StoryBannerWithStories>) :
    RecyclerView.Adapter<BaseViewHolder>() {

    private var accessLevel = -1
    private var userId = -1
    override fun getItemCount(): Int {
        return storyBanners.size
    }

    override fun onBindViewHolder(holder_: BaseViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates this ViewHolder type.
        val holder = holder_ as ViewHolder
        // This context is used later both for the Intent and as the BaseActivity that starts it.
        val context = AlbumsHelper.getContextFromView(holder.binding.storyMainimage)
        val story = storyBanners[position]
        val banner = story.banner
        // Only entries that have a banner get text, an image and click listeners.
        if (banner !=null) {

            holder.binding.storyTitle.text = banner.title
            holder.binding.storyMainimage.setImageURI(banner.image)
            // isSeen is nullable, so null counts as unseen: the border shows and the close button
            // stays hidden.
            if(banner.isSeen==true){
                holder.binding.storyBorder.visibility = View.INVISIBLE
                holder.binding.storyClose.visibility = View.VISIBLE
            }else{
                holder.binding.storyBorder.visibility = View.VISIBLE
                holder.binding.storyClose.visibility = View.INVISIBLE
            }

            holder.binding.storyClose.setOnClickListener {
                // The deletion flag is written first, and then the whole list is read back from
                // the DAO and diffed against the current one.
                BaseApplication.roomSketcharDatabase.getStoryBannerDao().setDeleteStoryBanner(banner.id)
                swapCursor(ArrayList(BaseApplication.roomSketcharDatabase.getStoryBannerDao().getAll()))
            }

            holder.binding.storyMainimage.setOnClickListener {
                // The banner is flagged as seen before the pages are checked, so this also happens
                // for a banner that has no pages.
                BaseApplication.roomSketcharDatabase.getStoryBannerDao().setSeenStoryBanner(banner.id)
                // The story screen opens only when there is at least one page.
                if(story.pages!=null && story.pages!!.size>0) {
                    val intent = Intent(context, StoryActivity::class.java)
                    // The banner id and its pages travel under the keys "banner_id" and
                    // "stories_list".
                    intent.putExtra("banner_id",banner.id)
                    val bundle = Bundle()
                    bundle.putParcelableArrayList("stories_list",
                        story.pages as ArrayList<StoryPage>
                    )
                    intent.putExtras(bundle)
                    (context as BaseActivity<*>).startActivity(intent)
                    context.overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
                }
            }

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // The binding is inflated through its generated static inflate method
        val binding = ExploreStoryItemBinding::class.java
            .getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType)
            .invoke(null, LayoutInflater.from(parent.context), parent, false) as ExploreStoryItemBinding
        return ViewHolder(binding)
    }

    /**
     * The diff is computed while storyBanners still holds the old list. The field is replaced
     * before dispatchUpdatesTo, so getItemCount already reports the new size when the change
     * notifications arrive.
     */
    fun swapCursor(newStoryBanners : ArrayList<StoryBannerWithStories>){
        val callback = StoriesDiffUtilsCallback(storyBanners,newStoryBanners);
        val result = DiffUtil.calculateDiff(callback)
         storyBanners = newStoryBanners
        result.dispatchUpdatesTo(this)
    }

    class ViewHolder(binding: ExploreStoryItemBinding) :
        BindingViewHolder<ExploreStoryItemBinding>(binding) {

        /**
         * Each holder sets center-crop scaling on its image view once, when it is created, and not
         * on every bind.
         */
        init {
            val hierarchy =
                GenericDraweeHierarchyBuilder.newInstance(
                    AlbumsHelper.getContextFromView(
                        binding.storyMainimage
                    ).resources
                ).setActualImageScaleType(
                    ScalingUtils.ScaleType.CENTER_CROP
                ).build()
            binding.storyMainimage.hierarchy = hierarchy
        }
    }
}
