// Stand-in for top.theillusivec4.curios.api.type.inventory.ICuriosItemHandler (Curios 5, MC 1.20.1): an entity's curio inventory, by slot type.
package top.theillusivec4.curios.api.type.inventory;

import java.util.Map;

public interface ICuriosItemHandler {
    /** The slot types (e.g. "ring", "necklace") and their stacks, in the order they were added. */
    Map<String, ICurioStacksHandler> getCurios();
}
