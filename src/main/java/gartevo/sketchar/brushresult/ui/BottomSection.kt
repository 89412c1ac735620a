/*
 * Builds the bottom action area of a result-sharing screen from a publish type, an optional
 * contest or challenge name and two flags. `BottomSection` picks the layout. Challenge,
 * ended-challenge, contest and collab types get a white rounded card with a label, the name and
 * the button. Canvas and restrict types get the button alone. Under that it adds at most one blue
 * text link. `MainButton` supplies the button in both layouts: it picks the text from the type and
 * `isVideoPlaying` and sends the click to one of three callbacks. The previews render each type
 * with the timelapse flag on and off.
 */
package gartevo.sketchar.brushresult.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import gartevo.sketchar.R
import gartevo.sketchar.brushresult.data.PublishType
import gartevo.sketchar.ui.noGlitchClickable
import gartevo.sketchar.shared.ui.sketcharARBlueColor
import gartevo.sketchar.ui.textP3medium
import gartevo.sketchar.shared.ui.textP3mediumWhite
import gartevo.sketchar.ui.textP4medium
import gartevo.sketchar.shared.ui.textP4mediumGray5
import gartevo.sketchar.shared.ui.extension.proButtonBg

/**
 * `isTimelapseResult` only decides whether the draft link appears. `isVideoPlaying` only switches
 * button and link text between the timelapse and image strings. `onSaveAsDraft` and
 * `onOpenChallengePaywall` default to no-ops, so callers that never show those types can omit
 * them.
 */
@Composable
fun BottomSection(
    currentPublishType: PublishType,
    currentContestName: String?,
    isTimelapseResult: Boolean,
    isVideoPlaying: Boolean,
    onShareToPublicClick: () -> Unit,
    onShareToContestClick: () -> Unit,
    onSaveAsDraft: () -> Unit = {},
    onOpenChallengePaywall: () -> Unit = {}
) {
    // Children stack from the top inside 16dp side padding, and the block always ends with a 16dp
    // spacer.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 0.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // For non-contest/collab/challenge publish types, show only the main button
        if (currentPublishType != PublishType.CHALLENGE && 
            currentPublishType != PublishType.CHALLENGE_ENDED && 
            currentPublishType != PublishType.CONTEST && 
            currentPublishType != PublishType.COLLAB
        ) {
            // The exhaustive `when` blocks in `MainButton` show that `PublishType` has six values.
            // So this plain path is taken only for CANVAS and RESTRICT.
            MainButton(currentPublishType, onShareToPublicClick, onShareToContestClick, isVideoPlaying, onOpenChallengePaywall)
        } else {
            // For contest/collab/challenge publish types, apply challenge-style layout
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(148.dp)
                    .background(
                        color = Color.White,
                        shape = RoundedCornerShape(28.dp)
                    )
                    .padding(top = 16.dp),
                contentAlignment = Alignment.Center
            ) {
                // The card is a fixed 148dp tall with 16dp top padding, which leaves 132dp. The
                // 66dp button takes half of that, and the label, name and spacer share the other
                // 66dp.
                Column(
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.Center
                ) {
                    // Label for the content type based on publish type
                    val labelResId = when (currentPublishType) {
                        // The `else -> null` arm only keeps this `when` exhaustive. Each of the
                        // four types that reach this card maps to a string, so the label below
                        // always shows here.
                        PublishType.CHALLENGE, PublishType.CHALLENGE_ENDED -> R.string.challenge_sharing_popup_title
                        PublishType.CONTEST -> R.string.contest_name_placeholder
                        PublishType.COLLAB -> R.string.collab_share_title
                        else -> null
                    }
                    
                    labelResId?.let {
                        Text(
                            text = stringResource(it),
                            style = textP4mediumGray5,
                            modifier = Modifier.padding(bottom = 8.dp)
                        )
                    }
                    
                    // Content name if available
                    currentContestName?.let {
                        // Shown only when the name is non-null, centred and cut to two lines. A
                        // non-null empty string still emits an empty `Text`.
                        Text(
                            text = it,
                            style = textP3medium,
                            textAlign = TextAlign.Center,
                            maxLines = 2,
                            modifier = Modifier.padding(horizontal = 16.dp)
                        )
                    }
                    
                    // The weighted spacer takes whatever height the label and name leave, pushing
                    // the button below them within the card.
                    Spacer(modifier = Modifier.weight(1f))
                    
                    // This is the same `MainButton` as the plain path, so text and click routing
                    // do not depend on which layout wraps it.
                    MainButton(currentPublishType, onShareToPublicClick, onShareToContestClick, isVideoPlaying, onOpenChallengePaywall)
                }
            }
        }
        
        // Show the "Save as Draft" option for specific conditions
        if ((currentPublishType == PublishType.RESTRICT || 
            currentPublishType == PublishType.COLLAB ||
            currentPublishType == PublishType.CHALLENGE || 
            currentPublishType == PublishType.CHALLENGE_ENDED || 
            currentPublishType == PublishType.CONTEST) && isTimelapseResult
        ) {
            // "Save as Draft" option
            Spacer(modifier = Modifier.height(16.dp))
            // The condition lists five of the six types, leaving out CANVAS, and also requires
            // `isTimelapseResult`. For example, CHALLENGE with `isTimelapseResult` false shows the
            // card and no link at all.
            Text(
                text = stringResource(R.string.collab_sharing_popup_draft),
                style = textP4medium.copy(color = sketcharARBlueColor),
                textAlign = TextAlign.Center,
                modifier = Modifier
                    .fillMaxWidth()
                    .noGlitchClickable(onSaveAsDraft)
            )
        } else if (currentPublishType == PublishType.CANVAS) {
            // "Publish to profile" option only for Canvas
            Spacer(modifier = Modifier.height(16.dp))
            // The canvas link is shown whatever `isTimelapseResult` is. Like the button, it picks
            // timelapse or image wording from `isVideoPlaying`.
            val publishTextRes = if (isVideoPlaying) {
                R.string.share_publish_timelapse_to_profile
            } else {
                R.string.share_publish_image_to_profile
            }
            // This link calls `onShareToPublicClick`, while the CANVAS main button calls
            // `onShareToContestClick`. A canvas result therefore offers both actions.
            Text(
                text = stringResource(publishTextRes),
                style = textP4medium.copy(color = sketcharARBlueColor),
                textAlign = TextAlign.Center,
                modifier = Modifier
                    .fillMaxWidth()
                    .noGlitchClickable(onShareToPublicClick)
            )
        }
        // This trailing gap is added in every case, whether or not a link was drawn.
        Spacer(modifier = Modifier.height(16.dp))
    }
}

