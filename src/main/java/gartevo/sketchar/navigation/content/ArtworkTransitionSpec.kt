/*
 * Chooses the horizontal slide transition for content whose state is a list of integers, by
 * comparing the list size before and after the change.
 */
package gartevo.sketchar.navigation.content

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.togetherWith

private object ArtworkTransitionSpec : Function1<AnimatedContentTransitionScope<ArrayList<Int>>, ContentTransform> {

    override fun invoke(scope: AnimatedContentTransitionScope<ArrayList<Int>>): ContentTransform {
        val initialState: ArrayList<Int> = scope.initialState
        val targetState: ArrayList<Int> = scope.targetState
        val initialSize: Int = initialState.size
        val targetSize: Int = targetState.size
        // Equal sizes count as not growing: going from [3] to [5] takes this branch, while going
        // from [3] to [3, 7] takes the other branch with the other pair of offset functions.
        return if (initialSize >= targetSize) {
            slideInHorizontally(
                initialOffsetX = IntUnboxFunction
            ) togetherWith slideOutHorizontally(
                targetOffsetX = NegateIntFunction
            )
        } else {
            slideInHorizontally(
                initialOffsetX = NegateIntFunctionAlt
            ) togetherWith slideOutHorizontally(
                targetOffsetX = IntegerIdentityFunction
            )
        }
    }
}
