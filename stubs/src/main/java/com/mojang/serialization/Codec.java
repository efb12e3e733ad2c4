// Stand-in for DataFixerUpper's Codec: writes a value into saved data and reads it back.
package com.mojang.serialization;

import net.minecraft.class_2487;

public interface Codec<A> {
    Codec<Double> DOUBLE = new Codec<>() {
        @Override
        public void encode(Double value, class_2487 nbt, String key) {
            nbt.method_10549(key, value);
        }

        @Override
        public Double decode(class_2487 nbt, String key) {
            return nbt.method_10574(key);
        }
    };

    void encode(A value, class_2487 nbt, String key);

    A decode(class_2487 nbt, String key);
}
