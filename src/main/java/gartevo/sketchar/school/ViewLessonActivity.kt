/*
 * Shows one school lesson page and starts drawing sessions from it. On creation the activity is
 * injected, then `loadFragment` either reuses the fragment already tagged "LESSON_VIEW" or builds
 * a new one for the lesson id, taken from a deeplink's last path segment or from the launching
 * extra. `openLesson` reads the lesson from the database on an IO thread. It continues only when
 * `SchoolLessonPageFragment.isShouldHideBlock` returns true, then builds a start intent on the
 * activity's lifecycle scope and hands it to `onDrawLauncher`. The companion `startActivity` is
 * how callers open this screen.
 */
package gartevo.sketchar.school

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import javax.inject.Inject
import kotlinx.coroutines.launch
import gartevo.sketchar.R
import gartevo.sketchar.application.BaseApplication
import gartevo.sketchar.application.DarkTransparentSystemBarsBaseActivity
import gartevo.sketchar.base.table.SketchARDatabaseHelper
import gartevo.sketchar.databinding.ActivityViewlessonBinding
import gartevo.sketchar.base.DrawingStartBuilder
import gartevo.sketchar.canvas.build
import gartevo.sketchar.draw.onDrawingLoadingListener
import gartevo.sketchar.hub.SuggestedLessonHelper
import gartevo.sketchar.learn.onelesson_legacy.SchoolLessonPageFragment
import gartevo.sketchar.server.service.SketchARApiKotlin
import rx.schedulers.Schedulers

class ViewLessonActivity : DarkTransparentSystemBarsBaseActivity<ActivityViewlessonBinding>() {

    /**
     * Set by the injection in `onCreate`, which must run before `openLesson` passes it to `build`.
     */
    @Inject lateinit var sketchARApiKotlin: SketchARApiKotlin

    /**
     * Only written when `loadFragment` creates a new fragment; when an existing tagged fragment is
     * reused it stays 0.
     */
    var lessonId: Long = 0

    private fun loadFragment() {
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        // A fragment found by tag, for example after the activity is recreated, is reused so its
        // state is kept instead of being replaced by a fresh one.
        var fragment = supportFragmentManager.findFragmentByTag("LESSON_VIEW")
        if (fragment != null) {
            fragmentTransaction.replace(R.id.lesson_fragment_container, fragment, "LESSON_VIEW")
        } else {
            // A deeplink carries the lesson id as its last path segment
            val lessonIdLocal = when (intent.data?.lastPathSegment) {
                // Without a data URI the extra is used, defaulting to -1; with a URI ending in
                // "42" the id is 42, and one ending in "abc" fails `toLongOrNull` and also gives
                // -1.
                null -> intent.getLongExtra("extra_school_lesson_id", -1)
                else -> intent.data!!.lastPathSegment!!.toLongOrNull() ?: -1
            }
            lessonId = lessonIdLocal
            fragment = SchoolLessonPageFragment.newInstance(lessonIdLocal) as SchoolLessonPageFragment
            fragmentTransaction.replace(R.id.lesson_fragment_container, fragment, "LESSON_VIEW")
        }
        // Commits even after state has been saved, so the change can be lost if the activity is
        // later restored.
        fragmentTransaction.commitAllowingStateLoss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection comes before `loadFragment` so any path that reaches `openLesson` finds
        // `sketchARApiKotlin` set.
        BaseApplication.appComponent.inject(this)
        loadFragment()
    }

    fun openLesson(lessonId: Long, step: Int, onScreen: Boolean, from: String) {
        val databaseHelper = SketchARDatabaseHelper.getInstance(applicationContext)
        try {
            // `subscribeOn(Schedulers.io())` makes the query and this callback run off the main
            // thread; the try/catch covers only setting up the subscription.
            databaseHelper.getLessonObservable(lessonId).subscribeOn(Schedulers.io()).subscribe { data ->
                if (SchoolLessonPageFragment.isShouldHideBlock(data, lessonId, SuggestedLessonHelper.getCurrentLesson())) {
                    // Moves the work onto the lifecycle scope, which is cancelled when the
                    // activity is destroyed.
                    lifecycleScope.launch {
                        DrawingStartBuilder(application).addFrom(from).addOnScreen(onScreen).addLessonId(lessonId).addStartPosition(step)
                            .addOnEventListener(object : onDrawingLoadingListener {
                                // Each progress report shows the wait indicator again and updates
                                // it with the new value.
                                override fun onProgress(progress: Int) {
                                    showProgressWait()
                                    changeProgress(progress)
                                }
                            })
                            .build(this@ViewLessonActivity, sketchARApiKotlin)
                            ?.let { startIntent ->
                                onDrawLauncher?.launch(startIntent)
                            }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object {
        /**
         * Request code passed to `startActivityForResult`, so the caller can recognise this
         * screen's result.
         */
        const val OPEN_LESSON_REQUEST = 56643

        @JvmField
        val FROM_DEEPLINK = "deeplink"

        @JvmField
        val FROM_SUGGESTED = "suggested"

        @JvmField
        val FROM_LESSONLIST = "lessonlist"

        @JvmStatic
        fun startActivity(act: Activity?, lessonId: Long, from: String) {
            // A null activity makes the call do nothing.
            act?.let {
                val i = Intent(act, ViewLessonActivity::class.java)
                i.putExtra("extra_school_lesson_id", lessonId)
                i.putExtra("extra_origin", from)
                // If an instance is already in the task, the activities above it are cleared; when
                // that instance is on top, it is reused instead of a new one being created.
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                act.startActivityForResult(i, OPEN_LESSON_REQUEST)
            }
        }
    }
}
