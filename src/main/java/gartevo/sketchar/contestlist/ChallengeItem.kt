/*
 * Draws one contest card in a list, with a self-updating countdown, the contest title and a
 * participate or results button, and ties its background, image, timer and title to a destination
 * screen through shared-element transitions keyed by the contest id. ChallengeItem turns the end
 * date into milliseconds and owns a clock state that only its own LaunchedEffect advances. The
 * clock, end time and formatted string go down to TimerAndTitle and JoinButton, so one clock tick
 * recomposes all three. A card click or a button click first writes the id into the shared
 * clickedContestId and then calls onUiEvent. The featured gradient and the button read that id to
 * fade out on the clicked card while the navigation transition runs.
 */
package gartevo.sketchar.contestlist

import android.text.format.DateUtils
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.EnterExitState
import androidx.compose.animation.SharedTransitionLayout
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.animation.core.animateDp
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import gartevo.sketchar.navigation.content.NavContentColors
import gartevo.sketchar.shared.ui.textP4mediumWithoutColor
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation3.ui.LocalNavAnimatedContentScope
import java.util.Locale
import kotlinx.coroutines.delay
import gartevo.sketchar.R
import gartevo.sketchar.base.FeedItem
import gartevo.sketchar.base.L
import gartevo.sketchar.onecollab.ui.getNextRelativeTimeChange
import gartevo.sketchar.shared.ui.AdaptiveVertText
import gartevo.sketchar.shared.ui.TextAnimatable
import gartevo.sketchar.ui.noGlitchClickable
import gartevo.sketchar.ui.textP7medium
import gartevo.sketchar.ui.textYaHudozhnik
import gartevo.sketchar.shared.ui.extension.proButtonBg
import gartevo.sketchar.shared.ui.extension.SharedTransitionModifiers.sharedBoundsWithClip
import gartevo.sketchar.shared.ui.extension.SharedTransitionModifiers.sharedBoundsWithKey
import gartevo.sketchar.shared.ui.extension.SharedTransitionModifiers.sharedBoundsWithOptions
import gartevo.sketchar.shared.ui.extension.textBoundsTransform
import gartevo.sketchar.shared.ui.sharedcomposables.ImageLoader

/**
 * Receives the SharedTransitionScope it needs as its receiver, and takes the screen's
 * AnimatedVisibilityScope from LocalNavAnimatedContentScope. clickedContestId is shared by every
 * card in the list, so a click on one card changes what the other cards show.
 */
