/*
 * A Compose paywall fragment for the feature-based design. When the view is created it reads the
 * cached config and product ids from Hawk and picks the first id as the selected product. It then
 * launches the config and price work on its own IO scope and builds a BillingManager. That
 * manager's purchase-load result calls trySetup again, so prices are refreshed once billing
 * answers. paywallState and designState are mutable flows that other code can replace.
 * onDestroyView empties the click lambdas, releases the billing helper and cancels the scope.
 */
package gartevo.sketchar.purchase

import android.os.Bundle
import android.view.View
import androidx.compose.ui.graphics.Color
import com.adapty.utils.ImmutableMap
import com.orhanobut.hawk.Hawk
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import gartevo.sketchar.application.BaseActivity
import gartevo.sketchar.application.BaseApplication
import gartevo.sketchar.application.ViewBindingFragment
import gartevo.sketchar.base.logDebug
import gartevo.sketchar.base.logError
import gartevo.sketchar.databinding.FragmentBuyproversionLongBinding
import gartevo.sketchar.events.AnalyticsTracker
import gartevo.sketchar.main.banner.BannerController
import gartevo.sketchar.purchase.ui.featurebased.FeatureBasedPaywallState
import gartevo.sketchar.purchase.ui.longpaywall.PaywallState

class FeatureBasedPaywallFragment :
    ViewBindingFragment<FragmentBuyproversionLongBinding>() {
    private val TAG = "BuyProVersionLimited"
    lateinit var helper: BillingManager
    var productList: ArrayList<String>? = null
        private set
    var config: ImmutableMap<String, Any?>? = null
        private set
    /**
     * Cancelled in onDestroyView; once it is cancelled, any coroutine launched on this same scope
     * is cancelled at once.
     */
    private val paywallCoroutineScope = CoroutineScope(Dispatchers.IO)

    private var time = BannerController.bannerTimerString

    /**
     * Starts with empty texts, a zero yearly price and unspecified colours, until other code
     * replaces the value.
     */
    val paywallState = MutableStateFlow(
        PaywallState(
            title = "",
            titleColor = Color.Unspecified,
            yearPriceInt = 0,
            yearPrice = "",
            weekOrMonthPrice = "",
            lifetimePrice = ""
        )
    )
    /**
     * Starts with literal sample texts, no image and unspecified tint colours.
     */
    val designState = MutableStateFlow(
        FeatureBasedPaywallState(
            image_url = null,
            tintColor = Color.Unspecified,
            tintColorBg = Color.Unspecified,
            title = "title",
            featureTitles = arrayListOf("feature1", "feature2"),
            switchOnText = "switchOn",
            swithOffText = "switchOff",
            offerOnText = "offerOn",
            offerOffText = "offerOff",
            buttonText = "button",
            buttonTrialText = "buttonTrial"
        )
    )

    /**
     * Written only by markPriceDone and never reset in this class.
     */
    private var priceDone = false

    /**
     * Mirrors the isOk flag of the latest PaywallResult delivered to onPlayStoreResultListener.
     */
    var setupIsOk = false
    var selectedSku: String? = null

    @Inject lateinit var analyticsHelper: AnalyticsTracker
    /**
     * Buys selectedSku, which is null when the cached product list is missing or empty. The
     * purchase is skipped when the fragment is detached, though the attempt is still tracked. The
     * source passed on is EXTRA_FROM, or 0 when it is absent.
     */
    internal var onContinueClickListener: () -> Unit = {
        trackEvent("purchase_attempt", selectedSku)
        activity?.let { activity ->
            helper.buyProduct(
                activity,
                selectedSku,
                arguments?.getInt(EXTRA_FROM, 0) ?: 0
            )
        }
    }

    /**
     * Restoring reloads purchased items through a FragmentPaywallListener bound to this fragment.
     */
    internal var onRestoreClick: () -> Unit = {
        helper.loadPurchasedItems(FragmentPaywallListener(this))
    }
    /**
     * Both onResult and onDismiss re-run trySetup, so each billing answer triggers another price
     * update; onLoaded is ignored.
     */
    private var onPlayStoreResultListener: PaywallActivity.PaywallResultListener? =
        object : PaywallActivity.PaywallResultListener {
            override fun onLoaded(setupResult: Boolean) {
            }

            override fun onResult(setupIsOk_: PaywallActivity.PaywallResult) {
                setupIsOk = setupIsOk_.isOk
                logError(TAG, "adaptyyy onSetupResult: ${setupIsOk}")
                trySetup()
            }

            override fun onDismiss() {
                logError(TAG, "adaptyyy onPricesLoaded: start")
                trySetup()
            }
        }

    /**
     * Empties the lambdas so late clicks from the Compose UI do nothing. Needs helper to have been
     * assigned in onViewCreated, otherwise the lateinit access throws.
     */
    override fun onDestroyView() {
        onRestoreClick = {}
        onContinueClickListener = {}
        helper.release()
        onPlayStoreResultListener = null
        paywallCoroutineScope.cancel()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        logDebug("paywallState", "start BuyProVersionLongFragment")
        // Must come before trackEvent, which uses the injected analyticsHelper.
        BaseApplication.appComponent.inject(this)

        config = Hawk.get(AdaptyHelper.EXTRA_ADAPTY_CONFIG)
        productList =
            Hawk.get(AdaptyHelper.EXTRA_ADAPTY_CONFIG_PRODUCTS)
        selectedSku = productList?.getOrNull(0)

        paywallCoroutineScope.launch {
            this@FeatureBasedPaywallFragment.applyAdaptyConfig()
        }

        // This first price update runs before helper is created; the listener passed to
        // loadPurchasedItems below starts the later ones.
        trySetup()

        helper = BillingManager(
            requireActivity() as BaseActivity<*>,
            TrialPurchaseListener(this)
        )

        helper.loadPurchasedItems(onPlayStoreResultListener)

        binding.composeView.setContent {
            FeatureBasedPaywallContent(this)()
        }

        // The view event is tracked only when the host is a PaywallActivity.
        if (activity is PaywallActivity) {
            trackEvent("purchase_view", "")
        }

    }

    /**
     * A missing sketch id or source is sent as 0.
     */
    fun trackEvent(tag: String, productQuantity: String?) {
        val sketchId = arguments?.getInt(EXTRA_SKETCH_ID, 0) ?: 0
        val fromWhere = arguments?.getInt(EXTRA_FROM, 0) ?: 0
        analyticsHelper.trackPromoBanner(sketchId, fromWhere, tag, productQuantity)
    }

    fun markPriceDone() {
        priceDone = true
    }

    /**
     * Each call launches a separate UpdatePriceCoroutine, which gets the fragment and the
     * coroutine's own scope, so several updates may run at the same time.
     */
    fun trySetup() {
        logDebug("adaptyyy", "try setup ${setupIsOk} ${this}")
        paywallCoroutineScope.launch { UpdatePriceCoroutine(this@FeatureBasedPaywallFragment, this).run() }
    }

    companion object {
        private const val EXTRA_SKETCH_ID = "extra_sketch_id"
        private const val EXTRA_FROM = "extra_from"
    }
}
