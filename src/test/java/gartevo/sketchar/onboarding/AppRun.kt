package gartevo.sketchar.onboarding

import android.app.Activity
import android.content.ContentProvider
import android.content.pm.PackageManager
import android.os.Looper
import android.view.Choreographer
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import gartevo.sketchar.base.table.DatabaseHelper
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration
import kotlin.coroutines.ContinuationInterceptor

/** Runs the real app's screens in tests: its content providers, the main looper's clock, taps on Compose texts. */
object AppRun {
    /**
     * A JVM has no platform handler for uncaught exceptions, so Crashlytics' handler (which passes them on to it) ends
     * the JVM; this one logs them instead, as the platform's log would. Called before the app starts.
     */
    fun keepUncaughtInTheLog() {
        Thread.setDefaultUncaughtExceptionHandler { thread, e -> System.err.println("uncaught on ${thread.name}: ${e.stackTraceToString()}") }
    }

    /**
     * What a new process starts with: the manifest's content providers created, and nothing left from an earlier test
     * in the singletons that outlive Robolectric's reset (the database helpers, Compose's UI dispatchers).
     */
    fun newProcess() {
        // Compose's UI dispatchers and their Choreographer live as long as the JVM; a dispatch or frame they had
        // scheduled when an earlier test's looper was cleared would keep them from scheduling any other
        for (dispatcher in listOf(AndroidUiDispatcher.Main, AndroidUiDispatcher.CurrentThread).map { it[ContinuationInterceptor] }) {
            for (flag in listOf("scheduledTrampolineDispatch", "scheduledFrameDispatch")) {
                AndroidUiDispatcher::class.java.getDeclaredField(flag).apply { isAccessible = true }.set(dispatcher, false)
            }
            Choreographer::class.java.getDeclaredField("mFrameScheduled").apply { isAccessible = true }
                .set((dispatcher as AndroidUiDispatcher).choreographer, false)
        }
        for (name in listOf("helper", "helperRead")) {
            DatabaseHelper::class.java.getDeclaredField(name).apply { isAccessible = true }.set(null, null)
        }
        val app = RuntimeEnvironment.getApplication()
        app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers?.forEach {
            @Suppress("UNCHECKED_CAST")
            Robolectric.buildContentProvider(Class.forName(it.name) as Class<out ContentProvider>).create(it)
        }
    }

    /** Lets the main looper's clock and the app's background work run for about [seconds]. */
    fun settle(seconds: Int = 3) {
        // frames only as the clock moves: with vsync moving the clock, an endless animation never lets the looper idle
        ShadowChoreographer.setPaused(true)
        repeat(seconds * 10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
        ShadowChoreographer.setPaused(false)
    }

    private fun roots(view: View): List<RootForTest> = when (view) {
        is RootForTest -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { roots(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun nodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { nodes(it) }

    /** The texts on the activity's Compose screens. */
    fun texts(activity: Activity): List<String> = roots(activity.window.decorView).flatMap { root ->
        nodes(root.semanticsOwner.unmergedRootSemanticsNode)
            .flatMap { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }
    }

    /** Taps the clickable node that holds [text] (itself or its nearest clickable parent). */
    fun tap(activity: Activity, text: String) {
        val node = roots(activity.window.decorView).flatMap { nodes(it.semanticsOwner.unmergedRootSemanticsNode) }
            .firstOrNull { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } }
            ?: error("no \"$text\" on the screen: ${texts(activity)}")
        var target: SemanticsNode? = node
        while (target != null && target.config.getOrNull(SemanticsActions.OnClick) == null) target = target.parent
        checkNotNull(target) { "\"$text\" is not clickable" }.config[SemanticsActions.OnClick].action!!.invoke()
        settle(2)
    }
}
