/*
 * Shows a subscription paywall with two product cards, a trial switch and a continue button, and
 * drives purchases through BillingManager. onViewCreated picks the headline and feature lines from
 * the onboarding answer stored in Hawk, loads the cached paywall config and product ids, wires the
 * clicks and starts startAdaptySetup. startAdaptySetup runs on the main thread; on Play builds it
 * refetches products and config, then writes prices, config and trial styling into the binding.
 * Card selection (topIsChecked), the trial switch and productList together decide which product id
 * is bought, so getSelectedProductId must see all three up to date.
 */
package gartevo.sketchar.purchase

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintSet
import com.adapty.utils.ImmutableMap
import com.android.billingclient.api.ProductDetails
import com.orhanobut.hawk.Hawk
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import gartevo.sketchar.R
import gartevo.sketchar.application.BaseActivity
import gartevo.sketchar.application.BaseApplication
import gartevo.sketchar.application.TransparentSystemBarsBaseActivity
import gartevo.sketchar.application.ViewBindingFragment
import gartevo.sketchar.base.TimberLogger
import gartevo.sketchar.databinding.FragmentBuyproversion2Binding
import gartevo.sketchar.events.AnalyticsTracker
import org.greenrobot.eventbus.EventBus

class BuyProVersion2Fragment : ViewBindingFragment<FragmentBuyproversion2Binding>() {

    /**
     * Created in onViewCreated, so the continue listeners and onDestroyView must not run before
     * it; touching it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var helper: BillingManager

    @Inject
    lateinit var analyticsHelper: AnalyticsTracker

    /**
     * Ordered product ids from Hawk; getSwitchProductId reads index 0 or 1 by position, and
     * getFirstProductId may replace the whole list with AdaptyHelper's default.
     */
    internal var productList: ArrayList<String>? = null
    /**
     * Paywall config map; once startAdaptySetup fetches a config it replaces this and the Hawk
     * copy. While it is null, applySwitchState sets only the default texts and drawables.
     */
    private var config: ImmutableMap<String, Any>? = null
    private val TAG = "BuyProVersion2Activity"
    /**
     * Reported through isSetupOk; Samsung builds set it straight away, other builds set it from
     * the billing listener's onResult.
     */
    private var setupisOk = false
    /**
     * Cleared whenever the trial switch changes, so prices count as stale until markPriceDone is
     * called again.
     */
    private var priceDone = false
    /**
     * True selects the top card, and getSelectedProductId then asks the switch; false selects the
     * bottom card and the first product.
     */
    private var topIsChecked: Boolean = true

