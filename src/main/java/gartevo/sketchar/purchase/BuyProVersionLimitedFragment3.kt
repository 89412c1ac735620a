/*
 * Runs a Compose paywall screen. On view creation it reads the cached config and product list from
 * Hawk, launches the price-update coroutine, builds a BillingManager wired to
 * TrialPurchaseListener4, and loads purchased items with a listener that relaunches that
 * coroutine. Purchase and restore actions are replaceable lambdas. onDestroyView swaps them for
 * no-ops, releases the billing helper, drops the listener and cancels the coroutine scope.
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
import gartevo.sketchar.base.TimberLogger
import gartevo.sketchar.databinding.FragmentBuyproversionLongBinding
import gartevo.sketchar.events.AnalyticsTracker
import gartevo.sketchar.main.banner.BannerController
import gartevo.sketchar.purchase.ui.longpaywall.PaywallState

class BuyProVersionLimitedFragment3 : ViewBindingFragment<FragmentBuyproversionLongBinding>() {
    private var config: ImmutableMap<String, Any>? = null

    @Inject
    lateinit var analyticsHelper: AnalyticsTracker
    /**
     * Defaults to the second cached product, and is passed to buyProduct and to the analytics
     * events.
     */
    var selectedSku: String? = null
    var setupIsOk = false
    var productList: ArrayList<String>? = null
        private set
    /**
     * Assigned in onViewCreated; onDestroyView calls release on it, so the view must have been
     * created first.
     */
    lateinit var helper: BillingManager

    private val TAG = "BuyProVersionLimited"
    private var priceDone = false

    /**
     * Runs on the IO dispatcher and is cancelled in onDestroyView; coroutines launched after that
     * do not run.
     */
    private val paywallCoroutineScope = CoroutineScope(Dispatchers.IO)
    private var time = BannerController.bannerTimerString
    /**
     * Starts as a placeholder: empty strings, white colour and 0, until the price coroutine fills
     * it.
     */
    val paywallState: MutableStateFlow<PaywallState> = MutableStateFlow(
        PaywallState("", Color.White, 0, "", "", "")
    )

    override fun onDestroyView() {
        // After teardown, clicks that still hold these handlers do nothing instead of calling into
        // the released helper.
        onRestoreClick = NoOpAction
        onContinueClickListener = EmptyAction2
        helper.release()
        onPlayStoreResultListener = null
        paywallCoroutineScope.cancel()
        super.onDestroyView()
    }

    /**
     * Logs purchase_attempt, then buys the selected SKU with extra_from, which defaults to 0.
     * Nothing is bought when the fragment is detached.
     */
    private var onContinueClickListener: () -> Unit = {
        trackEvent("purchase_attempt", selectedSku)
        activity?.let {
            helper.buyProduct(
                it,
                selectedSku,
                arguments?.getInt("extra_from", 0) ?: 0
            )
        }
    }

    private var onRestoreClick: () -> Unit = {
        helper.loadPurchasedItems(RestoreResultListener(this))
    }

    /**
     * Both a setup result and a dismiss relaunch the price setup. A load notification is ignored.
     */
    private var onPlayStoreResultListener: PaywallActivity.PaywallResultListener? =
        object : PaywallActivity.PaywallResultListener {
            override fun onResult(setupIsOk_: PaywallActivity.PaywallResult) {
                setupIsOk = setupIsOk_.isOk
                TimberLogger.logError(TAG, "adaptyyy onSetupResult: $setupIsOk")
                startAdaptySetup()
            }

            override fun onLoaded(productsLoaded: Boolean) {}
            override fun onDismiss() {
                TimberLogger.logError(TAG, "adaptyyy onPricesLoaded: start")
                startAdaptySetup()
            }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        TimberLogger.logDebug("paywallState", "start BuyProVersionLongFragment")
        BaseApplication.appComponent.inject(this)

        config = Hawk.get(AdaptyHelper.EXTRA_ADAPTY_CONFIG,)
        val list = Hawk.get<ArrayList<String>?>(AdaptyHelper.EXTRA_ADAPTY_CONFIG_PRODUCTS)
        productList = list
        // Takes index 1: ["a","b","c"] gives "b", while ["a"] or a null list gives null.
        selectedSku = list?.getOrNull(1)
        startAdaptySetup()
        val baseActivity: BaseActivity<*> = requireActivity() as BaseActivity<*>
        helper = BillingManager(
            baseActivity,
            TrialPurchaseListener4(this),
        )
        helper.loadPurchasedItems(onPlayStoreResultListener)
        binding.composeView.setContent { ComposeContentRenderer(fragment = this) }

        // purchase_view is tracked only when the fragment is hosted by PaywallActivity.
        if (activity is PaywallActivity) {
            trackEvent("purchase_view", "")
        }
    }

    fun trackEvent(name: String, prodName: String?) {
        // A missing argument bundle or key reports sketch id 0 and origin 0.
        val sketchId: Int = arguments?.getInt("extra_sketch_id", 0) ?: 0
        analyticsHelper.trackPromoBanner(
            sketchId, arguments?.getInt("extra_from", 0) ?: 0, name, prodName
        )
    }

    fun markPriceDone() {
        priceDone = true
    }

    fun startAdaptySetup() {
        TimberLogger.logDebug("adaptyyy", "try setup $setupIsOk $this")
        // Each call launches a separate coroutine, so calls from onViewCreated, onResult and
        // onDismiss can overlap.
        paywallCoroutineScope.launch(block = BuyProVersionV35UpdatePriceCoroutine(this@BuyProVersionLimitedFragment3))
    }
}
