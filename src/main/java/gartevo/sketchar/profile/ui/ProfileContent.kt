package gartevo.sketchar.profile.ui

import androidx.compose.runtime.Composable
import gartevo.sketchar.profile.ProfileViewModel

/**
 * Re-invokes ProfilePage for the given view model.
 */
internal class ProfileContent(private val viewModel: ProfileViewModel) : @Composable () -> Unit {
    /**
     * Has no state of its own. Every composition calls ProfilePage with the same view model.
     */
    @Composable
    override fun invoke() {
        ProfilePage(viewModel)
    }
}
