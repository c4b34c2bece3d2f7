// Stand-in for AdMob's RewardedVideoAdListener under its obfuscated names.
package e.i.b.b.a.q;

import e.i.b.b.i.a.kg;

public interface c_2 {
    /** onRewardedVideoAdLoaded. */
    void K();

    /** onRewardedVideoAdOpened. */
    void F();

    /** onRewardedVideoAdClosed. */
    void C();

    /** onRewardedVideoAdFailedToLoad. */
    void c(int errorCode);

    /** onRewarded. */
    void a(kg reward);

    /** onRewardedVideoStarted or onRewardedVideoAdLeftApplication. */
    void E();

    /** onRewardedVideoStarted or onRewardedVideoAdLeftApplication. */
    void l();

    void onRewardedVideoCompleted();
}
