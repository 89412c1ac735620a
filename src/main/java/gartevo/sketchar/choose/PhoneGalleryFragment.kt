/*
 * Lets the user pick images and videos with the system photo picker and shows them in a grid. Each
 * picked item is copied into the app's own files folder off the main thread, and videos also get a
 * thumbnail. A PhonePhoto is built for each copy and added to pickedPhotos, the list the adapter
 * shows. Picks are deduped by a key taken from the source Uri. Ids are assigned in pick order, and
 * notifyAdapter looks items up by that id.
 */
package gartevo.sketchar.choose

import android.content.Context
import android.media.ThumbnailUtils
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import gartevo.sketchar.R
import gartevo.sketchar.application.BaseFragmentKT
import gartevo.sketchar.base.L
import gartevo.sketchar.databinding.ChoosePhonegalleryFragmentPageBinding
import gartevo.sketchar.selectgallery.album.PhonePhoto
import gartevo.sketchar.selectgallery.photo.SelectPhotoAdapter
import gartevo.sketchar.utils.UriFileUtils
import java.io.File

class PhoneGalleryFragment : BaseFragmentKT<ChoosePhonegalleryFragmentPageBinding>(), ChooseArtworkActivity.onNotifyChoosingLists {



    companion object {
        fun newInstance(): Fragment {
            val fragment = PhoneGalleryFragment()
            val bundle = Bundle()
            fragment.arguments = bundle
            return fragment
        }
    }

    val TAG:String = "PhoneGalleryFragment"
    private var listAdapter: SelectPhotoAdapter? = null
    private val pickedPhotos = ArrayList<PhonePhoto>()

    // Photo Picker: results of the system-provided media selection dialog.
    // Nothing is copied until the user explicitly picks.
    private val pickMedia = registerForActivityResult(
        ActivityResultContracts.PickMultipleVisualMedia()
    ) { uris -> onMediaPicked(uris) }


    override fun onViewCreated(vieww: View, savedInstanceState: Bundle?) {
        super.onViewCreated(vieww, savedInstanceState)
        // The column count comes from a resource integer, so it can differ by screen
        // configuration.
        binding.feedRecycler.layoutManager = GridLayoutManager(
            context,
            this.resources.getInteger(R.integer.feed_column_count)
        )
        listAdapter = SelectPhotoAdapter(pickedPhotos)
        binding.feedRecycler.adapter = listAdapter
        // The pull gesture is turned off, and the refresh layout is used only as a busy spinner
        // while copying.
        binding.feedRecyclerRefresh.isEnabled = false

        binding.noContentButton.setOnClickListener {
            // Opens the system photo picker (multi-select); we only receive
            // what the user picks, and only at that moment.
            launchPicker()
        }

        updateEmptyState()
    }

    private fun launchPicker() {
        pickMedia.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageAndVideo))
    }

    /** Copies the picked items into app-owned storage off the main thread, then shows them. */
    private fun onMediaPicked(uris: List<Uri>) {
        if (uris.isEmpty()) return
        // If the fragment is no longer attached, the result is dropped.
        val context = context ?: return

        binding.feedRecyclerRefresh.isRefreshing = true
        // The coroutine is tied to the view lifecycle, so it is cancelled with the view and
        // binding is touched only while the view exists.
        viewLifecycleOwner.lifecycleScope.launch {
            // The set of keys is filled on the main thread from the current list and then read and
            // changed on the IO thread.
            val knownKeys = HashSet<String>()
            // Dedupe against items already in the grid.
            pickedPhotos.mapNotNullTo(knownKeys) { it.albumName }
            val newItems = withContext(Dispatchers.IO) {
                val copied = ArrayList<PhonePhoto>()

                // All copies go into one folder inside filesDir, which is created on first use.
                val dir = File(context.filesDir, "picked_media").apply { if (!exists()) mkdirs() }
                val resolver = context.contentResolver
                uris.forEachIndexed { index, uri ->
                    val key = uri.lastPathSegment ?: uri.toString()
                    // add returns false both for items already in the grid and for repeats within
                    // this same batch.
                    if (!knownKeys.add(key)) return@forEachIndexed // already chosen
                    try {
                        val mime = resolver.getType(uri)
                        val isVideo = mime?.startsWith("video") == true
                        // Anything whose MIME type does not start with video, including a null
                        // type, is saved as .png.
                        val ext = if (isVideo) ".mp4" else ".png"
                        // The batch index makes names unique even when items share the same
                        // millisecond, for example pg_<millis>_0.png and pg_<millis>_1.mp4.
                        val target = File(dir, "pg_${System.currentTimeMillis()}_$index$ext")
                        UriFileUtils.copyUriToFile(context, uri, target)
                        val thumb = if (isVideo) {
                            try {
                                ThumbnailUtils.createVideoThumbnail(
                                    target.path,
                                    MediaStore.Images.Thumbnails.MINI_KIND
                                )
                            } catch (ex: Exception) {
                                // A failed thumbnail is only logged, and the item is still added
                                // with a null thumbnail.
                                L.e(TAG, "video thumbnail failed", ex); null
                            }
                        } else null

                        copied.add(
                            PhonePhoto(
                                0,
                                key,
                                Uri.fromFile(target),
                                if (isVideo) 0L else -1L,
                                null,
                                thumb
                            )
                        )
                    } catch (e: Exception) {
                        // The catch covers errors from the type lookup, the copy and building the
                        // item.
                        knownKeys.remove(key) // let a later attempt retry
                        L.e(TAG, "copy picked media failed for $uri", e)
                    }
                }
                copied
            }
            for (p in newItems) {
                // The id equals the item's position, because items are only ever appended here:
                // with 3 already shown, two new items get ids 3 and 4.
                p.id = pickedPhotos.size
                pickedPhotos.add(p)
            }
            listAdapter?.notifyDataSetChanged()
            binding.feedRecyclerRefresh.isRefreshing = false
            updateEmptyState()
        }
    }

    private fun updateEmptyState() {
        // INVISIBLE hides the empty-state views but keeps their layout space.
        binding.noContentContainer.visibility =
            if (pickedPhotos.isEmpty()) View.VISIBLE else View.INVISIBLE
    }


    override fun onDestroyView() {
        // This detaches the adapter from the recycler, while listAdapter still holds it until the
        // next onViewCreated replaces it.
        binding.feedRecycler.adapter = null
        super.onDestroyView()
    }


    fun enableNestedScrolling(shouldEnableScroll: Boolean) {
        binding.feedRecycler.setNestedScrollingEnabled(shouldEnableScroll)

    }

    override fun onBackPressed() {

    }

    override fun notifyAdapter(imageId:String) {
        // The safe cast returns early when the recycler has no SelectPhotoAdapter, for example
        // after onDestroyView. A non-numeric imageId makes toInt throw.
        val adapter = binding.feedRecycler.adapter as? SelectPhotoAdapter ?: return
        // The choosing lists name a phone photo by its id (as the adapter's isPhotoSelected reads it).
        adapter.notifyItemChangedById(imageId.toInt())
    }

}
