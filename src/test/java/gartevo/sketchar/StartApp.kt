package gartevo.sketchar

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/**
 * The start: runs the app from its launcher under Robolectric, its host here (README: Start). The real
 * SketcharApplication comes up, the LAUNCHER intent (or, with -Dsketchar.start.link=sketchar://..., a VIEW intent
 * of that link) is resolved through the manifest, and each activity that the app starts is driven to resumed in
 * turn; for each one it prints the class and the texts on its screen and writes a PNG of its window to
 * target/start/. Not a test (surefire's default names don't match it): README's start command runs it by name.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = StartApplication::class, qualifiers = "w411dp-h891dp")
open class StartApp {

    companion object {
        /** The first run's onboarding answered, then the hub's tabs (and a step into each): the start's default presses. */
        val ONBOARDING = listOf("Get started", "Simple", "CONTINUE", "Nature", "Cities", "Food", "CONTINUE")
        /** A press of the system back, on a screen that has started none: the onboarding's paywall, closed. */
        const val BACK = "back"
        val PAYWALL = listOf(BACK)
        val TABS = listOf("explore", "Categories", "learn", "I am a beginner", "Plan", "collab", "Rooms", "Latest", "create")
    }

    /** One screen on the way: the activity's class, the texts on its window, after which press (if any). */
    data class Screen(val activity: String, val press: String?, val texts: List<String>, val finishing: Boolean)

    @Test
    fun start() {
        val link = System.getProperty("sketchar.start.link")
        val presses = System.getProperty("sketchar.start.press")?.split(',')?.filter { it.isNotBlank() }
            ?: if (link.isNullOrEmpty()) ONBOARDING + PAYWALL + TABS else emptyList()
        walk(if (link.isNullOrEmpty()) null else Uri.parse(link), presses, Integer.getInteger("sketchar.start.steps", 8))
    }

    /**
     * Starts the app from the LAUNCHER intent (or a VIEW intent of [link]) and follows each activity that it starts,
     * up to [steps]; on each screen it presses, in turn, the next of [presses] while that text is on the screen.
     */
    fun walk(link: Uri?, presses: List<String>, steps: Int): List<Screen> {
        val app = RuntimeEnvironment.getApplication()
        var intent: Intent? = if (link == null) {
            Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        } else {
            Intent(Intent.ACTION_VIEW, link).setPackage(app.packageName)
        }
        // the app's own log (TimberLogger -> Timber) goes to the log stream too: -Drobolectric.logging=stdout shows it
        timber.log.Timber.plant(timber.log.Timber.DebugTree())
        // an exception that no thread catches ends the process (Crashlytics' handler): print it first
        val uncaught = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { thread, e ->
            System.err.println("uncaught on ${thread.name}: ${e.stackTraceToString()}")
            uncaught?.uncaughtException(thread, e)
        }
        @Suppress("DEPRECATION", "removal")
        System.setSecurityManager(object : SecurityManager() {
            override fun checkPermission(perm: java.security.Permission?) {}
            override fun checkExit(status: Int) { Throwable("exit $status").printStackTrace() }
        })
        val screens = ArrayList<Screen>()
        val toPress = ArrayDeque(presses)
        var step = 0
        // activities with contexts of their own, as on a device (the canvas reads its display's refresh rate)
        System.setProperty("robolectric.createActivityContexts", "true")
        while (intent != null && step++ < steps) {
            val info = app.packageManager.resolveActivity(intent, 0)?.activityInfo
                ?: error("no activity of the manifest takes $intent")
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(info.targetActivity ?: info.name) as Class<out Activity>
            // frames come only as the clock moves: the paywall's feature list scrolls itself for ever
            val activity = StartApplication.launch(type, intent)
            settle()
            screens += show(activity, null, step)
            while (toPress.isNotEmpty() && !activity.isFinishing && press(activity, toPress.first())) {
                settle(6)
                screens += show(activity, toPress.removeFirst(), step)
            }
            intent = shadowOf(activity).nextStartedActivity ?: shadowOf(app).nextStartedActivity
        }
        System.clearProperty("robolectric.createActivityContexts")
        return screens
    }

    private fun show(activity: Activity, press: String?, step: Int): Screen {
        val screen = Screen(activity.javaClass.name, press, texts(activity.window.decorView).distinct(), activity.isFinishing)
        println(if (press == null) "activity: ${screen.activity}${if (screen.finishing) " (finishing)" else ""}" else "  press: $press")
        screen.texts.forEach { println("  text: $it") }
        println("  window: ${snapshot(activity, step, press)}")
        return screen
    }

    /** Presses [text] on the activity's window, or ([BACK]) the system back once the activity has started no other. */
    private fun press(activity: Activity, text: String): Boolean = when {
        text != BACK -> press(activity.window.decorView, text)
        shadowOf(activity).peekNextStartedActivity() != null -> false
        else -> { activity.onBackPressed(); true }
    }

    /** Clicks the innermost clickable of the window (View or Compose node) that holds [text]; false if none does. */
    private fun press(view: View, text: String): Boolean = when {
        view.visibility != View.VISIBLE -> false
        view is RootForTest -> pressNode(view.semanticsOwner.unmergedRootSemanticsNode, text)
        view is ViewGroup -> (0 until view.childCount).any { press(view.getChildAt(it), text) } ||
            (view.hasOnClickListeners() && text in texts(view) && view.performClick())
        else -> view.hasOnClickListeners() && text in texts(view) && view.performClick()
    }

    private fun pressNode(node: SemanticsNode, text: String): Boolean =
        node.children.any { pressNode(it, text) } ||
            (text in composeTexts(node) && node.config.getOrNull(SemanticsActions.OnClick)?.action?.invoke() == true)

    /** Lets the main looper's clock (timeouts, animations) and the app's background work run, 15 s by default. */
    private fun settle(halfSeconds: Int = 30) {
        // idleFor, not idle: an endless animation's frames would keep idle() going for ever
        repeat(halfSeconds) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            Thread.sleep(150)
        }
    }

    /** The visible texts of a window: TextViews, and the text semantics of Compose roots. */
    fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is RootForTest -> composeTexts(view.semanticsOwner.unmergedRootSemanticsNode)
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun composeTexts(node: SemanticsNode): List<String> =
        (node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
            listOfNotNull(node.config.getOrNull(SemanticsProperties.EditableText)?.text)).filter { it.isNotBlank() } +
            node.children.flatMap { composeTexts(it) }

    private fun snapshot(activity: Activity, step: Int, press: String?): String {
        val decor = activity.window.decorView
        val bitmap = Bitmap.createBitmap(decor.width.coerceAtLeast(1), decor.height.coerceAtLeast(1),
            Bitmap.Config.ARGB_8888)
        decor.draw(Canvas(bitmap))
        val file = File("target/start", "$step-${activity.javaClass.simpleName}${press?.let { "-" + it.filter(Char::isLetterOrDigit) } ?: ""}.png")
        file.parentFile.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file.path
    }
}
