/*
 * Lays out the onboarding step-help screen as a scrollable, full-width area centered in the
 * caller's Box, holding a main picture and three colored step options. As a BoxScope extension it
 * can only be called inside a Box, whose align modifier it uses. The picture and the options sit
 * in Boxes, so they overlap and are placed by alignment and padding instead of being stacked.
 */
package gartevo.sketchar.onboarding.ui.steps_for_help

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import gartevo.sketchar.R
import gartevo.sketchar.ui.sharedcomposables.ImageLoader

object StepsForHelpContent {
    @Composable
    fun BoxScope.composeContent() {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.Center)
                .verticalScroll(rememberScrollState()),
            contentAlignment = Alignment.TopStart
        ) {
            // The first option gets this as end padding and the third gets it as start padding, so
            // both shift by 125 dp in opposite directions.
            val end = 125.dp
            val start = 125.dp
            // Its padding moves the picture 30 dp right and 81 dp down from the top center.
            ImageLoader(
                R.drawable.onboarding_step2help_mainpic, modifier = Modifier
                    .align(Alignment.TopCenter)
                    .padding(start = 30.dp, top = 81.dp)
            )
            // Declared after the picture, so the options are drawn over it.
            Box(
                modifier = Modifier
                    .align(Alignment.TopCenter),
                contentAlignment = Alignment.TopCenter
            ) {
                StepOption(
                    R.drawable.onboarding_step2help_option1,
                    R.string.onboarding_3steps_option1,
                    Color(0xFF24FF00),
                    Modifier,
                    Modifier.padding(end = end)
                )
                // Called without modifiers, so it uses StepOption's defaults.
                StepOption(
                    R.drawable.onboarding_step2help_option2,
                    R.string.onboarding_3steps_option2, Color(0xFFFF69E7)
                )
                // Only this option gets a white background with 10 dp padding inside it.
                StepOption(
                    R.drawable.cameracpp_hint_scale,
                    R.string.onboarding_3steps_option3, Color(0xFFFFD600),
                    Modifier
                        .background(Color.White)
                        .padding(10.dp), Modifier.padding(start = start)
                )
            }
        }
    }
}
