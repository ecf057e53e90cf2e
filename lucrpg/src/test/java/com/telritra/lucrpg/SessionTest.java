package com.telritra.lucrpg;

import com.telritra.lucrpg.data.CapRpg;
import com.telritra.lucrpg.data.PlayerRpgData;

import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.network.simple.SimpleChannel;
import org.junit.jupiter.api.BeforeAll;
import standin.SinglePlayer;

/** Loads LucRPG once, as Forge does, and starts single-player sessions on the stand-in host. */
public abstract class SessionTest {

    @BeforeAll
    static void loadMod() throws Exception {
        // Once per test class, before any session starts.
        SinglePlayer.load(LucRPG.class);
    }

    /** A new integrated server whose local player (an operator) has just logged in; the client's inbox is emptied. */
    protected static SinglePlayer start(String playerName) {
        SinglePlayer s = new SinglePlayer(playerName);
        // The inbox is static and shared by all sessions, so it is emptied here for received() to
        // count only this test's messages.
        SimpleChannel.clientReceived.clear();
        return s;
    }

    protected static PlayerRpgData data(Player p) {
        // Null when the player has no such capability.
        return p.getCapability(CapRpg.PLAYER_RPG).orElse(null);
    }

    protected static PlayerRpgData data(SinglePlayer s, String name) {
        ServerPlayer p = s.player(name);
        return data(p);
    }

    /** The messages of one type the client received, in order. */
    protected static <T> List<T> received(Class<T> type) {
        return SimpleChannel.clientReceived.stream().filter(type::isInstance).map(type::cast).toList();
    }

    /** The texts of the combat floats the client received, in order (MsgCombatFloat has no accessor). */
    protected static List<String> floats() {
        return received(com.telritra.lucrpg.net.msg.MsgCombatFloat.class).stream().map(m -> {
            try {
                // The field is looked up by its name, so renaming "text" makes every floats() call
                // fail with an AssertionError.
                java.lang.reflect.Field f = m.getClass().getDeclaredField("text");
                f.setAccessible(true);
                return (String) f.get(m);
            } catch (ReflectiveOperationException e) { throw new AssertionError(e); }
        }).toList();
    }
}
