/*
 * Builds a subscription paywall screen whose texts, colors, icons and background video come from a
 * config map and product list stored in Hawk, and sends button taps to a BillingManager purchase
 * or restore. onViewCreated runs the setup in order: inject dependencies, read config and
 * products, create the BillingManager and ask it to load purchased items with a result listener,
 * then style the views and wire the clicks. Prices are filled in later. The listener's callbacks
 * and the trial switch call retrySetup, which writes prices into the price views on the main
 * thread only after setupIsOk has become true. onDestroyView releases the billing helper and both
 * video players and cancels the coroutine scope.
 */
package gartevo.sketchar.purchase

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import com.adapty.utils.ImmutableMap
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.orhanobut.hawk.Hawk
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import gartevo.sketchar.R
import gartevo.sketchar.account.compose.logCountedMessage
import gartevo.sketchar.application.BaseActivity
import gartevo.sketchar.application.BaseApplication
import gartevo.sketchar.application.TransparentSystemBarsBaseActivity
import gartevo.sketchar.application.ViewBindingFragment
import gartevo.sketchar.base.logDebug
import gartevo.sketchar.base.logError
import gartevo.sketchar.databinding.FragmentBuyproversionProbuttonBinding
import gartevo.sketchar.events.AnalyticsTracker
import gartevo.sketchar.view.IconResourceMapper

class ProButtonPaywallFragment : ViewBindingFragment<FragmentBuyproversionProbuttonBinding>() {
    @Inject lateinit var analyticsHelper: AnalyticsTracker
    private val TAG = "BuyProVersionLimited"
    /**
     * Remote paywall configuration read from Hawk in onViewCreated. When nothing is stored it
     * stays null, and the whole styling block and the switch text updates are skipped.
     */
    private var config: ImmutableMap<String, Any>? = null
    /**
     * Set by the top and bottom click handlers to the SKU being bought, just before buyProduct is
     * called.
     */
    var selectedSku: String? = null
    /**
     * Read from Hawk in onViewCreated and replaced with the result of
     * AdaptyHelper.getProductsOrDefault every time getFirstProductSku or getLastProductSku runs.
     */
    var productList: ArrayList<String>? = null
        private set
    /**
     * Uses the Main dispatcher so that price updates launched from retrySetup touch views on the
     * UI thread. It is cancelled in onDestroyView, so pending launches do not reach views after
     * they are gone.
     */
    private val paywallCoroutineScope = CoroutineScope(Dispatchers.Main)
    /**
     * Created in onViewCreated. Any click, retrySetup or onDestroyView reached before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var helper: BillingManager
    /**
     * Filled from the "offer_text" label and handed to setPrices. It is left empty when the label
     * is missing or empty.
     */
    internal var offerText = ""
    private var priceDone = false
    /**
     * Gate for retrySetup: prices are written only after the store setup result has set this to
     * true.
     */
    var setupIsOk = false

    /**
     * Resolves the product list through getProductsOrDefault, stores the result back, and returns
     * the last entry. It returns null when the list is null or empty. The bottom button buys this
     * SKU.
     */
    fun getLastProductSku() = AdaptyHelper.getProductsOrDefault(productList).also { productList = it }?.lastOrNull()

    /**
     * Passed to helper.loadPurchasedItems. Both a setup result and a dismissal re-run retrySetup,
     * so prices are attempted whichever callback arrives. It is set to null in onDestroyView.
     */
    private var onPlayStoreResultListener: PaywallActivity.PaywallResultListener? = object : PaywallActivity.PaywallResultListener {
        override fun onLoaded(isGooglePlayConnectionReady: Boolean) {
        }

        // Records whether the store setup succeeded before retrying, because retrySetup reads
        // setupIsOk inside its coroutine.
        override fun onResult(setupIsOk_: PaywallActivity.PaywallResult) {
            setupIsOk = setupIsOk_.isOk
            logError(TAG, "adaptyyy onSetupResult: "+setupIsOk)
            retrySetup()
        }

        override fun onDismiss() {
            logError(TAG, "adaptyyy onPricesLoaded: start")
            retrySetup()

        }
    }

    /**
     * Restore asks the helper to reload purchased items, reporting to a RestoreResultListener
     * bound to this fragment.
     */
    private var onRestoreClick: (View) -> Unit = {
        helper.loadPurchasedItems(RestoreResultListener(this))
    }

