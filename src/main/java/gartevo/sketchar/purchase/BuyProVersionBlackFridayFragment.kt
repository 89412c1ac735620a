/*
 * A paywall screen for a discounted subscription offer. It reads a remote config map and a product
 * id list from Hawk storage, styles the screen from that config and starts BuyProVersionHelper for
 * billing. Once billing setup succeeds and products are known, it fills in the prices.
 * onViewCreated sets the order: injection, margins, getProducts, then the helper and the styling,
 * because both of those read config or productList. Both billing callbacks call updatePrice, and
 * priceDone limits it to one successful run. Flags set while styling stop computed discount labels
 * from overwriting text the config supplied, and onDestroyView tears down the helper, the video
 * player and the coroutine scope.
 */
package gartevo.sketchar.purchase

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.appcompat.content.res.AppCompatResources
import androidx.core.graphics.drawable.DrawableCompat

import com.adapty.utils.ImmutableMap
import com.orhanobut.hawk.Hawk

import java.util.ArrayList

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

import gartevo.sketchar.navigation.HubActivityV2
import gartevo.sketchar.R
import gartevo.sketchar.boughtState
import gartevo.sketchar.application.BaseActivity
import gartevo.sketchar.application.BaseApplication
import gartevo.sketchar.application.BaseFragmentKT
import gartevo.sketchar.application.TransparentSystemBarsBaseActivity
import gartevo.sketchar.databinding.FragmentBuyproversionBlackfridayBinding
import gartevo.sketchar.events.AnalyticsHelper
import gartevo.sketchar.view.L

import kotlin.math.roundToInt

class BuyProVersionBlackFridayFragment : BaseFragmentKT<FragmentBuyproversionBlackfridayBinding>() {
    /**
     * Used only as the log tag in the billing result callbacks.
     */
    private val TAG = "BuyProVersionLimited"
    /**
     * Written by onSetupResult and read by updatePrice; until billing setup reports ok, no prices
     * are shown.
     */
    var setupIsOk: Boolean = false
    lateinit var helper: BuyProVersionHelper

    /**
     * Bound to the main dispatcher, so the work launched in updatePrice can touch views directly;
     * it is cancelled in onDestroyView.
     */
    val paywallCoroutineScope = CoroutineScope(Dispatchers.Main)

    /**
     * Becomes true only after every price view has been filled, so later updatePrice calls do
     * nothing.
     */
    var priceDone = false
    /**
     * The first id is the offer that is bought and priced; the last is only shown crossed out and
     * used as the comparison price. With a single id both are the same product, and with a null
     * list both are null.
     */
    var productList: ArrayList<String>? = null
    var config: ImmutableMap<String, Any>? = null
    val bottomSku get() = productList?.last()
    val topSku get() = productList?.first()
    /**
     * discountCircleFromAdapty is set for both empty and defined discount_text, but
     * bestChoiceFromAdapty is set only for a defined offer_text. An empty offer_text therefore
     * still gets the computed discount.
     */
    var discountCircleFromAdapty = false
    var bestChoiceFromAdapty = false

    @Inject
    lateinit var analyticsHelper: AnalyticsHelper

    /**
     * Every purchase entry point buys topSku; the source code is taken from the "extra_from"
     * argument, falling back to 0.
     */
    private var onContinueClickListener: (View) -> Unit = {
        sendPurchaseEvent("purchase_attempt", topSku)
        activity?.let { activity ->
            helper.buyProduct(
                activity, topSku, arguments?.getInt("extra_from", 0) ?: 0
            )
        }
    }

