/*
 * Draws a settings screen in Compose that keeps its own stack of page numbers, so one destination
 * can show several pages. SettingsScreen owns the state. The top of the stack picks what
 * AnimatedContent draws: the main list (SettingsContent), the hand choice page, or a WebView page
 * built by SettingsWebScreen. Every tap passes through debounceClick, and all taps share one
 * timestamp, so a tap on any row blocks taps on the others for the window. recordOptionTap pushes
 * pages onto the stack and navigateBack pops them; once the stack is down to its root entry,
 * navigateBack asks the caller to dismiss the screen.
 */
package gartevo.sketchar.navigation.content

import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.os.SystemClock
import android.util.Log
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.compose.BackHandler
import androidx.annotation.StringRes
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.core.Transition
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LifecycleResumeEffect
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import gartevo.sketchar.R
import gartevo.sketchar.account.AuthorisationHelper
import gartevo.sketchar.application.BaseActivity
import gartevo.sketchar.application.BaseBaseActivity
import gartevo.sketchar.navigation.NavAction
import gartevo.sketchar.navigation.Destination
import gartevo.sketchar.purchase.BillingManager
import gartevo.sketchar.services.InAppUpdateHelper
import gartevo.sketchar.settings.SettingsActivity
import gartevo.sketchar.settings.SettingsViewModel
import gartevo.sketchar.shared.ui.sharedcomposables.ImageLoadingBox
import gartevo.sketchar.shared.ui.throttledClickable

/**
 * A one-second window shared by every debounced tap. Example: a tap at 5000 ms runs, a tap at 5600
 * ms is dropped (600 < 1000), and a tap at 6000 ms runs (1000 is not < 1000).
 */
private const val SETTINGS_CLICK_DEBOUNCE_MS = 1000L
private const val SUPPORT_EMAIL = "support@mail.example"

/**
 * Built once when the file loads and shared by the three text style functions at the bottom, so no
 * composition rebuilds them.
 */
private val settingsRobotoRegular = FontFamily(Font(R.font.roboto_regular))
private val settingsRobotoMedium = FontFamily(Font(R.font.roboto_medium))

/**
 * Defaults to true, so status bar padding applies wherever no provider is present. SettingsScreen
 * provides isUnderActivity, which turns the padding off when that argument is false.
 */
val LocalSettingsUnderStatusBar = staticCompositionLocalOf { true }

// Pads the screen below the status bar when the settings are drawn under it
private fun Modifier.settingsInsetsPadding(): Modifier = composed {
    // composed reads the composition local where the modifier is used, so each page picks up the
    // value provided around it.
    if (LocalSettingsUnderStatusBar.current) Modifier.statusBarsPadding() else Modifier
}

/**
 * Draws one 56 dp tappable row. A null checked value gives a plain navigation row. False reserves
 * 56 dp at the end with no icon, so the text width does not jump when the value flips to true and
 * the tick appears.
 */
@Composable
fun SettingsOption(@StringRes titleRes: Int, checked: Boolean? = null, onClick: () -> Unit) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(56.dp)
            .clickable(onClick = onClick)
    ) {
        Text(
            text = stringResource(titleRes),
            modifier = Modifier
                .align(Alignment.CenterStart)
                .padding(start = 24.dp, end = if (checked != null) 56.dp else 24.dp),
            style = settingsTextBody()
        )
        // Only true draws the tick, because checked is a nullable Boolean; false and null both
        // skip it.
        if (checked == true) {
            Image(
                painter = painterResource(R.drawable.gallery_select_icon),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .padding(end = 20.dp)
            )
        }
    }
}

/**
 * The title takes all width left over by the weight modifier, which keeps the 24 dp close icon
 * pinned to the end. The close icon uses throttledClickable, not debounceClick, so it does not
 * share the screen's timestamp.
 */
@Composable
fun SettingsHeader(onClose: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(56.dp)
            .background(colorResource(R.color.settings_header_bg)),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = stringResource(R.string.settings_title),
            modifier = Modifier
                .weight(1f, fill = true)
                .padding(start = 24.dp, end = 8.dp),
            style = settingsTextTitle()
        )
        Image(
            painter = painterResource(R.drawable.notification_close),
            contentDescription = "settings_close",
            modifier = Modifier
                .padding(end = 24.dp)
                .size(24.dp)
                .throttledClickable(onClose)
        )
    }
}

