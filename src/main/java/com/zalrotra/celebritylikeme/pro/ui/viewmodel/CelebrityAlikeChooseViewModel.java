package com.zalrotra.celebritylikeme.pro.ui.viewmodel;

import androidx.annotation.Keep;

import com.zalrotra.celebritylikeme.pro.R;

import app.celebrity.result.Country;
import app.celebrity.result.RemoteCategoryNameListHolder;
import app.facedetect.Gender;

import d.p.p;

import g.s.c.h_2;

@Keep
public class CelebrityAlikeChooseViewModel extends PhotoChooseViewModel {

    public final p<Gender> gender = new p<>();
    public final p<Country> country = new p<>();
    public final p<RemoteCategoryNameListHolder> category = new p<>();

    public final p<RemoteCategoryNameListHolder> getCategory() {
        return this.category;
    }

    public final void setCategory(RemoteCategoryNameListHolder item) {
        if (item != null) {
            this.category.b(item);
        } else {
            h_2.a("item");
            throw null;
        }
    }

    /**
     * Builds "abr.<gender>.<category type>.<country key>". Any part not yet selected appears as
     * the text "null", e.g. "abr.null.null.null" when nothing is chosen.
     */
    public final String getCollectionId() {
        StringBuilder builder = new StringBuilder("abr.");
        Gender selectedGender = this.gender.a();
        StringBuilder withGender = builder.append(selectedGender != null ? selectedGender.getLowerName() : null).append('.');
        RemoteCategoryNameListHolder selectedCategory = this.category.a();
        StringBuilder withCategory = withGender.append(selectedCategory != null ? selectedCategory.getType() : null).append('.');
        Country selectedCountry = this.country.a();
        return withCategory.append(selectedCountry != null ? selectedCountry.getKey() : null).toString();
    }

    public final p<Country> getCountry() {
        return this.country;
    }

    public final p<Gender> getGender() {
        return this.gender;
    }

    /**
     * True once any country has been set; setCountry rejects null, so this stays true after the
     * first selection.
     */
    public final boolean isCountrySelected() {
        return this.country.a() != null;
    }

    public final boolean isGenderSelected() {
        return this.gender.a() != null;
    }

    public final void setCountry(Country country) {
        if (country != null) {
            this.country.b(country);
        } else {
            h_2.a("country");
            throw null;
        }
    }

    /**
     * Only the two gender radio ids change the value; any other id leaves the current gender as it
     * was.
     */
    public final void setGender(int checkedId) {
        p<Gender> target;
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
        target.b(selected);
    }
}
