/*
 * Shows the long paywall in a compose view and runs purchase and restore through a BillingManager
 * that is built in onViewCreated. The config and product ids are read from Hawk. The product at
 * index 1 is preselected, and selectProduct changes selectedSku as the pager moves. updateUi
 * applies the config and loads prices on an IO scope, while retrySetup reloads the store's
 * purchases until markPriceDone is called. onDestroyView replaces the click lambdas, releases
 * billing and cancels the scope.
 */
package gartevo.sketchar.purchase

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.DisposableEffect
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
import gartevo.sketchar.events.AnalyticsHelper
import gartevo.sketchar.purchase.ui.longpaywall.PaywallState

/**
 * Long paywall: three products in a pager (ui/longpaywall), title from the Adapty config.
 * A purchase is only reported by the store through [LongPurchaseCallback]; nothing here grants pro.
 */
class BuyProVersionLongFragment : ViewBindingFragment<FragmentBuyproversionLongBinding>() {
    @Inject
    lateinit var analyticsHelper: AnalyticsHelper
    /**
     * helper is lateinit and set in onViewCreated. onDestroyView calls release on it, so it relies
     * on onViewCreated having run.
     */
    lateinit var helper: BillingManager

    internal var config: ImmutableMap<String, Any>? = null
    internal var productList: ArrayList<String>? = null
    var selectedSku: String? = null
    private var priceDone = false
    /**
     * This scope is not tied to the view lifecycle; onDestroyView cancels it.
     */
    private val paywallCoroutineScope = CoroutineScope(Dispatchers.IO)

    internal val _paywallState: MutableStateFlow<PaywallState> = MutableStateFlow(
        PaywallState("", Color.White, 0, "", "", "")
    )
    val paywallState: MutableStateFlow<PaywallState> get() = _paywallState

    /**
     * selectedSku is read at click time, so the buy uses the page selected last. A missing
     * extra_from is sent as 0.
     */
    private var onContinueClick: () -> Unit = {
        logEvent("purchase_attempt", selectedSku)
        activity?.let { helper.buyProduct(it, selectedSku, arguments?.getInt("extra_from", 0) ?: 0) }
    }

    private var onRestoreClick: () -> Unit = {
        helper.loadPurchasedItems(SetupResultRelay(this))
    }

    fun getContinueClickListener(): () -> Unit = onContinueClick

    fun getRestoreClickListener(): () -> Unit = onRestoreClick

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        TimberLogger.logDebug("paywallState", "start BuyProVersionLongFragment")
        // Injection happens before logEvent below, because analyticsHelper is lateinit.
        BaseApplication.appComponent.injectBuyProVersionLongFragment(this)

        config = Hawk.get(AdaptyHelper.EXTRA_ADAPTY_CONFIG)
        productList = Hawk.get<ArrayList<String>?>(AdaptyHelper.EXTRA_ADAPTY_CONFIG_PRODUCTS)
        // With three products this picks the middle one. With fewer than two products it is null.
        selectedSku = productList?.getOrNull(1)
        helper = BillingManager(requireActivity() as BaseActivity<*>, LongPurchaseCallback(this))
        binding.composeView.setContent {
            PaywallComposeContent(this)
            DisposableEffect(Unit, DisposableEffectFactory(this))
        }
        if (activity is PaywallActivity) {
            logEvent("purchase_view", "")
        }
    }

    override fun onDestroyView() {
        // getContinueClickListener and getRestoreClickListener return these replacements after
        // this point.
        onContinueClick = EmptyAction2
        onRestoreClick = NoOpAction
        helper.release()
        paywallCoroutineScope.cancel()
        super.onDestroyView()
    }

    /** Loads the store's purchases again until prices have been shown; the result refreshes the UI. */
    fun retrySetup() {
        if (!priceDone) {
            helper.loadPurchasedItems(SetupResultRelay(this))
        }
    }

    fun updateUi() {
        applyAdaptyConfigCoroutine2()
        // The price load runs on the IO scope, so cancelling the scope in onDestroyView stops it.
        paywallCoroutineScope.launch { updatePriceCoroutine6(this) }
    }

    fun selectProduct(page: Int) {
        // A page outside productList leaves selectedSku null.
        selectedSku = productList?.getOrNull(page)
    }

    fun markPriceDone() {
        priceDone = true
    }

    fun logEvent(name: String, sku: String?) {
        analyticsHelper.sendPurchaseEvent(
            name,
            sku,
            arguments?.getInt("extra_sketch_id", 0) ?: 0,
            arguments?.getInt("extra_from", 0) ?: 0
        )
    }
}
