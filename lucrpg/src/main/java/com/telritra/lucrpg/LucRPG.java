/*
 * Mod entry point. The constructor picks a client or common proxy for the running side, registers
 * the client config spec, and registers capabilities on the mod event bus. It also hooks common
 * setup, which queues network initialisation and then proxy initialisation in that order through
 * enqueueWork.
 */
package com.telritra.lucrpg;

import com.telritra.lucrpg.config.LucRpgClientConfig;
import com.telritra.lucrpg.net.Network;
import com.telritra.lucrpg.proxy.ClientProxy;
import com.telritra.lucrpg.proxy.CommonProxy;

import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

@Mod("lucrpg")
public class LucRPG {
    public static final String MOD_ID = "lucrpg";
    /**
     * Assigned in the constructor and null before it, so anything reading it must run after mod
     * construction.
     */
    public static CommonProxy PROXY;

    public LucRPG() {
        PROXY = DistExecutor.safeRunForDist(
                () -> ClientProxy::new,
                () -> CommonProxy::new
        );

        IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();

        // کانفیگ کِلاینت
        ModLoadingContext.get().registerConfig(ModConfig.Type.CLIENT, LucRpgClientConfig.SPEC);

        // ثبت Capability ها
        CommonProxy.registerCaps(bus);

        // کامل شدن CommonSetup
        bus.addListener(this::commonSetup);
    }

    private void commonSetup(final FMLCommonSetupEvent e) {
        e.enqueueWork(() -> {
            Network.init();
            PROXY.init();
        });
    }
}
