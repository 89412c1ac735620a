/*
 * Shows one sketch section as a two-column image grid, with a toolbar overlaid on top that reacts
 * to scrolling, plus a Sketchify sheet. NavContent only applies the theme around
 * SketchifyNavContent. SketchifyNavContent loads the section, collects the section model's events
 * together with a keyed SketchifyViewModel and a saveable alert flag, and runs a wait effect tied
 * to the processing state. The grid and the toolbar title both read the same state holder.
 */
package gartevo.sketchar.navigation.content

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import gartevo.sketchar.account.compose.screenBackgroundColor
import gartevo.sketchar.application.BaseBaseActivity
import gartevo.sketchar.navigation.Destination
import gartevo.sketchar.navigation.NavAction
import gartevo.sketchar.pictureedit.style.SketchifySheetHost
import gartevo.sketchar.pictureedit.style.SketchifyViewModel
import gartevo.sketchar.shared.ui.sharedcomposables.ToolbarWithTitle
import gartevo.sketchar.shared.ui.sharedcomposables.UrlImage
import gartevo.sketchar.sketches.SketchFile
import gartevo.sketchar.sketches.SketchSectionViewModel

/**
 * Sketches listing + Sketchify.
 */
@Composable
fun NavContent(
    navKey: Destination.SketchSection,
    onNavigationEvent: suspend (NavAction) -> Unit,
    model: SketchSectionViewModel = hiltViewModel(),
) {
    SketcharTheme.ThemeContent(isSystemInDarkTheme()) {
        SketchifyNavContent(navKey, onNavigationEvent, model)
    }
}

/**
 * One sketch card, 240dp tall and the full cell width, with rounded corners and a click handler.
 * It is tagged sketch_card for tests. The image is cropped to fill the card, and its URL comes
 * from firstNonBlankOr over the thumbnail, the dark thumbnail and the dark image, cast to String.
 */
@Composable
fun SketchItemTitle(file: SketchFile, onClick: () -> Unit) {
    val frame = Modifier
        .padding(start = 3.dp, end = 3.dp, bottom = 6.dp)
        .fillMaxWidth()
        .height(240.dp)
        .clip(RoundedCornerShape(12.dp))
        .semantics(mergeDescendants = false) { testTag = "sketch_card" }
        .clickable(onClick = onClick)
    Box(modifier = frame, contentAlignment = Alignment.Center) {
        UrlImage(
            firstNonBlankOr(file.thumbUrl, file.darkThumbUrl, file.darkUrl) as String,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop
        )
    }
}

@Composable
fun SketchifyNavContent(
    navKey: Destination.SketchSection,
    onNavigationEvent: suspend (NavAction) -> Unit,
    model: SketchSectionViewModel
) {
    // Keyed on navKey, so moving to a different section reloads, while recomposing with the same
    // key does not.
    LaunchedEffect(navKey) {
        model.load(navKey.sectionId)
    }
    // The explicit key gives this screen its own SketchifyViewModel instance, separate from
    // instances requested under other keys.
    val viewModel = hiltViewModel<SketchifyViewModel>(key = "sketchify_sketch")
    val showAlert = rememberSaveable { mutableStateOf(false) }
    // Runs in the effect's scope, so event collection stops when this content leaves composition
    // or when model changes.
    LaunchedEffect(model) {
        SketchSectionCollectCoroutine(model, viewModel, showAlert, onNavigationEvent).invoke(this)
    }
    val stateHolder = model.state.collectAsState()
    val state = stateHolder.value
    val context = LocalContext.current
    val gridState = rememberLazyGridState()
    // Created once per composition; the fraction is recalculated from the grid scroll state and
    // passed to the toolbar.
    val fraction = remember {
        derivedStateOf(GridScrollFraction(gridState))
    }
    Box(
        modifier = Modifier.fillMaxSize().background(screenBackgroundColor(NavContentLocals), RectangleShape),
        contentAlignment = Alignment.Center
    ) {
        // The 56dp top padding keeps the first row clear of the toolbar drawn over it, and the
        // 150dp bottom padding leaves space under the last row.
        LazyVerticalGrid(
            columns = GridCells.Fixed(2),
            modifier = Modifier.fillMaxSize().then(if (isTabletWidth()) Modifier.widthIn(max = maxBlockWidth) else Modifier),
            state = gridState,
            contentPadding = PaddingValues(9.dp, 56.dp, 9.dp, 150.dp)
        ) {
            SketchGridContent(stateHolder, model, context)(this)
        }
        // Declared after the grid, so the toolbar draws above it; at tablet width it is capped at
        // the same maxBlockWidth as the grid.
        Box(modifier = if (isTabletWidth()) Modifier.widthIn(max = maxBlockWidth) else Modifier, contentAlignment = Alignment.Center) {
            val nav = NavContentLocals.currentNavLocal
            // Back sends the section's dismiss event.
            ToolbarWithTitle(
                state.title,
                fraction,
                onBack = remember(model) { SketchSectionClick(model) },
                titleColor = nav.labelPrimary,
                secondaryColor = nav.labelSecondary,
            )
        }
    }
    val baseActivity = context as? BaseBaseActivity
    // Restarts whenever isProcessing changes and cancels the previous wait run; baseActivity is
    // null when the context is not a BaseBaseActivity.
    LaunchedEffect(state.isProcessing) {
        SketchSectionWaitEffect(baseActivity, stateHolder)()
    }
    // Shares viewModel and showAlert with the collector started above.
    SketchifySheetHost(viewModel, showAlert, onNavigationEvent)
}
