/*
 * Registers an `/lrpg` command, gated by a level-2 source check, with `grantxp` and `grantpoints`
 * subcommands that each take a player and a bounded integer amount. Both subcommands end in
 * `grant`, which looks up the player's `CapRpg.PLAYER_RPG` capability. For points it adds to the
 * count, marks the data dirty and pushes stats to the client itself; for XP it hands the amount to
 * `RpgService.grantXp`.
 */
package com.telritra.lucrpg.command;

import com.telritra.lucrpg.data.CapRpg;
import com.telritra.lucrpg.net.Network;
import com.telritra.lucrpg.svc.RpgService;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class LrpgCommand {
    @SubscribeEvent
    public void onRegisterCommands(RegisterCommandsEvent e) {
        register(e.getDispatcher());
    }

    private static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // The argument types already bound the amounts: XP must be 1 to 1,000,000 and points 1 to
        // 10,000, so a value outside these ranges is rejected before `grant` runs.
        dispatcher.register(Commands.m_82127_("lrpg")
                .requires(src -> src.m_6761_(2))
                .then(Commands.m_82127_("grantxp")
                        .then(Commands.m_82129_("player", EntityArgument.m_91466_())
                                .then(Commands.m_82129_("amount", IntegerArgumentType.integer(1, 1_000_000))
                                        .executes(ctx -> grant(ctx, false)))))
                .then(Commands.m_82127_("grantpoints")
                        .then(Commands.m_82129_("player", EntityArgument.m_91466_())
                                .then(Commands.m_82129_("amount", IntegerArgumentType.integer(1, 10_000))
                                        .executes(ctx -> grant(ctx, true)))))
        );
    }

    private static int grant(CommandContext<CommandSourceStack> ctx, boolean points) throws CommandSyntaxException {
        var target = EntityArgument.m_91474_(ctx, "player");
        int amount = IntegerArgumentType.getInteger(ctx, "amount");

        // `map` runs only when the capability is present and yields true; a target without it
        // falls through to `orElse(false)` and the failure branch.
        boolean ok = target.getCapability(CapRpg.PLAYER_RPG).map(d -> {
            if (points) {
                d.points += amount;
                d.dirty = true;
                // Setting `dirty` and sending stats here is needed because the points path does
                // not go through `RpgService`, unlike the XP path.
                Network.sendStats(target, d);
            } else {
                RpgService.grantXp(target, d, amount);
            }
            return true;
        }).orElse(false);

        if (!ok) {
            ctx.getSource().m_81352_(Component.m_264568_("cmd.fail","Player not found or amount invalid"));
            return 0;
        }

        String what = points ? "points" : "XP";
        ctx.getSource().m_288197_(
                () -> Component.m_264642_("cmd.ok", "Granted %s %s to %s", amount, what, target.m_5446_()),
                true
        );
        // The command result is the granted amount, so granting 250 XP returns 250, while the
        // failure path returns 0.
        return amount;
    }
}
