/*
 * Builds a paywall screen whose look, texts and feature icons come from a remote config map, and
 * whose three product rows come from a stored list of product ids. onViewCreated sets it up in
 * order: inject dependencies, adjust margins, read config and product ids from Hawk, create the
 * purchase helper, apply the config, wire the click listeners and build the legal-links footer.
 * Prices arrive later, when the billing callbacks set setupIsOk and call updatePrice, which fills
 * the product rows on the main thread. Product taps update selectedSku, which both the buy button
 * and its trial styling read. onDestroyView swaps the listeners for no-ops and releases the
 * players and the coroutine scope.
 */
package gartevo.sketchar.purchase

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.content.res.AppCompatResources
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import com.adapty.utils.ImmutableMap
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieCompositionFactory
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.controller.AbstractDraweeController
import com.facebook.drawee.view.SimpleDraweeView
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

import gartevo.sketchar.navigation.HubActivityV2
import gartevo.sketchar.R
import gartevo.sketchar.application.BaseActivity
import gartevo.sketchar.application.BaseApplication
import gartevo.sketchar.application.BaseFragmentKT
import gartevo.sketchar.application.TransparentSystemBarsBaseActivity
import gartevo.sketchar.boughtState
import gartevo.sketchar.databinding.FragmentBuyproversionFeatureiconsBinding
import gartevo.sketchar.events.AnalyticsHelper
import gartevo.sketchar.purchase.AdaptyHelper.Companion.getBoolean
import gartevo.sketchar.purchase.AdaptyHelper.Companion.getColor
import gartevo.sketchar.purchase.AdaptyHelper.Companion.getFeatureIcon
import gartevo.sketchar.purchase.AdaptyHelper.Companion.getFeatureLabel
import gartevo.sketchar.purchase.AdaptyHelper.Companion.getStringValue
import gartevo.sketchar.purchase.AdaptyHelper.Companion.getRawText
import gartevo.sketchar.purchase.AdaptyHelper.Companion.getTextState
import gartevo.sketchar.settings.SettingsActivity
import gartevo.sketchar.view.BundleHelper
import gartevo.sketchar.view.L

/**
 * Several steps look up binding fields by reflection, so the generated names must follow the
 * patterns icon<N>Image, icon<N>ImageStatic and icon<N>Text for N from 1 to 6, and product<N>Title
 * and product<N>Subtitle for N from 1 to 3. Renaming a view id in the layout breaks these lookups
 * at runtime with NoSuchFieldException, not at compile time.
 */
class BuyProVersionFeatureIconsFragment : BaseFragmentKT<FragmentBuyproversionFeatureiconsBinding>() {

    private val TAG = "BuyProVersionLimited"

    /**
     * Filled by BaseApplication.appComponent.inject in onViewCreated. sendPurchaseEvent must not
     * run before that call, or the lateinit access throws.
     */
    @Inject
    lateinit var analyticsHelper: AnalyticsHelper

    /**
     * Remote paywall config loaded by getProducts. When it is null, every config-driven step is
     * skipped and the layout defaults stay.
     */
    var config: ImmutableMap<String, Any>? = null

    /**
     * Set to true only after all three product rows get their price text in updatePrice. An
     * exception partway through leaves it false.
     */
    var priceDone = false
    /**
     * Gates updatePrice, so prices are written only after the billing setup callback reports
     * success.
     */
    var setupIsOk = false
    /**
     * Uses the Main dispatcher so that price updates write to the binding on the UI thread. It is
     * cancelled in onDestroyView, and a launch on a cancelled scope runs nothing.
     */
    val paywallCoroutineScope = CoroutineScope(Dispatchers.Main)

