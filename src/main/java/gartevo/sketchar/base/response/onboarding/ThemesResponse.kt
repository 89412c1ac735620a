/*
 * Pairs MetaData with a list of Datum entries, each null when absent.
 */
package gartevo.sketchar.base.response.onboarding

import gartevo.sketchar.base.response.BaseResponseWithError
import gartevo.sketchar.base.response.MetaData

data class ThemesResponse(val meta_data: MetaData? = null, val data: List<Datum>? = null) : BaseResponseWithError()
