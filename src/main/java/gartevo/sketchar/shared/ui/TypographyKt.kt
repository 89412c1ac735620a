/*
 * Sets up the app's typography: four font families, each built from one font file, and a scale of
 * text styles from 9 sp to 32 sp. Each base style holds only a size, a line height and a family,
 * with no color. Variants come from a base by copy or merge. The "Themed" ones are @Composable
 * getters that take their color from NavContentLocals.themeColor() on every read, so they follow
 * the enclosing theme and can only be read during composition. White, gray and gold variants fix
 * their color once, when the top-level values are first initialized. The lower part exposes the
 * same styles under the names other screens use, often as both a property and a function.
 */
package gartevo.sketchar.shared.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.sp
import gartevo.sketchar.R
import gartevo.sketchar.account.compose.themeColor
import gartevo.sketchar.navigation.content.LocalSketcharColors
import gartevo.sketchar.navigation.content.NavContentLocals

/**
 * Each family wraps a single Font whose weight and style default to normal, so the look comes from
 * the file chosen rather than from any fontWeight a style requests.
 */
private val atyp_text = FontFamily(Font(R.font.atyp_text_medium))
val atyp_text_semibold = FontFamily(Font(R.font.atyp_text_semibold))
private val atyp_text_regular = FontFamily(Font(R.font.atyp_text_regular))
private val atyp_display = FontFamily(Font(R.font.atyp_display_medium))

/**
 * These public getters expose the private families and return the same instances, so styles built
 * from either compare equal.
 */
val atypDisplay: FontFamily
    get() = atyp_display

val atypText: FontFamily
    get() = atyp_text

val atypTextRegular: FontFamily
    get() = atyp_text_regular

val atypTextSemibold: FontFamily
    get() = atyp_text_semibold

/**
 * The scale runs from P7 (smallest, 9 sp over 12 sp) up to P1 (32 sp over 48 sp), with the line
 * height set per step.
 */
private val textP7mediumBase = TextStyle(
    fontSize = 9.sp,
    lineHeight = 12.sp,
    fontFamily = atyp_text,
)

/**
 * Built afresh on each read in composition, so a theme change recolors text without touching the
 * base.
 */
val textP7mediumThemed: TextStyle
    @Composable
    get() = textP7mediumBase.copy(color = NavContentLocals.themeColor())

val textP6mediumBase = TextStyle(
    fontSize = 12.sp,
    lineHeight = 16.sp,
    fontFamily = atyp_text,
)

/**
 * Returns the base instance itself; the name only marks that no color is set, so the text color
 * falls back to whatever the caller or surrounding text supplies.
 */
val textP6mediumWithoutColor: TextStyle
    get() = textP6mediumBase

val textP6mediumThemed: TextStyle
    @Composable
    get() = textP6mediumBase.copy(color = NavContentLocals.themeColor())

val textP5mediumBase = TextStyle(
    fontSize = 14.sp,
    lineHeight = 24.sp,
    fontFamily = atyp_text,
)

val textP5mediumWithoutColor: TextStyle
    get() = textP5mediumBase

/**
 * Built once at initialization with a fixed color, so unlike the Themed getters it does not follow
 * a theme change.
 */
val textP5mediumGray: TextStyle = textP5mediumWithoutColor.copy(color = SketcharColors.grayMedium5)

val textP5mediumThemed: TextStyle
    @Composable
    get() = textP5mediumBase.copy(color = NavContentLocals.themeColor())

/**
 * Swaps in the semibold file while keeping the P5 size, giving 14 sp over 24 sp in semibold.
 */
val textP5mediumSemiboldThemed: TextStyle
    @Composable
    get() = textP5mediumBase.copy(color = NavContentLocals.themeColor(), fontFamily = atyp_text_semibold)

val textP4mediumBase = TextStyle(
    fontSize = 16.sp,
    lineHeight = 22.sp,
    fontFamily = atyp_text,
)

val textP4mediumWithoutColor: TextStyle
    get() = textP4mediumBase

