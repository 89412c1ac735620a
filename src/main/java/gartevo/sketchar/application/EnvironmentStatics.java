/*
 * Builds picture-folder paths under the shared external Pictures directory, fixed once when the
 * class loads, plus a changeable local folder path that starts empty.
 */
package gartevo.sketchar.application;

import android.os.Environment;

public class EnvironmentStatics {
    public static final String DEFAULT_PHOTOFOLDER = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath() + "/SketchAR Captures/";

    public static final String DEFAULT_TEST_FOLDER = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath() + "/SketchAR Test/";

    public static String DEFAULT_PHOTOFOLDER_LOCAL = "";

}
