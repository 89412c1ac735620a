package gartevo.sketchar

import android.os.SystemClock
import android.app.Activity
import android.app.Application
import android.content.ComponentName
import android.content.ContentProvider
import android.content.Context
import android.content.Intent
import android.opengl.EGL14
import android.opengl.EGLContext
import android.opengl.EGLDisplay
import android.opengl.EGLSurface
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Looper
import android.provider.Settings
import android.view.Choreographer
import android.graphics.PixelFormat
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.dynamicanimation.animation.AnimationHandler
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.preference.PreferenceManager
import androidx.test.platform.app.InstrumentationRegistry
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.core.ImagePipelineConfig
import com.facebook.imagepipeline.core.ImagePipelineFactory
import com.facebook.imagepipeline.core.MemoryChunkType
import com.google.mlkit.common.sdkinternal.MlKitContext
import com.orhanobut.hawk.Hawk
import gartevo.sketchar.account.AuthorisationHelper
import gartevo.sketchar.application.BaseApplication
import gartevo.sketchar.application.CrashReportHandler
import gartevo.sketchar.application.SharedPreferenceHelper
import gartevo.sketchar.application.SketcharApplication
import gartevo.sketchar.base.table.DatabaseHelper
import gartevo.sketchar.base.zip.BrushLibraryRepository
import gartevo.sketchar.view.DebouncedClickListener
import gartevo.sketchar.brush.helper.BrushesHelper
import gartevo.sketchar.brush.helper.SurfaceViewHelper
import gartevo.sketchar.onecontest.OneContestActivity
import gartevo.sketchar.server.BackendStandIn
import gartevo.sketchar.server.query.Login
import gartevo.sketchar.server.query.Register
import gartevo.sketchar.base.response.auth.AuthData
import gartevo.sketchar.server.service.ServerService
import gartevo.sketchar.server.service.ServiceGenerator
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import gartevo.sketchar.choose.UploadEntryToContestWorker
import java.util.concurrent.Executors
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.TestLifecycleApplication
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import org.robolectric.shadows.ShadowStatFs
import org.robolectric.shadows.ShadowSurfaceView
import java.lang.reflect.Method
import java.time.Duration
import java.util.UUID
import javax.sound.sampled.AudioSystem
import kotlin.coroutines.ContinuationInterceptor

/**
 * The app as the start and the tests run it on Robolectric (the default application of src/test/resources/
 * robolectric.properties), each test as a new process: SketcharApplication, pointed at the backend stand-in before it
 * starts (BackendStandIn: the one that sketchar.api.base names, else one started for this JVM), with what the process
 * keeps in statics made new (database helpers, session, Compose's UI dispatchers), the manifest's content providers
 * created, animations off, and the Adapty stand-in at the placements of the app's fallback export. The libraries'
 * services of the manifest don't bind here, as when a bind fails on a device: Robolectric alone would connect them to
 * no binder, and Firebase sessions' client would then fail on a background thread. After each test the activities
 * it left are destroyed (their view models' work ends with them). The companion holds what the tests share.
 */
class StartApplication : SketcharApplication(), TestLifecycleApplication {

    /** The activities not destroyed yet, with the state each is in: 1 created, 2 started, 3 resumed. */
    private val open = LinkedHashMap<Activity, Int>()

    /** The brush canvas surfaces that are up, by activity (see [canvasSurfaces]). */
    private val surfaces = HashMap<Activity, MutableList<SurfaceView>>()