    /**
     * Each call to getLastProductSku here re-resolves and reassigns productList. The purchase
     * origin comes from the "extra_from" argument and defaults to 0 when there are no arguments.
     */
    private var onBottomClickListener: (View) -> Unit = {
        selectedSku = getLastProductSku()

        logPurchaseEvent("purchase_attempt", getLastProductSku())

        activity?.let { helper.buyProduct(it, getLastProductSku(), arguments?.getInt("extra_from", 0) ?: 0) }
    }

    private var onTopClickListener: (View) -> Unit = {
        selectedSku = getFirstProductSku()

        logPurchaseEvent("purchase_attempt", getFirstProductSku())
        activity?.let { helper.buyProduct(it, getFirstProductSku(), arguments?.getInt("extra_from", 0) ?: 0) }
    }

     /**
      * Mirror of getLastProductSku that returns the first product. The top trial button buys this
      * SKU.
      */
     fun getFirstProductSku() = AdaptyHelper.getProductsOrDefault(productList).also { productList = it }?.firstOrNull()

    /**
     * Swaps the click properties for no-op lambdas, releases the billing helper and any players
     * attached to the two video views, then cancels the scope. The binding is read here, so this
     * cleanup comes before the super call.
     */
    override fun onDestroyView() {
        onRestoreClick = {  }
        onTopClickListener = {   }
        onBottomClickListener = {  }

        helper.release()
        binding.backgroundVideo2.player?.release()
        binding.backgroundVideoIconUrl.player?.release()
        onPlayStoreResultListener = null
        paywallCoroutineScope.cancel()
        super.onDestroyView()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Injection must come before logPurchaseEvent below, which uses analyticsHelper.
        BaseApplication.appComponent.inject(this)

        TransparentSystemBarsBaseActivity.hideSystemBars(activity as BaseActivity<*>, binding)

        logDebug("PaywallFragment", "activity is HubActivity")

        //========================
        //Paywall margin is here


        val metrics = DisplayMetrics()
        val windowManager = activity?.windowManager
        windowManager?.defaultDisplay?.getMetrics(metrics)
        // Current footer bottom margin. It is null when the footer's layout params are not
        // MarginLayoutParams, and then 0 is used.
        val thisbottommargin: Int? = (binding.footer.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin
        // With pixels at 0 the added offset is 0. For example, density 3.0 and an existing margin
        // of 24 give 0 * 3.0 + 24 = 24, so the margin keeps its value.
        val pixels = 0
        (binding.footer.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin =
            (pixels * metrics.density).toInt() + (thisbottommargin ?: 0)

        // Same value as the one just assigned, recomputed only for the log call.
        val bottomMargin = (pixels * metrics.density).toInt() + (thisbottommargin ?: 0)

        logCountedMessage(bottomMargin, "bottomMargin ", "PaywallFragment")
        //Paywall margin ^
        //========================


        //Purchase module

        //Obtain config
        config = Hawk.get(AdaptyHelper.EXTRA_ADAPTY_CONFIG)
        // May be null. The SKU getters fall back through AdaptyHelper.getProductsOrDefault.
        productList = Hawk.get(AdaptyHelper.EXTRA_ADAPTY_CONFIG_PRODUCTS)

        // FragmentTrialPurchaseListener receives this fragment, so purchase results can reach its
        // fields such as selectedSku and offerText.
        helper = BillingManager(requireActivity() as BaseActivity<*>, FragmentTrialPurchaseListener(this))

        //Obtain prices, configure adapty
        helper.loadPurchasedItems(onPlayStoreResultListener)

        //-----------------------------------------------------------

        //Configure UI

        config?.let { config ->
            with(binding){




                /** BACKGROUND **/

                AdaptyHelper.getStringField("background_image_url", config)?.let { link ->
                    background.setImageURI(link)
                }

                // A background video takes the place of the static image: the video view is shown
                // by playBackgroundVideo and the image's visibleORinvisible is set to false.
                AdaptyHelper.getStringField("background_video_url", config)?.let { link ->
                    playBackgroundVideo(link, backgroundVideo2)
                    background.visibleORinvisible = false
                }


                /** LOGO **/

                val iconBundleName = AdaptyHelper.getStringField("background_icon_video_bundle_name", config)
                // Icon sources are tried in order: bundled Lottie animation, icon video URL,
                // bundled picture, picture URL. Each branch shows exactly one of the three icon
                // views. When no key is present, the image icon is shown without a new image.
                if(iconBundleName != null){
                    backgroundVideoIcon.setAnimation(IconResourceMapper.lottieRawFor(iconBundleName))
                    backgroundVideoIcon.visibleORinvisible = true
                    backgroundImageIcon.visibleORinvisible = false
                    backgroundVideoIconUrl.visibleORinvisible = false
                } else {
                    val link = AdaptyHelper.getStringField("background_icon_video_url", config)
                    if (link != null) {
                        binding.backgroundVideoIcon.visibleORinvisible = false
                        binding.backgroundImageIcon.visibleORinvisible = false
                        binding.backgroundVideoIconUrl.visibleORinvisible = true
                        playBackgroundVideo(link, binding.backgroundVideoIconUrl)
                    } else {
                        binding.backgroundVideoIcon.visibleORinvisible = false
                        binding.backgroundImageIcon.visibleORinvisible = true
                        binding.backgroundVideoIconUrl.visibleORinvisible = false

                        val iconImageBundleName =
                            AdaptyHelper.getStringField("background_icon_picture_bundle_name", config)
                        if (iconImageBundleName != null) {
                            binding.backgroundImageIcon.setActualImageResource(
                                IconResourceMapper.iconDrawableFor(iconImageBundleName)
                            )
                        } else {
                            val icon_url =
                                AdaptyHelper.getStringField("background_icon_picture_url", config)
                            if (icon_url != null) {
                                binding.backgroundVideoIcon.visibleORinvisible = false
                                binding.backgroundImageIcon.visibleORinvisible = true
                                binding.backgroundVideoIconUrl.visibleORinvisible = false
                                binding.backgroundImageIcon.setImageURI(icon_url)
                            }
                        }
                    }
                }

                // The logo is changed only when "shows_logo" is present. Otherwise it keeps its
                // layout visibility.
                AdaptyHelper.getBoolean("shows_logo", config)?.let { it ->
                    sketcharLogo.visibleORinvisible = it
                }

                // Labels come back as one of three results. A value sets the text.
                // DefaultTextResult removes the view with GONE. PaywallItemEmpty blanks the text
                // but keeps the view's space.
                when(val label = AdaptyHelper.getLabel("screen_title", config)){
                    is PaywallItemValue -> {
                        title.text = label.value}
                    is DefaultTextResult -> {
                        title.visibility = View.GONE
                    }
                    is PaywallItemEmpty -> title.text = ""
                }

                AdaptyHelper.getColor("screen_title_text_color", config)?.let{ num ->
                    title.setTextColor(num)
                }

                // Inside with(binding), javaClass resolves to the binding's class, so index i maps
                // by name to a binding field. For example, i = 2 reads line3Text and line3Tick.
                // Only four feature lines, 0 to 3, are handled. DefaultTextResult hides both the
                // text and its tick.
                for(i in 0..3){
                    when(val label = AdaptyHelper.getFeatureLabel(config, "feature_titles", i)){
                        is PaywallItemValue -> {
                            (javaClass.getDeclaredField("line${i + 1}Text")
                                .get(binding) as TextView).text = label.value
                        }
                        is DefaultTextResult -> {
                            (javaClass.getDeclaredField("line${i + 1}Text")
                                .get(binding) as TextView).visibility = View.GONE
                            (javaClass.getDeclaredField("line${i + 1}Tick")
                                .get(binding) as ImageView).visibility = View.GONE
                        }
                        is PaywallItemEmpty -> {
                            (javaClass.getDeclaredField("line${i + 1}Text")
                                .get(binding) as TextView).text = ""
                        }
                    }
                }
                // When there is no subscribe label, the bottom button's title, background and
                // price are hidden. Its arrow keeps its visibility.
                when(val label =AdaptyHelper.getLabel("subscribe_button_text", config)){
                    is PaywallItemValue -> bottomProductTitle.text = label.value
                    is DefaultTextResult->{
                        bottomProductTitle.visibility = View.GONE
                        bottomProductBg.visibility = View.GONE
                        bottomProductPrice.visibility = View.GONE
                    }
                    is PaywallItemEmpty -> bottomProductTitle.text = ""
                }

                // When there is no trial label, the top button's text, background and arrow are
                // hidden.
                when(val label =AdaptyHelper.getLabel("subscribe_button_trial_text", config)){
                    is PaywallItemValue -> topProductText.text = label.value
                    is DefaultTextResult->{
                        topProductText.visibility = View.GONE
                        topProductBg.visibility = View.GONE
                        topProductArrow.visibility = View.GONE
                    }
                    is PaywallItemEmpty -> topProductText.text = ""
                }

                // Only stored here. It reaches the screen through helper.setPrices in retrySetup.
                when(val label =AdaptyHelper.getLabel("offer_text", config)){
                    is PaywallItemValue -> offerText = label.value
                    is DefaultTextResult->{
                        offerText = ""
                    }
                    is PaywallItemEmpty -> offerText = ""
                }

                /** BUTTON COLOR **/

                AdaptyHelper.getColor("subscribe_button_text_color", config)?.let{ num ->
                    bottomProductTitle.setTextColor(num)
                    bottomProductPrice.setTextColor(num)
                    // The arrow drawable is tinted with the same color as the button text so the
                    // two match.
                    bottomProductArrow.setImageDrawable(getTintedDrawable(R.drawable.black_arrow, num))
                }

                AdaptyHelper.getColor("subscribe_button_trial_text_color", config)?.let{ num ->
                    topProductText.setTextColor(num)
                    topProductArrow.setImageDrawable(getTintedDrawable(R.drawable.black_arrow, num))
                }

                AdaptyHelper.getColor("subscribe_button_color", config)?.let{ num ->
                    bottomProductBg.background = getTintedDrawable(R.drawable.yellow_button_rad28, num)
                    // Shadow uses the button's RGB at alpha 100 of 255. For example, 0xFFFFCC00
                    // gives argb(100, 255, 204, 0).
                    val shadowColor = Color.argb(100, Color.red(num), Color.green(num), Color.blue(num))
                    bottomProductBg.outlineSpotShadowColor = shadowColor
                    bottomProductBg.outlineAmbientShadowColor = shadowColor

                }

                AdaptyHelper.getColor("subscribe_button_trial_color", config)?.let{ num ->
                    topProductBg.background = getTintedDrawable(R.drawable.yellow_button_rad28, num)
                    val shadowColor = Color.argb(100, Color.red(num), Color.green(num), Color.blue(num))
                    topProductBg.outlineSpotShadowColor = shadowColor
                    topProductBg.outlineAmbientShadowColor = shadowColor
                }

                // Starting text matches the unchecked switch state set further down.
                AdaptyHelper.getLocalizedText("trial_switch_off_text", config)?.let{ text ->
                    binding.switchText.setText(text)
                }

            }
        }


        //Hide some text lines on screens with small height
        binding.getRoot().getViewTreeObserver().addOnGlobalLayoutListener(

            object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    if (binding.getRoot().getHeight() < 400) {
                        binding.line4Text.setVisibility(View.GONE)
                        binding.line3Text.setVisibility(View.GONE)
                        binding.bottomText.setText("")
                    }
                    binding.getRoot().getViewTreeObserver().removeOnGlobalLayoutListener(this)
                }
            }
        )


        // All views of each product button share one handler, so a tap anywhere on the button buys
        // the same SKU.
        binding.topProductBg.setOnSafeClick(onTopClickListener)
        binding.topProductArrow.setOnSafeClick(onTopClickListener)
        binding.topProductText.setOnSafeClick(onTopClickListener)
        binding.bottomProductBg.setOnSafeClick(onBottomClickListener)
        binding.bottomProductArrow.setOnSafeClick(onBottomClickListener)
        binding.bottomProductTitle.setOnSafeClick(onBottomClickListener)
        binding.bottomProductPrice.setOnSafeClick(onBottomClickListener)

        binding.restoreButton.setOnSafeClick(onRestoreClick)

        // The "purchase_view" event is logged only when the host is PaywallActivity, and it
        // carries an empty SKU.
        if(activity is PaywallActivity) logPurchaseEvent("purchase_view", "")


        // Checking the switch shows the top trial button and unchecking hides it. The switch text
        // follows the on or off config label. retrySetup then re-applies prices to the views.
        binding.purchaseTrialSwitch2.setOnCheckedChangeListener { _, isChecked ->
            binding.topProductBg.visibility = if (isChecked) View.VISIBLE else View.GONE
            binding.topProductArrow.visibility = if (isChecked) View.VISIBLE else View.GONE
            binding.topProductText.visibility = if (isChecked) View.VISIBLE else View.GONE
            config?.let { config ->
                if (isChecked) {
                    AdaptyHelper.getLocalizedText("trial_switch_on_text", config)?.let { text ->
                        binding.switchText.setText(text)
                    }
                } else {
                    AdaptyHelper.getLocalizedText("trial_switch_off_text", config)?.let { text ->
                        binding.switchText.setText(text)
                    }

                }
            }

            retrySetup()


        }

        // The change listener fires only if this call changes the checked state. When the switch
        // is already unchecked, the top button keeps its current visibility.
        binding.purchaseTrialSwitch2.setChecked(false)

        //BOTTOM TEXT GOES HERE

        val read = getString(R.string.purchase_probutton_read)
        val terms = getString(R.string.purchase_probutton_terms)
        val privacy = getString(R.string.purchase_probutton_privacy)

        // The two spans make the terms and privacy words in the footer clickable.
        val termsSpan = SettingsLinkSpan3(this)
        val privacySpan = SettingsLinkSpan2(this)

        val ssb = SpannableStringBuilder(read)

        // findAnyOf returns the earliest index of either the positional marker or the bare marker,
        // together with the matched marker. It returns null when neither occurs.
        val str1markerArgs = listOf ("%1\$@", "%@")

        val str1startEndPair = ssb.findAnyOf(str1markerArgs)
        str1startEndPair?.let { (startIndex, oldString) ->
            ssb.replace(startIndex, startIndex + oldString.length, terms)
        }

        // Searched after the first replacement, so indices refer to the text that already contains
        // the terms word.
        val str2markerArgs = listOf ("%2\$@", "%@")

        val str2startEndPair = ssb.findAnyOf(str2markerArgs)
        str2startEndPair?.let { (startIndex, oldString) ->
            ssb.replace(startIndex, startIndex + oldString.length, privacy)
        }

        // Each span covers the inserted word, from its marker's index for the word's length. For
        // example, "Read %1$@ and %2$@" with terms "Terms" gives a first span over 5 to 10. A
        // missing marker puts the span at index 0.
        ssb.setSpan(termsSpan, str1startEndPair?.first ?: 0, (str1startEndPair?.first ?: 0) + terms.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        ssb.setSpan(privacySpan, str2startEndPair?.first ?: 0, (str2startEndPair?.first ?: 0) + privacy.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)

        // LinkMovementMethod is needed for taps on the spans to be delivered.
        binding.bottomText.movementMethod = LinkMovementMethod.getInstance()
        binding.bottomText.setText(ssb, TextView.BufferType.SPANNABLE)
    }


    /**
     * Any previous player on the view is released first, so repeated calls do not leave old
     * players running. A new ExoPlayer is attached without on-screen controls and starts playing
     * immediately.
     */
    fun playBackgroundVideo(link: String, view: StyledPlayerView) {
        view.visibility = View.VISIBLE
        view.player?.release()

        val player = ExoPlayer.Builder(requireContext()).build().also {
            view.setPlayer(it)
            view.setUseController(false)
        }

        // Cached source backed by plain HTTP; falls back to the network when the cache fails
        val dataSourceFactory = CacheDataSource.Factory()
            .setCache(PaywallVideoCache.get(requireContext()))
            .setUpstreamDataSourceFactory(DefaultHttpDataSource.Factory().setUserAgent("SketchAR"))
            .setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR)


        // Progressive source reads through the cache data source built above, using the given URL.
        val media1 = ProgressiveMediaSource.Factory(dataSourceFactory)
            .createMediaSource(MediaItem.fromUri(link))
        // REPEAT_MODE_ALL loops the clip endlessly as a background.
        player.repeatMode = Player.REPEAT_MODE_ALL
        player.setMediaSource(media1)
        player.prepare()
        player.play()
        logDebug("StoryA", "stratvideo")

    }


