/*
 * Holds two composable content blocks for a column as properties of a singleton object, so each
 * property is one lambda instance reused wherever it is passed. One shows a Lottie illustration
 * and the other fills its area with a plain colored box.
 */
package gartevo.sketchar.onboarding.ui.shared

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import gartevo.sketchar.R
import gartevo.sketchar.shared.ui.sharedcomposables.LottieAnimationRaw

object OnboardingLambdas {
    /**
     * Centers a Lottie animation, loaded from a raw resource, horizontally across the full column
     * width.
     */
    val lambda_1: @Composable ColumnScope.() -> Unit = {
        Column(
            Modifier.fillMaxWidth(1f),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // weight(1f, false) lets the animation take up remaining height without being forced
            // to fill it.
            LottieAnimationRaw(
                rawRes = R.raw.lottie_illustration,
                repeat = false,
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(horizontal = 19.dp)
                    .weight(1f, false))
        }
    }
    /**
     * Fills all space the column gives it with a solid green box.
     */
    val lambda_2: @Composable ColumnScope.() -> Unit = {
        Box(
            Modifier
                .background(Color.Green)
                .fillMaxSize(1f)
        )
    }
}
