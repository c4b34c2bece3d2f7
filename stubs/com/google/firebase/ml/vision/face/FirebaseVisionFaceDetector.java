// Stand-in for Firebase ML Vision (com.google.firebase.ml.vision): a plain detector, no face for a picture of one colour, else one face box around what differs from the picture's edge colour.
package com.google.firebase.ml.vision.face;

import android.graphics.Bitmap;
import android.graphics.Rect;

import com.google.android.gms.tasks.Task;
import com.google.firebase.ml.vision.common.FirebaseVisionImage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FirebaseVisionFaceDetector {
    private static final int TOLERANCE = 48; // summed RGB difference still counted as the edge colour

    public FirebaseVisionFaceDetector(FirebaseVisionFaceDetectorOptions options) {
    }

    public Task<List<FirebaseVisionFace>> detectInImage(FirebaseVisionImage image) {
        try {
            return new Task<>(detect(image.getBitmap()), null);
        } catch (Exception e) {
            return new Task<>(null, e);
        }
    }

    private static List<FirebaseVisionFace> detect(Bitmap bitmap) {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] px = new int[w * h];
        bitmap.getPixels(px, 0, w, 0, 0, w, h);
        // the edge colour is the commonest colour along the border
        Map<Integer, Integer> counts = new HashMap<>();
        int edge = px[0], best = 0;
        for (int i = 0; i < px.length; i++) {
            int x = i % w, y = i / w;
            if (x != 0 && y != 0 && x != w - 1 && y != h - 1) continue;
            int n = counts.merge(px[i] | 0xFF000000, 1, Integer::sum);
            if (n > best) { best = n; edge = px[i] | 0xFF000000; }
        }
        int left = w, top = h, right = -1, bottom = -1;
        for (int i = 0; i < px.length; i++) {
            int c = px[i];
            int d = Math.abs(((c >> 16) & 0xFF) - ((edge >> 16) & 0xFF)) + Math.abs(((c >> 8) & 0xFF) - ((edge >> 8) & 0xFF))
                    + Math.abs((c & 0xFF) - (edge & 0xFF));
            if (d <= TOLERANCE) continue;
            int x = i % w, y = i / w;
            left = Math.min(left, x); right = Math.max(right, x);
            top = Math.min(top, y); bottom = Math.max(bottom, y);
        }
        List<FirebaseVisionFace> faces = new ArrayList<>();
        if (right >= 0) faces.add(new FirebaseVisionFace(new Rect(left, top, right + 1, bottom + 1)));
        return faces;
    }
}
