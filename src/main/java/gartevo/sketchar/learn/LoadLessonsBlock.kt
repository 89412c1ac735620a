/*
 * Fetches lessons remotely, stores them only when data arrived, then reloads the lessons either
 * way.
 */
package gartevo.sketchar.learn

internal suspend fun SchoolViewModel._loadLessons() {
    val courses = sketchARApiKotlin.fetchLessons()
    if (courses.data != null)
        database.saveLessons(courses, true)
    loadLessons()
}
