/*
 * Builds the small and big limited-offer banner states from a remote config map and the paywall
 * product price, and exposes them as read-only StateFlows. Outside the Samsung build, init starts
 * two main-thread collectors. The first feeds BannerController.isTimed paired with
 * FBConfig.specialPromo to PaywallIdCollector. The second, TimerCollector, copies the countdown
 * text into the small banner state. updateBannerStates does nothing while config is null, and
 * handlePriceResult runs it again whenever the price text changes, so the "[price]" placeholders
 * get refilled. Banner images are preloaded through Fresco once per distinct URL.
 */
package gartevo.sketchar.main.banner

import android.net.Uri
import com.adapty.models.AdaptyPaywallProduct
import com.adapty.utils.AdaptyResult
import com.adapty.utils.ImmutableMap
import com.facebook.common.executors.CallerThreadExecutor
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.request.ImageRequestBuilder
import java.text.DecimalFormat
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.update
import gartevo.sketchar.application.BaseActivity
import gartevo.sketchar.base.TimberLogger
import gartevo.sketchar.main.banner.state.LimitedOfferBannerState
import gartevo.sketchar.main.banner.state.LimitedOfferBigBannerState
import gartevo.sketchar.purchase.AdaptyHelper
import gartevo.sketchar.remoteconfig.FBConfig

class BannersAdaptyHelper {

    /**
     * Internal so that TimerCollector can write the timer text into it directly;
     * updateBannerStates writes the other fields.
     */
    internal val _smallBannerState = MutableStateFlow(LimitedOfferBannerState())
    val smallBannerState: StateFlow<LimitedOfferBannerState> = this._smallBannerState
    private val _bigBannerState = MutableStateFlow(LimitedOfferBigBannerState())
    val bigBannerState: StateFlow<LimitedOfferBigBannerState> = this._bigBannerState

    /**
     * Remote config map that updateBannerStates reads; while it is null, that method returns
     * without touching either state.
     */
    internal var config: ImmutableMap<String, Any?>? = null
    /**
     * SupervisorJob keeps a failure in one collector from cancelling the other.
     */
    private val coroutineJob = SupervisorJob()
    private val coroutineScope = CoroutineScope(coroutineJob + Dispatchers.Main)
    /**
     * Last image URLs handed to Fresco, so a config that repeats the same URL does not fetch that
     * image again.
     */
    private var preloadedBg: String? = null
    private var preloadedFg: String? = null
    /**
     * Localized price of the first paywall product; while it is null, applyPriceText leaves the
     * placeholders in place.
     */
    private var priceString: String? = null

    init {
        // In the Samsung build no collectors start, so the banner states change only through
        // direct calls to this class.
        if (!BaseActivity.isSamsungVersion) {
            coroutineScope.launch {
                combine(
                    BannerController.isTimed,
                    FBConfig.specialPromo,
                    ::Pair
                ).collect(PaywallIdCollector(this@BannersAdaptyHelper))
            }
            coroutineScope.launch {
                BannerController.bannerTimerString.collect(TimerCollector(this@BannersAdaptyHelper))
            }
        }
    }

    /**
     * True once the first limited offer's countdown is over (no timer running), so the banners
     * show the standard promo instead of the offer.
     */
    fun getIsFirstOfferEnded(): Boolean? = !BannerController.isTimed.value

    /**
     * Replaces every "[price]" with the stored price, so "Only [price]" with "$4.99" becomes "Only
     * $4.99". With no price yet the text comes back unchanged, and a null text stays null.
     */
    fun applyPriceText(text: String?): String? {
        val price = priceString
        if (price == null) {
            return text
        }
        return text?.replace("[price]", price)
    }

    fun handlePriceResult(result: AdaptyResult<List<AdaptyPaywallProduct>>) {
        if (result is AdaptyResult.Success) {
            // Only the first product in the list is used; an empty list yields a null price text.
            val product = result.value.firstOrNull()
            val price = product?.price
            val priceText = price?.localizedString
            TimberLogger.logDebug("banners_price", "banner price is " + priceText)
            // States are rebuilt only when the price text changes, and that includes a change to
            // null.
            if (priceText != priceString) {
                priceString = priceText
                updateBannerStates()
            }
            if (price != null) {
                val localizedString = price.localizedString
                val amount = price.amount.toDouble()
                // The regex matches a run of digits with optional spaces, commas or dots and
                // further digits, so it replaces the number and keeps the currency symbol.
                // Example: "$59.99" with amount 59.99 gives 59.99 / 12 ≈ 4.999, formatted "#.##"
                // as "5", so "$5"; doubling gives "$119.98".
                val regex = Regex("[\\d]+[\\s,.]*[\\d]*[\\s,.]*[\\d]*")
                BannerController.bannerPerMonth.value = localizedString
                BannerController.bannerPerYear.value =
                    regex.replace(localizedString, DecimalFormat("#.##").format(amount / 12))
                BannerController.bannerPerYearDiscounted.value =
                    regex.replace(localizedString, DecimalFormat("#.##").format(amount * 2))
            }
        } else {
            // On failure only a warning is logged, and the prices and banner states keep their
            // current values.
            TimberLogger.logWarning("banners_price", result.toString())
        }
    }

