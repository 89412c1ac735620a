/*
 * Callback interface whose single method receives an integer scroll offset.
 */
package gartevo.sketchar.pictureedit;

public interface OnExpandListener {
    void onScroll(int offset);
}
