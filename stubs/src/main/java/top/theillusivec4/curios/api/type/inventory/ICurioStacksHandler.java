// Stand-in for top.theillusivec4.curios.api.type.inventory.ICurioStacksHandler (Curios 5, MC 1.20.1): the slots of one curio slot type.
package top.theillusivec4.curios.api.type.inventory;

public interface ICurioStacksHandler {
    IDynamicStackHandler getStacks();
}
