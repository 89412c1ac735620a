package gartevo.sketchar.purchase.ui.featurebased

import androidx.compose.ui.graphics.Color

/**
 * State data class for feature-based paywall
 */
data class FeatureBasedPaywallState(
    val image_url: String? = null,
    val gradientStart: Color? = null,
    val gradientEnd: Color? = null,
    val tintColor: Color? = null,
    val tintColorBg: Color? = null,
    val title: String? = null,
    val featureTitles: List<String>? = null,
    val switchOnText: String? = null,
    val swithOffText: String? = null,
    val offerOnText: String? = null,
    val offerOffText: String? = null,
    val buttonText: String? = null,
    val buttonTrialText: String? = null,
)
