// Stand-in for Firebase ML Vision (com.google.firebase.ml.vision): one detected face.
package com.google.firebase.ml.vision.face;

import android.graphics.Rect;

/**
 * Holds only the box, unlike ML Vision's face, which also gives landmarks, angles and
 * probabilities.
 */
public class FirebaseVisionFace {
    private final Rect boundingBox;

    public FirebaseVisionFace(Rect boundingBox) {
        this.boundingBox = boundingBox;
    }

    public Rect getBoundingBox() {
        return boundingBox;
    }

    @Override
    public String toString() {
        return "FirebaseVisionFace" + boundingBox.toShortString();
    }
}
