/*
 * Lays out theme tiles in a fixed-column lazy grid; each square tile shows a thumbnail or a flat
 * fill, then a darkening gradient, then the theme name. Tiles whose ids are in selectedList get a
 * blue border and selected accessibility state. The grid only reads that state and reports taps to
 * onCategoryClick with the theme id, so changing the selection is left to the caller. The caller
 * also supplies the column count and text size.
 */
package gartevo.sketchar.onboarding.ui.themes

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import gartevo.sketchar.base.table.items.ThemeDbItem
import gartevo.sketchar.navigation.content.ContentTheme
import gartevo.sketchar.shared.ui.SketcharColors
import gartevo.sketchar.shared.ui.sharedcomposables.ImageContent
import gartevo.sketchar.shared.ui.textP6mediumWhite
import gartevo.sketchar.shared.ui.throttledClickable

@Composable
fun ThemeGrid(
	modifier: Modifier,
	themes: ArrayList<ThemeDbItem>?,
	selectedList: MutableState<List<Long>>,
	onCategoryClick: (Long) -> Unit,
	columns: Int = 3,
	textSize: TextUnit = 12.sp
) {
	LazyVerticalGrid(
		columns = GridCells.Fixed(columns),
		modifier = modifier,
		contentPadding = PaddingValues(bottom = 86.dp)
	) {
		// A null themes list gives zero items. A null entry gives id -1 and an empty name, so it
		// still renders as a grey tile.
		items(themes?.size ?: 0) { item ->
			themes?.get(item).let { theme ->
				val mId = theme?.id ?: -1L
				// This value is read during composition, so assigning a new list to selectedList
				// recomposes the tiles.
				val isSelected = selectedList.value.contains(mId)
				val themeName = theme?.name ?: ""
				Box(
					modifier = Modifier
						.fillMaxWidth()
						.aspectRatio(1f)
						.padding(2.dp)
						.clip(RoundedCornerShape(24.dp))
						.semantics(mergeDescendants = false) {
							contentDescription = "theme_cell"
						}
						.throttledClickable { onCategoryClick(mId) }
						.semantics(mergeDescendants = false) {
							contentDescription = themeName
							stateDescription = if (isSelected) "selected" else "not selected"
							selected = isSelected
						}
						.then(
							if (isSelected) {
								// Selected tiles get a 6dp blue border with the same 24dp corner
								// shape as the clip, so the border follows the rounded edge.
								Modifier.border(
									6.dp,
									SketcharColors.sketcharARBlueColor,
									RoundedCornerShape(24.dp)
								)
							} else {
								Modifier
							}
						),
					contentAlignment = Alignment.BottomCenter
				) {
					// ImageContent gets its own onClick that forwards theme.id, so a tap on the
					// image also reaches onCategoryClick.
					if (theme?.thumb_url != null) {
						ImageContent(
							theme.thumb_url,
							onClick = { onCategoryClick(theme.id) },
							contentScale = ContentScale.Crop
						)
					} else {
						// Without a thumbnail the tile is a flat fill, and its colour also marks
						// selection.
						Box(
							modifier = Modifier
								.fillMaxSize()
								.background(if (isSelected) SketcharColors.graySelected else SketcharColors.gray8)
						)
					}
					// Gradient underlay for the white theme title: clear at the top, darkened toward the bottom
					Box(
						modifier = Modifier.fillMaxSize().background(
							Brush.verticalGradient(
								listOf(Color.Transparent, Color.Black.copy(alpha = 0.6f))
							)
						)
					)
					// The title is drawn last so it sits above the gradient, and the Box's
					// BottomCenter alignment places it at the bottom. textSize overrides only the
					// font size of the shared style.
					Text(
						themeName,
						modifier = Modifier
							.padding(12.dp)
							.fillMaxWidth(),
						textAlign = TextAlign.Center,
						style = textP6mediumWhite
							.copy(fontSize = textSize)
					)
				}
			}
		}
	}
}
