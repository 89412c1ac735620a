/*
 * Draws one contest tile for a list and ties its background, image, timer and title to matching
 * elements on another screen through shared-bounds keys built from the contest id. ContestCard
 * chooses which AnimatedVisibilityScope drives those shared elements: the navigation scope while
 * the card is settled, or a scope over its own cover transition while the contest is being opened.
 * ContestCardBody lays out the card, and ContestTimer and ContestFooter fill its text column. A
 * click stores the id in the shared clickedContestId state and emits UiEvent.OpenContest. While
 * the clicked card's transition runs, its footer actions and dim overlay fade out.
 */
@file:OptIn(ExperimentalSharedTransitionApi::class)

package gartevo.sketchar.contestlist

import android.text.format.DateUtils
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.EnterExitState
import androidx.compose.animation.ExperimentalSharedTransitionApi
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.animation.core.animateDp
import androidx.compose.animation.core.updateTransition
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation3.ui.LocalNavAnimatedContentScope
import gartevo.sketchar.R
import gartevo.sketchar.base.FeedItem.Contest
import gartevo.sketchar.base.TimberLogger
import gartevo.sketchar.navigation.content.NavContentLocals
import gartevo.sketchar.onecollab.ui.getRelativeTimeUpdateInterval
import gartevo.sketchar.shared.ui.SharedElementText
import gartevo.sketchar.shared.ui.StyledText
import gartevo.sketchar.shared.ui.captionTextStyle
import gartevo.sketchar.shared.ui.extension.badgeBackground
import gartevo.sketchar.shared.ui.extension.defaultBoundsTransform
import gartevo.sketchar.shared.ui.extension.sharedBoundsWithClip
import gartevo.sketchar.shared.ui.extension.sharedBoundsWithKey
import gartevo.sketchar.shared.ui.extension.sharedBoundsWithResize
import gartevo.sketchar.shared.ui.sharedcomposables.UrlImage
import gartevo.sketchar.shared.ui.throttledClickable
import gartevo.sketchar.shared.ui.titleTextStyle

/**
 * Builds a local cover transition from whether this contest is being opened, then passes the
 * chosen scope to ContestCardBody as navScope, so every shared element in the card follows one
 * scope.
 */
@Composable
fun SharedTransitionScope.ContestCard(
    onUiEvent: (UiEvent) -> Unit,
    entry: Contest,
    isCompact: Boolean = false,
    clickedContestId: MutableState<Long?>,
    modifier: Modifier = Modifier,
    enabled: Boolean = false
) {
    // Membership of this card's id in the shared openContestIds set decides where the cover
    // transition heads.
    val isOpening = OpenContestIds.openContestIds.contains(entry.id)

    val navScope: AnimatedVisibilityScope = LocalNavAnimatedContentScope.current
    // Targets PostExit while opening and Visible otherwise; after the target changes, currentState
    // trails targetState until the animation ends, and the check below relies on that gap.
    val coverTransition = updateTransition(
        targetState = if (isOpening)
            EnterExitState.PostExit else EnterExitState.Visible,
        label = "contest_card_cover"
    )
    // Keyed on the transition so one wrapper scope is reused across recompositions rather than
    // rebuilt each time.
    val coverScope = remember(coverTransition) { TransitionVisibilityScope(coverTransition) }

    // The navigation scope is used only while the card is not being opened and its cover transition is idle
    val contentScope: AnimatedVisibilityScope =
        if (!isOpening && coverTransition.currentState == coverTransition.targetState) {
            navScope
        } else coverScope

    ContestCardBody(
        onUiEvent = onUiEvent,
        entry = entry,
        isCompact = isCompact,
        clickedContestId = clickedContestId,
        modifier = modifier,
        enabled = enabled,
        navScope = contentScope
    )
}

/**
 * Renders the card itself; navScope may be either the navigation scope or the cover scope, and the
 * corner radius, shared bounds and fade rules all read its transition.
 */
