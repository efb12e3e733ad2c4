package dev.ixvonor.server;

import com.mojang.serialization.Codec;

import dev.ixvonor.TwilightMod;

import net.fabricmc.fabric.api.attachment.v1.AttachmentRegistry;
import net.fabricmc.fabric.api.attachment.v1.AttachmentType;

/** Data attachments (server-side, persistent) for radiation dose tracking. */
public final class ModAttachments {
	/** Effective dose accumulation. */
	public static final AttachmentType<Double> DOSE_EFFECTIVE = AttachmentRegistry.createPersistent(
		TwilightMod.id("dose_effective"), Codec.DOUBLE);
	/** Total accumulated dose. */
	public static final AttachmentType<Double> DOSE_TOTAL = AttachmentRegistry.createPersistent(
		TwilightMod.id("dose_total"), Codec.DOUBLE);

	/**
	 * Holds only static attachment types and is never instantiated.
	 */
	private ModAttachments() {
	}
}
