// Stand-in for AdMob's RewardedVideoAd interface under its obfuscated name.
package e.i.b.b.a.q;

public interface b_2 {
    boolean isLoaded();

    void show();
}