@Composable
fun SharedTransitionScope.ContestCardBody(
    onUiEvent: (UiEvent) -> Unit,
    entry: Contest,
    isCompact: Boolean,
    clickedContestId: MutableState<Long?>,
    modifier: Modifier,
    enabled: Boolean,
    navScope: AnimatedVisibilityScope
) {

    // endDate is in seconds and null becomes 0; for example, 1_700_000_000 becomes
    // 1_700_000_000_000 ms, while 0 makes the timer's range 1..0 empty, so no timer is shown.
    val endSeconds = entry.endDate ?: 0L
    val endTimeMillis = endSeconds * 1000L

    // Taken once on first composition and shared with the timer and footer as a MutableState, so a
    // write to it flows to all three.
    val currentDate = remember {
        mutableStateOf(System.currentTimeMillis())
    }

    val density = LocalDensity.current
    // Reading the value here subscribes this composable, so a new timestamp changes the remember
    // key below and refreshes the text.
    val currentTimeStamp = currentDate.value


    // Recomputed only when the timestamp or end time changes; DateUtils yields a relative phrase,
    // "in …" for a future end and "… ago" for a past one, lowercased so it fits inside the timer
    // sentence.
    val dateStringAndNextUpdateInterval =
        remember(currentTimeStamp, endTimeMillis) {
            val dateString = DateUtils.getRelativeTimeSpanString(
                endTimeMillis,
                currentDate.value,
                DateUtils.SECOND_IN_MILLIS,
                DateUtils.FORMAT_ABBREV_RELATIVE
            ).toString().lowercase()
            val nextUpdateInterval = getRelativeTimeUpdateInterval(currentDate.value, endTimeMillis)

            TimberLogger.logDebug("datetimee", "next nice str $dateString $nextUpdateInterval")

            dateString to nextUpdateInterval
        }
    val (niceDateStr, nextUpdateInterval) = dateStringAndNextUpdateInterval

    // Gives 0dp in PreEnter and 24dp in Visible and PostExit, so an entering card grows its
    // corners from square to rounded.
    val cornerRadius = navScope.transition.animateDp(label = "rounded corner") { state ->
        when (state) {
            EnterExitState.PreEnter -> 0.dp
            EnterExitState.Visible, EnterExitState.PostExit -> 24.dp
        }
    }

    // derivedStateOf makes readers recompose only when this card's own clicked flag flips, not
    // whenever another contest's id is stored.
    val isClicked = remember(entry.id, clickedContestId) {
        derivedStateOf { clickedContestId.value == entry.id }
    }

    // The clip and the overlay clip use the same animated shape, so the corners match while the
    // card is drawn in the shared-transition overlay; the "contest_bg/id" key must match the key
    // on the target screen.
    val cardModifier = modifier
        .fillMaxWidth()
        .throttledClickable {
            // The id is stored before the event is emitted, so isClicked is already true and the
            // footer and overlay hide during the transition.
            clickedContestId.value = entry.id
            onUiEvent(UiEvent.OpenContest(entry))
        }
        .clip(RoundedCornerShape(cornerRadius.value))
        .sharedBoundsWithClip(
            key = "contest_bg/${entry.id}",
            sharedTransitionScope = this,
            animatedVisibilityScope = navScope,
            clipInOverlayDuringTransition = OverlayClip(RoundedCornerShape(cornerRadius.value)),
            placeHolderSize = SharedTransitionScope.PlaceHolderSize.animatedSize
        )

    // Falls back to the theme card colour when the contest has no colour of its own
    val cardColor = entry.backgroundColor?.let { Color(it).copy(alpha = 1f) }
        ?: NavContentLocals.colors.cardBackground

    // Children stack in order: image, optional dim overlay, text column, then the pro badge on
    // top.
    Box(
        modifier = cardModifier.background(cardColor)
    ) {
        // Compact cards use a centred 231dp image, and the others a 175dp image at the end edge;
        // the text column below uses this size as its minimum height.
        val imageSize = if (isCompact) 231.dp else 175.dp
        val rememberedImageSize = remember {
            mutableStateOf(if (isCompact) 231.dp else 128.dp)
        }

        // A null or blank URL falls back to a drawable resource, so the image slot is never empty.
        val imageModel: Any? =
            if (!entry.imageUrl.isNullOrBlank()) entry.imageUrl else R.drawable.ar_settings_flashlight

        // scaleToBounds with Fit and centre alignment scales the image to the animating bounds
        // instead of re-laying it out at each frame.
        UrlImage(
            imageModel,
            Modifier
                .size(imageSize, imageSize)
                .align(if (isCompact) Alignment.Center else Alignment.CenterEnd)
                .sharedBoundsWithResize(
                    key = "contest_image/${entry.id}",
                    sharedTransitionScope = this@ContestCardBody,
                    animatedVisibilityScope = navScope,
                    resizeMode = SharedTransitionScope.ResizeMode.scaleToBounds(
                        ContentScale.Fit,
                        Alignment.Center
                    )
                )
        )

        // Only compact cards get the darkening layer over the image.
        if (isCompact) {
            // Visible when this card is not clicked, or when it is clicked and its transition is
            // idle. For example, a clicked card whose state is moving from Visible to PostExit has
            // currentState different from targetState, so the overlay fades out.
            AnimatedVisibility(
                visible = navScope.transition.currentState == navScope.transition.targetState && isClicked.value ||
                    !isClicked.value,
                enter = fadeIn(),
                exit = fadeOut()
            ) {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .clip(RoundedCornerShape(cornerRadius.value))
                        .background(Color.Black.copy(alpha = 0.2f))
                )
            }
        }

        val contentDensity = LocalDensity.current

        Row {
            // The column is at least as tall as the image and fills the height only when enabled;
            // with SpaceBetween and the weighted spacer, the footer sits at the bottom.
            Column(
                modifier = Modifier
                    .padding(start = 18.dp)
                    .fillMaxWidth()
                    .heightIn(min = imageSize)
                    .then(if (enabled) Modifier.fillMaxHeight() else Modifier),
                verticalArrangement = Arrangement.SpaceBetween
            ) {
                ContestTimer(
                    currentTime = currentDate,
                    endTimeMillis = endTimeMillis,
                    niceDateStr = niceDateStr,
                    name = entry.name,
                    isCompact = isCompact,
                    contestId = entry.id,
                    animatedScope = navScope
                )
                // The weighted filler takes all leftover height, and the fixed spacers below keep
                // a minimum gap when nothing is left.
                Spacer(Modifier.weight(1f, true))
                Spacer(Modifier.size(6.dp))
                ContestFooter(
                    isCompact = isCompact,
                    onUiEvent = onUiEvent,
                    entry = entry,
                    currentTime = currentDate,
                    endTimeMillis = endTimeMillis,
                    navScope = navScope,
                    isClicked = isClicked,
                    clickedContestId = clickedContestId
                )
                Spacer(Modifier.size(19.dp))
            }
        }

        // Pro contests get an accent-coloured badge pinned to the top end corner, above the image.
        if (entry.isForPro) {
            Box(
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(top = 14.dp)
                    .padding(horizontal = 18.dp)
                    .clip(RoundedCornerShape(12.dp))
                    .badgeBackground()
                    .padding(top = 8.dp)
                    .padding(bottom = 6.dp)
                    .padding(horizontal = 9.dp)
            ) {
                // The label is uppercased at runtime rather than in the resource.
                val badgeStr = stringResource(R.string.explore_tab_pro_badge).uppercase()
                Text(
                    text = badgeStr,
                    style = captionTextStyle().copy(color = NavContentLocals.colors.accent)
                )
            }
        }
    }
}

