/*
 * Defines the app's shared Compose typography: three single-face font families and a ladder of
 * TextStyle constants from P1 (32 sp) down to P7 (9 sp), each with a fixed line height. Variants
 * are built from a base style with copy or merge, which override only the fields named, so a
 * change to a base size or line height carries into every variant derived from it. Colors such as
 * grayMedium5 and gold come from elsewhere in the package.
 */
package gartevo.sketchar.ui

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import gartevo.sketchar.R

/**
 * Each family holds exactly one Font, registered at the default Normal weight, so the face file
 * alone decides how heavy the text looks.
 */
val atyp_text = FontFamily(
    Font(R.font.atyp_text_medium)
)
val atyp_text_semibold = FontFamily(
    Font(R.font.atyp_text_semibold)
)
val atyp_display = FontFamily(
    Font(R.font.atyp_display_medium)
)

val textP7medium = TextStyle(
    color = Color.Black,
    fontFamily = atyp_text,
    fontSize = 9.sp,
    lineHeight = 12.sp
)

val textP6medium = TextStyle(
    color = Color.Black,
    fontFamily = atyp_text,
    fontSize = 12.sp,
    lineHeight = 16.sp
)

/**
 * Color is left unspecified, so it is settled by whatever this style is merged with or by a color
 * given where the text is drawn.
 */
val textP6mediumWithoutColor = TextStyle(
    fontFamily = atyp_text,
    fontSize = 12.sp,
    lineHeight = 16.sp
)

val textP5medium = TextStyle(
    color = Color.Black,
    fontFamily = atyp_text,
    fontSize = 14.sp,
    lineHeight = 24.sp
)


/**
 * copy keeps every field of textP5medium except the one named, giving 14 sp size, 24 sp line
 * height, the regular text face and a gray color.
 */
val textP5mediumGray = textP5medium.copy(
    color = grayMedium5
)

val textP5mediumSemibold = textP5medium.copy(
    fontFamily = atyp_text_semibold
)

/**
 * Built in two steps: 14 sp on 24 sp from textP5medium, the semibold face from
 * textP5mediumSemibold, then white.
 */
val textP5mediumSemiboldWhite = textP5mediumSemibold.copy(
    color = Color.White
)


val textP1medium = TextStyle(
    color = Color.Black,
    fontFamily = atyp_text,
    fontSize = 32.sp,
    lineHeight = 48.sp
)

val textP1mediumSemibold = textP1medium.copy(
    fontFamily = atyp_text_semibold
)

val textP1Display = textP1medium.copy(
    fontFamily = atyp_display
)

val textP2medium = TextStyle(
    color = Color.Black,
    fontFamily = atyp_text,
    fontSize = 24.sp,
    lineHeight = 36.sp
)

/**
 * A merge with a style that sets only the font family gives the same result as copy, because
 * fields left unspecified in the argument keep textP2medium's values.
 */
val textP2mediumSemibold = textP2medium.merge(
    TextStyle(
        fontFamily = atyp_text_semibold
    )
)

val textP2mediumWhite = textP2medium.merge(
    TextStyle(
        color = Color.White
    )
)

val textP2mediumGray = textP2medium.merge(
    TextStyle(
        color = grayMedium5
    )
)

val textP2Gray = textP2medium.merge(
    TextStyle(
        color = gray
    )
)


val textP3medium = TextStyle(
    color = Color.Black,
    fontFamily = atyp_text,
    fontSize = 20.sp,
    lineHeight = 28.sp
)

val textP3mediumSemibold = textP3medium.copy(
    fontFamily = atyp_text_semibold
)

val textP3mediumSemiboldWhite = textP3mediumSemibold.copy(
    color = Color.White
)

val textP3mediumWhite = textP3medium.merge(
    TextStyle(
        color = Color.White
    )
)

val textP3mediumGray = textP3medium.merge(
    TextStyle(
        color = grayMedium5
    )
)


val textP3mediumBlue = textP3medium.merge(
    TextStyle(
        color = sketcharARBlueColor
    )
)

val textP3mediumGray6 = textP3medium.merge(
    TextStyle(
        color = grayMedium6_30
    )
)

val textP4medium = TextStyle(
    color = Color.Black,
    fontFamily = atyp_text,
    fontSize = 16.sp,
    lineHeight = 22.sp
)

val textP4mediumSemibold = textP4medium.copy(
    fontFamily = atyp_text_semibold
)

val textP4mediumSemiboldWhite = textP4mediumSemibold.copy(
    color = Color.White
)

/**
 * Same size and line height as textP4medium but with no color, so the color comes from its
 * context.
 */
val textP4mediumWithoutColor = TextStyle(
    fontFamily = atyp_text,
    fontSize = 16.sp,
    lineHeight = 22.sp
)

val textP4mediumGray = textP4medium.merge(
    TextStyle(
        color = gray
    )
)

val textP4mediumGray5 = textP4medium.merge(
    TextStyle(
        color = grayMedium5
    )
)

val textP4mediumWhite = textP4medium.merge(
    TextStyle(
        color = Color.White
    )
)


/**
 * Defined from scratch rather than derived from textP4medium, so later changes to textP4medium's
 * metrics do not reach it.
 */
val textP4semibold = TextStyle(
    color = Color.Black,
    fontFamily = atyp_text_semibold,
    fontSize = 16.sp,
    lineHeight = 22.sp
)

val textP4semiboldWhite = textP4semibold.merge(
    TextStyle(
        color = Color.White
    )
)

val textP1mediumGray5 = textP1medium.merge(
    TextStyle(
        color = grayMedium5
    )
)


val textP6mediumGold = textP6medium.merge(
    TextStyle(
        color = gold
    )
)


val textP6mediumGray5 = textP6medium.merge(
    TextStyle(
        color = grayMedium5
    )
)


val textP6mediumWhite = textP6medium.merge(
    TextStyle(
        color = Color.White
    )
)

/**
 * Chained merges give 12 sp on 16 sp from textP6medium, grayMedium5 from textP6mediumGray5, then
 * the semibold face.
 */
val textP6mediumGray5Semibold = textP6mediumGray5.merge(
    TextStyle(
        fontFamily = atyp_text_semibold
    )
)


/**
 * The 20 sp line height sits just above the 18 sp size, tighter than any other style here.
 */
val textYaHudozhnik = TextStyle(
    color = Color.Black,
    fontFamily = atyp_text,
    fontSize = 18.sp,
    lineHeight = 20.sp
)

/**
 * FontWeight.Normal matches the weight the semibold face is registered at, so that face is used as
 * it is.
 */
val brushPanelText = TextStyle(
    fontFamily = atyp_text_semibold,
    fontSize = 8.sp,
    lineHeight = 12.sp,
    letterSpacing = 1.sp,
    fontWeight = FontWeight.Normal,
    color = labelDarkSecondary,
    textAlign = TextAlign.Center
)

/** Small headline of the onboarding pages: 20 sp semibold. */
val textH5 = textP3mediumSemibold
