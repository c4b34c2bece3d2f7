// Stand-in for AdMob's RewardItem under its obfuscated name: the reward's type and amount.
package e.i.b.b.i.a;

public final class kg {
    public final String type;
    public final int amount;

    public kg(String type, int amount) {
        this.type = type;
        this.amount = amount;
    }
}
