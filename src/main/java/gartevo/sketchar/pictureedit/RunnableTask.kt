/*
 * Runs one action chosen by the integer type, casting target and argument to whatever that action
 * expects. A wrong pairing fails with a ClassCastException. Type 5 produces a benchmark report and
 * hands it back as a new type-6 task, so the TextView is only written from the UI thread. Codes
 * without their own branch also take the TextView path.
 */
package gartevo.sketchar.pictureedit

import android.graphics.Bitmap
import android.util.DisplayMetrics
import android.widget.TextView
import gartevo.sketchar.profile.albums.CreateAlbumActivity
import gartevo.sketchar.services.TaskCompleter
import gartevo.sketchar.smudgebench.SmudgeBench
import gartevo.sketchar.smudgebench.SmudgeBenchActivity

// Shared runnable; [type] selects the action, 6 (default) shows a benchmark report in a TextView.
class RunnableTask(
    val target: Any,
    val argument: Any,
    val type: Int
) : Runnable {
    override fun run() {
        when (type) {
            0 -> {
                AiHelper.onInterpreterReady(target as AiHelper, argument as TaskCompleter<Void?>?);
            }

            1 -> {
                (target as PictureEditActivity).initSketchify(argument as TaskCompleter<Bitmap?>)
            }

            2 -> {
                (target as PictureEditActivity).processAiResult(argument as Bitmap?);
            }

            4 -> {
                val activity = target as CreateAlbumActivity
                val lp = (argument as DisplayMetrics);
                val relativeLayout = activity.binding.relativeLayout1;
                val layoutParams = activity.binding.relativeLayout1.layoutParams;
                // Converts 351 dp to pixels: at density 2.0 the width becomes 702.
                layoutParams.width = (lp.density * 351).toInt();
                // Reassigning the params makes the view pick up the new width.
                relativeLayout.setLayoutParams(layoutParams);
            }

            5 -> {
                val tv = (argument as TextView);
                var benchStr: String;
                try {
                    benchStr = SmudgeBench.runAllBenchmarks();
                } catch (e: Throwable) {
                    benchStr = "EXCEPTION: " + e.message;
                }
                (target as SmudgeBenchActivity).runOnUiThread(RunnableTask(tv, benchStr, 6));
            }

            else -> {
                (target as TextView).text = argument as String;
            }
        }
    }
}