/**
 * Entry point of the settings destination. navKey.startPage seeds the page stack, and a start page
 * of 0 also turns on the subscription effects. The effects are registered before the UI so the
 * view model, update helper and billing manager are wired up and released with this screen. The
 * whole body is wrapped in SketcharTheme and the status bar local.
 */
@Composable
fun SettingsScreen(
    navKey: Destination.Settings,
    isUnderActivity: Boolean = false,
    onNavigationEvent: suspend (NavAction) -> Unit) {
    val context = LocalContext.current
    val activity = context as? BaseBaseActivity
    val scope = rememberCoroutineScope()
    val viewModel: SettingsViewModel = hiltViewModel()
    // A start page other than 0 opens a sub-page directly. In that case the authorisation,
    // subscription and update effects get false.
    val allowSubscribedContent = navKey.startPage == 0
    // rememberSaveable keeps the stack across configuration changes. The stack never empties,
    // because navigateBack pops only while more than one entry remains. Example: [0] plus a tap on
    // About gives [0, PAGE_ABOUT]; back gives [0]; back again dismisses the screen.
    val navBackstack = rememberSaveable { mutableStateOf(arrayListOf(navKey.startPage)) }
    val isLoading = remember { mutableStateOf(false) }
    val shadowVisible = remember { mutableStateOf(false) }
    val isUpdateAvailable = remember { mutableStateOf(false) }
    val updateButtonText = remember { mutableStateOf("") }
    // A plain one-slot array rather than State, so writing a click time never triggers
    // recomposition. Every debounced handler below shares this one slot.
    val lastClickTime = remember { longArrayOf(0L) }
    // Whether the user is authorised. It decides whether SettingsContent shows the subscribe and
    // delete-account rows.
    val authorised = AuthorisationHelper.authorisedFlow.collectAsState()
    // Enabled only while a sub-page is open. At the root this handler steps aside and the back
    // press reaches other handlers.
    BackHandler(enabled = navBackstack.value.size > 1) {
        navigateBack(navBackstack, scope, onNavigationEvent)
    }
    // Every resume counts as another settings view.
    LifecycleResumeEffect(Unit, effects = ResumeSettingsEffect(viewModel))
    // Keyed on the view model, so the authorisation check runs once per view model instance, not
    // on each recomposition.
    LaunchedEffect(viewModel) {
        SettingsAuthorisationEffect(allowSubscribedContent, activity, viewModel)()
    }
    val lifecycleOwner = LocalLifecycleOwner.current
    // A subscription change is sent to the server on pause and on dispose.
    DisposableEffect(lifecycleOwner, effect = SettingsDisposableEffect2(lifecycleOwner, allowSubscribedContent, viewModel, activity))
    // Remembered so that the same helper is registered and later unregistered.
    val updateHelper = remember { InAppUpdateHelper(UpdateLabelCallback(updateButtonText, context, isUpdateAvailable)) }
    // The listener is registered only for startPage 0, but unregistered on dispose in every case.
    DisposableEffect(updateHelper, effect = UpdateCheckEffect(allowSubscribedContent, activity, updateHelper))
    // A one-slot holder for the latest restoring BillingManager, so it can be released when the
    // screen leaves composition.
    val purchaseRestorers = remember { arrayOfNulls<BillingManager>(1) }
    // The Unit key means onDispose runs only when the whole screen leaves composition.
    DisposableEffect(Unit) {
        onDispose {
            // The manager is released first and the slot is then cleared, so the slot holds no
            // reference to a released manager.
            purchaseRestorers[0]?.release()
            purchaseRestorers[0] = null
        }
    }
    // Rebuilt on every recomposition. The state holders it captures are all remembered, so each
    // new lambda still acts on the same stack, timestamp and flags.
    val actions = SettingsMenuCallbacks(
        onHands = { debounceClick(lastClickTime) { recordOptionTap(viewModel, navBackstack, SettingsActivity.PAGE_HANDS, null) } },
        onTimelapse = { debounceClick(lastClickTime) { viewModel.toggleAutoTimelapse() } },
        onSubscribe = { debounceClick(lastClickTime, SettingToggleAction(viewModel)) },
        // Each restore tap releases the previous manager and stores a new one in the slot that the
        // dispose handler releases.
        onRestore = { debounceClick(lastClickTime, RestorePurchasesAction(activity, purchaseRestorers)) },
        onSchool = { debounceClick(lastClickTime) { recordOptionTap(viewModel, navBackstack, SettingsActivity.PAGE_SCHOOL, "settings_for_schools") } },
        onAbout = { debounceClick(lastClickTime) { recordOptionTap(viewModel, navBackstack, SettingsActivity.PAGE_ABOUT, "settings_about_app") } },
        onPrivacy = { debounceClick(lastClickTime) { recordOptionTap(viewModel, navBackstack, SettingsActivity.PAGE_PRIVACY, "settings_privacy_policy") } },
        onTerms = { debounceClick(lastClickTime) { recordOptionTap(viewModel, navBackstack, SettingsActivity.PAGE_TERMS, "settings_terms_of_use") } },
        onRateUs = { debounceClick(lastClickTime, RateUsAction(viewModel, activity)) },
        onContactUs = { debounceClick(lastClickTime, ContactSupportAction(viewModel, context)) },
        // the bug report carries the app's error log (cacheDir/Log.txt)
        onSendBug = LastClickHandler(context, lastClickTime),
        onUpdate = DebouncedUpdateClick(activity, updateHelper, lastClickTime),
        onManageSubscription = { debounceClick(lastClickTime, ManageSubscriptionAction(viewModel, context, shadowVisible)) },
        onCancelSubscription = { debounceClick(lastClickTime, CancelSubscriptionClickAction(activity, viewModel, shadowVisible, context)) },
        // Asks for feedback first; the deletion runs once the user continues, under the loader.
        onDeleteAccount = DeleteAccountClickAction(activity, viewModel, shadowVisible, scope, isLoading, lastClickTime),
        onSocial = OpenAppClickHandler(context, lastClickTime),
        onClose = { debounceClick(lastClickTime) { scope.launch { onNavigationEvent(NavAction.Dismiss) } } }
    )
    // The theme follows the system dark mode setting at each recomposition.
    SketcharTheme(isSystemInDarkTheme()) {
        CompositionLocalProvider(LocalSettingsUnderStatusBar provides isUnderActivity) {
            Box(modifier = Modifier.fillMaxSize()) {
                // A new page is animated in each time the top of the stack changes. The lambda's
                // page value, not the live stack, decides what each animated copy draws.
                AnimatedContent(targetState = navBackstack.value.last(), label = "settings_page") { page ->
                    val onBack: () -> Unit = {
                        debounceClick(lastClickTime) { navigateBack(navBackstack, scope, onNavigationEvent) }
                    }
                    when (page) {
                        SettingsActivity.PAGE_HANDS -> handsSettings(viewModel, onBack)
                        // These four pages share the web screen; settingsWebPage maps each one to
                        // its address and title.
                        SettingsActivity.PAGE_SCHOOL,
                        SettingsActivity.PAGE_ABOUT,
                        SettingsActivity.PAGE_PRIVACY,
                        SettingsActivity.PAGE_TERMS -> {
                            val (url, titleRes) = settingsWebPage(page)
                            // transition is the AnimatedContent scope's own transition. The web
                            // screen waits for it to stop before it builds the WebView.
                            SettingsWebScreen(transition, url, titleRes, viewModel, onBack)
                        }
                        else -> SettingsContent(
                            viewModel = viewModel,
                            showSubscribedContent = authorised.value,
                            showUpdateButton = isUpdateAvailable.value,
                            updateButtonText = updateButtonText.value.ifEmpty { null },
                            actions = actions
                        )
                    }
                }
                // Dimmed overlay behind the feedback popups, swallowing clicks.
                if (shadowVisible.value) {
                    Box(modifier = Modifier.fillMaxSize().background(Color(0x99000000)).clickable(enabled = true, onClick = {}))
                }
                // Drawn last in the Box, so the loader sits above both the pages and the dimmed
                // overlay.
                if (isLoading.value) {
                    ImageLoadingBox()
                }
            }
        }
    }
}

