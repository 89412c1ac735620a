/*
 * Grid-item content for an empty public profile: a profile section showing only the empty-profile
 * title string.
 */
package gartevo.sketchar.choose.compose

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import gartevo.sketchar.R
import gartevo.sketchar.profile.ui.ProfileSection

internal val EmptyPublicProfileItem: @Composable LazyGridItemScope.() -> Unit = {
    ProfileSection(R.string.error_empty_public_profile_title, null, null)
}
