package com.google.atap.tango.dataset;

import android.os.Environment;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.atap.tango.dataset.exceptions.TangoDatasetException;

import java.io.File;

/**
 * Dataset container with meta data.
 *
 */
public class TangoDataset implements Parcelable {

    private static final String TANGO_CORE_BASE_DIRECTORY = "/data/data/com.google.tango/files/datasets/";
    public static final String TANGO_DEFAULT_EXPORT_DIRECTORY =
            new File(Environment.getExternalStorageDirectory(), "Tango/datasets/").getAbsolutePath();

    static {
        // The native methods below fail with UnsatisfiedLinkError unless this library is loaded.
        // TangoDatasetAPI loads it too, so either class may be used first.
        System.loadLibrary("tango_java_dataset_api");
    }

    private final String mBaseDirectory;
    private final String mUuid;
    private String mNotes;
    private String mDatasetPath;
    private RecordingMode mRecordingMode;
    private long mTimestamp = -1;

    /**
     * Fields are read in exactly the order writeToParcel writes them. Changing one side alone
     * shifts every later value.
     */
    protected TangoDataset(Parcel in) {
        mBaseDirectory = in.readString();
        mUuid = in.readString();
        mNotes = in.readString();
        mDatasetPath = in.readString();
        mTimestamp = in.readLong();
        // The parcel carries the enum's own code, not Enum.ordinal(). UNKNOWN (-1) therefore
        // survives the round trip. Integer.MIN_VALUE marks a mode not yet read and comes back as
        // null; other unrecognized codes come back as UNKNOWN.
        int recordingMode = in.readInt();
        mRecordingMode = recordingMode == Integer.MIN_VALUE ? null : RecordingMode.getByOrdinal(recordingMode);
    }

    public TangoDataset(String uuid) {
        this(TANGO_CORE_BASE_DIRECTORY, uuid);
    }

    public TangoDataset(String baseDirectory, String uuid) {
        mBaseDirectory = baseDirectory;
        mUuid = uuid;
        mTimestamp = -1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(mBaseDirectory);
        parcel.writeString(mUuid);
        parcel.writeString(mNotes);
        parcel.writeString(mDatasetPath);
        parcel.writeLong(mTimestamp);
        parcel.writeInt(mRecordingMode != null ? mRecordingMode.getOrdinal() : Integer.MIN_VALUE);
    }

    /**
     * Return the base directory of the dataset
     *
     * @return string representation of the base directory of the dataset
     */
    public String getBaseDirectory() {
        return mBaseDirectory;
    }

    /**
     * Return the UUID of the dataset
     *
     * @return string representation of the UUID
     */
    public String getUUID() {
        return mUuid;
    }

    /**
     * Return the absolute path of the dataset.
     *
     * @return string representation of the absolute dataset path representing the scan
     * @throws TangoDatasetException
     */
    public String getDatasetPath() throws TangoDatasetException {
        // The path is cached only after a successful native read. A failure throws before the
        // cache is set, so the next call tries again.
        if (mDatasetPath == null) {
            String[] result = new String[1];
            TangoDatasetAPI.throwExceptionIfNeeded(nativeGetDatasetPath(mBaseDirectory, mUuid, result));
            mDatasetPath = result[0];
        }
        return mDatasetPath;
    }

    /**
     * Return the recording mode used in the scan associated with the dataset.
     *
     * @return recording mode used to generate the dataset
     * @throws TangoDatasetException
     */
    public RecordingMode getRecordingMode() throws TangoDatasetException {
        if (mRecordingMode == null) {
            int[] result = new int[1];
            TangoDatasetAPI.throwExceptionIfNeeded(nativeGetRecordingMode(mBaseDirectory, mUuid, result));
            mRecordingMode = RecordingMode.getByOrdinal(result[0]);
        }
        return mRecordingMode;
    }

    /**
     * Return the timestamp of the creation date of the dataset. Timestamp is in milliseconds.
     *
     * @return  long timestamp of the creation date the dataset
     * @throws TangoDatasetException
     */
    public long getTimestamp() throws TangoDatasetException {
        // -1 is the "not read" marker, so a dataset whose stored time is exactly -1 ms would be
        // fetched again on every call.
        if (mTimestamp == -1) {
            long[] result = new long[1];
            TangoDatasetAPI.throwExceptionIfNeeded(nativeGetTimestamp(mBaseDirectory, mUuid, result));
            // The native value is divided by 1,000,000 to give milliseconds. For example,
            // 1,700,000,000,000 becomes 1,700,000.
            mTimestamp = result[0] / 1000000;
        }
        return mTimestamp;
    }

