/*
 * Holds no data; an instance's type alone marks a paywall banner entry.
 */
package gartevo.sketchar.school.ui

class PaywallBannerItem() : ItemForSchoolPagerData
