package gartevo.sketchar.shared.ui

import androidx.compose.ui.graphics.Color

/**
 * Colors of the palette in SketcharColors.kt under the names the brush and image screens use.
 */
object AppColors {
    val arBlueColor: Color get() = sketcharARBlueColor
    val graySelected: Color get() = gartevo.sketchar.shared.ui.graySelected
    val grayNormal_60: Color get() = gartevo.sketchar.shared.ui.grayNormal_60
    val swampyGreen: Color get() = gartevo.sketchar.shared.ui.swampyGreen
    val GrayMedium5: Color get() = grayMedium5
    val GrayDark2: Color = Color(0xFF3A3A3C)

    fun getGray(): Color = gray
}
