/*
 * Builds the Learn tab: a themed scaffold, then a school screen whose lessons, tabs, search and
 * paging all go through SchoolViewModel. A separate keyed SketchifyViewModel and a saveable sheet
 * flag are shared between the template event collector and the sketchify sheet host. The collector
 * can open that sheet.
 */
package gartevo.sketchar.navigation.content

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Surface
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel

import gartevo.sketchar.account.compose.refreshIndicatorColor
import gartevo.sketchar.learn.SchoolViewModel

import gartevo.sketchar.navigation.NavAction
import gartevo.sketchar.pictureedit.style.SketchifySheetHost
import gartevo.sketchar.pictureedit.style.SketchifyViewModel
import gartevo.sketchar.shared.ui.sharedcomposables.ImageLoadingBox

@Composable
fun LearnRoute(onNavigationEvent: suspend (NavAction) -> Unit) {
    ThemeContent(isSystemInDarkTheme()) { LearnScaffold(onNavigationEvent) }
}

@Composable
fun LearnScaffold(onNavigationEvent: suspend (NavAction) -> Unit) {
    // Starts hidden and is set visible by the effect below, so LearnScreen is first composed only
    // after the scaffold's first composition.
    val contentVisible = remember { mutableStateOf(false) }
    val scope = rememberCoroutineScope()
    LaunchedEffect(Unit) { contentVisible.value = true }
    Surface(modifier = Modifier.fillMaxSize(), color = AppStyle.colors.background) {
        if (contentVisible.value) {
            LearnScreen(onNavigationEvent)
        }
    }
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun LearnScreen(
    onNavigationEvent: suspend (NavAction) -> Unit,
    model: SchoolViewModel = hiltViewModel()
) {
    // The key keeps this SketchifyViewModel apart from other instances in the same owner.
    val sketchifyModel: SketchifyViewModel = hiltViewModel(key = "sketchify_sketch")
    // Saveable, so an open pick sheet stays open across configuration changes.
    val showPickSheet = rememberSaveable { mutableStateOf(false) }
    // The Unit key runs the tab effect once each time this screen enters composition.
    LaunchedEffect(Unit) { SchoolSketchesTabEffect(model).execute() }
    // Keyed on the model, so collection restarts if a different view model is supplied.
    LaunchedEffect(model) {
        TemplatesEventCollector(model, onNavigationEvent, sketchifyModel, showPickSheet)()
    }
    // The spinner shows while isLoading is true, and a pull calls model.refresh.
    val pullRefreshState = rememberPullRefreshState(model.isLoading.value, model::refresh)
    Box(contentAlignment = Alignment.TopCenter) {
        SchoolContent(
            pullRefreshState,
            model.uiState.collectAsState(),
            model::onTabSelected,
            model.sections,
            model::onLessonClick,
            model::onCategoryClick,
            model::onSearchQueryChange,
            model::onLoadMore,
            0
        )
        // Placed after the content in the Box so it draws on top, 100dp below the top edge.
        PullRefreshIndicator(
            model.isLoading.value,
            pullRefreshState,
            Modifier.align(Alignment.TopCenter).padding(top = 100.dp),
            backgroundColor = AppStyle.refreshIndicatorColor
        )
        // Covers the content with a centred loading box while isLoadingInCenter is true.
        if (model.isLoadingInCenter.value) { ImageLoadingBox() }
    }
    // Outside the Box, so the sheet is not bound to the Box's top-centre alignment.
    SketchifySheetHost(sketchifyModel, showPickSheet, onNavigationEvent)
}
