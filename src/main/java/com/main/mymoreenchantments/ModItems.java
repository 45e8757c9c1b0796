/*
 * Registers the mod's items on a deferred item registry and defines each one as an anonymous
 * subclass of Item, SwordItem or PickaxeItem that supplies tooltip lines and, for some, hit, use
 * and repair rules. Several items keep counters and timestamps in their own stack tag, which hit
 * or use handlers write and tooltips read back. Three nested subscribers add behaviour that
 * depends on what a player holds or carries: a block-break handler for HASTE_PICKAXE, and
 * per-player tick handlers for DEAD_STAR and BALANCE_HEART. The tick handlers keep per-player
 * state in static maps keyed by UUID and remove it on logout. EVOLUTION_ENCHANTMENTS is a supplier
 * that builds a read-only list of vanilla and mod enchantments.
 */
package com.main.mymoreenchantments;

import com.main.mymoreenchantments.buff.ModEffects;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.PickaxeItem;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tiers;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import org.jetbrains.annotations.Nullable;

@Mod.EventBusSubscriber(modid = "mme", bus = Mod.EventBusSubscriber.Bus.MOD)
public class ModItems {
    /**
     * Every item below goes through ITEMS.register with a supplier, so each item and its anonymous
     * subclass is built when the registry runs, not when ModItems loads. The RegistryObject fields
     * hold the registered instance afterwards.
     */
    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(ForgeRegistries.ITEMS, "mme");
    /**
     * Plain item whose only override appends one fixed tooltip line. OVERAMETHYST_SWORD accepts it
     * as its sole repair material.
     */
    public static final RegistryObject<Item> EnchantLoder=ITEMS.register(
            "enchantloder", () -> new Item(new Item.Properties()) {
                @Override
                public void m_7373_(ItemStack pStack, @Nullable Level pLevel, List<Component> pTooltip, TooltipFlag pFlag) {
                    pTooltip.add(Component.m_237113_("蕴含魔咒原初的能量（在铁砧上增加物品的附魔等级/在工作台上制作强大的物品）").m_130940_(ChatFormatting.LIGHT_PURPLE));
                }
            });
    /**
     * Netherite-tier sword with attack bonus 8, speed modifier -2.5 and 2160 durability. Beyond
     * the base class it changes only the repair check and a tooltip that reports values kept in
     * the stack's tag.
     */
    public static final RegistryObject<Item> PEERLESS_SWORD = ITEMS.register(
            "peerless", () -> new SwordItem(Tiers.NETHERITE, 8, -2.5F,
            new Item.Properties()
                    .m_41497_(Rarity.EPIC)
                    .m_41503_(2160)
                    .m_41486_()) {
        // 设置为不可被铁砧修复
        public boolean m_6832_(ItemStack repairedStack, ItemStack repairingStack) {
            // Only the repairing stack is consulted: the result is its m_41619_ value, whatever
            // the state of the sword being repaired.
            return repairingStack.m_41619_();
        }

        @Override
        public void m_7373_(ItemStack stack, @Nullable Level level,
                                    List<Component> tooltip, TooltipFlag flag) {
            // Both values come from this stack's own tag, so every sword shows its own DamageBonus
            // and HitCounter. This method only reads them.
            CompoundTag tag = stack.m_41784_();
            float bonus = tag.m_128457_("DamageBonus");
            int counter = tag.m_128451_("HitCounter");

            // 添加被动效果描述
            tooltip.add(Component.m_237113_("暴泣 - 永久燃烧目标")
                    .m_130940_(ChatFormatting.GOLD));
            tooltip.add(Component.m_237113_("在坩埚岩浆中淬炼恢复耐久")
                    .m_130940_(ChatFormatting.RED));
            // Exact float comparison: only a stored bonus of exactly 87 picks the cap wording.
            // Values such as 86.9 or 87.5 fall through to the ordinary line, which prints one
            // decimal, so 12.34 shows as +12.3.
            if(bonus==87){
                tooltip.add(Component.m_237113_(String.format("业火已达上限: +%.1f", bonus))
                        .m_130940_(ChatFormatting.DARK_RED));
            }else{
                // 显示伤害加成（带一位小数）
                tooltip.add(Component.m_237113_(String.format("业火加成: +%.1f", bonus))
                        .m_130940_(ChatFormatting.DARK_RED));
            }
            // 显示击杀进度
            tooltip.add(Component.m_237113_("无我进度: %d/9".formatted(counter))
                    .m_130940_(ChatFormatting.RED));
            tooltip.add(Component.m_237113_("神器XII之列:I-下界的讴歌").m_130940_(ChatFormatting.DARK_RED));
        }
    });
    /**
     * Diamond-tier sword with attack bonus 1, speed modifier -2.0 and 400 durability. It counts
     * hits in its tag and grants a reward on every fourth hit.
     */
    public static final RegistryObject<Item> AMETHYST_KNIFE = ITEMS.register(
            "amethyst_knife", () -> new SwordItem(Tiers.DIAMOND, 1, -2.0F,
            new Item.Properties()
                    .m_41497_(Rarity.EPIC)
                    .m_41503_(400)) {

        // Single-entry list. m_6832_ accepts a material only when that material's item equals this
        // entry under List.contains.
        private static final List<Item> VALID_REPAIR_MATERIALS = List.of(
                Items.f_151049_
        );

        @Override
        public boolean m_6832_(ItemStack stackToRepair, ItemStack repairMaterial) {
            return VALID_REPAIR_MATERIALS.contains(repairMaterial.m_41720_());
        }
        // Returns true for every stack, regardless of its tag or damage.
        public boolean m_5812_(ItemStack stack) {
            return true;
        }
        @Override
        public boolean m_7579_(ItemStack stack, LivingEntity target, LivingEntity attacker) {
            CompoundTag tag = stack.m_41784_();
            // The counter is read, incremented and written back before the threshold test. Hits
            // one to three store 1, 2 and 3; the fourth hit stores 4 and then passes the check
            // below.
            int magicCounter = tag.m_128451_("MagicStealCounter") + 1;
            tag.m_128405_("MagicStealCounter", magicCounter);

            // Once the counter reaches 4 it is reset at the end of this block whether or not the
            // attacker is a ServerPlayer. Hits from any other attacker therefore still advance and
            // use up the cycle, but grant no reward.
            if (magicCounter >= 4) {
                if (attacker instanceof ServerPlayer player) {
                    // The argument 5 matches the +5 that the tooltip promises as the stage reward.
                    player.m_6756_(5);

                    // Sound and particles run only when this flag is false. The ServerLevel cast
                    // on the next line sits inside this branch.
                    if (!player.m_9236_().f_46443_) {
                        ServerLevel serverLevel = (ServerLevel) player.m_9236_();
                        player.m_9236_().m_6263_(
                                null, target.m_20185_(), target.m_20186_(), target.m_20189_(),
                                SoundEvents.f_11871_,
                                SoundSource.PLAYERS, 1.2F, 0.7F);
                        serverLevel.m_8767_(ParticleTypes.f_123809_,
                                player.m_20185_(), player.m_20186_() + 1, player.m_20189_(),
                                16, 0.7, 0.7, 0.7, 0.2);
                    }
                }
                tag.m_128405_("MagicStealCounter", 0);
            }

            // The counter logic runs before delegating, and the base class's return value is
            // passed through unchanged.
            return super.m_7579_(stack, target, attacker);
        }

        // 添加描述信息
        @Override
        public void m_7373_(ItemStack stack, @Nullable Level level,
                                    List<Component> tooltip, TooltipFlag flag) {
            CompoundTag tag = stack.m_41784_();
            // The stored value is 4 only inside m_7579_ and is reset there before that method
            // returns. As a result, the tooltip shows progress from 0 to 3 out of 4.
            int magic = tag.m_128451_("MagicStealCounter");

            tooltip.add(Component.m_237113_("吸魔进度: " + magic + "/4")
                    .m_130940_(ChatFormatting.LIGHT_PURPLE));
            tooltip.add(Component.m_237113_("下一阶段奖励: +5 经验")
                    .m_130940_(ChatFormatting.LIGHT_PURPLE));
        }
    });

