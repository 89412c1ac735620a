/*
 * Shows a Compose paywall, drawn from paywallState by InvestPaywallContent, and starts purchases
 * and restores through a BillingManager. onViewCreated reads the Adapty config and product ids
 * from Hawk and launches the config and price coroutines on a scope the fragment owns. It then
 * builds the billing helper and loads purchased items. Button callbacks map a billing period to an
 * entry of productList and log analytics events. onDestroyView swaps the callbacks for no-ops,
 * releases billing and cancels the scope.
 */
package gartevo.sketchar.purchase

import android.os.Bundle
import android.view.View
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import com.adapty.utils.ImmutableMap
import com.orhanobut.hawk.Hawk
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import gartevo.sketchar.application.BaseActivity
import gartevo.sketchar.application.BaseApplication
import gartevo.sketchar.application.ViewBindingFragment
import gartevo.sketchar.base.TimberLogger
import gartevo.sketchar.databinding.FragmentBuyproversionLongBinding
import gartevo.sketchar.events.AnalyticsTracker
import gartevo.sketchar.main.banner.BannerController
import gartevo.sketchar.purchase.ui.investpaywall.InvestPaywallState
import gartevo.sketchar.purchase.ui.longpaywall.BillingPeriod

/**
 * Фрагмент «Buy PRO version» на Jetpack Compose: [ComposeView] из разметки
 * рисует paywall по [InvestPaywallState].
 */
class BuyProVersionLimitedFragment :
    ViewBindingFragment<FragmentBuyproversionLongBinding>() {

    private val TAG = "BuyProVersionLimited"
    /**
     * Every coroutine launched by onViewCreated and trySetup runs here, off the main thread, until
     * onDestroyView cancels it.
     */
    private val paywallCoroutineScope = CoroutineScope(Dispatchers.IO)

    lateinit var helper: BillingManager

    private var time: StateFlow<String> =
        BannerController.bannerTimerString

    @Inject
    lateinit var analyticsHelper: AnalyticsTracker

    private var priceDone = false

    /**
     * Holds the isOk flag of the last result received by onPlayStoreResultListener, and stays
     * false until one arrives.
     */
    var setupIsOk = false

    var config: ImmutableMap<String, Any>? = null
        private set

    /**
     * The continue listener indexes this list by billing period, so it needs at least three ids
     * for every period to resolve.
     */
    var productList: ArrayList<String>? = null
        private set

    var selectedSku: String? = null

    private var bestChoiceFromAdapty = false

    val paywallState = MutableStateFlow<InvestPaywallState>(
        InvestPaywallState(
            title = "",
            heroColor = Color.White,
            features = ArrayList(),
            yearPrice = 0,
            weekPrice = "",
            monthPrice = "",
            yearPriceDiscounted = 0,
            priceString = "",
            hasTrial = false,
            yearDiscount = "",
            weekPriceString = "",
            heroSubtitle = "",
            weekButtonBgColor = Color.White,
            monthButtonBgColor = Color.White,
            weekButtonBorderColor = Color.Black,
            monthButtonBorderColor = Color.Black,
        )
    )

    /**
     * MONTH and WEEK take index 0, YEAR index 1 and LIFETIME index 2. A null productList gives a
     * null selectedSku, and fewer than three entries make LIFETIME throw
     * IndexOutOfBoundsException. The purchase starts only while an activity is attached, with
     * extra_from defaulting to 0.
     */
    private var onContinueClickListener: (BillingPeriod) -> Unit = { period ->
        selectedSku = when (period) {
            BillingPeriod.MONTH -> productList?.get(0)
            BillingPeriod.YEAR -> productList?.get(1)
            BillingPeriod.WEEK -> productList?.get(0)
            BillingPeriod.LIFETIME -> productList?.get(2)
        }
        trackEvent("purchase_attempt", selectedSku)
        activity?.let {
            helper.buyProduct(it, selectedSku, arguments?.getInt("extra_from", 0) ?: 0)
        }
    }

    /**
     * Restore reloads purchased items with a new SetupListener wrapping this fragment, not with
     * the start-up result listener.
     */
    private var onRestoreClick: () -> Unit = {
        helper.loadPurchasedItems(SetupListener(this))
    }

    /**
     * Nullable so onDestroyView can drop it. onResult stores isOk before rerunning trySetup,
     * onDismiss reruns it without touching setupIsOk, and onLoaded does nothing.
     */
    private var onPlayStoreResultListener: PaywallActivity.PaywallResultListener? =
        object : PaywallActivity.PaywallResultListener {
            override fun onResult(result: PaywallActivity.PaywallResult) {
                setupIsOk = result.isOk
                TimberLogger.logError(TAG, "adaptyyy onSetupResult: $setupIsOk")
                trySetup()
            }

            override fun onDismiss() {
                TimberLogger.logError(TAG, "adaptyyy onPricesLoaded: start")
                trySetup()
            }

            override fun onLoaded(isConnected: Boolean) {
            }
        }


    /**
     * Needs helper to have been assigned in onViewCreated, or release throws
     * UninitializedPropertyAccessException. After the cancel, running coroutines stop and later
     * launches on the scope never run their body. All of this happens before the base class tears
     * the view down.
     */
    override fun onDestroyView() {
        onRestoreClick = EmptyAction
        onContinueClickListener = IgnoreLongPaywallResult
        helper.release()
        onPlayStoreResultListener = null
        paywallCoroutineScope.cancel()
        super.onDestroyView()
    }

    /**
     * Injection happens before trackEvent needs analyticsHelper, and config and productList are
     * read before trySetup and the config coroutine start.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        TimberLogger.logDebug("paywallState", "start BuyProVersionLongFragment")
        BaseApplication.appComponent.inject(this)
        config = Hawk.get(AdaptyHelper.EXTRA_ADAPTY_CONFIG)
        productList = Hawk.get(AdaptyHelper.EXTRA_ADAPTY_CONFIG_PRODUCTS)
        trySetup()
        paywallCoroutineScope.launch {
            ApplyAdaptyConfigCoroutine(this@BuyProVersionLimitedFragment)
        }
        helper = BillingManager(
            requireActivity() as BaseActivity<*>, PurchaseCallback(this)
        )
        // Each onResult or onDismiss delivered to this listener reruns trySetup, so prices can be
        // updated more than once.
        helper.loadPurchasedItems(onPlayStoreResultListener)
        val composeView: ComposeView = binding.composeView
        composeView.setContent {
            InvestPaywallContent(this)()
        }
        // The view event is logged only when the host is PaywallActivity, and it carries an empty
        // plan.
        if (activity is PaywallActivity) {
            trackEvent("purchase_view", "")
        }
    }

    /** Отправляет событие аналитики с id скетча и источником открытия. */
    fun trackEvent(action: String?, plan: String?) {
        analyticsHelper.trackPromoBanner(
            bannerType = arguments?.getInt("extra_sketch_id", 0) ?: 0,
            typeInt = arguments?.getInt("extra_from", 0) ?: 0,
            name = action ?: "",
            contentId = plan,
        )
    }

    fun markPriceDone() {
        priceDone = true
    }

    /**
     * Each call launches a separate UpdatePriceCoroutine2: once from onViewCreated and again for
     * each listener callback.
     */
    fun trySetup() {
        TimberLogger.logDebug("adaptyyy", "try setup $setupIsOk $this")
        paywallCoroutineScope.launch {
            UpdatePriceCoroutine2(this@BuyProVersionLimitedFragment)
        }
    }
}
