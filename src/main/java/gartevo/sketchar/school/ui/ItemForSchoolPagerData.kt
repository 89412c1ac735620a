/*
 * Sealed, so every pager item data type must be declared in this package and module.
 */
package gartevo.sketchar.school.ui

sealed interface ItemForSchoolPagerData
