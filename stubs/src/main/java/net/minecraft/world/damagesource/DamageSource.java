// Stand-in for net.minecraft.world.damagesource.DamageSource (Minecraft 1.20.1): a damage type key with its message id, the
// entity that dealt the damage directly and the one responsible for it.
package net.minecraft.world.damagesource;

import javax.annotation.Nullable;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;

public class DamageSource {
    private final ResourceKey<DamageType> key;
    private final DamageType type;
    private final Entity directEntity, causingEntity;

    public DamageSource(ResourceKey<DamageType> key, @Nullable Entity directEntity, @Nullable Entity causingEntity) {
        this.key = key;
        this.type = DamageType.vanilla(key.location().m_135827_().equals("minecraft") ? key.location().m_135815_() : key.location().toString());
        this.directEntity = directEntity;
        this.causingEntity = causingEntity;
    }

    /** getEntity: the entity responsible (e.g. the archer). */
    @Nullable
    public Entity m_7639_() { return causingEntity; }

    /** getDirectEntity: the entity that hit (e.g. the arrow). */
    @Nullable
    public Entity m_7640_() { return directEntity; }

    /** getMsgId. */
    public String m_19385_() { return type.msgId(); }

    /** is (by type key). */
    public boolean m_276093_(ResourceKey<DamageType> k) { return key == k; }

    /** is (by tag). */
    public boolean m_269533_(TagKey<DamageType> tag) { return tag.contains(key.location()); }

    @Override
    public String toString() { return "DamageSource (" + type.msgId() + ")"; }
}
