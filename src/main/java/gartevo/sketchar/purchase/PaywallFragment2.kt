/*
 * Drives a paywall screen whose texts, colours, icons and background media come from a
 * configuration map and a product id list read from Hawk storage, with a BillingManager handling
 * purchase, restore and purchase-history loading. onViewCreated styles the views from the map,
 * selects the second product by default and asks the billing helper for purchased items. The
 * result listener then calls trySetup, which rewrites the visible texts with product data on a
 * main-dispatcher coroutine. Product taps update selectedSku, the selection frame and the
 * subscribe button, and the continue button buys selectedSku. onDestroyView drops the listeners,
 * releases the billing helper and video players, and cancels the coroutine scope.
 */
package gartevo.sketchar.purchase

import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import com.adapty.utils.ImmutableMap
import com.airbnb.lottie.LottieAnimationView
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.view.SimpleDraweeView
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.google.gson.internal.LinkedTreeMap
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
import gartevo.sketchar.base.TimberLogger
import gartevo.sketchar.databinding.FragmentBuyproversionFeatureiconsBinding
import gartevo.sketchar.events.AnalyticsTracker
import gartevo.sketchar.view.IconResourceMapper

/**
 * Fragment hosted by a BaseActivity. helper and analyticsHelper are lateinit and set only in
 * onViewCreated, so the click listeners, logEvent and trySetup throw if they run before it.
 */
class PaywallFragment2 : ViewBindingFragment<FragmentBuyproversionFeatureiconsBinding>() {

    /**
     * Log tag used by the play-store result listener.
     */
    private val TAG = "BuyProVersionLimited"

    @Inject
    lateinit var analyticsHelper: AnalyticsTracker
    /**
     * Configuration map loaded from Hawk in onViewCreated. When nothing is stored it is null, and
     * all config-driven styling and trySetup's text building are skipped.
     */
    var config: ImmutableMap<String, Any>? = null
        private set
    /**
     * Created in onViewCreated with a TrialPurchaseListener2 for this fragment and released in
     * onDestroyView.
     */
    lateinit var helper: BillingManager

    /**
     * Main-dispatcher scope for trySetup's work. It is cancelled in onDestroyView, and after that
     * any coroutine launched from it is cancelled before its body runs.
     */
    private val paywallCoroutineScope = CoroutineScope(Dispatchers.Main)

    /**
     * Product id the continue button buys. It starts as the second entry of productList and
     * changes on product taps. Comparing it with productList[1] is how the trial or regular
     * variants of the button labels are chosen.
     */
    var selectedSku: String? = null
    var productList: ArrayList<String>? = null
        private set
    /**
     * Written by the play-store result listener from each result's isOk, and logged by trySetup.
     */
    var setupIsOk = false
    /**
     * Three offer templates, one for each index 0..2 of "offer_text_list". An entry stays empty
     * unless the config gives a value, and trySetup formats the entries into line2Text, line3Text
     * and line5Text.
     */
    var offerTexts = arrayListOf("", "", "")
        private set
    private var priceDone = false

    /**
     * Logs a purchase_attempt event even when there is no host activity. It then buys selectedSku
     * through the billing helper with the "extra_from" argument, or 0 when that argument is
     * absent. onDestroyView replaces it with a no-op.
     */
    private var onContinueClickListener: (View) -> Unit = {
        logEvent("purchase_attempt", selectedSku)
        activity?.let {
            helper.buyProduct(it, selectedSku, arguments?.getInt("extra_from", 0) ?: 0)
        }

    }

    /**
     * Asks the billing helper to reload purchased items and report to a SetupResultListener
     * wrapping this fragment. onDestroyView replaces it with a no-op.
     */
    private var onRestoreClick: (View) -> Unit = {
        helper.loadPurchasedItems(SetupResultListener(this))
    }

