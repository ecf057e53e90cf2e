// Stand-in for top.theillusivec4.curios.api.type.inventory.IDynamicStackHandler (Curios 5, MC 1.20.1): an item handler whose slot count can grow (the stand-in's grows through CuriosApi.equip).
package top.theillusivec4.curios.api.type.inventory;

import net.minecraftforge.items.IItemHandlerModifiable;

public interface IDynamicStackHandler extends IItemHandlerModifiable {
}
