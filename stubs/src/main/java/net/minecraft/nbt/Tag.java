// Stand-in for net.minecraft.nbt.Tag (Minecraft 1.20.1): an NBT value; the stand-in's only tag class is CompoundTag (other values are stored in it as plain Java values).
package net.minecraft.nbt;

public interface Tag {
}