    //Purchase part

    fun retrySetup(){
        logDebug("adaptyyy", "try setup "+setupIsOk+" "+this)

        // Called from both listener callbacks and the switch. While setupIsOk is false the
        // coroutine does nothing, and a later call is needed to fill prices.
        paywallCoroutineScope.launch {
            // Refresh the price labels once the store setup has reported back
            if (setupIsOk) {
                helper.setPrices(productList, binding.bottomProductPrice, binding.topProductPrice, offerText)
                // priceDone is only written here and is not read in this class.
                markPriceDone()
            }
        }
    }

    fun markPriceDone() {
        priceDone = true
    }

    fun getOfferText(): String {
        return offerText
    }

    /**
     * Tracks the event with the "extra_sketch_id" and "extra_from" arguments. Each defaults to 0
     * when arguments are missing.
     */
    fun logPurchaseEvent(type: String, sku: String?) {
        analyticsHelper.trackPromoBanner(
            arguments?.getInt("extra_sketch_id", 0) ?: 0,
            arguments?.getInt("extra_from", 0) ?: 0, type, sku
        )
    }

    /**
     * The !! throws NullPointerException if the resource cannot be loaded. Otherwise the drawable
     * is returned tinted with the given color.
     */
    fun getTintedDrawable(drawable: Int, color: Int): Drawable {
        val wrappedDrawable = AppCompatResources.getDrawable(requireActivity(), drawable)!!

        wrappedDrawable.setTint(color)
        return wrappedDrawable
    }
}
