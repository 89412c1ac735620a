/*
 * Shows a Compose paywall and drives a purchase or a restore through BillingManager. onViewCreated
 * injects dependencies and reads the remote config and product list from Hawk. It then picks the
 * second product as the default, creates the billing helper and loads purchased items with a
 * listener whose callbacks rerun retrySetup. The screen collects the paywallState and designState
 * flows, and a six-second timer on the IO scope sets setupIsOk and priceDone if priceDone is still
 * false by then. onDestroyView swaps the click lambdas for no-ops, releases the helper and cancels
 * the scope, so helper must have been created before the view is destroyed.
 */
package gartevo.sketchar.purchase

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
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import gartevo.sketchar.application.BaseActivity
import gartevo.sketchar.application.BaseApplication
import gartevo.sketchar.application.ViewBindingFragment
import gartevo.sketchar.base.logDebug
import gartevo.sketchar.base.logError
import gartevo.sketchar.base.logInfo
import gartevo.sketchar.databinding.FragmentBuyproversionLongBinding
import gartevo.sketchar.events.AnalyticsTracker
import gartevo.sketchar.onboarding.v4.OnboardingArtPath
import gartevo.sketchar.purchase.ui.featurebased.FeatureBasedPaywallState
import gartevo.sketchar.purchase.ui.featurebased_bottomsheet.FeatureBasedBottomSheetPaywallScreen
import gartevo.sketchar.purchase.ui.featurebased_bottomsheet.PaywallBottomSheet
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import gartevo.sketchar.purchase.ui.longpaywall.PaywallState

class BuyProVersionLongFragment2 : ViewBindingFragment<FragmentBuyproversionLongBinding>() {

    internal val TAG = "BuyProVersionFBBS"

    /**
     * Assigned in onViewCreated; the continue and restore lambdas and onDestroyView all use it, so
     * none of them may run before that.
     */
    lateinit var helper: BillingManager
    /**
     * Filled by BaseApplication.appComponent.inject(this) in onViewCreated; calling trackEvent
     * before that throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var analyticsHelper: AnalyticsTracker

    var config: ImmutableMap<String, Any>? = null
        private set
    /**
     * Logs purchase_attempt with the current SKU, then buys through the host activity, passing the
     * "extra_from" argument or 0; with no activity only the event is logged.
     */
    private var onContinueClickListener: () -> Unit = {
        trackEvent("purchase_attempt", selectedSku)
        activity?.also {
            helper.buyProduct(
                it,
                selectedSku,
                arguments?.getInt("extra_from", 0) ?: 0
            )
        }
    }
    /**
     * Restore reloads purchased items, reporting to a RestoreResultListener that holds this
     * fragment.
     */
    private var onRestoreClick: () -> Unit = {
        helper.loadPurchasedItems(RestoreResultListener(this))
    }


    /**
     * Owned by this fragment and cancelled in onDestroyView, which also stops a pending six-second
     * timer and any running price update.
     */
    private val paywallCoroutineScope = CoroutineScope(Dispatchers.IO)
    /**
     * Placeholder values, empty strings and white colors, stay on screen until something writes
     * new state into these flows.
     */
    val paywallState = MutableStateFlow(PaywallState("", Color.White, 0, "", "", ""))
    val designState = MutableStateFlow(
        FeatureBasedPaywallState(
            "", Color.White, Color.White, null, null, "", arrayListOf(), "", "", "", "", "", ""
        )
    )
    /**
     * Index 1 is the default selection, so a list with fewer than two entries leaves selectedSku
     * null through getOrNull.
     */
    var productList: ArrayList<String>? = null
        private set
    var selectedSku: String? = null
    private var priceDone: Boolean = false
    var setupIsOk: Boolean = false
    /**
     * onResult stores the setup outcome, and onDismiss leaves it alone; both rerun retrySetup and
     * fall back to the second product if nothing is selected yet.
     */
    private var onPlayStoreResultListener: PaywallActivity.PaywallResultListener? = object :
            PaywallActivity.PaywallResultListener {
            override fun onResult(setupResult: PaywallActivity.PaywallResult) {
                setupIsOk = setupResult.isOk
                logError(TAG, "adaptyyy onSetupResult: $setupIsOk")
                retrySetup()
                if (selectedSku == null) {
                    selectedSku = productList?.getOrNull(1)
                }
            }

            override fun onLoaded(isResult: Boolean) {

            }
            override fun onDismiss() {
                logError(TAG, "adaptyyy onPricesLoaded: ${"start"}")
                retrySetup()
                if (selectedSku == null) {
                    selectedSku = productList?.getOrNull(1)
                }
            }
        }

