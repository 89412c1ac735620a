/*
 * Common type for the payload held by a school pager item.
 */
package gartevo.sketchar.learn.ui

interface ItemData
