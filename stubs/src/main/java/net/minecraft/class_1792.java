// Stand-in for Minecraft's Item (intermediary class_1792).
package net.minecraft;

public class class_1792 implements class_1935 {
    private final int maxCount;
    private final class_4174 food;

    public class_1792(class_1793 settings) {
        this.maxCount = settings.maxCount;
        this.food = settings.food;
    }

    /** Using the item in the air: food is eaten, everything else does nothing. */
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);
        if (food != null && user.canConsume(food.canAlwaysEat())) {
            // Eats at once; the game only starts a use that finishes eating some ticks later.
            if (!world.field_9236) user.eatFood(stack, food);
            return class_1271.method_22428(stack);
        }
        return class_1271.pass(stack);
    }

    @Override
    public class_1792 asItem() {
        return this;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public String getTranslationKey() {
        return class_7923.field_41178.getId(this).toTranslationKey("item");
    }

    @Override
    public String toString() {
        return String.valueOf(class_7923.field_41178.getId(this));
    }

    /** Stand-in for Item.Settings. */
    public static class class_1793 {
        private int maxCount = 64;
        private class_4174 food;

        public class_1793 method_7889(int maxCount) {
            this.maxCount = maxCount;
            return this;
        }

        /** Durability is not modelled here; a damageable item does not stack. */
        public class_1793 method_7895(int maxDamage) {
            this.maxCount = 1;
            return this;
        }

        public class_1793 method_19265(class_4174 food) {
            this.food = food;
            return this;
        }
    }
}
