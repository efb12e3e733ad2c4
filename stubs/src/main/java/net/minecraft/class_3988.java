// Stand-in for Minecraft's MerchantEntity (intermediary class_3988).
package net.minecraft;

/** A mob that trades: its offers, filled on first use, and the player trading with it. */
public abstract class class_3988 extends class_1296 {
    private class_1916 offers;
    private class_1657 customer;

    protected class_3988(class_1299<? extends class_3988> type, class_1937 world) {
        super(type, world);
    }

    public class_1916 method_8264() {
        if (offers == null) {
            offers = new class_1916();
            method_7237();
        }
        return offers;
    }

    protected abstract void method_7237();

    protected abstract void method_18008(class_1914 offer);

    public abstract boolean method_19270();

    public void method_8259(class_1657 customer) {
        this.customer = customer;
    }

    public class_1657 getCustomer() {
        return customer;
    }

    public boolean method_18009() {
        return customer != null;
    }

    /** Opens the trade screen of {@code player} with this merchant's offers. */
    public void method_17449(class_1657 player, class_2561 name, int levelProgress) {
        if (player instanceof class_3222 serverPlayer) serverPlayer.networkHandler.openMerchant(this, name);
    }

    /** A trade was made: the offer is used once and the merchant reacts. */
    public void trade(class_1914 offer) {
        offer.use();
        method_18008(offer);
    }
}
