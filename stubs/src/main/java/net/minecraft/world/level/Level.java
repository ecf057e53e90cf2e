// Stand-in for net.minecraft.world.level.Level (Minecraft 1.20.1): a dimension holding entities (in spawn order), block states by
// position (air elsewhere), game time and a random source; sounds played are written to a log the host reads.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

public abstract class Level implements LevelAccessor {
    public static final ResourceKey<Level> OVERWORLD = key("overworld"), NETHER = key("the_nether"), END = key("the_end");
    /** random. */
    public final RandomSource f_46441_ = RandomSource.create();
    /** isClientSide. */
    public final boolean f_46443_;
    /** Host hook: one line per sound played or particle burst sent, in order. */
    public final List<String> log = new ArrayList<>();
    private final ResourceKey<Level> dimension;
    private final List<Entity> entities = new ArrayList<>();
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final DamageSources damageSources = new DamageSources();
    private long gameTime;

    protected Level(ResourceKey<Level> dimension, boolean isClientSide) {
        this.dimension = dimension;
        this.f_46443_ = isClientSide;
    }

    private static ResourceKey<Level> key(String path) { return ResourceKey.create(new ResourceLocation("dimension"), new ResourceLocation(path)); }

    /** getGameTime. */
    public long m_46467_() { return gameTime; }

    /** Host hook: one tick of game time passes. */
    public void tickTime() { gameTime++; }

    /** dimension. */
    public ResourceKey<Level> m_46472_() { return dimension; }

    /** addFreshEntity (false if it is already here). */
    public boolean m_7967_(Entity entity) {
        if (entities.contains(entity)) return false;
        return entities.add(entity);
    }

    /** getEntitiesOfClass: entities of the class whose bounding box meets the box and that pass the filter. */
    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> filter) {
        List<T> found = new ArrayList<>();
        for (Entity e : entities) if (type.isInstance(e) && e.m_20191_().intersects(box) && filter.test(type.cast(e))) found.add(type.cast(e));
        return found;
    }

    /** playSound: logged as "sound <id> (<source>) volume <v> pitch <p> at <x>, <y>, <z>". */
    public void m_6263_(Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        log.add(String.format("sound %s (%s) volume %.2f pitch %.2f at %.2f, %.2f, %.2f", sound, source.name().toLowerCase(), volume, pitch, x, y, z));
    }

    /** Host hook: the entities here, in the order they were added. */
    public List<Entity> getEntities() { return Collections.unmodifiableList(entities); }

    /** Takes an entity out of the level (called when it is removed). */
    public void removeEntity(Entity entity) { entities.remove(entity); }

    /** Host hook: sets the block state at a position (vanilla setBlock). */
    public boolean setBlock(BlockPos pos, BlockState state) {
        blocks.put(pos, state);
        return true;
    }

    /** Host hook: the block state at a position (air where nothing was set). */
    public BlockState getBlockState(BlockPos pos) { return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState()); }

    /** The level's damage source factory (vanilla damageSources). */
    public DamageSources damageSources() { return damageSources; }
}
