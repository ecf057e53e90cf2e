// Stand-in for net.minecraft.world.entity.Entity (Minecraft 1.20.1, Forge 47): an id, position, motion, tags, tick count, fire and air,
// host-set state flags, removal, persistent data and capabilities (gathered at the end of the constructor, as Forge does).
package net.minecraft.world.entity;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.capabilities.CapabilityProvider;

public abstract class Entity extends CapabilityProvider<Entity> {
    /** tickCount. */
    public int f_19797_;
    /** fallDistance. */
    public float f_19789_;
    /** hasImpulse. */
    public boolean f_19812_;
    /** xo, zo: the horizontal position before the last tick. */
    public double f_19854_, f_19856_;
    /** horizontalCollision. */
    public boolean f_19862_;
    /** Host hook: state the host sets, read by onGround(), isInWater(), isInLava(), isUnderWater(), isPassenger(), isSprinting(). */
    public boolean onGround, inWater, inLava, underWater, passenger, sprinting;
    private static int lastId;
    private final int id = ++lastId;
    protected UUID uuid = UUID.randomUUID();
    private final EntityType<?> type;
    private Level level;
    private double x, y, z;
    private Vec3 deltaMovement = Vec3.ZERO;
    private final Set<String> tags = new HashSet<>();
    private int remainingFireTicks, airSupply = 300;
    private RemovalReason removalReason;
    private CompoundTag persistentData;

    protected Entity(EntityType<?> type, Level level) {
        super(Entity.class);
        this.type = type;
        this.level = level;
        gatherCapabilities();
    }

    /** Host hook: the entity's type. */
    public EntityType<?> getType() { return type; }

    /** Host hook: moves the entity to a point. */
    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /** Host hook: one game tick: remembers the old position, counts the tick, burns (1 damage a second while on fire). */
    public void tick() {
        f_19854_ = x;
        f_19856_ = z;
        f_19797_++;
        if (remainingFireTicks > 0) {
            if (remainingFireTicks % 20 == 0 && !inLava) m_6469_(m_269291_().source(DamageTypes.key("on_fire")), 1.0f);
            remainingFireTicks--;
        }
    }

    /** Host hook: removes the entity from its level for the given reason (capabilities are invalidated, as Forge does). */
    public void remove(RemovalReason reason) {
        if (removalReason == null) removalReason = reason;
        level.removeEntity(this);
        invalidateCaps();
    }

    /** level. */
    public Level m_9236_() { return level; }

    /** getTags. */
    public Set<String> m_19880_() { return tags; }

    /** addTag (at most 1024 tags, as vanilla). */
    public boolean m_20049_(String tag) { return tags.size() < 1024 && tags.add(tag); }

    /** isInWater. */
    public boolean m_20069_() { return inWater; }

    /** isInLava. */
    public boolean m_20077_() { return inLava; }

    /** onGround. */
    public boolean m_20096_() { return onGround; }

    /** isSprinting. */
    public boolean m_20142_() { return sprinting; }

    /** isUnderWater. */
    public boolean m_5842_() { return underWater; }

    /** isPassenger. */
    public boolean m_20159_() { return passenger; }

    /** getRemainingFireTicks. */
    public int m_20094_() { return remainingFireTicks; }

    /** clearFire. */
    public void m_20095_() { m_7311_(0); }

    /** setRemainingFireTicks. */
    public void m_7311_(int ticks) { remainingFireTicks = ticks; }

    /** getAirSupply. */
    public int m_20146_() { return airSupply; }

    /** getMaxAirSupply. */
    public int m_6062_() { return 300; }

    /** setAirSupply. */
    public void m_20301_(int air) { airSupply = air; }

    /** getId: numbered in the order the entities were made, as vanilla's entity counter. */
    public int m_19879_() { return id; }

    /** getUUID. */
    public UUID m_20148_() { return uuid; }

    /** position. */
    public Vec3 m_20182_() { return new Vec3(x, y, z); }

    /** blockPosition. */
    public BlockPos m_20183_() { return BlockPos.containing(x, y, z); }

    /** getDeltaMovement. */
    public Vec3 m_20184_() { return deltaMovement; }

    /** setDeltaMovement. */
    public void m_20256_(Vec3 v) { deltaMovement = v; }

    /** setDeltaMovement. */
    public void m_20334_(double dx, double dy, double dz) { deltaMovement = new Vec3(dx, dy, dz); }

    /** getX. */
    public double m_20185_() { return x; }

    /** getY. */
    public double m_20186_() { return y; }

    /** getZ. */
    public double m_20189_() { return z; }

    /** getYRot: the stand-in's entities all face south (0). */
    public float m_146908_() { return 0f; }

    /** getBoundingBox: the type's width and height around the feet position. */
    public AABB m_20191_() {
        double w = type.getWidth() / 2.0;
        return new AABB(x - w, y, z - w, x + w, y + type.getHeight(), z + w);
    }

    /** getBbHeight. */
    public float m_20206_() { return type.getHeight(); }

    /** getServer (null on the client). */
    public MinecraftServer m_20194_() { return level instanceof ServerLevel sl ? sl.getServer() : null; }

    /** discard. */
    public void m_146870_() { remove(RemovalReason.DISCARDED); }

    /** isRemoved. */
    public boolean m_213877_() { return removalReason != null; }

    /** isAlive. */
    public boolean m_6084_() { return !m_213877_(); }

    /** hurt: plain entities take no damage. */
    public boolean m_6469_(DamageSource source, float amount) { return false; }

    /** damageSources. */
    public DamageSources m_269291_() { return level.damageSources(); }

    /** playSound: played by the level at the entity's position. */
    public void m_5496_(SoundEvent sound, float volume, float pitch) { level.m_6263_(null, x, y, z, sound, getSoundSource(), volume, pitch); }

    /** The category the entity's sounds play in (vanilla getSoundSource). */
    public SoundSource getSoundSource() { return SoundSource.NEUTRAL; }

    /** getName. */
    public Component m_7755_() { return type.getDescription(); }

    /** getDisplayName. */
    public Component m_5446_() { return m_7755_(); }

    public CompoundTag getPersistentData() {
        if (persistentData == null) persistentData = new CompoundTag();
        return persistentData;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "['" + m_7755_().getString() + "', x=" + String.format("%.2f, y=%.2f, z=%.2f", x, y, z) + "]";
    }

    /** Why an entity left its level. */
    public enum RemovalReason { DISCARDED, UNLOADED_WITH_PLAYER }
}
