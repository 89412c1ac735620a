/*
 * Composable that renders the Projects screen for a Projects destination and wraps the content
 * resolver so the screen's navigation actions reach it.
 */
package gartevo.sketchar.navigation

import androidx.compose.runtime.Composable
import gartevo.sketchar.navigation.content.ProjectsScreen

@Composable
internal fun KeyedContentLambda(
    key: Destination.Projects,
    handler: ContentResolver
) {
    val it: Destination.Projects = key
    val handlerForLambda: ContentResolver = handler
    ProjectsScreen(it, ResolveContentSuspendLambda(handlerForLambda))
}
