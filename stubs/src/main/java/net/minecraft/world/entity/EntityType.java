// Stand-in for net.minecraft.world.entity.EntityType (Minecraft 1.20.1): an entity kind with its id, English name and box size.
package net.minecraft.world.entity;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.animal.Sheep;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.ThrownTrident;

/**
 * Unlike Minecraft, whose entity types are built with an entity factory, a mob category and more,
 * this stub holds only an id, an English name and a box size, and getDescription adds that name as
 * a translation fallback, which vanilla's plain translatable key lacks.
 */
public class EntityType<T extends Entity> {
    public static final EntityType<ExperienceOrb> EXPERIENCE_ORB = new EntityType<>("experience_orb", "Experience Orb", 0.5f, 0.5f);
    public static final EntityType<Player> PLAYER = new EntityType<>("player", "Player", 0.6f, 1.8f);
    public static final EntityType<ItemEntity> ITEM = new EntityType<>("item", "Item", 0.25f, 0.25f);
    public static final EntityType<Mob> ZOMBIE = new EntityType<>("zombie", "Zombie", 0.6f, 1.95f);
    public static final EntityType<Mob> SKELETON = new EntityType<>("skeleton", "Skeleton", 0.6f, 1.99f);
    public static final EntityType<Mob> CREEPER = new EntityType<>("creeper", "Creeper", 0.6f, 1.7f);
    public static final EntityType<Mob> COW = new EntityType<>("cow", "Cow", 0.9f, 1.4f);
    public static final EntityType<Sheep> SHEEP = new EntityType<>("sheep", "Sheep", 0.9f, 1.3f);
    public static final EntityType<Mob> VILLAGER = new EntityType<>("villager", "Villager", 0.6f, 1.95f);
    public static final EntityType<AbstractArrow> ARROW = new EntityType<>("arrow", "Arrow", 0.5f, 0.5f);
    public static final EntityType<ThrownTrident> TRIDENT = new EntityType<>("trident", "Trident", 0.5f, 0.5f);

    private final ResourceLocation id;
    private final String name;
    private final float width, height;

    /** Host hook: a further entity type. */
    public EntityType(String id, String name, float width, float height) {
        this.id = new ResourceLocation(id);
        this.name = name;
        this.width = width;
        this.height = height;
    }

    /** The type's width (its box is width x height x width). */
    public float getWidth() { return width; }

    /** The type's height. */
    public float getHeight() { return height; }

    /** The type's name, as vanilla's getDescription. */
    public Component getDescription() { return Component.m_264568_("entity." + id.m_135827_() + "." + id.m_135815_(), name); }

    @Override
    public String toString() { return id.toString(); }
}
