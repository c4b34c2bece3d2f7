/*
 * Shows a fixed list of eighteen countries, each with a name, flag and three-letter key, as
 * selectable rows in a RecyclerView. The constructor fills the list and resolves a
 * CelebrityAlikeChooseViewModel through the Vita scope helpers. Binding reads the view model's
 * current country to check one row's radio button. Rows other than "ALL" are locked when the
 * adapter was built without a subscription. Every row gets a CountryClickListener that either
 * opens the locked screen or stores the country in the view model and rebinds the list.
 */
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
 * Raw RecyclerView.Adapter, so holder types are cast by hand in onBindViewHolder; every holder
 * created here is a CountryHolder.
 */
public final class CountryAdapter extends RecyclerView.Adapter {
    public final AppCompatActivity activity;
    /**
     * Row data in display order; position 0 is the "ALL" entry, which binding treats as never
     * locked.
     */
    public ArrayList<Country> countries;
    public CelebrityAlikeChooseViewModel viewModel;
    /**
     * Fixed at construction, so whether rows are locked cannot change for the adapter's lifetime.
     */
    public final boolean subscribed;

    public final class CountryHolder extends RecyclerView.ViewHolder {
        /**
         * Activity passed to the locked screen when a locked row is clicked.
         */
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
        this.countries = new ArrayList<>();
        // Each entry pairs a localized name, a flag drawable and a key; the keys, not the names,
        // drive locking, so translations do not affect which rows are free.
        String allName = this.activity.getString(R.string.c_all);
        countries.add(new Country(allName, R.drawable.fl_all, "ALL"));
        String usaName = this.activity.getString(R.string.c_usa);
        countries.add(new Country(usaName, R.drawable.fl_usa, "USA"));
        String rusName = this.activity.getString(R.string.c_rus);
        countries.add(new Country(rusName, R.drawable.fl_rus, "RUS"));
        String gbrName = this.activity.getString(R.string.c_gbr);
        countries.add(new Country(gbrName, R.drawable.fl_gbr, "GBR"));
        String turName = this.activity.getString(R.string.c_tur);
        countries.add(new Country(turName, R.drawable.fl_tur, "TUR"));
        String espName = this.activity.getString(R.string.c_esp);
        countries.add(new Country(espName, R.drawable.fl_esp, "ESP"));
        String itaName = this.activity.getString(R.string.c_ita);
        countries.add(new Country(itaName, R.drawable.fl_ita, "ITA"));
        String deuName = this.activity.getString(R.string.c_deu);
        countries.add(new Country(deuName, R.drawable.fl_deu, "DEU"));
        String ukrName = this.activity.getString(R.string.c_ukr);
        countries.add(new Country(ukrName, R.drawable.fl_ukr, "UKR"));
        String braName = this.activity.getString(R.string.c_bra);
        countries.add(new Country(braName, R.drawable.fl_bra, "BRA"));
        String fraName = this.activity.getString(R.string.c_fra);
        countries.add(new Country(fraName, R.drawable.fl_fra, "FRA"));
        String canName = this.activity.getString(R.string.c_can);
        countries.add(new Country(canName, R.drawable.fl_can, "CAN"));
        String zafName = this.activity.getString(R.string.c_zaf);
        countries.add(new Country(zafName, R.drawable.fl_zaf, "ZAF"));
        String norName = this.activity.getString(R.string.c_nor);
        countries.add(new Country(norName, R.drawable.fl_nor, "NOR"));
        String dnkName = this.activity.getString(R.string.c_dnk);
        countries.add(new Country(dnkName, R.drawable.fl_dnk, "DNK"));
        String cheName = this.activity.getString(R.string.c_che);
        countries.add(new Country(cheName, R.drawable.fl_che, "CHE"));
        String argName = this.activity.getString(R.string.c_arg);
        countries.add(new Country(argName, R.drawable.fl_arg, "ARG"));
        String rouName = this.activity.getString(R.string.c_rou);
        countries.add(new Country(rouName, R.drawable.fl_rou, "ROU"));
        // Resolves the same shared view model as RecommendedCategoryAdapter. Unlike there, the country list
        // does not depend on it, so the order of these two steps does not matter.
        Scope owner = VitaExtensionsKt.getVita(this).with(new Scope.LifecycleScope(this.activity)).scope;
        // The provider is chosen by the runtime type of the resolved scope: component scope,
        // lifecycle scope, and anything else is treated as GlobalScope.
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
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        AppCompatActivity activity = this.activity;
        // attachToRoot is false because RecyclerView adds the item view itself; parent still
        // supplies the layout parameters.
        View itemView = LayoutInflater.from(activity).inflate(R.layout.item_country, parent, false);
        return new CountryHolder(activity, itemView);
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
        Country current = this.countries.get(position);
        // The view model's current country is compared with Intrinsics.areEqual, a null-safe
        // equals, so while no country is set no radio is checked.
        boolean selected = Intrinsics.areEqual(current, this.viewModel.getCountry().getValue());
        View view = countryHolder.itemView;
        TextView name = view.findViewById(ViewIds.name);
        name.setText(country.getName());
        // A zero flag id hides the image; both branches set visibility because holders are
        // recycled and may carry a previous row's state.
        if (country.getFlagResId() != 0) {
            ((ImageView) view.findViewById(ViewIds.img)).setImageResource(country.getFlagResId());
            ImageView img = view.findViewById(ViewIds.img);
            AppUtils.show(img);
        } else {
            ImageView img = view.findViewById(ViewIds.img);
            AppUtils.hide(img);
        }
        RadioButton radio = view.findViewById(ViewIds.radio);
        radio.setChecked(selected);
        // Every country except "ALL" needs a subscription.
        if (!Intrinsics.areEqual(country.getKey(), "ALL") && !countryHolder.adapter.subscribed) {
            // Example: unsubscribed, key "USA" gives locked = true and key "ALL" gives false; when
            // subscribed every row is unlocked.
            locked = true;
        } else {
            locked = false;
        }
        ImageView lock = view.findViewById(ViewIds.imgLock);
        // The lock and the radio button are shown exclusively: a locked row shows the lock and
        // hides the radio, an unlocked row does the reverse.
        AppUtils.setVisibleOrGone(lock, Boolean.valueOf(locked));
        AppUtils.setVisibleOrGone(radio, Boolean.valueOf(!locked));
        // A fresh listener is set on each bind so it carries this row's country and lock state,
        // not those of a recycled holder's earlier row.
        countryHolder.itemView.setOnClickListener(new CountryClickListener(countryHolder, locked, country));
    }
}