    override fun onCreate() {
        BackendStandIn.apiBase
        timber.log.Timber.uprootAll() // the trees of the last test's application (Timber's list is static)
        if (System.getProperty(MP) == null) System.setProperty(MP, BackendStandIn.apiBase.substringBefore("app/v3/"))
        Thread.setDefaultUncaughtExceptionHandler(LOG)
        for (type in listOf(DatabaseHelper::class.java, DatabaseHelper::class.java.superclass)) for (name in listOf("helper", "helperRead"))
            type.getDeclaredField(name).apply { isAccessible = true }.set(null, null)
        // ML Kit's context, which its init provider (created below) sets once a process
        MlKitContext::class.java.declaredFields.single { it.type == MlKitContext::class.java }.apply { isAccessible = true }.set(null, null)
        AuthorisationHelper.setAuthorised(false)
        AuthorisationHelper.currentLoggedInUser.value = AuthData()
        AuthorisationHelper.resetRefreshFlag()
        for ((name, value) in listOf("sharedBrushes" to null, "sharedPreloaded" to false)) {
            BrushesHelper::class.java.getDeclaredField(name).apply { isAccessible = true }.set(null, value)
        }
        BrushesHelper.warmUpStarted.set(false)
        // the last tap's time, shared by every debounced view: a tap from the last test's clock
        DebouncedClickListener::class.java.getDeclaredField("lastTimeClicked").apply { isAccessible = true }.setLong(null, SystemClock.elapsedRealtime())
        ZeroActivity.newsToShow = null // the news that a hub loaded: the hub's popups offer it
        SharedPreferenceHelper.isFirstLaunch = true // its first hub starts a session
        BrushLibraryRepository::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        // FileProvider keeps each authority's roots for the process: the last test's data folder
        (androidx.core.content.FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as HashMap<*, *>).clear()
        unblockFrames()
        // animations off, as for UI tests on a device: an endless animation's frames would keep the main looper busy
        Settings.Global.putFloat(contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
        if (System.getProperty(PLACEMENTS) == null) System.setProperty(PLACEMENTS, "src/main/assets/adapty_paywall_fallback.json")
        packageManager.getPackageInfo(packageName, PackageManager.GET_SERVICES).services
            ?.filterNot { it.name.startsWith(packageName) }
            ?.forEach { shadowOf(this).declareComponentUnbindable(ComponentName(this, it.name)) }
        // nor the Play Store's install service, which ARCore asks about itself (this host has no store)
        shadowOf(this).declareActionUnbindable("com.google.android.play.core.install.BIND_INSTALL_SERVICE")
        // EGL14's "no" handles, which the platform sets natively (Robolectric leaves them null; GpuInfo reads them)
        for ((name, type) in listOf("EGL_NO_DISPLAY" to EGLDisplay::class.java, "EGL_NO_CONTEXT" to EGLContext::class.java,
                "EGL_NO_SURFACE" to EGLSurface::class.java)) {
            val field = EGL14::class.java.getField(name)
            if (field.get(null) == null) {
                field.set(null, type.getDeclaredConstructor(Long::class.javaPrimitiveType).apply { isAccessible = true }.newInstance(0L))
            }
        }
        // room on the data partition, as a device has (Robolectric's StatFs reports none: a drawing's start refuses)
        ShadowStatFs.registerStats(android.os.Environment.getDataDirectory(), 100_000, 100_000, 100_000)
        // a media player that plays the app's sounds (its raw WAV resources, each as long as its file), as a device's:
        // Robolectric's knows only the sources it is told of (MediaPlayer.create(context, id) opens android.resource://<package>/<id>)
        for (id in R.raw::class.java.fields.map { it.getInt(null) }) {
            val millis = runCatching { AudioSystem.getAudioInputStream(resources.openRawResource(id).buffered()).use { it.frameLength * 1000 / it.format.frameRate } }.getOrNull() ?: continue
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://$packageName/$id"), ShadowMediaPlayer.MediaInfo(millis.toInt(), 0))
        }
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, state: Bundle?) { open[activity] = 1 }
            // a debug build's activity sets CrashReportHandler, which ends the process (the test JVM) on any failure
            override fun onActivityPostCreated(activity: Activity, state: Bundle?) {
                if (Thread.getDefaultUncaughtExceptionHandler() is CrashReportHandler) Thread.setDefaultUncaughtExceptionHandler(LOG)
                activity.window.decorView.viewTreeObserver.addOnGlobalLayoutListener { canvasSurfaces(activity) }
            }
            override fun onActivityStarted(activity: Activity) { open[activity] = 2 }
            override fun onActivityResumed(activity: Activity) { open[activity] = 3; canvasSurfaces(activity) }
            override fun onActivityPaused(activity: Activity) { open[activity] = 2 }
            override fun onActivityStopped(activity: Activity) { open[activity] = 1; canvasSurfacesDown(activity) }
            override fun onActivitySaveInstanceState(activity: Activity, state: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) { open.remove(activity); canvasSurfacesDown(activity) }
        })
        // OpenCV's natives for this host's OS and arch (org.openpnp:opencv, with the Java classes that match them: pom.xml),
        // bound to this sandbox's class loader, which loads the org.opencv classes (each sandbox extracts its own copy);
        // the Android build's bitmap copies: ShadowOpenCvUtils
        nu.pattern.OpenCV.loadLocally()
        // Fresco's pooled memory in Java buffers and its codecs in Java (the JVM has no native image pipeline), set up
        // before the app's own Fresco.initialize, which then keeps this pipeline (single instance, for this test only)
        ImagePipelineFactory::class.java.getDeclaredField("sForceSingleInstance").apply { isAccessible = true }.setBoolean(null, false)
        Fresco.initialize(this, ImagePipelineConfig.newBuilder(this).setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
            .apply { experiment().setNativeCodeDisabled(true) }.build())
        ImagePipelineFactory.forceSingleInstance()
        super.onCreate()
        // the platform creates the manifest's content providers at process start (Facebook's init provider among them)
        packageManager.getPackageInfo(packageName, PackageManager.GET_PROVIDERS).providers?.forEach {
            @Suppress("UNCHECKED_CAST")
            Robolectric.buildContentProvider(Class.forName(it.name) as Class<out ContentProvider>).create(it)
        }
    }

    /**
     * The brush canvas's surface, which this host never creates (Robolectric's holder has no Surface and calls no
     * callback): as on a device, it comes up with a Surface once laid out in a shown window (created, then changed to
     * the view's size), so the canvas's own callback (SurfaceViewHelper) starts its renderer, a stand-in that draws
     * nothing.
     * Other surfaces (camera, AR, crop, video) stay down: their renderers need the platform Surface this host lacks.
     */
    private fun canvasSurfaces(activity: Activity) {
        if (open[activity] != 3) return
        fun find(v: View): List<SurfaceView> = when {
            v.visibility != View.VISIBLE -> emptyList()
            v is SurfaceView -> listOf(v)
            v is ViewGroup -> (0 until v.childCount).flatMap { find(v.getChildAt(it)) }
            else -> emptyList()
        }
        for (view in find(activity.window.decorView)) {
            val holder = view.holder as ShadowSurfaceView.FakeSurfaceHolder
            val callbacks = holder.callbacks.filter { it.javaClass.enclosingClass == SurfaceViewHelper::class.java }
            if (callbacks.isEmpty() || view.width == 0 || surfaces[activity]?.contains(view) == true) continue
            surfaces.getOrPut(activity) { ArrayList() } += view
            // its frame loop, endless, is paced by the display as on a device: frames come as the clock moves
            ShadowChoreographer.setPaused(true)
            // with its Surface, as a device's holder has once created (the render thread's EGL draws into it)
            val surface = android.view.Surface::class.java.getDeclaredConstructor().newInstance()
            val shown = object : android.view.SurfaceHolder by holder { override fun getSurface() = surface }
            callbacks.forEach { it.surfaceCreated(shown) }
            callbacks.forEach { it.surfaceChanged(shown, PixelFormat.RGBA_8888, view.width, view.height) }
        }
    }

    /** Its window hidden, the canvas's surface goes, as on a device (it comes up again when shown). */
    private fun canvasSurfacesDown(activity: Activity) {
        for (view in surfaces.remove(activity).orEmpty()) {
            val holder = view.holder as ShadowSurfaceView.FakeSurfaceHolder
            holder.callbacks.filter { it.javaClass.enclosingClass == SurfaceViewHelper::class.java }.forEach { it.surfaceDestroyed(holder) }
        }
    }

    override fun beforeTest(method: Method) {}

    override fun prepareTest(test: Any) {}

    override fun afterTest(method: Method) {
        val instrumentation = InstrumentationRegistry.getInstrumentation()
        for ((activity, state) in open.entries.reversed()) runCatching {
            if (state == 3) instrumentation.callActivityOnPause(activity)
            if (state >= 2) instrumentation.callActivityOnStop(activity)
            instrumentation.callActivityOnDestroy(activity)
        }.onFailure { it.printStackTrace() }
        open.clear()
        Thread.setDefaultUncaughtExceptionHandler(LOG)
        unblockFrames()
    }

    /**
     * A dispatch or frame that the main Choreographer or Compose's dispatchers (they live as long as the JVM) had
     * scheduled when a test's looper was cleared would keep them from scheduling any other in the next test.
     */
    private fun unblockFrames() {
        val dispatchers = listOf(AndroidUiDispatcher.Main, AndroidUiDispatcher.CurrentThread).map { it[ContinuationInterceptor] as AndroidUiDispatcher }
        for (dispatcher in dispatchers) for (flag in listOf("scheduledTrampolineDispatch", "scheduledFrameDispatch")) {
            AndroidUiDispatcher::class.java.getDeclaredField(flag).apply { isAccessible = true }.set(dispatcher, false)
        }
        for (choreographer in dispatchers.map { it.choreographer } + Choreographer.getInstance()) {
            Choreographer::class.java.getDeclaredField("mFrameScheduled").apply { isAccessible = true }.set(choreographer, false)
        }
        // the same for the flings of androidx.dynamicanimation (a like's smiles): a new handler for the thread
        (AnimationHandler::class.java.getDeclaredField("sAnimatorHandler").apply { isAccessible = true }.get(null) as ThreadLocal<*>).remove()
    }

    companion object {
        private const val PLACEMENTS = "adapty.placements"
        private const val MP = "sketchar.mp.base"
        const val INSTALL = "extra_uuid_token_via_tracker"
        const val AUTH = "extra_auth_token_2"

        /** A JVM has no platform handler for what no thread catches: logged, as the platform's log would. */
        private val LOG = Thread.UncaughtExceptionHandler { thread, e -> System.err.println("uncaught on ${thread.name}: ${e.stackTraceToString()}") }

        val app: Application get() = RuntimeEnvironment.getApplication()
        val api get() = BaseApplication.appComponent.getSketchARApiKotlin()
        fun prefs() = PreferenceManager.getDefaultSharedPreferences(app)

        private fun service(token: String? = null) = ServiceGenerator.createService(app, "", token, prefs().getString(INSTALL, null)) as ServerService

        /** What a first start stores (GetInstallTokenWorker): the install token that anonymous calls carry. */
        fun installed(): String = runBlocking { api.getInstallToken("app", "secret", UUID.randomUUID().toString()).data!!.token!! }
            .also { prefs().edit().putString(INSTALL, it).commit(); resetClients() }

        /** What the app does once a token is stored: both API clients read the tokens again. */
        private fun resetClients() {
            BaseApplication.appComponent.getSketchARApi().resetTokens()
            api.reset()
        }

        /** A new account on the stand-in (password sketch123); its e-mail. */
        fun newAccount(name: String): String {
            if (prefs().getString(INSTALL, null) == null) installed()
            val email = "u-${UUID.randomUUID()}@example.com"
            runBlocking { service().register("en", Register().apply { this.email = email; this.name = name; password = "sketch123" }) }
            return email
        }

        /** Signs [email] in (a new account named [name] unless given), the session kept as a log-in keeps it; the user. */
        fun signIn(email: String? = null, name: String = "Test User"): AuthData {
            val login = email ?: newAccount(name)
            if (prefs().getString(INSTALL, null) == null) installed()
            val token = runBlocking { service().login("en", Login().apply { this.email = login; password = "sketch123" }).data!! }
            prefs().edit().putString(AUTH, token.token).putString("extra_auth_refresh_token", token.refresh_token).commit()
            val user = runBlocking { service(token.token).getCurrentUser("en").data!! }
            Hawk.put("extra_user_id", user.id)
            AuthorisationHelper.currentLoggedInUser.value = user
            AuthorisationHelper.setAuthorised(true)
            resetClients()
            return user
        }

        /**
         * [type] built from [intent] through its resumed state, the way the system starts a screen, and its first frame.
         * From then on frames come only as the clock moves (settle, until): an endless animation (the stars' shine)
         * would otherwise hold the looper for ever.
         */
        fun <A : Activity> launch(type: Class<A>, intent: Intent? = null): A {
            ShadowChoreographer.setPaused(true)
            return Robolectric.buildActivity(type, intent).setup().get().also { tick() }
        }

        /** A screen to start others from (the app's start helpers take an activity). */
        fun launcher(): Activity = launch(Activity::class.java)

        /** The activity that [from] last started, launched. */
        fun <A : Activity> started(from: Activity, type: Class<A>): A = launch(type, shadowOf(from).nextStartedActivity)

        /** The view model that hiltViewModel() gives a screen of the app, from the app's Hilt graph. */
        fun <T : ViewModel> viewModel(type: Class<T>): T =
            ViewModelProvider(Robolectric.buildActivity(OneContestActivity::class.java).create().get())[type]

        /** Sends from the main thread, as the screens do (their collectors run there too). */
        fun send(block: suspend () -> Unit) {
            MainScope().launch { block() }
        }

        /** Runs the main looper's clock, and lets the app's background work go on, until [done] holds. */
        fun until(what: String = "the condition", seconds: Int = 20, done: () -> Boolean) {
            val end = System.currentTimeMillis() + seconds * 1000L
            do {
                if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what")
                tick()
            } while (!done())
        }

        /** The queued contest upload (or the upload of [tag] by [worker]), run as the work manager runs it once the network is up; its result. */
        fun runUpload(tag: String = UploadEntryToContestWorker.getTAg(), worker: (Context, WorkerParameters) -> CoroutineWorker = ::UploadEntryToContestWorker): ListenableWorker.Result {
            val work = WorkManager.getInstance(app) as WorkManagerImpl
            val queued = work.getWorkInfosByTag(tag).get().single { it.state == WorkInfo.State.ENQUEUED }
            work.cancelWorkById(queued.id).result.get()
            val executor = Executors.newSingleThreadExecutor()
            val input = executor.submit<Data> { work.workDatabase.workSpecDao().getWorkSpec(queued.id.toString())!!.input }.get()
            val upload = worker(app, WorkerParameters(queued.id, input, queued.tags, WorkerParameters.RuntimeExtras(), 0, 0,
                executor, Dispatchers.IO, WorkManagerTaskExecutor(executor), work.configuration.workerFactory,
                { _, _, _ -> error("no progress") }, { _, _, _ -> error("no foreground") }))
            // off the main thread: its messages go to the main looper, which until() runs
            val result = executor.submit<ListenableWorker.Result> { runBlocking { upload.doWork() } }
            until("the upload") { result.isDone }
            executor.shutdown()
            return result.get()
        }

        /** Lets the main looper's clock and the app's background work run for about [seconds]. */
        fun settle(seconds: Int = 3) = repeat(seconds * 10) { tick() }

        private fun tick() {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(30)
        }

        private fun roots(view: View): List<RootForTest> = when (view) {
            is RootForTest -> listOf(view)
            is ViewGroup -> (0 until view.childCount).flatMap { roots(view.getChildAt(it)) }
            else -> emptyList()
        }

        private fun nodes(activity: Activity): List<SemanticsNode> = roots(activity.window.decorView).flatMap { nodes(it.semanticsOwner.unmergedRootSemanticsNode) }

        private fun nodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { nodes(it) }

        private fun SemanticsNode.texts() = config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }

        /** The texts on the activity's Compose screens. */
        fun texts(activity: Activity): List<String> = nodes(activity).flatMap { it.texts() }

        /** Taps the clickable node that holds [text] (itself or its nearest clickable parent). */
        fun tap(activity: Activity, text: String) {
            var target: SemanticsNode? = nodes(activity).firstOrNull { text in it.texts() } ?: error("no \"$text\" on the screen: ${texts(activity)}")
            while (target != null && target.config.getOrNull(SemanticsActions.OnClick) == null) target = target.parent
            checkNotNull(target) { "\"$text\" is not clickable" }.config[SemanticsActions.OnClick].action!!.invoke()
            settle(2)
        }

        /** Types [value] into the editable field that shows [label] (its label or placeholder). */
        fun type(activity: Activity, label: String, value: String) {
            val field = nodes(activity).lastOrNull { SemanticsActions.SetText in it.config && label in nodes(it).flatMap { n -> n.texts() } }
            checkNotNull(field) { "no field \"$label\": ${texts(activity)}" }.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(value))
            settle(1)
        }
    }
}
