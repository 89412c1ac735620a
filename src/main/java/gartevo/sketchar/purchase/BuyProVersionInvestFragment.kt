/*
 * Shows a Compose paywall and keeps everything it draws in one MutableStateFlow, filled from two
 * sources: remote-config texts and colors, and store prices. On view creation the fragment injects
 * its dependencies and reads the config and product ids saved in Hawk. It then fills prices and
 * config on an IO coroutine scope and starts the billing helper, whose setup and price callbacks
 * fill prices again. The continue button maps the chosen product type to a product id and starts a
 * purchase, and restore reloads purchases and shows a toast. onDestroyView swaps callbacks for
 * no-ops, releases the helper and cancels the scope.
 */
package gartevo.sketchar.purchase

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast

import androidx.compose.runtime.collectAsState
import androidx.compose.ui.graphics.Color

import com.adapty.utils.ImmutableMap
import com.orhanobut.hawk.Hawk

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

import gartevo.sketchar.navigation.HubActivityV2
import gartevo.sketchar.R
import gartevo.sketchar.application.BaseActivity
import gartevo.sketchar.application.BaseApplication
import gartevo.sketchar.application.BaseFragmentKT
import gartevo.sketchar.databinding.FragmentBuyproversionLongBinding
import gartevo.sketchar.events.AnalyticsHelper
import gartevo.sketchar.main.banner.BannersHelper
import gartevo.sketchar.onboarding.OnBoardingActivity2
import gartevo.sketchar.purchase.ui.investpaywall.InvestPaywallScreen
import gartevo.sketchar.purchase.ui.investpaywall.InvestPaywallState
import gartevo.sketchar.purchase.ui.longpaywall.ProductType
import gartevo.sketchar.settings.SettingsActivity
import gartevo.sketchar.view.L

class BuyProVersionInvestFragment : BaseFragmentKT<FragmentBuyproversionLongBinding>() {
    /**
     * Shared by applyAdaptyConfig and updatePrice, so state updates come from a background thread;
     * cancelled in onDestroyView.
     */
    val paywallCoroutineScope = CoroutineScope(Dispatchers.IO)

    lateinit var helper: BuyProVersionHelper
    private val TAG = "BuyProVersionLimited"
    var selectedSku: String? = null
    var time: StateFlow<String> = BannersHelper.bannerTimerString
    /**
     * Starts with blank texts and zero prices; the white and black colors stay whenever the config
     * has no matching color key.
     */
    val paywallState = MutableStateFlow(
        InvestPaywallState(
            title = "",
            titleColor = Color.White,
            features = arrayListOf(),
            weekOrMonthPriceInt = 0,
            weekOrMonthPrice = "",
            yearPrice = "",
            yearPriceInt = 0,
            lifetimePrice = "",
            isWeekly = false,
            buttonText = "",
            buttonTrialText = "",
            buttonTrialUnderText = "",
            buttonColor = Color.White,
            buttonTrialColor = Color.White,
            buttonTextTrialColor = Color.Black,
            buttonTextColor = Color.Black,
        )
    )

    /**
     * Written by onSetupResult and only logged in updatePrice.
     */
    var setupIsOk = false
    /**
     * Becomes true only once updatePrice reads all three product slots without an exception.
     */
    var priceDone = false


