/*
 * Startup screen that prepares the app and then sends the user to onboarding, the hub, or a
 * deep-link handler. On resume it runs a chain of steps in order: remote config fetch, billing
 * setup, install-token request, then loadData, with each step started from the previous one's
 * callback. loadData raises a progress indicator from several sources at once: the analytics
 * identifier, the onboarding page list, and themes, skill levels and news from the server.
 * Ten-second fallbacks make sure slow sources still add their share. startMainActivity is the
 * single exit, and the done flag lets it navigate only once. Results are stored in preferences,
 * Hawk, the database and companion fields that outlive the activity.
 */
package gartevo.sketchar

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.Window
import androidx.core.content.edit
import androidx.core.net.toUri
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.preference.PreferenceManager
import com.eltenix.analytics.external.analytics.DTDAnalytics
import com.eltenix.analytics.external.analytics.DTDIdentifiersListener
import com.orhanobut.hawk.Hawk
import io.americanexpress.busybee.BusyBee
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.nio.channels.FileChannel
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import gartevo.sketchar.application.BaseApplication
import gartevo.sketchar.application.CheckSslActivity
import gartevo.sketchar.application.TransparentSystemBarsBaseActivity
import gartevo.sketchar.base.file.MediaFileManager
import gartevo.sketchar.base.response.news.NewsResponse
import gartevo.sketchar.base.table.DatabaseHelper
import gartevo.sketchar.base.table.items.SkillDbItem
import gartevo.sketchar.base.TimberLogger
import gartevo.sketchar.base.NetworkUtils
import gartevo.sketchar.databinding.ActivityZeroBinding
import gartevo.sketchar.navigation.HubActivityV2
import gartevo.sketchar.onboarding.OnBoardingActivity3
import gartevo.sketchar.onboarding.OnBoardingStep
import gartevo.sketchar.onboarding.v4.beginner.CatLessonPreloader
import gartevo.sketchar.purchase.BillingManager
import gartevo.sketchar.purchase.PaywallLoader
import gartevo.sketchar.server.service.ServerService
import gartevo.sketchar.server.service.SketchARApi
import gartevo.sketchar.server.service.ServiceGenerator
import gartevo.sketchar.server.service.SketchARApiKotlin
import gartevo.sketchar.services.AnalyticsLogger
import gartevo.sketchar.services.PaywallRemoteConfig

open class ZeroActivity : TransparentSystemBarsBaseActivity<ActivityZeroBinding>() {

    /**
     * Assigned from DatabaseHelper.getInstance inside loadData's coroutine, and only when the
     * themes or skill levels response has no error; until then it stays null.
     */
    private var mDbHelper: DatabaseHelper? = null
    /**
     * Created in onCreate, set up in onResume and destroyed and nulled in onDestroy; because
     * onResume calls it through ?., nothing in the startup chain runs after it becomes null.
     */
    var proVersionHelper: BillingManager? = null
    /**
     * Set by the first startMainActivity call; later calls from the progress callback, the token
     * failure path or onCreate return without navigating.
     */
    var done = false

    /**
     * lateinit and never assigned in this class, so it must be set by the time onCreate reaches
     * syncWithDatabase, or an UninitializedPropertyAccessException is thrown.
     */
    lateinit var sketchaARFileManager: MediaFileManager
    lateinit var sketchARApiKotlin: SketchARApiKotlin
    private var dtdListener: DTDIdentifiersListener? = null
    /**
     * Filled by the paywall loader callback or by the forced-v4 branch; while it is null,
     * startMainActivity adds no onboarding_pages extra.
     */
    var pagesForNewOnBoarding: List<OnBoardingStep>? = null
    /**
     * While this is false, loadData takes the network-dependent branch instead of fixing the
     * onboarding to the two v4 steps.
     */
    val FORCE_ONBOARDING_V4: Boolean = false

    private val busyBee = BusyBee.singleton()
    /**
     * Parent of every coroutine launched through coroutineScope. As a SupervisorJob it keeps one
     * failed child from cancelling the others, and onDestroy cancels it so pending token and data
     * requests stop.
     */
    private val coroutJob = SupervisorJob()

    val coroutineScope = CoroutineScope(coroutJob + Dispatchers.IO)