val textP4mediumSemiboldThemed: TextStyle
    @Composable
    get() = textP4mediumBase.copy(color = NavContentLocals.themeColor(), fontFamily = atyp_text_semibold)

val textP4mediumThemed: TextStyle
    @Composable
    get() = textP4mediumBase.copy(color = NavContentLocals.themeColor())

val textP3mediumBase = TextStyle(
    fontSize = 20.sp,
    lineHeight = 28.sp,
    fontFamily = atyp_text,
)

val textP3mediumThemed: TextStyle
    @Composable
    get() = textP3mediumBase.copy(color = NavContentLocals.themeColor())

val textP3mediumSemiboldThemed: TextStyle
    @Composable
    get() = textP3mediumBase.copy(color = NavContentLocals.themeColor(), fontFamily = atyp_text_semibold)

val textP2mediumBase = TextStyle(
    fontSize = 24.sp,
    lineHeight = 36.sp,
    fontFamily = atyp_text,
)

val textP2mediumThemed: TextStyle
    @Composable
    get() = textP2mediumBase.copy(color = NavContentLocals.themeColor())

val textP2mediumSemiboldThemed: TextStyle
    @Composable
    get() = textP2mediumBase.copy(color = NavContentLocals.themeColor(), fontFamily = atyp_text_semibold)

val textP1mediumBase = TextStyle(
    fontSize = 32.sp,
    lineHeight = 48.sp,
    fontFamily = atyp_text,
)

val textP1mediumSemiboldThemed: TextStyle
    @Composable
    get() = textP1mediumBase.copy(color = NavContentLocals.themeColor(), fontFamily = atyp_text_semibold)

/**
 * Same size as P4 medium (16 sp over 22 sp) but built directly on the semibold family instead of
 * copying it in.
 */
private val textP4semiboldBase = TextStyle(
    fontSize = 16.sp,
    lineHeight = 22.sp,
    fontFamily = atyp_text_semibold,
)

val textP4semiboldThemed: TextStyle
    @Composable
    get() = textP4semiboldBase.copy(color = NavContentLocals.themeColor())

private val textYaHudozhnikBase = TextStyle(
    fontSize = 18.sp,
    lineHeight = 20.sp,
    fontFamily = atyp_text,
)

val textYaHudozhnikThemed: TextStyle
    @Composable
    get() = textYaHudozhnikBase.copy(color = NavContentLocals.themeColor())

private val textOnboardingTitleBase = TextStyle(
    fontSize = 25.sp,
    lineHeight = 28.sp,
    fontFamily = atyp_text_semibold,
)

val textOnboardingTitleThemed: TextStyle
    @Composable
    get() = textOnboardingTitleBase.copy(color = NavContentLocals.themeColor())

/**
 * Sits between P2 (24 sp) and P1 (32 sp) in size, hence the 1_5 step; Heading1TextStyle reuses it
 * unchanged.
 */
private val textP1_5SemiboldBase = TextStyle(
    fontSize = 28.sp,
    lineHeight = 35.sp,
    fontFamily = atyp_text_semibold,
)

val textP1_5SemiboldThemed: TextStyle
    @Composable
    get() = textP1_5SemiboldBase.copy(color = NavContentLocals.themeColor())

val textP1mediumThemed: TextStyle
    @Composable
    get() = textP1mediumBase.copy(color = NavContentLocals.themeColor())

/**
 * The only style here that uses the display family, at the P1 size of 32 sp over 48 sp.
 */
val textP1mediumDisplayThemed: TextStyle
    @Composable
    get() = textP1mediumBase.copy(color = NavContentLocals.themeColor(), fontFamily = atyp_display)

val textP5mediumSemiboldWhite = textP5mediumWithoutColor
    .copy(color = Color.White, fontFamily = atyp_text_semibold)

val textP3mediumSemiboldWhite = textP3mediumBase
    .copy(color = Color.White, fontFamily = atyp_text_semibold)

