/*
 * Carries one optional error message, which is null when none is given.
 */
package gartevo.sketchar.base.response.auth

data class Error(var message: String? = null)