    /**
     * Return the user notes of the dataset. Notes can contain any kind of string, for example,
     * a name or any other relevant information about the scan.
     *
     * @return string representation of the user notes
     * @throws TangoDatasetException
     */
    public String getNotes() throws TangoDatasetException {
        if (mNotes == null) {
            String[] result = new String[1];
            TangoDatasetAPI.throwExceptionIfNeeded(nativeGetNotes(mBaseDirectory, mUuid, result));
            mNotes = result[0];
        }
        return mNotes;
    }

    /**
     * Set the user notes in the dataset. Notes can contain any kind of string, for example,
     * a name or any other relevant information about the scan.
     *
     * @param notes
     * @throws TangoDatasetException
     */
    public void setNotes(String notes) throws TangoDatasetException {
        // The cache is cleared before the native write, so the next getNotes reads back from
        // native storage even if this write throws.
        mNotes = null;
        TangoDatasetAPI.throwExceptionIfNeeded(nativeSetNotes(mBaseDirectory, mUuid, notes));
    }

    /**
     * Two instances of TangoDataset are equal if both, its mBaseDirectory and mUuid fields, are equal.
     *
     * @param o
     * @return
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        TangoDataset that = (TangoDataset) o;

        // Identity is only the base directory plus the UUID. Cached notes, path, mode and
        // timestamp play no part, matching hashCode.
        return mBaseDirectory.equals(that.mBaseDirectory)
                && mUuid.equals(that.mUuid);
    }

    @Override
    public int hashCode() {
        int result = mBaseDirectory.hashCode();
        result = 31 * result + mUuid.hashCode();
        return result;
    }

    public enum RecordingMode {
        UNKNOWN(-1, "Unknown"),
        MOTION_TRACKING(0, "Motion Tracking"),
        SCENE_RECONSTRUCTION(1, "Scene Reconstruction"),
        MOTION_TRACKING_AND_FISHEYE(2, "Motion Tracking and Fisheye"),
        ALL(3, "Motion Tracking, Scene Reconstruction and Fisheye");

        private final int mOrdinal;
        private final String mName;

        RecordingMode(int ordinal, String name) {
            mOrdinal = ordinal;
            mName = name;
        }

        public int getOrdinal() {
            return mOrdinal;
        }

        public String getName() {
            return mName;
        }

        /**
         * Any code with no matching constant yields UNKNOWN rather than an exception.
         */
        public static RecordingMode getByOrdinal(int ordinal) {
            for (RecordingMode recordingMode : RecordingMode.values()) {
                if (recordingMode.getOrdinal() == ordinal) {
                    return recordingMode;
                }
            }
            return RecordingMode.UNKNOWN;
        }
    }

    public enum ExportFormat {
        COMPRESSED,
        UNCOMPRESSED
    }

    /**
     * Callback for export progress.
     */
    public interface Callback {
        public void onExportProgress(int progress);
    }

    /**
     * Export the dataset to TANGO_DEFAULT_EXPORT_DIRECTORY with the given format.
     *
     * @param mode
     * @param callback
     * @throws TangoDatasetException
     */
    public void export(ExportFormat mode, Callback callback) throws TangoDatasetException {
        File originFile = new File(getDatasetPath());
        // The export folder is named after the last path element of the dataset path. It sits
        // under the external-storage directory fixed at class load.
        File targetFolder = new File(TANGO_DEFAULT_EXPORT_DIRECTORY, originFile.getName());
        targetFolder.mkdirs();

        // COMPRESSED and UNCOMPRESSED differ only in the compress flag passed to native code.
        switch (mode) {
            case COMPRESSED:
                TangoDatasetAPI.throwExceptionIfNeeded(nativeExportDataset(mBaseDirectory, mUuid, true, targetFolder.getAbsolutePath(), callback));
                break;
            case UNCOMPRESSED:
                TangoDatasetAPI.throwExceptionIfNeeded(nativeExportDataset(mBaseDirectory, mUuid, false, targetFolder.getAbsolutePath(), callback));
                break;
        }
    }

    public static final Creator<TangoDataset> CREATOR = new Creator<TangoDataset>() {
        @Override
        public TangoDataset createFromParcel(Parcel in) {
            return new TangoDataset(in);
        }

        @Override
        public TangoDataset[] newArray(int size) {
            return new TangoDataset[size];
        }
    };

    private static native int nativeGetDatasetPath(String baseDirectory, String uuid, String[] result);
    private static native int nativeGetRecordingMode(String baseDirectory, String uuid, int[] result);
    private static native int nativeGetNotes(String baseDirectory, String uuid, String[] result);
    private static native int nativeSetNotes(String baseDirectory, String uuid, String value);
    private static native int nativeGetTimestamp(String baseDirectory, String uuid, long[] result);
    private static native int nativeExportDataset(String baseDirectory, String uuid, boolean compress, String exportPath,
                                                  Callback callback);
}
