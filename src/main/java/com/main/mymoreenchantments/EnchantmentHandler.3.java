package com.main.mymoreenchantments;

import com.main.mymoreenchantments.config.ModEnchantmentConfig;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundSetEntityMotionPacket;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.SmallFireball;
import net.minecraft.world.item.InstrumentItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.chunk.ChunkStatus;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.ProjectileImpactEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.server.ServerLifecycleHooks;
import org.jetbrains.annotations.Nullable;

@Mod.EventBusSubscriber(modid = "mme", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class EnchantmentHandler {
    private static final Map<Integer, FrozenEntityData> FROZEN_ENTITIES = new ConcurrentHashMap<>();
    private static final Map<ResourceLocation, Consumer<Player>> HORN_ENCHANT_HANDLERS;

    private static class FrozenEntityData {
        final Vec3 originalDeltaMovement;
        final long unfreezeTime;
        final boolean originalAIState;
        @Nullable final LivingEntity originalTarget;
        final float originalYHeadRot;
        final float originalYBodyRot;
        final boolean wasNavigating;

        FrozenEntityData(LivingEntity entity) {
            this.originalDeltaMovement = entity.m_20184_();
            this.unfreezeTime = entity.m_9236_().m_46467_() + 60L; // 持续3秒
            this.originalAIState = entity instanceof Mob mob && mob.m_21525_();
            this.originalTarget = entity instanceof Mob mob ? mob.m_5448_() : null;
            this.originalYHeadRot = entity.f_20885_;
            this.originalYBodyRot = entity.f_20883_;
            this.wasNavigating = entity instanceof Mob mob && mob.m_21573_().m_26572_();
        }
    }

    // ================== 停滞打击 ==================
    private static void handleTimeStopStrike(LivingHurtEvent event) {
        if (event.getSource().m_7639_() instanceof Player player) {
            ItemStack weapon = player.m_21205_();
            int level = EnchantmentHelper.m_44843_(MyMoreEnchantments.TIME_STOP_STRIKE.get(), weapon);
            if (level > 0 && !event.getEntity().m_9236_().m_5776_()) {
                LivingEntity target = event.getEntity();

                if (FROZEN_ENTITIES.containsKey(target.m_19879_())) return;

                float chance = (float) (ModEnchantmentConfig.TIME_STOP_STRIKE_BASE_CHANCE.get()
                        + level * ModEnchantmentConfig.TIME_STOP_STRIKE_CHANCE_PER_LEVEL.get());
                if (player.m_217043_().m_188501_() < chance) {
                    FROZEN_ENTITIES.put(target.m_19879_(), new FrozenEntityData(target));

                    if (target instanceof Mob mob) {
                        mob.m_21557_(true);
                        mob.m_6710_(null);
                        mob.m_20256_(Vec3.f_82478_);
                        mob.m_21573_().m_26573_();
                    }

                    target.f_19864_ = true;
                    if (target instanceof ServerPlayer serverPlayer) {
                        serverPlayer.f_8906_.m_9829_(new ClientboundSetEntityMotionPacket(serverPlayer));
                    }
                }
            }
        }
    }

    @SubscribeEvent
    public static void onHornUse(PlayerInteractEvent.RightClickItem event) {
        if (event.getLevel().m_5776_()) return;

        Player player = event.getEntity();
        ItemStack stack = event.getItemStack();
        if (stack.m_41720_() instanceof InstrumentItem) {
            Map<Enchantment, Integer> enchants = EnchantmentHelper.m_44831_(stack);
            enchants.keySet().stream()
                    .filter(e -> HORN_ENCHANT_HANDLERS.containsKey(ForgeRegistries.ENCHANTMENTS.getKey(e)))
                    .findFirst()
                    .ifPresent(e -> {
                        HORN_ENCHANT_HANDLERS.get(ForgeRegistries.ENCHANTMENTS.getKey(e)).accept(player);
                        if (!player.m_9236_().f_46443_) {
                            player.m_36335_().m_41524_(stack.m_41720_(), 100);
                        }
                    });
        }
    }

    private static void handleCallComer(Player player) {
        ServerLevel level = (ServerLevel) player.m_9236_();
        BlockPos center = player.m_20183_();

        for (int i = 0; i < 5; i++) {
            BlockPos pos = center.m_7918_(
                    player.m_217043_().m_188503_(3)-1,
                    0,
                    player.m_217043_().m_188503_(3)-1
            );

            if (level.m_46859_(pos.m_7494_())) {
                IronGolem golem = new IronGolem(EntityType.f_20460_, level);
                golem.m_6034_(pos.m_123341_() + 0.5, pos.m_123342_() + 1, pos.m_123343_() + 0.5);
                golem.getPersistentData().m_128362_("OwnerUUID", player.m_20148_());
                golem.m_28887_(true);

                if (!level.f_46443_) {
                    level.m_7967_(golem);
                    level.m_8767_(ParticleTypes.f_123759_, pos.m_123341_() + 0.5, pos.m_123342_() + 1.5, pos.m_123343_() + 0.5, 20, 0.3, 0.3, 0.3, 0.1);
                    player.m_213846_(Component.m_237113_(
                            "✧玩家 " + player.m_7755_().getString() + " 呼唤来钢铁守护者。"
                    ).m_130944_(ChatFormatting.WHITE, ChatFormatting.BOLD, ChatFormatting.ITALIC));
                }
                break;
            }
        }
    }

    //============强制区块加载火球==============
    // 结构：维度 -> 区块坐标 -> 火球实体列表
    private static final Map<ResourceKey<Level>, Map<ChunkPos, List<SmallFireball>>> forcedChunks;

    @SubscribeEvent
    public static void onLevelTick(TickEvent.LevelTickEvent event) {
        if (event.phase != TickEvent.Phase.END || event.level.m_5776_()) return;

        ServerLevel level = (ServerLevel) event.level;

        level.m_45976_(
                SmallFireball.class,
                new AABB(-300, -300, -300, 300, 300, 300)
        ).forEach(fireball -> {
            if (!fireball.getPersistentData().m_128441_("MME_Fireball")) return;

            try {
                // 使用向量插值模拟平滑下落
                Vec3 motion = fireball.m_20184_();
                double newY = motion.f_82480_ + (-0.5 - motion.f_82480_) * 0.2; // 逐步接近目标速度
                newY = Math.max(newY, -0.5); // 限制最大下落速度
                fireball.m_20334_(motion.f_82479_ * 0.95, newY, motion.f_82481_ * 0.95);
                fireball.m_6478_(MoverType.SELF, fireball.m_20184_());
                fireball.f_19864_ = true;

                // 立即碰撞检测
                AABB scanBox = fireball.m_20191_().m_82369_(fireball.m_20184_());
                List<Entity> entities = level.m_6249_(fireball, scanBox,
                        e -> e.m_6084_() && !(e instanceof SmallFireball));

                if (!entities.isEmpty()) {
                    triggerExplosion(fireball, fireball.m_20182_());
                } else {
                    BlockPos currentPos = fireball.m_20183_();
                    if (!level.m_46859_(currentPos)) {
                        triggerExplosion(fireball, Vec3.m_82512_(currentPos));
                    }
                }
            } catch (Exception e) {
                fireball.m_146870_();
            }

        });
    }

    private static void handleAdmireStars(Player player) {
        if (player.m_9236_().f_46443_) return;

        ServerLevel level = (ServerLevel) player.m_9236_();
        BlockPos center = player.m_20183_();
        // 1. 设置伤害免疫期
        player.getPersistentData().m_128356_("MME_ImmunityEndTime", level.m_46467_() + 60);
        player.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 60, 4, true, false));

        // 2. 粒子效果
        level.m_8767_(ParticleTypes.f_123767_,
                player.m_20185_(), player.m_20186_() + 1, player.m_20189_(),
                100, 0.5, 0.5, 0.5, 0.2);

        // 3. 火球生成
        int count = 13;
        int range = 24;
        int baseY = 34;
        level.m_6263_(null, center.m_123341_(), center.m_123342_(), center.m_123343_(),
                SoundEvents.f_11923_, SoundSource.PLAYERS, 2.0F, 0.8F);
        SmallFireball fireball = null;
        for (int i = 0; i < count; i++) {
            double xOffset = (level.f_46441_.m_188500_() - 0.5 ) * 2 * range;
            double zOffset = (level.f_46441_.m_188500_() - 0.5 ) * 2 * range;

            fireball = new SmallFireball(EntityType.f_20527_, level);
            fireball.m_6034_(
                    center.m_123341_() + xOffset + 0.5,
                    center.m_123342_() + baseY + 0.5,
                    center.m_123343_() + zOffset + 0.5
            );

            fireball.m_20334_(0, -0.1, 0); // 初始微下坠
            fireball.f_36813_ = 0;
            fireball.f_36814_ = 0;
            fireball.f_36815_ = 0;

            fireball.m_20242_(true);

            fireball.m_5602_(player);

            fireball.getPersistentData().m_128379_("MME_Fireball", true);
            fireball.getPersistentData().m_128405_("ExplosionPower", 4);
            level.m_7967_(fireball);
            registerFireball(fireball, level);
        }
        player.m_213846_(Component.m_237113_("✧玩家 " + player.m_7755_().getString() + " 向星辰祈求并被回应。")
                .m_130944_(ChatFormatting.DARK_PURPLE, ChatFormatting.BOLD, ChatFormatting.ITALIC));
    }

    private static void registerFireball(SmallFireball fireball, ServerLevel level) {
        ChunkPos chunkPos = new ChunkPos(fireball.m_20183_());
        ResourceKey<Level> dimKey = level.m_46472_();

        // 初始化维度数据结构
        forcedChunks.computeIfAbsent(dimKey, k -> new ConcurrentHashMap<>())
                .computeIfAbsent(chunkPos, k -> {
                    // 强制加载区块
                    level.m_8602_(k.f_45578_, k.f_45579_, true);
                    return new CopyOnWriteArrayList<>();
                })
                .add(fireball);
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;

        // 处理所有强制加载的火球
        forcedChunks.forEach((dimKey, chunkMap) -> {
            ServerLevel level = getServerLevel(dimKey);
            if (level == null) return;

            chunkMap.forEach((chunkPos, fireballs) -> {
                fireballs.removeIf(fireball -> {
                    // 清理无效实体
                    if (!fireball.m_6084_()) {
                        return true;
                    }

                    try {
                        // 核心物理逻辑
                        updateFireballPhysics(fireball, level);

                        // 每4游戏刻（5Hz）检测碰撞
                        if (level.m_46467_() % 4 == 0) {
                            checkCollisions(fireball, level);
                        }

                        return false;
                    } catch (Exception e) {
                        fireball.m_146870_();
                        return true;
                    }
                });
                // 列表清空后释放区块
                releaseChunk(dimKey, chunkPos, fireballs);
            });
        });
        // ===== 处理冻结实体===
        if (event.phase == TickEvent.Phase.START) return;
        Iterator<Map.Entry<Integer, FrozenEntityData>> it = FROZEN_ENTITIES.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<Integer, FrozenEntityData> entry = it.next();
            Entity entity = findEntityAcrossDimensions(entry.getKey());
            if (entity instanceof LivingEntity livingEntity) {
                long currentTime = livingEntity.m_9236_().m_46467_();
                FrozenEntityData data = entry.getValue();

                if (currentTime >= data.unfreezeTime) {
                    if (livingEntity instanceof Mob mob) {
                        mob.m_21557_(data.originalAIState);
                        mob.m_6710_(data.originalTarget);
                        mob.m_20256_(data.originalDeltaMovement);
                    }
                    it.remove();
                }
            } else {
                it.remove();
            }
        }
    }

    private static Entity findEntityAcrossDimensions(int entityId) {
        for (ServerLevel level : ServerLifecycleHooks.getCurrentServer().m_129785_()) {
            Entity entity = level.m_6815_(entityId);
            if (entity != null) return entity;
        }
        return null;
    }

    private static void updateFireballPhysics(SmallFireball fireball, ServerLevel level) {
        Vec3 motion = fireball.m_20184_();
        double newY = motion.f_82480_ + (-0.5 - motion.f_82480_) * 0.2;
        newY = Math.max(newY, -0.5);
        fireball.m_20334_(motion.f_82479_ * 0.95, newY, motion.f_82481_ * 0.95);

        fireball.m_6478_(MoverType.SELF, fireball.m_20184_());
        fireball.f_19864_ = true;

        if (!level.f_46443_) {
            ClientboundSetEntityMotionPacket packet = new ClientboundSetEntityMotionPacket(fireball);
            level.m_7654_().m_6846_().m_11268_(packet);
        }
    }

    private static void checkCollisions(SmallFireball fireball, ServerLevel level) {
        AABB collisionBox = fireball.m_20191_().m_82369_(fireball.m_20184_().m_82490_(12));


        level.m_7726_().m_8431_(
                ChunkPos.m_45592_(fireball.m_20183_().m_123341_()),
                ChunkPos.m_45602_(fireball.m_20183_().m_123343_()),
                ChunkStatus.f_62326_,
                true
        ).thenAccept(chunk -> {
            BlockHitResult blockHit = level.m_45547_(new ClipContext(
                    fireball.m_20182_(),
                    fireball.m_20182_().m_82549_(fireball.m_20184_().m_82490_(12)),
                    ClipContext.Block.COLLIDER,
                    ClipContext.Fluid.NONE,
                    fireball
            ));

            if (blockHit.m_6662_() != HitResult.Type.MISS) {
                triggerExplosion(fireball, blockHit.m_82450_());
            }

            List<Entity> entities = level.m_6249_(fireball, collisionBox,
                    e -> e.m_6084_() && !(e instanceof SmallFireball));
            if (!entities.isEmpty()) {
                triggerExplosion(fireball, fireball.m_20182_());
            }
        });
    }

    private static ServerLevel getServerLevel(ResourceKey<Level> dimKey) {
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        return server.m_129880_(dimKey);
    }

    private static void releaseChunk(ResourceKey<Level> dimKey, ChunkPos pos, List<SmallFireball> fireballs) {
        if (fireballs.isEmpty()) {
            ServerLevel level = getServerLevel(dimKey);
            if (level != null) {
                // 取消强制加载 (false=恢复常规加载)
                level.m_8602_(pos.f_45578_, pos.f_45579_, false);
            }
            forcedChunks.get(dimKey).remove(pos);
        }
    }

    private static void triggerExplosion(SmallFireball fireball, Vec3 pos) {
        ServerLevel level = (ServerLevel) fireball.m_9236_();
        CompoundTag data = fireball.getPersistentData();

        Explosion explosion = level.m_254849_(
                fireball,
                pos.f_82479_, pos.f_82480_, pos.f_82481_,
                data.m_128451_("ExplosionPower"),
                Level.ExplosionInteraction.TNT
        );

        level.m_8767_(ParticleTypes.f_123812_,
                pos.f_82479_, pos.f_82480_, pos.f_82481_,
                9, 0.5, 0.5, 0.5, 0.2);

        if (explosion != null) {
            explosion.m_46081_().forEach(blockPos -> {
                if (level.m_46859_(blockPos) &&
                        level.m_6425_(blockPos).m_76178_() &&
                        level.f_46441_.m_188501_() < 0.1f &&
                        level.m_8055_(blockPos.m_7495_()).m_60804_(level, blockPos.m_7495_())) {
                    level.m_46597_(blockPos, Blocks.f_50083_.m_49966_());
                }
            });
        }

        fireball.m_146870_();
    }

    // 防止普通碰撞触发效果
    @SubscribeEvent
    public static void onProjectileImpact(ProjectileImpactEvent event) {
        if (!(event.getProjectile() instanceof SmallFireball fireball)) return;
        if (!fireball.getPersistentData().m_128441_("MME_Fireball")) return;

        event.setResult(Event.Result.DENY);
        triggerExplosion(fireball, event.getRayTraceResult().m_82450_());
    }

    private static void handleDreamFuture(Player player) {
        AABB area = new AABB(player.m_20183_()).m_82400_(32);
        player.m_9236_().m_45976_(LivingEntity.class, area).forEach(e -> {
            e.m_7292_(new MobEffectInstance(MobEffects.f_19596_, 80, 2));
            Level levelTemp = e.m_9236_();
            if (levelTemp instanceof ServerLevel serverLevel) {
                serverLevel.m_8767_(
                        ParticleTypes.f_175830_,
                        e.m_20185_(), e.m_20186_() + (e.m_20206_() / 2.0F), e.m_20189_(),
                        16, 0.3, 0.5, 0.3, 0.02);
            }
        });
        player.m_213846_(Component.m_237113_(
                "✧玩家 " + player.m_7755_().getString() + " 激发了大家的斗志。"
        ).m_130944_(ChatFormatting.AQUA, ChatFormatting.BOLD, ChatFormatting.ITALIC));
    }

    private static void handleYearnShore(Player player) {
        AABB area = new AABB(player.m_20183_()).m_82400_(32);
        player.m_9236_().m_45976_(LivingEntity.class, area).forEach(e -> {
            e.m_7292_(new MobEffectInstance(MobEffects.f_19620_, 100, 1));
            e.m_7292_(new MobEffectInstance(MobEffects.f_19591_, 140, 1));
            Level levelTemp = e.m_9236_();
            if (levelTemp instanceof ServerLevel serverLevel) {
                serverLevel.m_8767_(
                        ParticleTypes.f_123796_,
                        e.m_20185_(), e.m_20186_(), e.m_20189_(), 10,
                        0.4, 0.2, 0.4, 0.1);
                serverLevel.m_8767_(
                        ParticleTypes.f_175827_,
                        e.m_20185_(), e.m_20186_() + 1, e.m_20189_(), 8,
                        0.2, 0.5, 0.2, 0.0);
            }
        });
        player.m_213846_(Component.m_237113_(
                "✧玩家 " + player.m_7755_().getString() + " 创造出一片想象的领域。"
        ).m_130944_(ChatFormatting.BLUE, ChatFormatting.BOLD, ChatFormatting.ITALIC));
    }

    private static void handlePonderPast(Player player) {
        AABB area = new AABB(player.m_20183_()).m_82400_(32);
        player.m_9236_().m_45976_(LivingEntity.class, area).forEach(e -> {
            e.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 80, 2));
            Level levelTemp = e.m_9236_();
            if (levelTemp instanceof ServerLevel serverLevel) {
                serverLevel.m_8767_(
                        ParticleTypes.f_123762_,
                        e.m_20185_(), e.m_20186_() + 0.5, e.m_20189_(), 16,
                        0.3, 0.1, 0.3, 0.02);
            }
        });
        player.m_213846_(Component.m_237113_(
                "✧玩家 " + player.m_7755_().getString() + " 让万物沉思。"
        ).m_130944_(ChatFormatting.GRAY, ChatFormatting.BOLD, ChatFormatting.ITALIC));
    }
}
