/*
 * Builds the onboarding screen as two stacked navigation hosts driven by the same NavigationAction
 * state from the view model: a full-screen background host, and a foreground host limited in width
 * that holds the interactive page. Each page is registered in both hosts through composableAnim
 * under the pattern "NAME/{IN}/{OUT}". When the state's page name no longer matches a host's
 * current destination, that host navigates to the new page and pops back to its graph root. The
 * foreground turns user actions into view model calls, while the background passes only the next
 * click, and only to one page. A progress line is drawn over the content except on a fixed set of
 * pages.
 */
package gartevo.sketchar.onboarding.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.widthIn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import gartevo.sketchar.base.table.items.ThemeDbItem
import gartevo.sketchar.onboarding.OnBoardingScreen
import gartevo.sketchar.onboarding.OnBoardingViewModel
import gartevo.sketchar.onboarding.ui.shared.OnBoardingProgressLine
import gartevo.sketchar.onboarding.ui.shared.popEnterTransition
import gartevo.sketchar.onboarding.ui.shared.popExitTransition
import gartevo.sketchar.onboarding.v4.UserType
import gartevo.sketchar.shared.ui.extension.bottomBarPadding
import gartevo.sketchar.shared.ui.extension.topBarPadding

/**
 * Upper bound for the foreground column. On wider screens the column stays at this width and is
 * centred horizontally, while the background still fills the whole screen.
 */
private val onBoardingContentMaxWidth = 380.dp

/**
 * Draws the background first and the foreground Box second, so the Box is drawn on top. Both read
 * viewModel.navigationAction, so one state change moves both hosts to the same page.
 */
@Composable
fun OnBoardingScreen(
    viewModel: OnBoardingViewModel
) {
    // Only the next callback reaches the background host, and inside it only the PERSONALIZING
    // page uses that callback.
    OnBoardingBG(viewModel.navigationAction) { viewModel.onNextClick() }
    Box(modifier = Modifier
        .fillMaxSize()
    ) {
        // Modifier order matters here. The width is capped before fillMaxSize, so on a wide screen
        // the content fills at most 380dp and is centred by TopCenter. The bar paddings come after
        // the size is set, so they shrink the inner area rather than the outer bounds.
        Box(modifier = Modifier
            .align(Alignment.TopCenter)
            .widthIn(max = onBoardingContentMaxWidth)
            .fillMaxSize()
            .topBarPadding()
            .bottomBarPadding()
        ) {
            // Every callback is a thin lambda over one view model method, so the pages below never
            // hold a reference to the view model. The three-argument list callback forwards page,
            // parameter name and answer unchanged.
            OnBoardingContent(
                viewModel.navigationAction,
                viewModel.themes,
                onUserTypeSelected = { viewModel.onUserTypeSelected(it) },
                onCategoryClick = { viewModel.onCategoryClick(it) },
                onCategoryNextClick = { viewModel.categoryAnalyticsSend() },
                onNextClick = { viewModel.onNextClick() },
                onLoginClick = { viewModel.onLoginClick() },
                onAllowedNotification = { viewModel.onNotificationsAllowed() },
                onElementInListClick = { page, param, answ -> viewModel.onElementInListClick(page, param, answ) }
            )

            // The progress line is hidden on these screens
            if (try {
                    // Converts the current page name into the enum by exact name match. For
                    // example, "TOOLS" becomes TOOLS, which is not in the set, so the line is
                    // shown; "WELCOME_V4" is in the set, so it is hidden.
                    OnBoardingScreen.valueOf(
                        viewModel.navigationAction.value.pageName
                    )
                } catch (_: Throwable) {
                    // A name with no matching constant makes valueOf throw. It then maps to
                    // NOT_FOUND, which is not in the set, so the progress line still appears for
                    // unknown pages.
                    OnBoardingScreen.NOT_FOUND
                }
                !in setOf(
                        OnBoardingScreen.WELCOME,
                        OnBoardingScreen.WELCOME_V4,
                        OnBoardingScreen.PERSONALIZING_V4,
                        OnBoardingScreen.PERSONALIZING, OnBoardingScreen.PERSONALIZINGV2,
                        OnBoardingScreen.PAYWALL_OFFER, OnBoardingScreen.PAYWALL,
                        OnBoardingScreen.OVERVIEW,
                        OnBoardingScreen.COMPLETION_V4,
                        OnBoardingScreen.DRAWING_LESSON
                    )
                ) {
                // Reads progressState during composition, so a change in progress recomposes this
                // line without any other trigger.
                OnBoardingProgressLine(viewModel.progressState.value)
            }
        }
    }
}

