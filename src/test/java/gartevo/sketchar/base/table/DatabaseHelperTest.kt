/*
 * Tests DatabaseHelper on Robolectric's SQLite with a bare Application. The tests cover contest
 * pages and theme filtering, saved project rows and their sync states, the brush flag on media and
 * server projects, and contest entries with likes and paging. Every test takes its database from
 * getInstance. The entry and contest helpers build response objects whose other fields are fixed,
 * so results differ only by the ids passed in.
 */
package gartevo.sketchar.base.table

import android.app.Application
import org.robolectric.RuntimeEnvironment
import gartevo.sketchar.base.FeedItem
import gartevo.sketchar.base.response.contests.Author
import gartevo.sketchar.base.response.contests.ContestData
import gartevo.sketchar.base.response.contests.ContestEntryListResponse
import gartevo.sketchar.base.response.contests.ContestListResponse
import gartevo.sketchar.base.response.contests.Entry
import gartevo.sketchar.base.response.contests.Medium
import gartevo.sketchar.base.table.items.ContestEntryDbItem
import gartevo.sketchar.base.table.items.ProfileMediaDbItem
import gartevo.sketchar.base.table.items.ProjectDbItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DatabaseHelperTest {

    private val context: Application = RuntimeEnvironment.getApplication()

    /**
     * Every entry has author 7 and three likes, plus one medium whose id also forms its URLs. Only
     * id 11 gets a price string, and its sort position equals its id.
     */
    private fun entry(id: Long, contestId: Long, mediaId: Long) = Entry(
        id = id, contest_id = contestId, contest_name = "Spring",
        author = Author(id = 7, username = "ann", name = "Ann", picture = "https://img/ann.png", verified = true),
        media_ids = listOf(mediaId),
        media = listOf(Medium(id = mediaId, authorId = 7, url = "https://img/$mediaId.png", imageUrl = "https://img/$mediaId.png",
            thumbUrl = "https://img/$mediaId-thumb.png", type = "Picture")),
        likes_count = 3, views_count = 10, is_liked = false, sort_position = id.toInt(), winner = false,
        price_set_str = if (id == 11L) "10" else null,
    )

    /**
     * The sort position is the id, so contests read back in id order.
     */
    private fun contest(id: Long, themeIds: List<String>, entries: List<Entry>?) = ContestData().apply {
        this.id = id
        name = "Contest $id"
        contest_type = "contest"
        is_challenge = false
        sort_position = id.toInt()
        theme_ids = themeIds
        this.entries = entries
    }

    @Test
    fun aContestPageWithAContestThatHasNoEntryListIsStoredWhole() {
        val db = DatabaseHelper.getInstance(context)
        // Contest 51 has a null entry list and 52 an empty one, and each must still be stored as
        // exactly one contest row.
        db.replaceContests(ContestListResponse(data = listOf(contest(51, listOf("3"), null), contest(52, listOf("4"), emptyList()))),
            FeedItem.ContestKind.CONTEST, 0)

        assertEquals(1, db.getContestCursor(51).count)
        assertEquals(1, db.getContestCursor(52).count)
    }

    @Test
    fun aThemesContestsLeaveOutThoseOfAThemeWhoseIdEndsInIt() {
        val db = DatabaseHelper.getInstance(context)
        // Theme ids are strings: 61 is tagged "13", which ends in "3", and 62 is tagged "2" and
        // "3".
        db.replaceContests(ContestListResponse(data = listOf(contest(61, listOf("13"), emptyList()), contest(62, listOf("2", "3"), emptyList()))),
            FeedItem.ContestKind.CONTEST, 0)

        val cursor = db.getContestsByTheme(3)
        val ids = ArrayList<Long>()
        while (cursor.moveToNext()) ids.add(cursor.getLong(cursor.getColumnIndexOrThrow("_id")))
        cursor.close()
        // Asking for theme 3 must return only 62, so a theme id must match whole and not as the
        // end of another id.
        assertEquals(listOf(62L), ids)
    }

    @Test
    fun aSavedProjectIsFoundByNameAndKeepsItsSyncState() {
        val db = DatabaseHelper.getInstance(context)
        // getInstance returns the same object on every call, while getReadInstance returns a
        // different one.
        assertSame(db, DatabaseHelper.getInstance(context))
        assertNotSame(db, DatabaseHelper.getReadInstance(context))

        db.saveProjectZip("cat.sketchar", "AR")
        // Saving the same name twice must still leave a single row, as the size check below
        // confirms.
        db.saveProjectZip("cat.sketchar", "AR")
        db.updateProjectType("cat.sketchar", "BR")
        val id = db.getProjectId("cat.sketchar")
        assertTrue(id > 0)
        assertTrue(db.hasProject("cat.sketchar"))
        assertFalse(db.hasProject("dog.sketchar"))
        // An unknown name gives -1 rather than throwing.
        assertEquals(-1L, db.getProjectId("dog.sketchar"))

        // The sync state comes first and the project name second.
        db.setProjectZipSync(2, "cat.sketchar")
        val projects = ProjectDbItem.fromCursor(db.getProjectZipCursor(id))
        assertEquals(1, projects.size)
        assertEquals("BR", projects[0].type)
        assertEquals(2, projects[0].is_sync)
    }

    @Test
    fun projectsLeftInProcessGoBackToTheErrorStateOnReset() {
        val db = DatabaseHelper.getInstance(context)
        db.saveProjectZip("a.sketchar", "AR")
        db.setProjectZipSync(0, "a.sketchar")
        db.saveProjectZip("b.sketchar", "AR")
        db.setProjectZipSync(2, "b.sketchar")

        // The reset moves a project in state 0 to -1 and leaves one in state 2 as it was, so a
        // goes from 0 to -1 while b stays 2.
        db.resetProjectsZipSync()

        val byName = ProjectDbItem.fromCursor(db.getProjectZipCursor(db.getProjectId("a.sketchar"))) +
            ProjectDbItem.fromCursor(db.getProjectZipCursor(db.getProjectId("b.sketchar")))
        assertEquals(listOf(-1, 2), byName.map { it.is_sync })
    }

    @Test
    fun aBrushPicturesMediaReadsBackAsBrushAndNotPublic() {
        val db = DatabaseHelper.getInstance(context)
        // The "BRPicture" type alone must make the media read back as a brush and not public.
        db.putMedia(File(context.filesDir, "brush.png"), -1L, -1L, -1L, "BRPicture")
        val media = ProfileMediaDbItem.fromCursor(db.getMedia("brush.png")).single()
        assertEquals(true to false, media.is_brush to media.is_public)
    }

    @Test
    fun aProjectFromTheServerIsStoredWithItsBrushFlag() {
        val db = DatabaseHelper.getInstance(context)
        // The last argument sets the brush flag, which is stored as the integer 1.
        db.addProjectFromServer("server.sketchar", false, 1700000000L, 1700000000L, true)
        val cursor = db.getOldProject("server.sketchar")
        assertTrue(cursor.moveToFirst())
        assertEquals(1, cursor.getInt(cursor.getColumnIndexOrThrow("is_brush")))
        cursor.close()
    }

    @Test
    fun storedContestEntriesAreReadBackWithTheirMediaAndLikes() {
        val db = DatabaseHelper.getInstance(context)
        // With page 0 the contest's entries are replaced by 11 and 12, which read back in sort
        // position order.
        db.replaceContestEntries(ContestEntryListResponse(data = listOf(entry(11, 40, 501), entry(12, 40, 502))), 0)

        val entries = ContestEntryDbItem.fromCursor(db.getEntriesByContest(40))
        assertEquals(listOf(11L, 12L), entries.map { it.id })
        val first = entries[0]
        // The entry's thumb comes from its medium's thumbUrl.
        assertEquals("https://img/501-thumb.png", first.thumbUrl)
        assertEquals(7L, first.authorId)
        assertEquals("ann", first.authorUsername)
        assertEquals(3, first.likesCount)
        // Entry 11's price string "10" makes it for sale, while entry 12's null does not.
        assertTrue(first.isForSale)
        assertFalse(entries[1].isForSale)

        // Liking and unliking change the stored flag that getEntryCursor reads back.
        db.likeEntry(12)
        assertEquals(true, ContestEntryDbItem.fromCursor(db.getEntryCursor(12)).single().isLiked)
        db.unlikeEntry(12)
        assertEquals(false, ContestEntryDbItem.fromCursor(db.getEntryCursor(12)).single().isLiked)

        db.deleteContestEntry(11)
        assertEquals(listOf(12L), ContestEntryDbItem.fromCursor(db.getEntriesByContest(40)).map { it.id })
    }

    @Test
    fun aPageZeroReplacesTheContestsEntriesWhileLaterPagesAdd() {
        val db = DatabaseHelper.getInstance(context)
        db.replaceContestEntries(ContestEntryListResponse(data = listOf(entry(21, 41, 601))), 0)
        // Page 1 adds 22 after 21 without clearing the contest.
        db.replaceContestEntries(ContestEntryListResponse(data = listOf(entry(22, 41, 602))), 1)
        assertEquals(listOf(21L, 22L), ContestEntryDbItem.fromCursor(db.getEntriesByContest(41)).map { it.id })

        // Page 0 again clears contest 41's entries, so only 23 is left.
        db.replaceContestEntries(ContestEntryListResponse(data = listOf(entry(23, 41, 603))), 0)
        assertEquals(listOf(23L), ContestEntryDbItem.fromCursor(db.getEntriesByContest(41)).map { it.id })
    }
}
