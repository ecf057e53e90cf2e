// Stand-in for the host program itself: FML loading a mod (constructs the @Mod class, registers its
// @Mod.EventBusSubscriber classes, posts the mod-bus events, runs common setup) and Minecraft's single-player
// session (an integrated server whose player is an operator, a client with its LocalPlayer), ticked as the game loop does.
package standin;

import java.io.IOException;
import java.net.URISyntaxException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.jar.JarFile;
import java.util.stream.Stream;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.common.ForgeMod;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.network.simple.SimpleChannel;
import net.minecraftforge.server.ServerLifecycleHooks;

public class SinglePlayer {
    /** The outside mods whose stand-ins FML would find installed, by mod id and a class of theirs. */
    private static final Map<String, String> OUTSIDE_MODS = Map.of(
            "curios", "top.theillusivec4.curios.api.CuriosApi",
            "customnpcs", "noppes.npcs.controllers.PlayerDataController");
    /** The attributes whose values the client is sent: of those the mod reads, the ones vanilla and Forge mark syncable. */
    private static final List<Attribute> SYNCED = List.of(Attributes.f_22276_, Attributes.f_22279_, Attributes.f_22283_, Attributes.f_22284_,
            Attributes.f_22285_, Attributes.f_22286_, ForgeMod.SWIM_SPEED.get());
    private static Minecraft client;

    public final MinecraftServer server = new MinecraftServer();
    /** Saved player data (capabilities as NBT) by player name, as the world's playerdata files. */
    private final Map<String, CompoundTag> saved = new HashMap<>();
    public LocalPlayer localPlayer;

    /** Loads the mod once per JVM as FML does, and starts the client it runs in. */
    public static synchronized Minecraft load(Class<?> modClass) throws Exception {
        if (client != null) return client;
        client = new Minecraft();
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        String modId = modClass.getAnnotation(Mod.class).value();
        ModList.get().setLoaded(modId);
        OUTSIDE_MODS.forEach((id, cls) -> {
            try { Class.forName(cls); ModList.get().setLoaded(id); } catch (ClassNotFoundException absent) { }
        });
        modClass.getConstructor().newInstance();
        for (String name : classNames(modClass)) {
            Class<?> c = Class.forName(name, false, modClass.getClassLoader());
            Mod.EventBusSubscriber sub = c.getAnnotation(Mod.EventBusSubscriber.class);
            if (sub != null && List.of(sub.value()).contains(FMLEnvironment.dist)) sub.bus().bus().get().register(c);
        }
        modBus.post(new RegisterCapabilitiesEvent());
        modBus.post(new RegisterKeyMappingsEvent(client.f_91066_));
        EntityRenderersEvent.RegisterRenderers renderers = new EntityRenderersEvent.RegisterRenderers();
        modBus.post(renderers);
        client.m_91290_().createRenderers(renderers.providers);
        FMLCommonSetupEvent setup = new FMLCommonSetupEvent();
        modBus.post(setup);
        setup.runEnqueuedWork();
        return client;
    }

    private static List<String> classNames(Class<?> modClass) throws IOException, URISyntaxException {
        Path root = Path.of(modClass.getProtectionDomain().getCodeSource().getLocation().toURI());
        if (Files.isDirectory(root)) {
            try (Stream<Path> files = Files.walk(root)) {
                return files.map(p -> root.relativize(p).toString()).filter(n -> n.endsWith(".class"))
                        .map(n -> n.replace(java.io.File.separatorChar, '.').replaceAll("\\.class$", "")).toList();
            }
        }
        try (JarFile jar = new JarFile(root.toFile())) {
            return jar.stream().map(e -> e.getName()).filter(n -> n.endsWith(".class"))
                    .map(n -> n.replace('/', '.').replaceAll("\\.class$", "")).toList();
        }
    }

