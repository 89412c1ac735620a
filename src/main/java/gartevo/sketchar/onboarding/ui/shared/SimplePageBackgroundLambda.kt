/*
 * Provides a BoxScope extension composable that paints a solid green box as large as its parent
 * allows.
 */
package gartevo.sketchar.onboarding.ui.shared

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

internal object SimplePageBackgroundLambda {
    @Composable
    fun BoxScope.renderBackground() {
        // The box has no content, so its size comes only from fillMaxSize.
        Box(
            modifier = Modifier
                .background(Color.Green)
                .fillMaxSize())
    }
}
