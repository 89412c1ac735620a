package gartevo.sketchar.learn.onelesson

import gartevo.sketchar.base.table.items.LessonDbItem
import gartevo.sketchar.base.table.items.SkillDbItem

/**
 * Gather the on-device rows (the lesson's steps, the lesson and its skill) and the
 * lesson's stored state.
 */
internal suspend fun LessonViewModel.loadLocalDataCoroutine(lessonId: Long): LessonViewModel.LoadResult {
    val steps = database.getLessonSteps(lessonId)
    val lesson: LessonDbItem? = database.getLesson(lessonId)
    // A lesson without a stored skill id belongs to skill 1.
    val skill: SkillDbItem? = database.getSkills().firstOrNull { it.id == (lesson?.skillId ?: 1) }
    val state = readLessonState(lessonId)
    return LessonViewModel.LoadResult(steps, skill?.name, skill?.color, state)
}
