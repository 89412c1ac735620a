/*
 * Each style is looked up again on every access, since the properties use custom getters and the
 * functions read the property directly. The Themed ones sit behind @Composable getters or
 * functions, so they can only be read during composition. The White and Gold ones are plain and
 * can be read from any code.
 */
package gartevo.sketchar.shared.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle

/**
 * The text styles of TypographyKt.kt that the paywall, banner and panel screens reach through
 * one name. Each member returns the style of the same name there.
 */
object PaywallHelper {
    val textP1_5SemiboldThemed: TextStyle @Composable get() = gartevo.sketchar.shared.ui.textP1_5SemiboldThemed
    val textP4mediumThemed: TextStyle @Composable get() = gartevo.sketchar.shared.ui.textP4mediumThemed
    val textP5mediumThemed: TextStyle @Composable get() = gartevo.sketchar.shared.ui.textP5mediumThemed
    val textP5mediumSemiboldThemed: TextStyle @Composable get() = gartevo.sketchar.shared.ui.textP5mediumSemiboldThemed
    val textYaHudozhnikThemed: TextStyle @Composable get() = gartevo.sketchar.shared.ui.textYaHudozhnikThemed
    /**
     * These three getters are not composable, so non-composable Kotlin and Java code can read
     * them.
     */
    val textP4mediumSemiboldWhite: TextStyle get() = gartevo.sketchar.shared.ui.textP4mediumSemiboldWhite
    val textP5mediumSemiboldWhite: TextStyle get() = gartevo.sketchar.shared.ui.textP5mediumSemiboldWhite
    val textP5mediumWhite: TextStyle get() = gartevo.sketchar.shared.ui.textP5mediumWhite

    @Composable fun getTextP2mediumThemed(): TextStyle = gartevo.sketchar.shared.ui.textP2mediumThemed
    /**
     * Without this JVM name, the function's JVM name getTextP4mediumThemed would clash with the
     * getter generated for the textP4mediumThemed property above.
     */
    @JvmName("textP4mediumThemedStyle")
    @Composable fun getTextP4mediumThemed(): TextStyle = gartevo.sketchar.shared.ui.textP4mediumThemed
    @Composable fun getTextP4semiboldThemed(): TextStyle = gartevo.sketchar.shared.ui.textP4semiboldThemed
    @Composable fun getTextP6mediumThemed(): TextStyle = gartevo.sketchar.shared.ui.textP6mediumThemed
    @Composable fun getTextOnboardingTitleThemed(): TextStyle = gartevo.sketchar.shared.ui.textOnboardingTitleThemed
    fun getTextP4mediumWhite(): TextStyle = gartevo.sketchar.shared.ui.textP4mediumWhite
    /**
     * Renamed for the same reason: the property textP5mediumSemiboldWhite already compiles to a
     * JVM getter named getTextP5mediumSemiboldWhite.
     */
    @JvmName("textP5mediumSemiboldWhiteStyle")
    fun getTextP5mediumSemiboldWhite(): TextStyle = gartevo.sketchar.shared.ui.textP5mediumSemiboldWhite
    fun getTextP6mediumGold(): TextStyle = gartevo.sketchar.shared.ui.textP6mediumGold
}
