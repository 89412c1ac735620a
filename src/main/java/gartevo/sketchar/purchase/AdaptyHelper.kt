/*
 * Turns a remote paywall configuration map into view changes on two purchase screens, and loads
 * that map and the product ids that go with it. fetchPaywallAffectedAdaptyProducts loads a
 * placement and its products, chooses the remote config or the copy stored in Hawk, and delivers
 * both on the UI thread. Their shapes match the config and list parameters of applyPaywallConfig,
 * applyPurchaseConfig and applyPriceAndCopyConfig. The try-guarded getters read keys and log a
 * type or lookup failure instead of throwing, returning null or DefaultTextResult. Localised
 * values are maps from language code to text, resolved by pickLocalized.
 */
package gartevo.sketchar.purchase

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.FragmentActivity
import com.adapty.utils.ImmutableMap
import com.google.gson.internal.LinkedTreeMap
import com.orhanobut.hawk.Hawk
import java.util.Locale
import gartevo.sketchar.R
import gartevo.sketchar.application.BaseApplication
import gartevo.sketchar.base.TimberLogger
import gartevo.sketchar.databinding.FragmentBuyproversion2Binding
import gartevo.sketchar.databinding.FragmentBuyproversionBinding
import gartevo.sketchar.projects.projects.ColorParser

