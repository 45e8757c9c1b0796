package com.main.mymoreenchantments;

import com.main.mymoreenchantments.config.ModEnchantmentConfig;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.entity.boss.wither.WitherBoss;
import net.minecraft.world.entity.monster.Witch;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingHealEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerXpEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber(modid = "mme", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class EnchantmentHandler {
	private static final Map<TagKey<Structure>, StructureConfig> STRUCTURE_CONFIGS;
	private static final UUID RU_MENG_HEALTH_UUID;
	private static final UUID YUE_CHEN_DAMAGE_UUID;
	private static final Map<UUID, Long> COOLDOWN_MAP;

	private static void handleSingLife(Player player) {
		AABB area = new AABB(player.m_20183_()).m_82400_(32);
		player.m_9236_().m_45976_(LivingEntity.class, area)
				.forEach(e -> {
					e.m_5634_(8f);
					if (e.m_9236_() instanceof ServerLevel serverLevel) {
						serverLevel.m_8767_(ParticleTypes.f_123750_, e.m_20185_(), e.m_20186_() + 1.2, e.m_20189_(), 4, 0.2, 0.3, 0.2, 0);
					}
				});

		player.m_213846_(Component.m_237113_("✧玩家 " + player.m_7755_().getString() + " 歌颂了生灵。")
				.m_130944_(ChatFormatting.LIGHT_PURPLE, ChatFormatting.BOLD, ChatFormatting.ITALIC));
	}

	// 结构配置类（集中管理结构参数）
	private record StructureConfig(
			String displayName,
			ParticleOptions particleType,
			ChatFormatting color
	) {}

	// 技能实现
	private static void handleSeekSomething(Player player) {
		if (!(player.m_9236_() instanceof ServerLevel serverLevel)) return;

		final int searchRadius = 380;
		final int duration = 40;
		final int interval = 4;

		BlockPos nearestPos = null;
		TagKey<Structure> foundStructureTag = null;
		double minDistanceSq = Double.MAX_VALUE;

		// 在所有已配置的结构中查找最近的一个
		for (TagKey<Structure> structureTag : STRUCTURE_CONFIGS.keySet()) {
			BlockPos pos = serverLevel.m_215011_(
					structureTag,
					player.m_20183_(),
					searchRadius,
					false
			);

			if (pos != null) {
				double distanceSq = player.m_20183_().m_123331_(pos);
				if (distanceSq < minDistanceSq) {
					minDistanceSq = distanceSq;
					nearestPos = pos;
					foundStructureTag = structureTag;
				}
			}
		}

		// 提前返回避免复杂嵌套
		if (nearestPos == null) {
			player.m_213846_(Component.m_237113_("✧附近未发现特殊结构")
					.m_130940_(ChatFormatting.RED));
			return;
		}

		// 获取结构配置
		StructureConfig config = STRUCTURE_CONFIGS.get(foundStructureTag);
		int distance = (int) Math.sqrt(minDistanceSq);

		// 发送带格式的消息
		player.m_213846_(Component.m_237113_(
						"✧发现" + config.displayName() + " [距离: " + distance + "米]")
				.m_130944_(config.color(), ChatFormatting.BOLD));

		Vec3 initialPos = player.m_20182_();
		Vec3 targetPos = Vec3.m_82512_(nearestPos);
		final Vec3 globalDirection = targetPos.m_82546_(initialPos).m_82541_();

		final StructureConfig finalConfig = config;
		Object listener = new Object() {
			private int ticksElapsed = 0;
			private final Vec3 lockDirection = globalDirection; // 锁定方向
			private final Vec3 lockTarget = targetPos;           // 锁定目标
			@SubscribeEvent
			public void onTick(TickEvent.ServerTickEvent event) {
				if (event.phase != TickEvent.Phase.END) return;

				// 检查终止条件
				if (ticksElapsed >= duration || player.m_213877_()) {
					MinecraftForge.EVENT_BUS.unregister(this);
					return;
				}

				// 维持方向有效性（每帧重新计算保证准确性）
				Vec3 currentPlayerPos = player.m_20182_();
				Vec3 currentDirection = lockTarget.m_82546_(currentPlayerPos).m_82541_();

				// 每4帧生成一次粒子
				if (ticksElapsed % interval == 0) {
					generateDirectionParticles(currentPlayerPos, currentDirection, serverLevel, finalConfig.particleType());
				}

				ticksElapsed++;
			}

			private void generateDirectionParticles(Vec3 center, Vec3 direction, ServerLevel level, ParticleOptions particleType) {
				// 方向粒子效果
				double speed = 0.3;
				for (int i = 0; i < 7; i++) {
					double progress = i * 2.0;

					level.m_8767_(
							particleType,
							center.f_82479_ + direction.f_82479_ * progress,
							center.f_82480_ + 0.7 + i * 0.3,  // 高度逐渐上升
							center.f_82481_ + direction.f_82481_ * progress,
							2,
							direction.f_82479_ * speed,  // 粒子运动方向
							0.1,
							direction.f_82481_ * speed,
							0.05
					);
				}
			}

			@SubscribeEvent
			public void onPlayerLeave(PlayerEvent.PlayerLoggedOutEvent event) {
				if (event.getEntity().equals(player)) {
					MinecraftForge.EVENT_BUS.unregister(this);
				}
			}
		};
		// 注册事件监听器
		MinecraftForge.EVENT_BUS.register(listener);
	}

	private static void handleFeelNow(Player player) {
		AABB area = new AABB(player.m_20183_()).m_82400_(32);
		player.m_9236_().m_45976_(LivingEntity.class, area)
				.forEach(e -> {
					e.m_21219_();
					if (e.m_9236_() instanceof ServerLevel entityLevel) {
						entityLevel.m_8767_(ParticleTypes.f_123796_, e.m_20185_(), e.m_20186_() + e.m_20206_() / 2,
								e.m_20189_(), 15, 0.7, 0.5, 0.7, 0.3);
						entityLevel.m_8767_(ParticleTypes.f_123747_, e.m_20185_(), e.m_20186_() + 0.8,
								e.m_20189_(), 1, 0, 0, 0, 0);
					}
				});
		if (player.m_9236_() instanceof ServerLevel serverLevel) {
			for (int i = 0; i < 3; i++) {
				serverLevel.m_8767_(ParticleTypes.f_175830_, player.m_20185_(), player.m_20186_() + i,
						player.m_20189_(), 5, 0.2, 0.5, 0.2, 0.1 * i);
			}
		}
		player.m_213846_(Component.m_237113_("✧玩家 " + player.m_7755_().getString() + " 驱散了一切雾霭。")
				.m_130944_(ChatFormatting.YELLOW, ChatFormatting.BOLD, ChatFormatting.ITALIC));
	}

	// 生成书本环绕粒子
	private static void spawnBookParticles(Player player, ItemStack book) {
		if (player.m_9236_().f_46443_) return;
		double radius = 0.8;
		double yOffset = 0.6;
		int particlesPerCircle = 4; // 每圆圈4个粒子
		double rotationSpeed = 0.8;  // 旋转速度系数

		// 计算当前旋转角度
		double baseAngle = Math.toRadians(player.f_19797_ * rotationSpeed);
		int particleInterval = 10; // 每10 ticks 发射一次

		// 确保每 particleInterval 个 tick 才发射
		if (player.f_19797_ % particleInterval != 0) return;

		// 生成四个环绕粒子
		for (int i = 0; i < particlesPerCircle; i++) {
			// 计算偏移角度（四个点均匀分布）
			double angle = baseAngle + Math.toRadians(i * 90); // 每90度一个点

			// 计算偏移位置（水平面XZ，Y轴保持偏移）
			double x = player.m_20185_() + radius * Math.cos(angle);
			double z = player.m_20189_() + radius * Math.sin(angle);
			double y = player.m_20186_() + yOffset + (player.m_217043_().m_188500_() - 0.5) * 0.2; // 轻微高度浮动

			// 添加轻微随机位移使效果自然
			x += (player.m_217043_().m_188500_() - 0.5) * 0.1;
			z += (player.m_217043_().m_188500_() - 0.5) * 0.1;

			// 发射魔法粒子
			((ServerLevel) player.m_9236_()).m_8767_(
					ParticleTypes.f_123758_,
					x, y, z,
					1,  // 粒子数量
					0.0, 0.0, 0.0, // 扩散范围
					0.5 // 粒子速度
			);
		}

		// 额外添加一个反向旋转的心形粒子
		if (player.f_19797_ % 10 == 0) {
			double heartAngle = Math.toRadians(-player.f_19797_ * rotationSpeed);
			double heartX = player.m_20185_() + radius * Math.cos(heartAngle);
			double heartZ = player.m_20189_() + radius * Math.sin(heartAngle);
			double heartY = player.m_20186_() + yOffset;

			((ServerLevel) player.m_9236_()).m_8767_(
					ParticleTypes.f_123750_,
					heartX, heartY, heartZ,
					1, 0, 0, 0, 0
			);
		}
	}

	// == 核心逻辑 ==
	private static boolean isValidEnchantedBook(ItemStack stack) {
		// 检查物品类型
		if (stack.m_41720_() != Items.f_42614_ &&
				stack.m_41720_() != Items.f_42615_) {
			return false;
		}

		// 检查至少有一个本模组附魔
		return EnchantmentHelper.m_44831_(stack).keySet().stream()
				.anyMatch(e ->
						ForgeRegistries.ENCHANTMENTS.getKey(e)
								.m_135827_()
								.equals("mme")
				);
	}

	@SubscribeEvent
	public static void onXpChange(PlayerXpEvent.XpChange event) {
		Player player = event.getEntity();
		ItemStack book = player.m_21206_();
		int level = EnchantmentHelper.m_44843_(MyMoreEnchantments.LV_YAO.get(), book);
		if (level > 0 && isValidEnchantedBook(book)) {
			int original = event.getAmount();
			event.setAmount((int) (original * ModEnchantmentConfig.LV_YAO_EXP_MULTIPLIER.get()));
		}
	}

	@SubscribeEvent
	public static void onHeal(LivingHealEvent event) {
		/** 月嗔 加成 */
		if (!(event.getEntity() instanceof Player player)) return;

		ItemStack book = player.m_21206_();
		int level = EnchantmentHelper.m_44843_(MyMoreEnchantments.YUE_CHEN.get(), book);
		if (level > 0 && isValidEnchantedBook(book)) {
			event.setAmount((float) (event.getAmount() * ModEnchantmentConfig.YUE_CHEN_HEAL_MULTIPLIER.get()));
			if (player.m_9236_() instanceof ServerLevel serverLevel) {
				serverLevel.m_8767_(
						ParticleTypes.f_123750_,
						player.m_20185_(),
						player.m_20186_() + player.m_20206_(),
						player.m_20189_(),
						5, 0.5, 0.5, 0.5, 0.1);
			}
		}
	}

	// 具体技能触发逻辑
	private static void handleShenSong(Player player, ItemStack book, boolean active) {
		int level = EnchantmentHelper.m_44843_(MyMoreEnchantments.SHEN_SONG.get(), book);
		if (active && level != 0 && player.f_19797_ % (ModEnchantmentConfig.SHEN_SONG_COOLDOWN_MS.get() / 50) == 0) {
			AABB area = player.m_20191_().m_82400_(3);
			player.m_9236_().m_45976_(LivingEntity.class, area).stream().filter(
					(e) -> !(e instanceof Mob) && e.m_6084_()
			).forEach(e -> {
				e.m_5634_(ModEnchantmentConfig.SHEN_SONG_HEAL_AMOUNT.get().floatValue());
				if (player.m_9236_() instanceof ServerLevel)
					((ServerLevel) player.m_9236_()).m_8767_(ParticleTypes.f_123750_, e.m_20185_(),
							e.m_20186_() + e.m_20206_() / 2, e.m_20189_(),
							ModEnchantmentConfig.SHEN_SONG_PARTICLE_COUNT.get(), 0.3, 0.3, 0.3, 0.0);
			});
		}
	}

	private static void handleYueChen(Player player, ItemStack book, boolean active) {
		AttributeInstance attr = player.m_21051_(Attributes.f_22281_);
		int level = EnchantmentHelper.m_44843_(MyMoreEnchantments.YUE_CHEN.get(), book);
		if (attr == null) {
			return;
		}
		if (active && level > 0) {
			AttributeModifier modifier = new AttributeModifier(
					YUE_CHEN_DAMAGE_UUID,
					"yue_chen_damage",
					level * ModEnchantmentConfig.YUE_CHEN_DAMAGE.get(),
					AttributeModifier.Operation.ADDITION
			);
			if (!attr.m_22109_(modifier)) attr.m_22118_(modifier);
		} else {
			attr.m_22120_(YUE_CHEN_DAMAGE_UUID);
		}
	}

	@SubscribeEvent
	public static void onHurt(LivingHurtEvent event) {
		if (event.isCanceled() || event.getAmount() <= 0) return;//排除无效事件
		if (!(event.getSource().m_7639_() instanceof Player player)) return;
		if (player.m_9236_().f_46443_) return;//确保服务端执行

		ItemStack book = player.m_21206_();
		int xmLevel = EnchantmentHelper.m_44843_(MyMoreEnchantments.XING_MOU.get(), book);
		if (xmLevel > 0 && isValidEnchantedBook(book)) {
			LivingEntity target = event.getEntity();
			if (target == null || target.m_213877_() || !target.m_6084_()) return;
			long lastTime = COOLDOWN_MAP.getOrDefault(player.m_20148_(), 0L);
			if (System.currentTimeMillis() - lastTime < ModEnchantmentConfig.XING_MOU_COOLDOWN_MS.get()) {
				return; // 冷却中,直接退出
			}
			// 记录冷却时间
			COOLDOWN_MAP.put(player.m_20148_(), System.currentTimeMillis());
			// 生成粒子效果
			ServerLevel serverLevel = (ServerLevel) player.m_9236_();
			serverLevel.m_8767_(
					ParticleTypes.f_175827_,
					target.m_20185_(),
					target.m_20186_() + target.m_20206_() / 2,
					target.m_20189_(),
					20, 0.1, 0.1, 0.1, 0.05
			);
			// 安全执行爆炸（避免 ConcurrentModification）：交给服务端线程稍后执行
			serverLevel.m_7654_().execute(() -> {
				serverLevel.m_255391_(
						player,                 // 攻击者
						target.m_20185_(),          // X 坐标
						target.m_20186_() + target.m_20206_() / 2, // Y 坐标
						target.m_20189_(),          // Z 坐标
						ModEnchantmentConfig.XING_MOU_EXPLOSION_RADIUS.get().floatValue(), // 爆炸半径
						false,                  // 不产生火焰
						Level.ExplosionInteraction.MOB // 生物爆炸类型
				);
			});
		}
	}

	private static void handleRuMeng(Player player, ItemStack book, boolean active) {
		AttributeInstance attr = player.m_21051_(Attributes.f_22276_);
		int level = EnchantmentHelper.m_44843_(MyMoreEnchantments.RU_MENG.get(), book);
		if (attr == null) {
			return;
		}

		double multiplier = level * ModEnchantmentConfig.RU_MENG_MULTIPLIER_PER_LEVEL.get();
		if (active && level > 0) {
			AttributeModifier modifier = new AttributeModifier(
					RU_MENG_HEALTH_UUID,
					"ru_meng_health",
					multiplier,  // 根据等级提升
					AttributeModifier.Operation.MULTIPLY_BASE
			);
			// 应用属性修改（带防重叠校验）
			if (!attr.m_22109_(modifier)) {
				attr.m_22120_(RU_MENG_HEALTH_UUID); // 清理旧修改
				attr.m_22125_(modifier);
			}
		} else {
			Optional<AttributeModifier> mod = Optional.ofNullable(attr.m_22111_(RU_MENG_HEALTH_UUID));
			if (mod.isPresent()) {
				attr.m_22120_(RU_MENG_HEALTH_UUID);
				player.m_21153_((float) Math.min(player.m_21223_(), attr.m_22135_()));
			}
		}
	}

	private static void handleZhongZhang(Player player, ItemStack book, boolean active) {
		int level = EnchantmentHelper.m_44843_(MyMoreEnchantments.ZHONG_ZHANG.get(), book);
		if (active && level > 0) {
			// 1.维持饱和度
			player.m_36324_().m_38707_(
					ModEnchantmentConfig.ZHONG_ZHANG_BASE_FOOD.get() - player.m_36324_().m_38702_(),
					ModEnchantmentConfig.ZHONG_ZHANG_BASE_FOOD.get() - player.m_36324_().m_38722_()
			);

			// 2. 每秒一次粒子效果
			if (player.f_19797_ % 20 == 0 && player.m_9236_() instanceof ServerLevel serverLevel) {
				serverLevel.m_8767_(ParticleTypes.f_123748_,
						player.m_20185_(),
						player.m_20186_() + player.m_20206_(),
						player.m_20189_(),
						ModEnchantmentConfig.ZHONG_ZHANG_PARTICLE_COUNT.get(),
						0.5, 0.5, 0.5, 0.1
				);
			}

		}
	}

	private static DamageSource createMagicDamage(Player player) {
		return player.m_9236_().m_269111_().m_269425_();
	}

	@SubscribeEvent(priority = EventPriority.LOW)
	public static void onAttack(LivingHurtEvent event) {
		if (event.getSource().m_7639_() instanceof Player player) {
			ItemStack book = player.m_21206_();
			int level = EnchantmentHelper.m_44843_(MyMoreEnchantments.ZHONG_ZHANG.get(), book);
			if (level > 0 && isValidEnchantedBook(book)) {
				float originalDamage = event.getAmount();
				LivingEntity target = event.getEntity();

				// 概率触发（50%几率）
				if (player.m_217043_().m_188501_() < 0.5f) {
					float bonusDamage = ModEnchantmentConfig.ZHONG_ZHANG_BASE_DAMAGE.get().floatValue();

					// Boss级目标二次加成
					if (target instanceof Witch || target instanceof EnderDragon || target instanceof WitherBoss) {
						bonusDamage *= ModEnchantmentConfig.ZHONG_ZHANG_BOSS_MULTIPLIER.get(); // 对Boss额外伤害
					}

					// 4. 应用额外伤害
					event.setAmount(originalDamage + bonusDamage);

					// 5. 粒子效果
					if (player.m_9236_() instanceof ServerLevel serverLevel) {
						spawnMagicParticles(serverLevel, target);
					}
				}
			}
		}
	}

	private static void spawnMagicParticles(ServerLevel level, LivingEntity target) {
		Vec3 pos = target.m_20182_().m_82520_(0, target.m_20206_() / 2, 0);
		// 生成魔法粒子
		level.m_8767_(ParticleTypes.f_123799_,
				pos.f_82479_, pos.f_82480_, pos.f_82481_,
				24, 0.3, 0.5, 0.3, 0.3
		);
		// 在目标周围随机散布的粒子
		for (int i = 0; i < 8; i++) {
			level.m_8767_(ParticleTypes.f_123808_,
					pos.f_82479_ + (level.f_46441_.m_188500_() - 0.5) * 1.5,
					pos.f_82480_ + (level.f_46441_.m_188500_() * 1.5),
					pos.f_82481_ + (level.f_46441_.m_188500_() - 0.5) * 1.5,
					7, 0, 0.1, 0, 0.15
			);
		}
	}
}
