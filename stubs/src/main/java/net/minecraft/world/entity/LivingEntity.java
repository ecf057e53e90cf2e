// Stand-in for net.minecraft.world.entity.LivingEntity (Minecraft 1.20.1, Forge 47): health, absorption, attributes (an instance per
// attribute, made on first use with the attribute's default), effects, equipment (on the server, its items' attribute modifiers
// applied as vanilla's detectEquipmentUpdates does), and hurt posting Forge's LivingHurtEvent.
package net.minecraft.world.entity;

import java.util.Collection;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

public abstract class LivingEntity extends Entity {
    /** Host hook: elytra flight, read by isFallFlying(). */
    public boolean fallFlying;
    private final Map<Attribute, AttributeInstance> attributes = new HashMap<>();
    private final Map<MobEffect, MobEffectInstance> effects = new LinkedHashMap<>();
    /** A copy of the stack each equipment slot held at the last server tick (vanilla's last hand and armor items). */
    private final Map<EquipmentSlot, ItemStack> lastEquipment = new EnumMap<>(EquipmentSlot.class);
    private float health, absorption;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        health = m_21233_();
    }

    /** One tick: as Entity, then (on the server) the equipment's modifiers, then air (down 1 a tick under water, drowning at -20 for 2 damage; else back up 4 a tick), then effects run down. */
    @Override
    public void tick() {
        super.tick();
        if (!m_9236_().f_46443_) detectEquipmentUpdates();
        if (underWater) {
            m_20301_(m_20146_() - 1);
            if (m_20146_() == -20) {
                m_20301_(0);
                m_6469_(m_269291_().source(DamageTypes.key("drown")), 2.0f);
            }
        } else if (m_20146_() < m_6062_()) m_20301_(Math.min(m_20146_() + 4, m_6062_()));
        for (Iterator<MobEffectInstance> it = effects.values().iterator(); it.hasNext(); ) if (!it.next().tick()) it.remove();
    }

    /** detectEquipmentUpdates, for attributes: a slot whose stack changed since the last tick (item, count, damage, enchantments or
     *  modifiers) takes the old stack's modifiers off and puts the new one's on as transient modifiers (each replacing its id). */
    private void detectEquipmentUpdates() {
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            ItemStack last = lastEquipment.getOrDefault(slot, ItemStack.f_41583_), now = m_6844_(slot);
            if (last.m_41613_() == now.m_41613_() && last.isSameItemSameTags(now) && last.m_41638_(slot).equals(now.m_41638_(slot))) continue;
            if (!last.m_41619_()) last.m_41638_(slot).forEach((a, m) -> m_21051_(a).m_22120_(m.getId()));
            if (!now.m_41619_()) now.m_41638_(slot).forEach((a, m) -> {
                m_21051_(a).m_22120_(m.getId());
                m_21051_(a).m_22118_(m);
            });
            lastEquipment.put(slot, now.m_41777_());
        }
    }

    /** getAttribute. */
    public AttributeInstance m_21051_(Attribute attribute) { return attributes.computeIfAbsent(attribute, AttributeInstance::new); }

    /** getAttributeValue. */
    public double m_21133_(Attribute attribute) { return m_21051_(attribute).getValue(); }

    /** getHealth. */
    public float m_21223_() { return health; }

    /** setHealth, kept within 0..max health. */
    public void m_21153_(float h) { health = Math.max(0, Math.min(h, m_21233_())); }

    /** getMaxHealth. */
    public float m_21233_() { return (float) m_21133_(Attributes.f_22276_); }

    /** getAbsorptionAmount. */
    public float m_6103_() { return absorption; }

    /** Host hook: sets the absorption hearts (vanilla setAbsorptionAmount). */
    public void setAbsorptionAmount(float amount) { absorption = Math.max(0, amount); }

    /** getArmorValue. */
    public int m_21230_() { return (int) Math.floor(m_21133_(Attributes.f_22284_)); }

    /** heal (only the living). */
    public void m_5634_(float amount) {
        if (health > 0) m_21153_(health + amount);
    }

    /** addEffect: a new one is added, an existing one updated as vanilla (stronger wins, equal extends). */
    public boolean m_7292_(MobEffectInstance effect) {
        MobEffectInstance old = effects.get(effect.m_19544_());
        if (old == null) {
            effects.put(effect.m_19544_(), effect);
            return true;
        }
        return old.update(effect);
    }

    /** getEffect. */
    public MobEffectInstance m_21124_(MobEffect effect) { return effects.get(effect); }

    /** removeEffect. */
    public boolean m_21195_(MobEffect effect) { return effects.remove(effect) != null; }

    /** getActiveEffects. */
    public Collection<MobEffectInstance> m_21220_() { return effects.values(); }

    /** isFallFlying. */
    public boolean m_21255_() { return fallFlying; }

    /** getItemInHand. */
    public ItemStack m_21120_(InteractionHand hand) { return m_6844_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND); }

    /** getMainHandItem. */
    public ItemStack m_21205_() { return m_6844_(EquipmentSlot.MAINHAND); }

    /** getItemBySlot. */
    public abstract ItemStack m_6844_(EquipmentSlot slot);

    /** Host hook: puts a stack in an equipment slot (vanilla setItemSlot). */
    public abstract void setItemSlot(EquipmentSlot slot, ItemStack stack);

    /** hurt: posts LivingHurtEvent; unless cancelled, the event's amount comes off absorption, then health; true if any was dealt. */
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (health <= 0 || m_213877_()) return false;
        LivingHurtEvent event = new LivingHurtEvent(this, source, amount);
        if (MinecraftForge.EVENT_BUS.post(event) || event.getAmount() <= 0) return false;
        float dealt = event.getAmount(), absorbed = Math.min(absorption, dealt);
        absorption -= absorbed;
        m_21153_(health - (dealt - absorbed));
        return true;
    }
}
