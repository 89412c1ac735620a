/*
 * Builds, in Jetpack Compose, a feed of contest banners that scrolls sideways inside a ComposeView
 * the caller supplies. setComposableFromJava sets the view's content to a title row and a LazyRow
 * with one ChallengeBanner per list entry, and on click it hands the entry's id on as a Long. Each
 * banner stacks the contest image, a dark gradient, the name with a yellow countdown badge, and a
 * continue button. A coroutine in each banner refreshes the countdown text through countTime once
 * a second until the end time has passed.
 */
package gartevo.sketchar.explore.viewholders

import android.text.format.DateUtils
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.delay
import gartevo.sketchar.R
import gartevo.sketchar.database.table.items.ContestDbItem
import gartevo.sketchar.ui.noGlitchClickable
import gartevo.sketchar.ui.textP3mediumWhite
import gartevo.sketchar.ui.textP4mediumGray5
import gartevo.sketchar.ui.textP6medium
import gartevo.sketchar.ui.yellow
import gartevo.sketchar.ui.sharedcomposables.ContinueButtonSmaller
import gartevo.sketchar.ui.sharedcomposables.ImageLoader

@Composable
fun ChallengeBanner(
    challenge: ContestDbItem,
    onClick: () -> Unit = {}
) {
    // A null url becomes an empty string, and the blank check further down then skips loading the
    // image.
    val imageUrl = challenge.url.orEmpty()
    val challengeName = challenge.name.orEmpty()
    // Kept in remembered state so the text survives recomposition. It starts empty, so the badge
    // template shows with nothing in it until the first tick.
    val timeToNextChallenge = remember { mutableStateOf("") }

    // Keyed on ends_at, so a new end time cancels this loop and starts a fresh one. The loop is
    // also cancelled when the banner leaves composition.
    LaunchedEffect(key1 = challenge.ends_at) {
        while (true) {
            val currentTime = System.currentTimeMillis()
            // ends_at holds seconds and is turned into milliseconds, so 1_700_000_000 becomes
            // 1_700_000_000_000. A null value gives 0, which is always in the past, so the loop
            // ends after one pass.
            val challengeEndTime = (challenge.ends_at ?: 0) * 1000
            val timeRemaining = (challengeEndTime - currentTime).coerceAtLeast(0)
            // The label is written before the end check, so the last pass still shows the relative
            // text for an end time that has already passed.
            timeToNextChallenge.value = countTime(challengeEndTime)
            // Once the end is reached the ticking stops for good, unless ends_at changes and
            // restarts the effect.
            if (timeRemaining <= 0)
                break
            delay(1000) // Delay in milliseconds (1 second)
        }
    }

    // Clicks on the whole column, the image and the button all call the same onClick.
    Column(
        modifier = Modifier.noGlitchClickable(onClick)
    ) {
        Spacer(modifier = Modifier.height(16.dp))
        Surface(
            modifier = Modifier
                .padding(start = 12.dp)
                .height(203.dp)
                .width(280.dp),
            shape = RoundedCornerShape(28.dp)
        ) {
            // With no url, no image is composed and the Surface background shows through.
            if (imageUrl.isNotBlank()) {
                ImageLoader(
                    url = imageUrl,
                    modifier = Modifier,
                    onClick = onClick,
                    scale = ContentScale.Crop
                )
            }
            Box(
                modifier = Modifier.fillMaxSize(),

                ) {
                // Darkens the top 40% of the card, from half-alpha black down to transparent, so
                // the white title stays readable on bright images.
                Box(
                    modifier = Modifier
                        .background(
                            brush = Brush.verticalGradient(
                                colors = listOf(
                                    Color.Black.copy(alpha = 0.5f),
                                    Color.Transparent
                                ),
                            )
                        )
                        .fillMaxHeight(0.4f)
                        .fillMaxWidth()
                )
            }
            // This column is composed after the image and the gradient, so it draws on top of
            // them.
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.SpaceBetween,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment =
                    Alignment.Top
                ) {
                    // weight(1f) gives the name whatever width the badge leaves over. A long name
                    // wraps instead of pushing the badge off the card.
                    Text(
                        text = challengeName,
                        modifier = Modifier
                            .padding(15.dp, 15.dp, 0.dp, 0.dp)
                            .weight(1f),
                        style = textP3mediumWhite
                    )
                    Spacer(Modifier.width(24.dp))
                    Surface(
                        modifier = Modifier.padding(top = 12.dp, end = 11.dp),
                        shape = RoundedCornerShape(20.dp),
                    ) {
                        // The {{time}} placeholder in the string resource is replaced with the
                        // countdown text from the state above, so the badge changes on every tick.
                        Text(
                            text = stringResource(id = R.string.challenge_preview_timer)
                                .replace("{{time}}", timeToNextChallenge.value),
                            modifier = Modifier
                                .background(yellow)
                                .padding(5.dp, 8.dp),
                            style = textP6medium
                        )
                    }
                }
                Box(modifier = Modifier.padding(bottom = 29.dp)) {
                    ContinueButtonSmaller(
                        labelRes = R.string.challenge_preview_button,
                        modifier = Modifier.defaultMinSize(minWidth = 208.dp),
                        onContinueClick = onClick
                    )
                }
            }
        }
    }

}

@Composable
@Preview(device = "spec:width=600px,height=600px,dpi=320")
fun ChallengeBannerPreview() {
    ChallengeBanner(
        ContestDbItem(
            null, "Challenge Title", null, null, null, null, null, null, null, null,
            null, null, null, 1, null, "error"
        ),
        {}
    )
}

/**
 * Measures the gap between now and the end time at a resolution of one second in abbreviated form.
 * A past end time reads as time already gone. The text is lowercased in the default locale so it
 * blends into the badge sentence. "Now" here is read apart from the caller's own clock reading.
 */
private fun countTime(timeToEnd: Long): String {
    val time = DateUtils.getRelativeTimeSpanString(
        timeToEnd, //date or time in ms
        Calendar.getInstance().timeInMillis, //current date or time
        DateUtils.SECOND_IN_MILLIS,
        DateUtils.FORMAT_ABBREV_RELATIVE // abbreviated relative times where the locale provides them
    ).toString().lowercase(Locale.getDefault())
    return time
}

/**
 * Calling this again replaces whatever content composeView already holds. The click callback gets
 * the contest id, not the list index.
 */
fun setComposableFromJava(
    composeView: ComposeView,
    challenges: ArrayList<ContestDbItem>,
    onClick: (Long) -> Unit = {}
) {
    composeView.setContent {
        Column {
            Spacer(modifier = Modifier.height(32.dp))

            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(id = R.string.challenge_feed_title),
                    modifier = Modifier.padding(start = 16.dp),
                    style = textP4mediumGray5
                )
            }
            LazyRow(
                contentPadding = PaddingValues(
                    start = 4.dp,
                    top = 0.dp,
                    bottom = 0.dp,
                    end = 16.dp
                )
            ) {
                // Items are addressed by position with no stable key, so reordering the list
                // rebinds banners, and their countdown effects, to other contests.
                items(challenges.size) { index ->
                    val challenge = challenges[index]
                    ChallengeBanner(challenge) {
                        // A contest with a null id takes no action on click.
                        challenge.id?.let { onClick(it.toLong()) }
                    }
                }
            }
        }

    }
}
