/*
 * Hosts the hub screen, whose Compose content and navigation share one back stack of destinations
 * with the navigator and the deep-link helper. onCreate replaces the injected event handler with
 * one built on this activity's loader state and lifecycle scope, checks purchases, registers
 * broadcasts, starts the banner timer, sets the content and then handles the launch intent's deep
 * link. A counter behind showWait and hideWait drives the central loader, and onResume resets it
 * unless an upload or AR start is running. onResume also prefetches paywalls while they are not
 * marked prefetched, flags Adapty as ready for the offer checks the billing callbacks queue, and
 * shows popups unless a debug build arrived by deep link.
 */
package gartevo.sketchar.navigation

import gartevo.sketchar.ChallengeNavigation.Destination as TabDestination
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withResumed
import com.adapty.Adapty
import com.adapty.utils.FileLocation
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import gartevo.sketchar.application.BaseApplication
import gartevo.sketchar.application.BaseBaseActivity
import gartevo.sketchar.base.DrawingStartBuilder
import gartevo.sketchar.canvas.build
import gartevo.sketchar.application.TransparentSystemBarsBaseActivity
import gartevo.sketchar.base.TimberLogger
import gartevo.sketchar.deeplinks.DeepLinkActivityHelper
import gartevo.sketchar.events.AnalyticsTracker
import gartevo.sketchar.main.banner.BannerController
import gartevo.sketchar.main.banner.BannersAdaptyHelper
import gartevo.sketchar.navigation.helpers.ArtworkUploadHelper
import gartevo.sketchar.navigation.helpers.BroadcastHelper
import gartevo.sketchar.navigation.helpers.InitializationHelper
import gartevo.sketchar.navigation.helpers.OfferHelper
import gartevo.sketchar.navigation.helpers.PopupManagerHelper
import gartevo.sketchar.navigation.helpers.PopupState
import gartevo.sketchar.projects.ProjectsActivity
import com.android.billingclient.api.ProductDetails
import gartevo.sketchar.purchase.BillingManager
import gartevo.sketchar.themes.FavouriteThemesSelectionActivity
import gartevo.sketchar.purchase.PaywallActivity
import gartevo.sketchar.purchase.PaywallFragment
import gartevo.sketchar.services.PaywallRemoteConfig

@AndroidEntryPoint
class HubActivityV2 : Hilt_HubActivityV2() {

    companion object {
        /** Analytics event and source of the paywall opened when a subscription has expired. */
        private const val PRO_EXPIRED = "pro_expired"
        /**
         * Value of the "from" parameter sent with the pro_expired event.
         */
        private const val PAYWALL_IS_PRO = "paywall_is_pro"

        /**
         * Starts an on-screen pixel drawing, with [templateUrl] as the template and [collabId] as
         * the challenge when given. The drawing opens through the navigation event, so the result
         * is the intent left for the caller to launch (null when there is none).
         */
        suspend fun createPixelDrawing(
            activity: BaseBaseActivity,
            templateUrl: String? = null,
            collabId: Long? = null,
        ): Intent? = createDrawing(activity, true, templateUrl, collabId)

        /** Brush variant of [createPixelDrawing]. */
        suspend fun createBrushDrawing(
            activity: BaseBaseActivity,
            templateUrl: String? = null,
            collabId: Long? = null,
        ): Intent? = createDrawing(activity, false, templateUrl, collabId)

        /**
         * Builds an on-screen drawing whose "from" is "weekly_challenge" only when a challenge id
         * is given: createPixelDrawing(activity, collabId = 5) gives pixel true and from
         * "weekly_challenge", while createBrushDrawing(activity) gives pixel false, from "none"
         * and no template.
         */
        private suspend fun createDrawing(
            activity: BaseBaseActivity,
            pixel: Boolean,
            templateUrl: String?,
            collabId: Long?,
        ): Intent? =
            DrawingStartBuilder(activity.application)
                .addOnScreen(true)
                .addPixel(pixel)
                .addFrom(if (collabId != null) "weekly_challenge" else "none")
                .addTemplateOrNull(templateUrl)
                .addChallengeId(collabId)
                .build(activity, activity.sketchARApiKotlinBase)
    }

    /**
     * Created in onCreate only when the purchase check runs; released and cleared in onDestroy.
     */
    private var purchasesHelper: BillingManager? = null

    /**
     * onCreate overwrites the injected instance with a handler built from this activity's loader
     * state and lifecycle scope.
     */
    @Inject
    lateinit var contentResolver: NavigationEventHandler

