package com.google.atap.tango.dataset;

import android.text.TextUtils;

import com.google.atap.tango.dataset.exceptions.TangoDatasetException;
import com.google.atap.tango.dataset.exceptions.TangoDatasetNotFoundException;

import java.util.ArrayList;
import java.util.List;

/**
 * Static entry points for listing and deleting datasets. They share the native library and the
 * error-code mapping with TangoDataset.
 */
public class TangoDatasetAPI {

    private static final String TANGO_CORE_BASE_DIRECTORY = "/data/data/com.google.tango/files/datasets/";

    static {
        System.loadLibrary("tango_java_dataset_api");
    }

    /**
     * Get the list of the datasets from the default directory.
     *
     * An empty list means that no datasets were found in the path.
     *
     * @return A List containing TangoDataset objects.
     * @throws TangoDatasetException
     */
    public static List<TangoDataset> getDatasetsList() throws TangoDatasetException {
        return getDatasetsList(TANGO_CORE_BASE_DIRECTORY);
    }

    /**
     * Get the list of the datasets from the input directory.
     *
     * An empty list means that no datasets were found in the path.
     *
     * @param baseDirectory
     * @return A List containing TangoDataset objects.
     * @throws TangoDatasetException
     */
    public static List<TangoDataset> getDatasetsList(String baseDirectory)
            throws TangoDatasetException {

        if (baseDirectory == null) {
            throw new TangoDatasetNotFoundException();
        }

        List<TangoDataset> result = new ArrayList<TangoDataset>();
        String[] nativeResult = new String[1];
        // Native code returns the UUIDs as one ';'-separated string, so "a;b" gives two datasets.
        // A null or empty string gives an empty list, not an error.
        throwExceptionIfNeeded(nativeGetDatasetsList(baseDirectory, nativeResult));
        String uuids = nativeResult[0];
        if (!TextUtils.isEmpty(uuids)) {
            String[] datasets = uuids.split(";");
            for (String dataset : datasets) {
                result.add(new TangoDataset(baseDirectory, dataset));
            }
        }
        return result;
    }

    /**
     * Deletes the given dataset.
     * @param dataset
     * @throws TangoDatasetException
     */
    public static void deleteDataset(TangoDataset dataset) throws TangoDatasetException {

        if (dataset == null) {
            throw new TangoDatasetNotFoundException();
        }
        throwExceptionIfNeeded(nativeDeleteDataset(dataset.getBaseDirectory(), dataset.getUUID()));
    }

    /**
     * Negative codes are failures, with -1 meaning the dataset was not found. Zero and positive
     * codes pass silently.
     */
    static void throwExceptionIfNeeded(int resultCode) throws TangoDatasetException {
        if (resultCode < 0) {
            switch (resultCode) {
                case -1:
                    throw new TangoDatasetNotFoundException();
                default:
                    throw new TangoDatasetException();
            }
        }
    }

    private static native int nativeGetDatasetsList(String baseDirectory, String[] result);
    private static native int nativeDeleteDataset(String baseDirectory, String uuid);
}