    /**
     * Builds a user-agent string and a service, then requests an install token on the IO scope.
     * onEnd runs only after the token is saved and both API clients are reset; any exception skips
     * onEnd and goes straight to startMainActivity, so loadData never runs on that path.
     */
    internal fun getInstallToken(onEnd: () -> Unit) {
        TimberLogger.debug("UUIDCHECK", "getInstallToken")
        val ua = try {
            val pInfo: PackageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES)
            val version = pInfo.versionName
            val packageString = pInfo.packageName
            val versionCode = pInfo.versionCode
            val androidVersion = Build.VERSION.SDK_INT
            val device = SketchARApi.getDeviceName()
            "ArtApp/$version ($packageString, build:$versionCode, android version:$androidVersion, device:$device)"
        } catch (e: PackageManager.NameNotFoundException) {
            // This should not happen for the app's own package; if it does, the request still
            // proceeds with an empty user agent.
            e.printStackTrace()
            ""
        }
        val service = ServiceGenerator.createService(this, ua, null, null) as ServerService

        coroutineScope.launch {
            try {
                // useStageServer picks the DEV or the RELEASE pair for both the app id and the
                // secret, so the two always come from the same environment.
                val appId =
                    if (BaseApplication.useStageServer) BaseApplication.DEV_APP_ID else BaseApplication.RELEASE_APP_ID
                val secretId =
                    if (BaseApplication.useStageServer) BaseApplication.DEV_SECRET_ID else BaseApplication.RELEASE_SECRET_ID
                // Reuses the UUID stored in preferences, so repeated calls on one installation
                // send the same identifier.
                val uuid = getOrCreateInstallationUUID(applicationContext)
                val response = service.getInstallToken("en", appId, secretId, uuid)
                // If the response or its token is null, putString(null) removes the key, and
                // isInstallTokenAvailable then reads the "" default and returns false.
                PreferenceManager.getDefaultSharedPreferences(applicationContext)
                    .edit()
                    .putString(EXTRA_UUID_TOKEN, response?.data?.token)
                    .apply()
                TimberLogger.debug("UUIDCHECK", "gotInstallToken Zero")
                // Both clients are reset only after the new token has been written, so anything
                // they read after the reset sees the stored value.
                sketchARApiKotlin.reset()
                BaseApplication.sketchARApi.resetTokens()
                TimberLogger.debug("UUIDCHECK", "sketchARApiKotlin resetTokens Zero")
                onEnd()
            } catch (e: Exception) {
                startMainActivity()
            }
        }
    }

    /**
     * Returns true when at least one activity can handle the intent through the default category,
     * for example a browser for an https VIEW intent.
     */
    fun canLaunchIntent(ctx: Context, intent: Intent): Boolean {
        return ctx.packageManager
            .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isNotEmpty()
    }

    // Reads an Android system property through reflection.
    private fun getProperty(key: String, defaultvalue: String): String {
        // value keeps defaultvalue only on the outer Throwable path; an Exception thrown inside
        // returns an empty string instead.
        var value = defaultvalue
        return try {
            try {
                val spClazz = Class.forName("android.os.SystemProperties")
                // Parameters Types
                val paramTypes = arrayOf<Class<*>>(String::class.java)
                val get = spClazz.getMethod("get", *paramTypes)

                // Parameters
                val params = arrayOf<Any>(key)
                // SystemProperties.get is static, so the receiver passed to invoke is ignored, and
                // the result is cast to String.
                value = get.invoke(spClazz, *params) as String
                TimberLogger.info("ZeroActivity", "original verison is : $value")
                value
            } catch (e: Exception) {
                TimberLogger.exception("error info : " + e.message, e)
                ""
            }
        } catch (e: Throwable) {
            value
        }
    }

    fun checkArCoreAvailability() {
        // No ARCore check is performed.
    }

    /**
     * Treats any non-empty stored token as available; a missing key reads as "" and gives false.
     */
    internal fun isInstallTokenAvailable(): Boolean {
        val perfs = PreferenceManager.getDefaultSharedPreferences(this)
        val install_token_extra = perfs.getString(EXTRA_UUID_TOKEN, "")
        return install_token_extra != ""
    }

    /**
     * Copies file into dir under the same name, overwriting any existing file there, and deletes
     * the source only after the transfer call returns; both channels are closed in finally even if
     * copying throws.
     */
    @Throws(IOException::class)
    private fun moveFile(file: File, dir: File) {
        val newFile = File(dir, file.name)
        var outputChannel: FileChannel? = null
        var inputChannel: FileChannel? = null
        try {
            outputChannel = FileOutputStream(newFile).channel
            inputChannel = FileInputStream(file).channel
            // Copies from position 0 up to the size of the source in a single transferTo call.
            inputChannel.transferTo(0, inputChannel.size(), outputChannel)
            inputChannel.close()
            file.delete()
        } finally {
            inputChannel?.close()
            outputChannel?.close()
        }
    }

    /**
     * Starts the progress at 0 and registers startMainActivity as the showProgressWait callback.
     * It then adds progress from three independent branches: 25 for the analytics id, 25 for the
     * onboarding pages, and 15 + 10 + 25 from the server coroutine, which add up to 100.
     */
    fun loadData() {
        Log.d("zerocheck", "10")
        changeProgress(0)
        showProgressWait {
            Log.d("zerocheck", "19")
            startMainActivity()
        }
        // Lesson preloading starts here but does not add to the progress tally.
        CatLessonPreloader.startPreloading(this)

        // When the Hawk flag is already stored as true, the identifier wait is skipped and its 25
        // is added at once.
        if (Hawk.contains(EXTRA_DEV_TO_DEV_SENT) && Hawk.get(EXTRA_DEV_TO_DEV_SENT, false)) {
            Log.d("zerocheck", "12")
            addProgress(25)
        } else {
            TimberLogger.debug("ElteNixId", "send start")
            // Whichever comes first, the listener or the 10-second timeout, sets this flag and
            // adds 25; the later one sees it set, so the share is counted exactly once.
            var dtdResolved = false
            mainHandler.postDelayed({
                Log.d("zerocheck", "12.5")
                if (!dtdResolved) {
                    dtdResolved = true
                    addProgress(25)
                }
            }, 10_000)
            dtdListener = object : DTDIdentifiersListener {
                override fun didReceiveEltenixId(id: Long) {
                    if (mStoreSpecificAnalytics != null) {
                        mStoreSpecificAnalytics!!.setUserProperty("eltenixId", id.toString())
                    }
                    Log.d("zerocheck", "11")
                    TimberLogger.debug("ElteNixId", "send $id")
                    // Posting to mainHandler keeps reads and writes of dtdResolved on the same
                    // thread as the timeout runnable.
                    mainHandler.post {
                        if (!dtdResolved) {
                            dtdResolved = true
                            addProgress(25)
                        }
                    }
                }
            }
            DTDAnalytics.setIdentifiersListener(dtdListener)
        }

        // This forced branch writes the v4 version to Hawk and deletes the shown flag so that
        // onboarding is not treated as done.
        if (FORCE_ONBOARDING_V4) {
            pagesForNewOnBoarding = listOf(
                OnBoardingStep.WELCOME_V4,
                OnBoardingStep.USER_TYPE_SELECTION
            )
            Hawk.put("onboarding_version", "v4")
            Hawk.delete("onboarding_showed_2")
            addProgress(25)
        } else if (NetworkUtils.isNetworkAvailable(this)) {
            // Same once-only pattern as dtdResolved: the paywall callback and the 10-second
            // timeout race, and only the first adds 25.
            var adaptyResolved = false
            val ts = System.currentTimeMillis()
            mainHandler.postDelayed({
                Log.d("zerocheck", "12.5")
                if (!adaptyResolved) {
                    adaptyResolved = true
                    addProgress(25)
                }
            }, 10_000)
            PaywallLoader.loadPaywallCallback(PaywallRemoteConfig.ADAPTY_ONBOARDING_ID) {
                Log.d("zerocheck", "13 ts: ${(System.currentTimeMillis() - ts)}")
                pagesForNewOnBoarding = it
                if (!adaptyResolved) {
                    adaptyResolved = true
                    addProgress(25)
                }
            }
        } else {
            // When offline, no page list is loaded, pagesForNewOnBoarding stays null and the share
            // is added immediately.
            addProgress(25)
        }

        // Themes and skill levels share one try, so a failure in getThemes also skips the skill
        // levels. The progress steps and the news request that follow it still run.
        coroutineScope.launch(Dispatchers.IO) {
            try {
                val themes = sketchARApiKotlin.getThemes()
                Log.d("zerocheck", "14")
                if (themes.error == null) {
                    //save at db
                    mDbHelper = DatabaseHelper.getInstance(this@ZeroActivity)
                    mDbHelper?.saveThemes(themes)
                } else {
                    TimberLogger.error("SketchARApi", "themes is null!")
                }
                val skill = sketchARApiKotlin.getSkillLevels()
                if (skill.error == null) {
                    //save at db
                    mDbHelper = DatabaseHelper.getInstance(this@ZeroActivity)
                    mDbHelper?.saveSkillLevels(skill)
                    val skillLvl = mDbHelper?.getSkillLevels()
                    // Stored in the companion field, so it outlives this activity.
                    skillLvls = skillLvl
                } else {
                    TimberLogger.error("SketchARApi", "themes is null!")
                }
            } catch (e: Exception) {
                TimberLogger.error("SketchARApi", "loading themes failed!")
            }
            Log.d("zerocheck", "15")
            addProgress(15)
            val newsResult = sketchARApiKotlin.getNews()
            if (newsResult.error == null) {
                newsToShow = newsResult
            } else {
                TimberLogger.error("SketchARApi", "loading news failed!")
            }
            Log.d("zerocheck", "16")
            addProgress(10)
            Log.d("zerocheck", "17")
            addProgress(25)
        }
        Log.d("zerocheck", "18")


    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super.onCreate, as the splash screen library requires; the window feature
        // must also be requested before content is set.
        installSplashScreen()
        requestWindowFeature(Window.FEATURE_NO_TITLE)

        super.onCreate(savedInstanceState)
        // A launcher intent that arrives while another task root exists would stack a second start
        // screen, so this instance finishes at once.
        if (!isTaskRoot && intent.action == Intent.ACTION_MAIN && intent.hasCategory(Intent.CATEGORY_LAUNCHER)) {
            finish()
            return
        }
        // When onboarding was already shown, it navigates away and finishes, but the rest of
        // onCreate still runs.
        if (Hawk.contains("onboarding_showed_2")) {
            startMainActivity()
            finish()
        }
        // Injection happens before sketchaARFileManager is used below.
        BaseApplication.appComponent.injectZeroActivity(this)

        proVersionHelper = BillingManager(this, null)

        // Sets up a muted, auto-playing, auto-restarting background video from an app asset, with
        // controls hidden.
        binding.zeroVideobg.setAutoFullscreen(true)
        binding.zeroVideobg.disableControls()
        binding.zeroVideobg.hideControls()
        binding.zeroVideobg.mute()
        binding.zeroVideobg.setAutoRestart(true)
        binding.zeroVideobg.setAutoPlay(true)
        binding.zeroVideobg.setThemeColorRes(R.color.black)
        binding.zeroVideobg.setSource(Uri.parse("asset://BlackLoader.mp4"))
        binding.zeroVideobg.start()
        binding.zeroVideobg.setVisibility(View.VISIBLE)
        val pref: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(this)
        val databaseHelper = DatabaseHelper.getInstanceToRead(this)
        sketchaARFileManager.syncWithDatabase(databaseHelper)
    }

    /**
     * Navigates at most once per instance because of done. A non-empty deeplink extra goes to
     * CheckSslActivity, with the deeplink as data. Otherwise onboarding opens when it was not
     * shown, a token is stored, isFirstStart is false and the network is up; in every other case
     * the hub opens.
     */
    internal fun startMainActivity() {
        Log.d("zerocheck", "20")
        if (!done) {
            done = true
            val deeplink = intent.getStringExtra("deeplink")
            if (deeplink != null && deeplink != "") {
                //start deeplink activity
                val checkSslActivityIntent =
                    Intent(this@ZeroActivity, CheckSslActivity::class.java)
                checkSslActivityIntent.putExtras(intent)
                checkSslActivityIntent.data = deeplink.toUri()
                startActivity(checkSslActivityIntent)
            } else {
                Log.d("zerocheck", "21")
                // isFirstStart is true only in DEBUG builds launched with intent data, which
                // forces the hub route.
                val isFirstStart =
                    if (BaseApplication.DEBUG && intent.data != null) {
                        true
                    } else {
                        false
                    }
                val hasInternetConnection = NetworkUtils.isNetworkAvailable(applicationContext)
                if (!Hawk.contains("onboarding_showed_2")
                    && isInstallTokenAvailable() && !isFirstStart && hasInternetConnection
                ) {
                    Log.d("zerocheck", "23")
                    // Posted to the main thread because this can be reached from the progress
                    // callback or the IO coroutine, and hideProgressWait touches UI.
                    mainHandler.post {
                        hideProgressWait()
                        val onBoardingIntent = Intent(this, OnBoardingActivity3::class.java)
                        onBoardingIntent.putExtras(intent)
                        onBoardingIntent.data = intent.data
                        if (pagesForNewOnBoarding != null) {
                            // Passes the enum names, for example WELCOME_V4 and
                            // USER_TYPE_SELECTION, as an ArrayList<String> extra.
                            onBoardingIntent.putStringArrayListExtra(
                                "onboarding_pages",
                                pagesForNewOnBoarding?.map { it.name } as ArrayList<String>?
                            )
                        }
                        startActivity(onBoardingIntent)
                    }
                } else {
                    val newAdapterIntent = Intent(this, HubActivityV2::class.java)
                    newAdapterIntent.putExtras(intent)
                    newAdapterIntent.data = intent.data
                    Log.d("zerocheck", "22")
                    startActivity(newAdapterIntent)
                }
            }
            // Tells BusyBee that the work keyed by this activity is complete, once per instance,
            // after any navigation route.
            busyBee.completed(this)
        }
    }

    /**
     * Starts the startup chain again on every resume; because done is set on the first
     * startMainActivity call, later passes through the chain do not navigate twice.
     */
    override fun onResume() {
        //fetch config
        Log.d("zerocheck", "0")
        PaywallRemoteConfig.fetchRemoteConfig(this) {
            Log.d("zerocheck", "1")
            Log.d("zerocheck", "2")
            Log.d("zerocheck", "3")
            //check ARCore
            checkArCoreAvailability()

            Log.d("zerocheck", "4")
            //setup billing helper
            Log.d("zerocheck", "5")
            proVersionHelper?.setupBilling {
                Log.d("zerocheck", "6")
                getInstallToken {
                    loadData()
                }
            }
        }
        super.onResume()
        hideWait()
    }


    override fun onDestroy() {
        super.onDestroy()
        dtdListener = null
        // Clears the global analytics listener so the callback no longer holds this activity.
        DTDAnalytics.setIdentifiersListener(null)
        proVersionHelper?.destroy()
        proVersionHelper = null
        // Cancels the token and data coroutines. Coroutines started by preloadLesson use their own
        // scope and are not affected.
        coroutJob.cancel()
    }

    companion object {
        private const val EXTRA_INSTALLATION_UUID = "extra_installation_uuid"

        @JvmStatic
        fun getOrCreateInstallationUUID(context: Context): String {
            val prefs = PreferenceManager.getDefaultSharedPreferences(context)

            val existing = prefs.getString(EXTRA_INSTALLATION_UUID, null)
            if (!existing.isNullOrBlank()) return existing

            val generated = generateUUID()

            prefs.edit {
                putString(EXTRA_INSTALLATION_UUID, generated)
            }

            return generated
        }

        @JvmStatic
        fun generateUUID(): String {
            // Appends the decimal hashCode of the current millis to the 36-character UUID; for
            // millis = 1000 the suffix is "1000", and a negative hash adds a "-".
            return UUID.randomUUID().toString() + System.currentTimeMillis().hashCode()
        }

        const val PREF_HUAWEI = "huawei_is_supported"
        const val PREF_CHECKSUM = "checksum"
        const val PREF_ARCORE = "is_arcore"
        const val PREF_ESSL3_SUPPORTED = "essl3_supported"
        const val EXTRA_UUID_TOKEN = "extra_uuid_token_via_tracker"
        @JvmField
        val EXTRA_DEV_TO_DEV_SENT = "extra_dev_to_dev_sent"
        @JvmField
        val EXTRA_DEV_TO_DEV_AUTH_TOKEN = "extra_dev_to_dev_sent_token"
        const val REQUEST_SIGN_IN_AUTH = 10040
        const val EXTRA_CROSSES = "is_crosses"
        const val EXTRA_LEFTHANDED = "lefthanded"
        const val CHANGE_TO_DEV = "extra_change_to_dev_after_restart"
        const val EXTRA_SHOWED_NEWS = "showed_news_list"
        @JvmField
        var skillLvls: ArrayList<SkillDbItem>? = null
        @JvmField
        var newsToShow: NewsResponse? = null

        @JvmStatic
        fun preloadLesson(
            c: Context,
            rep: SketchARApiKotlin,
            topicId: Long,
            onReady: (() -> Unit)?
        ) {
            CoroutineScope(Dispatchers.IO).launch {
                PreloadLessonBlock(
                    context = c,
                    lessonId = topicId,
                    onLoadedListener = onReady,
                    rep = rep,
                ).invoke(this)
            }
        }
    }
}
