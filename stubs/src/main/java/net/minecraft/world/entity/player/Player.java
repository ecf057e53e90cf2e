// Stand-in for net.minecraft.world.entity.player.Player (Minecraft 1.20.1): a named player (offline-mode UUID from the name) with
// abilities, food, inventory (which holds its equipment), XP points and vanilla player attribute bases (speed 0.1, attack damage 1).
package net.minecraft.world.entity.player;

import java.nio.charset.StandardCharsets;
import java.util.UUID;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.item.ArrowItem;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    /** Host hook: the vanilla XP points gained in total (vanilla totalExperience). */
    public int totalExperience;
    private final String name;
    private final Abilities abilities = new Abilities();
    private final FoodData foodData = new FoodData();
    private final Inventory inventory = new Inventory(this);

    protected Player(Level level, String name) {
        super(EntityType.PLAYER, level);
        this.name = name;
        this.uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        m_21051_(Attributes.f_22279_).setBaseValue(0.1);
        m_21051_(Attributes.f_22281_).setBaseValue(1.0);
    }

    /** getAbilities. */
    public Abilities m_150110_() { return abilities; }

    /** getFoodData. */
    public FoodData m_36324_() { return foodData; }

    /** getInventory. */
    public Inventory m_150109_() { return inventory; }

    /** drop: the stack becomes an ItemEntity in the level at the player's hands (null for an empty stack). */
    public ItemEntity m_36176_(ItemStack stack, boolean includeThrowerName) {
        if (stack.m_41619_()) return null;
        ItemEntity item = new ItemEntity(m_9236_(), m_20185_(), m_20186_() + 1.62 - 0.3, m_20189_(), stack);
        m_9236_().m_7967_(item);
        return item;
    }

    /** Adds vanilla XP points (vanilla giveExperiencePoints, without levels). */
    public void giveExperiencePoints(int points) { totalExperience += points; }

    /** The player's name (vanilla getScoreboardName). */
    public String getScoreboardName() { return name; }

    @Override
    public Component m_7755_() { return Component.m_237113_(name); }

    @Override
    public SoundSource getSoundSource() { return SoundSource.PLAYERS; }

    @Override
    public ItemStack m_6844_(EquipmentSlot slot) {
        return slot == EquipmentSlot.MAINHAND ? inventory.getSelected() : slot == EquipmentSlot.OFFHAND ? inventory.offhand.get(0)
                : inventory.armor.get(slot.armorIndex());
    }

    @Override
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        if (slot == EquipmentSlot.MAINHAND) inventory.items.set(inventory.selected, stack);
        else if (slot == EquipmentSlot.OFFHAND) inventory.offhand.set(0, stack);
        else inventory.armor.set(slot.armorIndex(), stack);
    }

    /** getProjectile: for a bow, an arrow held in a hand (offhand first), else the first arrow in the inventory, else a free one in creative, else EMPTY. */
    public ItemStack m_6298_(ItemStack weapon) {
        if (!(weapon.m_41720_() instanceof BowItem)) return ItemStack.f_41583_;
        if (m_6844_(EquipmentSlot.OFFHAND).m_41720_() instanceof ArrowItem) return m_6844_(EquipmentSlot.OFFHAND);
        if (m_6844_(EquipmentSlot.MAINHAND).m_41720_() instanceof ArrowItem) return m_6844_(EquipmentSlot.MAINHAND);
        for (int i = 0; i < inventory.m_6643_(); i++) if (inventory.m_8020_(i).m_41720_() instanceof ArrowItem) return inventory.m_8020_(i);
        return abilities.f_35937_ ? new ItemStack(Items.f_42412_) : ItemStack.f_41583_;
    }
}
