/*
 * A composable wrapper that forwards its five parameters unchanged and in the same order to
 * TabItem, adding no layout or state of its own.
 */
package gartevo.sketchar.main.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import gartevo.sketchar.ChallengeNavigation

// Re-invokes TabItem with the same arguments
@Composable private fun ItemContentLambda(
    name: ChallengeNavigation.Destination,
    textId: Int,
    imageId: Int,
    function: (ChallengeNavigation.Destination) -> Unit,
    textStyle: TextStyle
) {
    TabItem(name, textId, imageId, function, textStyle)
}
