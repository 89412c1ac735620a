/*
 * Compose UI for a brush picker, with brush categories and brushes shown side by side.
 * BrushesDialog puts BrushesPanel inside an animated container. It adds a new-brush button only
 * when a BrushActions is supplied. The panel reads the selected set, the selected brush and the
 * visibility from BrushesPanelState, and brush rows come from a snapshot list. Taps on a category
 * or a brush go back out through caller callbacks. The two dropdown composables build their items
 * from BrushActions, and ActionButton draws one menu item from a string resource.
 */
package gartevo.sketchar.brush.brushesv2.ui

import android.content.res.Resources

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.core.os.ConfigurationCompat

import gartevo.sketchar.R
import gartevo.sketchar.base.zip.BrushSet
import gartevo.sketchar.base.zip.BrushSettings
import gartevo.sketchar.base.zip.BrushV2
import gartevo.sketchar.brush.state.BrushesPanelState
import gartevo.sketchar.shared.ui.SketcharColors
import gartevo.sketchar.shared.ui.VisibilityAnimatedContainer
import gartevo.sketchar.shared.ui.brushTitleStyle
import gartevo.sketchar.shared.ui.categoryTitleStyle
import gartevo.sketchar.shared.ui.darkMenuBackground
import gartevo.sketchar.shared.ui.throttledClickable
import gartevo.sketchar.shared.ui.sharedcomposables.ResourceImage

val deleteRed = Color(0xFFFF3B30)

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun BrushItem(
    brush: BrushSettings,
    currentBrush: BrushSettings?,
    onLongClick: (() -> Unit)? = null,
    function: (BrushSettings) -> Unit,
) {
    // The selected brush is matched by reference (===), not by equality. An equal but distinct
    // copy of the current brush is not highlighted, and a null currentBrush highlights nothing.
    val baseColor =
        if (currentBrush === brush) SketcharColors.sketcharARBlueColor else Color.Black.copy(alpha = 0.1f)

    Column(
        modifier = Modifier
            .heightIn(min = 76.dp)
            .fillMaxWidth()
            .background(baseColor, RoundedCornerShape(9.dp))
            .combinedClickable(onLongClick = onLongClick) { function(brush) },
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Spacer(Modifier.size(4.dp))

        // Reads the system-wide configuration, not the app's own, and takes the first locale's
        // language. If the locale list is empty, [0] yields null and "en" is used.
        val languageCode =
            ConfigurationCompat.getLocales(Resources.getSystem().configuration)[0]?.language ?: "en"
        // Example: with localizedName {"de": …} and language "fr", the lookup misses and name is
        // used. If name is also null, the fixed text is shown.
        val brushName = brush.localizedName?.get(languageCode) ?: brush.name ?: "Name Not Found"

        Text(
            brushName,
            modifier = Modifier
                .padding(start = 9.dp)
                .align(Alignment.Start),
            textAlign = TextAlign.Start,
            style = brushTitleStyle.copy(color = SketcharColors.primaryTextColor),
        )

        Spacer(Modifier.size(12.dp))

        // Without a preview bitmap the card holds only the spacers and title, but it still keeps
        // its 76dp minimum height.
        brush.previewImage?.let {
            Image(
                it.asImageBitmap(),
                contentDescription = brush.name,
                modifier = Modifier.fillMaxSize(),
            )
        }
    }
}

@Composable
fun BrushesPanel(
    modifier: Modifier,
    brushesPanelState: BrushesPanelState,
    onCategoryClick: (BrushSet) -> Unit,
    brushesDataSets: SnapshotStateList<BrushSettings>,
    onBrushClick: (BrushSettings) -> Unit,
    brushActions: BrushActions? = null,
) {
    // The panel takes half of the height offered by its parent.
    Column(modifier.fillMaxHeight(0.5f)) {
        Spacer(Modifier.size(18.dp))

        val categoriesListState = rememberLazyListState()
        // Categories are matched by localId. The index is -1 when sets is null or no set matches,
        // and the effect below skips that case.
        val selectedCategoryIndex =
            brushesPanelState.sets?.indexOfFirst { it.localId == brushesPanelState.selectedSet?.localId } ?: -1

        // Keeps the selected category visible in the category list
        LaunchedEffect(selectedCategoryIndex) {
            if (selectedCategoryIndex >= 0) {
                categoriesListState.scrollToItem(selectedCategoryIndex)
            }
        }

        Row(Modifier.fillMaxWidth()) {
            // The weights 1 and 1.6 split the row width. The category column gets 1/2.6 of it,
            // about 38%, and the brush column gets the rest.
            LazyColumn(
                modifier = Modifier.weight(1f),
                state = categoriesListState,
                contentPadding = PaddingValues(start = 12.dp),
                verticalArrangement = Arrangement.spacedBy(9.dp),
            ) {
                // A null sets list renders an empty column instead of failing.
                items(brushesPanelState.sets.orEmpty()) { set ->
                    BrushSetItem(set, brushesPanelState.selectedSet, onCategoryClick)
                }
            }

            Spacer(Modifier.size(12.dp))

            LazyColumn(
                modifier = Modifier.weight(1.6f),
                contentPadding = PaddingValues(start = 12.dp),
                verticalArrangement = Arrangement.spacedBy(4.dp),
            ) {
                // Because brushesDataSets is a SnapshotStateList, adding or removing brushes
                // recomposes this list directly.
                items(brushesDataSets) { item ->
                    BrushItem(
                        brush = item,
                        currentBrush = brushesPanelState.selectedBrush,
                        // BrushActions holds no long tap of a bare BrushSettings (the library's menu takes a BrushV2: BrushListContent)
                        onLongClick = null,
                        function = onBrushClick,
                    )
                }
            }

            Spacer(Modifier.size(12.dp))
        }
    }
}

