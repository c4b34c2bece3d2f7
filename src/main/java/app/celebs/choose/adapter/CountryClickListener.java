/*
 * Handles a tap on a country row. A locked row opens the subscription locked screen. An unlocked
 * one stores its country in the shared view model, rebinds every row so the radio check moves, and
 * closes the activity half a second later.
 */
package app.celebs.choose.adapter;

import android.os.Handler;
import android.view.View;

import com.zalrotra.celebritylikeme.pro.ui.SubscriptionAActivity;
import com.zalrotra.celebritylikeme.pro.ui.viewmodel.CelebrityAlikeChooseViewModel;

import app.celebrity.result.Country;

/**
 * Click handler for country rows. It receives the locked flag computed at bind time.
 */
public final class CountryClickListener implements View.OnClickListener {
    public final Country country;
    public final CountryAdapter.CountryHolder holder;
    public final boolean locked;

    public CountryClickListener(CountryAdapter.CountryHolder countryHolder, boolean locked, Country country) {
        this.holder = countryHolder;
        this.locked = locked;
        this.country = country;
    }

    @Override
    public final void onClick(View view) {
        if (this.locked) {
            // Returns without touching the selection, so the current country stays as it was.
            SubscriptionAActivity.Companion.startLockedScreen(this.holder.activity, "celeb_country");
            return;
        }
        CelebrityAlikeChooseViewModel celebrityAlikeChooseViewModel = this.holder.adapter.viewModel;
        celebrityAlikeChooseViewModel.setCountry(this.country);
        this.holder.adapter.notifyDataSetChanged();
        // Closes the screen shortly after the choice, unless it is already finishing.
        new Handler().postDelayed(new Runnable() {
            @Override
            public final void run() {
                if (holder.adapter.activity.isFinishing()) {
                    return;
                }
                holder.adapter.activity.onBackPressed();
            }
        }, 500L);
    }
}
