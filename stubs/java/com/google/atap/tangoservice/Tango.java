// Stand-in for the Tango SDK (com.google.atap.tango*), which no registry serves (Tango was withdrawn);
// the tree holds parts of it, which call its native libraries, absent here.
package com.google.atap.tangoservice;

public class Tango {
    public static final int SUCCESS = 0;
    public static final int ERROR = -1;
    public static final int INVALID = -2;

    /** Turns a native status code into an exception: INVALID gives TangoInvalidException. */
    public static void throwTangoExceptionIfNeeded(int code) {
        if (code == INVALID) {
            throw new TangoInvalidException();
        }
        if (code < SUCCESS) {
            throw new IllegalStateException("Tango error " + code);
        }
    }
}
