/*
 * Has no members; the private constructor allows no instances from outside.
 */
package gartevo.sketchar.pictureedit.style;

public final class StyleModule {
  private StyleModule() {
  }
}
