// Stand-in for Minecraft 1.20.1 / Forge 47, written for the mme mod: not Mojang's or Forge's code.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.core.NonNullList;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ShieldItem;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEquipmentChangeEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHealEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.living.LivingKnockBackEvent;
import net.minecraftforge.event.entity.living.MobEffectEvent;
import net.minecraftforge.event.entity.living.ShieldBlockEvent;
import org.jetbrains.annotations.Nullable;

/**
 * A living entity whose health is clamped between zero and its max-health attribute. Hurting,
 * healing, knockback, death, effects and equipment changes each go through their Forge events
 * first.
 */
public abstract class LivingEntity extends Entity {
    public float f_20883_;
    public float f_20885_;
    private final AttributeMap attributes;
    private final Map<MobEffect, MobEffectInstance> activeEffects = new LinkedHashMap<>();
    private final NonNullList<ItemStack> handItems = NonNullList.withSize(2, ItemStack.f_41583_);
    private final NonNullList<ItemStack> armorItems = NonNullList.withSize(4, ItemStack.f_41583_);
    private ItemStack useItem = ItemStack.f_41583_;
    private LivingEntity lastHurtByMob;
    private float health;
    private boolean dead;
    private boolean f_20948_;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        this.attributes = new AttributeMap(Attributes.ALL, () -> m_21153_(health));
        this.health = m_21233_();
    }

    /** Sets an attribute's base value; a new max health also fills the health up. */
    protected void setBaseAttribute(Attribute attribute, double value) {
        m_21051_(attribute).m_22100_(value);
        if (attribute == Attributes.f_22276_) {
            health = (float) value;
        }
    }

    // ---- attributes and health ----

    public AttributeMap m_21204_() {
        return attributes;
    }

    @Nullable
    public AttributeInstance m_21051_(Attribute attribute) {
        return attributes.getInstance(attribute);
    }

    public double m_21133_(Attribute attribute) {
        return m_21051_(attribute).m_22135_();
    }

    public float m_21223_() {
        return health;
    }

    public float m_21233_() {
        return (float) m_21133_(Attributes.f_22276_);
    }

    public void m_21153_(float value) {
        health = Math.max(0.0F, Math.min(value, m_21233_()));
    }

    public int m_21230_() {
        return (int) Math.floor(m_21133_(Attributes.ARMOR));
    }

    public void m_5634_(float amount) {
        LivingHealEvent event = new LivingHealEvent(this, amount);
        if (MinecraftForge.EVENT_BUS.post(event) || event.getAmount() <= 0 || health <= 0) {
            return;
        }
        m_21153_(health + event.getAmount());
    }

    public boolean m_21224_() {
        return health <= 0.0F;
    }

    @Override
    public boolean m_6084_() {
        return !m_213877_() && health > 0.0F;
    }

    // ---- being hurt ----

    /** Attack event, shield, hurt and damage events, health, then death: the order the game follows. */
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (m_9236_().f_46443_ || m_213877_()) {
            return false;
        }
        if (MinecraftForge.EVENT_BUS.post(new LivingAttackEvent(this, source)) || m_21224_()) {
            return false;
        }
        boolean blocked = false;
        if (amount > 0 && isDamageSourceBlocked(source)) {
            ShieldBlockEvent event = new ShieldBlockEvent(this, source, amount);
            if (!MinecraftForge.EVENT_BUS.post(event)) {
                amount -= event.getBlockedDamage();
                blocked = amount <= 0;
            }
        }
        if (source.m_7639_() instanceof LivingEntity attacker) {
            lastHurtByMob = attacker;
        }
        actuallyHurt(source, amount);
        if (m_21224_()) {
            die(source);
        }
        return !blocked;
    }

    /**
     * No armor, enchantment or absorption reduction and no invulnerability time apply here, unlike
     * the game, so the damage event's amount comes straight off health.
     */
    protected void actuallyHurt(DamageSource source, float amount) {
        LivingHurtEvent hurt = new LivingHurtEvent(this, source, amount);
        if (MinecraftForge.EVENT_BUS.post(hurt) || hurt.getAmount() <= 0) {
            return;
        }
        LivingDamageEvent damage = new LivingDamageEvent(this, hurt.getAmount());
        if (MinecraftForge.EVENT_BUS.post(damage) || damage.getAmount() == 0) {
            return;
        }
        m_21153_(health - damage.getAmount());
    }

    protected boolean isDamageSourceBlocked(DamageSource source) {
        return useItem.m_41720_() instanceof ShieldItem && source.m_7639_() != null;
    }

    public void die(DamageSource source) {
        if (MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, source)) || dead) {
            return;
        }
        dead = true;
        // Non-players are removed at once with no loot or experience dropped, where the game drops
        // them and removes the body after its death animation.
        if (!(this instanceof Player)) {
            m_146870_();
        }
    }

    public void m_147240_(double strength, double x, double z) {
        LivingKnockBackEvent event = new LivingKnockBackEvent(this, (float) strength, x, z);
        if (MinecraftForge.EVENT_BUS.post(event)) {
            return;
        }
        strength = event.getStrength() * (1.0 - m_21133_(Attributes.f_22278_));
        if (strength > 0) {
            f_19812_ = true;
            Vec3 motion = m_20184_();
            Vec3 push = new Vec3(event.getRatioX(), 0, event.getRatioZ()).m_82541_().m_82490_(strength);
            m_20334_(motion.f_82479_ / 2 - push.f_82479_,
                    m_20096_() ? Math.min(0.4, motion.f_82480_ / 2 + strength) : motion.f_82480_,
                    motion.f_82481_ / 2 - push.f_82481_);
        }
    }

    @Nullable
    public LivingEntity getLastHurtByMob() {
        return lastHurtByMob;
    }

    public void m_6703_(@Nullable LivingEntity entity) {
        lastHurtByMob = entity;
    }

    public ResourceLocation m_5743_() {
        return getType().getDefaultLootTable();
    }

    public MobType m_6336_() {
        return MobType.UNDEFINED;
    }

    // ---- effects ----

    public boolean m_7292_(MobEffectInstance effect) {
        return m_147207_(effect, null);
    }

    /**
     * There is no check that the effect can apply and no Applicable event here, unlike Forge.
     */
    public boolean m_147207_(MobEffectInstance effect, @Nullable Entity source) {
        MobEffectInstance old = activeEffects.get(effect.m_19544_());
        MinecraftForge.EVENT_BUS.post(new MobEffectEvent.Added(this, old, effect, source));
        f_20948_ = true;
        if (old == null) {
            activeEffects.put(effect.m_19544_(), effect);
            return true;
        }
        return old.update(effect);
    }

    public boolean m_21023_(MobEffect effect) {
        return activeEffects.containsKey(effect);
    }

    @Nullable
    public MobEffectInstance m_21124_(MobEffect effect) {
        return activeEffects.get(effect);
    }

    /**
     * No Remove event is posted, so nothing can cancel the removal, unlike Forge.
     */
    public boolean m_21195_(MobEffect effect) {
        f_20948_ = true;
        return activeEffects.remove(effect) != null;
    }

    /**
     * The effects are cleared without a Remove event for each one, unlike Forge.
     */
    public boolean m_21219_() {
        boolean any = !activeEffects.isEmpty();
        activeEffects.clear();
        return any;
    }

    public Collection<MobEffectInstance> m_21220_() {
        return activeEffects.values();
    }

    private void tickEffects() {
        for (MobEffect effect : List.copyOf(activeEffects.keySet())) {
            MobEffectInstance instance = activeEffects.get(effect);
            if (instance != null && !instance.tick(this) && activeEffects.get(effect) == instance) {
                activeEffects.remove(effect);
            }
        }
    }

    // ---- equipment ----

    public ItemStack m_6844_(EquipmentSlot slot) {
        return slot.getType() == EquipmentSlot.Type.HAND ? handItems.get(slot.getIndex()) : armorItems.get(slot.getIndex());
    }

    protected void storeItemBySlot(EquipmentSlot slot, ItemStack stack) {
        (slot.getType() == EquipmentSlot.Type.HAND ? handItems : armorItems).set(slot.getIndex(), stack);
    }

    /** Puts the stack in the slot and tells the game when what is worn or held changes. */
    public void m_8061_(EquipmentSlot slot, ItemStack stack) {
        ItemStack old = m_6844_(slot);
        storeItemBySlot(slot, stack);
        if (!ItemStack.matches(old, stack)) {
            MinecraftForge.EVENT_BUS.post(new LivingEquipmentChangeEvent(this, slot, stack));
        }
    }

    public Iterable<ItemStack> m_6168_() {
        return armorItems;
    }

    @Override
    public Iterable<ItemStack> m_20158_() {
        List<ItemStack> all = new ArrayList<>();
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            all.add(m_6844_(slot));
        }
        return all;
    }

    public ItemStack m_21205_() {
        return m_6844_(EquipmentSlot.MAINHAND);
    }

    public ItemStack m_21206_() {
        return m_6844_(EquipmentSlot.OFFHAND);
    }

    public ItemStack m_21120_(InteractionHand hand) {
        return m_6844_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        m_8061_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack);
    }

    public ItemStack m_21211_() {
        return useItem;
    }

    /**
     * This only records the held stack, with no start-use event or use duration, unlike the game.
     */
    public void startUsingItem(InteractionHand hand) {
        useItem = m_21120_(hand);
    }

    /**
     * These three methods do nothing here, where the game tells watching clients about a broken
     * item or a swing.
     */
    public void m_21166_(EquipmentSlot slot) {
    }

    public void m_21190_(InteractionHand hand) {
    }

    public void m_21011_(InteractionHand hand, boolean updateSelf) {
    }

    // ---- ticking ----

    @Override
    public void m_8119_() {
        if (MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(this))) {
            return;
        }
        super.m_8119_();
        tickEffects();
    }
}
