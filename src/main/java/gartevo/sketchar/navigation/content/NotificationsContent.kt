/*
 * Builds the notifications screen in two forms. NotificationsContent is a stateless layout: the
 * caller supplies the list state, items, loaded flag and click timestamp. NotificationsScreen gets
 * its own Hilt view model, starts it, collects its items and loaded flows, and reports visible
 * rows as seen; its rows share one debounce window. NotificationItem picks the icon, red ring,
 * contest line and rules link from the notification type. buildNotificationTitle fills localized
 * templates with HTML-escaped bold values and falls back to the body text.
 */
package gartevo.sketchar.navigation.content

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import gartevo.sketchar.R
import gartevo.sketchar.navigation.NavAction
import gartevo.sketchar.profile.notifications.NotificationsViewModel
import gartevo.sketchar.shared.ui.extension.bottomBarPadding
import gartevo.sketchar.shared.ui.extension.topInsetPadding
import gartevo.sketchar.shared.ui.sharedcomposables.ImageLoadingBox
import gartevo.sketchar.shared.ui.throttledClickable
import android.text.TextUtils
import androidx.compose.foundation.border
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.fromHtml
import androidx.hilt.navigation.compose.hiltViewModel
import gartevo.sketchar.application.BaseBaseActivity
import gartevo.sketchar.base.table.items.NotificationDbItem
import gartevo.sketchar.browser.BrowserActivity
import gartevo.sketchar.shared.ui.sharedcomposables.UrlImage

/**
 * The caller owns all state here, and NotificationsListLambda builds the rows from the items,
 * scope, navigation handler and lastClick array.
 */
@Composable
internal fun NotificationsContent(
    scope: CoroutineScope,
    onNavigationEvent: suspend (NavAction) -> Unit,
    listState: LazyListState,
    items: State<List<NotificationsViewModel.ListEntry>>,
    lastClick: LongArray,
    loaded: State<Boolean>
) {
    // The top inset keeps the bar below the status bar; the list pads itself for the bottom bar.
    Column (
        modifier = Modifier
            .fillMaxSize()
            .background(NavContentLocals.colors.background)
            .topInsetPadding(true)
    ){
        // A fixed 56dp top bar: the close icon is pinned to the start, and the title is centred
        // across the full width, so the icon does not shift it.
        Box (Modifier.fillMaxWidth().height(56.dp)) {
            Image(
                painter = painterResource(id = R.drawable.notification_close),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.CenterStart)
                    .padding(start = 16.dp)
                    .size(24.dp)
                    .semantics(properties = NotificationsCloseSemantics)
                    .throttledClickable {
                        // throttledClickable takes a plain callback, so the suspend back
                        // navigation is launched in the caller's scope.
                        scope.launch {
                            onNavigationEvent(NavAction.Back)
                        }
                    }
            )
            Text(androidx.compose.ui.res.stringResource(id = R.string.notifications_maintitle),
                modifier = Modifier.align(Alignment.Center),
                style = TextStyle(color = NavContentLocals.colors.textPrimary,
                    fontSize = 18.sp,
                    fontFamily = robotoRegular,
                ))
        }
        Box (Modifier.fillMaxSize()) {
            LazyColumn(
                modifier = Modifier.fillMaxSize()
                    .padding(horizontal = 16.dp)
                    .bottomBarPadding(),
                state = listState,
                content = NotificationsListLambda(items, scope, onNavigationEvent, lastClick)
            )
            // The empty message appears only after loading finishes, so an empty list during
            // loading shows the loader instead.
            if(loaded.value && items.value.isEmpty()) {
                Text(androidx.compose.ui.res.stringResource(id = R.string.error_empty_notifications_title),
                    modifier = Modifier.align(Alignment.Center),
                    style = TextStyle(color = NavContentLocals.colors.textPrimary,
                        fontSize = 16.sp,
                        fontFamily = robotoRegular,
                    ))
            }
            // The loader is placed after the list in the same Box, so it is drawn over the list
            // until loaded becomes true.
            if(!loaded.value) {
                ImageLoadingBox()
            }
        }
    }
}

/**
 * Taps closer together than this are dropped. For example, with a dispatch at 1000 ms, a tap at
 * 1500 ms is ignored because 500 < 600.
 */
private const val CLICK_DEBOUNCE_MS = 600L

/**
 * These values are compared with NotificationDbItem.type by exact, case-sensitive string equality;
 * any type not listed gets the plain body text as its title.
 */
private const val NOTIFICATION_TYPE_DELETED = "contestEntryDeleted"

