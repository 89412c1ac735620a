/*
 * A placeholder ItemData that carries no content.
 */
package gartevo.sketchar.learn.ui

class EmptyItemData : ItemData
