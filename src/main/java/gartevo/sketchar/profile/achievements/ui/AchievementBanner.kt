/*
 * Draws a profile banner that summarizes challenge achievements: a title row with an optional
 * crown and a trailing arrow, then a white card showing the participation count and up to three
 * overlapping avatars. AchievementBanner keeps only the challenge entries from the passed list for
 * the avatars and reads both counts from AchievementsSummary. The whole column is clickable, and
 * the same onClick also goes to every avatar. The preview feeds it a fixed sample list on a gray
 * background.
 */
package gartevo.sketchar.profile.achievements.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import gartevo.sketchar.R
import gartevo.sketchar.base.table.items.AchievementDbItem
import gartevo.sketchar.base.response.auth.AchievementsSummary
import gartevo.sketchar.ui.grayExtraLite4
import gartevo.sketchar.ui.noGlitchClickable
import gartevo.sketchar.ui.textP2medium
import gartevo.sketchar.ui.textP3medium
import gartevo.sketchar.ui.textP5medium
import gartevo.sketchar.ui.sharedcomposables.ImageLoader

/**
 * Emits nothing unless the list is non-null, challengeParticipated is above zero and the list is
 * non-empty. A null onClick falls back to a no-op lambda wherever it is used.
 */
@Composable
fun AchievementBanner(list: List<AchievementDbItem>? = null,
                      achievementSummary: AchievementsSummary,
                      onClick: (() -> Unit)? = {}
){
    if (list != null) {
        if (achievementSummary.challengeParticipated > 0) {
            // The crown appears as soon as at least one challenge has been won.
            val crown = achievementSummary.challengeWon > 0
            // The filter keeps list order, so the first three matching entries become the avatars.
            // In the preview all six items match, so ts is 6 and items 0, 1 and 2 are shown.
            val mList = list.filter { it.getType() == "challenge_participated" || it.getType() == "challenge_won" }
            val textMedium = stringResource(R.string.user_achievements_title)
            // The number shown comes from the summary, not from mList. The preview shows 7 even
            // though only five sample items are of the participated type.
            val challengesParticipated = achievementSummary.challengeParticipated
            val textSmall = stringResource(R.string.user_achievements_subtitle)
            val ts = mList.size
            // This checks the unfiltered list. A non-empty list with no challenge entries still
            // draws the title row, but ts is 0, so the card below is skipped.
            if (list.size > 0) {
                // Because the click sits on this outer column, taps on the title, the arrow and
                // the card's empty space all reach onClick.
                Column(
                    modifier = Modifier
                        .padding(horizontal = 12.dp)
                        .padding(top = 24.dp)
                        .noGlitchClickable(
                            onClick = onClick ?: {},
                        ),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Row(
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // weight(1f) makes this inner row take all width left over after the
                        // arrow, which pins the arrow to the end. SpaceBetween pushes the crown to
                        // the right end of that space, next to the arrow.
                        Row(
                            Modifier
                                .weight(1f),
                            horizontalArrangement = Arrangement.SpaceBetween,
                            verticalAlignment = Alignment.CenterVertically
                        ){
                            Text(
                                modifier = Modifier.padding(horizontal = 12.dp),
                                text = textMedium,
                                style = textP3medium
                            )
                            if (crown) {
                                Image(
                                    modifier = Modifier
                                        .size(24.dp)
                                        .padding(end = 5.dp),
                                    painter = painterResource(id = R.drawable.contest_crown_icon),
                                    contentDescription = ""
                                )
                            }
                        }
                        // The arrow is drawn in every rendered banner. Its empty
                        // contentDescription gives it no spoken label.
                        Image(
                            modifier = Modifier.size(24.dp),
                            painter = painterResource(id = R.drawable.library_arrow_gray),
                            contentDescription = "",
                            contentScale = ContentScale.Inside
                        )
                    }
                    // The card needs at least one matching item, and this check also makes the
                    // mList[0] access below in range.
                    if (ts>0) {
                        Box(
                            modifier = Modifier
                                .padding(vertical = 12.dp)
                                .clip(RoundedCornerShape(24.dp))
                                .background(Color.White)
                                .fillMaxWidth(),
                            contentAlignment = Alignment.TopStart
                        ) {
                            Row(
                                Modifier
                                    .padding(horizontal = 18.dp, vertical = 12.dp),
                                horizontalArrangement = Arrangement.Start,
                                verticalAlignment = Alignment.Top
                            ) {
                                // The weighted text column fills the card's width, so the avatar
                                // stack sits at the right edge.
                                Column(
                                    Modifier
                                        .weight(1f),
                                    verticalArrangement = Arrangement.Top,
                                    horizontalAlignment = Alignment.Start
                                ){
                                    Text(text = challengesParticipated.toString(),
                                        style = textP2medium)
                                    Text(
                                        modifier = Modifier.padding(top = 3.dp),
                                        text = textSmall,
                                        style = textP5medium)
                                }
                                // Up to three avatars overlap, each shifted left by its end padding
                                Box(
                                    modifier = Modifier.align(Alignment.CenterVertically),
                                    contentAlignment = Alignment.CenterEnd
                                ) {

                                    // Box draws its children in order, so later avatars cover
                                    // earlier ones. This first one has no shift and sits at the
                                    // right edge, underneath the others.
                                    ImageLoader(
                                        modifier = Modifier
                                            .padding(end = 0.dp)
                                            .size(48.dp)
                                            .clip(CircleShape),
                                        image = mList[0].getImageUrl(),
                                        onClick = onClick ?: {},
                                        scale = ContentScale.Crop
                                    )
                                    // Each size check keeps the index access in range. With 24dp
                                    // end padding on a 48dp avatar, the second avatar covers the
                                    // left half of the first.
                                    if (ts > 1) {
                                        ImageLoader(
                                            modifier = Modifier
                                                .padding(end = 24.dp)
                                                .size(48.dp)
                                                .clip(CircleShape),
                                            image = mList[1].getImageUrl(),
                                            onClick = onClick ?: {},
                                            scale = ContentScale.Crop
                                        )
                                    }
                                    // A 48dp shift equals the avatar size, so the third avatar
                                    // ends exactly where the first begins and covers half of the
                                    // second. That makes the stack 96dp wide.
                                    if (ts > 2) {
                                        ImageLoader(
                                            modifier = Modifier
                                                .padding(end = 48.dp)
                                                .size(48.dp)
                                                .clip(CircleShape),
                                            image = mList[2].getImageUrl(),
                                            onClick = onClick ?: {},
                                            scale = ContentScale.Crop
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}



/**
 * This preview only renders the banner with fixed data, so its effect on the banner's output is
 * limited to the values built below.
 */
@Composable
@Preview
fun AchivementBannerPreview(){
    // remember keeps the same list instance across recompositions of the preview.
    val remember = remember {
        // Every sample type is one of the two kept by the filter, so all six survive and the
        // preview shows three avatars.
        mutableListOf(
            AchievementDbItem(0, "challenge_participated", 1, "Challenge First", R.drawable.onboarding2_page1_bg),
            AchievementDbItem(1, "challenge_participated", 5, "Challenge Fifth", R.drawable.onboarding2_page2_bg),
            AchievementDbItem(2, "challenge_won", 1, "Challenge First", R.drawable.onboarding2_page1_bg),
            AchievementDbItem(3, "challenge_participated", 2, "Challenge Second", R.drawable.onboarding2_page3_bg),
            AchievementDbItem(4, "challenge_participated", 3, "Challenge Third", R.drawable.onboarding2_page5_bg),
            AchievementDbItem(5, "challenge_participated", 4, "Challenge Forth", R.drawable.onboarding2_page6_bg)
        )
    }
    val achievementSummary = AchievementsSummary(7,2)
    // The gray background keeps the white card visible. TopStart places the banner's padded column
    // at the top-left corner.
    Box(Modifier.background(grayExtraLite4),contentAlignment = Alignment.TopStart) {
        AchievementBanner(
            list = remember,
            achievementSummary=achievementSummary,
            onClick = {}
        )
    }
}
