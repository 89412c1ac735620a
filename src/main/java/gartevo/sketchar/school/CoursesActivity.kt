/*
 * Hosts a single SchoolFragment under the tag "school_fragment_tag" and forwards requests to it.
 * On first creation it reads the launch extras before adding the fragment: a start page of 1
 * schedules the lessons view, and a nonzero course id schedules opening that course. addSchoolPage
 * and reloadSchool look the fragment up by tag and do nothing unless it is a SchoolFragment. The
 * companion starters write the same extras that onCreate reads.
 */
package gartevo.sketchar.school

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import javax.inject.Inject
import kotlin.jvm.JvmStatic
import gartevo.sketchar.R
import gartevo.sketchar.application.BaseApplication
import gartevo.sketchar.application.TransparentSystemBarsBaseActivity
import gartevo.sketchar.databinding.ActivityCoursesBinding
import gartevo.sketchar.events.AnalyticsHelper
import gartevo.sketchar.main.SchoolToMainInterface

class CoursesActivity : TransparentSystemBarsBaseActivity<ActivityCoursesBinding>(),
    SchoolToMainInterface {

    @Inject
    lateinit var analyticsHelper: AnalyticsHelper

    override fun addSchoolPage(lessonId: Long) {
        val frm = supportFragmentManager.findFragmentByTag("school_fragment_tag")
        if (frm is SchoolFragment) frm.addSchoolPage(lessonId)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(
            R.anim.slide_in,
            R.anim.slide_out
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection has to happen here, before onResume reads the lateinit analyticsHelper, which
        // would throw if it were still unset.
        BaseApplication.appComponent.inject(this)
        supportActionBar?.hide()
        overridePendingTransition(
            R.anim.slide_in,
            R.anim.slide_out
        )
        // After recreation the fragment manager restores the existing fragment under its tag, so
        // adding one here again would leave two copies.
        if (savedInstanceState == null) {
            val schoolFragment = SchoolFragment()
            if (intent.extras != null && intent.extras!!.getInt("extra_start_page") == 1) {
                schoolFragment.goToLessonsDelayed()
            }
            if (intent.extras != null) {
                // getInt returns 0 for a missing key, so 0 means no course to open; an intent from
                // the two-argument startActivity has no course id and opens nothing.
                val openCourseId = intent.extras!!.getInt("extra_start_courseid")
                if (openCourseId != 0) schoolFragment.addSchoolPageDelayed(openCourseId)
            }
            supportFragmentManager.beginTransaction()
                .add(R.id.sketches_fragment_container, schoolFragment, "school_fragment_tag")
                .commit()
        }
    }

    override fun onResume() {
        super.onResume()
        analyticsHelper.sendScreenEvent("school")
    }

    override fun reloadSchool() {
        val sf = supportFragmentManager.findFragmentByTag("school_fragment_tag")
        if (sf is SchoolFragment) sf.setAdapter()
    }

    companion object {

        @JvmStatic
        fun startActivity(from: Activity, startPage: Int) {
            val intent = Intent(from, CoursesActivity::class.java)
            intent.putExtra("extra_start_page", startPage)
            from.startActivity(intent)
        }

        @JvmStatic
        fun startActivity(from: Activity, startPage: Int, openCourseId: Int) {
            val intent = Intent(from, CoursesActivity::class.java)
            intent.putExtra("extra_start_page", startPage)
            intent.putExtra("extra_start_courseid", openCourseId)
            from.startActivity(intent)
        }

    }
}
