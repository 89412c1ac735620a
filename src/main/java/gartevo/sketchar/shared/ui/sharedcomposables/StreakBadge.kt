/*
 * Draws a small bordered, clickable badge with a streak icon and the streak day count, both taken
 * from a State<StreakState>. Because state.value is read inside the composable, a newly set
 * StreakState triggers recomposition. Both the badge and its icon call onStreakClick when tapped.
 */
package gartevo.sketchar.shared.ui.sharedcomposables

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import gartevo.sketchar.R
import gartevo.sketchar.navigation.content.NavContentLocals
import gartevo.sketchar.shared.ui.getTextP5mediumThemed
import gartevo.sketchar.shared.ui.throttledClickable

@Composable
fun StreakBadge(onStreakClick: () -> Unit, state: State<StreakState>) {
    // The box is fixed at 54 by 45 dp. The border comes after padding and the click modifier, so
    // it outlines the tappable 54 by 45 area and not the outer 3 dp.
    Box(
        modifier = Modifier
            .padding(3.dp)
            .size(width = 54.dp, height = 45.dp)
            .throttledClickable { onStreakClick() }
            .border(1.dp, NavContentLocals.currentNavLocal.cardBorder, RoundedCornerShape(24.dp))
    ) {
        Row(
            modifier = Modifier.align(Alignment.Center)
                .padding(horizontal = 12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The icon uses the selected drawable when todayisActive is true and the normal
            // drawable otherwise.
            ResourceImage(
                resId = if(state.value.todayisActive) R.drawable.units_top_bar_streak_selected else R.drawable.units_top_bar_streak_normal,
                modifier = Modifier.size(width = 14.dp, height = 21.dp),
                onClick = onStreakClick
            )
            Spacer(Modifier.width(4.dp))
            // The count is shown as plain Int text, so 7 becomes "7", with no pluralisation or
            // upper limit.
            Text(
                text = state.value.streakDayCount.toString(),
                style = getTextP5mediumThemed()
            )
        }
    }
}
