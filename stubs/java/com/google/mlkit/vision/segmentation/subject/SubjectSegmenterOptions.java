// Stand-in for ML Kit segmentation (com.google.mlkit:segmentation-selfie / subject-segmentation), which no registry serves.
package com.google.mlkit.vision.segmentation.subject;

public class SubjectSegmenterOptions {
    public final SubjectResultOptions multipleSubjects;

    private SubjectSegmenterOptions(SubjectResultOptions multipleSubjects) {
        this.multipleSubjects = multipleSubjects;
    }

    public static class Builder {
        private SubjectResultOptions multipleSubjects;

        public Builder enableMultipleSubjects(SubjectResultOptions options) {
            this.multipleSubjects = options;
            return this;
        }

        public SubjectSegmenterOptions build() {
            return new SubjectSegmenterOptions(multipleSubjects);
        }
    }

    public static class SubjectResultOptions {
        public final boolean confidenceMask;

        private SubjectResultOptions(boolean confidenceMask) {
            this.confidenceMask = confidenceMask;
        }

        public static class Builder {
            private boolean confidenceMask;

            public Builder enableConfidenceMask() {
                confidenceMask = true;
                return this;
            }

            public SubjectResultOptions build() {
                return new SubjectResultOptions(confidenceMask);
            }
        }
    }
}
