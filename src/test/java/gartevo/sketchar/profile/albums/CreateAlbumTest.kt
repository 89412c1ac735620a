package gartevo.sketchar.profile.albums

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import gartevo.sketchar.StartApplication.Companion.settle
import androidx.constraintlayout.widget.ConstraintLayout
import gartevo.sketchar.R
import gartevo.sketchar.StartApplication.Companion.launch
import gartevo.sketchar.StartApplication.Companion.signIn
import gartevo.sketchar.StartApplication.Companion.until
import gartevo.sketchar.base.table.DatabaseHelper
import gartevo.sketchar.choose.ChooseArtworkActivity
import gartevo.sketchar.choose.NewArtworkActivity
import gartevo.sketchar.databinding.ActivityNewalbumBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/**
 * A new album (set): a cover picked from the phone's gallery, a name, a description and tags, published to the backend
 * (the tags field only formats what is typed: CollectionData, the body AlbumSaveAction sends, carries no tags).
 */
@RunWith(RobolectricTestRunner::class)
class CreateAlbumTest {

    @Test
    fun aCoverFromTheGalleryAndANamePublishTheAlbumThenArtworksAreChosen() {
        signIn(name = "Album Maker")
        val app = RuntimeEnvironment.getApplication()
        val cover = File(app.cacheDir, "cover.png").apply { writeBytes(byteArrayOf(0x89.toByte(), 'P'.code.toByte(), 'N'.code.toByte(), 'G'.code.toByte())) }
        val activity = launch(CreateAlbumActivity::class.java)
        val binding = activity.binding as ActivityNewalbumBinding

        // the form as laid out: each field and cover choice under its label, the publish header
        fun shown(v: View): List<String> = if (v.visibility != View.VISIBLE) emptyList() else if (v is ViewGroup)
            (0 until v.childCount).flatMap { shown(v.getChildAt(it)) } else listOfNotNull((v as? TextView)?.text?.toString())
        assertTrue(shown(binding.root).containsAll(listOf(R.string.user_collection_name_title, R.string.user_collection_descr_title,
            R.string.user_collection_tags_title, R.string.user_collection_cover_upload_title,
            R.string.user_collection_cover_portfolio_title, R.string.user_collection_publish_button_title).map { app.getString(it) }))
        // the "Upload image" choice opens the phone's gallery, which hands back the picked image (the picker's output file
        // is in the Facebook SDK's cache folder, which a process sets once: this test's)
        com.facebook.FacebookSdk.setCacheDir(app.cacheDir)
        settle(1)
        binding.newalbumCoverFromUploadimageBg.performClick()
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_OK,
            Intent().setData(Uri.fromFile(cover)))

        // the cover takes the middle half, between the form's guides; with no name yet nothing is published
        assertEquals(View.VISIBLE, binding.albumImageContainer.visibility)
        val place = binding.albumImageContainer.layoutParams as ConstraintLayout.LayoutParams
        assertEquals(R.id.guideline25, place.startToStart)
        assertEquals(R.id.guideline75, place.endToEnd)
        assertEquals(0.5f, binding.newalbumPublishHeader.alpha)

        binding.albumName.setText("Cats")
        binding.albumDescr.setText("sketches of cats")
        // tags as typed: a space separates them, a typed comma or a second space is dropped
        for (typed in listOf("cats", " ", "ink", " ", " ", "dogs", ",")) binding.albumTags.append(typed)
        assertEquals("cats, ink, dogs", binding.albumTags.text.toString())
        assertEquals(1f, binding.newalbumPublishHeader.alpha)
        settle(1)
        binding.newalbumPublishHeader.performClick()
        until("the album is published") { activity.isFinishing }

        // the album the server made is kept on the phone, and the artworks are chosen for it next
        val albumId = activity.getAlbumId()
        DatabaseHelper.getInstance(app).getAlbumCursor(albumId).use {
            assertTrue(it.moveToFirst())
            assertEquals("Cats", it.getString(it.getColumnIndexOrThrow("title")))
            assertEquals("sketches of cats", it.getString(it.getColumnIndexOrThrow("description")))
            assertTrue(it.getString(it.getColumnIndexOrThrow("image_url")).isNotEmpty())
        }
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(ChooseArtworkActivity::class.java.name, next.component?.className)
        assertEquals(albumId, next.getLongExtra(NewArtworkActivity.EXTRA_COLLECTION_ID, -1))
    }
}
