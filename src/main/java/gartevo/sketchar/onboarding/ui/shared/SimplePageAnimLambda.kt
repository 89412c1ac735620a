/*
 * Provides a BoxScope extension composable that shows the raw illustration resource through
 * AnimLoader, centered in a full-width column.
 */
package gartevo.sketchar.onboarding.ui.shared

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import gartevo.sketchar.R
import gartevo.sketchar.ui.sharedcomposables.AnimLoader

internal object SimplePageAnimLambda {
    @Composable
    fun BoxScope.renderAnimLoader() {
        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The 19 dp horizontal padding is applied before aspectRatio(1f), so the square uses
            // the width that remains; a 360 dp column gives 322 by 322 dp.
            AnimLoader(
                R.raw.lottie_illustration,
                Modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(horizontal = 19.dp)
                    .aspectRatio(1f)
            )
        }
    }
}
