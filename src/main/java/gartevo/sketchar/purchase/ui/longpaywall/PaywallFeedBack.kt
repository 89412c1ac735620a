/*
 * Renders the rating-and-reviews block of the long paywall: a fixed-height header with a stars
 * image, a literal rating and a subtitle, followed by a reviews title and three review rows.
 * PaywallFeedBack stacks these pieces in one centered column. Each row pairs a 46dp avatar with an
 * OneFeedBack bubble, which joins a review's text and its author into one gradient-backed text.
 * The middle row mirrors the other two by putting the bubble first and the avatar on the right.
 * The block keeps no state, so its output depends only on resources and constants.
 */
package gartevo.sketchar.purchase.ui.longpaywall

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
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
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import gartevo.sketchar.R
import gartevo.sketchar.shared.ui.blackPaywall
import gartevo.sketchar.shared.ui.grayMedium6_60
import gartevo.sketchar.ui.textP1medium
import gartevo.sketchar.shared.ui.textP3mediumSemiboldWhite
import gartevo.sketchar.shared.ui.textP5mediumWhite
import gartevo.sketchar.ui.textP6medium
import gartevo.sketchar.shared.ui.sharedcomposables.ImageLoader

/**
 * Puts the block on the paywall's dark background so its white text is visible in the preview.
 */
@Preview
@Composable
private fun PaywallFeedBackPreview() {
    Box(
        modifier = Modifier
            .background(blackPaywall),
        contentAlignment = Alignment.TopStart
    ) {
        PaywallFeedBack()
    }
}

@Composable
fun PaywallFeedBack() {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The fixed 126dp height keeps the reviews title at the same offset, however tall the
        // stars image and subtitle turn out to be.
        Column(
            modifier = Modifier
                .height(126.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(modifier = Modifier.height(18.dp))
            ImageLoader(drawable = R.drawable.paywall_long_stars)
            // The rating is a literal rather than a string resource, so it is the same in every
            // locale and never follows any real rating data.
            Text(
                modifier = Modifier
                    .padding(vertical = 12.dp),
                text = "4.2",
                style = textP1medium.copy(color = Color.White)
            )
            Spacer(modifier = Modifier.height(3.dp))
            Text(
                text = stringResource(id = R.string.long_paywall_rating_subtitle),
                style = textP6medium.copy(color = grayMedium6_60)
            )
        }
        Spacer(modifier = Modifier.height(12.dp))
        Text(
            text = stringResource(id = R.string.long_paywall_reviews_title),
            textAlign = TextAlign.Center,
            style = textP3mediumSemiboldWhite
        )
        Spacer(modifier = Modifier.height(20.dp))
        Row(
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Start
        ) {
            ImageLoader(
                drawable = R.drawable.paywall_long_feedback_user_1,
                modifier = Modifier
                    .size(46.dp)
            )
            Spacer(modifier = Modifier.width(12.dp))
            // The first and third rows pass no weight, because the bubble is the last child and is
            // measured with whatever width the avatar and spacer leave.
            OneFeedBack(R.string.long_paywall_review_text_1, R.string.long_paywall_review_name_1)
        }
        Spacer(modifier = Modifier.height(24.dp))
        Row(
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Start
        ) {
            // Here the bubble comes first, so weight(1f) makes it fill only the width left after
            // the spacer and avatar. Without it, a long review could take the whole row and push
            // the avatar out.
            OneFeedBack(
                R.string.long_paywall_review_text_2,
                R.string.long_paywall_review_name_2,
                Modifier.weight(1f)
            )
            Spacer(modifier = Modifier.width(12.dp))
            ImageLoader(
                drawable = R.drawable.paywall_long_feedback_user_2,
                modifier = Modifier
                    .size(46.dp)
            )
        }
        Spacer(modifier = Modifier.height(24.dp))
        Row(
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Start
        ) {
            ImageLoader(
                drawable = R.drawable.paywall_long_feedback_user_3,
                modifier = Modifier
                    .size(46.dp)
            )
            Spacer(modifier = Modifier.width(12.dp))
            OneFeedBack(R.string.long_paywall_review_text_3, R.string.long_paywall_review_name_3)
        }
    }
}

@Composable
private fun OneFeedBack(textId: Int, authorTextId: Int, modifier: Modifier = Modifier) {
    // The annotated string carries no styling spans. It only joins the review text and the author,
    // and the newline puts the author on its own line.
    val stringPaywall = buildAnnotatedString {
        append(stringResource(id = textId))
        append("\n")
        append(stringResource(id = authorTextId))
    }
    // Modifier order matters here. The caller's modifier, such as the weight, is applied
    // outermost. Clipping comes before the background so the gradient gets the 24dp rounded
    // corners. Padding comes after the background, so the 15dp by 12dp inset sits inside the
    // colored area.
    Text(
        modifier = modifier
            .clip(RoundedCornerShape(24.dp))
            .background(
                Brush.horizontalGradient(
                    arrayListOf(
                        Color(0xFF5D00F4),
                        Color(0xFF700FBD)
                    )
                )
            )
            .padding(horizontal = 15.dp, vertical = 12.dp),
        text = stringPaywall,
        style = textP5mediumWhite
    )
}