@Composable
fun SharedTransitionScope.ChallengeItem(
    onUiEvent: (Long)->Unit,
    entry: FeedItem.Contest,
    isFeatured: Boolean = false,
    clickedContestId: MutableState<Long>,
) {
    // endDate is in seconds. A null endDate gives 0, so the range 1..endTime is empty: the card
    // shows no timer, the button reads results, and the effect below exits at once.
    val endTime = (entry.endDate ?: 0L) * 1000
    // Seeded once with the wall clock. It is remembered without a key, so recompositions keep the
    // value until the effect writes a new one.
    val timerTime = remember { mutableStateOf(System.currentTimeMillis()) }
    val d = LocalDensity.current

    // Recomputed only when the clock or end time changes. The relative span is abbreviated and
    // lowercased with Locale.ROOT, and it is paired with the delay until it next changes.
    val (niceDateStr, interval) = remember(timerTime.value, endTime) {
        DateUtils.getRelativeTimeSpanString(endTime, timerTime.value, DateUtils.SECOND_IN_MILLIS, DateUtils.FORMAT_ABBREV_RELATIVE ).toString()
            .lowercase(Locale.ROOT)
            .let { it to getNextRelativeTimeChange(timerTime.value, endTime) }
            .also {
                // Logs every recomputation, once per tick.
                L.d("datetimee", "next nice str ${it.first} ${it.second}")

            }
    }

    // Wakes at the next change of the relative string, at the last-day mark and just past the
    // end, so the timer, its highlight and the button label follow the clock.
    LaunchedEffect(timerTime.value, endTime) {
        // Example: with 3 days left, toLastDay is 172,800,000 ms, so the wait is at most that.
        // After the wake the next pass has toLastDay ≤ 0 and waits only for the string change or
        // the end.
        val now = timerTime.value
        // After the end nothing reschedules, so the clock stops and the card stays in its ended
        // state.
        if (now > endTime) return@LaunchedEffect
        val toLastDay = endTime - 86_400_000L - now
        // The +1 makes the last wake land strictly after endTime, where the 1..endTime checks turn
        // false. When now equals endTime, this waits 1 ms.
        var wait = minOf(interval, endTime - now + 1)
        if (toLastDay > 0) wait = minOf(wait, toLastDay)
        delay(wait)
        // Writing the clock changes this effect's key. That cancels and restarts the effect and
        // recomputes the string, which forms the ticking loop.
        timerTime.value = System.currentTimeMillis()
    }

    val scope = LocalNavAnimatedContentScope.current
    // A card entering from PreEnter starts with square corners and rounds to 24 dp. PostExit keeps
    // 24 dp, so an exiting card does not square off.
    val cornerRad by scope.transition.animateDp(label = "rounded corner") {
        when (it) {
            EnterExitState.PreEnter -> 0.dp
            EnterExitState.PostExit -> 24.dp
            EnterExitState.Visible -> 24.dp
        }

    }
    // derivedStateOf recomposes readers only when this card's clicked flag flips, not on every
    // change of the shared id.
    val isClickedCard = remember { derivedStateOf { clickedContestId.value == entry.id } }

    // The id is written before onUiEvent, so the fade logic sees this card as clicked before
    // navigation begins.
    val modifier = Modifier
        .fillMaxWidth()
        .noGlitchClickable {
            clickedContestId.value = entry.id
            onUiEvent(entry.id)
        }
        .clip(RoundedCornerShape(cornerRad))
    // The key "contest_bg/<id>" must match the key on the other screen for the bounds to animate
    // between them. Alpha is forced to 1, so a translucent contest color draws opaque.
    Box(
        modifier = modifier
            .sharedBoundsWithOptions(
                "contest_bg/${entry.id}",
                this@ChallengeItem,
                scope,
                clip = OverlayClip(RoundedCornerShape(cornerRad)),
                placeHolderSize = SharedTransitionScope.PlaceholderSize.AnimatedSize
            )
            // fall back to light gray when the contest has no color
            .background(entry.color?.let { Color(it).copy(alpha = 1f) } ?: Color.LightGray),
    ) {
        // A featured image is a 231 dp square centred in the card. Otherwise it is 175 dp, aligned
        // to the end.
        val imageSize = (if (isFeatured) 231 else 175).dp

        var imageHeight by remember { mutableStateOf((if (isFeatured) 231 else 128).dp) }
        // A null or blank imageUrl falls back to a local drawable, so the image slot is never
        // empty.
        ImageLoader(
            model = if (entry.imageUrl.isNullOrBlank()) R.drawable.ar_settings_flashlight else entry.imageUrl,
            modifier = Modifier
                .size(imageSize, imageSize)
                .align(if (isFeatured) Alignment.Center else Alignment.CenterEnd)
                .sharedBoundsWithClip(
                    "contest_image/${entry.id}",
                    this@ChallengeItem, scope,
                    SharedTransitionScope.ResizeMode.scaleToBounds(ContentScale.Fit, Alignment.Center)
                )
        )
        if (isFeatured) {
            // Shown on cards that are not clicked. On the clicked card it is shown only once the
            // nav transition has settled, so it fades out during that card's shared transition and
            // back in afterwards.
            AnimatedVisibility(
                visible = (scope.transition.currentState == scope.transition.targetState && isClickedCard.value) || isClickedCard.value.not(),
                enter = fadeIn(),
                exit = fadeOut()) {
                // Darkens the top 116 dp from 50 % black to transparent behind the title, which
                // TimerAndTitle draws in white when the card is featured.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(116.dp)
                        .background(
                            brush = Brush
                                .verticalGradient(
                                    0.0f to Color.Black.copy(alpha = 0.5f),
                                    1f to Color.Transparent
                                )
                        )
                        .clip(RoundedCornerShape(cornerRad))

                )
            }
        }

        val d = LocalDensity.current
        Row(
            horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top
        ) {
            // heightIn(min = imageSize) keeps the text column at least as tall as the image. The
            // weighted spacer then pushes the button to the bottom, with 19 dp below it.
            Column(
                modifier = Modifier
                    .padding(start = 18.dp)
                    .fillMaxWidth(1f)
                    .heightIn(min = imageSize),
                verticalArrangement = Arrangement.SpaceBetween,
                horizontalAlignment = Alignment.Start
            ) {
                TimerAndTitle(
                    timerTime, endTime, niceDateStr, entry.name, isFeatured,
                    entry.id
                )
                Spacer(Modifier.weight(1f))

                Spacer(Modifier.size(6.dp))
                // Receives the same clock and end time as the timer, so the button label switches
                // on the same tick that the timer disappears.
                JoinButton(
                    isFeatured, onUiEvent, entry, timerTime, endTime, scope,isClickedCard, clickedContestId)
                Spacer(Modifier.size(19.dp))

            }

        }


        // The pro badge is pinned to the top-end corner above the image, with a 14 dp top inset
        // and an 18 dp side inset.
        if (entry.isForPro) {
            Box(
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(top = 14.dp)
                    .padding(horizontal = 18.dp)
                    .clip(RoundedCornerShape(12.dp))
                    .proButtonBg()
                    .padding(top = 8.dp)
                    .padding(bottom = 6.dp)
                    .padding(horizontal = 9.dp)
            ) {
                Text(
                    text = stringResource(R.string.explore_tab_pro_badge).uppercase(),
                    style = textP7medium.copy(color = Color.White),
                )
            }
        }

    }
}

