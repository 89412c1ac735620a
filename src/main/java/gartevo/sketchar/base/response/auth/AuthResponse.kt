/*
 * Carries an AuthData as its unannotated data field, plus the fields of BaseResponseWithError.
 */
package gartevo.sketchar.base.response.auth

import gartevo.sketchar.base.response.BaseResponseWithError

data class AuthResponse(
    var data: AuthData? = null,
) : BaseResponseWithError()
