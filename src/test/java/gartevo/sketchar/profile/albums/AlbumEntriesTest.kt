/*
 * Checks adding artworks to albums and taking them out again, against the backend under
 * Robolectric. Each test first signs in as its own named user and, where it needs an album of its
 * own, creates one through the API client. It then acts through MainViewModel, AlbumActivity or
 * ProfileViewModel and polls with until, because every result arrives asynchronously. Outcomes are
 * read back from the server's collection entries or from the activity's bound views.
 */
package gartevo.sketchar.profile.albums

import android.view.View
import androidx.lifecycle.viewModelScope
import gartevo.sketchar.StartApplication.Companion.launcher
import gartevo.sketchar.StartApplication.Companion.signIn
import gartevo.sketchar.StartApplication.Companion.started
import gartevo.sketchar.base.table.DatabaseHelper
import gartevo.sketchar.databinding.ActivityAlbumBinding
import gartevo.sketchar.onecategory.ContestEntryAdapter
import gartevo.sketchar.profile.ProfileViewModel
import gartevo.sketchar.profile.stars.StarsHelper
import gartevo.sketchar.profile.ui.ProfileUiEvent
import kotlinx.coroutines.launch
import org.robolectric.RuntimeEnvironment
import gartevo.sketchar.StartApplication.Companion.until
import gartevo.sketchar.application.BaseApplication
import gartevo.sketchar.base.response.collections.CollectionData
import gartevo.sketchar.server.query.EntriesList
import gartevo.sketchar.server.service.MainViewModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Artworks added to an album: AlbumActivity.addEntriesToAlbum hands the ids to
 * MainViewModel.submitEntries (POST mobile/collections/{id}/entries), whose LiveData tells the
 * screen whether it was saved; an album's entry menu takes one out again.
 */
@RunWith(RobolectricTestRunner::class)
class AlbumEntriesTest {

    /**
     * Returns the save result of submitEntries: true when the server kept the entries, false when
     * it refused them. Null only means no answer has arrived yet.
     */
    private fun submit(albumId: Long, vararg entryIds: Long): Boolean? {
        var saved: Boolean? = null
        MainViewModel().submitEntries(albumId, EntriesList(entryIds)).observeForever { saved = it }
        // Blocks by polling until the LiveData has delivered one value, so the caller never sees
        // the null start value.
        until("the save result") { saved != null }
        return saved
    }

    @Test
    fun artworksAddedToYourAlbumAreInItOnce() {
        signIn(name = "Album Owner")
        val api = BaseApplication.appComponent.getSketchARApiKotlin()
        // The album starts out holding entry 1, so submitting 3 and 1 also checks a duplicate: {1}
        // plus [3, 1] must give {1, 3}, not three entries.
        val album = runBlocking { api.createCollection(CollectionData(title = "Favourites", entry_ids = longArrayOf(1))) }.data!!.id!!

        assertEquals(true, submit(album, 3, 1))
        val entries = runBlocking { api.getCollectionEntries(album, 0) }.data!!
        assertEquals(setOf(1L, 3L), entries.map { it.id }.toSet())
        // The set comparison above would hide a doubled entry 1, so the count must be exactly 2.
        assertEquals(2, entries.size)
    }

    @Test
    fun anotherUsersAlbumOrAnUnknownArtworkIsNotSaved() {
        signIn(name = "Not The Owner")
        // the seeded album 1 is leo's
        assertEquals(false, submit(1, 3))
        val api = BaseApplication.appComponent.getSketchARApiKotlin()
        val album = runBlocking { api.createCollection(CollectionData(title = "Empty")) }.data!!.id!!
        // An unknown artwork id must be refused even on the caller's own album.
        assertEquals(false, submit(album, 99999))
        // The empty album stays empty, so a refused submit adds nothing.
        assertEquals(0, runBlocking { api.getCollectionEntries(album, 0) }.data!!.size)
    }
    @Test
    fun anEntryRemovedFromYourSetByItsMenuLeavesTheSet() {
        signIn(name = "Set Owner")
        val api = BaseApplication.appComponent.getSketchARApiKotlin()
        val set = runBlocking { api.createCollection(CollectionData(title = "Mine", entry_ids = longArrayOf(1, 3))) }.data!!.id!!
        val from = launcher()
        AlbumActivity.launch(from, set)
        val album = started(from, AlbumActivity::class.java)
        val list = (album.binding as ActivityAlbumBinding).albumEntryRecyclerview
        // Only attached child views are scanned, so entry 3 must be laid out on screen before its
        // holder can be found.
        until("its entries") { (0 until list.childCount).any { (list.getChildViewHolder(list.getChildAt(it)) as? ContestEntryAdapter.ContestEntryViewHolder)?.contestEntryId == 3L } }
        // single fails if no holder, or more than one holder, shows entry 3.
        val entry = (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) }
            .filterIsInstance<ContestEntryAdapter.ContestEntryViewHolder>().single { it.contestEntryId == 3L }
        // the entry's menu, its first option: "Remove from set"
        entry.onDropdownItemSelected(album, 0)
        // Compares against the list [1] exactly, so entry 1 must remain while entry 3 goes.
        until("taken out of the set") { runBlocking { api.getCollectionEntries(set, 0) }.data!!.map { it.id } == listOf(1L) }
    }

    @Test
    fun aSetFromAnotherUsersProfileOpensWithItsEntriesAndNoOwnerControls() {
        signIn(name = "Set Viewer")
        val app = RuntimeEnvironment.getApplication()
        val c = BaseApplication.appComponent
        // The view model is built by hand from the app component's parts instead of coming from a
        // screen.
        val profile = ProfileViewModel(app, c.analyticsTracker(), c.getSketchARApiKotlin(), DatabaseHelper.getInstance(app),
            c.getMediaFileManager(), StarsHelper(c.getSketchARApiKotlin(), app))
        profile.start("leo_draws")
        // A non-null id on displayedUser shows that the profile lookup for leo_draws has finished.
        until("leo") { profile.displayedUser.value.id != null }
        // the Sets tab's refresh
        profile.viewModelScope.launch { profile.profileEvents.emit(ProfileUiEvent.Publish) }
        until("leo's sets") { profile.sets.any { it.title == "Favourite cats" } }

        val from = launcher()
        AlbumActivity.launch(from, profile.sets.single { it.title == "Favourite cats" }.id)
        val album = started(from, AlbumActivity::class.java)
        val binding = album.binding as ActivityAlbumBinding
        // Two adapter items means the set's entries have loaded.
        until("its entries") { binding.albumEntryRecyclerview.adapter?.itemCount == 2 }
        assertEquals("Favourite cats", binding.albumTitle.text.toString())
        assertEquals("Cats from the contest.", binding.albumDescription.text.toString())
        // The plus control stays invisible because the signed-in user does not own the set.
        assertEquals(View.INVISIBLE, binding.albumPlus.visibility)
    }
}