    /**
     * Does nothing while config is null. Each key is written by a separate update call, so the
     * screen can recompose between steps and show partly filled state.
     */
    private fun applyAdaptyConfig() {
        paywallCoroutineScope.launch {
            config?.let { config ->
                binding.apply {


                    // Both Empty and Undefined clear the title to "", so an absent key and a blank
                    // key look the same on screen.
                    with(AdaptyHelper.getTextState(config, "screen_title")) {
                        when (this) {
                            is EmptyAdaptyState -> {
                                paywallState.update { it.copy(title = "") }
                            }

                            is DefinedAdaptyState -> {
                                paywallState.update { it.copy(title = value) }
                            }

                            is UndefinedAdaptyState -> {
                                paywallState.update { it.copy(title = "") }
                            }
                        }

                    }

                    // A missing color key gives null and leaves the current color; a present one
                    // becomes a Compose Color from its Int value.
                    AdaptyHelper.getColor("screen_title_text_color", config)?.toInt()?.let { color ->
                        paywallState.update { it.copy(titleColor = Color(color)) }

                    }
                    // Probes label indexes 0 to 10 and keeps only defined ones in order, so
                    // defined labels at 0 and 3 yield a two-item list with no gaps.
                    val features = arrayListOf<String>()
                    for (i in 0 until 11) {
                        when (val state =
                            AdaptyHelper.getFeatureLabel(config, "feature_titles", i)) {
                            is EmptyAdaptyState -> {
                                // do nothing
                            }

                            is DefinedAdaptyState -> {
                                features.add(state.value)
                            }

                            is UndefinedAdaptyState -> {
                                // do nothing
                            }
                        }
                    }
                    // Replaces the whole list in one update, after the loop, so features from an
                    // earlier call are not kept.
                    paywallState.update { it.copy(features = features) }
                    with(AdaptyHelper.getTextState(config, "subscribe_button_text")) {
                        when (this) {
                            is EmptyAdaptyState -> {
                                paywallState.update { it.copy(buttonText = "") }
                            }

                            is DefinedAdaptyState -> {
                                paywallState.update { it.copy(buttonText = value) }
                            }

                            is UndefinedAdaptyState -> {
                                paywallState.update { it.copy(buttonText = "") }
                            }
                        }
                    }

                    with(AdaptyHelper.getTextState(config, "subscribe_button_trial_text")) {
                        when (this) {
                            is EmptyAdaptyState -> {
                                paywallState.update { it.copy(buttonTrialText = "") }
                            }

                            is DefinedAdaptyState -> {
                                paywallState.update { it.copy(buttonTrialText = value) }
                            }

                            is UndefinedAdaptyState -> {
                                paywallState.update { it.copy(buttonTrialText = "") }
                            }
                        }

                    }


                    AdaptyHelper.getColor("subscribe_button_text_color", config)?.toInt()?.let { color ->
                        paywallState.update { it.copy(buttonTextColor = Color(color)) }
                    }
                    AdaptyHelper.getColor("subscribe_button_trial_text_color", config)?.toInt()
                        ?.let { color ->
                            paywallState.update { it.copy(buttonTextTrialColor = Color(color)) }
                        }

                    AdaptyHelper.getColor("subscribe_button_color", config)?.toInt()?.let { color ->
                        paywallState.update { it.copy(buttonColor = Color(color)) }
                    }

                    AdaptyHelper.getColor("subscribe_button_trial_color", config)?.toInt()?.let { color ->
                        paywallState.update { it.copy(buttonTrialColor = Color(color)) }
                    }
                    // Unlike the other texts, Empty and Undefined leave buttonTrialUnderText as it
                    // was, which on first run is the initial "".
                    with(AdaptyHelper.getTextState(config, "subscribe_button_trial_under_text")) {
                        when (this) {
                            is EmptyAdaptyState -> {
                                // do nothing
                            }

                            is DefinedAdaptyState -> {
                                paywallState.update { it.copy(buttonTrialUnderText = value) }
                            }

                            is UndefinedAdaptyState -> {
                                // do nothing
                            }
                        }
                    }


                }
            }
        }
    }

    /**
     * Read from Hawk in getProducts; null when nothing was saved under the key.
     */
    var config: ImmutableMap<String, Any>? = null
    /**
     * Indexed by position: 0 is the week or month product, 1 the year product and 2 the lifetime
     * product, per onContinueClickListener.
     */
    var productList: ArrayList<String>? = null
    /**
     * Must run before updatePrice and applyAdaptyConfig, which read both fields and skip their
     * work while they are null.
     */
    private fun getProducts() {

        config = Hawk.get(AdaptyHelper.EXTRA_ADAPTY_CONFIG)
        productList = Hawk.get(AdaptyHelper.EXTRA_ADAPTY_CONFIG_PRODUCTS)


    }