/**
 * Wraps the 24 dp back icon in a 48 dp box, so the tap target is larger than the icon. The title
 * is cut to one line with an ellipsis.
 */
@Composable
fun SettingsBackHeader(@StringRes titleRes: Int, onBack: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(56.dp)
            .background(colorResource(R.color.settings_header_bg)),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(
            modifier = Modifier
                .padding(start = 4.dp)
                .size(48.dp)
                .throttledClickable(onBack),
            contentAlignment = Alignment.Center
        ) {
            Image(
                painter = painterResource(R.drawable.back_button_black),
                contentDescription = "settings_back",
                modifier = Modifier.size(24.dp),
                colorFilter = ColorFilter.tint(colorResource(R.color.settings_icon))
            )
        }
        Text(
            text = stringResource(titleRes),
            modifier = Modifier.padding(start = 4.dp, end = 24.dp),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = settingsTextTitle()
        )
    }
}

/**
 * Upper-cases the resolved string, not the resource, and centres it vertically inside a fixed 56
 * dp row.
 */
@Composable
fun SettingsSectionTitle(@StringRes titleRes: Int) {
    Text(
        text = stringResource(titleRes).uppercase(),
        modifier = Modifier
            .fillMaxWidth()
            .height(56.dp)
            .padding(horizontal = 24.dp)
            .wrapContentHeight(Alignment.CenterVertically),
        style = settingsTextCaption()
    )
}

