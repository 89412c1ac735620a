/*
 * Fetches courses, stores them in the database when data is present, and emits the response either
 * way.
 */
package gartevo.sketchar.server.service

import androidx.lifecycle.LiveDataScope
import gartevo.sketchar.base.response.schoolnet.CoursesResponse
import gartevo.sketchar.base.table.DatabaseHelper

suspend fun LiveDataScope<CoursesResponse>.getCoursesCoroutine(
    mainViewModel: MainViewModel,
    mDbHelper: DatabaseHelper
) {
    // The cast throws if the repository returns another type.
    val r = mainViewModel.repository.getCourses() as CoursesResponse
    if (r.data != null) mDbHelper.insertCourses(r)
    emit(r)
}
