/*
 * Shows a full-screen crash report: a red heading with two tappable icons that pass duplicate and
 * share taps back to the caller through its callbacks, and below them the stack trace in
 * scrollable white text. The trace's font size and line height are held in remembered state, so
 * they persist across recompositions. When the laid-out text runs past twice the trace's own line
 * count, a layout callback halves both sizes, which triggers another layout and check.
 */
package gartevo.sketchar.debug.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import gartevo.sketchar.debug.R

@Composable
fun CrashView(stackTrace: String?, onDuplicateClick: () -> Unit, onShareClick: () -> Unit){
    Column (
        modifier = Modifier
            .fillMaxSize()
            .background(color = Color(0xff444444))
            .padding(24.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Without a stack trace the line limit falls back to 100 lines (doubled like the counted ones)
        val maxLines = (stackTrace?.let { trace -> trace.count { it == '\n' } + 1 } ?: 100) * 2
        // Remembered so a halving made in onTextLayout survives the recomposition it causes.
        // Changing the value lays the Text out again, which calls onTextLayout again, so halving
        // repeats until lineCount is at most maxLines. For example, a 10-line trace gives maxLines
        // 20; if it wraps to 30 lines at 16sp, it is laid out again at 8sp and checked again.
        var textFontSize by remember { mutableStateOf(16.0) }
        // Starts equal to textFontSize and is always halved with it, so line height stays the same
        // as the font size.
        var lineHeightFontSize by remember { mutableStateOf(16.0) }
        // The heading and both icons are top-aligned in one row, above the trace.
        Row (verticalAlignment = Alignment.Top,) {
            Text(text = "CrashOccured:", color = Color.Red, fontSize = 25.sp)
            Spacer(modifier = Modifier.size(16.dp))
            // The icon itself is the click target; this view has no action of its own and only
            // calls onDuplicateClick.
            Icon(
                painter = painterResource(R.drawable.brush_dublicate_layer),
                contentDescription ="",
                modifier = Modifier.clickable { onDuplicateClick() },
                tint = Color.Red)
            Spacer(modifier = Modifier.size(16.dp))
            // Like the duplicate icon, a tap only forwards to onShareClick.
            Icon(
                painter = painterResource(R.drawable.share_button_black),
                contentDescription ="",
                modifier = Modifier.clickable { onShareClick() },
                tint = Color.Red)
        }
        Spacer(modifier = Modifier.size(16.dp))
        // When stackTrace is null, the fallback text is a single line against a maxLines of 200,
        // so it never shrinks. verticalScroll lets traces longer than the screen be read when
        // shrinking alone does not make them fit.
        Text(
            text = stackTrace ?: "no stack trace",
            modifier = Modifier
                .verticalScroll(rememberScrollState()),
            color = Color.White,
            fontSize = textFontSize.sp,
            lineHeight = lineHeightFontSize.sp,
            // Shrink the text until it fits within the line limit
            onTextLayout = {
                if (it.lineCount > maxLines){
                    // Each pass halves the size, so it goes 16, 8, 4 and so on, with no lower
                    // bound in this code.
                    textFontSize *= 0.5
                    lineHeightFontSize *= 0.5
                }
            },
        )
    }
}

/**
 * Previews the view with no-op callbacks, so the icons show but do nothing when tapped.
 */
@Preview
@Composable
fun CrashViewPreview(){
    // The sample has 18 lines, so maxLines is 36 and it fits at 16sp unless lines wrap heavily.
    CrashView(
        stackTrace =
        "java.lang.RuntimeException: test exception to test exceptions\n" +
                " at gartevo.sketchar.hub.HubFragment\$onViewCreated\$1\$1.invoke(HubFragment.kt:90)\n" +
                " at gartevo.sketchar.hub.HubFragment\$onViewCreated\$1\$1.invoke(HubFragment.kt:89)\n" +
                " at gartevo.sketchar.application.BaseFragmentKT\$setSafeOnClickListener\$safeClickListener\$1.invoke(BaseFragmentKT.kt:44)\n" +
                " at gartevo.sketchar.application.BaseFragmentKT\$setSafeOnClickListener\$safeClickListener\$1.invoke(BaseFragmentKT.kt:43)\n" +
                " at gartevo.sketchar.view.SafeClickListener.onClick(SafeClickListener.kt:19)\n" +
                " at android.view.View.performClick(View.java:8047)\n" +
                " at android.view.View.performClickInternal(View.java:8024)\n" +
                " at android.view.View.-\$\$Nest\$mperformClickInternal(Unknown Source:0)\n" +
                " at android.view.View\$PerformClick.run(View.java:31890)\n" +
                " at android.os.Handler.handleCallback(Handler.java:958)\n" +
                " at android.os.Handler.dispatchMessage(Handler.java:99)\n" +
                " at android.os.Looper.loopOnce(Looper.java:230)\n" +
                " at android.os.Looper.loop(Looper.java:319)\n" +
                " at android.app.ActivityThread.main(ActivityThread.java:8919)\n" +
                " at java.lang.reflect.Method.invoke(Native Method)\n" +
                " at com.android.internal.os.RuntimeInit\$MethodAndArgsCaller.run(RuntimeInit.java:578)\n" +
                " at com.android.internal.os.ZygoteInit.main(ZygoteInit.java:1103)",
        onDuplicateClick = {},
        onShareClick = { }
    )
}
