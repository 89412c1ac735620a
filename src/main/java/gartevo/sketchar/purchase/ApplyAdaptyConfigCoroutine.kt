/*
 * Copies labels and colors from the fragment's config into fragment.paywallState, and does nothing
 * when config is null. Each field is written in its own update call, so a collector of the state
 * may see the changes arrive one at a time. A label becomes text only when AdaptyHelper.getLabel
 * returns a PaywallItemValue. Any other result blanks it, except the trial under-text, which keeps
 * its old value. A color is written only when getColor returns non-null, so a missing key keeps
 * the previous color.
 */
package gartevo.sketchar.purchase

import androidx.compose.ui.graphics.Color
import kotlinx.coroutines.flow.update
import gartevo.sketchar.databinding.FragmentBuyproversionLongBinding

/** Applies the remote Adapty paywall texts and colors to the paywall state. */
class ApplyAdaptyConfigCoroutine(private val fragment: BuyProVersionInvestFragment) {
    fun run() {
        val cfg = fragment.config ?: return
        val b = fragment.binding as FragmentBuyproversionLongBinding
        when (val res = AdaptyHelper.getLabel("screen_title", cfg)) {
            is PaywallItemEmpty -> fragment.paywallState.update { it.copy(title = "") }
            is PaywallItemValue -> fragment.paywallState.update { it.copy(title = res.value) }
            is DefaultTextResult -> fragment.paywallState.update { it.copy(title = "") }
        }
        AdaptyHelper.getColor("screen_title_text_color", cfg)?.let { c ->
            fragment.paywallState.update { it.copy(titleColor = Color(c)) }
        }
        // Looks up feature indices 0 through 10, eleven in all, and keeps only PaywallItemValue
        // texts in index order. With values at 0, 1 and 3 and nothing at 2, the result is those
        // three texts with no gap.
        val features = (0..10).mapNotNull { idx ->
            when (val res = AdaptyHelper.getFeatureLabel(cfg, "feature_titles", idx)) {
                is PaywallItemEmpty -> null
                is PaywallItemValue -> res.value
                else -> null
            }
        }
        // Replaces the whole feature list, even with an empty one when no index yields a value.
        fragment.paywallState.update { it.copy(features = ArrayList(features)) }
        when (val res = AdaptyHelper.getLabel("subscribe_button_text", cfg)) {
            is PaywallItemEmpty -> fragment.paywallState.update { it.copy(buttonText = "") }
            is PaywallItemValue -> fragment.paywallState.update { it.copy(buttonText = res.value) }
            is DefaultTextResult -> fragment.paywallState.update { it.copy(buttonText = "") }
        }

        when (val res = AdaptyHelper.getLabel("subscribe_button_trial_text", cfg)) {
            is PaywallItemEmpty -> fragment.paywallState.update { it.copy(buttonTrialText = "") }
            is PaywallItemValue -> fragment.paywallState.update { it.copy(buttonTrialText = res.value) }
            is DefaultTextResult -> fragment.paywallState.update { it.copy(buttonTrialText = "") }
        }

        AdaptyHelper.getColor("subscribe_button_text_color", cfg)?.let { c ->
            fragment.paywallState.update { it.copy(buttonTextColor = Color(c)) }
        }
        AdaptyHelper.getColor("subscribe_button_trial_text_color", cfg)?.let { c ->
            fragment.paywallState.update { it.copy(buttonTextTrialColor = Color(c)) }
        }
        AdaptyHelper.getColor("subscribe_button_color", cfg)?.let { c ->
            fragment.paywallState.update { it.copy(buttonColor = Color(c)) }
        }
        AdaptyHelper.getColor("subscribe_button_trial_color", cfg)?.let { c ->
            fragment.paywallState.update { it.copy(buttonTrialColor = Color(c)) }
        }

        val trialDescription =
            AdaptyHelper.getLabel("subscribe_button_trial_under_text", cfg)
        if (trialDescription is PaywallItemValue) {
            fragment.paywallState.update {
                it.copy(
                    buttonTrialUnderText = trialDescription.value
                )
            }
        }
    }
}