/**
 * `onOpenChallengePaywall` is invoked only for CHALLENGE_ENDED. The other two callbacks are chosen
 * inside the regular `Button`.
 */
@Composable
private fun MainButton(currentPublishType: PublishType, onShareToPublicClick: () -> Unit, onShareToContestClick: () -> Unit, isVideoPlaying: Boolean, onOpenChallengePaywall: () -> Unit = {}) {
    // Determine button text based on publish type and video playing state
    val buttonTextResId = if (isVideoPlaying) {
        // Both `when` expressions have no `else` arm, so a new `PublishType` value will not
        // compile until it is given a string here. CONTEST and CANVAS share the same "to feed"
        // wording.
        when (currentPublishType) {
            PublishType.CHALLENGE, PublishType.CHALLENGE_ENDED -> R.string.share_publish_timelapse_to_challenge
            PublishType.CONTEST -> R.string.share_publish_timelapse_to_feed
            PublishType.COLLAB -> R.string.share_publish_timelapse_to_collab
            PublishType.CANVAS -> R.string.share_publish_timelapse_to_feed
            PublishType.RESTRICT -> R.string.share_publish_timelapse_to_profile
        }
    } else {
        // These are the image counterparts of the timelapse strings above, with the same
        // type-to-destination mapping.
        when (currentPublishType) {
            PublishType.CHALLENGE, PublishType.CHALLENGE_ENDED -> R.string.share_publish_image_to_challenge
            PublishType.CONTEST -> R.string.share_publish_image_to_feed
            PublishType.COLLAB -> R.string.share_publish_image_to_collab
            PublishType.CANVAS -> R.string.share_publish_image_to_feed
            PublishType.RESTRICT -> R.string.share_publish_image_to_profile
        }
    }

    // Ended challenges get a custom clickable `Box` instead of a Material `Button`. It keeps the
    // same 66dp height and 28dp corners, so the layout does not shift. `clip` comes before
    // `proButtonBg` so the background is drawn inside the rounded shape.
    if (currentPublishType == PublishType.CHALLENGE_ENDED) {
        // Paywall-style button with the pro gradient background
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(66.dp)
                .clip(RoundedCornerShape(28.dp))
                .proButtonBg()
                .noGlitchClickable {
                    // The paywall callback replaces any share action for this type.
                    onOpenChallengePaywall()
                },
            contentAlignment = Alignment.Center
        ) {
            // This reuses the challenge string chosen above, so the text matches the regular
            // challenge button.
            Text(
                text = stringResource(buttonTextResId),
                style = textP3mediumWhite,
                textAlign = TextAlign.Center
            )
        }
    } else {
        // The button has a 5dp default elevation, a blue container and white content.
        Button(
            onClick = {
                when (currentPublishType) {
                    // Only RESTRICT shares publicly from the main button.
                    PublishType.RESTRICT -> onShareToPublicClick()
                    // CHALLENGE_ENDED is listed to keep the match complete, but that type is
                    // handled by the paywall box above.
                    PublishType.CANVAS, PublishType.CHALLENGE, PublishType.CHALLENGE_ENDED, PublishType.CONTEST, PublishType.COLLAB -> onShareToContestClick()
                }
            },
            modifier = Modifier
                .fillMaxWidth()
                .height(66.dp),
            shape = RoundedCornerShape(28.dp),
            colors = ButtonDefaults.buttonColors(
                containerColor = sketcharARBlueColor,
                contentColor = Color.White
            ),
            elevation = ButtonDefaults.buttonElevation(
                defaultElevation = 5.dp
            ),
        ) {
            // The same white text style as the paywall box keeps both variants visually aligned.
            Text(
                text = stringResource(buttonTextResId),
                style = textP3mediumWhite,
                textAlign = TextAlign.Center
            )
        }
    }
}

