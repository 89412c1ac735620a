/*
 * Carries a nullable ArrayList of WorksData on top of BaseResponseWithError.
 */
package gartevo.sketchar.base.response.work

import gartevo.sketchar.base.response.BaseResponseWithError

data class WorkListResponse(val data: ArrayList<WorksData>? = null): BaseResponseWithError()
