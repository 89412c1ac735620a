// Stand-in for Icepick (frankiesardo:icepick), which no registry serves: saves and restores the
// @State fields of activities and fragments through the generated $$Icepick classes in the tree.
package icepick;

import android.os.Bundle;

/** Writes and reads one field value of a type the Bundle does not know. */
public interface Bundler<T> {
    void put(String key, T value, Bundle bundle);

    T get(String key, Bundle bundle);
}