/**
 * CANVAS with `isTimelapseResult` true and `isVideoPlaying` false renders the bare button with
 * image text plus the image "publish to profile" link.
 */
@Preview(showBackground = true)
@Composable
fun BottomSectionPreview() {
    // No contest name is passed, which is fine because CANVAS never shows the card.
    BottomSection(
        currentPublishType = PublishType.CANVAS,
        currentContestName = null,
        isTimelapseResult = true,
        isVideoPlaying = false,
        onShareToPublicClick = {},
        onShareToContestClick = {},
        onOpenChallengePaywall = {}
    )
}

@Preview(showBackground = true)
@Composable
fun BottomSectionChallengePreview() {
    // This renders the card with the challenge label, the name, timelapse button text and the
    // draft link.
    BottomSection(
        currentPublishType = PublishType.CHALLENGE,
        currentContestName = "Weekly Art Challenge",
        isTimelapseResult = true,
        isVideoPlaying = true,
        onShareToPublicClick = {},
        onShareToContestClick = {},
        onOpenChallengePaywall = {}
    )
}

@Preview(showBackground = true)
@Composable
fun BottomSectionContestPreview() {
    // This renders the contest card, with its button using the timelapse "to feed" text.
    BottomSection(
        currentPublishType = PublishType.CONTEST,
        currentContestName = "Spring Art Contest 2024",
        isTimelapseResult = true,
        isVideoPlaying = true,
        onShareToPublicClick = {},
        onShareToContestClick = {},
        onOpenChallengePaywall = {}
    )
}

@Preview(showBackground = true)
@Composable
fun BottomSectionCollabPreview() {
    // This renders the collab card with the draft link below it.
    BottomSection(
        currentPublishType = PublishType.COLLAB,
        currentContestName = "Collaborative Art Project",
        isTimelapseResult = true,
        isVideoPlaying = true,
        onShareToPublicClick = {},
        onShareToContestClick = {},
        onOpenChallengePaywall = {}
    )
}

@Preview(showBackground = true)
@Composable
fun BottomSectionRestrictPreview() {
    // RESTRICT gets no card, a public-share button and the draft link, because `isTimelapseResult`
    // is true.
    BottomSection(
        currentPublishType = PublishType.RESTRICT,
        currentContestName = null,
        isTimelapseResult = true,
        isVideoPlaying = true,
        onShareToPublicClick = {},
        onShareToContestClick = {},
        onOpenChallengePaywall = {}
    )
}

/**
 * These previews repeat the earlier ones with `isTimelapseResult` false, which hides every draft
 * link. The CANVAS profile link stays, since it ignores that flag.
 */
@Preview(showBackground = true)
@Composable
fun BottomSectionPreview2() {
    BottomSection(
        currentPublishType = PublishType.CANVAS,
        currentContestName = null,
        isTimelapseResult = false,
        isVideoPlaying = true,
        onShareToPublicClick = {},
        onShareToContestClick = {},
        onOpenChallengePaywall = {}
    )
}

@Preview(showBackground = true)
@Composable
fun BottomSectionChallengePreview2() {
    // The challenge card appears with no link under it.
    BottomSection(
        currentPublishType = PublishType.CHALLENGE,
        currentContestName = "Weekly Art Challenge",
        isTimelapseResult = false,
        isVideoPlaying = true,
        onShareToPublicClick = {},
        onShareToContestClick = {},
        onOpenChallengePaywall = {}
    )
}

@Preview(showBackground = true)
@Composable
fun BottomSectionContestPreview2() {
    // The contest card appears without the draft link.
    BottomSection(
        currentPublishType = PublishType.CONTEST,
        currentContestName = "Spring Art Contest 2024",
        isTimelapseResult = false,
        isVideoPlaying = true,
        onShareToPublicClick = {},
        onShareToContestClick = {},
        onOpenChallengePaywall = {}
    )
}

@Preview(showBackground = true)
@Composable
fun BottomSectionCollabPreview2() {
    // The collab card appears without the draft link.
    BottomSection(
        currentPublishType = PublishType.COLLAB,
        currentContestName = "Collaborative Art Project",
        isTimelapseResult = false,
        isVideoPlaying = true,
        onShareToPublicClick = {},
        onShareToContestClick = {},
        onOpenChallengePaywall = {}
    )
}

@Preview(showBackground = true)
@Composable
fun BottomSectionRestrictPreview2() {
    // RESTRICT renders only the bare button, because neither link condition holds.
    BottomSection(
        currentPublishType = PublishType.RESTRICT,
        currentContestName = null,
        isTimelapseResult = false,
        isVideoPlaying = true,
        onShareToPublicClick = {},
        onShareToContestClick = {},
        onOpenChallengePaywall = {}
    )
}
