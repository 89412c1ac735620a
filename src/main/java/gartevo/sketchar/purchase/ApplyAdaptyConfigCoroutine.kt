package gartevo.sketchar.purchase

import androidx.compose.ui.graphics.Color
import gartevo.sketchar.databinding.FragmentBuyproversionLongBinding

/** Applies the remote Adapty paywall texts and colors to the paywall state. */
class ApplyAdaptyConfigCoroutine(private val fragment: BuyProVersionInvestFragment) {
    fun run() {
        // Without a config, the paywall state is left as it was.
        val cfg = fragment.config ?: return
        // Throws ClassCastException if the binding isn't the long layout.
        val b = fragment.binding as FragmentBuyproversionLongBinding
        // Empty and default results both clear the title. Only a value sets it.
        when (val res = AdaptyHelper.getLabel("screen_title", cfg)) {
            is PaywallItemEmpty -> fragment.updatePaywallState { copy(title = "") }
            is PaywallItemValue -> fragment.updatePaywallState { copy(title = res.value) }
            is DefaultTextResult -> fragment.updatePaywallState { copy(title = "") }
        }
        // Colors change only when the config has one, so a missing color keeps the previous value.
        AdaptyHelper.getColor("screen_title_text_color", cfg)?.let {
            fragment.updatePaywallState { copy(titleColor = Color(it)) }
        }
        // Indices 0 through 10, at most 11 features. Empty entries are dropped and later ones move
        // up: if index 2 is empty, index 3 becomes the third feature.
        val features = (0..10).mapNotNull { idx ->
            when (val res = AdaptyHelper.getFeatureLabel(cfg, "feature_titles", idx)) {
                is PaywallItemEmpty -> null
                is PaywallItemValue -> res.value
                else -> null
            }
        }
        // Replaces the whole list, even when no feature was found.
        fragment.updatePaywallState { copy(features = features) }
        when (val res = AdaptyHelper.getLabel("subscribe_button_text", cfg)) {
            is PaywallItemEmpty -> fragment.updatePaywallState { copy(subscribeText = "") }
            is PaywallItemValue -> fragment.updatePaywallState { copy(subscribeText = res.value) }
            is DefaultTextResult -> fragment.updatePaywallState { copy(subscribeText = "") }
        }

        when (val res = AdaptyHelper.getLabel("subscribe_button_trial_text", cfg)) {
            is PaywallItemEmpty -> fragment.updatePaywallState { copy(subscribeTrialText = "") }
            is PaywallItemValue -> fragment.updatePaywallState { copy(subscribeTrialText = res.value) }
            is DefaultTextResult -> fragment.updatePaywallState { copy(subscribeTrialText = "") }
        }

        AdaptyHelper.getColor("subscribe_button_text_color", cfg)?.let {
            fragment.updatePaywallState { copy(subscribeTextColor = Color(it)) }
        }
        AdaptyHelper.getColor("subscribe_button_trial_text_color", cfg)?.let {
            fragment.updatePaywallState { copy(subscribeTrialTextColor = Color(it)) }
        }
        AdaptyHelper.getColor("subscribe_button_color", cfg)?.let {
            fragment.updatePaywallState { copy(subscribeButtonColor = Color(it)) }
        }
        AdaptyHelper.getColor("subscribe_button_trial_color", cfg)?.let {
            fragment.updatePaywallState { copy(subscribeTrialButtonColor = Color(it)) }
        }

        // Unlike the other labels, an empty or default trial description keeps the previous text.
        val trialDescription =
            AdaptyHelper.getLabel("subscribe_button_trial_under_text", cfg)
        if (trialDescription is PaywallItemValue) {
            fragment.updatePaywallState {
                copy(
                    trialDescription = trialDescription.value
                )
            }
        }
    }
}
