/*
 * Builds a Compose brush picker: a bottom sheet with a list of brush sets on the left and a list
 * of brushes on the right. BrushPanelExpandable puts BrushPanel inside a BottomSheet whose
 * visibility comes from BrushesPanelState. BrushPanel reads the sets, the highlighted set and the
 * selected set from that state, and passes the right-hand list content to BrushListContent. Clicks
 * leave only through the onCategoryClick and onBrushClick callbacks, so nothing here changes the
 * panel state directly.
 */
package gartevo.sketchar.brush.brushesv2.ui

import android.content.res.Resources
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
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
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.core.os.ConfigurationCompat
import gartevo.sketchar.base.zip.BrushSet
import gartevo.sketchar.base.zip.BrushSettings
import gartevo.sketchar.base.zip.BrushV2
import gartevo.sketchar.brush.state.BrushesPanelState
import gartevo.sketchar.growthplan.step2.task2.ui.DrawBehindSpotlight
import gartevo.sketchar.shared.ui.BottomSheet
import gartevo.sketchar.shared.ui.grayMedium6_60
import gartevo.sketchar.ui.noGlitchClickable
import gartevo.sketchar.shared.ui.sharedcomposables.ImageLoader
import gartevo.sketchar.shared.ui.sketcharARBlueColor
import gartevo.sketchar.ui.textP5medium
import gartevo.sketchar.shared.ui.textP5mediumWhite

/**
 * Takes up at most half of the available height. The two lists split the row width 1 : 1.6, so the
 * set list gets about 1/2.6 (roughly 38%) of the width left over after the fixed spacers.
 */
@Composable
fun BrushPanel(
    modifier: Modifier,
    brushesPanelState: BrushesPanelState,
    onCategoryClick: (BrushSet) -> Unit,
    brushesDataSets: SnapshotStateList<BrushV2>,
    onBrushClick: (BrushSettings) -> Unit,
    libraryActions: BrushActions? = null,
) {
    Column(modifier.fillMaxHeight(0.5F), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        Spacer(modifier = Modifier.size(18.dp))
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
            LazyColumn(
                Modifier.weight(1F),
                contentPadding = PaddingValues(start = 12.dp),
                verticalArrangement = Arrangement.spacedBy(9.dp)
            ) {
                // When sets is null the item count is 0, so nothing renders. Keys use each set's
                // localId so Compose can keep item state when sets move. LazyColumn needs these
                // keys to be distinct.
                items(
                    brushesPanelState.sets?.size ?: 0,
                    key = {
                        brushesPanelState.sets?.getOrNull(it)?.localId ?: "-1"
                    }
                ) { index ->
                    val set = brushesPanelState.sets?.getOrNull(index)
                    if (set != null)
                        Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart) {
                            // This uses BrushSet equality, not the localId comparison that
                            // SetElement uses for selection. The spotlight is emitted before the
                            // item, so it draws underneath it.
                            if (brushesPanelState.highlightedCategory == set)
                                DrawBehindSpotlight(Modifier.align(Alignment.Center))
                            BrushSetItem(set, brushesPanelState.selectedSet, onCategoryClick)
                        }
                }
            }
            Spacer(modifier = Modifier.size(12.dp))
            LazyColumn(
                Modifier.weight(1.6F),
                contentPadding = PaddingValues(start = 12.dp),
                verticalArrangement = Arrangement.spacedBy(4.dp),
                content = BrushListContent(brushesDataSets, brushesPanelState, libraryActions, onBrushClick)
            )
            Spacer(modifier = Modifier.size(12.dp))
        }
    }
}

/**
 * A brush shows as selected when its name equals the current settings' name. A null settings means
 * no brush is selected, and brushes that share a name are all highlighted together.
 */
@Composable
fun BrushElement(brush: BrushSettings, settings: BrushSettings?, function: (BrushSettings) -> Unit) {
    val backgroundColor = if (settings?.name == brush.name) sketcharARBlueColor else Color.Black.copy(0.1F)
    Column(
        modifier = Modifier
            .heightIn(min = 76.dp)
            .fillMaxWidth()
            .background(color = backgroundColor, RoundedCornerShape(9.dp))
            .clickable { function(brush) },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(modifier = Modifier.size(4.dp))
        // The language comes from the system-wide configuration, not the app's context, and only
        // the first locale is used. If no locale is available it falls back to "en".
        val currentLanguage = ConfigurationCompat.getLocales(Resources.getSystem().configuration).get(0)?.language ?: "en"
        // The label falls back in order: the localized name for the language code, then the raw
        // name, then a fixed placeholder.
        Text(
            brush.localizedName?.get(currentLanguage) ?: brush.name ?: "Name Not Found",
            modifier = Modifier
                .padding(start = 9.dp)
                .align(Alignment.Start),
            textAlign = TextAlign.Start,
            style = textP5mediumWhite.copy(color = grayMedium6_60)
        )
        Spacer(modifier = Modifier.size(12.dp))
        // The preview image is optional. Without one, the card ends after the spacer and is kept
        // at least 76 dp tall by heightIn.
        brush.previewImage?.asImageBitmap()?.also {
            Image(it, contentDescription = brush.name, modifier = Modifier.fillMaxSize())
        }
    }
}

/**
 * Wraps BrushPanel in a bottom sheet with a header from BrushSheetHeader, which gets the same
 * optional actions as the panel.
 */
@Composable
fun BrushPanelExpandable(
    brushesPanelState: BrushesPanelState,
    brushesDataSets: SnapshotStateList<BrushV2>,
    onBrushClick: (BrushSettings) -> Unit,
    onCategoryClick: (BrushSet) -> Unit,
    onCloseClick: () -> Unit,
    modifier: Modifier = Modifier,
    libraryActions: BrushActions? = null,
) {
    // rememberUpdatedState turns the visibility value into a State, so the sheet always reads the
    // latest value across recompositions.
    BottomSheet(rememberUpdatedState(brushesPanelState.visibility), Color(0xFF575757), onCloseClick, false, { BrushSheetHeader(libraryActions) }) {
        BrushPanel(modifier, brushesPanelState, onCategoryClick, brushesDataSets, onBrushClick, libraryActions)
    }
}

/**
 * Marks a set as selected by comparing localId, so a different instance with the same id still
 * shows as selected.
 */
@Composable
fun SetElement(brushSet: BrushSet, selectedSet: BrushSet?, function: (BrushSet) -> Unit) {
    Row(
        Modifier
            .heightIn(min = 35.dp)
            .noGlitchClickable { function(brushSet) },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        ImageLoader(brushSet.icon)
        Spacer(modifier = Modifier.size(12.dp))
        // localizedTitle is passed to stringResource, so it must be a valid string resource id.
        Text(
            stringResource(brushSet.localizedTitle),
            style = if (selectedSet?.localId == brushSet.localId) textP5mediumWhite else textP5medium.copy(color = grayMedium6_60)
        )
    }
}
