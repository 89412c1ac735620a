/*
 * Holds no members; the private constructor blocks creating instances.
 */
package gartevo.sketchar.learn.feed;

public final class LearnFeedUtils {
  private LearnFeedUtils() {
  }

}
