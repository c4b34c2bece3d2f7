package app.celebs.choose.adapter;

import app.vita.core.Scope;
import app.vita.core.VitaExtensionsKt;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrotra.celebritylikeme.pro.R;
import com.zalrotra.celebritylikeme.pro.ui.viewmodel.CelebrityAlikeChooseViewModel;

import app.celebrity.ViewIds;
import app.celebrity.result.Country;

import app.util.AppUtils;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

/**
 * Fixed country picker. "ALL" is first and is the only country available without a subscription.
 * The selection is kept in the shared view model, not here.
 */
public final class CountryAdapter extends RecyclerView.Adapter {
    public final AppCompatActivity activity;
    public ArrayList<Country> countries;
    public CelebrityAlikeChooseViewModel viewModel;
    public final boolean subscribed;

    public final class CountryHolder extends RecyclerView.ViewHolder {
        public final Activity activity;
        // Enclosing adapter, used by the item click listener.
        public final CountryAdapter adapter = CountryAdapter.this;

        public CountryHolder(Activity activity, View view) {
            super(view);
            this.activity = activity;
        }
    }

    public CountryAdapter(AppCompatActivity activity, boolean subscribed) {
        this.activity = activity;
        this.subscribed = subscribed;
        // Order here is display order. Each Country takes a localized name, a flag drawable and a
        // key. Only the key "ALL" is checked elsewhere.
        this.countries = new ArrayList<>();
        ArrayList<Country> arrayList = this.countries;
        String string = this.activity.getString(R.string.c_all);
        arrayList.add(new Country(string, R.drawable.fl_all, "ALL"));
        ArrayList<Country> arrayList2 = this.countries;
        String string2 = this.activity.getString(R.string.c_usa);
        arrayList2.add(new Country(string2, R.drawable.fl_usa, "USA"));
        ArrayList<Country> arrayList3 = this.countries;
        String string3 = this.activity.getString(R.string.c_rus);
        arrayList3.add(new Country(string3, R.drawable.fl_rus, "RUS"));
        ArrayList<Country> arrayList4 = this.countries;
        String string4 = this.activity.getString(R.string.c_gbr);
        arrayList4.add(new Country(string4, R.drawable.fl_gbr, "GBR"));
        ArrayList<Country> arrayList5 = this.countries;
        String string5 = this.activity.getString(R.string.c_tur);
        arrayList5.add(new Country(string5, R.drawable.fl_tur, "TUR"));
        ArrayList<Country> arrayList6 = this.countries;
        String string6 = this.activity.getString(R.string.c_esp);
        arrayList6.add(new Country(string6, R.drawable.fl_esp, "ESP"));
        ArrayList<Country> arrayList7 = this.countries;
        String string7 = this.activity.getString(R.string.c_ita);
        arrayList7.add(new Country(string7, R.drawable.fl_ita, "ITA"));
        ArrayList<Country> arrayList8 = this.countries;
        String string8 = this.activity.getString(R.string.c_deu);
        arrayList8.add(new Country(string8, R.drawable.fl_deu, "DEU"));
        ArrayList<Country> arrayList9 = this.countries;
        String string9 = this.activity.getString(R.string.c_ukr);
        arrayList9.add(new Country(string9, R.drawable.fl_ukr, "UKR"));
        ArrayList<Country> arrayList10 = this.countries;
        String string10 = this.activity.getString(R.string.c_bra);
        arrayList10.add(new Country(string10, R.drawable.fl_bra, "BRA"));
        ArrayList<Country> arrayList11 = this.countries;
        String string11 = this.activity.getString(R.string.c_fra);
        arrayList11.add(new Country(string11, R.drawable.fl_fra, "FRA"));
        ArrayList<Country> arrayList12 = this.countries;
        String string12 = this.activity.getString(R.string.c_can);
        arrayList12.add(new Country(string12, R.drawable.fl_can, "CAN"));
        ArrayList<Country> arrayList13 = this.countries;
        String string13 = this.activity.getString(R.string.c_zaf);
        arrayList13.add(new Country(string13, R.drawable.fl_zaf, "ZAF"));
        ArrayList<Country> arrayList14 = this.countries;
        String string14 = this.activity.getString(R.string.c_nor);
        arrayList14.add(new Country(string14, R.drawable.fl_nor, "NOR"));
        ArrayList<Country> arrayList15 = this.countries;
        String string15 = this.activity.getString(R.string.c_dnk);
        arrayList15.add(new Country(string15, R.drawable.fl_dnk, "DNK"));
        ArrayList<Country> arrayList16 = this.countries;
        String string16 = this.activity.getString(R.string.c_che);
        arrayList16.add(new Country(string16, R.drawable.fl_che, "CHE"));
        ArrayList<Country> arrayList17 = this.countries;
        String string17 = this.activity.getString(R.string.c_arg);
        arrayList17.add(new Country(string17, R.drawable.fl_arg, "ARG"));
        ArrayList<Country> arrayList18 = this.countries;
        String string18 = this.activity.getString(R.string.c_rou);
        arrayList18.add(new Country(string18, R.drawable.fl_rou, "ROU"));
        // Resolves the same shared view model as RecommendedCategoryAdapter. Unlike there, the country list
        // does not depend on it, so the order of these two steps does not matter.
        Scope owner = VitaExtensionsKt.getVita(this).with(new Scope.LifecycleScope(this.activity)).scope;
        ViewModel model;
        if (owner instanceof Scope.ComponentScope) {
            Scope.ComponentScope single = (Scope.ComponentScope) owner;
            model = VitaExtensionsKt.getVita(single).createSingleProvider(single.lifecycleOwner, null).get(CelebrityAlikeChooseViewModel.class);
        } else if (owner instanceof Scope.LifecycleScope) {
            Scope.LifecycleScope multiple = (Scope.LifecycleScope) owner;
            model = VitaExtensionsKt.getVita(multiple).createMultipleProvider(CelebrityAlikeChooseViewModel.class, multiple.lifecycleOwner, null)
                    .get(CelebrityAlikeChooseViewModel.class);
        } else {
            model = VitaExtensionsKt.getVita((Scope.GlobalScope) owner).createGlobalProvider(null)
                    .get(CelebrityAlikeChooseViewModel.class);
        }
        this.viewModel = (CelebrityAlikeChooseViewModel) model;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        AppCompatActivity activity = this.activity;
        View inflate = LayoutInflater.from(activity).inflate(R.layout.item_country, viewGroup, false);
        return new CountryHolder(activity, inflate);
    }