private const val NOTIFICATION_TYPE_LIKES = "contestEntryLikes"

private const val NOTIFICATION_TYPE_MOVED = "contestEntryMoved"

private const val NOTIFICATION_TYPE_REMOVED = "contestEntryRemovedFromContest"

private const val NOTIFICATION_TYPE_STARS_GIFTED = "starsTransfer"

private const val NOTIFICATION_TYPE_STARS_PURCHASED = "starsPurchased"

private const val NOTIFICATION_TYPE_VERIFIED = "userVerified"

private const val NOTIFICATION_TYPE_VIEWS = "contestEntryViews"

private const val NOTIFICATION_TYPE_WINNER = "contestWinner"


/**
 * The font families are created once, when the file is first loaded, and every text style below
 * reuses them.
 */
private val robotoRegular = FontFamily(Font(R.font.roboto_regular))

private val robotoMedium = FontFamily(Font(R.font.roboto_medium))

private val robotoBold = FontFamily(Font(R.font.roboto_bold))

/**
 * A self-contained screen that does not use NotificationsContent: it builds its own list, rows and
 * spinner from the view model's flows.
 */
@Composable
fun NotificationsScreen(onNavigationEvent: suspend (NavAction) -> Unit) {
    // This is null when the host is not a BaseBaseActivity. onScreenShown then receives null, and
    // the rules link opens nothing.
    val activity = LocalContext.current as? BaseBaseActivity
    val scope = rememberCoroutineScope()
    val viewModel: NotificationsViewModel = hiltViewModel()
    // Starts the view model once for each view model instance.
    remember(viewModel) {
        viewModel.start()
    }
    // With by-delegation, the state is read on each recomposition, so new items or a change in
    // loaded redraw the list.
    val items by viewModel.items.collectAsState()
    val loaded by viewModel.loaded.collectAsState()
    val listState = rememberLazyListState()

    // Time of the last dispatched navigation, kept outside of the composition state.
    val lastClickMs = remember { longArrayOf(ZERO.toLong()) }

    // Keyed on the view model, so this runs once per view model instance, not on every
    // recomposition.
    LaunchedEffect(viewModel) {
        viewModel.onScreenShown(activity)
    }

    // Marks notifications as seen once they scroll into view.
    LaunchedEffect(listState) {
        // snapshotFlow emits only when the list of visible indices changes. The indices count
        // section headers too, because headers are items in the same list.
        snapshotFlow { listState.layoutInfo.visibleItemsInfo.map { it.index } }
            .collect { indices -> viewModel.markSeen(indices) }
    }

    // The theme follows the system dark mode setting.
    SketcharTheme(isSystemInDarkTheme()) {
        // Ignores taps that arrive within CLICK_DEBOUNCE_MS of the previous navigation.
        fun debounced(action: () -> Unit) {
            val now = System.currentTimeMillis()
            // Example: with the last dispatch at 10000 ms, a tap at 10400 ms is dropped (400 <
            // 600), while a tap at 10600 ms passes and becomes the new reference.
            if (now - lastClickMs[ZERO] < CLICK_DEBOUNCE_MS) return
            // The timestamp is stored before the action runs, so the window starts even if the
            // action does nothing or throws.
            lastClickMs[ZERO] = now
            action()
        }

        Box(modifier = Modifier.fillMaxSize()) {
            // Unlike NotificationsContent, this list has no horizontal padding and no bottom-bar
            // padding.
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                state = listState,
            ) {
                // Each entry is either a date section header or a notification row; both kinds
                // share the same index space.
                items(items) { entry ->
                    when (entry) {
                        is NotificationsViewModel.ListEntry.SectionHeader -> NotificationSectionHeader(entry.section)
                        is NotificationsViewModel.ListEntry.NotificationItem -> NotificationItem(
                            item = entry.data,
                            onClick = { debounced(NotificationClickAction(entry, scope, onNavigationEvent)) },
                            // The rules open in the in-app browser.
                            onRulesClick = {
                                debounced {
                                    // With a null activity nothing opens, but the debounce
                                    // timestamp has already been updated.
                                    activity?.let { BrowserActivity.start(it, it.getString(R.string.application_rules_url_android)) }
                                }
                            },
                        )
                    }
                }
            }
            // The spinner sits over the centre of the list while loading. This screen shows no
            // empty-list message.
            if (!loaded) {
                CircularProgressIndicator(modifier = Modifier.align(Alignment.Center))
            }
        }
    }
}

/**
 * Bridges non-suspend callbacks to the suspend navigation handler. The job that launch returns is
 * dropped, so callers cannot cancel or await it.
 */
