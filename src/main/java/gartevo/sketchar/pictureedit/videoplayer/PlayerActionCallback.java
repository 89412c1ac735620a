/*
 * Callback with a single onAction method taking no arguments and returning nothing.
 */
package gartevo.sketchar.pictureedit.videoplayer;

public interface PlayerActionCallback {
    void onAction();
}
