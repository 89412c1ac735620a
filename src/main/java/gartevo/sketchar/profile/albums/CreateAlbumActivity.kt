/*
 * Runs the form for creating or editing an album: name, description, tags and a cover taken either
 * from the phone gallery or from a public entry picked in ChooseAlbumCoverActivity. onCreate
 * prefills the form from the local album row named by the album_id extra. Both cover paths return
 * through onActivityResult, which records the cover as a local Uri in imageData or as a remote URL
 * in imageUrlOnline. refreshFormState keeps allFieldsValid in step with the name and cover, and
 * the publish header calls publishAlbum only while it is true. publishAlbum uploads a local image
 * first when needed, otherwise saves through AlbumSaveAction.
 */
package gartevo.sketchar.profile.albums

import gartevo.sketchar.feedback.setSafeOnClickListener
import android.content.ContentResolver
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.webkit.MimeTypeMap
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.FileProvider
import androidx.lifecycle.lifecycleScope
import com.facebook.FacebookSdk
import javax.inject.Inject
import kotlinx.coroutines.launch
import gartevo.sketchar.R
import gartevo.sketchar.account.AuthorisationHelper
import gartevo.sketchar.application.BaseApplication
import gartevo.sketchar.application.PopupBaseActivity
import gartevo.sketchar.base.table.DatabaseHelper
import gartevo.sketchar.choose.ChooseArtworkActivity
import gartevo.sketchar.databinding.ActivityNewalbumBinding
import gartevo.sketchar.events.AnalyticsTracker
import gartevo.sketchar.server.service.SketchARApi
import gartevo.sketchar.server.service.SketchARApiKotlin
import gartevo.sketchar.view.PowerMenuHelper
import java.io.File
import java.util.Locale

class CreateAlbumActivity : PopupBaseActivity<ActivityNewalbumBinding>() {
    companion object {
        const val SHOULD_ADD_ARTS_AFTER_PUBLIC = "should_add_arts_after_public"
    }

    @Inject
    lateinit var analyticsHelper: AnalyticsTracker

    @Inject
    lateinit var sketchARApi: SketchARApi
    @Inject
    lateinit var sketchARApiKotlin: SketchARApiKotlin
    private var isLoading = false
    private var isLastPage = false
    private var currentPage = 0
    private var allFieldsValid = false
    private var imageIsEmpty = true
    /**
     * Menu offering the two cover sources from the three-dot button on the shown cover; built in
     * onCreate.
     */
    internal var popup: PowerMenuHelper? = null
    /**
     * Cover state: imageData holds a gallery Uri and imageUrlOnline a remote URL; a non-null
     * imageUrlOnline tells publishAlbum that no upload is needed.
     */
    private var imageUrlOnline: String? = null
    private var contestEntryId: Int? = null
    private var imageData : Uri? = null
    /**
     * -1 means no album id; onCreate replaces it with the album_id extra.
     */
    private var albumId = -1L
    fun getAlbumId() = albumId
    fun setAlbumId(id: Long) { albumId = id }
    /**
     * There are three cases. A local image with no URL yet is uploaded by ImageUploadCoroutine in
     * lifecycleScope. A local image that already has a URL, or no local image at all, goes
     * straight to refreshCurrentUser with AlbumSaveAction. The return leaves the method after the
     * let branch, so the run branch only covers a null imageData. For example, picking a public
     * entry after a gallery image leaves imageData set but imageUrlOnline non-null, so no upload
     * happens.
     */
    fun publishAlbum() {
        showWait()
        imageData?.let {
            if (imageUrlOnline == null) {
                lifecycleScope.launch { ImageUploadCoroutine(this@CreateAlbumActivity, it)() }
            } else authorisationHelper?.apply { refreshCurrentUser(AlbumSaveAction(this@CreateAlbumActivity)) }
            return
        } ?: run { authorisationHelper?.apply { refreshCurrentUser(AlbumSaveAction(this@CreateAlbumActivity)) } }
    }

    fun isAllFieldsValid() = allFieldsValid
    fun getImageUrlOnline() = imageUrlOnline
    fun getPopup() = popup
    /**
     * Clones the current constraints so the others stay intact, then pins the image container
     * between guideline25 and guideline75 and applies the result back. The container's parent must
     * be a ConstraintLayout for the cast to succeed.
     */
    fun constrainAlbumImage() {
        val constraintSet = ConstraintSet()
        val constraintLayout = binding.albumImageContainer.parent as ConstraintLayout
        constraintSet.clone(constraintLayout)
        constraintSet.clear(binding.albumImageContainer.id, ConstraintSet.START)
        constraintSet.connect(
            binding.albumImageContainer.id,
            ConstraintSet.START,
            binding.guideline25.id,
            ConstraintSet.START
        )
        constraintSet.connect(
            binding.albumImageContainer.id,
            ConstraintSet.END,
            binding.guideline75.id,
            ConstraintSet.END
        )
        constraintSet.applyTo(constraintLayout)
    }

