/*
 * Holds the content lambda for the intro schools onboarding page: a centered title and subtitle
 * inside a full-size column that leaves 24 dp at the bottom.
 */
package gartevo.sketchar.onboarding.v4.beginner

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import gartevo.sketchar.R
import gartevo.sketchar.shared.ui.getTextP3mediumSemiboldThemed
import gartevo.sketchar.shared.ui.getTextP5mediumThemed

internal object IntroSchoolsLambdas {

    // lambda for content
    val pageContent: @Composable ColumnScope.() -> Unit = {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(bottom = 24.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // This weighted spacer takes all leftover height and pushes both texts to the bottom,
            // so the Center arrangement has no free space left to apply.
            Spacer(Modifier.weight(1f, fill = true))

            // The 40 dp side padding wraps the title in a band narrower than the screen; the
            // subtitle uses the same inset so the two line up.
            Text(
                text = stringResource(R.string.onboarding_v4_intro_schools_title),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 40.dp),
                style = getTextP3mediumSemiboldThemed(),
                textAlign = TextAlign.Center,
            )

            // A fixed 16 dp gap separates the title from the subtitle regardless of screen height.
            Spacer(Modifier.height(16.dp))

            Text(
                text = stringResource(R.string.onboarding_v4_intro_schools_subtitle),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 40.dp),
                style = getTextP5mediumThemed(),
                textAlign = TextAlign.Center,
            )
        }
    }
}
