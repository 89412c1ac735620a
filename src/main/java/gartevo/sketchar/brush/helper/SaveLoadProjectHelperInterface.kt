/*
 * Supplies default project settings that subclasses may override: lesson id and school step of -1,
 * no template path, a 0 by 0 canvas and non-pixel mode. It also holds mutable saving, zen, school
 * and exam flags, and a background color flow that starts white.
 */
package gartevo.sketchar.brush.helper

import android.graphics.Color
import kotlinx.coroutines.flow.MutableStateFlow

open class SaveLoadProjectHelperInterface {
    open val lessonId: Long
        get() = -1L
    var isSaving = false
    open val schoolCurrentStep: Int
        get() = -1
    var isZenDraw = false
    var backGroundColor_ = MutableStateFlow(Color.WHITE)
    open var isCatGrowthPlanLesson: Boolean = false
    open fun saveOldMediaSeparately() {}
    open val templatePath: String?
        get() = null
    open val canvasSize: ArrayList<Int>
        get() {
            return arrayListOf(0, 0)
        }
    open val isPixel: Boolean
        get() {
            return false
        }

    var isSchool: Boolean = false
    open var isExamLesson: Boolean = false
}
