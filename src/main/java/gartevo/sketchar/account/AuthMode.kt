/*
 * Names the two authentication modes, signing up or logging in.
 */
package gartevo.sketchar.account

enum class AuthMode {
  SIGNUP, LOGIN
}
