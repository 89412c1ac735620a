/*
 * Four profile field keys, with ordinals following the declaration order from NAME to WEBSITE.
 */
package gartevo.sketchar.navigation.content

internal enum class ProfileField { NAME, USERNAME, BIO, WEBSITE }
