/*
 * Hosts the purchase screen. The companion's start checks the placement code and the login state,
 * then launches this activity for a result with that code in EXTRA_FROM. onCreate reads the code
 * back and builds a PaywallFragment in the container. The same code then decides the enter and
 * exit animations, whether stars placements collect authorisation, the delayed back button on the
 * main plan paywall, and the screen name that onResume reports. Each resume asks one
 * BillingManager per activity instance to load purchased items, and onDestroy releases it; the
 * nested result types and interfaces declare how billing and purchase outcomes are reported.
 */
package gartevo.sketchar.purchase

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import gartevo.sketchar.R
import gartevo.sketchar.account.AccountActivity
import gartevo.sketchar.account.AuthorisationHelper
import gartevo.sketchar.application.BaseActivity
import gartevo.sketchar.application.BaseApplication
import gartevo.sketchar.application.TransparentSystemBarsBaseActivity
import gartevo.sketchar.base.logDebug
import gartevo.sketchar.base.logError
import gartevo.sketchar.databinding.ActivityPaywallBinding
import gartevo.sketchar.events.AnalyticsTracker
import gartevo.sketchar.main.banner.BannerController
import gartevo.sketchar.onboarding.OnBoardingActivity3
import gartevo.sketchar.services.PaywallRemoteConfig
import gartevo.sketchar.utils.ActivityTransitions
import gartevo.sketchar.NavigationHelper

/**
 * The class is open so other activities can extend it, but finish, onBackPressed, onDestroy and
 * onResume are final, so subclasses inherit this lifecycle unchanged.
 */
open class PaywallActivity : TransparentSystemBarsBaseActivity<ActivityPaywallBinding>() {
    internal val TAG = "PaywallActivity"
    private val PAYWALL_FRAGMENT_TAG = "paywall_fragment_tag"
    /**
     * Created in the first onResume and reused after that; it stays null before then, which is why
     * onDestroy releases it through a safe call.
     */
    private var buyProVersionHelper: BillingManager? = null

    /**
     * Declared lateinit, so reading it before it is assigned throws; onResume reads it, so it must
     * be set by then, and onCreate's inject call runs earlier in the lifecycle.
     */
    lateinit var analyticsHelper: AnalyticsTracker

    // shows the back button after a delay
    private var showBackButtonRunnable: Runnable? = null

    /**
     * The activity closes first, then the exit animation is overridden, except for the two
     * onboarding sources, which keep the default transition. A missing extra gives -1, which
     * matches neither onboarding code, so that case gets the slide-down.
     */
    final override fun finish() {
        super.finish()
        val from = intent?.getIntExtra(EXTRA_FROM, -1) ?: -1
        if (from != FROM_ONBOARDING_INSIDE && from != FROM_ONBOARDING_OFFER) {
            overridePendingTransition(R.anim.fade_in, R.anim.slide_down)
        }
    }

    /**
     * The pending reveal is cancelled before hiding, otherwise the runnable posted in onCreate
     * could make the button visible again up to three seconds later. INVISIBLE keeps the button's
     * space in the layout.
     */
    fun hideBackButton() {
        showBackButtonRunnable?.let { binding.backButton.removeCallbacks(it) }
        binding.backButton.visibility = View.INVISIBLE
    }

    /**
     * The caller always gets RESULT_OK with an empty intent, whatever happened on the screen. When
     * the caller asked for the hub on close, the hub opens before this activity finishes. A user
     * who has not bought also triggers the paywall banner with the reason closed_paywall.
     */
    final override fun onBackPressed() {
        setResult(Activity.RESULT_OK, Intent())
        val shouldOpenHubOnClose = intent.getBooleanExtra(EXTRA_SHOULD_OPEN_HUB_ON_CLOSE, false)
        val openProjectsVrOnClose = intent.getBooleanExtra(EXTRA_OPEN_PROJECTS_VR_ON_CLOSE, false)
        if (shouldOpenHubOnClose) {
            if (!NavigationHelper.boughtState.value) {
                BannerController.showPaywall("closed_paywall")
            }
            OnBoardingActivity3.openHub(this, openProjectsVrOnClose)
        }
        finish()
        ActivityTransitions.applyTransition(this, false, R.anim.fade_in, R.anim.fade_out)
    }

