/*
 * Copies paywall settings from the current config into the fragment's designState flow, so the
 * paywall screen can take its title, feature list, button and offer texts, background image URL
 * and colours from that config. It reads each setting from AdaptyHelper by a string key and
 * applies it with its own atomic update, so a collector may see the config only partly applied.
 * When config is null, nothing changes. For some keys a missing value clears the field. For others
 * it keeps the previous value.
 */
package gartevo.sketchar.purchase

import androidx.compose.ui.graphics.Color
import kotlinx.coroutines.flow.update

internal fun BuyProVersionLongFragment2.applyAdaptyConfig() {
    // The property is copied into a local so the null check can smart-cast it, and so every lookup
    // below reads the same config.
    val currentConfig = config
    if (currentConfig != null) {
        val designState = designState
        var newTitle = ""
        // For the title, button text and offer text, an empty or default result clears the field
        // to "". Only a PaywallItemValue sets real text.
        when (val titleItem = AdaptyHelper.getLabel("screen_title", currentConfig)) {
            is PaywallItemEmpty -> designState.update {
                it.copy(title = "")
            }
            is PaywallItemValue -> {
                newTitle = titleItem.value
                designState.update {
                    it.copy(title = newTitle)
                }
            }
            is DefaultTextResult -> designState.update {
                it.copy(title = "")
            }
        }

        val features = mutableListOf<String>()
        // The range is inclusive, so it checks 11 slots (0 to 10). Slots without a value are
        // skipped, so the list is packed: values at slots 0, 2 and 5 become a three-item list. The
        // whole list is then replaced in a single update.
        for(i in 0..10) {
            val featureItem = AdaptyHelper.getFeatureLabel(currentConfig, "feature_titles", i)
            if(featureItem is PaywallItemValue) {
                features.add(featureItem.value)
            }
        }
        designState.update {
            it.copy(featureTitles = features)
        }

        var newButtonText = ""
        when (val titleItem = AdaptyHelper.getLabel("subscribe_button_text", currentConfig)) {
            is PaywallItemEmpty -> designState.update {
                it.copy(buttonText = "")
            }
            is PaywallItemValue -> {
                newButtonText = titleItem.value
                designState.update {
                    it.copy(buttonText = newButtonText)
                }
            }
            is DefaultTextResult -> designState.update {
                it.copy(buttonText = "")
            }
        }

        var newOfferText = ""
        when (val defaultItem = AdaptyHelper.getLabel("offer_text", currentConfig)) {
            is PaywallItemEmpty -> designState.update {
                it.copy(offerOnText = "")
            }
            is PaywallItemValue -> {
                newOfferText = defaultItem.value
                designState.update {
                    it.copy(offerOnText = newOfferText)
                }
            }
            is DefaultTextResult -> designState.update {
                it.copy(offerOnText = "")
            }
        }

        var newOfferOffText = ""
        // Unlike the labels above, a missing or default trial text leaves the previous
        // offerOffText untouched.
        val offerOffItem = AdaptyHelper.getLabel("offer_trial_text", currentConfig)
        if(offerOffItem is PaywallItemValue) {
            newOfferOffText = offerOffItem.value
            designState.update {
                it.copy(offerOffText = newOfferOffText)
            }
        }

        // A null URL keeps whatever image_url the state already held.
        val newImageUrl = AdaptyHelper.getStringField("background_icon_picture_url", currentConfig)
        if(newImageUrl != null) {
            designState.update {
                it.copy(image_url = newImageUrl)
            }
        }

        val colorStart = AdaptyHelper.getColor("gradient_start_color", currentConfig)
        if(colorStart != null) {
            designState.update {
                // Compose's Color(Int) reads the int as packed ARGB, so the configured value must
                // include its alpha byte.
                it.copy(gradientStart = Color(colorStart.toInt()))
            }
        }

        val colorEnd = AdaptyHelper.getColor("gradient_end_color", currentConfig)
        if(colorEnd != null) {
            designState.update {
                it.copy(gradientEnd = Color(colorEnd.toInt()))
            }
        }

        val textColor = AdaptyHelper.getColor("tint_color", currentConfig)
        if(textColor != null) {
            designState.update {
                it.copy(tintColor = Color(textColor.toInt()))
            }
        }

        val textBgColor = AdaptyHelper.getColor("tint_color_secondary", currentConfig)
        if(textBgColor != null) {
            designState.update {
                it.copy(tintColorBg = Color(textBgColor.toInt()))
            }
        }
    }
}
