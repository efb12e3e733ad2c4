/*
 * A class_3988 trader with its own goal list that cannot breed and sells from a fixed list of
 * eight gear offers and two buy-back offers. method_5992 decides whether an interaction opens
 * trading, method_7237 fills the offer list through the sell helper, and method_18008 spawns a
 * class_1303 after offers that report method_8256. The removal check in method_5974 ignores
 * distance and depends on method_16914 and the age counter field_6012.
 */
package dev.ixvonor.entity;

import dev.ixvonor.content.ModItems;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1282;
import net.minecraft.class_1296;
import net.minecraft.class_1299;
import net.minecraft.class_1303;
import net.minecraft.class_1308;
import net.minecraft.class_1338;
import net.minecraft.class_1347;
import net.minecraft.class_1358;
import net.minecraft.class_1361;
import net.minecraft.class_1364;
import net.minecraft.class_1374;
import net.minecraft.class_1390;
import net.minecraft.class_1394;
import net.minecraft.class_1642;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1914;
import net.minecraft.class_1916;
import net.minecraft.class_1937;
import net.minecraft.class_3218;
import net.minecraft.class_3414;
import net.minecraft.class_3417;
import net.minecraft.class_3468;
import net.minecraft.class_3988;
import net.minecraft.class_5132;
import net.minecraft.class_5134;
import net.minecraft.class_9306;

/**
 * Wandering trader that sells survival gear for emeralds and buys some items back for emeralds.
 * It flees zombies and despawns after a long time unless it has a custom name.
 */
public class Scavenger extends class_3988 {
    public Scavenger(class_1299<? extends Scavenger> type, class_1937 level) {
        super(type, level);
    }

    public static class_5132.class_5133 createScavengerAttributes() {
        return class_1308.method_26828()
                .method_26868(class_5134.field_23716, 20.0D)
                .method_26868(class_5134.field_23719, 0.5D);
    }

    @Override
    protected void method_5959() {
        // Four goals share priority 1; the class_1338 entry takes class_1642 as its class, with
        // range 10.0 and speeds 0.55 and 0.65, and AshWalker extends class_1642.
        this.field_6201.method_6277(0, new class_1347(this));
        this.field_6201.method_6277(1, new class_1390(this));
        this.field_6201.method_6277(1, new class_1338<>(this, class_1642.class, 10.0F, 0.55D, 0.65D));
        this.field_6201.method_6277(1, new class_1374(this, 0.6D));
        this.field_6201.method_6277(1, new class_1364(this));
        this.field_6201.method_6277(8, new class_1394(this, 0.35D));
        this.field_6201.method_6277(9, new class_1358(this, class_1657.class, 3.0F, 1.0F));
        this.field_6201.method_6277(10, new class_1361(this, class_1308.class, 8.0F));
    }

    @Override
    public class_1296 method_5613(class_3218 level, class_1296 partner) {
        return null;
    }

    @Override
    public boolean method_5974(double distanceSquared) {
        // The distance argument is ignored: the result needs method_16914 false and field_6012
        // strictly above 48,000, so exactly 48,000 still returns false.
        return !method_16914() && field_6012 > 48_000;
    }

    @Override
    public boolean method_19270() {
        return false;
    }

    @Override
    public class_1269 method_5992(class_1657 player, class_1268 hand) {
        class_1799 held = player.method_5998(hand);
        // Hands off to the parent when the held stack is field_8086, method_5805 is false,
        // method_18009 is true or method_6109 is true; the trade path below runs only after all
        // four checks pass.
        if (held.method_31574(class_1802.field_8086) || !method_5805() || method_18009() || method_6109()) {
            return super.method_5992(player, hand);
        }
        if (hand == class_1268.field_5808) {
            // The stat is counted for field_5808 only, and on both sides, because it comes before
            // the field_9236 check.
            player.method_7281(class_3468.field_15384);
        }
        if (!method_37908().field_9236) {
            if (method_8264().isEmpty()) {
                // With an empty offer list the call returns field_21466 and neither method_8259
                // nor method_17449 runs.
                return class_1269.field_21466;
            }
            method_8259(player);
            // method_8259 receives the player first, then method_17449 is called with
            // method_5476() and 1.
            method_17449(player, method_5476(), 1);
        }
        // Both sides reach this line once the checks pass, and method_29236 gets the field_9236
        // flag, so the result differs between client and server.
        return class_1269.method_29236(method_37908().field_9236);
    }

    @Override
    protected void method_7237() {
        class_1916 offers = method_8264();
        // Read as sell(price, item, count, maxUses, xp): 1 field_8687 buys 2 CANNED_BEANS, the
        // offer can be used 16 times and gives 1 xp.
        offers.add(sell(1, ModItems.CANNED_BEANS, 2, 16, 1));
        offers.add(sell(2, ModItems.IODINE_TABLETS, 3, 8, 2));
        offers.add(sell(6, ModItems.THERMOMETER, 1, 3, 4));
        offers.add(sell(9, ModItems.GEIGER_COUNTER, 1, 3, 6));
        offers.add(sell(10, ModItems.HAZMAT_HELMET, 1, 2, 8));
        // The chestplate costs 18, against 10, 14 and 8 for helmet, leggings and boots, so all
        // four pieces cost 50 field_8687.
        offers.add(sell(18, ModItems.HAZMAT_CHESTPLATE, 1, 2, 8));
        offers.add(sell(14, ModItems.HAZMAT_LEGGINGS, 1, 2, 8));
        offers.add(sell(8, ModItems.HAZMAT_BOOTS, 1, 2, 8));
        // The two buy-back offers run the other way: 8 field_8511 or 16 field_8543 each pay out
        // one field_8687, the item sell charges, with 16 and 8 uses respectively and 1 xp.
        offers.add(new class_1914(new class_9306(class_1802.field_8511, 8), new class_1799(class_1802.field_8687, 1), 16, 1, 0.05F));
        offers.add(new class_1914(new class_9306(class_1802.field_8543, 16), new class_1799(class_1802.field_8687, 1), 8, 1, 0.05F));
    }

    private static class_1914 sell(int emeralds, class_1792 item, int amount, int maxUses, int xpReward) {
        // The price is a class_9306 of field_8687, the result is a class_1799 of amount items, and
        // the last argument is fixed at 0.05F, the same as in both buy-back offers.
        return new class_1914(new class_9306(class_1802.field_8687, emeralds), new class_1799(item, amount), maxUses, xpReward, 0.05F);
    }

    @Override
    protected void method_18008(class_1914 offer) {
        // Only offers for which method_8256 is true spawn a class_1303, placed 0.5 above this
        // entity, with amount 3 + field_5974.method_43048(4).
        if (offer.method_8256()) {
            int xp = 3 + field_5974.method_43048(4);
            method_37908().method_8649(new class_1303(method_37908(), method_23317(), method_23318() + 0.5D, method_23321(), xp));
        }
    }

    /**
     * The idle sound switches on method_18009, giving field_14933 while it is true and field_15175
     * otherwise; the hurt and death sounds below are fixed.
     */
    @Override protected class_3414 method_5994() { return method_18009() ? class_3417.field_14933 : class_3417.field_15175; }
    @Override protected class_3414 method_6011(class_1282 source) { return class_3417.field_15139; }
    @Override protected class_3414 method_6002() { return class_3417.field_15225; }
}
