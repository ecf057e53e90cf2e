// Stand-in for net.minecraft.world.item.ItemStack (Minecraft 1.20.1, Forge 47): an item with count, damage, enchantments and
// per-slot attribute modifiers (empty unless the host adds some; vanilla keeps these in the stack's NBT).
package net.minecraft.world.item;

import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.ItemLike;

public final class ItemStack {
    /** EMPTY. */
    public static final ItemStack f_41583_ = new ItemStack(null, 0);
    private final Item item;
    private int count, damage;
    private final Map<Enchantment, Integer> enchantments = new LinkedHashMap<>();
    private final Map<EquipmentSlot, Multimap<Attribute, AttributeModifier>> modifiers = new EnumMap<>(EquipmentSlot.class);

    public ItemStack(ItemLike item) { this(item, 1); }

    public ItemStack(ItemLike item, int count) {
        this.item = item == null ? null : item.m_5456_();
        this.count = count;
    }

    /** isEmpty. */
    public boolean m_41619_() { return this == f_41583_ || item == null || item == Items.AIR || count <= 0; }

    /** getItem (AIR when empty). */
    public Item m_41720_() { return m_41619_() ? Items.AIR : item; }

    /** copy. */
    public ItemStack m_41777_() {
        if (m_41619_()) return f_41583_;
        ItemStack c = new ItemStack(item, count);
        c.damage = damage;
        c.enchantments.putAll(enchantments);
        modifiers.forEach((slot, m) -> c.modifiers.put(slot, ArrayListMultimap.create(m)));
        return c;
    }

    /** copyWithCount. */
    public ItemStack m_255036_(int n) {
        ItemStack c = m_41777_();
        if (!c.m_41619_()) c.count = n;
        return c;
    }

    /** isEnchanted. */
    public boolean m_41793_() { return !enchantments.isEmpty(); }

    /** getHoverName: the item's English name. */
    public Component m_41786_() {
        Item i = m_41720_();
        String path = i.id().m_135815_(), name = Character.toUpperCase(path.charAt(0)) + path.substring(1);
        for (int k = name.indexOf('_'); k >= 0; k = name.indexOf('_')) name = name.substring(0, k) + " " + Character.toUpperCase(name.charAt(k + 1)) + name.substring(k + 2);
        return Component.m_264568_("item." + i.id().m_135827_() + "." + path, name);
    }

    /** isDamageableItem. */
    public boolean m_41763_() { return !m_41619_() && item.getMaxDamage() > 0; }

    /** getMaxDamage. */
    public int m_41776_() { return m_41720_().getMaxDamage(); }

    /** getDamageValue. */
    public int m_41773_() { return damage; }

    /** getAttributeModifiers (Forge): the modifiers the stack grants in that slot. */
    public Multimap<Attribute, AttributeModifier> m_41638_(EquipmentSlot slot) {
        Multimap<Attribute, AttributeModifier> m = modifiers.get(slot);
        return m == null ? ImmutableMultimap.of() : m;
    }

    /** getCount (0 when empty). */
    public int m_41613_() { return m_41619_() ? 0 : count; }

    /** Host hook: sets the count. */
    public void setCount(int count) { this.count = count; }

    /** How many fit in a stack of this item. */
    public int getMaxStackSize() { return m_41720_().getMaxStackSize(); }

    /** Whether the stacks could merge: same item, damage and enchantments. */
    public boolean isSameItemSameTags(ItemStack o) {
        return m_41720_() == o.m_41720_() && damage == o.damage && enchantments.equals(o.enchantments);
    }

    /** Host hook: sets the damage taken (vanilla setDamageValue). */
    public void setDamageValue(int damage) { this.damage = damage; }

    /** Host hook: adds an enchantment (vanilla enchant). */
    public void enchant(Enchantment enchantment, int level) { enchantments.put(enchantment, level); }

    /** Forge getAllEnchantments: the enchantments and their levels. */
    public Map<Enchantment, Integer> getAllEnchantments() { return enchantments; }

    /** Host hook: adds an attribute modifier granted in a slot (vanilla addAttributeModifier). */
    public void addAttributeModifier(Attribute attribute, AttributeModifier modifier, EquipmentSlot slot) {
        modifiers.computeIfAbsent(slot, s -> ArrayListMultimap.create()).put(attribute, modifier);
    }

    @Override
    public String toString() { return m_41613_() + " " + m_41720_(); }
}
