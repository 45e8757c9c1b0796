// Stand-in for Minecraft 1.20.1 / Forge 47, written for the mme mod: not Mojang's or Forge's code.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.entity.player.PlayerWakeUpEvent;
import net.minecraftforge.event.entity.player.PlayerXpEvent;

public abstract class Player extends LivingEntity {
    private final GameProfile profile;
    private final Inventory inventory = new Inventory();
    private final FoodData foodData = new FoodData();
    private final Abilities abilities = new Abilities();
    private final ItemCooldowns cooldowns = new ItemCooldowns();
    public final InventoryMenu inventoryMenu = new InventoryMenu(inventory);
    public AbstractContainerMenu f_36096_ = inventoryMenu;
    public int f_36078_;
    public int totalExperience;
    public float experienceProgress;

    protected Player(Level level, GameProfile profile) {
        super(EntityType.PLAYER, level);
        this.profile = profile;
        setUUID(profile.getId());
        setBaseAttribute(Attributes.f_22281_, 1.0);
        setBaseAttribute(Attributes.f_22279_, 0.1);
    }

    @Override
    public Component m_7755_() {
        return Component.m_237113_(profile.getName());
    }

    public abstract boolean m_7500_();

    @Override
    public boolean m_5833_() {
        return false;
    }

    public Inventory m_150109_() {
        return inventory;
    }

    public FoodData m_36324_() {
        return foodData;
    }

    public Abilities m_150110_() {
        return abilities;
    }

    public ItemCooldowns m_36335_() {
        return cooldowns;
    }

    public float m_36336_() {
        return 0.0F;
    }

    public boolean m_36356_(ItemStack stack) {
        return inventory.add(stack);
    }

    // ---- equipment lives in the inventory ----

    @Override
    public ItemStack m_6844_(EquipmentSlot slot) {
        return switch (slot) {
            case MAINHAND -> inventory.getSelected();
            case OFFHAND -> inventory.offhand.get(0);
            default -> inventory.armor.get(slot.getIndex());
        };
    }

    @Override
    protected void storeItemBySlot(EquipmentSlot slot, ItemStack stack) {
        switch (slot) {
            case MAINHAND -> inventory.f_35974_.set(inventory.f_35977_, stack);
            case OFFHAND -> inventory.offhand.set(0, stack);
            default -> inventory.armor.set(slot.getIndex(), stack);
        }
    }

    @Override
    public Iterable<ItemStack> m_6168_() {
        return inventory.armor;
    }

    // ---- what the player is told ----

    public void m_5661_(Component message, boolean actionBar) {
    }

    public void m_6330_(SoundEvent sound, SoundSource source, float volume, float pitch) {
    }

    // ---- experience ----

    public void m_6756_(int amount) {
        PlayerXpEvent.XpChange event = new PlayerXpEvent.XpChange(this, amount);
        if (MinecraftForge.EVENT_BUS.post(event)) {
            return;
        }
        amount = event.getAmount();
        experienceProgress += (float) amount / getXpNeededForNextLevel();
        totalExperience = Math.max(0, Math.min(totalExperience + amount, Integer.MAX_VALUE));
        while (experienceProgress < 0.0F) {
            float points = experienceProgress * getXpNeededForNextLevel();
            if (f_36078_ > 0) {
                // Here the level changes directly, while Minecraft goes through its level-change
                // path, which posts PlayerXpEvent.LevelChange, and it also adds the amount to the
                // score.
                f_36078_--;
                experienceProgress = 1.0F + points / getXpNeededForNextLevel();
            } else {
                experienceProgress = 0.0F;
            }
        }
        while (experienceProgress >= 1.0F) {
            experienceProgress = (experienceProgress - 1.0F) * getXpNeededForNextLevel();
            f_36078_++;
            experienceProgress /= getXpNeededForNextLevel();
        }
    }

    public int getXpNeededForNextLevel() {
        return f_36078_ >= 30 ? 112 + (f_36078_ - 30) * 9 : f_36078_ >= 15 ? 37 + (f_36078_ - 15) * 5 : 7 + f_36078_ * 2;
    }

    // ---- the player's actions ----

    /** An attack: hurts the target for the attack damage plus the weapon's, then the weapon's hurtEnemy. */
    public void m_5706_(Entity target) {
        ItemStack weapon = m_21205_();
        // Minecraft's attack first posts AttackEntityEvent, scales by the attack cooldown and adds
        // crits, sweeps and enchantment bonus, and none of that happens here.
        float damage = (float) m_21133_(Attributes.f_22281_) + weapon.m_41720_().getAttackDamage();
        if (target.m_6469_(m_269291_().m_269075_(this), damage) && target instanceof LivingEntity living && !weapon.m_41619_()) {
            weapon.m_41720_().m_7579_(weapon, living, this);
        }
    }

    /** Right-clicks an entity with what the hand holds. */
    public InteractionResult interactOn(Entity target, InteractionHand hand) {
        // Cancelling the event changes nothing here, and the result is always PASS, whereas
        // Minecraft returns the cancellation result or goes on to the entity's and the item's
        // interaction.
        MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.EntityInteract(this, hand, target));
        return InteractionResult.PASS;
    }

    /** Wakes up from a bed. */
    public void stopSleepInBed(boolean wakeImmediately, boolean updateLevelForSleepingPlayers) {
        // This stub only posts the event, while Minecraft also clears the sleeping position and
        // pose.
        MinecraftForge.EVENT_BUS.post(new PlayerWakeUpEvent(this, wakeImmediately, updateLevelForSleepingPlayers));
    }

    /** The game's tick order: PlayerTickEvent START, the player's own tick, then END. */
    @Override
    public void m_8119_() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, this));
        super.m_8119_();
        // Between these two events Minecraft's tick also runs the food data and much more, while
        // here only the cooldowns advance.
        cooldowns.tick();
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, this));
    }
}