/**
 * Holds the card actions in a 30dp-high column, so the slot keeps its height while the actions
 * fade out; their click repeats the card's own click steps.
 */
@Composable
fun SharedTransitionScope.ContestFooter(
    isCompact: Boolean,
    onUiEvent: (UiEvent) -> Unit,
    entry: Contest,
    currentTime: MutableState<Long>,
    endTimeMillis: Long,
    navScope: AnimatedVisibilityScope,
    isClicked: State<Boolean>,
    clickedContestId: MutableState<Long?>,
) {
    Column(
        modifier = Modifier.height(30.dp)
    ) {
        // Same visibility rule as the compact overlay: hidden only while the clicked card's
        // transition is still moving.
        AnimatedVisibility(
            visible = navScope.transition.currentState == navScope.transition.targetState && isClicked.value ||
                !isClicked.value,
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            // Both paths write the id first and then emit OpenContest, so opening from the actions
            // behaves the same as tapping the card.
            ContestCardActions(
                entry = entry,
                currentTime = currentTime,
                endTimeMillis = endTimeMillis,
                onClick = {
                    clickedContestId.value = entry.id
                    onUiEvent(UiEvent.OpenContest(entry))
                }
            )
        }
    }
}

/**
 * Shows the remaining-time row and the contest title as shared elements; if no scope is passed,
 * the current navigation scope is used.
 */
