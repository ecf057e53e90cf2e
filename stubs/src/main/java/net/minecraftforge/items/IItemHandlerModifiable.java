// Stand-in for net.minecraftforge.items.IItemHandlerModifiable (Forge 47): an item inventory whose slots can be set (ItemStackHandler's setter; nothing sets a slot through this type).
package net.minecraftforge.items;

public interface IItemHandlerModifiable extends IItemHandler {
}