    /**
     * Restore reloads purchases through a one-off callback and decides the outcome from the shared
     * boughtState once setup reports back, not from the setup result passed in.
     */
    private var onRestoreClick: (View) -> Unit = {
        helper.loadPurchasedItems(object : PaywallActivity.onPlayStoreResult {
            override fun onPricesLoaded() {
            }

            override fun onSetupResult(setupIsOk: PaywallActivity.BillingSetupResult) {
                activity?.runOnUiThread {
                    // On success the screen closes unless it is hosted in HubActivityV2, and the
                    // toast is shown either way.
                    if (boughtState.value) {
                        if (activity !is HubActivityV2)
                            onBackPressed()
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

            override fun onTokenLoaded(tokenLoaded: Boolean) {
            }
        })
    }

    /**
     * Passed to loadPurchasedItems when the helper starts. Both prices-loaded and setup-result
     * call updatePrice because either may arrive first; only the call made once both conditions
     * hold does the work.
     */
    private var onPlayStoreResultListener: PaywallActivity.onPlayStoreResult? =
        object : PaywallActivity.onPlayStoreResult {
            override fun onPricesLoaded() {
                L.i(TAG, "adaptyyy onPricesLoaded: start")
                updatePrice()
            }

            override fun onSetupResult(setupIsOk_: PaywallActivity.BillingSetupResult) {
                // Stored before updatePrice runs, because updatePrice checks this flag.
                this@BuyProVersionBlackFridayFragment.setupIsOk = setupIsOk_.isOk
                L.i(
                    TAG,
                    "adaptyyy onSetupResult: ${this@BuyProVersionBlackFridayFragment.setupIsOk}"
                )
                updatePrice()
            }

            override fun onTokenLoaded(tokenLoaded: Boolean) {
            }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Injection must come before sendPurchaseEvent below, which uses analyticsHelper.
        BaseApplication.appComponent.inject(this)
        updateBottomMargin()
        getProducts()
        initBuyProVersionHelper()
        applyAdaptyConfig()

        binding.continueButton.setSafeOnClickListener(onContinueClickListener)
        binding.continueTitle.setSafeOnClickListener(onContinueClickListener)
        binding.topProductBg.setSafeOnClickListener(onContinueClickListener)
        binding.restoreButton.setSafeOnClickListener(onRestoreClick)
        // The view event is sent only inside PaywallActivity, with an empty sku because no product
        // has been picked yet.
        if (activity is PaywallActivity)
            sendPurchaseEvent("purchase_view", "")
    }

    /**
     * Adds 56 dp to the footer's existing bottom margin when hosted in HubActivityV2, converted
     * through the display density. For example, 20 px plus 56 × 2.75 = 154 gives 174 px. Elsewhere
     * the addition is 0, and the hub also gets a zero header top margin.
     */
    fun updateBottomMargin() {
        var additionalMargin = 0
        if (activity is HubActivityV2){
            additionalMargin = 56
        }
        // Called for every host, not only the hub.
        TransparentSystemBarsBaseActivity.hideSystemBars(activity as BaseActivity<*>, binding)
        L.d("PaywallFragment", "activity is HubActivity")
        val metrics = DisplayMetrics()
        activity?.windowManager?.defaultDisplay?.getMetrics(metrics)
        // The safe cast means layout params that are not MarginLayoutParams leave the footer
        // unchanged.
        val bottomMargin =
            (binding.footer.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin
        (binding.footer.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin =
            (bottomMargin ?: 0) + (metrics.density * additionalMargin).toInt()
        if (activity is HubActivityV2) {
            (binding.header.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin =
                0
        }
        // Logs a recomputed copy of the margin rather than reading it back from the view.
        L.d(
            "PaywallFragment",
            "bottomMargin ${(bottomMargin ?: 0) + (metrics.density * additionalMargin).toInt()}"
        )
    }

    /**
     * Does nothing when config is null. Each key is optional: a null colour or boolean keeps the
     * layout default. Text keys have three states: empty clears the text, defined sets it, and
     * undefined usually hides the view.
     */
    private fun applyAdaptyConfig() {
        L.d("adaptyyy", config.toString())
        config?.let { adaptyConfig ->
            binding.let { binding ->
                AdaptyHelper.getRawText(adaptyConfig, "background_image_url")?.let {
                    binding.background.setImageURI(it)
                }
                AdaptyHelper.getBoolean("shows_logo", adaptyConfig)?.let {
                    if (it) {
                        binding.sketcharLogo.visibility = View.VISIBLE
                    } else {
                        binding.sketcharLogo.visibility = View.GONE
                    }
                }

                // Only the entry at index 0 of feature_titles feeds the title.
                when (val state =
                    AdaptyHelper.getFeatureLabel(adaptyConfig, "feature_titles", 0)) {
                    is EmptyAdaptyState -> {
                        binding.title.text = ""
                    }
                    is DefinedAdaptyState -> {
                        binding.title.text = state.value
                    }
                    is UndefinedAdaptyState -> {
                        binding.title.visibility = View.GONE
                    }
                }
                AdaptyHelper.getColor("feature_titles_text_color", adaptyConfig)?.let {
                    binding.title.setTextColor(it)
                }

                when (val state = AdaptyHelper.getTextState(adaptyConfig, "screen_title")) {
                    is EmptyAdaptyState -> {
                        binding.blackFridayHeader.text = ""
                    }
                    is DefinedAdaptyState -> {
                        binding.blackFridayHeader.text = state.value
                    }
                    is UndefinedAdaptyState -> {
                        binding.blackFridayHeader.visibility = View.GONE
                    }
                }

                AdaptyHelper.getColor("screen_title_text_color", adaptyConfig)?.let {
                    binding.blackFridayHeader.setTextColor(it)
                }

                AdaptyHelper.getBoolean("shows_discount", adaptyConfig)?.let {
                    if (it) {
                        binding.discountCircle.visibility = View.VISIBLE
                    } else {
                        binding.discountCircle.visibility = View.GONE
                    }
                }

                // An undefined discount_text leaves the flag false, so updatePrice will fill the
                // circle with the computed percentage.
                when (val state = AdaptyHelper.getTextState(adaptyConfig, "discount_text")) {
                    is EmptyAdaptyState -> {
                        binding.discountCircle.text = ""
                        discountCircleFromAdapty = true
                    }
                    is DefinedAdaptyState -> {
                        binding.discountCircle.text = state.value
                        discountCircleFromAdapty = true
                    }
                    is UndefinedAdaptyState -> {}
                }
                // The sale background is wrapped before tinting, and the tinted result replaces
                // the circle's background.
                AdaptyHelper.getColor("discount_sticker_color", adaptyConfig)?.let {
                    val circleDrawable = AppCompatResources.getDrawable(
                        requireActivity(),
                        R.drawable.buyproversion_sale_bg
                    )!!.let { it1 ->
                        DrawableCompat.wrap(it1).also { drawable ->
                            DrawableCompat.setTint(drawable, it)
                        }
                    }
                    binding.discountCircle.background = circleDrawable
                }

                AdaptyHelper.getColor("discount_text_color", adaptyConfig)?.let {
                    binding.discountCircle.setTextColor(it)
                }

                // Undefined hides both the button and its label, but topProductBg still starts a
                // purchase through the same listener.
                when (val state = AdaptyHelper.getTextState(adaptyConfig, "subscribe_button_text")) {
                    is EmptyAdaptyState -> {
                        binding.continueTitle.text = ""
                    }
                    is DefinedAdaptyState -> {
                        binding.continueTitle.text = state.value
                    }
                    is UndefinedAdaptyState -> {
                        binding.continueButton.visibility = View.GONE
                        binding.continueTitle.visibility = View.GONE
                    }
                }
                when (val state =
                    AdaptyHelper.getTextState(adaptyConfig, "subscribe_button_trial_under_text")) {
                    is EmptyAdaptyState -> {
                        binding.cancelAnytimeSubtitle.text = ""
                    }
                    is DefinedAdaptyState -> {
                        // replaceStoreNames is applied to this subtitle only.
                        binding.cancelAnytimeSubtitle.text =
                            AdaptyHelper.replaceStoreNames(state.value)
                    }
                    is UndefinedAdaptyState -> {
                        binding.cancelAnytimeSubtitle.visibility = View.GONE
                    }
                }
                // An empty offer_text blanks the label but leaves bestChoiceFromAdapty false, so a
                // later price fill replaces the blank.
                when (val state = AdaptyHelper.getTextState(adaptyConfig, "offer_text")) {
                    is EmptyAdaptyState -> {
                        binding.topProductBestchoice.text = ""
                    }
                    is DefinedAdaptyState -> {
                        binding.topProductBestchoice.text = state.value
                        bestChoiceFromAdapty = true
                    }
                    is UndefinedAdaptyState -> {}
                }
                // The drawable is built on every call but is applied only when
                // subscribe_button_color is present.
                val continueButtonDrawable =
                    AppCompatResources.getDrawable(
                        requireActivity(),
                        R.drawable.yellow_button_rad24
                    )!!.let {
                        DrawableCompat.wrap(it)
                    }
                AdaptyHelper.getColor("subscribe_button_color", adaptyConfig)?.let { color ->
                    DrawableCompat.setTint(continueButtonDrawable, color)
                    binding.continueButton.background = continueButtonDrawable

                    // The shadow reuses the button colour at alpha 0.59 × 255 = 150.45, rounded to
                    // 150.
                    val shadowColor = Color.argb(
                        (0.59f * 255).roundToInt(),
                        Color.red(color),
                        Color.green(color),
                        Color.blue(color)
                    )

                    // Shadow colour setters exist only from API 28 (P); older devices keep the
                    // default shadow.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        binding.continueButton.outlineSpotShadowColor = shadowColor
                        binding.continueButton.outlineAmbientShadowColor = shadowColor
                    }
                }

                // Splitting the int into channels and passing them to Color.argb rebuilds the same
                // ARGB value; it is then drawn as a 3 px stroke around the top product cell.
                AdaptyHelper.getColor("cell_selection_frame_color", adaptyConfig)?.let { color ->
                    val alpha = (color shr 24) and 0xFF
                    val red = (color shr 16) and 0xFF
                    val green = (color shr 8) and 0xFF
                    val blue = color and 0xFF
                    val newColor = Color.argb(alpha, red, green, blue)
                    (binding.topProductBg.background.current as GradientDrawable).setStroke(
                        3,
                        newColor
                    )
                }
            }
        }
    }

    /**
     * Both values are read before the helper and styling steps use them. If either is absent,
     * config skips all styling, and productList keeps updatePrice from filling prices.
     */
    private fun getProducts() {
        config = Hawk.get(AdaptyHelper.EXTRA_ADAPTY_CONFIG)
        productList = Hawk.get(AdaptyHelper.EXTRA_ADAPTY_CONFIG_PRODUCTS)
    }

    /**
     * The helper reports purchase outcomes through this callback; loadPurchasedItems at the end
     * starts billing, whose results come back through onPlayStoreResultListener.
     */
    private fun initBuyProVersionHelper() {
        helper = BuyProVersionHelper(requireActivity() as BaseActivity<*>, object :
            PaywallActivity.onPurchaseEventSend {
            override fun onTrial(sku: String, purchaseToken: String) {
                // A trial purchase stores its token, sku and source and resets
                // "purchase_success_sended" to false before scheduling the trial check.
                Hawk.put("trial_purchase_token", purchaseToken)
                Hawk.put("trial_purchased_sku", sku)
                // getInt without a default gives 0 for a missing key, so -1 is stored only when
                // there is no arguments bundle at all.
                Hawk.put(
                    "trial_purchased_from",
                    arguments?.getInt("extra_from") ?: -1
                )
                Hawk.put("purchase_success_sended", false)
                L.d("TrialCheckWorker", "checkTrial start onTrial")
                activity?.applicationContext?.let {
                    TrialCheckWorker.checkTrial(it)
                }
                L.d("paymenttch", "onSuccess")
            }

            override fun onCheckTrial(sku: String, purchaseToken: String) {
                activity?.applicationContext?.let {
                    TrialCheckWorker.checkTrial(it)
                }
            }

            // Cancel and failure are reported against topSku, the only product this screen buys.
            override fun onCancel() {
                sendPurchaseEvent("purchase_cancelled", topSku)
            }

            override fun onFailed() {
                sendPurchaseEvent("purchase_failed", topSku)
            }

        })
        helper.loadPurchasedItems(onPlayStoreResultListener)
    }

    private fun sendPurchaseEvent(evPurAttempt: String, selectedSku: String?) {
        // Both the sketch id and the source default to 0 when the arguments or keys are missing.
        val sketchId = arguments?.getInt("extra_sketch_id", 0) ?: 0
        analyticsHelper.sendPurchaseEvent(
            evPurAttempt,
            selectedSku,
            sketchId,
            arguments?.getInt("extra_from", 0) ?: 0
        )
    }

    @SuppressLint("SetTextI18n")
    fun updatePrice() {
        L.d("adaptyyy", "try setup $setupIsOk $this")
        // The block runs on the main dispatcher and never suspends, so each call's block finishes
        // before the next starts; priceDone is read and set without interleaving.
        paywallCoroutineScope.launch {
            synchronized(this) {
                if (setupIsOk && (productList?.size ?: 0) > 0 && !priceDone) {
                    // Any exception, such as a null price string, is only logged; priceDone stays
                    // false, so the next billing callback retries the fill.
                    try {
                        val products = Products.PRODUCTS
                        L.d(
                            "adaptyyy",
                            "period ${products.getProduct(bottomSku).subscriptionPeriod} $this"
                        )
                        val weeklyTitle = this@BuyProVersionBlackFridayFragment.getString(R.string.purchase_weekly)
                        val productTop = products.getProduct(topSku)
                        L.d("adaptyyy", "productTop $productTop $this")
                        val topPriceString = productTop.priceString
                        binding.topProductPrice.text = topPriceString
                        L.d(
                            "adaptyyy",
                            "topPriceString $topPriceString $this"
                        )
                        val bottomPriceStringCompared = products.getProduct(bottomSku).priceString
                        binding.topProductPriceCrossed.paintFlags =
                            binding.topProductPriceCrossed.paintFlags.or(Paint.STRIKE_THRU_TEXT_FLAG)
                        binding.topProductPriceCrossed.text = bottomPriceStringCompared
                        // Treats the top price as yearly and divides by 52. For example, 49.99 /
                        // 52 ≈ 0.96 rounds to 1, and "$49.99" becomes "$1" followed by " /" and
                        // the lowercased weekly title.
                        val pricePerWeek: Int = (products.getProduct(topSku).price / 52).roundToInt()
                        // Swap the numeric part of the yearly price string for the weekly amount
                        val topPricePerMonthText = String.format(
                            "%s /%s",
                            topPriceString!!.replace(Regex("[\\d]+[\\s,.]*[\\d]*[\\s,.]*[\\d]*"), pricePerWeek.toString()),
                            weeklyTitle.lowercase()
                        )
                        L.d(
                            "adaptyyy",
                            "perWeekText $topPricePerMonthText" + "v"
                        )
                        binding.topProductPerweek.text = topPricePerMonthText
                        // Unknown subscription periods leave the title empty.
                        binding.topProductTitle.text = when(productTop.subscriptionPeriod) {
                            "WEEK" -> this@BuyProVersionBlackFridayFragment.getString(R.string.purchase_weekly)
                            "YEAR" -> this@BuyProVersionBlackFridayFragment.getString(R.string.purchase_annual)
                            "MONTH" -> this@BuyProVersionBlackFridayFragment.getString(
                                R.string.purchase_month_unit_title).lowercase()
                            else -> ""
                        }

                        // The percentage saved by the top product against the bottom one. With
                        // 29.99 and 59.99: 1 − 0.49992 = 0.50008, × 100 rounds to 50, giving
                        // "-50%".
                        val bestChoiceText = "-" + ((1 - products.getProduct(topSku).price / products.getProduct(bottomSku).price) * 100).roundToInt() + "%"
                        if (!bestChoiceFromAdapty) {
                            binding.topProductBestchoice.text = bestChoiceText
                        }
                        if (!discountCircleFromAdapty) {
                            binding.discountCircle.text = bestChoiceText
                        }
                        // Set last, so a failure at any earlier step leaves the fill retryable.
                        priceDone = true
                    } catch (e: Exception) {
                        L.e("adaptyyy", "error  ${e.message} $this", e)
                    }
                }
            }
        }
    }


    /**
     * Replaces the click lambdas with empty ones, drops the billing listener, destroys the helper,
     * releases the video player and cancels the scope. This runs before super so that no queued
     * price fill touches the binding after the view is gone.
     */
    override fun onDestroyView() {
        onRestoreClick = {}
        onContinueClickListener = {}
        helper.destroy()
        binding.backgroundVideo.player?.release()
        onPlayStoreResultListener = null
        paywallCoroutineScope.cancel()
        super.onDestroyView()
    }
}
