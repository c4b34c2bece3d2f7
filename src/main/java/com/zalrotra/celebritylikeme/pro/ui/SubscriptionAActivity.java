/*
 * Runs a subscription paywall screen that uses one of two layouts, picked by
 * FaceoutApplication.Companion.isBetaVersion(), and buys, restores and checks subscriptions
 * through the shared RevenueCat Purchases instance. onCreate reads the launchMainAct and
 * showIntersOnEnd extras and can prepare an interstitial loader. It then requests offerings and
 * purchaser info, and their callbacks fill the package fields and switch between the subscribe and
 * subscribed layouts. Button taps go through onClick, and leaving goes through handleExit.
 * handleExit re-checks the subscription and then returns to MainActivity, opens
 * SpecialOfferActivity, shows a one-time reminder dialog or shows the interstitial. The static
 * SubscriptionActions companion holds helpers other screens call to open this screen, check the
 * subscription (which also sets the global ad flag), log Firebase Analytics events and buy a
 * package looked up by identifier.
 */
package com.zalrotra.celebritylikeme.pro.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.zalrotra.celebritylikeme.pro.FaceoutApplication;
import com.zalrotra.celebritylikeme.pro.R;
import com.revenuecat.purchases.ListenerConversionsKt;
import com.revenuecat.purchases.Offering;
import com.revenuecat.purchases.Offerings;
import com.revenuecat.purchases.Package;
import com.revenuecat.purchases.PurchaserInfo;
import com.revenuecat.purchases.Purchases;
import com.revenuecat.purchases.PurchasesError;
import com.revenuecat.purchases.PurchasesErrorCode;

import androidx.appcompat.app.AppCompatActivity;
import app.util.ContextUtils;

import app.ads.config.AdConfig;
import ads.loader.AdLoader;
import app.ads.request.AdRequestConfig;
import app.celebrity.ViewIds;
import app.celebrity2.LocalStore;
import app.ui.promo.SubscriptionCloseListener;
import app.ui.promo.SubscriptionPopupClickListener;
import app.dialog.SubscriptionReminderDialog;
import app.util.AppUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Lambda;

import java.util.HashMap;

