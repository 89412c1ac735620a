/*
 * Resume callback for the profile screen. If the dirty flag is set, it clears it and launches one
 * Publish event; the pause result it returns does nothing.
 */
package gartevo.sketchar.navigation.content

import androidx.lifecycle.compose.LifecycleResumePauseEffectScope
import androidx.lifecycle.compose.LifecyclePauseOrDisposeEffectResult
import kotlinx.coroutines.CoroutineScope
import gartevo.sketchar.profile.ProfileViewModel
import gartevo.sketchar.profile.ui.ProfileUiEvent

internal class ProfileResumeEffect(
    private val setsDirty: BooleanArray,
    private val scope: CoroutineScope,
    private val viewModel: ProfileViewModel
) : (LifecycleResumePauseEffectScope) -> LifecyclePauseOrDisposeEffectResult {
    override fun invoke(effectScope: LifecycleResumePauseEffectScope): LifecyclePauseOrDisposeEffectResult {
        if (setsDirty[0]) {
            // Clearing the flag before launching keeps later resumes from publishing again until
            // another broadcast sets it.
            setsDirty[0] = false
            scope.launchProfileAction(viewModel, ProfileUiEvent.Publish)
        }
        return NoOpLifecycleCallback(effectScope)
    }
}
