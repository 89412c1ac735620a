/*
 * Defines the app's palette as top-level Compose Color values. A few are built from red, green,
 * blue and alpha ints in 0..255; most come from packed 0xAARRGGBB literals. Alias properties with
 * custom getters read their source on every access, so they always match it, while plain vals take
 * their color once at initialization. The SketcharColors object repeats much of the palette for
 * callers that reach colors through it. Only accentColor() depends on the active theme, which it
 * reads through a composition local.
 */
package gartevo.sketchar.shared.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.graphics.Color
import gartevo.sketchar.navigation.content.LocalSketcharColors

/**
 * The four-argument constructor takes red, green, blue and alpha as 0..255 ints, and alpha 255
 * makes this color opaque.
 */
val sketcharARBlueColor = Color(32, 64, 255, 255)
/**
 * Same channels as sketcharARBlueColor but with alpha 179 of 255, about 70% opacity, so whatever
 * lies beneath shows through.
 */
val sketcharARBlueColorTr = Color(32, 64, 255, 179)
val backgroundDarkElevatedSecondary = Color(44, 44, 46, 255)

/**
 * Color(Long) reads the literal as 0xAARRGGBB. The top byte 0x20 is alpha, 32 of 255 or about 13%,
 * over red, green and blue channels of zero.
 */
val blackTransparent = Color(0x20000000)

/**
 * Literals whose top byte is 0xFF, like this one, are fully opaque, and the remaining six hex
 * digits give red, green and blue.
 */
val blackPaywall = Color(0xFF121824)


val grayExtraLite2 = Color(0xFFFAFAFA)

val darkBlue = Color(0xFF1A33CB)

/**
 * Holds the same value as grayMedium6_60 and examIsLoadingBG, but they are separate vals, so
 * editing one leaves the others as they are.
 */
val labelDarkSecondary = Color(0x99EBEBF5)


val accentColorsRedLight = Color(0xFFFF3B30)

val grayExtraLite = Color(0xFFF3F5F5)
val grayExtraLite4 = Color(0xFFF6F6F6)
val grayExtraLite6 = Color(0xFFD8D8D8)

private val grayExtraLite7 = Color(0xFFF9F9F9)

private val Purple40 = Color(0xFF6650A4)
private val PurpleGrey40 = Color(0xFF625B71)
private val Pink40 = Color(0xFF7D5260)

private val blueLight = Color(0xFFEAEBFF)

val gray = Color(0xFF1A1A1A)
val gray2 = Color(0xD9141414)
/**
 * Alpha 0x1A is 26 of 255, about 10%, so this draws only a faint wash of its gray channels.
 */
val gray3 = Color(0x1A999999)
val grayMedium5 = Color(0x993C3C43)
/**
 * The suffix matches the alpha byte: 0x4D is 77 of 255, about 30%, while grayMedium6_60 below uses
 * 0x99, which is 153 of 255, or 60%, over the same channels.
 */
val grayMedium6_30 = Color(0x4DEBEBF5)
val grayMedium6_60 = Color(0x99EBEBF5)
/**
 * Same value as onBoardingProgressBg, though the two are independent vals.
 */
val grayMedium7 = Color(0x14747480)
/**
 * Same value as the private gray12 further down.
 */
val grayMedium8 = Color(0xFF9396A8)
private val grayMedium9 = Color(0xFFC8C8C8)
val grayMedium4 = Color(0x29787880)
private val grayMedium10 = Color(0xFF1F1F1F)
val graySelected = Color(0x5C787880)

private val grayNormal = Color(0x80252525)
val grayNormal_100 = Color(0xFF828282)
/**
 * Alpha 0x99, 153 of 255, gives the 60% in the name. The channels match grayNormal and gray8,
 * which differ only in alpha.
 */
val grayNormal_60 = Color(0x99252525)
val gray8 = Color(0x1A252525)

val gray9 = Color(0xFF3A3A3C)

val separatorColorDarkTransparent = Color(0xFF636365)

val brushMenuDeleteBackground = Color(0xFF707070)

private val brushLayerMenuRow = Color(0xCC828282)
private val brushLayerMenuNested = Color(0x33000000)

private val brushLayerMenuDelete = Color(0x22FFFFFF)

val gray7 = Color(0x4DC4C4C4)


val gray10 = Color(0x2EEBEBF5)

val gray11 = Color(0xFF979797)

private val gray12 = Color(0xFF9396A8)
private val gray13 = Color(0xFF0A2C2A)

