/*
 * Shows a Compose paywall and runs the purchase and restore flows behind it. On view creation it
 * injects dependencies, reads the cached config and product id list from Hawk, fills prices, then
 * builds a BuyProVersionHelper whose billing callbacks run updatePrice again once setup or prices
 * arrive. updatePrice works on an IO coroutine scope, looks up the first three product ids and
 * copies each price into paywallState according to its subscription period, and the screen
 * collects that state. Picking an option sets selectedSku, which the continue callback hands to
 * buyProduct. onDestroyView destroys the helper, drops the billing listener and cancels the scope.
 */
package gartevo.sketchar.purchase

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.graphics.Color
import com.adapty.utils.ImmutableMap
import com.orhanobut.hawk.Hawk
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import gartevo.sketchar.application.BaseActivity
import gartevo.sketchar.application.BaseApplication
import gartevo.sketchar.application.BaseFragmentKT
import gartevo.sketchar.databinding.FragmentBuyproversionLongBinding
import gartevo.sketchar.events.AnalyticsHelper
import gartevo.sketchar.main.banner.BannersHelper
import gartevo.sketchar.onboarding.OnBoardingActivity2
import gartevo.sketchar.purchase.ui.longpaywall.PaywallState
import gartevo.sketchar.purchase.ui.v35paywall.V35PaywallScreen
import gartevo.sketchar.settings.SettingsActivity
import gartevo.sketchar.view.L

class BuyProVersionV35Fragment : BaseFragmentKT<FragmentBuyproversionLongBinding>() {

    /**
     * Logs the attempt, then starts the purchase with selectedSku, which stays null until the user
     * picks an option; "extra_from" falls back to 0, and nothing is bought if the fragment is
     * detached.
     */
    private var onContinueClickListener: () -> Unit = {
        sendPurchaseEvent("purchase_attempt", selectedSku)
        (activity)?.let { helper.buyProduct(it, selectedSku, arguments?.getInt("extra_from", 0) ?: 0) }
    }

    /**
     * Restore reloads purchased items with a RestoreResultListener, which reports the outcome with
     * a toast.
     */
    private var onRestoreClick = {
        helper.loadPurchasedItems(RestoreResultListener(this))
    }

    /**
     * Written by onSetupResult; updatePrice only logs it and does not wait for it.
     */
    var setupIsOk = false
    /**
     * Cancelled in onDestroyView, so any launch after that never runs.
     */
    val paywallCoroutineScope = CoroutineScope(Dispatchers.IO)
    var time = BannersHelper.bannerTimerString

    /**
     * A missing key yields null, and a null productList makes updatePrice do nothing.
     */
    private fun getProducts() {
        config = Hawk.get(AdaptyHelper.EXTRA_ADAPTY_CONFIG)
        productList = Hawk.get(AdaptyHelper.EXTRA_ADAPTY_CONFIG_PRODUCTS)
    }

    /**
     * Both price and setup callbacks run updatePrice again, because the first call in
     * onViewCreated may come before billing data is ready.
     */
    private var onPlayStoreResultListener: PaywallActivity.onPlayStoreResult? = object : PaywallActivity.onPlayStoreResult {
        override fun onPricesLoaded() {
            L.i(TAG, "adaptyyy onPricesLoaded: start")
            updatePrice()
        }

        override fun onSetupResult(setupIsOk: PaywallActivity.BillingSetupResult) {
            // The qualified this is needed because the parameter has the same name as the field.
            this@BuyProVersionV35Fragment.setupIsOk = setupIsOk.isOk
            L.i(TAG, "adaptyyy onSetupResult: ${this@BuyProVersionV35Fragment.setupIsOk}")
            updatePrice()
        }

        override fun onTokenLoaded(tokenLoaded: Boolean) { }
    }

    lateinit var helper: BuyProVersionHelper
    private val TAG = "BuyProVersionLimited"
    var config: ImmutableMap<String, Any>? = null
    var selectedSku: String? = null
    @Inject
    lateinit var analyticsHelper: AnalyticsHelper

    private fun initBuyProVersionHelper() {
        helper = BuyProVersionHelper(requireActivity() as BaseActivity<*>, object : PaywallActivity.onPurchaseEventSend {
            override fun onTrial(sku: String, purchaseToken: String) {
                Hawk.put("trial_purchase_token", purchaseToken)
                Hawk.put("trial_purchased_sku", sku)
                // Without a default this is -1 only when arguments is null; if arguments exist but
                // lack the key, getInt returns 0.
                Hawk.put("trial_purchased_from", arguments?.getInt("extra_from") ?: -1)
                Hawk.put("purchase_success_sended", false)

                L.d("TrialCheckWorker", "checkTrial start onTrial")
                activity?.applicationContext?.let { TrialCheckWorker.checkTrial(it) }
                L.d("paymenttch", "onSuccess")
            }

            override fun onCheckTrial(sku: String, purchaseToken: String) {
                activity?.applicationContext?.let { TrialCheckWorker.checkTrial(it) }
            }

            override fun onFailed() {
                sendPurchaseEvent("purchase_failed", selectedSku)
            }

            override fun onCancel() {
                sendPurchaseEvent("purchase_cancelled", selectedSku)
            }
        })

        // Loading purchases with this listener is what triggers the setup and price callbacks
        // above.
        helper.loadPurchasedItems(onPlayStoreResultListener)
    }

