/*
 * Shows the paywall screen that sells the subscription. onViewCreated builds the whole UI: it
 * decides from stored preferences whether a timed discount applies, then styles the screen from
 * the remote config map and product id list cached in Hawk. Two option groups, center and bottom,
 * act as a radio pair. The checked group, the trial switch and the discount flag together choose
 * the SKU, through defaultSku or the first product id. Tapping continue runs onBuyClicked, which
 * needs the terms checkbox and setupisOk before it hands the SKU to BillingManager. Purchase,
 * restore and paywall results come back through listener objects that are given this fragment, and
 * onDestroyView tears down the video player, the discount job and the billing helper.
 */
package gartevo.sketchar.purchase

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.adapty.utils.ImmutableMap
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.orhanobut.hawk.Hawk
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import gartevo.sketchar.NavigationHelper
import gartevo.sketchar.R
import gartevo.sketchar.account.compose.LogHelper
import gartevo.sketchar.application.BaseActivity
import gartevo.sketchar.application.BaseApplication
import gartevo.sketchar.application.TransparentSystemBarsBaseActivity
import gartevo.sketchar.base.Logger
import gartevo.sketchar.databinding.FragmentBuyproversionBinding
import gartevo.sketchar.events.AnalyticsTracker
import gartevo.sketchar.application.SystemBarsFragment
import gartevo.sketchar.application.DebouncedClickViewHolder

class BuyProVersionFragment : SystemBarsFragment<FragmentBuyproversionBinding>() {

    /**
     * Remote paywall settings read from Hawk in onViewCreated. When nothing is stored it stays
     * null, and both the config-driven styling and updateContinueButton's applyPurchaseConfig call
     * are skipped.
     */
    private var config: ImmutableMap<String, Any>? = null
    private val CoroutJob = Job()
    /**
     * Scope on the IO dispatcher whose parent is CoroutJob, so discount coroutines run off the
     * main thread. Only the job held in wholeJob is cancelled in onDestroyView.
     */
    private val CoroutineScope = CoroutineScope(CoroutJob + Dispatchers.IO)
    /**
     * True when a deeplink discount is running. It makes defaultSku pick the first product, hides
     * the trial switch, and swaps the title and gradient for their discount versions.
     */
    private var isDiscount: Boolean = false
    /**
     * Assigned only in onBuyClicked. When neither option group is checked there, it keeps its
     * previous value.
     */
    var selectedSku: String? = null
        private set
    private var trialDays: Int = 3
    /**
     * Gates the purchase in onBuyClicked. Samsung builds set it to true in onViewCreated;
     * otherwise it changes only through setSetupIsOk.
     */
    private var setupisOk: Boolean = false
    @Inject
    lateinit var analyticsHelper: AnalyticsTracker
    /**
     * Source code read from the EXTRA_FROM argument, 0 when absent. The values 28 and 29 enable
     * the discount check, and the value is passed on to buyProduct.
     */
    private var from: Int = 0
    /**
     * Created in onViewCreated with the host BaseActivity, then released and set to null in
     * onDestroyView, so every use goes through a safe call.
     */
    private var helper: BillingManager? = null
    /**
     * Filled in onViewCreated and dereferenced with !! by the selection code, so those callers
     * must run after onViewCreated.
     */
    var bottomButton: List<View>? = null
        private set
    var centerButton: List<View>? = null
        private set

    /**
     * Ordered product ids from Hawk. The bottom block buys index 0, and the list may be replaced
     * by AdaptyHelper.getProductsOrDefault before it is used.
     */
    var productList: ArrayList<String>? = null
        private set

    /**
     * Holds the most recently launched discount coroutine, which is cancelled in onDestroyView.
     */
    private var wholeJob: Job? = null
    /**
     * Read-only to outside code and cleared in onDestroyView.
     */
    var continueCounting: Boolean = true
        private set
    /**
     * Subtitle text after placeholder substitution, readable from outside through the public
     * getter.
     */
    var titleString: String = ""
        private set
    private var subscriptionIsAvailable: Boolean = true


