/*
 * Sets up the mod on both dists. registerCaps hooks capability registration onto the mod event bus
 * passed in, while init starts the compatibility bridge and then registers each gameplay, sync,
 * quest and command listener as a fresh instance on the global Forge event bus. ClientProxy runs
 * this init before adding its own listeners.
 */
package com.telritra.lucrpg.proxy;

import com.telritra.lucrpg.command.LrpgCommand;
import com.telritra.lucrpg.compat.CompatBukkitBridge;
import com.telritra.lucrpg.data.CapRpg;
import com.telritra.lucrpg.events.DamageHooks;
import com.telritra.lucrpg.events.DropXpToRpgOrbs;
import com.telritra.lucrpg.events.JoinSync;
import com.telritra.lucrpg.events.PickupRpgOrb;
import com.telritra.lucrpg.events.RpgCapEvents;
import com.telritra.lucrpg.events.RpgGatheringDrops;
import com.telritra.lucrpg.events.RpgOrbDecay;
import com.telritra.lucrpg.events.SkillTickHandler;
import com.telritra.lucrpg.events.XpMirror;
import com.telritra.lucrpg.server.quests.QuestSyncTicker;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;

/**
 * Common setup: registers the capability and the handlers shared by both
 * dists on the Forge event bus.
 */
public class CommonProxy {

    public static void registerCaps(IEventBus modBus) {
        // Goes on the mod bus, not the Forge bus, so callers must pass the mod's own bus during
        // setup.
        modBus.addListener(CapRpg::register);
    }

    public void init() {
        // Runs before any listener is registered.
        CompatBukkitBridge.init();
        MinecraftForge.EVENT_BUS.register(new RpgCapEvents());
        MinecraftForge.EVENT_BUS.register(new JoinSync());
        MinecraftForge.EVENT_BUS.register(new DamageHooks());
        MinecraftForge.EVENT_BUS.register(new DropXpToRpgOrbs());
        MinecraftForge.EVENT_BUS.register(new PickupRpgOrb());
        MinecraftForge.EVENT_BUS.register(new XpMirror());
        MinecraftForge.EVENT_BUS.register(new RpgOrbDecay());
        MinecraftForge.EVENT_BUS.register(new RpgGatheringDrops());
        MinecraftForge.EVENT_BUS.register(new SkillTickHandler());
        MinecraftForge.EVENT_BUS.register(new QuestSyncTicker());
        MinecraftForge.EVENT_BUS.register(new LrpgCommand());
    }
}