private val gray17 = Color(0xFFDFDFDF)
private val gray18 = Color(0xFF282828)

private val gray19 = Color(0xFF777777)

private val gray20 = Color(0xFFD9D9D9)

private val gray14 = Color(0xFFE5E5EA)

val gray21 = Color(0x2E747480)

private val gray22 = Color(0xFFE6E6E6)


val purple2 = Color(0xFF5E5CE6)

/** The soft shadow under the hub's round buttons (the hub's other shadows use the same). */
val ShadowColor = Color(0x10000000)
val yellow = Color(0xFFFFCC00)
val gold = Color(0xFFFFD60A)


val gold2 = Color(0xFFFFD600)
val orange = Color(0xFFFF9500)
val swampyGreen = Color(0xFF4EB900)


private val green = Color(0xFF92FF25)


private val onBoardingOrange = Color(0xFFF18A33)
private val onBoardingYellow = Color(0xFFF7CC34)
private val onBoardingGreen = Color(0xFF8EDB2C)
private val onBoardingCyan = Color(0xFF2BD5EC)
private val onBoardingBlue = Color(0xFF56AEFF)
private val onBoardingPurple = Color(0xFFBE7EFF)


val onBoardingProgressColor = Color(0xFF5EDE01)
val onBoardingProgressBg = Color(0x14747480)

val onBoardingPastelBlue = Color(0xFFE6F2FF)
private val onBoardingPastelViolet = Color(0xFFF2EAFF)
private val onBoardingPastelRose = Color(0xFFFFEBF8)
private val onBoardingPastelRed = Color(0xFFFFEBEB)
private val onBoardingPastelRed2 = Color(0xFFFFDCEA)
private val onBoardingPastelOrange = Color(0xFFFFF5DD)
private val onBoardingPastelYellow = Color(0xFFF1F8C6)
private val onBoardingPastelSalad = Color(0xFFDCF8C6)
private val onBoardingPastelGreen = Color(0xFFD9FCD4)
private val onBoardingPastelBlue2 = Color(0xFFD4EEFC)
private val onBoardingPastelPurple = Color(0xFFD8DEFF)
private val onBoardingPastelViolet2 = Color(0xFFEADDFF)
private val onBoardingPastelRose2 = Color(0xFFF8DCFF)


val onBoardingPersonalizeLineGreen = Color(0xFF7DF525)
val onBoardingPersonalizeLineCyan = Color(0xFF39EFD9)
val onBoardingPersonalizeLinePurple = Color(0xFFE065FF)

val onBoardingPersonalizeLineOrange = Color(0xFFFF9A61)

val planUnit1 = Color(0xFF7FFF30)
val planUnit2 = Color(0xFF30FFA8)
val planUnit3 = Color(0xFF30F3FF)
val planUnit4 = Color(0xFF68C9FF)
val planUnit5 = Color(0xFFA4A2FF)
val planUnit6 = Color(0xFFC892FF)
val planUnit7 = Color(0xFFFD9DFF)
val planUnit8 = Color(0xFFFF8DA8)
val planUnit9 = Color(0xFFFF7676)
val planUnit10 = Color(0xFFFF985F)
val planUnit11 = Color(0xFFFFC554)
val planUnit12 = Color(0xFFFFDF39)
val planUnit13 = Color(0xFFEFE711)
val planUnit14 = Color(0xFFD8D242)
val planUnit15 = Color(0xFFC1D34F)
val planUnit16 = Color(0xFFACDD5C)
val planUnit17 = Color(0xFF5CDE47)
val planUnit18 = Color(0xFF47DECB)
val planUnit19 = Color(0xFF24C6E9)
val planUnit20 = Color(0xFF00A3FE)


val planGrayIndicator = Color(0x3D767680)


val quizColor1 = Color(0xFFCAFF86)
val quizColor2 = Color(0xFFFFCF86)
val quizColor3 = Color(0xFF86E9FF)
val quizColor4 = Color(0xFFEEBFFF)

val quizColorRight = Color(0xFF32D74B)
/**
 * Initialized from accentColorsRedLight, which is declared earlier. Top-level vals of one file
 * initialize in declaration order, so this line must stay below its source for that value to be
 * set when it is read.
 */
val quizColorWrong = accentColorsRedLight

val chooseGradient1Top = Color(0xFFA4F9FF)
val chooseGradientBottom = Color(0xFF8CC5FF)
val chooseGradient2Top = Color(0xFF94FF92)


val gameRose = Color(0xFFFFC3C3)