    companion object {
        const val BUY_PRO_RESULT = 1001
        const val BUY_PRO_RESULT_FIRST_START = 1002
        const val RC_REQUEST = 10001
        const val EXTRA_IMAGE = "extra_image"
        const val EXTRA_IMAGE_ONLINE = "extra_image_online"
        const val EXTRA_REWARD = "reward"
        const val EXTRA_FROM = "extra_from"
        @JvmField
        val EXTRA_DISCOUNT_TS = "extra_discount_ts"
        const val UNCHECK_PAYREQUESTID_FILE = "prefs_payrequest"
    }

    /**
     * Default feature titles from resources. FeatureAdapter shows them until titles from the
     * config replace them.
     */
    private var featuresTextIds = ArrayList<String>()
    /**
     * The same listener instance is registered on the continue button in onViewCreated.
     */
    var onBuyClickListener: View.OnClickListener = View.OnClickListener { onBuyClicked() }
        private set

    /**
     * If the terms box is unchecked, shows a toast, turns the checkbox tint and its label red, and
     * stops. Otherwise shows the wait indicator and resolves the SKU from the checked group. It
     * then either starts the store purchase, or logs a failure and hides the wait indicator again.
     */
    private fun onBuyClicked(): Unit = with(binding) {

        if (!termsCheckbox.isChecked) {
            Toast.makeText(requireActivity(), getText(R.string.purchase_checkbox_text), Toast.LENGTH_SHORT).show()
            // The checked state maps to white, and the empty state array matches every other
            // state, so the unchecked box stays red until it is ticked.
            val colorStates = arrayOf(intArrayOf(android.R.attr.state_checked), intArrayOf())

            val colors = intArrayOf(
                ContextCompat.getColor(requireContext(), R.color.white),
                ContextCompat.getColor(requireContext(), R.color.sketchar_red)
            )
            termsCheckbox.buttonTintList = ColorStateList(colorStates, colors)
            continueCheckboxText.setTextColor(ContextCompat.getColor(requireContext(), R.color.sketchar_red))
            return
        }
        (activity as? BaseActivity<*>)?.showWait()

        // The center block resolves its SKU through defaultSku. The bottom block refreshes the
        // product list and takes its first id. If both groups are unchecked, neither branch runs.
        when {
            centerBlock.isChecked -> selectedSku = defaultSku()
            bottomBlock.isChecked -> {
                productList = AdaptyHelper.getProductsOrDefault(productList)
                selectedSku = productList?.firstOrNull()
            }
        }
        Logger.e("BuyProVersionOld", "selectedBuyType: $selectedSku")
        // purchase_attempt is logged before the helper call, so the event is recorded even when
        // helper is null.
        if (setupisOk) {
            logEvent("purchase_attempt", selectedSku)
            helper?.let {
                it.buyProduct(requireActivity(), selectedSku, from)
            }
        } else {
            logEvent("purchase_failed", selectedSku)
            Toast.makeText(requireActivity(), "Cant connect to " + (activity as? BaseActivity<*>)?.storeTitle, Toast.LENGTH_SHORT).show()
            (activity as? BaseActivity<*>)?.hideWait()
        }
    }

    /**
     * Each call posts a new AutoScrollTask with 3000 to the host's main handler. Nothing is posted
     * when the host is not a BaseActivity or has no handler.
     */
    fun postLayoutRefresh() {
        ((activity as? BaseActivity<*>)?.mainHandler)?.post(AutoScrollTask(this, 3000))
    }

    /**
     * Picks the continue title from setupOk, then runs applyPurchaseConfig with the same flag when
     * a config is present.
     */
    fun updateContinueButton(setupOk: Boolean): Unit = with(binding) {
        if (setupOk) {
            purchaseContinue.setText(R.string.lesson_try_for_free_title)
        } else {
            purchaseContinue.setText(R.string.purchase_continue_title)
        }
        config?.let {
            AdaptyHelper.applyPurchaseConfig(requireActivity(), binding, setupOk, it)
        }
    }

    /**
     * Refreshes productList first, so the lookup uses the same first id as the bottom-block
     * purchase path. A null or empty list passes null to getProduct.
     */
    fun product(): Product {
        productList = AdaptyHelper.getProductsOrDefault(productList)
        return Products.PRODUCTS.getProduct(productList?.firstOrNull())
    }

