/*
 * Response carrying UserNameData; its data field maps by name to JSON key "data".
 */
package gartevo.sketchar.base.response.auth

import gartevo.sketchar.base.response.BaseResponseWithError

data  class UserNameResponse( var data: UserNameData? = null
) : BaseResponseWithError(null)