    /**
     * Does nothing for a user who is not authorised. The picked image comes back in
     * onActivityResult under REQUEST_PHONE_MEDIA. The FileProvider authority string must match a
     * provider declared by the app, or getUriForFile fails.
     */
    fun pickImageFromGallery() {
        if (AuthorisationHelper.isAuthorised()) {
            val pickIntent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
            pickIntent.putExtra("output", FileProvider.getUriForFile(this, "gartevo.sketchar.provider", File("${FacebookSdk.getCacheDir()?.path}/userPicTmp.png")))
            val chooserIntent = Intent.createChooser(pickIntent, "Select Picture")
            startActivityForResult(chooserIntent, ChooseAlbumCoverActivity.REQUEST_PHONE_MEDIA)
        }
    }

    /**
     * Swaps the two placeholder cover choices for the image container and marks the cover as
     * present, which refreshFormState needs before the form can become valid.
     */
    fun showAlbumImage() {
        imageIsEmpty = false
        binding.run {
            newalbumCoverFromUploadimageBg.run { visibility = View.INVISIBLE }
            newalbumCoverFromUploadimage.run { visibility = View.INVISIBLE }
            newalbumCoverFromUploadimageText.run { visibility = View.INVISIBLE }
            newalbumCoverFromPortfolioBg.run { visibility = View.INVISIBLE }
            newalbumCoverFromPortfolio.run { visibility = View.INVISIBLE }
            newalbumCoverFromPortfolioText.run { visibility = View.INVISIBLE }
            albumImageContainer.run { visibility = View.VISIBLE}
            constrainAlbumImage()
        }
    }

    fun setImageUrlOnline(url: String?) { imageUrlOnline = url }
    /**
     * The form is valid only with a non-empty name and a shown cover. For example, the name Cats
     * with a cover gives alpha 1 and allFieldsValid true, while an empty name gives alpha 0.5.
     * Each empty part is also marked by setting isChecked on its view.
     */
    fun refreshFormState() {
        val isAllFieldsValid = binding.albumName.text?.length?:0 > 0 &&
                !imageIsEmpty
        binding.newalbumPublishHeader.alpha = if (isAllFieldsValid) 1f else .5f

        allFieldsValid = isAllFieldsValid
        binding.newalbumCoverFromPortfolioBg.isChecked = imageIsEmpty
        binding.newalbumCoverFromUploadimageBg.isChecked = imageIsEmpty
        binding.albumName.isChecked = !(binding.albumName.text?.length?:0 > 0)
    }

    /**
     * Matches by displayed title against the same string resources used to build the menu in
     * onCreate, and dismisses the popup whichever item was chosen.
     */
    fun onPopupItemClick(item: com.skydoves.powermenu.PowerMenuItem) {
        if (item.title == getString(R.string.user_collection_cover_portfolio_title))
            ChooseAlbumCoverActivity.startSelecting(this)
        else if (item.title == getString(R.string.user_collection_cover_upload_title))
            pickImageFromGallery()
        popup?.dismiss()
    }