    /**
     * Checked in order: discount, exactly two products, and trial switch on each return index 0;
     * otherwise index 1 is used when there is more than one product. Example: three ids, no
     * discount, switch off gives index 1; the same list with the switch on gives index 0. A null
     * list returns null, and an empty non-null list makes get(0) throw.
     */
    fun defaultSku(): String? {
        if (isDiscount) {
            return productList?.get(0)
        }
        if (productList?.size == 2) {
            return productList?.get(0)
        }
        if (binding.purchaseTrialSwitch.isChecked) {
            return productList?.get(0)
        }
        if ((productList?.size ?: 0) > 1) {
            return productList?.get(1)
        }
        return productList?.get(0)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // the purchase helper requires a result intent
        if (helper != null) data!!
        // Any request code other than 7777 closes a PaywallActivity host, whatever the result code
        // is.
        if (requestCode != 7777 && activity is PaywallActivity) {
            activity?.finish()
        }
    }

    /**
     * Turning the switch on forces the center group checked, the bottom group unchecked and
     * continue checked. Turning it off only resets the track and continue state and leaves the
     * group selection as it is. Requires the button lists from onViewCreated.
     */
    internal fun onPurchaseTrialSwitchChanged(binding: FragmentBuyproversionBinding, switch: CompoundButton, isSelect: Boolean) {
        if (isSelect) {
            centerButton!!.forEach { if (it is Checkable) it.isChecked = true }
            bottomButton!!.forEach { if (it is Checkable) it.isChecked = false }
            binding.purchaseTrialSwitch.trackDrawable = activity?.getDrawable(R.drawable.newartwork_switch_bg_selected)
            binding.purchaseContinue.isChecked = true
        } else {
            binding.purchaseTrialSwitch.trackDrawable = activity?.getDrawable(R.drawable.newartwork_switch_bg)
            binding.purchaseContinue.isChecked = false
        }
        postLayoutRefresh()
    }

    /**
     * Releases the video player through binding before super.onDestroyView(). It then cancels the
     * discount job and releases and clears the billing helper, so later setPurchaseListener calls
     * do nothing.
     */
    override fun onDestroyView() {
        binding.backgroundVideo.player?.release()
        super.onDestroyView()
        continueCounting = false
        this.wholeJob?.cancel()
        helper?.release()
        helper = null
    }

