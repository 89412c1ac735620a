/*
 * Carries a list of Course entries plus meta_data, alongside BaseResponseWithError's fields.
 */
package gartevo.sketchar.base.response.schoolnet

import gartevo.sketchar.base.response.BaseResponseWithError
import gartevo.sketchar.base.response.MetaData
import gartevo.sketchar.server.response.course.Course

/**
 * Property names serve as the JSON keys, since no SerializedName is given.
 */
data class CoursesResponse(
    var meta_data: MetaData? = null,
    var data: List<Course>? = null
) : BaseResponseWithError()