    /**
     * Passed to helper.loadPurchasedItems; both onDismiss and onResult start a new Adapty fetch,
     * and onResult stores the setup outcome first.
     */
    private var onPlayStoreResultListener: PaywallActivity.PaywallResultListener? = object : PaywallActivity.PaywallResultListener {
        override fun onDismiss() {
            TimberLogger.logError(
                TAG,
                "adaptyyy onPricesLoaded: start"
            )
            startAdaptySetup()
        }

        override fun onLoaded(setupIsOk: Boolean) {

        }

        override fun onResult(setupIsOk: PaywallActivity.PaywallResult) {
            setSetupOk(setupIsOk.isOk)
            TimberLogger.logError(
                TAG,
                "adaptyyy onSetupResult: " + isSetupOk()
            )
            startAdaptySetup()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        BaseApplication.appComponent.inject(this)

        // The onboarding skill answer decides the headline and the order of the four feature
        // lines; an empty or unknown value keeps the layout's own texts.
        val extraSkill = Hawk.get("onboarding_extra_skill", "")

        if (extraSkill != null && extraSkill.isNotEmpty()) {

            when(extraSkill) {
                "notsure" -> {
                    binding.title.text = getString(R.string.purchase_notsure_ok_title)
                    binding.line1Text.text = getString(R.string.purchase_features_watermark)
                    binding.line2Text.text = getString(R.string.purchase_features_prize)
                    binding.line3Text.text = getString(R.string.purchase_features_ai)
                    binding.line4Text.text = getString(R.string.purchase_features_lessons)
                }
                "juststarted" -> {
                    binding.title.text = getString(R.string.purchase_beginners_title)
                    binding.line1Text.text = getString(R.string.purchase_features_imagebased)
                    binding.line2Text.text = getString(R.string.purchase_features_lessons)
                    binding.line3Text.text = getString(R.string.purchase_features_prize)
                    binding.line4Text.text = getString(R.string.purchase_features_ai)
                }
                "notbad" -> {
                    binding.title.text = getString(R.string.purchase_notsure_ok_title)
                    binding.line1Text.text = getString(R.string.purchase_features_watermark)
                    binding.line2Text.text = getString(R.string.purchase_features_prize)
                    binding.line3Text.text = getString(R.string.purchase_features_ai)
                    binding.line4Text.text = getString(R.string.purchase_features_lessons)
                }
                "pro" -> {
                    binding.title.text = getString(R.string.purchase_pro_title)
                    binding.line1Text.text = getString(R.string.purchase_features_prize)
                    binding.line2Text.text = getString(R.string.purchase_features_ownartworks)
                    binding.line3Text.text = getString(R.string.purchase_features_watermark)
                    binding.line4Text.text = getString(R.string.purchase_features_cloud)
                }
            }
        }


        // Marks the top card selected before any listener is attached, so the first layout already
        // uses the 0.33/0.66 weights.
        setTopProductSelected(true)
        binding.topProductBg.setOnSafeClick {
            setTopProductSelected(true)
        }

        binding.bottomProductBg.setOnSafeClick {
            setTopProductSelected(false)
        }

        // Joins the two strings with a middle dot, passing the second through
        // AdaptyHelper.replaceStoreNames.
        binding.cancelAnytimeSubtitle.text = getString(R.string.purchase_cancel_anytime) + " · " +
                AdaptyHelper.replaceStoreNames(getString(R.string.purchase_protected_by))


        // Assumes the host is a BaseActivity; any other host fails this cast.
        helper = BillingManager(requireActivity() as BaseActivity<*>, PurchaseCallback2(this))

        binding.continueButton.setOnSafeClick(onContinueClickListener)
        binding.continueTitle.setOnSafeClick(onContinueClickListener)
        binding.continueSubtitle.setOnSafeClick(onContinueClickListener)

        binding.restoreButton.setOnSafeClick(PaywallOpenAction(this))

        // Turning the switch on also selects the top card, and every change restyles the button
        // and refetches prices. Turning it off leaves the card selection as it is.
        binding.purchaseTrialSwitch2.setOnCheckedChangeListener { button, value ->
            if (value) {
                setTopProductSelected(true)
            }
            applySwitchState(value)

            priceDone = false

            startAdaptySetup()
        }

        config = Hawk.get(AdaptyHelper.EXTRA_ADAPTY_CONFIG)
        productList = Hawk.get(AdaptyHelper.EXTRA_ADAPTY_CONFIG_PRODUCTS)

        TimberLogger.logDebug("adaptyy", "fragment $this")
        TimberLogger.logDebug("adaptyy", "config $config")
        TimberLogger.logDebug("adaptyy", "productList $productList")

        // A null or empty product list closes a PaywallActivity host and shows an error, but setup
        // below still runs.
        if ((productList?.size ?: 0) == 0) {
            if (activity is PaywallActivity) {
                activity?.finish()
            }

            (activity as BaseActivity<*>).alertError(R.string.error)
        }

        // Applies the cached config at once, so the screen is styled before the fresh fetch in
        // startAdaptySetup returns.
        config?.also { nonNullConfig ->
            activity?.also { nonNullActivity ->
                AdaptyHelper.applyPaywallConfig(
                    nonNullActivity,
                    binding,
                    nonNullConfig
                )
            }
        }

        // Loads existing purchases, passing the listener; its callbacks later start
        // startAdaptySetup again.
        helper.loadPurchasedItems(onPlayStoreResultListener)

        // Samsung builds count as set up without waiting for the billing listener.
        if (BaseActivity.isSamsungVersion) {
            setupisOk = true
        }
        startAdaptySetup()

        TransparentSystemBarsBaseActivity.hideSystemBars(activity as BaseActivity<*>, binding)

        TimberLogger.logDebug("PaywallFragment", "activity is HubActivity")
        val dm = DisplayMetrics()
        activity?.windowManager?.defaultDisplay?.getMetrics(dm)
        // Adds density times zero to the current bottom margin, so with a density of 2.0 and a
        // margin of 16 the result is still 16.
        val marginDp = ((binding.footer.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0) + (dm.density * 0).toInt()
        (binding.footer.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin = marginDp
        TimberLogger.logDebug("PaywallFragment", "bottomMargin $marginDp")

        // Only a PaywallActivity host logs the view event here; other hosts log it in onResume.
        if (activity is PaywallActivity) {
            logAnalyticsEvent("purchase_view", "")
        }

        // The switch changes only if this value differs from its current state, and only then does
        // the change listener run (top card, restyle, refetch).
        val isOnFromBundle = arguments?.getBoolean("extra_trial_is_on", false) == true
        binding.purchaseTrialSwitch2.isChecked = isOnFromBundle

        TimberLogger.logDebug("fragmentscheck!", "onviewcreated $this")
    }

    /**
     * Logs the attempt and then buys the same selected id, passing the extra_from argument (0 if
     * missing) as the source.
     */
    private val onContinueClickListener: (View) -> Unit = {
        logAnalyticsEvent("purchase_attempt", getSelectedProductId())

        activity?.also {
            helper.buyProduct(
                it,
                getSelectedProductId(),
                arguments?.getInt("extra_from", 0) ?: 0
            )
        }
    }

    /**
     * Replaces productList with AdaptyHelper.getProductsOrDefault before reading it, so the bottom
     * card can still get an id when the cached list was empty.
     */
    fun getFirstProductId(): String? {
        productList = AdaptyHelper.getProductsOrDefault(productList)
        return productList?.firstOrNull()
    }

    /**
     * Top card: the id chosen by the switch; bottom card: the first id of the list.
     */
    fun getSelectedProductId(): String? {
        return if (topIsChecked) getSwitchProductId() else getFirstProductId()
    }

    /**
     * Returns null whenever the binding or the index is not available, because any exception is
     * swallowed.
     */
    fun getSwitchProductId(): String? {
        try {
            // Index 0 if the switch is on or the list has exactly two ids, otherwise index 1. For
            // ["a","b","c"] that gives "a" when on and "b" when off; for ["a","b"] it is always
            // "a".
            return if (requireBinding().purchaseTrialSwitch2.isChecked || (productList != null && productList!!.size == 2)) {
                productList?.get(0)
            } else {
                productList?.get(1)
            }
        } catch (ex: Exception) {}

        return null
    }

    /**
     * Sets the plain default styling first, then lets the config's localized texts and colours
     * override it when a config and an activity are present.
     */
    fun applySwitchState(isOn: Boolean) {
        if (isOn) {
            binding.purchaseTrialSwitch2.trackDrawable = activity?.getDrawable(R.drawable.newartwork_switch_bg_selected)
            binding.continueTitle.setText(R.string.purchase_start_trial)
            binding.continueSubtitle.visibility = View.VISIBLE
        } else {
            binding.purchaseTrialSwitch2.trackDrawable = activity?.getDrawable(R.drawable.newartwork_switch_bg)
            binding.continueTitle.text = getString(R.string.purchase_continue_title)
            binding.continueSubtitle.visibility = View.GONE
        }

        // Without a config or an attached activity, only the default styling set above remains.
        val config = this.config ?: return

        val context = getActivity() ?: return

        var hasTrialPeriod = isOn

        // With exactly two products the trial styling follows whether the selected product has a
        // trial period, not the switch position.
        if (productList != null && productList!!.size == 2) {
            hasTrialPeriod = Products.PRODUCTS.getProduct(getSelectedProductId()).hasTrialPeriod()
        }

        // Each config key is applied only if present, so keys the config lacks keep their earlier
        // text or colour.
        if (hasTrialPeriod) {
            binding.purchaseTrialSwitch2.trackDrawable = context.getDrawable(R.drawable.newartwork_switch_bg_selected)

            AdaptyHelper.getLocalizedText("subscribe_button_trial_text", config)?.also { title ->
                binding.continueTitle.text = title
            }

            AdaptyHelper.getLocalizedText("subscribe_button_trial_under_text", config)?.also { title ->
                binding.continueSubtitle.text = title
            }

            AdaptyHelper.getLocalizedText("trial_switch_on_text", config)?.also { title ->
                binding.annualNotsure.text = title
            }

            AdaptyHelper.getLocalizedText("offer_text_trial", config)?.also { title ->
                binding.topProductBestchoice.text = title
            }

            binding.continueSubtitle.visibility = View.VISIBLE

            AdaptyHelper.getColor("subscribe_button_trial_text_color", config)?.also { color ->
                binding.continueTitle.setTextColor(color.toInt())
                binding.continueSubtitle.setTextColor(color.toInt())
            }

            // The shadow colour keeps the button colour's RGB and takes alpha 50; for example
            // 0xFF3366FF gives argb(50, 0x33, 0x66, 0xFF).
            AdaptyHelper.getColor("subscribe_button_trial_color", config)?.also { color ->

                val correctStrokeColor = Color.argb(
                    50,
                    Color.red(color.toInt()),
                    Color.green(color.toInt()),
                    Color.blue(color.toInt())
                )

                val drawable = AppCompatResources.getDrawable(context, R.drawable.blue_button_rad20)
                drawable!!.setTint(color.toInt())
                binding.continueButton.background = drawable
                binding.continueButton.outlineSpotShadowColor = correctStrokeColor
                binding.continueButton.outlineAmbientShadowColor = correctStrokeColor
            }
        }

        // Mirrors the trial branch with the non-trial keys, and also hides the subtitle.
        if (!hasTrialPeriod) {
            binding.purchaseTrialSwitch2.trackDrawable = context.getDrawable(R.drawable.newartwork_switch_bg)

            AdaptyHelper.getLocalizedText("subscribe_button_text", config)?.also { title ->
                binding.continueTitle.text = title
            }

            AdaptyHelper.getLocalizedText("trial_switch_off_text", config)?.also { title ->
                binding.annualNotsure.text = title
            }

            AdaptyHelper.getColor("subscribe_button_text_color", config)?.also { color ->
                binding.continueTitle.setTextColor(color.toInt())
                binding.continueSubtitle.setTextColor(color.toInt())
            }

            binding.continueSubtitle.visibility = View.GONE

            AdaptyHelper.getLocalizedText("offer_text", config)?.also { title ->
                binding.topProductBestchoice.text = title
            }

            AdaptyHelper.getColor("subscribe_button_color", config)?.also { color ->

                val correctStrokeColor = Color.argb(
                    50,
                    Color.red(color.toInt()),
                    Color.green(color.toInt()),
                    Color.blue(color.toInt())
                )

                val drawable = AppCompatResources.getDrawable(context, R.drawable.blue_button_rad20)
                drawable!!.setTint(color.toInt())
                binding.continueButton.background = drawable
                binding.continueButton.outlineSpotShadowColor = correctStrokeColor
                binding.continueButton.outlineAmbientShadowColor = correctStrokeColor
            }
        }
    }

    /**
     * Tags every event with the extra_sketch_id and extra_from arguments, each 0 if missing.
     */
    fun logAnalyticsEvent(eventName: String, productId: String?) {
        analyticsHelper
            .trackPromoBanner(
                arguments?.getInt("extra_sketch_id", 0) ?: 0,
                arguments?.getInt("extra_from", 0) ?: 0,
                eventName,
                productId
            )
    }

    /**
     * Starts a fetch before the view exists; the fetch itself checks isAdded and context before
     * doing anything.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        startAdaptySetup()
    }

    override fun onResume() {
        super.onResume()

        TimberLogger.logDebug("fragmentscheck!", "onresume $this")

        TimberLogger.logDebug("PaywallFragment", "onResume")

        // Falls back to -1 only when there are no arguments; a missing key inside existing
        // arguments gives 0.
        val buyDesignId: Int = arguments?.getInt("extra_from") ?: -1
        // Skips the view event for a PaywallActivity host (it logs in onViewCreated) and for
        // extra_from 30.
        if (activity is PaywallActivity || buyDesignId == 30) {} else {
            logAnalyticsEvent("purchase_view", "")
        }

        startAdaptySetup()
    }

    /**
     * The player, helper and listener are released before super.onDestroyView, while binding
     * is still used here.
     */
    override fun onDestroyView() {
        binding.backgroundVideo2.player?.release()

        helper.release()
        onPlayStoreResultListener = null

        super.onDestroyView()

        TimberLogger.logDebug("fragmentscheck!", "onDestroyView $this")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (BaseActivity.isAppGalleryVersion) {
            // BillingManager handles no AppGallery results, so a PaywallActivity host is closed.
            if (activity is PaywallActivity) {
                activity?.finish()
            }
        }
    }

    /**
     * Called from onAttach, onViewCreated, onResume, the switch listener and the billing listener,
     * so several fetches can be running at once. Each callback applies whatever data arrives.
     */
    fun startAdaptySetup() {
        TimberLogger.logDebug("adaptyyy", "try setup $setupisOk $this")

        scope.launch {

            // Only Play builds fetch Adapty products; other builds launch a block that does
            // nothing.
            if (BaseActivity.isPlayVersion) {
                // Stops if the fragment was detached before the coroutine ran, because
                // requireActivity would throw.
                if (!this@BuyProVersion2Fragment.isAdded || this@BuyProVersion2Fragment.context == null) return@launch

                AdaptyHelper.fetchPaywallAffectedAdaptyProducts(
                    requireActivity(),
                    this@BuyProVersion2Fragment,
                    getSelectedProductId(),
                    getProductList(),
                    true
                ) { list, config ->

                    TimberLogger.logDebug(
                        "adaptyy",
                        "try applyPriceAndCopyConfig kjdfskjdfs"
                    )

                    // Checks again inside the callback, since the fetch can finish after the
                    // fragment has gone.
                    if (!this@BuyProVersion2Fragment.isAdded || this@BuyProVersion2Fragment.context == null) return@fetchPaywallAffectedAdaptyProducts

                    // Both flags are always true, so prices and config are applied on every
                    // callback.
                    val needUpdatePrices = true
                    val needUpdateConfig = true

                    TimberLogger.logDebug(
                        "adaptyy",
                        "try applyPriceAndCopyConfig close $needUpdatePrices $needUpdateConfig"
                    )

                    if (needUpdatePrices) {
                        AdaptyHelper.applyPriceAndCopyConfig(
                            requireContext(),
                            this@BuyProVersion2Fragment,
                            list,
                            config,
                            this@BuyProVersion2Fragment.productList,
                            binding
                        )
                    }

                    if (needUpdateConfig) {
                        // Stores the fetched config in memory and in Hawk, so the next opening can
                        // style itself from the cache in onViewCreated.
                        this@BuyProVersion2Fragment.config = config
                        Hawk.put(AdaptyHelper.EXTRA_ADAPTY_CONFIG, config)
                        AdaptyHelper.applyPaywallConfig(
                            requireActivity(),
                            binding,
                            config
                        )

                        // Reapplies the trial styling last, so the trial colours and texts
                        // overwrite what applyPaywallConfig just set.
                        val trialOn = binding.purchaseTrialSwitch2.isChecked()
                        applySwitchState(trialOn)
                    }
                }
            }
        }
    }

    /**
     * Launched blocks run on the main dispatcher, so their callbacks can change views directly.
     */
    private val scope = CoroutineScope(Dispatchers.Main + Job())

    /** Applies the stored config again (after a restore), then the trial texts and colours over it. */
    fun applyAdaptyConfig() {
        config?.let { AdaptyHelper.applyPaywallConfig(requireActivity(), binding, it) }
        applySwitchState(binding.purchaseTrialSwitch2.isChecked)
    }

    fun getProductList(): ArrayList<String>? {
        return productList
    }

    /**
     * Read by code that checks whether prices were applied since the last switch change.
     */
    fun isPriceDone(): Boolean {
        return priceDone
    }

    fun isSetupOk(): Boolean {
        return setupisOk
    }

    fun setSetupOk(isSetupOk: Boolean) {
        this.setupisOk = isSetupOk
    }

    fun markPriceDone() {
        this.priceDone = true
    }

    /**
     * Logs only on a real change, but always reapplies the check states and constraint weights.
     */
    fun setTopProductSelected(value: Boolean) {
        if (topIsChecked != value) {
            topIsChecked = value
            TimberLogger.logError(TAG, "weekIsChecked: $value")
        }

        // Selecting the bottom card turns the visible trial switch off, which runs the switch
        // listener (restyle and refetch).
        if (!value) {
            // A hidden switch is left as it is.
            if (binding.purchaseTrialSwitch2.visibility != View.GONE) {
                binding.purchaseTrialSwitch2.isChecked = false
            }
            binding.bottomProductBg.setChecked(true)
            binding.bottomProductPrice.setChecked(true)
            binding.bottomProductTitle.setChecked(true)
            binding.topProductPerweek.setChecked(false)
            binding.topProductBg.setChecked(false)
            binding.topProductPrice.setChecked(false)
            binding.topProductTitle.setChecked(false)

            val set = ConstraintSet()
            val layout = binding.getRoot()
            set.clone(layout)

            // Give both product cards the same share of the height
            set.getConstraint(R.id.bottom_product_bg).layout.verticalWeight = 0.5f
            set.getConstraint(R.id.top_product_bg).layout.verticalWeight = 0.5f

            // Apply the changes
            set.applyTo(layout)
        } else {
            binding.bottomProductBg.setChecked(false)
            binding.bottomProductPrice.setChecked(false)
            binding.bottomProductTitle.setChecked(false)
            binding.topProductBg.setChecked(true)
            binding.topProductPerweek.setChecked(true)
            binding.topProductPrice.setChecked(true)
            binding.topProductTitle.setChecked(true)
            binding.continueButton.visibility = View.VISIBLE
            binding.continueTitle.visibility = View.VISIBLE
            // The subtitle is visible only while the trial switch is on, as in applySwitchState's
            // defaults.
            binding.continueSubtitle.visibility = if (binding.purchaseTrialSwitch2.isChecked) View.VISIBLE else View.GONE

            val set = ConstraintSet()
            val layout = binding.getRoot()
            set.clone(layout)

            // Give the selected top product card the larger share of the height
            set.getConstraint(R.id.bottom_product_bg).layout.verticalWeight = 0.33f
            set.getConstraint(R.id.top_product_bg).layout.verticalWeight = 0.66f

            // Apply the changes
            set.applyTo(layout)
        }
    }
}
