/*
 * Shows SchoolNavContent for a SubCourses key and sends each of its events to
 * contentResolver.handleEvent.
 */
package gartevo.sketchar.navigation

import androidx.compose.runtime.Composable
import gartevo.sketchar.navigation.content.SchoolNavContent

@Composable
fun CourseScreenComposable(
    key: Destination.SubCourses,
    contentResolver: ContentResolver
) {
    SchoolNavContent(key, { contentResolver.handleEvent(it) })
}