    override fun onResume() {
        super.onResume()
        if (BaseActivity.isAppGalleryVersion) {
            activity?.let { activity ->
                helper?.let { }
            }
        }
        // Hosts other than PaywallActivity log purchase_view on every resume; PaywallActivity
        // hosts log it once, in onViewCreated.
        if (activity !is PaywallActivity) {
            logEvent("purchase_view", "")
        }
        // Attaches a fresh PurchaseListener on each resume, replacing the helper's event listener.
        // With no helper this does nothing.
        setPurchaseListener(PurchaseListener(this))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) = with(binding) {
        super.onViewCreated(view, savedInstanceState)
        // Injection has to come before any logEvent call, because analyticsHelper is lateinit and
        // logEvent is used further down this method.
        BaseApplication.appComponent.inject(this@BuyProVersionFragment)

        // Each group holds the block together with its labels, so the whole option toggles as one.
        // Only views that implement Checkable change state.
        centerButton =
            arrayListOf<View>(centerBlock, centerBlockTitle, centerBlockSlash, centerBlockPrice, centerBlockSubtitle)
        bottomButton =
            arrayListOf<View>(bottomBlock, bottomBlockTitle, bottomBlockSlash, bottomBlockPrice, bottomBlockSubtitle)

        (requireActivity() as BaseActivity<*>).let {
            helper = BillingManager(it, PurchaseListener(this@BuyProVersionFragment))
        }
        from = arguments?.getInt(EXTRA_FROM) ?: 0

        // If the purchase is already owned and the host is PaywallActivity, the host is finished.
        // Discount, selection and feature setup are skipped, but the rest of this method still
        // runs.
        if (NavigationHelper.boughtState.value && getActivity() is PaywallActivity) {
            (activity as? PaywallActivity)?.finish()
        } else {
            LogHelper.logWithValue(from, "from:", "discount_test")
            if (from == 28 || from == 29) {
                val pref = PreferenceManager.getDefaultSharedPreferences(requireActivity())
                val time = (pref.getInt("extra_deeplink_discount_duration", 0))
                LogHelper.logWithValue(from, "duration:", "discount_test")
                // The duration is in hours. For example, 24 gives 24*60*60*1000 = 86,400,000 ms
                // added to now. The duration key is removed, so one stored value sets the end time
                // only once.
                if (time != 0) {
                    isDiscount = true
                    pref.edit().putLong(EXTRA_DISCOUNT_TS, System.currentTimeMillis() + time * 60 * 60 * 1000)
                        .remove("extra_deeplink_discount_duration").apply()

                    this@BuyProVersionFragment.wholeJob = CoroutineScope.launch(block = DiscountCoroutine(this@BuyProVersionFragment))
                }
                // Covers discounts that started earlier and are still running. When a duration was
                // just stored, this end time is already in the future, so this branch runs too and
                // wholeJob ends up holding the second coroutine.
                val endDate = pref.getLong(EXTRA_DISCOUNT_TS, 0)
                if (endDate != 0L && endDate > System.currentTimeMillis()) {
                    Logger.log("discount_test", "endDate:$endDate")
                    isDiscount = true
                    this@BuyProVersionFragment.wholeJob = CoroutineScope.launch(block = DiscountCoroutine(this@BuyProVersionFragment))
                }
            }



            // The center group starts out checked. A click on any view in a group checks that
            // group, unchecks the other one and posts another auto-scroll task.
            centerButton!!.forEach {
                (it as? Checkable)?.isChecked = true
                it.setOnSafeClick {
                    centerButton!!.forEach { button -> (button as? Checkable)?.isChecked = true }
                    bottomButton!!.forEach { button -> (button as? Checkable)?.isChecked = false }
                    postLayoutRefresh()
                }
            }
            bottomButton!!.forEach {
                it.setOnSafeClick {
                    centerButton!!.forEach { button -> (button as? Checkable)?.isChecked = false }
                    bottomButton!!.forEach { button -> (button as? Checkable)?.isChecked = true }
                    postLayoutRefresh()
                }
            }

            purchaseContinue.setOnSafeClickListener(onBuyClickListener)

            // Eight default titles. With the start position below, the first bound item is index
            // 1073741823 % 8 = 7, which is feature9_title.
            featuresTextIds = arrayListOf<String>(getString(R.string.feature1_title),getString(R.string.feature2_title),getString(R.string.feature3_title),getString(R.string.feature4_title),getString(R.string.feature5_title),getString(R.string.feature6_title),getString(R.string.feature8_title),getString(R.string.feature9_title))
            featureViewAdapter = FeatureAdapter(requireActivity(), featuresTextIds)
            purchaseFeatureRecyclerview.layoutManager = LinearLayoutManager(requireActivity(), RecyclerView.HORIZONTAL, false)
            purchaseFeatureRecyclerview.adapter = featureViewAdapter
            // 1073741823 is Integer.MAX_VALUE / 2, which leaves about a billion positions on each
            // side within FeatureAdapter's item range.
            purchaseFeatureRecyclerview.layoutManager!!.scrollToPosition(1073741823)
        }


        with(binding) {
            // The box starts unchecked. Its change listener is empty, so onBuyClicked reads
            // isChecked directly, and the red tint set there is not reset by ticking the box.
            termsCheckbox.let {
                it.isChecked = false
                termsCheckbox.setOnCheckedChangeListener { _, _ ->
                }
            }
            // Tapping the label toggles the box. TermsClickListener is also registered on this
            // same label later in this method.
            continueCheckboxText.setOnSafeClick {
                termsCheckbox.isChecked = !termsCheckbox.isChecked
            }
        }

        // "%1$@" is replaced first, then any remaining "%@" through Regex, both with the stored
        // name or with empty text. Example: "Hi %1$@, %@" with name Sam becomes "Hi Sam, Sam", and
        // without a name it becomes "Hi , ".
        val str = resources.getString(if (isDiscount) R.string.purchases_top_discount_name_title else {
            R.string.purchases_top_name_title})
        titleString = str
        if (Hawk.contains("onboarding_extra_name_of_user")) {
            titleString = Regex("%@").replace(str.replace("%1\$@", Hawk.get<String>("onboarding_extra_name_of_user")), Hawk.get<String>("onboarding_extra_name_of_user"))
        } else {
            titleString = Regex("%@").replace(str.replace("%1\$@", ""), "")
        }
        proversionPopupSubtitle.text = titleString

        // The discount layout shows the center special-offer badge, the discount gradient and the
        // timer, hides the trial switch and sets the bottom title to the monthly unit. The config
        // block below can change these visibilities again.
        if (isDiscount) {
            centerPurchaseSpecialOfferSide.visibility = View.INVISIBLE
            centerPurchaseSpecialOffer.visibility = View.VISIBLE

            purchaseMainImageGradient.setBackgroundResource(R.drawable.purchase_main_image_gradient_discount)
            proversionPopupTimer.visibility = View.VISIBLE
            purchaseTrialSwitch.visibility = View.INVISIBLE
            purchaseTrialSwitchText.visibility = View.INVISIBLE
            bottomBlockTitle.setText(R.string.purchase_month_unit_title)
        } else {
            purchaseTrialSwitch.visibility = View.VISIBLE
            purchaseTrialSwitchText.visibility = View.VISIBLE
            centerPurchaseSpecialOffer.visibility = View.INVISIBLE
            centerPurchaseSpecialOfferSide.visibility = View.VISIBLE
            proversionPopupTimer.visibility = View.GONE
            centerBlockSubtitle.visibility = View.GONE
        }

        // The action object is invoked with the clicked view before the event is logged.
        proversionPopupBottomPrivacy.setOnSafeClick {
            OpenSettingsAction(this@BuyProVersionFragment)(it)
            logEvent( "privacy_policy_press", "")
        }
        proversionPopupBottomTerms.setOnSafeClick {
            OpenSettingsTermsAction(this@BuyProVersionFragment)(it)
            logEvent("terms_policy_press", "")
        }

        // Restore hides the wait indicator and, except on AppGallery builds, loads owned purchases
        // through RestoreResultListener.
        purchaseAlready.setOnSafeClick {
            (activity as? BaseActivity<*>)?.let {
                it.hideWait()
                if (!BaseActivity.isAppGalleryVersion) {
                    helper?.loadPurchasedItems(RestoreResultListener(this@BuyProVersionFragment))
                }
            }
        }



        // Registered before the config block and the trial argument change the switch in code, so
        // those changes also run onPurchaseTrialSwitchChanged.
        purchaseTrialSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
            onPurchaseTrialSwitchChanged(binding, buttonView, isChecked)
        }