    /**
     * Applies the config in a fixed order: discount sticker, feature icons or a single background,
     * the feature title, text colors, offer texts, logo, screen title, then the buy button. Offer
     * texts stored here appear only in subtitles written by a later updatePrice call.
     */
    private fun applyAdaptyConfig() {
        if (config !== null) {
            // Tints the sticker's background drawable with the configured color. If the color is
            // absent, the layout's own background stays.
            getColor("discount_sticker_color", config!!)?.let {
                binding.discountText.background = tintedDrawable(
                    R.drawable.yellow_button_rad20,
                    it
                )
            }
            getColor("discount_text_color", config!!)?.let {
                binding.discountText.setTextColor(it)
            }
            // There are three outcomes. An empty value clears the text but keeps the sticker, a
            // defined value sets the text, and an undefined key removes the view from the layout.
            val discountTextTitle = getTextState(
                config!!,
                "discount_text"
            )
            /*
            * В случае отсутствия константы,  скрываем элемент
            * */
            when (discountTextTitle) {
                is EmptyAdaptyState -> binding.discountText.text = ""
                is DefinedAdaptyState -> binding.discountText.text = discountTextTitle.value
                is UndefinedAdaptyState -> binding.discountText.isGone = true
            }
            /*
            * Скрываем элемент согласно конфигу
            * */
            val showDiscount = getBoolean(
                "shows_discount",
                config!!
            )
            // Only an explicit true keeps the sticker. Both false and a missing key (null) hide
            // it, overriding any text set above.
            if (showDiscount != true) {
                binding.discountText.isGone = true
            }
            // If the config has no first feature icon, the screen switches to a single-background
            // layout. All six icon slots and labels are hidden, and one background is chosen in
            // this priority: bundled animation, then video URL, then bundled picture, then picture
            // URL.
            if (getFeatureIcon(config!!, 0) == null) {
                with(binding) {
                    icon1Image.isGone = true
                    icon2Image.isGone = true
                    icon3Image.isGone = true
                    icon4Image.isGone = true
                    icon5Image.isGone = true
                    icon6Image.isGone = true

                    icon1Text.isGone = true
                    icon2Text.isGone = true
                    icon3Text.isGone = true
                    icon4Text.isGone = true
                    icon5Text.isGone = true
                    icon6Text.isGone = true

                    val videoBundleName = getRawText(config!!, "background_icon_video_bundle_name")
                    if (videoBundleName !== null) {
                        // Resolves the bundled name to a raw resource id and plays it in the
                        // Lottie view. The other two background views are made invisible so only
                        // one shows.
                        backgroundVideoIcon.setAnimation(
                            BundleHelper.getRawResourceByName(
                                videoBundleName
                            )
                        )
                        backgroundVideoIcon.isVisible = true
                        backgroundImageIcon.isInvisible = true
                        backgroundVideoIconUrl.isInvisible = true
                    } else {
                        val videoUrl = getRawText(config!!, "background_icon_video_url")
                        if (videoUrl !== null) {
                            backgroundVideoIcon.isInvisible = true
                            backgroundImageIcon.isInvisible = true
                            backgroundVideoIconUrl.isVisible = true
                            // Streams the looping video into the player view. That player is
                            // released in onDestroyView through backgroundVideoIconUrl.player.
                            playVideo(videoUrl, binding.backgroundVideoIconUrl)
                        } else {
                            backgroundVideoIcon.isInvisible = true
                            // Shows the image view before checking whether any picture key exists.
                            // If there are no picture keys at all, it stays visible with its
                            // layout default.
                            backgroundImageIcon.isVisible = true
                            backgroundVideoIconUrl.isInvisible = true
                            val imageBundleName =
                                getRawText(config!!, "background_icon_picture_bundle_name")
                            if (imageBundleName !== null) {
                                backgroundImageIcon.setActualImageResource(
                                    BundleHelper.getImageByName(
                                        imageBundleName
                                    )
                                )
                            } else {
                                val imageUrl =
                                    getRawText(config!!, "background_icon_picture_url")
                                if (imageUrl !== null) {
                                    backgroundVideoIcon.isInvisible = true
                                    backgroundImageIcon.isVisible = true
                                    backgroundVideoIconUrl.isInvisible = true
                                    // Fresco loads the picture from the URL string.
                                    backgroundImageIcon.setImageURI(imageUrl)
                                }
                            }
                        }
                    }
                }
            } else {
                /**
                 * Starts adapty iteration
                 */
                for (featureId in 0..5) {
                    //read data from adapty if possible
                    val featuresIcons = getFeatureIcon(config!!, featureId)
                    // Indexes 0 to 5 map to binding slots 1 to 6 through featureId + 1; for
                    // example, featureId 2 reads icon3Image, icon3ImageStatic and icon3Text. An
                    // index missing from the config hides that slot's animation, image and label
                    // with isInvisible, which keeps their space in the grid.
                    if (featuresIcons != null) {
                        //customisable featureIcons entry
                        //check for video first
                        val videoBundleName = getStringValue(featuresIcons, "video_bundle_name")
                        // Only a non-null resource takes the animation path. A missing video name
                        // falls through to the static image path.
                        val animationResource = videoBundleName?.let {
                            BundleHelper.getRawResourceByName(
                                it
                            )
                        }
                        // The animation wins over the static image: the Lottie view gets the
                        // resource, and the static image next to it is made invisible so the two
                        // do not overlap.
                        if (animationResource != null) {
                            //replace static image with animation
                            //set animation
                            (binding::class.java.getDeclaredField("icon${featureId + 1}Image")
                                .get(binding) as LottieAnimationView).setAnimation(
                                animationResource
                            )
                            val image =
                                (binding::class.java.getDeclaredField("icon${featureId + 1}ImageStatic")
                                    .get(binding) as ImageView)
                            image.isInvisible = true
                        } else {
                            //no video, hide the animation and use a static image
                            val baseImage =
                                (binding::class.java.getDeclaredField("icon${featureId + 1}Image")
                                    .get(binding) as LottieAnimationView)
                            // Uses invisible rather than gone so the slot keeps its size, and the
                            // static image sits where the animation would.
                            baseImage.isInvisible = true
                            val pictureBundleName = getStringValue(featuresIcons, "picture_bundle_name")
                            // A bundled picture takes precedence over image_webp. If neither is
                            // set, the static view keeps its layout default.
                            if (pictureBundleName != null) {
                                //static local image
                                (binding::class.java.getDeclaredField("icon${featureId + 1}ImageStatic")
                                    .get(binding) as SimpleDraweeView).setActualImageResource(
                                    BundleHelper.getImageByName(pictureBundleName)
                                )
                            } else {
                                val imageUrl = getStringValue(featuresIcons, "image_webp")
                                if (imageUrl != null) {
                                    // Auto-play starts animated WebP frames as soon as the image
                                    // loads.
                                    val controller: AbstractDraweeController<*, *> =
                                        Fresco.newDraweeControllerBuilder().setUri(imageUrl)
                                            .setAutoPlayAnimations(true).build()
                                    (binding::class.java.getDeclaredField("icon${featureId + 1}ImageStatic")
                                        .get(binding) as SimpleDraweeView).controller = controller
                                }
                            }
                        }
                        // Each present entry needs a title. The cast throws when getStringValue
                        // returns null, and the exception leaves onViewCreated partway through the
                        // config.
                        val itemText = getStringValue(featuresIcons, "title") as String
                        //set texts
                        (binding::class.java.getDeclaredField("icon${featureId + 1}Text")
                            .get(binding) as TextView).text = itemText
                    } else {
                        /*If no such index present in config - hide item by hiding animation, image and text*/
                        (binding::class.java.getDeclaredField("icon${featureId + 1}Image")
                            .get(binding) as View).isInvisible = true
                        (binding::class.java.getDeclaredField("icon${featureId + 1}ImageStatic")
                            .get(binding) as View).isInvisible = true
                        (binding::class.java.getDeclaredField("icon${featureId + 1}Text")
                            .get(binding) as TextView).isInvisible = true
                    }
                }
            }
            // Only the first entry of feature_titles is used, for the single line1Text label. An
            // undefined entry hides the label with GONE, while an empty one leaves a blank line.
            val line1text = getFeatureLabel(
                config!!,
                "feature_titles", 0
            )
            when (line1text) {
                is EmptyAdaptyState -> (binding::class.java.getDeclaredField("line1Text")
                    .get(binding) as TextView).text = ""
                is DefinedAdaptyState -> (binding::class.java.getDeclaredField("line1Text")
                    .get(binding) as TextView).text = line1text.value
                is UndefinedAdaptyState -> (binding::class.java.getDeclaredField("line1Text")
                    .get(binding) as TextView).visibility = View.GONE
            }
            getColor("feature_titles_text_color", config!!)?.let {
                binding.line1Text.setTextColor(it)
            }

            // One color applies to all six icon labels.
            getColor("icons_titles_text_color", config!!)?.let { color ->
                binding.icon1Text.setTextColor(color)
                binding.icon2Text.setTextColor(color)
                binding.icon3Text.setTextColor(color)
                binding.icon4Text.setTextColor(color)
                binding.icon5Text.setTextColor(color)
                binding.icon6Text.setTextColor(color)
            }

            // Copies up to three offer texts into offerTexts by product index. Empty or undefined
            // entries keep the previous value, which starts as an empty string, so updatePrice
            // appends nothing for them.
            var index = 0
            while (index < 3) {
                val line1 = getFeatureLabel(
                    config!!,
                    "offer_text_list",
                    index
                )
                // only defined offer texts replace the empty defaults
                when (line1) {
                    is EmptyAdaptyState -> {}
                    is DefinedAdaptyState -> offerTexts[index] = line1.value
                    is UndefinedAdaptyState -> {}
                }
                index++
            }
            /**
             * Логотип sketchar
             */
            val defaultSketchLogo = getBoolean(
                "shows_logo",
                config!!
            )
            // Null leaves the logo as laid out. False makes it invisible but keeps its space, and
            // true makes it visible.
            if (defaultSketchLogo !== null) {
                binding.sketcharLogo.isInvisible = !defaultSketchLogo
            }
            // An undefined title removes the view from the layout, unlike the buy button label,
            // where an undefined key only clears the text.
            val screenTitle =
                getTextState(config!!, "screen_title")
            when (screenTitle) {
                is EmptyAdaptyState -> binding.title.text = ""
                is DefinedAdaptyState -> binding.title.text = screenTitle.value
                is UndefinedAdaptyState -> binding.title.isGone = true
            }

            getColor("screen_title_text_color", config!!)?.let {
                binding.title.setTextColor(it)
            }
            // Button styling depends on selectedSku, which onViewCreated sets before this runs.
            // Product taps call it again.
            applyConfigForSubscribeButton(config!!)
        }
    }

