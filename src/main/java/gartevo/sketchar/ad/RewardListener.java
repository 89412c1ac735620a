/*
 * Declares four callbacks with no results: loaded, error with an int, waitToLoad and rewarded.
 */
package gartevo.sketchar.ad;

public interface RewardListener {
    void loaded();

    void error(int i);

    void waitToLoad();

    void rewarded();
}
