/*
 * Builds an onboarding page with an illustration above a centred title and subtitle, and hands the
 * continue label and click handler to OnboardingTextPage. A single padded column stacks the parts.
 * The image is capped in height and may shrink, while the texts and the fixed gaps keep their
 * size.
 */
package gartevo.sketchar.onboarding.v4.digital

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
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
import gartevo.sketchar.onboarding.ui.shared.OnboardingTextPage
import gartevo.sketchar.shared.ui.getTextP4mediumThemed
import gartevo.sketchar.shared.ui.getTextP7mediumThemed

@Composable
fun DigitalNextButton(onNextClick: () -> Unit) {
    // The page body goes in the trailing lambda; onNextClick is passed to OnboardingTextPage together with
    // the continue label.
    OnboardingTextPage(
        onContinue = onNextClick,
        continueTextRes = R.string.onboarding_v4_button_continue
    ) {
        // The 20 dp horizontal padding narrows every child, so full-width texts wrap inside the
        // padded width.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 20.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The modifiers apply in order: at most 300 dp tall, full width, then square. The
            // weight with fill = false is measured after the unweighted texts and spacers, so on
            // short screens the image gets only the leftover height but is not stretched to fill
            // it. A null contentDescription makes it decorative for accessibility services.
            Image(
                painter = painterResource(R.drawable.onboarding_v4_digital_pad),
                contentDescription = null,
                modifier = Modifier
                    .heightIn(max = 300.dp)
                    .fillMaxWidth()
                    .aspectRatio(1f)
                    .weight(1f, fill = false),
                contentScale = ContentScale.Fit
            )

            // There are fixed gaps of 24 dp under the image and 10 dp under the title.
            Spacer(modifier = Modifier.height(24.dp))

            // The title uses the P7 medium style and the subtitle uses P4; both centre each
            // wrapped line.
            Text(
                text = stringResource(R.string.onboarding_v4_digital_title),
                modifier = Modifier.fillMaxWidth(),
                style = getTextP7mediumThemed(),
                textAlign = TextAlign.Center
            )

            Spacer(modifier = Modifier.height(10.dp))

            Text(
                text = stringResource(R.string.onboarding_v4_digital_subtitle),
                modifier = Modifier.fillMaxWidth(),
                style = getTextP4mediumThemed(),
                textAlign = TextAlign.Center
            )
        }
    }
}
