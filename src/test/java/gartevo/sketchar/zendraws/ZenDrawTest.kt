package gartevo.sketchar.zendraws

import gartevo.sketchar.NavigationHelper
import gartevo.sketchar.StartApplication.Companion.app
import gartevo.sketchar.StartApplication.Companion.texts
import gartevo.sketchar.navigation.Destination
import gartevo.sketchar.navigation.HubActivityV2
import android.app.Activity
import android.content.Intent
import android.net.Uri
import gartevo.sketchar.StartApplication.Companion.launch
import gartevo.sketchar.StartApplication.Companion.settle
import gartevo.sketchar.StartApplication.Companion.started
import gartevo.sketchar.StartApplication.Companion.tap
import gartevo.sketchar.StartApplication.Companion.until
import gartevo.sketchar.draw.DrawBaseActivity
import java.io.File
import org.junit.Assert.assertTrue
import gartevo.sketchar.brush.zendraws.FewBreathsActivity
import gartevo.sketchar.brush.zendraws.ZenDrawActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertNotSame
import android.content.DialogInterface
import android.content.pm.PackageManager
import org.robolectric.shadows.ShadowAlertDialog
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowStatFs
import android.os.Environment

/**
 * Zen draws as the hub's Zen entry opens them (NavigationHelper.createDrawing(ZEN) starts ZenDrawActivity), and the
 * hub's own zen screen that its link opens.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ZenDrawTest {

    @Test
    fun aPreviewsStartGivesAFewBreathsThenTheTracingOfItsPicture() {
        assertFalse(NavigationHelper.boughtState.value)
        // a device with the camera allowed and room for a drawing (Robolectric's file system reports no free space)
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100_000, 50_000, 50_000)
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA)
        val zen = launch(ZenDrawActivity::class.java)
        tap(zen, "Start")
        val breaths = started(zen, FewBreathsActivity::class.java)
        assertEquals(1, breaths.intent.getIntExtra("extra_zendrawid", -1))
        // nothing is traced before the breaths are over
        settle(2)
        assertNull(shadowOf(breaths).peekNextStartedActivity())
        until("the tracing") { shadowOf(breaths).peekNextStartedActivity() != null }
        // the AR drawing, over the picture of the chosen preview
        val trace = shadowOf(breaths).nextStartedActivity
        assertEquals(DrawBaseActivity::class.java.name, trace.component?.className)
        assertEquals("zendraws", trace.getStringExtra("extra_origin"))
        assertTrue(File(breaths.cacheDir, "thumb.png").length() > 0)
    }

    @Test
    fun aCameraRequestDeclinedAfterTheSystemsRefusalAsksNoMoreAndTracesNothing() {
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100_000, 50_000, 50_000)
        val zen = launch(ZenDrawActivity::class.java)
        tap(zen, "Start")
        val breaths = started(zen, FewBreathsActivity::class.java)
        // once the breaths are over, the system asks for the camera, and the user refuses
        until("the camera prompt") { shadowOf(breaths).lastRequestedPermission != null }
        val asked = shadowOf(breaths).lastRequestedPermission
        breaths.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        settle(1)
        // the app's own camera request, declined
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick()
        settle(2)
        // no new system prompt after the refusal, and no tracing
        assertSame(asked, shadowOf(breaths).lastRequestedPermission)
        val after = generateSequence { shadowOf(breaths).nextStartedActivity }.toList()
        assertEquals(listOf("android.content.pm.action.REQUEST_PERMISSIONS"), after.map { it.action })
    }

    @Test
    fun aCameraRefusedOnceAtTheSystemsPromptShowsTheCameraMessageAndTracesNothing() {
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100_000, 50_000, 50_000)
        val zen = launch(ZenDrawActivity::class.java)
        tap(zen, "Start")
        val breaths = started(zen, FewBreathsActivity::class.java)
        until("the camera prompt") { shadowOf(breaths).lastRequestedPermission != null }
        // a plain refusal: the system would ask again, with a reason first
        shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(android.Manifest.permission.CAMERA, true)
        val asked = shadowOf(breaths).lastRequestedPermission
        breaths.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        settle(1)
        assertEquals("No access to the camera", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.toString())
        val after = generateSequence { shadowOf(breaths).nextStartedActivity }.toList()
        assertEquals(listOf("android.content.pm.action.REQUEST_PERMISSIONS"), after.map { it.action })
    }

    @Test
    fun aCameraRequestConfirmedAfterTheSystemsRefusalAsksAgainAndTracesOnceAllowed() {
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100_000, 50_000, 50_000)
        val zen = launch(ZenDrawActivity::class.java)
        tap(zen, "Start")
        val breaths = started(zen, FewBreathsActivity::class.java)
        // the user's answer to the system's camera prompt, returned as the system returns it
        val answer = { result: Int ->
            val prompt = generateSequence { shadowOf(breaths).nextStartedActivity }.last { it.action == "android.content.pm.action.REQUEST_PERMISSIONS" }
            shadowOf(breaths).receiveResult(prompt, Activity.RESULT_OK, Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, arrayOf(android.Manifest.permission.CAMERA))
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, intArrayOf(result)))
        }
        until("the camera prompt") { shadowOf(breaths).lastRequestedPermission != null }
        val asked = shadowOf(breaths).lastRequestedPermission
        answer(PackageManager.PERMISSION_DENIED)
        settle(1)
        // the app's own camera request, confirmed: the system asks again, and this time the user allows it
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        settle(2)
        assertNotSame(asked, shadowOf(breaths).lastRequestedPermission)
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA)
        answer(PackageManager.PERMISSION_GRANTED)
        until("the tracing") { generateSequence { shadowOf(breaths).nextStartedActivity }.any { it.component?.className == DrawBaseActivity::class.java.name } }
    }

    @Test
    fun theHubsZenScreenStartsThePreviewsTracingOnceItsBreathsAreOver() {
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100_000, 50_000, 50_000)
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA)
        val hub = launch(HubActivityV2::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("sketchar://zendraw")))
        until("the zen screen") { "Start" in texts(hub) }
        tap(hub, "Start")
        var trace: Intent? = null
        until("the tracing") { shadowOf(hub).nextStartedActivity?.takeIf { it.component?.className == DrawBaseActivity::class.java.name }?.also { trace = it } != null }
        assertEquals("zendraws", trace!!.getStringExtra("extra_origin"))
        // the zen screen leaves the hub's stack once the tracing is on its way
        until("the zen screen gone") { Destination.Tutorial !in hub.backStack }
    }
}
