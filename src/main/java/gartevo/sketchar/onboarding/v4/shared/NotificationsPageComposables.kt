/*
 * Supplies the notifications page body as a stored composable lambda with a BoxScope receiver, so
 * the hosting page places it inside its own Box and the column centres itself through that scope.
 */
package gartevo.sketchar.onboarding.v4.shared

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import gartevo.sketchar.R
import gartevo.sketchar.shared.ui.textP4mediumGray5
import gartevo.sketchar.shared.ui.titleTextStyle

/** Body of the v4 notifications page: title, subtitle and the reasons to allow notifications. */
object NotificationsPageComposables {

    /**
     * A val rather than a function: each caller receives this same lambda, and its BoxScope
     * receiver is what makes align available below.
     */
    val contentLambda: @Composable BoxScope.() -> Unit = {
        Column(
            modifier = Modifier
                .align(Alignment.Center)
                .fillMaxWidth()
                .padding(horizontal = 17.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            // Title and subtitle are both centred, with 10 dp between every child of the column.
            Text(
                text = stringResource(R.string.onboarding_notificationsv3_title),
                textAlign = TextAlign.Center,
                style = titleTextStyle(),
            )
            // The subtitle shares the gray body style with the reasons below it.
            Text(
                text = stringResource(R.string.onboarding_notificationsv3_subtitle),
                textAlign = TextAlign.Center,
                style = textP4mediumGray5,
            )
            // The three reason strings in display order; editing this list adds or removes a
            // reason line.
            for (reason in listOf(
                R.string.onboarding_notificationsv3_reason1,
                R.string.onboarding_notificationsv3_reason2,
                R.string.onboarding_notificationsv3_reason3,
            )) {
                // Each reason gets a bullet prefix and spans the full width with no textAlign, so
                // it is start-aligned, unlike the centred title and subtitle.
                Text(
                    text = "• " + stringResource(reason),
                    modifier = Modifier.fillMaxWidth(),
                    style = textP4mediumGray5,
                )
            }
        }
    }
}
