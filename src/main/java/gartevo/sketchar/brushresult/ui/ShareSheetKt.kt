/*
 * Builds the share sheet's layout, main button label and optional text link from the PublishType
 * and the timelapse flag. ShareSheet shows the main action bare for RESTRICT and CANVAS, or inside
 * a titled card for challenge, contest and collab types, and hands the button itself to
 * ShareActions. ShareActions maps type and timelapse to a label and routes the click. An ended
 * challenge goes to the paywall callback; challenge, contest and collab go to the contest
 * callback; all others go to the public callback. Nothing is stored, so every choice is recomputed
 * from the parameters on each recomposition.
 */
package gartevo.sketchar.brushresult.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import gartevo.sketchar.R
import gartevo.sketchar.brushresult.data.PublishType
import gartevo.sketchar.navigation.content.NavContentColors
import gartevo.sketchar.navigation.content.NavContentLocals
import gartevo.sketchar.shared.ui.SketcharColors
import gartevo.sketchar.shared.ui.throttledClickable
import gartevo.sketchar.shared.ui.getTextP3mediumWhite
import gartevo.sketchar.shared.ui.getTextP4mediumThemed
import gartevo.sketchar.shared.ui.getTextOnboardingTitleThemed
import gartevo.sketchar.shared.ui.extension.gradientBackground

/**
 * subtitle appears only in the card branch. onShareToCollabClick is wired only to the draft link.
 * onChallengeClick is passed to ShareActions, which calls it only for CHALLENGE_ENDED.
 */
@Composable
fun ShareSheet(
    currentPublishType: PublishType,
    subtitle: String?,
    canPublish: Boolean,
    isTimelapse: Boolean,
    onShareToPublicClick: () -> Unit,
    onShareToContestClick: () -> Unit,
    onShareToCollabClick: () -> Unit = {},
    onChallengeClick: () -> Unit = {},
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
    ) {
        // This condition holds only for RESTRICT and CANVAS, which get the button with no card,
        // title or subtitle.
        if ((currentPublishType == PublishType.CHALLENGE ||
                    currentPublishType == PublishType.CHALLENGE_ENDED ||
                    currentPublishType == PublishType.CONTEST ||
                    currentPublishType == PublishType.COLLAB).not()
        ) {
            ShareActions(
                currentPublishType,
                onShareToPublicClick,
                onShareToContestClick,
                isTimelapse,
                onChallengeClick
            )
        }  else {
            // Fixed 148dp card whose 28dp corners match the button shape drawn inside it.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(148.dp)
                    .background(
                        color = NavContentLocals.currentNavLocal().onboardingArDarkBackground,
                        shape = RoundedCornerShape(28.dp))
                    .border(
                        width = 1.dp,
                        color = NavContentLocals.currentNavLocal().onboardingBorder,
                        shape = RoundedCornerShape(28.dp)
                    )
                    .padding(top = 16.dp),
                contentAlignment = Alignment.Center
            ) {
                Column(
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Within this branch the type is always CHALLENGE, CHALLENGE_ENDED, CONTEST or
                    // COLLAB. The else case gives null, which skips the title.
                    val titleResId = when (currentPublishType) {
                        PublishType.CHALLENGE, PublishType.CHALLENGE_ENDED -> R.string.challenge_sharing_popup_title
                        PublishType.CONTEST -> R.string.contest_name_placeholder
                        PublishType.COLLAB -> R.string.collab_share_title
                        else -> null
                    }
                    titleResId?.let {
                        Text(
                            text = stringResource(it),
                            modifier = Modifier.padding(bottom = 8.dp),
                            style = getTextOnboardingTitleThemed().copy(
                                color = NavContentLocals.currentNavLocal().black
                            ),
                        )
                    }
                    // A null subtitle leaves no text row, and a long one is cut to two lines.
                    subtitle?.let {
                        Text(
                            text = it,
                            modifier = Modifier
                                .padding(horizontal = 16.dp),
                            textAlign = TextAlign.Center,
                            maxLines = 2,
                            style = getTextP4mediumThemed()
                        )
                    }
                    // The weighted spacer gives leftover card height to the gap between the texts
                    // and the button.
                    Spacer(modifier = Modifier.weight(1f))
                    ShareActions(
                        currentPublishType,
                        onShareToPublicClick,
                        onShareToContestClick,
                        isTimelapse,
                        onChallengeClick
                    )
                }
            }
        }
        // The draft link needs both a matching type and canPublish. For example, CONTEST with
        // canPublish false shows no link. CANVAS never matches here and is handled by the next
        // branch whatever canPublish is.
        if ((currentPublishType == PublishType.RESTRICT ||
                    currentPublishType == PublishType.COLLAB ||
                    currentPublishType == PublishType.CHALLENGE ||
                    currentPublishType == PublishType.CHALLENGE_ENDED ||
                    currentPublishType == PublishType.CONTEST) &&
            canPublish
        ) {
            Spacer(modifier = Modifier.height(16.dp))
            Text(
                text = stringResource(id = R.string.collab_sharing_popup_draft),
                modifier = Modifier
                    .fillMaxWidth()
                    .throttledClickable(onShareToCollabClick),
                textAlign = TextAlign.Center,
                style = getTextOnboardingTitleThemed().copy(
                    color = SketcharColors.sketcharARBlueColor
                ),
            )
        } else if (currentPublishType == PublishType.CANVAS) {
            // For CANVAS, this profile link calls onShareToPublicClick, the same callback as its
            // main button, whose label points at the feed instead.
            Spacer(modifier = Modifier.height(16.dp))
            Text(
                text = stringResource(
                    id = if (isTimelapse) {
                        R.string.share_publish_timelapse_to_profile
                    } else {
                        R.string.share_publish_image_to_profile
                    }
                ),
                modifier = Modifier
                    .fillMaxWidth()
                    .throttledClickable(onShareToPublicClick),
                textAlign = TextAlign.Center,
                style = getTextOnboardingTitleThemed().copy(
                    color = SketcharColors.sketcharARBlueColor
                ),
            )
        }
        // The bottom spacer is added for every type, after whichever link was shown.
        Spacer(modifier = Modifier.height(16.dp))
    }
}

