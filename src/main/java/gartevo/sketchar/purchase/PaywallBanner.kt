/*
 * Embeds a native paywall banner in a layout. Each constructor inflates the binding and requests
 * the learn-main paywall. It then builds a BillingManager whose listener records trial purchases,
 * loads placement 30's paywall with PriceUpdater filling in prices, and wires the continue button
 * to PurchaseClickHandler. Visibility is recomputed on construction, attachment and focus, from
 * the unlock state, the remote config map and rightPlace. PriceUpdater sets selectedSku, which the
 * purchase listener and the click handler later read.
 */
package gartevo.sketchar.purchase

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import com.adapty.models.AdaptyPaywall
import com.adapty.utils.ImmutableMap
import com.orhanobut.hawk.Hawk
import javax.inject.Inject
import gartevo.sketchar.application.BaseApplication
import gartevo.sketchar.base.TimberLogger
import gartevo.sketchar.databinding.FragmentBuyproversion2Binding
import gartevo.sketchar.events.AnalyticsTracker
import gartevo.sketchar.feedback.setSafeOnClickFunction
import gartevo.sketchar.services.PaywallRemoteConfig

class PaywallBanner: RelativeLayout {
    lateinit var binding: FragmentBuyproversion2Binding

    lateinit var helper: BillingManager

    var rightPlace: Boolean = false

    @Inject
    lateinit var analyticsHelper: AnalyticsTracker

    init {
        // The init block runs before either constructor body, so analyticsHelper is injected
        // before the billing listener can use it.
        BaseApplication.appComponent.inject(this)
    }

    lateinit var paywall: AdaptyPaywall

    /**
     * While this is null, updateVisibility keeps the banner GONE.
     */
    var config: ImmutableMap<String, Any>? = null

    /**
     * PriceUpdater sets this, and reading it before then throws
     * UninitializedPropertyAccessException, so the listener and the click handler depend on prices
     * having loaded.
     */
    lateinit var selectedSku: String

    constructor(context: Context) : super(context){
        binding = FragmentBuyproversion2Binding.inflate(LayoutInflater.from(getContext()), this, true)
        // config is still null here, so this first visibility check hides the banner.
        loadPaywall()
        helper = BillingManager(getContext(), object : PaywallActivity.PaywallEventListener {
            override fun onTrack(sku: String, purchaseToken: String) {
                Hawk.put("trial_purchase_token", purchaseToken)
                Hawk.put("trial_purchased_sku", sku)
                Hawk.put("trial_purchased_from", 30)
                Hawk.put("purchase_success_sended", false)
                TimberLogger.logDebug("TrialCheckWorker", "checkTrial start onTrial")
                TrialCheckWorker.checkTrial(context.applicationContext)
                // The SKU picked in the banner is stored next to the SKU that billing reported,
                // and every product is unlocked at once through Products.unlockAll.
                Hawk.put("ersd", selectedSku)
                Products.unlockAll()
                TimberLogger.logDebug("paymenttch", "onSuccess")
            }
            override fun onError(sku: String, purchaseToken: String) {
                context?.applicationContext?.let { TrialCheckWorker.checkTrial(it) }
            }


            override fun onCancel() {
                analyticsHelper.trackPromoBanner(0, 30, "purchase_cancelled", selectedSku)
            }
        })

        // Casting null to PaywallResultListener selects the overload that takes that listener type
        // and passes no listener.
        helper.loadPurchasedItems(null as PaywallActivity.PaywallResultListener?)
        // The context must be an Activity, or this cast throws ClassCastException.
        BillingManager.loadPaywall(context as Activity, 30, PriceUpdater(this))
        binding.continueButton.setSafeOnClickFunction(PurchaseClickHandler(this))
        rightPlace = true
    }
    /**
     * Runs the same setup as the one-argument constructor and is the one used when the banner is
     * inflated from XML with attributes.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs){
        binding = FragmentBuyproversion2Binding.inflate(LayoutInflater.from(getContext()), this, true)

        loadPaywall()

        helper = BillingManager(getContext(), object : PaywallActivity.PaywallEventListener {
            override fun onTrack(sku: String, purchaseToken: String) {
                Hawk.put("trial_purchase_token", purchaseToken)
                Hawk.put("trial_purchased_sku", sku)
                Hawk.put("trial_purchased_from", 30)
                Hawk.put("purchase_success_sended", false)
                TimberLogger.logDebug("TrialCheckWorker", "checkTrial start onTrial")
                TrialCheckWorker.checkTrial(context.applicationContext)
                Hawk.put("ersd", selectedSku)
                Products.unlockAll()
                TimberLogger.logDebug("paymenttch", "onSuccess")
            }
            override fun onError(sku: String, purchaseToken: String) {
                context?.applicationContext?.let { TrialCheckWorker.checkTrial(it) }
            }


            override fun onCancel() {
                analyticsHelper.trackPromoBanner(0, 30, "purchase_cancelled", selectedSku)
            }
        })

        helper.loadPurchasedItems(null as PaywallActivity.PaywallResultListener?)
        BillingManager.loadPaywall(context as Activity, 30, PriceUpdater(this))
        binding.continueButton.setSafeOnClickFunction(PurchaseClickHandler(this))
        rightPlace = true
    }
    fun loadPaywall(){
        // rightPlace is set before updateVisibility so the banner can show as soon as the config
        // and unlock state allow it.
        rightPlace = true
        updateVisibility()
        PaywallLoader.loadPaywall(PaywallRemoteConfig.ADAPTY_PAYWALL_ID_LEARN_MAIN, 
            PaywallBannerLoadedHandler(this)
        )
    }
    // Shown only while nothing is unlocked and the remote config enables the native paywall here
    fun updateVisibility(): Boolean {
        if (!Products.PRODUCTS.isUnlocked()){
            // Comparing with true treats a missing key, a null config or a non-Boolean value as
            // disabled.
            if (config?.get("native_paywall") == true && rightPlace) {
                visibility = VISIBLE
                // The return value tells callers whether the banner ended up visible.
                return true
            }
        }
        visibility = GONE
        return false
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Visibility is checked again on attach and on regaining focus, so an unlock or config
        // change made elsewhere hides or shows the banner.
        updateVisibility()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) updateVisibility()
    }
}