    override fun onDestroyView() {
        onRestoreClick = EmptyRestoreAction
        onContinueClickListener = {}
        helper.release()
        onPlayStoreResultListener = null
        paywallCoroutineScope.cancel()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        logDebug("paywallState", "start BuyProVersionFeatureBasedBottomSheetFragment")

        // Inject via BaseApplication
        BaseApplication.appComponent.inject(this)

        (activity as? PaywallActivity)?.hideBackButton()

        config =
            Hawk.get<ImmutableMap<String, Any>?>(AdaptyHelper.EXTRA_ADAPTY_CONFIG)

        productList =
            Hawk.get<ArrayList<String>>(AdaptyHelper.EXTRA_ADAPTY_CONFIG_PRODUCTS)

        selectedSku = productList?.getOrNull(1)

        // Example: if nothing calls markPriceDone within 6000 ms, setupIsOk becomes true and
        // priceDone true; otherwise the timer does nothing.
        paywallCoroutineScope.launch {
            delay(6000)
            if (!priceDone) {
                setupIsOk = true
                markPriceDone()
            }

        }

        // Runs before the billing helper exists; the listener callbacks call it again later.
        retrySetup()
        helper = BillingManager(requireActivity() as BaseActivity<*>, BuyProVersionListener(this))
        helper.loadPurchasedItems(onPlayStoreResultListener)

        // Read the selected user type from Hawk and map it to the enum value.
        val savedUserTypeName = runCatching {
            Hawk.get<String>("onboarding_v4_selected_user_type")
        }.getOrNull()
        // A missing or unknown name gives null instead of letting valueOf throw.
        val savedUserType = savedUserTypeName?.let {
            runCatching { OnboardingArtPath.valueOf(it) }.getOrNull()
        }
        logDebug(TAG, "savedUserType from Hawk: name=$savedUserTypeName -> enum=$savedUserType")

        binding.composeView.setContent {
            // Back opens the "before you go" sheet; dismissing it leaves the paywall.
            val showSheet = remember { mutableStateOf(false) }
            FeatureBasedBottomSheetPaywallScreen(
                paywallState = paywallState.collectAsState(),
                designState = designState.collectAsState(),
                onContinueClickListener = onContinueClickListener,
                onRestoreClick = onRestoreClick,
                onTermsClick = ShowTermsAction4(this),
                onPrivacyClick = ShowPrivacyFromRAction(this),
                onProductSelected = SelectedSkuHandler(this),
                onBackPressed = { showSheet.value = true },
                userType = savedUserType,
                onSyncAppsClick = SyncAppsClickAction(this),
            )
            // The trial action uses findDefaultSku, then selectedSku, then an empty string.
            if (showSheet.value) {
                PaywallBottomSheet(
                    paywallState.collectAsState().value.yearPrice,
                    TrialStartAction(findDefaultSku() ?: selectedSku.orEmpty(), this),
                    DismissSheetAction(this, showSheet)
                )
            }
        }
        // purchase_view is tracked only when hosted by PaywallActivity, with an empty product.
        if (activity is PaywallActivity) {
            trackEvent("purchase_view", "")
        }
    }

    fun trackEvent(event: String, prod: String?) {
        // Both values fall back to 0 when arguments are null or lack the key.
        val sketchId = arguments?.getInt("extra_sketch_id", 0) ?: 0
        val from = arguments?.getInt("extra_from", 0) ?: 0
        analyticsHelper.trackPromoBanner(sketchId, from, event, prod)
    }

    fun markPriceDone() {
        priceDone = true
    }

    /**
     * Each call launches a new price update on the IO scope, so repeated callbacks can start
     * several at once.
     */
    fun retrySetup() {
        logDebug("adaptyyy", "try setup $setupIsOk $this")
        applyAdaptyConfig()
        paywallCoroutineScope.launch { updateFeatureSheetPrice(this) }
    }

    // Prefers an annual product with a trial, then any product with a trial,
    // then any annual product, then the first one.
    private fun findDefaultSku(): String? {
        val products = productList ?: return null
        return products.firstOrNull { sku ->
            val p = runCatching { Products.PRODUCTS.getProduct(sku) }.getOrNull()
            p != null && p.subscriptionPeriod == "YEAR" && runCatching { p.hasTrialPeriod() }.getOrDefault(false) == true
        } ?: products.firstOrNull { sku ->
            val p = runCatching { Products.PRODUCTS.getProduct(sku) }.getOrNull()
            p != null && runCatching { p.hasTrialPeriod() }.getOrDefault(false) == true
        } ?: products.firstOrNull { sku ->
            val p = runCatching { Products.PRODUCTS.getProduct(sku) }.getOrNull()
            p != null && p.subscriptionPeriod == "YEAR"
        } ?: products.firstOrNull()
    }
}
