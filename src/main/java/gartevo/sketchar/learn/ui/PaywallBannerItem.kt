/*
 * A marker ItemData with no fields; LessonItem draws any instance of it as the paywall banner.
 */
package gartevo.sketchar.learn.ui

class PaywallBannerItem : ItemData
