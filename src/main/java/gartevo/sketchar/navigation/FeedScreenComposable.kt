/*
 * Shows NewsScreen for a News key and hands each event from it to ResolveCoroutine16.
 */
package gartevo.sketchar.navigation

import androidx.compose.runtime.Composable
import gartevo.sketchar.navigation.content.NewsScreen

@Composable
fun FeedScreenComposable(
    key: Destination.News,
    contentResolver: ContentResolver
) {
    NewsScreen(key, { gartevo.sketchar.navigation.ResolveCoroutine16(it) })
}
