package gartevo.sketchar.shared.ui.sharedcomposables

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.ConnectivityManager
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import gartevo.sketchar.StartApplication.Companion.app
import gartevo.sketchar.StartApplication.Companion.installed
import gartevo.sketchar.StartApplication.Companion.launch
import gartevo.sketchar.StartApplication.Companion.settle
import gartevo.sketchar.StartApplication.Companion.tap
import gartevo.sketchar.StartApplication.Companion.texts
import gartevo.sketchar.navigation.HubActivityV2
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.IOException
import java.net.InetSocketAddress
import java.net.Proxy
import java.net.ProxySelector
import java.net.SocketAddress
import java.net.URI

/** The no-internet alert of the hub's Collab tab: shown while the network is off, its retry loads the challenges. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class NoInternetAlertTest {

    private val alert = "No internet connection. Check your network and try again."

    /** A frame drawn, as a device draws each one (the tab's pages are laid out once drawn). */
    private fun frame(activity: Activity) {
        val decor = activity.window.decorView
        decor.draw(Canvas(Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)))
        settle(2)
    }

    private fun nodes(view: View): List<SemanticsNode> = when (view) {
        is RootForTest -> nodes(view.semanticsOwner.unmergedRootSemanticsNode)
        is ViewGroup -> (0 until view.childCount).flatMap { nodes(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun nodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { nodes(it) }

    @Test
    fun theAlertShowsWhileOfflineAndTheChallengesRetryLoadsThem() {
        val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val system = ProxySelector.getDefault()
        // the network off: no active network, and no request gets through (the app's HTTP clients take the proxy
        // selector that is the default when they are built, so this one stands before the install builds them)
        var offline = false
        ProxySelector.setDefault(object : ProxySelector() {
            override fun select(uri: URI?) =
                if (offline) listOf(Proxy(Proxy.Type.HTTP, InetSocketAddress("127.0.0.1", 1))) else system.select(uri)
            override fun connectFailed(uri: URI?, sa: SocketAddress?, ioe: IOException?) {}
        })
        try {
            installed()
            offline = true
            shadowOf(cm).setDefaultNetworkActive(false)
            val hub = launch(HubActivityV2::class.java)
            tap(hub, "collab")
            frame(hub)
            tap(hub, "Challenges")
            frame(hub)
            // on the challenges page (the featured page shows it only while it has nothing at all to show)
            assertTrue(texts(hub).toString(), alert in texts(hub))
            assertTrue("Night City" !in texts(hub))

            shadowOf(cm).setDefaultNetworkActive(true)
            offline = false
            val retry = nodes(hub.window.decorView).filter { "Try again" in it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } }
            retry.last().config[SemanticsActions.OnClick].action!!.invoke()
            settle(3)
            frame(hub)
            assertTrue(texts(hub).toString(), "Night City" in texts(hub) && "Autumn Leaves" in texts(hub))
            assertTrue(alert !in texts(hub))
        } finally {
            ProxySelector.setDefault(system)
        }
    }
}
