/*
 * Declares an empty item type with no fields or behaviour.
 */
package gartevo.sketchar.database.item;

public class Section {
}
