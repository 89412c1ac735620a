/*
 * Draws one lazy-list entry as a 32 dp animated character chosen by index.
 */
package gartevo.sketchar.brush.compose.multiplayer

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

class UserListRowItemContent(private val items: List<PencilCharacter>) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val character = items[index]
        // animateItem needs LazyItemScope, so the caller's scope builds the modifier.
        AnimatedCharacter(
            character = character,
            size = 32.dp,
            modifier = with(scope) { Modifier.animateItem() }
        )
    }
}
