/*
 * Hosts a Compose limited-offer banner in a RelativeLayout and fills in its prices from a loaded
 * paywall product. Both constructors do the same work. They inject dependencies, build the billing
 * helper from the Activity context, and set Compose content that reads three price states. They
 * then request the paywall, whose callback writes those states so the banner redraws. Visibility
 * is recomputed through updateRightPlace on attach and whenever window focus returns: the banner
 * is visible only when the network is available and rightPlace is true, and GONE otherwise.
 */
package gartevo.sketchar.main.banner

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import androidx.compose.runtime.mutableStateOf
import java.text.DecimalFormat
import javax.inject.Inject
import gartevo.sketchar.application.BaseApplication
import gartevo.sketchar.base.NetworkUtils
import gartevo.sketchar.databinding.ComposeLayoutBinding
import gartevo.sketchar.events.AnalyticsTracker
import gartevo.sketchar.purchase.BillingManager
import gartevo.sketchar.purchase.Products

class OfferBannerView : RelativeLayout {

    constructor(context: Context?) : super(context) {
        BaseApplication.appComponent.inject(this)
        // The context must be an Activity; any other context fails this cast and the view cannot
        // be built.
        buyProVersionHelper = BillingManager(context as Activity)
        val rootView = ComposeLayoutBinding.inflate(LayoutInflater.from(context), this, true).root
        rootView.setContent {
            LimitedOfferBigBanner(
                bannersAdaptyHelper.bigBannerState,
                perYear.value,
                perYearDiscounted.value,
                perMonth.value,
                BannerTapAction(this)
            )
        }

        // Per-month price is the yearly price split over 12 months; the doubled price is shown as the pre-discount one
        BillingManager.loadPaywall(context, 36) {
            // A null product leaves all three prices as empty strings.
            val product = Products.PRODUCTS.getProduct(it)
            product?.let {
                perYearDiscounted.value = it.priceString
                // The regex matches each digit run with its spaces, commas and dots, so the
                // currency text around it stays: "$59.99" keeps "$" and gets the yearly price
                // divided by 12, with at most two decimals.
                var desiredString = it.priceString.replace(Regex("[\\d]+[\\s,.]*[\\d]*[\\s,.]*[\\d]*"), DecimalFormat("#.##").format(product.price/12).toString())
                perMonth.value = desiredString
                val perYearPrice = product.price*2
                val perYearPriceString = product.priceString
                // The doubled price is written in through toString, so unlike the monthly figure
                // it gets no two-decimal formatting.
                desiredString = perYearPriceString.replace(Regex("[\\d]+[\\s,.]*[\\d]*[\\s,.]*[\\d]*"), perYearPrice.toString())
                perYear.value = desiredString
            }
        }
        // This only records the flag; visibility is applied later, when the view attaches.
        rightPlace = true
    }

    /**
     * Does the same as the one-argument constructor; this is the form that layout XML inflation
     * calls.
     */
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        BaseApplication.appComponent.inject(this)
        buyProVersionHelper = BillingManager(context as Activity)
        val rootView = ComposeLayoutBinding.inflate(LayoutInflater.from(context), this, true).root
        rootView.setContent {
            LimitedOfferBigBanner(
                bannersAdaptyHelper.bigBannerState,
                perYear.value,
                perYearDiscounted.value,
                perMonth.value,
                BannerTapAction(this)
            )
        }

        // Per-month price is the yearly price split over 12 months; the doubled price is shown as the pre-discount one
        BillingManager.loadPaywall(context, 36) {
            val product = Products.PRODUCTS.getProduct(it)
            product?.let {
                perYearDiscounted.value = it.priceString
                var desiredString = it.priceString.replace(Regex("[\\d]+[\\s,.]*[\\d]*[\\s,.]*[\\d]*"), DecimalFormat("#.##").format(product.price/12).toString())
                perMonth.value = desiredString
                val perYearPrice = product.price*2
                val perYearPriceString = product.priceString
                desiredString = perYearPriceString.replace(Regex("[\\d]+[\\s,.]*[\\d]*[\\s,.]*[\\d]*"), perYearPrice.toString())
                perYear.value = desiredString
            }
        }
        rightPlace = true
    }

    lateinit var buyProVersionHelper: BillingManager
    var rightPlace: Boolean = false
    /**
     * These states are read inside setContent, so writing them from the paywall callback
     * recomposes the banner.
     */
    val perYear = mutableStateOf("")
    val perYearDiscounted = mutableStateOf("")
    val perMonth = mutableStateOf("")

    @Inject
    lateinit var analyticsHelper: AnalyticsTracker

    @Inject
    lateinit var bannersAdaptyHelper: BannersAdaptyHelper

    fun updateRightPlace(rightPlace: Boolean) {
        this.rightPlace = rightPlace
        // Connectivity is checked only here, not watched, so a change shows up on the next attach,
        // focus gain or call.
        if (NetworkUtils.isNetworkAvailable(context) && this.rightPlace) visibility = View.VISIBLE
        else visibility = View.GONE
    }

    /** True while the banner shows (online and in place), so the rows around it hold back their own banners. */
    fun isActive(): Boolean = visibility == View.VISIBLE

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        updateRightPlace(rightPlace)
    }

    /**
     * When focus returns, for example after another screen closes, connectivity is checked again.
     */
    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        super.onWindowFocusChanged(hasWindowFocus)
        if (hasWindowFocus) updateRightPlace(rightPlace)
    }
}