        // Posting with zero delay runs ProductPriceUpdater on a later main-loop pass instead of
        // inline.
        val boolCompletable = ProductPriceUpdater(this@BuyProVersionFragment)
        (activity as? BaseActivity<*>)?.let {activity -> activity.mainHandler?.postDelayed(boolCompletable, 0) }
        continueCheckboxText.setOnSafeClick(TermsClickListener(this@BuyProVersionFragment))

        val color = Color.parseColor("#9856D4")
        // Needs each block's drawable to be a StateListDrawable whose states 0 to 2 are
        // GradientDrawables; a null or any other type makes the cast throw. getStateDrawable needs
        // API 29. The stroke width is 3 pixels.
        for (i in 0..2) {
            ((binding.centerBlock.drawable as? StateListDrawable)?.getStateDrawable(i) as GradientDrawable).setStroke(3, color)
            ((binding.bottomBlock.drawable as? StateListDrawable)?.getStateDrawable(i) as GradientDrawable).setStroke(3, color)
        }

        // If the product list is null or empty, a PaywallActivity host is finished and an error is
        // shown, but this method carries on.
        this@BuyProVersionFragment.config = Hawk.get<ImmutableMap<String, Any>>(AdaptyHelper.EXTRA_ADAPTY_CONFIG)

        this@BuyProVersionFragment.productList = Hawk.get(AdaptyHelper.EXTRA_ADAPTY_CONFIG_PRODUCTS)
        if ((productList?.size ?: 0) == 0) {
            if (activity is PaywallActivity) {
                activity?.finish()
            }
            (activity as BaseActivity<*>).alertError(R.string.error)
        }