    /**
     * Shared by all fifteen product views. It finds which of the three groups (background, image,
     * title, subtitle, margin) the tapped view belongs to, sets selectedSku to productList at that
     * index, redraws the frames and rebinds the subscribe button so its labels follow the
     * selection. A view outside the groups leaves selectedSku unchanged, gives every background
     * the normal drawable and still rebinds.
     */
    private val onProductClickListener: (View) -> Unit = { view ->

        val is1st =
            view == binding.product1Bg || view == binding.product1Image || view == binding.product1Title || view == binding.product1Subtitle || view == binding.product1Margin

        val is2nd =
            view == binding.product2Bg || view == binding.product2Image || view == binding.product2Title || view == binding.product2Subtitle || view == binding.product2Margin

        val is3rd =
            view == binding.product3Bg || view == binding.product3Image || view == binding.product3Title || view == binding.product3Subtitle || view == binding.product3Margin


        val toSelect = if (is1st) {
            // Throws if productList has fewer entries than the tapped index needs. A null list
            // sets selectedSku to null.
            selectedSku = productList?.get(0)
            binding.product1Bg
        } else if (is2nd) {
            selectedSku = productList?.get(1)
            binding.product2Bg
        } else if (is3rd) {
            selectedSku = productList?.get(2)
            binding.product3Bg
        } else null


        val metrics = DisplayMetrics()
        activity?.windowManager?.defaultDisplay?.getMetrics(metrics)


        val colorScheme = config?.let { AdaptyHelper.getColor("cell_selection_frame_color", it) }


        for (bg in listOf(binding.product1Bg, binding.product2Bg, binding.product3Bg)) {
            // Only the tapped background gets the frame. The other two are reset to the normal
            // drawable.
            if (bg == toSelect) {

                // Without a "cell_selection_frame_color" value the tapped background is left as it
                // was, so it may keep an earlier frame or the normal drawable.
                if (colorScheme != null) {

                    bg.background = GradientDrawable().apply {
                        shape = GradientDrawable.RECTANGLE
                        setColor(Color.TRANSPARENT)
                        // Sizes are in dp, converted with the display density. At density 2.0 the
                        // corners are 24 px and the stroke is 4 px wide around a transparent fill.
                        cornerRadius = 12f * metrics.density
                        setStroke((2 * metrics.density).toInt(), colorScheme.toInt())
                    }
                }
            } else {
                bg.setBackgroundResource(R.drawable.paywall_icons_bg_normal)
            }
        }

        //bindSubscribeButton
        config?.let { bindSubscribeButton(it) }
    }

    /**
     * Styles the bottom subscribe button from config. The trial keys are used when selectedSku
     * equals the second product, and that comparison is also true when productList and selectedSku
     * are both null. Each part (title text, title and arrow colour, background and shadow colour)
     * changes only when its key yields a value, so missing keys keep the current look.
     */
    fun bindSubscribeButton(config: ImmutableMap<String, Any>) {
        val isTrial = selectedSku == productList?.get(1)

        AdaptyHelper.getLabel(if (isTrial) "subscribe_button_trial_text" else "subscribe_button_text",
            config)
            ?.let {
                // An empty or default label clears the title. Only a value result sets text.
                when (it) {
                    is PaywallItemEmpty -> {
                        binding.bottomProductTitle.text = ""
                    }
                    is PaywallItemValue -> {
                        binding.bottomProductTitle.text = it.value
                    }
                    is DefaultTextResult -> {
                        binding.bottomProductTitle.text = ""
                    }
                }
            }

        AdaptyHelper.getColor(
            if (isTrial) "subscribe_button_trial_text_color" else "subscribe_button_text_color",
            config
        )?.let {
            binding.bottomProductTitle.setTextColor(it.toInt())
            // The arrow drawable is tinted with the same colour as the title text.
            binding.bottomProductArrow.setImageDrawable(AppCompatResources.getDrawable(
                requireActivity(), R.drawable.black_arrow)!!.apply {
                setTint(it.toInt())
            })
        }

        AdaptyHelper.getColor(if (isTrial) "subscribe_button_trial_color" else "subscribe_button_color",
            config)
            ?.let {
                binding.bottomProductBg.background =
                    AppCompatResources.getDrawable(requireActivity(), R.drawable.yellow_button_rad28)!!
                        .apply {
                            setTint(it.toInt())
                        }
                // The shadow colour keeps the button's RGB but fixes alpha at 150 of 255. For
                // 0xFFFFCC00 it is argb(150, 255, 204, 0).
                val shadowColor: Int = it.toInt().let { argbInt ->
                    Color.argb(150, Color.red(argbInt), Color.green(argbInt), Color.blue(argbInt))
                }
                // Both the spot and the ambient outline shadows use the derived colour.
                binding.bottomProductBg.outlineSpotShadowColor = shadowColor
                binding.bottomProductBg.outlineAmbientShadowColor = shadowColor
            }
    }

