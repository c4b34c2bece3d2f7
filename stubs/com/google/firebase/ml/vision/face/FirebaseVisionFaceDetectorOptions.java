// Stand-in for Firebase ML Vision (com.google.firebase.ml.vision): detector options (only the defaults are used).
package com.google.firebase.ml.vision.face;

public class FirebaseVisionFaceDetectorOptions {
    public static class Builder {
        public FirebaseVisionFaceDetectorOptions build() {
            return new FirebaseVisionFaceDetectorOptions();
        }
    }
}
