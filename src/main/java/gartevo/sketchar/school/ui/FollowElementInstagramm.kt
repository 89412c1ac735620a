/*
 * Has no fields, so only its type tells this pager item apart from the others.
 */
package gartevo.sketchar.school.ui

class FollowElementInstagramm: ItemForSchoolPagerData
