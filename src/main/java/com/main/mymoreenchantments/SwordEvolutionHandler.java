/*
 * Runs a kill-based upgrade cycle for the mod's overamethyst sword: each player kill adds one to a
 * KillCount in the stack's tag, and the eleventh kill triggers an evolution before the count
 * resets to 0. An evolution either lowers the stack's m_41773_ value by 4 or adds one level to a
 * random entry of ModItems.EVOLUTION_ENCHANTMENTS that passes m_6081_ and is below its m_6586_
 * cap. Sound, particle and chat helpers act only on server-side level and player types.
 */
package com.main.mymoreenchantments;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;

import net.minecraft.ChatFormatting;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "mme")
public class SwordEvolutionHandler {

    // Immutable data holder for enchantment results
    private record EnchantResult(boolean success, Enchantment ench, int level, boolean isNew) {
        /**
         * A shared failure value with a null ench, so callers must check success() before reading
         * ench() or level().
         */
        static final EnchantResult FAILED = new EnchantResult(false, null, 0, false);
    }

    /**
     * Runs for every LivingDeathEvent and continues only when the source's m_7640_ is a Player
     * whose m_21205_ stack is the OVERAMETHYST_SWORD item.
     */
    @SubscribeEvent
    public static void onKill(LivingDeathEvent event) {
        // Early return if kill source isn't a player
        if (!(event.getSource().m_7640_() instanceof Player player)) return;

        ItemStack weapon = player.m_21205_();
        if (weapon.m_41720_() != ModItems.OVERAMETHYST_SWORD.get()) return;

        // Play kill confirmation sound
        playSound(player, SoundEvents.f_11738_, 1.5f, 1.2f);

        CompoundTag tag = weapon.m_41784_();
        // The count is incremented and written back before the checks below, so the seventh kill
        // sees 7 and the eleventh sees 11.
        int kills = tag.m_128451_("KillCount") + 1;
        tag.m_128405_("KillCount", kills);

        // Progress update every 7 kills
        if (kills % 7 == 0) {
            // In a cycle that starts from 0, the reset at 11 means this fires only on kill 7, and
            // the count is passed as the message argument.
            sendMessage(player, Component.m_237110_("msg.mme.progress", kills)
                    .m_130940_(ChatFormatting.DARK_PURPLE));
        }

        if (kills >= 11) {
            applyEvolution(weapon, player);
            // The reset comes after applyEvolution, so the next kill starts the count again at 1.
            tag.m_128405_("KillCount", 0);
        }
    }

    /**
     * Because || short-circuits, areAllEnchantsMaxed runs only on the 30% of rolls that pass; an
     * empty enchantment list makes it true and forces a repair.
     */
    private static void applyEvolution(ItemStack weapon, Player player) {
        // 70% chance to repair instead, and always when nothing is left to upgrade
        if (ThreadLocalRandom.current().nextDouble() < 0.7 || areAllEnchantsMaxed(weapon)) {
            repairSword(weapon);
            playSound(player, SoundEvents.f_11671_, 1.0f, 0.8f);
            // The 4 in the detail message is a literal that has to match the 4 subtracted in
            // repairSword.
            sendMessage(player, 
                Component.m_237115_("msg.mme.repair").m_130940_(ChatFormatting.LIGHT_PURPLE),
                Component.m_237110_("msg.mme.repair.detail", 4).m_130940_(ChatFormatting.LIGHT_PURPLE)
            );
            return;
        }

        // Try to add or upgrade a random enchantment
        EnchantResult result = addRandomEnchantment(weapon);
        if (result.success()) {
            playSound(player, SoundEvents.f_11739_, 1.4f, 1.2f);
            spawnParticles(player, ParticleTypes.f_123809_, 15);
            
            MutableComponent mainMsg = result.isNew() ? 
                Component.m_237115_("msg.mme.enchant.new") :
                Component.m_237115_("msg.mme.enchant.upgrade");
                
            // Uses the chosen enchantment's m_44700_ at its new level, coloured gold and appended
            // after the light-purple new-or-upgrade text.
            Component enchName = result.ench().m_44700_(result.level())
                .m_6881_().m_130940_(ChatFormatting.GOLD);
                
            sendMessage(player, mainMsg.m_130940_(ChatFormatting.LIGHT_PURPLE).m_7220_(enchName));
        } else {
            // Fallback repair if enchantment failed
            repairSword(weapon);
            playSound(player, SoundEvents.f_11671_, 1.0f, 0.8f);
            // This branch is reached when some listed enchantment is below its cap but none passes
            // m_6081_ for this stack, because areAllEnchantsMaxed skips the m_6081_ test.
            sendMessage(player, Component.m_237115_("msg.mme.repair_alt")
                .m_130940_(ChatFormatting.RED));
        }
    }