    /**
     * Tears down in this order: the click listeners become no-ops, the billing helper and the
     * players on both video views are released, the play-store listener is dropped, pending
     * trySetup coroutines are cancelled and the Lottie composition cache is cleared. All of this
     * happens before the base class destroys the view.
     */
    override fun onDestroyView() {
        onRestoreClick = {}
        onContinueClickListener = {}
        helper.release()
        binding.backgroundVideo2.player?.release()

        binding.backgroundVideoIconUrl.player?.release()
        onPlayStoreResultListener = null

        paywallCoroutineScope.cancel()

        com.airbnb.lottie.LottieCompositionFactory.clearCache(context?.applicationContext)

        super.onDestroyView()
    }

    /**
     * Builds the whole screen. Injection comes first because logEvent and the click listeners use
     * analyticsHelper. The config and product list must be loaded before selectedSku,
     * bindSubscribeButton and the listeners read them.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        BaseApplication.appComponent.inject(this)


        // The host activity is cast to BaseActivity here and again when the billing helper is
        // created, so any other host throws ClassCastException.
        TransparentSystemBarsBaseActivity.hideSystemBars(activity as BaseActivity<*>,
            binding)
        TimberLogger.logDebug("PaywallFragment", "activity is HubActivity")

        val metrics = DisplayMetrics()
        activity?.windowManager?.defaultDisplay?.getMetrics(metrics)


        // The added term is the density times zero, so the footer's bottom margin is written back
        // unchanged and the same value is logged.
        val sys = (binding.footer.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin
        (binding.footer.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
            it.bottomMargin = (sys ?: 0) + (metrics.density * 0).toInt()
        }
        ComposeHelpers.logCountedMessage((sys ?: 0) + (metrics.density * 0).toInt(),
            "bottomMargin ",
            "PaywallFragment")


        // Both values come from Hawk. A missing key gives null, which skips the config block
        // below.
        config = Hawk.get<ImmutableMap<String, Any>>(AdaptyHelper.EXTRA_ADAPTY_CONFIG)
        productList = Hawk.get<ArrayList<String>>(AdaptyHelper.EXTRA_ADAPTY_CONFIG_PRODUCTS)

        // The second product is the default selection. This throws if the list has fewer than two
        // entries and gives null if the list is null.
        selectedSku = productList?.get(1)

        // Must exist before loadPurchasedItems below and before any click handler or trySetup uses
        // helper.
        helper = BillingManager((requireActivity() as BaseActivity<*>),
            TrialPurchaseListener2(this))

        // The result arrives through onPlayStoreResultListener, whose callbacks call trySetup to
        // fill in the price-dependent texts.
        helper.loadPurchasedItems(onPlayStoreResultListener)
        config?.let {
            // The sticker background, text colour and label each apply only when their key yields
            // a value. A default label hides the sticker instead of clearing it.
            AdaptyHelper.getColor("discount_sticker_color", it)?.let {
                binding.discountText.background =
                    AppCompatResources.getDrawable(requireActivity(), R.drawable.yellow_button_rad20)!!
                        .apply {
                            setTint(it.toInt())
                        }
            }
            AdaptyHelper.getColor("discount_text_color", it)?.let {
                binding.discountText.setTextColor(it.toInt())
            }
            AdaptyHelper.getLabel("discount_text", it)?.let {
                when (it) {
                    is PaywallItemEmpty -> {
                        binding.discountText.text = ""
                    }
                    is PaywallItemValue -> {
                        binding.discountText.text = it.value
                    }
                    is DefaultTextResult -> {
                        binding.discountText.visibility = View.GONE
                    }
                }
            }
            // A false or missing "shows_discount" flag hides the sticker even when a label was set
            // above.
            if (true != AdaptyHelper.getBoolean("shows_discount", it)) {
                binding.discountText.visibility = View.GONE
            }

            // When there is no first feature icon, all six icon images and titles are removed and
            // a single background is shown instead. It is chosen in this order: a bundled Lottie
            // animation, then a video URL, then a bundled picture or a picture URL. Otherwise each
            // of the six icon slots is filled from its own entry.
            if (AdaptyHelper.getFeatureIcon(it, 0) == null) {
                binding.icon1Image.visibility = View.GONE
                binding.icon2Image.visibility = View.GONE
                binding.icon3Image.visibility = View.GONE
                binding.icon4Image.visibility = View.GONE
                binding.icon5Image.visibility = View.GONE
                binding.icon6Image.visibility = View.GONE


                binding.icon1Text.visibility = View.GONE
                binding.icon2Text.visibility = View.GONE
                binding.icon3Text.visibility = View.GONE
                binding.icon4Text.visibility = View.GONE
                binding.icon5Text.visibility = View.GONE
                binding.icon6Text.visibility = View.GONE

                AdaptyHelper.getStringField("background_icon_video_bundle_name", it)?.let {
                    // The Lottie view becomes the only visible background. The image view and the
                    // URL-video view are hidden.
                    binding.backgroundVideoIcon.setAnimation(IconResourceMapper.lottieRawFor(it))
                    binding.backgroundVideoIcon.visibility = View.VISIBLE

                    binding.backgroundImageIcon.visibility = View.INVISIBLE
                    binding.backgroundVideoIconUrl.visibility = View.INVISIBLE
                } ?: AdaptyHelper.getStringField("background_icon_video_url", it)?.let {
                    binding.backgroundVideoIcon.visibility = View.INVISIBLE

                    binding.backgroundImageIcon.visibility = View.INVISIBLE

                    binding.backgroundVideoIconUrl.visibility = View.VISIBLE
                    binding.backgroundVideoIconUrl.apply {
                        setVisibility(View.VISIBLE)
                        // Any player already on the view is released before a new one replaces it.
                        // onDestroyView releases the current one.
                        player?.release()
                        val exoPlayer = ExoPlayer.Builder(requireContext()).build()
                        player = exoPlayer
                        // No playback controls are shown.
                        useController = false

                        // Cached download of the video, falling back to the network on cache errors
                        val cacheDataSourceFactory = CacheDataSource.Factory().apply {
                            setCache(PaywallVideoCache.get(requireContext()))
                            setUpstreamDataSourceFactory(
                                DefaultHttpDataSource.Factory().apply { setUserAgent("SketchAR") })
                            setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR)
                        }
                        val mediaSource: ProgressiveMediaSource =
                            ProgressiveMediaSource.Factory(cacheDataSourceFactory)
                                .createMediaSource(MediaItem.fromUri(it))

                        // Prepare the player with the source.

                        exoPlayer.apply {
                            // The video loops and starts as soon as it is prepared.
                            repeatMode = Player.REPEAT_MODE_ALL
                            setMediaSource(mediaSource)
                            prepare()
                            play()
                        }

                        TimberLogger.logDebug("StoryA", "stratvideo")
                    }


                } ?: run {
                    // Picture fallback. The image view is shown before a source is known, so it
                    // stays visible without an image set here when neither picture key exists.
                    binding.backgroundVideoIcon.visibility = View.INVISIBLE
                    binding.backgroundImageIcon.visibility = View.VISIBLE
                    binding.backgroundVideoIconUrl.visibility = View.INVISIBLE
                    AdaptyHelper.getStringField("background_icon_picture_bundle_name", it)?.let {
                        binding.backgroundImageIcon.setActualImageResource(IconResourceMapper.iconDrawableFor(it))

                    } ?: AdaptyHelper.getStringField("background_icon_picture_url", it)?.let {
                        binding.backgroundVideoIcon.visibility = View.INVISIBLE
                        binding.backgroundImageIcon.visibility = View.VISIBLE

                        binding.backgroundVideoIconUrl.visibility = View.INVISIBLE

                        binding.backgroundImageIcon.setImageURI(it)
                    }
                }


            } else {


                // Feature icon views are looked up by field name in the binding
                for (i in 0..5) {
                    // Slot i uses the fields icon{i+1}Image, icon{i+1}ImageStatic and
                    // icon{i+1}Text, so i = 2 maps to icon3Image, icon3ImageStatic and icon3Text.
                    // A bundled Lottie animation hides the static view. A missing icon entry makes
                    // all three views invisible, so they still keep their space.
                    AdaptyHelper.getFeatureIcon(it, i)?.let { map ->
                        AdaptyHelper.getStringValue(map, "video_bundle_name")
                            ?.let { IconResourceMapper.lottieRawFor(it) }?.let { bundleName ->

                                (binding::class.java.getDeclaredField("icon${i + 1}Image")
                                    .get(binding) as LottieAnimationView).setAnimation(
                                    bundleName)
                                (binding::class.java.getDeclaredField("icon${i + 1}ImageStatic")
                                    .get(binding) as ImageView).visibility = View.INVISIBLE


                            }
                            ?: run {
                                (binding::class.java.getDeclaredField("icon${i + 1}Image")
                                    .get(binding) as LottieAnimationView).visibility = View.INVISIBLE
                                // When there is no animation, its view is hidden and the static
                                // view shows the bundled picture or, failing that, the image_webp
                                // URL.
                                AdaptyHelper.getStringValue(map, "picture_bundle_name")?.let {
                                    (binding::class.java.getDeclaredField("icon${i + 1}ImageStatic")
                                        .get(binding) as SimpleDraweeView).setActualImageResource(
                                        IconResourceMapper.iconDrawableFor(it))
                                }
                                    ?: AdaptyHelper.getStringValue(map, "image_webp")?.let {
                                        // A Fresco controller is built so that an animated WebP
                                        // plays on its own.
                                        val controller = Fresco.newDraweeControllerBuilder().apply {
                                            setUri(it)
                                            setAutoPlayAnimations(true)
                                        }.build()
                                        (binding::class.java.getDeclaredField("icon${i + 1}ImageStatic")
                                            .get(binding) as SimpleDraweeView).controller = controller
                                    }
                            }

                        (binding::class.java.getDeclaredField("icon${i + 1}Text")
                            .get(binding) as TextView).apply {
                            // The title must be a non-empty map, and pickLocalized's result
                            // becomes the text. Any exception inside the try, including a failed
                            // cast, is logged and gives null.
                            text = (try {
                                if (null != map["title"] && (map["title"] as LinkedTreeMap<*, *>).size > 0) AdaptyHelper.pickLocalized(
                                    map["title"] as LinkedTreeMap<*, *>) else null
                            } catch (e: Exception) {
                                TimberLogger.logError("adapty", "error getting text: " + e.message)
                                null
                            }) as String
                        }

                    } ?: run {
                        (binding::class.java.getDeclaredField("icon${i + 1}Image")
                            .get(binding) as View).visibility = View.INVISIBLE
                        (binding::class.java.getDeclaredField("icon${i + 1}ImageStatic")
                            .get(binding) as View).visibility = View.INVISIBLE
                        (binding::class.java.getDeclaredField("icon${i + 1}Text")
                            .get(binding) as TextView).visibility = View.INVISIBLE
                    }
                }


            }


            // The first feature title goes to line1Text through the same field lookup, and a
            // default result hides that line. trySetup later rewrites this text with
            // getProductTitleWrapper output.
            AdaptyHelper.getFeatureLabel(it, "feature_titles", 0)?.let {
                when (it) {
                    is PaywallItemEmpty -> {
                        (binding::class.java.getDeclaredField("line1Text")
                            .get(binding) as TextView).text = ""
                    }
                    is PaywallItemValue -> {
                        (binding::class.java.getDeclaredField("line1Text")
                            .get(binding) as TextView).text =
                            it.value
                    }
                    is DefaultTextResult -> {
                        (binding::class.java.getDeclaredField("line1Text")
                            .get(binding) as TextView).visibility =
                            View.GONE
                    }
                }
            }


            AdaptyHelper.getColor("feature_titles_text_color", it)?.let {
                binding.line1Text.setTextColor(it.toInt())
            }

            // One shared colour applies to all six icon titles.
            AdaptyHelper.getColor("icons_titles_text_color", it)?.let {
                binding.icon1Text.setTextColor(it.toInt())
                binding.icon2Text.setTextColor(it.toInt())
                binding.icon3Text.setTextColor(it.toInt())
                binding.icon4Text.setTextColor(it.toInt())
                binding.icon5Text.setTextColor(it.toInt())
                binding.icon6Text.setTextColor(it.toInt())
            }



            // Only value results are kept. Empty or default results leave the stored offer text as
            // an empty string, which trySetup still formats.
            for (i in 0..2) {
                AdaptyHelper.getFeatureLabel(it, "offer_text_list", i)?.let { result ->
                    when (result) {
                        is PaywallItemEmpty -> {
                        }
                        is PaywallItemValue -> {
                            offerTexts[i] = result.value
                        }
                        is DefaultTextResult -> {
                        }
                    }
                }
            }

            // A missing "shows_logo" leaves the logo as laid out. False makes it invisible while
            // it still takes space.
            AdaptyHelper.getBoolean("shows_logo", it)?.let {
                binding.sketcharLogo.visibility = if (it) View.VISIBLE else View.INVISIBLE
            }

            // Screen title: an empty result clears it, a value sets it and a default result hides
            // it. trySetup overwrites the text later.
            AdaptyHelper.getLabel("screen_title", it)?.let {
                when (it) {
                    is PaywallItemEmpty -> {
                        binding.title.text = ""
                    }
                    is PaywallItemValue -> {
                        binding.title.text = it.value
                    }
                    is DefaultTextResult -> {
                        binding.title.visibility = View.GONE
                    }
                }
            }


            AdaptyHelper.getColor("screen_title_text_color", it)?.let {
                binding.title.setTextColor(it.toInt())
            }

            //bindSubscribeButton
            bindSubscribeButton(it)

        }

        // All fifteen product views share one listener, so a tap anywhere on a product card
        // selects that product.
        for (view in listOf(binding.product1Bg,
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
            binding.product3Margin)) {

            view.setOnSafeClick(onProductClickListener)
        }


        // The button background, arrow and title all start a purchase. The restore button reloads
        // purchased items.
        binding.bottomProductBg.setOnSafeClick(onContinueClickListener)
        binding.bottomProductArrow.setOnSafeClick(onContinueClickListener)
        binding.bottomProductTitle.setOnSafeClick(onContinueClickListener)
        binding.restoreButton.setOnSafeClick(onRestoreClick)

        // analytics
        if (activity is PaywallActivity) {
            // The view event is logged only when the host is PaywallActivity, and it is logged
            // with an empty product.
            logEvent("purchase_view", "")
        }

        // Builds the legal footer. The template's first placeholder becomes the terms link text
        // and the next one becomes the privacy link text, and each is made clickable.
        val termsString = getString(R.string.purchase_probutton_read)

        val usageTermsLink = getString(R.string.purchase_probutton_terms)
        val privacyLink = getString(R.string.purchase_probutton_privacy)
        // Both spans draw as plain, non-bold sans-serif text without underline. Clicks go to
        // SettingsLinkSpan and SettingsLinkSpanSecond respectively.
        val builder = object : ClickableSpan() {
            override fun updateDrawState(ds: TextPaint) {
                ds.isFakeBoldText = false
                ds.typeface = Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL)
                ds.isUnderlineText = false
            }

            override fun onClick(widget: View) {
                SettingsLinkSpan(this@PaywallFragment2).onClick(widget)

            }
        }

        val builder2 = object : ClickableSpan() {
            override fun updateDrawState(ds: TextPaint) {
                ds.isFakeBoldText = false
                ds.typeface = Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL)
                ds.isUnderlineText = false
            }

            override fun onClick(widget: View) {
                SettingsLinkSpanSecond(this@PaywallFragment2).onClick(widget)
            }
        }

        val sb = SpannableStringBuilder(termsString)
        // findAnyOf returns the earliest match of either form together with its index. For "Read
        // %1$@ and %2$@" the first search hits index 5 and the terms text replaces it. The second
        // search runs on the already changed text, so its index is valid for the span below.
        var ch1 = sb.findAnyOf(listOf("%1\$@", "%@"))
        if (ch1 != null) {
            sb.replace(ch1.first, ch1.first + ch1.second.length, usageTermsLink)
        }
        val ch2 = sb.findAnyOf(listOf("%2\$@", "%@"))
        if (ch2 != null) {
            sb.replace(ch2.first, ch2.first + ch2.second.length, privacyLink)
        }
        // Each span covers exactly its inserted link text. If a placeholder is missing, that span
        // starts at index 0 and has the link text's length.
        sb.setSpan(builder,
            ch1?.first ?: 0,
            (ch1?.first ?: 0) + usageTermsLink.length,
            Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        sb.setSpan(builder2,
            ch2?.first ?: 0,
            (ch2?.first ?: 0) + privacyLink.length,
            Spanned.SPAN_INCLUSIVE_INCLUSIVE)

        // LinkMovementMethod is what makes the ClickableSpans respond to taps.
        binding.bottomText.movementMethod = LinkMovementMethod.getInstance()
        binding.bottomText.setText(sb, TextView.BufferType.SPANNABLE)

    }

    /**
     * Sends an event with the "extra_sketch_id" and "extra_from" arguments, each 0 when missing,
     * plus the product id. analyticsHelper must already be injected.
     */
    fun logEvent(name: String, product: String?) {
        val banner = arguments?.getInt("extra_sketch_id", 0) ?: 0
        val from = arguments?.getInt("extra_from", 0) ?: 0
        analyticsHelper.trackPromoBanner(banner, from, name, product)
    }

