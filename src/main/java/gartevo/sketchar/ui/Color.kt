/*
 * Declares the app's palette as top-level Compose Color constants, each built from a 0xAARRGGBB
 * Long whose top byte is alpha, so 0xFF means fully opaque. They are immutable vals shared by any
 * code that imports this package. quizColorWrong and onBoardingTextColor are aliases of other
 * vals, so editing the source changes them too. Some separate names hold equal values, and those
 * do not follow each other when one is edited.
 */
package gartevo.sketchar.ui

import androidx.compose.ui.graphics.Color

val sketcharARBlueColor = Color(0xFF2040FF)
/**
 * Same RGB as sketcharARBlueColor but with alpha 0xB3, which is 179/255, about 70% opaque.
 */
val sketcharARBlueColorTr = Color(0xB32040FF)
val backgroundDarkElevatedSecondary = Color(0xFF2C2C2E)
/**
 * Alpha 0x20 is 32/255, so this black is about 12.5% opaque.
 */
val blackTransparent = Color(0x20000000)
val blackPaywall = Color(0xFF121824)
val grayExtraLite2 = Color(0xFFFAFAFA)
val darkBlue = Color(0xFF1A33CB)
/**
 * Equal to grayMedium6_60 and examIsLoadingBG, but these are separate vals, so changing one leaves
 * the others unchanged.
 */
val labelDarkSecondary = Color(0x99EBEBF5)
/**
 * quizColorWrong is assigned from this val, so editing it also changes the wrong-answer quiz
 * color.
 */
val accentColorsRedLight = Color(0xFFFF3B30)
val grayExtraLite =Color(0xFFF3F5F5)
val grayExtraLite4 = Color(0xFFF6F6F6)
val grayExtraLite6 = Color(0xFFD8D8D8)
val grayExtraLite7 = Color(0xFFF9F9F9)

val Purple40 = Color(0xFF6650a4)
val PurpleGrey40 = Color(0xFF625b71)
val Pink40 = Color(0xFF7D5260)

val blueLight = Color(0xFFEAEBFF)

/**
 * onBoardingTextColor is defined as this val, so onboarding text follows any change here.
 */
val gray = Color(0xFF1A1A1A)
val gray2 = Color(0xD9141414)
val grayMedium5 = Color(0x993C3C43)
/**
 * The _30 and _60 suffixes match the alpha over the same EBEBF5 RGB: 0x4D is 77/255, about 30%,
 * and 0x99 is 153/255, 60%.
 */
val grayMedium6_30 = Color(0x4DEBEBF5)
val grayMedium6_60 = Color(0x99EBEBF5)
/**
 * Equal to onBoardingProgressBg; alpha 0x14 is 20/255, about 8% opaque.
 */
val grayMedium7 = Color(0x14747480)
/**
 * Equal opaque value to gray12, kept as a separate val.
 */
val grayMedium8 = Color(0xFF9396A8)
val grayMedium9 = Color(0xFFC8C8C8)

val grayMedium4 = Color(0x29787880)
val graySelected = Color(0x5C787880)

val grayNormal = Color(0x80252525)
val grayNormal_100 = Color(0xFF828282)
val grayNormal_60 = Color(0x99252525)
val gray8 = Color(0x1A252525)
val gray9 = Color(0xFF3A3A3C)
val separatorColorDarkTransparent = Color(0xFF636365)

val brushMenuDeleteBackground = Color(0xFF707070)

val gray7 = Color(0x4DC4C4C4)
val gray10 = Color(0x2EEBEBF5)
val gray11 = Color(0xFF979797)
val gray12 = Color(0xFF9396A8)
val gray13 = Color(0xFF0A2C2A)

val gray18 = Color(0xFF282828)
val gray19 = Color(0xFF777777)
val gray20 = Color(0xFFD9D9D9)
val gray14 = Color(0xFFE5E5EA)
val gray21 = Color(0x2E747480)

val purple2 = Color(0xFF5E5CE6)

val yellow = Color(0xFFFFCC00)
val gold = Color(0xFFFFD60A)
val gold2 = Color(0xFFFFD600)
val orange = Color(0xFFFF9500)
val swampyGreen = Color(0xFF4EB900)

val onBoardingOrange = Color(0xFFF18A33)
val onBoardingYellow = Color(0xFFF7CC34)
val onBoardingGreen = Color(0xFF8EDB2C)
val onBoardingCyan = Color(0xFF2BD5EC)
val onBoardingBlue = Color(0xFF56AEFF)
val onBoardingPurple = Color(0xFFBE7EFF)

val onBoardingProgressColor = Color(0xFF5EDE01)
val onBoardingProgressBg = Color(0x14747480)

val onBoardingPastelBlue = Color(0xFFE6F2FF)
val onBoardingPastelViolet = Color(0xFFF2EAFF)
val onBoardingPastelRose = Color(0xFFFFEBF8)
val onBoardingPastelRed = Color(0xFFFFEBEB)
val onBoardingPastelRed2 = Color(0xFFFFDCEA)
val onBoardingPastelOrange = Color(0xFFFFF5DD)
val onBoardingPastelYellow = Color(0xFFF1F8C6)
val onBoardingPastelSalad =  Color(0xFFDCF8C6)
val onBoardingPastelGreen = Color(0xFFD9FCD4)
val onBoardingPastelBlue2 = Color(0xFFD4EEFC)
val onBoardingPastelPurple = Color(0xFFD8DEFF)
val onBoardingPastelViolet2 = Color(0xFFEADDFF)
val onBoardingPastelRose2 = Color(0xFFF8DCFF)

val onBoardingPersonalizeLineGreen = Color(0xFF7DF525)
val onBoardingPersonalizeLineCyan = Color(0xFF39EFD9)
val onBoardingPersonalizeLinePurple = Color(0xFFE065FF)
val onBoardingPersonalizeLineOrange = Color(0xFFFF9A61)

/**
 * planUnit1 through planUnit20 are all fully opaque, alpha 0xFF.
 */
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
 * Alias of accentColorsRedLight rather than its own literal.
 */
val quizColorWrong = accentColorsRedLight

val chooseGradient1Top = Color(0xFFA4F9FF)
val chooseGradientBottom = Color(0xFF8CC5FF)
val chooseGradient2Top = Color(0xFF94FF92)

val gameRose = Color(0xFFFFC3C3)

/**
 * These are separate from quizColorRight and quizColorWrong, so exam and quiz feedback colors
 * change independently.
 */
val examIsRight = Color(0xFF34C759)
val examIsWrong = Color(0xFFFF7A7A)
val examIsLoadingBG = Color(0x99EBEBF5)

/** Text on the light onboarding pages. */
val onBoardingTextColor = gray
