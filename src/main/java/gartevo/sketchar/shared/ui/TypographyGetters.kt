package gartevo.sketchar.shared.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily

/**
 * Getter forms of the styles in TypographyKt.kt, for callers that ask for a style by calling it.
 * The themed ones read the theme color, so they are composable like the properties they return.
 */
@Composable fun getTextP1mediumThemed(): TextStyle = textP1mediumThemed
@Composable fun getTextP2mediumThemed(): TextStyle = textP2mediumThemed
@Composable fun getTextP2mediumSemiboldThemed(): TextStyle = textP2mediumSemiboldThemed
@Composable fun getTextP3mediumThemed(): TextStyle = textP3mediumThemed
@Composable fun getTextP3mediumSemiboldThemed(): TextStyle = textP3mediumSemiboldThemed
@Composable fun getTextP4mediumThemed(): TextStyle = textP4mediumThemed
@Composable fun getTextP4mediumSemiboldThemed(): TextStyle = textP4mediumSemiboldThemed
@Composable fun getTextP4semiboldThemed(): TextStyle = textP4semiboldThemed
@Composable fun getTextP5mediumThemed(): TextStyle = textP5mediumThemed
@Composable fun getTextP5mediumSemiboldThemed(): TextStyle = textP5mediumSemiboldThemed
@Composable fun getTextP6mediumThemed(): TextStyle = textP6mediumThemed
@Composable fun getTextP7mediumThemed(): TextStyle = textP7mediumThemed
@Composable fun getTextYaHudozhnikThemed(): TextStyle = textYaHudozhnikThemed
@Composable fun getTextOnboardingTitleThemed(): TextStyle = textOnboardingTitleThemed

// Its getter would share the JVM name of getTextP6mediumThemed above, hence the own name.
val TextP6mediumThemed: TextStyle
    @JvmName("capitalTextP6mediumThemed")
    @Composable
    get() = textP6mediumThemed

fun getTextP1mediumBase(): TextStyle = textP1mediumBase
fun getTextP5mediumBase(): TextStyle = textP5mediumBase
fun getTextP6mediumWithoutColor(): TextStyle = textP6mediumWithoutColor
fun getTextP3mediumWhite(): TextStyle = textP3mediumWhite
fun getTextP3mediumSemiboldWhite(): TextStyle = textP3mediumSemiboldWhite
fun getTextP3mediumGray(): TextStyle = textP3mediumGray
fun getTextP4mediumWhite(): TextStyle = textP4mediumWhite
fun getTextP4mediumGray5(): TextStyle = textP4mediumGray5
fun getTextP4semiboldWhite(): TextStyle = textP4semiboldWhite
fun getTextP5mediumWhite(): TextStyle = textP5mediumWhite
fun getTextP5mediumGray(): TextStyle = textP5mediumGray
fun getTextP6mediumWhite(): TextStyle = textP6mediumWhite
fun getBrushPanelText(): TextStyle = brushPanelText

fun getAtypText(): FontFamily = atypText
fun getAtypTextSemibold(): FontFamily = atypTextSemibold
fun getMainFontFamily(): FontFamily = atypText

fun getSketcharARBlueColor(): Color = sketcharARBlueColor

/** Titles of cards, lists and top bars: 20 sp semibold in the theme color. */
@Composable fun titleTextStyle(): TextStyle = textP3mediumSemiboldThemed
/** Running text: 16 sp in the theme color. */
@Composable fun bodyTextStyle(): TextStyle = textP4mediumThemed
/** Labels on filled buttons: 16 sp semibold, white. */
fun buttonTextStyle(): TextStyle = textP4mediumSemiboldWhite
/** Small notes, badges and timers: 12 sp in the theme color. */
@Composable fun captionTextStyle(): TextStyle = textP6mediumThemed

fun getTextP3medium(): TextStyle = textP3mediumBase
fun getTextP4medium(): TextStyle = textP4mediumBase
