/*
 * Open base for a project's state: mutable mode flags such as isSaving, which ResetSavingCallback
 * clears, plus open properties with neutral defaults (null, false, -1, empty) for subclasses to
 * override.
 */
package gartevo.sketchar.brush.helper

import java.io.File
import kotlinx.coroutines.flow.MutableStateFlow
import gartevo.sketchar.projects.projects.TimelapseManager

open class ProjectState {
    val backGroundColor_: MutableStateFlow<Int> = MutableStateFlow(-1)

    var isSchool: Boolean = false
    var isZenDraw: Boolean = false
    var isMultiplayer: Boolean = false
    var isSaving: Boolean = false
    var projectChanged: Boolean = false

    open val projectFolder: File? = null
    open val timelapse: TimelapseManager? = null
    open val isCatGrowthPlanLesson: Boolean = false
    open val fallbackId: String? get() = null
    open val defaultInt  : Int get() = -1
    /**
     * Built anew on each read, so changing the returned list never alters later defaults.
     */
    open val defaultPair : ArrayList<Int> get() = arrayListOf(0,0)
    open val defaultLong : Long get() = -1L

    open val isTileProject: Boolean = false

    open val isExamLesson: Boolean = false
    open fun isSpecialMode():Boolean {return  false}
    open fun isLessonLocked(): Boolean { return false }

    open val tileLayerFolders: Map<Int, String> = emptyMap()

}
