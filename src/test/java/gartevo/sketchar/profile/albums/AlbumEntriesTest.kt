package gartevo.sketchar.profile.albums

import gartevo.sketchar.StartApplication.Companion.signIn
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
 * An album's entry menu adds the artwork to the album: AlbumActivity.addEntriesToAlbum hands the
 * ids to MainViewModel.submitEntries (POST mobile/collections/{id}/entries), whose LiveData tells
 * the screen whether it was saved.
 */
@RunWith(RobolectricTestRunner::class)
class AlbumEntriesTest {

    private fun submit(albumId: Long, vararg entryIds: Long): Boolean? {
        var saved: Boolean? = null
        MainViewModel().submitEntries(albumId, EntriesList(entryIds)).observeForever { saved = it }
        until("the save result") { saved != null }
        return saved
    }

    @Test
    fun artworksAddedToYourAlbumAreInItOnce() {
        signIn(name = "Album Owner")
        val api = BaseApplication.appComponent.getSketchARApiKotlin()
        val album = runBlocking { api.createCollection(CollectionData(title = "Favourites", entry_ids = longArrayOf(1))) }.data!!.id!!

        assertEquals(true, submit(album, 3, 1))
        val entries = runBlocking { api.getCollectionEntries(album, 0) }.data!!
        assertEquals(setOf(1L, 3L), entries.map { it.id }.toSet())
        assertEquals(2, entries.size)
    }

    @Test
    fun anotherUsersAlbumOrAnUnknownArtworkIsNotSaved() {
        signIn(name = "Not The Owner")
        // the seeded album 1 is leo's
        assertEquals(false, submit(1, 3))
        val api = BaseApplication.appComponent.getSketchARApiKotlin()
        val album = runBlocking { api.createCollection(CollectionData(title = "Empty")) }.data!!.id!!
        assertEquals(false, submit(album, 99999))
        assertEquals(0, runBlocking { api.getCollectionEntries(album, 0) }.data!!.size)
    }
}
