/*
 * Renders a user's achievements as a pull-to-refresh grid of square tiles. AchievementsList sizes
 * the grid from the screen width and item count, then passes the row count and callbacks to
 * RefreshableContent and fills it with AchievementGridLambda. AchievementItem draws one tile by
 * stacking an image, a shading gradient and a title row in a Box.
 */
package gartevo.sketchar.profile.achievements.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import kotlin.math.ceil
import gartevo.sketchar.R
import gartevo.sketchar.base.table.items.AchievementDbItem
import gartevo.sketchar.navigation.content.AppColors
import gartevo.sketchar.navigation.content.SketcharTheme
import gartevo.sketchar.shared.ui.sharedcomposables.ImageContent
import gartevo.sketchar.shared.ui.sharedcomposables.RefreshableContent
import gartevo.sketchar.shared.ui.titleTextStyle

@Composable
fun AchievementsList(
    achievements: List<AchievementDbItem>, isRefreshing: MutableState<Boolean>, onRefresh: (() -> Unit)? = null,
    onAction: (() -> Unit)? = null,
    onElementClicked: (AchievementDbItem) -> Unit
) {
    // Tablet-width screens get three columns and others two; this one value feeds both the row
    // count and the grid, so the two stay in step.
    val columns = if (SketcharTheme.isTabletWidth()) 3 else 2
    // Rounds up so a partial last row still counts: 5 achievements in 2 columns give ceil(2.5) = 3
    // rows, and an empty list gives 0.
    val rows = ceil(achievements.size / columns.toDouble()).toInt()
    RefreshableContent(
        title = stringResource(R.string.user_achievements_title),
        rows = rows,
        onRefresh = onRefresh,
        null,
        null,
        isRefreshing = isRefreshing,
        onAction = onAction
    ) {
        AchievementGridLambda(
            items = achievements,
            columns = columns,
            onElementClicked = onElementClicked
        )
    }
}

@Composable
fun AchievementItem(
    item: AchievementDbItem, onClick: (AchievementDbItem) -> Unit
) {
    // Children draw in order, so the shade paints over the image and the title row over both.
    Box(
        Modifier
    ) {
        // Padding comes before aspectRatio, so the image stays square inside a 3 dp inset; the
        // lambda hands the whole item to onClick.
        ImageContent(
            item.getImageUrl(),
            Modifier
                .padding(3.dp)
                .aspectRatio(1f)
                .clip(RoundedCornerShape(12.dp)),
            { onClick(item) },
            ContentScale.Crop
        )
        // shade behind the title at the top of the square
        Box(
            Modifier
                .fillMaxWidth()
                .aspectRatio(1f)
                .padding(3.dp)
                .clip(RoundedCornerShape(12.dp))
                .background(
                    brush = Brush.verticalGradient(listOf(AppColors.overlay.copy(0.5f), Color.Transparent, Color.Transparent))
                )
        )
        Row(modifier = Modifier.fillMaxSize()) {
            // weight(1f) gives the title all the width the crown leaves, which keeps the crown at
            // the end; a null title shows as empty text.
            Text(
                text = item.getTitle() ?: "", style = titleTextStyle(),
                modifier =
                Modifier
                    .padding(start = 12.dp, top = 8.dp)
                    .weight(1f)
            )
            // The crown appears only for the exact type "challenge_won"; any other type shows the
            // title alone.
            if (item.getType() == "challenge_won") {
                Image(
                    painter = painterResource(id = R.drawable.contest_crown_icon),
                    contentDescription = "",
                    modifier = Modifier
                        .padding(end = 12.dp, start = 0.dp, top = 8.dp, bottom = 0.dp)
                        .size(23.dp)
                )
            }
        }
    }
}
