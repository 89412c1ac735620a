/*
 * Shows a gift-box paywall in Compose and starts subscription purchases through BillingManager.
 * onViewCreated injects dependencies, records in Hawk that the gift box was shown, loads the
 * product list, launches a price update and asks the helper for purchased items. The result
 * listener stores setupIsOk and launches the update again. Click handlers live in vars so
 * onDestroyView can swap them for no-ops before releasing the helper and cancelling the IO scope.
 */
package gartevo.sketchar.purchase

import android.os.Bundle
import android.view.View
import com.orhanobut.hawk.Hawk
import javax.inject.Inject
import gartevo.sketchar.application.BaseActivity
import gartevo.sketchar.application.BaseApplication
import gartevo.sketchar.application.ViewBindingFragment
import gartevo.sketchar.base.logDebug
import gartevo.sketchar.base.logError
import gartevo.sketchar.databinding.FragmentBuyproversionLongBinding
import gartevo.sketchar.events.AnalyticsTracker
import gartevo.sketchar.main.banner.BannerController
import gartevo.sketchar.purchase.ui.giftbox.PaywallState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class BuyProVersionGiftBoxFragment : ViewBindingFragment<FragmentBuyproversionLongBinding>() {

    @Inject
    lateinit var analyticsHelper: AnalyticsTracker

    private val TAG = "BuyProVersionGiftBox"

    var productList: MutableList<String>? = null

    var selectedSku: String? = null

    private var priceDone = false

    /**
     * Not tied to the view lifecycle; it is cancelled in onDestroyView, after which coroutines
     * launched by trySetup no longer run.
     */
    private val paywallCoroutineScope = CoroutineScope(Dispatchers.IO)
    private var time: StateFlow<String> = BannerController.bannerTimerString

    val paywallState = MutableStateFlow(
        PaywallState(0, "", 0, "")
    )

    //Google play state
    var setupIsOk = false
    lateinit var helper: BillingManager

    /**
     * Always buys the first product: a null productList leaves selectedSku null, and an empty list
     * makes get(0) throw. A missing extra_from falls back to 0.
     */
    internal var onContinueClickListener: () -> Unit = { // Start subcription
        selectedSku = productList?.get(0)
        trackEvent("purchase_attempt", selectedSku)
        activity?.let { helper.buyProduct(it, selectedSku, arguments?.getInt("extra_from", 0) ?: 0) }
    }

    internal var onRestoreClick: () -> Unit = {
        helper.loadPurchasedItems(PaywallSetupReadyCallback(this))
    }


    // init play store result listener
    private var onPlayStoreResultListener: PaywallActivity.PaywallResultListener? =
        object : PaywallActivity.PaywallResultListener {
            override fun onDismiss() {
                logError(TAG, "adaptyyy onPricesLoaded: start")
                trySetup()
            }

            override fun onLoaded(b: Boolean) {
            }

            // Stores the setup outcome before relaunching the price update, so the new coroutine
            // reads the fresh value.
            override fun onResult(setupIsOk_: PaywallActivity.PaywallResult) {
                setupIsOk = setupIsOk_.isOk
                logError(TAG, "adaptyyy onSetupResult: $setupIsOk")
                trySetup()
            }
        }

    override fun onDestroyView() {
        // Handlers become no-ops first, so a click arriving during teardown no longer reaches the
        // released helper.
        onRestoreClick = {}
        onContinueClickListener = {}
        helper.release()
        onPlayStoreResultListener = null
        paywallCoroutineScope.cancel()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        logDebug("paywallState", "start BuyProVersionGiftBoxFragment")
        BaseApplication.appComponent.inject(this)

        Hawk.put("extra_giftbox_showed", true)
        // Null when the config products were never stored.
        productList = Hawk.get<MutableList<String>>(AdaptyHelper.EXTRA_ADAPTY_CONFIG_PRODUCTS)

        trySetup()

        // Init & setup
        helper = BillingManager(requireActivity() as BaseActivity<*>, PaywallPurchaseListener(this))
        helper.loadPurchasedItems(onPlayStoreResultListener)

        binding.composeView.setContent {
            PaywallGiftboxContent(fragment = this)
        }

        // Logged only when hosted by PaywallActivity, with an empty sku.
        if (activity is PaywallActivity) trackEvent("purchase_view", "")
    }

    fun markPriceDone() {
        priceDone = true
    }

    /**
     * Missing arguments give 0 for the sketch id and the source, and a null event name is sent as
     * an empty string.
     */
    fun trackEvent(eventName: String?, sku: String?) {
        analyticsHelper.trackPromoBanner(
            arguments?.getInt("extra_sketch_id", 0) ?: 0,
            arguments?.getInt("extra_from", 0) ?: 0,
            eventName ?: "",
            sku
        )
    }

    /**
     * Each call launches a separate coroutine, and repeated calls are not merged.
     */
    fun trySetup() {
        logDebug("adaptyyy", "try setup $setupIsOk $this")
        paywallCoroutineScope.launch { UpdatePriceCoroutine7(this@BuyProVersionGiftBoxFragment, this)() }
    }

}