    /**
     * Chooses between the trial key set and the regular key set for the label text, label color
     * and button color. The choice depends on whether the selected product is the second id in
     * productList.
     */
    private fun applyConfigForSubscribeButton(config: ImmutableMap<String, Any>) {
        // With no product list and no selection, both sides are null, so the trial keys are used.
        val showTrial = selectedSku == productList?.get(1)

        val purchaseButtonLabel = getTextState(
            config,
            if (showTrial) "subscribe_button_trial_text" else "subscribe_button_text"
        )
        when (purchaseButtonLabel) {
            is EmptyAdaptyState -> binding.bottomProductTitle.text = ""
            is DefinedAdaptyState -> binding.bottomProductTitle.text = purchaseButtonLabel.value
            is UndefinedAdaptyState -> binding.bottomProductTitle.text = ""
        }

        getColor(
            if (showTrial) "subscribe_button_trial_text_color" else "subscribe_button_text_color",
            config
        )?.let {
            binding.bottomProductTitle.setTextColor(it)
            // Gives the arrow icon the same tint as the label.
            binding.bottomProductArrow.setImageDrawable(
                tintedDrawable(
                    R.drawable.black_arrow,
                    it
                )
            )
        }

        getColor(
            if (showTrial) "subscribe_button_trial_color" else "subscribe_button_color",
            config
        )?.let {
            binding.bottomProductBg.background = tintedDrawable(
                R.drawable.yellow_button_rad28, it
            )
            // The shadow color is the button color at alpha 150 out of 255; for example,
            // 0xFFFFCC00 becomes 0x96FFCC00.
            val transparentButtonColor = Color.argb(
                150, Color.red(it), Color.green(
                    it
                ), Color.blue(it)
            );
            // Colored outline shadows exist only from API 28, so older devices keep the default
            // shadow.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                binding.bottomProductBg.outlineSpotShadowColor = transparentButtonColor
                binding.bottomProductBg.outlineAmbientShadowColor = transparentButtonColor
            }
        }
    }

    /**
     * Handles taps on any of the five views in a product row. It records that row's product id in
     * selectedSku, outlines the row, and re-styles the buy button, since the trial text depends on
     * the choice.
     */
    val onProductClickListener: (View) -> Unit = object : (View) -> Unit {
        override fun invoke(view: View) {
            var selectedProductId: View? = null
            // Row views map to product indexes 0, 1 and 2. A view outside all three rows leaves
            // selectedSku unchanged and selects no row, so every row is reset to the normal
            // background.
            if (view == binding.product1Bg || view == binding.product1Image || view == binding.product1Title || view == binding.product1Subtitle || view == binding.product1Margin) {
                selectedSku = productList?.get(0)
                selectedProductId = binding.product1Bg
            } else if (view == binding.product2Bg || view == binding.product2Image || view == binding.product2Title || view == binding.product2Subtitle || view == binding.product2Margin) {
                selectedSku = productList?.get(1)
                selectedProductId = binding.product2Bg
            } else if (view == binding.product3Bg || view == binding.product3Image || view == binding.product3Title || view == binding.product3Subtitle || view == binding.product3Margin) {
                selectedSku = productList?.get(2)
                selectedProductId = binding.product3Bg
            }

            // Density converts the 12dp radius and the 2dp stroke to pixels. At density 3.0 that
            // gives a 36px radius and a 6px stroke; at 2.75 the stroke of 5.5 truncates to 5.
            val displayMetrics = DisplayMetrics()
            activity?.apply {
                this.windowManager?.defaultDisplay?.getMetrics(displayMetrics)
            }
            val frameColor: Int? = config?.let {
                getColor("cell_selection_frame_color", it)
            }

            arrayListOf<View>(
                binding.product1Bg,
                binding.product2Bg,
                binding.product3Bg
            ).forEach {
                // Without a frame color, including when there is no config, the selected row keeps
                // whatever background it had. Unselected rows are always reset.
                if (it == selectedProductId) {
                    if (frameColor != null) {
                        val shape = GradientDrawable()
                        shape.shape = GradientDrawable.RECTANGLE
                        shape.setColor(Color.TRANSPARENT)
                        shape.setCornerRadius(12 * displayMetrics.density)
                        shape.setStroke((2 * displayMetrics.density).toInt(), frameColor)

                        it.background = shape
                    }
                } else {
                    it.setBackgroundResource(R.drawable.paywall_icons_bg_normal)
                }
            }

            if (config !== null) {
                applyConfigForSubscribeButton(config!!)
            }
        }
    }

    /**
     * Both values come from Hawk storage under AdaptyHelper keys, and either may be null. The rest
     * of the screen treats null as no config or no products.
     */
    private fun getProducts() {
        config = Hawk.get<ImmutableMap<String, Any>>(AdaptyHelper.EXTRA_ADAPTY_CONFIG)
        productList = Hawk.get<ArrayList<String>>(AdaptyHelper.EXTRA_ADAPTY_CONFIG_PRODUCTS)
    }

    /**
     * Created in initBuyProVersionHelper during onViewCreated. onDestroyView and the click
     * listeners use it without a check, so they rely on that having run.
     */
    lateinit var helper: BuyProVersionHelper

    /**
     * Connects purchase outcomes to analytics and trial bookkeeping, then starts loading purchases
     * with onPlayStoreResultListener. Those callbacks later trigger updatePrice.
     */
    private fun initBuyProVersionHelper() {
        val purchaseEventSend = object : PaywallActivity.onPurchaseEventSend {
            override fun onFailed() {
                // Each event carries selectedSku as it is when the callback fires, not when the
                // purchase started.
                sendPurchaseEvent("purchase_failed", selectedSku)
            }

            override fun onCancel() {
                sendPurchaseEvent("purchase_cancelled", selectedSku)
            }

            override fun onTrial(sku: String, purchaseToken: String) {
                // Stores the trial details before the check is scheduled. A missing extra_from
                // argument is stored as -1 here, while analytics events use 0 for the same case.
                Hawk.put("trial_purchase_token", purchaseToken)
                Hawk.put("trial_purchased_sku", sku)
                Hawk.put("trial_purchased_from", arguments?.getInt("extra_from") ?: -1)
                Hawk.put("purchase_success_sended", false)

                L.d("TrialCheckWorker", "checkTrial start onTrial")

                // Skipped when the fragment is detached and activity is null.
                activity?.applicationContext?.let {
                    TrialCheckWorker.checkTrial(
                        it
                    )
                }
                L.d("paymenttch", "onSuccess")
            }

            // Only schedules the trial check; unlike onTrial, it stores nothing.
            override fun onCheckTrial(
                sku: String,
                purchaseToken: String
            ) {
                activity?.applicationContext?.let {
                    TrialCheckWorker.checkTrial(
                        it
                    )
                }
            }
        }

        // The host activity must be a BaseActivity, or the cast throws.
        helper = BuyProVersionHelper(requireActivity() as BaseActivity<*>, purchaseEventSend)
        helper.loadPurchasedItems(onPlayStoreResultListener)
    }

    /**
     * Именно по этому sku мы и совершаем  покупку
     */
    var selectedSku: String? = null

    /**
     * Builds a looping player with no controls for a remote video and reads it through
     * PaywallVideoCache, so repeat plays can come from the cache. FLAG_IGNORE_CACHE_ON_ERROR makes
     * a cache failure fall back to the HTTP source.
     */
    private fun playVideo(url: String, videoView: StyledPlayerView) {
        videoView.isVisible = true
        val mediaSourceFactory = ProgressiveMediaSource.Factory(
            CacheDataSource.Factory().setCache(PaywallVideoCache.get(videoView.context)).setUpstreamDataSourceFactory(DefaultHttpDataSource.Factory().setUserAgent("SketchAR"))
                .setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR)
        )
        val videoMediaSource = mediaSourceFactory.createMediaSource(MediaItem.fromUri(url))
        // Creates a new player on each call. It is released only through the view's player
        // reference in onDestroyView.
        val player = ExoPlayer.Builder(requireContext()).build()
        player.repeatMode = Player.REPEAT_MODE_ALL
        videoView.setPlayer(player)
        videoView.useController = false
        player.setMediaSource(videoMediaSource)
        player.prepare()
        player.play()
        L.d("StoryA", "stratvideo")
    }

    /**
     * Tears down so that late events have no effect: click handlers become no-ops, the helper is
     * destroyed, both players are released, the listener reference is dropped and pending price
     * updates are cancelled. All of this runs before super.onDestroyView, because these steps read
     * binding.
     */
    override fun onDestroyView() {
        onRestoreClick = NoOpRestoreClick.instance
        onContinueClickListener = NoOpContinueClick.instance
        helper.destroy()
        // playVideo attached the players to these views, so releasing through view.player frees
        // them. A view with no player is skipped.
        binding.backgroundVideo2.player?.release()
        binding.backgroundVideoIconUrl.player?.release()
        onPlayStoreResultListener = null
        paywallCoroutineScope.cancel()

        // Clears Lottie's composition cache, which holds the animations loaded into the icon and
        // background views.
        LottieCompositionFactory.clearCache(context?.applicationContext)

        super.onDestroyView()
    }

    /**
     * Adds the screen's sketch id and source from the fragment arguments. Each is 0 when the
     * argument, or the whole arguments bundle, is missing.
     */
    private fun sendPurchaseEvent(evPurAttempt: String, selectedSku: String?) {
        analyticsHelper.sendPurchaseEvent(
            evPurAttempt,
            selectedSku,
            arguments?.getInt("extra_sketch_id", 0) ?: 0,
            arguments?.getInt("extra_from", 0) ?: 0
        )
    }

    /**
     * Fills the three product rows with period titles and price subtitles. It can run several
     * times, from both onSetupResult and onPricesLoaded, and does nothing until setup has
     * succeeded and product ids exist.
     */
    fun updatePrice() {
        L.d("adaptyyy", "try setup ${setupIsOk} $this")
        paywallCoroutineScope.launch {
            synchronized(this) {
                if (setupIsOk && !productList.isNullOrEmpty() && productList!!.size > 0) {
                    try {

                        // Row i gets a title resource for its period and a subtitle in three
                        // parts: an optional lowercased "then" prefix for trial products, the
                        // price text, and an optional offer text after a comma. For example, a
                        // weekly trial product with offer X reads "<then> <price>/<week>, X".
                        for (i in 0..2) {
                            // Products.PRODUCTS resolves each stored id. Row i shows
                            // productList[i], so a list shorter than three throws, and the catch
                            // below logs it after the earlier rows are already filled.
                            val product = Products.PRODUCTS.getProduct(productList?.get(i))
                            var title: String
                            val titleId: Int
                            // WEEK, MONTH and YEAR show a price per unit, with the unit name
                            // lowercased. Any other period value is treated as lifetime and shows
                            // the bare price.
                            when (product.subscriptionPeriod) {
                                "WEEK" -> {
                                    title =
                                            "${product.priceString}/${getString(R.string.purchase_week_unit_title).lowercase()}"
                                    titleId = R.string.purchase_weekly_title
                                }
                                "MONTH" -> {
                                    title =
                                            "${product.priceString}/${getString(R.string.purchase_month_unit_title).lowercase()}"
                                    titleId = R.string.purchase_monthly_title
                                }
                                "YEAR" -> {
                                    title =
                                            "${product.priceString}/${getString(R.string.purchase_year_unit_title).lowercase()}"
                                    titleId = R.string.purchase_annually_title
                                }
                                else -> {
                                    title = "${product.priceString}"
                                    titleId = R.string.purchase_lifetime_title
                                }
                            }
                            (binding::class.java.getDeclaredField("product${i + 1}Title")
                                .get(binding) as TextView).setText(titleId)
                            (binding::class.java.getDeclaredField("product${i + 1}Subtitle")
                                .get(binding) as TextView).text = String.format(
                                "%s%s%s",
                                if (product.hasTrialPeriod()) "${getString(R.string.purchase_then_title).lowercase()} " else "",
                                title,
                                if (offerTexts[i].isNullOrBlank()) "" else ", ${offerTexts[i]}"
                            )
                        }
                        priceDone = true
                    } catch (e: Exception) {
                        // Any failure is logged with this instance, and rows already written stay
                        // as they are.
                        L.e("adaptyyy", "error  ${e.message} $this", e)
                    }
                }
            }
        }
    }

    /**
     * The order matters: injection comes before any analytics event, getProducts before choosing
     * the default product, and selectedSku must be set before applyAdaptyConfig styles the buy
     * button.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        BaseApplication.appComponent.inject(this)

        updateBottomMargin()

        getProducts()
        // The second product is the default selection, which also starts the buy button with the
        // trial keys. This needs at least two product ids whenever the list is present.
        selectedSku = productList?.get(1)

        initBuyProVersionHelper()
        applyAdaptyConfig()

        // All views of a product row share one listener, so a tap anywhere in the row selects it.
        arrayListOf<View>(
            binding.product1Bg,
            binding.product1Image,
            binding.product1Title,
            binding.product1Subtitle,
            binding.product1Margin,
            binding.product2Bg,
            binding.product2Image,
            binding.product2Title,
            binding.product2Subtitle,
            binding.product2Margin,
            binding.product3Bg,
            binding.product3Image,
            binding.product3Title,
            binding.product3Subtitle,
            binding.product3Margin,
        ).forEach {
            it.setSafeOnClickListener(onProductClickListener)
        }

        binding.bottomProductBg.setSafeOnClickListener(onContinueClickListener)
        binding.bottomProductArrow.setSafeOnClickListener(onContinueClickListener)
        binding.bottomProductTitle.setSafeOnClickListener(onContinueClickListener)
        binding.restoreButton.setSafeOnClickListener(onRestoreClick)

        // The view event is sent only when the host is PaywallActivity, and it carries an empty
        // sku.
        if (activity is PaywallActivity) {
            sendPurchaseEvent("purchase_view", "")
        }

        setBottomText()
    }

    /**
     * Builds the footer sentence from a template with two %@ placeholders. The first is replaced
     * by the terms text and the second by the privacy text, and each becomes a white clickable
     * link.
     */
    private fun setBottomText() {

        val readText = getString(R.string.purchase_probutton_read)
        val termsText = getString(R.string.purchase_probutton_terms)
        val privacyPolicyText = getString(R.string.purchase_probutton_privacy)

        val termsSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                showTerms()
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = Color.WHITE
            }

        }
        val privacySpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                showPrivacy()
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = Color.WHITE
            }

        }
        val builder = SpannableStringBuilder(readText)
        // The second search runs after the first replacement, so its index already reflects the
        // length change. In "Read %@ and %@" with terms text "Terms", the first %@ at 5 becomes
        // "Terms", and the second is then found at 15 instead of 12. A template missing either
        // placeholder throws here.
        val range1 = builder.findAnyOf(listOf("%@"))!!
        builder.replace(range1.first, range1.first + 2, termsText)
        val range2 = builder.findAnyOf(listOf("%@"))!!
        builder.replace(range2.first, range2.first + 2, privacyPolicyText)
        // Each span covers exactly the inserted text, starting at its index and running for its
        // length; for "Terms" that is 5 to 10.
        builder.setSpan(
            termsSpan,
            range1.first,
            range1.first + termsText.length,
            Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )

        builder.setSpan(
            privacySpan,
            range2.first,
            range2.first + privacyPolicyText.length,
            Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )
        L.d(
            "String_test",
            "${range1.first} ${(range1.first + termsText.length)}  ${range2.first}  ${(range2.first + privacyPolicyText.length)}"
        )

        // LinkMovementMethod is needed for ClickableSpan taps to reach onClick.
        binding.bottomText.movementMethod = LinkMovementMethod.getInstance()
        binding.bottomText.setText(builder, TextView.BufferType.SPANNABLE)
    }

    /**
     * Opens SettingsActivity with a start_page extra; showPrivacy differs only in that value.
     */
    fun showTerms() {
        val intent = Intent(requireActivity(), SettingsActivity::class.java)
        intent.putExtra("start_page", 6)
        startActivity(intent)
    }

    fun showPrivacy() {
        val intent = Intent(requireActivity(), SettingsActivity::class.java)
        intent.putExtra("start_page", 5)
        startActivity(intent)
    }

    /**
     * When the host is HubActivityV2, adds 56dp to the footer's existing bottom margin (168px at
     * density 3.0, on top of the layout margin) and clears the header's top margin. Other hosts
     * keep both margins. The host must be a BaseActivity for the system bar call.
     */
    fun updateBottomMargin() {
        val bottomMarginDPHubActivity = if (activity is HubActivityV2) 56 else 0
        TransparentSystemBarsBaseActivity.hideSystemBars(
            activity as BaseActivity<*>,
            binding
        )
        L.d("PaywallFragment", "activity is HubActivity")
        val displayMetrics = DisplayMetrics()
        activity?.apply {
            this.windowManager?.defaultDisplay?.getMetrics(displayMetrics)
        }

        var bottomMargin: Int? =
            (binding.footer.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin
        (binding.footer.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin =
            (bottomMarginDPHubActivity * displayMetrics.density).toInt() + (bottomMargin ?: 0)

        if (activity is HubActivityV2) {
            (binding.header.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin = 0
        }
        L.d(
            "PaywallFragment", "bottomMargin ${(bottomMargin ?: 0) + ((bottomMarginDPHubActivity * displayMetrics.density).toInt())}"
        )
    }

    /**
     * Returns the resource wrapped by DrawableCompat and tinted with the given color. A missing
     * resource throws at the non-null assertion.
     */
    private fun tintedDrawable(id: Int, color: Int): Drawable {
        val backgroundDrawable = AppCompatResources.getDrawable(requireActivity(), id)
        return DrawableCompat.wrap(backgroundDrawable!!).apply {
            DrawableCompat.setTint(this, color)
        }
    }

    /**
     * Shared, stateless no-op installed in onDestroyView, so a late tap on the buy button does
     * nothing.
     */
    private class NoOpContinueClick : (View) -> Unit {
        override fun invoke(view: View) {}

        companion object {
            val instance = NoOpContinueClick()
        }
    }

    /**
     * Ordered product ids: indexes 0, 1 and 2 back product rows 1, 2 and 3, and index 1 is the
     * default, trial-styled choice.
     */
    var productList: ArrayList<String>? = null
    /**
     * Billing callbacks: a setup result records success and refreshes prices, loaded prices
     * refresh them again, and token loads are ignored.
     */
    private var onPlayStoreResultListener: PaywallActivity.onPlayStoreResult? =
        object : PaywallActivity.onPlayStoreResult {

            override fun onSetupResult(result: PaywallActivity.BillingSetupResult) {
                setupIsOk = result.isOk
                L.i(TAG, "adaptyyy onSetupResult: $setupIsOk")
                updatePrice()
            }

            override fun onTokenLoaded(result: Boolean) {}


            override fun onPricesLoaded() {
                L.i(TAG, "adaptyyy onPricesLoaded: start")
                updatePrice()
            }
        }

    private var onContinueClickListener: (View) -> Unit = ContinueClickListener()

    /**
     * One offer suffix per product row, at the same index as productList. It starts blank, so rows
     * without an offer get no comma suffix.
     */
    var offerTexts: ArrayList<String?> = arrayListOf("", "", "")

    /**
     * Buy button handler: logs the attempt, then asks the helper to buy selectedSku with the
     * screen's source. Does nothing when the fragment is detached.
     */
    private inner class ContinueClickListener : (View) -> Unit {
        fun onContinueClick(view: View?) {
            sendPurchaseEvent("purchase_attempt", selectedSku)
            activity?.let {
                helper.buyProduct(
                    it,
                    selectedSku,
                    arguments?.getInt("extra_from", 0) ?: 0
                )
            }
        }

        override fun invoke(view: View) {
            onContinueClick(view)
        }
    }

    private var onRestoreClick: (View) -> Unit = RestoreClickListener()

    /**
     * Restore handler: reloads purchases with its own callbacks and decides on the setup result by
     * reading boughtState on the UI thread, not the result's success flag.
     */
    private inner class RestoreClickListener : (View) -> Unit {
        fun onRestoreClick(view: View?) {
            helper.loadPurchasedItems(object : PaywallActivity.onPlayStoreResult {
                override fun onPricesLoaded() {}
                override fun onSetupResult(result: PaywallActivity.BillingSetupResult) {
                    activity?.runOnUiThread {
                        if (boughtState.value) {

                            // Inside HubActivityV2 the paywall stays on screen. Other hosts go
                            // back after a successful restore, and then the success toast shows.
                            if (activity !is HubActivityV2) {
                                onBackPressed()
                            }
                            Toast.makeText(
                                activity,
                                R.string.purchase_restore_successful,
                                Toast.LENGTH_SHORT
                            ).show()
                        } else {
                            Toast.makeText(activity, R.string.error, Toast.LENGTH_SHORT).show()
                        }
                    }
                }

                override fun onTokenLoaded(result: Boolean) {}
            })
        }

        override fun invoke(view: View) {
            onRestoreClick(view)
        }
    }

    /**
     * Shared, stateless no-op installed in onDestroyView, so a late tap on restore no longer
     * reaches the destroyed helper.
     */
    private class NoOpRestoreClick : (View) -> Unit {
        override fun invoke(view: View) {}

        companion object {
            val instance = NoOpRestoreClick()
        }
    }

}
