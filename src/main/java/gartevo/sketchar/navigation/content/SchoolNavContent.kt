/*
 * Hosts the sub-courses screen. It recolours the status bar for the system theme, starts course
 * loading, routes view model events to navigation and draws the scaffold inside the app theme.
 */
package gartevo.sketchar.navigation.content

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import gartevo.sketchar.learn.SchoolViewModel
import gartevo.sketchar.navigation.Destination
import gartevo.sketchar.navigation.NavAction

@Composable
fun SchoolNavContent(
    navKey: Destination.SubCourses,
    onNavigationEvent: suspend (NavAction) -> Unit,
    model: SchoolViewModel = hiltViewModel(),
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val isDark = isSystemInDarkTheme()

    // Keyed on isDark, so the status bar effect is disposed and run again whenever the system
    // theme flips.
    DisposableEffect(isDark, StatusBarThemeEffect(context, isDark))

    // Restarts initialisation when the course id changes, cancelling the run for the previous
    // course.
    LaunchedEffect(navKey.courseId, SubCoursesInitCoroutine(model, navKey))

    LaunchedEffect(model) {
        model.eventFlow.collect(NavigationEventCollector(onNavigationEvent, context, model, navKey))
    }

    ThemeContent(darkTheme = isDark) {
        ContentScaffoldLambda(navKey, model, scope, onNavigationEvent)()
    }
}
