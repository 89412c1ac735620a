/*
 * Copies the screen title and its text color from the loaded paywall config into the paywall state
 * flow, and does nothing when no config is loaded.
 */
package gartevo.sketchar.purchase

import androidx.compose.ui.graphics.Color
import kotlinx.coroutines.flow.update

fun BuyProVersionLongFragment.applyAdaptyConfigCoroutine2() {
    val config = config ?: return
    val binding = binding

    val screenTitle = AdaptyHelper.getLabel("screen_title", config)

    // An empty value and the default-text result both clear the title, so only an explicit
    // configured value is shown.
    when (screenTitle) {
        is PaywallItemEmpty -> {
            _paywallState.update { it.copy(title = "") }
        }
        is PaywallItemValue -> {
            _paywallState.update { it.copy(title = screenTitle.value) }
        }
        is DefaultTextResult -> {
            _paywallState.update { it.copy(title = "") }
        }
    }
    val primaryColor = AdaptyHelper.getColor("screen_title_text_color", config)
    // A missing color leaves the current title color unchanged.
    primaryColor?.let {
        val color = it.toInt()
        _paywallState.update { it.copy(titleColor = Color(color)) }
    }
}