    @Inject
    lateinit var navigationActions: HubNavigationActions

    @Inject
    lateinit var sessionHelper: OfferHelper

    @Inject
    lateinit var bannersAdaptyHelper: BannersAdaptyHelper

    @Inject
    lateinit var initializationHelper: InitializationHelper

    @Inject
    lateinit var deepLinkActivityEventHelper: DeepLinkActivityHelper

    @Inject
    lateinit var uploadHelper: ArtworkUploadHelper

    @Inject
    lateinit var analyticsHelper: AnalyticsTracker

    @Inject
    lateinit var popupHelper: PopupState

    @Inject
    lateinit var popupManagerHelper: PopupManagerHelper

    @Inject
    lateinit var broadcastHelper: BroadcastHelper

    /**
     * Set whenever an intent with data is handled, including one from onNewIntent, and read then
     * cleared by the next onResume.
     */
    private var deepLinkPopupGate = false

    /**
     * Starts with Inbox; the navigator (after attach) and the deep-link helper change it, and
     * being a snapshot state list its changes recompose the content.
     */
    val backStack = mutableStateListOf<Destination>(Destination.Inbox)

    /**
     * Read by the content and shared with the navigation event handler, so either side can show or
     * hide the loader.
     */
    val loaderInCenter = mutableStateOf(false)

    /**
     * Counts unmatched showWait calls: two shows and one hide leave it at 1 and the loader stays
     * visible; an extra hide is clamped back to 0.
     */
    private var waitCount = 0
    override fun showWait() {
        waitCount++
        TimberLogger.logDebug("HubWait", "showWait waitCount=$waitCount | from: ${waitCaller()}")
        loaderInCenter.value = true
    }

    override fun hideWait() {
        waitCount--
        TimberLogger.logDebug("HubWait", "hideWait waitCount=$waitCount | from: ${waitCaller()}")
        if (waitCount <= 0) {
            waitCount = 0
            loaderInCenter.value = false
        }
    }