/**
 * Shows the timer row only while 1 ≤ currentTime ≤ endTime. Otherwise a 6 dp spacer takes its
 * place, so the title keeps a top gap either way. The "{{time}}" placeholder in the localized
 * string is replaced by the relative string.
 */
@Composable
fun SharedTransitionScope.TimerAndTitle(
    currentTime: MutableState<Long>,
    endTime: Long,
    niceDateStr: String,
    name: String,
    isFeatured: Boolean,
    id: Long
) {
    Column(modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start) {
        Spacer(Modifier.size(12.dp))
        if (currentTime.value in 1..endTime)
        {
            // highlight the timer during the last day
            val timerColor =
                if (endTime - currentTime.value < 86_400_000L) Color(0xFFFF8000) else Color.Black.copy(
                    alpha = 0.5f
                )
            // Keyed "contest_timer/<id>" so the timer row can travel to the matching element on
            // the destination screen.
            Row(
                modifier = Modifier.sharedBoundsWithKey("contest_timer/$id",
                    this@TimerAndTitle,
                    LocalNavAnimatedContentScope.current),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    painter = painterResource(R.drawable.timer),
                    contentDescription = "",
                    modifier = Modifier.size(10.dp),
                    tint = timerColor
                )
                Spacer(Modifier.size(6.dp))
                AdaptiveVertText(
                    text = stringResource(R.string.challenge_preview_timer).replace("{{time}}", niceDateStr),
                    modifier = Modifier.padding(top = 2.dp),
                    maxLines = 1,
                    style = textP7medium.copy(color = timerColor, fontSize = 10.sp)
                )
            }
            Spacer(Modifier.size(6.dp))

        } else {
            Spacer(Modifier.size(6.dp))
        }
        // The title is white on featured cards, over the gradient, and black otherwise.
        // TextAnimatable receives the id so the title can take part in the shared transition.
        TextAnimatable(name, id,
            textYaHudozhnik.copy(
                color = if (isFeatured.not()) Color.Black else Color.White,
                fontSize = 18.sp,
                lineHeight = 22.sp
            ),
            modifier = Modifier,
            animatedVisibilityScope = LocalNavAnimatedContentScope.current,
            boundsTransform = textBoundsTransform,
            resizeMode = SharedTransitionScope.ResizeMode.scaleToBounds(),
        )


    }
}

/**
 * Uses the same visibility rule as the featured gradient, so both fade together on the clicked
 * card.
 */
