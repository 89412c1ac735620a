/*
 * Builds the onboarding UI from a view model: OnboardingScreen draws a full-size FadeNavHost, then
 * a width-capped box holding CategoryNavHost and, outside a set of steps, a progress line. Both
 * hosts read the page name from the shared navigationAction state and use it to choose their start
 * destination. On each composition they compare it with the controller's current route pattern and
 * navigate when the two differ, except on WELCOME. Routes follow the "<step>/{IN}/{OUT}" pattern
 * that addRouteDestination registers. findOrCreateItem looks up a theme item by analytics name and
 * falls back to a placeholder.
 */
package gartevo.sketchar.onboarding.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.widthIn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import gartevo.sketchar.base.table.items.ThemeDbItem
import gartevo.sketchar.onboarding.OnBoardingStep
import gartevo.sketchar.onboarding.OnBoardingViewModel
import gartevo.sketchar.onboarding.v4.OnboardingArtPath
import gartevo.sketchar.onboarding.ui.shared.OnBoardingProgressLine
import gartevo.sketchar.onboarding.ui.shared.popEnterTransition
import gartevo.sketchar.onboarding.ui.shared.popExitTransition
import gartevo.sketchar.shared.ui.extension.systemBarsPaddingIf
import gartevo.sketchar.shared.ui.extension.topInsetPadding

/**
 * Maximum width, in dp, of the centred content box that holds the category host and the progress
 * line.
 */
private const val onBoardingContentMaxWidth = 380f

/** Nav host whose routes carry the "/FADE/FADE" suffix. */
@Composable
fun FadeNavHost(navigationAction: State<NavigationAction>, onNextClick: () -> Unit) {
    val navController = rememberNavController()
    val compositionStartDestination = navigationAction.value.pageName + "/FADE/FADE"
    // Keyed on onNextClick, so the graph builder is created again only when a different callback
    // arrives.
    val builder = remember(onNextClick) { NavHostGraphBuilder(onNextClick) }

    NavHost(
        navController = navController,
        startDestination = compositionStartDestination,
        builder = { builder(this) },
    )

    // A destination's route is its pattern, so after navigating to "PAYWALL/FADE/FADE" this reads
    // "PAYWALL/{IN}/{OUT}". It is null before any destination is set, and null never equals the
    // expected pattern.
    val currentPageName = navController.currentDestination?.route
    // Example: with pageName "PAYWALL" and current route "PAYWALL/{IN}/{OUT}", nothing happens.
    // After a page change the route differs and a navigation follows. WELCOME never triggers
    // navigation.
    if (navigationAction.value.pageName + "/{IN}/{OUT}" != currentPageName &&
        navigationAction.value.pageName != OnBoardingStep.WELCOME.name
    ) {
        navController.navigate(compositionStartDestination, NavigateOnboardingLambda(navController))
    }
}

/** Nav host for the onboarding steps. */
@Composable
fun CategoryNavHost(
    navigationAction: State<NavigationAction>,
    list: ArrayList<ThemeDbItem>,
    onElementSelected: (OnboardingArtPath) -> Unit,
    onFavouriteToggle: (Long) -> Unit,
    onBackClick: () -> Unit,
    onContinueFromSurfaceClick: () -> Unit,
    onSkipClick: () -> Unit,
    onEnablePushNotificationsClick: () -> Unit,
    onPageAnswer: (String, String, String) -> Unit,
) {
    // Keyed on onPageAnswer, so the listener wrapper is created again only when that callback
    // changes.
    val onElementInListClick = remember(onPageAnswer) { PageAnswerClickListener(onPageAnswer) }
    val navController = rememberNavController()
    // The graph receives onPageAnswer twice, once directly and once through the list-click
    // listener.
    NavHost(
        navController = navController,
        startDestination = navigationAction.value.toRoute(),
        enterTransition = popEnterTransition,
        exitTransition = popExitTransition,
        builder = OnboardingNavGraph(
            onContinueFromSurfaceClick,
            onSkipClick,
            list,
            onFavouriteToggle,
            onBackClick,
            onElementInListSelected = onElementInListClick,
            onEnablePushNotificationsClick,
            onElementSelected,
            onPageAnswer,
        ),
    )
    val currentPageName = navController.currentDestination?.route
    // The same guard as in FadeNavHost, but here the target comes from toRoute() instead of the
    // fixed "/FADE/FADE" suffix.
    if (navigationAction.value.pageName + "/{IN}/{OUT}" != currentPageName &&
        navigationAction.value.pageName != OnBoardingStep.WELCOME.name
    ) {
        navController.navigate(
            navigationAction.value.toRoute(),
            NavigateToStart(navController),
        )
    }
}

