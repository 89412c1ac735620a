/*
 * Draws album tiles for the profile grid with Compose. SetItem layers a cropped cover image, a
 * dark bottom gradient, the title, an entry-count pill and a click area, and adds a three-dot menu
 * with a delete entry only for items flagged as the viewer's own. SetItemCreate is a white
 * placeholder tile with a plus badge and caption, covered by its own click area. Both tiles are
 * square through aspectRatio(1f), so their height follows the width the parent gives them; the
 * preview places one of each in a 150 dp column.
 */
package gartevo.sketchar.profile.albums.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import gartevo.sketchar.R
import gartevo.sketchar.ui.textP6medium
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import gartevo.sketchar.profile.ui.ProfileItem
import gartevo.sketchar.ui.ClickArea
import gartevo.sketchar.ui.blueLight
import gartevo.sketchar.ui.gray13
import gartevo.sketchar.ui.textP5medium
import gartevo.sketchar.shared.ui.textP5mediumWhite
import gartevo.sketchar.ui.textP6mediumWhite
import gartevo.sketchar.shared.ui.extension.crop
import gartevo.sketchar.ui.sharedcomposables.ImageLoader
import gartevo.sketchar.view.L

/**
 * Composable lambda that renders the localized delete caption in the small medium text style.
 */
internal val deleteLabel = @Composable {
    Text(
        text = stringResource(id = R.string.viewphoto_delete),
        style = textP6medium
    )
}

/**
 * Sets list item
 */
@Composable
fun SetItem(
    data: ProfileItem.Set,
    modifier: Modifier,
    onSetClickListener: (Long) -> Unit,
    onSetDeleteClickListener: (Long) -> Unit,
) {
    // Logs the item's data under the SetItemCrash tag each time the item is composed.
    L.d("SetItemCrash", data.toString())
    // The caller's modifier is chained after the full-width, square sizing and the 16 dp clip, so
    // those are applied first and the caller's modifier adds to them.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(1f)
            .clip(RoundedCornerShape(16.dp))
            .then(modifier),
        contentAlignment = Alignment.TopStart
    ) {
        // info image
        ImageLoader(
            data.imageUl,
            modifier = Modifier
                .fillMaxSize(),
            scale = ContentScale.Crop
        )
        // info gradient
        Box(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth()
                .height(75.dp)
                .background(
                    Brush.verticalGradient(
                        arrayListOf(
                            Color.Transparent,
                            Color.Black.copy(alpha = 0.5f)
                        )
                    )
                )
        )
        // info title
        Row(
            modifier = Modifier
                .align(Alignment.TopStart)
                .padding(12.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The title sits at the top-left, away from the gradient, which only darkens the
            // bottom 75 dp behind the counter.
            Text(
                text = data.title.toString(),
                style = textP5mediumWhite
            )
        }
        // info counter
        Column(
            modifier = Modifier
                .padding(12.dp)
                .align(Alignment.BottomStart)
                .height(28.dp)
                .background(
                    color = Color(0x80252525),
                    shape = RoundedCornerShape(24.dp)
                )
                .padding(horizontal = 10.dp)
                .padding(top = 9.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The count pill is 28 dp tall with a half-transparent dark fill. Padding appears both
            // before the background, where it acts as an outer margin, and after it, where it acts
            // as inner spacing, so moving it changes which area gets painted.
            Text(
                text = data.count.toString(),
                style = textP6mediumWhite
            )
        }
        // Declared after the visual layers, so it is drawn above them and takes taps over them;
        // the menu icon is declared later still, so it sits above this area and gets its own taps.
        ClickArea(
            onProCLicked = {
                onSetClickListener(data.id)
            }
        )
        if (data.isCurrentUsers) {
            Box(modifier = Modifier.align(Alignment.TopEnd)) {
                // Menu visibility is local UI state kept across recompositions by remember.
                // Tapping the icon opens the menu, and dismissing it or choosing delete closes it.
                var showMenu by remember { mutableStateOf(false) }
                // info menu
                ImageLoader(
                    R.drawable.figma_three_dots_black_with_bg,
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .padding(9.dp)
                        .size(30.dp),
                    onClick = {
                        showMenu = true
                    }
                )
                // create dropdown menu
                DropdownMenu(
                    expanded = showMenu,
                    onDismissRequest = { showMenu = false },
                    modifier = Modifier
                        .background(Color.White)
                        .crop(vertical = 8.dp)
                        .clip(RoundedCornerShape(8.dp))
                ) {
                    // Choosing delete only reports the album id to the caller and closes the menu;
                    // nothing is removed in this composable.
                    DropdownMenuItem(
                        text = {
                            Text("Delete")
                        },
                        onClick = {
                            onSetDeleteClickListener(data.id)
                            showMenu = false
                        }
                    )
                }
            }
        }
    }
}

/**
 * Empty set item with text and click area
 */
@Composable
fun SetItemCreate(onClick: () -> Unit) {
    Box(contentAlignment = Alignment.TopStart) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(1f)
                .clip(RoundedCornerShape(16.dp))
                .background(Color.White)
                .padding(vertical = 12.dp),
            verticalArrangement = Arrangement.SpaceAround,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // A 64 dp light-blue circular badge with a 24 dp plus icon centred in it.
            Box(
                modifier = Modifier
                    .clip(CircleShape)
                    .background(blueLight)
                    .size(64.dp),
                contentAlignment = Alignment.TopStart
            ) {
                ImageLoader(
                    R.drawable.plus_blue,
                    modifier = Modifier
                        .align(Alignment.Center)
                        .size(24.dp)
                )
            }
            Text(
                text = stringResource(R.string.user_collection_create_new_title),
                color = gray13,
                style = textP5medium
            )
        }
        // matchParentSize sizes this box to the outer Box, whose size comes from the square
        // column, without changing that measurement, so the click area lines up with the tile.
        Box(
            modifier = Modifier.matchParentSize()
        ) {
            ClickArea(
                onProCLicked = {
                    onClick()
                }
            )
        }
    }
}

/**
 * Preview of set item
 */
@Composable
@Preview
fun SetItemPreview() {
    Column(
        modifier = Modifier.width(150.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The sample data flags the item as the viewer's own, so the preview also shows the menu
        // icon.
        SetItem(
            ProfileItem.Set(1, "http://12345", "interpretaris", true, 5145, 1),
            Modifier,
            { },
            { },
        )
        SetItemCreate { }
    }
}