val textP4mediumSemiboldWhite = textP4mediumWithoutColor
    .copy(color = Color.White, fontFamily = atyp_text_semibold)

private val textOnboardingTitleWhite = textOnboardingTitleBase.copy(color = Color.White)

/**
 * merge keeps every field of the base and overrides only those set in the argument, so here it
 * yields the same result as copy(color = ...).
 */
val textP6mediumWhite = textP6mediumWithoutColor.merge(TextStyle(color = Color.White))
val textP2mediumWhite = textP2mediumBase.merge(TextStyle(color = Color.White))
val textP2Gray = textP2mediumBase.merge(TextStyle(color = SketcharColors.gray))
private val textP2mediumGray = textP2mediumBase.merge(TextStyle(color = SketcharColors.grayMedium5))
val textP3mediumGray = textP3mediumBase.merge(TextStyle(color = SketcharColors.grayMedium5))
val textP3mediumWhite = textP3mediumBase.merge(TextStyle(color = Color.White))
val textP5mediumWhite = textP5mediumWithoutColor.merge(TextStyle(color = Color.White))
private val textP3mediumGray6 = textP3mediumBase.merge(TextStyle(color = SketcharColors.grayMedium6_30))
private val textP3mediumBlue = textP3mediumBase.merge(TextStyle(color = SketcharColors.sketcharARBlueColor))
val textP4mediumWhite = textP4mediumWithoutColor.merge(TextStyle(color = Color.White))
val textP4mediumGray5 = textP4mediumWithoutColor.merge(TextStyle(color = SketcharColors.grayMedium5))
val textP1mediumGray5 = textP1mediumBase.merge(TextStyle(color = SketcharColors.grayMedium5))
val textP6mediumGray5 = textP6mediumWithoutColor.merge(TextStyle(color = SketcharColors.grayMedium5))
private val textP6mediumGray5Semibold = textP6mediumWithoutColor.merge(
    TextStyle(color = SketcharColors.grayMedium5, fontFamily = atyp_text_semibold)
)
val textP6mediumGold = textP6mediumWithoutColor.merge(TextStyle(color = SketcharColors.gold))
val textP4mediumGray = textP4mediumWithoutColor.merge(TextStyle(color = SketcharColors.gray))
val textP4semiboldWhite = textP4semiboldBase.merge(TextStyle(color = Color.White))

private val textOnboardingSubtitle = TextStyle(
    color = Color(0x993C3C43),
    fontSize = 14.sp,
    lineHeight = 20.sp,
    fontFamily = atyp_text,
)

/**
 * It asks for FontWeight.Normal, which matches the weight of the single semibold Font, so the
 * semibold file is used as is. Letter spacing of 1 sp and centered alignment suit the small 8 sp
 * labels.
 */
val brushPanelText = TextStyle(
    fontFamily = atyp_text_semibold,
    fontWeight = FontWeight.Normal,
    fontSize = 8.sp,
    lineHeight = 12.sp,
    letterSpacing = 1.sp,
    textAlign = TextAlign.Center,
    color = SketcharColors.labelDarkSecondary,
)

/** The app's text families under the names the learn, article and story screens use. */
val appFontFamily: FontFamily
    get() = atyp_text

/**
 * A function and a property may share a Kotlin name, and here their JVM names (appFontFamily and
 * getAppFontFamily) differ too.
 */
fun appFontFamily(): FontFamily = atyp_text

val RegularFontFamily: FontFamily
    get() = atyp_text_regular

/** The fonts hold no bold file; the semibold one is the heaviest. */
val BoldFontFamily: FontFamily
    get() = atyp_text_semibold

/** Article and story styles, built on the sizes above; callers set the color. */
val Heading1TextStyle: TextStyle = textP1_5SemiboldBase
/**
 * 24 sp over 36 sp in semibold; Heading3 below is 20 sp over 28 sp, also semibold.
 */
