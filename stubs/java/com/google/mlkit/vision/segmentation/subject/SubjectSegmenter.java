// Stand-in for ML Kit segmentation (com.google.mlkit:segmentation-selfie / subject-segmentation), which no registry serves.
package com.google.mlkit.vision.segmentation.subject;

import com.google.android.gms.common.api.OptionalModuleApi;
import com.google.android.gms.tasks.Task;
import com.google.mlkit.vision.common.InputImage;

import java.io.Closeable;

public interface SubjectSegmenter extends Closeable, OptionalModuleApi {
    Task<SubjectSegmentationResult> process(InputImage image);

    @Override
    void close();
}