    /**
     * The placement code is read before super.onCreate and defaults to FROM_LESSONS when absent.
     * Stars placements start the collector in lifecycleScope, so it is cancelled when the activity
     * is destroyed.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        val extraFrom = intent.getIntExtra(EXTRA_FROM, FROM_LESSONS)
        super.onCreate(savedInstanceState)
        BaseApplication.appComponent.inject(this)
        supportActionBar?.hide()
        if (extraFrom == FROM_STARS_BALANCE || extraFrom == FROM_STARS_INSUFFICIENT_BALANCE) {
            lifecycleScope.launch { PaywallActivityCollector.collectAuthorisation(this@PaywallActivity) }
        }
        ActivityTransitions.applyTransition(this, true, R.anim.fade_in, R.anim.fade_out)
        // This runs only on a fresh start. After recreation the fragment manager restores the
        // existing PaywallFragment under its tag, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            logError(TAG, "adaptyy onCreate: savedInstanceState null")
            val sketchId = intent.getIntExtra("extra_sketch_id", 0)
            // Creates the fragment
            val newPaywallFragment = PaywallFragment()
            // Passes parameters to the fragment
            newPaywallFragment.arguments = Bundle().apply {
                putInt(EXTRA_FROM, extraFrom)
                // A sketch id of 0 or less is left out of the arguments. That includes the default
                // 0 when the extra is missing.
                if (sketchId > 0) {
                    putInt("extra_sketch_id", sketchId)
                }
                // The trial flag is always passed as false from here.
                putBoolean(EXTRA_TRIAL_IS_ON, false)
            }
            // Attaches fragment to the container
            supportFragmentManager.beginTransaction().let {
                it.add(R.id.paywall_container, newPaywallFragment, PAYWALL_FRAGMENT_TAG)
                it.commit()
            }
            val paywallId = intent.getIntExtra(EXTRA_FROM, 0)
            // The main plan paywall shows its back button only after a delay
            if (BillingManager.getPaywallId(paywallId) == PaywallRemoteConfig.ADAPTY_PAYWALL_ID_PLAN_MAIN) {
                binding.backButton.visibility = View.INVISIBLE
                showBackButtonRunnable = Runnable { binding.backButton.visibility = View.VISIBLE }
                // The delay of 3_000 is in milliseconds. The runnable is kept in the field so that
                // hideBackButton can cancel it before it fires.
                binding.backButton.postDelayed(showBackButtonRunnable, 3_000)
            }
        }

    }

    public final override fun onDestroy() {
        super.onDestroy()
        buyProVersionHelper?.release()
        // The placement is reset only when the activity is really finishing, not when it is
        // destroyed for a configuration change, so a recreated paywall keeps it.
        if (isFinishing) { debugPlacement = null }
    }

    public final override fun onResume() {
        super.onResume()
        val extraFrom = intent.getIntExtra(EXTRA_FROM, FROM_LESSONS)
        // Courses, lessons and library all report purchase_popup_courses. Every other code,
        // including unknown ones, reports purchase_popup. This runs on every resume, so returning
        // to the screen counts another view.
        when (extraFrom) {
            FROM_COURSES, FROM_LESSONS -> analyticsHelper.trackScreenView("purchase_popup_courses")
            FROM_LIBRARY -> analyticsHelper.trackScreenView("purchase_popup_courses")
            else -> analyticsHelper.trackScreenView("purchase_popup")
        }
        if (extraFrom == FROM_STARS_BALANCE || extraFrom == FROM_STARS_INSUFFICIENT_BALANCE) {
            // Minimal paywall screen for stars: hide the back button, the header
            // and the background
            binding.backButton.visibility = View.INVISIBLE
            binding.header.visibility = View.INVISIBLE
            // Colour 0 is fully transparent in ARGB, so whatever lies behind the activity shows
            // through.
            binding.root.setBackgroundColor(0)
        }
        // The helper is created once and reused, but a new listener is passed on each resume, so
        // purchased items are loaded again every time the screen comes back.
        if (buyProVersionHelper == null) {
            buyProVersionHelper = BillingManager(this)
        }
        buyProVersionHelper?.loadPurchasedItems(PaywallSetupResultListener(this, extraFrom))
    }

    /**
     * The base result type; its defaults describe a failure with an empty message.
     */
    open class PaywallResult(val isOk: Boolean = false,
                             val errorMessage: String = "")

    /** The billing connection's answer: isOk when the store is reachable, else its message. */
    class SetupResult(isOk: Boolean = false, errorMessage: String? = "") : PaywallResult(isOk, errorMessage ?: "")

