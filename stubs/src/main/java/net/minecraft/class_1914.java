// Stand-in for Minecraft's TradeOffer (intermediary class_1914).
package net.minecraft;

public class class_1914 {
    private final class_9306 firstBuyItem;
    private final class_1799 sellItem;
    private final int maxUses;
    private final int merchantExperience;
    private int uses;

    /**
     * The price multiplier is dropped. Unlike the game, prices never shift with demand or
     * reputation.
     */
    public class_1914(class_9306 firstBuyItem, class_1799 sellItem, int maxUses, int merchantExperience,
                      float priceMultiplier) {
        this.firstBuyItem = firstBuyItem;
        this.sellItem = sellItem;
        this.maxUses = maxUses;
        this.merchantExperience = merchantExperience;
    }

    /** Whether the trade gives the player experience; every offer here does. */
    public boolean method_8256() {
        return true;
    }

    public class_9306 getFirstBuyItem() {
        return firstBuyItem;
    }

    public class_1799 getSellItem() {
        return sellItem;
    }

    public int getUses() {
        return uses;
    }

    public int getMaxUses() {
        return maxUses;
    }

    public boolean isDisabled() {
        return uses >= maxUses;
    }

    public void use() {
        uses++;
    }
}
