/*
 * Shows a limited-offer paywall whose texts, background image or looping video and button color
 * come from a config map stored in Hawk, and wires its buttons to purchase and restore through a
 * BillingManager. onViewCreated reads the config and product list, creates the billing helper and
 * passes it the result listener. That listener stores setupIsOk and calls startSetup, which
 * launches the price update on a main-thread scope. Product ids come from getters that refresh
 * productList on every read. onDestroyView swaps out the click handlers, releases the billing
 * helper and the video player, and cancels the scope.
 */
package gartevo.sketchar.purchase

import android.graphics.Color
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import com.adapty.utils.ImmutableMap
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.orhanobut.hawk.Hawk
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
import gartevo.sketchar.databinding.FragmentBuyproversionLimitedBinding
import gartevo.sketchar.events.AnalyticsTracker
import gartevo.sketchar.main.banner.BannerController

class BuyProVersionLimitedFragment2 :
    ViewBindingFragment<FragmentBuyproversionLimitedBinding>() {
    private val TAG = "BuyProVersionLimited"

    /**
     * Assigned in onViewCreated, and onDestroyView calls release on it, so it must be set before
     * the view is torn down.
     */
    lateinit var helper: BillingManager

    /**
     * Runs on the main dispatcher and is created once per fragment instance; after the cancel in
     * onDestroyView it starts no further coroutines.
     */
    private val paywallCoroutineScope: CoroutineScope = CoroutineScope(Dispatchers.Main)

    var productList: ArrayList<String>? = null
        private set

    private var config: ImmutableMap<String, Any>? = null
    /**
     * Each read first replaces productList with AdaptyHelper.getProductsOrDefault's result. last()
     * throws NoSuchElementException on an empty list; null comes back only when the list itself is
     * null.
     */
    val lastProductId: String? get() {
        productList = AdaptyHelper.getProductsOrDefault(productList)
        return productList?.last()
    }
    /**
     * Same refresh as lastProductId, but an empty list gives null here instead of an exception.
     */
    val firstProductId: String? get() {
        productList = AdaptyHelper.getProductsOrDefault(productList)
        return productList?.firstOrNull()
    }

    lateinit var analyticsHelper: AnalyticsTracker

    var time: kotlinx.coroutines.flow.StateFlow<String> = BannerController.bannerTimerString
        private set

    var priceDone = false
        private set
    /**
     * Written by the result listener just before startSetup, so the price update launched there
     * reads the latest value.
     */
    var setupIsOk = false
    /**
     * Set to true only when offer_text resolves to a value; it stays false for an empty or default
     * label.
     */
    var bestChoiceFromAdapty = false
        private set
    override fun onDestroyView() {
        // The restore handler becomes an object whose invoke does nothing, so a late click cannot
        // reach the released helper.
        onRestoreClick = NoOpViewClickHandler
        onContinueClickListener = EmptyViewClickListener
        helper.release()
        binding.backgroundVideo.player?.release();
        onPlayStoreResultListener = null
        paywallCoroutineScope.cancel()
        super.onDestroyView()
    }

    /**
     * onDismiss and onResult both end in startSetup, so either outcome triggers a price update.
     * onResult stores isOk first so that update sees it. onLoaded is ignored.
     */
    private var onPlayStoreResultListener: PaywallActivity.PaywallResultListener? =
        object : PaywallActivity.PaywallResultListener {
            override fun onDismiss() {
                TimberLogger.logError(TAG, "adaptyyy onPricesLoaded: start")
                startSetup()

            }

            override fun onResult(setupResult: PaywallActivity.PaywallResult) {
                setupIsOk = setupResult.isOk
                TimberLogger.logError(TAG, "adaptyyy onSetupResult: $setupIsOk")
                startSetup()
            }

            override fun onLoaded(loaded: Boolean) {

            }
        }


    /**
     * Reads firstProductId twice, and each read refreshes productList. The purchase gets the
     * "extra_from" argument, or 0 when there are no arguments.
     */
    private var onContinueClickListener: (View) -> Unit =
        {
            trackEvent("purchase_attempt", firstProductId)

            activity?.also {
                helper.buyProduct(
                    it,
                    firstProductId,
                    arguments?.getInt("extra_from", 0) ?: 0
                )
            };
        }
    /**
     * Uses loadPurchasedItems again, but with a RestoreResultListener tied to this fragment
     * instead of the setup listener.
     */
    private var onRestoreClick: (View) -> Unit =
        {
            helper.loadPurchasedItems(RestoreResultListener(this))
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Injection must come first because analyticsHelper is lateinit, and trackEvent at the end
        // of this method depends on it.
        BaseApplication.appComponent.inject(this)

        // Casts the host to BaseActivity, so a host of any other type throws ClassCastException
        // here.
        TransparentSystemBarsBaseActivity.hideSystemBars(activity as BaseActivity<*>, binding);
        TimberLogger.logDebug("PaywallFragment", "activity is HubActivity")

        val dm = DisplayMetrics()
        activity?.windowManager?.defaultDisplay?.getMetrics(dm)
        val btnLp = binding.footer.layoutParams as? ViewGroup.MarginLayoutParams
        // Falls back to 0 when the footer has no MarginLayoutParams. In that case the margin write
        // is skipped, but the log still runs.
        val initialBottom = btnLp?.bottomMargin ?: 0

        btnLp?.bottomMargin = initialBottom + (dm.density * 0f).toInt()
        ComposeHelpers.logCountedMessage(
            initialBottom + (dm.density * 0f).toInt(),
            "bottomMargin ",
            "PaywallFragment"
        )


        paywallCoroutineScope.launch {
            StartTimerCollector(this@BuyProVersionLimitedFragment2).collectTime()
        }

        // Either read can be null. A null config skips the whole block below, leaving the layout's
        // default texts and colors.
        config = Hawk.get(AdaptyHelper.EXTRA_ADAPTY_CONFIG);
        productList = Hawk.get(AdaptyHelper.EXTRA_ADAPTY_CONFIG_PRODUCTS);
        helper = BillingManager(requireActivity() as BaseActivity<*>, TrialPurchaseListener3(this))
        // Results reach onPlayStoreResultListener, which leads to startSetup and the price update.
        helper.loadPurchasedItems(onPlayStoreResultListener)

        config?.also {

            var value = AdaptyHelper.getStringField("background_image_url", it)
            value?.also {
                if (value != null) {
                    binding.background.setImageURI(value)
                }
            }
            // A video URL overrides the image. The video plays in a view without controls, and the
            // image is hidden afterwards.
            value = AdaptyHelper.getStringField("background_video_url", it)
            value?.also {
                binding.backgroundVideo.visibility = View.VISIBLE

                val player = ExoPlayer.Builder(requireContext()).build()
                binding.backgroundVideo.setPlayer(player)
                binding.backgroundVideo.setUseController(false)
                val dataSourceFactory =
                    CacheDataSource.Factory().setCache(PaywallVideoCache.get(requireContext()))
                val httpDataSourceFactory =
                    DefaultHttpDataSource.Factory().setUserAgent("SketchAR")
                dataSourceFactory.setUpstreamDataSourceFactory(httpDataSourceFactory)
                // If the cache fails, the read skips the cache and goes to the network instead of
                // failing playback.
                dataSourceFactory.setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR)
                val videoSource =
                    ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(MediaItem.fromUri(it))

                // Loops the video without end; the player is released in onDestroyView.
                player.repeatMode = Player.REPEAT_MODE_ALL
                player.setMediaSource(videoSource)
                player.prepare()
                player.play()
                TimberLogger.logDebug("StoryA", "stratvideo")
                // INVISIBLE keeps the image's layout space, so the surrounding views do not shift.
                binding.background.visibility = View.INVISIBLE

            }
            val label1 = AdaptyHelper.getLabel("screen_title", it)
            // Every label uses the same three-way rule: a value sets the text, a default result
            // hides the view, and an empty result blanks the text but keeps the view.
            when (label1) {
                is PaywallItemValue -> {
                    binding.title.setText(label1.value)
                }
                is DefaultTextResult -> {
                    binding.title.visibility = View.GONE
                }
                is PaywallItemEmpty -> {
                    binding.title.setText("")
                }
            }

            // feature lines are looked up on the binding by field name
            for (i in 0..3) {
                val label = AdaptyHelper.getFeatureLabel(it, "feature_titles", i)
                when (label) {
                    is PaywallItemValue -> {
                        // For example, i = 2 reads the field line3Text. A missing field throws
                        // NoSuchFieldException out of onViewCreated.
                        val title = binding.javaClass.getDeclaredField("line${i + 1}Text")[binding] as TextView
                        title.text = label.value;
                    }
                    is DefaultTextResult -> {
                        // A default result hides both the text and its tick. An empty result
                        // blanks only the text, so the tick stays visible.
                        val title = binding.javaClass.getDeclaredField("line${i + 1}Text")[binding] as TextView
                        title.visibility = View.GONE;
                        val tick = binding.javaClass.getDeclaredField("line${i + 1}Tick")[binding] as ImageView
                        tick.visibility = View.GONE
                    }
                    is PaywallItemEmpty -> {
                        val title = binding.javaClass.getDeclaredField("line${i + 1}Text")[binding] as TextView
                        title.text = "";
                    }
                }

            }

            val label2 = AdaptyHelper.getLabel("subscribe_button_text", it)
            when (label2) {
                is PaywallItemValue -> {
                    binding.continueTitle.text = label2.value;
                }
                is DefaultTextResult -> {
                    // Hides the button as well as its title; the subtitle and topProductBg stay
                    // clickable.
                    binding.continueButton.visibility = View.GONE;
                    binding.continueTitle.visibility = View.GONE
                }
                is PaywallItemEmpty -> {
                    binding.continueTitle.text = "";
                }
            }
            val label4 = AdaptyHelper.getLabel("subscribe_button_trial_under_text", it)
            when (label4) {
                is PaywallItemValue -> {
                    binding.cancelAnytimeSubtitle.setText(AdaptyHelper.replaceStoreNames(label4.value))
                }
                is DefaultTextResult -> {
                    binding.cancelAnytimeSubtitle.visibility = View.GONE
                }
                is PaywallItemEmpty -> {
                    binding.cancelAnytimeSubtitle.setText("")
                }
            }


            val labelB = AdaptyHelper.getLabel("offer_text", it)
            // DefaultTextResult has no branch here, so the layout's own text stays.
            when (labelB) {
                is PaywallItemValue -> {
                    binding.topProductBestchoice.text = labelB.value;
                    bestChoiceFromAdapty = true
                }
                is PaywallItemEmpty -> {
                    binding.topProductBestchoice.text = ""
                }
            }
            // The !! throws if the drawable cannot be loaded. The drawable is applied only when a
            // button color is configured.
            val drawable1 = AppCompatResources.getDrawable(requireActivity(), R.drawable.yellow_button_rad24)!!


            val bColor: Int? = AdaptyHelper.getColor("subscribe_button_color", it)
            if (bColor != null) {

                drawable1.setTint(bColor)
                binding.continueButton.setBackground(drawable1)

                // Keeps the button's RGB with alpha 150 of 255. For example, 0xFFFF0000 becomes a
                // shadow of 0x96FF0000.
                val shadowcolor = Color.argb(
                    150,
                    Color.red(bColor),
                    Color.green(bColor),
                    Color.blue(bColor)
                )
                binding.continueButton.setOutlineSpotShadowColor(shadowcolor)
                binding.continueButton.setOutlineAmbientShadowColor(shadowcolor)
            }

        }


        // Four views share one purchase handler, so tapping any of them starts the same
        // first-product purchase.
        binding.continueButton.setOnSafeClick(onContinueClickListener)
        binding.continueTitle.setOnSafeClick(onContinueClickListener)
        binding.continueSubtitle.setOnSafeClick(onContinueClickListener)

        binding.topProductBg.setOnSafeClick(onContinueClickListener)
        binding.restoreButton.setOnSafeClick(onRestoreClick)
        // The view event is sent only when the host is PaywallActivity, and then with an empty
        // product argument.
        if (activity is PaywallActivity) {
            trackEvent("purchase_view", "")
        }
    }

    /**
     * Missing arguments send 0 for both the sketch id and the source.
     */
    internal fun trackEvent(s: String, startedAt: String?) {
        analyticsHelper.trackPromoBanner(
            arguments?.getInt("extra_sketch_id", 0) ?: 0,
            arguments?.getInt("extra_from", 0) ?: 0, s, startedAt
        );
    }

    fun markPriceDone() {
        priceDone = true;
    }

    /**
     * Can run more than once, once from each listener callback, and each call launches its own
     * update.
     */
    fun startSetup() {
        TimberLogger.logDebug("adaptyyy", "try setup $setupIsOk " + this)
        paywallCoroutineScope.launch {
            updatePriceCoroutine5(this)
        }
    }


}
