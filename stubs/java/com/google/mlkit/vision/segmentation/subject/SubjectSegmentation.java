// Stand-in for ML Kit segmentation (com.google.mlkit:segmentation-selfie / subject-segmentation), which no registry serves.
// There is no segmentation model here: every segmenter this gives out fails its tasks with
// MlKitException.UNAVAILABLE, which the caller handles as "no subjects".
package com.google.mlkit.vision.segmentation.subject;

import com.google.android.gms.common.Feature;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.common.MlKitException;
import com.google.mlkit.vision.common.InputImage;

public final class SubjectSegmentation {
    private SubjectSegmentation() {
    }

    public static SubjectSegmenter getClient(SubjectSegmenterOptions options) {
        return new SubjectSegmenter() {
            @Override
            public Task<SubjectSegmentationResult> process(InputImage image) {
                return Tasks.forException(new MlKitException("Subject segmentation is not available in this build", MlKitException.UNAVAILABLE));
            }

            @Override
            public Feature[] getOptionalFeatures() {
                // No Play services module stands behind this segmenter.
                return new Feature[0];
            }

            @Override
            public void close() {
            }
        };
    }
}
