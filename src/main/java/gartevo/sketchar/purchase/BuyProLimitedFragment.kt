/*
 * Shows a limited-offer paywall whose texts, colors and view visibility come from a remote config
 * map read from Hawk, and whose purchase button buys the first product in the product list.
 * onViewCreated injects dependencies, reads the config and product list, creates a BillingManager
 * and asks it to load purchased items with onPlayStoreResultListener. That listener stores
 * setupIsOk and calls startSetup, which on a main-thread scope either runs the price update
 * coroutine or just marks prices done. The click handlers send an analytics event, then buy or
 * restore. onDestroyView swaps in no-op handlers, releases billing and the video player, and
 * cancels the scope.
 */
package gartevo.sketchar.purchase

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import com.adapty.utils.ImmutableMap
import com.orhanobut.hawk.Hawk
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import gartevo.sketchar.R
import gartevo.sketchar.account.compose.ComposeHelpers
import gartevo.sketchar.application.BaseActivity
import gartevo.sketchar.application.BaseApplication
import gartevo.sketchar.application.TransparentSystemBarsBaseActivity
import gartevo.sketchar.application.ViewBindingFragment
import gartevo.sketchar.base.Logger
import gartevo.sketchar.databinding.FragmentBuyproversionBlackfridayBinding
import gartevo.sketchar.events.AnalyticsTracker

class BuyProLimitedFragment : ViewBindingFragment<FragmentBuyproversionBlackfridayBinding>() {

    private val TAG = "BuyProVersionLimited"
    /**
     * Main dispatcher so code launched from startSetup runs on the UI thread; the scope is created
     * once per fragment instance and cancelled in onDestroyView.
     */
    private val paywallCoroutineScope = CoroutineScope(Dispatchers.Main)

    /**
     * Used by three views. The "extra_from" argument defaults to 0 when arguments or the key are
     * missing, and the purchase is skipped when the fragment has no activity, though the analytics
     * event is still sent.
     */
    private var onContinueClickListener: (View) -> Unit =
        {
            sendAnalyticsEvent("purchase_attempt", getFirstProduct())

            activity?.let { a ->
                val from = arguments?.getInt("extra_from", 0) ?: 0
                helper.buyProduct(a, getFirstProduct(), from)
            }
        }

    /**
     * Restore passes a PaywallSetupListener3 for this fragment instead of
     * onPlayStoreResultListener, so a restore result does not go through startSetup here.
     */
    private var onRestoreClick: (View) -> Unit = { _: View ->
        helper.loadPurchasedItems(PaywallSetupListener3(this@BuyProLimitedFragment))
    }

    /**
     * Assigned in onViewCreated; onDestroyView and the click handlers read it, so using it earlier
     * throws UninitializedPropertyAccessException.
     */
    lateinit var helper: BillingManager

    /**
     * Stays null when Hawk has no stored config, in which case all styling in onViewCreated is
     * skipped and the layout defaults remain.
     */
    private var config: ImmutableMap<String, Any>? = null
    internal var productList: ArrayList<String>? = null
    /**
     * Set from the billing listener's result and read by startSetup to pick the price-update
     * branch.
     */
    var setupIsOk = false
    /**
     * Becomes true through markPriceDone, which startSetup calls when setup failed.
     */
    var priceDone = false
        private set
    /**
     * Set true only when "offer_text" yields a PaywallItemValue; an empty label leaves it false.
     */
    var bestChoiceFromAdapty = false
        private set
    /**
     * Set true for both an empty and a valued "discount_text" label.
     */
    var discountCircleFromAdapty = false
        private set
    @Inject
    lateinit var analyticsHelper: AnalyticsTracker
    /**
     * Nullable so onDestroyView can drop the reference; onResult and onDismiss both rerun
     * startSetup, and onLoaded does nothing.
     */
    private var onPlayStoreResultListener: PaywallActivity.PaywallResultListener? =
        object : PaywallActivity.PaywallResultListener {
            override fun onResult(setupIsOk_: PaywallActivity.PaywallResult) {
                setupIsOk = setupIsOk_.isOk
                Logger.logError(
                    TAG,
                    "adaptyyy onSetupResult: $setupIsOk"
                )
                startSetup()
            }

            override fun onLoaded(isSuccessful: Boolean) {
            }

            // Reruns setup with whatever setupIsOk currently holds.
            override fun onDismiss() {
                Logger.logError(TAG, "adaptyyy onPricesLoaded: start")
                startSetup()
            }
        }

    /**
     * The isAdded and context check guards against callbacks arriving after the fragment is
     * detached; in that case nothing runs and priceDone is left unchanged.
     */
    fun startSetup() {
        Logger.logDebug("adaptyyy", "try setup $setupIsOk " + this)
        paywallCoroutineScope.launch {
            if (isAdded && context != null) {
                if (setupIsOk) {
                    // Runs the price update inside this launched coroutine, passing the
                    // coroutine's scope as the argument.
                    BlackFridayUpdatePriceCoroutine(this@BuyProLimitedFragment).invokeSuspend(this)
                } else {
                    markPriceDone()
                }
            }
        }
    }