@Composable
fun SharedTransitionScope.ContestTimer(
    currentTime: MutableState<Long>,
    endTimeMillis: Long,
    niceDateStr: String,
    name: String,
    isCompact: Boolean,
    contestId: Long,
    animatedScope: AnimatedVisibilityScope = LocalNavAnimatedContentScope.current
) {
    Column {
        Spacer(Modifier.size(12.dp))

        // The timer is shown only while the contest is still running
        if (currentTime.value in 1L..endTimeMillis) {
            // Less than 86,400,000 ms, one day, left turns the timer to the warning colour; for
            // example, 3 hours left (10,800,000 ms) shows as a warning, and 2 days left shows in
            // half-transparent primary text.
            val timerColor = if (endTimeMillis - currentTime.value < 86400000L) {
                NavContentLocals.colors.warning
            } else {
                NavContentLocals.colors.primaryText.copy(alpha = 0.5f)
            }

            // The row shares bounds under "contest_timer/id", so the icon and text move together
            // during the transition.
            Row(
                modifier = Modifier.sharedBoundsWithKey(
                    key = "contest_timer/$contestId",
                    sharedTransitionScope = this@ContestTimer,
                    animatedVisibilityScope = animatedScope
                ),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    painter = painterResource(R.drawable.timer),
                    contentDescription = "",
                    modifier = Modifier.size(10.dp),
                    tint = timerColor
                )
                Spacer(Modifier.size(6.dp))
                // The resource holds a {{time}} placeholder, which is replaced by the lowercased
                // relative phrase computed in ContestCardBody.
                StyledText(
                    text = stringResource(R.string.challenge_preview_timer).replace(
                        oldValue = "{{time}}",
                        newValue = niceDateStr
                    ),
                    modifier = Modifier.padding(top = 2.dp),
                    maxLines = 1,
                    style = captionTextStyle().copy(color = timerColor, fontSize = 10.sp)
                )
            }
            Spacer(Modifier.size(6.dp))
        } else {
            // Both branches leave a 6dp gap, so the title keeps the same spacing whether or not
            // the timer is shown.
            Spacer(Modifier.size(6.dp))
        }

        // In compact mode the title uses the accent colour; it scales to the animating bounds
        // under the id passed as contestId.
        SharedElementText(
            text = name,
            contestId = contestId,
            style = titleTextStyle().copy(
                color = if (isCompact) NavContentLocals.colors.accent else NavContentLocals.colors.primaryText,
                fontSize = 18.sp,
                lineHeight = 22.sp
            ),
            modifier = Modifier,
            animatedVisibilityScope = animatedScope,
            boundsTransform = defaultBoundsTransform(),
            resizeMode = SharedTransitionScope.ResizeMode.scaleToBounds()
        )
    }
}