    /** Starts the integrated server (commands registered) and logs the client's player in, an operator as with cheats on. */
    public SinglePlayer(String playerName) {
        ServerLifecycleHooks.setCurrentServer(server);
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(server.getCommands().getDispatcher()));
        login(playerName, true);
    }

    public ServerPlayer player(String name) { return server.m_6846_().getPlayerByName(name); }

    /** A player joins: created in the overworld standing on the ground, its saved data loaded, listed, then PlayerLoggedInEvent;
     *  the local one also joins the client. */
    public ServerPlayer login(String name, boolean local) {
        ServerPlayer p = new ServerPlayer(server.overworld(), name);
        p.setPermissionLevel(local ? 4 : 0);
        p.onGround = true;
        if (saved.containsKey(name)) p.deserializeCaps(saved.get(name));
        server.m_6846_().placeNewPlayer(p);
        if (local) connectClient(p);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(p));
        return p;
    }

    /** A dead player respawns as vanilla's PlayerList.respawn: unlisted, a new ServerPlayer takes over the connection,
     *  PlayerEvent.Clone (death) copies what the mods keep, the new one is listed, then PlayerRespawnEvent. */
    public ServerPlayer respawn(ServerPlayer old) {
        boolean local = old == SimpleChannel.clientPlayer;
        server.m_6846_().remove(old);
        ServerPlayer p = new ServerPlayer(server.overworld(), old.getScoreboardName());
        p.setPermissionLevel(local ? 4 : 0);
        p.onGround = true;
        if (local) SimpleChannel.clientPlayer = p;
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.Clone(p, old, true));
        server.m_6846_().placeNewPlayer(p);
        if (local) connectClient(p);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(p));
        return p;
    }

    /** The client joins the server player's level with a new LocalPlayer on a connection to it (login, respawn). */
    private void connectClient(ServerPlayer p) {
        SimpleChannel.clientPlayer = p;
        client.f_91073_ = new ClientLevel(p.m_9236_().m_46472_());
        localPlayer = new LocalPlayer(client.f_91073_, p.getScoreboardName(), new ClientPacketListener(p));
        localPlayer.onGround = true;
        client.f_91074_ = localPlayer;
    }

    /** A player leaves: PlayerLoggedOutEvent, its data saved, unlisted; the local one's client logs out too. */
    public void logout(ServerPlayer p) {
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(p));
        saved.put(p.getScoreboardName(), p.serializeCaps());
        server.m_6846_().remove(p);
        if (p == SimpleChannel.clientPlayer) {
            MinecraftForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut(localPlayer));
            client.m_91152_(null);
            client.f_91074_ = null;
            client.f_91073_ = null;
            localPlayer = null;
            SimpleChannel.clientPlayer = null;
        }
    }

    /** One game tick: the server (levels, their entities, players), its queued tasks, then the client tick. */
    public void tick() {
        post(new TickEvent.ServerTickEvent(TickEvent.Phase.START, server));
        for (ServerLevel level : List.of(server.overworld(), server.getLevel(Level.NETHER), server.getLevel(Level.END))) {
            post(new TickEvent.LevelTickEvent(TickEvent.Phase.START, level));
            level.tickTime();
            for (Entity e : List.copyOf(level.getEntities())) {
                if (e instanceof Player p) post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, p));
                if (!e.m_213877_()) e.tick();
                if (e instanceof Player p) post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, p));
            }
            post(new TickEvent.LevelTickEvent(TickEvent.Phase.END, level));
        }
        post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, server));
        server.tick();
        clientTick();
    }

    /** One client tick: the server's player updates arrive (syncClient), then ClientTickEvent around the local player's tick. */
    public void clientTick() {
        syncClient();
        post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        if (localPlayer != null) {
            post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, localPlayer));
            localPlayer.tick();
            post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, localPlayer));
        }
        post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    /** What vanilla's entity-data, attribute, effect and inventory packets keep in step: the local player's attributes,
     *  health, absorption, food, saturation, effects and equipment, copied from its server player. */
    public void syncClient() {
        ServerPlayer p = SimpleChannel.clientPlayer;
        if (p == null || localPlayer == null) return;
        for (Attribute a : SYNCED) localPlayer.m_21051_(a).replaceFrom(p.m_21051_(a));
        localPlayer.m_21153_(p.m_21223_());
        localPlayer.setAbsorptionAmount(p.m_6103_());
        localPlayer.m_36324_().setFoodLevel(p.m_36324_().m_38702_());
        localPlayer.m_36324_().setSaturation(p.m_36324_().m_38722_());
        for (MobEffectInstance e : List.copyOf(localPlayer.m_21220_())) localPlayer.m_21195_(e.m_19544_());
        for (MobEffectInstance e : p.m_21220_())
            localPlayer.m_7292_(new MobEffectInstance(e.m_19544_(), e.m_19557_(), e.m_19564_(), e.m_19571_(), true, true));
        for (EquipmentSlot slot : EquipmentSlot.values()) localPlayer.setItemSlot(slot, p.m_6844_(slot).m_41777_());
    }

    private static void post(Event e) { MinecraftForge.EVENT_BUS.post(e); }
}