    /**
     * Stacks to one and has a maximum damage of 2. Its behaviour here is limited to the tooltip
     * and an m_5812_ override that returns true.
     */
    public static final RegistryObject<Item> TOTEM_OF_HELL = ITEMS.register(
            "totem_of_hell", () -> new Item(new Item.Properties()
                    .m_41497_(Rarity.EPIC)
                    .m_41487_(1)
                    .m_41503_(2)  // 2次使用后损坏
                    .m_41486_()) {

        public boolean m_5812_(ItemStack stack) {
            return true;
        }

        @Override
        public void m_7373_(ItemStack stack, @Nullable Level level,
                                    List<Component> tooltip, TooltipFlag flag) {
            // The last line computes the remaining uses as 2 minus m_41773_. A value of 0 shows 2
            // and a value of 1 shows 1.
            tooltip.add(Component.m_237113_("地狱重生").m_130940_(ChatFormatting.DARK_RED));
            tooltip.add(Component.m_237113_("死亡时触发:").m_130940_(ChatFormatting.GOLD));
            tooltip.add(Component.m_237113_("· 生成火焰护盾").m_130940_(ChatFormatting.RED));
            tooltip.add(Component.m_237113_("· 获得力量III（10秒）").m_130940_(ChatFormatting.GOLD));
            // 显示剩余耐久
            tooltip.add(Component.m_237113_("剩余次数: " + (2 - stack.m_41773_()))
                    .m_130940_(ChatFormatting.DARK_GRAY));
        }
    });
    /**
     * Each get() builds and returns a new list, so callers never share one instance. The mod
     * enchantments are looked up through their RegistryObjects when get() is called, not when
     * ModItems loads, so the supplier can be used only once those enchantments are registered.
     */
    public static final Supplier<List<Enchantment>> EVOLUTION_ENCHANTMENTS = () -> {
        List<Enchantment> list = new ArrayList<>();
        // 原版附魔
        list.add(Enchantments.f_44977_);
        list.add(Enchantments.f_44978_);
        list.add(Enchantments.f_44963_);
        list.add(Enchantments.f_44982_);
        list.add(Enchantments.f_44979_);
        list.add(Enchantments.f_44983_);
        list.add(Enchantments.f_44980_);
        list.add(Enchantments.f_44981_);
        // 自定义附魔
        list.add(MyMoreEnchantments.LIFE_STEAL.get());
        list.add(MyMoreEnchantments.CRITICAL_STRIKE.get());
        list.add(MyMoreEnchantments.JUDGMENT.get());
        list.add(MyMoreEnchantments.SOUL_STRIKE.get());
        list.add(MyMoreEnchantments.SOUL_SIPHON.get());
        list.add(MyMoreEnchantments.TIME_SLASH.get());
        list.add(MyMoreEnchantments.TIME_STOP_STRIKE.get());
        list.add(MyMoreEnchantments.WINTER_CHILL.get());
        // The unmodifiable wrapper makes add or remove on the returned list throw.
        return Collections.unmodifiableList(list);
    };
    /**
     * Netherite-tier sword with attack bonus 2, speed modifier -2.8 and 700 durability. Its
     * tooltip describes a kill-count evolution and shows the KillCount stored in the stack tag.
     */
    public static final RegistryObject<Item> OVERAMETHYST_SWORD = ITEMS.register(
            "overamethyst_sword", () -> new SwordItem(Tiers.NETHERITE, 2, -2.8F,
            new Item.Properties()
                    .m_41503_(700)
                    .m_41497_(Rarity.EPIC)
                    .m_41486_()) {
        // 自定义修复材料列表
        private static final List<Item> VALID_REPAIR_MATERIALS = List.of(
                EnchantLoder.get()
        );
        // 判断是否为可修复材料
        @Override
        public boolean m_6832_(ItemStack toRepair, ItemStack repair) {
            // Repair accepts only EnchantLoder's item. The static list is built when this
            // anonymous class initializes, at the first construction of the sword, and
            // EnchantLoder.get() is called at that moment. That registry object must therefore
            // already hold its item.
            return VALID_REPAIR_MATERIALS.contains(repair.m_41720_());
        }

        @Override
        public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
            CompoundTag tag = stack.m_41784_();
            // KillCount is the only tag value this method shows, out of 11. The method reads the
            // tag and does not write to it.
            int kills = tag.m_128451_("KillCount");
            Map<Enchantment, Integer> enchants = EnchantmentHelper.m_44831_(stack);
            List<Component> enchantList = new ArrayList<>();
            enchants.forEach((e, lvl) -> enchantList.add(e.m_44700_(lvl)));

            tooltip.add(Component.m_237113_("超越进化 - 每击杀11个生物触发")
                    .m_130940_(ChatFormatting.LIGHT_PURPLE));
            tooltip.add(Component.m_237113_("当前进度: " + kills + "/11")
                    .m_130940_(ChatFormatting.DARK_PURPLE));
            tooltip.add(Component.m_237113_("进化效果:")
                    .m_130940_(ChatFormatting.GOLD));
            tooltip.add(Component.m_237113_("70% 恢复4耐久 | 30% 随机附魔")
                    .m_130940_(ChatFormatting.BLUE));
            tooltip.add(Component.m_237113_("神器XII之列:II-附魔的肆意").m_130940_(ChatFormatting.LIGHT_PURPLE));
        }
    });
    /**
     * Netherite-tier pickaxe with attack bonus 6, speed modifier -3.0 and 3333 durability.
     * Right-click use is rate-limited by a per-stack cooldown, and its mining bonuses come from
     * HastePickaxeHandler.
     */
    public static final RegistryObject<Item> HASTE_PICKAXE = ITEMS.register(
            "haste_pickaxe", () -> new PickaxeItem(Tiers.NETHERITE, 6, -3.0F,
            new Item.Properties()
                    .m_41503_(3333)
                    .m_41497_(Rarity.EPIC)
                    .m_41486_()) {

        // Delegates unchanged. The on-break extras are applied by HastePickaxeHandler from the
        // block-break event instead.
        @Override
        public boolean m_6813_(ItemStack stack, Level level, BlockState state, BlockPos pos, LivingEntity miner) {
            // 执行原版逻辑
            return super.m_6813_(stack, level, state, pos, miner);
        }

        // 蓄力动画
        @Override
        public UseAnim m_6164_(ItemStack stack) {
            // Paired with the 72000-tick use duration below, holding right-click plays a bow-style
            // animation. m_7203_ performs the cooldown check and applies the effect.
            return UseAnim.BOW;
        }

        @Override
        public int m_8105_(ItemStack stack) {
            return 72000; // 1小时
        }
        @Override
        public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
            tooltip.add(Component.m_237113_("悲土的急迫").m_130940_(ChatFormatting.DARK_RED));
            tooltip.add(Component.m_237113_("挖掘时:").m_130940_(ChatFormatting.GRAY));
            tooltip.add(Component.m_237113_("· 获得3秒急迫III").m_130940_(ChatFormatting.BLUE));
            tooltip.add(Component.m_237113_("· 半径3格生物陷入悲劫").m_130940_(ChatFormatting.DARK_PURPLE));
            tooltip.add(Component.m_237113_("· 恢复1❤与1点饥饿值").m_130940_(ChatFormatting.GOLD));
            tooltip.add(Component.m_237113_("· 33%概率获得金锭").m_130940_(ChatFormatting.GOLD));
            tooltip.add(Component.m_237113_("· 矿物掉落翻倍").m_130940_(ChatFormatting.YELLOW));
            tooltip.add(Component.m_237113_("右键释放悲土之庇:").m_130940_(ChatFormatting.YELLOW));
            tooltip.add(Component.m_237113_("· 8❤伤害吸收").m_130940_(ChatFormatting.GOLD));
            tooltip.add(Component.m_237113_("神器XII之列:III-悲土之殇")
                    .m_130944_(ChatFormatting.ITALIC, ChatFormatting.GOLD));
        }
        // On the server, m_7203_ compares the level's game time with the stack's AbsorbCooldown
        // stamp. If fewer than 160 ticks have passed, it shows the remaining seconds and stops.
        // Otherwise it hands off to applyAbsorptionEffect, which stamps the time again.
        @Override
        public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
            ItemStack stack = player.m_21120_(hand);
            if (!level.f_46443_) {
                CompoundTag tag = stack.m_41784_();
                long lastUsed = tag.m_128454_("AbsorbCooldown");
                long currentTime = level.m_46467_();

                // When lastUsed is 0, use is refused only while the level's game time is below
                // 160.
                if (currentTime - lastUsed < 160) {
                    // Integer division truncates the result. For example, a use at tick 1000
                    // followed by an attempt at 1050 leaves 110 ticks, which is shown as 5 seconds
                    // rather than 5.5.
                    int remaining = (int)((160 - (currentTime - lastUsed)) / 20);
                    player.m_5661_(
                            Component.m_237113_("冷却剩余: " + remaining + "秒")
                                    .m_130940_(ChatFormatting.RED), true);
                    // Returns before any tag write, so a refused attempt does not restart the
                    // cooldown.
                    return InteractionResultHolder.m_19098_(stack);
                }

                // 应用效果
                applyAbsorptionEffect(player, stack, hand);
            }
            // On the client the branch is skipped entirely, and this result comes back without any
            // cooldown check.
            return InteractionResultHolder.m_19090_(stack);
        }
        // 是否可修复
        @Override
        public boolean m_6832_(ItemStack stackToRepair, ItemStack repairMaterial) {
            // Rejects every repair material.
            return false;
        }
        // Reached only from the server branch of m_7203_ once the cooldown has passed. In order,
        // it grants f_19617_ for 80 ticks at amplifier 1, stamps the game time, plays a sound,
        // spawns particles, and spends one durability, passing the using hand to the break
        // callback.
        private void applyAbsorptionEffect(Player player, ItemStack stack, InteractionHand hand) {
            Level level = player.m_9236_();
            player.m_7292_(new MobEffectInstance(MobEffects.f_19617_, 80, 1, false, true));

            CompoundTag tag = stack.m_41784_();
            // This stamp is what m_7203_ measures the 160 ticks against. It lives in each stack's
            // own tag, so a second pickaxe keeps an independent cooldown.
            tag.m_128356_("AbsorbCooldown", level.m_46467_());
            stack.m_41751_(tag);

            // 音效与粒子效果
            level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    SoundEvents.f_12032_, SoundSource.PLAYERS, 1.2F, 1.0F);
            if (level instanceof ServerLevel serverLevel) {
                serverLevel.m_8767_(ParticleTypes.f_123756_,
                        player.m_20185_(), player.m_20186_() + 1, player.m_20189_(),
                        30, 0.5, 0.5, 0.5, 0.1);
            }
            // 物品耐久消耗
            stack.m_41622_(1, player, p -> p.m_21190_(hand));
        }
    });
    /**
     * Single-stack epic item with no behaviour of its own beyond the overrides below. Carrying it
     * anywhere checked by DeadStarHandler.hasDeadStar drives the timed sequence there.
     */
    public static final RegistryObject<Item> DEAD_STAR =ITEMS.register("deadstar",
            () -> new Item(new Item.Properties()
                    .m_41487_(1)
                    .m_41497_(Rarity.EPIC)
                    .m_41486_()) {

        // 禁用耐久机制
        @Override
        public boolean isDamageable(ItemStack stack) {
            // Both this method and m_41465_ return false for every stack.
            return false;
        }
        @Override
        public boolean m_41465_() {
            return false;
        }
        @Override
        public boolean m_5812_(ItemStack stack) {
            return true;
        }

        @Override
        public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
            tooltip.add(Component.m_237113_("五芒星").m_130940_(ChatFormatting.DARK_PURPLE));
            tooltip.add(Component.m_237113_("携带时:"));
            tooltip.add(Component.m_237113_("· 每21秒释放五芒光辉").m_130940_(ChatFormatting.LIGHT_PURPLE));
            tooltip.add(Component.m_237113_("神器XII之列:V-五芒的终末")
                    .m_130944_(ChatFormatting.ITALIC, ChatFormatting.LIGHT_PURPLE));
        }
    });
    /**
     * Wood-tier sword with attack bonus 0, speed modifier -1.5 and a stack size of one. On each
     * hit by a player, it adds damage in proportion to how many of itself the player carries.
     */
    public static final RegistryObject<Item> BLUE_DREAM = ITEMS.register(
            "bluedream", () -> new SwordItem(Tiers.WOOD, 0, -1.5F,
                    new Item.Properties()
                            .m_41487_(1)
                            .m_41497_(Rarity.UNCOMMON)) {

                public boolean m_5812_(ItemStack stack) {
                    return true;
                }

                @Override
                public boolean m_7579_(ItemStack stack, LivingEntity target, LivingEntity attacker) {
                    if (attacker instanceof Player player) {
                        Level level = player.m_9236_();

                        // 计算玩家拥有的蓝梦剑总数
                        int blueDreamCount = countBlueDreams(player);
                        // Each carried sword adds 1.5. For example, three swords in separate slots
                        // give a count of 3 and 4.5 extra damage, while a count of 0 skips the
                        // extra hit and its effects.
                        float extraDamage = blueDreamCount * 1.5F;

                        if (extraDamage > 0) {
                            // 使用魔法伤害来源
                            DamageSource damageSource = player.m_269291_().m_269104_(player, player);
                            // 近战刚设下的受伤冷却会吞掉额外伤害，先清零
                            target.f_19802_ = 0;
                            target.m_6469_(damageSource, extraDamage);

                            // 创建更强的音效和视觉效果
                            if (!level.m_5776_()) {
                                level.m_6263_(null, target.m_20185_(), target.m_20186_(), target.m_20189_(),
                                        SoundEvents.f_11983_, SoundSource.NEUTRAL,
                                        0.8F, 1.5F + (level.f_46441_.m_188501_() * 0.5F)); // 更高更清脆的音调

                                // 粒子数量与剑的数量相关
                                ServerLevel serverLevel = (ServerLevel) level;
                                // The particle count grows with the sword count: 7 plus 3 per
                                // sword, so a count of 3 spawns 16.
                                serverLevel.m_8767_(
                                        ParticleTypes.f_123810_,
                                        target.m_20185_(),
                                        target.m_20186_() + target.m_20206_() / 2.0F,
                                        target.m_20189_(),
                                        7 + blueDreamCount * 3, // 更多粒子效果
                                        0.3, 0.3, 0.3,
                                        0.05  // 更慢的粒子流动
                                );
                            }
                        }
                    }
                    return super.m_7579_(stack, target, attacker);
                }

                // 计算玩家携带的所有蓝梦剑总数
                private int countBlueDreams(Player player) {
                    // Walks every slot index up to the inventory's m_6643_ size and sums the stack
                    // counts of matching stacks. It does not stop at the first match, so every
                    // copy adds to the total.
                    int count = 0;

                    // 物品栏（已包含主手与副手）
                    for (int i = 0; i < player.m_150109_().m_6643_(); i++) {
                        ItemStack itemStack = player.m_150109_().m_8020_(i);
                        // Identity comparison with this anonymous instance, which is the
                        // registered item, so only stacks of this exact item count.
                        if (itemStack.m_41720_() == this) {
                            count += itemStack.m_41613_();
                        }
                    }
                    return count;
                }

                @Override
                public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
                    tooltip.add(Component.m_237113_("协奏之律").m_130940_(ChatFormatting.BLUE));
                    tooltip.add(Component.m_237113_("攻击时:").m_130940_(ChatFormatting.GRAY));
                    tooltip.add(Component.m_237113_("· 追加 (持有数量×1.5) 点魔法伤害").m_130940_(ChatFormatting.AQUA));
                    tooltip.add(Component.m_237113_("· 包括物品栏、主手和副手所有协曲").m_130940_(ChatFormatting.DARK_AQUA));
                    tooltip.add(Component.m_237113_("手中散发着蓝色的光芒").m_130940_(ChatFormatting.BLUE));
                }

            });

    // 平衡之心
    public static final RegistryObject<Item> BALANCE_HEART = ITEMS.register(
            "balance", () -> new Item(new Item.Properties()
                    .m_41487_(1)
                    .m_41497_(Rarity.EPIC)
                    .m_41486_()) {  //是否可燃

        // Returns true for every stack. The effects of carrying the item live in
        // BalanceHeartHandler; the item itself adds only this method and the tooltip.
        public boolean m_5812_(ItemStack stack) {
            return true;
        }


        @Override
        public void m_7373_(ItemStack stack, @Nullable Level level,
                                    List<Component> tooltip, TooltipFlag flag) {
            tooltip.add(Component.m_237113_("平衡法则").m_130940_(ChatFormatting.YELLOW));
            tooltip.add(Component.m_237113_("携带时:").m_130940_(ChatFormatting.GRAY));
            tooltip.add(Component.m_237113_("· 每7秒平衡状态").m_130940_(ChatFormatting.GOLD));
            tooltip.add(Component.m_237113_("· 延长所有正面效果5秒").m_130940_(ChatFormatting.BLUE));
            tooltip.add(Component.m_237113_("· 清除所有负面效果").m_130940_(ChatFormatting.RED));
            tooltip.add(Component.m_237113_("多件物品仅允许一件生效").m_130940_(ChatFormatting.GRAY));
            tooltip.add(Component.m_237113_("神器XII之列:VI-沉入海底的平衡")
                    .m_130944_(ChatFormatting.ITALIC, ChatFormatting.BLUE));
        }
    });

    /**
     * Subscribes on the Forge bus to apply the pickaxe's break bonuses. MINERAL_BLOCKS is a fixed
     * list of fourteen blocks, checked by linear List.contains.
     */
    @Mod.EventBusSubscriber(modid = "mme", bus = Mod.EventBusSubscriber.Bus.FORGE)
    public static class HastePickaxeHandler {
        // 矿物方块白名单
        private static final List<Block> MINERAL_BLOCKS = List.of(
                Blocks.f_49997_, Blocks.f_49996_,
                Blocks.f_49995_, Blocks.f_50089_,
                Blocks.f_50264_, Blocks.f_50331_,
                Blocks.f_49998_, Blocks.f_152505_,
                Blocks.f_152469_, Blocks.f_152468_,
                Blocks.f_152467_, Blocks.f_152474_,
                Blocks.f_152479_, Blocks.f_152506_
        );

        /**
         * On each server-side break made with the pickaxe in the main hand, the handler applies
         * effects to the player, may give an item, and applies effects to nearby entities. For
         * blocks in MINERAL_BLOCKS it replaces the normal break with doubled drops. It ends with a
         * sound and one particle for every qualifying break, mineral or not.
         */
        @SubscribeEvent
        public static void onBlockBreak(BlockEvent.BreakEvent event) {
            Player player = event.getPlayer();
            Level level = player.m_9236_();
            // Only server-side breaks go further. The ServerLevel casts later in this method rely
            // on that.
            if (player == null || level.m_5776_()) return;

            // Only the main-hand stack is checked, so the pickaxe held in the off hand does not
            // trigger any of this.
            ItemStack tool = player.m_21205_();
            if (tool.m_41720_() != HASTE_PICKAXE.get()) return;

            BlockPos pos = event.getPos();
            BlockState state = event.getState();

            // 1. 自身效果
            player.m_7292_(new MobEffectInstance(MobEffects.f_19598_, 60, 2)); // 3秒急迫III
            player.m_7292_(new MobEffectInstance(MobEffects.f_19596_, 40, 0));    // 2秒

            // 2. 恢复效果（1❤ + 1点饥饿）
            player.m_5634_(1.0F);
            player.m_36324_().m_38707_(1, 0.5F);

            // 3. 33%概率获得金锭
            if (level.f_46441_.m_188501_() < 0.33f) {
                // m_188501_ gives a float compared against 0.33, so the extra item arrives on
                // about a third of breaks. The sound plays only when the item is given.
                player.m_36356_(new ItemStack(Items.f_42417_));
                level.m_5594_(null, pos, SoundEvents.f_12019_,
                        SoundSource.PLAYERS, 0.5f, 1.0f);
            }

            // 4. 范围效果（3格范围）
            List<LivingEntity> entities = level.m_6443_(
                    LivingEntity.class,
                    new AABB(pos).m_82400_(3.0),
                    e -> e != player
            );

            // 施加悲劫
            for (LivingEntity entity : entities) {
                // The search box is the block's unit AABB inflated by 3 on every side. For a block
                // at 0,0,0 it spans -3 to 4 on each axis, a 7-block cube, and the predicate
                // excludes the breaking player. Each entity found receives MISERY for 60 ticks at
                // amplifier 1 here, then a second effect for 20 ticks at amplifier 2 in the next
                // loop.
                entity.m_7292_(new MobEffectInstance(
                        ModEffects.MISERY.get(), 60, 1));  // 3秒II级
            }
            // 附加减益
            for (LivingEntity entity : entities) {
                entity.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 20, 2));  // 1秒III级
            }

            // 5. 矿物掉落翻倍
            if (MINERAL_BLOCKS.contains(state.m_60734_())) {
                // Cancelling the event stops the normal break. This branch therefore computes the
                // drops itself, releases the experience, removes the block and wears the tool.
                // Leaving out any of these steps would lose that part of a mineral break.
                ServerLevel serverLevel = (ServerLevel) level;
                event.setCanceled(true); // 取消原版掉落

                // 获取原始掉落物
                List<ItemStack> drops = Block.m_49874_(state, serverLevel, pos,
                        serverLevel.m_7702_(pos), player, tool);

                // 翻倍并生成掉落
                drops.forEach(drop -> {
                    // Each drop is copied before its count is doubled, so a stack of 3 becomes 6
                    // and the original stacks in the list stay unchanged.
                    ItemStack doubled = drop.m_41777_();
                    doubled.m_41764_(doubled.m_41613_() * 2);
                    Block.m_49840_(serverLevel, pos, doubled);
                });

                // 处理经验值
                int exp = event.getExpToDrop();
                // The experience amount comes from the event and is released here, because the
                // cancelled event would not release it.
                state.m_60734_().m_49805_(serverLevel, pos, exp);

                // 移除方块
                serverLevel.m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
                tool.m_41622_(1, player, p -> p.m_21190_(InteractionHand.MAIN_HAND));


            }

            // 6. 粒子与音效
            level.m_5594_(null, pos, SoundEvents.f_12032_,
                    SoundSource.PLAYERS, 0.8f, 1.2f);
            ((ServerLevel)level).m_8767_(
                    ParticleTypes.f_123750_,
                    player.m_20185_(), player.m_20186_() + 1, player.m_20189_(),
                    1, 0.5, 0.5, 0.5, 0.1
            );
        }
    }

    /**
     * Runs a per-player sequence while DEAD_STAR is carried. After the cooldown it fires five
     * phases one second apart, each hitting one random monster in range, then strikes every
     * low-health monster in range and starts the cooldown again. The settings below are public and
     * non-final and are read on every use, so changing them takes effect immediately.
     */
    @Mod.EventBusSubscriber(modid = "mme")
    public static class DeadStarHandler {
        // 配置参数
        public static int EFFECT_RADIUS = 30;
        /**
         * Converted to ticks at 20 per second, so 21 gives 420 ticks from the end of one sequence
         * to the start of the next.
         */
        public static int COOLDOWN_SECONDS = 21;
        /**
         * Each phase deals DAMAGE_PER_LEVEL times the player's f_36078_ value to a single monster.
         */
        public static int DAMAGE_PER_LEVEL = 5;
        /**
         * killWeakMobs strikes any monster whose m_21223_ is at or below KILL_THRESHOLD times the
         * same f_36078_ value.
         */
        public static int KILL_THRESHOLD = 3; // 击杀低血量生物的阈值（玩家等级的倍数）

        // 使用静态Map存储玩家状态
        private static final Map<UUID, DeadStarState> playerStates = new HashMap<>();

        // 状态类
        private static class DeadStarState {
            /**
             * Starts at 0, so a player's first sequence begins as soon as the game time reaches
             * the 420-tick cooldown.
             */
            public long lastActivationTick = 0;
            public boolean isActive = false;
            /**
             * Holds the next phase to run: 1 to 5 while active, then 6 once the fifth phase has
             * run.
             */
            public int currentPhase = 0;
            public long lastDamageTick = 0;
        }

        /**
         * Each server tick, if the star is carried, this either starts a sequence once the
         * cooldown has elapsed or advances a running one by one phase per 20 ticks. The state
         * entry is created on first use and kept until logout.
         */
        @SubscribeEvent
        public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
            // Both tick handlers in this class act once per tick at the END phase and only on the
            // server level.
            if (event.phase != TickEvent.Phase.END) return;

            Player player = event.player;
            Level level = player.m_9236_();

            if (level.m_5776_()) return;

            // 检查玩家是否携带五芒星
            if (!hasDeadStar(player)) return;

            // 获取或创建玩家状态
            DeadStarState state = playerStates.computeIfAbsent(player.m_20148_(),
                    k -> new DeadStarState());

            // When the star is not carried, the early return above leaves the state untouched. An
            // unfinished sequence then resumes when the star is carried again, and because
            // lastDamageTick may be far behind by then, the next phase fires at once.
            long currentTick = level.m_46467_();
            int cooldownTicks = COOLDOWN_SECONDS * 20;

            // 检查是否需要启动技能
            if (!state.isActive) {
                // Example timeline: activation at tick T runs phase 1. Phases 2 to 5 follow at
                // T+20, T+40, T+60 and T+80, the final strike also runs at T+80, and the next
                // activation comes at T+500.
                if (currentTick - state.lastActivationTick >= cooldownTicks) {
                    // 启动五芒星技能
                    state.isActive = true;
                    state.currentPhase = 1;
                    state.lastDamageTick = currentTick;

                    // 初始效果
                    level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                            SoundEvents.f_11860_, SoundSource.PLAYERS,
                            1.0F, 0.8F + level.f_46441_.m_188501_() * 0.4F);

                    performDeadStarEffect(player, state.currentPhase);
                    // Phase 1 runs immediately on activation, so later ticks resume from phase 2.
                    state.currentPhase++;
                }
                return;
            }

            // 技能进行中
            if (state.currentPhase <= 5 && currentTick - state.lastDamageTick >= 20) {
                // 每秒一个阶段
                performDeadStarEffect(player, state.currentPhase);
                state.lastDamageTick = currentTick;
                state.currentPhase++;

                // 完成所有5个阶段后结束
                if (state.currentPhase > 5) {
                    // 最终清除效果
                    killWeakMobs(player);

                    // 重置状态
                    state.isActive = false;
                    // The cooldown counts from the tick the sequence ended, not the tick it began.
                    state.lastActivationTick = currentTick;

                    // 结束音效
                    level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                            SoundEvents.f_11862_, SoundSource.PLAYERS,
                            1.2F, 0.7F);
                }
            }
        }

        // 执行五芒星效果
        private static void performDeadStarEffect(Player player, int phase) {
            // Picks one random Monster within EFFECT_RADIUS on each axis of the player, a 60-block
            // cube at the default radius. It damages that monster, calls m_6703_ with the player,
            // and shows particles, a sound and a phase message.
            Level level = player.m_9236_();
            int playerLevel = player.f_36078_;
            // For example, an f_36078_ value of 10 gives 50 damage, and a value of 0 gives 0. The
            // result is narrowed to float when applied.
            double damage = DAMAGE_PER_LEVEL * playerLevel;

            // 获取范围内的怪物
            List<Monster> monsters = level.m_45976_(Monster.class,
                    new AABB(
                            player.m_20185_() - EFFECT_RADIUS, player.m_20186_() - EFFECT_RADIUS, player.m_20189_() - EFFECT_RADIUS,
                            player.m_20185_() + EFFECT_RADIUS, player.m_20186_() + EFFECT_RADIUS, player.m_20189_() + EFFECT_RADIUS
                    )
            );


            // With no monster in range, the method returns before any damage, effects or message,
            // but the caller still advances the phase.
            if (monsters.isEmpty()) return;


            // 随机选择一个目标
            Monster target = monsters.get(level.f_46441_.m_188503_(monsters.size()));
            // 造成伤害
            DamageSource damageSource = player.m_269291_().m_269104_(player, player);
            target.m_6469_(damageSource, (float) damage);
            target.m_6703_(player);

            // 阶段视觉效果
            if (level instanceof ServerLevel serverLevel) {
                // 范围粒子效果
                serverLevel.m_8767_(ParticleTypes.f_123745_,
                        target.m_20185_(), target.m_20186_() + 1, target.m_20189_(),
                        10 + phase * 5, 0.5, 0.5, 0.5, 0.05);

                // Both particle bursts use 10 plus 5 per phase, from 15 in phase 1 up to 35 in
                // phase 5.
                serverLevel.m_8767_(ParticleTypes.f_123809_,
                        target.m_20185_(), target.m_20186_() + 1, target.m_20189_(),
                        10 + phase * 5, 0.3, 0.3, 0.3, 0.1);

                // 每阶段音效
                serverLevel.m_6263_(null, target.m_20185_(), target.m_20186_(), target.m_20189_(),
                        SoundEvents.f_12404_,
                        SoundSource.HOSTILE,
                        0.8F,
                        1.0F + (level.f_46441_.m_188501_() * 0.5F));

                // 提示玩家当前阶段
                player.m_5661_(
                        Component.m_237113_("五芒光辉 - 阶段 " + phase + "/5")
                                .m_130940_(ChatFormatting.LIGHT_PURPLE),
                        true
                );
            }
        }

        // 清除弱小怪物
        private static void killWeakMobs(Player player) {
            // Runs once when a sequence finishes. It uses the same cube as the phases and strikes
            // each monster at or below the health limit with Float.MAX_VALUE damage, then reports
            // how many were struck.
            Level level = player.m_9236_();
            int playerLevel = player.f_36078_;

            List<Monster> monsters = level.m_45976_(Monster.class,
                    new AABB(
                            player.m_20185_() - EFFECT_RADIUS, player.m_20186_() - EFFECT_RADIUS, player.m_20189_() - EFFECT_RADIUS,
                            player.m_20185_() + EFFECT_RADIUS, player.m_20186_() + EFFECT_RADIUS, player.m_20189_() + EFFECT_RADIUS
                    )
            );

            DamageSource damageSource = player.m_269291_().m_269104_(player, player);
            int killedCount = 0;

            // Example: with f_36078_ at 10 and KILL_THRESHOLD at 3, a monster at 30 health or less
            // qualifies and one at 30.5 does not.
            for (Monster mob : monsters) {
                // 检查怪物是否低于玩家等级的KILL_THRESHOLD倍血量
                if (mob.m_21223_() <= (playerLevel * KILL_THRESHOLD)) {
                    // 五芒星消灭动画
                    if (level instanceof ServerLevel serverLevel) {
                        serverLevel.m_8767_(
                                ParticleTypes.f_123745_,
                                mob.m_20185_(), mob.m_20186_() + 0.5, mob.m_20189_(),
                                25, 0.5, 0.5, 0.5, 0.1
                        );

                        serverLevel.m_8767_(
                                ParticleTypes.f_123746_,
                                mob.m_20185_(), mob.m_20186_() + 1, mob.m_20189_(),
                                20, 0.3, 0.3, 0.3, 0.2
                        );

                        serverLevel.m_6263_(
                                null, mob.m_20185_(), mob.m_20186_(), mob.m_20189_(),
                                SoundEvents.f_12404_,
                                SoundSource.HOSTILE,
                                1.2F, 0.7F
                        );
                    }

                    // 必杀伤害
                    mob.m_6469_(damageSource, Float.MAX_VALUE);
                    mob.m_6703_(player);

                    // Counts each qualifying monster that was struck, not confirmed deaths, so the
                    // message reports targets hit.
                    killedCount++;
                }
            }

            // 显示效果
            if (killedCount > 0) {
                player.m_5661_(
                        Component.m_237113_("§d五芒星清除了 §c" + killedCount + " §d个低血量生物")
                                .m_130940_(ChatFormatting.DARK_PURPLE),
                        true
                );

                // 终结技粒子效果
                if (player.m_9236_() instanceof ServerLevel serverLevel) {
                    serverLevel.m_8767_(
                            ParticleTypes.f_123815_,
                            player.m_20185_(), player.m_20186_() + 1, player.m_20189_(),
                            55, 0.5, 0.5, 0.5, 0.5
                    );
                }
            }
        }

        // 检查是否拥有五芒星物品
        private static boolean hasDeadStar(Player player) {
            // 主手
            if (player.m_21205_().m_41720_() == ModItems.DEAD_STAR.get()) {
                // Checks the main hand, then the off hand, then the f_35974_ list, and returns at
                // the first match.
                return true;
            }

            // 副手
            if (player.m_21206_().m_41720_() == ModItems.DEAD_STAR.get()) {
                return true;
            }

            // 物品栏
            for (ItemStack stack : player.m_150109_().f_35974_) {
                if (stack.m_41720_() == ModItems.DEAD_STAR.get()) {
                    return true;
                }
            }

            return false;
        }

        // 清理机制
        @SubscribeEvent
        public static void onPlayerTickForCleanup(TickEvent.PlayerTickEvent event) {
            if (event.phase != TickEvent.Phase.END) return;

            Player player = event.player;
            Level level = player.m_9236_();

            if (level.m_5776_()) return;

            // Runs only on ticks where the game time is a multiple of 600, and returns at once
            // when the player has no entry.
            if(level.m_46467_() % 600 == 0) {
                UUID playerId = player.m_20148_();
                Set<MobEffect> playerExtended = extendedEffects.get(playerId);
                if (playerExtended == null) return;

                // Drops each recorded effect for which m_21023_ is now false, then removes the
                // player's set once it is empty, so the map holds no empty sets.
                playerExtended.removeIf(effect -> !player.m_21023_(effect));

                // 清理空记录
                if (playerExtended.isEmpty()) {
                    extendedEffects.remove(playerId);
                }
            }
        }

        // 玩家登出时清理
        @SubscribeEvent
        public static void onPlayerLogout(PlayerEvent.PlayerLoggedOutEvent event) {
            // Removes the player from all three structures. A player who logs out mid-sequence or
            // during the cooldown therefore returns with a fresh state whose lastActivationTick is
            // 0.
            UUID playerId = event.getEntity().m_20148_();
            playerStates.remove(playerId);
            extendedEffects.remove(playerId);
            modifyingEffects.remove(playerId);
        }
        /**
         * Static fields may be declared after the methods that use them. This map is keyed by
         * player UUID, and in this class only the cleanup tick and logout remove entries.
         */
        private static final Map<UUID, Set<MobEffect>> extendedEffects = new HashMap<>();
        private static final Set<UUID> modifyingEffects = new HashSet<>();
    }
    /**
     * While BALANCE_HEART is carried, every 140 ticks this lengthens the player's beneficial
     * effects and removes harmful ones. Timing is tracked per player in lastCheckTimes, which is
     * reset whenever the heart is no longer carried and cleared on logout.
     */
    @Mod.EventBusSubscriber(modid = "mme")
    public static class BalanceHeartHandler {
        private static final int CHECK_INTERVAL = 140; // 每7秒检查一次
        /**
         * Holds the game time of the last processing for each player. A missing entry means the
         * countdown has not started.
         */
        private static final Map<UUID, Long> lastCheckTimes = new HashMap<>();

        @SubscribeEvent
        public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
            if (event.phase != TickEvent.Phase.END) return;

            Player player = event.player;
            Level level = player.m_9236_();
            if (level.m_5776_()) return;

            // 检查玩家是否拥有平衡之心
            if (!hasBalanceHeart(player)) {
                // Dropping the heart forgets the timer, so picking it up again restarts the full
                // 140-tick wait.
                lastCheckTimes.remove(player.m_20148_());
                return;
            }

            // 获取当前游戏刻
            long currentTime = level.m_46467_();
            // The sentinel -1 marks a player who has no entry yet.
            long lastCheckTime = lastCheckTimes.getOrDefault(player.m_20148_(), -1L);

            // 首次检查或时间间隔足够
            if (lastCheckTime == -1L) {
                // The first carried tick only records the time. For example, picking the heart up
                // at tick 1000 leads to processing at 1140, then 1280, and so on.
                lastCheckTimes.put(player.m_20148_(), currentTime);
                return;
            }

            // The interval is measured from the last processing time stored in the map.
            if (currentTime - lastCheckTime < CHECK_INTERVAL) {
                return;
            }

            // 更新最后检查时间
            lastCheckTimes.put(player.m_20148_(), currentTime);

            // 处理状态平衡
            processPlayerEffects(player);
        }

        /**
         * Returns a boolean, so carrying several hearts still triggers processing once per
         * interval.
         */
        private static boolean hasBalanceHeart(Player player) {
            // 主手
            if (player.m_21205_().m_41720_() == ModItems.BALANCE_HEART.get()) {
                return true;
            }

            // 副手
            if (player.m_21206_().m_41720_() == ModItems.BALANCE_HEART.get()) {
                return true;
            }

            // 物品栏
            for (ItemStack stack : player.m_150109_().f_35974_) {
                if (stack.m_41720_() == ModItems.BALANCE_HEART.get()) {
                    return true;
                }
            }

            return false;
        }

        /**
         * For each active effect in the BENEFICIAL category, it passes a new instance to m_7292_
         * with 100 more ticks and the same amplifier and three flags. It then removes every
         * HARMFUL effect and gives feedback if either kind was found. Effects in any other
         * category are left untouched.
         */
        private static void processPlayerEffects(Player player) {
            Level level = player.m_9236_();
            boolean hadBeneficial = false;
            boolean hadHarmful = false;

            // 1. 处理正面效果：使所有正面效果时长增加5秒
            for (MobEffectInstance effectInstance : player.m_21220_()) {
                if (effectInstance.m_19544_().m_19483_() == MobEffectCategory.BENEFICIAL) {
                    // Example: a beneficial effect with 200 ticks left is passed back with 300
                    // ticks.
                    hadBeneficial = true;
                    // 添加5秒（100刻）时长
                    int newDuration = effectInstance.m_19557_() + 100;

                    // 添加新效果
                    player.m_7292_(new MobEffectInstance(
                            effectInstance.m_19544_(),
                            newDuration,
                            effectInstance.m_19564_(),
                            effectInstance.m_19571_(),
                            effectInstance.m_19572_(),
                            effectInstance.m_19575_()
                    ));
                }
            }

            // 2. 清除所有负面效果
            List<MobEffect> harmfulEffects = new ArrayList<>();
            // Harmful effects are collected first and removed in a separate loop, which keeps
            // removals out of the iteration over m_21220_.
            for (MobEffectInstance effectInstance : player.m_21220_()) {
                if (effectInstance.m_19544_().m_19483_() == MobEffectCategory.HARMFUL) {
                    hadHarmful = true;
                    harmfulEffects.add(effectInstance.m_19544_());
                }
            }

            // 移除所有负面效果
            for (MobEffect effect : harmfulEffects) {
                player.m_21195_(effect);
            }

            // 3. 视觉反馈
            if (hadBeneficial || hadHarmful) {
                // The sound and particles play only when at least one beneficial or harmful effect
                // was found, so a player with no effects gets no feedback.
                level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                        SoundEvents.f_11887_, SoundSource.PLAYERS,
                        0.8F, 1.2F);

                if (level instanceof ServerLevel serverLevel) {
                    // 正面效果粒子
                    if (hadBeneficial) {
                        serverLevel.m_8767_(ParticleTypes.f_175827_,
                                player.m_20185_(), player.m_20186_() + 1.5, player.m_20189_(),
                                15, 0.5, 0.5, 0.5, 0.1);
                    }

                    // 负面效果清除粒子
                    if (hadHarmful) {
                        serverLevel.m_8767_(ParticleTypes.f_123746_,
                                player.m_20185_(), player.m_20186_() + 1, player.m_20189_(),
                                20, 0.5, 0.3, 0.5, 0.2);
                    }

                    // 聊天栏提示
                    String message = "§e平衡之心§6调整了你的状态";
                    // Appends one marker when beneficial effects were extended and another when
                    // harmful ones were removed. Both are added when both happened.
                    if (hadBeneficial) message += " §a↑";
                    if (hadHarmful) message += " §c×";

                    player.m_5661_(
                            Component.m_237113_(message).m_130940_(ChatFormatting.GOLD),
                            true
                    );
                }
            }
        }

        @SubscribeEvent
        public static void onPlayerLogout(PlayerEvent.PlayerLoggedOutEvent event) {
            // Removing the entry means a returning player starts with a fresh 140-tick wait.
            lastCheckTimes.remove(event.getEntity().m_20148_());
        }
    }
}