// Theme with the given analytics name, or a placeholder item when it isn't in the list
private fun pairTheme(
    themes: ArrayList<ThemeDbItem>?,
    analyticsName: String,
    fallbackName: String
): ThemeDbItem {
    return themes?.firstOrNull { it.analytics_name == analyticsName }
        ?: ThemeDbItem(-1L, fallbackName, analyticsName)
}

/**
 * Hosts the interactive page for the current NavigationAction. The host starts at
 * state.value.route, and after that the check below issues a navigate whenever the page name
 * changes. A page added to the flow needs a composableAnim entry here and in OnBoardingBG, because
 * both hosts navigate to every page the state reaches.
 */
@Composable
private fun OnBoardingContent(
    state: State<NavigationAction>,
    themes: ArrayList<ThemeDbItem>,
    onUserTypeSelected: (UserType) -> Unit,
    onCategoryClick: (Long) -> Unit,
    onCategoryNextClick: () -> Unit,
    onNextClick: () -> Unit,
    onLoginClick: () -> Unit,
    onAllowedNotification: () -> Unit,
    onElementInListClick: (String, String, String) -> Unit
) {
    // Answer callback for single-choice list pages. It always sends "option_id" as the parameter
    // name, so those pages supply only the page and the chosen answer.
    val onElementInListSelected: (String, String) -> Unit = { page, answer ->
        onElementInListClick(page, "option_id", answer)
    }
    // The controller is remembered for the lifetime of this composable, so its back stack and
    // current destination persist across recompositions. This is what the comparison after NavHost
    // relies on.
    val navController = rememberNavController()
    // The NavHost-level enterTransition and exitTransition are only defaults. Every destination
    // here is added through composableAnim, which sets its own enter and exit transitions, and in
    // Navigation Compose a destination's own transitions take precedence over the host defaults.
    NavHost(
        navController = navController,
        startDestination = state.value.route,
        enterTransition = popEnterTransition,
        exitTransition = popExitTransition
    ) {

        composableAnim(OnBoardingScreen.WELCOME) { onBoardingContent1_1(onNextClick, onLoginClick) }
        composableAnim(OnBoardingScreen.INTRO) { onBoardingContent1_2(onNextClick) }
        composableAnim(OnBoardingScreen.ACHIEVE) { onBoardingContent1_3(onNextClick) }
        composableAnim(OnBoardingScreen.ANSWERQUEST) { onBoardingContent1_4(onNextClick) }
        // THEMES and CATEGORIES_V4 receive both onCategoryClick and onCategoryNextClick. The
        // latter sends the category analytics before the page calls onNextClick.
        composableAnim(OnBoardingScreen.THEMES) { onBoardingContent1_5(themes, onCategoryClick, onCategoryNextClick, onNextClick) }
        composableAnim(OnBoardingScreen.STEPSFORHELP) { onBoardingContent1_6(onNextClick) }
        composableAnim(OnBoardingScreen.PATENTED) { onBoardingContent1_7(onNextClick) }
        composableAnim(OnBoardingScreen.DESCRIBE) { onBoardingContent1_8(onNextClick, onElementInListSelected) }
        composableAnim(OnBoardingScreen.DESCRIBEV2) { onBoardingContent1_9(onNextClick, onElementInListSelected) }
        composableAnim(OnBoardingScreen.LESSONS) { onBoardingContent1_10(onNextClick) }
        composableAnim(OnBoardingScreen.FEEDBACK) { onBoardingContent1_11(onNextClick) }
        composableAnim(OnBoardingScreen.FEEDBACK_V2) { onBoardingContent1_12(onNextClick) }
        composableAnim(OnBoardingScreen.NOTIFICATIONS) { onBoardingContent1_13(onNextClick, onAllowedNotification) }
        composableAnim(OnBoardingScreen.BEGINNING) { onBoardingContent1_14(onNextClick) }
        composableAnim(OnBoardingScreen.BEGINNINGV2) { onBoardingContent1_15(onNextClick) }
        // Here the foreground slot for PERSONALIZING, PAYWALL and PAYWALL_OFFER is filled by a
        // controller background composable, while for PERSONALIZING the background host renders
        // the interactive onBoardingBG1_1_1 instead.
        composableAnim(OnBoardingScreen.PERSONALIZING, OnBoardingScreenController::BackgroundContent14)
        composableAnim(OnBoardingScreen.PERSONALIZINGV2) { onBoardingContent1_16(onNextClick) }
        composableAnim(OnBoardingScreen.PAYWALL, OnBoardingScreenController::BackgroundContent15)
        composableAnim(OnBoardingScreen.PAYWALL_OFFER, OnBoardingScreenController::BackgroundContent16)
        composableAnim(OnBoardingScreen.DIFFICULTIES) { onBoardingContent1_17(onNextClick, onElementInListSelected) }
        composableAnim(OnBoardingScreen.WHATFOR) { onBoardingContent1_18(onNextClick, onElementInListSelected) }
        composableAnim(OnBoardingScreen.TOOLS) { onBoardingContent1_19(onNextClick, onElementInListSelected) }
        composableAnim(OnBoardingScreen.SURFACE) { onBoardingContent1_20(onNextClick, onElementInListSelected) }
        composableAnim(OnBoardingScreen.IMPROVE) { onBoardingContent1_21(onNextClick, onElementInListSelected) }
        composableAnim(OnBoardingScreen.SHARING) { onBoardingContent1_22(onNextClick, onElementInListSelected) }
        composableAnim(OnBoardingScreen.RECEIVE_FEEDBACK) { onBoardingContent1_23(onNextClick, onElementInListSelected) }
        composableAnim(OnBoardingScreen.STYLE) { onBoardingContent1_24(onNextClick, onElementInListSelected) }
        composableAnim(OnBoardingScreen.OVERVIEW) { onBoardingContent1_25(onNextClick) }

        composableAnim(OnBoardingScreen.WELCOME_V4) { onBoardingContent1_26(onNextClick, onLoginClick) }
        // USER_TYPE_SELECTION gets no onNextClick. Moving forward is left to onUserTypeSelected,
        // which reaches viewModel.onUserTypeSelected.
        composableAnim(OnBoardingScreen.USER_TYPE_SELECTION) { onBoardingContent1_27(onUserTypeSelected) }
        composableAnim(OnBoardingScreen.PERSONALIZING_V4, OnBoardingScreenController::BackgroundContent23)
        composableAnim(OnBoardingScreen.DEVICE_SELECTION) { onBoardingContent1_28(onNextClick, onElementInListSelected) }
        composableAnim(OnBoardingScreen.SKETCH_PREPARATION) { onBoardingContent1_29(onNextClick, onElementInListSelected) }
        composableAnim(OnBoardingScreen.TESTIMONIALS) { onBoardingContent1_30(onNextClick) }
        composableAnim(OnBoardingScreen.OFFER_VALUE) { onBoardingContent1_31(onNextClick) }
        composableAnim(OnBoardingScreen.AR_DRAWING) { onBoardingContent1_32(onNextClick) }
        composableAnim(OnBoardingScreen.AR_DECORATION) { onBoardingContent1_33(onNextClick) }
        composableAnim(OnBoardingScreen.DIGITAL_SKETCH_PAD) { onBoardingContent1_34(onNextClick) }
        composableAnim(OnBoardingScreen.INTRO_SCHOOLS) { onBoardingContent1_35(onNextClick) }
        composableAnim(OnBoardingScreen.SOCIAL_PROOF) { onBoardingContent1_36(onNextClick) }
        composableAnim(OnBoardingScreen.DRAWING_LESSON) { onBoardingContent1_37(onNextClick) }
        composableAnim(OnBoardingScreen.EXAM_RESULT) { onBoardingContent1_38(onNextClick) }
        // The three CATEGORIES_V4_PAIR pages receive the raw three-argument list callback rather
        // than onElementInListSelected, so they choose their own parameter name.
        composableAnim(OnBoardingScreen.CATEGORIES_V4_PAIR_1) { onBoardingContent1_39(themes, onNextClick, onCategoryClick, onElementInListClick) }
        composableAnim(OnBoardingScreen.CATEGORIES_V4_PAIR_2) { onBoardingContent1_40(themes, onNextClick, onCategoryClick, onElementInListClick) }
        composableAnim(OnBoardingScreen.CATEGORIES_V4_PAIR_3) { onBoardingContent1_41(themes, onNextClick, onCategoryClick, onElementInListClick) }
        composableAnim(OnBoardingScreen.CATEGORIES_V4) { onBoardingContent1_42(themes, onCategoryClick, onCategoryNextClick, onNextClick) }
        composableAnim(OnBoardingScreen.DAILY_TRACK) { onBoardingContent1_43(onNextClick, onElementInListClick) }
        composableAnim(OnBoardingScreen.SIGNATURE_V4) { onBoardingContent1_44(onNextClick) }
        composableAnim(OnBoardingScreen.NOTIFICATIONS_V4) { onBoardingContent1_45(onNextClick, onAllowedNotification) }
        composableAnim(OnBoardingScreen.COMPLETION_V4) { onBoardingContent1_46(onNextClick) }
    }
    // currentDestination.route holds the registered pattern, not the filled-in route, so the page
    // name is rebuilt into that pattern for comparison. Example: state page "TOOLS" while
    // "SURFACE/{IN}/{OUT}" is showing gives a mismatch and a navigate. If "TOOLS/{IN}/{OUT}" is
    // already showing, nothing happens, so recomposing does not push the same page again.
    if (state.value.pageName + "/{IN}/{OUT}" != navController.currentDestination?.route) {
        // No navigate is ever issued when the page name is "WELCOME", including when the state
        // returns to it later.
        if (state.value.pageName != "WELCOME") {
            navController.navigate(state.value.route) {
                // Pops back to the graph root with the options in onBoardingPopUpTo before pushing
                // the new page. Because of this the back stack does not grow with each onboarding
                // step.
                popUpTo(navController.graph.id, onBoardingPopUpTo)
            }
        }
    }
}

