/*
 * A star-pack paywall fragment. It reads the cached product ids from Hawk and creates a
 * BillingManager with a StarPurchaseListener. After loading purchased items, it identifies the
 * logged-in user to analytics and shows StarsPaywallScreen. buildStarItems turns the product ids
 * into star entries with a picture, a label, a price and a count. updateSaleOffers sets the screen
 * content again so it picks up newer prices. onDestroyView empties the click lambdas, drops the
 * billing listener, releases the helper and cancels the coroutine scope.
 */
package gartevo.sketchar.purchase

import android.os.Bundle
import android.view.View
import com.adapty.utils.ImmutableMap
import com.orhanobut.hawk.Hawk
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import gartevo.sketchar.R
import gartevo.sketchar.account.AuthorisationHelper
import gartevo.sketchar.application.BaseActivity
import gartevo.sketchar.application.BaseApplication
import gartevo.sketchar.application.ViewBindingFragment
import gartevo.sketchar.base.logDebug
import gartevo.sketchar.base.logError
import gartevo.sketchar.databinding.FragmentBuyproversionLongBinding
import gartevo.sketchar.events.AnalyticsTracker
import gartevo.sketchar.main.banner.BannerController
import gartevo.sketchar.profile.stars.StarsHelper
import gartevo.sketchar.purchase.ui.starspaywall.StarsData
import gartevo.sketchar.server.service.SketchARApiKotlin

class LongPaywallFragment : ViewBindingFragment<FragmentBuyproversionLongBinding>() {
    private val TAG = "BuyProVersionLimited"
    lateinit var helper: BillingManager
    private var productList: ArrayList<String>? = null
    private var config: ImmutableMap<String, Any>? = null
    private val paywallCoroutineScope = CoroutineScope(Dispatchers.IO)

    private var time = BannerController.bannerTimerString

    var setupIsOk = false
    var selectedSku: String? = null

    @Inject lateinit var starsHelper: StarsHelper
    @Inject lateinit var sketchARApiKotlin: SketchARApiKotlin
    @Inject lateinit var analyticsHelper: AnalyticsTracker

    /**
     * Stores the chosen id before tracking and buying, so selectedSku always holds the last
     * attempted product. The purchase is skipped while the fragment is detached.
     */
    internal var onContinueClickListener: (String) -> Unit = {
        selectedSku = it
        trackEvent("purchase_attempt", it)
        activity?.let { activity ->
            helper.buyProduct(
                activity,
                it,
                arguments?.getInt(EXTRA_FROM, 0) ?: 0
            )
        }
    }

    /**
     * Restoring reloads purchased items through a PaywallStateListener bound to this fragment.
     */
    private var onRestoreClick: () -> Unit = {
        helper.loadPurchasedItems(PaywallStateListener(this))
    }
    /**
     * Only records the setup result and logs it; unlike the feature-based paywall, it starts no
     * price update.
     */
    private var onPlayStoreResultListener: PaywallActivity.PaywallResultListener? =
        object : PaywallActivity.PaywallResultListener {
            override fun onLoaded(setupResult: Boolean) {
            }

            override fun onResult(setupIsOk_: PaywallActivity.PaywallResult) {
                setupIsOk = setupIsOk_.isOk
                logError(TAG,"adaptyyy onSetupResult: ${setupIsOk}")
            }

            override fun onDismiss() {
                logError(TAG,"adaptyyy onPricesLoaded: start")
            }
        }

    /**
     * Requires helper to be initialised; the emptied lambdas turn late clicks into no-ops.
     */
    override fun onDestroyView() {
        onRestoreClick = {}
        onContinueClickListener = {}
        helper.release()
        onPlayStoreResultListener = null
        paywallCoroutineScope.cancel()
        super.onDestroyView()
    }

    // Star products are recognised by the count after the last dot of their id.
    fun buildStarItems(): ArrayList<StarsData> {
        // Keeps the order of productList; a missing list gives an empty result.
        val starItems = ArrayList<StarsData>()
        productList?.forEach { product ->
            val drawableId: Int = when (product.substringAfterLast(".")) {
                "10" -> R.drawable.paywall_star_one
                "20" -> R.drawable.paywall_star_two
                "50" -> R.drawable.paywall_star_three
                "100" -> R.drawable.paywall_star_four
                "200" -> R.drawable.paywall_star_five
                "500" -> R.drawable.paywall_star_six
                "2000" -> R.drawable.paywall_star_seven
                "7000" -> R.drawable.paywall_star_eight
                else -> -1
            }

            // Example: for an id ending in ".50", this picks paywall_star_three and
            // stars_screen_purchase_50, and stars becomes 50. For an id whose last segment is
            // "premium", both lookups give -1 and the id is skipped.
            val stringId: Int = when (product.substringAfterLast(".")) {
                "10" -> R.string.stars_screen_purchase_10
                "20" -> R.string.stars_screen_purchase_20
                "50" -> R.string.stars_screen_purchase_50
                "100" -> R.string.stars_screen_purchase_100
                "200" -> R.string.stars_screen_purchase_200
                "500" -> R.string.stars_screen_purchase_500
                "2000" -> R.string.stars_screen_purchase_2000
                "7000" -> R.string.stars_screen_purchase_7000
                else -> -1
            }

            // Both whens use the same eight suffixes, so they match or fail together. As a result,
            // toInt below only ever parses one of those numeric suffixes.
            if (drawableId != -1 && stringId != -1) {
                val productPrice: String = Products.PRODUCTS.getProduct(product).priceString
                val stars: Int = product.substringAfterLast(".").toInt()
                starItems.add(StarsData(drawableId, stringId, productPrice, product, stars))
            }
        }
        return starItems
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        logDebug("paywallState", "start BuyProVersionLongFragment")
        BaseApplication.appComponent.inject(this)

        config = Hawk.get(AdaptyHelper.EXTRA_ADAPTY_CONFIG)
        productList =
            Hawk.get(AdaptyHelper.EXTRA_ADAPTY_CONFIG_PRODUCTS)

        helper = BillingManager(
            requireActivity() as BaseActivity<*>,
            StarPurchaseListener(this)
        )

        helper.loadPurchasedItems(onPlayStoreResultListener)
        // The user id goes to analytics as a string, or as null when the logged-in user has no id.
        analyticsHelper.identifyUser(AuthorisationHelper.getCurrentLoggedInUser().value.id?.toString())

        binding.composeView.setContent {
            StarsPaywallScreen(
                this@LongPaywallFragment
            )()
        }

        if (activity is PaywallActivity) {
            trackEvent("purchase_view", "")
        }
    }

    /** Shows the star packs again, with the prices the store has reported since (after a restore). */
    fun updateSaleOffers() {
        // Returns early when the view does not exist, for example after onDestroyView, so binding
        // is not touched.
        if (view == null) return
        binding.composeView.setContent { StarsPaywallScreen(this@LongPaywallFragment)() }
    }

    /**
     * A missing sketch id or source is sent as 0.
     */
    fun trackEvent(tag: String, productQuantity: String?) {
        val sketchId = arguments?.getInt(EXTRA_SKETCH_ID, 0) ?: 0
        val fromWhere = arguments?.getInt(EXTRA_FROM, 0) ?: 0
        analyticsHelper.trackPromoBanner(sketchId, fromWhere, tag, productQuantity,)
    }

    companion object {
        private const val EXTRA_SKETCH_ID = "extra_sketch_id"
        private const val EXTRA_FROM = "extra_from"
    }
}
