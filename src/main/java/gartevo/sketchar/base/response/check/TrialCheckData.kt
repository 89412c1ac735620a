/*
 * Holds an optional GoogleResponse, null by default, under the JSON key "googleResponse".
 */
package gartevo.sketchar.base.response.check

import gartevo.sketchar.base.response.BaseResponseWithError

data class TrialCheckData(val googleResponse: GoogleResponse? = null) : BaseResponseWithError()
