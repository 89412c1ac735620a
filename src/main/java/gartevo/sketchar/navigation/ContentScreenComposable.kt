/*
 * Shows SubCoursesScreen for a SubCourses destination, passing the resolver's
 * handleNavigationEvent as its navigation callback.
 */
package gartevo.sketchar.navigation

import androidx.compose.runtime.Composable
import gartevo.sketchar.navigation.content.SubCoursesScreen

@Composable
fun ContentScreenComposable(key: Destination.SubCourses, contentResolver: ContentResolver) {
    SubCoursesScreen(
        destination = key,
        onNavigationEvent = contentResolver::handleNavigationEvent
    )
}
