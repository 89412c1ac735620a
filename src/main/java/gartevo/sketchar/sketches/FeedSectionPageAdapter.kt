/*
 * Binds each cursor row to a cell and, on a tap, fetches that row's full image through the Fresco
 * pipeline and passes a copy to the activity behind the cell's context. The shared cursor is moved
 * to each bound position, so every holder keeps its own copy of the row's url and id. The tap
 * handler reads only those holder fields and never touches the cursor. A locked section fetches
 * nothing and routes every tap to the paywall.
 */
package gartevo.sketchar.sketches

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.database.Cursor
import android.graphics.Bitmap
import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.facebook.common.executors.UiThreadImmediateExecutorService
import com.facebook.common.references.CloseableReference
import com.facebook.datasource.DataSource
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber
import com.facebook.imagepipeline.image.CloseableImage
import com.facebook.imagepipeline.request.ImageRequest
import gartevo.sketchar.R
import gartevo.sketchar.base.L
import gartevo.sketchar.databinding.FeedFragmentPageItemBinding
import gartevo.sketchar.feedback.setSafeOnClickListener
import gartevo.sketchar.purchase.PaywallActivity

/**
 * The files of one section (the cursor of SketchARDatabaseHelper.getFiles), one preview per cell.
 * A tap loads the file's image and hands a mutable copy to the hosting activity's SketchCallback,
 * as FeedPageAdapter does for the feed rows; a locked section opens the paywall instead.
 */
class FeedSectionPageAdapter(
    private val cursor: Cursor,
    private val isLockedSection: Boolean
) : RecyclerView.Adapter<FeedSectionPageAdapter.ViewHolder>() {

    /**
     * Filled in onBindViewHolder; a recycled holder takes the new row's values, so a tap acts on
     * the row the cell shows at that moment.
     */
    class ViewHolder(val binding: FeedFragmentPageItemBinding) : RecyclerView.ViewHolder(binding.root) {
        var imageUri: Uri? = null
        var fileId = 0
    }

    /**
     * One cell per cursor row; an empty cursor shows no cells.
     */
    override fun getItemCount(): Int = cursor.count

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val holder = ViewHolder(FeedFragmentPageItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        // The listener is set once per holder, not per bind, and reads the holder's fields only
        // when tapped.
        holder.binding.image.setSafeOnClickListener { onFileClick(it.context, holder) }
        return holder
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Positions the shared cursor on this row before any column is read; getColumnIndexOrThrow
        // throws if a column is missing from the cursor.
        cursor.moveToPosition(position)
        // thumb_url is what the cell shows; url is the image a tap loads.
        holder.binding.image.setImageURI(Uri.parse(cursor.getString(cursor.getColumnIndexOrThrow("thumb_url"))))
        holder.imageUri = Uri.parse(cursor.getString(cursor.getColumnIndexOrThrow("url")))
        holder.fileId = cursor.getInt(cursor.getColumnIndexOrThrow("_id"))
    }

    private fun onFileClick(context: Context, holder: ViewHolder) {
        // A view's context may be a ContextWrapper; with no activity behind it there is nowhere to
        // send the image or start the paywall, so the tap is dropped.
        val activity = context.findActivity() ?: return
        if (isLockedSection) {
            PaywallActivity.start(activity, 2)
            return
        }
        // Null only if the holder was never bound.
        val uri = holder.imageUri ?: return
        val fileId = holder.fileId
        // The UI-thread executor delivers the result on the main thread, so the callback and the
        // Toast run there.
        Fresco.getImagePipeline().fetchDecodedImage(ImageRequest.fromUri(uri), context).subscribe(
            object : BaseBitmapDataSubscriber() {
                override fun onNewResultImpl(bitmap: Bitmap?) {
                    // A null bitmap shows a general problem message instead of calling the
                    // activity.
                    if (bitmap != null) {
                        // The pipeline owns the delivered bitmap, so the receiver gets its own copy.
                        (activity as? SketchCallback)?.onSketchLoaded(bitmap.copy(Bitmap.Config.ARGB_8888, true), fileId.toLong(), false)
                    } else {
                        Toast.makeText(context, R.string.alert_general_problem, Toast.LENGTH_SHORT).show()
                    }
                }

                override fun onFailureImpl(dataSource: DataSource<CloseableReference<CloseableImage>>) {
                    // A failed load is only logged, and the user sees no message.
                    L.e("FeedSectionPageAdapter", "image load failed: $uri", dataSource.failureCause)
                }
            },
            UiThreadImmediateExecutorService.getInstance()
        )
    }

    /**
     * Unwraps ContextWrapper layers recursively until it reaches an Activity or a context that
     * wraps nothing.
     */
    private fun Context.findActivity(): Activity? = when (this) {
        is Activity -> this
        is ContextWrapper -> baseContext.findActivity()
        else -> null
    }
}