    fun markPriceDone() {
        priceDone = true
    }

    /**
     * Returns the stored list as is, possibly null, without applying the default that
     * getFirstProduct and getLastProduct apply.
     */
    fun getProductList(): ArrayList<String>? {
        return productList
    }

    /**
     * Replaces productList with the getProductsOrDefault result, so later getProductList calls see
     * that list; firstOrNull gives null for an empty list.
     */
    fun getFirstProduct(): String? {
        productList = AdaptyHelper.getProductsOrDefault(productList)
        val firstProduct: String? = productList?.firstOrNull()

        return firstProduct
    }

    /**
     * last() throws NoSuchElementException on an empty list, unlike firstOrNull in
     * getFirstProduct.
     */
    fun getLastProduct(): String? {
        productList = AdaptyHelper.getProductsOrDefault(productList)
        val lastProduct: String? = productList?.last()

        return lastProduct
    }

    /**
     * Cleanup runs before super.onDestroyView while binding is still reachable.
     */
    override fun onDestroyView() {
        onRestoreClick = {}
        onContinueClickListener = {}
        helper.release()
        binding.backgroundVideo.player?.release()
        onPlayStoreResultListener = null
        // Cancelling stops a pending startSetup coroutine from touching views that no longer
        // exist.
        paywallCoroutineScope.cancel()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Injection must happen before sendAnalyticsEvent, which is called at the end of this
        // method and from the click handlers.
        BaseApplication.appComponent.inject(this)
        // Throws ClassCastException if the host activity is not a BaseActivity.
        TransparentSystemBarsBaseActivity.hideSystemBars(activity as BaseActivity<*>, binding)

        Logger.logDebug("PaywallFragment", "activity is HubActivity")
        val metrics = DisplayMetrics()
        activity?.windowManager?.defaultDisplay?.getMetrics(metrics)

        // The added term is density times 0, so the margin stays as it was, for example 16 → 16;
        // if the footer params are not MarginLayoutParams, the assignment does nothing.
        val currentMargin = (binding.footer.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin
        (binding.footer.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin =
            (currentMargin ?: 0) + (metrics.density * 0).toInt()
        ComposeHelpers.logCountedMessage(
            (currentMargin ?: 0) + (metrics.density * 0).toInt(),
            "bottomMargin ",
            "PaywallFragment"
        )

        // Hawk.get gives null for an absent key, so both config and productList may be null here.
        config = Hawk.get(AdaptyHelper.EXTRA_ADAPTY_CONFIG)
        productList = Hawk.get(AdaptyHelper.EXTRA_ADAPTY_CONFIG_PRODUCTS)
        helper = BillingManager(requireActivity() as BaseActivity<*>)
        // The result of this call reaches onPlayStoreResultListener, which starts price setup.
        helper.loadPurchasedItems(onPlayStoreResultListener)

        Logger.logDebug("adaptyyy", config.toString())

        // Each key is optional; an absent color or boolean returns null and leaves the layout
        // default.
        config?.let { config ->
            val binding = binding

            AdaptyHelper.getStringField("background_image_url", config)?.let { url ->
                binding.background.setImageURI(url)
            }

            AdaptyHelper.getBoolean("shows_logo", config)?.let {
               if (it) binding.sketcharLogo.visibility= VISIBLE
                else binding.sketcharLogo.visibility= GONE
            }

            // Takes entry 0 of "feature_titles". An empty label blanks the text, a value sets it,
            // and DefaultTextResult hides the title.
            val titlesLabel = AdaptyHelper.getFeatureLabel(config, "feature_titles", 0)
            when (titlesLabel) {
                is PaywallItemEmpty -> binding.title.text = ""
                is PaywallItemValue -> binding.title.text = titlesLabel.value
                is DefaultTextResult -> binding.title.visibility = GONE
            }

            AdaptyHelper.getColor("feature_titles_text_color", config)?.let {
                // The config number is converted with toInt and used as an ARGB color.
                binding.title.setTextColor(it.toInt())
            }

            val titleLabel = AdaptyHelper.getLabel("screen_title", config)
            when (titleLabel) {
                is PaywallItemEmpty -> binding.blackFridayHeader.text = ""
                is PaywallItemValue -> binding.blackFridayHeader.text = titleLabel.value
                is DefaultTextResult -> binding.blackFridayHeader.visibility = GONE
            }

            AdaptyHelper.getColor("screen_title_text_color", config)?.let {
                binding.blackFridayHeader.setTextColor(it.toInt())
            }

            AdaptyHelper.getBoolean("shows_discount", config)?.let {
                if (it) binding.discountCircle.visibility= VISIBLE
                else binding.discountCircle.visibility= GONE
            }

            val discountLabel = AdaptyHelper.getLabel("discount_text", config)
            // There is no DefaultTextResult branch here, so in that case the circle keeps its
            // layout text and discountCircleFromAdapty stays false.
            when (discountLabel) {
                is PaywallItemEmpty -> {
                    binding.discountCircle.text = ""
                    discountCircleFromAdapty = true
                }
                is PaywallItemValue -> {
                    binding.discountCircle.text = discountLabel.value
                    discountCircleFromAdapty = true
                }
            }

            AdaptyHelper.getColor("discount_sticker_color", config)?.let {
                val buttonColor = it.toInt()
                // The !! throws if the drawable resource cannot be loaded.
                val sendButtonDrawable =
                    AppCompatResources.getDrawable(requireActivity(), R.drawable.buyproversion_sale_bg)!!
                sendButtonDrawable.setTint(buttonColor)
                binding.discountCircle.background = sendButtonDrawable
            }

            AdaptyHelper.getColor("discount_text_color", config)?.let {
                binding.discountCircle.setTextColor(it.toInt())
            }

            val subscribeLabel = AdaptyHelper.getLabel("subscribe_button_text", config)
            // DefaultTextResult is the one case that hides two views, the button and its title.
            when (subscribeLabel) {
                is PaywallItemEmpty -> binding.continueTitle.text = ""
                is PaywallItemValue -> binding.continueTitle.text = subscribeLabel.value
                is DefaultTextResult -> {
                    binding.continueButton.visibility = GONE
                    binding.continueTitle.visibility = GONE
                }
            }

            val freeTrialLabel = AdaptyHelper.getLabel("subscribe_button_trial_under_text", config)
            when (freeTrialLabel) {
                is PaywallItemEmpty -> binding.cancelAnytimeSubtitle.text = ""
                is PaywallItemValue -> binding.cancelAnytimeSubtitle.text =
                    AdaptyHelper.replaceStoreNames(freeTrialLabel.value)
                is DefaultTextResult -> binding.cancelAnytimeSubtitle.visibility = GONE
            }


            val offerLabel: PurchaseState = AdaptyHelper.getLabel("offer_text", config)
            when (offerLabel) {
                is PaywallItemEmpty -> binding.topProductBestchoice.text = ""
                is PaywallItemValue -> {
                    binding.topProductBestchoice.text = offerLabel.value
                    bestChoiceFromAdapty = true
                }
            }

            // Loaded even when no button color is configured, but only applied inside the color
            // branch.
            var sendButtonDrawable =
                AppCompatResources.getDrawable(requireActivity(), R.drawable.yellow_button_rad24)!!
            AdaptyHelper.getColor("subscribe_button_color", config)?.let {
                val buttonColor = it.toInt()
                sendButtonDrawable.setTint(buttonColor)
                binding.continueButton.background = sendButtonDrawable
                binding.continueButton.apply{
                    // Both shadows reuse the button's RGB with a fixed alpha, so the glow matches
                    // the configured color.
                    outlineSpotShadowColor = Color.argb(
                        150, // Alpha value (0-255), adjust for desired transparency
                        Color.red(buttonColor),
                        Color.green(buttonColor),
                        Color.blue(buttonColor)
                    )
                    outlineAmbientShadowColor = Color.argb(
                        150, // Alpha value (0-255), adjust for desired transparency
                        Color.red(buttonColor),
                        Color.green(buttonColor),
                        Color.blue(buttonColor)
                    )
                }
            }

            AdaptyHelper.getColor("cell_selection_frame_color", config)?.let {
                val colorValue = it.toInt()
                // Splitting and reassembling gives back the same ARGB value; for example,
                // 0x80FF0000 → alpha 128, red 255, green 0, blue 0.
                val itAlpha = colorValue shr 24 and 255
                val itR = colorValue shr 16 and 255
                val itG = colorValue shr 8 and 255
                val itB = colorValue and 255

                val buttonColor = Color.argb(itAlpha, itR, itG, itB)
                // Throws ClassCastException if the card background's current drawable is not a
                // GradientDrawable.
                val cardViewBackground = binding.topProductBg.background.current as GradientDrawable
                cardViewBackground.setStroke(3, buttonColor)
            }
        }

        // Buying can be started from the button, its title and the top product card, all with the
        // same handler.
        binding.continueButton.setOnSafeClick(onContinueClickListener)
        binding.continueTitle.setOnSafeClick(onContinueClickListener)
        binding.topProductBg.setOnSafeClick(onContinueClickListener)
        binding.restoreButton.setOnSafeClick(onRestoreClick)

        // "purchase_view" is sent only when hosted in PaywallActivity, with an empty info string.
        if (activity is PaywallActivity) {
            sendAnalyticsEvent("purchase_view", "")
        }
    }

    /**
     * The sketch id and source both default to 0 when arguments or keys are missing.
     */
    fun sendAnalyticsEvent(event: String, info1: String?) {
        val sketchId = arguments?.getInt("extra_sketch_id", 0) ?: 0
        val from = arguments?.getInt("extra_from", 0) ?: 0
        analyticsHelper.trackPromoBanner(sketchId, from, event, info1)
    }
}
