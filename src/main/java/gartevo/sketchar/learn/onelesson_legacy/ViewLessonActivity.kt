/*
 * Shows one lesson page inside this activity and starts the drawing screen for a lesson. onCreate
 * injects the dependencies and then calls loadFragment. loadFragment either reuses the fragment
 * tagged "LESSON_VIEW" or creates one from a lesson id, and records that id in lessonId.
 * openLesson reads the lesson on an IO thread. When SchoolLessonPageFragment.isShouldHideBlock
 * accepts the result, it builds and launches a drawing intent from lifecycleScope. The companion's
 * startActivity opens this screen with the id and origin as extras.
 */
package gartevo.sketchar.learn.onelesson_legacy

import android.app.Activity
import android.content.Intent
import android.database.Cursor
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import javax.inject.Inject
import gartevo.sketchar.R
import gartevo.sketchar.application.BaseApplication
import gartevo.sketchar.application.TransparentSystemBarsBaseActivity
import gartevo.sketchar.base.table.SketchARDatabaseHelper
import gartevo.sketchar.databinding.ActivityViewlessonBinding
import gartevo.sketchar.base.DrawingStartBuilder
import gartevo.sketchar.canvas.build
import gartevo.sketchar.draw.onDrawingLoadingListener
import gartevo.sketchar.hub.SuggestedLessonHelper
import gartevo.sketchar.server.service.SketchARApiKotlin
import rx.schedulers.Schedulers

class ViewLessonActivity : TransparentSystemBarsBaseActivity<ActivityViewlessonBinding>(true) {
    @Inject
    lateinit var sketchARApiKotlin: SketchARApiKotlin

    @Inject
    lateinit var suggestedLessonHelper: SuggestedLessonHelper
    var lessonId: Long = 0
    private fun loadFragment() {
        val transaction = supportFragmentManager.beginTransaction()
        val fragment = supportFragmentManager.findFragmentByTag("LESSON_VIEW")
        // An already registered tagged fragment, for example one restored by the fragment manager,
        // is kept instead of being rebuilt from the intent.
        if (fragment != null) transaction.replace(
            R.id.lesson_fragment_container,
            fragment,
            "LESSON_VIEW"
        ) else {
            // Lesson id comes from the deep link path, otherwise from the intent extra
            val data = intent.data
            var id: Long
            if (data != null && data.lastPathSegment != null) {
                // The last path segment should be a decimal number; otherwise the id
                // falls back to -1.
                id = data.lastPathSegment!!.toLongOrNull() ?: -1L
            } else {
                // A missing extra gives -1, the same fallback as a non-numeric path segment. A
                // path ending in "/123" gives 123.
                id = intent.getLongExtra("extra_school_lesson_id", -1L)
            }
            lessonId = id
            val newFragment = SchoolLessonPageFragment.newInstance(id) as SchoolLessonPageFragment
            transaction.replace(R.id.lesson_fragment_container, newFragment, "LESSON_VIEW")
        }
        // The transaction still commits if the activity's state was already saved, though the
        // change may then be lost on restore.
        transaction.commitAllowingStateLoss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must run before loadFragment and before any use of the injected fields.
        BaseApplication.appComponent.inject(this)
        loadFragment()
    }

    fun openLesson(lessonId: Long, step: Int, onScreen: Boolean, from: String) {

        val db = SketchARDatabaseHelper.getInstance(applicationContext)
        try {
            // Only subscribeOn is set, so the cursor callback runs on an IO thread, and the UI
            // work below is moved into lifecycleScope.
            db.getLessonObservable(lessonId).subscribeOn(Schedulers.io())
                .subscribe { cursor: Cursor ->
                    if (SchoolLessonPageFragment.isShouldHideBlock(cursor, lessonId,SuggestedLessonHelper.getCurrentLesson())) {
                        // By default this coroutine runs on the main thread and is cancelled when
                        // the activity is destroyed.
                        lifecycleScope.launch {
                            val startBuilder = DrawingStartBuilder(application)
                                .addFrom(from)
                                .addOnScreen(onScreen)
                                .addLessonId(lessonId)
                                .addStartPosition(step)
                                .addOnEventListener(object : onDrawingLoadingListener {
                                    // Every progress callback shows the wait indicator again and
                                    // then passes it the new value.
                                    override fun onProgress(progress: Int) {
                                        showProgressWait()
                                        changeProgress(progress)
                                    }
                                })
                            val drawingIntent = startBuilder.build(
                                this@ViewLessonActivity,
                                sketchARApiKotlin
                            )
                            // Nothing is launched if build returns null or onDrawLauncher is null.
                            if (drawingIntent != null) {
                                onDrawLauncher?.launch(drawingIntent)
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
         * This request code marks results from this activity in the caller's onActivityResult.
         */
        const val OPEN_LESSON_REQUEST = 56643

        /**
         * The FROM_* strings are the origin values passed as `from`.
         */
        @JvmField
        val FROM_DEEPLINK = "deeplink"

        @JvmField
        val FROM_SUGGESTED = "suggested"

        @JvmField
        val FROM_LESSONLIST = "lessonlist"

        @JvmField
        val FROM_COURSE = "course"

        @JvmStatic
        fun startActivity(act: Activity?, lessonId: Long, from: String) {
            // A null activity makes this call do nothing.
            if (act != null) {
                val i = Intent(act, ViewLessonActivity::class.java)
                i.putExtra("extra_school_lesson_id", lessonId)
                i.putExtra("extra_origin", from)
                // If an instance already exists in the task, the activities above it are cleared
                // and that instance is reused instead of a new one being created.
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                act.startActivityForResult(i, OPEN_LESSON_REQUEST)
            }
        }
    }
}
