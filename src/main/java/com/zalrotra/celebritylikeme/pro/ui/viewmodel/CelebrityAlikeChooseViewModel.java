/*
 * Holds the user's gender, country and category choices as LiveData on top of
 * PhotoChooseViewModel, and joins them into a dotted collection id. The setters push values into
 * the LiveData fields, and the selection checks and getCollectionId read them back.
 */
package com.zalrotra.celebritylikeme.pro.ui.viewmodel;

import androidx.annotation.Keep;

import com.zalrotra.celebritylikeme.pro.R;

import app.celebrity.result.Country;
import app.celebrity.result.RemoteCategoryNameListHolder;
import app.facedetect.Gender;

import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.internal.Intrinsics;

@Keep
public class CelebrityAlikeChooseViewModel extends PhotoChooseViewModel {

    public final MutableLiveData<Gender> gender = new MutableLiveData<>();
    public final MutableLiveData<Country> country = new MutableLiveData<>();
    public final MutableLiveData<RemoteCategoryNameListHolder> category = new MutableLiveData<>();

    public final MutableLiveData<RemoteCategoryNameListHolder> getCategory() {
        return this.category;
    }

    /**
     * A null argument throws instead of clearing the choice; setCountry follows the same rule.
     */
    public final void setCategory(RemoteCategoryNameListHolder item) {
        if (item != null) {
            this.category.setValue(item);
        } else {
            Intrinsics.checkNotNullParameter(item, "item");
            throw null;
        }
    }

    /**
     * Builds "abr.<gender>.<category>.<country>" from the current values. An unset choice is
     * appended as the text "null", so with no country chosen the id ends in ".null".
     */
    public final String getCollectionId() {
        StringBuilder builder = new StringBuilder("abr.");
        Gender selectedGender = this.gender.getValue();
        StringBuilder withGender = builder.append(selectedGender != null ? selectedGender.getLowerName() : null).append('.');
        RemoteCategoryNameListHolder selectedCategory = this.category.getValue();
        StringBuilder withCategory = withGender.append(selectedCategory != null ? selectedCategory.getType() : null).append('.');
        Country selectedCountry = this.country.getValue();
        return withCategory.append(selectedCountry != null ? selectedCountry.getKey() : null).toString();
    }

    public final MutableLiveData<Country> getCountry() {
        return this.country;
    }

    public final MutableLiveData<Gender> getGender() {
        return this.gender;
    }

    /**
     * These checks read only the current LiveData value, so they stay false until a setter has
     * run.
     */
    public final boolean isCountrySelected() {
        return this.country.getValue() != null;
    }

    public final boolean isGenderSelected() {
        return this.gender.getValue() != null;
    }

    public final void setCountry(Country country) {
        if (country != null) {
            this.country.setValue(country);
        } else {
            Intrinsics.checkNotNullParameter(country, "country");
            throw null;
        }
    }

    /**
     * Maps a radio-button id to a gender. Any id other than the two gender buttons returns early
     * and leaves the previous choice in place.
     */
    public final void setGender(int checkedId) {
        MutableLiveData<Gender> target;
        Gender selected;
        if (checkedId != R.id.genderRadioFemale) {
            if (checkedId != R.id.genderRadioMale) {
                return;
            }
            target = this.gender;
            selected = Gender.MALE;
        } else {
            target = this.gender;
            selected = Gender.FEMALE;
        }
        target.setValue(selected);
    }
}
