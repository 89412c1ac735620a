/*
 * Shows the notifications onboarding page and, on continue, settles notification permission before
 * moving on. On Android 13 and later it requests POST_NOTIFICATIONS only when the permission is
 * not yet granted. Earlier versions have no runtime grant, so they count as allowed.
 */
package gartevo.sketchar.onboarding.v4.shared

import android.os.Build
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.core.content.ContextCompat
import gartevo.sketchar.R
import gartevo.sketchar.onboarding.ui.shared.OnboardingTextPage

@Composable
fun NotificationsPage(
    onNextClick: () -> Unit,
    onAllowedNotification: () -> Unit,
) {
    val context = LocalContext.current
    // The launcher is registered during composition, as the activity result API requires. Its
    // callback reports an allowed state only if the permission was granted, but it advances to the
    // next page either way.
    val launcher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.RequestPermission()
    ) { granted ->
        if (granted) {
            onAllowedNotification()
        }
        onNextClick()
    }
    OnboardingTextPage(
        onContinue = {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                val hasPermission = ContextCompat.checkSelfPermission(
                    context,
                    android.Manifest.permission.POST_NOTIFICATIONS
                ) == android.content.pm.PackageManager.PERMISSION_GRANTED
                if (hasPermission) {
                    onAllowedNotification()
                    onNextClick()
                } else {
                    launcher.launch(android.Manifest.permission.POST_NOTIFICATIONS)
                }
            } else {
                // Below API 33, notifications need no runtime permission.
                onAllowedNotification()
                onNextClick()
            }
        },
        continueTextRes = R.string.onboarding_v4_notifications_button,
        content = NotificationsPageComposables.contentLambda
    )
}