val examIsRight = Color(0xFF34C759)
val examIsWrong = Color(0xFFFF7A7A)


val multiplayerStatusJoinedColor = Color(0xFF0155FF)
val multiplayerStatusLeftColor = Color(0xFF9D9D9D)


val examIsLoadingBG = Color(0x99EBEBF5)

/** The brand blue under the names the article, brush and onboarding screens use. */
val AccentColor: Color get() = sketcharARBlueColor
/**
 * Getter aliases read sketcharARBlueColor on each access rather than storing a copy, so all three
 * names follow any change to it.
 */
val accent: Color get() = sketcharARBlueColor
val ArBlueColor: Color get() = sketcharARBlueColor

/** The theme's accent: the brand blue, lighter in the dark theme. */
@Composable
@ReadOnlyComposable
fun accentColor(): Color = LocalSketcharColors.current.brand

/** Brush-screen menus in the dark theme. */
val DarkMenuColor: Color get() = backgroundDarkElevatedSecondary
/**
 * Like DarkMenuColor, this is a getter over backgroundDarkElevatedSecondary, so the two always
 * agree.
 */
val darkMenuBackground: Color get() = backgroundDarkElevatedSecondary
/** The brand blue of the dark palette. */
val DarkAccentColor = Color(0xFF4080FF)
/** Track of a segmented tab row on a dark panel. */
val TabsBackgroundColor: Color get() = graySelected

/** Dark sheet backgrounds (iOS system grays), below backgroundDarkElevatedSecondary. */
val backgroundDark = Color(0xFF000000)
/**
 * The channels rise from 000000 here through 1C1C1E to 2C2C2E in backgroundDarkElevatedSecondary,
 * which matches the stacking order the comment above describes.
 */
val backgroundDarkElevated = Color(0xFF1C1C1E)

/**
 * The palette above as one object, for callers that name a color through SketcharColors.
 */
