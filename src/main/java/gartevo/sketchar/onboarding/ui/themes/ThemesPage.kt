/*
 * Renders an onboarding step where the user picks themes from a three-column grid of square tiles
 * and then continues. ThemesPage stacks a back row, a title and the ThemesList grid in a column,
 * then overlays a Continue button at the bottom. ThemesList only reads the shared selectedList
 * state, to decide which tiles get a blue ring; it never writes it, so any change to the selection
 * must come from the caller's onCategoryClick, which receives the tapped theme's id.
 * ThemesPagePreview supplies five sample themes with id 0 preselected.
 */
package gartevo.sketchar.onboarding.ui.themes

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import gartevo.sketchar.R
import gartevo.sketchar.base.table.items.ThemeDbItem
import gartevo.sketchar.onboarding.ui.shared.ContinueButton
import gartevo.sketchar.ui.blackTransparent
import gartevo.sketchar.ui.gray8
import gartevo.sketchar.ui.graySelected
import gartevo.sketchar.ui.noGlitchClickable
import gartevo.sketchar.ui.sharedcomposables.ImageLoader
import gartevo.sketchar.ui.sketcharARBlueColor
import gartevo.sketchar.ui.textP2mediumSemibold
import gartevo.sketchar.ui.textP6mediumWhite

@Composable
fun ThemesList(
    modifier: Modifier,
    themes: ArrayList<ThemeDbItem>?,
    selectedList: MutableState<ArrayList<Long>>,
    onCategoryClick: (Long) -> Unit,
    fontSize: TextUnit = 12.sp
) {
    // The 86 dp bottom content padding lets the last row scroll clear of the Continue button that
    // ThemesPage overlays on the grid.
    LazyVerticalGrid(
        columns = GridCells.Fixed(3), modifier,
        contentPadding = PaddingValues(0.dp, 0.dp, 0.dp, 86.dp)
    ) {
        // A null themes list yields zero cells, so the grid renders empty instead of failing.
        items(themes?.size?:0) { index ->
            val item = themes?.get(index)
            // A missing item maps to id -1, so its tile counts as selected only if -1 is in the
            // selection list.
            val isSelected = selectedList.value.contains(item?.id?: -1)
            // The 6 dp blue ring is chained last with then, so it comes after clip and is confined
            // to the 24 dp rounded shape.
            val selectedModifier =
                if (isSelected) {
                    Modifier
                        .border(
                            6.dp,
                            sketcharARBlueColor,
                            RoundedCornerShape(24.dp)
                        )
                } else {
                    Modifier
                }
            // aspectRatio(1f) makes each tile as tall as its column is wide; clip precedes the
            // click handler, so the touch area is also the rounded shape.
            val mainModifier = Modifier
                .fillMaxWidth()
                .aspectRatio(1f)
                .padding(2.dp)
                .clip(RoundedCornerShape(24.dp))
                .noGlitchClickable { onCategoryClick.invoke(item?.id?: -1) }.then(selectedModifier)

            Box(modifier = mainModifier, contentAlignment = Alignment.BottomStart) {
                // When a thumbnail exists, ImageLoader gets its own click handler that reports the
                // same id as the tile, so a tap on the image selects the same theme as a tap on
                // the tile. Without one, a flat box is drawn whose colour depends on whether the
                // tile is selected.
                if (item?.thumb_url != null) {
                    ImageLoader(
                        item.thumb_url,
                        onClick = { onCategoryClick.invoke(item.id) },
                        scale = ContentScale.Crop
                    )
                }
                else
                    Box(Modifier
                        .fillMaxSize()
                        .background(if (isSelected) graySelected else gray8))

                // gradient under the title, shown for every item
                Box(modifier = Modifier.fillMaxSize().background(Brush.verticalGradient(listOf(blackTransparent,
                    Color.Black))))

                // Drawn after the gradient box, so the name sits on the dark lower part; a null
                // item shows an empty label, and the 12 sp default size can be overridden by
                // callers.
                Text(
                    text = item?.name ?: "",
                    modifier = Modifier
                        .padding(12.dp)
                        .fillMaxWidth(),
                    style = textP6mediumWhite.copy(fontSize = fontSize),
                    textAlign = TextAlign.Start
                )
            }
        }
    }
}

@Composable
fun ThemesPage(
    themes: ArrayList<ThemeDbItem>?,
    selectedList: MutableState<ArrayList<Long>>,
    onBackClick: () -> Unit,
    onContinueClick: () -> Unit,
    onCategoryClick: (Long) -> Unit
) {
    // The outer Box lets the button below float over the column instead of taking space in it.
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {

        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {

            // The whole 42 dp row handles the back tap, not only the icon, which gives a larger
            // touch target.
            Row(
                Modifier
                    .padding(top = 52.dp)
                    .height(42.dp)
                    .noGlitchClickable(onBackClick),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {

                Image(
                    painter = painterResource(id = R.drawable.back_button_gray5),
                    contentDescription = "",
                    modifier = Modifier
                        .padding(start = 12.dp)
                )
            }

            Text(
                text = stringResource(R.string.onboarding_categoriesv2_title),
                modifier = Modifier.padding(start = 20.dp, top = 12.dp, end = 20.dp),
                style = textP2mediumSemibold
            )

            // The padding is applied outside the grid, so the 18 dp side inset also narrows each
            // of the three columns.
            ThemesList(
                Modifier
                    .padding(horizontal = 18.dp)
                    .padding(top = 24.dp),
                themes = themes,
                selectedList = selectedList,
                onCategoryClick = onCategoryClick
            )

        }

        // button
        Box(modifier = Modifier
            .padding(start = 12.dp, top = 0.dp, end = 20.dp, bottom = 20.dp)
            .align(Alignment.BottomCenter),
            contentAlignment = Alignment.BottomCenter) {
            // The lambda wraps onContinueClick, so the button calls whatever callback the page was
            // given.
            ContinueButton(
                textResId = R.string.next_button_title,
                modifier = Modifier.height(64.dp),
                onClick = { onContinueClick() }
            )
        }
    }
}

@Preview(device = "spec:width=1080px,height=1280px,dpi=440")
@Composable
fun ThemesPagePreview() {

    Box(contentAlignment = Alignment.TopStart) {
        val previewCounter = remember { mutableStateOf(-1) }
        val imageUrl = R.drawable.onboarding2_page1_bg

        // Four items use a local drawable as their thumbnail; item 2 has none, so the preview also
        // shows the plain-box fallback.
        val themesList = arrayListOf(
            ThemeDbItem(id = 0, name = "theme", thumb_url = imageUrl),
            ThemeDbItem(id = 1, name = "theme2", thumb_url = imageUrl),
            ThemeDbItem(id = 2, name = "theme3", thumb_url = null),
            ThemeDbItem(id = 3, name = "theme4", thumb_url = imageUrl),
            ThemeDbItem(id = 4, name = "theme5", thumb_url = imageUrl)
        )

        // Preselecting id 0 makes the preview show the blue ring on the first tile.
        val selectedList = remember { mutableStateOf(arrayListOf<Long>(0)) }

        ThemesPage(themes = themesList, selectedList = selectedList, onBackClick = {}, onContinueClick = {}, onCategoryClick = {})
    }
}
