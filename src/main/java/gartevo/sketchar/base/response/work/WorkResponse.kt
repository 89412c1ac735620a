/*
 * Carries one nullable WorksData on top of BaseResponseWithError.
 */
package gartevo.sketchar.base.response.work

import gartevo.sketchar.base.response.BaseResponseWithError

data class WorkResponse(
    val data: WorksData? = null,
) : BaseResponseWithError()