/**
 * Draws the full-screen layer behind the content. It mirrors OnBoardingContent's page list and
 * navigation check, but it builds every route with FADE for both IN and OUT instead of using
 * state.value.route.
 */
@Composable
private fun OnBoardingBG(
    state: State<NavigationAction>,
    onNextClick: () -> Unit
) {
    // This controller is separate from the one in OnBoardingContent. Each host keeps its own back
    // stack and current destination, and the two stay in step only because both follow the same
    // state.
    val navController = rememberNavController()
    NavHost(
        navController = navController,
        startDestination = state.value.pageName + "/FADE/FADE",
    ) {

        composableAnim(OnBoardingScreen.WELCOME, OnBoardingScreenController::BackgroundContent1)
        composableAnim(OnBoardingScreen.INTRO, OnBoardingScreenController::BackgroundContent1)
        composableAnim(OnBoardingScreen.ACHIEVE, OnBoardingScreenController::BackgroundContent1)
        composableAnim(OnBoardingScreen.ANSWERQUEST, OnBoardingScreenController::BackgroundContent1)
        composableAnim(OnBoardingScreen.THEMES, OnBoardingScreenController::BackgroundContent2)
        composableAnim(OnBoardingScreen.STEPSFORHELP, OnBoardingScreenController::BackgroundContent3)
        composableAnim(OnBoardingScreen.PATENTED, OnBoardingScreenController::BackgroundContent4)
        composableAnim(OnBoardingScreen.DESCRIBE, OnBoardingScreenController::BackgroundContent5)
        composableAnim(OnBoardingScreen.DESCRIBEV2, OnBoardingScreenController::BackgroundContent5v2)
        composableAnim(OnBoardingScreen.LESSONS, OnBoardingScreenController::BackgroundContent6)
        composableAnim(OnBoardingScreen.FEEDBACK, OnBoardingScreenController::BackgroundContent7)
        composableAnim(OnBoardingScreen.FEEDBACK_V2, OnBoardingScreenController::BackgroundContent7v2)
        composableAnim(OnBoardingScreen.NOTIFICATIONS, OnBoardingScreenController::BackgroundContent8)
        composableAnim(OnBoardingScreen.BEGINNING, OnBoardingScreenController::BackgroundContent9)
        composableAnim(OnBoardingScreen.BEGINNINGV2, OnBoardingScreenController::BackgroundContent9v2)
        // The only background page with an interactive callback. It can advance the flow through
        // onNextClick on its own.
        composableAnim(OnBoardingScreen.PERSONALIZING) { onBoardingBG1_1_1(onNextClick) }
        composableAnim(OnBoardingScreen.PERSONALIZINGV2, OnBoardingScreenController::BackgroundContent11v2)
        composableAnim(OnBoardingScreen.PAYWALL, OnBoardingScreenController::BackgroundContent12)
        composableAnim(OnBoardingScreen.PAYWALL_OFFER, OnBoardingScreenController::BackgroundContent13)
        composableAnim(OnBoardingScreen.DIFFICULTIES, OnBoardingScreenController::BackgroundContent_Difficulties)
        composableAnim(OnBoardingScreen.WHATFOR, OnBoardingScreenController::BackgroundContent_What)
        composableAnim(OnBoardingScreen.TOOLS, OnBoardingScreenController::BackgroundContent_Tools)
        composableAnim(OnBoardingScreen.SURFACE, OnBoardingScreenController::BackgroundContent_Surface)
        composableAnim(OnBoardingScreen.IMPROVE, OnBoardingScreenController::BackgroundContent_Improve)
        composableAnim(OnBoardingScreen.SHARING, OnBoardingScreenController::BackgroundContent_Sharing)
        composableAnim(OnBoardingScreen.RECEIVE_FEEDBACK, OnBoardingScreenController::BackgroundContent_ReceiveFeedback)
        composableAnim(OnBoardingScreen.STYLE, OnBoardingScreenController::BackgroundContent_Style)
        composableAnim(OnBoardingScreen.OVERVIEW, OnBoardingScreenController::BackgroundOverview)

        composableAnim(OnBoardingScreen.WELCOME_V4, OnBoardingScreenController::BackgroundContentWelcome)
        composableAnim(OnBoardingScreen.USER_TYPE_SELECTION, OnBoardingScreenController::BackgroundContentUserTypeSelection)
        composableAnim(OnBoardingScreen.PERSONALIZING_V4, OnBoardingScreenController::BackgroundContentPersonalizing)
        composableAnim(OnBoardingScreen.DEVICE_SELECTION, OnBoardingScreenController::BackgroundContentDeviceSelection)
        composableAnim(OnBoardingScreen.SKETCH_PREPARATION, OnBoardingScreenController::BackgroundContentSketchPreparation)
        composableAnim(OnBoardingScreen.TESTIMONIALS, OnBoardingScreenController::BackgroundContentTestimonials)
        composableAnim(OnBoardingScreen.OFFER_VALUE, OnBoardingScreenController::BackgroundContentOfferValue)
        composableAnim(OnBoardingScreen.AR_DRAWING, OnBoardingScreenController::BackgroundContentARDrawing)
        composableAnim(OnBoardingScreen.AR_DECORATION, OnBoardingScreenController::BackgroundContentARDecoration)
        composableAnim(OnBoardingScreen.DIGITAL_SKETCH_PAD, OnBoardingScreenController::BackgroundContentDigitalSketchPad)
        composableAnim(OnBoardingScreen.INTRO_SCHOOLS, OnBoardingScreenController::BackgroundContentIntroSchools)
        composableAnim(OnBoardingScreen.SOCIAL_PROOF, OnBoardingScreenController::BackgroundContentSocialProof)
        composableAnim(OnBoardingScreen.DRAWING_LESSON, OnBoardingScreenController::BackgroundContentDrawingLesson)
        composableAnim(OnBoardingScreen.EXAM_RESULT, OnBoardingScreenController::BackgroundContentExamResult)
        // All four category pages share one background composable. Moving between them still
        // navigates, because their route patterns differ.
        composableAnim(OnBoardingScreen.CATEGORIES_V4_PAIR_1, OnBoardingScreenController::BackgroundContentCategories)
        composableAnim(OnBoardingScreen.CATEGORIES_V4_PAIR_2, OnBoardingScreenController::BackgroundContentCategories)
        composableAnim(OnBoardingScreen.CATEGORIES_V4_PAIR_3, OnBoardingScreenController::BackgroundContentCategories)
        composableAnim(OnBoardingScreen.CATEGORIES_V4, OnBoardingScreenController::BackgroundContentCategories)
        composableAnim(OnBoardingScreen.DAILY_TRACK, OnBoardingScreenController::BackgroundContentDailyTrack)
        composableAnim(OnBoardingScreen.SIGNATURE_V4, OnBoardingScreenController::BackgroundContentSignature)
        composableAnim(OnBoardingScreen.NOTIFICATIONS_V4, OnBoardingScreenController::BackgroundContentFeedback)
        composableAnim(OnBoardingScreen.COMPLETION_V4, OnBoardingScreenController::BackgroundContentCompletion)
    }
    // Uses the same pattern comparison and "WELCOME" exclusion as the content host. Example: for
    // page "PAYWALL" the check compares against "PAYWALL/{IN}/{OUT}", and on a mismatch it
    // navigates to "PAYWALL/FADE/FADE".
    if (state.value.pageName + "/{IN}/{OUT}" != navController.currentDestination?.route) {
        if (state.value.pageName != "WELCOME") {
            // Fills both IN and OUT with FADE, so the background destination always receives the
            // same argument values whatever the content host uses.
            navController.navigate(state.value.pageName + "/FADE/FADE") {
                // Uses its own popUpTo options, onBoardingBGPopUpTo, which are separate from those
                // used by the content host.
                popUpTo(navController.graph.id, onBoardingBGPopUpTo)
            }
        }
    }
}

/**
 * Registers a page under its enum name followed by two path arguments. For example,
 * OnBoardingScreen.DAILY_TRACK becomes "DAILY_TRACK/{IN}/{OUT}", which matches
 * "DAILY_TRACK/FADE/FADE" with IN=FADE and OUT=FADE. Every destination in both hosts is added
 * through this function, so they all share composableAnimEnter and composableAnimExit.
 */
fun NavGraphBuilder.composableAnim(
    route: OnBoardingScreen,
    content: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit
) {
    composable(
        route = route.name + "/{IN}/{OUT}",
        enterTransition = composableAnimEnter,
        exitTransition = composableAnimExit,
        content = content,
    )
}
