/*
 * Packages the onboarding screen as a composable function object. It stores the current page
 * state, the theme list and the user-action callbacks, and each invoke forwards all of them
 * unchanged to CategoryNavHost.
 */
package gartevo.sketchar.onboarding.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import gartevo.sketchar.base.table.items.ThemeDbItem
import gartevo.sketchar.onboarding.v4.OnboardingArtPath

/**
 * Composable content that hosts the onboarding navigation.
 */
internal class OnboardingContent(
    private val currentPage: State<NavigationAction?>,
    private val themes: ArrayList<ThemeDbItem>,
    private val onUserTypeSelected: (OnboardingArtPath) -> Unit,
    private val onCategoryClick: (Long) -> Unit,
    private val onCategoryNextClick: () -> Unit,
    private val onNextClick: () -> Unit,
    private val onLoginClick: () -> Unit,
    private val onAllowedNotification: () -> Unit,
    private val onElementInListClick: (
        String?,
        String,
        String
    ) -> Unit
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // currentPage is passed as a State rather than as its value, so this invoke never reads it
        // and does not itself recompose when the page changes. The onElementInListClick here
        // accepts a null first argument.
        CategoryNavHost(
            currentPage = currentPage,
            themes = themes,
            onUserTypeSelected = onUserTypeSelected,
            onCategoryClick = onCategoryClick,
            onCategoryNextClick = onCategoryNextClick,
            onNextClick = onNextClick,
            onLoginClick = onLoginClick,
            onAllowedNotification = onAllowedNotification,
            onElementInListClick = onElementInListClick
        )
    }
}
