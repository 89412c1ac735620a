/*
 * Shows a configurable paywall and starts subscription purchases for one of two products. On view
 * creation it reads a config map and a product id list from Hawk and builds a BuyProVersionHelper
 * that loads billing state. It then applies the config to the layout: backgrounds, icon, title,
 * feature lines, button texts and colors. The top views buy the first product id and the bottom
 * arrow, title and price buy the last. Billing callbacks set setupIsOk and call updatePrice, which
 * writes prices only after setup succeeded with a non-empty product list; the trial switch shows
 * or hides the top button and picks the banner wording.
 */
package gartevo.sketchar.purchase

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Drawable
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
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.content.res.AppCompatResources
import androidx.core.graphics.drawable.DrawableCompat

import com.adapty.utils.ImmutableMap
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.google.android.exoplayer2.upstream.DataSource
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
import gartevo.sketchar.databinding.FragmentBuyproversionProbuttonBinding
import gartevo.sketchar.events.AnalyticsHelper
import gartevo.sketchar.settings.SettingsActivity
import gartevo.sketchar.view.BundleHelper
import gartevo.sketchar.view.L

/**
 * The hosting activity must be a BaseActivity, because initBuyProVersionHelper and
 * updateBottomMargin cast to it. The arguments may carry the ints extra_from and extra_sketch_id,
 * which fall back to 0 when missing.
 */