    /**
     * Called at the end of trySetup's UI update to record that the price texts were written.
     */
    fun markPriceDone() {
        priceDone = true
    }

    /**
     * Passed to loadPurchasedItems in onViewCreated. Property initializers run when the fragment
     * is constructed, so this object exists before onViewCreated uses it. onDestroyView sets it to
     * null.
     */
    private var onPlayStoreResultListener: PaywallActivity.PaywallResultListener? = object : PaywallActivity.PaywallResultListener {
        override fun onResult(result: PaywallActivity.PaywallResult) {
            // Stores whether setup succeeded, then rebuilds the texts whatever the outcome.
            setupIsOk = result.isOk
            TimberLogger.logError(TAG, "adaptyyy onSetupResult: $setupIsOk")
            trySetup()
        }

        override fun onLoaded(success: Boolean) {

        }

        // A dismiss also rebuilds the texts.
        override fun onDismiss() {
            TimberLogger.logError(TAG, "adaptyyy onPricesLoaded: start")
            trySetup()
        }

    }

    /**
     * Rebuilds the title, subscribe button text, feature lines and offer lines from the config
     * templates and helper.purchaseHistory on the main-dispatcher coroutine. Every history entry
     * recomputes every text, so the values from the last entry are the ones shown. With an empty
     * history or a null config all texts stay null, which clears those views.
     */
    fun trySetup() {
        TimberLogger.logDebug("adaptyyy", "try setup $setupIsOk $this" + "")
        paywallCoroutineScope.launch {

            var buttonText: String? = null
            var feature4Text: String? = null
            var feature1Text: String? = null
            var offer1Text: String? = null
            var offer2Text: String? = null
            var offer3Text: String? = null
            var scrTitle: String? = null

            // Each entry is looked up in the "adapty_products" map from config. A match is passed
            // to withPrice with the entry's own currency and micros plus the map's name and
            // period.
            helper.purchaseHistory.forEach {
                config?.let { config ->

                    AdaptyHelper.getStringValue(config, "adapty_products")?.let { obj ->
                        (obj as LinkedTreeMap<String, Any>)[it]?.let { prod ->

                            it.withPrice(it.priceCurrencyCode,
                                it.priceAsMicros,
                                (prod as LinkedTreeMap<String, Any>)["name"] as String,
                                prod["period"] as String)
                            // Every matched entry is written to index 0, so after the loop that
                            // slot holds the last match.
                            helper.purchaseHistory.set(0, it)
                        }


                    }

                    // The raw "subscribe_button_text" field is the template here, not the trial or
                    // regular label chosen by bindSubscribeButton. This text therefore replaces
                    // that label once trySetup runs.
                    AdaptyHelper.getStringField("subscribe_button_text", config)?.let {
                        buttonText = AdaptyHelper.getProductTitleWrapper(it,
                            helper,
                            productList,
                            true,
                            resources)
                    }


                    AdaptyHelper.getFeatureLabel(config, "feature_titles", 0)?.let {
                        when (it) {
                            is PaywallItemEmpty -> {
                                feature1Text = ""
                            }
                            is PaywallItemValue -> {
                                feature1Text = AdaptyHelper.getProductTitleWrapper(it.value,
                                    helper,
                                    productList,
                                    true,
                                    resources)
                            }
                            is DefaultTextResult -> {

                            }
                        }
                    }

                    AdaptyHelper.getFeatureLabel(config, "feature_titles", 3)?.let {
                        when (it) {
                            is PaywallItemEmpty -> {
                                feature4Text = ""
                            }
                            is PaywallItemValue -> {
                                feature4Text = AdaptyHelper.getProductTitleWrapper(it.value,
                                    helper,
                                    productList,
                                    true,
                                    resources)
                            }
                            is DefaultTextResult -> {

                            }
                        }
                    }

                    AdaptyHelper.getLabel("screen_title", config)?.let {
                        when (it) {
                            is PaywallItemEmpty -> {
                                scrTitle = ""
                            }
                            is PaywallItemValue -> {
                                scrTitle = AdaptyHelper.getProductTitleWrapper(it.value,
                                    helper,
                                    productList,
                                    true,
                                    resources)
                            }
                            is DefaultTextResult -> {

                            }
                        }
                    }

                    // offerTexts always holds three entries, so getOrNull finds each one and the
                    // empty-string fallback is not reached.
                    offer1Text = offerTexts.getOrNull(0)?.let {
                        AdaptyHelper.getProductTitleWrapper(it, helper, productList, true, resources)
                    } ?: ""
                    offer2Text = offerTexts.getOrNull(1)?.let {
                        AdaptyHelper.getProductTitleWrapper(it, helper, productList, true, resources)
                    } ?: ""

                    offer3Text = offerTexts.getOrNull(2)?.let {
                        AdaptyHelper.getProductTitleWrapper(it, helper, productList, true, resources)
                    } ?: ""

                }

                // The UI is updated only while the fragment has an activity. With none, the texts
                // are not written and markPriceDone is not called.
                activity?.runOnUiThread {
                    binding.bottomProductTitle.text = buttonText
                    binding.title.text = scrTitle
                    binding.line1Text.text = feature1Text
                    val isTrial = selectedSku == productList?.get(1)
                    // line4Text shows its feature text only while the second product is selected,
                    // judged when this block runs. Product taps do not re-run it.
                    binding.line4Text.text = if (isTrial) feature4Text else ""
                    binding.line2Text.text = offer1Text
                    binding.line3Text.text = offer2Text
                    binding.line5Text.text = offer3Text


                    markPriceDone()
                }

            }
        }

    }


}
