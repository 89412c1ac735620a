/*
 * Shows the create-room content and sends every navigation action it raises to the given handler.
 */
package gartevo.sketchar.navigation

import androidx.compose.runtime.Composable
import gartevo.sketchar.navigation.content.CreateRoomNavContent

@Composable
fun NavContentComposable(handler: ContentResolver) {
    CreateRoomNavContent(CreateRoomNavigationForwarder(handler)::invoke)
}
