/*
 * Holds one alert's string resource ids or literal texts, plus left and right button callbacks
 * that default to no-ops.
 */
package gartevo.sketchar.navigation.helpers

data class AlertPopupData(
    val title: Int?,
    val subtitle: Int?,
    val leftButton: Int?,
    val rightButton: Int?,
    val titleText: String? = null,
    val subtitleText: String? = null,
    val onLeft: () -> Unit = {},
    val onRight: () -> Unit = {}
)
