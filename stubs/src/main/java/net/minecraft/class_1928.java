// Stand-in for Minecraft's GameRules (intermediary class_1928): a world's rule values.
package net.minecraft;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.arguments.BoolArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.context.CommandContext;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

public class class_1928 {
    private static final Map<class_4313<?>, class_4314<?>> TYPES = new LinkedHashMap<>();

    private final Map<class_4313<?>, class_4315> rules = new LinkedHashMap<>();

    public class_1928() {
        TYPES.forEach((key, type) -> rules.put(key, type.factory.get()));
    }

    public static <T extends class_4315> class_4313<T> register(String name, class_5198 category, class_4314<T> type) {
        class_4313<T> key = new class_4313<>(name, category);
        if (TYPES.putIfAbsent(key, type) != null) throw new IllegalStateException("Duplicate game rule registration for " + name);
        return key;
    }

    public static Map<class_4313<?>, class_4314<?>> types() {
        return TYPES;
    }

    @SuppressWarnings("unchecked")
    public <T extends class_4315> T get(class_4313<T> key) {
        return (T) rules.get(key);
    }

    public boolean method_8355(class_4313<class_4310> key) {
        return get(key).get();
    }

    public int method_8356(class_4313<class_4312> key) {
        return get(key).get();
    }

    /** The rules as saved in the world: every value by rule name. */
    public class_2487 toNbt() {
        class_2487 nbt = new class_2487();
        rules.forEach((key, rule) -> nbt.method_10582(key.getName(), rule.serialize()));
        return nbt;
    }

    public void readNbt(class_2487 nbt) {
        rules.forEach((key, rule) -> {
            if (nbt.contains(key.getName())) rule.deserialize(nbt.method_10558(key.getName()));
        });
    }

    /** Stand-in for GameRules.Key: a rule's name and category. */
    public static final class class_4313<T extends class_4315> {
        private final String name;
        private final class_5198 category;

        class_4313(String name, class_5198 category) {
            this.name = name;
            this.category = category;
        }

        public String getName() {
            return name;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof class_4313<?> k && k.name.equals(name);
        }

        @Override
        public int hashCode() {
            return name.hashCode();
        }
    }

    /** Stand-in for GameRules.Type: the command argument of a rule and how a new value is made. */
    public static final class class_4314<T extends class_4315> {
        private final ArgumentType<?> argumentType;
        private final Supplier<T> factory;

        public class_4314(ArgumentType<?> argumentType, Supplier<T> factory) {
            this.argumentType = argumentType;
            this.factory = factory;
        }

        public ArgumentType<?> getArgumentType() {
            return argumentType;
        }
    }

    /** Stand-in for GameRules.Rule: one rule's value. */
    public abstract static class class_4315 {
        /** Sets the value from the command argument {@code name}. */
        public abstract void set(CommandContext<?> context, String name);

        public abstract String serialize();

        public abstract void deserialize(String value);

        @Override
        public String toString() {
            return serialize();
        }
    }

    /** Stand-in for GameRules.BooleanRule. */
    public static class class_4310 extends class_4315 {
        private boolean value;

        public class_4310(boolean value) {
            this.value = value;
        }

        public boolean get() {
            return value;
        }

        @Override
        public void set(CommandContext<?> context, String name) {
            // Only the value changes here. The game's rule also runs its type's change callback,
            // and this stub has no such callback.
            value = BoolArgumentType.getBool(context, name);
        }

        @Override
        public String serialize() {
            return Boolean.toString(value);
        }

        @Override
        public void deserialize(String value) {
            this.value = Boolean.parseBoolean(value);
        }
    }

    /** Stand-in for GameRules.IntRule. */
    public static class class_4312 extends class_4315 {
        private int value;

        public class_4312(int value) {
            this.value = value;
        }

        public int get() {
            return value;
        }

        @Override
        public void set(CommandContext<?> context, String name) {
            value = IntegerArgumentType.getInteger(context, name);
        }

        @Override
        public String serialize() {
            return Integer.toString(value);
        }

        @Override
        public void deserialize(String value) {
            try {
                this.value = Integer.parseInt(value);
            } catch (NumberFormatException ignored) {
                // A bad saved value keeps the default, as in the game.
            }
        }
    }

    /** Stand-in for GameRules.Category. */
    public enum class_5198 {
        /** The category of the rules about players. */
        field_24094
    }
}