@Composable
fun BrushesDialog(
    brushesPanelState: BrushesPanelState,
    brushesDataSets: SnapshotStateList<BrushSettings>,
    onBrushClick: (BrushSettings) -> Unit,
    onCategoryClick: (BrushSet) -> Unit,
    onCloseClick: () -> Unit,
    modifier: Modifier = Modifier,
    brushActions: BrushActions? = null,
) {
    // Wrapping visibility in rememberUpdatedState gives the container a State that always holds
    // the latest value from the panel state.
    VisibilityAnimatedContainer(
        visible = rememberUpdatedState(brushesPanelState.visibility),
        backgroundTint = Color(0xFF575757),
        onClose = onCloseClick,
        false,
        { brushActions?.let { NewBrushButton(it) } },
    ) {
        // brushActions is forwarded here, but the panel does not use it for per-brush long taps.
        BrushesPanel(
            modifier,
            brushesPanelState,
            onCategoryClick,
            brushesDataSets,
            onBrushClick,
            brushActions,
        )
    }
}

@Composable
fun BrushSetItem(
    brushSet: BrushSet,
    currentSet: BrushSet?,
    function: (BrushSet) -> Unit,
) {
    Row(
        modifier = Modifier
            .heightIn(min = 35.dp)
            .throttledClickable { function(brushSet) },
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // An icon id of 0 means no icon. The 12x24dp spacer takes its place so titles of sets
        // without icons still line up horizontally.
        if (brushSet.icon != 0) {
            ResourceImage(brushSet.icon)
        } else {
            Spacer(Modifier.size(12.dp, 24.dp))
        }

        Spacer(Modifier.size(12.dp))

        // A non-null title wins over the resource. When title is null, localizedTitle must be a
        // valid string id or stringResource fails.
        val text = brushSet.title ?: stringResource(brushSet.localizedTitle)
        // As with categories in the panel, selection is compared by localId. The selected set
        // keeps brushTitleStyle unchanged, and the others use the category style recoloured to the
        // primary text colour.
        val textStyle =
            if (currentSet?.localId == brushSet.localId) {
                brushTitleStyle
            } else {
                categoryTitleStyle.copy(color = SketcharColors.primaryTextColor)
            }

        Text(
            text = text,
            style = textStyle,
        )
    }
}

@Composable
fun NewBrushButton(
    actions: BrushActions,
    modifier: Modifier = Modifier
) {
    // remember keeps the open/closed flag across recompositions. It starts closed and resets only
    // when this composable leaves the composition.
    val expanded = remember { mutableStateOf(false) }

    Box(modifier) {
        Icon(
            imageVector = Icons.Filled.Add,
            contentDescription = stringResource(R.string.brush_editor_new_brush),
            modifier = Modifier
                .size(34.dp)
                .clip(CircleShape)
                .background(SketcharColors.buttonBackground, CircleShape)
                .clickable(onClick = SetExpandedTrue(expanded))
                .padding(7.dp),
            tint = Color.White,
        )

        // The menu reads the same state object that the click handler above receives, and the
        // dismiss handler is built from it too.
        DropdownMenu(
            expanded = expanded.value,
            onDismissRequest = SetExpandedFalse(expanded),
            modifier = Modifier.background(darkMenuBackground, RectangleShape),
        ) {
            // Runs the menu content object's invoke inside the menu's scope, giving it the actions
            // and the same expanded state.
            with(BrushPanelMenuContent(actions, expanded)) { invoke() }
        }
    }
}

@Composable
fun DeleteBrushButton(
    enabled: Boolean,
    brush: BrushV2,
    actions: BrushActions,
    onDismiss: () -> Unit,
) {
    // Opening and closing are controlled entirely by the caller through enabled. onDismiss is used
    // both for dismiss requests and by the menu content.
    DropdownMenu(
        expanded = enabled,
        onDismissRequest = onDismiss,
        modifier = Modifier.background(darkMenuBackground, RectangleShape),
    ) {
        with(BrushItemMenuContent(actions, brush, onDismiss)) { invoke() }
    }
}

@Composable
fun ActionButton(
    titleId: Int,
    color: Color = Color.White,
    onClick: () -> Unit,
) {
    // The label is resolved from titleId at composition time and drawn in the given colour, white
    // by default.
    DropdownMenuItem(
        text = { Text(stringResource(titleId), color = color) },
        onClick = onClick,
    )
}