/**
 * Shows two rows bound to leftHanded with opposite checked values, so exactly one of them carries
 * the tick. Each row writes its own fixed value through updateLeftHanded.
 */
@Composable
fun handsSettings(settingsViewModel: SettingsViewModel, onClose: () -> Unit) {
    DisposableEffect(Unit) {
        onDispose { }
    }
    // Applies the same status bar rule as the other pages.
    Column(modifier = Modifier.fillMaxSize().settingsInsetsPadding()) {
        SettingsBackHeader(R.string.settings_hands, onBack = onClose)
        SettingsOption(
            titleRes = R.string.zero_right_handed,
            checked = !settingsViewModel.leftHanded,
            onClick = { settingsViewModel.updateLeftHanded(false) }
        )
        SettingsOption(
            titleRes = R.string.zero_left_handed,
            checked = settingsViewModel.leftHanded,
            onClick = { settingsViewModel.updateLeftHanded(true) }
        )
    }
}

/**
 * Lays out the main menu. Every tap is forwarded to the actions passed in, and this function keeps
 * no state of its own beyond the cached version name. Which rows appear depends on
 * showSubscribedContent, showUpdateButton and BaseActivity.isSamsungVersion.
 */
@Composable
internal fun SettingsContent(
    viewModel: SettingsViewModel,
    showSubscribedContent: Boolean,
    showUpdateButton: Boolean,
    updateButtonText: String?,
    actions: SettingsMenuCallbacks) {
    val context = LocalContext.current
    // Remembered without keys, so the package manager is asked once while the menu stays in
    // composition. Any failure leaves null.
    val versionName = remember {
        try {
            val info = context.packageManager.getPackageInfo(context.packageName, 0)
            info.versionName
        } catch (e: Exception) {
            // On failure the error is logged and null is returned, so the version row shows the
            // label with nothing after the colon.
            Log.e("SettingsNavContent", "version name: ${e.message}")
            null
        }
    }

    // Draw the Column
    Column(modifier = Modifier.fillMaxSize().settingsInsetsPadding()) {
        SettingsHeader(onClose = actions.onClose)
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
        ) {
            SettingsSectionTitle(R.string.settings_options_title)
            SettingsOption(
                titleRes = R.string.settings_hands,
                checked = null,
                onClick = actions.onHands
            )
            SettingsOption(
                titleRes = R.string.settings_auto_timelapse_title,
                checked = viewModel.autoTimelapse,
                onClick = actions.onTimelapse
            )
            // The subscribe toggle is shown only to authorised users.
            if (showSubscribedContent) {
                SettingsOption(
                    titleRes = R.string.settings_subscribe,
                    checked = viewModel.subscribeChecked,
                    onClick = actions.onSubscribe
                )
            }
            SettingsSectionTitle(R.string.settings_purchases_title)
            SettingsOption(
                titleRes = R.string.settings_restore,
                checked = null,
                onClick = actions.onRestore
            )
            SettingsSectionTitle(R.string.settings_information)
            SettingsOption(
                titleRes = R.string.settings_for_school,
                checked = null,
                onClick = actions.onSchool
            )
            SettingsOption(
                titleRes = R.string.settings_about_app,
                checked = null,
                onClick = actions.onAbout
            )
            SettingsOption(
                titleRes = R.string.settings_privacy_policy,
                checked = null,
                onClick = actions.onPrivacy
            )
            SettingsOption(
                titleRes = R.string.settings_terms_of_use,
                checked = null,
                onClick = actions.onTerms
            )
            SettingsOption(
                titleRes = R.string.settings_rate_us,
                checked = null,
                onClick = actions.onRateUs
            )
            SettingsOption(
                titleRes = R.string.settings_contact_us,
                checked = null,
                onClick = actions.onContactUs
            )
            SettingsOption(
                titleRes = R.string.settings_send_bug,
                checked = null,
                onClick = actions.onSendBug
            )
            // One row holds the version text and, when an update exists, a tappable update label
            // that fills the remaining width.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(56.dp)
            ) {
                Text(
                    text = stringResource(R.string.settings_version) + ":" + (versionName ?: ""),
                    modifier = Modifier
                        .fillMaxHeight()
                        .padding(horizontal = 24.dp)
                        .wrapContentHeight(Alignment.CenterVertically),
                    style = settingsTextBody()
                )
                if (showUpdateButton) {
                    Text(
                        text = updateButtonText ?: stringResource(R.string.feed_updatebanner_update),
                        modifier = Modifier
                            .weight(1f, fill = true)
                            .fillMaxHeight()
                            .clickable(onClick = actions.onUpdate)
                            .padding(horizontal = 24.dp)
                            .wrapContentHeight(Alignment.CenterVertically),
                        style = settingsTextCaption()
                    )
                }
            }
            // The manage and cancel subscription rows are hidden when
            // BaseActivity.isSamsungVersion is true.
            if (!BaseActivity.isSamsungVersion) {
                SettingsSectionTitle(R.string.settings_account)
                SettingsOption(
                    titleRes = R.string.settings_manage_subscription,
                    checked = null,
                    onClick = actions.onManageSubscription
                )
                SettingsOption(
                    titleRes = R.string.settings_cancel_subscription,
                    checked = null,
                    onClick = actions.onCancelSubscription
                )
            }
            // Delete account is offered only to authorised users.
            if (showSubscribedContent) {
                SettingsOption(
                    titleRes = R.string.settings_delete_account,
                    checked = null,
                    onClick = actions.onDeleteAccount
                )
            }
            SettingsSectionTitle(R.string.settings_follow)
            // Each social row passes a web address and an app package name to onSocial.
            SettingsOption(
                titleRes = R.string.settings_inst,
                checked = null,
                onClick = { actions.onSocial("https://www.instagram.com", "com.instagram.android") }
            )
            SettingsOption(
                titleRes = R.string.settings_tiktok,
                checked = null,
                onClick = { actions.onSocial("https://www.tiktok.com", "com.zhiliaoapp.musically") }
            )
            SettingsOption(
                titleRes = R.string.settings_fb,
                checked = null,
                onClick = { actions.onSocial("https://www.facebook.com", "com.facebook.katana") }
            )
            SettingsOption(
                titleRes = R.string.settings_twit,
                checked = null,
                onClick = { actions.onSocial("https://twitter.com", "com.twitter.android") }
            )
            SettingsOption(
                titleRes = R.string.settings_pin,
                checked = null,
                onClick = { actions.onSocial("https://www.pinterest.com", "com.pinterest") }
            )
            SettingsOption(
                titleRes = R.string.settings_utube,
                checked = null,
                onClick = { actions.onSocial("https://www.youtube.com", "com.google.android.youtube") }
            )
            SettingsOption(
                titleRes = R.string.settings_vk,
                checked = null,
                onClick = { actions.onSocial("https://vk.com", "com.vkontakte.android") }
            )
            // Leaves 120 dp of empty space after the last row, inside the scrolling column.
            Spacer(modifier = Modifier.height(120.dp))
        }
    }
}

