/*
 * Holds one prebuilt composable lambda per header title, each calling the matching title object,
 * so callers can pass a ready slot lambda instead of writing a new one at each call site.
 */
package gartevo.sketchar.profile.ui.header

import androidx.compose.runtime.Composable

internal object ProfileHeaderSingletons {
    /**
     * Each val is initialized once with the object, so every read returns the same lambda
     * instance.
     */
    val editProfileTitle: @Composable () -> Unit = { EditProfileTitle() }
    /**
     * Renders the same string resource as shareProfileTitle below, because ShareProfileTitleSecond
     * and ShareProfileTitle read the same resource.
     */
    val shareProfileTitleSecond: @Composable () -> Unit = { ShareProfileTitleSecond() }
    val settingsTitle: @Composable () -> Unit = { SettingsTitle() }
    val authLogoutLabel: @Composable () -> Unit = { AuthLogoutLabel() }
    val reportReasonMisleadingTitle: @Composable () -> Unit = { ReportReasonMisleadingTitle() }
    val reportReasonOffensiveTitle: @Composable () -> Unit = { ReportReasonOffensiveTitle() }
    val reportReasonViolenceTitle: @Composable () -> Unit = { ReportReasonViolenceTitle() }
    val reportReasonOtherTitle: @Composable () -> Unit = { ReportReasonOtherTitle() }
    val contestEntryCopyLinkTitle: @Composable () -> Unit = { ContestEntryCopyLinkTitle() }
    val shareProfileTitle: @Composable () -> Unit = { ShareProfileTitle() }
    val reportUserTitle: @Composable () -> Unit = { ReportUserTitle() }
    val blockUserTitle: @Composable () -> Unit = { BlockUserTitle() }
}
