/*
 * Turns the Receive Feedback onboarding screen into a navigation destination that keeps onNext and
 * the two-Int onChange callback and passes both into ReceiveFeedbackPage.
 */
package gartevo.sketchar.onboarding.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import gartevo.sketchar.onboarding.ui.receivefeedback.ReceiveFeedbackPage

/**
 * Route для экрана получения обратной связи (Receive Feedback)
 */
class ReceiveFeedbackPageRoute(
    private val onNext: () -> Unit,
    private val onChange: (Int, Int) -> Unit
) {

    /**
     * Because this is an AnimatedContentScope extension, it must be called from inside animated
     * navigation content.
     */
    @Composable
    @ExperimentalAnimationApi
    fun AnimatedContentScope.renderReceiveFeedbackPage(
        entry: NavBackStackEntry,
    ) {
        ReceiveFeedbackPage(onNext, onChange)
    }
}
