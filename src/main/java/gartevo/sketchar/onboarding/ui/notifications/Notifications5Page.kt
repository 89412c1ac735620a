/*
 * Shows an onboarding page that asks for the notification permission and reveals an illustration
 * step by step. Notifications5Page wraps everything in a SimplePage whose continue handler either
 * reports the permission as allowed right away or starts the system permission request, whose
 * result callback then picks which callbacks to run. Inside the content, one coroutine flips six
 * Boolean states on a fixed timer. NotificationImagePart and NotificationTextPart read those
 * states, so each layer fades in as its flag turns true. The last step sets the page-level
 * visibility flag that is handed to SimplePage.
 */
package gartevo.sketchar.onboarding.ui.notifications

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import kotlinx.coroutines.delay
import gartevo.sketchar.R
import gartevo.sketchar.onboarding.ui.shared.SimplePage
import gartevo.sketchar.onboarding.ui.shared.SimplePageBG
import gartevo.sketchar.ui.onBoardingPastelViolet2
import gartevo.sketchar.ui.onBoardingTextColor
import gartevo.sketchar.ui.textH5
import gartevo.sketchar.ui.textP3medium
import gartevo.sketchar.ui.textP4semibold
import gartevo.sketchar.ui.sharedcomposables.ImageLoader

@Composable
fun Notifications5Page(
    onContinueClick: () -> Unit,
    onAllowedNotification: () -> Unit,
) {
    // Runs only after the request started in onContinue returns. onContinueClick runs on both
    // outcomes, and onAllowedNotification runs only on a grant. On a grant the order is continue
    // first, then allowed, which is the reverse of the order in onContinue.
    val permissionLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.RequestPermission(),
    ) { isGranted ->

        if (isGranted) {
            onContinueClick()
            onAllowedNotification()
        } else {
            onContinueClick()
        }
    }
    // Read here in composition because the permission check happens later, inside the click
    // lambda, where LocalContext is not available.
    val context = LocalContext.current
    // Declared outside the content lambda so the timer inside content can set it and SimplePage
    // can read it through its visible argument. It starts false.
    val overallIsVisible = remember {
        mutableStateOf(false)
    }
    SimplePage(
        titleRes = R.string.onboarding_notificationsv3_title,
        subtitleRes = R.string.onboarding_notificationsv3_subtitle,
        onContinue = {
            val isGranted = ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.POST_NOTIFICATIONS,
            ) == PackageManager.PERMISSION_GRANTED

            if (isGranted) {
                // Already granted, so no prompt is needed. The allowed callback fires before
                // continuing.
                onAllowedNotification()
                onContinueClick()
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // No callback is called here. Both outcomes are handled by the launcher's result
                // lambda above.
                permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
            } else {
                // Below API 33 there is no runtime prompt for POST_NOTIFICATIONS, so the page
                // treats notifications as allowed.
                onAllowedNotification()
                onContinueClick()
            }
        },
        visible = overallIsVisible.value,
        content = {
            val greenCircleVisible = remember { mutableStateOf(false) }
            val pinkCircleVisible = remember { mutableStateOf(false) }
            val yellowCircleVisible = remember { mutableStateOf(false) }

            val greenArrowVisible = remember { mutableStateOf(false) }
            val pinkArrowVisible = remember { mutableStateOf(false) }
            val yellowArrowVisible = remember { mutableStateOf(false) }

            // Reveal the parts one after another, then show the button
            LaunchedEffect(Unit) {
                // The steps are 500 ms apart. The green circle appears at 500 ms, the yellow arrow
                // at 1000, the yellow circle at 1500, the pink arrow at 2000, the pink circle at
                // 2500, the green arrow at 3000, and the page flag at 3500. With the Unit key the
                // effect starts once per entry into composition and is cancelled if the content
                // leaves it.
                delay(500)
                greenCircleVisible.value = true
                delay(500)
                yellowArrowVisible.value = true
                delay(500)
                yellowCircleVisible.value = true
                delay(500)
                pinkArrowVisible.value = true
                delay(500)
                pinkCircleVisible.value = true
                delay(500)
                greenArrowVisible.value = true
                delay(500)
                overallIsVisible.value = true
            }
            Box(Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
                // All layers stack in one fixed 360 by 344 dp box. They draw in call order, so the
                // arrows sit under the circles and the text blocks are on top.
                Box(
                    modifier = Modifier
                        .align(Alignment.Center)
                        .size(360.dp, 344.dp),
                    contentAlignment = Alignment.Center,
                ) {
                    // The arrow layers are listed in a different order from their reveal order.
                    // Stacking follows this call order, not the timer.
                    NotificationImagePart(
                        state = greenArrowVisible,
                        showedImage = R.drawable.onboarding_notifications_green_arrow,
                    )

                    NotificationImagePart(
                        state = pinkArrowVisible,
                        showedImage = R.drawable.onboarding_notifications_pink_arrow,
                    )

                    NotificationImagePart(
                        state = yellowArrowVisible,
                        showedImage = R.drawable.onboarding_notifications_yellow_arrow,
                    )

                    NotificationImagePart(
                        state = greenCircleVisible,
                        showedImage = R.drawable.onboarding_notifications_green_circle,
                    )

                    NotificationImagePart(
                        state = pinkCircleVisible,
                        showedImage = R.drawable.onboarding_notifications_pink_circle,
                    )

                    NotificationImagePart(
                        state = yellowCircleVisible,
                        showedImage = R.drawable.onboarding_notifications_yellow_circle,
                    )

                    // Receives the three circle flags, so each text block appears together with
                    // its circle.
                    NotificationTextPart(
                        greenTextState = greenCircleVisible,
                        pinkTextState = pinkCircleVisible,
                        yellowTextState = yellowCircleVisible,
                    )
                }
            }
        },
    )
}