/**
 * Used by both ShareSheet branches, so the button looks the same bare or inside the card.
 */
@Composable
fun ShareActions(
    currentPublishType: PublishType,
    onShareToPublicClick: () -> Unit,
    onShareToContestClick: () -> Unit,
    isTimelapse: Boolean,
    onChallengePaywallClick: () -> Unit = {},
) {
    // The when blocks list every PublishType with no else, so a new enum value will not compile
    // until it gets a label here. For example, isTimelapse true with CONTEST gives
    // share_publish_timelapse_to_feed, and false with RESTRICT gives
    // share_publish_image_to_profile.
    val labelStringRes = if (isTimelapse) {
        when (currentPublishType) {
            PublishType.CHALLENGE, PublishType.CHALLENGE_ENDED -> R.string.share_publish_timelapse_to_challenge
            PublishType.CONTEST -> R.string.share_publish_timelapse_to_feed
            PublishType.COLLAB -> R.string.share_publish_timelapse_to_collab
            PublishType.RESTRICT -> R.string.share_publish_timelapse_to_profile
            PublishType.CANVAS -> R.string.share_publish_timelapse_to_feed
        }
    } else {
        when (currentPublishType) {
            PublishType.CHALLENGE, PublishType.CHALLENGE_ENDED -> R.string.share_publish_image_to_challenge
            PublishType.CONTEST -> R.string.share_publish_image_to_feed
            PublishType.COLLAB -> R.string.share_publish_image_to_collab
            PublishType.RESTRICT -> R.string.share_publish_image_to_profile
            PublishType.CANVAS -> R.string.share_publish_image_to_feed
        }
    }

    // An ended challenge gets a gradient box instead of a Button, and its click goes only to
    // onChallengePaywallClick. The clip comes before gradientBackground so the gradient keeps the
    // 28dp rounded corners.
    if (currentPublishType == PublishType.CHALLENGE_ENDED) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(66.dp)
                .clip(RoundedCornerShape(28.dp))
                .gradientBackground()
                .throttledClickable { onChallengePaywallClick() },
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = stringResource(id = labelStringRes),
                textAlign = TextAlign.Center,
                style = getTextP3mediumWhite(),
            )
        }
    } else {
        // CHALLENGE_ENDED never gets here, so the else case of the click routing covers only
        // RESTRICT and CANVAS.
        Button(
            onClick = {
                when (currentPublishType) {
                    // COLLAB also goes to onShareToContestClick. ShareSheet gives collab drafts
                    // their own callback only on the text link.
                    PublishType.CHALLENGE, PublishType.CONTEST, PublishType.COLLAB -> onShareToContestClick()
                    else -> onShareToPublicClick()
                }
            },
            modifier = Modifier
                .fillMaxWidth()
                .height(66.dp),
            shape = RoundedCornerShape(28.dp),
            colors = ButtonDefaults.buttonColors(
                containerColor = SketcharColors.sketcharARBlueColor,
                contentColor = NavContentColors.white,
            ),
            elevation = ButtonDefaults.buttonElevation(defaultElevation = 5.dp)
        ) {
            // The label takes the white content color set in buttonColors because it has no style
            // of its own.
            Text(text = stringResource(id = labelStringRes))
        }
    }
}