    /**
     * The sketch id and the source both fall back to 0 when the arguments lack them.
     */
    private fun sendPurchaseEvent(evPurAttempt: String, selectedSku: String?) {
        analyticsHelper.sendPurchaseEvent(
            evPurAttempt,
            selectedSku,
            arguments?.getInt("extra_sketch_id") ?: 0,
            arguments?.getInt("extra_from", 0) ?: 0
        )
    }

    override fun onDestroyView() {
        onRestoreClick = NoOpRestoreClick
        onContinueClickListener = NoOpContinueClick
        helper.destroy()
        onPlayStoreResultListener = null
        // Cancelling stops any price update still running on the IO scope.
        paywallCoroutineScope.cancel()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        L.d("paywallState", "start BuyProVersionLongFragment")

        // Injection must come first, since sendPurchaseEvent below uses analyticsHelper.
        BaseApplication.appComponent.inject(this)

        // productList has to be loaded before updatePrice, which reads it.
        getProducts()

        updatePrice()

        initBuyProVersionHelper()

        // The selection callback receives an index into productList, and the back callback acts on
        // whichever of the two activity types hosts this fragment.
        binding.composeView.setContent {
            V35PaywallScreen(
                paywallState.collectAsState(),
                onContinueClickListener,
                onRestoreClick,
                { showTerms() },
                { showPrivacy() },
                { it -> selectedSku = productList?.get(it) },
                {
                    (activity as? PaywallActivity)?.onBackPressed()
                    (activity as? OnBoardingActivity2)?.nextPage()
                })
        }

        // The view event goes out only inside PaywallActivity, with an empty sku.
        if (activity is PaywallActivity) {
            sendPurchaseEvent("purchase_view", "")
        }
    }

    fun showPrivacy() {
        val intent = Intent(requireActivity(), SettingsActivity::class.java)
        intent.putExtra("start_page", 5)
        startActivity(intent)
    }

    /**
     * Set only after all three slots are processed without an exception; nothing in this class
     * reads it.
     */
    var priceDone = false

    fun showTerms() {
        val intent = Intent(requireActivity(), SettingsActivity::class.java)
        intent.putExtra("start_page", 6)
        startActivity(intent)
    }

    /**
     * Prices stay empty until updatePrice copies them in.
     */
    val paywallState =
        MutableStateFlow(PaywallState("", Color.White, 0, "", "", ""))
    var productList: ArrayList<String>? = null

    fun updatePrice() {
        L.d("adaptyyy", "try setup $setupIsOk $this")
        paywallCoroutineScope.launch {
            // If the list is null or empty, no price is touched.
            if ((productList?.size ?: 0) > 0) {
                try {
                    // If the list holds fewer than three ids, get throws here. The catch below
                    // logs it, and prices already copied remain.
                    for (i in 0..2) {
                        val sku = productList?.get(i)
                        // A null lookup skips that slot.
                        val skuDetails = Products.PRODUCTS.getProduct(sku)
                        skuDetails?.let {
                            L.d("paywallState", "updatePrice")
                            // MONTH and WEEK both write weekOrMonthPrice, so the later one wins
                            // and isWeekly records which it was. Any other period, null included,
                            // becomes the lifetime price. For example, the ids [weekly, yearly,
                            // lifetime] give isWeekly true, yearPrice and lifetimePrice.
                            when (it.subscriptionPeriod) {
                                "MONTH" -> {
                                    paywallState.update { currentState ->
                                        currentState.copy(
                                            weekOrMonthPrice = skuDetails.priceString!!,
                                            isWeekly = false
                                        )
                                    }
                                }
                                "YEAR" -> {
                                    paywallState.update { currentState ->
                                        currentState.copy(
                                            yearPriceInt = skuDetails.price.toInt(),
                                            yearPrice = skuDetails.priceString!!
                                        )
                                    }
                                }
                                "WEEK" -> {
                                    paywallState.update { currentState ->
                                        currentState.copy(
                                            weekOrMonthPrice = skuDetails.priceString!!,
                                            isWeekly = true
                                        )
                                    }
                                }
                                else -> {
                                    paywallState.update { currentState ->
                                        currentState.copy(
                                            lifetimePrice = skuDetails.priceString!!
                                        )
                                    }
                                }
                            }
                        }
                    }
                    priceDone = true
                } catch (e: Exception) {
                    L.e("adaptyyy", "error  ${e.message} $this", e)
                }
            }
        }
    }
}