    /**
     * Builds the helper with purchase callbacks, then loads purchases with
     * onPlayStoreResultListener. The store's setup and price answers then call updatePrice again,
     * after the first call from onViewCreated.
     */
    private fun initBuyProVersionHelper() {
        helper = BuyProVersionHelper(requireActivity() as BaseActivity<*>,
            object : PaywallActivity.onPurchaseEventSend {
                override fun onTrial(sku: String, purchaseToken: String) {
                    // Stores the token, the sku and the source screen (-1 without an extra_from
                    // argument), and resets purchase_success_sended to false before scheduling the
                    // trial check.
                    Hawk.put("trial_purchase_token", purchaseToken)
                    Hawk.put("trial_purchased_sku", sku)
                    Hawk.put(
                        "trial_purchased_from",
                        arguments?.getInt("extra_from") ?: -1
                    )
                    Hawk.put("purchase_success_sended", false)
                    L.d("TrialCheckWorker", "checkTrial start onTrial")
                    activity?.applicationContext?.let {
                        TrialCheckWorker.checkTrial(
                            it
                        )
                    }
                    L.d("paymenttch", "onSuccess")

                    // context is the host activity, so the subscription check runs only under the
                    // onboarding flow.
                    if (context is OnBoardingActivity2) {
                        (context as? OnBoardingActivity2)?.checkSubscription()
                    }
                }

                override fun onFailed() {
                    // Uses whatever selectedSku the last continue click set; it is null if none
                    // happened.
                    sendPurchaseEvent("purchase_failed", selectedSku)
                }

                override fun onCancel() {
                    sendPurchaseEvent("purchase_cancelled", selectedSku)
                }

                // Unlike onTrial, this only schedules the check and stores nothing in Hawk.
                override fun onCheckTrial(sku: String, purchaseToken: String) {
                    activity?.applicationContext?.let {
                        TrialCheckWorker.checkTrial(
                            it
                        )
                    }
                }


            })

        helper.loadPurchasedItems(onPlayStoreResultListener)
    }

    /**
     * WEEK and MONTH both map to index 0. A null productList gives a null sku, which is still
     * passed to analytics and buyProduct.
     */
    private var onContinueClickListener: (ProductType) -> Unit = {
        val sku = when (it) {
            ProductType.WEEK -> productList?.get(0)
            ProductType.MONTH -> productList?.get(0)
            ProductType.YEAR -> productList?.get(1)
            ProductType.LIFETIME -> productList?.get(2)
        }
        selectedSku = sku

        sendPurchaseEvent("purchase_attempt", selectedSku)
        activity?.let {
            // Runs only while attached to an activity; the source defaults to 0 here but to -1 in
            // onTrial.
            helper.buyProduct(
                it,
                selectedSku,
                arguments?.getInt("extra_from", 0) ?: 0
            )
        }
    }

