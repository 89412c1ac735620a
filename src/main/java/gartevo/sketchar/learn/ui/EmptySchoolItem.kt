/*
 * Marker item with no data that can sit among other ItemData entries.
 */
package gartevo.sketchar.learn.ui

class EmptySchoolItem : ItemData
