package gartevo.sketchar.selectgallery

import android.content.ContentUris
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import gartevo.sketchar.R
import gartevo.sketchar.application.BaseActivity
import gartevo.sketchar.application.BaseBaseActivity
import gartevo.sketchar.base.DrawingStartBuilder
import gartevo.sketchar.canvas.requestCameraAccess
import gartevo.sketchar.databinding.ActivitySelectgalleryBinding
import gartevo.sketchar.base.ThumbnailGenerator
import gartevo.sketchar.events.AnalyticsHelper
import gartevo.sketchar.selectgallery.album.PhoneAlbum
import gartevo.sketchar.selectgallery.album.SelectAlbumFragment
import gartevo.sketchar.selectgallery.helpers.SelectGalleryInterface
import gartevo.sketchar.server.service.SketchARApi
import gartevo.sketchar.server.service.SketchARApiKotlin
import kotlinx.coroutines.launch
import java.io.File
import javax.inject.Inject

/**
 * Phone gallery picker: the album list (with the camera strip above it) in gallery_container. A
 * picked photo or a photo path starts a drawing project on it. Extras: "participate_type" and
 * "contest_id", passed on to the album page.
 */
class SelectGalleryActivity : BaseActivity<ActivitySelectgalleryBinding>(), SelectGalleryInterface {

    @Inject
    lateinit var sketchARApi: SketchARApi

    @Inject
    lateinit var sketchARApiKotlin: SketchARApiKotlin

    @Inject
    lateinit var analyticsHelper: AnalyticsHelper

    @Inject
    lateinit var videoThumbnailHelper: ThumbnailGenerator

    @JvmField
    var galleryContainer: ViewGroup? = null

    private var currentAlbum: PhoneAlbum? = null
    private val selectedPhotoIds = HashSet<Long>()

    override fun onCreate(savedInstanceState: Bundle?) {
        layoutId = R.layout.activity_selectgallery
        super.onCreate(savedInstanceState)
        // After recreation the fragment manager restores the album page itself.
        if (savedInstanceState == null) {
            val page = SelectAlbumFragment.newInstance(
                intent.getStringExtra("participate_type"),
                intent.getLongExtra("contest_id", -1L).toInt()
            )
            supportFragmentManager.beginTransaction().add(R.id.gallery_container, page, ALBUM_TAG).commit()
        }
    }

    /** Back first leaves an open album; only from the album list does it close the screen. */
    override fun onBackPressed() {
        val page = supportFragmentManager.findFragmentByTag(ALBUM_TAG) as? SelectAlbumFragment
        if (page != null) page.onBackPressed() else super.onBackPressed()
    }

    fun onBackPressedBase() {
        super.onBackPressed()
    }

    override fun chooseAlbum(album: PhoneAlbum) {
        openAlbum(album)
    }

    override fun openAlbum(album: PhoneAlbum) {
        currentAlbum = album
        (supportFragmentManager.findFragmentByTag(ALBUM_TAG) as? SelectAlbumFragment)?.onAlbumClick(album)
    }

    override fun getAlbum(): PhoneAlbum? = currentAlbum

    /** A picked media store image starts a project on it. */
    override fun choosePhoto(id: Long): Boolean {
        selectedPhotoIds.add(id)
        val uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id)
        return choosePhotoUri(uri)
    }

    override fun choosePhotoUri(uri: Uri): Boolean {
        val builder = DrawingStartBuilder(application)
        builder.setOrigin("gallery")
        builder.setTemplateContentUri(uri)
        val contestId = intent.getLongExtra("contest_id", -1L)
        if (contestId > 0) builder.setChallengeId(contestId)
        lifecycleScope.launch { requestCameraAccess(builder, this@SelectGalleryActivity, sketchARApiKotlin) }
        return true
    }

    override fun isPhotoSelected(id: Long): Boolean = id in selectedPhotoIds

    /** The camera strip scrolls away with the album grid. */
    override fun scrollCameraFragment(position: Int) {
        supportFragmentManager.findFragmentByTag("camera_fragment")?.view?.let {
            it.translationY = (it.translationY - position).coerceIn(-it.height.toFloat(), 0f)
        }
    }

    override fun setPhotoPath(imagePath: String) {
        lifecycleScope.launch {
            createProjectFromFile(this@SelectGalleryActivity, sketchARApi, sketchARApiKotlin, File(imagePath),
                intent.getLongExtra("contest_id", -1L))
        }
    }

    companion object {
        private const val ALBUM_TAG = "album_fragment"

        /**
         * Starts a drawing project with the photo as its template. A contest id above 0 enters the
         * drawing for that challenge.
         */
        @Suppress("UNUSED_PARAMETER")
        suspend fun createProjectFromFile(
            activity: BaseBaseActivity,
            sketchARApi: SketchARApi,
            sketchARApiKotlin: SketchARApiKotlin,
            file: File,
            contestId: Long
        ) {
            val builder = DrawingStartBuilder(activity.application)
            builder.setOrigin("gallery")
            builder.setTemplateLocalPath(file.path)
            if (contestId > 0) builder.setChallengeId(contestId)
            requestCameraAccess(builder, activity, sketchARApiKotlin)
        }
    }
}
