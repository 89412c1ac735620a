/*
 * Opens collab pages (CollabActivity) under Robolectric and checks joining, editing, liking,
 * results and collages against the backend the tests sign in to. open starts a page from the
 * launcher and returns its CollabViewModel. The tests drive that model with CollabAction events,
 * as the Compose page would, and page keeps the activity for join and the taps. Collabs that a
 * test creates are deleted in a finally block. Joining writes template.png into the cache, so
 * tests delete it beforehand and afterwards compare its first pixel with the served image.
 */
package gartevo.sketchar.onecollab

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Environment
import androidx.lifecycle.ViewModelProvider
import com.google.gson.Gson
import gartevo.sketchar.R
import gartevo.sketchar.StartApplication.Companion.app
import gartevo.sketchar.StartApplication.Companion.launch
import gartevo.sketchar.application.BaseApplication
import gartevo.sketchar.brush.BrushComposeActivity
import gartevo.sketchar.collab.add.AddCollabActivity
import gartevo.sketchar.contestentry.ContestEntryComposeActivity
import gartevo.sketchar.contestentry.ContestEntryEvent
import gartevo.sketchar.contestentry.ContestEntryViewModel
import gartevo.sketchar.collab.add.AddCollabEvent
import gartevo.sketchar.collab.add.AddCollabViewModel
import gartevo.sketchar.projects.projects.ProjectType
import gartevo.sketchar.projects.projects.ProjectZipHelper
import gartevo.sketchar.projects.projects.ZipProject
import gartevo.sketchar.server.query.Collab
import gartevo.sketchar.server.query.TranslatedName
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowStatFs
import java.io.File
import gartevo.sketchar.StartApplication.Companion.settle
import gartevo.sketchar.StartApplication.Companion.tap
import gartevo.sketchar.StartApplication.Companion.launcher
import gartevo.sketchar.StartApplication.Companion.signIn
import gartevo.sketchar.StartApplication.Companion.started
import gartevo.sketchar.StartApplication.Companion.until
import gartevo.sketchar.StartApplication.Companion.api
import gartevo.sketchar.collab.result.EffectType
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.net.URL

