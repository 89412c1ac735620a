/*
 * Builds the content of one learn tab. It collects the view model's state, maps the tab to a
 * content section and reads that section's items, then picks a title and icon. It shows an
 * optional tool tile above a tab-specific layout, all inside a vertically scrolling column with
 * pull to refresh. The tab decides both which items are read and which layout draws them, and tabs
 * outside the handled cases get an empty list and no layout. Item clicks go through
 * ItemClickHandler with the view model and onEvent, while the tool tile uses FeatureClickAction.
 */
@file:OptIn(androidx.compose.material.ExperimentalMaterialApi::class)

package gartevo.sketchar.learn.ui.featured

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import gartevo.sketchar.R
import gartevo.sketchar.learn.SchoolUiEvent
import gartevo.sketchar.learn.SchoolViewModel.LearnTab
import gartevo.sketchar.learn.feed.LearnContentViewModel
import gartevo.sketchar.learn.feed.LearnSection
import gartevo.sketchar.shared.ui.sharedcomposables.PullRefreshIndicator

@Composable
public fun featuredSection(
  feature: LearnTab,
  onEvent: (SchoolUiEvent) -> Unit,
  model: LearnContentViewModel =
      androidx.hilt.navigation.compose.hiltViewModel<gartevo.sketchar.learn.feed.LearnContentViewModel>(),
): Unit {
  // Recomposes whenever the view model's state flow emits a new value.
  val state by model.state.collectAsState()
  // Tabs not listed map to null, which later gives an empty item list and a null placement lookup.
  val section: LearnSection? = when (feature) {
    LearnTab.MURAL_APP -> LearnSection.MURAL_APP
    LearnTab.AR_DRAWING -> LearnSection.AR_DRAWING
    LearnTab.INTERVIEWS -> LearnSection.INTERVIEWS
    LearnTab.CANVAS -> LearnSection.CANVAS
    LearnTab.PLAN -> LearnSection.PLAN
    LearnTab.COURSES -> LearnSection.COURSES
    LearnTab.LESSONS -> LearnSection.LESSONS
    LearnTab.EDU -> LearnSection.EDU
    else -> null
    }
  // orEmpty covers both a null section and a section with no entry in state.sections, so the
  // layouts never receive null.
  val items = section?.let { state.sections.get(it) }.orEmpty()
  // PLAN, COURSES and LESSONS fall to the generic learn title here and to the courses icon below.
  val title = when (feature) {
    LearnTab.MURAL_APP -> R.string.learn_tab_mural_app
    LearnTab.AR_DRAWING -> R.string.hub_element_ar
    LearnTab.CANVAS -> R.string.main_create_drawing
    LearnTab.EDU -> R.string.learn_tab_edu
    LearnTab.INTERVIEWS -> R.string.learn_section_interviews
    else -> R.string.tabbar_learn
    }
  val icon = when (feature) {
    LearnTab.MURAL_APP -> R.drawable.learn_ic_mural
    LearnTab.AR_DRAWING -> R.drawable.learn_ic_ar
    LearnTab.CANVAS -> R.drawable.learn_ic_canvas
    LearnTab.EDU -> R.drawable.learn_ic_edu
    LearnTab.INTERVIEWS -> R.drawable.learn_ic_interview
    else -> R.drawable.learn_ic_courses
    }
  // With no placements loaded, show the tool tile only for mural, AR drawing
  // and canvas; otherwise let the view model decide from the section's placement.
  val opensTool = if (state.placements.isEmpty()) {
      feature == LearnTab.MURAL_APP || feature == LearnTab.AR_DRAWING || feature == LearnTab.CANVAS
    } else {
      model.opensTool(
        section?.let { LearnContentViewModel.sectionPlacements.get(it) }
      )
    }
  // refreshing is fixed at false, so the indicator is never held in a refreshing state and only
  // follows the drag, while RefreshAction(model) runs when a pull completes.
  val refreshState = rememberPullRefreshState(
    refreshing = false,
    onRefresh = RefreshAction(model),
  )
  // Built again on every recomposition, unlike the tool tile action below, which is remembered.
  val onItemClick = ItemClickHandler(model, onEvent)
  // The indicator is emitted after the column, so it is drawn over the content at the top centre.
  Box(
    modifier = Modifier
      .fillMaxWidth()
      .pullRefresh(refreshState),
    contentAlignment = Alignment.TopStart,
    content = {
      Column(
        modifier = Modifier
          .fillMaxWidth()
          .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
      ) {
        Spacer(modifier = Modifier.height(12.dp))
        if (opensTool) {
          // Keyed on feature and onEvent, so the click action is rebuilt only when either of them
          // changes.
          LearnToolItem(iconRes = icon, title = title, onClick = remember(feature, onEvent) {
              FeatureClickAction(onEvent, feature) })
          Spacer(modifier = Modifier.height(16.dp))
          }
        // MURAL_APP, AR_DRAWING and INTERVIEWS each get their own layout, and CANVAS and EDU share
        // FeaturedRow, while any other tab draws nothing between the spacers.
        when (feature) {
          LearnTab.MURAL_APP -> {
            FeaturedItemsRow(
              items = items,
              loading = state.isLoading,
              onItemClick = onItemClick,
            )
          }
          LearnTab.AR_DRAWING -> {
            FeaturedArGrid(
              items = items,
              loading = state.isLoading,
              onItemClick = onItemClick,
            )
          }
          LearnTab.CANVAS -> {
            FeaturedRow(
              items = items,
              loading = state.isLoading,
              onItemClick = onItemClick,
            )
          }
          LearnTab.EDU -> {
            FeaturedRow(
              items = items,
              loading = state.isLoading,
              onItemClick = onItemClick,
            )
          }
          LearnTab.INTERVIEWS -> {
            FeaturedGridWithCards(
              items = items,
              isLoading = state.isLoading,
              onItemClick = onItemClick,
            )
          }
          else -> {}
        }
        // A fixed 250 dp tail lengthens the scrollable height below the last layout.
        Spacer(modifier = Modifier.height(250.dp))
      }
      PullRefreshIndicator(
        refreshing = false,
        state = refreshState,
        modifier = Modifier.align(Alignment.TopCenter),
      )
    },
  )
}
