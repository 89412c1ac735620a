/*
 * Holds the app's custom permission name as a string constant.
 */
package gartevo.sketchar;

public final class Manifest {

    public static final class permission {

        public static final String C2D_MESSAGE = "gartevo.sketchar.permission.C2D_MESSAGE";
    }
}
