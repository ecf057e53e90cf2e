// The start: plays the host's part for LucRPG on the stand-ins in stubs/ (standin.SinglePlayer loads the mod as FML does and runs a
// single-player session with Steve, an operator), then reads one action a line from standard input (# starts a comment), turns each
// into what the game itself would produce (an event, a key press, a click, a typed command, a tick) and prints what came back:
// the messages the client received ("<-") and what the action asks to see. The actions are listed in example/session.txt.
package example;

import static java.util.stream.Collectors.joining;

import com.mojang.blaze3d.vertex.PoseStack;
import com.telritra.lucrpg.LucRPG;
import com.telritra.lucrpg.client.ClientState;
import com.telritra.lucrpg.client.net.MsgSyncStatsClient;
import com.telritra.lucrpg.client.quests.ClientQuests;
import com.telritra.lucrpg.config.LucRpgClientConfig;
import com.telritra.lucrpg.data.CapRpg;
import com.telritra.lucrpg.data.PlayerRpgData;
import com.telritra.lucrpg.data.RpgStats;
import com.telritra.lucrpg.events.RpgOrbDecay;
import com.telritra.lucrpg.net.Network;
import com.telritra.lucrpg.net.msg.MsgResetStats;
import com.telritra.lucrpg.net.msg.MsgSpendStat;
import com.telritra.lucrpg.util.RpgOrbUtil;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.StringJoiner;
import java.util.UUID;
import java.util.function.Supplier;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.Sheep;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.ThrownTrident;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.item.ArrowItem;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.common.ForgeMod;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.BabyEntitySpawnEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingExperienceDropEvent;
import net.minecraftforge.event.entity.player.AnvilRepairEvent;
import net.minecraftforge.event.entity.player.ArrowLooseEvent;
import net.minecraftforge.event.entity.player.ItemFishedEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.entity.player.TradeWithVillagerEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.network.simple.SimpleChannel;
import noppes.npcs.controllers.PlayerDataController;
import noppes.npcs.controllers.data.QuestData;
import standin.SinglePlayer;
import top.theillusivec4.curios.api.CuriosApi;

/**
 * Drives a scripted single-player session one action at a time. main reads each input line, act
 * dispatches on its first word to code that builds the matching game event, key press, mouse call,
 * command or tick, and small helpers look up players, mobs, blocks and constants and format what
 * changed. State shared across actions lives in static fields: the session and client set up once
 * in main, the last mouse position reused by screen actions, and the dimension the script assumes
 * Steve is in. After every action, failed or not, main syncs the client, prints any change in
 * Steve's level, XP and points, and drains the client's received messages.
 */
public class Main {
    /**
     * Name of the player tied to the client; steve(), progress() and the login branch all compare
     * against it, so every Steve-only path follows this one value.
     */
    private static final String LOCAL = "Steve";
    /**
     * Created once in main after the mod is loaded; every action reaches the server, the players,
     * the local player and the tick loop through it.
     */
    private static SinglePlayer sp;
    private static Minecraft mc;
    /**
     * Last pointer position, kept between actions so a bare "screen" renders where the last click,
     * scroll or drag left the mouse; both start at 0.
     */
    private static int mouseX, mouseY;
    /**
     * The dimension the script believes Steve is in, used only as the "from" side of
     * PlayerChangedDimensionEvent; it is never read from the player's level, and a login by Steve
     * resets it.
     */
    private static ResourceKey<Level> dimension = Level.OVERWORLD;