/** The web address and title of the settings web page [page] (a SettingsActivity.PAGE_ value). */
private fun settingsWebPage(page: Int): Pair<String, Int> = when (page) {
    SettingsActivity.PAGE_ABOUT -> "https://app.example/about-mob" to R.string.settings_about_app
    SettingsActivity.PAGE_PRIVACY -> "https://app.example/privacy-mob" to R.string.settings_privacy_policy
    SettingsActivity.PAGE_SCHOOL -> "https://app.example/for-schools-mob" to R.string.settings_for_school
    else -> "https://app.example/terms-mob" to R.string.settings_terms_of_use
}

// Runs the action unless another one ran less than SETTINGS_CLICK_DEBOUNCE_MS ago
fun debounceClick(lastClickTime: LongArray, action: () -> Unit) {
    // elapsedRealtime counts from boot and does not follow wall-clock changes, so changing the
    // clock cannot open or shut the debounce window.
    val now = SystemClock.elapsedRealtime()
    // With the slot starting at 0, the first tap runs as long as the device has been up longer
    // than the window. Dropped taps do not move the timestamp, so repeated tapping does not
    // stretch the window.
    if (now - lastClickTime[0] < SETTINGS_CLICK_DEBOUNCE_MS) {
        return
    }
    // The time is stored before the action runs, so a tap that arrives while the action is still
    // running is already blocked.
    lastClickTime[0] = now
    action()
}

