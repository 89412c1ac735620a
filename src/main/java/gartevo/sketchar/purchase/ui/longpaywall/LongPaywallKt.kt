/*
 * Renders the long paywall's social-proof block: a rating header, a centered reviews title, then
 * three review rows. ReviewCard joins a review text and its author resource into one Text drawn on
 * a rounded purple gradient card. LongPaywallContent stacks the header, title and rows in a
 * centered column, with the avatar on the left in the first and third rows and on the right in the
 * second. It holds no state and takes no input; every string and image comes from resources except
 * the rating figure.
 */
package gartevo.sketchar.purchase.ui.longpaywall

import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import gartevo.sketchar.R
import gartevo.sketchar.shared.ui.SketcharColors
import gartevo.sketchar.shared.ui.sharedcomposables.ResourceImage
import gartevo.sketchar.shared.ui.textP1mediumThemed
import gartevo.sketchar.shared.ui.textP3mediumSemiboldWhite
import gartevo.sketchar.shared.ui.textP5mediumWhite
import gartevo.sketchar.shared.ui.textP6mediumThemed

@Composable
fun ReviewCard(
    @StringRes textId: Int,
    @StringRes authorTextId: Int,
    modifier: Modifier = Modifier,
) {
    // Both strings go into one annotated string split by a newline, so the author sits on its own
    // line below the review and shares the card's style, padding and background.
    Text(
        text = buildAnnotatedString {
            append(stringResource(textId))
            append("\n")
            append(stringResource(authorTextId))
        },
        modifier = modifier
            .clip(RoundedCornerShape(24.dp))
            .background(
                Brush.linearGradient(
                    listOf(
                      Color(0xFF5D00F4),
                      Color(0xFF700FBD),
                    )
                )
            )
            .padding(horizontal = 15.dp, vertical = 12.dp),
        style = textP5mediumWhite,
    )
}

@Composable
fun LongPaywallContent() {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The rating block is fixed at 126dp however tall the stars image and texts are, so the
        // reviews title always starts at the same offset.
        Column(
            modifier = Modifier.height(126.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Spacer(Modifier.height(18.dp))

            ResourceImage(R.drawable.paywall_long_stars)

            // The rating is a literal rather than a resource, so it is the same in every locale;
            // the copy swaps the themed color for white.
            Text(
                text = "4.2",
                modifier = Modifier.padding(vertical = 12.dp),
                style = textP1mediumThemed.copy(color = Color.White),
            )
            Spacer(Modifier.height(3.dp))
            Text(
                text = stringResource(R.string.long_paywall_rating_subtitle),
                style = textP6mediumThemed.copy(color = SketcharColors.grayMedium6_60),
            )
        }

        Spacer(Modifier.height(12.dp))

        Text(
            text = stringResource(R.string.long_paywall_reviews_title),
            style = textP3mediumSemiboldWhite,
            textAlign = TextAlign.Center,
        )

        Spacer(Modifier.height(20.dp))

        // Each avatar is 46dp with a 12dp gap to its card.
        Row {
          ResourceImage(R.drawable.paywall_long_feedback_user_1, Modifier.size(46.dp))
          Spacer(Modifier.width(12.dp))
          ReviewCard(R.string.long_paywall_review_text_1, R.string.long_paywall_review_name_1)
        }

        Spacer(Modifier.height(24.dp))

        Row {
          // Weight 1f gives this card whatever width the spacer and avatar leave over, which keeps
          // the avatar pinned to the row's right edge.
          ReviewCard(R.string.long_paywall_review_text_2, R.string.long_paywall_review_name_2, Modifier.weight(1f))
          Spacer(Modifier.width(12.dp))
          ResourceImage(R.drawable.paywall_long_feedback_user_2, Modifier.size(46.dp))
        }

        Spacer(Modifier.height(24.dp))

        Row {
          ResourceImage(R.drawable.paywall_long_feedback_user_3, Modifier.size(46.dp))
          Spacer(Modifier.width(12.dp))
          ReviewCard(R.string.long_paywall_review_text_3, R.string.long_paywall_review_name_3)
        }
    }
}
