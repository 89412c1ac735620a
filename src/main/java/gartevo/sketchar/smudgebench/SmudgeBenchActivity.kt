/*
 * In debug builds, shows a scrolling monospace text view on black and starts a RunnableTask on a
 * thread named smudge-bench. In other builds the activity closes at once.
 */
package gartevo.sketchar.smudgebench

import android.app.Activity
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.widget.ScrollView
import android.widget.TextView
import gartevo.sketchar.application.BaseApplication
import gartevo.sketchar.pictureedit.RunnableTask

class SmudgeBenchActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (!BaseApplication.DEBUG) {
            // не debug-сборка — просто закрываемся.
            finish(); return
        }
        val tv = TextView(this).apply {
            setPadding(24, 48, 24, 24); setTypeface(Typeface.MONOSPACE); textSize = 12f; setTextColor(Color.WHITE)
            text = "Smudge bench: запуск…"
        }
        setContentView(ScrollView(this).apply { setBackgroundColor(Color.BLACK); addView(tv) })
        // The task receives this activity and the text view, and runs on its own thread instead of
        // the main thread.
        Thread(RunnableTask(this, tv, 5), "smudge-bench").start()
    }
}
