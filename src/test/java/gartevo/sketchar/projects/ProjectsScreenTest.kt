package gartevo.sketchar.projects

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.provider.MediaStore
import androidx.work.WorkManager
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.lifecycle.ViewModelProvider
import gartevo.sketchar.StartApplication
import gartevo.sketchar.StartApplication.Companion.api
import gartevo.sketchar.StartApplication.Companion.app
import gartevo.sketchar.StartApplication.Companion.launch
import gartevo.sketchar.StartApplication.Companion.send
import gartevo.sketchar.StartApplication.Companion.settle
import gartevo.sketchar.StartApplication.Companion.signIn
import gartevo.sketchar.StartApplication.Companion.until
import gartevo.sketchar.account.AccountActivity
import gartevo.sketchar.application.BaseApplication
import gartevo.sketchar.base.table.DatabaseHelper
import gartevo.sketchar.projects.vr.ui.VrBannerState
import gartevo.sketchar.purchase.PaywallActivity
import gartevo.sketchar.purchase.Products
import gartevo.sketchar.server.BackendStandIn
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import gartevo.sketchar.remoteconfig.FBConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import gartevo.sketchar.brush.BrushComposeActivity
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.HttpURLConnection
import java.net.URL

/**
 * The projects gallery as the hub opens it (ProjectsActivity), drawn: its tabs and their pro locks, a project's share,
 * and the VR tab's headset link (the headset's side of the pairing is the stand-in's own route) and upload.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = StartApplication::class, qualifiers = "w411dp-h891dp")
class ProjectsScreenTest {

    /** The VR tab, which the remote config (vr_connection_feature_enabled) turns on. */
    @Before
    fun vrOn() { FBConfig.VRButtonEnabled.value = true }

    @After
    fun reset() {
        Products.ProductsHelper.clearPurchases()
        FBConfig.VRButtonEnabled.value = false
    }

    private fun gallery(tab: String = ""): ProjectsActivity =
        launch(ProjectsActivity::class.java, Intent(app, ProjectsActivity::class.java).putExtra(ProjectsActivity.EXTRA_SELECTED_TAB, tab))
            .also { settle(3); draw(it) }

    private fun model(activity: ProjectsActivity) = ViewModelProvider(activity)[ProjectsViewModel::class.java]

    /** Compose lays out pages and menus when the window draws (the host's frames alone don't). */
    private fun draw(activity: Activity) {
        val window = activity.window.decorView
        window.draw(Canvas(Bitmap.createBitmap(window.width, window.height, Bitmap.Config.ARGB_8888)))
        settle(1)
    }

    /** The semantics of [activity]'s window, else of every window (a dropdown menu is a window of its own). */
    private fun nodes(activity: Activity? = null): List<SemanticsNode> {
        val global = Class.forName("android.view.WindowManagerGlobal")
        val views = if (activity != null) listOf(activity.window.decorView)
            else global.getDeclaredField("mViews").apply { isAccessible = true }.get(global.getMethod("getInstance").invoke(null)) as List<*>
        fun roots(view: View): List<RootForTest> = when (view) {
            is RootForTest -> listOf(view)
            is ViewGroup -> (0 until view.childCount).flatMap { roots(view.getChildAt(it)) }
            else -> emptyList()
        }
        fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }
        return views.filterIsInstance<View>().flatMap { roots(it) }.flatMap { all(it.semanticsOwner.unmergedRootSemanticsNode) }
    }

    private fun SemanticsNode.texts() = config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }
    private fun SemanticsNode.tag() = config.getOrNull(SemanticsProperties.TestTag)
    private fun SemanticsNode.described() = config.getOrNull(SemanticsProperties.ContentDescription) != null

    /** Taps the first clickable node that [which] picks, or the clickable parent of the node it picks. */
    private fun tap(activity: Activity? = null, which: (SemanticsNode) -> Boolean) {
        var node: SemanticsNode? = nodes(activity).first(which)
        while (node != null && node.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent
        node!!.config[SemanticsActions.OnClick].action!!.invoke()
        settle(2)
    }

    private fun locked(activity: Activity): Map<String, Boolean> = nodes(activity).filter { it.tag() in ProjectTab.entries.map { t -> t.name } }
        .associate { it.tag()!! to it.children.any { c -> c.described() } }

    /** The top bar's three dots, then the menu's Sync. */
    private fun sync(screen: Activity) {
        tap(screen) { it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains("projects_more") == true }
        draw(screen)
        tap { "Sync" in it.texts() }
    }

    @Test
    fun everyTabButVrIsLockedAndItsSyncAsksForProUntilAPurchaseTheStoreConfirmed() {
        signIn()
        val screen = gallery()
        assertEquals(mapOf("Projects" to true, "VR" to false, "Timelapses" to true, "Gallery" to true, "ARPhotoes" to true), locked(screen))
        assertEquals(SyncStatusError, model(screen).syncStatus.value)
        sync(screen)
        var paywall: Intent? = null
        until("the paywall") { shadowOf(screen).nextStartedActivity?.also { paywall = it } != null }
        assertEquals(PaywallActivity::class.java.name, paywall!!.component?.className)
        assertEquals(47, paywall!!.getIntExtra(PaywallActivity.EXTRA_FROM, -1))

        Products.PRODUCTS.updatePurchase(Products.PRODUCTS.ANNUAL_PRODUCT_ID)
        val paid = gallery()
        assertTrue(locked(paid).values.none { it })
        sync(paid)
        settle(2)
        assertEquals(null, shadowOf(paid).nextStartedActivity)
    }

    @Test
    fun theCloudSyncPanelsUpgradeOpensTheCloudPaywallAndOnceBoughtItsLogInTheSignIn() {
        val screen = gallery()
        tap(screen) { it.parent?.tag() == "get_pro_button" && it.config.getOrNull(SemanticsActions.OnClick) != null }
        val paywall = shadowOf(screen).nextStartedActivity
        assertEquals(PaywallActivity::class.java.name, paywall.component?.className)
        assertEquals(47, paywall.getIntExtra(PaywallActivity.EXTRA_FROM, -1))
        // bought on that paywall, still signed out: the panel asks to log in
        Products.PRODUCTS.updatePurchase(Products.PRODUCTS.ANNUAL_PRODUCT_ID)
        draw(screen)
        tap(screen) { "LOG IN" in it.texts() }
        val signIn = shadowOf(screen).nextStartedActivity
        assertEquals(AccountActivity::class.java.name, signIn.component?.className)
        assertEquals("profile", signIn.getStringExtra(AccountActivity.EXTRA_FROM))
    }

    @Test
    fun theTopBarsBackArrowLeavesTheGallery() {
        signIn()
        val screen = gallery()
        tap(screen) { it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains("projects_back") == true }
        until("the gallery closed") { screen.isFinishing }
    }

    /** A pixel drawing made on the canvas, then left (back, and the alert's Leave): the name it is saved under. */
    private fun drawAndLeave(): String {
        System.setProperty("robolectric.createActivityContexts", "true")
        val canvas = launch(BrushComposeActivity::class.java,
            Intent(app, BrushComposeActivity::class.java).putExtra("extra_pixel", true).putExtra("extra_canvassize", "1080,1920"))
        settle(2)
        fun surface(v: View): View? = v as? android.view.SurfaceView ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { surface(g.getChildAt(it)) } }
        val cell = surface(canvas.window.decorView)!!
        val t = android.os.SystemClock.uptimeMillis()
        cell.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 200f, 300f, 0))
        cell.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 40, android.view.MotionEvent.ACTION_UP, 200f, 300f, 0))
        settle(1)
        canvas.onBackPressed()
        settle(1)
        tap { "Leave" in it.texts() }
        until("the canvas closed") { canvas.isFinishing }
        // the system stops it (its surface goes: the renderer hands over the drawing to be saved), then destroys it
        val system = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation()
        system.run { callActivityOnPause(canvas); callActivityOnStop(canvas) }
        var name: String? = null
        until("the drawing saved") {
            DatabaseHelper.getInstance(app).readableDatabase.query("projects_zip", arrayOf("filename"), null, null, null, null, null)
                .use { if (it.moveToFirst()) name = it.getString(0) }
            name != null
        }
        system.callActivityOnDestroy(canvas)
        System.clearProperty("robolectric.createActivityContexts")
        return name!!
    }

    @Test
    fun aDrawingLeftOnTheCanvasHasATileThatContinuesItAndAMenuThatSharesItsArchive() {
        signIn()
        val db = DatabaseHelper.getInstance(app)
        val name = drawAndLeave()
        val id = db.getProjectId(name).toString()
        val screen = gallery()
        until("the project's tile") { draw(screen); nodes().any { it.tag() == id } }
        // the tile's tap opens the pixel drawing on its canvas
        val tile = nodes().first { it.tag() == id && it.config.getOrNull(SemanticsActions.OnClick) == null }
        fun inside(n: SemanticsNode): List<SemanticsNode> = n.children.flatMap { listOf(it) + inside(it) }
        tap { n -> n.id in inside(tile).map { it.id } && n.tag() == null && n.config.getOrNull(SemanticsActions.OnClick) != null }
        var drawing: Intent? = null
        until("the canvas") { shadowOf(screen).nextStartedActivity?.also { drawing = it } != null }
        assertEquals(BrushComposeActivity::class.java.name, drawing!!.component?.className)
        // the tile's three dots, then the menu's Share
        tap { it.tag() == id && it.config.getOrNull(SemanticsActions.OnClick) != null }
        tap { "Share" in it.texts() }
        var chooser: Intent? = null
        until("the share sheet") { shadowOf(screen).nextStartedActivity?.also { chooser = it } != null }
        assertEquals(Intent.ACTION_CHOOSER, chooser!!.action)
        val send = chooser!!.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertTrue(send.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java).toString().endsWith("$name.sketchar"))
    }

    /** What the headset does with the code it showed and the phone confirmed: takes a session of that account. */
    private fun headsetSyncs(code: String) {
        val call = URL(BackendStandIn.apiBase + "mobile/accounts/otp/session").openConnection() as HttpURLConnection
        call.requestMethod = "POST"
        call.doOutput = true
        call.setRequestProperty("Content-Type", "application/json")
        call.outputStream.use { it.write("{\"code\":\"$code\"}".toByteArray()) }
        assertEquals(200, call.responseCode)
    }

    @Test
    fun theHeadsetsSyncEndsTheCodesPollAndActivatesTheVrTab() {
        signIn()
        val screen = gallery("VR")
        val model = model(screen)
        assertEquals(ProjectTab.VR, model.selectedTab.value)
        assertFalse(model.isVRActivated.value)
        // the code typed in the VR sheet: confirmed, then polled until the headset syncs with it
        model.onEvent(ProjectEvent.ShowCode("2468"))
        until("the code linked") { runBlocking { api.getOtpStatus("2468") }.data?.status == "confirmed" }
        headsetSyncs("2468")
        until("the sync") { model.VRSyncState.value == VrBannerState.SUCCESS }
        // the sheet's close reloads all and refreshes the account, which now has the headset's session
        model.onEvent(ProjectEvent.ShowGallery)
        until("the VR tab activated") { model.isVRActivated.value }
        assertEquals(VrBannerState.INVISIBLE, model.VRSyncState.value)
    }

    @Test
    fun theVrCodeSheetStaysOpenWhileItsCodeIsCheckedAndShowsTheSync() {
        signIn()
        val screen = gallery("VR")
        val model = model(screen)
        // the VR tile's Enter code, then the code typed in its sheet
        model.onEvent(ProjectEvent.ShowEmpty)
        until("the code sheet") { draw(screen); nodes().any { SemanticsActions.SetText in it.config } }
        nodes().first { SemanticsActions.SetText in it.config }.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("135790"))
        until("the code checked") { model.VRSyncState.value == VrBannerState.LOADING }
        settle(2)
        draw(screen)
        assertTrue(nodes().flatMap { it.texts() }.toString(), nodes().any { "Checking the code…" in it.texts() })
        until("the code linked") { runBlocking { api.getOtpStatus("135790") }.data?.status == "confirmed" }
        headsetSyncs("135790")
        until("the sync") { model.VRSyncState.value == VrBannerState.SUCCESS }
        settle(2)
        draw(screen)
        assertTrue(nodes().flatMap { it.texts() }.toString(), nodes().any { "Synced" in it.texts() })
    }

    @Test
    fun upToTenPicturesFromThePickerBecomeTheAccountsVrMediaOnTheServer() {
        signIn()
        val screen = gallery("VR")
        val model = model(screen)
        // the VR tile's resync button (an activated headset)
        send { model.projectsEvents.emit(ProjectEvent.RefreshProjects) }
        settle(1)
        val picker = shadowOf(screen).nextStartedActivityForResult.intent
        assertEquals(MediaStore.ACTION_PICK_IMAGES, picker.action)
        assertEquals(10, picker.getIntExtra(MediaStore.EXTRA_PICK_IMAGES_MAX, -1))
        val picked = (1..2).map { Uri.parse("content://media/picker/0/images/$it") }
        for (uri in picked) shadowOf(app.contentResolver).registerInputStream(uri, ByteArrayOutputStream().also {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray().inputStream())
        val result = Intent().apply {
            clipData = android.content.ClipData.newRawUri(null, picked[0]).apply { addItem(android.content.ClipData.Item(picked[1])) }
        }
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, result)
        // each picture a VR media of the account, its file on the server; then the VR tab reloads and the media sync
        // is queued (its worker waits for a network that the host's connectivity never reports: what it would list
        // is the server's media, asserted here)
        until("the VR media") { runBlocking { api.getMedias() }.data.orEmpty().count { it.type == "VRPicture" } == 2 }
        val files = runBlocking { api.getMedias() }.data!!.filter { it.type == "VRPicture" }.map { File(BackendStandIn.data, "files/" + it.url!!.substringAfterLast('/')) }
        assertTrue(files.all { it.length() > 0 })
        until("the media sync queued") { WorkManager.getInstance(app).getWorkInfosByTag(BaseApplication.SYNC_MEDIA_TAG).get().isNotEmpty() }
    }

    private companion object {
        val SyncStatusError = gartevo.sketchar.account.SyncHelper.SYNC_STATUS_ERROR
    }
}
