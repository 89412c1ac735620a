// Stand-in for ML Kit face detection (com.google.mlkit:face-detection), which no registry serves.
// There is no detection model here: every detector this gives out fails its tasks with
// MlKitException.UNAVAILABLE, which the caller handles as "no faces".
package com.google.mlkit.vision.face;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.common.MlKitException;
import com.google.mlkit.vision.common.InputImage;

import java.util.List;

public final class FaceDetection {
    private FaceDetection() {
    }

    public static FaceDetector getClient(FaceDetectorOptions options) {
        return new FaceDetector() {
            @Override
            public Task<List<Face>> process(InputImage image) {
                return Tasks.forException(new MlKitException("Face detection is not available in this build", MlKitException.UNAVAILABLE));
            }

            @Override
            public void close() {
            }
        };
    }
}