public final class SubscriptionAActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * The single SubscriptionActions instance, created in the static initializer; every helper
     * call in this class goes through it.
     */
    public static final SubscriptionActions Companion;
    /**
     * Package with identifier "weekly_3day_trial_a" in the current offering, bought by the
     * subscribe button in the beta layout; null until OfferingsCallback fills it.
     */
    public Package trialAPackage;
    /**
     * Package with identifier "weekly_special" in the current offering, stored by
     * OfferingsCallback.
     */
    public Package specialPackage;
    /**
     * Interstitial loader built in onCreate only when showIntersOnEnd is true, otherwise null;
     * showIntersOrFinish checks it for null before showing.
     */
    public AdLoader adManager;
    /**
     * Created on first use by findCachedView; maps a boxed view id to the view found for it.
     */
    public HashMap viewCache;
    /**
     * Read from the "launchMainAct" intent extra, false when absent; when true, leaving this
     * screen through returnToMain or LaunchCallback opens MainActivity.
     */
    public boolean launchMainAct;
    /**
     * Read from the "showIntersOnEnd" intent extra, false when absent; decides whether onCreate
     * builds adManager and whether showIntersOrFinish shows an ad.
     */
    public boolean showIntersOnEnd;
    /**
     * Weekly package of the current offering; updatePriceText formats its price, and the B layout
     * buys it when the free-trial switch is off.
     */
    public Package weeklyPackage;
    /**
     * Package "weekly_3day_trial", bought in the B layout when the free-trial switch is on.
     */
    public Package trialPackage;

    /**
     * Sets txtPrice through the subsb_only_X_weekly format string. It is called once with the
     * fixed price before offerings arrive, then again by OfferingsCallback, so the text changes
     * once the real price is known. It returns without change when the current layout has no
     * txtPrice view.
     */
    public final void updatePriceText() {
        TextView txtPrice;
        if (this.weeklyPackage != null) {
            txtPrice = (TextView) this.findCachedView(ViewIds.txtPrice);
            if (txtPrice == null) {
                return;
            }

            // The price string read from the weekly package's product becomes the single format
            // argument.
            String weeklyPrice = this.getString(R.string.subsb_only_X_weekly, new Object[]{this.weeklyPackage.getProduct().b.optString("price")});
            txtPrice.setText(weeklyPrice);
        } else {
            txtPrice = (TextView) this.findCachedView(ViewIds.txtPrice);
            if (txtPrice == null) {
                return;
            }

            // Used while weeklyPackage is null, that is before OfferingsCallback runs or when the
            // current offering has no weekly package.
            String weeklyPrice = this.getString(R.string.subsb_only_X_weekly, new Object[]{"\u00a37.99"});
            txtPrice.setText(weeklyPrice);
        }

    }

    @Override
    public void onClick(View v) {
        if (v != null) {
            // Runs before the dispatch so the tapped view is passed to debounceClick before any
            // action starts.
            AppUtils.debounceClick(v);
        }

        Integer btnID = v != null ? v.getId() : null;
        // Continue only acts in the beta layout; in the B layout onCreate also removes this view's
        // listener and makes it non-clickable.
        if (btnID != null && btnID == R.id.btnContinue) {
            if (FaceoutApplication.Companion.isBetaVersion()) {
                this.handleExit();
            }
        } else if (btnID != null && btnID == R.id.btnBack) {
            this.handleExit();
        } else if (btnID != null && btnID == R.id.btnSubscribe) {
            SubscriptionActions actions = Companion;
            Activity activity = this;
            // Beta buys trialAPackage; the B layout follows the free-trial switch, so a checked
            // switch buys trialPackage and an unchecked one weeklyPackage. A package still null is
            // handled by purchasePackage with a toast.
            Package subPkg;
            if (FaceoutApplication.Companion.isBetaVersion()) {
                subPkg = this.trialAPackage;
            } else {
                SwitchCompat swFreeTrial = (SwitchCompat) this.findCachedView(ViewIds.swFreeTrial);
                subPkg = swFreeTrial.isChecked() ? this.trialPackage : this.weeklyPackage;
            }

            actions.purchasePackage(activity, subPkg);
            // Logged right after purchasePackage returns, whether or not a purchase was actually
            // started.
            Companion.logEvent(this, "subsc_btn_click");
        } else if (btnID != null && btnID == R.id.btnSubscribed) {
            // btnSubscribed sits in the layout shown only to subscribers; it leaves the screen
            // through returnToMain.
            this.returnToMain();
        } else if (btnID != null && btnID == R.id.btnPriPol) {
            Companion.openPrivacy(this);
        } else if (btnID != null && btnID == R.id.btnTermCon) {
            Companion.openTerms(this);
        } else if (btnID != null && btnID == R.id.btnRestore) {
            // Restore runs asynchronously; success shows an OK toast and redraws the layouts from
            // the returned purchaser info, failure shows the error message.
            RestoreErrorCallback onError = new RestoreErrorCallback();
            RestoreSuccessCallback onSuccess = new RestoreSuccessCallback();
            ListenerConversionsKt.restorePurchasesWith(Purchases.Companion.getSharedInstance(), onError, onSuccess);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Boxed false, used as the initial loaded, failed and cancelled flag for the ad request
        // registered below.
        Boolean initialState = false;
        if (FaceoutApplication.Companion.isBetaVersion()) {
            this.setContentView(R.layout.activity_subscription);
            TextView txtContinue = (TextView) this.findCachedView(ViewIds.txtContinue);
            // underline the text
            txtContinue.setPaintFlags(txtContinue.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        } else {
            this.setContentView(R.layout.activity_subscription_b);

            LinearLayout layoutFreeTrial = (LinearLayout) this.findCachedView(ViewIds.layoutFreeTrial);
            // Tapping anywhere on the free-trial row flips the switch, so a checked switch becomes
            // unchecked and the next subscribe buys weeklyPackage instead of trialPackage.
            layoutFreeTrial.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    SwitchCompat swFreeTrial = (SwitchCompat) SubscriptionAActivity.this.findCachedView(ViewIds.swFreeTrial);
                    SwitchCompat current = (SwitchCompat) SubscriptionAActivity.this.findCachedView(ViewIds.swFreeTrial);
                    swFreeTrial.setChecked(!current.isChecked());
                }
            });

            // Converts the screen height to dp to shrink the header image on short screens. For
            // example, 1920 px at density 3.0 gives 640 dp, under 680, so the image is 160 dp;
            // 2280 px at 3.0 gives 760 dp, so 180 dp. At 780 dp or more the layout height is kept.
            DisplayMetrics displayMetrics = this.getResources().getDisplayMetrics();
            float heightPixels = (float) displayMetrics.heightPixels;
            float density = displayMetrics.density;
            float dpHeight = heightPixels / density;
            AppUtils.log(this, "dpHeight " + dpHeight);
            ViewGroup.LayoutParams layoutParams;
            if (dpHeight < 680) {
                ImageView img = (ImageView) this.findCachedView(ViewIds.img);
                layoutParams = img.getLayoutParams();
                layoutParams.height = (int) AppUtils.dpToPx(160);
            } else if (dpHeight < 780) {
                ImageView img = (ImageView) this.findCachedView(ViewIds.img);
                layoutParams = img.getLayoutParams();
                layoutParams.height = (int) AppUtils.dpToPx(180);
            }

            // In the B layout the back button starts hidden and is shown 10000 ms later. The
            // Runnable is posted on the button itself and looks it up again when it runs.
            ImageView btnBack = (ImageView) this.findCachedView(ViewIds.btnBack);
            AppUtils.setInvisible(btnBack);
            ((ImageView) this.findCachedView(ViewIds.btnBack)).postDelayed(new Runnable() {
                @Override
                public final void run() {
                    ImageView backButton = (ImageView) SubscriptionAActivity.this.findCachedView(ViewIds.btnBack);
                    AppUtils.show(backButton);
                }
            }, 10000L);
            ((LinearLayout) this.findCachedView(ViewIds.btnContinue)).setOnClickListener(null);
            LinearLayout btnContinue = (LinearLayout) this.findCachedView(ViewIds.btnContinue);
            btnContinue.setClickable(false);
        }

        // The shake animation plays once on the subscribe button in both layouts.
        Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);
        ((FrameLayout) this.findCachedView(ViewIds.btnSubscribe)).startAnimation(shake);
        Intent intent = this.getIntent();
        if (intent != null) {
            this.launchMainAct = intent.getBooleanExtra("launchMainAct", false);
            this.showIntersOnEnd = intent.getBooleanExtra("showIntersOnEnd", false);
        }

        // With null purchaser info the screen starts as not subscribed: subscribe layout visible,
        // subscribed layout gone and the fixed price shown.
        this.updateSubscriptionUi((PurchaserInfo) null);
        // Offerings and purchaser info are requested independently, and their callbacks can arrive
        // in either order. Both error paths redraw the screen as not subscribed.
        OfferingsErrorLogger offeringsError = new OfferingsErrorLogger();
        OfferingsCallback offeringsCallback = new OfferingsCallback();
        ListenerConversionsKt.getOfferingsWith(Purchases.Companion.getSharedInstance(), offeringsError, offeringsCallback);
        PurchaserInfoErrorLogger purchaserInfoError = new PurchaserInfoErrorLogger();
        PurchaserInfoCallback purchaserInfoCallback = new PurchaserInfoCallback();
        ListenerConversionsKt.getPurchaserInfoWith(Purchases.Companion.getSharedInstance(), purchaserInfoError, purchaserInfoCallback);
        // Builds an interstitial loader only when one was requested for the end of this screen.
        // Both branches register the same single request; only the launchMainAct branch also gives
        // the loader a MainActivity intent.
        if (this.showIntersOnEnd) {
            AdLoader loader;
            if (this.launchMainAct) {
                loader = new AdLoader(this);
                // The request is built from the "after_subs_admob_enabled_a" key, and setAdUnitId
                // is given "after_subs_admob_id".
                AdRequestConfig request = new AdRequestConfig("after_subs_admob_enabled_a");
                request.setAdUnitId("after_subs_admob_id");
                // The request's index is the position its key is about to take, so unitIds,
                // loaded, failed, cancelled and loaders must be appended together
                // and in this order. They are parallel lists, and one skipped add would shift
                // every later index.
                request.index = loader.unitIds.size();
                request.adLoader = loader;
                loader.unitIds.add(request.unitId);
                loader.loaded.add(initialState);
                loader.failed.add(initialState);
                loader.cancelled.add(initialState);
                loader.loaders.add(request);
                // intent is set only when this screen was opened with launchMainAct. Otherwise
                // the loader has no follow-up screen.
                loader.intent = new Intent(loader.activity, MainActivity.class);
            } else {
                loader = new AdLoader(this);
                AdRequestConfig request = new AdRequestConfig("after_subs_admob_enabled_a");
                request.setAdUnitId("after_subs_admob_id");
                request.index = loader.unitIds.size();
                request.adLoader = loader;
                loader.unitIds.add(request.unitId);
                loader.loaded.add(initialState);
                loader.failed.add(initialState);
                loader.cancelled.add(initialState);
                loader.loaders.add(request);
            }

            // Starts loading now so the ad can be ready by the time showIntersOrFinish runs.
            // AdConfig.isFallbackEnabled() is passed on as the last argument.
            loader.load(null, null, AdConfig.isFallbackEnabled());
            this.adManager = loader;
        }

    }

    /**
     * Static entry used by SubscriptionFlowCallback to leave the screen through returnToMain.
     */
    public static final void finishActivity(SubscriptionAActivity activity) {
        activity.returnToMain();
    }

    /**
     * Static entry through which every purchaser-info and restore callback redraws the screen.
     */
    public static final void applyPurchaserInfo(SubscriptionAActivity activity, PurchaserInfo purchaserInfo) {
        activity.updateSubscriptionUi(purchaserInfo);
    }

    /**
     * Treats the user as subscribed only when purchaserInfo is non-null and has at least one
     * active subscription, so null and an empty set both show the subscribe layout. The two
     * layouts are always set to opposite visibility, and the price text is refreshed first.
     */
    public final void updateSubscriptionUi(PurchaserInfo purchaserInfo) {
        boolean subscribed = false;
        if (purchaserInfo != null) {
            subscribed = !purchaserInfo.getActiveSubscriptions().isEmpty();
        }

        this.updatePriceText();

        LinearLayout layoutSubscribe = (LinearLayout) this.findCachedView(ViewIds.layoutSubscribe);
        AppUtils.setVisibleOrGone(layoutSubscribe, Boolean.valueOf(!subscribed));
        LinearLayout layoutSubscribed = (LinearLayout) this.findCachedView(ViewIds.layoutSubscribed);
        AppUtils.setVisibleOrGone(layoutSubscribed, Boolean.valueOf(subscribed));
    }

    /**
     * Looks up a view once and reuses it from viewCache. A miss calls findViewById and stores the
     * result; a stored null is read back as a miss, so that id is searched again on the next call.
     * Callers cast the result to the type they expect.
     */
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    static {
        // Created with a null marker, which the SubscriptionActions constructor ignores.
        Companion = new SubscriptionActions(null);
    }

    /**
     * On a purchaser-info failure it logs both error messages and redraws the screen as not
     * subscribed.
     */
    final class PurchaserInfoErrorLogger extends Lambda implements Function1 {
        @Override
        public final Object invoke(Object arg) {
            PurchasesError error = (PurchasesError) arg;
            AppUtils.log(SubscriptionAActivity.this,
                    "getPurchaserInfo error : " + error.getMessage() + " || " + error.getUnderlyingErrorMessage());
            SubscriptionAActivity.applyPurchaserInfo(SubscriptionAActivity.this, (PurchaserInfo) null);
            return Unit.INSTANCE;
        }

        PurchaserInfoErrorLogger() {
            super(1);
        }
    }

    /**
     * Copies four packages out of the current offering into the activity fields, then refreshes
     * the price. When there is no current offering, or it has no available packages, the fields
     * keep their earlier values and the fixed price stays.
     */
    final class OfferingsCallback extends Lambda implements Function1 {
        @Override
        public final Object invoke(Object arg) {
            Offerings offerings = (Offerings) arg;
            AppUtils.log(SubscriptionAActivity.this, "offerings: " + offerings);
            AppUtils.log(SubscriptionAActivity.this, "current offering: " + offerings.getCurrent());
            if (offerings.getCurrent() != null) {
                SubscriptionAActivity activity = SubscriptionAActivity.this;
                StringBuilder message = new StringBuilder();
                message.append("current offering availablePackages: ");
                Offering current = offerings.getCurrent();
                AppUtils.log(activity, message.append(current.getAvailablePackages()).toString());
                current = offerings.getCurrent();

                // Each package is looked up by its identifier in the same current offering, so the
                // fields always come from one offering.
                if (!current.getAvailablePackages().isEmpty()) {
                    activity = SubscriptionAActivity.this;
                    current = offerings.getCurrent();
                    activity.weeklyPackage = current.getWeekly();
                    activity = SubscriptionAActivity.this;
                    current = offerings.getCurrent();
                    activity.trialPackage = current.getPackage("weekly_3day_trial");
                    activity = SubscriptionAActivity.this;
                    current = offerings.getCurrent();
                    activity.trialAPackage = current.getPackage("weekly_3day_trial_a");
                    activity = SubscriptionAActivity.this;
                    current = offerings.getCurrent();
                    activity.specialPackage = current.getPackage("weekly_special");
                    SubscriptionAActivity.this.updatePriceText();
                }
            }

            return Unit.INSTANCE;
        }

        OfferingsCallback() {
            super(1);
        }
    }

    /**
     * On an offerings failure it logs and redraws the screen as not subscribed, just as a
     * purchaser-info failure does.
     */
    final class OfferingsErrorLogger extends Lambda implements Function1 {
        @Override
        public final Object invoke(Object arg) {
            PurchasesError error = (PurchasesError) arg;
            AppUtils.log(SubscriptionAActivity.this,
                    "getOfferings error : " + error.getMessage() + " || " + error.getUnderlyingErrorMessage());
            SubscriptionAActivity.applyPurchaserInfo(SubscriptionAActivity.this, (PurchaserInfo) null);
            return Unit.INSTANCE;
        }

        OfferingsErrorLogger() {
            super(1);
        }
    }

    /**
     * Helpers for opening the subscription screen, checking the subscription state and purchasing.
     */
    public static final class SubscriptionActions {

        /**
         * Asks for purchaser info asynchronously and reports a single Boolean to onCheck: true
         * when there is at least one active subscription, false on any error.
         */
        public final void checkSubscription(Function1<? super Boolean, Unit> onCheck) {
            OnCheckErrorCallback onError = new OnCheckErrorCallback(onCheck);
            OnCheckResultCallback onResult = new OnCheckResultCallback(onCheck);
            ListenerConversionsKt.getPurchaserInfoWith(Purchases.Companion.getSharedInstance(), onError, onResult);
        }

        /**
         * Opens the fixed terms page through ContextUtils.openUrl.
         */
        public final void openTerms(Context context) {
            ContextUtils.openUrl(context, "https://publisher.example/terms-conditions-ios/");
        }

        /**
         * Fetches offerings, then buys "weekly_special" for act through purchasePackage; a missing
         * offering or package ends in the product-info toast.
         */
        public final void launchSpecialOffer(Activity act) {
            SpecialOfferingsErrorLogger onError = SpecialOfferingsErrorLogger.INSTANCE;
            SpecialOfferingsLauncher onSuccess = new SpecialOfferingsLauncher(act);
            ListenerConversionsKt.getOfferingsWith(Purchases.Companion.getSharedInstance(), onError, onSuccess);
        }

        /**
         * Same flow as launchSpecialOffer, but for the "weekly_3day_trial" package.
         */
        public final void launchTrialOffer(Activity act) {
            TrialOfferingsErrorLogger onError = TrialOfferingsErrorLogger.INSTANCE;
            TrialOfferingsLauncher onSuccess = new TrialOfferingsLauncher(act);
            ListenerConversionsKt.getOfferingsWith(Purchases.Companion.getSharedInstance(), onError, onSuccess);
        }

        /**
         * The event name is used both as the Firebase event name and as its "event" parameter.
         * release_version is "A" in beta and "B" otherwise, and apk_version is a fixed string.
         */
        public final void logEvent(Context context, String event) {
            Bundle bundle = new Bundle();
            bundle.putString("apk_version", "1.2b");
            bundle.putString("release_version", FaceoutApplication.Companion.isBetaVersion() ? "A" : "B");
            bundle.putString("event", event);
            FirebaseAnalytics.getInstance(context).logEvent(event, bundle);
        }

        /**
         * Acts only in beta with a non-null activity. When subscribed nothing happens, because
         * launchMainAct is false; when not subscribed it opens this screen with launchMainAct
         * false and showIntersOnEnd true.
         */
        public final void launchIfSubscribed(Activity act) {
            if (FaceoutApplication.Companion.isBetaVersion()) {
                if (act == null) {
                    return;
                }

                Function1 callback = new LaunchCallback(false, act, true);
                SubscriptionAActivity.Companion.checkSubscription(callback);
            }

        }

        /**
         * Opens the fixed privacy policy page through ContextUtils.openUrl.
         */
        public final void openPrivacy(Context context) {
            ContextUtils.openUrl(context, "https://publisher.example/privacy-policy/");
        }

        /**
         * The two extras set here are the ones onCreate reads into launchMainAct and
         * showIntersOnEnd.
         */
        public final Intent createSubscriptionIntent(Activity act, boolean launchMainAct, boolean showIntersOnEnd) {
            Intent intent = new Intent(act, SubscriptionAActivity.class);
            intent.putExtra("launchMainAct", launchMainAct);
            intent.putExtra("showIntersOnEnd", showIntersOnEnd);
            return intent;
        }

        /**
         * Opens this screen without extras, so both flags are false, and logs an event named
         * "lock_" followed by lockPlace.
         */
        public final void startLockedScreen(Activity act, String lockPlace) {
            act.startActivity(new Intent(act, SubscriptionAActivity.class));
            this.logEvent(act, "lock_" + lockPlace);
        }

        /**
         * Opens this screen without extras when act is non-null.
         */
        public final void startSubscription(Activity act) {
            if (act != null) {
                act.startActivity(new Intent(act, SubscriptionAActivity.class));
            }
        }

        /**
         * act must be non-null because isFinishing is called on it; a finishing activity gets no
         * purchase and no toast. A null package, for example one not found in the current
         * offering, only shows a toast.
         */
        public final void purchasePackage(Activity act, Package subPkg) {
            if (act.isFinishing()) {
                return;
            }
            if (subPkg == null) {
                AppUtils.toast(act, "Could not retrieve product info!");
            } else {
                PurchaseErrorCallback onError = new PurchaseErrorCallback(act);
                PurchaseSuccessCallback onSuccess = PurchaseSuccessCallback.INSTANCE;
                ListenerConversionsKt.purchasePackageWith(Purchases.Companion.getSharedInstance(), act, subPkg, onError, onSuccess);
            }
        }

        /**
         * Checks the subscription first, then LaunchCallback decides between MainActivity and this
         * screen using the two flags passed here.
         */
        public final void launchSubscriptionFlow(Activity act, boolean launchMainAct, boolean showIntersOnEnd) {
            if (act != null) {
                Function1 callback = new LaunchCallback(launchMainAct, act, showIntersOnEnd);
                SubscriptionAActivity.Companion.checkSubscription(callback);
            }
        }

        /**
         * The marker argument is ignored; the static initializer passes null.
         */
        public SubscriptionActions(DefaultConstructorMarker marker) {
        }

        /**
         * Shared stateless instance that only logs, so a failed offerings fetch in
         * launchSpecialOffer shows nothing to the user.
         */
        static final class SpecialOfferingsErrorLogger extends Lambda implements Function1 {
            public static final SpecialOfferingsErrorLogger INSTANCE = new SpecialOfferingsErrorLogger();

            @Override
            public final Object invoke(Object arg) {
                PurchasesError error = (PurchasesError) arg;
                AppUtils.log(SubscriptionAActivity.Companion, "getOfferings error : " + error.getMessage() + " || " + error.getUnderlyingErrorMessage());
                return Unit.INSTANCE;
            }

            SpecialOfferingsErrorLogger() {
                super(1);
            }
        }

        /**
         * Trial counterpart of SpecialOfferingsErrorLogger: it also only logs.
         */
        static final class TrialOfferingsErrorLogger extends Lambda implements Function1 {
            public static final TrialOfferingsErrorLogger INSTANCE = new TrialOfferingsErrorLogger();

            @Override
            public final Object invoke(Object arg) {
                PurchasesError error = (PurchasesError) arg;
                AppUtils.log(SubscriptionAActivity.Companion, "getOfferings error : " + error.getMessage() + " || " + error.getUnderlyingErrorMessage());
                return Unit.INSTANCE;
            }

            TrialOfferingsErrorLogger() {
                super(1);
            }
        }

        /**
         * Every branch ends in purchasePackage, so the user either gets the purchase flow or the
         * product-info toast. Example: no current offering passes null and gives the toast.
         */
        static final class TrialOfferingsLauncher extends Lambda implements Function1 {
            private final Activity activity;

            @Override
            public Object invoke(Object arg) {
                Offerings offerings = (Offerings) arg;
                AppUtils.log(SubscriptionAActivity.Companion, "offerings: " + offerings);
                AppUtils.log(SubscriptionAActivity.Companion, "current offering: " + offerings.getCurrent());
                if (offerings.getCurrent() != null) {
                    SubscriptionActions actions = SubscriptionAActivity.Companion;
                    StringBuilder message = new StringBuilder();
                    message.append("current offering availablePackages: ");
                    Offering current = offerings.getCurrent();
                    AppUtils.log(actions, message.append(current.getAvailablePackages()).toString());
                    current = offerings.getCurrent();

                    if (!current.getAvailablePackages().isEmpty()) {
                        current = offerings.getCurrent();
                        Package subPkg = current.getPackage("weekly_3day_trial");
                        SubscriptionAActivity.Companion.purchasePackage(this.activity, subPkg);
                    } else {
                        SubscriptionAActivity.Companion.purchasePackage(this.activity, (Package) null);
                    }
                } else {
                    SubscriptionAActivity.Companion.purchasePackage(this.activity, (Package) null);
                }

                return Unit.INSTANCE;
            }

            TrialOfferingsLauncher(Activity activity) {
                super(1);
                this.activity = activity;
            }
        }

        /**
         * Same branching as TrialOfferingsLauncher, buying "weekly_special" instead.
         */
        static final class SpecialOfferingsLauncher extends Lambda implements Function1 {
            private final Activity activity;

            @Override
            public Object invoke(Object arg) {
                Offerings offerings = (Offerings) arg;
                AppUtils.log(SubscriptionAActivity.Companion, "offerings: " + offerings);
                AppUtils.log(SubscriptionAActivity.Companion, "current offering: " + offerings.getCurrent());
                if (offerings.getCurrent() != null) {
                    SubscriptionActions actions = SubscriptionAActivity.Companion;
                    StringBuilder message = new StringBuilder();
                    message.append("current offering availablePackages: ");
                    Offering current = offerings.getCurrent();
                    AppUtils.log(actions, message.append(current.getAvailablePackages()).toString());
                    current = offerings.getCurrent();

                    if (!current.getAvailablePackages().isEmpty()) {
                        current = offerings.getCurrent();
                        Package subPkg = current.getPackage("weekly_special");
                        SubscriptionAActivity.Companion.purchasePackage(this.activity, subPkg);
                    } else {
                        SubscriptionAActivity.Companion.purchasePackage(this.activity, (Package) null);
                    }
                } else {
                    SubscriptionAActivity.Companion.purchasePackage(this.activity, (Package) null);
                }

                return Unit.INSTANCE;
            }

            SpecialOfferingsLauncher(Activity activity) {
                super(1);
                this.activity = activity;
            }
        }

        /**
         * Shared instance that only logs the new purchaser info; it does not update any layout
         * itself.
         */
        static final class PurchaseSuccessCallback extends Lambda implements Function2 {
            public static final PurchaseSuccessCallback INSTANCE = new PurchaseSuccessCallback();

            @Override
            public Object invoke(Object product, Object arg) {
                PurchaserInfo purchaserInfo = (PurchaserInfo) arg;
                AppUtils.log(SubscriptionAActivity.Companion, "purchasePackage onSuccess " + purchaserInfo);
                return Unit.INSTANCE;
            }

            PurchaseSuccessCallback() {
                super(2);
            }
        }

        /**
         * Holds the activity only so that toasts can be shown on it.
         */
        static final class PurchaseErrorCallback extends Lambda implements Function2 {
            private final Activity activity;

            @Override
            public Object invoke(Object arg, Object userCancelled) {
                PurchasesError error = (PurchasesError) arg;
                AppUtils.log(SubscriptionAActivity.Companion, "purchasePackage onError " + error.getMessage() + " || " + error.getUnderlyingErrorMessage());
                // A purchase the user cancelled is only logged. Every other error is also passed
                // to AppUtils.toast with its message.
                if (error.getCode() != PurchasesErrorCode.PurchaseCancelledError) {
                    AppUtils.toast(this.activity, "ERROR: " + error.getMessage());
                }

                return Unit.INSTANCE;
            }

            PurchaseErrorCallback(Activity activity) {
                super(2);
                this.activity = activity;
            }
        }

        /**
         * When subscribed it opens MainActivity only if launchMainAct is set, otherwise nothing
         * happens. When not subscribed it starts this screen with both flags passed on. Example:
         * launchSubscriptionFlow(act, true, false) for an unsubscribed user opens this screen,
         * which later returns to MainActivity without an interstitial.
         */
        static final class LaunchCallback extends Lambda implements Function1 {
            private final boolean launchMainAct;
            private final Activity activity;
            private final boolean showIntersOnEnd;

            @Override
            public Object invoke(Object arg) {
                boolean subscribed = (Boolean) arg;
                if (subscribed) {
                    if (this.launchMainAct) {
                        MainActivity.Companion.openMainActivity(this.activity);
                    }
                } else {
                    Intent intent = SubscriptionAActivity.Companion.createSubscriptionIntent(this.activity, this.launchMainAct, this.showIntersOnEnd);
                    this.activity.startActivity(intent);
                }

                return Unit.INSTANCE;
            }

            LaunchCallback(boolean launchMainAct, Activity activity, boolean showIntersOnEnd) {
                super(1);
                this.launchMainAct = launchMainAct;
                this.activity = activity;
                this.showIntersOnEnd = showIntersOnEnd;
            }
        }

        /**
         * Sets the global AdConfig enabled flag to the opposite of the subscription state before
         * forwarding it. So a subscriber turns ads off and any non-subscriber turns them on, on
         * every successful check.
         */
        static final class OnCheckResultCallback extends Lambda implements Function1 {
            private final Function1 callback;

            @Override
            public Object invoke(Object arg) {
                PurchaserInfo purchaserInfo = (PurchaserInfo) arg;
                // Subscribed means at least one active subscription; an empty set counts as false.
                boolean subscribed = !purchaserInfo.getActiveSubscriptions().isEmpty();
                AdConfig.get().enabled = !subscribed;
                AppUtils.log(SubscriptionAActivity.Companion, "subs oncheck result : " + subscribed + " (" + purchaserInfo + ")");
                this.callback.invoke(subscribed);
                return Unit.INSTANCE;
            }

            OnCheckResultCallback(Function1 callback) {
                super(1);
                this.callback = callback;
            }
        }

        /**
         * Reports false on any error without touching AdConfig, so the ad flag keeps its earlier
         * value.
         */
        static final class OnCheckErrorCallback extends Lambda implements Function1 {
            private final Function1 callback;

            @Override
            public Object invoke(Object arg) {
                PurchasesError error = (PurchasesError) arg;
                AppUtils.log(SubscriptionAActivity.Companion, "subs oncheck result : " + error);
                this.callback.invoke(false);
                return Unit.INSTANCE;
            }

            OnCheckErrorCallback(Function1 callback) {
                super(1);
                this.callback = callback;
            }
        }
    }

    /**
     * Success path of the purchaser-info request from onCreate; it redraws the layouts from the
     * result.
     */
    final class PurchaserInfoCallback extends Lambda implements Function1 {
        @Override
        public Object invoke(Object arg) {
            PurchaserInfo purchaserInfo = (PurchaserInfo) arg;
            SubscriptionAActivity.applyPurchaserInfo(SubscriptionAActivity.this, purchaserInfo);
            return Unit.INSTANCE;
        }

        PurchaserInfoCallback() {
            super(1);
        }
    }

    /**
     * The OK toast is shown whenever the restore call succeeds, even if nothing was restored; the
     * layouts then follow the active subscriptions in the result.
     */
    final class RestoreSuccessCallback extends Lambda implements Function1 {
        @Override
        public Object invoke(Object arg) {
            PurchaserInfo purchaserInfo = (PurchaserInfo) arg;
            AppUtils.toast(SubscriptionAActivity.this, android.R.string.ok);
            SubscriptionAActivity.applyPurchaserInfo(SubscriptionAActivity.this, purchaserInfo);
            return Unit.INSTANCE;
        }

        RestoreSuccessCallback() {
            super(1);
        }
    }

    /**
     * Logs both error messages but shows the user only the main message.
     */
    final class RestoreErrorCallback extends Lambda implements Function1 {
        @Override
        public Object invoke(Object arg) {
            PurchasesError error = (PurchasesError) arg;
            AppUtils.log(SubscriptionAActivity.this, "restorePurchases onError " + error.getMessage() + " || " + error.getUnderlyingErrorMessage());
            AppUtils.toast(SubscriptionAActivity.this, "ERROR: " + error.getMessage());
            return Unit.INSTANCE;
        }

        RestoreErrorCallback() {
            super(1);
        }
    }

    @Override
    public void onBackPressed() {
        if (FaceoutApplication.Companion.isBetaVersion()) {
            this.handleExit();
        }
    }

    /**
     * Exit decisions wait for a fresh asynchronous subscription check, so the screen stays up
     * until SubscriptionFlowCallback runs.
     */
    public final void handleExit() {
        SubscriptionActions actions = Companion;
        SubscriptionFlowCallback callback = new SubscriptionFlowCallback();
        actions.checkSubscription(callback);
    }

    /**
     * A subscriber always leaves through returnToMain. A non-subscriber in the B layout moves to
     * SpecialOfferActivity; in beta the user gets the reminder dialog once, then the interstitial
     * path on later exits.
     */
    final class SubscriptionFlowCallback extends Lambda implements Function1 {

        @Override
        public Object invoke(Object arg) {
            boolean subscribed = (Boolean) arg;
            if (subscribed) {
                SubscriptionAActivity.finishActivity(SubscriptionAActivity.this);
            } else {
                if (!FaceoutApplication.Companion.isBetaVersion()) {
                    SubscriptionAActivity activity = SubscriptionAActivity.this;
                    // Passes launchMainAct on, then finishes this screen so that only the special
                    // offer remains.
                    SpecialOfferActivity.Companion.start(activity, activity.shouldLaunchMain());
                    SubscriptionAActivity.this.finish();
                } else {
                    SharedPreferences prefs = LocalStore.prefs;

                    // SUBS_REMINDER_SHOWED in LocalStore.prefs makes the reminder appear at most
                    // once per stored preferences; later exits go straight to showIntersOrFinish.
                    if (prefs.getBoolean("SUBS_REMINDER_SHOWED", false)) {
                        SubscriptionAActivity.showIntersOrFinish(SubscriptionAActivity.this);
                    } else {
                        SharedPreferences editPrefs = LocalStore.prefs;

                        // The flag is written before the dialog is shown, so closing the dialog in
                        // any way still counts as shown; apply writes it asynchronously.
                        editPrefs.edit().putBoolean("SUBS_REMINDER_SHOWED", true).apply();
                        SubscriptionReminderDialog dialog = new SubscriptionReminderDialog(SubscriptionAActivity.this);
                        // Both dialog listeners get this activity and the dialog, so they can act
                        // on the screen after the user chooses.
                        dialog.setYesListener(new SubscriptionPopupClickListener(SubscriptionAActivity.this, dialog));
                        dialog.setNoListener(new SubscriptionCloseListener(SubscriptionAActivity.this, dialog));
                        dialog.show();
                    }
                }

            }

            return Unit.INSTANCE;
        }

        SubscriptionFlowCallback() {
            super(1);
        }
    }

    public final void returnToMain() {
        // Opens MainActivity only when the screen was started with launchMainAct; either way this
        // screen finishes.
        if (this.launchMainAct) {
            MainActivity.Companion.openMainActivity(this);
        }

        this.finish();
    }

    /**
     * Read by SubscriptionFlowCallback to pass launchMainAct on to SpecialOfferActivity.
     */
    public final boolean shouldLaunchMain() {
        return this.launchMainAct;
    }

    /**
     * Shows the interstitial requested for the end of this screen, otherwise leaves the screen.
     */
    public static final void showIntersOrFinish(SubscriptionAActivity activity) {
        // When showIntersOnEnd is true, both branches only call show(false) on the loader and
        // neither finishes this activity here. Without a loader nothing happens.
        if (activity.showIntersOnEnd) {
            boolean showMainAct = activity.launchMainAct;
            AdLoader loader = activity.adManager;
            if (showMainAct) {
                if (loader != null) {
                    loader.show(false);
                }
            } else {
                if (loader != null) {
                    loader.show(false);
                }
            }
        } else {
            // With no interstitial requested, the screen leaves at once through returnToMain.
            activity.returnToMain();
        }

    }
}
