/*
 * Attaches one PlayerRpgData to an object through Forge's capability system. register declares the
 * data class, and each Provider owns its own instance and hands it out only for the PLAYER_RPG
 * key.
 */
package com.telritra.lucrpg.data;

import javax.annotation.Nullable;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;
import net.minecraftforge.common.capabilities.ICapabilitySerializable;
import net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent;
import net.minecraftforge.common.util.LazyOptional;

public class CapRpg {
	public static final ResourceLocation ID = new ResourceLocation("lucrpg", "player_rpg");
	public static final Capability<PlayerRpgData> PLAYER_RPG = CapabilityManager.get(new CapabilityToken<>() {});

	public static void register(RegisterCapabilitiesEvent e) {
		e.register(PlayerRpgData.class);
	}

	public static class Provider implements ICapabilitySerializable<CompoundTag> {
		private final PlayerRpgData data = new PlayerRpgData();
		/**
		 * The optional is built once, and cast hands out this same object, so invalidate cuts off
		 * every copy already given out.
		 */
		private final LazyOptional<PlayerRpgData> opt = LazyOptional.of(() -> data);

		@Override
		public <T> LazyOptional<T> getCapability(Capability<T> cap, @Nullable Direction side) {
			// The side argument is ignored, and any other capability gets an empty optional.
			return cap == PLAYER_RPG ? opt.cast() : LazyOptional.empty();
		}

		/**
		 * Saving passes straight through to PlayerRpgData, so its key set is the stored format.
		 */
		@Override
		public CompoundTag serializeNBT() {
			return data.save();
		}

		@Override
		public void deserializeNBT(CompoundTag nbt) {
			data.load(nbt);
		}

		public void invalidate() { opt.invalidate(); }
	}
}
