// Stand-in for Minecraft's EntityType (intermediary class_1299).
package net.minecraft;

public class class_1299<T extends class_1297> {
    /** The player; players are made by the server, not by this type. */
    public static final class_1299<class_1657> PLAYER = class_1300.<class_1657>method_5903(null, class_1311.MISC)
            .method_17687(0.6F, 1.8F).method_5905("player");
    public static final class_1299<class_1303> EXPERIENCE_ORB = class_1300.<class_1303>method_5903(null, class_1311.MISC)
            .method_17687(0.5F, 0.5F).method_5905("experience_orb");

    private final class_4049<T> factory;
    private final float width;
    private final float height;
    private final String name;

    private class_1299(class_4049<T> factory, float width, float height, String name) {
        this.factory = factory;
        this.width = width;
        this.height = height;
        this.name = name;
    }

    public T create(class_1937 world) {
        return factory.create(this, world);
    }

    /** Makes an entity of this type on top of {@code pos}, readies it as a new mob and adds it to the world. */
    public T method_47821(class_3218 world, class_2338 pos, class_3730 reason) {
        T entity = create(world);
        entity.setPosition(pos.method_10263() + 0.5, pos.method_10264(), pos.method_10260() + 0.5);
        // Yaw stays in 0 to 360 here; Minecraft wraps it into -180 to 180.
        entity.setYawAndPitch(world.field_9229.method_43057() * 360.0F, 0.0F);
        if (entity instanceof class_1308 mob) mob.initialize(new class_1266(), reason);
        world.method_8649(entity);
        return entity;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public class_2561 getName() {
        class_2960 id = class_7923.field_41177.getId(this);
        return class_2561.method_43471(id != null ? id.toTranslationKey("entity") : "entity.minecraft." + name);
    }

    /** Stand-in for EntityType.Builder. */
    public static class class_1300<T extends class_1297> {
        private final class_4049<T> factory;
        private float width = 0.6F;
        private float height = 1.8F;

        /**
         * The spawn group is dropped here; Minecraft stores it on the type.
         */
        private class_1300(class_4049<T> factory, class_1311 spawnGroup) {
            this.factory = factory;
        }

        public static <T extends class_1297> class_1300<T> method_5903(class_4049<T> factory, class_1311 spawnGroup) {
            return new class_1300<>(factory, spawnGroup);
        }

        public class_1300<T> method_17687(float width, float height) {
            this.width = width;
            this.height = height;
            return this;
        }

        /** How far away clients are told about the entity; there is one client here. */
        public class_1300<T> method_27299(int chunks) {
            return this;
        }

        public class_1299<T> method_5905(String id) {
            return new class_1299<>(factory, width, height, id);
        }
    }

    /** Stand-in for EntityType.EntityFactory. */
    @FunctionalInterface
    public interface class_4049<T extends class_1297> {
        T create(class_1299<T> type, class_1937 world);
    }
}