object SketcharColors {
    /** The tiles of the brush screen's add menu. */
    val menuTileBackground: Color = Color(0xFFF4F4F4)
    /** Text on the dark brush sheet. */
    val primaryTextColor: Color = Color.White
    /** The brush sheet's round "+" button. */
    val buttonBackground: Color get() = gartevo.sketchar.shared.ui.sketcharARBlueColor
    // Each forwarding property spells out the package path. Inside this object a bare
    // accentColorsRedLight would resolve to the object's own property, and its getter would then
    // call itself without end.
    val accentColorsRedLight: Color get() = gartevo.sketchar.shared.ui.accentColorsRedLight
    val backgroundDarkElevatedSecondary: Color get() = gartevo.sketchar.shared.ui.backgroundDarkElevatedSecondary
    val blackPaywall: Color get() = gartevo.sketchar.shared.ui.blackPaywall
    val blackTransparent: Color get() = gartevo.sketchar.shared.ui.blackTransparent
    val brushMenuDeleteBackground: Color get() = gartevo.sketchar.shared.ui.brushMenuDeleteBackground
    val examIsLoadingBG: Color get() = gartevo.sketchar.shared.ui.examIsLoadingBG
    val gameRose: Color get() = gartevo.sketchar.shared.ui.gameRose
    val gold: Color get() = gartevo.sketchar.shared.ui.gold
    val gold2: Color get() = gartevo.sketchar.shared.ui.gold2
    val gray: Color get() = gartevo.sketchar.shared.ui.gray
    val gray11: Color get() = gartevo.sketchar.shared.ui.gray11
    val gray2: Color get() = gartevo.sketchar.shared.ui.gray2
    val gray7: Color get() = gartevo.sketchar.shared.ui.gray7
    val gray8: Color get() = gartevo.sketchar.shared.ui.gray8
    val gray9: Color get() = gartevo.sketchar.shared.ui.gray9
    val grayExtraLite: Color get() = gartevo.sketchar.shared.ui.grayExtraLite
    val grayExtraLite2: Color get() = gartevo.sketchar.shared.ui.grayExtraLite2
    val grayExtraLite4: Color get() = gartevo.sketchar.shared.ui.grayExtraLite4
    val grayExtraLite6: Color get() = gartevo.sketchar.shared.ui.grayExtraLite6
    val grayMedium5: Color get() = gartevo.sketchar.shared.ui.grayMedium5
    val grayMedium6_30: Color get() = gartevo.sketchar.shared.ui.grayMedium6_30
    val grayMedium6_60: Color get() = gartevo.sketchar.shared.ui.grayMedium6_60
    val grayMedium7: Color get() = gartevo.sketchar.shared.ui.grayMedium7
    val grayNormal_60: Color get() = gartevo.sketchar.shared.ui.grayNormal_60
    val graySelected: Color get() = gartevo.sketchar.shared.ui.graySelected
    val labelDarkSecondary: Color get() = gartevo.sketchar.shared.ui.labelDarkSecondary
    val multiplayerStatusJoinedColor: Color get() = gartevo.sketchar.shared.ui.multiplayerStatusJoinedColor
    val multiplayerStatusLeftColor: Color get() = gartevo.sketchar.shared.ui.multiplayerStatusLeftColor
    val onBoardingProgressBg: Color get() = gartevo.sketchar.shared.ui.onBoardingProgressBg
    val onBoardingProgressColor: Color get() = gartevo.sketchar.shared.ui.onBoardingProgressColor
    val planGrayIndicator: Color get() = gartevo.sketchar.shared.ui.planGrayIndicator
    // The planUnit entries are listed in text order, so planUnit10 sits right after planUnit1, yet
    // each still forwards to the top-level value with the same number.
    val planUnit1: Color get() = gartevo.sketchar.shared.ui.planUnit1
    val planUnit10: Color get() = gartevo.sketchar.shared.ui.planUnit10
    val planUnit11: Color get() = gartevo.sketchar.shared.ui.planUnit11
    val planUnit12: Color get() = gartevo.sketchar.shared.ui.planUnit12
    val planUnit13: Color get() = gartevo.sketchar.shared.ui.planUnit13
    val planUnit14: Color get() = gartevo.sketchar.shared.ui.planUnit14
    val planUnit15: Color get() = gartevo.sketchar.shared.ui.planUnit15
    val planUnit16: Color get() = gartevo.sketchar.shared.ui.planUnit16
    val planUnit17: Color get() = gartevo.sketchar.shared.ui.planUnit17
    val planUnit18: Color get() = gartevo.sketchar.shared.ui.planUnit18
    val planUnit19: Color get() = gartevo.sketchar.shared.ui.planUnit19
    val planUnit2: Color get() = gartevo.sketchar.shared.ui.planUnit2
    val planUnit20: Color get() = gartevo.sketchar.shared.ui.planUnit20
    val planUnit3: Color get() = gartevo.sketchar.shared.ui.planUnit3
    val planUnit4: Color get() = gartevo.sketchar.shared.ui.planUnit4
    val planUnit5: Color get() = gartevo.sketchar.shared.ui.planUnit5
    val planUnit6: Color get() = gartevo.sketchar.shared.ui.planUnit6
    val planUnit7: Color get() = gartevo.sketchar.shared.ui.planUnit7
    val planUnit8: Color get() = gartevo.sketchar.shared.ui.planUnit8
    val planUnit9: Color get() = gartevo.sketchar.shared.ui.planUnit9
    val quizColorRight: Color get() = gartevo.sketchar.shared.ui.quizColorRight
    // Forwards to the top-level quizColorWrong, which was itself set from accentColorsRedLight, so
    // it returns the same color as this object's accentColorsRedLight.
    val quizColorWrong: Color get() = gartevo.sketchar.shared.ui.quizColorWrong
    val separatorColorDarkTransparent: Color get() = gartevo.sketchar.shared.ui.separatorColorDarkTransparent
    // Being getters, these read the top-level value on each call. Apart from menuTileBackground
    // and primaryTextColor, the object stores no color of its own.
    val sketcharARBlueColor: Color get() = gartevo.sketchar.shared.ui.sketcharARBlueColor
    val sketcharARBlueColorTr: Color get() = gartevo.sketchar.shared.ui.sketcharARBlueColorTr
    // accent and loaderIndicatorColor return the same color as sketcharARBlueColor, and
    // progressColor returns the translucent sketcharARBlueColorTr.
    val accent: Color get() = gartevo.sketchar.shared.ui.sketcharARBlueColor
    // A getter over Color.White, so it equals primaryTextColor.
    val white: Color get() = Color.White
    val loaderIndicatorColor: Color get() = gartevo.sketchar.shared.ui.sketcharARBlueColor
    val progressColor: Color get() = gartevo.sketchar.shared.ui.sketcharARBlueColorTr
    // Same color as backgroundDarkElevatedSecondary in this object and as the top-level
    // darkMenuBackground and DarkMenuColor.
    val darkBackButtonColor: Color get() = gartevo.sketchar.shared.ui.backgroundDarkElevatedSecondary
}
