/*
 * Creates a SchoolLessonsFragment subclass whose arguments carry list type 0 and the given course
 * ID under "parent_id".
 */
package gartevo.sketchar.school;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

public class SchoolSubCoursesFragment extends SchoolLessonsFragment {
    public static Fragment newInstance(long courseId) {
        Fragment schoolCoursesFragment = new SchoolSubCoursesFragment();
        Bundle args = new Bundle();
        args.putInt("list_type", 0);
        args.putLong("parent_id", courseId);
        schoolCoursesFragment.setArguments(args);
        return schoolCoursesFragment;
    }
}