    /**
     * Opening ChooseArtworkActivity for the album is the default, and passing
     * SHOULD_ADD_ARTS_AFTER_PUBLIC as false skips it; either way the form closes.
     */
    fun onPublished() {
        hideWait()
        if (intent.getBooleanExtra(SHOULD_ADD_ARTS_AFTER_PUBLIC, true)) {
            Toast.makeText(this, R.string.done, Toast.LENGTH_SHORT).show()
            ChooseArtworkActivity.startFromActivity(this, albumId)
        }
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        when (requestCode) {
            ChooseAlbumCoverActivity.REQUEST_PHONE_MEDIA -> {
                // A null intent, such as when the picker returns nothing, leaves the form as it
                // was.
                if (intent == null) return
                val v = intent.data
                if (v != null) {
                    // Content URIs are typed by the ContentResolver, other URIs by their
                    // lowercased file extension. For example, a content URI reporting image/jpeg
                    // is accepted, while a path ending in .pdf maps to application/pdf and is
                    // rejected.
                    val type = if (ContentResolver.SCHEME_CONTENT == v.scheme) {
                        val cr = this@CreateAlbumActivity.applicationContext.contentResolver
                        cr.getType(v)
                    } else  MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                        MimeTypeMap.getFileExtensionFromUrl(v.toString()).lowercase(Locale.getDefault())
                    )
                    if (type?.startsWith("image") == true) {
                        imageData = intent.data
                        // Clearing the URL makes publishAlbum upload this new image instead of
                        // reusing an earlier cover.
                        imageUrlOnline = null
                        binding.albumImage.setImageURI(imageData, this)
                        showAlbumImage()
                        refreshFormState()
                    } else {
                        alertError(R.string.publish_artworks_choose_error)
                    }
                } else {
                    alertError(R.string.publish_artworks_choose_error)
                }
            }
            ChooseAlbumCoverActivity.REQUEST_PUBLIC_MEDIA -> {
                if (intent == null) {
                    return
                }
                // -1 is also what ChooseAlbumCoverActivity treats as no selection, so it is
                // ignored here.
                val selectedEntry = intent.getLongExtra(
                    ChooseAlbumCoverActivity.EXTRA_SELECTED_PUBLIC_MEDIAS, -1)
                if (selectedEntry != -1L) {
                    // The cover URL and entry id come from the local entry row; a null database
                    // instance or cursor leaves both null.
                    val cursor =
                        DatabaseHelper.getReadInstance(this)
                            ?.getEntryCursor(selectedEntry)
                    cursor?.moveToFirst()
                    imageUrlOnline = cursor?.getString(cursor.getColumnIndex("image_url"))
                    contestEntryId = cursor?.getInt(cursor.getColumnIndex("_id"))
                    binding.albumImage.setImageURI(imageUrlOnline)
                    showAlbumImage()
                    refreshFormState()
                    cursor?.close()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The layout and injected fields are set before super.onCreate so they are in place while
        // the base class initialises.
        layoutId = R.layout.activity_newalbum
        BaseApplication.appComponent.inject(this)
        super.onCreate(savedInstanceState)
        hideWait()
        val displayMetrics = resources.displayMetrics
        // widthPixels / density is the width in dp. For example, 1600 px at density 2 is 800 dp,
        // which is above 560, so the form is set to 1120 px.
        if (displayMetrics.widthPixels / displayMetrics.density > 560)
            binding.relativeLayout1.post {
                // keep the form at a readable width on wide screens
                binding.relativeLayout1.layoutParams = binding.relativeLayout1.layoutParams.apply {
                    width = (560 * displayMetrics.density).toInt()
                }
            }
        binding.newalbumPublishHeader.setSafeOnClickListener { if (isAllFieldsValid()) publishAlbum() }
        binding.newalbumCoverFromUploadimageBg.setSafeOnClickListener { pickImageFromGallery() }
        binding.newalbumCoverFromPortfolioBg.setSafeOnClickListener { ChooseAlbumCoverActivity.startSelecting(this) }
        binding.albumImageThreedot.setSafeOnClickListener { getPopup()?.show(this, it) }
        // Titles and icons are paired by index, and onPopupItemClick relies on these same title
        // strings.
        val dataList: ArrayList<Int> = arrayListOf(R.string.user_collection_cover_portfolio_title,
            R.string.user_collection_cover_upload_title)
        val imageList: ArrayList<Int> = arrayListOf(R.drawable.figma_gallery,
            R.drawable.figma_upload_image)
        popup = PowerMenuHelper(this, dataList, imageList) { _, item -> onPopupItemClick(item) }
        albumId = intent.getLongExtra("album_id", -1)
        // When album_id names an existing local row, its title, description and any cover URL are
        // copied into the form; otherwise the form stays empty. The cursor is closed in both
        // cases.
        DatabaseHelper.getInstance(this).getAlbumCursor(albumId).let {
            if (it.count > 0) {
                it.moveToFirst()
                val title = it.getString(it.getColumnIndex("title"))
                val description = it.getString(it.getColumnIndex("description"))
                val imageUrl = it.getString(it.getColumnIndex("image_url"))
                binding.run {
                    albumName.setText(title)
                    albumDescr.setText(description)
                    imageUrl?.let {
                        constrainAlbumImage()
                        albumImage.setImageURI(imageUrl)
                        showAlbumImage()
                        refreshFormState()
                    }
                }
                refreshFormState()
            }
            it.close()
        }

        // Re-evaluates validity on every change to the name.
        binding.albumName.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {}
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                refreshFormState()
            }
        })
        binding.albumTags.addTextChangedListener(SeparatorTextWatcher())
    }


    override fun onResume() {
        super.onResume()
        // Tracked on every resume, not only on first creation.
        analyticsHelper.trackScreenView("user_collection_create")
    }
}
