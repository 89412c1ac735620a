/*
 * Immutable state for one lesson screen, replaced through copy by LessonViewModel; the defaults
 * describe an empty lesson that is not loading.
 */
package gartevo.sketchar.learn.onelesson

import gartevo.sketchar.base.response.schoolnet.Step

data class LessonState(
    val lessonId: Long = 0,
    val title: String = "",
    val mainImageUrl: String? = null,
    val steps: List<Step> = emptyList(),
    val isLoading: Boolean = false,
    val showBuyButton: Boolean = false,
    val productId: String? = null,
    val skillName: String? = null,
    val skillColor: Int? = null,
)
