// Stand-in for net.minecraftforge.fml.event.IModBusEvent (Forge 47): marks events posted on a mod's own bus.
package net.minecraftforge.fml.event;

public interface IModBusEvent {
}