/** Onboarding screen: both nav hosts and, for most steps, the progress line. */
@Composable
fun OnboardingScreen(viewModel: OnBoardingViewModel) {
    // Composed first and not width-capped, so it lies beneath the centred box that follows.
    FadeNavHost(viewModel.navigationAction, ContinueAction(viewModel))

    Box(Modifier.fillMaxSize()) {
        // Aligned to the top centre, capped at onBoardingContentMaxWidth dp, and padded for the
        // system bars and the top inset.
        Box(
            Modifier
                .align(Alignment.TopCenter)
                .widthIn(max = onBoardingContentMaxWidth.dp)
                .fillMaxSize()
                .systemBarsPaddingIf(true)
                .topInsetPadding(true),
        ) {
            CategoryNavHost(
                viewModel.navigationAction,
                viewModel.themes,
                onElementSelected = ElementSelectedHandler(viewModel),
                onFavouriteToggle = FavouriteCategoryToggle(viewModel),
                onBackClick = BackAction(viewModel),
                onContinueFromSurfaceClick = ContinueFromSurfaceAction(viewModel),
                onSkipClick = SkipAction(viewModel),
                onEnablePushNotificationsClick = EnablePushNotificationsAction(viewModel),
                onPageAnswer = PageAnswerHandler(viewModel),
            )

            // Steps on which the progress line is not drawn.
            val hideProgressLineSteps = setOf(
                OnBoardingStep.WELCOME,
                OnBoardingStep.WELCOME_V4,
                OnBoardingStep.PERSONALIZING_V4,
                OnBoardingStep.PERSONALIZING,
                OnBoardingStep.PERSONALIZINGV2,
                OnBoardingStep.PAYWALL_OFFER,
                OnBoardingStep.PAYWALL,
                OnBoardingStep.OVERVIEW,
                OnBoardingStep.COMPLETION_V4,
                OnBoardingStep.DRAWING_LESSON,
            )

            // valueOf throws for a page name that is not a step. Such a name maps to NOT_FOUND,
            // which is missing from the set, so the progress line is still drawn.
            val currentStep = try {
                OnBoardingStep.valueOf(viewModel.navigationAction.value.pageName)
            } catch (e: Throwable) {
                OnBoardingStep.NOT_FOUND
            }

            if (currentStep !in hideProgressLineSteps) {
                // Drawn after CategoryNavHost in the same Box, so it appears above the host's
                // content.
                OnBoardingProgressLine(viewModel.progressState.value)
            }
        }
    }
}

/** Returns the item with the given analytics name, or a placeholder item with id -1. */
fun findOrCreateItem(
    targetThemeItemAnalyticsName: String,
    rowNameText: String,
    list: ArrayList<ThemeDbItem>?,
): ThemeDbItem {
    // If the list is null or has no item with that analytics name, a new item is built from -1,
    // rowNameText and the analytics name. Example: a null list always yields an item with id -1.
    return list?.firstOrNull { it.analytics_name == targetThemeItemAnalyticsName }
        ?: ThemeDbItem(-1, rowNameText, targetThemeItemAnalyticsName)
}

/** Adds a destination at "<route>/{IN}/{OUT}" with the shared enter and exit transitions. */
fun NavGraphBuilder.addRouteDestination(
    route: OnBoardingStep,
    content: @Composable() (AnimatedContentScope.(NavBackStackEntry) -> Unit),
) {
    // Example: PAYWALL registers "PAYWALL/{IN}/{OUT}" with arguments IN and OUT. Push and pop use
    // the same enter and exit lambdas, so going back animates the same way as going forward.
    composable(
        route = route.name + "/{IN}/{OUT}",
        enterTransition = EnterTransitionLambda,
        exitTransition = ExitTransitionLambda,
        popEnterTransition = EnterTransitionLambda,
        popExitTransition = ExitTransitionLambda,
        content = content,
    )
}
