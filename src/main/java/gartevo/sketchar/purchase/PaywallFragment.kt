/*
 * Chooses, hosts and sizes the paywall screen for one purchase source, driven by the remote config
 * of an Adapty paywall. The companion keeps process-wide caches keyed by paywall id: loadPaywall
 * answers from the cache and refreshes it in the background, and the product and view-config
 * loaders build on it. On each resume the fragment loads the paywall and its products for its
 * source id and hands them to PaywallLoadedHandler. It also posts closeRunnable, which hides the
 * back button after five seconds unless showPaywallView cancels it first. loadFragment maps the
 * remote design to a sub-fragment class, then adds or replaces it under one tag, and updateLayout
 * narrows the container to a centred column on large screens.
 */
package gartevo.sketchar.purchase

import android.content.res.Configuration
import android.content.res.Configuration.ORIENTATION_LANDSCAPE
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.commit
import com.adapty.Adapty
import com.adapty.models.AdaptyPaywall
import com.adapty.models.AdaptyPaywallProduct
import com.adapty.ui.AdaptyPaywallInsets
import com.adapty.ui.AdaptyPaywallView
import com.adapty.ui.AdaptyUI
import com.adapty.ui.AdaptyUI.LocalizedViewConfiguration
import com.adapty.utils.AdaptyResult
import com.orhanobut.hawk.Hawk
import gartevo.sketchar.R
import gartevo.sketchar.application.BaseApplication
import gartevo.sketchar.application.BaseBaseActivity
import gartevo.sketchar.application.SystemBarsFragment
import gartevo.sketchar.application.TransparentSystemBarsBaseActivity
import gartevo.sketchar.base.TimberLogger
import gartevo.sketchar.base.NetworkUtils
import gartevo.sketchar.databinding.FragmentPaywallBinding
import gartevo.sketchar.events.AnalyticsTracker
import gartevo.sketchar.main.banner.BannersAdaptyHelper
import gartevo.sketchar.navigation.content.maxSheetWidth
import gartevo.sketchar.services.PaywallRemoteConfig
import java.util.HashMap
import javax.inject.Inject

/**
 * Hosts one tagged child paywall fragment in R.id.paywall_container and, when the host activity is
 * a BaseBaseActivity, uses that activity's main handler for delayed and posted work.
 */