    public static void main(String[] args) throws Exception {
        // The client object returned here backs every screen, HUD, key and world-render action
        // below.
        mc = SinglePlayer.load(LucRPG.class);
        sp = new SinglePlayer(LOCAL);
        say("LucRPG loaded; %s is logged in to a single-player world (operator)", LOCAL);
        // Drains what the client received during the initial login, so the first action's output
        // shows only its own traffic.
        messages();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            // Cuts everything from the first # on, then surrounding blanks: "tick 5  # wait"
            // becomes "tick 5". A # inside a quest title or command is cut too.
            line = line.replaceFirst("#.*", "").strip();
            if (line.isEmpty()) continue;
            System.out.println("> " + line);
            // Snapshot taken before the action and compared afterwards; it reads "offline" when
            // Steve is not online, so login and logout show up as a change.
            String before = progress();
            try {
                // Tokens split on any run of whitespace; the raw line is passed too for actions
                // whose argument keeps its spaces (cmd and quest).
                act(line.split("\\s+"), line);
            } catch (Exception e) {
                // Any exception from an action becomes one error line and the loop goes on. An
                // out-of-range a[n] means too few tokens; NumberFormatException's message carries
                // the offending text.
                say("error: %s", e instanceof IndexOutOfBoundsException ? "missing or extra argument"
                        : e instanceof NumberFormatException ? "not a number: " + e.getMessage() : e.getMessage() != null ? e.getMessage() : e.toString());
            }
            // Runs after every action, including failed ones, so progress() and messages() below
            // see the client brought up to date.
            sp.syncClient();
            String after = progress();
            if (!after.equals(before)) say("%s: %s -> %s", LOCAL, before, after);
            messages();
        }
    }

    /**
     * Dispatches on the first token in a; missing arguments surface as an out-of-range index and
     * are reported by main, and the default branch rejects unknown words.
     */
    private static void act(String[] a, String line) throws Exception {
        switch (a[0]) {
            case "tick" -> {
                // One tick when no count is given.
                int n = a.length > 1 ? Integer.parseInt(a[1]) : 1;
                // Snapshot of the entity list before ticking, so newOrbs can tell orbs spawned
                // during these ticks from older ones.
                List<Entity> before = List.copyOf(sp.server.overworld().getEntities());
                for (int i = 0; i < n; i++) sp.tick();
                say("%d tick(s); game time %d", n, sp.server.overworld().m_46467_());
                // false: prints only when orbs appeared or were removed.
                newOrbs(sp.server.overworld(), before, false);
            }
            case "join", "login" -> { // join: another player; login: Steve (the client's own player) or one who left
                // "login" with no name means Steve; "join" always takes a[1], so a bare "join"
                // fails with a missing argument. For example "login Alex" logs Alex in without the
                // client.
                String name = a.length > 1 || a[0].equals("join") ? a[1] : LOCAL;
                if (sp.server.m_6846_().getPlayerByName(name) != null) throw new IllegalStateException(name + " is already online");
                // The second argument is true only for Steve, which ties the client's local player
                // to this login.
                sp.login(name, name.equals(LOCAL));
                if (name.equals(LOCAL)) dimension = Level.OVERWORLD;
                say("%s logged in%s; online: %s", name, name.equals(LOCAL) ? " with the client" : " (not an operator)", online());
            }
            case "logout" -> {
                ServerPlayer p = player(a.length > 1 ? a[1] : LOCAL);
                sp.logout(p);
                say("%s logged out; online: %s", p.getScoreboardName(), online());
                // After Steve leaves, reports what the client-side caches still hold, showing
                // whether logout cleared the stats snapshot, quest list and HUD level.
                if (p.getScoreboardName().equals(LOCAL))
                    say("client: stats snapshot %s, %d quest(s) cached, HUD level %d", MsgSyncStatsClient.CLIENT_SNAPSHOT == null ? "cleared" : "kept",
                            ClientQuests.snapshot().size(), ClientState.level);
            }
            case "status" -> status(steve());
            case "kill" -> {
                ServerPlayer p = steve();
                ServerLevel l = level(p);
                // dx 0 puts the mob at the player's own position; it is not added to the level.
                Mob mob = mob(a[1], p, 0);
                mob.m_21153_(0);
                // The XP amount is a[2]: "kill zombie 5" posts the event with 5.
                LivingExperienceDropEvent e = new LivingExperienceDropEvent(mob, p, Integer.parseInt(a[2]));
                List<Entity> before = List.copyOf(l.getEntities());
                // post returns true when a handler canceled the event; otherwise orbs are awarded
                // for the event's amount as handlers left it, not the amount passed in.
                if (!post(e)) ExperienceOrb.award(l, mob.m_20182_(), e.getDroppedExperience()); // vanilla dropExperience
                say("%s killed a %s dropping %d XP%s", LOCAL, a[1], e.getDroppedExperience(), e.isCanceled() ? " (drop canceled)" : "");
                // always is true here, so "none" is printed when the kill spawned no orbs.
                newOrbs(l, before, true);
            }
            case "orbs" -> {
                ServerLevel l = level(steve());
                say("%d orb(s) in the level", orbs(l).size());
                for (ExperienceOrb o : orbs(l)) {
                    CompoundTag t = o.getPersistentData();
                    // Age is game time minus the spawn time RpgOrbDecay stored in the orb's
                    // persistent data when present, else f_19797_; spawn time 100 at game time 160
                    // gives 60.
                    long age = t.m_128441_(RpgOrbDecay.NBT_SPAWN_TIME) ? l.m_46467_() - t.m_128454_(RpgOrbDecay.NBT_SPAWN_TIME) : o.f_19797_;
                    say("  value %d x%d, %s, age %d, at %.2f %.2f %.2f", o.m_20801_(), count(o),
                            RpgOrbUtil.isRpgOrb(o) ? "RPG" : "vanilla", age, o.m_20185_(), o.m_20186_(), o.m_20189_());
                }
            }
            case "pickup" -> {
                ServerPlayer p = steve();
                // Grows the player's box by 1 horizontally and 0.5 vertically: a box spanning x 0
                // to 0.6 reaches from -1 to 1.6.
                AABB b = p.m_20191_(), reach = new AABB(b.minX - 1, b.minY - 0.5, b.minZ - 1, b.maxX + 1, b.maxY + 0.5, b.maxZ + 1);
                List<ExperienceOrb> near = level(p).m_6443_(ExperienceOrb.class, reach, o -> true); // vanilla's touch box
                // Vanilla XP only; a change in RPG XP shows in the progress line main prints
                // afterwards.
                int vanilla = p.totalExperience;
                near.forEach(o -> { while (!o.m_213877_()) o.playerTouch(p); }); // one orb of a stack per touch, touch after touch
                say("touched %d orb(s); vanilla XP %d -> %d; %d orb(s) left in the level", near.size(), vanilla, p.totalExperience, orbs(level(p)).size());
            }
            case "break" -> {
                ServerPlayer p = steve();
                ServerLevel l = level(p);
                // An empty spot is filled with the requested state first, so "break wheat:7" on
                // air plants ripe wheat and breaks it; a different existing block is an error, an
                // equal one is broken as found.
                BlockState st = block(a[1]), there;
                BlockPos pos = pos(a, p);
                if ((there = l.getBlockState(pos)).m_60734_() == Blocks.AIR) l.setBlock(pos, there = st);
                else if (!there.equals(st)) throw new IllegalStateException(at(pos) + " holds " + show(there));
                // "silk" is read from the last token, so it works with or without coordinates:
                // "break stone silk" breaks under the feet, "break stone 1 2 3 silk" at 1 2 3.
                boolean silk = a[a.length - 1].equals("silk");
                // Without silk, the tool is whatever Steve already holds in his main hand.
                ItemStack tool = silk ? new ItemStack(Items.byName("diamond_pickaxe")) : p.m_21205_();
                if (silk) tool.enchant(Enchantments.f_44985_, 1);
                BlockEvent.BreakEvent e = new BlockEvent.BreakEvent(l, pos, there, p);
                List<Entity> before = List.copyOf(l.getEntities());
                // The tool is held only while the event is posted and the old item is put back
                // after; the block becomes air only when the event was not canceled.
                if (!holding(p, tool, () -> post(e))) l.setBlock(pos, Blocks.AIR.defaultBlockState());
                say("broke %s at %s%s%s", show(there), at(pos), silk ? " with a Silk Touch pickaxe" : "", e.isCanceled() ? " (canceled)" : "");
                newOrbs(l, before, true);
            }
            case "place" -> {
                ServerPlayer p = steve();
                BlockState st = block(a[1]);
                BlockPos pos = pos(a, p);
                // The place event is posted before the block is set, and a cancel leaves the level
                // unchanged.
                boolean canceled = post(new BlockEvent.EntityPlaceEvent(p, level(p), pos, st));
                if (!canceled) level(p).setBlock(pos, st);
                say("placed %s at %s%s", show(st), at(pos), canceled ? " (canceled)" : "");
            }
            case "fish" -> {
                // Every token after "fish" becomes one caught stack, in order.
                List<ItemStack> drops = Arrays.stream(a, 1, a.length).map(n -> new ItemStack(Items.byName(n))).toList();
                if (drops.isEmpty()) throw new IllegalArgumentException("fish needs the items caught");
                say("%s reeled in %s%s", LOCAL, drops, cancel(new ItemFishedEvent(drops, steve())));
            }
            case "breed" -> say("%s bred two animals%s", LOCAL, cancel(new BabyEntitySpawnEvent(steve())));
            case "trade" -> say("%s traded with a villager%s", LOCAL, cancel(new TradeWithVillagerEvent(steve())));
            case "anvil" -> say("%s took a repaired item out of an anvil%s", LOCAL, cancel(new AnvilRepairEvent(steve())));
            case "shear" -> {
                ServerPlayer p = steve();
                // kind keeps a trailing space so it reads inside the message; only "sheared" and
                // "lamb" set the sheep's flags, any other word gives a plain sheep.
                String kind = a.length > 1 ? a[1] + " " : "";
                Sheep sheep = ((Sheep) mob("sheep", p, 1)).set(kind.equals("sheared "), kind.equals("lamb "));
                // Shears are held only for the interact event, then the previous main-hand item
                // returns.
                holding(p, new ItemStack(Items.f_42574_), () -> post(new PlayerInteractEvent.EntityInteract(p, InteractionHand.MAIN_HAND, sheep)));
                say("%s used shears on a %ssheep", LOCAL, kind);
            }
            case "smelt" -> say("%s took %s out of a furnace%s", LOCAL, a[1], cancel(new PlayerEvent.ItemSmeltedEvent(steve(), new ItemStack(Items.byName(a[1])))));
            case "craft" -> {
                // Ingredients fill the grid from slot 0 in token order: "craft stick oak_planks
                // oak_planks" puts planks in slots 0 and 1.
                SimpleContainer grid = new SimpleContainer(9);
                for (int i = 2; i < a.length; i++) grid.setItem(i - 2, new ItemStack(Items.byName(a[i])));
                // The post result is ignored, so a cancel is not reported for crafting.
                post(new PlayerEvent.ItemCraftedEvent(steve(), new ItemStack(Items.byName(a[1])), grid));
                say("%s crafted %s from %s", LOCAL, Items.byName(a[1]).id(), a.length > 2 ? String.join(" ", Arrays.copyOfRange(a, 2, a.length)) : "an empty grid");
            }
            case "hit" -> {
                ServerPlayer p = steve();
                ServerLevel l = level(p);
                // Steve's own health is captured too, so any healing the hit triggers on him can
                // be shown.
                float amount = Float.parseFloat(a[1]), own = p.m_21223_();
                String kind = a.length > 2 ? a[2] : "melee";
                // Melee uses the player_attack damage key with Steve as direct entity; arrow and
                // trident use their own key with a fresh projectile as direct entity, and Steve is
                // the causing entity in every case.
                Entity direct = switch (kind) {
                    case "melee" -> p;
                    case "arrow" -> new AbstractArrow(EntityType.ARROW, l);
                    case "trident" -> new ThrownTrident(EntityType.TRIDENT, l);
                    default -> throw new IllegalArgumentException("hit takes melee, arrow or trident");
                };
                // The zombie stands 1.5 blocks along x from Steve and is not added to the level.
                Mob zombie = mob("zombie", p, 1.5);
                float hp = zombie.m_21223_();
                // Marks the world log so only lines written during this hit are printed.
                int mark = l.log.size();
                zombie.m_6469_(l.damageSources().source(DamageTypes.key(direct == p ? "player_attack" : kind), direct, p), amount);
                say("the zombie took %.2f of %.2f %s damage (health %.2f -> %.2f)", hp - zombie.m_21223_(), amount, kind, hp, zombie.m_21223_());
                if (p.m_21223_() != own) say("%s healed %.2f (health %.2f)", LOCAL, p.m_21223_() - own, p.m_21223_());
                l.log.subList(mark, l.log.size()).forEach(s -> say("world: %s", s));
            }
            case "hurt" -> {
                ServerPlayer p = steve();
                ServerLevel l = level(p);
                // a[1] is a damage-type key and a[2] the amount; the before value includes
                // absorption, so damage soaked by absorption still counts as taken.
                float amount = Float.parseFloat(a[2]), hp = p.m_21223_() + p.m_6103_();
                // An attacker is read only from four or more tokens, as the last one: "hurt
                // mob_attack 4 zombie" has one, "hurt fall 4" has none.
                String byName = a.length > 3 ? a[a.length - 1] : null;
                Mob by = byName == null ? null : mob(byName, p, 1.5);
                float mobHp = by == null ? 0 : by.m_21223_();
                int mark = l.log.size();
                // Fire ticks are raised to at least 300 for lava or 160 for in_fire and never
                // lowered: 200 becomes 300 for lava, 400 stays 400.
                if (a[1].equals("lava") || a[1].equals("in_fire")) p.m_7311_(Math.max(p.m_20094_(), a[1].equals("lava") ? 300 : 160)); // as vanilla sets one on fire
                // The attacker, or null, is both direct and causing entity of the damage source.
                p.m_6469_(l.damageSources().source(DamageTypes.key(a[1]), by, by), amount);
                say("%s took %.2f of %.2f %s damage (health %.2f, fire ticks %d)", LOCAL, hp - p.m_21223_() - p.m_6103_(), amount, a[1], p.m_21223_(), p.m_20094_());
                if (by != null) say("the %s took %.2f reflected (health %.2f -> %.2f)", byName, mobHp - by.m_21223_(), mobHp, by.m_21223_());
                l.log.subList(mark, l.log.size()).forEach(s -> say("world: %s", s));
            }
            case "jump" -> {
                ServerPlayer p = steve();
                LocalPlayer lp = local();
                // Both sides get the same starting speed and event, so the printed pair shows
                // whether the mod changes the jump on the server, the client or both.
                p.m_20334_(0, 0.42, 0); // vanilla jumpFromGround, then Forge's LivingJumpEvent, on each side
                post(new LivingEvent.LivingJumpEvent(p));
                lp.m_20334_(0, 0.42, 0);
                post(new LivingEvent.LivingJumpEvent(lp));
                say("jump speed (vanilla 0.42): server %.3f, client %.3f", p.m_20184_().f_82480_, lp.m_20184_().f_82480_);
                // Motion is zeroed afterwards so later actions start from rest.
                p.m_20334_(0, 0, 0); // and lands again
                lp.m_20334_(0, 0, 0);
            }
            case "mine" -> {
                // Base speed 1.0, so the printed result is the multiplier itself: 1.500 means 50%
                // faster.
                PlayerEvent.BreakSpeed e = new PlayerEvent.BreakSpeed(steve(), block(a[1]), 1.0f);
                boolean canceled = post(e);
                PlayerEvent.BreakSpeed c = new PlayerEvent.BreakSpeed(local(), block(a[1]), 1.0f); // the client decides when breaking completes
                post(c);
                say("break speed of %s by hand: 1.000 -> server %.3f, client %.3f%s", a[1], e.getNewSpeed(), c.getNewSpeed(), canceled ? " (canceled: can't break)" : "");
            }
            case "shoot" -> {
                ServerPlayer p = steve();
                // Charge defaults to 20.
                int charge = a.length > 1 ? Integer.parseInt(a[1]) : 20;
                // Stocks arrows only when none are left anywhere in the inventory, so repeated
                // shots keep drawing down the same supply.
                if (arrows(p) == 0) {
                    p.m_150109_().setItem(35, new ItemStack(Items.f_42412_, 16));
                    say("%s gets 16 arrows", LOCAL);
                }
                ItemStack bow = new ItemStack(Items.f_42411_);
                int before = arrows(p);
                holding(p, bow, () -> { // vanilla BowItem.releaseUsing
                    ItemStack ammo = p.m_6298_(bow);
                    ArrowLooseEvent e = new ArrowLooseEvent(p, bow, p.m_9236_(), charge, !ammo.m_41619_());
                    // Mirrors the bow's early exits: a canceled event, a negative charge, a power
                    // below 0.1 or no ammo means no shot and no arrow used.
                    if (post(e) || e.getCharge() < 0 || BowItem.m_40661_(e.getCharge()) < 0.1f || ammo.m_41619_()) return false;
                    // One arrow is used unless the abilities flag checked here is set or the arrow
                    // item reports itself infinite for this bow.
                    if (!p.m_150110_().f_35937_ && !(ammo.m_41720_() instanceof ArrowItem ai && ai.isInfinite(ammo, bow, p))) ammo.setCount(ammo.m_41613_() - 1);
                    return true;
                });
                // The count is read after one tick, so changes made during that tick are included.
                sp.tick();
                say("shot with charge %d (power %.2f): arrows %d -> %d after a tick", charge, BowItem.m_40661_(charge), before, arrows(p));
            }
            case "glide" -> glide(steve(), local(), Integer.parseInt(a[1]));
            case "sprint" -> { // vanilla's movement check: a sprint costs 0.1 exhaustion a metre, at the ground speed of his movement speed
                ServerPlayer p = steve();
                int n = Integer.parseInt(a[1]);
                String before = food(p.m_36324_());
                // Sprinting is on only for these ticks and turned off again after the loop.
                p.sprinting = true;
                for (int i = 0; i < n; i++) {
                    // Worked number at a movement speed of 0.1: 0.13 / 0.454 is about 0.2863,
                    // times 100 rounds to 29, adding 0.029 exhaustion per tick; the speed is
                    // reread each tick.
                    long cm = Math.round(p.m_21133_(Attributes.f_22279_) * 1.3 / (1 - 0.6 * 0.91) * 100);
                    p.m_36324_().addExhaustion(0.1f * cm * 0.01f);
                    sp.tick();
                }
                p.sprinting = false;
                say("%s sprinted %d tick(s): %s -> %s", LOCAL, n, before, food(p.m_36324_()));
            }
            case "underwater" -> {
                ServerPlayer p = steve();
                int n = Integer.parseInt(a[1]), air = p.m_20146_();
                float hp = p.m_21223_();
                // Both water flags are set only for the n ticks, so the air and health change come
                // from those ticks alone.
                p.inWater = p.underWater = true;
                for (int i = 0; i < n; i++) sp.tick();
                p.inWater = p.underWater = false;
                say("%s was under water %d tick(s): air %d -> %d, health %.2f -> %.2f", LOCAL, n, air, p.m_20146_(), hp, p.m_21223_());
            }
            case "drop" -> {
                ServerLevel l = level(steve());
                // Item id is a[1], coordinates a[2] to a[4] as decimals.
                ItemEntity item = new ItemEntity(l, Double.parseDouble(a[2]), Double.parseDouble(a[3]), Double.parseDouble(a[4]), new ItemStack(Items.byName(a[1])));
                l.m_7967_(item);
                say("dropped %s at %.2f %.2f %.2f", item.getItem(), item.m_20185_(), item.m_20186_(), item.m_20189_());
            }
            case "items" -> {
                ServerPlayer p = steve();
                List<ItemEntity> items = level(p).getEntities().stream().filter(ItemEntity.class::isInstance).map(ItemEntity.class::cast).toList();
                say("%d item(s) in the level", items.size());
                // The distance is measured between the item's and Steve's positions.
                for (ItemEntity i : items) say("  %s, age %d, at %.2f %.2f %.2f, %.2f from %s", i.getItem(), i.f_19797_, i.m_20185_(), i.m_20186_(), i.m_20189_(),
                        i.m_20182_().m_82546_(p.m_20182_()).m_82553_(), LOCAL);
            }
            case "equip" -> { // equip SLOT ITEM [damage=N] [ench:ID=LEVEL]... [attr:ID=AMOUNT]...
                // Slot names match EquipmentSlot names ignoring case.
                EquipmentSlot slot = Arrays.stream(EquipmentSlot.values()).filter(x -> x.name().equalsIgnoreCase(a[1])).findFirst()
                        .orElseThrow(() -> new IllegalArgumentException("slot is head, chest, legs, feet, mainhand or offhand"));
                ItemStack stack = new ItemStack(Items.byName(a[2]));
                for (String option : Arrays.copyOfRange(a, 3, a.length)) {
                    // Splits at the first "=" only, so a value keeps any later "=".
                    String[] kv = option.split("=", 2);
                    if (kv.length == 2 && kv[0].equals("damage")) stack.setDamageValue(Integer.parseInt(kv[1]));
                    else if (kv.length == 2 && kv[0].startsWith("ench:"))
                        stack.enchant(constant(Enchantments.class, Enchantment.class, "enchantment.minecraft.", kv[0].substring(5)), Integer.parseInt(kv[1]));
                    else if (kv.length == 2 && kv[0].startsWith("attr:")) stack.addAttributeModifier(constant(Attributes.class, Attribute.class, "attribute.name.",
                            kv[0].substring(5)), new AttributeModifier(UUID.randomUUID(), "example", Double.parseDouble(kv[1]), AttributeModifier.Operation.ADDITION), slot);
                    else throw new IllegalArgumentException("options are damage=N, ench:ID=LEVEL and attr:ID=AMOUNT, not " + option);
                }
                steve().setItemSlot(slot, stack); // vanilla sends the client its player's inventory (sp.syncClient)
                say("%s equipped %s in %s%s", LOCAL, stack, slot.name().toLowerCase(Locale.ROOT), a.length > 3 ? " (" + String.join(" ", Arrays.copyOfRange(a, 3, a.length)) + ")" : "");
            }
            case "spend" -> {
                // byKey yields null for a key with no stat, and the message is then built from the
                // raw string so the server still receives that key.
                RpgStats s = RpgStats.byKey(a[1]);
                int n = a.length > 2 ? Integer.parseInt(a[2]) : 1;
                // Called only for its check, so spending fails while the client is logged out.
                local();
                MsgSpendStat m = s != null ? new MsgSpendStat(s, n) : new MsgSpendStat(a[1], n);
                Network.CH.sendToServer(m);
                say("client sent %s%s", show(m), s == null ? " (a key the Stats page does not have)" : "");
            }
            case "reset" -> {
                local();
                Network.CH.sendToServer(new MsgResetStats());
                say("client sent MsgResetStats");
            }
            case "cmd" -> {
                ServerPlayer p = steve();
                // The command is taken from the raw line after the action word, keeping its inner
                // spaces.
                String command = line.substring(a[0].length()).strip();
                if (command.isEmpty()) throw new IllegalArgumentException("cmd needs a command");
                // Marks Steve's chat list so only lines produced by this command are printed.
                int seen = p.messages.size();
                // One leading slash is dropped: "cmd /help" and "cmd help" send the same text.
                local().f_108617_.m_246623_(command.replaceFirst("^/", ""));
                p.messages.subList(seen, p.messages.size()).forEach(m -> say("chat: %s", m.getString()));
            }
            case "gamemode" -> {
                ServerPlayer p = steve();
                // Mode names match GameType names ignoring case.
                GameType from = p.getGameMode(), to = Arrays.stream(GameType.values()).filter(g -> g.name().equalsIgnoreCase(a[1])).findFirst()
                        .orElseThrow(() -> new IllegalArgumentException("game mode is survival, creative, adventure or spectator"));
                // A false result is printed as unchanged.
                boolean changed = p.setGameMode(to);
                // A tick after the switch, so anything that reacts on the next tick is reflected
                // in the mode printed.
                sp.tick();
                say("game mode %s -> %s%s", from, p.getGameMode(), changed ? "" : " (unchanged)");
            }
            case "die" -> {
                ServerPlayer old = steve();
                old.m_21153_(0);
                // respawn hands back a new player object; the report reads from it, and later
                // steve() calls find it again by name.
                ServerPlayer p = sp.respawn(old);
                say("%s died and respawned (health %.1f / %.1f)", LOCAL, p.m_21223_(), p.m_21233_());
            }
            case "dimension" -> {
                ResourceKey<Level> to = switch (a[1]) {
                    case "overworld" -> Level.OVERWORLD;
                    case "the_nether" -> Level.NETHER;
                    case "the_end" -> Level.END;
                    default -> throw new IllegalArgumentException("dimension is overworld, the_nether or the_end");
                };
                // Only the event is posted; Steve's level is not changed, so level(p) still
                // returns the level he was in.
                post(new PlayerEvent.PlayerChangedDimensionEvent(steve(), dimension, to));
                say("posted PlayerChangedDimensionEvent %s -> %s", dimension.location(), to.location());
                // Updated only after the post returned, so a failing post leaves the tracked
                // dimension as it was.
                dimension = to;
            }
            case "key" -> {
                local();
                if (a[1].length() != 1) throw new IllegalArgumentException("key takes one letter, e.g. key G");
                int code = Character.toUpperCase(a[1].charAt(0)); // GLFW's letter keys are their upper-case ASCII codes
                // Key down, one client tick, key up: handlers that poll during the client tick see
                // the press exactly once. "key g" presses code 71.
                KeyMapping.keyPress(code, true);
                sp.clientTick();
                KeyMapping.keyPress(code, false);
                say("pressed %s for a client tick; screen: %s, HUD %s", a[1].toUpperCase(Locale.ROOT), screenName(), LucRpgClientConfig.HUD_ENABLED.get() ? "on" : "off");
            }
            case "screen" -> {
                Screen s = screen();
                // Needs both coordinates; "screen 10" renders at the kept position.
                if (a.length > 2) { // the mouse moves there first
                    mouseX = Integer.parseInt(a[1]);
                    mouseY = Integer.parseInt(a[2]);
                }
                // The returned graphics holds every text drawn during this frame.
                GuiGraphics g = render(s, mouseX, mouseY);
                say("%s, mouse at %d %d:", s.getClass().getSimpleName(), mouseX, mouseY);
                texts(g.drawn);
            }
            case "click" -> {
                Screen s = screen();
                render(s, mouseX = Integer.parseInt(a[1]), mouseY = Integer.parseInt(a[2])); // the frames drawn while the mouse got there
                // Shift counts only for this click and is reset in finally even if the click
                // throws.
                Screen.shiftDown = a.length > 3 && a[3].equals("shift");
                try {
                    // Press and release happen at the same point; only the press's result is
                    // reported.
                    boolean handled = s.m_6375_(mouseX, mouseY, 0);
                    s.m_6348_(mouseX, mouseY, 0);
                    say("%sclick at %d %d %s; screen: %s", Screen.shiftDown ? "shift+" : "", mouseX, mouseY, handled ? "handled" : "not handled", screenName());
                } finally {
                    Screen.shiftDown = false;
                }
            }
            case "scroll" -> {
                Screen s = screen();
                render(s, mouseX = Integer.parseInt(a[1]), mouseY = Integer.parseInt(a[2]));
                // a[3] is the scroll amount; its sign gives the direction.
                say("scroll %s at %d %d %s", a[3], mouseX, mouseY, s.m_6050_(mouseX, mouseY, Double.parseDouble(a[3])) ? "handled" : "not handled");
            }
            case "drag" -> {
                Screen s = screen();
                int x1 = Integer.parseInt(a[1]), y1 = Integer.parseInt(a[2]), x2 = Integer.parseInt(a[3]), y2 = Integer.parseInt(a[4]);
                // Press at the start, one drag carrying the whole delta, release at the end: "drag
                // 10 10 30 15" drags by 20 and 5, and the kept mouse ends at 30 15.
                render(s, x1, y1);
                s.m_6375_(x1, y1, 0);
                boolean handled = s.m_7979_(x2, y2, 0, x2 - x1, y2 - y1);
                s.m_6348_(mouseX = x2, mouseY = y2, 0);
                say("drag %d %d -> %d %d %s", x1, y1, x2, y2, handled ? "handled" : "not handled");
            }
            case "close" -> {
                // Called only for its check, so closing fails when no screen is open.
                screen();
                mc.m_91152_(null);
                say("screen closed");
            }
            case "hud" -> {
                local();
                // Fresh graphics, so only texts drawn by listeners of this one overlay event are
                // listed.
                GuiGraphics g = new GuiGraphics(mc, mc.m_91269_().m_110104_());
                post(new RenderGuiOverlayEvent.Post(g, VanillaGuiOverlay.PLAYER_HEALTH.type()));
                say("HUD after the health overlay:%s", g.drawn.isEmpty() ? " no text" : "");
                texts(g.drawn);
            }
            case "world" -> {
                local();
                // The text recorder keeps earlier draws, so it is cleared before the render event.
                mc.f_91062_.drawn.clear();
                post(new RenderLevelStageEvent(RenderLevelStageEvent.Stage.AFTER_PARTICLES, new PoseStack()));
                say("floating texts: %s", mc.f_91062_.drawn.isEmpty() ? "none" : mc.f_91062_.drawn.stream().map(t -> '"' + t.plain() + '"').collect(joining(", ")));
                for (ExperienceOrb o : orbs(level(steve())))
                    say("orb of value %d renders with %s", o.m_20801_(), mc.m_91290_().render(o, 0).buffers.keySet().stream().map(r -> r.texture.toString()).collect(joining(", ")));
            }
            case "opengui" -> {
                Network.openGui(steve());
                say("server called Network.openGui; screen: %s", screenName());
            }
            case "mcmmo" -> {
                // The placeholder value is set on Steve's Bukkit-side entity.
                steve().getBukkitEntity().setPlaceholder(a[1], a[2]);
                say("PlaceholderAPI: %%%s%% is %s for %s", a[1], a[2], LOCAL);
            }
            case "quest" -> { // quest ID TITLE | GIVER | OBJECTIVE; OBJECTIVE... [| REWARD; REWARD...]
                // "quest 7 Rats | Innkeeper | Kill 5 rats; Report back | 20 xp" gives id 7, title
                // Rats, giver Innkeeper, two objectives and one reward; the title and objectives
                // part are required.
                String[] parts = line.substring(a[0].length()).split("\\|"), head = parts[0].strip().split("\\s+", 2);
                QuestData q = new QuestData(Integer.parseInt(head[0]), head[1], parts[1].strip(), "", list(parts[2]), parts.length > 3 ? list(parts[3]) : List.of());
                PlayerDataController.getInstance().getPlayerData(steve()).startQuest(q);
                say("CustomNPCs: %s gave %s quest %d '%s' (%s; rewards %s)", q.getQuestGiver(), LOCAL, q.getQuestId(), q.getQuestTitle(), q.getObjectives(), q.getRewards());
            }
            case "quest-done" -> say("CustomNPCs: quest %s %s", a[1],
                    PlayerDataController.getInstance().getPlayerData(steve()).completeQuest(Integer.parseInt(a[1])) ? "completed" : "is not active");
            case "curio" -> {
                ItemStack stack = new ItemStack(Items.byName(a[2]));
                CuriosApi.equip(steve(), a[1], stack);
                // A copy goes to the client so the two sides do not share one stack.
                CuriosApi.equip(local(), a[1], stack.m_41777_()); // Curios syncs the slot to the client's copy of the player
                say("Curios: %s wears %s in slot %s", LOCAL, stack.m_41720_().id(), a[1]);
            }
            case "save" -> {
                ServerPlayer p = steve();
                // Round trip: the saved tag is printed and loaded back into the same player, so
                // anything lost in saving shows in the next status.
                CompoundTag t = p.serializeCaps();
                say("%s", t);
                p.deserializeCaps(t);
                say("loaded back into %s", LOCAL);
            }
            default -> throw new IllegalArgumentException("unknown action '" + a[0] + "' (example/session.txt lists them)");
        }
    }

    private static void status(ServerPlayer p) {
        // Throws when Steve has no RPG capability.
        PlayerRpgData d = data(p);
        say("level %d, xp %d (window %d..%d), points %d, night vision toggle %s", d.level, d.xp, d.xpWindowLo, d.xpWindowHi, d.points, d.nightVisionOn ? "on" : "off");
        // Lists only stats above zero, in the enum's declared order.
        String spent = Arrays.stream(RpgStats.values()).filter(s -> d.getStat(s) > 0).map(s -> s.key + " " + d.getStat(s)).collect(joining(", "));
        say("spent: %s", spent.isEmpty() ? "nothing" : spent);
        say("health %.2f / %.2f, absorption %.1f, food %d, exhaustion %.3f, air %d, fire ticks %d", p.m_21223_(), p.m_21233_(), p.m_6103_(),
                p.m_36324_().m_38702_(), p.m_36324_().m_150380_(), p.m_20146_(), p.m_20094_());
        // The number after the effect name is shown plus one, so 0 prints as 1.
        String effects = p.m_21220_().stream().map(e -> e.m_19544_().m_19482_().getString() + " " + (e.m_19564_() + 1) + " for " + e.m_19557_() + " ticks"
                + (e.m_19571_() ? " (ambient)" : "")).collect(joining(", "));
        say("effects: %s", effects.isEmpty() ? "none" : effects);
        say("max health %.1f, movement speed %.4f, knockback resistance %.2f, attack speed %.3f, luck %.2f, swim speed %.3f",
                p.m_21133_(Attributes.f_22276_), p.m_21133_(Attributes.f_22279_), p.m_21133_(Attributes.f_22278_), p.m_21133_(Attributes.f_22283_),
                p.m_21133_(Attributes.f_22286_), p.m_21133_(ForgeMod.SWIM_SPEED.get()));
        say("game mode %s%s", p.getGameMode(), p.m_150110_().f_35937_ ? " (builds instantly)" : "");
    }

    private static String food(FoodData f) {
        return String.format(Locale.ROOT, "food %d, saturation %.1f, exhaustion %.3f", f.m_38702_(), f.m_38722_(), f.m_150380_());
    }

    /** A constant of a stand-in's constant class by its id: the one whose translation key is the prefix and the id (minecraft: optional). */
    private static <T> T constant(Class<?> holder, Class<T> type, String prefix, String id) throws IllegalAccessException {
        // Scans the holder's public fields and returns the first whose value has the wanted type
        // and whose toString equals the prefix plus the id with a leading minecraft: removed; no
        // match throws.
        for (Field f : holder.getFields()) if (type.isInstance(f.get(null)) && f.get(null).toString().equals(prefix + id.replaceFirst("^minecraft:", ""))) return type.cast(f.get(null));
        throw new IllegalArgumentException("no " + type.getSimpleName().toLowerCase(Locale.ROOT) + " called " + id);
    }

    /** A tick on the ground, then jump held at the top of a jump for the given ticks, then let go; the client moves as vanilla's
     *  travel does (by its motion, then gravity) and the server follows it, counting the fall, as vanilla's movement packets make it do. */
    private static void glide(ServerPlayer p, LocalPlayer lp, int ticks) {
        // The key mapping read here is held down for the glide and released on the last pass.
        KeyMapping jump = mc.f_91066_.f_92089_;
        // One tick still on the ground before the glide starts.
        sp.tick();
        // Both sides become airborne with the fall distance and client motion zeroed, as at the
        // top of a jump.
        p.onGround = lp.onGround = false;
        p.f_19789_ = 0;
        lp.m_20334_(0, 0, 0);
        jump.setDown(true);
        // Runs ticks + 1 passes, releasing on the last: "glide 3" holds for passes 0 to 2 and lets
        // go on pass 3.
        for (int i = 0; i <= ticks; i++) {
            if (i == ticks) jump.setDown(false);
            sp.tick();
            Vec3 m = lp.m_20184_();
            // Only downward speed adds to the fall distance; rising never reduces it.
            if (m.f_82480_ < 0) p.f_19789_ -= (float) m.f_82480_;
            p.m_20256_(m);
            // Gravity then drag: from rest the next motion is -0.08 x 0.98 = -0.0784, then
            // (-0.0784 - 0.08) x 0.98 = -0.155232.
            lp.m_20334_(m.f_82479_, (m.f_82480_ - 0.08) * 0.98, m.f_82481_);
        }
        say("held jump %d tick(s), then let go: server fall distance %.3f, anti-fly counter %d%s", ticks, p.f_19789_,
                p.f_8906_.aboveGroundTickCount(), p.f_8906_.disconnectReason == null ? "" : " (kicked: " + p.f_8906_.disconnectReason + ")");
        float fall = p.f_19789_, hp = p.m_21223_();
        p.onGround = lp.onGround = true; // lands: vanilla fall damage past 3 blocks
        // Damage only past 3 blocks, rounded up: a fall of 4.2 deals 2.
        if (fall > 3) p.m_6469_(level(p).damageSources().source(DamageTypes.key("fall")), (float) Math.ceil(fall - 3));
        // Fall distance and both motions are cleared so the next action starts at rest on the
        // ground.
        p.f_19789_ = 0;
        p.m_20334_(0, 0, 0);
        lp.m_20334_(0, 0, 0);
        say("landed: fall damage %.2f (health %.2f)", hp - p.m_21223_(), p.m_21223_());
    }

    private static GuiGraphics render(Screen s, int x, int y) {
        // A fresh graphics per frame, rendered with partial tick 0, so each call records only its
        // own texts.
        GuiGraphics g = new GuiGraphics(mc, mc.m_91269_().m_110104_());
        s.m_88315_(g, x, y, 0);
        return g;
    }

    /** Prints drawn texts; an outlined text (drawn five times 1 px apart) shows once, where it was drawn last. */
    private static void texts(List<GuiGraphics.Text> drawn) {
        List<GuiGraphics.Text> shown = new ArrayList<>();
        for (GuiGraphics.Text t : drawn) {
            GuiGraphics.Text last = shown.isEmpty() ? null : shown.get(shown.size() - 1);
            // Compares only with the last kept text, within 2 px: copies at 10,10 then 11,10 then
            // 9,10 then 10,11 then 10,9 each replace the one before, leaving one.
            if (last != null && last.raw().equals(t.raw()) && Math.abs(last.x() - t.x()) <= 2 && Math.abs(last.y() - t.y()) <= 2) shown.remove(last);
            shown.add(t);
        }
        for (GuiGraphics.Text t : shown) say("%4d %4d  %s", t.x(), t.y(), t.plain());
    }

    /** Prints each message the client received since the last action: its class and its fields (zero, false, empty and null ones left out). */
    private static void messages() {
        // Cleared after printing, so each message appears once, with the action that caused it.
        for (Object m : SimpleChannel.clientReceived) say("<- %s", show(m));
        SimpleChannel.clientReceived.clear();
    }

    private static String show(Object o) {
        // Strings are quoted with § formatting pairs removed: "§aHi" shows as "Hi".
        if (o instanceof String s) return '"' + s.replaceAll("§.", "") + '"';
        if (o instanceof byte[] b) return b.length + " bytes";
        if (o instanceof Collection<?> c) return c.stream().map(Main::show).collect(joining(", ", "[", "]"));
        // Only the mod's own classes are broken into fields; everything else and null print
        // through String.valueOf.
        if (o == null || !o.getClass().getName().startsWith("com.telritra")) return String.valueOf(o);
        StringJoiner j = new StringJoiner(", ", o.getClass().getSimpleName() + "{", "}");
        for (Field f : o.getClass().getDeclaredFields()) {
            if (Modifier.isStatic(f.getModifiers())) continue;
            try {
                f.setAccessible(true);
                Object v = f.get(o);
                // A field holding zero, false, an empty collection or null is skipped, so it looks
                // the same as one that is absent.
                if (v == null || Boolean.FALSE.equals(v) || v instanceof Number n && n.doubleValue() == 0 || v instanceof Collection<?> c && c.isEmpty()) continue;
                j.add(f.getName() + "=" + show(v));
            } catch (IllegalAccessException e) {
                // A field that cannot be read still shows its name, with ? as its value.
                j.add(f.getName() + "=?");
            }
        }
        return j.toString();
    }

    private static String progress() {
        ServerPlayer p = sp.server.m_6846_().getPlayerByName(LOCAL);
        if (p == null) return "offline";
        PlayerRpgData d = data(p);
        return String.format("level %d, xp %d, points %d", d.level, d.xp, d.points);
    }

    /** Prints the orbs that appeared in the level since before, and how many of the older ones left (always, or only if any did). */
    private static void newOrbs(Level l, List<Entity> before, boolean always) {
        Map<String, Integer> added = new LinkedHashMap<>();
        // Orbs not in the snapshot are new; equal descriptions are counted, so two RPG orbs worth
        // 5 print as "RPG orb of 5 RPG XP x2".
        for (ExperienceOrb o : orbs(l)) if (!before.contains(o))
            added.merge(RpgOrbUtil.isRpgOrb(o) ? "RPG orb of " + RpgOrbUtil.rpgXpFromOrbValue(o.m_20801_()) + " RPG XP" : "vanilla orb of " + o.m_20801_() + " XP", 1, Integer::sum);
        // Older orbs for which m_213877_ now returns true are counted as removed.
        long gone = before.stream().filter(e -> e instanceof ExperienceOrb && e.m_213877_()).count();
        if (always || gone > 0 || !added.isEmpty()) say("new orbs: %s%s", added.isEmpty() ? "none" : added.entrySet().stream().map(e -> e.getKey() + (e.getValue() > 1 ? " x" + e.getValue() : "")).collect(joining(", ")),
                gone > 0 ? "; " + gone + " older orb(s) removed" : "");
    }

    private static List<ExperienceOrb> orbs(Level l) {
        return l.getEntities().stream().filter(ExperienceOrb.class::isInstance).map(ExperienceOrb.class::cast).toList();
    }

    private static int count(ExperienceOrb o) throws ReflectiveOperationException {
        // The count field is private, so it is read reflectively by name on each call.
        Field f = ExperienceOrb.class.getDeclaredField("f_147072_");
        f.setAccessible(true);
        return f.getInt(o);
    }

    private static int arrows(ServerPlayer p) {
        int n = 0;
        // Sums every inventory slot whose item is an ArrowItem, across the whole container.
        for (int i = 0; i < p.m_150109_().m_6643_(); i++) if (p.m_150109_().m_8020_(i).m_41720_() instanceof ArrowItem) n += p.m_150109_().m_8020_(i).m_41613_();
        return n;
    }

    /** A mob of an EntityType constant (zombie, skeleton, creeper, cow, sheep, villager) beside the player, not added to the level. */
    private static Mob mob(String name, ServerPlayer near, double dx) throws ReflectiveOperationException {
        // The name matches an EntityType field ignoring case, and is accepted only when that
        // field's type argument is Mob or Sheep; anything else throws.
        Field f = Arrays.stream(EntityType.class.getFields()).filter(x -> x.getName().equalsIgnoreCase(name)).findFirst().orElse(null);
        Type t = f == null ? null : ((ParameterizedType) f.getGenericType()).getActualTypeArguments()[0];
        if (t != Mob.class && t != Sheep.class) throw new IllegalArgumentException("no mob called " + name);
        @SuppressWarnings("unchecked") EntityType<Mob> type = (EntityType<Mob>) f.get(null);
        Mob m = t == Sheep.class ? new Sheep(EntityType.SHEEP, near.m_9236_()) : new Mob(type, near.m_9236_());
        // Offset along x only, at the player's own height.
        m.setPos(near.m_20185_() + dx, near.m_20186_(), near.m_20189_());
        return m;
    }

    /** A block by registry name; a crop's age follows a colon: wheat:7. */
    private static BlockState block(String name) {
        int c = name.lastIndexOf(':');
        // Trailing digits after the last colon give the age: "wheat:7" is age 7, while
        // "minecraft:wheat" is looked up whole; c > 0 keeps ":7" alone from being read as an age.
        if (c > 0 && name.substring(c + 1).matches("\\d+")) return Blocks.byName(name.substring(0, c)).defaultBlockState().withAge(Integer.parseInt(name.substring(c + 1)));
        return Blocks.byName(name).defaultBlockState();
    }

    private static String show(BlockState s) {
        // Crops add their age after a colon, the same form block() accepts.
        return s.m_60734_().id().m_135815_() + (s.m_60734_() instanceof CropBlock ? ":" + s.getAge() : "");
    }

    /** X Y Z after the block name, else the block under the player's feet. */
    private static BlockPos pos(String[] a, ServerPlayer p) {
        // Coordinates are a[2] to a[4] when at least five tokens are given.
        if (a.length >= 5) return new BlockPos(Integer.parseInt(a[2]), Integer.parseInt(a[3]), Integer.parseInt(a[4]));
        BlockPos f = p.m_20183_();
        // Otherwise the block one below the block position Steve stands in.
        return new BlockPos(f.m_123341_(), f.m_123342_() - 1, f.m_123343_());
    }

    private static String at(BlockPos p) {
        return p.m_123341_() + " " + p.m_123342_() + " " + p.m_123343_();
    }

    /**
     * Swaps the main-hand item in for the body and restores the old one in finally, even if the
     * body throws; returns the body's value.
     */
    private static <T> T holding(ServerPlayer p, ItemStack stack, Supplier<T> body) {
        ItemStack old = p.m_21205_();
        p.setItemSlot(EquipmentSlot.MAINHAND, stack);
        try {
            return body.get();
        } finally {
            p.setItemSlot(EquipmentSlot.MAINHAND, old);
        }
    }

    private static List<String> list(String s) {
        // Splits on semicolons, trims and drops empty parts: "a; ;b" gives [a, b].
        return Arrays.stream(s.split(";")).map(String::strip).filter(x -> !x.isEmpty()).toList();
    }

    private static String cancel(Event e) {
        return post(e) ? " (canceled)" : "";
    }

    private static boolean post(Event e) {
        // True means a handler canceled the event.
        return MinecraftForge.EVENT_BUS.post(e);
    }

    private static PlayerRpgData data(ServerPlayer p) {
        PlayerRpgData d = p.getCapability(CapRpg.PLAYER_RPG).orElse(null);
        // A player without the capability is an error rather than a null.
        if (d == null) throw new IllegalStateException(p.getScoreboardName() + " has no RPG data");
        return d;
    }

    private static ServerLevel level(ServerPlayer p) {
        return (ServerLevel) p.m_9236_();
    }

    private static ServerPlayer steve() {
        return player(LOCAL);
    }

    private static ServerPlayer player(String name) {
        ServerPlayer p = sp.server.m_6846_().getPlayerByName(name);
        // Lookup by name, so a player who logged out or respawned is found afresh each time.
        if (p == null) throw new IllegalStateException(name + " is not online");
        return p;
    }

    private static LocalPlayer local() {
        // Null while the client's player is logged out; client-side actions fail here first.
        if (sp.localPlayer == null) throw new IllegalStateException("the client is logged out");
        return sp.localPlayer;
    }

    private static Screen screen() {
        if (mc.f_91080_ == null) throw new IllegalStateException("no screen is open");
        return mc.f_91080_;
    }

    private static String screenName() {
        return mc.f_91080_ == null ? "none" : mc.f_91080_.getClass().getSimpleName();
    }

    private static String online() {
        // Names in the server's player-list order.
        return sp.server.m_6846_().m_11314_().stream().map(ServerPlayer::getScoreboardName).collect(joining(", "));
    }

    private static void say(String format, Object... args) {
        // Locale.ROOT keeps decimals printed with a dot; the two-space indent sets output apart
        // from echoed "> " lines.
        System.out.println("  " + String.format(Locale.ROOT, format, args));
    }
}
