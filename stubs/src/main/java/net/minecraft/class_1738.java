// Stand-in for Minecraft's ArmorItem (intermediary class_1738).
package net.minecraft;

public class class_1738 extends class_1792 {
    private final class_8051 type;

    public class_1738(class_6880<class_1741> material, class_8051 type, class_1792.class_1793 settings) {
        super(settings);
        this.type = type;
    }

    public class_8051 getType() {
        return type;
    }

    /** Puts the piece on its slot, swapping with what was worn there. */
    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        // This stub always swaps the held piece with the worn one. The game refuses the swap when
        // the worn piece has Curse of Binding and the player is not in creative.
        class_1799 stack = user.method_5998(hand);
        class_1799 worn = user.method_6118(type.getEquipmentSlot());
        user.method_5673(type.getEquipmentSlot(), stack.copy());
        user.setStackInHand(hand, worn.copy());
        return class_1271.method_29237(user.method_5998(hand), world.field_9236);
    }

    /** Stand-in for ArmorItem.Type. */
    public enum class_8051 {
        /** Helmet. */
        field_41934(class_1304.field_6169, 11),
        /** Chestplate. */
        field_41935(class_1304.field_6174, 16),
        /** Leggings. */
        field_41936(class_1304.field_6172, 15),
        /** Boots. */
        field_41937(class_1304.field_6166, 13),
        /** Body armour of animals. */
        field_48838(class_1304.field_6174, 16);

        private final class_1304 slot;
        private final int baseDurability;

        class_8051(class_1304 slot, int baseDurability) {
            this.slot = slot;
            this.baseDurability = baseDurability;
        }

        public int method_56690(int multiplier) {
            return baseDurability * multiplier;
        }

        public class_1304 getEquipmentSlot() {
            return slot;
        }
    }
}
