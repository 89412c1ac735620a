/*
 * Contract with a single export method, which may throw IOException to callers.
 */
package gartevo.sketchar.view;

import java.io.IOException;

public interface Exportable {
    public void export() throws IOException;
}
