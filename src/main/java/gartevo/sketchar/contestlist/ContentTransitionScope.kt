/*
 * Exposes a given enter/exit Transition as an AnimatedVisibilityScope, so content can use that
 * scope's animations.
 */
package gartevo.sketchar.contestlist

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.core.Transition
import androidx.compose.animation.EnterExitState

private class ContentTransitionScope(
    override val transition: Transition<EnterExitState>
) : AnimatedVisibilityScope
