/*
 * Copies the paywall's remote config into designState: titles, up to eleven feature titles,
 * button, trial-switch and offer texts, a background image URL and four colors. Each field is a
 * separate atomic designState.update, so collectors can see partly applied states. Text fields are
 * always overwritten, with "" when the label is empty or a default result. The image URL and
 * colors change only when the config supplies them.
 */
package gartevo.sketchar.purchase

import androidx.compose.ui.graphics.Color
import kotlinx.coroutines.flow.update
import gartevo.sketchar.databinding.FragmentBuyproversionLongBinding

internal fun FeatureBasedPaywallFragment.applyAdaptyConfig() {
  // With no config the function returns before any update, so designState keeps all earlier
  // values.
  val cfg = config ?: return
  val viewBinding: FragmentBuyproversionLongBinding = binding

  /** ------------- Title ------------- **/
  val screenTitle = AdaptyHelper.getLabel("screen_title", cfg)
  // An empty label and a default text result are treated alike and both clear the title to "".
  when (screenTitle) {
    is PaywallItemValue -> designState.update { it.copy(title = screenTitle.value) }
    is PaywallItemEmpty -> designState.update { it.copy(title = "") }
    is DefaultTextResult -> designState.update { it.copy(title ="") }
  }

  /** ------------- Feature titles ------------- **/

  val list = mutableListOf<String>()
  // Looks up feature indices 0 to 10. Empty or other results are skipped rather than stored as "",
  // so the list can hold fewer than eleven entries. For example, if only index 3 is empty, index
  // 4's text lands at position 3.
  repeat(11) { index ->
    when (val item = AdaptyHelper.getFeatureLabel(cfg, "feature_titles", index)) {
      is PaywallItemValue -> list.add(item.value)
      is PaywallItemEmpty -> {} // this will ignore title
      else -> {}
    }

  }
  // Replaces the whole featureTitles list, so titles from an earlier config are dropped.
  designState.update { it.copy(featureTitles = list) }

  /** ------------- Button text ------------- **/
  val subscribeButton = AdaptyHelper.getLabel("subscribe_button_text", cfg)
  when (subscribeButton) {
    is PaywallItemValue -> designState.update { it.copy(buttonText = subscribeButton.value) }
    is PaywallItemEmpty -> designState.update { it.copy(buttonText = "") }
    is DefaultTextResult -> designState.update { it.copy(buttonText = "") }
  }

  /** ------------- Button text ------------- **/
  val subscribeButtonTrial = AdaptyHelper.getLabel("subscribe_button_trial_text", cfg)
  when (subscribeButtonTrial) {
    is PaywallItemValue -> designState.update { it.copy(buttonTrialText = subscribeButtonTrial.value) }
    is PaywallItemEmpty -> designState.update { it.copy(buttonTrialText = "") }
    is DefaultTextResult -> designState.update { it.copy(buttonTrialText = "") }
  }

  /** ------------- Image url ------------- **/
  val imageUrl = AdaptyHelper.getStringField("background_icon_picture_url", cfg)
  // A null URL leaves the previous image_url in place rather than clearing it.
  if (imageUrl != null) {
    designState.update { it.copy(image_url = imageUrl) }
  }

/** ------------- Trial ------------- **/
  val trialSwitchOnText = AdaptyHelper.getLabel("trial_switch_on_text", cfg)
  when (trialSwitchOnText) {
    is PaywallItemValue -> designState.update { it.copy(switchOnText = trialSwitchOnText.value) }
    is PaywallItemEmpty -> designState.update { it.copy(switchOnText = "") }
    is DefaultTextResult -> designState.update { it.copy(switchOnText = "") }
  }

  // The result is written to swithOffText, the field name as the state declares it.
  val trialSwitchOffText = AdaptyHelper.getLabel("trial_switch_off_text", cfg)
  when (trialSwitchOffText) {
    is PaywallItemValue -> designState.update { it.copy(swithOffText = trialSwitchOffText.value) }
    is PaywallItemEmpty -> designState.update { it.copy(swithOffText = "") }
    is DefaultTextResult -> designState.update { it.copy(swithOffText = "") }
  }

  // offer_text fills offerOffText, and offer_trial_text below fills offerOnText.
  val offerText = AdaptyHelper.getLabel("offer_text", cfg)
  when (offerText) {
    is PaywallItemValue -> designState.update { it.copy(offerOffText = offerText.value) }
    is PaywallItemEmpty -> designState.update { it.copy(offerOffText = "") }
    is DefaultTextResult -> designState.update { it.copy(offerOffText = "") }
  }

  val trialOfferText = AdaptyHelper.getLabel("offer_trial_text", cfg)
  when (trialOfferText) {
    is PaywallItemValue -> designState.update { it.copy(offerOnText = trialOfferText.value) }
    is PaywallItemEmpty -> designState.update { it.copy(offerOnText = "") }
    is DefaultTextResult -> designState.update { it.copy(offerOnText = "") }
  }

  /** ------------- Colors ------------- **/
  val gradientStartColor = AdaptyHelper.getColor("gradient_start_color", cfg)
  // The color value is narrowed with toInt() and given to Compose Color(Int), which reads it as
  // packed ARGB. A null leaves the old color unchanged.
  gradientStartColor?.let { c ->
    designState.update { it.copy(gradientStart = Color(c.toInt())) }
  }


  val gradientEndColor = AdaptyHelper.getColor("gradient_start_color", cfg)
  gradientEndColor?.let { c ->
    designState.update { it.copy(gradientEnd = Color(c.toInt())) }
  }

  val tintColor = AdaptyHelper.getColor("tint_color", cfg)
  tintColor?.let { c ->
    designState.update { it.copy(tintColor = Color(c.toInt())) }
  }

  // tint_color_secondary is stored in the tintColorBg field.
  val tintColorSecondary = AdaptyHelper.getColor("tint_color_secondary", cfg)
  tintColorSecondary?.let { c ->
    designState.update { it.copy(tintColorBg = Color(c.toInt())) }
  }
}
