/*
 * Shows featured album collections in a two-column grid filled from the local database and
 * refreshed after a server request. Each onResume first binds whatever rows are already stored,
 * then asks MainViewModel for a page of collections. When the returned live data emits, the
 * database is read again and the new cursor goes into the same adapter. The header fade animation
 * is built on each resume and removed in onDestroy.
 */
package gartevo.sketchar.explore

import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import gartevo.sketchar.R
import gartevo.sketchar.application.BaseActivity
import gartevo.sketchar.application.BaseApplication
import gartevo.sketchar.contests.HeaderFadeAnimation
import gartevo.sketchar.base.table.DatabaseHelper
import gartevo.sketchar.base.table.SketchARDatabaseHelper
import gartevo.sketchar.databinding.ActivityFeaturedcollectionsBinding
import gartevo.sketchar.profile.albums.ProfileAlbumsAdapter
import gartevo.sketchar.server.service.MainViewModel

class FeaturedCollectionsActivity : BaseActivity<ActivityFeaturedcollectionsBinding>() {
    lateinit var animation : HeaderFadeAnimation
    var currentPage = 0
    var albumAdapter: ProfileAlbumsAdapter? = null
    private fun loadCollectionsFromInternet() {
        val viewModel: MainViewModel =
            ViewModelProvider(this@FeaturedCollectionsActivity).get(MainViewModel::class.java)
        val sqlit = DatabaseHelper.getInstance(this@FeaturedCollectionsActivity)
        // The offset is currentPage times 10, so page 0 asks from offset 0 and page 2 would ask
        // from offset 20.
        val liveData = viewModel.getFeaturedCollections(sqlit, currentPage * 10)
        // Once the server response is stored, the list is reloaded from the database
        liveData.observe(this, Observer { loadCollections_fromDb() })
    }

    private fun loadCollections_fromDb() {
        val sqlit = SketchARDatabaseHelper.getInstanceToRead(this@FeaturedCollectionsActivity)
        val featuredAlbums = sqlit.featuredAlbums
        // An empty result is closed at once and the adapter is left as it was, so a grid that
        // already has data keeps it.
        if (featuredAlbums.count > 0) {
            // The adapter, its layout manager and the RecyclerView link are set up only on the
            // first non-empty load. Later loads hand the fresh cursor to swapCursor instead.
            if (albumAdapter == null) {
                albumAdapter = ProfileAlbumsAdapter(
                    featuredAlbums,
                    ProfileAlbumsAdapter.ALBUMS_TYPE_FEATURED_LIST
                )
                binding.collectionsRecyclerview.layoutManager = GridLayoutManager(this, 2)
                binding.collectionsRecyclerview.adapter = albumAdapter
            } else {
                albumAdapter!!.swapCursor(featuredAlbums)
            }
        } else {
            featuredAlbums.close()
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        layoutId = R.layout.activity_featuredcollections
        super.onCreate(savedInstanceState)
        BaseApplication.appComponent.inject(this)
    }

    override fun onDestroy() {
        animation.remove()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        loadCollections_fromDb()
        loadCollectionsFromInternet()
        // The animation is built after both loads are started and works on the header, app bar and
        // title views.
        animation = HeaderFadeAnimation(binding.creatorsSetHeader,binding.appbar,binding.featuredcollectionTitle)
        animation.animate()
    }
}
