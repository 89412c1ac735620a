/*
 * Suspend effect that emits the start tab into the view model's selectedTab once. The caller-held
 * tabInitialized flag is set only after the emit, so later runs skip it.
 */
package gartevo.sketchar.navigation.content

import androidx.compose.runtime.MutableState
import gartevo.sketchar.learn.SchoolViewModel

internal suspend fun SchoolStartTabEffect(viewModel: SchoolViewModel, startTab: SchoolViewModel.LearnTab, tabInitialized: MutableState<Boolean>) {
    if (!tabInitialized.value) {
        viewModel.selectedTab.emit(startTab);
        tabInitialized.value = true;
    }
}
