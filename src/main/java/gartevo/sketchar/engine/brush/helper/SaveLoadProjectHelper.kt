package gartevo.sketchar.engine.brush.helper

import java.util.ArrayList
import kotlinx.coroutines.flow.MutableStateFlow

open class SaveLoadProjectHelper {
    val backGroundColor_: MutableStateFlow<Int> = MutableStateFlow(-1)
    var isZenDraw = false
        private set
    var isMultiplayer = false
        private set
    var isSchool = false
        private set
    var isCatGrowthPlanLesson = false
        private set
    private var isExamLesson = false
    private var isSaving = false
    /**
     * The school step a loaded project resumes at; -1 (no saved step) here, as ProjectState.defaultInt.
     */
    open val currentSchoolStepForLoad: Int
        get() = -1
    /**
     * This returns [0, 0]; subclasses override it with the real width and height.
     */
    open val defaultCanvasSize: ArrayList<Int>
        get() = arrayListOf(0, 0)
}