        // Each config key is applied only when it is present. The block returns titles taken from
        // indices 0 to 3 of feature_titles, skipping any that resolve to null.
        this@BuyProVersionFragment.config?.let { config ->
            val featureTitles = activity?.let { activity ->
                AdaptyHelper.getLocalizedText("screen_title", config)?.let {
                    proversionPopupSubtitle.text = it
                }
                val titles = ArrayList<String>()
                val featureTitlesValue = config.get("feature_titles")
                if (featureTitlesValue is ArrayList<*> && featureTitlesValue.size > 0) {
                    AdaptyHelper.getFeatureTitle(config, "feature_titles", 0)?.let { titles.add(it) }
                    AdaptyHelper.getFeatureTitle(config, "feature_titles", 1)?.let { titles.add(it) }
                    AdaptyHelper.getFeatureTitle(config, "feature_titles", 2)?.let { titles.add(it) }
                    AdaptyHelper.getFeatureTitle(config, "feature_titles", 3)?.let { titles.add(it) }
                }
                AdaptyHelper.getLocalizedText("subscribe_button_text", config)?.let {
                    purchaseContinue.text = it
                }
                // An image URL shows the static background and hides the gradient and video. A
                // video URL is handled afterwards and hides the image again, so the video wins
                // when both are set.
                AdaptyHelper.getStringField("background_image_url", config)?.let {
                    background.visibility = View.VISIBLE
                    background.setImageURI(it)
                    purchaseMainImageGradient.visibility = View.INVISIBLE
                    backgroundVideo.visibility = View.INVISIBLE
                }
                AdaptyHelper.getStringField("background_video_url", config)?.let { videoUrl ->
                    backgroundVideo.visibility = View.VISIBLE
                    backgroundVideo.player?.release()
                    // The new player replaces any previous one, which is released first. It loops
                    // through a cache data source, and FLAG_IGNORE_CACHE_ON_ERROR reads from the
                    // network when the cache fails.
                    val player = ExoPlayer.Builder(activity).build()
                    backgroundVideo.player = player
                    backgroundVideo.useController = false
                    val cacheFactory = CacheDataSource.Factory()
                        .setCache(PaywallVideoCache.get(activity))
                        .setUpstreamDataSourceFactory(DefaultHttpDataSource.Factory().setUserAgent("SketchAR"))
                        .setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR)
                    val mediaSource = ProgressiveMediaSource.Factory(cacheFactory)
                        .createMediaSource(MediaItem.fromUri(videoUrl))
                    player.repeatMode = Player.REPEAT_MODE_ALL
                    player.setMediaSource(mediaSource)
                    player.prepare()
                    player.play()
                    Logger.log("StoryA", "stratvideo")
                    background.visibility = View.INVISIBLE
                    purchaseMainImageGradient.visibility = View.INVISIBLE
                }
                // Splits each packed ARGB int into channels. For example, 0x80FF0000 gives alpha
                // 128, red 255, green 0, blue 0. This first pass uses the start alpha for both
                // colors and makes the gradient view visible.
                AdaptyHelper.getColor("gradient_start_color", config)?.let { start ->
                    val startColor = start.toInt()
                    AdaptyHelper.getColor("gradient_end_color", config)?.let { end ->
                        val endColor = end.toInt()
                        val alpha = startColor shr 24 and 0xff
                        val colors = intArrayOf(
                            Color.argb(alpha, startColor shr 16 and 0xff, startColor shr 8 and 0xff, startColor and 0xff),
                            Color.argb(alpha, endColor shr 16 and 0xff, endColor shr 8 and 0xff, endColor and 0xff)
                        )
                        purchaseMainImageGradient.visibility = View.VISIBLE
                        purchaseMainImageGradient.background = GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors)
                    }
                }
                // When the switch is hidden it is forced on, which fires its listener and checks
                // the center group, so defaultSku picks index 0.
                val showsTrialSwitch = config.get("shows_trial_switch")
                if (showsTrialSwitch != null && !(showsTrialSwitch as Boolean)) {
                    purchaseTrialSwitch.visibility = View.GONE
                    purchaseTrialSwitchText.visibility = View.GONE
                    purchaseTrialSwitch.isChecked = true
                }
                // true shows the logo and false makes it invisible; an absent key leaves the
                // layout default. A value that is not Boolean makes the cast throw.
                config.get("shows_logo")?.let {
                    if (it as Boolean) {
                        purchaseTopLogo.visibility = View.VISIBLE
                    } else {
                        purchaseTopLogo.visibility = View.INVISIBLE
                    }
                }
                // If true, a running discount shows the side badge instead of the center one,
                // which reverses the discount layout set earlier. If false, both badges are
                // hidden.
                config.get("shows_discount")?.let {
                    if (it as Boolean) {
                        if (isDiscount) {
                            centerPurchaseSpecialOfferSide.visibility = View.VISIBLE
                            centerPurchaseSpecialOffer.visibility = View.INVISIBLE
                        } else {
                            centerPurchaseSpecialOffer.visibility = View.VISIBLE
                            centerPurchaseSpecialOfferSide.visibility = View.INVISIBLE
                        }
                    } else {
                        centerPurchaseSpecialOfferSide.visibility = View.INVISIBLE
                        centerPurchaseSpecialOffer.visibility = View.INVISIBLE
                    }
                }
                // Only an explicit false hides the continue button; an absent key leaves it
                // visible.
                val showsContinueButton = config.get("shows_continue_button")
                if (showsContinueButton != null && !(showsContinueButton as Boolean)) {
                    purchaseContinue.visibility = View.GONE
                }
                // This second pass uses each color's own alpha and replaces the background set
                // above without touching visibility, so the end color's alpha is what finally
                // applies.
                AdaptyHelper.getColor("gradient_start_color", config)?.let { start ->
                    val startColor = start.toInt()
                    AdaptyHelper.getColor("gradient_end_color", config)?.let { end ->
                        val endColor = end.toInt()
                        val colors = intArrayOf(
                            Color.argb(startColor shr 24 and 0xff, startColor shr 16 and 0xff, startColor shr 8 and 0xff, startColor and 0xff),
                            Color.argb(endColor shr 24 and 0xff, endColor shr 16 and 0xff, endColor shr 8 and 0xff, endColor and 0xff)
                        )
                        purchaseMainImageGradient.background = GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors)
                    }
                }
                // The frame color replaces the default stroke on the same three state drawables.
                AdaptyHelper.getColor("cell_selection_frame_color", config)?.let { frame ->
                    val frameValue = frame.toInt()
                    val frameColor = Color.argb(frameValue shr 24 and 0xff, frameValue shr 16 and 0xff, frameValue shr 8 and 0xff, frameValue and 0xff)
                    for (i in 0..2) {
                        ((centerBlock.drawable as? StateListDrawable)?.getStateDrawable(i) as GradientDrawable).setStroke(3, frameColor)
                        ((bottomBlock.drawable as? StateListDrawable)?.getStateDrawable(i) as GradientDrawable).setStroke(3, frameColor)
                    }
                }
                // false is passed as the setup flag here; updateContinueButton applies the config
                // again with the real flag.
                AdaptyHelper.applyPurchaseConfig(activity, binding, false, config)
                titles
            }
            // Titles from the config replace the defaults only when at least one was found;
            // setDataTexts then rebinds the strip.
            if (featureTitles != null && featureTitles.size > 0) {
                featureViewAdapter?.setDataTexts(featureTitles)
            }
            this@BuyProVersionFragment.config = config
        }

        // With exactly two products the switch is hidden, and defaultSku already returns index 0
        // for that case.
        if (productList?.size == 2) {
            binding.purchaseTrialSwitch.visibility = View.GONE
            binding.purchaseTrialSwitchText.visibility = View.GONE
        }

        if (BaseActivity.isSamsungVersion) setupisOk = true
        postLayoutRefresh()

        // Checks owned purchases when the screen opens, with results going to
        // BuyProVersionFragmentPaywallListener.
        helper?.loadPurchasedItems(BuyProVersionFragmentPaywallListener(this@BuyProVersionFragment))

        // Play builds tick the terms box and hide it along with its label, so onBuyClicked's terms
        // check passes without any user action.
        if (BaseActivity.isPlayVersion) {
            termsCheckbox.isChecked = true
            continueCheckboxText.visibility = View.GONE
            termsCheckbox.visibility = View.GONE
        }

        (activity as BaseActivity<*>).let {
            // Needs a BaseActivity host; with any other host the cast throws.
            TransparentSystemBarsBaseActivity.hideSystemBars(it, binding)
        }

        Logger.log("PaywallFragment", "activity is HubActivity")
        val metrics = DisplayMetrics()
        activity?.windowManager?.defaultDisplay?.getMetrics(metrics)
        val bottomMargin = (binding.footer.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin
        (binding.footer.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
            it.bottomMargin = (bottomMargin ?: 0) + (metrics.density * 0).toInt()
        }
        Logger.log("PaywallFragment", "bottomMargin ${(bottomMargin ?: 0) + (metrics.density * 0).toInt()}")

        if (activity is PaywallActivity){
            logEvent("purchase_view", "")
        }

        // Applied last, so it overrides any switch state the config set: a missing or false
        // argument unchecks a switch that shows_trial_switch=false forced on. If the switch
        // changed, its listener has already applied these steps; the block repeats them for the
        // case where it was already checked.
        var trialIsOn = arguments?.getBoolean("extra_trial_is_on", false) ?: false
        binding.purchaseTrialSwitch.isChecked = trialIsOn
        if (trialIsOn) {
            centerButton!!.forEach { if (it is Checkable) it.isChecked = true }
            bottomButton!!.forEach { if (it is Checkable) it.isChecked = false }
            binding.purchaseTrialSwitch.trackDrawable = activity?.getDrawable(R.drawable.newartwork_switch_bg_selected)
            binding.purchaseContinue.isChecked = true
            postLayoutRefresh()
        }
    }

    /**
     * Replaces the helper's event listener; does nothing when helper is null.
     */
    fun setPurchaseListener(listener: PaywallActivity.PaywallEventListener) {
        helper?.eventListener = listener
    }

    /**
     * Reads the sketch id and source from the arguments on every call, 0 when missing. Needs
     * analyticsHelper to be injected, so it can only run after onViewCreated's inject call.
     */
    fun logEvent(event: String, value: String?) {
        analyticsHelper.trackPromoBanner(
            arguments?.getInt("extra_sketch_id", 0) ?: 0,
            arguments?.getInt(EXTRA_FROM, 0) ?: 0,
            event,
            value
        )
    }

    fun setSetupIsOk(setupisOk: Boolean) {
        this.setupisOk = setupisOk
    }

    /**
     * Reports Integer.MAX_VALUE items and maps each position back onto the text list with modulo,
     * which makes the strip repeat endlessly. Example: with 8 titles, position 17 maps to index 1.
     * An empty list makes the modulo divide by zero.
     */
    inner class FeatureAdapter constructor(context: Context, data: ArrayList<String>) : RecyclerView.Adapter<FeatureAdapter.FeatureViewHolder>() {
        private val mInflater: LayoutInflater
        private var mDataTexts: ArrayList<String> = ArrayList()

        init {
            mInflater = LayoutInflater.from(context)
            mDataTexts = data
        }

        /**
         * Stores the given list itself and rebinds every visible item.
         */
        fun setDataTexts(newDataTexts: ArrayList<String>) {
            mDataTexts = newDataTexts
            notifyDataSetChanged()
        }

        override fun getItemCount(): Int {
            return Integer.MAX_VALUE // 0x7fffffff
        }

        override fun onBindViewHolder(holder: FeatureViewHolder, position: Int) {
            val modulatedPos = position % mDataTexts.size
            val dataText = mDataTexts[modulatedPos]
            holder.title.text = dataText
        }

        override fun onCreateViewHolder(parent: ViewGroup, position: Int): FeatureViewHolder {
            val view = mInflater.inflate(R.layout.purchase_feature_item, parent, false)
            return FeatureViewHolder(view)
        }

        /**
         * The title view is looked up once for each created item view.
         */
        inner class FeatureViewHolder constructor(itemView: View) : DebouncedClickViewHolder(itemView) {
            private var image: ImageView? = null
            val title: TextView
            init {
                title = itemView.findViewById<TextView>(R.id.feature_text)!!
            }
        }
    }

    /**
     * Assigned in onViewCreated. It stays null when the already-bought PaywallActivity path skips
     * feature setup, and then config titles are dropped by the safe call.
     */
    internal var featureViewAdapter: FeatureAdapter? = null


}