class PaywallFragment :
    SystemBarsFragment<FragmentPaywallBinding>() {
    /**
     * Null when the fragment is detached or the host is another activity type, so every call made
     * through it is then skipped.
     */
    private val baseActivity get() = activity as? BaseBaseActivity

    companion object {
        /**
         * Static, so the cache is shared by every PaywallFragment instance and lives as long as
         * the process; it is keyed by paywall id.
         */
        internal val paywalls = HashMap<String, AdaptyPaywall>() // Cache
        internal val productLists = HashMap<String, List<AdaptyPaywallProduct>>() // Cache
        internal val viewConfigs = HashMap<String, LocalizedViewConfiguration>()

        /**
         * Read only by closeRunnable; when true, the five-second timeout also hides
         * PaywallActivity's own back button.
         */
        var isPaywallBuilder = false

        /** A paywall for an embedding screen, with the arguments the paywall reads (as PaywallActivity passes them). */
        fun newInstance(from: Int, sketchId: Int, trialIsOn: Boolean): PaywallFragment =
            PaywallFragment().apply {
                // These three keys are the ones loadFragment, onResume and trackEvent read back,
                // with 0 or false as defaults.
                arguments = Bundle().apply {
                    putInt("extra_from", from)
                    // Only positive sketch ids are forwarded, as PaywallActivity does.
                    if (sketchId > 0) putInt("extra_sketch_id", sketchId)
                    putBoolean("extra_trial_is_on", trialIsOn)
                }
            }

        /**
         * Goes through loadPaywall, so a cached paywall is returned at once and refreshed in the
         * background.
         */
        fun loadLearnMainPaywall(onEndListener: (paywall: AdaptyPaywall) -> Unit) {
            loadPaywall(PaywallRemoteConfig.ADAPTY_PAYWALL_ID_LEARN_MAIN, onEndListener)
        }

        /** Tells the listener whether the learn-main paywall is native (native_paywall in its remote config). */
        @JvmStatic
        fun getIsNative(listener: (native: Boolean) -> Unit) {
            // On a cache hit the answer arrives synchronously from the cached paywall; if the
            // first fetch fails, the listener is never called.
            loadLearnMainPaywall(NativePaywallCheck(listener))
        }


        /**
         * The locale is fixed to "en". On a cache miss, finished runs only after a successful
         * fetch, so a failed fetch leaves the caller with no callback at all.
         */
        fun loadPaywall(paywallId: String, finished: (paywall: AdaptyPaywall) -> Unit) {
            if (paywalls.containsKey(paywallId)) {
                // Refresh the cached paywall in the background and answer from the cache
                Adapty.getPaywall(paywallId, "en") { result ->
                    if (result is AdaptyResult.Success) {
                        paywalls[paywallId] = result.value
                    }
                }
                // The caller gets the cached copy, which may be stale. The refresh above only
                // replaces the cache entry for later calls and never calls finished a second time.
                paywalls[paywallId]?.let { finished(it) }
            } else {
                Adapty.getPaywall(paywallId, "en") { result ->
                    if (result is AdaptyResult.Success) {
                        paywalls[paywallId] = result.value
                        finished(result.value)
                    }
                }
            }
        }

        /**
         * A cached product list is returned immediately while the paywall is reloaded through
         * PrefetchPaywallProducts. On a miss, finished is handed to FetchPaywallProducts, so it
         * runs only if the paywall fetch succeeds and that class calls it.
         */
        fun loadPaywallProducts(paywallId: String, finished: (productlist: List<AdaptyPaywallProduct>) -> Unit) {
            if (productLists.containsKey(paywallId)) { // Load products from the cache
                TimberLogger.logDebug("getPaywallProductss", "$paywallId found in cash")
                val products = productLists[paywallId]
                products?.let {
                    // This loadPaywall itself answers from the paywall cache when it can, so the
                    // prefetch may run synchronously before finished below.
                    loadPaywall(paywallId, PrefetchPaywallProducts(paywallId))
                    TimberLogger.logDebug("getPaywallProductss", "$paywallId return $it")
                    finished(it)
                }
            } else {// Load products from Server

                TimberLogger.logDebug("getPaywallProductss", "$paywallId get from adapty")

                loadPaywall(paywallId, FetchPaywallProducts(paywallId, finished))

            }
        }

        fun loadPaywallCallback(paywallId: String, function: (paywall: AdaptyPaywall) -> Unit) {
            loadPaywall(paywallId, function)
        }

        fun loadPaywallWithProducts(
            paywallId: String,
            function: ((paywall: AdaptyPaywall, productlist: List<AdaptyPaywallProduct>?, viewConfiguration: LocalizedViewConfiguration?) -> Unit)?
        ) {
            // A null callback is replaced by a no-op, so PaywallLoaded always receives a function
            // to call.
            loadPaywall(paywallId, PaywallLoaded(paywallId, function ?: { _, _, _ -> }))
        }

        /**
         * Returns the live map rather than a copy, so callers can read and change the shared cache
         * directly.
         */
        fun getPaywalls(): HashMap<String, AdaptyPaywall> {
            return paywalls
        }

        fun getProductLists(): HashMap<String, List<AdaptyPaywallProduct>> {
            return productLists
        }

        fun getViewConfigs(): HashMap<String, LocalizedViewConfiguration> {
            return viewConfigs
        }
    }

    /**
     * The single tag through which updateLayout, loadFragment, hasNoSubfragment and onResume find
     * the current child paywall.
     */
    internal val paywallSubfragmentTag = "paywall_subfragment_tag"
    /**
     * Maximum column width in dp in portrait. For example, at density 2 this caps the container at
     * 1280 px.
     */
    private val PORTRAIT_COLUMN_WIDTH = 640f

    /**
     * Column mode needs both a phone-style design and a smallest width of at least 600dp. The
     * container then gets width 0 (match constraint) capped at the dp width times density, centred
     * by start and end constraints. Otherwise it uses MATCH_PARENT with no cap.
     */
    fun updateLayout() {
        // loadFragment and onConfigurationChanged can run without a view, and reading the binding
        // then would fail.
        if (view == null) return
        val binding = binding
        val cfg = resources.configuration
        val isColumnLayout = phoneLayoutPaywall && cfg.smallestScreenWidthDp >= 600
        val containerWidthDp = if (cfg.orientation == ORIENTATION_LANDSCAPE) {
            maxSheetWidth.value
        } else PORTRAIT_COLUMN_WIDTH

        (binding.paywallContainer.layoutParams as ConstraintLayout.LayoutParams).apply {
            width = if (isColumnLayout) 0 else MATCH_PARENT
            matchConstraintMaxWidth = if (isColumnLayout) (containerWidthDp * resources.displayMetrics.density).toInt() else 0
            startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
        }.also { binding.paywallContainer.layoutParams = it }

        // Clipping is turned off in column mode so the sub-fragment's backgrounds, widened below
        // to the full screen width, can draw outside the narrower column.
        binding.root.clipChildren = !isColumnLayout
        binding.paywallContainer.clipChildren = !isColumnLayout

        val subFragment = childFragmentManager.findFragmentByTag(paywallSubfragmentTag)
        // With no child fragment view yet, only the container sizing is applied. The backgrounds
        // are adjusted on a later call, once the child view exists.
        val subFragmentRoot = subFragment?.view as? ViewGroup ?: return

        subFragmentRoot.clipChildren = !isColumnLayout

        // Copies the child's background through its constant state, so the area outside the column
        // shows the same backdrop as a separate drawable instance. It becomes null when that
        // background has no constant state.
        binding.root.background = if (isColumnLayout) {
            subFragmentRoot.background
                ?.constantState
                ?.newDrawable()
        } else {
            null
        }

        // The whole display width in pixels, not the column width, so the background views span
        // beyond the column.
        val containerWidth = resources.displayMetrics.widthPixels
        backgroundIds.forEach { id ->
            subFragmentRoot.findViewById<View?>(id)?.let { v ->
                val lp = v.layoutParams as? ConstraintLayout.LayoutParams ?: return@forEach
                // The first width seen for each id is stored, so leaving column mode restores the
                // layout's own width instead of the widened one.
                val baseWidth = originalBackgroundWidths.getOrPut(id) { lp.width }
                lp.width = if (isColumnLayout) containerWidth else baseWidth
                v.layoutParams = lp
            }
        }
    }

    /**
     * Background views that may appear in the child layouts; ids a given design lacks are skipped
     * because findViewById returns null.
     */
    private val backgroundIds = intArrayOf(
        R.id.background,
        R.id.background_video,
        R.id.background_video_2,
        R.id.backgroud_gradient,
        R.id.purchase_main_image_gradient
    )
    private val originalBackgroundWidths = HashMap<Int, Int>()

    /**
     * Stays false until loadFragment picks a design, so updateLayout keeps full width until then.
     */
    private var phoneLayoutPaywall = false

    /**
     * A null paywall does nothing. Otherwise the method saves the remote config, starts loading
     * products, maps the design key, picks the child class, builds its arguments, and adds it or
     * replaces the current child.
     */
    fun loadFragment(paywall: AdaptyPaywall?) {
        paywall?.let {
            TimberLogger.logDebug("fragmentscheck!", "loadFragment $this")
            val extraAdaptyConfig = it.remoteConfig?.dataMap
            // Saved before any early return below, so the config is stored even when the fragment
            // later hides itself for source 30.
            Hawk.put(AdaptyHelper.EXTRA_ADAPTY_CONFIG, extraAdaptyConfig)
            // The placement id serves as the cache key for the product list.
            loadPaywallProducts(it.placement.id, ProductIdsSaver(it))


            // Both are null when the fragment has no arguments, and 0 when a key is absent.
            val from = arguments?.getInt("extra_from", 0)
            val sketchId = arguments?.getInt("extra_sketch_id", 0)


            var paywallDesign: String = ""
            extraAdaptyConfig?.let {
                // Finishing the activity does not end this method; it goes on to size the view and
                // commit a child fragment.
                if (it["native_paywall"] == true && activity is PaywallActivity) {
                    activity?.finish()
                }
                // The hard-trial flag applies only to source 3, where it hides the back button and
                // sets the app-wide flag.
                if (it["hard_trial"] == true && from == 3) {
                    binding.backButton.visibility = View.INVISIBLE
                    BaseApplication.hardTrial = true
                }
                // Several remote designs collapse to one key; for example "tumbler_february_23"
                // and "time_scale_february_23" both give "new". An unlisted design falls back to
                // the paramDesign flag: "new" if it is true, "old" otherwise.
                paywallDesign = when (it["design"]) {
                    "tumbler_old" -> "old"
                    "tumbler_february_23" -> "new"
                    "time_limited_offer_october23" -> "new_limited"
                    "special_promo" -> "black_friday"
                    "tumbler_and_icon" -> "tumbler_and_icon"
                    "time_scale_february_23" -> "new"
                    "features_panel" -> "features_panel"
                    "long_paywall" -> "long_paywall"
                    "cards_progress_june24" -> "invest_paywall"
                    "onboarding_nov24" -> "onboarding_v3_5"
                    "feature_based_jan25" -> "feature_based_jan25"
                    "feature_based_bottomsheet_apr26" -> "feature_based_bottomsheet_apr26"
                    "onboarding_offer_apr26" -> "onboarding_offer_apr26"
                    "gift_box_offer" -> "gift_box_offer"
                    else -> if (it[PaywallRemoteConfig.paramDesign] == true) "new" else "old"
                }

                // A native paywall overrides the mapped design with "new" and fixes the view
                // height to 335dp, for example 1005 px at density 3. Source 30 without a native
                // paywall hides the whole fragment and returns before any child is added.
                if (it["native_paywall"] == true) {
                    view?.layoutParams?.let { layoutParams ->
                        val originalHeight = 335
                        val density = context?.resources?.displayMetrics?.density ?: 1f
                        layoutParams.height = (originalHeight * density).toInt()
                    }
                    view?.visibility = View.VISIBLE
                    paywallDesign = "new"
                } else if (from == 30) {
                    view?.visibility = View.GONE
                    return
                }
            }

            // These two designs hide both the activity's back button and this fragment's back
            // button. An IllegalArgumentException from a missing binding is swallowed.
            if (paywallDesign == "long_paywall" || paywallDesign == "invest_paywall") {
                (activity as? PaywallActivity)?.hideBackButton()
                try {
                    requireBinding().backButton.visibility = View.INVISIBLE
                } catch (e: IllegalArgumentException) {
                }
            }

            // With no remote config the design is empty, so it falls to
            // BuyProVersionBlackFridayFragment, as any unknown design does.
            var fragment = when (paywallDesign) {
                "long_paywall" -> BuyProVersionLongFragment()
                "new" -> BuyProVersion2Fragment()
                "tumbler_and_icon" -> BuyProVersionTumblerAndIconFragment()
                "new_limited" -> BuyProVersionLimitedFragment2()
                "black_friday" -> BuyProVersionBlackFridayFragment()
                "features_panel" -> BuyProVersionFeatureIconsFragment()
                "invest_paywall" -> BuyProVersionInvestFragment()
                "old" -> BuyProVersionFragment()
                "onboarding_v3_5" -> BuyProVersionV35Fragment()
                "feature_based_jan25" -> FeatureBasedPaywallFragment()
                "feature_based_bottomsheet_apr26" -> BuyProVersionLongFragment2()
                "onboarding_offer_apr26" -> BuyProOfferFragment()
                "gift_box_offer"-> BuyProVersionGiftBoxFragment()
                else -> BuyProVersionBlackFridayFragment()
            }

            // Sources 45 and 46 (the stars placements) always get the stars paywall, whatever the design.
            if (from == 45 || from == 46)
                fragment = LongPaywallFragment()


            // Only these five child classes allow column layout. The flag must be set before
            // updateLayout, which reads it.
            phoneLayoutPaywall = fragment is BuyProVersionFragment || fragment is BuyProVersion2Fragment
                    || fragment is BuyProVersionLimitedFragment2
                    || fragment is BuyProVersionBlackFridayFragment || fragment is BuyProVersionTumblerAndIconFragment
            // The new child is not committed yet, so this call adjusts the backgrounds of
            // whichever child currently holds the tag, if there is one.
            updateLayout()

            // Rebuilds the same three keys that newInstance writes, with the trial flag defaulting
            // to false.
            val bundle = Bundle()
            from?.let { bundle.putInt("extra_from", from) }
            if (sketchId != null && sketchId > 0) bundle.putInt("extra_sketch_id", sketchId)
            bundle.putBoolean("extra_trial_is_on", arguments?.getBoolean("extra_trial_is_on") ?: false)
            fragment.arguments = bundle

            // Without a context the fragment is detached, so no transaction is attempted.
            if (context != null) {
                TimberLogger.logDebug("PaywallFragment", "childFragmentManager found")
                val childFragmentManager = childFragmentManager
                if (hasNoSubfragment()) { // Add the first child fragment
                    TimberLogger.logDebug("adapty", "NoFragmentInAPlace $fragment")

                    childFragmentManager.commit {
                        add(R.id.paywall_container, fragment, paywallSubfragmentTag)
                    }

                } else { // Replace the current child fragment
                    val currentFragment = childFragmentManager.findFragmentByTag(paywallSubfragmentTag)
                    val currentArguments = currentFragment?.arguments
                    // Bundles have no value equality, so compare them key by key
                    val sameArguments = currentArguments == bundle ||
                            (currentArguments != null
                                    && currentArguments.keySet() == bundle.keySet()
                                    && currentArguments.keySet().stream()
                                .allMatch { key -> currentArguments.get(key) == bundle.get(key) })
                    // When the class and the arguments match, the existing child and its state are
                    // kept instead of being recreated.
                    if (sameArguments && fragment::class == currentFragment?.let { it::class }) {
                        return

                    } else {
                        TimberLogger.logDebug("adapty", "replace $fragment")
                        // Replace removes whatever fragments are in the container and adds the new
                        // child under the same tag.
                        childFragmentManager.commit {
                            replace(R.id.paywall_container, fragment, paywallSubfragmentTag)
                        }
                    }
                }

            }

        }
    }

    /**
     * Injected in onViewCreated, so using it before that throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var analyticsHelper: AnalyticsTracker

    @Inject
    lateinit var bannersAdaptyHelper: BannersAdaptyHelper

    /**
     * Sketch id and source fall back to 0 when the arguments or their keys are missing.
     */
    fun trackEvent(subId: String, event: String?) {
        analyticsHelper.trackPromoBanner(
            arguments?.getInt("extra_sketch_id", 0) ?: 0,
            arguments?.getInt("extra_from", 0) ?: 0,
            subId,
            event
        )
    }

    fun hasNoSubfragment(): Boolean {
        return childFragmentManager.findFragmentByTag(paywallSubfragmentTag) == null
    }

    /**
     * Runs only when the host handles configuration changes itself; a rotation then swaps the cap
     * between maxSheetWidth and 640dp.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        updateLayout()
    }

    override fun onViewCreated(view2: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view2, savedInstanceState)
        // With recursive set to false, only direct children of this fragment's child manager are
        // observed.
        childFragmentManager.registerFragmentLifecycleCallbacks(PaywallFragmentCallbacks(this), false)
        TimberLogger.logDebug("paywallState", "start PaywallFragment")
        // Injection happens after super.onViewCreated, so the injected fields are not ready before
        // this point.
        BaseApplication.appComponent.inject(this)
        TimberLogger.logDebug("fragmentscheck!", "onViewCreated $this")

        TimberLogger.logDebug("adaptyy", "Start Loading")
    }

    /**
     * The paywall is reloaded on every resume, with the paywall id chosen from the source. The
     * wait indicator is shown only when the network is available, but the five-second timeout is
     * posted either way.
     */
    override fun onResume() {
        super.onResume()

        val fragment = childFragmentManager.findFragmentByTag(paywallSubfragmentTag)
        TimberLogger.logDebug("fragmentscheck!", "onresume $this $fragment $childFragmentManager")
        TimberLogger.logDebug("paywallfragg", "start refresh")

        val from = arguments?.getInt("extra_from", 0)
        val sketchId = arguments?.getInt("extra_sketch_id", 0)
        if (NetworkUtils.isNetworkAvailable(activity)) {
            val id4 = BillingManager.getPaywallId(from)

            baseActivity?.showWait()

            TimberLogger.logDebug("paywallfragg", "loadPaywallToHawk")
            loadPaywallWithProducts(
                id4,
                PaywallLoadedHandler(this, from))
        } else {
            Toast.makeText(activity, R.string.alert_message_no_internet, Toast.LENGTH_SHORT).show()
        }


        // Posted without a network as well, so the back button is hidden after five seconds unless
        // showPaywallView runs first.
        baseActivity?.mainHandler?.postDelayed(closeRunnable, 5000)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        TimberLogger.logDebug("fragmentscheck!", "onDestroyView $this")
        // Removes a pending timeout so it cannot run against a destroyed view.
        baseActivity?.mainHandler?.removeCallbacks(closeRunnable)
    }

    // Posted on resume; cancelled once the paywall view is shown
    private val closeRunnable = Runnable {
        try {
            requireBinding().backButton.visibility = View.INVISIBLE
            // Hides the activity's button too, in addition to the fragment's own back button.
            if (isPaywallBuilder) {
                (activity as? PaywallActivity)?.hideBackButton()
            }
        } catch (e: RuntimeException) {
            TimberLogger.logDebug("binding is null", "ignore")
        }
    }

    /**
     * Returns silently when the paywall or product list is missing or the list is empty. Otherwise
     * it cancels the timeout, builds the Adapty view with vertical insets, and posts its
     * attachment to the main handler.
     */
    fun showPaywallView(
        paywall: AdaptyPaywall?,
        productList: List<AdaptyPaywallProduct>?,
        viewConfiguration: LocalizedViewConfiguration
    ) {

        val from = arguments?.getInt("extra_from", 0)
        if (paywall == null || productList == null || productList.size <= 0) {
            return
        }

        val adaptyPaywallListener = PaywallEventListener(this, paywall)

        // The timeout is cancelled before the view is built, so it stays cancelled even if no view
        // results.
        baseActivity?.let {
            it.mainHandler?.removeCallbacks(closeRunnable)
        }


        val paywallView: AdaptyPaywallView? = activity?.let {
            AdaptyUI.getPaywallView(
                it,
                viewConfiguration,
                productList,
                adaptyPaywallListener,
                AdaptyPaywallInsets.vertical(
                    TransparentSystemBarsBaseActivity.getBottomMargin(),
                    if (from != 25) {
                        // Source 25 adds 56dp above the top margin. For example, at density 2 with
                        // a 48 px top margin, the inset is 112 + 48 = 160 px.
                        TransparentSystemBarsBaseActivity.getTopMargin()
                    } else
                        (56f * (context?.resources?.displayMetrics?.density ?: 1f) + TransparentSystemBarsBaseActivity.getTopMargin()).toInt()

                )
            )
        }

        // With no activity, paywallView is null and nothing is posted.
        paywallView?.let { baseActivity?.mainHandler?.post(PaywallViewRunnable(this, it, 0)) }
    }

}
