// Stand-in for the runtime of a dex-to-native code protector (np.dcc.protect), which no registry
// serves. It would load the native library that holds the bodies of a class's `external` methods and
// register them; that library is not here, so nothing is registered and those methods stay
// unavailable (calling one throws UnsatisfiedLinkError).
package np.dcc.protect;

import android.util.Log;

public final class EntryPoint {
    private EntryPoint() {
    }

    public static void stub(int classIndex) {
        Log.w("EntryPoint", "native code of protected class #" + classIndex + " is not available in this build");
    }
}
