/*
 * Holds no members; the private constructor blocks creating instances.
 */
package gartevo.sketchar.learn.onelesson;

public final class LessonUtils {
  private LessonUtils() {
  }

}
