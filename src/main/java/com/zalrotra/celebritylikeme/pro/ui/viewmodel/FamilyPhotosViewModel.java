/*
 * Keeps the ordered list of chosen family photos, identified by URI, for a PhotoChooseViewModel
 * screen. addOrUpdate changes the list without notifying anyone. removeFromListAt and updateListAt
 * also reset the parent's selected image to the last entry and fire listChanged so observers
 * refresh.
 */
package com.zalrotra.celebritylikeme.pro.ui.viewmodel;

import androidx.annotation.Keep;
import androidx.lifecycle.MutableLiveData;

import com.zalrotra.celebritylikeme.pro.model.SelectedImage;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;


import java.util.ArrayList;
import java.util.Iterator;

@Keep
public final class FamilyPhotosViewModel extends PhotoChooseViewModel {

    public final ArrayList<SelectedImage> list = new ArrayList<>();
    public final int REQUEST_IMAGE_CAPTURE = 2;

    public final MutableLiveData<Object> listChanged = new MutableLiveData<>();

    public final ArrayList<SelectedImage> list() {
        return this.list;
    }

    /**
     * Images match by URI. Every match gets the new face message resource id, and the image is
     * appended only when nothing matches, so a URI appears at most once as long as every add goes
     * through here.
     */
    public final void addOrUpdate(SelectedImage selectedImage) {
        if (selectedImage != null) {
            boolean found = false;
            for (SelectedImage existing : this.list) {
                if (Intrinsics.areEqual(existing.getUri(), selectedImage.getUri())) {
                    found = true;
                    existing.setFaceMessageResID(selectedImage.getFaceMessageResID());
                }
            }
            if (!found) {
                this.list.add(selectedImage);
                return;
            }
            return;
        }
        Intrinsics.checkNotNullParameter(selectedImage, "it");
        throw null;
    }

    /**
     * The limit is two photos: with one stored this returns true and with two it returns false,
     * unless ignoreLimit is set.
     */
    public final boolean canAddMorePhotos(boolean ignoreLimit) {
        return ignoreLimit || listSize() < 2;
    }

    public final boolean contains(SelectedImage selectedImage) {
        Iterator<SelectedImage> it = this.list.iterator();
        while (it.hasNext()) {
            // A null argument is compared as a null URI, so it matches a stored image that has no
            // URI.
            if (Intrinsics.areEqual(it.next().getUri(), selectedImage != null ? selectedImage.getUri() : null)) {
                return true;
            }
        }
        return false;
    }

    public final MutableLiveData<Object> getListChanged() {
        return this.listChanged;
    }

    @Override
    public int getREQUEST_IMAGE_CAPTURE() {
        return this.REQUEST_IMAGE_CAPTURE;
    }

    public final boolean listEmpty() {
        return this.list.isEmpty();
    }

    public final int listSize() {
        return this.list.size();
    }

    /**
     * Out-of-range indexes do nothing. After a removal the selection becomes the last remaining
     * image, or null when the list is empty, and listChanged carries null as a bare signal.
     */
    public final void removeFromListAt(int index) {
        if (index >= 0 && index < this.list.size()) {
            this.list.remove(index);
            getSelectedFileUri().setValue(CollectionsKt.lastOrNull(this.list));
            this.listChanged.setValue(null);
        }
    }

    /**
     * This follows the same range rule and notifications as removeFromListAt, but a null image
     * throws before the range check.
     */
    public final void updateListAt(int index, SelectedImage selectedImage) {
        if (selectedImage != null) {
            if (index >= 0 && index < this.list.size()) {
                this.list.set(index, selectedImage);
                getSelectedFileUri().setValue(CollectionsKt.lastOrNull(this.list));
                this.listChanged.setValue(null);
                return;
            }
            return;
        }
        Intrinsics.checkNotNullParameter(selectedImage, "selectedImage");
        throw null;
    }
}
