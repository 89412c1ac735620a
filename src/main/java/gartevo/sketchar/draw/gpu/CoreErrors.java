package gartevo.sketchar.draw.gpu;

/**
 * Names of the vision core's flags for MainRenderer's debug log: flags[i - 2] names flag id i
 * (ids 2 .. 23, see MainRenderer.ID_...); ids without a name in the code are logged by number.
 */
public final class CoreErrors {

    public static final String[] flags = new String[CVJNINative.INSTANCE.getFlagCount() - 2];

    static {
        for (int i = 0; i < flags.length; i++) {
            flags[i] = "FLAG_" + (i + 2);
        }
        flags[MainRenderer.ID_DOTASKSATTRACKING - 2] = "DOTASKSATTRACKING";
        flags[MainRenderer.ID_DOTASKSATSTABLETRACKING - 2] = "DOTASKSATSTABLETRACKING";
        flags[MainRenderer.ID_ISUSERCONFIRMED - 2] = "ISUSERCONFIRMED";
        flags[MainRenderer.ID_ISIMAGESTABLE - 2] = "ISIMAGESTABLE";
        flags[MainRenderer.ID_CHANGEDBGVIEW - 2] = "CHANGEDBGVIEW";
    }

    private CoreErrors() {
    }
}