/**
 * Logs an analytics event when section is not null (the hands row passes null, so it logs
 * nothing), then pushes pageOrder as the new top page.
 */
fun recordOptionTap(
    viewModel: SettingsViewModel,
    backStack: MutableState<ArrayList<Int>>,
    pageOrder: Int,
    section: String?) {
    if (section != null) {
        viewModel.analyticsHelper.trackParamEvent("settings_tapped_events", "option_tapped_events", section)
    }
    // Copies the list instead of changing it in place. Setting a new, unequal list makes the
    // MutableState report a change. Adding to the same instance would leave the value equal to
    // itself and trigger no recomposition.
    val list = ArrayList(backStack.value)
    list.add(pageOrder)
    backStack.value = list
}

/**
 * Pops one page while more than one remains, and otherwise dismisses the screen. onNavigationEvent
 * is a suspend function, so the dismissal has to go through a coroutine launched in scope.
 */
fun navigateBack(
    backStack: MutableState<ArrayList<Int>>,
    scope: CoroutineScope,
    onNavigationEvent: suspend (NavAction) -> Unit) {
    if (backStack.value.size > 1) {
        // Copied for the same reason as in recordOptionTap: a new list object is needed for the
        // state to notice the change.
        val list = ArrayList(backStack.value)
        list.removeAt(list.lastIndex)
        backStack.value = list
        return
    }
    scope.launch { onNavigationEvent(NavAction.Dismiss) }
}

/**
 * Shows one web page. The WebView is built lazily once the page transition ends, loaded only when
 * a network is active, and kept hidden until its first page finishes. A connection error offers a
 * retry, and the view is paused, resumed and destroyed with the screen.
 */