/** One collab's page, opened the way CollabActivity.start opens it, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class CollabActivityTest {

    /**
     * Set by open, or by a test that reaches the page another way. join and tap read it, so it
     * must be set before they run.
     */
    private lateinit var page: CollabActivity

    /**
     * Starts the page through CollabActivity.start from the launcher and keeps the activity in
     * page. ViewModelProvider is keyed on the activity, so the returned model is the one the page
     * itself uses.
     */
    private fun open(id: Long): CollabViewModel {
        val from = launcher()
        CollabActivity.start(from, id)
        page = started(from, CollabActivity::class.java)
        return ViewModelProvider(page)[CollabViewModel::class.java]
    }

    /** Joins from the page ([press] its join); the drawing screen that the drawing start opens from the page. */
    private fun join(press: () -> Unit): Intent {
        // Registers block counts for the data directory with Robolectric's StatFs shadow, so
        // free-space reads during the join see non-zero values.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100_000, 100_000, 100_000)
        // Pending work on the page finishes before the join is pressed.
        settle()
        press()
        // peekNextStartedActivity leaves the intent in the queue, so the return line below can
        // still take it with nextStartedActivity.
        until("the drawing screen") { shadowOf(page).peekNextStartedActivity() != null }
        return shadowOf(page).nextStartedActivity
    }

    /**
     * Writes a blank 60×40 ARGB PNG to file, creating its parent folders first, and returns the
     * same file through apply.
     */
    private fun png(file: File) = file.apply {
        parentFile!!.mkdirs()
        outputStream().use { Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    @Test
    fun aCollabMadeFromAProjectIsJoinedOnTheProjectsCanvas() {
        signIn("mira@example.com")
        // a brush project as the gallery keeps it: project.json and its thumb in a .sketchar archive
        val work = File(app.cacheDir, "made").apply { deleteRecursively() }
        File(work, "project.json").apply { parentFile!!.mkdirs() }.writeText(Gson().toJson(ZipProject(
            thumb_filename = "thumb.png", type = ProjectType.brType, canvas_size = arrayListOf(600, 400))))
        val thumb = png(File(work, "thumb.png"))
        val zip = File(app.cacheDir, "harbour.sketchar")
        // The two lists are paired by index: each source path with its name inside the archive,
        // project.json then thumb.png.
        ProjectZipHelper.writeZipArchive(arrayListOf("$work/project.json", thumb.path), arrayListOf("project.json", "thumb.png"), zip.path)

        // what the hub's createCollabFromProject opens (Destination.AddCollab with the project's zip)
        val add = launch(AddCollabActivity::class.java, Intent(app, AddCollabActivity::class.java)
            .putExtra("extra_path", thumb.path).putExtra("extra_project_zip_path", zip.path))
        tap(add, app.getString(R.string.collab_create_button))
        // Creating the collab ends by starting its page. The wait only peeks, so started can still
        // take that page.
        until("the created collab") { shadowOf(add).peekNextStartedActivity() != null }
        page = started(add, CollabActivity::class.java)
        // The new collab's id comes from the page's contest_id extra, or -1 if it is absent. The
        // finally deletes whatever id was read here.
        val id = page.intent.getLongExtra("contest_id", -1L)
        try {
            val collab = runBlocking { api.getContest(id) }.data!!
            // A collab made from a project carries a .sketchar project file and no template url.
            assertTrue(collab.project_file_url!!.endsWith(".sketchar") && collab.template_url == null)
            val model = ViewModelProvider(page)[CollabViewModel::class.java]
            until { model.state.value.id == id }
            // an empty collab: its "+" card joins (OnJoinClicked, as CollabPage maps it). Joining downloads the
            // project: the brush canvas at the project's size, named after the download
            val canvas = join { model.handleEvent(CollabAction.Submit) }
            assertEquals(BrushComposeActivity::class.java.name, canvas.component!!.className)
            // The canvas size extra is the project.json canvas_size, 600 and 400, joined with a
            // comma.
            assertEquals("600,400", canvas.getStringExtra("extra_canvassize"))
            assertEquals(id, canvas.getLongExtra("extra_challenge_id", -1L))
            // image_existing names the download without its extension, and the archive of that
            // name must be in the cache.
            assertTrue(File(app.cacheDir, canvas.getStringExtra("image_existing") + ".sketchar").exists())
        } finally {
            runBlocking { api.deleteContest(id) } // the seed's collab lists stay as the other tests know them
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aCollabMadeFromATemplateIsJoinedWithTheTemplateOnTheCanvas() {
        signIn("mira@example.com")
        // Created through the API rather than the page. The check below expects a 3:2 canvas,
        // which matches the 300 by 200 named in the url.
        val id = runBlocking { api.addCollab(Collab(name = TranslatedName("Lanterns"), template_url = "/img/lanterns.png?w=300&h=200")) }.data!!.id!!
        try {
            val model = open(id)
            until { model.state.value.id == id }
            // Deleted first so the pixel check below reads the file this join writes.
            val template = File(app.cacheDir, "template.png").apply { delete() }
            // joining downloads the template (BitmapLoader.fetchBitmap): the brush canvas in its proportions, with it
            // as the drawing's template (a failed download opens the blank canvas's size choice instead)
            val canvas = join { model.handleEvent(CollabAction.Submit) }
            assertEquals(BrushComposeActivity::class.java.name, canvas.component!!.className)
            assertEquals(id, canvas.getLongExtra("extra_challenge_id", -1L))
            val (width, height) = canvas.getStringExtra("extra_canvassize")!!.split(",").map { it.toInt() }
            // The check holds for any 3:2 size, for example 300,200 gives 600 == 600. It therefore
            // does not fix the canvas's scale.
            assertEquals(width * 2, height * 3)
            // The template is fetched from the url the server reports and then decoded. Its pixel
            // at 0,0 must equal the one in the cached template.png.
            val served = URL(runBlocking { api.getContest(id) }.data!!.template_url!!).openStream().use { BitmapFactory.decodeStream(it) }
            assertEquals(served.getPixel(0, 0), BitmapFactory.decodeFile(template.path).getPixel(0, 0))
        } finally {
            runBlocking { api.deleteContest(id) }
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aPixelArtCollabIsJoinedOnThePixelCanvasWithItsTemplate() {
        signIn("mira@example.com")
        // the seed's collab whose tool set starts with pixel_art
        val model = open(9L)
        until { model.state.value.title == "Pixel Garden" }
        val template = File(app.cacheDir, "template.png").apply { delete() }
        val canvas = join { model.handleEvent(CollabAction.Submit) }
        assertEquals(BrushComposeActivity::class.java.name, canvas.component!!.className)
        // The pixel canvas is the same BrushComposeActivity, with extra_pixel set to true.
        assertTrue(canvas.getBooleanExtra("extra_pixel", false))
        assertEquals(9L, canvas.getLongExtra("extra_challenge_id", -1L))
        val served = URL(runBlocking { api.getContest(9L) }.data!!.template_url!!).openStream().use { BitmapFactory.decodeStream(it) }
        assertEquals(served.getPixel(0, 0), BitmapFactory.decodeFile(template.path).getPixel(0, 0))
    }

    @Test
    fun theAuthorEditsTheCollabFromItsMenu() {
        signIn("mira@example.com")
        val id = runBlocking { api.addCollab(Collab(name = TranslatedName("Harbour"), template_url = "/img/harbour.png")) }.data!!.id!!
        try {
            val model = open(id)
            // The menu's edit is used only once the page marks the collab as the signed-in user's
            // own.
            until { model.state.value.isOwned }
            // the menu's Edit (CollabThreeDotsMenu's OnEditClick, as CollabPage maps it)
            model.handleEvent(CollabAction.Dismiss)
            until("the edit screen") { shadowOf(page).peekNextStartedActivity() != null }
            val edit = started(page, AddCollabActivity::class.java)
            val form = ViewModelProvider(edit)[AddCollabViewModel::class.java]
            // The name is changed only after the form shows the collab's current name.
            until("the collab's fields") { form.state.value.name == "Harbour" }
            form.onEvent(AddCollabEvent.NameEvent("Harbour at dusk"))
            settle(1)
            tap(edit, app.getString(R.string.edit))
            // The server is polled until the new name arrives, and only then is the closed edit
            // screen checked.
            until("the edit on the server") { runBlocking { api.getContest(id) }.data!!.name == "Harbour at dusk" }
            until("the edit screen closed") { edit.isFinishing }
        } finally {
            runBlocking { api.deleteContest(id) }
        }
    }

    @Test
    fun theLikeButtonLikesTheCollab() {
        signIn()
        val model = open(7L)
        until { model.state.value.title == "Forest Friends" }
        // The count before the tap. The like button is found by its text, which is this count.
        val likes = runBlocking { api.getContestById(7L).data!!.likes_count!! }
        settle()
        tap(page, "$likes")
        until("the like on the server") { runBlocking { api.getContestById(7L).data!!.is_liked == true } }
        assertEquals(likes + 1, runBlocking { api.getContestById(7L).data!!.likes_count })
        // Besides the server, the page's own state must show the like and the raised count.
        until { model.state.value.isLiked && model.state.value.likesCount == likes + 1 }
        // a second tap takes the like back
        tap(page, "${likes + 1}")
        until("the unlike on the server") { runBlocking { api.getContestById(7L).data!!.is_liked == false } }
        assertEquals(likes, runBlocking { api.getContestById(7L).data!!.likes_count })
    }

    @Test
    fun aCollabOpensWithItsPartsAndItsResult() {
        signIn("demo@example.com")
        val model = open(6L)
        until {
            // All three must hold together: the title, the two latest parts and a Result tab.
            model.state.value.title == "Ocean Mural" && model.collabLatestSource.list.size == 2 &&
                CollabViewModel.CollabTab.Result in model.tabs
        }
        // The latest parts are compared as a set, so their order on the page does not matter.
        assertEquals(setOf(9L, 10L), model.collabLatestSource.list.map { it.id }.toSet())
        assertEquals("mira", model.state.value.username)
    }

    @Test
    fun aResultLikedInItsViewerKeepsItsPlaceAmongTheResults() {
        signIn("mira@example.com")
        val dao = BaseApplication.roomSketcharDatabase.collabResultDao
        val model = open(6L)
        // Results are read from the local Room table, so the wait also needs that table to have
        // rows for collab 6.
        until("the results") { CollabViewModel.CollabTab.Result in model.tabs && dao.getByContestId(6L).isNotEmpty() }
        // The first stored result is the one that gets liked. Its position is kept in result for
        // the check at the end.
        val result = dao.getByContestId(6L).first()
        // the result's viewer, as the page opens it (CollabNavigationHandler), and its like
        ContestEntryComposeActivity.startCollabResult(page, result.id!!, null)
        val viewer = ViewModelProvider(started(page, ContestEntryComposeActivity::class.java))[ContestEntryViewModel::class.java]
        until { viewer.uiState.value.isCollabResult }
        // The like is toggled from whatever state it starts in, so the wait checks for a change,
        // not for a fixed value.
        val liked = viewer.uiState.value.isLiked
        viewer.emitEvent(ContestEntryEvent.ToggleLike)
        until("the like") { viewer.uiState.value.isLiked != liked }
        // the results are read ordered by position
        assertEquals(result.position, dao.getById(result.id!!)!!.position)
    }

    @Test
    fun aResultLikedOnTheResultTabCountsOneMoreThanItsOwnLikes() {
        signIn()
        val dao = BaseApplication.roomSketcharDatabase.collabResultDao
        val model = open(6L)
        until("the results") { CollabViewModel.CollabTab.Result in model.tabs && dao.getByContestId(6L).isNotEmpty() }
        // The stored row is read before the like, so result.likes is the old count.
        val result = dao.getByContestId(6L).first()
        model.selectedTab.value = CollabViewModel.CollabTab.Result
        // the result card's like (LikeToggleHandler): the count stored at once, before the server answers
        model.handleEvent(CollabAction.LikeToggled(result.id!!, true))
        // The stored count is read with no wait, so it must already be the old count plus one, for
        // example 5 becoming 6.
        assertEquals(result.likes!! + 1, dao.getById(result.id!!)!!.likes)
    }

    @Test
    fun twoChosenPartsMakeACollageThatIsPublishedAsANewResult() {
        signIn("mira@example.com")
        val model = open(6L)
        // Asks the server for collab 6's total results on each call, so the total can be compared
        // before and after publishing.
        val results = { runBlocking { api.loadCollabResultList(6L, 0).meta_data!!.total!! } }
        val before = results()
        until { model.collabLatestSource.list.size == 2 }
        // the result sheet: two parts chosen, a collage style, then publish (CollabPage's toCollabAction)
        model.handleEvent(CollabAction.ShowProfile(9L))
        model.handleEvent(CollabAction.ShowProfile(10L))
        // The current bitmap is kept so a new collage can be detected by identity (!==).
        val blank = model.collabResult.value
        model.handleEvent(CollabAction.ResultReceived(EffectType.VERTICAL_STRIPES))
        until("the collage") { model.collabResult.value !== blank }
        model.handleEvent(CollabAction.Close)
        // published, the page shows its results
        until("the published result") { model.selectedTab.value == CollabViewModel.CollabTab.Result }
        assertEquals(before + 1, results())
        // The page's most-liked results source must report the same raised total as the server.
        assertEquals(before + 1, model.collabMostResultSource.totalElements.value)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aCollageShowsTheChosenPartsAtFullStrength() {
        signIn("mira@example.com")
        val model = open(6L)
        until { model.collabLatestSource.list.size == 2 }
        // the result sheet: two parts chosen; each part is one solid colour (the stand-in's placeholder)
        model.handleEvent(CollabAction.ShowProfile(9L))
        model.handleEvent(CollabAction.ShowProfile(10L))
        // Each part's full image is decoded and its top-left pixel read. Each part is one solid
        // colour, so that pixel is the part's colour.
        val parts = model.collabLatestSource.list.map { part ->
            URL(part.fullImageUrl!!).openStream().use { BitmapFactory.decodeStream(it) }.getPixel(0, 0)
        }
        // the art deco style: the main part fills the middle of the collage as it is, not faded into the background
        var blank = model.collabResult.value
        model.handleEvent(CollabAction.ResultReceived(EffectType.ART_DECO))
        until("the art deco collage") { model.collabResult.value !== blank }
        val artDeco = model.collabResult.value
        // The pixel at the centre of the art deco collage must be exactly one of the part colours.
        assertTrue(artDeco.getPixel(artDeco.width / 2, artDeco.height / 2) in parts)
        // the geometric style: each part's tiles show its colour, not a faded one
        blank = artDeco
        model.handleEvent(CollabAction.ResultReceived(EffectType.GEOMETRIC))
        until("the geometric collage") { model.collabResult.value !== blank }
        val collage = model.collabResult.value as Bitmap
        // Every pixel of the geometric collage is copied out, row by row, with the stride set to
        // the bitmap's width.
        val pixels = IntArray(collage.width * collage.height)
        collage.getPixels(pixels, 0, collage.width, 0, 0, collage.width, collage.height)
        for (colour in parts) {
            assertTrue("a part at full strength", pixels.any { p ->
                (0..16 step 8).all { Math.abs((p shr it and 0xff) - (colour shr it and 0xff)) <= 2 }
            })
        }
    }
}
