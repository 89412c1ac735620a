/*
 * A SchoolLessonsFragment subclass with no behaviour of its own; its factory returns an instance
 * whose arguments carry list_type set to 1.
 */
package gartevo.sketchar.school

import android.os.Bundle
import androidx.fragment.app.Fragment
import kotlin.jvm.JvmStatic

class SchoolCoursesFragment : SchoolLessonsFragment() {

    companion object {
        @JvmStatic
        fun newInstanceKt(): Fragment {
            val fragment: Fragment = SchoolCoursesFragment()
            val args = Bundle()
            args.putInt("list_type", 1)
            fragment.setArguments(args)
            return fragment
        }
    }

}