@Composable
fun SettingsWebScreen(
    transition: Transition<*>,
    url: String,
    @StringRes titleRes: Int,
    settingsViewModel: SettingsViewModel,
    onClose: () -> Unit) {
    val context = LocalContext.current
    // Starts true, so the loader covers the blank area while the transition runs and the page
    // loads.
    val isLoading = remember { mutableStateOf(true) }
    val isPageVisible = remember { mutableStateOf(false) }
    val hasError = remember { mutableStateOf(false) }
    val backgroundColor = colorResource(R.color.settings_screen_bg)
    val webViewState = remember { mutableStateOf<WebView?>(null) }
    LaunchedEffect(Unit) {
        // The WebView is created once the page transition has finished
        snapshotFlow { transition.isRunning }.first { !it }
        webViewState.value = WebView(context).apply {
            // The background colour is set up front, so the view matches the screen before any
            // page content draws.
            setBackgroundColor(backgroundColor.toArgb())
            webViewClient = object : WebViewClient() {
                override fun onPageFinished(view: WebView?, url: String?) {
                    // The loader is hidden and the page made visible only once loading finishes,
                    // which avoids showing a half-drawn page.
                    isLoading.value = false
                    isPageVisible.value = true
                }
            }
        }
    }
    // Reads the state when disposal happens, so it destroys whichever WebView was created. If the
    // screen leaves before creation, there is nothing to destroy.
    DisposableEffect(Unit) {
        onDispose { webViewState.value?.destroy() }
    }
    // Keyed on the WebView, so it runs again when the view goes from null to created, and the load
    // happens exactly then. activeNetwork is null when no default network exists.
    DisposableEffect(webViewState.value) {
        val webView = webViewState.value
        if (webView != null) {
            val connectivityManager = context.getSystemService(ConnectivityManager::class.java)
            if (connectivityManager?.activeNetwork != null) {
                webView.loadUrl(url)
            } else {
                // Without a network the error pane replaces the loader, and the WebView stays at
                // alpha 0.
                hasError.value = true
                isLoading.value = false
            }
        }
        onDispose { }
    }
    // Keyed on the WebView, so the effect restarts after creation and resumes the new instance.
    // The view is paused on lifecycle pause and when the page leaves composition.
    LifecycleResumeEffect(webViewState.value) {
        webViewState.value?.onResume()
        onPauseOrDispose { webViewState.value?.onPause() }
    }
    Column(modifier = Modifier.fillMaxSize().settingsInsetsPadding()) {
        SettingsBackHeader(titleRes, onBack = onClose)
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(backgroundColor)
        ) {
            val webView = webViewState.value
            if (webView != null) {
                // The factory hands back the WebView already created, so AndroidView hosts that
                // instance and does not build its own.
                AndroidView(
                    factory = { webView },
                    modifier = Modifier
                        .fillMaxSize()
                        .alpha(if (isPageVisible.value) 1f else 0f)
                )
            }
            // Drawn after the WebView, so the error pane covers it completely.
            if (hasError.value) {
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(colorResource(R.color.settings_screen_bg))
                        .padding(vertical = 100.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(
                        text = stringResource(R.string.error),
                        style = settingsTextTitle()
                    )
                    Text(
                        text = stringResource(R.string.alert_message_no_internet),
                        modifier = Modifier
                            .padding(top = 70.dp)
                            .width(300.dp),
                        style = settingsTextBody()
                    )
                    // The weighted spacer pushes the retry button to the bottom of the padded
                    // column.
                    Spacer(modifier = Modifier.weight(1f))
                    Text(
                        text = stringResource(R.string.try_again),
                        modifier = Modifier
                            .clickable {
                                // Retries only when a WebView exists and a network is active.
                                // Otherwise the tap does nothing and the error stays.
                                val retryWebView = webViewState.value
                                if (retryWebView != null) {
                                    val connectivityManager = context.getSystemService(ConnectivityManager::class.java)
                                    if (connectivityManager?.activeNetwork != null) {
                                        hasError.value = false
                                        isLoading.value = true
                                        retryWebView.loadUrl(url)
                                    }
                                }
                            }
                            .padding(16.dp),
                        style = settingsTextCaption()
                    )
                }
            }
            // Drawn last, so the loader appears above both the page and the error pane.
            if (isLoading.value) {
                ImageLoadingBox()
            }
        }
    }
}

/**
 * Marked composable because colorResource reads the current resources. Body style: 16 sp, regular
 * weight, element text colour.
 */
@Composable
fun settingsTextBody() = TextStyle(
    color = colorResource(R.color.settings_element_text),
    fontSize = 16.sp,
    fontFamily = settingsRobotoRegular
)

/**
 * Caption style: 12 sp, medium weight, blue. Used for section titles and for the update and retry
 * actions.
 */
@Composable
fun settingsTextCaption() = TextStyle(
    color = colorResource(R.color.sketchar_blue),
    fontSize = 12.sp,
    fontFamily = settingsRobotoMedium
)

/**
 * Title style: 24 sp, medium weight. Used by the headers and the error title.
 */
@Composable
fun settingsTextTitle() = TextStyle(
    color = colorResource(R.color.settings_header_title),
    fontSize = 24.sp,
    fontFamily = settingsRobotoMedium
)