@Composable
private fun NotificationImagePart(
    state: MutableState<Boolean>,
    showedImage: Int,
) {
    // Reading state.value here subscribes this part to the flag, so setting it true in the timer
    // triggers the fade-in.
    AnimatedVisibility(
        visible = state.value,
        enter = fadeIn(),
        exit = fadeOut(),
    ) {
        // Fills the shared 360 by 344 box, so every layer uses the same frame and the images line
        // up when stacked.
        Box(Modifier.fillMaxSize(), Alignment.TopStart) {
            ImageLoader(
                showedImage,
                modifier = Modifier
                    .padding(top = 10.dp)
                    .align(Alignment.Center),
            )

            // Every image layer draws this same label at top-center. It therefore shows as soon as
            // the first layer, the green circle at 500 ms, becomes visible.
            Text(
                text = stringResource(R.string.onboarding_notificationsv3_reason1),
                modifier = Modifier
                    .align(Alignment.TopCenter),
                style = textP4semibold,
            )
        }
    }
}

@Composable
private fun NotificationTextPart(
    greenTextState: MutableState<Boolean>,
    pinkTextState: MutableState<Boolean>,
    yellowTextState: MutableState<Boolean>,
) {
    // This block sits centered above the row below it and appears with the green circle.
    AnimatedVisibility(
        visible = greenTextState.value,
        enter = fadeIn(),
        exit = fadeOut(),
    ) {
        // The 250 dp minimum width keeps the subtitle from wrapping into a very narrow column.
        Column(
            modifier = Modifier
                .widthIn(min = 250.dp)
                .wrapContentWidth(),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(4.dp),
        ) {
            Text(
                text = "Recommended for 3-5x pace",
                style = textH5,
                color = onBoardingTextColor,
            )

            Text(
                text = "Get all our updates for faster skill growth",
                style = textP3medium,
                color = onBoardingTextColor,
                textAlign = TextAlign.Center,
                lineHeight = 18.sp,
            )
        }
    }
    // Splits the width into two equal weighted columns, pink on the left and yellow on the right,
    // with a fixed gap between them.
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        AnimatedVisibility(
            visible = pinkTextState.value,
            modifier = Modifier.weight(1f),
            enter = fadeIn(),
            exit = fadeOut(),

        ) {
            Column(
                modifier = Modifier
                    .wrapContentWidth(),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.spacedBy(4.dp),
            ) {
                Text(
                    text = "Somewhat helpful",
                    style = textH5,
                    color = onBoardingTextColor,
                )

                Text(
                    text = "Get only important updates and reminders",
                    style = textP3medium,
                    color = onBoardingTextColor,
                    textAlign = TextAlign.Start,
                    lineHeight = 18.sp,
                    modifier = Modifier.width(154.dp),
                )
            }
        }
        // While the pink flag is false, this Box takes the left weighted slot so the yellow block
        // stays in the right column. For example, between 1500 and 2500 ms yellow is shown and
        // pink is not. At 2500 ms the flag turns true and this placeholder leaves as pink's block
        // enters.
        if (!pinkTextState.value) {
            Box(
                Modifier
                    .fillMaxSize()
                    .weight(1f),
            )
        }
        // Fixed 30 dp gap between the two columns, present whether or not either block is visible.
        Spacer(Modifier.width(30.dp))
        // Uses the same 1f weight as the left slot, so the columns split the remaining width
        // evenly.
        AnimatedVisibility(
            visible = yellowTextState.value,
            modifier = Modifier.weight(1f),
            enter = fadeIn(),
            exit = fadeOut(),
        ) {
            Column(
                modifier = Modifier
                    .wrapContentWidth(),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.spacedBy(4.dp),
            ) {
                Text(
                    text = "Not helpful",
                    style = textH5,
                    color = onBoardingTextColor,
                )

                // The 154 dp width matches the pink description, so both columns wrap their text
                // at the same width.
                Text(
                    text = "I prefer to track my progress on my own",
                    style = textP3medium,
                    color = onBoardingTextColor,
                    textAlign = TextAlign.Start,
                    lineHeight = 18.sp,
                    modifier = Modifier.width(154.dp),
                )
            }
        }
    }
}

/**
 * At 440 dpi the scale is 2.75 px per dp, so the preview frame is about 575 by 851 dp.
 */
@Preview(device = "spec:width=1580px,height=2340px,dpi=440")
@Composable
fun Notifications5PagePreview() {
    // The background and the page are emitted without a layout parent, so they stack, with the
    // page drawn over the background.
    SimplePageBG(onBoardingPastelViolet2)
    // Both callbacks are empty, so tapping continue in the preview runs only the permission check
    // and launch logic.
    Notifications5Page({}, {})
}
