package app.ui.promo;

import com.zalrotra.celebritylikeme.pro.ui.MainActivity;
import com.zalrotra.celebritylikeme.pro.ui.SpecialOfferActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** "Continue with limited": a subscriber leaves (to the main screen if asked); others get the ad loader's exit. */
public final class SpecialOfferCallback implements Function1<Boolean, Unit> {
    private final SpecialOfferActivity activity;

    public SpecialOfferCallback(SpecialOfferActivity activity) {
        this.activity = activity;
    }

    @Override
    public Unit invoke(Boolean subscribed) {
        if (subscribed) {
            if (activity.launchMainAct) MainActivity.Companion.openMainActivity(activity);
            activity.finish();
        } else {
            activity.adLoader.show(false);
        }
        return Unit.INSTANCE;
    }
}
