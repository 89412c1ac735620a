package gartevo.sketchar.smudgebench

import android.widget.ScrollView
import android.widget.TextView
import gartevo.sketchar.StartApplication.Companion.launch
import gartevo.sketchar.StartApplication.Companion.until
import gartevo.sketchar.application.BaseApplication
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The smudge benchmark screen, started on its own (adb; nothing in the app opens it): a debug build runs the benchmark
 * in its own offscreen EGL context on its thread and shows the report, a release build closes.
 */
@RunWith(RobolectricTestRunner::class)
class SmudgeBenchActivityTest {

    private val debug = BaseApplication.DEBUG

    @After
    fun restore() {
        BaseApplication.DEBUG = debug
    }

    @Test
    fun aDebugBuildShowsTheBenchmarkReportAndAReleaseBuildClosesAtOnce() {
        BaseApplication.DEBUG = false
        assertTrue(launch(SmudgeBenchActivity::class.java).isFinishing)
        BaseApplication.DEBUG = true
        val bench = launch(SmudgeBenchActivity::class.java)
        val text = ((bench.window.decorView.findViewById<android.view.ViewGroup>(android.R.id.content)!!.getChildAt(0) as ScrollView).getChildAt(0) as TextView)
        assertTrue(text.text.startsWith("Smudge bench"))
        until("the report") { !text.text.startsWith("Smudge bench") }
        // each case of the 2048 canvas measured: the fragment path, and the compute path where the context has ES 3.1
        val report = text.text.toString()
        assertTrue(report, report.contains("CANVAS 2048x2048"))
        assertTrue(report, Regex("fragment full : [0-9.]+ ms/event").containsMatchIn(report) && Regex("fragment dirty: [0-9.]+ ms/event").containsMatchIn(report))
        assertTrue(report, report.contains("compute  dirty:") || report.contains("compute : "))
    }
}
