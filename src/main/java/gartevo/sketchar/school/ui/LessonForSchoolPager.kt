/*
 * Holds one lesson entry's display data: subtitle, image, difficulty label and color, and lock
 * state.
 */
package gartevo.sketchar.school.ui

import androidx.compose.ui.graphics.Color

data class LessonForSchoolPager(
    val subtitle: String,
    val imageId: Any,
    val difficultyName: String,
    val difficultyColor: Color,
    val isLocked: Boolean,
) : ItemForSchoolPagerData
