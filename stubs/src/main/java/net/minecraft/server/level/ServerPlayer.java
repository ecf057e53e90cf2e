// Stand-in for net.minecraft.server.level.ServerPlayer (Minecraft 1.20.1, Forge 47, as on a Bukkit hybrid server): a player on the
// server with its connection, game mode (changes post Forge's PlayerChangeGameModeEvent), op level, messages and Bukkit twin.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.level.GameType;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;

public class ServerPlayer extends Player {
    /** connection. */
    public ServerGamePacketListenerImpl f_8906_;
    /** Host hook: the system messages this player was sent (command feedback), in order. */
    public final List<Component> messages = new ArrayList<>();
    private GameType gameMode = GameType.SURVIVAL;
    private int permissionLevel;
    private org.bukkit.entity.Player bukkitEntity;

    public ServerPlayer(ServerLevel level, String name) {
        super(level, name);
        f_8906_ = new ServerGamePacketListenerImpl(this);
    }

    /** isCreative. */
    public boolean m_7500_() { return gameMode == GameType.CREATIVE; }

    /** isSpectator. */
    public boolean m_5833_() { return gameMode == GameType.SPECTATOR; }

    /** Host hook: changes the game mode as vanilla: posts PlayerChangeGameModeEvent first (cancelable, may change the mode), then
     *  sets the abilities (creative builds instantly, spectator flies); false if cancelled or unchanged. */
    public boolean setGameMode(GameType mode) {
        PlayerEvent.PlayerChangeGameModeEvent event = new PlayerEvent.PlayerChangeGameModeEvent(this, gameMode, mode);
        if (MinecraftForge.EVENT_BUS.post(event) || event.getNewGameMode() == gameMode) return false;
        gameMode = event.getNewGameMode();
        m_150110_().f_35937_ = gameMode == GameType.CREATIVE;
        m_150110_().f_35935_ = gameMode == GameType.SPECTATOR || gameMode == GameType.CREATIVE && m_150110_().f_35935_;
        return true;
    }

    /** Host hook: the game mode (vanilla gameMode.getGameModeForPlayer()). */
    public GameType getGameMode() { return gameMode; }

    /** Host hook: the player's op level (0-4; 2 runs cheat commands). */
    public void setPermissionLevel(int level) { permissionLevel = level; }

    /** Host hook: a command source for this player (vanilla createCommandSourceStack). */
    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(this, m_20194_(), (ServerLevel) m_9236_(), permissionLevel, getScoreboardName());
    }

    /** Sends the player a system message (vanilla sendSystemMessage); kept in messages. */
    public void sendSystemMessage(Component message) { messages.add(message); }

    /** Hybrid servers: the Bukkit view of this player (one per player). */
    public org.bukkit.entity.Player getBukkitEntity() {
        if (bukkitEntity == null) bukkitEntity = new org.bukkit.entity.Player();
        return bukkitEntity;
    }

    /** One tick: as LivingEntity, then the food data's (as vanilla's server-side Player tick), then the connection's anti-fly check. */
    @Override
    public void tick() {
        super.tick();
        m_36324_().tick();
        f_8906_.tick();
    }
}
