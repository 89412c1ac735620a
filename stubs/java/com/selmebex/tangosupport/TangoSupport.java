// Stand-in for the renamed Tango Support library (com.selmebex.tangosupport), which no registry
// serves; the tree holds its JNI interface, whose native library is absent here.
// The holders its native calls fill in; the tree's Java code only passes them through.
package com.selmebex.tangosupport;

public class TangoSupport {
    public static class TangoMatrixTransformData {
    }

    public static class TangoDoubleMatrixTransformData {
    }
}
