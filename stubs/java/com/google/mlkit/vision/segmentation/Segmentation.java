// Stand-in for ML Kit segmentation (com.google.mlkit:segmentation-selfie / subject-segmentation), which no registry serves.
// There is no segmentation model here: every segmenter this gives out fails its tasks with
// MlKitException.UNAVAILABLE, which the caller handles as "no mask".
package com.google.mlkit.vision.segmentation;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.common.MlKitException;
import com.google.mlkit.vision.common.InputImage;
import com.google.mlkit.vision.segmentation.selfie.SelfieSegmenterOptions;

public final class Segmentation {
    private Segmentation() {
    }

    public static Segmenter getClient(SelfieSegmenterOptions options) {
        return new Segmenter() {
            @Override
            public Task<SegmentationMask> process(InputImage image) {
                return Tasks.forException(new MlKitException("Selfie segmentation is not available in this build", MlKitException.UNAVAILABLE));
            }

            @Override
            public void close() {
            }
        };
    }
}