    /**
     * Carries only the setup flag, with no message, unlike SetupResult.
     */
    class BillingSetupResult(val isOk: Boolean)

    interface PlayStoreResultListener {
        fun onLoaded(loaded: Boolean)
        fun onResult(result: SetupResult)
        fun onDismiss()
    }

    /**
     * Callbacks for the billing connection's progress: the setup outcome, loaded prices and
     * whether a token was loaded.
     */
    interface onPlayStoreResult {
        fun onSetupResult(setupIsOk: BillingSetupResult)
        fun onPricesLoaded()
        fun onTokenLoaded(tokenLoaded: Boolean)
    }

    /** Told of a purchase the store confirmed (onTrack, with its token), a failed one, or a cancel. */
    interface TrialResultListener {
        fun onTrack(sku: String, purchaseToken: String)
        fun onError(sku: String, purchaseToken: String)
        fun onCancel()
    }

    companion object {
        const val EXTRA_FROM = "extra_from"
        const val EXTRA_IMAGE = "extra_image"
        const val EXTRA_IMAGE_ONLINE = "extra_image_online"
        const val EXTRA_REWARD = "reward"
        const val EXTRA_TRIAL_IS_ON = "extra_trial_is_on"
        const val EXTRA_SHOULD_OPEN_HUB_ON_CLOSE = "should_open_hub_on_close"
        const val EXTRA_OPEN_PROJECTS_VR_ON_CLOSE = "open_projects_vr_on_close"
        /**
         * Request codes for startActivityForResult. start uses BUY_PRO_RESULT_FIRST_START for the
         * onboarding launch and BUY_PRO_RESULT for all others, so the caller's result handler can
         * tell them apart.
         */
        const val BUY_PRO_RESULT = 1001
        const val BUY_PRO_RESULT_FIRST_START = 1002
        const val RC_REQUEST = 10001

        /**
         * Placement codes carried in EXTRA_FROM. Each must stay unique, because start, onCreate,
         * onResume and finish compare them with ==.
         */
        const val FROM_LESSONS = 0
        const val FROM_STORAGE = 1
        const val FROM_LIBRARY = 2
        const val FROM_ONBOARDING_INSIDE = 3
        const val FROM_NO_MORE_LESSONS = 4
        const val FROM_BANNER_GALLERY = 5
        const val FROM_BANNER_COURSES = 6
        const val FROM_BANNER_LESSONS = 7
        const val FROM_BANNER_SKETCHES = 8
        const val FROM_BANNER_SKETCHES_DETAILED = 9
        const val FROM_BANNER_PROJECTS = 10
        const val FROM_BANNER_FEED = 11
        const val FROM_PARTICIPATE = 13
        const val FROM_PROFILE = 14
        const val FROM_DEEP_LINK = 15
        const val FROM_CONTEST_SELECT = 16
        const val FROM_CONTEST_SELECT_GETPRO = 17
        const val FROM_AIPORTRAIT = 18
        const val FROM_CREATE_ALBUM = 19
        const val FROM_CREATE_ARTWORK = 20
        const val FROM_NFT_HUB = 21
        const val FROM_UPGRADE_FEED = 22
        const val FROM_COURSES = 23
        const val FROM_UPGRADE_SCHOOL = 24
        const val FROM_TABBAR = 25
        const val FROM_CONTEST_PURCHASE_BANNER = 26
        const val FROM_UPGRADE_HUB = 27
        const val FROM_START_OFFER = 28
        const val FROM_DEEP_LINK_OFFER = 29
        const val FROM_COURSES_NATIVE_TABBAR = 30
        const val FROM_LESSONS_BUTTON = 31
        const val FROM_FAST_PUBLISH = 32
        const val FROM_SUGGESTED = 33
        const val FROM_ZENDRAW = 34
        const val FROM_MOOD = 35
        const val FROM_OFFER_BIG_BANNER = 36
        const val FROM_OFFER_SMALL_BANNER = 37
        const val FROM_DEEP_LINK_SPECIAL_PROMO = 38

        const val FROM_GROWTH_PLAN_BUTTON = 39
        const val FROM_GROWTH_PLAN_BLOCKED_LESSON = 40
        const val FROM_GROWTH_PLAN_JUMP = 41
        const val FROM_GROWTH_PLAN_FINISHED = 42

        const val FROM_WATERMARK = 43
        const val FROM_CANVAS_ADD_IMAGE = 44
        /**
         * These two stars codes change the login check, the purchase gate, the activity class, the
         * back button and the background.
         */
        const val FROM_STARS_BALANCE = 45
        const val FROM_STARS_INSUFFICIENT_BALANCE = 46
        const val FROM_PROJECTS_UPGRADE = 47
        const val FROM_FEATURED_BANNER = 48
        const val FROM_COURSES_TABBAR = 49
        const val FROM_UPGRADE_COLLAB = 50
        const val FROM_ONBOARDING_OFFER = 51
        const val FROM_CHALLENGES_ARCHIVE = 52

        const val UNCHECK_PAYREQUESTID_FILE = "prefs_payrequest"

        /** Debug placement id. Cleared when the paywall activity finishes. */
        var debugPlacement: String? = null

        @JvmStatic
        fun startActivity(source: Activity, from: Int) = start(source, from)

        /**
         * For stars placements, the authorised flag is first refreshed from whether a stored token
         * exists. A guest is sent to the account screen with the profile source, and no paywall
         * opens.
         */
        @JvmStatic
        fun start(source: Activity, from: Int) {
            logDebug("Paywall!", "from:$from")

            if (from == FROM_STARS_BALANCE || from == FROM_STARS_INSUFFICIENT_BALANCE) {
                AuthorisationHelper.setAuthorised(AuthorisationHelper.hasAuthToken(source))
                if (!AuthorisationHelper.isAuthorised()) {
                    logDebug("Paywall!", "stars paywall requested by guest — opening login instead")
                    AccountActivity.start(source, "profile", -1)
                    return
                }
            }

            // Don't open purchase flow if user has already bought.
            // Offer banners and stars placements bypass this gate.
            if (NavigationHelper.boughtState.value &&
                from != FROM_OFFER_BIG_BANNER &&
                from != FROM_OFFER_SMALL_BANNER &&
                from != FROM_STARS_BALANCE &&
                from != FROM_STARS_INSUFFICIENT_BALANCE
            ) {
                // Returns without launching anything, so the caller gets no activity result in
                // this case.
                return
            }

            // On the AppGallery build, purchased items are loaded with an error listener before
            // the paywall opens. This happens only when the source is a BaseActivity; other
            // sources skip it without notice.
            if (BaseActivity.isAppGalleryVersion) {
                (source as? BaseActivity<*>)?.let {
                    val buyProVersionHelper = BillingManager(it)
                    buyProVersionHelper.loadPurchasedItems(PaywallErrorListener(it))
                }
            }

            // Stars placements open TransparentPaywallActivity, and every other code opens this
            // class.
            val intentPaywall = if (from == FROM_STARS_BALANCE || from == FROM_STARS_INSUFFICIENT_BALANCE)
                Intent(source, TransparentPaywallActivity::class.java)
            else
                Intent(source, PaywallActivity::class.java)
            intentPaywall.putExtra(EXTRA_FROM, from)
            if (from == FROM_ONBOARDING_INSIDE) {
                source.startActivityForResult(intentPaywall, BUY_PRO_RESULT_FIRST_START)
            } else {
                source.startActivityForResult(intentPaywall, BUY_PRO_RESULT)
            }

            // This matches the check in finish(), so onboarding sources keep the default
            // transitions both when opening and when closing.
            if (from != FROM_ONBOARDING_INSIDE && from != FROM_ONBOARDING_OFFER) {
                source.overridePendingTransition(R.anim.slide_in, R.anim.fade_out)
            }
        }
    }

    /**
     * Declares the same three callbacks as TrialResultListener, but as a separate type.
     */
    interface PaywallEventListener {
        fun onTrack(sku: String, purchaseToken: String)
        fun onError(sku: String, purchaseToken: String)
        fun onCancel()
    }

    /** Purchase events of BuyProVersionHelper: a purchase with its token, a trial to check, a failure or a cancel. */
    interface onPurchaseEventSend {
        fun onTrial(sku: String, purchaseToken: String)
        fun onCheckTrial(sku: String, purchaseToken: String)
        fun onFailed()
        fun onCancel()
    }

    /**
     * Like PlayStoreResultListener, except that its result is the base PaywallResult, so it also
     * accepts a SetupResult.
     */
    interface PaywallResultListener {
        fun onLoaded(active: Boolean)
        fun onResult(result: PaywallResult)
        fun onDismiss()
    }
}
