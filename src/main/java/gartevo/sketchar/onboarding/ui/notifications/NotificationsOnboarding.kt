/*
 * Shows an onboarding page that asks for notification permission. Its illustration fades in arrows
 * and coloured circles, and each part has its own flag. NotificationsScreen holds those flags as
 * Compose state and hands them to a reveal sequence that starts once. AnimatedIllustrationPart and
 * NotificationsIllustration read the flags to drive their fades. A permission launcher is built
 * first and passed to the page's continue action; its result always calls onContinueClick, and
 * also calls onAllowedNotification when permission is granted.
 */
package gartevo.sketchar.onboarding.ui.notifications

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import gartevo.sketchar.R
import gartevo.sketchar.onboarding.ui.shared.SimplePage

@Composable
fun NotificationsScreen(
    onContinueClick: () -> Unit,
    onAllowedNotification: () -> Unit
) {
    // The result lambda is remembered with both callbacks as keys, so it is rebuilt whenever a
    // callback changes and the launcher never calls an outdated one.
    val notificationLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.RequestPermission(),
        onResult = remember(onContinueClick, onAllowedNotification) {
            { isGranted: Boolean ->
                if (isGranted) {
                    // On grant, onContinueClick runs before onAllowedNotification.
                    onContinueClick()
                    onAllowedNotification()
                } else {
                    // A denial still moves the flow on; only onAllowedNotification is skipped.
                    onContinueClick()
                }
            }
        }
    )

    val context = LocalContext.current

    // Starts false, and this file writes it only through the reveal sequence it is handed to, so
    // the page's visible flag stays false until that sequence changes it.
    val isContinueVisible = remember {
        mutableStateOf(false)
    }

    // The launcher is used only here, passed into the continue action together with the context
    // and both callbacks.
    SimplePage(
        titleRes = R.string.onboarding_notificationsv3_title,
        subtitleRes = R.string.onboarding_notificationsv3_subtitle,
        onContinue = NotificationPermissionAction(
            context = context,
            onAllowedNotification = onAllowedNotification,
            onContinueClick = onContinueClick,
            launcher = notificationLauncher
        ),
        visible = isContinueVisible.value,
        content = {
            val isGreenCircle = remember {
                // All six flags start false, so every illustration part is hidden on first
                // composition.
                mutableStateOf(false)
            }

            val isPinkCircle = remember {
                mutableStateOf(false)
            }

            val isYellowCircle = remember {
                mutableStateOf(false)
            }

            val isGreenArrow = remember {
                mutableStateOf(false)
            }

            val isPinkArrow = remember {
                mutableStateOf(false)
            }

            val isYellowArrow = remember {
                mutableStateOf(false)
            }

            LaunchedEffect(Unit) {
                // Keyed on Unit, this runs once while the content stays composed, and
                // recomposition does not restart it. The rose parameters receive the pink flags.
                GroupsRevealSequence(
                    greenGroupVisibility = isGreenCircle,
                    yellowArrowVisibility = isYellowArrow,
                    yellowGroupVisibility = isYellowCircle,
                    roseArrowVisibility = isPinkArrow,
                    roseGroupVisibility = isPinkCircle,
                    greenArrowVisibility = isGreenArrow,
                    continueVisibility = isContinueVisible
                )
            }

            Box(
                modifier = Modifier.fillMaxWidth()
            ) {
                // Children are stacked in declaration order, each centred in this 360 by 344 dp
                // area, and later ones draw over earlier ones, so the arrows sit beneath the
                // circles.
                Box(
                    modifier = Modifier
                        .align(Alignment.Center)
                        .size(width = 360.dp, height = 344.dp),
                    contentAlignment = Alignment.Center
                ) {
                    AnimatedIllustrationPart(
                        visible = isGreenArrow,
                        imageRes = R.drawable.onboarding_notifications_green_arrow
                    )

                    AnimatedIllustrationPart(
                        visible = isPinkArrow,
                        imageRes = R.drawable.onboarding_notifications_pink_arrow
                    )

                    AnimatedIllustrationPart(
                        visible = isYellowArrow,
                        imageRes = R.drawable.onboarding_notifications_yellow_arrow
                    )

                    AnimatedIllustrationPart(
                        visible = isGreenCircle,
                        imageRes = R.drawable.onboarding_notifications_green_circle
                    )

                    AnimatedIllustrationPart(
                        visible = isPinkCircle,
                        imageRes = R.drawable.onboarding_notifications_pink_circle
                    )

                    AnimatedIllustrationPart(
                        visible = isYellowCircle,
                        imageRes = R.drawable.onboarding_notifications_yellow_circle
                    )

                    // This composable has no layout of its own, so its green circle and row become
                    // further children of the enclosing Box and draw on top of everything above.
                    NotificationsIllustration(
                        isGreenCircle = isGreenCircle,
                        isPinkCircle = isPinkCircle,
                        isYellowCircle = isYellowCircle
                    )
                }
            }
        }
    )

}

/**
 * Shared by the six layers above, each of which fades with its own flag.
 */
@Composable
fun AnimatedIllustrationPart(
    visible: State<Boolean>,
    imageRes: Int
) {
    // Because the State itself is passed and read here, a flag change recomposes this part rather
    // than the caller.
    AnimatedVisibility(
        visible = visible.value,
        enter = fadeIn(),
        exit = fadeOut()
    ) {
        ReasonIconContent(imageRes)
    }
}

@Composable
fun NotificationsIllustration(
    isGreenCircle: State<Boolean>,
    isPinkCircle: State<Boolean>,
    isYellowCircle: State<Boolean>
) {
    AnimatedVisibility(
        visible = isGreenCircle.value,
        enter = fadeIn(),
        exit = fadeOut()
    ) {
        // Drawn at its own size, whereas the pink and yellow images are bounded by the width of
        // their weighted slots.
        Image(
            painter = painterResource(R.drawable.onboarding_notifications_green_circle),
            contentDescription = null
        )
    }

    /* ================= PINK AND YELLOW CIRCLES IN A ROW ================= */
    Row {
        // PINK
        AnimatedVisibility(
            visible = isPinkCircle.value,
            modifier = Modifier.weight(1f),
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            // Weighted at 1 like the yellow slot, so while both are shown they split the width
            // left beside the spacer evenly.
            Image(
                painter = painterResource(R.drawable.onboarding_notifications_pink_circle),
                contentDescription = null
            )
        }

        // Keeps the pink circle's slot while it is hidden
        if (!isPinkCircle.value) {
            // The placeholder appears as soon as the flag turns false, while the pink image is
            // still fading out, so both weighted slots sit before the spacer until the fade ends.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
            )
        }

        // The weighted slots share only the width left after this gap; for example, a 360 dp row
        // gives each slot 165 dp.
        Spacer(modifier = Modifier.width(30.dp))

        // YELLOW
        AnimatedVisibility(
            visible = isYellowCircle.value,
            modifier = Modifier.weight(1f),
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            Image(
                painter = painterResource(R.drawable.onboarding_notifications_yellow_circle),
                contentDescription = null
            )
        }
    }
}
