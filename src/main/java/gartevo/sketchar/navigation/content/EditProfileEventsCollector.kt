/*
 * Collects the edit-profile view model's effects with an EditProfileEffectCollector built from the
 * other arguments, suspending while the effects flow keeps emitting.
 */
package gartevo.sketchar.navigation.content

import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.SoftwareKeyboardController
import kotlinx.coroutines.CoroutineScope
import gartevo.sketchar.application.BaseBaseActivity
import gartevo.sketchar.navigation.NavAction
import gartevo.sketchar.profile.EditProfileViewModel

/**
 * closing is an array, so values the collector writes into it are seen by any caller holding the
 * same array.
 */
internal suspend fun EditProfileEventsCollector(
    viewModel: EditProfileViewModel,
    activity: BaseBaseActivity,
    closing: BooleanArray,
    focusManager: FocusManager,
    keyboardController: SoftwareKeyboardController?,
    scope: CoroutineScope,
    onNavigationEvent: suspend (NavAction) -> Unit,
) = viewModel.effects.collect(EditProfileEffectCollector(
    activity,
    closing,
    focusManager,
    keyboardController,
    scope,
    onNavigationEvent
))
