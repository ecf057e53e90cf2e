// Stand-in for net.minecraftforge.event.entity.EntityEvent (Forge 47): an event about one entity (its subclasses hold the entity).
package net.minecraftforge.event.entity;

import net.minecraftforge.eventbus.api.Event;

public class EntityEvent extends Event {
}