@Composable
private fun SharedTransitionScope.JoinButton(
    isFeatured: Boolean,
    onUiEvent: (Long) -> Unit,
    entry: FeedItem.Contest,
    timerTime: MutableState<Long>,
    endTime: Long,
    scope: AnimatedVisibilityScope,
    isClickedCard: State<Boolean>,
    clickedContestId: MutableState<Long>,
) {
    // The fixed 30 dp height keeps the column's size while the button is faded out, so the card's
    // layout does not jump.
    Column(
        modifier = Modifier.height(30.dp),

        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start) {
        AnimatedVisibility(
            visible = (scope.transition.currentState == scope.transition.targetState && isClickedCard.value) || isClickedCard.value.not(),
            enter = fadeIn(),
            exit = fadeOut()
        ) {

            // A click does the same as a click on the card: it records the id, then forwards it.
            Button(
                onClick = {
                    clickedContestId.value = entry.id
                    onUiEvent(entry.id)
                },
                modifier = Modifier.height(30.dp),
                colors = ButtonColors(
                    containerColor = Color.White,
                    contentColor = Color.Black,
                    disabledContainerColor = Color.LightGray,
                    disabledContentColor = Color.DarkGray
                ),
                contentPadding = PaddingValues(
                    start = 10.dp,
                    top = 2.dp,
                    end = 10.dp
                ),
                shape = RoundedCornerShape(12.dp)
            ) {

                // Participate while the challenge runs (now within 1..endTime), results after it.
                val label = if (timerTime.value in 1L..endTime) R.string.contest_participate_button_title
                else R.string.challenge_results_button
                androidx.compose.material3.Text(
                    stringResource(label), maxLines = 1,
                    style = textP4mediumWithoutColor.copy(color = NavContentColors.black)
                )
            }
        }
    }
}

/**
 * endDate is in seconds. 259,200 s is 3 days, so the effect first waits at most until the last-day
 * mark, 2 days out.
 */
@Preview
@Composable
private fun ChallengeItemPreview() {
    SharedTransitionLayout {
        ChallengeItem(
            onUiEvent = {},
            entry = FeedItem.Contest(
                1L,
                0,
                "Draw Your Pet",
                FeedItem.ContestKind.CHALLENGE,
                (System.currentTimeMillis() / 1000) + 259200, // 3 days from now
                "",
                emptyList(),
                false,
                0xFFB8E986.toInt()
            ),
            isFeatured = false,
            clickedContestId = remember { mutableStateOf(0L) }
        )
    }
}

@Preview
@Composable
private fun ChallengeItemProPreview() {
    // With exactly 86,400 s ahead, truncating now to whole seconds makes endTime − now at most
    // 86,400,000 ms. The timer is therefore orange from the start, apart from the case where now
    // falls on a whole second.
    SharedTransitionLayout {
        ChallengeItem(
            onUiEvent = {},
            entry = FeedItem.Contest(
                2L,
                0,
                "Fantasy Creatures",
                FeedItem.ContestKind.CHALLENGE,
                (System.currentTimeMillis() / 1000) + 86400, // 1 day from now
                "",
                emptyList(),
                true,
                0xFFFFD54F.toInt()
            ),
            isFeatured = false,
            clickedContestId = remember { mutableStateOf(0L) }
        )
    }
}

@Preview
@Composable
private fun ChallengeItemFeaturedPreview() {
    // Featured layout: 231 dp centred image, gradient overlay and white title.
    SharedTransitionLayout {
        ChallengeItem(
            onUiEvent = {},
            entry = FeedItem.Contest(
                3L,
                0,
                "Summer Vibes Art Challenge",
                FeedItem.ContestKind.CHALLENGE,
                (System.currentTimeMillis() / 1000) + 604800, // 1 week from now
                "",
                emptyList(),
                false,
                0xFF81D4FA.toInt()
            ),
            isFeatured = true,
            clickedContestId = remember { mutableStateOf(0L) }
        )
    }
}

@Preview
@Composable
private fun ChallengeItemEndedPreview() {
    // The end date is in the past, so the card shows no timer, the button shows the results label,
    // and the effect never schedules.
    SharedTransitionLayout {
        ChallengeItem(
            onUiEvent = {},
            entry = FeedItem.Contest(
                4L,
                0,
                "Winter Wonderland",
                FeedItem.ContestKind.CHALLENGE,
                (System.currentTimeMillis() / 1000) - 86400, // 1 day ago (ended)
                "",
                emptyList(),
                false,
                0xFFB0BEC5.toInt()
            ),
            isFeatured = false,
            clickedContestId = remember { mutableStateOf(0L) }
        )
    }
}