class BuyProVersionTumblerAndIconFragment :
    BaseFragmentKT<FragmentBuyproversionProbuttonBinding>() {
    /**
     * Injected at the start of onViewCreated, so sendPurchaseEvent must not run before that call.
     */
    @Inject lateinit var analyticsHelper: AnalyticsHelper
    /**
     * Created in initBuyProVersionHelper during onViewCreated and destroyed in onDestroyView.
     */
    lateinit var helper: BuyProVersionHelper

    private val TAG = "BuyProVersionLimited"
    /**
     * Written only by onSetupResult; while it is false, updatePrice leaves every price text as it
     * is.
     */
    var setupIsOk = false
    /**
     * Product id of the latest buy tap, reported with cancel and failure events; it stays null
     * until a buy button is tapped.
     */
    var selectedSku: String? = null
    /**
     * Both getters read productList on each access. Example: ["a","b","c"] gives topSku "a" and
     * bottomSku "c", and a one-item list gives the same id for both. A null list gives null, and
     * an empty list makes first() and last() throw NoSuchElementException, so updatePrice checks
     * isNotEmpty before using them.
     */
    val bottomSku get() = productList?.last()
    val topSku get() = productList?.first()
    /**
     * Uses the Main dispatcher, so the coroutines in updatePrice may touch views; the scope is
     * cancelled in onDestroyView.
     */
    val paywallCoroutineScope = CoroutineScope(Dispatchers.Main)

    var productList: ArrayList<String>? = null
    /**
     * Set to true after updatePrice has written prices without throwing.
     */
    var priceDone = false

    /**
     * Tail text appended to the annualNotsure banner; it is empty unless offer_text is defined.
     */
    var offerText = ""

    /**
     * Null when Hawk holds no config; applyAdaptyConfig then changes nothing, and the switch
     * leaves switchText as it is.
     */
    var config: ImmutableMap<String, Any>? = null

    /**
     * Each key is applied on its own, and a key for which AdaptyHelper returns null keeps the
     * layout default. Text keys have three states: undefined hides the related views, defined sets
     * the text and empty clears it.
     */
    private fun applyAdaptyConfig() {
        config?.let { config ->
            val binding = binding
            // backgrounds
            AdaptyHelper.getRawText(config, "background_image_url")?.let {
                binding.background.setImageURI(it)
            }

            AdaptyHelper.getRawText(config, "background_video_url")?.let {
                playVideo(it, binding.backgroundVideo2)
                // INVISIBLE, not GONE, keeps the still image's layout space while the video covers
                // it.
                binding.background.visibility = View.INVISIBLE
            }

            // Icon precedence is bundled animation, then icon video URL, then bundled picture,
            // then picture URL. If no picture key is set, the image icon stays visible with its
            // layout default.
            AdaptyHelper.getRawText(config, "background_icon_video_bundle_name")?.let {
                binding.backgroundVideoIcon.setAnimation(BundleHelper.getRawResourceByName(it))
                binding.backgroundVideoIcon.visibility = View.VISIBLE
                binding.backgroundImageIcon.visibility = View.INVISIBLE
                binding.backgroundVideoIconUrl.visibility = View.INVISIBLE
            } ?: run {
                AdaptyHelper.getRawText(config, "background_icon_video_url")?.let {
                    binding.backgroundVideoIcon.visibility = View.INVISIBLE
                    binding.backgroundImageIcon.visibility = View.INVISIBLE
                    binding.backgroundVideoIconUrl.visibility = View.VISIBLE
                    playVideo(it, binding.backgroundVideoIconUrl)
                } ?: run {
                    binding.backgroundVideoIcon.visibility = View.INVISIBLE
                    binding.backgroundImageIcon.visibility = View.VISIBLE
                    binding.backgroundVideoIconUrl.visibility = View.INVISIBLE
                    AdaptyHelper.getRawText(config, "background_icon_picture_bundle_name")?.let {
                        binding.backgroundImageIcon.setActualImageResource(BundleHelper.getImageByName(it))
                    } ?: run {
                        AdaptyHelper.getRawText(config, "background_icon_picture_url")?.let {
                            binding.backgroundVideoIcon.visibility = View.INVISIBLE
                            binding.backgroundImageIcon.visibility = View.VISIBLE
                            binding.backgroundVideoIconUrl.visibility = View.INVISIBLE
                            binding.backgroundImageIcon.setImageURI(it)
                        }
                    }
                }
            }

            AdaptyHelper.getBoolean("shows_logo", config)?.let {
                binding.sketcharLogo.visibility = if (it) View.VISIBLE else View.INVISIBLE
            }

            when (val state = AdaptyHelper.getTextState(config, "screen_title")) {
                is UndefinedAdaptyState -> {
                    // GONE also removes the title's space from the layout.
                    binding.title.visibility = View.GONE
                }
                is DefinedAdaptyState -> binding.title.text = state.value
                is EmptyAdaptyState -> binding.title.text = ""
            }

            AdaptyHelper.getColor("screen_title_text_color", config)?.let {
                binding.title.setTextColor(it.toInt())
            }

            // feature lines are looked up by binding field name (line1Text..line4Text, line1Tick..line4Tick)
            for (i in 0 until 4) {
                // Example: i = 2 reads index 2 of feature_titles and targets line3Text and
                // line3Tick. An undefined label hides both, while a defined or empty one changes
                // only the text. The lookup uses reflection, so renaming these ids in the layout
                // fails at runtime with NoSuchFieldException.
                when (val state = AdaptyHelper.getFeatureLabel(config, "feature_titles", i)) {
                    is UndefinedAdaptyState -> {
                        (binding::class.java.getDeclaredField("line${i + 1}Text")
                            .get(binding) as TextView).visibility = View.GONE
                        (binding::class.java.getDeclaredField("line${i + 1}Tick")
                            .get(binding) as ImageView).visibility = View.GONE
                    }
                    is DefinedAdaptyState -> (binding::class.java.getDeclaredField("line${i + 1}Text")
                        .get(binding) as TextView).text = state.value
                    is EmptyAdaptyState -> (binding::class.java.getDeclaredField("line${i + 1}Text")
                        .get(binding) as TextView).text = ""
                }
            }

            when (val state = AdaptyHelper.getTextState(config, "subscribe_button_text")) {
                is UndefinedAdaptyState -> {
                    // An undefined subscribe text hides the title, background and price;
                    // bottomProductArrow keeps its visibility.
                    binding.bottomProductTitle.visibility = View.GONE
                    binding.bottomProductBg.visibility = View.GONE
                    binding.bottomProductPrice.visibility = View.GONE
                }
                is DefinedAdaptyState -> binding.bottomProductTitle.text = state.value
                is EmptyAdaptyState -> binding.bottomProductTitle.text = ""
            }

            when (val state = AdaptyHelper.getTextState(config, "subscribe_button_trial_text")) {
                is UndefinedAdaptyState -> {
                    // The trial switch listener also sets the visibility of these three views, so
                    // this hiding lasts only until the switch changes.
                    binding.topProductText.visibility = View.GONE
                    binding.topProductBg.visibility = View.GONE
                    binding.topProductArrow.visibility = View.GONE
                }
                is DefinedAdaptyState -> binding.topProductText.text = state.value
                is EmptyAdaptyState -> binding.topProductText.text = ""
            }

            when (val state = AdaptyHelper.getTextState(config, "offer_text")) {
                is UndefinedAdaptyState -> offerText = ""
                is DefinedAdaptyState -> offerText = state.value
                is EmptyAdaptyState -> offerText = ""
            }

            AdaptyHelper.getColor("subscribe_button_text_color", config)?.let {
                // The subscribe text color tints the title, the price and the arrow icon.
                binding.bottomProductTitle.setTextColor(it.toInt())
                binding.bottomProductPrice.setTextColor(it.toInt())

                binding.bottomProductArrow.setImageDrawable(
                    tintedDrawable(
                        R.drawable.black_arrow,
                        it.toInt()
                    )
                )
            }

            AdaptyHelper.getColor("subscribe_button_trial_text_color", config)?.let {
                binding.topProductText.setTextColor(it.toInt())

                binding.topProductArrow.setImageDrawable(
                    tintedDrawable(
                        R.drawable.black_arrow,
                        it.toInt()
                    )
                )
            }

            AdaptyHelper.getColor("subscribe_button_color", config)?.let {
                binding.bottomProductBg.background =
                    tintedDrawable(R.drawable.yellow_button_rad28, (it.toInt()))

                // The shadow keeps the button's RGB at alpha 100 of 255. Example: 0xFF3366CC gives
                // 0x643366CC, since 100 is 0x64.
                val color = it.toInt()
                val alpha = 100
                val red: Int = Color.red(color)
                val green: Int = Color.green(color)
                val blue: Int = Color.blue(color)

                val shadowColor: Int = Color.argb(alpha, red, green, blue)

                // The outline shadow color setters exist only from API 28, so older devices keep
                // the default shadow.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    binding.bottomProductBg.outlineSpotShadowColor = shadowColor  // API 28
                    binding.bottomProductBg.outlineAmbientShadowColor = shadowColor  // API 28
                }
            }

            AdaptyHelper.getColor("subscribe_button_trial_color", config)?.let {
                binding.topProductBg.background =
                    tintedDrawable(R.drawable.yellow_button_rad28, (it.toInt()))

                val color = it.toInt()
                val alpha = 100
                val red: Int = Color.red(color)
                val green: Int = Color.green(color)
                val blue: Int = Color.blue(color)

                val shadowColor: Int = Color.argb(alpha, red, green, blue)

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    binding.topProductBg.outlineSpotShadowColor = shadowColor  // API 28
                    binding.topProductBg.outlineAmbientShadowColor = shadowColor  // API 28
                }
            }

            // Off-state text, which matches the unchecked switch that onViewCreated sets up.
            AdaptyHelper.getLocalizedText("trial_switch_off_text", config)?.let {
                binding.switchText.text = it
            }
        }
    }

    /**
     * Order matters. Injection comes first so analyticsHelper exists for purchase_view, and
     * getProducts runs before initBuyProVersionHelper and applyAdaptyConfig because billing
     * callbacks and config reads need productList and config.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        BaseApplication.appComponent.inject(this)
        updateBottomMargin()

        getProducts()
        initBuyProVersionHelper()
        applyAdaptyConfig()
        
        binding.root.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Removed on the first call, so the check runs once, after the first layout pass.
                binding.root.viewTreeObserver.removeOnGlobalLayoutListener(this)

                // When the title starts above the icon's bottom edge, the two lower feature texts
                // are dropped to make room.
                if (binding.title.top < binding.backgroundVideoIcon.bottom) {
                    binding.line3Text.visibility = View.GONE
                    binding.line4Text.visibility = View.GONE
                }
            }

        })

        binding.topProductBg.setSafeOnClickListener(onTopClickListener)
        binding.topProductArrow.setSafeOnClickListener(onTopClickListener)
        binding.topProductText.setSafeOnClickListener(onTopClickListener)
        binding.bottomProductBg.setSafeOnClickListener(onTopClickListener)
        binding.bottomProductArrow.setSafeOnClickListener(onBottomClickListener)
        binding.bottomProductTitle.setSafeOnClickListener(onBottomClickListener)
        binding.bottomProductPrice.setSafeOnClickListener(onBottomClickListener)
        binding.restoreButton.setSafeOnClickListener(onRestoreClick)

        if (activity is PaywallActivity) {
            // The view event is sent only inside PaywallActivity, with an empty product id.
            sendPurchaseEvent("purchase_view", "")
        }

        // Checking the switch shows the top button group and sets the on text; unchecking hides
        // the group and sets the off text. Either way the banner is rebuilt through updatePrice.
        binding.purchaseTrialSwitch2.setOnCheckedChangeListener { buttonView, isChecked ->
            binding.topProductBg.visibility = if (isChecked) View.VISIBLE else View.GONE
            binding.topProductArrow.visibility = if (isChecked) View.VISIBLE else View.GONE
            binding.topProductText.visibility = if (isChecked) View.VISIBLE else View.GONE

            config?.let { config ->
                if (isChecked) {
                    AdaptyHelper.getLocalizedText("trial_switch_on_text", config)?.let {
                        binding.switchText.text = it
                    }
                } else {
                    AdaptyHelper.getLocalizedText("trial_switch_off_text", config)?.let {
                        binding.switchText.text = it
                    }
                }
            }

            updatePrice()
        }
        // CompoundButton notifies only on a real change, so if the switch is already unchecked the
        // listener does not run here.
        binding.purchaseTrialSwitch2.isChecked = false

        setBottomText()
    }

    /**
     * Passed to helper.loadPurchasedItems. Both callbacks reprice, and they may arrive in any
     * order, because updatePrice does nothing until setupIsOk is true.
     */
    private var onPlayStoreResultListener: PaywallActivity.onPlayStoreResult? =
        object : PaywallActivity.onPlayStoreResult {
            override fun onPricesLoaded() {
                L.i(TAG, "adaptyyy onPricesLoaded: start")
                updatePrice()
            }

            override fun onSetupResult(setupIsOk: PaywallActivity.BillingSetupResult) {
                this@BuyProVersionTumblerAndIconFragment.setupIsOk = setupIsOk.isOk
                L.i(TAG, "adaptyyy onSetupResult: " + this@BuyProVersionTumblerAndIconFragment.setupIsOk)
                this@BuyProVersionTumblerAndIconFragment.updatePrice()
            }

            override fun onTokenLoaded(tokenLoaded: Boolean) {
            }
        }
    /**
     * Reloads purchases with its own listener, then reads the global boughtState on the UI thread.
     * If it is set, the screen closes (except inside HubActivityV2) and a success toast shows;
     * otherwise an error toast shows. Nothing happens if the fragment is detached, since activity
     * is null.
     */
    private var onRestoreClick: (View) -> Unit = {
        helper.loadPurchasedItems(object : PaywallActivity.onPlayStoreResult {
            override fun onPricesLoaded() {
            }

            override fun onSetupResult(result: PaywallActivity.BillingSetupResult) {
                activity?.runOnUiThread {
                    if (boughtState.value) {
                        if (activity !is HubActivityV2) {
                            this@BuyProVersionTumblerAndIconFragment.onBackPressed()
                        }
                        Toast.makeText(
                            activity,
                            R.string.purchase_restore_successful,
                            Toast.LENGTH_SHORT
                        ).show()
                    } else Toast.makeText(activity, R.string.error, Toast.LENGTH_SHORT).show()
                }
            }

            override fun onTokenLoaded(tokenLoaded: Boolean) {
            }
        })
    }
    /**
     * The attempt event is sent even when activity is null and no purchase starts; the purchase
     * source falls back to 0.
     */
    private var onTopClickListener: (View) -> Unit = {
        selectedSku = topSku
        sendPurchaseEvent("purchase_attempt", topSku)
        activity?.apply {
            helper.buyProduct(this, topSku, arguments?.getInt("extra_from", 0) ?: 0)
        }
    }
    private var onBottomClickListener: (View) -> Unit = {
        selectedSku = bottomSku
        sendPurchaseEvent("purchase_attempt", bottomSku)
        activity?.apply {
            helper.buyProduct(this, bottomSku, arguments?.getInt("extra_from", 0) ?: 0)
        }
    }

    /**
     * Either Hawk read may return null: a null config leaves the layout defaults, and a null list
     * keeps updatePrice from writing prices.
     */
    private fun getProducts() {
        config = Hawk.get(AdaptyHelper.EXTRA_ADAPTY_CONFIG)
        productList = Hawk.get(AdaptyHelper.EXTRA_ADAPTY_CONFIG_PRODUCTS)
    }

    private fun initBuyProVersionHelper() {
        val listener = object : PaywallActivity.onPurchaseEventSend {
            // Saves the purchase token, id and source for later trial checks. With no arguments
            // the source is -1, and with arguments but no extra_from it is 0, the default of
            // getInt. The purchase_success_sended flag is reset, and a trial check is scheduled
            // with the application context.
            override fun onTrial(sku: String, purchaseToken: String) {
                Hawk.put("trial_purchase_token", purchaseToken);
                Hawk.put("trial_purchased_sku", sku);
                Hawk.put("trial_purchased_from", arguments?.getInt("extra_from") ?: -1);
                Hawk.put("purchase_success_sended", false);

                L.d("TrialCheckWorker", "checkTrial start onTrial")
                activity?.applicationContext?.let { TrialCheckWorker.checkTrial(it) }

                L.d("paymenttch", "onSuccess")
            }

            override fun onCheckTrial(sku: String, purchaseToken: String) {
                activity?.applicationContext?.let { TrialCheckWorker.checkTrial(it) }
            }

            override fun onCancel() {
                sendPurchaseEvent("purchase_cancelled", selectedSku)
            }

            override fun onFailed() {
                sendPurchaseEvent("purchase_failed", selectedSku)
            }
        }
        // requireActivity throws if the fragment is detached, and the cast throws
        // ClassCastException if the host is not a BaseActivity.
        helper = BuyProVersionHelper(
            requireActivity() as BaseActivity<*>,
            listener
        )
        // Its setup callback sets setupIsOk, which updatePrice needs.
        helper.loadPurchasedItems(onPlayStoreResultListener)
    }

    /**
     * Each call builds a new ExoPlayer for the given view, with playback controls hidden.
     * REPEAT_MODE_ALL on a single item loops the video without end.
     */
    private fun playVideo(url: String, videoView: StyledPlayerView) {
        videoView.visibility = View.VISIBLE
        val exoPlayer = ExoPlayer.Builder(requireContext()).build()
        videoView.player = exoPlayer
        videoView.useController = false

        val mediaItem = MediaItem.fromUri(url)
        // Create a factory for reading the data from the network.
        var dataSourceFactory: DataSource.Factory? = null

        // Reads go through PaywallVideoCache, and FLAG_IGNORE_CACHE_ON_ERROR reads from
        // the network when the cache fails.
        dataSourceFactory = CacheDataSource.Factory()
            .setCache(PaywallVideoCache.get(requireContext()))
            .setUpstreamDataSourceFactory(
                DefaultHttpDataSource.Factory()
                    .setUserAgent("SketchAR")
            )
            .setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR)

        // Create a progressive media source pointing to a stream uri.
        val progressiveMediaSource: ProgressiveMediaSource =
            ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(mediaItem)

        exoPlayer.repeatMode = Player.REPEAT_MODE_ALL
        exoPlayer.setMediaSource(progressiveMediaSource)
        // prepare() must come before play() so the player loads the source.
        exoPlayer.prepare();
        exoPlayer.play()

        L.d("StoryA", "stratvideo")
    }

    /**
     * Runs the teardown before super.onDestroyView, while binding is still in use here. Cancelling
     * the scope stops queued updatePrice coroutines from running.
     */
    override fun onDestroyView() {
        onRestoreClick = RestoreClickNoOp
        onTopClickListener = TopClickNoOp
        onBottomClickListener = BottomClickNoOp
        helper.destroy()
        binding.backgroundVideo2.player?.release()

        onPlayStoreResultListener = null

        paywallCoroutineScope.cancel()
        super.onDestroyView()
    }

    /**
     * The sketch id and the source come from the arguments and default to 0.
     */
    private fun sendPurchaseEvent(evPurAttempt: String, selectedSku: String?) {
        val sketchId = arguments?.getInt("extra_sketch_id", 0) ?: 0
        analyticsHelper.sendPurchaseEvent(
            evPurAttempt, selectedSku, sketchId,
            arguments?.getInt("extra_from", 0) ?: 0
        )
    }

    /**
     * The purchase_probutton_read string must hold two "%@" markers, or !! throws: the first
     * becomes the terms text and the second the privacy text. Example: "Read %@ and %@" with
     * "Terms" and "Privacy" gives termsStart 5, then "Read Terms and %@" gives privacyStart 15.
     * The spans are 5..10 and 15..22. The second search runs after the first replacement, so both
     * offsets refer to the final text.
     */
    private fun setBottomText() {
        val textFirstPart = getString(R.string.purchase_probutton_read)
        val termsTxt = getString(R.string.purchase_probutton_terms)
        val privacyTxt = getString(R.string.purchase_probutton_privacy)

        val termsClick = object : ClickableSpan() {
            override fun onClick(view: View) {
                showTerms()
            }

            override fun updateDrawState(ds: TextPaint) {
                // -0x1 is the ARGB int 0xFFFFFFFF, opaque white. Skipping super also skips the
                // default link color and underline.
                ds.color = -0x1
            }
        }

        val privacyClick = object : ClickableSpan() {
            override fun onClick(view: View) {
                showPrivacy()
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = -0x1
            }
        }

        val bottomText: SpannableStringBuilder = SpannableStringBuilder(textFirstPart)

        val termsStart: Int = bottomText.findAnyOf(listOf("%@"))!!.first
        bottomText.replace(termsStart, termsStart + 2, termsTxt)
        val privacyStart: Int = bottomText.findAnyOf(listOf("%@"))!!.first
        bottomText.replace(privacyStart, privacyStart + 2, privacyTxt)

        bottomText.setSpan(
            termsClick, termsStart,
            termsStart + termsTxt.length,
            Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )

        bottomText.setSpan(
            privacyClick, privacyStart,
            privacyStart + privacyTxt.length,
            Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )

        L.d(
            "String_test",
            "$termsStart ${termsStart + termsTxt.length}  " +
                    "$privacyStart  ${privacyStart + privacyTxt.length}"
        )

        binding.bottomText.movementMethod = LinkMovementMethod.getInstance() // without LinkMovementMethod, link can not click
        binding.bottomText.setText(bottomText, TextView.BufferType.SPANNABLE)
    }

    /**
     * DrawableCompat.wrap makes setTint work on all API levels; the !! throws if the resource id
     * cannot be loaded.
     */
    private fun tintedDrawable(id: Int, tint: Int): Drawable {
        val resDrawable = AppCompatResources.getDrawable(requireActivity(), id)!!
        val newDrawable = DrawableCompat.wrap(resDrawable)
        DrawableCompat.setTint(newDrawable, tint)
        return newDrawable
    }

    /**
     * Inside HubActivityV2 it adds 56dp to the footer's existing bottom margin and clears the
     * header's top margin. Example: at density 2.75 it adds 154px. The margin is added, not set,
     * so a second call adds it again.
     */
    fun updateBottomMargin() {
        val marginDP: Int = if (activity is HubActivityV2) {
            56
        } else {
            0
        }

        // The cast throws if the host is not a BaseActivity.
        TransparentSystemBarsBaseActivity.hideSystemBars(activity as BaseActivity<*>, binding)
        L.d("PaywallFragment", "activity is HubActivity")
        val metrics = DisplayMetrics()
        activity?.windowManager?.defaultDisplay?.getMetrics(metrics)
        var bottomMargin: Int? = null
        bottomMargin =
            (binding.footer.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin
        ((binding.footer.layoutParams as? ViewGroup.MarginLayoutParams))?.apply {
            this.bottomMargin = (bottomMargin ?: 0) + (metrics.density * marginDP).toInt()
        }

        if (activity is HubActivityV2) {
            (binding.header.layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
                topMargin = 0
            }
        }
        L.d("PaywallFragment", "bottomMargin ${(bottomMargin ?: 0) + (metrics.density * marginDP).toInt()}")
    }

    fun updatePrice() {
        L.d("adaptyyy", "try setup $setupIsOk $this")
        // Everything runs on the main thread, so repeated calls from billing callbacks and the
        // switch run one after another, each overwriting the texts. An exception, such as a failed
        // product lookup, is logged and leaves the earlier texts in place.
        paywallCoroutineScope.launch{
                synchronized(this){
                    if (setupIsOk && productList?.isNotEmpty() == true) {
                        try {
                            val product = Products.PRODUCTS.getProduct(bottomSku)
                            L.d(
                                "adaptyyy",
                                "period ${product.subscriptionPeriod} $this"
                            )

                            val weekDayStr = getString(R.string.purchase_weekly)
                            // bottomSku's price fills the price label and the banner when the
                            // switch is off; topSku's price fills the banner when it is on.
                            val weekPrice = product.priceString

                            val productTop = Products.PRODUCTS.getProduct(topSku)
                            L.d(
                                "adaptyyy",
                                "productTop $productTop $this"
                            )
                            val yearPrice = productTop.priceString
                            binding.bottomProductPrice.text = weekPrice

                            binding.annualNotsure.apply {
                                // Off gives "<offer> <bottom price>/<week unit> <offerText>". On
                                // gives "<trial>, <then> <offer> <top price>/<year unit>.
                                // <offerText>", with the middle words lowercased.
                                if(!binding.purchaseTrialSwitch2.isChecked){
                                    var firstText =
                                        getString(R.string.limited_offer_banner_big_only)

                                    text = String.format(
                                        "%s %s/%s %s",
                                        firstText,
                                        weekPrice,
                                        getString(R.string.purchase_week_unit_title),
                                        offerText
                                    )
                                }
                                else {
                                    var firstText =
                                        getString(R.string.limited_offer_banner_big_only)

                                    text = String.format(
                                        "%s, %s %s %s/%s. %s",
                                        getString(R.string.paywall_3day_trial),
                                        getString(R.string.purchase_then_title).lowercase(),
                                        firstText.lowercase(),
                                        yearPrice,
                                        getString(R.string.purchase_year_unit_title),
                                        offerText
                                    )
                                }
                            }
                            priceDone = true
                        }
                        catch (e: Exception) {
                            L.e("adaptyyy", "error  ${e.message} $this", e)
                        }
                    }
                }
            }
    }

    /**
     * Opened from the privacy span built in setBottomText.
     */
    fun showPrivacy() {
        val intent = Intent(requireActivity(), SettingsActivity::class.java)
        intent.putExtra("start_page", 5)
        startActivity(intent)
    }

    /**
     * Opened from the terms span built in setBottomText.
     */
    fun showTerms() {
        val intent = Intent(requireActivity(), SettingsActivity::class.java)
        intent.putExtra("start_page", 6)
        startActivity(intent)
    }
}
