// Stand-in for ML Kit segmentation (com.google.mlkit:segmentation-selfie / subject-segmentation), which no registry serves.
package com.google.mlkit.vision.segmentation.subject;

import java.util.List;

public class SubjectSegmentationResult {
    private final List<Subject> subjects;

    SubjectSegmentationResult(List<Subject> subjects) {
        this.subjects = subjects;
    }

    public List<Subject> getSubjects() {
        return subjects;
    }
}
