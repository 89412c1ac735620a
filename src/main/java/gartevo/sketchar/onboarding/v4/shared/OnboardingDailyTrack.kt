/*
 * Shows an onboarding step with two cards, one for 7 days and one for 30 days, and each tap moves
 * the flow forward straight away. A tap runs the card's onClick, which sets the local selection,
 * writes the number of days to Hawk, reports the choice through onElementInListClick and then
 * calls onNextClick. DayOptionCard only draws a card: its border and the circle at its bottom
 * depend on isSelected, and it calls back on click.
 */
package gartevo.sketchar.onboarding.v4.shared

import androidx.compose.foundation.background
import androidx.compose.foundation.border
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
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.orhanobut.hawk.Hawk
import gartevo.sketchar.R
import gartevo.sketchar.navigation.content.NavContentColors
import gartevo.sketchar.onboarding.ui.shared.SimplePage
import gartevo.sketchar.ui.extension.shadow
import gartevo.sketchar.shared.ui.sharedcomposables.ResourceImage
import gartevo.sketchar.shared.ui.textP5mediumThemed
import gartevo.sketchar.shared.ui.throttledClickable

@Composable
fun DailyTrackScreen(
    onNextClick: () -> Unit,
    onElementInListClick: (String, String, String) -> Unit
) {
    // Null means no card is chosen yet, so neither card is highlighted; remember keeps the value
    // across recompositions only, and only the Hawk write outlasts this screen.
    val selectedDays = remember { mutableStateOf<Int?>(null) }
    
    SimplePage(
        titleRes = R.string.onboarding_v4_daily_track_title,
        content = {
            Row(
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .fillMaxWidth()
                    .padding(horizontal = 17.dp),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The steps run in order: highlight the card, save 7 under the shared Hawk key,
                // report the event with its key and the value as a string, then advance; because
                // of that last step the highlight may show only briefly.
                DayOptionCard(
                    drawableId = R.drawable.onboarding_dailytrack_7,
                    isSelected = selectedDays.value == 7,
                    contentDesc = "onboarding_daily_7",
                    modifier = Modifier.weight(1f),
                    onClick = {
                        selectedDays.value = 7
                        Hawk.put("onboarding_v4_daily_track_days", 7)
                        onElementInListClick("onboarding_daily_track_selected", "daily_days", "7")
                        onNextClick()
                    }
                )
                // This repeats the 7-day card with 30, and it writes the same Hawk key, so a later
                // tap replaces the earlier value.
                DayOptionCard(
                    drawableId = R.drawable.onboarding_dailytrack_30,
                    isSelected = selectedDays.value == 30,
                    contentDesc = "onboarding_daily_30",
                    modifier = Modifier.weight(1f),
                    onClick = {
                        selectedDays.value = 30
                        Hawk.put("onboarding_v4_daily_track_days", 30)
                        onElementInListClick("onboarding_daily_track_selected", "daily_days", "30")
                        onNextClick()
                    }
                )
            }
        }
    )
}

@Composable
fun DayOptionCard(
    drawableId: Int,
    isSelected: Boolean,
    contentDesc: String,
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    // When unselected, the bare Modifier makes then(borderModifier) add nothing, so the card keeps
    // its shadow and white background without an outline.
    val borderModifier = if (isSelected) {
        Modifier.border(
            2.dp,
            NavContentColors.onboardingAccentBlue,
            RoundedCornerShape(20.dp)
        )
    } else {
        Modifier
    }
    // Modifier order sets the layout: the size is fixed at 143 by 253 dp, the shadow, border and
    // background follow the same 20 dp corners, and padding comes after the click modifier, so a
    // tap anywhere on the card counts while the content sits 16 dp inside.
    Column(
        modifier = modifier
            .semantics { contentDescription = contentDesc }
            .height(253.dp)
            .width(143.dp)
            .shadow(
                color = NavContentColors.cardShadow,
                offsetY = 4.dp,
                blurRadius = 20.dp,
            )
            .then(borderModifier)
            .background(NavContentColors.white, RoundedCornerShape(20.dp))
            .throttledClickable { onClick() }
            .padding(16.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.End
    ) {
        ResourceImage(resId = drawableId)
        Spacer(modifier = Modifier.height(4.dp))
        Text(
            text = stringResource(R.string.onboarding_v4_daily_track_days),
            style = textP5mediumThemed
        )
        Spacer(modifier = Modifier.height(20.dp))
        // Selected: filled ring with a white centre; otherwise an outlined circle
        val circleBgModifier = if (isSelected) {
            // In the 20 dp box, the blue fill covers the whole circle, and the 5 dp padding
            // shrinks the white fill to 10 dp, which leaves a 5 dp blue ring.
            Modifier
                .background(NavContentColors.onboardingAccentBlue, CircleShape)
                .padding(5.dp)
                .background(NavContentColors.white, CircleShape)
        } else {
            // The unselected circle is only a 2 dp outline with no fill, so the card's white
            // background shows through it.
            Modifier.border(
                2.dp,
                NavContentColors.streakGreenBorder,
                CircleShape
            )
        }
        // The size is set before then(circleBgModifier), so both circle styles draw inside the
        // same 20 dp square.
        Box(
            modifier = Modifier
                .size(20.dp)
                .then(circleBgModifier)
        )
    }
}
