/*
 * Holds the content lambda for the social proof onboarding page: an illustration above a title and
 * a gray subtitle, all centered vertically in a full-size column with 20 dp side padding.
 */
package gartevo.sketchar.onboarding.v4.beginner

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import gartevo.sketchar.R
import gartevo.sketchar.shared.ui.getTextP3mediumSemiboldThemed
import gartevo.sketchar.shared.ui.textP4mediumGray5

internal object SocialProofLambdas {

    // lambda block for content
    val pageContent: @Composable BoxScope.() -> Unit = {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 20.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            // The image stays square and no taller than 240 dp. Weight with fill false lets it
            // shrink below that on short screens so the texts and spacers keep their room, while
            // Fit keeps the whole drawable visible.
            Image(
                painter = painterResource(id = R.drawable.onboarding_v4_social_proof),
                contentDescription = null,
                modifier = Modifier
                    .heightIn(max = 240.dp)
                    .fillMaxWidth()
                    .aspectRatio(1f)
                    .weight(1f, fill = false),
                contentScale = ContentScale.Fit,
            )

            // Fixed gaps of 24 dp and then 10 dp set the spacing between the image, the title and
            // the subtitle.
            Spacer(Modifier.height(24.dp))

            Text(
                text = stringResource(R.string.onboarding_v4_social_proof_title),
                modifier = Modifier.fillMaxWidth(),
                style = getTextP3mediumSemiboldThemed(),
                textAlign = TextAlign.Center
            )

            Spacer(Modifier.height(10.dp))

            // The subtitle uses a fixed gray style rather than a themed getter like the title.
            Text(
                text = stringResource(R.string.onboarding_v4_social_proof_subtitle),
                modifier = Modifier.fillMaxWidth(),
                style = textP4mediumGray5,
                textAlign = TextAlign.Center
            )
        }
    }
}
