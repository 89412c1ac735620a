/*
 * Opens the sub-course page for one course. The course id is read from the launching intent and
 * the school DI component is built to inject the view model. Course detail loading starts,
 * one-shot view model events are collected for navigation, and the Compose page is rendered.
 * Injection must run before anything touches the view model.
 */
package gartevo.sketchar.learn

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.lifecycle.lifecycleScope
import javax.inject.Inject
import kotlinx.coroutines.launch
import gartevo.sketchar.application.BaseApplication
import gartevo.sketchar.application.BaseBaseActivity
import gartevo.sketchar.learn.di.DaggerSchoolComponent
import gartevo.sketchar.learn.di.SchoolComponent
import gartevo.sketchar.learn.onelesson_legacy.ViewLessonActivity
import gartevo.sketchar.learn.ui.SchoolSubCoursesPage

class SchoolSubCoursesActivity : BaseBaseActivity() {

    @Inject
    lateinit var viewModel: SchoolViewModel

    /**
     * This field is assigned only in onCreate, so reading it before then throws.
     */
    lateinit var hubComponent: SchoolComponent

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The !! throws if the application has not created its component yet, so that setup must
        // run before this activity starts.
        val appComponent = BaseApplication.appComponent!!
        hubComponent = DaggerSchoolComponent.builder()
            .appComponent(appComponent)
            .activity(this)
            .context(this)
            .build()
        // This call fills the lateinit viewModel, so it must come before the load call and the
        // collector below, which would otherwise throw UninitializedPropertyAccessException.
        hubComponent.inject(this)
        enableEdgeToEdge()

        // If the intent has no extra, for example when it was not built by startActivity below,
        // the id becomes -1L and is passed unchanged to both the loader and the page.
        val courseId = intent.getLongExtra(EXTRA_COURSE_ID, -1L)

        viewModel.loadCourseDetail(courseId)

        // The collector is bound to the activity's lifecycle scope and stops when the activity is
        // destroyed. Events other than the three below are dropped (the view model's events: a
        // lesson, the Instagram and the TikTok cards, as ElementClickCoroutine and
        // FollowClickCoroutine send them).
        lifecycleScope.launch {
            viewModel.eventFlow.collect { event ->
                when (event) {
                    is SchoolUiEvent.LessonClicked -> {
                        ViewLessonActivity.startActivity(
                            this@SchoolSubCoursesActivity,
                            event.id,
                            ViewLessonActivity.FROM_LESSONLIST
                        )
                    }
                    SchoolUiEvent.SearchClosed -> {
                        SocialMediaLauncher.openSocialProfile(this@SchoolSubCoursesActivity, 0)
                    }
                    SchoolUiEvent.SketchesTabClicked -> {
                        SocialMediaLauncher.openSocialProfile(this@SchoolSubCoursesActivity, 1)
                    }
                    else -> {}
                }
            }
        }

        // The page receives the same course id and view model as the loader, and its back callback
        // goes through onBackPressed.
        setContent {
            SchoolSubCoursesPage(
                courseId,
                viewModel,
                { onBackPressed() }
            )
        }
    }

    companion object {
        private const val EXTRA_COURSE_ID = "extra_course_id"

        /**
         * This helper puts the course id under the private extra key that onCreate reads.
         */
        fun startActivity(act: Activity, courseId: Long) {
            val intent = Intent(act, SchoolSubCoursesActivity::class.java)
            intent.putExtra(EXTRA_COURSE_ID, courseId)
            act.startActivity(intent)
        }
    }
}