    // Inlined so that frame 1 is the caller of showWait/hideWait
    private inline fun waitCaller(): String {
        // Formats the frame as SimpleClass.method(File:line), or "unknown" when the stack has
        // fewer than two frames.
        return Throwable().stackTrace.getOrNull(1)?.let { frame ->
            "${frame.className.substringAfterLast(".")}.${frame.methodName}(${frame.fileName}:${frame.lineNumber})"
        } ?: "unknown"
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A 1002 result does nothing here, a 1001 result marks the next resume as a return from a
        // popup, and other codes only reach super.
        if (requestCode == 1001 || requestCode == 1002) {
            if (requestCode == 1002) return
            popupManagerHelper.markResumeFromPopup()
            return
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        TransparentSystemBarsBaseActivity.setupEdgeToEdge(this)

        contentResolver = NavigationEventHandler(
            navigationActions,
            authorisationHelper,
            popupHelper,
            loaderInCenter,
            lifecycleScope,
        )

        (navigationActions as? HubNavigatorImpl)?.attach(this, backStack)

        onVRUploadResult = HubUploadCallback(this)

        // Bars get dark icons on a light theme and light icons when the night mode is on.
        val isDarkTheme =
            (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
        val windowInsetsController = WindowInsetsControllerCompat(window, window.decorView)
        windowInsetsController.isAppearanceLightStatusBars = !isDarkTheme
        windowInsetsController.isAppearanceLightNavigationBars = !isDarkTheme

        initializationHelper.initialize(this)

        // Read at the hub's start: the first hub of the process starts a session, which this counts.
        val firstLaunch = getSharedPreferenceHelper().isFirstLaunch

        // The purchase check is skipped only for debug builds launched with a deep link.
        if (!BaseApplication.DEBUG || intent.data == null) {
            purchasesHelper = BillingManager(this)
            // Stays false until onPurchasesLoaded, so only callbacks arriving after it open the
            // subscribe screen.
            var schedulePaywall = false
            purchasesHelper?.loadPurchasedItems(object :
                BillingManager.IOnPurchasesItemsLoaded {
                override fun onIsProUser() {
                    TimberLogger.logDebug("HubActivityV2", "onIsProUser")
                }

                // Tracks the pro_expired event and opens the subscribe screen with pro_expired as
                // its source.
                override fun onExpiredSubscription(isYearlyPlan: Boolean) {
                    if (schedulePaywall) {
                        analyticsHelper.trackParamEvent(PRO_EXPIRED, "from", PAYWALL_IS_PRO)
                        navigationActions.navigateToSubscribe(
                            SubscribeSource.STAR_ANIM,
                            PRO_EXPIRED
                        )
                    }
                }

                override fun onNoSubscription() {
                    if (schedulePaywall)
                        navigationActions.navigateToSubscribe(SubscribeSource.STAR_ANIM, null)
                    lifecycleScope.launch {
                        // The session starts only on first launch with Adapty initialized, which the
                        // hub sets up as it resumes (the store may answer before): checked once resumed.
                        // lifecycleScope cancels it if the activity is destroyed first.
                        withResumed {
                            if (firstLaunch && isAdaptyInitalized)
                                sessionHelper.showOfferIfDue(this@HubActivityV2)
                        }
                    }
                }

                // Same flow as onNoSubscription: an optional paywall, then an offer check once
                // resumed.
                override fun onSubscriptionAvailable(
                    purchaseOptions: Map<BillingManager.SubscriptionType, ProductDetails?>
                ) {
                    if (schedulePaywall)
                        navigationActions.navigateToSubscribe(SubscribeSource.STAR_ANIM, null)
                    lifecycleScope.launch {
                        withResumed {
                            if (firstLaunch && isAdaptyInitalized)
                                sessionHelper.showOfferIfDue(this@HubActivityV2)
                        }
                    }
                }

                override fun onPurchasesLoaded() {
                    schedulePaywall = true
                }
            })
        }

        // Passed the activity so any retry popup can be shown from the hub.
        uploadHelper.showUploadRetryPopup(this)

        // Tied to lifecycleScope and unregistered in onDestroy.
        broadcastHelper.register(lifecycleScope)

        // The timer is started here and on each resume, and saved on pause.
        BannerController.startTimer()

        setContent { HubScreenContent(this@HubActivityV2)() }

        // Runs after setContent so the deep link can change a back stack the content already
        // shows.
        handleDeepLink(intent)

        // Open Projects with the VR tab selected when the intent asks for it
        if (intent.getBooleanExtra("open_projects_vr_after_hub", false)) {
            // Removed before starting Projects so later reads of this intent don't open it again.
            intent.removeExtra("open_projects_vr_after_hub")
            startActivity(Intent(this, ProjectsActivity::class.java).apply {
                putExtra("selected_tab", "VR")
            })
        }
    }

    /**
     * Does nothing for an intent without data. Debug builds handle two debug hosts here:
     * debug_paywall/3?placement=x processes id 3 with placement x, and a non-numeric last segment
     * gives id 0. Any other link goes to the deep-link helper with the shared back stack.
     */
    fun handleDeepLink(intent: Intent) {
        if (intent.data != null) {
            deepLinkPopupGate = true
            TimberLogger.logDebug("HubActivityV2", "Processing deep link from intent: ${intent.data}")

            if (BaseApplication.DEBUG && intent.data?.host == "debug_popup") {
                // Unknown path segments under debug_popup are consumed without effect.
                when (intent.data?.lastPathSegment) {
                    "rateus" -> {
                        popupHelper.rateUsDialogVisible.value = true
                        return@handleDeepLink
                    }
                    "vrsuccess" -> {
                        popupHelper.showVrSuccessPopup(null)
                        return@handleDeepLink
                    }
                }
                return@handleDeepLink
            }

            if (BaseApplication.DEBUG && intent.data?.host == "debug_paywall") {
                val id = intent.data?.lastPathSegment?.toIntOrNull() ?: 0
                val placement = intent.data?.getQueryParameter("placement")
                PaywallActivity.debugPlacement = placement
                lifecycleScope.launch {
                    ProcessDeepLinkCoroutine(this@HubActivityV2, id).process()
                }
                return@handleDeepLink
            }

            deepLinkActivityEventHelper.processIntent(
                intent,
                backStack,
                HubActivityEventHandler(this)
            )
        }
    }

    /**
     * Popups, broadcasts and billing are released before super, and an IllegalStateException from
     * super is logged rather than thrown.
     */
    override fun onDestroy() {
        popupManagerHelper.clearPopupManager()
        broadcastHelper.unregister()
        purchasesHelper?.release()
        purchasesHelper = null
        try {
            super.onDestroy()
        } catch (e: IllegalStateException) {
            TimberLogger.logException("navigation3 lifecycle ISE on destroy", e)
        }
    }

    /**
     * super.onNewIntent doesn't replace the activity's intent, so onResume learns of this deep
     * link only through deepLinkPopupGate. The upload intent is handled before the deep link.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        uploadHelper.handleUploadIntent(intent, this)
        handleDeepLink(intent)
    }

    override fun onPause() {
        super.onPause()
        BannerController.saveTimer()
    }

    /** Shows the hub tab named by [tag] (the old hub's fragment tags); "hub" is the Create tab. */
    fun selectFragment(tag: String) {
        if (tag == "hub") TabSelectListener(backStack, navigationActions)(TabDestination.HUB)
    }

    /** Opens the favourite-themes picker (the learn tab's "manage themes"). */
    fun openThemeSelection() {
        startActivity(Intent(this, FavouriteThemesSelectionActivity::class.java))
    }

    override fun onResume() {
        super.onResume()

        // Loads each listed paywall once, then sets the local fallback file; the flag is marked
        // first so a later resume skips the block.
        if (!PaywallRemoteConfig.isPaywallsPrefetched) {
            PaywallRemoteConfig.markPaywallsPrefetched()
            PaywallFragment.loadPaywallWithProducts(PaywallRemoteConfig.ADAPTY_ONBOARDING_ID, null)
            PaywallFragment.loadPaywallWithProducts(PaywallRemoteConfig.ADAPTY_PAYWALL_ID, null)
            PaywallFragment.loadPaywallWithProducts(PaywallRemoteConfig.ADAPTY_PAYWALL_ID_LEARN_MAIN, null)
            PaywallFragment.loadPaywallWithProducts(PaywallRemoteConfig.ADAPTY_PAYWALL_ID_DISCOUNT, null)
            PaywallFragment.loadPaywallWithProducts(PaywallRemoteConfig.ADAPTY_PAYWALL_ID_OFFER_AFTER_MAIN, null)
            PaywallFragment.loadPaywallWithProducts(PaywallRemoteConfig.ADAPTY_PAYWALL_ID_SPECIAL_PROMO, null)
            PaywallFragment.loadPaywallWithProducts(PaywallRemoteConfig.ADAPTY_PAYWALL_ID_ONBOARDING_OFFER, null)
            PaywallFragment.loadPaywallWithProducts(PaywallRemoteConfig.ADAPTY_PAYWALL_ID_PRO_BUTTON, null)
            PaywallFragment.loadPaywallWithProducts(PaywallRemoteConfig.ADAPTY_PAYWALL_ID_STARS, null)
            PaywallFragment.loadPaywallWithProducts(PaywallRemoteConfig.ADAPTY_PAYWALL_ID_CANVAS, null)
            PaywallFragment.loadPaywallWithProducts(PaywallRemoteConfig.ADAPTY_PAYWALL_ID_FEATURED_BANNER, null)
            PaywallFragment.loadPaywallWithProducts(PaywallRemoteConfig.ADAPTY_PAYWALL_ID_SUGGESTED, null)
            PaywallFragment.loadPaywallWithProducts(PaywallRemoteConfig.ADAPTY_PAYWALL_ID_LESSON, null)
            PaywallFragment.loadPaywallWithProducts(PaywallRemoteConfig.ADAPTY_PAYWALL_ID_CHALLENGES_ARCHIVE, null)
            Adapty.setFallback(FileLocation.fromAsset("adapty_paywall_fallback.json"))
        }
        // Adapty is set up (once a process, above): the store's answer may check the session's offer.
        isAdaptyInitalized = true

        TimberLogger.logDebug("HubWait", "onResume: resetting waitCount from $waitCount to 0, loaderInCenter=${loaderInCenter.value}")
        // While a VR upload or AR start is running, the loader and its count are kept so it stays
        // on screen.
        if (!vrUploadInProgress && !arStartInProgress) {
            waitCount = 0
            loaderInCenter.value = false
        }

        // Counts a deep link either from the gate (set by a new intent) or from the launch intent
        // still holding data.
        val fromDeeplink = deepLinkPopupGate || intent.data != null
        deepLinkPopupGate = false

        // Debug builds reached by deep link clear the intent's data so later resumes don't count
        // the launch link again, and skip popups; otherwise popups are offered on every resume.
        if (BaseApplication.DEBUG && fromDeeplink) {
            intent.data = null
        } else {
            popupManagerHelper.showPopup(this)
        }

        // Restarts the banner timer that onPause saved.
        BannerController.startTimer()
    }
}