class AdaptyHelper {
    /**
     * Everything lives in the companion, so callers use the class name without an instance and no
     * state is held between calls.
     */
    companion object{
        private const val TAG = "AdaptyHelper"
        /**
         * Hawk key of the stored config; fetchPaywallAffectedAdaptyProducts falls back to it when
         * no remote config is used or present.
         */
        const val EXTRA_ADAPTY_CONFIG = "extra_adapty_config"
        /**
         * Hawk key of the stored product id list; getProductsOrDefault falls back to it when the
         * given list is null or empty.
         */
        const val EXTRA_ADAPTY_CONFIG_PRODUCTS = "extra_adapty_config_products"
        /**
         * Applies keys one after another, each only when present and readable, so a missing key
         * leaves the layout's own value. Later blocks can undo earlier ones: the gradient block
         * sets the gradient visible again after an image or video hid it. Requires c to be an
         * Activity in the native branch, and the product card drawables to be state lists of
         * GradientDrawable when the cell colour keys are set.
         */
        fun applyPaywallConfig(c: Context,binding:FragmentBuyproversion2Binding, config:ImmutableMap<String, Any?>){
            // Only a Boolean true selects the compact native layout; a missing key, false or the
            // string "true" takes the else branch.
            if (config.get("native_paywall") == true){
                binding.background.setActualImageResource(R.drawable.buyproversion_paywall_banner_bg)
                binding.title.setText(R.string.purchase_courses_title)
                binding.line1Text.setText(R.string.buyproversion_banner_subtitle)
                binding.backgroudGradient.visibility = View.INVISIBLE
                binding.backgroundVideo2.visibility = View.INVISIBLE
                binding.continueSubtitle.visibility = View.GONE
                binding.bottomProductBg.visibility = View.GONE
                binding.bottomProductPrice.visibility = View.GONE
                binding.bottomProductTitle.visibility = View.GONE
                binding.annualNotsure.visibility = View.GONE
                binding.purchaseTrialSwitch2.visibility = View.GONE
                binding.line1Tick.visibility = View.GONE
                binding.line2Tick.visibility = View.GONE
                binding.line3Tick.visibility = View.GONE
                binding.line4Tick.visibility = View.GONE
                binding.line2Text.visibility = View.GONE
                binding.line3Text.visibility = View.GONE
                binding.line4Text.visibility = View.GONE
                binding.sketcharLogo.visibility = View.GONE
                binding.restoreButton.visibility = View.GONE
                // Starts from a clone of the container's constraints so only the edges cleared and
                // reconnected below change. Title goes to the parent top and the subtitle to the
                // parent bottom. Continue button, top card and first feature line are chained
                // between them.
                val set = ConstraintSet()

                // Clone the current constraints
                set.clone(binding.paywallContainer)
                set.clear(binding.cancelAnytimeSubtitle.id, ConstraintSet.BOTTOM)
                set.clear(binding.title.id, ConstraintSet.TOP)
                set.clear(binding.title.id, ConstraintSet.BOTTOM)
                set.connect(binding.cancelAnytimeSubtitle.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
                set.connect(binding.title.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)

                set.clear(binding.continueButton.id, ConstraintSet.BOTTOM)
                set.connect(binding.continueButton.id, ConstraintSet.BOTTOM, binding.cancelAnytimeSubtitle.id, ConstraintSet.TOP)
                set.connect(binding.topProductBg.id, ConstraintSet.BOTTOM, binding.continueButton.id, ConstraintSet.TOP)
                set.connect(binding.line1Text.id, ConstraintSet.TOP, binding.title.id, ConstraintSet.BOTTOM)
                set.connect(binding.line1Text.id, ConstraintSet.BOTTOM, binding.topProductBg.id, ConstraintSet.TOP)

                // Nothing above takes effect on the container until applyTo runs.
                set.applyTo(binding.paywallContainer)

                // Casts to Activity, so a non-Activity context throws a ClassCastException here.
                val density = (c as Activity).resources.displayMetrics.density

                var layoutParams = binding.cancelAnytimeSubtitle.layoutParams as ViewGroup.MarginLayoutParams
                // Converts dp to pixels and truncates, e.g. 9 dp at density 2.75 gives 24.75,
                // stored as 24 px.
                layoutParams.bottomMargin = (9 * density).toInt()

                layoutParams = binding.continueButton.layoutParams as ViewGroup.MarginLayoutParams
                layoutParams.bottomMargin = (9 * density).toInt()

                layoutParams = binding.topProductBg.layoutParams as ViewGroup.MarginLayoutParams
                layoutParams.bottomMargin = (9 * density).toInt()
                layoutParams = binding.line1Text.layoutParams as ViewGroup.MarginLayoutParams
                layoutParams.bottomMargin = (18 * density).toInt()
                layoutParams = binding.title.layoutParams as ViewGroup.MarginLayoutParams
                layoutParams.topMargin = (16 * density).toInt()
                // With the switch hidden in this layout, it is forced on, so the purchase state
                // stays as if the trial were chosen.
                binding.purchaseTrialSwitch2.isChecked = true
                // Get the current layout params
                var layoutParams2 = binding.paywallContainer.layoutParams


                // Set the new height (convert dp to pixels)
                val heightInDp = 335f
                val density2 = c.resources?.displayMetrics?.density ?: 1f

                // The container height becomes 335 dp in pixels, e.g. 1005 px at density 3;
                // density falls back to 1 if resources are null.
                layoutParams2.height = (heightInDp * density2).toInt()
                }
            else {
                // Only an explicit false hides the switch and its caption; null or a missing key
                // keeps them. The switch is also set on.
                if (config.get("shows_trial_switch") == false) {
                    TimberLogger.logError(TAG, "applyRemoteConfig: purchaseTrialSwitch2 GONE via adapty")
                    binding.purchaseTrialSwitch2.visibility = View.GONE
                    binding.annualNotsure.visibility = View.GONE
                    binding.purchaseTrialSwitch2.isChecked = true
                }
                // The value must be a Boolean; any other type throws at the cast, and nothing here
                // catches it. INVISIBLE keeps the logo's space in the layout.
                config.get("shows_logo")?.let {
                    if (it as Boolean) {
                        binding.sketcharLogo.visibility = View.VISIBLE
                    } else {
                        binding.sketcharLogo.visibility = View.INVISIBLE
                    }
                }
                (getLocalizedText("subscribe_button_text",config))?.let{
                    binding.continueTitle.text = it
                }
            }
            (getLocalizedText("screen_title",config))?.let{
                if (it == "null"){
                    binding.title.text = ""
                }
                else {
                    binding.title.text = it
                }
            }
            // A non-empty list fills up to four lines. An index past its end makes getFeatureTitle
            // return null, so that line keeps its text. A present but empty or non-list value
            // hides every tick and line, keeping their space.
            config.get("feature_titles")?.let {
                if (it is ArrayList<*> && it.size > 0) {
                    getFeatureTitle(config,"feature_titles",0)?.let {
                        binding.line1Text.text = it
                    }
                    getFeatureTitle(config,"feature_titles",1)?.let {
                        binding.line2Text.text = it
                    }
                    getFeatureTitle(config,"feature_titles",2)?.let {
                        binding.line3Text.text = it
                    }
                    getFeatureTitle(config,"feature_titles",3)?.let {
                        binding.line4Text.text = it
                    }
                }
                else{
                    binding.line1Tick.visibility = View.INVISIBLE
                    binding.line2Tick.visibility = View.INVISIBLE
                    binding.line3Tick.visibility = View.INVISIBLE
                    binding.line4Tick.visibility = View.INVISIBLE
                    binding.line1Text.visibility = View.INVISIBLE
                    binding.line2Text.visibility = View.INVISIBLE
                    binding.line3Text.visibility = View.INVISIBLE
                    binding.line4Text.visibility = View.INVISIBLE
                }

            }
            (getStringField("background_image_url",config))?.let{
                binding.background.visibility = View.VISIBLE
                binding.background.setImageURI(it)
                binding.backgroudGradient.visibility = View.INVISIBLE
                binding.backgroundVideo2.visibility = View.INVISIBLE
            }
            (getStringField("background_video_url",config))?.let{
                // Video plays only outside the native layout. It runs after the image block, so
                // when both URLs are set the video stays visible and the image is hidden.
                if (!(config.get("native_paywall") == true)){
                    binding.backgroundVideo2.visibility = View.VISIBLE
                    // Releases the player the view already holds before a new one replaces it, so
                    // repeated calls do not keep older players running.
                    binding.backgroundVideo2.player?.release();
                    val player = com.google.android.exoplayer2.ExoPlayer.Builder(c).build()
                    binding.backgroundVideo2.player = player

                    binding.backgroundVideo2.useController = false

                    // Reads through the shared paywall video cache and fetches over HTTP on a
                    // miss. FLAG_IGNORE_CACHE_ON_ERROR lets playback continue from the network if
                    // the cache fails.
                    val dataSourceFactory = com.google.android.exoplayer2.upstream.cache.CacheDataSource.Factory()
                        .setCache(PaywallVideoCache.get(c)) // Your cache instance
                        .setUpstreamDataSourceFactory(
                            com.google.android.exoplayer2.upstream.DefaultHttpDataSource.Factory().setUserAgent("SketchAR")
                        )
                        .setFlags(com.google.android.exoplayer2.upstream.cache.CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR)

                    // Create MediaSource with caching
                    val mediaSource = com.google.android.exoplayer2.source.ProgressiveMediaSource.Factory(dataSourceFactory)
                        .createMediaSource(com.google.android.exoplayer2.MediaItem.fromUri(it))

                    // Set the MediaSource as the data source for your ExoPlayer
                    player.repeatMode = com.google.android.exoplayer2.Player.REPEAT_MODE_ALL
                    // Loops the clip forever and starts playback once prepared; the player is only
                    // released by a later call to this method.
                    player.setMediaSource(mediaSource)
                    player.prepare()
                    player.play()

                    TimberLogger.logDebug("StoryA","stratvideo")
                    binding.background.visibility = View.INVISIBLE
                    binding.backgroudGradient.visibility = View.INVISIBLE
                }
            }
            (getColor("gradient_start_color",config))?.let{startGradientColor->
                (getColor("gradient_end_color",config))?.let{ endGradientColor->
                    val colors = intArrayOf(
                        Color.argb(
                            startGradientColor.shr(24).and(0xFF),
                            startGradientColor.shr(16).and(0xFF),
                            startGradientColor.shr(8).and(0xFF),
                            startGradientColor.and(0xFF)
                        ),
                        Color.argb(
                            endGradientColor.shr(24).and(0xFF),
                            endGradientColor.shr(16).and(0xFF),
                            endGradientColor.shr(8).and(0xFF),
                            endGradientColor.and(0xFF)
                        ),
                        )
                    // Step 2: Create a GradientDrawable with the gradient colors
                    val drawable = GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors)
                    // Runs only when both gradient colours parse. Each colour is split into its A,
                    // R, G, B bytes and packed again by Color.argb, so 0x80FF0000 yields alpha
                    // 0x80, red 0xFF and green and blue 0. The gradient then runs from start at
                    // the top to end at the bottom.
                    binding.backgroudGradient.visibility = View.VISIBLE
                    binding.backgroudGradient.background = drawable
                }
            }
            (getLocalizedText("offer_text",config))?.let{
                // Sets the raw offer text, which may still hold the "[price]" placeholder;
                // applyPriceAndCopyConfig fills in the price later.
                binding.topProductBestchoice.text = it
            }
            (getLocalizedText("trial_switch_off_text",config))?.let{
                binding.annualNotsure.text = it
            }
            (getLocalizedText("proof_text",config))?.let{
                // The proof line is run through replaceStoreNames so its store names read as on
                // Android.
                binding.cancelAnytimeSubtitle.text = replaceStoreNames(it)
            }
            (getColor("subscribe_button_text_color",config))?.let{
                binding.continueTitle.setTextColor(it)
                binding.continueSubtitle.setTextColor(it)
            }
            // Loaded before the colour check, so the drawable resource must exist even when no
            // button colour is set, or the !! throws.
            val continueBgDrawable = AppCompatResources.getDrawable(c, R.drawable.blue_button_rad20)!!

            (getColor("subscribe_button_color",config))?.let{
                continueBgDrawable.let {bgDrawable ->
                    bgDrawable.setTint(it)
                    binding.continueButton.background = bgDrawable

                    // Create a soft shadow color (adjust alpha as needed)
                    val shadowColor = Color.argb(50, Color.red(it), Color.green(it), Color.blue(it)) // Adjust the alpha as needed
                    // The shadow reuses the button colour's RGB with alpha 50 of 255, about 20
                    // percent. For example, 0xFF2196F3 gives argb(50, 0x21, 0x96, 0xF3).
                    binding.continueButton.outlineSpotShadowColor = shadowColor
                    binding.continueButton.outlineAmbientShadowColor = shadowColor
                }
            }
            (getColor("cell_bottom_color",config))?.let{

                // Colours states 0 to 3 of both cards. Each card drawable must be a
                // StateListDrawable whose first four states are GradientDrawable, or the cast
                // throws.
                val bottomProductBgColor = android.graphics.Color.argb(it.shr(24).and(0xFF),  // Alpha (A)
                    it.shr(16).and(0xFF), // Red (R)
                    it.shr(8).and(0xFF),  // Green (G)
                    it.and(0xFF))
                for (i in 0..3) {
                    val stateDrawableTop = (binding.topProductBg.drawable as? StateListDrawable)?.getStateDrawable(i)
                    val stateDrawableBottom = (binding.bottomProductBg.drawable as? StateListDrawable)?.getStateDrawable(i)

                    (stateDrawableTop as GradientDrawable).setColor(bottomProductBgColor)

                    (stateDrawableBottom as GradientDrawable).setColor(bottomProductBgColor)
                }
            }
            (getColor("cell_top_color",config))?.let{
                // Runs after the bottom-colour block, so when both keys are set the top card ends
                // with this colour and the bottom card keeps cell_bottom_color.
                val topProductBgColor = android.graphics.Color.argb(it.shr(24).and(0xFF),  // Alpha (A)
                    it.shr(16).and(0xFF), // Red (R)
                    it.shr(8).and(0xFF),  // Green (G)
                    it.and(0xFF))

                for (i in 0..3){
                    val stateDrawableTop = (binding.topProductBg.drawable as? StateListDrawable)?.getStateDrawable(i)
                    (stateDrawableTop as GradientDrawable).setColor(topProductBgColor)
                }
            }
            (getColor("cell_selection_frame_color",config))?.let{

                // Draws a 3 px stroke only on states 0 to 2 of both cards; state 3 keeps its
                // existing stroke.
                val frameBg = android.graphics.Color.argb(it.shr(24).and(0xFF),  // Alpha (A)
                    it.shr(16).and(0xFF), // Red (R)
                    it.shr(8).and(0xFF),  // Green (G)
                    it.and(0xFF))

                for (i in 0..2){
                    val stateDrawableTop = (binding.topProductBg.drawable as? StateListDrawable)?.getStateDrawable(i)
                    (stateDrawableTop as GradientDrawable).setStroke(3,frameBg) // Adjust the width and color as needed

                    val stateDrawableBottom = (binding.bottomProductBg.drawable as? StateListDrawable)?.getStateDrawable(i)
                    (stateDrawableBottom as GradientDrawable).setStroke(3,frameBg) // Adjust the width and color as needed
                }
            }
        }
        /**
         * trialOn selects one of two key sets, the _trial keys or the plain ones, and missing keys
         * leave the view as it is. Each button colour makes a fresh drawable from the resource and
         * tints it. The !! requires that resource to exist.
         */
        fun applyPurchaseConfig(c: FragmentActivity, binding: FragmentBuyproversionBinding, trialOn:Boolean, config: ImmutableMap<String, Any?>){
            // With the trial on, the switch caption comes from trial_switch_on_text; with it off,
            // from trial_switch_off_text.
            if (trialOn){
                (getLocalizedText("subscribe_button_trial_text",config))?.let{
                    binding.purchaseContinue.text = it
                }
                (getLocalizedText("trial_switch_on_text",config))?.let{
                    binding.purchaseTrialSwitchText.text = it
                }
                (getColor("subscribe_button_trial_text_color",config))?.let{
                    binding.purchaseContinue.setTextColor(it)
                }
                (getColor("subscribe_button_trial_color",config))?.let{
                    val continueBgDrawable = AppCompatResources.getDrawable(c, R.drawable.purchase_continue_bg)!!
                    continueBgDrawable.let {bgDrawable ->
                        bgDrawable.setTint(it)
                        binding.purchaseContinue.background = bgDrawable
                    }
                }
                (getLocalizedText("offer_text_trial",config))?.let{
                    binding.centerBlockTitle.text = it
                }
            } else {
                (getLocalizedText("offer_text",config))?.let{
                    binding.centerBlockTitle.text = it
                }
                (getLocalizedText("subscribe_button_text",config))?.let{
                    binding.purchaseContinue.text = it
                }
                (getLocalizedText("trial_switch_off_text",config))?.let{
                    binding.purchaseTrialSwitchText.text = it
                }
                (getColor("subscribe_button_text_color",config))?.let{
                    binding.purchaseContinue.setTextColor(it)
                }
                (getColor("subscribe_button_color",config))?.let{
                    val continueBgDrawable = AppCompatResources.getDrawable(c, R.drawable.purchase_continue_bg)!!
                    continueBgDrawable.let {bgDrawable ->
                        bgDrawable.setTint(it)
                        binding.purchaseContinue.background = bgDrawable
                    }
                }
            }
        }
        /**
         * The multi-word spellings come first. If the bare "App" rule ran first, "App Store" would
         * become "Play Store" instead of "Google Play". For example, "Cancel in AppStore" gives
         * "Cancel in GooglePlay".
         */
        fun replaceStoreNames(text: String): String {
            var modifiedText = text
            // Replace "App Store" with "Google Play", considering different spellings
            modifiedText = modifiedText.replace("App Store", "Google Play")
            modifiedText = modifiedText.replace("AppStore", "GooglePlay")
            modifiedText = modifiedText.replace("App-Store", "Google-Play")
            // Any remaining "App" substring, inside other words too, becomes "Play".
            modifiedText = modifiedText.replace("App", "Play")
            return modifiedText
        }
        /**
         * Only String values are parsed by ColorParser; other types and missing keys give null,
         * and a parse exception is logged and gives null.
         */
        fun getColor(key:String,config: ImmutableMap<String, Any?>): Int? {
            try {
                if (config.get(key) != null) {
                    if(config.get(key) is String) {
                        return ColorParser.parseColor(config.get(key) as String)
                    }
                }
            }catch (e:Exception){
                TimberLogger.logDebug("adapty", "error getting color: ${e.message}")
            }
            return null
        }
        /**
         * A non-Boolean value fails the cast, is logged and gives null, the same as a missing key.
         */
        fun getBoolean(key:String,config: ImmutableMap<String, Any?>): Boolean? {
            try {
                if (config.get(key) != null) {
                    return config.get(key) as Boolean
                }
            }catch (e:Exception){
                TimberLogger.logDebug("adapty", "error getting text: ${e.message}")
            }
            return null
        }

        /**
         * Same pattern as getStringField but for a Gson LinkedTreeMap with the key second; a
         * non-String value gives null.
         */
        fun getStringValue(config: LinkedTreeMap<*,*>, key: String):String?{
            try {
                if (config.get(key) != null) {
                    return config.get(key) as String
                }
            }catch (e:Exception){
                TimberLogger.logDebug("adapty", "error getting text: ${e.message}")
            }
            return null
        }

        /**
         * Reads the value only when it is a String. A localised map or any other type fails the
         * cast and gives null.
         */
        fun getStringField(key: String,config: ImmutableMap<String, Any?>):String?{
            try {
                if (config.get(key) != null) {
                    return config.get(key) as String
                }
            }catch (e:Exception){
                TimberLogger.logDebug("adapty", "error getting text: ${e.message}")
            }
            return null
        }
        /**
         * The cast checks only that the value is an ArrayList; element types are not checked until
         * a caller reads them.
         */
        fun getObjectList(config: LinkedTreeMap<*,*>, key:String):ArrayList<LinkedTreeMap<String, Any>>?{
            try {
                if (config.get(key) != null) {
                    return config.get(key) as ArrayList<LinkedTreeMap<String, Any>>
                }
            }catch (e:Exception){
                TimberLogger.logDebug("adapty", "error getting object: ${e.message}")
            }
            return null
        }
        /**
         * Returns element i of the feature_icons list as a map. An index out of range or a wrong
         * type is logged and gives null.
         */
        fun getFeatureIcon(config:ImmutableMap<String, Any?>, i:Int):LinkedTreeMap<String, Any>?{
            try {
                if (config.get("feature_icons") != null) {
                    return (config.get("feature_icons") as ArrayList<*>)[i] as LinkedTreeMap<String, Any>
                }
            }catch (e:Exception){
                TimberLogger.logDebug("adapty", "error getting object: ${e.message}")
            }
            return null
        }
        /**
         * Element i of the list must be a language map; its text comes from pickLocalized. A
         * missing key gives null, and a bad index or type is logged and gives null.
         */
        fun getFeatureTitle(config:ImmutableMap<String, Any?>, key: String, i:Int):String? {
            try {
                if (config.get(key) != null) {
                    return pickLocalized((config.get(key) as ArrayList<*>)[i] as LinkedTreeMap<*,*>)
                }
            }catch (e:Exception){
                TimberLogger.logDebug("adapty", "error getting text: ${e.message}")
            }
            return null
        }
        /**
         * Same rules as getLabel, but the text comes from element i of a list. Empty text or
         * "null" gives PaywallItemEmpty, other text PaywallItemValue, and no text
         * DefaultTextResult.
         */
        fun getFeatureLabel(config:ImmutableMap<String, Any?>, key: String, i:Int): PurchaseState {
            try {
                val text = getFeatureTitle(config,key,i)
                // When key holds a list, getStringField returns null, so only a String under key
                // could make link the empty string.
                val link = getStringField(key,config)
                if (text != null){
                    if (link == "" || text == "" || text == "null"){
                        return PaywallItemEmpty()
                    }
                    else {
                        return PaywallItemValue(text)
                    }
                }
            }catch (e:Exception){
                TimberLogger.logDebug("adapty", "error getting text: ${e.message}")
            }
            return DefaultTextResult()
        }
        /**
         * The value must be a non-empty map. An empty map, a missing key or a plain string gives
         * null; the string case fails the cast and is logged.
         */
        fun getLocalizedText(key: String,config:ImmutableMap<String, Any?>):String?{
            try {
                if (config.get(key) != null) {
                    if ((config.get(key) as LinkedTreeMap<*,*>).size > 0){
                        return pickLocalized((config.get(key) as LinkedTreeMap<*,*>))
                    }
                }
            }catch (e:Exception){
                TimberLogger.logDebug("adapty", "error getting text: ${e.message}")
            }
            return null
        }
        /** The label of key as a state: PaywallItemValue (DefinedAdaptyState), PaywallItemEmpty or DefaultTextResult. */
        fun getTextState(config: ImmutableMap<String, Any?>, key: String): PurchaseState = getLabel(key, config)

        /** The plain (not localised) string of key, null when absent. */
        fun getRawText(config: ImmutableMap<String, Any?>, key: String): String? = getStringField(key, config)

        /**
         * Turns a localised key into a state. No usable text gives DefaultTextResult. Text that is
         * empty or the word "null" gives PaywallItemEmpty, e.g. when neither the device language
         * nor "en" is in the map. Any other text gives PaywallItemValue.
         */
        fun getLabel(key: String,config:ImmutableMap<String, Any?>): PurchaseState {
            try {
                val text = getLocalizedText(key,config)
                // When key holds a map, getStringField returns null, so the result rests on the
                // localised text alone.
                val link = getStringField(key,config)
                if (text != null){
                    if (link == "" || text == "" || text == "null"){
                        return PaywallItemEmpty()
                    }
                    else {
                        return PaywallItemValue(text)
                    }
                }
            }catch (e:Exception){
                TimberLogger.logDebug("adapty", "error getting text: ${e.message}")
            }
            return DefaultTextResult()
        }
        /**
         * Uses the device language code, such as "de", when the map has it, else "en". For
         * example, {"en":"Start","de":"Los"} gives "Los" in German and "Start" in French. A map
         * without "en" gives the text "null" from the string template.
         */
        fun pickLocalized(p: LinkedTreeMap<*, *>): String {
            val lang = Locale.getDefault().language
            return if (p.keys.contains(lang)) {
                "${p[lang]}"
            } else {
                "${p["en"]}"
            }
        }
        /**
         * Builds a key from the English text: lower case in the root locale with spaces as
         * underscores. For example, "Cancel Anytime" becomes "cancel_anytime". A map without "en"
         * gives "null".
         */
        fun toKey(label: LinkedTreeMap<*,*>): String {
            return ("${label["en"]}").lowercase(Locale.ROOT).replace(" ", "_")
        }
        /**
         * Loads the placement of the fragment's origin (extra_from) and its products, then calls back on
         * the UI thread with the product ids (the given list when the placement lists none) and the
         * placement's remote config (the stored one when it has none; nothing is called without either).
         */
        fun fetchPaywallAffectedAdaptyProducts(
            activity: FragmentActivity,
            fragment: androidx.fragment.app.Fragment,
            selectedProductId: String?,
            productList: ArrayList<String>?,
            useRemoteConfig: Boolean,
            onLoaded: (ArrayList<String>?, ImmutableMap<String, Any>) -> Unit
        ) {
            // Missing arguments or extra_from both map through placement 0.
            val paywallId = BillingManager.getPaywallId(fragment.arguments?.getInt("extra_from", 0) ?: 0)
            TimberLogger.logDebug("adaptyy", "fetch $paywallId selected $selectedProductId")
            // The config is chosen before products are loaded. With no config from either source,
            // the callback returns early, products are never loaded and onLoaded is not called.
            PaywallLoader.loadPaywall(paywallId) { paywall ->
                val config = (if (useRemoteConfig) paywall.remoteConfig?.dataMap else null)
                    ?: Hawk.get<ImmutableMap<String, Any>?>(EXTRA_ADAPTY_CONFIG) ?: return@loadPaywall
                PaywallLoader.loadPaywallProducts(paywallId) { products ->
                    val ids = ArrayList(products.map { it.vendorProductId }).takeIf { it.isNotEmpty() } ?: productList
                    // The loader callback may run on another thread, so the result is posted to
                    // the UI thread, where the caller can touch views.
                    activity.runOnUiThread { onLoaded(ids, config) }
                }
            }
        }

        /**
         * Puts the store prices of the two cards on screen: the top card shows the switch's product
         * (per-year line and "then ... per year" under the trial button), the bottom card the first
         * product. The product list becomes the fetched one; prices count as shown afterwards.
         */
        fun applyPriceAndCopyConfig(
            c: Context,
            fragment: BuyProVersion2Fragment,
            list: ArrayList<String>?,
            config: ImmutableMap<String, Any?>,
            productList: ArrayList<String>?,
            binding: FragmentBuyproversion2Binding
        ) {
            // Assigned before the try, so the fragment keeps the new list even when price lookup
            // below throws.
            fragment.productList = getProductsOrDefault(list ?: productList)
            // Maps the store period to its label. Any other period, or null, gives an empty
            // string.
            fun periodTitle(period: String?) = when (period) {
                "MONTH" -> c.getString(R.string.purchase_month_unit_title).lowercase(Locale.ROOT)
                "YEAR" -> c.getString(R.string.purchase_annual)
                "WEEK" -> c.getString(R.string.purchase_weekly)
                else -> ""
            }
            try {
                // A lookup failure for a product id jumps to the catch, leaving markPriceDone
                // uncalled.
                val top = Products.PRODUCTS.getProduct(fragment.getSwitchProductId())
                val topPrice = top.priceString.orEmpty()
                binding.topProductPrice.text = topPrice
                binding.topProductTitle.text = periodTitle(top.subscriptionPeriod)
                // Fills the "[price]" placeholder left in the offer text by applyPaywallConfig.
                // For example, "Only [price]" with price "$9.99" becomes "Only $9.99".
                binding.topProductBestchoice.text = binding.topProductBestchoice.text.toString().replace("[price]", topPrice)
                // Fills the subtitle only when it is blank, so text set earlier is kept; "%@" in
                // the resource string becomes the top price.
                if (binding.continueSubtitle.text.isNullOrBlank()) {
                    binding.continueSubtitle.text = c.getString(R.string.purchase_then_per_year).replace("%@", topPrice)
                }
                val bottom = Products.PRODUCTS.getProduct(fragment.getFirstProductId())
                binding.bottomProductPrice.text = bottom.priceString.orEmpty()
                binding.bottomProductTitle.text = periodTitle(bottom.subscriptionPeriod)
                // When offer_text is present, its fresh localised copy replaces the text set
                // above, again with the price filled in.
                getLocalizedText("offer_text", config)?.let { binding.topProductBestchoice.text = it.replace("[price]", topPrice) }
                // Reached only after both cards are filled, so the fragment marks prices as shown
                // only on full success.
                fragment.markPriceDone()
            } catch (e: Exception) {
                // A product the store has not reported yet leaves the earlier texts.
                TimberLogger.logException("applyPriceAndCopyConfig ${e.message}", e)
            }
        }

        /**
         * A null or empty list falls back to the list stored in Hawk, which is null when nothing
         * was stored; a non-empty list is returned unchanged.
         */
        fun getProductsOrDefault(adaptyProducts: ArrayList<String>?): ArrayList<String>? {
            val products = if (adaptyProducts == null || adaptyProducts.isEmpty()){
                Hawk.get<ArrayList<String>>(EXTRA_ADAPTY_CONFIG_PRODUCTS)
            } else {
                adaptyProducts
            }
            return products
        }
    }

}
