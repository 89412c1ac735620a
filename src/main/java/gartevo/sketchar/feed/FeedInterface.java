/*
 * Callbacks a host context offers for opening feed and school pages.
 */
package gartevo.sketchar.feed;

public interface FeedInterface {
    void addFeedPage(int id, int parentId);

    void addSchoolPage(int id);
}
