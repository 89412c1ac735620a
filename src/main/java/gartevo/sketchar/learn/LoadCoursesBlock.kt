/*
 * Fetches courses from the API, saves them only when data is present, then reloads the courses
 * either way.
 */
package gartevo.sketchar.learn

internal suspend fun SchoolViewModel._loadCourses() {
    val courses = sketchARApiKotlin.getCourses()
    if (courses.data != null)
        database.saveCourses(courses)
    loadCourses()
}
