/*
 * Shows the device's albums in a grid under a camera preview, and lets the user open one album's
 * photos and go back. newInstance packs a participate type and contest id into the arguments,
 * which onViewCreated reads before it adds the scroll listener, starts loading through photosList
 * and sizes the camera area. The recycler switches between the album adapter and a photo adapter
 * made in onAlbumClick, and onBackPressed switches back. onDestroyView clears the adapter and
 * listener, so the next view builds them again.
 */
package gartevo.sketchar.selectgallery.album

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import gartevo.sketchar.R
import gartevo.sketchar.application.BaseApplication
import gartevo.sketchar.application.BaseFragmentKT
import gartevo.sketchar.databinding.SelectgalleryFragmentPageBinding
import gartevo.sketchar.selectgallery.SelectGalleryActivity
import gartevo.sketchar.selectgallery.camera.Camera3Fragment
import gartevo.sketchar.selectgallery.helpers.PhoneGalleryViewModel
import gartevo.sketchar.selectgallery.helpers.SelectGalleryInterface
import gartevo.sketchar.selectgallery.photo.SelectPhotoAdapter

class SelectAlbumFragment : BaseFragmentKT<SelectgalleryFragmentPageBinding>() {
    private var adapter: SelectAlbumAdapter? = null
    private var onGalleryScrollListener: RecyclerView.OnScrollListener? = null
    var type: String? = null
    var contestId = 0
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = arguments
        type = args?.getString("participate_type")
        contestId = args?.getInt("contest_id") ?: 0
        onGalleryScrollListener = object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val activity = activity
                // Only a host that implements SelectGalleryInterface gets the vertical scroll
                // amount, so it can move the camera area along with the grid.
                if (activity is SelectGalleryInterface) {
                    (activity as SelectGalleryInterface).scrollCameraFragment(dy)
                }
            }
        }
        binding.feedRecycler.addOnScrollListener(onGalleryScrollListener!!)
        // Reading this property runs its getter only for its side effects: it subscribes to the
        // gallery list and starts the load.
        photosList
        val displayMetrics = resources.displayMetrics
        val cameraContainerLayoutParams = binding.cameraContainer.getLayoutParams()
        if (cameraContainerLayoutParams != null) {
            // Camera preview height is derived from the screen width
            if (BaseApplication.isHaloMini) {
                // For example, on a screen 1080 pixels wide the container is 270 pixels tall here
                // and 540 pixels on the other branch.
                cameraContainerLayoutParams!!.height = displayMetrics.widthPixels / 4
            } else {
                cameraContainerLayoutParams!!.height = displayMetrics.widthPixels / 2
            }
            cameraContainerLayoutParams!!.width = displayMetrics.widthPixels
            binding.cameraContainer.setLayoutParams(cameraContainerLayoutParams)
            val fragmentManager = fragmentManager
            // On a restore the fragment manager brings back the earlier camera fragment, so adding
            // one again would put a second fragment in the container.
            if (savedInstanceState == null) {
                val camera3Fragment = Camera3Fragment.newInstance(type, contestId)
                fragmentManager?.beginTransaction()?.add(R.id.camera_container, camera3Fragment, "camera_fragment")?.commit()
            }
        }
        val baseActivity: AppCompatActivity? = activity as SelectGalleryActivity?
        baseActivity?.setSupportActionBar(binding.toolbar)
    }

    /**
     * Each read adds another observer. The first list that arrives creates the album adapter, and
     * later lists swap data into the same adapter.
     */
    val photosList: Unit
        get() {
            val model = ViewModelProvider(this).get(PhoneGalleryViewModel::class.java)
            model.getImageList().observe(getViewLifecycleOwner(), Observer<List<PhoneAlbum>> { albums ->
                binding.feedRecycler.setLayoutManager(GridLayoutManager(context, getResources().getInteger(R.integer.feed_column_count)))
                if (adapter == null) {
                    adapter = SelectAlbumAdapter(albums as ArrayList<PhoneAlbum>)
                } else {
                    adapter?.swapArray(albums as ArrayList<PhoneAlbum>)
                }
                binding.feedRecycler.setAdapter(adapter)
            })
            // Only "select_upload" also loads videos; any other type, null included, loads images
            // only.
            if (type == "select_upload") {
                model.loadAllImagesAndVideo(true)
            } else {
                model.loadAllImages()
            }
        }

    public override fun onDestroyView() {
        binding.feedRecycler.setAdapter(null)
        // The listener is removed before it is set to null, because the non-null assertion would
        // throw after that.
        binding.feedRecycler.removeOnScrollListener(onGalleryScrollListener!!)
        adapter = null
        onGalleryScrollListener = null
        super.onDestroyView()
    }

    /**
     * The album adapter stays in its field, so onBackPressed can put it back without loading
     * again.
     */
    fun onAlbumClick(album: PhoneAlbum) {
        val photoAdapter = SelectPhotoAdapter(album.albumPhotos)
        binding.feedRecycler.setAdapter(photoAdapter)
    }

    override fun onBackPressed() {
        // While albums are shown, back is handed to the activity; while one album's photos are
        // shown, back returns to the album grid.
        if (binding.feedRecycler.getAdapter() is SelectAlbumAdapter) {
            (activity as SelectGalleryActivity?)!!.onBackPressedBase()
        } else {
            binding.feedRecycler.setAdapter(adapter)
        }
    }

    companion object {
        /**
         * The keys must match the ones onViewCreated reads; the first parameter carries the
         * participate type as it stands.
         */
        fun newInstance(isForAiPortrait: String?, contestId: Int): Fragment {
            val fragment: Fragment = SelectAlbumFragment()
            val args = Bundle()
            args.putString("participate_type", isForAiPortrait)
            args.putInt("contest_id", contestId)
            fragment.setArguments(args)
            return fragment
        }
    }
}