val Heading2TextStyle: TextStyle = textP2mediumBase.copy(fontFamily = atyp_text_semibold)
val Heading3TextStyle: TextStyle = textP3mediumBase.copy(fontFamily = atyp_text_semibold)
val BodyTextStyle: TextStyle = textP4mediumBase
val CaptionTextStyle: TextStyle = textP6mediumBase

/** White semibold label of a filled (accent) button. */
@get:JvmName("getButtonTextStyleWhite")
val ButtonTextStyle: TextStyle get() = textP4mediumSemiboldWhite
/**
 * The default JVM getter name of this property is getButtonTextStyle, the same as
 * ButtonTextStyle's would be, which is why that one carries its own JvmName.
 */
val buttonTextStyle: TextStyle get() = buttonTextStyle()

/** Text field styles of the dark room sheet. */
val inputTextStyle: TextStyle = textP4mediumBase.copy(color = Color.White)
/**
 * Like the input style, this has a fixed color, so it does not change with the theme.
 */
val inputSecondaryTextStyle: TextStyle = textP5mediumBase.copy(color = labelDarkSecondary)
val placeholderTextStyle: TextStyle = textP4mediumBase.copy(color = grayMedium6_30)

/** The continue button's label size, in the theme's text color. */
@Composable
fun ContinueButtonTextStyle(): TextStyle = textP3mediumThemed

/** A tappable line of text: secondary color, underlined. */
@Composable
fun linkTextStyle(): TextStyle = textP5mediumBase.copy(
    color = LocalSketcharColors.current.labelSecondary,
    textDecoration = TextDecoration.Underline,
)

/**
 * Returns the P5 Themed style, so it is 14 sp over 24 sp in the theme's color.
 */
@Composable
fun textLabelThemed(): TextStyle = textP5mediumThemed

/** Headlines of cards and result screens: 24 sp semibold; callers set the color. */
val headlineTextStyle: TextStyle get() = Heading2TextStyle
fun headlineTextStyle(): TextStyle = Heading2TextStyle

/** Tappable action labels: 16 sp semibold. */
val actionTextStyle: TextStyle get() = textP4semiboldBase
fun actionTextStyle(): TextStyle = textP4semiboldBase

/**
 * Tabs, subtitles and the P5 base share one style: 14 sp over 24 sp in the medium family, with no
 * color.
 */
fun tabTextStyle(): TextStyle = textP5mediumBase

val subtitleTextStyle: TextStyle get() = textP5mediumBase
fun subtitleTextStyle(): TextStyle = textP5mediumBase

/** Small labels and badges: 12 sp; their family is [labelFontFamily]. */
fun labelTextStyle(): TextStyle = textP6mediumBase.copy(fontFamily = atyp_text_semibold)
val labelFontFamily: FontFamily get() = atyp_text_semibold
fun labelFontFamily(): FontFamily = atyp_text_semibold

/**
 * Plain aliases of the P2 (24 sp) and P6 (12 sp) bases, for callers that use heading and meta
 * names.
 */
val textH2mediumBase: TextStyle get() = textP2mediumBase
val textMetaBase: TextStyle get() = textP6mediumBase

/** Secondary text color of the enclosing theme. */
val textSecondary: Color
    /**
     * Reads a CompositionLocal, so it has to be read during composition and reflects the nearest
     * provided colors.
     */
    @Composable get() = LocalSketcharColors.current.labelSecondary

// Its getter would share the JVM name of textP5mediumWhite's, hence the own name.
val TextP5mediumWhite: TextStyle
    @JvmName("capitalTextP5mediumWhite")
    get() = textP5mediumWhite
/**
 * The function's JVM name is TextP5mediumWhite, which differs from both getters, so it needs no
 * rename.
 */
fun TextP5mediumWhite(): TextStyle = textP5mediumWhite

/** The brush panel styles under one name. */
object TypographyRegular {
    /**
     * The fully qualified name is needed because inside this object a bare brushPanelText would
     * resolve to this property, and the getter would then call itself.
     */
    val brushPanelText: TextStyle get() = gartevo.sketchar.shared.ui.brushPanelText
}
