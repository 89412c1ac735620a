/*
 * Suspend effect that opens the lesson named by the navigation key, passing its lessonId and from
 * values to the view model.
 */
package gartevo.sketchar.navigation.content

import gartevo.sketchar.learn.onelesson.LessonViewModel
import gartevo.sketchar.navigation.Destination

internal suspend fun LessonContentLoadEffect(viewModel: LessonViewModel, navKey: Destination.Lesson) {
    viewModel.openLesson(navKey.lessonId, navKey.from);
}