    /**
     * Picks uniformly among the qualifying enchantments and writes the map back with m_44865_; for
     * example, an entry at level 2 with a cap of 3 becomes level 3 with isNew false.
     */
    private static EnchantResult addRandomEnchantment(ItemStack weapon) {
        Map<Enchantment, Integer> current = EnchantmentHelper.m_44831_(weapon);
        var candidates = new ArrayList<Enchantment>();

        // Collect enchantments that fit the item and aren't maxed yet
        for (Enchantment ench : ModItems.EVOLUTION_ENCHANTMENTS.get()) {
            if (!ench.m_6081_(weapon)) continue;
            
            int currentLevel = current.getOrDefault(ench, 0);
            if (currentLevel < ench.m_6586_()) {
                candidates.add(ench);
            }
        }

        if (!candidates.isEmpty()) {
            Enchantment chosen = candidates.get(
                ThreadLocalRandom.current().nextInt(candidates.size())
            );
            
            int newLevel = current.getOrDefault(chosen, 0) + 1;
            // isNew is true only when the map had no entry for the enchantment, so a first
            // addition always reports level 1.
            boolean isNew = !current.containsKey(chosen);
            
            current.put(chosen, newLevel);
            EnchantmentHelper.m_44865_(current, weapon);
            return new EnchantResult(true, chosen, newLevel, isNew);
        }
        
        return EnchantResult.FAILED;
    }

    private static void repairSword(ItemStack weapon) {
        // The result is clamped at 0, so a value of 10 becomes 6 and 2 becomes 0.
        weapon.m_41721_(Math.max(weapon.m_41773_() - 4, 0));
    }

    private static boolean areAllEnchantsMaxed(ItemStack weapon) {
        // Reads each listed enchantment's level with m_44843_ and requires it to reach m_6586_;
        // m_6081_ is not consulted here.
        return ModItems.EVOLUTION_ENCHANTMENTS.get().stream()
                .allMatch(ench -> EnchantmentHelper.m_44843_(ench, weapon) >= ench.m_6586_());
    }

    // region === Helper Methods ===
    private static void playSound(Player player, SoundEvent sound, float volume, float pitch) {
        // Emits only when m_9236_ is a ServerLevel; on any other level the call does nothing.
        if (player.m_9236_() instanceof ServerLevel serverLevel) {
            serverLevel.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                sound, SoundSource.PLAYERS, volume, pitch);
        }
    }

    private static void spawnParticles(Player player, ParticleOptions type, int count) {
        if (player.m_9236_() instanceof ServerLevel serverLevel) {
            // Particles appear at the player's m_20185_ and m_20189_ values with the second
            // coordinate raised by 1.2.
            serverLevel.m_8767_(type,
                player.m_20185_(),
                player.m_20186_() + 1.2,
                player.m_20189_(),
                count, 0.5, 0.5, 0.5, 0.1);
        }
    }

    private static void sendMessage(Player player, Component... components) {
        // Players that are not a ServerPlayer receive nothing; each component goes out in its own
        // m_240418_ call in argument order, so a repair sends two messages.
        if (player instanceof ServerPlayer serverPlayer) {
            for (Component component : components) {
                serverPlayer.m_240418_(component, false);
            }
        }
    }
    // endregion
}
