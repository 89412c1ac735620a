/*
 * Supplies two modifier helpers that pass the receiver to scope.b with a pair of tween specs, and
 * a mapping from contest tabs to the collab tabs of the same name.
 */
package gartevo.sketchar.onecontest.ui

import androidx.compose.animation.B0
import androidx.compose.animation.a0
import androidx.compose.animation.core.tween
import androidx.compose.ui.Modifier
import gartevo.sketchar.onecollab.CollabViewModel
import gartevo.sketchar.onecontest.OneContestViewModel

fun Modifier.withEnterExit(scope: a0): Modifier {
    // The first spec runs 300 ms after a 500 ms delay, and the second runs 300 ms with no delay.
    return scope.b(
        this,
        B0.e(tween(durationMillis = 300, delayMillis = 500), 2),
        B0.f(tween(durationMillis = 300), 2)
    )
}

/**
 * With a null scope the receiver is returned unchanged; otherwise this behaves like withEnterExit.
 */
fun Modifier.withEnterExitIfAny(scope: a0?): Modifier {
    if (scope != null) {
        return scope.b(
            this,
            B0.e(tween(durationMillis = 300, delayMillis = 500), 2),
            B0.f(tween(durationMillis = 300), 2)
        )
    }
    return this
}

fun toCollabTab(tab: OneContestViewModel.ContestTab): CollabViewModel.CollabTab {
    // This when has no else branch, so each new ContestTab value needs its own case here before
    // the code compiles.
    return when (tab) {
        OneContestViewModel.ContestTab.Latest -> {
            CollabViewModel.CollabTab.Latest
        }

        OneContestViewModel.ContestTab.MostLiked -> {
            CollabViewModel.CollabTab.MostLiked
        }

        OneContestViewModel.ContestTab.Result -> {
            CollabViewModel.CollabTab.Result
        }
    }
}
