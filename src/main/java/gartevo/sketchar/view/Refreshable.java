/*
 * Contract with a single no-argument refresh method that returns no result.
 */
package gartevo.sketchar.view;

public interface Refreshable {
    public void refresh();
}
