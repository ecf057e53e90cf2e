/*
 * Posts Forge events for one player straight to the event bus and measures the skill xp each event
 * adds to PlayerRpgData. Catches are graded by their items as plain fish, junk or treasure, and an
 * enchanted rod counts as treasure. Breeding, trading and anvil repairs give flat amounts.
 * Shearing a sheep with shears pays only by chance, so that test checks a range over many tries.
 */
package com.telritra.lucrpg;

import static net.minecraftforge.common.MinecraftForge.EVENT_BUS;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.animal.Sheep;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraftforge.event.entity.living.BabyEntitySpawnEvent;
import net.minecraftforge.event.entity.player.AnvilRepairEvent;
import net.minecraftforge.event.entity.player.ItemFishedEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.entity.player.TradeWithVillagerEvent;
import net.minecraftforge.eventbus.api.Event;
import org.junit.jupiter.api.Test;
import standin.SinglePlayer;

/** Skill awards for fishing, breeding, trading, anvils and shearing. */
class SkillAwardsTest extends SessionTest {

    /**
     * Handlers run inside post, so the difference taken straight afterwards is the award for this
     * one event.
     */
    private static int xpAfter(ServerPlayer p, Event e) {
        int before = data(p).xp;
        EVENT_BUS.post(e);
        return data(p).xp - before;
    }

    private static ItemStack stack(String id) { return new ItemStack(Items.byName(id)); }

    @Test
    void aFishCaughtGivesThree() {
        SinglePlayer s = start("Fisher");
        ServerPlayer p = s.player("Fisher");

        assertEquals(3, xpAfter(p, new ItemFishedEvent(List.of(stack("cod")), p)));
    }

    @Test
    void junkGivesOneAndTreasureEight() {
        SinglePlayer s = start("Angler");
        ServerPlayer p = s.player("Angler");
        ItemStack enchantedRod = stack("fishing_rod");
        enchantedRod.enchant(Enchantments.UNBREAKING, 1);

        assertEquals(1, xpAfter(p, new ItemFishedEvent(List.of(stack("stick")), p)));
        // A plain fishing rod counts as junk, while the same item with an enchantment is treasure.
        assertEquals(1, xpAfter(p, new ItemFishedEvent(List.of(stack("fishing_rod")), p)));
        assertEquals(8, xpAfter(p, new ItemFishedEvent(List.of(stack("name_tag")), p)));
        assertEquals(8, xpAfter(p, new ItemFishedEvent(List.of(enchantedRod), p)));
        // A catch holding both junk and treasure pays only the treasure amount, 8, not 1 + 8.
        assertEquals(8, xpAfter(p, new ItemFishedEvent(List.of(stack("bone"), stack("saddle")), p)));
    }

    @Test
    void breedingTradingAndAnvilGiveTwoThreeAndFour() {
        SinglePlayer s = start("Rancher");
        ServerPlayer p = s.player("Rancher");

        assertEquals(2, xpAfter(p, new BabyEntitySpawnEvent(p)));
        assertEquals(3, xpAfter(p, new TradeWithVillagerEvent(p)));
        assertEquals(4, xpAfter(p, new AnvilRepairEvent(p)));
        // An event with no player awards nothing and does not throw.
        assertEquals(0, xpAfter(p, new BabyEntitySpawnEvent(null)));
    }

    @Test
    void shearingASheepSometimesGivesOne() {
        SinglePlayer s = start("Shearer");
        ServerPlayer p = s.player("Shearer");
        Sheep sheep = new Sheep(EntityType.SHEEP, p.m_9236_());
        Mob cow = new Mob(EntityType.COW, p.m_9236_());

        // Shears are required and the target must be a sheep: all 50 tries on a cow give 0.
        assertEquals(0, xpAfter(p, new PlayerInteractEvent.EntityInteract(p, InteractionHand.MAIN_HAND, sheep)), "no shears");
        p.setItemSlot(EquipmentSlot.MAINHAND, stack("shears"));
        for (int i = 0; i < 50; i++)
            assertEquals(0, xpAfter(p, new PlayerInteractEvent.EntityInteract(p, InteractionHand.MAIN_HAND, cow)), "not a sheep");
        int xp = 0;
        for (int i = 0; i < 200; i++) xp += xpAfter(p, new PlayerInteractEvent.EntityInteract(p, InteractionHand.MAIN_HAND, sheep));

        // About one try in five pays, so 200 tries expect around 40, and the wide 10 to 100 bounds
        // keep chance from failing the test.
        assertTrue(xp > 10 && xp < 100, "20 % of 200, got " + xp);
    }
}
