/*
 * Holds the fields LessonItem needs to draw one lesson card; the two dark URLs default to null and
 * are passed after imageId to firstNonBlankOr.
 */
package gartevo.sketchar.learn.ui

import androidx.compose.ui.graphics.Color

data class LessonForSchoolPager(val subtitle: String,
                                val imageId: Any,
                                val difficultyName: String,
                                val difficultyColor: Color,
                                val isLocked: Boolean,
                                val isNew: Boolean,
                                val darkImageUrl: String? = null,
                                val darkThumbUrl: String? = null
                                ) : ItemData