fun launchNavigationEvent(scope: CoroutineScope, onNavigationEvent: suspend (NavAction) -> Unit,
                          action: NavAction) {
    scope.launch { onNavigationEvent(action) }
}

/**
 * One row per notification: a 45dp circular icon, then a column with the title and, depending on
 * the type, the contest name and the rules link.
 */
@Composable
fun NotificationItem(
    item: NotificationDbItem,
    onClick: () -> Unit,
    onRulesClick: () -> Unit,
) {
    val type = item.type
    // hasDivider is true only for purchased-stars notifications, and it selects the star drawable
    // in place of the image URL.
    val hasDivider = type == NOTIFICATION_TYPE_STARS_PURCHASED
    // Deleted or removed entries get both the red ring and the rules link.
    val redLine = type == NOTIFICATION_TYPE_DELETED || type == NOTIFICATION_TYPE_REMOVED
    // View and like notifications show the source contest name under the title.
    val yellowLine = type == NOTIFICATION_TYPE_VIEWS || type == NOTIFICATION_TYPE_LIKES

    // The whole row is clickable. The 70dp minimum lets long titles make the row taller.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = 70.dp)
            .throttledClickable(onClick),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(
            modifier = Modifier
                .padding(top = 15.dp, bottom = 10.dp)
                .size(45.dp)
                .clip(CircleShape)
                .background(ContentTheme.colors.fillSecondary),
            contentAlignment = Alignment.TopCenter,
        ) {
            // For purchased stars, the star drawable is shown instead of image_url. Other types
            // show the URL image only when it is non-blank; otherwise the filled circle stays
            // empty.
            if (hasDivider) {
                Image(
                    painter = painterResource(R.drawable.paywall_star_one),
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Fit,
                )
            } else if (!item.image_url.isNullOrBlank()) {
                // The branch condition has just checked that image_url is neither null nor blank.
                UrlImage(
                    url = item.image_url!!,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Fit,
                    size = 45.dp,
                )
            }

            // Red ring for entries that were deleted or removed from a contest.
            if (redLine) {
                // Drawn after the image in the same clipped Box, so the 2dp border sits on top of
                // the image.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .border(2.dp, colorResource(R.color.sketchar_red), CircleShape),
                )
            }
        }

        // weight(1f) gives the text column all the width left after the icon.
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(start = 16.dp, top = 15.dp, bottom = 10.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The body is the fallback for types without their own title, and a null body becomes
            // an empty string.
            Text(
                text = buildNotificationTitle(item, item.body.orEmpty()),
                style = TextStyle(color = ContentTheme.colors.labelPrimary, fontSize = 14.sp, fontFamily = robotoRegular),
            )
            // The contest name appears only for view and like notifications, and only when it is
            // non-blank.
            if (yellowLine && !item.source_contest_name.isNullOrBlank()) {
                Text(
                    text = item.source_contest_name.orEmpty(),
                    style = TextStyle(color = ContentTheme.colors.labelPrimary, fontSize = 12.sp, fontFamily = robotoRegular),
                )
            }

            if (redLine) {
                // This link has its own click handler, separate from the row's. Both route through
                // debounced(), so they share the same debounce window.
                Text(
                    text = stringResource(R.string.notificatiion_rules_button_title),
                    modifier = Modifier.throttledClickable(onRulesClick),
                    style = TextStyle(color = colorResource(R.color.sketchar_blue), fontSize = 12.sp, fontFamily = robotoMedium),
                )
            }
        }
    }
}

/**
 * Exposes the private bold family to code outside this file; nothing here uses it for text.
 */
fun getRobotoBold(): FontFamily = robotoBold

// Escapes the value for HTML and wraps it in bold tags.
fun bold(value: Any?): String = "<b>${TextUtils.htmlEncode(value?.toString() ?: "")}</b>"

/**
 * Chooses a title for each type. Templates with %@, %1$@ or %2$@ slots get escaped bold values and
 * are parsed with fromHtml; other types use a fixed string or the fallback body.
 */