    /**
     * Success is judged by Products.PRODUCTS.isUnlocked after reloading, not by the setup result.
     * The toasts are posted to the UI thread because the callback may arrive on another thread.
     */
    private var onRestoreClick = fun() {
        helper.loadPurchasedItems(object : PaywallActivity.onPlayStoreResult {
            override fun onTokenLoaded(tokenLoaded: Boolean) {}

            override fun onSetupResult(setupIsOk: PaywallActivity.BillingSetupResult) {
                activity?.runOnUiThread {
                    if (Products.PRODUCTS.isUnlocked()) {
                        // Leaves the paywall after a successful restore unless the host is
                        // HubActivityV2.
                        if (activity !is HubActivityV2) onBackPressed()
                        Toast.makeText(
                            activity,
                            R.string.purchase_restore_successful,
                            Toast.LENGTH_SHORT
                        ).show()
                    } else {
                        Toast.makeText(
                            activity,
                            R.string.error,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }


            override fun onPricesLoaded() {


            }
        })
    }
    /**
     * Nullable so onDestroyView can drop it; both setup and price callbacks rerun updatePrice so
     * prices fill in whichever answer arrives later.
     */
    private var onPlayStoreResultListener: PaywallActivity.onPlayStoreResult? =
        object : PaywallActivity.onPlayStoreResult {
            override fun onTokenLoaded(tokenLoaded: Boolean) {
            }

            override fun onSetupResult(setupIsOk_: PaywallActivity.BillingSetupResult) {
                this@BuyProVersionInvestFragment.setupIsOk = setupIsOk_.isOk
                L.i(
                    TAG,
                    "adaptyyy onSetupResult: ${this@BuyProVersionInvestFragment.setupIsOk}"
                )
                updatePrice()
            }

            override fun onPricesLoaded() {
                L.i(TAG, "adaptyyy onPricesLoaded: start")
                updatePrice()
            }

        }

    /**
     * Behavior depends on the host: PaywallActivity goes back, OnBoardingActivity2 moves to its
     * next page, and any other host does nothing.
     */
    fun onCloseClicked() {
        if (activity is PaywallActivity) (activity as? PaywallActivity)?.onBackPressed()
        if (activity is OnBoardingActivity2) (activity as? OnBoardingActivity2)?.nextPage()
    }


    /**
     * Adds the sketch id and source screen from the arguments, each 0 when missing. Needs
     * analyticsHelper injected first.
     */
    internal fun sendPurchaseEvent(evPurAttempt: String, selectedSku: String?){
        analyticsHelper.sendPurchaseEvent(
            evPurAttempt,
            selectedSku,
            arguments?.getInt("extra_sketch_id", 0) ?: 0,
            arguments?.getInt("extra_from", 0) ?: 0

        )
    }

    @Inject
    lateinit var analyticsHelper: AnalyticsHelper

    /**
     * No-op lambdas replace the click handlers the composable still holds. The helper and listener
     * are released and the scope cancelled before super.
     */
    override fun onDestroyView() {
        onRestoreClick = {}
        onContinueClickListener = {}
        helper.destroy()
        onPlayStoreResultListener = null
        paywallCoroutineScope.cancel()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        L.d("paywallState", "start BuyProVersionLongFragment")
        // Injection comes first because sendPurchaseEvent, called below, uses analyticsHelper.
        BaseApplication.appComponent.inject(this)
        getProducts()
        updatePrice()
        applyAdaptyConfig()
        initBuyProVersionHelper()

        // collectAsState recomposes the screen on every paywallState update from the IO scope.
        binding.composeView.setContent {
            InvestPaywallScreen(
                paywallState = paywallState.collectAsState(),
                onContinueClickListener = onContinueClickListener,
                onRestoreClick = onRestoreClick,
                onTermsClick = ::showTerms,
                onPrivacyClick = ::showPrivacy,
                onBackPressed = ::onCloseClicked
            )
        }

        // purchase_view is sent only under PaywallActivity, with an empty sku.
        if (activity is PaywallActivity) {
            sendPurchaseEvent("purchase_view", "")

        }
    }


    fun showPrivacy() {
        val intent = Intent(requireActivity(), SettingsActivity::class.java)
        // The start_page extra selects which SettingsActivity page opens.
        intent.putExtra("start_page", 5)
        startActivity(intent)

    }

    fun showTerms() {
        val intent = Intent(requireActivity(), SettingsActivity::class.java)
        intent.putExtra("start_page", 6)
        startActivity(intent)
    }

    var bestChoiceFromAdapty = false
    /**
     * Needs a non-empty productList and reads indexes 0 to 2. With fewer than three ids, get
     * throws, the catch logs it, priceDone stays false, and slots filled before the throw are
     * kept.
     */
    fun updatePrice() {

        L.d("adaptyyy", "try setup $setupIsOk $this")

        paywallCoroutineScope.launch {
            if (productList != null && (productList?.size ?: 0) > 0) {
                try {
                    for (index in 0..2) {
                        // Ids unknown to Products.PRODUCTS return null and are skipped, leaving
                        // that slot at its previous value.
                        val p = Products.PRODUCTS.getProduct(productList?.get(index))
                        if (p != null) {
                            L.d("paywallState", "updatePrice")
                            val price = p.priceString
                            // toInt drops any fraction, so a price of 59.99 becomes 59 while
                            // priceString keeps the full text.
                            val priceFull = p.price.toInt()
                            // The period picks the slot. WEEK sets isWeekly and MONTH clears
                            // it. Any other period, including none, lands in lifetimePrice. If two
                            // products share a period, the later index wins.
                            when (p.subscriptionPeriod) {
                                "YEAR" -> paywallState.update {
                                    it.copy(yearPrice = price, yearPriceInt = priceFull)
                                }
                                "MONTH" -> paywallState.update {
                                    it.copy(weekOrMonthPriceInt = priceFull, weekOrMonthPrice = price, isWeekly = false)
                                }
                                "WEEK" -> paywallState.update {
                                    it.copy(weekOrMonthPriceInt = priceFull, weekOrMonthPrice = price, isWeekly = true)
                                }

                                else -> paywallState.update {
                                    it.copy(lifetimePrice = price)
                                }
                            }

                        }

                    }
                // Inside the try, so it is set only when the loop finishes without throwing.
                priceDone = true

                } catch (e: Exception) {
                    L.e("adaptyyy", "error  ${e.message} $this", e)
                }
            }
        }


    }


}
