/*
 * Wraps WhatForContent as a navigation destination that holds the next callback and the
 * two-argument selection callback.
 */
package gartevo.sketchar.onboarding.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import gartevo.sketchar.onboarding.ui.whatfor.WhatForContent

class WhatForRoute(
    private val onNextClick: () -> Unit,
    private val onElementInListSelected: (id: String, value: String) -> Unit
) {

    @Composable
    operator fun invoke(
        animatedVisibilityScope: AnimatedVisibilityScope,
        navBackStackEntry: NavBackStackEntry
    ) {
        // The scope and entry go unused, and the selection callback is passed on under the name
        // onWhatForSelected.
        WhatForContent(
            onNextClick = onNextClick,
            onWhatForSelected = onElementInListSelected
        )
    }
}
