/*
 * Shows a user's achievements as a two-column grid inside a refreshable screen with a title
 * header. AchievementsList turns the list into rows and passes the row count to HeaderWithTitle,
 * whose content lambda builds one row per index. Each cell is drawn by AchievementElement as
 * layers: the image, a dark gradient, then the title and an optional crown. Taps pass the
 * achievement's contest id up through onElementClicked, and the back, refresh and refreshing-state
 * arguments go to the header unchanged.
 */
package gartevo.sketchar.profile.achievements.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import kotlin.math.ceil
import gartevo.sketchar.R
import gartevo.sketchar.base.table.items.AchievementDbItem
import gartevo.sketchar.shared.ui.textP4mediumWhite
import gartevo.sketchar.shared.ui.sharedcomposables.HeaderWithTitle
import gartevo.sketchar.shared.ui.sharedcomposables.ImageLoader

@Composable
fun AchievementsList(achievements : List<AchievementDbItem>,
                     isRefreshing : MutableState<Boolean>,
                     onBackClicked: (()->Unit)? = null,
                     onRefresh: (()->Unit)? = null,
                     onElementClicked: (contestId : Long)->Unit) {
    // Two achievements per row
    val rowCount = ceil(achievements.size / 2.0).toInt()

    // rowCount rounds up, so an odd count still gets a row for its last item: 7 achievements give
    // ceil(3.5) = 4 rows, and an empty list gives 0.
    HeaderWithTitle(stringResource(id = R.string.user_achievements_title),
        rowCount,
        onBack = onBackClicked,
        isRefreshing = isRefreshing,
        onRefresh = onRefresh) { index->
        if (achievements.size > 0){
            // The lambda uses index as a row number, so row i covers list positions 2i and 2i+1.
            Row(
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 9.dp),
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.Start
            ) {
                // The first cell always exists, because the rounded-up rowCount never yields a row
                // starting past the list's end; row 3 of 7 items reads position 6.
                val item1 = achievements[index * 2]
                // Элементы текущей строки
                Box(Modifier.weight(0.5f)) {
                    AchievementElement(item = item1, onElementClicked = onElementClicked)
                }
                // The second cell is present only when position 2i+1 is inside the list; for row 3
                // of 7 items, 7 is not below 7, so the else branch runs.
                if (achievements.size > index * 2 + 1){
                    val item2 = achievements[index * 2 + 1]
                    Box(Modifier.weight(0.5f)) {
                        AchievementElement(item = item2, onElementClicked = onElementClicked)
                    }
                }
                else{
                    // Both cells are weighted 0.5. A lone weighted box would take the whole
                    // remaining width, so the empty box keeps the last single item at half width.
                    Box(Modifier.weight(0.5f)) {
                        // Пустой бокс для сохранения сетки
                    }
                }
            }
        }
    }
}

@Preview
@Composable
fun AchievementsListPreview(){
    val items = remember {
        mutableListOf(
            AchievementDbItem(0,"challenge_participated",1, "Challenge First Challenge First", R.drawable.onboarding_bubblepicker_bg),
            AchievementDbItem(1,"challenge_participated",5, "Challenge Fifth", R.drawable.onboarding2_page2_bg),
            AchievementDbItem(2,"challenge_won",1, "Challenge First Challenge First", R.drawable.onboarding2_page1_bg),
            AchievementDbItem(3,"challenge_participated",2, "Challenge Second", R.drawable.onboarding2_page3_bg),
            AchievementDbItem(4,"challenge_participated",3, "Challenge Third", R.drawable.onboarding2_page5_bg),
            AchievementDbItem(5,"challenge_participated",4, "Challenge Forth", R.drawable.onboarding2_page6_bg),
            AchievementDbItem(6,"challenge_participated",4, "Challenge Forth", R.drawable.onboarding2_page6_bg)
        )
    }
    val isRefreshing = remember { mutableStateOf(false)}
}

@Composable
private fun AchievementElement(item : AchievementDbItem,
                               onElementClicked: (contestId : Long)->Unit){
    Box(Modifier){
        // A null contest id is sent to the click callback as -1, so the callback always receives a
        // Long.
        ImageLoader(item.getImageUrl(),
            onClick = { onElementClicked(item.getContestId() ?: -1) },
            scale = ContentScale.Crop,
            modifier = Modifier
                .padding(3.dp)
                .aspectRatio(1f)
                .clip(RoundedCornerShape(12.dp)))
        // The overlay uses the same padding, square ratio and corner clip as the image so that it
        // lines up with it. Its three evenly spaced colour stops fade from half-opaque black at
        // the top to transparent at the midpoint, which darkens the area behind the white title.
        Box(Modifier.fillMaxSize()
            .aspectRatio(1f)
            .padding(3.dp)
            .clip(RoundedCornerShape(12.dp))
            .background(brush = Brush.verticalGradient(arrayListOf(
                Color.Black.copy(alpha = 0.5f),
                Color.Transparent,
                Color.Transparent
            ))))
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.Top){
            // The weight lets the title take the width the crown leaves free. A null title is
            // shown as empty text.
            Text(item.getTitle() ?: "", style = textP4mediumWhite,
                modifier = Modifier
                    .padding(top = 8.dp, start = 12.dp)
                    .weight(1f))
            // The crown is drawn only for the exact type string "challenge_won". Other types leave
            // the title alone in the row.
            if (item.getType() == "challenge_won"){
                Image(
                    painter = painterResource(id = R.drawable.contest_crown_icon),
                    contentDescription = "",
                    modifier = Modifier
                        .padding(top = 8.dp, end = 12.dp)
                        .size(23.dp))
            }
        }
    }
}