    @Override
    public int getItemCount() {
        return this.countries.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        boolean locked;
        CountryHolder countryHolder = (CountryHolder) viewHolder;
        Country country = this.countries.get(position);
        // Selection uses equals() against the view model's country. A null value leaves every row
        // unselected.
        Country current = this.countries.get(position);
        CelebrityAlikeChooseViewModel celebrityAlikeChooseViewModel = this.viewModel;
        boolean selected = Intrinsics.areEqual(current, (Country) celebrityAlikeChooseViewModel.getCountry().getValue());
        View view = countryHolder.itemView;
        TextView name = (TextView) view.findViewById(ViewIds.name);
        name.setText(country.getName());
        // Every built-in entry has a drawable id, so the else branch only runs for a Country
        // created with flagResId 0.
        if (country.getFlagResId() != 0) {
            View view2 = countryHolder.itemView;
            ((ImageView) view2.findViewById(ViewIds.img)).setImageResource(country.getFlagResId());
            View view3 = countryHolder.itemView;
            ImageView img = (ImageView) view3.findViewById(ViewIds.img);
            AppUtils.show(img);
        } else {
            View view2 = countryHolder.itemView;
            ImageView img2 = (ImageView) view2.findViewById(ViewIds.img);
            AppUtils.hide((View) img2);
        }
        View view4 = countryHolder.itemView;
        RadioButton radio = (RadioButton) view4.findViewById(ViewIds.radio);
        radio.setChecked(selected);
        // Every country except "ALL" needs a subscription.
        if (!Intrinsics.areEqual((Object) country.getKey(), (Object) "ALL") && !countryHolder.adapter.subscribed) {
            locked = true;
        } else {
            locked = false;
        }
        View view5 = countryHolder.itemView;
        ImageView lock = (ImageView) view5.findViewById(ViewIds.imgLock);
        // The lock icon and the radio always receive opposite flags from locked.
        AppUtils.setVisibleOrGone(lock, Boolean.valueOf(locked));
        View view6 = countryHolder.itemView;
        RadioButton radio2 = (RadioButton) view6.findViewById(ViewIds.radio);
        AppUtils.setVisibleOrGone(radio2, Boolean.valueOf(!locked));
        // Rebound on each bind because holders are recycled. The listener keeps this row's country
        // and locked flag.
        countryHolder.itemView.setOnClickListener(new CountryClickListener(countryHolder, locked, country));
    }
}