    /**
     * Reads every banner field from config and pushes it into both states; any text goes through
     * applyPriceText first.
     */
    fun updateBannerStates() {
        val map = this.config ?: return
        val backgroundUrl = AdaptyHelper.getStringField("small_banner_background_image_url", map)
        val foregroundUrl = AdaptyHelper.getStringField("small_banner_foreground_icon_url", map)
        // Blank URLs and the URL that was last preloaded are skipped. preloadedBg is set before
        // the fetch, so a failed load is not retried for the same URL.
        if (!backgroundUrl.isNullOrBlank() && backgroundUrl != this.preloadedBg) {
            this.preloadedBg = backgroundUrl
            val backgroundUri = Uri.parse(backgroundUrl)
            // The decoded bitmap reaches BackgroundImageSetter on whichever thread delivers the
            // result, because CallerThreadExecutor runs the callback in place.
            Fresco.getImagePipeline().fetchDecodedImage(
                ImageRequestBuilder.newBuilderWithSource(backgroundUri).build(),
                null
            ).subscribe(
                PreloadImageSubscriber(BackgroundImageSetter, backgroundUrl),
                CallerThreadExecutor.getInstance()
            )
        }
        // Same preload path for the foreground icon; the result goes to ForegroundImageSetter.
        if (!foregroundUrl.isNullOrBlank() && foregroundUrl != this.preloadedFg) {
            this.preloadedFg = foregroundUrl
            val foregroundUri = Uri.parse(foregroundUrl)
            Fresco.getImagePipeline().fetchDecodedImage(
                ImageRequestBuilder.newBuilderWithSource(foregroundUri).build(),
                null
            ).subscribe(
                PreloadImageSubscriber(ForegroundImageSetter, foregroundUrl),
                CallerThreadExecutor.getInstance()
            )
        }
        // The timer text is carried over from the current state
        this._smallBannerState.update({
            // The state is copied from the current one, so any field not set here keeps its
            // current value.
            it.copy(
                backgroundImageUrl = AdaptyHelper.getStringField("small_banner_background_image_url", map),
                foregroundImageUrl = AdaptyHelper.getStringField("small_banner_foreground_icon_url", map),
                buttonColor = AdaptyHelper.getColor("small_banner_button_color", map),
                buttonTextColor = AdaptyHelper.getColor("small_banner_button_color_text", map),
                buttonText = applyPriceText(AdaptyHelper.getLocalizedText("small_banner_button_text", map)),
                title = applyPriceText(AdaptyHelper.getLocalizedText("small_banner_title", map)),
                titleColor = AdaptyHelper.getColor("small_banner_title_color_text", map),
                frameColor = AdaptyHelper.getColor("small_banner_frame_color", map)
            )
        })
        // Unlike the small banner, the big banner state is built anew, so none of its old field
        // values are carried over.
        this._bigBannerState.update({
            LimitedOfferBigBannerState(
                backgroundImageUrl = AdaptyHelper.getStringField("big_banner_background_image_url", map),
                buttonColor = AdaptyHelper.getColor("big_banner_button_color", map),
                buttonTextColor = AdaptyHelper.getColor("big_banner_button_color_text", map),
                buttonText = applyPriceText(AdaptyHelper.getLocalizedText("big_banner_button_text", map)),
                underText1 = applyPriceText(AdaptyHelper.getLocalizedText("big_banner_under_title_1_text", map)),
                underText1Color = AdaptyHelper.getColor("big_banner_under_title_1_color_text", map),
                underText2 = applyPriceText(AdaptyHelper.getLocalizedText("big_banner_under_title_2_text", map)),
                underText2Color = AdaptyHelper.getColor("big_banner_under_title_2_color_text", map),
                feature1 = applyPriceText(AdaptyHelper.getLocalizedText("big_banner_feature_1", map)),
                feature1color = AdaptyHelper.getColor("big_banner_feature_1_color_text", map),
                feature2 = applyPriceText(AdaptyHelper.getLocalizedText("big_banner_feature_2", map)),
                feature2color = AdaptyHelper.getColor("big_banner_feature_2_color_text", map),
                title = applyPriceText(AdaptyHelper.getLocalizedText("big_banner_title", map)),
                titleColor = AdaptyHelper.getColor("big_banner_title_color_text", map),
                foregroundIconUrl = AdaptyHelper.getStringField("big_banner_foreground_icon_url", map),
                frameColor = AdaptyHelper.getColor("big_banner_frame_color", map)
            )
        })
    }
}
