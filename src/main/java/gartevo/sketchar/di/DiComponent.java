/*
 * Declares an empty abstract base class with no members.
 */
package gartevo.sketchar.di;

public abstract class DiComponent {
}
