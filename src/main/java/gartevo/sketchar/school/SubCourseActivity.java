/*
 * Hosts one lesson-list fragment for a course and opens further copies of itself for nested pages.
 * onCreate sets the layout, runs the base setup and injection, and then calls loadFragment.
 * loadFragment reuses a fragment already tagged "LESSON_VIEW", or else builds one for the course
 * ID taken from the intent. Subscriptions held in currentObservables are unsubscribed when the
 * activity is destroyed.
 */
package gartevo.sketchar.school;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;

import gartevo.sketchar.R;
import gartevo.sketchar.application.BaseApplication;
import gartevo.sketchar.application.DarkTransparentSystemBarsBaseActivity;
import gartevo.sketchar.databinding.ActivitySubcourseBinding;
import gartevo.sketchar.main.SchoolToMainInterface;

import rx.Subscription;

public class SubCourseActivity extends DarkTransparentSystemBarsBaseActivity<ActivitySubcourseBinding> implements SchoolToMainInterface {
    private static final String EXTRA_COURSE_ID = "extra_course_id";
    long courseId;

    ArrayList<Subscription> currentObservables = new ArrayList<>();

    private void loadFragment() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("LESSON_VIEW");
        // A fragment found under the tag, for example after recreation, is put back as is, so its
        // state survives and courseId is not read again.
        if (null != fragment)
            ft.replace(R.id.lesson_fragment_container, fragment, "LESSON_VIEW");
        else {
            Uri data = getIntent().getData();
            // The data URI's last path segment takes precedence over the extra, so a path ending
            // in /42 gives 42. A non-numeric segment makes parseLong throw, and with neither
            // source present courseId is -1.
            if (null != data && null != data.getLastPathSegment())
                courseId = Long.parseLong(data.getLastPathSegment());
            else
                courseId = getIntent().getLongExtra(EXTRA_COURSE_ID, -1);
            ft.replace(R.id.lesson_fragment_container, (SchoolSubCoursesFragment) SchoolSubCoursesFragment.newInstance(courseId), "LESSON_VIEW");
        }
        // Allows the commit even if the activity's state has already been saved, at the cost of
        // losing this change on restore.
        ft.commitAllowingStateLoss();
    }

    public static void startActivity(Activity activity, long courseId) {
        Intent intent = new Intent(activity, SubCourseActivity.class);
        intent.putExtra(EXTRA_COURSE_ID, courseId);
        activity.startActivity(intent);
    }


    @Override
    public void addSchoolPage(long pageId) {
        // Opens another instance of this activity for the chosen pageId.
        startActivity(this, pageId);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate so the value is in place when the base class's onCreate
        // runs.
        layoutId = R.layout.activity_subcourse;
        super.onCreate(savedInstanceState);
        BaseApplication.appComponent.inject(this);
        loadFragment();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each tracked subscription is cancelled so that none delivers results to a destroyed
        // activity.
        for (Subscription s : currentObservables)
            s.unsubscribe();
        currentObservables.clear();
        currentObservables = null;
    }

    @Override
    public void reloadSchool() {
        // do nothing
    }

}
