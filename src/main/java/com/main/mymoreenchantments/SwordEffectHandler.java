/*
 * Gives mod items their in-game effects through game-bus handlers and helpers. processDamageBonus
 * keeps a hit counter and a damage bonus in the weapon's tag, adds the stored bonus to each hit
 * and raises it every ninth hit. It and applyInfiniteFire carry no @SubscribeEvent, so they run
 * only when called directly. Right-clicking the checked block with PEERLESS_SWORD swaps the block
 * and repairs the sword, and TOTEM_OF_HELL in either hand cancels a player's death. Particles are
 * spawned only through a ServerLevel.
 */
package com.main.mymoreenchantments;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

// ===== 核心处理器 =====
@Mod.EventBusSubscriber(modid = "mme", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class SwordEffectHandler {
    /**
     * This caps the stored bonus. With BONUS_STEP added every 9 hits, 87 is reached after about
     * 870 steps, roughly 7830 hits; float rounding of repeated 0.1 additions makes the exact count
     * drift slightly.
     */
    private static final int MAX_BONUS = 87; // 最大伤害提升值
    private static final float BONUS_STEP = 0.1f; // 每次提升的伤害值

    // 设置无限火焰
    static void applyInfiniteFire(LivingEntity target) {
        target.m_7311_(Integer.MAX_VALUE);
        if (target.m_20094_() < 20) {
            target.m_7311_(Integer.MAX_VALUE);
        }
    }
    // 攻击时处理逻辑
    static void processDamageBonus(LivingHurtEvent event, ItemStack weapon, Player player, LivingEntity target) {
        // 添加数据存储
        CompoundTag tag = weapon.m_41784_();
        // Both values live in the weapon stack's own tag, so each weapon keeps its own counter and
        // bonus. A missing key reads as 0, so a new weapon starts at 0 hits and no bonus.
        int hitCounter = tag.m_128451_("HitCounter");
        float damageBonus = tag.m_128457_("DamageBonus");

        // 应用当前累计伤害
        event.setAmount(event.getAmount() + damageBonus);

        // 基础效果（每次攻击）
        playBaseHitEffects(player, target);

        // 计数递增
        hitCounter++;


        // 检查是否达到9次
        if (hitCounter >= 9) {
            hitCounter = 0;
            // The bonus added to the event above was read before this increase, so a new step only
            // counts from the next hit. Hits 1 to 9 add 0, hits 10 to 18 add 0.1, and hit 18
            // raises the bonus to 0.2.
            damageBonus += BONUS_STEP;
            // Math.min compares against the int cap promoted to float, so once the bonus reaches
            // 87 further steps leave it at 87.
            damageBonus = Math.min(damageBonus, MAX_BONUS); // 确保不超过最大值

            triggerEnhancementEffects(player, target);

            // 强制物品栏刷新
            if (player instanceof ServerPlayer serverPlayer) {
                serverPlayer.f_36096_.m_38946_();
            }
        }

        // 更新数据
        tag.m_128405_("HitCounter", hitCounter);
        tag.m_128350_("DamageBonus", damageBonus);
        weapon.m_41751_(tag);

    }

    // 基础攻击效果（每次命中）
    private static void playBaseHitEffects(Player player, LivingEntity target) {
        // Played at the target with no excluded player. The pitch is 0.2 plus up to 0.1 from the
        // player's random source, much lower and quieter than the ninth-hit cue.
        player.m_9236_().m_6263_(
                null,
                target.m_20185_(), target.m_20186_(), target.m_20189_(),
                SoundEvents.f_11892_,
                SoundSource.PLAYERS,
                0.3F,  // 普通音量
                0.2f + player.m_217043_().m_188501_() * 0.1f  // 随机音调变化
        );

        // On a client level this step spawns nothing; the sound above has no such check.
        if (target.m_9236_() instanceof ServerLevel serverLevel) {
            serverLevel.m_8767_(
                    ParticleTypes.f_123744_,
                    player.m_20185_(), player.m_20186_() + 1.0, player.m_20189_(),
                    5,  // 少量粒子
                    0.6, 0.6, 0.6, 0.2 // 合理扩散范围
            );
        }
    }

    // 增强效果（每达到9次命中时）
    private static void triggerEnhancementEffects(Player player, LivingEntity target) {
        // 目标位置的音效
        player.m_9236_().m_6263_(
                null,
                target.m_20185_(), target.m_20186_(), target.m_20189_(),
                SoundEvents.f_12032_,
                SoundSource.PLAYERS,
                2.2F,  // 提高音量
                0.7F   // 降低音调
        );

        // 玩家的攻击/技能增强提示音
        player.m_6330_(
                SoundEvents.f_11705_,
                SoundSource.PLAYERS,
                2.0F,
                0.9F
        );

        // 目标身上的粒子效果
        if (target.m_9236_() instanceof ServerLevel serverLevel) {
            serverLevel.m_8767_(
                    ParticleTypes.f_123756_,
                    target.m_20185_(),
                    target.m_20186_() + target.m_20206_() * 0.5,
                    target.m_20189_(),
                    33,    //  数量(数量越多,看起来威力越大)

                    1.3,  // X 方向扩散
                    1.3,  // Y 方向扩散
                    1.3,  // Z 方向扩散

                    0.3 // 粒子速度
            );
        }
    }

    // 右键方块逻辑（替换方块并恢复耐久）
    @SubscribeEvent
    public static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        Player player = event.getEntity();
        ItemStack stack = player.m_21120_(InteractionHand.MAIN_HAND);
        Level level = player.m_9236_();
        BlockPos pos = event.getPos();

        // Both conditions must hold: PEERLESS_SWORD in the main hand and the clicked block
        // matching the checked block. With the sword only in the off hand, nothing happens.
        if (stack.m_41720_() == ModItems.PEERLESS_SWORD.get() && level.m_8055_(pos).m_60713_(Blocks.f_152477_)) {
            // The block swap, repair, swing and effects run only when m_5776_ is false, while the
            // cancel below runs either way.
            if (!level.m_5776_()) {
                if (level.m_8055_(pos).m_60713_(Blocks.f_152477_)) {
                    level.m_7731_(pos, Blocks.f_50256_.m_49966_(), 11);
                }
                // 恢复 8 点耐久（损伤值不低于 0）
                int newDamage = Math.max(stack.m_41773_() - 8, 0);
                // Worked example: damage 20 becomes 12, while damage 5 would give -3 and is
                // clamped to 0.
                stack.m_41721_(newDamage);
                // 挥动主手
                if (player instanceof ServerPlayer serverPlayer) {
                    serverPlayer.m_21011_(InteractionHand.MAIN_HAND, true);
                }
                playAbsorptionEffects(player, pos);
            }
            // Cancelling whenever sword and block match stops the normal right-click handling, so
            // the block's own interaction does not also run.
            event.setCanceled(true);
        }
    }
    // 吸收效果
    private static void playAbsorptionEffects(Player player, BlockPos pos) {
        // 吸收成功音效
        player.m_9236_().m_6263_(
                null,
                pos.m_123341_(), pos.m_123342_(), pos.m_123343_(),
                SoundEvents.f_11783_,
                SoundSource.BLOCKS,
                1.0F,  // 合理音量
                0.8f + player.m_217043_().m_188501_() * 0.4f  // 随机音调
        );

        if (player.m_9236_() instanceof ServerLevel serverLevel) {
            // 从方块吸收的效果
            serverLevel.m_8767_(
                    ParticleTypes.f_123756_,
                    pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5,
                    15,
                    0.3, 0.3, 0.3, 0.2
            );

            // 玩家获得力量的效果
            serverLevel.m_8767_(
                    ParticleTypes.f_123744_,
                    player.m_20185_(), player.m_20186_() + 1.0, player.m_20189_(),
                    8, 0.1, 0.1, 0.1, 0.05
            );
        }
    }
    // 地狱图腾逻辑
    @SubscribeEvent
    public static void onPlayerDeath(LivingDeathEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;

        ItemStack mainHand = player.m_21205_();
        ItemStack offHand = player.m_21206_();

        // Either hand qualifies when it holds TOTEM_OF_HELL with a damage value below 2; the same
        // test is repeated at the end to pick which hand pays.
        boolean hasTotem =
                (mainHand.m_41720_() == ModItems.TOTEM_OF_HELL.get() && mainHand.m_41773_() < 2) ||
                        (offHand.m_41720_() == ModItems.TOTEM_OF_HELL.get() && offHand.m_41773_() < 2);

        if (hasTotem) {
            event.setCanceled(true);

            // 核心恢复逻辑
            player.m_21153_(1.0F);
            player.m_21219_();

            // 音效表现
            player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    SoundEvents.f_12326_, SoundSource.PLAYERS, 1.5F, 0.8F);
            player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    SoundEvents.f_11874_, SoundSource.PLAYERS, 1.2F, 0.6F + player.m_217043_().m_188501_() * 0.4F);

            // 状态效果
            player.m_7292_(new MobEffectInstance(MobEffects.f_19605_, 900, 1));
            // Durations are in ticks at 20 per second, so the 900 above is 45 s, this 100 is 5 s
            // and the 800 below is 40 s. Amplifier 1 is level II and 0 is level I.
            player.m_7292_(new MobEffectInstance(MobEffects.f_19617_, 100, 1));
            player.m_7292_(new MobEffectInstance(MobEffects.f_19607_, 800, 0));

            // 在周围的空气位置放置方块
            BlockPos.m_121921_(player.m_20191_().m_82400_(2.0))
                    .forEach(pos -> {
                        // The box is the player's bounding box grown by 2 on each side, so it also
                        // covers the player's own space. Only positions that are air are replaced;
                        // existing blocks stay.
                        if (player.m_9236_().m_8055_(pos).m_60795_()) {
                            player.m_9236_().m_7731_(pos, Blocks.f_50083_.m_49966_(), 3);
                        }
                    });
            // 短暂的增益效果
            player.m_7292_(new MobEffectInstance(MobEffects.f_19600_, 200, 2));

            ((ServerLevel) player.m_9236_()).m_8767_(
                    ParticleTypes.f_123744_,
                    player.m_20185_(), player.m_20186_() + 1.0, player.m_20189_(),
                    99, 2.0, 2.0, 2.0, 0.05
            );

            // 消耗图腾耐久
            if (mainHand.m_41720_() == ModItems.TOTEM_OF_HELL.get() && mainHand.m_41773_() < 2) {
                // When both hands qualify, the main hand is charged first. If each call raises the
                // damage value by 1, a totem starting at 0 saves the player twice before the
                // below-2 check fails.
                mainHand.m_41622_(1, player, p -> p.m_21166_(EquipmentSlot.MAINHAND));
            } else {
                offHand.m_41622_(1, player, p -> p.m_21166_(EquipmentSlot.OFFHAND));
            }
        }
    }
}