@Composable
private fun buildNotificationTitle(item: NotificationDbItem, fallback: String): AnnotatedString {
    return when (item.type) {
        NOTIFICATION_TYPE_STARS_GIFTED -> {
            // The pattern is non-greedy, so each match covers only one bracketed run of the
            // template. For example, "[a] sent [b] stars" becomes "<b>sender</b> sent
            // <b>5</b> stars". Text returned from the transform is inserted literally, so any
            // "$" or "\" in it is not read as a group reference.
            val t = stringResource(R.string.notifications_stars_received_title)
            // Each bracketed placeholder is filled in turn: first the sender, then the star count.
            var index = 0
            // fromHtml turns the bold tags from bold() into styled spans, and htmlEncode inside
            // bold() keeps names from adding markup of their own.
            AnnotatedString.fromHtml(
                "\\[(.*?)\\]".toRegex().replace(t) {
                    // index++ yields the old value, so the first match gets 0 and the second gets
                    // 1. A third or later bracketed run is kept as it is, brackets included.
                    when (index++) {
                        // A null sender name gives empty bold tags, because bold() turns null into
                        // an empty string.
                        0 -> bold(item.sender_name)
                        1 -> bold(item.sender_star_count)
                        else -> it.value
                    }
                },
            )
        }
        // Winner notifications use a fixed string and ignore the item's fields.
        NOTIFICATION_TYPE_WINNER -> AnnotatedString(stringResource(R.string.contest_winners_button_title))
        NOTIFICATION_TYPE_LIKES -> {
            val template = stringResource(R.string.likes_notification_template)
            // Only the first %@ is filled. For example, a template "%@ likes" with likes_count 12
            // becomes "<b>12</b> likes"; a null count gives empty bold text.
            AnnotatedString.fromHtml(template.replaceFirst("%@", bold(item.likes_count)))
        }
        NOTIFICATION_TYPE_MOVED -> {
            // source and dest are each built once, so the template can use either positional or
            // plain placeholders.
            val source = bold(item.source_contest_name)
            // The destination name is escaped by hand rather than through bold(), so it can also
            // carry a font colour; a null name becomes empty.
            val dest = "<b><font color='#2040FF'>${TextUtils.htmlEncode(item.dest_contest_name.orEmpty())}</font></b>"
            val template = stringResource(R.string.contest_entry_moved_notification_template)
            // Positional slots are replaced everywhere first. Then the first plain %@ gets the
            // source and the next gets the destination, so a template with two plain %@ reads
            // source, then destination.
            AnnotatedString.fromHtml(
                template.replace("%1\$@", source).replaceFirst("%@", source).replace("%2\$@", dest).replaceFirst("%@", dest),
            )
        }
        NOTIFICATION_TYPE_VIEWS -> {
            val template = stringResource(R.string.views_notification_template)
            // Same scheme as likes: only the first %@ is filled, with the bold view count.
            AnnotatedString.fromHtml(template.replaceFirst("%@", bold(item.views_count)))
        }
        // Deleted entries prefer the body text and use the stock template only when the body is
        // blank.
        NOTIFICATION_TYPE_DELETED -> {
            AnnotatedString(
                if (fallback.isBlank()) stringResource(R.string.contest_entry_deleted_notification_template)
                else fallback,
            )
        }
        // Verified users always get the fixed title; the body is ignored.
        NOTIFICATION_TYPE_VERIFIED -> {
            AnnotatedString(stringResource(R.string.user_verified_notification_title))
        }
        // Removed entries also prefer the body. When the body is blank, the template gets the
        // source contest name in bold.
        NOTIFICATION_TYPE_REMOVED -> {
            if (fallback.isNotBlank()) AnnotatedString(fallback)
            else {
                val template = stringResource(R.string.contest_entry_removed_notification_template)
                AnnotatedString.fromHtml(template.replaceFirst("%@", bold(item.source_contest_name)))
            }
        }
        else -> AnnotatedString(fallback)
    }
}

/**
 * The when is used as an expression without an else, so adding a DateSection value will not
 * compile until it has a title here.
 */
@Composable
fun NotificationSectionHeader(section: NotificationsViewModel.DateSection) {
    val title = when (section) {
        NotificationsViewModel.DateSection.TODAY ->
            stringResource(R.string.notifications_today_section_title)
        NotificationsViewModel.DateSection.YESTERDAY ->
            stringResource(R.string.notifications_yesterday_section_title)
        NotificationsViewModel.DateSection.WEEK ->
            stringResource(R.string.notifications_lastweek_section_title)
        NotificationsViewModel.DateSection.MONTH ->
            stringResource(R.string.notifications_lastmonth_section_title)
        NotificationsViewModel.DateSection.EARLIER ->
            stringResource(R.string.notifications_earlier_section_title)
    }
    // The header's 70dp height equals the notification row's minimum height.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(70.dp),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = title,
            style = TextStyle(color = ContentTheme.colors.labelPrimary, fontSize = 18.sp, fontFamily = robotoMedium),
        )
    }
}
