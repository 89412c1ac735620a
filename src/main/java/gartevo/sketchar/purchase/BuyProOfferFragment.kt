/*
 * Shows an onboarding offer paywall. It reads stored product ids, picks the first as the default
 * SKU, builds a BillingManager and renders a Compose screen that uses the fragment itself as its
 * view model. The continue and restore actions are replaceable lambdas. Billing results from the
 * first purchased-items load set setupIsOk and rerun trySetup, which starts a price update on an
 * IO coroutine scope. onDestroyView swaps both actions for no-ops, releases the helper, drops the
 * listener and cancels that scope.
 */
package gartevo.sketchar.purchase

import android.os.Bundle
import android.view.View
import com.orhanobut.hawk.Hawk
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import gartevo.sketchar.application.BaseActivity
import gartevo.sketchar.application.BaseApplication
import gartevo.sketchar.application.ViewBindingFragment
import gartevo.sketchar.base.TimberLogger
import gartevo.sketchar.databinding.FragmentBuyproversionLongBinding
import gartevo.sketchar.events.AnalyticsTracker
import gartevo.sketchar.purchase.ui.onboarding_offer.OnboardingOfferState

class BuyProOfferFragment : ViewBindingFragment<FragmentBuyproversionLongBinding>() {
    lateinit var analyticsHelper: AnalyticsTracker
    lateinit var helper: BillingManager
    private val TAG = "BuyProVersionObOffer"

    /**
     * Work launched here runs off the main thread on the IO dispatcher. Once onDestroyView cancels
     * the scope, later launches from trySetup do not run their bodies.
     */
    private val paywallCoroutineScope: CoroutineScope = CoroutineScope(Dispatchers.IO)
    val paywallState = MutableStateFlow(OnboardingOfferState())
    /**
     * This is null when the stored value is missing or is not an ArrayList. Only onViewCreated
     * assigns it.
     */
    var productList: List<String>? = null
        private set
    var selectedSku: String? = null
    private var priceDone = false
    var setupIsOk = false
    /**
     * This always buys index 0, whatever was selected before. With a null or empty list the SKU
     * passed is null. Both a missing argument bundle and a missing key give extra_from 0.
     */
    internal var onContinueClickListener: () -> Unit = {
        selectedSku = productList?.getOrNull(0)
        trackEvent("purchase_attempt", selectedSku)
        activity?.let { helper.buyProduct(it, selectedSku, arguments?.getInt("extra_from", 0) ?: 0) }
    }
    internal var onRestoreClick: () -> Unit = {
        helper.loadPurchasedItems(PlayStoreResultRelay(this))
    }

    /**
     * This is passed only to the first loadPurchasedItems call. It is nullable so that
     * onDestroyView can drop the reference.
     */
    private var onPlayStoreResultListener: PaywallActivity.PaywallResultListener? = object : PaywallActivity.PaywallResultListener {
        override fun onResult(result: PaywallActivity.PaywallResult) {
            setupIsOk = result.isOk
            TimberLogger.logError(TAG, "onSetupResult: $setupIsOk")
            trySetup()
        }

        override fun onLoaded(loaded: Boolean) {
        }

        override fun onDismiss() {
            TimberLogger.logError(TAG, "onPricesLoaded: start")
            trySetup()
        }
    }

    override fun onDestroyView() {
        // After teardown, clicks still coming from Compose reach no-op objects instead of the
        // released helper.
        onRestoreClick = NoOpUnitAction3()
        onContinueClickListener = NoOpAction2()
        helper.release()
        onPlayStoreResultListener = null
        paywallCoroutineScope.cancel()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        TimberLogger.logDebug(TAG, "start BuyProVersionOnboardingOfferFragment")
        BaseApplication.appComponent.inject(this)
        (activity as? PaywallActivity)?.hideBackButton()
        val list = Hawk.get<Any>(AdaptyHelper.EXTRA_ADAPTY_CONFIG_PRODUCTS)
        // The cast checks only the ArrayList type, not its element type.
        productList = list as? ArrayList<String>
        selectedSku = productList?.getOrNull(0)
        trySetup()
        helper = BillingManager(this.requireActivity() as BaseActivity<*>, PickerPendingHelper(this))
        helper.loadPurchasedItems(onPlayStoreResultListener)
        binding.composeView.setContent {
            // The content reads paywallState and both click lambdas from this fragment.
            OnboardingOfferContent(viewModel = this)()
        }
        // The purchase_view event is logged with an empty value, and only when the host is
        // PaywallActivity.
        if (activity is PaywallActivity) {
            trackEvent("purchase_view", "")
        }
    }

    /**
     * Both ints default to 0 when the arguments or keys are absent. For example, with no arguments
     * the banner is tracked with bannerType 0 and typeInt 0.
     */
    fun trackEvent(event: String, value: String?) {
        val sketchId = arguments?.getInt("extra_sketch_id", 0) ?: 0
        analyticsHelper.trackPromoBanner(
            bannerType = sketchId,
            typeInt = arguments?.getInt("extra_from", 0) ?: 0,
            name = event,
            contentId = value
        )
    }

    /**
     * This is called on the UI thread by PlayStoreResultRelay after a restore result arrives.
     */
    fun markPriceDone() {
        priceDone = true
    }

    fun onPriceLoadFailed() {
        priceDone = false
    }

    fun trySetup() {
        TimberLogger.logDebug(TAG, "try setup $setupIsOk $this")
        // Inside launch, this refers to the new coroutine scope, not the fragment.
        paywallCoroutineScope.launch { updateOnboardingOfferPrice(this) }
    }
}
