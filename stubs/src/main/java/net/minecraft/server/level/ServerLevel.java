// Stand-in for net.minecraft.server.level.ServerLevel (Minecraft 1.20.1): a server-side level of a server; particle bursts are logged.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class ServerLevel extends Level {
    private final MinecraftServer server;

    /** The level of a dimension on a server (MinecraftServer makes its three). */
    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) {
        super(dimension, false);
        this.server = server;
    }

    /** sendParticles: logged as "particle <id> x<count> at <x>, <y>, <z>"; returns how many players here are within 32 blocks, as vanilla. */
    public <T extends ParticleOptions> int m_8767_(T type, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        log.add(String.format("particle %s x%d at %.2f, %.2f, %.2f", type, count, x, y, z));
        int sent = 0;
        for (ServerPlayer p : players()) if (p.m_20182_().m_82546_(new Vec3(x, y, z)).m_82553_() < 32) sent++;
        return sent;
    }

    /** The server (vanilla getServer). */
    public MinecraftServer getServer() { return server; }

    /** Host hook: the players in this level (vanilla players). */
    public List<ServerPlayer> players() {
        List<ServerPlayer> list = new ArrayList<>();
        for (Entity e : getEntities()) if (e instanceof ServerPlayer p) list.add(p);
        return list;
    }
}
