// Stand-in for Minecraft's Entity (intermediary class_1297).
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.attachment.v1.AttachmentType;
import net.minecraft.server.MinecraftServer;

/** A thing in a world with a position; no physics here, it stays where it is put. */
public abstract class class_1297 {
    public int field_6012;
    public final class_5819 field_5974 = class_5819.create();
    public float field_5982;
    public float field_6004;

    private final class_1299<?> type;
    protected class_1937 world;
    private double x;
    private double y;
    private double z;
    private float yaw;
    private float pitch;
    private class_2561 customName;
    private boolean removed;
    private final Map<AttachmentType<?>, Object> attachments = new HashMap<>();

    protected class_1297(class_1299<?> type, class_1937 world) {
        this.type = type;
        this.world = world;
    }

    public double method_23317() {
        return x;
    }

    public double method_23318() {
        return y;
    }

    public double method_23321() {
        return z;
    }

    public class_243 getPos() {
        return new class_243(x, y, z);
    }

    public class_243 method_33571() {
        return new class_243(x, y + getEyeHeight(), z);
    }

    protected float getEyeHeight() {
        return type.getHeight() * 0.85F;
    }

    public float method_36454() {
        return yaw;
    }

    public float method_36455() {
        return pitch;
    }

    /** The unit vector the entity looks along. */
    public class_243 method_5720() {
        double yawRad = Math.toRadians(yaw);
        double pitchRad = Math.toRadians(pitch);
        double horizontal = Math.cos(pitchRad);
        return new class_243(-Math.sin(yawRad) * horizontal, -Math.sin(pitchRad), Math.cos(yawRad) * horizontal);
    }

    /** The stand-in world has no water. */
    public boolean method_5869() {
        return false;
    }

    public void setPosition(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void method_36456(float yaw) {
        this.yaw = yaw;
    }

    public void method_36457(float pitch) {
        this.pitch = pitch;
    }

    /** The head turns with the body here. */
    public void method_5847(float headYaw) {
        // Body yaw changes too, unlike Minecraft, where Entity's own setHeadYaw does nothing and
        // living entities keep a separate head yaw.
        this.yaw = headYaw;
    }

    /** Sets the rotation outright, the previous tick's included. */
    public void setYawAndPitch(float yaw, float pitch) {
        this.yaw = yaw;
        this.pitch = pitch;
        this.field_5982 = yaw;
        this.field_6004 = pitch;
    }

    public class_1937 method_37908() {
        return world;
    }

    public void setWorld(class_1937 world) {
        this.world = world;
    }

    public MinecraftServer method_5682() {
        return world instanceof class_3218 server ? server.getServer() : null;
    }

    public boolean method_5643(class_1282 source, float amount) {
        return false;
    }

    public boolean method_5687(int level) {
        return getPermissionLevel() >= level;
    }

    protected int getPermissionLevel() {
        return 0;
    }

    public boolean method_5805() {
        return !removed;
    }

    public boolean method_7325() {
        return false;
    }

    public class_238 method_5829() {
        double half = type.getWidth() / 2.0;
        return new class_238(x - half, y, z - half, x + half, y + type.getHeight(), z + half);
    }

    public class_2338 method_24515() {
        return class_2338.method_49638(getPos());
    }

    public class_2561 method_5476() {
        return customName != null ? customName : type.getName();
    }

    public boolean method_16914() {
        return customName != null;
    }

    public void setCustomName(class_2561 name) {
        this.customName = name;
    }

    public class_1299<?> getType() {
        return type;
    }

    /** One game tick of this entity. */
    public void tick() {
        field_6012++;
    }

    public void discard() {
        removed = true;
    }

    public boolean isRemoved() {
        return removed;
    }

    // Fabric's data attachments, which Fabric API adds to every entity.

    @SuppressWarnings("unchecked")
    public <A> A getAttachedOrElse(AttachmentType<A> type, A defaultValue) {
        return attachments.containsKey(type) ? (A) attachments.get(type) : defaultValue;
    }

    @SuppressWarnings("unchecked")
    public <A> A setAttached(AttachmentType<A> type, A value) {
        // A null value stays stored under the type, so getAttachedOrElse then gives null rather
        // than the default; Fabric API instead removes the attachment when given null.
        return (A) attachments.put(type, value);
    }

    /** Writes the persistent attachments, as Fabric API does into the entity's saved data. */
    @SuppressWarnings("unchecked")
    public void writeAttachments(class_2487 nbt) {
        class_2487 out = new class_2487();
        for (Map.Entry<AttachmentType<?>, Object> e : attachments.entrySet()) {
            AttachmentType<Object> type = (AttachmentType<Object>) e.getKey();
            if (type.persistenceCodec() != null) type.persistenceCodec().encode(e.getValue(), out, type.identifier().toString());
        }
        nbt.method_10566("fabric:attachments", out);
    }

    public void readAttachments(class_2487 nbt) {
        class_2487 in = nbt.getCompound("fabric:attachments");
        for (String key : in.getKeys()) {
            AttachmentType<?> type = AttachmentType.byId(class_2960.method_60654(key));
            if (type != null) attachments.put(type, type.persistenceCodec().decode(in, key));
        }
    }
}
