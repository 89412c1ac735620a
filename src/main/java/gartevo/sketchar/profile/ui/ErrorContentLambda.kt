package gartevo.sketchar.profile.ui

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import gartevo.sketchar.R

/**
 * Grid item content showing the empty-profile error card. Its button sends ProfileUiEvent.Confirm to onUiEvent.
 */
class ErrorContentLambda(private val onUiEvent: (ProfileUiEvent) -> Unit) {
    @Composable
    operator fun invoke(scope: LazyGridItemScope) {
        ProfileSection(
            titleId = R.string.error_empty_public_profile_title,
            subtitleId = null,
            buttonId = R.string.user_collection_publish_button_title,
            onClick = { onUiEvent(ProfileUiEvent.Confirm) }
        )
    }
}
