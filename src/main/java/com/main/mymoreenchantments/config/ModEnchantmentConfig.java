/*
 * Declares the mod's tunable enchantment and mob-behaviour values as one Forge config
 * specification. The static block runs once, when the class is initialised. It walks the shared
 * BUILDER through a series of named sections, each opened with push and closed with pop, and
 * defines typed entries inside them. Each returned handle is stored in a public static field, and
 * the block finally freezes everything into SPEC. The order of definitions in the static block,
 * not the order of the field declarations, decides which section each entry belongs to.
 */
package com.main.mymoreenchantments.config;

import net.minecraftforge.common.ForgeConfigSpec;

/**
 * 模组附魔配置类
 * 直接通过 Java 代码定义配置项，用于控制模组中所有附魔的功能参数。
 */
public class ModEnchantmentConfig {

    // 配置构建器
    public static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();

    // 配置规范
    public static final ForgeConfigSpec SPEC;

    // 附魔配置项
    public static final ForgeConfigSpec.DoubleValue SNOW_GOLEM_TRIGGER_CHANCE;
    /**
     * A handle's type must match the overload that creates it in the static block. A double
     * default such as 2.0 yields a DoubleValue, an int default yields an IntValue, and define with
     * a boolean yields a BooleanValue. Writing 2 instead of 2.0 below would therefore no longer
     * compile against this field.
     */
    public static final ForgeConfigSpec.DoubleValue SNOW_GOLEM_DAMAGE;
    public static final ForgeConfigSpec.DoubleValue YUE_CHEN_DAMAGE;
    public static final ForgeConfigSpec.DoubleValue YUE_CHEN_HEAL_MULTIPLIER;
    public static final ForgeConfigSpec.DoubleValue RU_MENG_MULTIPLIER_PER_LEVEL;
    /**
     * From here most handles are non-final, so the compiler does not enforce that the static block
     * assigns each of them exactly once. Final handles get that check, and making a field final
     * obliges the static block to assign it exactly once.
     */
    public static ForgeConfigSpec.DoubleValue VENGEANCE_BASE_HEAL;
    public static ForgeConfigSpec.DoubleValue VENGEANCE_HEAL_PER_LEVEL;
    public static ForgeConfigSpec.DoubleValue VENGEANCE_BASE_DAMAGE;
    public static ForgeConfigSpec.DoubleValue VENGEANCE_DAMAGE_PER_LEVEL;
    /**
     * Radius in blocks, with default 3.0, accepted from 1.0 to 10.0. Heal, damage and durability
     * each have a per-level companion entry; the radius has none.
     */
    public static ForgeConfigSpec.DoubleValue VENGEANCE_BASE_RADIUS;
    /**
     * Durability amounts are whole numbers, hence IntValue. The base cost accepts 0 to 50 and the
     * per-level cost accepts 0 to 20.
     */
    public static ForgeConfigSpec.IntValue VENGEANCE_BASE_DURABILITY_COST;
    public static ForgeConfigSpec.IntValue VENGEANCE_DURABILITY_PER_LEVEL;
    /**
     * This cooldown is a DoubleValue in seconds, so fractional values such as 7.5 are accepted.
     * The other cooldowns here use different units: MAGNET_TP_BASE_COOLDOWN is whole seconds,
     * EARTH_FURY_BASE_COOLDOWN is ticks, and XING_MOU_COOLDOWN_MS and SHEN_SONG_COOLDOWN_MS are
     * milliseconds.
     */
    public static ForgeConfigSpec.DoubleValue VENGEANCE_COOLDOWN;
    public static ForgeConfigSpec.DoubleValue SHIELD_REFLECT_HEAL_AMOUNT;
    /**
     * Each shield-reflect value has its own bounds. The radius accepts 1.0 to 5.0 around a default
     * of 3.0. The vertical knockback is capped at 2.0, lower than the horizontal cap of 5.0.
     */
    public static ForgeConfigSpec.DoubleValue SHIELD_REFLECT_RADIUS;
    public static ForgeConfigSpec.DoubleValue SHIELD_REFLECT_HORIZONTAL_KNOCKBACK;
    public static ForgeConfigSpec.DoubleValue SHIELD_REFLECT_VERTICAL_KNOCKBACK;
    /**
     * Accepted from 0.01 to 1.0 with default 0.02. The bonus can be lowered only to half the
     * default but raised up to fifty times it.
     */
    public static ForgeConfigSpec.DoubleValue MERCY_DAMAGE_BONUS_PER_LEVEL;
    public static ForgeConfigSpec.DoubleValue SUPREMACY_KNOCKBACK_RESISTANCE;
    /**
     * One of the two BooleanValue toggles in this class; the other is HIGH_ALTITUDE_ENABLED. Both
     * default to true.
     */
    public static ForgeConfigSpec.BooleanValue SUPREMACY_IMMUNITY_ENABLED;
    public static ForgeConfigSpec.DoubleValue LEGACY_HEALTH_PER_STACK;
    /**
     * An int damage value from 0 to 200, default 0. LEGACY_HEALTH_PER_STACK beside it is measured
     * in hearts and accepts values from 0.5, which is one health point, up to 10.0.
     */
    public static ForgeConfigSpec.IntValue LEGACY_DURABILITY_RESET;
    public static ForgeConfigSpec.IntValue WINTER_SLOW_DURATION_BASE;
    public static ForgeConfigSpec.IntValue WINTER_SLOW_DURATION_PER_LEVEL;
    public static ForgeConfigSpec.IntValue WINTER_SLOW_AMPLIFIER;
    public static ForgeConfigSpec.IntValue WINTER_SNOW_BASE_COUNT;
    public static ForgeConfigSpec.IntValue WINTER_SNOW_COUNT_PER_LEVEL;
    /**
     * The JUDGMENT and SANCTION pairs share the same defaults, 1.3 base and 0.3 per level. They
     * also share the same bounds: 1.0 to 3.0 for the base and 0.1 to 1.0 per level.
     */
    public static ForgeConfigSpec.DoubleValue JUDGMENT_BASE_MULTIPLIER;
    public static ForgeConfigSpec.DoubleValue JUDGMENT_MULTIPLIER_PER_LEVEL;
    public static ForgeConfigSpec.DoubleValue SANCTION_BASE_MULTIPLIER;
    public static ForgeConfigSpec.DoubleValue SANCTION_MULTIPLIER_PER_LEVEL;
    /**
     * Health penalties are whole half-heart counts, hence IntValue, while the damage boosts after
     * them are DoubleValue. The default base penalty of 2 half-hearts equals one heart.
     */
    public static ForgeConfigSpec.IntValue ALL_MAGIC_BASE_HEALTH_PENALTY;
    public static ForgeConfigSpec.IntValue ALL_MAGIC_HEALTH_PENALTY_PER_LEVEL;
    public static ForgeConfigSpec.DoubleValue ALL_MAGIC_BASE_DAMAGE_BOOST;
    public static ForgeConfigSpec.DoubleValue ALL_MAGIC_DAMAGE_BOOST_PER_LEVEL;
    public static ForgeConfigSpec.DoubleValue RADIANCE_BASE_RADIUS;
    public static ForgeConfigSpec.DoubleValue RADIANCE_RADIUS_PER_LEVEL;
    public static ForgeConfigSpec.DoubleValue RADIANCE_KNOCKBACK_DISTANCE;
    /**
     * Duration in ticks. The default of 100 is 5 seconds at 20 ticks per second, and the accepted
     * 20 to 600 spans 1 to 30 seconds.
     */
    public static ForgeConfigSpec.IntValue RADIANCE_GLOW_DURATION;
    public static ForgeConfigSpec.IntValue HOLY_PROTECTION_BASE_HEALTH;
    public static ForgeConfigSpec.IntValue HOLY_PROTECTION_HEALTH_PER_LEVEL;
    public static ForgeConfigSpec.DoubleValue VENT_FURY_BASE_DAMAGE;
    public static ForgeConfigSpec.DoubleValue VENT_FURY_DAMAGE_PER_LEVEL;
    /**
     * The base chance defaults to 0.0 and may stay there. The per-level chance below has a floor
     * of 0.01 and a cap of 0.5.
     */
    public static ForgeConfigSpec.DoubleValue DODGE_BASE_CHANCE;
    public static ForgeConfigSpec.DoubleValue DODGE_CHANCE_PER_LEVEL;
    public static ForgeConfigSpec.DoubleValue LIFE_STEAL_BASE_FACTOR;
    public static ForgeConfigSpec.DoubleValue LIFE_STEAL_FACTOR_PER_LEVEL;
    /**
     * The base chance of 0.2 and the per-level chance of 0.15 each accept anything from 0.0 to
     * 1.0. The damage multiplier beneath them is bounded from 1.0 to 10.0.
     */
    public static ForgeConfigSpec.DoubleValue CRITICAL_BASE_CHANCE;
    public static ForgeConfigSpec.DoubleValue CRITICAL_CHANCE_PER_LEVEL;
    public static ForgeConfigSpec.DoubleValue CRITICAL_DAMAGE_MULTIPLIER;
    public static ForgeConfigSpec.DoubleValue SOUL_STRIKE_BASE_FACTOR;
    public static ForgeConfigSpec.DoubleValue SOUL_STRIKE_FACTOR_PER_LEVEL;
    public static ForgeConfigSpec.IntValue FORTITUDE_BASE_REDUCTION;
    public static ForgeConfigSpec.IntValue FORTITUDE_REDUCTION_PER_LEVEL;
    /**
     * All four time-slash entries are IntValue, so rewind seconds and extra damage take whole
     * numbers only. Base seconds default to 1 and accept 1 to 10.
     */
    public static ForgeConfigSpec.IntValue TIME_SLASH_BASE_SECONDS;
    public static ForgeConfigSpec.IntValue TIME_SLASH_SECONDS_PER_LEVEL;
    public static ForgeConfigSpec.IntValue TIME_SLASH_BASE_DAMAGE;
    public static ForgeConfigSpec.IntValue TIME_SLASH_DAMAGE_PER_LEVEL;
    /**
     * The delay entries are whole seconds (IntValue), while the heal entries are half-hearts as
     * DoubleValue. A half-heart fraction such as 0.5 is therefore possible for healing but not for
     * delay.
     */
    public static ForgeConfigSpec.IntValue NATURAL_REGENERATION_BASE_DELAY;
    public static ForgeConfigSpec.IntValue NATURAL_REGENERATION_DELAY_PER_LEVEL;
    public static ForgeConfigSpec.DoubleValue NATURAL_REGENERATION_BASE_HEAL;
    public static ForgeConfigSpec.DoubleValue NATURAL_REGENERATION_HEAL_PER_LEVEL;
    public static ForgeConfigSpec.IntValue NATURAL_REGENERATION_PARTICLE_DENSITY;
    /**
     * The base speed of 0.2 accepts 0.1 to 1.0, so it cannot be set to zero. The per-level speed
     * accepts 0.0 to 0.5.
     */
    public static ForgeConfigSpec.DoubleValue SHADOW_STEP_BASE_SPEED;
    public static ForgeConfigSpec.DoubleValue SHADOW_STEP_SPEED_PER_LEVEL;
    public static ForgeConfigSpec.DoubleValue WHISPER_BASE_DAMAGE_BONUS;
    /**
     * The only whisper entry: a damage bonus with default 7.0, accepted from 0.0 to 100.0, the
     * widest double range in this class.
     */
    public static ForgeConfigSpec.DoubleValue EARTH_FURY_BASE_LAUNCH;
    public static ForgeConfigSpec.DoubleValue EARTH_FURY_LAUNCH_PER_LEVEL;
    public static ForgeConfigSpec.IntValue EARTH_FURY_BASE_COOLDOWN;
    /**
     * Particle density is an IntValue from 0 to 20 with default 8. The range beside it is a
     * DoubleValue in blocks.
     */
    public static ForgeConfigSpec.IntValue EARTH_FURY_PARTICLE_DENSITY;
    public static ForgeConfigSpec.DoubleValue EARTH_FURY_PARTICLE_RANGE;
    /**
     * Base experience of 12 accepts 1 to 50, and the extra per level of 12 accepts 0 to 20. Both
     * are whole numbers.
     */
    public static ForgeConfigSpec.IntValue ANGELERS_GIFT_BASE_EXP;
    public static ForgeConfigSpec.IntValue ANGELERS_GIFT_ADDITIONAL_PER_LEVEL;
    /**
     * The base speed defaults to 0.0 and the per-level speed to 0.3. Each accepts 0.0 upward, to
     * 1.0 and 0.5 respectively.
     */
    public static ForgeConfigSpec.DoubleValue SWIFT_WIND_BASE_SPEED;
    public static ForgeConfigSpec.DoubleValue SWIFT_WIND_SPEED_PER_LEVEL;
    public static ForgeConfigSpec.DoubleValue WICKED_STEP_BASE_DAMAGE;
    public static ForgeConfigSpec.DoubleValue WICKED_STEP_DAMAGE_PER_LEVEL;
    /**
     * The slow and weakness durations are in ticks. At 20 ticks per second, the defaults of 20 and
     * 40 are 1 and 2 seconds.
     */
    public static ForgeConfigSpec.IntValue WICKED_STEP_SLOW_DURATION;
    public static ForgeConfigSpec.IntValue WICKED_STEP_WEAKNESS_DURATION;
    public static ForgeConfigSpec.IntValue WICKED_STEP_PARTICLE_DENSITY;
    public static ForgeConfigSpec.DoubleValue SOUL_SIPHON_BASE_FACTOR;
    public static ForgeConfigSpec.DoubleValue SOUL_SIPHON_FACTOR_PER_LEVEL;
    /**
     * Stack cap as an int, default 150, accepted from 50 to 500.
     */
    public static ForgeConfigSpec.IntValue SOUL_SIPHON_MAX_STACKS;
    public static ForgeConfigSpec.IntValue ANIMAL_AFFINITY_BASE_RANGE;
    public static ForgeConfigSpec.IntValue ANIMAL_AFFINITY_RANGE_PER_LEVEL;
    /**
     * The base pull is a double from 0.5 to 3.0, default 1.0. The per-level pull is 0.3, accepted
     * from 0.1 to 1.0.
     */
    public static ForgeConfigSpec.DoubleValue ANIMAL_AFFINITY_BASE_SPEED;
    public static ForgeConfigSpec.DoubleValue ANIMAL_AFFINITY_SPEED_PER_LEVEL;
    public static ForgeConfigSpec.DoubleValue OCEAN_SERENITY_HEAL_AMOUNT;
    public static ForgeConfigSpec.IntValue OCEAN_SERENITY_PARTICLE_COUNT;
    /**
     * The X and Z offsets accept 0.0 to 1.0 and Y accepts up to 2.0, with defaults 0.3, 0.5 and
     * 0.3. These match the bounds and defaults of the DREAMCATCHER offsets.
     */
    public static ForgeConfigSpec.DoubleValue OCEAN_SERENITY_PARTICLE_OFFSET_X;
    public static ForgeConfigSpec.DoubleValue OCEAN_SERENITY_PARTICLE_OFFSET_Y;
    public static ForgeConfigSpec.DoubleValue OCEAN_SERENITY_PARTICLE_OFFSET_Z;
    public static ForgeConfigSpec.DoubleValue OCEAN_SERENITY_PARTICLE_SPEED;
    public static ForgeConfigSpec.IntValue DREAMCATCHER_PARTICLE_COUNT;
    public static ForgeConfigSpec.DoubleValue DREAMCATCHER_PARTICLE_OFFSET_X;
    public static ForgeConfigSpec.DoubleValue DREAMCATCHER_PARTICLE_OFFSET_Y;
    public static ForgeConfigSpec.DoubleValue DREAMCATCHER_PARTICLE_OFFSET_Z;
    public static ForgeConfigSpec.DoubleValue DREAMCATCHER_PARTICLE_SPEED;
    public static ForgeConfigSpec.DoubleValue DREAMCATCHER_HEALTH_PER_STACK;
    public static ForgeConfigSpec.IntValue TIDAL_SURGE_BASE_DURATION;
    public static ForgeConfigSpec.DoubleValue TIDAL_SURGE_LAUNCH_BASE;
    public static ForgeConfigSpec.DoubleValue TIDAL_SURGE_LAUNCH_PER_LEVEL;
    public static ForgeConfigSpec.IntValue TIDAL_SURGE_PARTICLE_COUNT;
    /**
     * The per-level entries for pruning chance and durability are defined with ranges that admit
     * only zero or negative numbers.
     */
    public static ForgeConfigSpec.DoubleValue PRUNING_EXP_CHANCE_BASE;
    public static ForgeConfigSpec.DoubleValue PRUNING_EXP_CHANCE_PER_LEVEL;
    public static ForgeConfigSpec.IntValue PRUNING_BASE_EXP;
    public static ForgeConfigSpec.IntValue PRUNING_EXP_PER_LEVEL;
    /**
     * The only final handle in the pruning group, so the static block must assign it exactly once.
     */
    public static final ForgeConfigSpec.IntValue PRUNING_BASE_DURABILITY;
    public static ForgeConfigSpec.IntValue PRUNING_DURABILITY_PER_LEVEL;
    public static ForgeConfigSpec.IntValue ZHONG_ZHANG_BASE_FOOD;
    /**
     * The base damage of 12.0 accepts 1.0 to 50.0. The multiplier for the mobs named in its
     * description accepts 1.0 to 5.0.
     */
    public static ForgeConfigSpec.DoubleValue ZHONG_ZHANG_BASE_DAMAGE;
    public static ForgeConfigSpec.DoubleValue ZHONG_ZHANG_BOSS_MULTIPLIER;
    public static ForgeConfigSpec.IntValue ZHONG_ZHANG_PARTICLE_COUNT;
    /**
     * The CHARGE, HUSBANDRY, TIME_STOP_STRIKE and PROSPECTING handles from here to
     * PROSPECTING_PARTICLE_COUNT are all final.
     */
    public static final ForgeConfigSpec.DoubleValue CHARGE_MAX_BOOST;
    public static final ForgeConfigSpec.DoubleValue CHARGE_SPEED_PER_SECOND;
    public static final ForgeConfigSpec.DoubleValue HUSBANDRY_BASE_CHANCE;
    public static final ForgeConfigSpec.DoubleValue HUSBANDRY_CHANCE_PER_LEVEL;
    public static final ForgeConfigSpec.IntValue HUSBANDRY_BONE_MEAL_COUNT;
    public static final ForgeConfigSpec.DoubleValue TIME_STOP_STRIKE_BASE_CHANCE;
    public static final ForgeConfigSpec.DoubleValue TIME_STOP_STRIKE_CHANCE_PER_LEVEL;
    public static final ForgeConfigSpec.DoubleValue PROSPECTING_BASE_CHANCE;
    public static final ForgeConfigSpec.DoubleValue PROSPECTING_CHANCE_PER_LEVEL;
    public static final ForgeConfigSpec.DoubleValue PROSPECTING_FORTUNE_MULTIPLIER;
    public static final ForgeConfigSpec.IntValue PROSPECTING_PARTICLE_COUNT;
    /**
     * The base explosion damage of 20.0 accepts 5.0 to 50.0. The per-level damage of 5.0 accepts
     * 0.0 to 20.0.
     */
    public static ForgeConfigSpec.DoubleValue DETONATION_BASE_DAMAGE;
    public static ForgeConfigSpec.DoubleValue DETONATION_DAMAGE_PER_LEVEL;
    /**
     * Both berserk per-level entries default to 0.0, so at defaults only the two base values are
     * non-zero.
     */
    public static ForgeConfigSpec.DoubleValue BERSERK_SPEED_BASE;
    public static ForgeConfigSpec.DoubleValue BERSERK_SPEED_PER_LEVEL;
    public static ForgeConfigSpec.DoubleValue BERSERK_ATTACK_SPEED_BASE;
    public static ForgeConfigSpec.DoubleValue BERSERK_ATTACK_SPEED_PER_LEVEL;
    /**
     * The trigger interval is in ticks. The default of 15 is 0.75 seconds at 20 ticks per second.
     */
    public static ForgeConfigSpec.IntValue BLOOMING_STEP_TRIGGER_INTERVAL;
    public static ForgeConfigSpec.DoubleValue BLOOMING_STEP_SUCCESS_CHANCE;
    public static ForgeConfigSpec.IntValue BLOOMING_STEP_PARTICLE_COUNT;

    // 星眸
    public static final ForgeConfigSpec.DoubleValue XING_MOU_EXPLOSION_RADIUS;
    /**
     * Cooldown in milliseconds as an int, not in ticks or seconds like most durations here.
     */
    public static final ForgeConfigSpec.IntValue XING_MOU_COOLDOWN_MS;

    // 神颂
    public static final ForgeConfigSpec.DoubleValue SHEN_SONG_HEAL_AMOUNT;
    public static final ForgeConfigSpec.IntValue SHEN_SONG_PARTICLE_COUNT;
    /**
     * Also milliseconds. The default of 1000 equals one second.
     */
    public static final ForgeConfigSpec.IntValue SHEN_SONG_COOLDOWN_MS;

    // 旅谣
    public static final ForgeConfigSpec.DoubleValue LV_YAO_EXP_MULTIPLIER;

    // 生物附魔配置
    public static final ForgeConfigSpec.DoubleValue SKELETON_SPEED_TRIGGER_CHANCE;
    /**
     * Every mob trigger and sniffer drop chance in this group is defined over the full 0.0 to 1.0
     * range.
     */
    public static final ForgeConfigSpec.DoubleValue EVOKER_IMMUNITY_TRIGGER_CHANCE;
    public static final ForgeConfigSpec.DoubleValue WITCH_POTION_TRIGGER_CHANCE;
    public static final ForgeConfigSpec.DoubleValue SNIFFER_EXP_BOTTLE_CHANCE;
    public static final ForgeConfigSpec.DoubleValue SNIFFER_SPECTRAL_ARROW_CHANCE;
    public static final ForgeConfigSpec.DoubleValue SNIFFER_ENCHANTED_GOLDEN_APPLE_CHANCE;
    public static final ForgeConfigSpec.DoubleValue SNIFFER_EGG_CHANCE;

    // 磁石传送
    public static final ForgeConfigSpec.IntValue MAGNET_TP_BASE_COOLDOWN;

    // 发光效果
    public static final ForgeConfigSpec.DoubleValue GLOWING_DAMAGE;

    // 高空事件
    public static final ForgeConfigSpec.BooleanValue HIGH_ALTITUDE_ENABLED;

    // 末影人传送
    public static final ForgeConfigSpec.DoubleValue ENDERMAN_TELEPORT_TRIGGER_CHANCE;

    // 悦灵能力
    public static final ForgeConfigSpec.IntValue ALLAY_ABILITY_INTERVAL;

    static {
        // Each push opens a named section, and its matching pop closes it. Every push in this
        // block is closed before the next one opens, so all sections sit at the top level. An
        // entry's full path is its section name plus its key. A missing pop would nest every
        // following section inside this one and change their paths.
        BUILDER.push("嗅探兽战利品配置");
        // comment attaches its text to the next entry defined. defineInRange takes a key, a
        // default, a minimum and a maximum. Forge corrects a stored value that falls outside the
        // bounds on load instead of using it.
        SNIFFER_EXP_BOTTLE_CHANCE = BUILDER
                .comment("经验瓶掉落概率（默认0.5）")
                .defineInRange("snifferExpBottleChance", 0.5, 0.0, 1.0);
        SNIFFER_SPECTRAL_ARROW_CHANCE = BUILDER
                .comment("光灵箭掉落概率（默认0.4）")
                .defineInRange("snifferSpectralArrowChance", 0.4, 0.0, 1.0);
        SNIFFER_ENCHANTED_GOLDEN_APPLE_CHANCE = BUILDER
                .comment("附魔金苹果掉落概率（默认0.1）")
                .defineInRange("snifferEnchantedGoldenAppleChance", 0.1, 0.0, 1.0);
        SNIFFER_EGG_CHANCE = BUILDER
                .comment("嗅探兽蛋掉落概率（默认0.15）")
                .defineInRange("snifferEggChance", 0.15, 0.0, 1.0);
        BUILDER.pop();

        BUILDER.push("磁石传送配置");
        // Whole seconds. The default of 150 is two and a half minutes, and the accepted 10 to 3600
        // reaches one hour.
        MAGNET_TP_BASE_COOLDOWN = BUILDER
                .comment("基础冷却时间（单位：秒）")
                .defineInRange("magnetTpBaseCooldown", 150, 10, 3600);
        BUILDER.pop();

        BUILDER.push("骷髅射手配置");
        // Defined over 0.0 to 1.0 like the other trigger chances in this block, so any
        // probability, from never to always, can be stored.
        SKELETON_SPEED_TRIGGER_CHANCE = BUILDER
                .comment("骷髅射手游走触发概率（默认0.6）")
                .defineInRange("skeletonSpeedTriggerChance", 0.6, 0.0, 1.0);
        BUILDER.pop();

        BUILDER.push("唤魔者免疫配置");
        EVOKER_IMMUNITY_TRIGGER_CHANCE = BUILDER
                .comment("免疫触发概率（默认0.5）")
                .defineInRange("evokerImmunityTriggerChance", 0.5, 0.0, 1.0);
        BUILDER.pop();

        BUILDER.push("末影人传送配置");
        ENDERMAN_TELEPORT_TRIGGER_CHANCE = BUILDER
                .comment("传送触发概率（默认0.3）")
                .defineInRange("endermanTeleportTriggerChance", 0.3, 0.0, 1.0);
        BUILDER.pop();

        BUILDER.push("女巫药水配置");
        WITCH_POTION_TRIGGER_CHANCE = BUILDER
                .comment("超多药水投掷触发概率（默认0.5）")
                .defineInRange("witchPotionTriggerChance", 0.5, 0.0, 1.0);
        BUILDER.pop();

        BUILDER.push("发光效果配置");
        // Default 2.0 in 0.0 to 10.0, the same default and bounds as snowGolemDamage.
        GLOWING_DAMAGE = BUILDER
                .comment("对亡灵生物的基础伤害值（默认2.0）")
                .defineInRange("glowingDamage", 2.0, 0.0, 10.0);
        BUILDER.pop();

        BUILDER.push("高空事件配置");
        // define with a boolean default takes no range. The keys in this class mix camelCase and
        // snake_case. A key is the name stored in the file, so after renaming one, a value saved
        // under the old key is no longer read for this entry.
        HIGH_ALTITUDE_ENABLED = BUILDER
                .comment("是否启用高空事件机制（默认true）")
                .define("high_altitude_enabled", true);
        BUILDER.pop();

        BUILDER.push("悦灵能力配置");
        // Accepted from 20 to 72000 ticks, which is 1 second to one hour at 20 ticks per second.
        ALLAY_ABILITY_INTERVAL = BUILDER
                .comment("能力触发间隔时间（单位：tick，默认240即12秒）")
                .defineInRange("allayAbilityInterval", 240, 20, 72000);
        BUILDER.pop();

        BUILDER.push("雪傀儡配置");
        // The trigger chance accepts the full 0.0 to 1.0 range, and the snowball damage below
        // accepts 0.0 to 10.0.
        SNOW_GOLEM_TRIGGER_CHANCE = BUILDER
                .comment("臻冰效果触发概率（默认0.35）")
                .defineInRange("snowGolemTriggerChance", 0.35, 0.0, 1.0);
        SNOW_GOLEM_DAMAGE = BUILDER
                .comment("雪球基础伤害值（默认2.0）")
                .defineInRange("snowGolemDamage", 2.0, 0.0, 10.0);
        BUILDER.pop();

        BUILDER.push("盾反附魔配置");
        SHIELD_REFLECT_HEAL_AMOUNT = BUILDER
                .comment("每次盾反触发的治疗量（从0级开始每1级增加量）")
                .defineInRange("shield_reflect_heal_amount", 2.0, 0.0, 10.0);
        // The radius is the only shield-reflect entry whose minimum is a whole block, 1.0. The
        // knockback entries start at 0.1.
        SHIELD_REFLECT_RADIUS = BUILDER
                .comment("盾反作用半径（从0级开始每1级增加量）")
                .defineInRange("shield_reflect_radius", 3.0, 1.0, 5.0);
        SHIELD_REFLECT_HORIZONTAL_KNOCKBACK = BUILDER
                .comment("水平击退力度（从0级开始每1级增加量）")
                .defineInRange("shield_reflect_horizontal_knockback", 1.5, 0.1, 5.0);
        SHIELD_REFLECT_VERTICAL_KNOCKBACK = BUILDER
                .comment("垂直击退力度（从0级开始每1级增加量）")
                .defineInRange("shield_reflect_vertical_knockback", 0.5, 0.1, 2.0);
        BUILDER.pop();

        BUILDER.push("勘探附魔配置");
        // The base chance defaults to 0.0 within 0.0 to 1.0. The per-level chance of 0.08 accepts
        // 0.01 to 0.5, so it can never be configured to zero.
        PROSPECTING_BASE_CHANCE = BUILDER
                .comment("基础触发概率（每等级）")
                .defineInRange("prospectingBaseChance", 0.0, 0.0, 1.0);
        PROSPECTING_CHANCE_PER_LEVEL = BUILDER
                .comment("从0级开始每1级增加的触发概率")
                .defineInRange("prospectingChancePerLevel", 0.08, 0.01, 0.5);
        // The fortune factor of 0.4 accepts 0.1 to 1.0.
        PROSPECTING_FORTUNE_MULTIPLIER = BUILDER
                .comment("时运附魔加成系数")
                .defineInRange("prospectingFortuneMultiplier", 0.4, 0.1, 1.0);
        // The particle count is an int from 1 to 20, so the effect cannot be configured to zero
        // particles.
        PROSPECTING_PARTICLE_COUNT = BUILDER
                .comment("粒子效果数量")
                .defineInRange("prospectingParticleCount", 8, 1, 20);
        BUILDER.pop();

        BUILDER.push("时停斩附魔配置");
        // Base 0.0 and per level 0.1, each accepting the whole 0.0 to 1.0 range.
        TIME_STOP_STRIKE_BASE_CHANCE = BUILDER
                .comment("基础触发概率（默认0）")
                .defineInRange("timeStopStrikeBaseChance", 0.0, 0.0, 1.0);
        TIME_STOP_STRIKE_CHANCE_PER_LEVEL = BUILDER
                .comment("从0级开始每1级增加的触发概率（默认0.1）")
                .defineInRange("timeStopStrikeChancePerLevel", 0.1, 0.0, 1.0);
        BUILDER.pop();

        BUILDER.push("挺进附魔配置");
        // The boost cap of 3.2 accepts 0.1 to 5.0. The per-second gain of 0.1 accepts 0.01 to 1.0.
        CHARGE_MAX_BOOST = BUILDER
                .comment("全部等级的最大速度加成倍数")
                .defineInRange("chargeMaxBoost", 3.2, 0.1, 5.0);
        CHARGE_SPEED_PER_SECOND = BUILDER
                .comment("全部等级的每秒增加的速度倍数")
                .defineInRange("chargeSpeedPerSecond", 0.1, 0.01, 1.0);
        BUILDER.pop();

        BUILDER.push("沃土附魔配置");
        // Unlike the dodge, prospecting and time-stop entries, the husbandry base chance starts
        // above zero, at 0.1.
        HUSBANDRY_BASE_CHANCE = BUILDER
                .comment("基础触发概率（每等级）")
                .defineInRange("husbandryBaseChance", 0.1, 0.0, 1.0);
        HUSBANDRY_CHANCE_PER_LEVEL = BUILDER
                .comment("从0级开始每1级增加的触发概率")
                .defineInRange("husbandryChancePerLevel", 0.15, 0.0, 0.5);
        // An int with a minimum of 1, so at least one bone meal is configured.
        HUSBANDRY_BONE_MEAL_COUNT = BUILDER
                .comment("从0级开始每1级增加生成的骨粉数量")
                .defineInRange("husbandryBoneMealCount", 1, 1, 5);
        BUILDER.pop();

        BUILDER.push("宽恕附魔配置");
        MERCY_DAMAGE_BONUS_PER_LEVEL = BUILDER
                .comment("基于最大生命值增加的伤害百分比（每1级增加的百分比数值）")
                .defineInRange("mercy_damage_bonus_per_level", 0.02, 0.01, 1.0);
        BUILDER.pop();

        BUILDER.push("至高附魔配置");
        // The knockback resistance default of 1.0 sits at the top of its range, so it can only be
        // lowered.
        SUPREMACY_KNOCKBACK_RESISTANCE = BUILDER
                .comment("击退抗性增加值（1.0 = 100% 抗性）")
                .defineInRange("supremacy_knockback_resistance", 1.0, 0.0, 1.0);
        SUPREMACY_IMMUNITY_ENABLED = BUILDER
                .comment("是否免疫有害状态效果")
                .define("supremacy_immunity_enabled", true);
        BUILDER.pop();

        BUILDER.push("传承附魔配置");
        // Hearts as a double. The default of 2.0 hearts is 4 health points.
        LEGACY_HEALTH_PER_STACK = BUILDER
                .comment("每层传承效果增加的生命值（单位：心）")
                .defineInRange("legacy_health_per_stack", 2.0, 0.5, 10.0);
        LEGACY_DURABILITY_RESET = BUILDER
                .comment("触发传承效果时重置的损伤值（0为耐久完全恢复）")
                .defineInRange("legacy_durability_reset", 0, 0, 200);
        BUILDER.pop();

        BUILDER.push("复仇附魔配置");
        // 单位：心（1心 = 2点生命）
        VENGEANCE_BASE_HEAL = BUILDER
                .comment("基础恢复生命值（单位：心，1心=2点生命）")
                .defineInRange("vengeance_base_heal", 2.0, 0.0, 20.0);
        // Both heal entries are DoubleValue, so half-heart steps such as 0.5 are possible. The
        // base default of 2.0 hearts equals 4 health points.
        VENGEANCE_HEAL_PER_LEVEL = BUILDER
                .comment("从0级开始每1级增加的恢复生命值")
                .defineInRange("vengeance_heal_per_level", 2.0, 0.0, 10.0);
        // The base and per-level damage both default to 5.0 and both accept 0.0 to 50.0.
        VENGEANCE_BASE_DAMAGE = BUILDER
                .comment("基础伤害值")
                .defineInRange("vengeance_base_damage", 5.0, 0.0, 50.0);
        VENGEANCE_DAMAGE_PER_LEVEL = BUILDER
                .comment("从0级开始每1级增加的伤害值")
                .defineInRange("vengeance_damage_per_level", 5.0, 0.0, 50.0);
        VENGEANCE_BASE_RADIUS = BUILDER
                .comment("基础作用半径（单位：方块）")
                .defineInRange("vengeance_base_radius", 3.0, 1.0, 10.0);
        // Whole durability points: base 10 and per level 4.
        VENGEANCE_BASE_DURABILITY_COST = BUILDER
                .comment("基础耐久消耗")
                .defineInRange("vengeance_base_durability_cost", 10, 0, 50);
        VENGEANCE_DURABILITY_PER_LEVEL = BUILDER
                .comment("从0级开始每1级增加的耐久消耗")
                .defineInRange("vengeance_durability_per_level", 4, 0, 20);
        // Seconds as a double from 5.0 to 1800.0. The upper end is 30 minutes.
        VENGEANCE_COOLDOWN = BUILDER
                .comment("冷却时间（单位：秒）")
                .defineInRange("vengeance_cooldown", 45.0, 5.0, 1800.0);
        BUILDER.pop();

        BUILDER.push("爱弦之诗-如梦配置");
        // The multiplier per level of 1.4 accepts 0.5 to 5.0, so values below 1.0 are allowed.
        RU_MENG_MULTIPLIER_PER_LEVEL = BUILDER
                .comment("从0级开始每1级增加的生命值倍率系数")
                .defineInRange("ruMengMultiplierPerLevel", 1.4, 0.5, 5.0);
        BUILDER.pop();

        BUILDER.push("爱弦之诗-月尘配置");
        // Default 9.0 accepts 1.0 to 20.0. The heal multiplier below accepts 1.0 to 5.0.
        YUE_CHEN_DAMAGE = BUILDER
                .comment("从0级开始每1级增加攻击加成")
                .defineInRange("yueChenDamage", 9.0, 1.0, 20.0);
        YUE_CHEN_HEAL_MULTIPLIER = BUILDER
                .comment("全部等级的治疗倍率配置（默认2.0，范围1.0-5.0）")
                .defineInRange("yueChenHealMultiplier", 2.0, 1.0, 5.0);
        BUILDER.pop();

        BUILDER.push("爱弦之诗-星眸配置");
        // The radius of 1.2 accepts 0.5 to 5.0.
        XING_MOU_EXPLOSION_RADIUS = BUILDER
                .comment("全部等级的爆炸半径配置")
                .defineInRange("xingMouExplosionRadius", 1.2, 0.5, 5.0);
        // Milliseconds. The default of 500 is half a second, and 100 to 2000 spans 0.1 to 2
        // seconds.
        XING_MOU_COOLDOWN_MS = BUILDER
                .comment("全部等级的冷却时间（单位：毫秒）")
                .defineInRange("xingMouCooldownMs", 500, 100, 2000);
        BUILDER.pop();

        BUILDER.push("爱弦之诗-神颂配置");
        SHEN_SONG_HEAL_AMOUNT = BUILDER
                .comment("全部等级的每次治疗的基础生命值")
                .defineInRange("shenSongHealAmount", 3.0, 0.5, 10.0);
        SHEN_SONG_PARTICLE_COUNT = BUILDER
                .comment("粒子效果数量")
                .defineInRange("shenSongParticleCount", 2, 1, 20);
        // Milliseconds. The default of 1000 is one second, and the accepted 100 to 5000 reaches 5
        // seconds.
        SHEN_SONG_COOLDOWN_MS = BUILDER
                .comment("全部等级的冷却时间（单位：毫秒）")
                .defineInRange("shenSongCooldownMs", 1000, 100, 5000);
        BUILDER.pop();

        BUILDER.push("爱弦之诗-旅谣配置");
        // Minimum 1.0 and default 2.0. The multiplier accepts 1.0 to 5.0.
        LV_YAO_EXP_MULTIPLIER = BUILDER
                .comment("全部等级的经验获取倍率系数")
                .defineInRange("lvYaoExpMultiplier", 2.0, 1.0, 5.0);
        BUILDER.pop();

        BUILDER.push("制裁附魔配置");
        // Same bounds and defaults as the judgment pair at the end of this block.
        SANCTION_BASE_MULTIPLIER = BUILDER
                .comment("制裁基础伤害倍数（当目标生命高于50%时生效）")
                .defineInRange("sanction_base_multiplier", 1.3, 1.0, 3.0);
        SANCTION_MULTIPLIER_PER_LEVEL = BUILDER
                .comment("从1级开始每1级制裁增加的伤害倍数")
                .defineInRange("sanction_multiplier_per_level", 0.3, 0.1, 1.0);
        BUILDER.pop();

        BUILDER.push("泄火附魔配置");
        // Base and per level both default to 2.0. The base accepts 0.5 to 10.0 and the per-level
        // value accepts 0.1 to 5.0, so neither can be zero.
        VENT_FURY_BASE_DAMAGE = BUILDER
                .comment("基础伤害值")
                .defineInRange("vent_fury_base_damage", 2.0, 0.5, 10.0);
        VENT_FURY_DAMAGE_PER_LEVEL = BUILDER
                .comment("从1级开始每1级增加的数值")
                .defineInRange("vent_fury_damage_per_level", 2.0, 0.1, 5.0);
        BUILDER.pop();

        BUILDER.push("闪避附魔配置");
        DODGE_BASE_CHANCE = BUILDER
                .comment("基础触发概率")
                .defineInRange("dodge_base_chance", 0.0, 0.0, 1.0);
        // A floor of 0.01 keeps the per-level dodge chance from being set to zero.
        DODGE_CHANCE_PER_LEVEL = BUILDER
                .comment("从0级开始每1级增加的触发概率")
                .defineInRange("dodge_chance_per_level", 0.04, 0.01, 0.5);
        BUILDER.pop();

        BUILDER.push("生命汲取附魔配置");
        // The base factor defaults to 0.0. The per-level factor of 0.1 accepts up to 0.5.
        LIFE_STEAL_BASE_FACTOR = BUILDER
                .comment("基础生命汲取系数")
                .defineInRange("life_steal_base_factor", 0.0, 0.0, 1.0);
        LIFE_STEAL_FACTOR_PER_LEVEL = BUILDER
                .comment("从0级开始每1级增加的生命汲取系数")
                .defineInRange("life_steal_factor_per_level", 0.1, 0.0, 0.5);
        BUILDER.pop();

        BUILDER.push("暴击附魔配置");
        CRITICAL_BASE_CHANCE = BUILDER
                .comment("基础暴击概率（默认0.2）")
                .defineInRange("critical_base_chance", 0.2, 0.0, 1.0);
        CRITICAL_CHANCE_PER_LEVEL = BUILDER
                .comment("从1级开始每1级增加的暴击概率")
                .defineInRange("critical_chance_per_level", 0.15, 0.0, 1.0);
        // The multiplier accepts 1.0 to 10.0 with default 3.0.
        CRITICAL_DAMAGE_MULTIPLIER = BUILDER
                .comment("暴击伤害倍数")
                .defineInRange("critical_damage_multiplier", 3.0, 1.0, 10.0);
        BUILDER.pop();

        BUILDER.push("淬魂附魔配置");
        // Small fractions: the base accepts up to 0.5, and the per-level factor of 0.01 accepts up
        // to 0.1.
        SOUL_STRIKE_BASE_FACTOR = BUILDER
                .comment("基础淬魂系数")
                .defineInRange("soul_strike_base_factor", 0.0, 0.0, 0.5);
        SOUL_STRIKE_FACTOR_PER_LEVEL = BUILDER
                .comment("从0级开始每1级增加的淬魂系数")
                .defineInRange("soul_strike_factor_per_level", 0.01, 0.0, 0.1);
        BUILDER.pop();

        BUILDER.push("坚毅附魔配置");
        // Whole damage points. The base of 0 accepts up to 10, and the per-level value of 1
        // accepts up to 5.
        FORTITUDE_BASE_REDUCTION = BUILDER
                .comment("基础伤害减免值")
                .defineInRange("fortitude_base_reduction", 0, 0, 10);
        FORTITUDE_REDUCTION_PER_LEVEL = BUILDER
                .comment("从0级开始每1级增加的伤害减免")
                .defineInRange("fortitude_reduction_per_level", 1, 0, 5);
        BUILDER.pop();

        BUILDER.push("光耀附魔配置");
        // Radii in blocks. The base of 3.0 accepts 1.0 to 10.0, and the per-level value of 0.5
        // accepts up to 5.0.
        RADIANCE_BASE_RADIUS = BUILDER
                .comment("基础驱散半径（单位：方块）")
                .defineInRange("radiance_base_radius", 3.0, 1.0, 10.0);
        RADIANCE_RADIUS_PER_LEVEL = BUILDER
                .comment("从0级开始每1级增加的驱散半径")
                .defineInRange("radiance_radius_per_level", 0.5, 0.0, 5.0);
        RADIANCE_KNOCKBACK_DISTANCE = BUILDER
                .comment("击退距离倍数")
                .defineInRange("radiance_knockback_distance", 3.0, 1.0, 10.0);
        // Ticks. The default of 100 is 5 seconds, and 20 to 600 spans 1 to 30 seconds.
        RADIANCE_GLOW_DURATION = BUILDER
                .comment("发光效果持续时间（单位：tick）")
                .defineInRange("radiance_glow_duration", 100, 20, 600);
        BUILDER.pop();

        BUILDER.push("圣佑附魔配置");
        // Half-heart counts. The per-level default of 2 is one heart, and the base default of 0
        // adds nothing.
        HOLY_PROTECTION_BASE_HEALTH = BUILDER
                .comment("基础生命加成（单位：半心）")
                .defineInRange("holy_protection_base_health", 0, 0, 20);
        HOLY_PROTECTION_HEALTH_PER_LEVEL = BUILDER
                .comment("从0级开始每1级增加的生命加成")
                .defineInRange("holy_protection_health_per_level", 2, 0, 10);
        BUILDER.pop();

        BUILDER.push("全魔附魔配置");
        ALL_MAGIC_BASE_HEALTH_PENALTY = BUILDER
                .comment("基础生命惩罚值（单位：半心）")
                .defineInRange("all_magic_base_health_penalty", 2, 0, 10);
        ALL_MAGIC_HEALTH_PENALTY_PER_LEVEL = BUILDER
                .comment("从0级开始每1级增加的生命惩罚值")
                .defineInRange("all_magic_health_penalty_per_level", 2, 0, 5);
        // The base boost defaults to 0.0, and the per-level boost of 2.0 accepts up to 5.0.
        ALL_MAGIC_BASE_DAMAGE_BOOST = BUILDER
                .comment("基础伤害加成值")
                .defineInRange("all_magic_base_damage_boost", 0.0, 0.0, 10.0);
        ALL_MAGIC_DAMAGE_BOOST_PER_LEVEL = BUILDER
                .comment("从0级开始每1级增加的伤害加成值")
                .defineInRange("all_magic_damage_boost_per_level", 2.0, 0.0, 5.0);
        BUILDER.pop();

        BUILDER.push("凛冬附魔配置");
        // Ticks. The base of 40 is 2 seconds within 1 to 10 seconds, and the per-level value of 20
        // adds 1 second.
        WINTER_SLOW_DURATION_BASE = BUILDER
                .comment("基础减速持续时间（单位：tick）")
                .defineInRange("winter_slow_duration_base", 40, 20, 200);
        WINTER_SLOW_DURATION_PER_LEVEL = BUILDER
                .comment("从0级开始每1级增加的减速持续时间")
                .defineInRange("winter_slow_duration_per_level", 20, 0, 100);
        WINTER_SLOW_AMPLIFIER = BUILDER
                .comment("减速效果等级系数（实际等级=系数*附魔等级）")
                .defineInRange("winter_slow_amplifier", 1, 0, 3);
        // Whole powder-snow counts. The base of 0 accepts up to 10, and the per-level value of 2
        // accepts up to 5.
        WINTER_SNOW_BASE_COUNT = BUILDER
                .comment("基础细雪生成数量")
                .defineInRange("winter_snow_base_count", 0, 0, 10);
        WINTER_SNOW_COUNT_PER_LEVEL = BUILDER
                .comment("从0级开始每1级增加的细雪数量")
                .defineInRange("winter_snow_count_per_level", 2, 0, 5);
        BUILDER.pop();

        BUILDER.push("暗影步附魔配置");
        // The base of 0.2 has a floor of 0.1, and the per-level value of 0.2 accepts up to 0.5.
        SHADOW_STEP_BASE_SPEED = BUILDER
                .comment("基础移速加成系数")
                .defineInRange("shadow_step_base_speed", 0.2, 0.1, 1.0);
        SHADOW_STEP_SPEED_PER_LEVEL = BUILDER
                .comment("从1级开始每1级增加的移速系数")
                .defineInRange("shadow_step_speed_per_level", 0.2, 0.0, 0.5);
        BUILDER.pop();

        BUILDER.push("自然愈合附魔配置");
        // Defined first in its section, but entries are looked up by path, so their order within
        // the section does not matter.
        NATURAL_REGENERATION_PARTICLE_DENSITY = BUILDER
                .comment("治疗时的粒子效果密度（0=禁用，1=少量，5=默认，10=密集）")
                .defineInRange("natural_regeneration_particle_density", 5, 0, 10);
        // Whole seconds. The base delay of 8 accepts 1 to 60, and the per-level value of 1 accepts
        // 0 to 5.
        NATURAL_REGENERATION_BASE_DELAY = BUILDER
                .comment("基础未受伤时间（单位：秒）")
                .defineInRange("natural_regeneration_base_delay", 8, 1, 60);
        NATURAL_REGENERATION_DELAY_PER_LEVEL = BUILDER
                .comment("从1级开始每1级减少需要的触发时间（单位：秒）")
                .defineInRange("natural_regeneration_delay_per_level", 1, 0, 5);
        // Half-hearts as a double. The default of 2.0 is one heart.
        NATURAL_REGENERATION_BASE_HEAL = BUILDER
                .comment("基础治疗量（单位：半心）")
                .defineInRange("natural_regeneration_base_heal", 2.0, 0.5, 10.0);
        NATURAL_REGENERATION_HEAL_PER_LEVEL = BUILDER
                .comment("从1级开始每1级增加的治疗量")
                .defineInRange("natural_regeneration_heal_per_level", 0.5, 0.0, 5.0);
        BUILDER.pop();

        BUILDER.push("大地之怒附魔配置");
        // Launch heights in blocks. The base of 1.8 accepts 0.5 to 5.0, and the per-level value of
        // 0.4 accepts 0.1 to 2.0.
        EARTH_FURY_BASE_LAUNCH = BUILDER
                .comment("基础击飞高度（单位：方块）")
                .defineInRange("earth_fury_base_launch", 1.8, 0.5, 5.0);
        EARTH_FURY_LAUNCH_PER_LEVEL = BUILDER
                .comment("从0级开始每1级增加的击飞高度")
                .defineInRange("earth_fury_launch_per_level", 0.4, 0.1, 2.0);
        // Ticks. The default of 30 is 1.5 seconds, and 10 to 200 spans 0.5 to 10 seconds.
        EARTH_FURY_BASE_COOLDOWN = BUILDER
                .comment("基础冷却时间（单位：tick）")
                .defineInRange("earth_fury_base_cooldown", 30, 10, 200);
        EARTH_FURY_PARTICLE_DENSITY = BUILDER
                .comment("粒子效果密度（0=禁用，5=默认，10=密集）")
                .defineInRange("earth_fury_particle_density", 8, 0, 20);
        // The range is in blocks, default 3.0, within 1.0 to 10.0.
        EARTH_FURY_PARTICLE_RANGE = BUILDER
                .comment("作用范围（单位：方块）")
                .defineInRange("earth_fury_particle_range", 3.0, 1.0, 10.0);
        BUILDER.pop();

        BUILDER.push("轻语附魔配置");
        WHISPER_BASE_DAMAGE_BONUS = BUILDER
                .comment("基础伤害加成值")
                .defineInRange("whisper_base_damage_bonus", 7.0, 0.0, 100.0);
        BUILDER.pop();

        BUILDER.push("引渡附魔配置");
        // Both experience amounts are whole numbers and default to 12.
        ANGELERS_GIFT_BASE_EXP = BUILDER
                .comment("基础经验值（默认12）")
                .defineInRange("angelers_gift_base_exp", 12, 1, 50);
        ANGELERS_GIFT_ADDITIONAL_PER_LEVEL = BUILDER
                .comment("从1级开始每1级额外增加的经验值")
                .defineInRange("angelers_gift_additional_per_level", 12, 0, 20);
        BUILDER.pop();

        BUILDER.push("复苏附魔配置");
        // Ticks. The default of 15 is 0.75 seconds, and 5 to 100 spans 0.25 to 5 seconds.
        BLOOMING_STEP_TRIGGER_INTERVAL = BUILDER
                .comment("全部等级的触发间隔（单位：tick）")
                .defineInRange("blooming_step_trigger_interval", 15, 5, 100);
        // A probability over the full 0.0 to 1.0 range.
        BLOOMING_STEP_SUCCESS_CHANCE = BUILDER
                .comment("全部等级的骨粉应用成功率（0.0-1.0）")
                .defineInRange("blooming_step_success_chance", 0.5, 0.0, 1.0);
        BLOOMING_STEP_PARTICLE_COUNT = BUILDER
                .comment("每次触发生成的粒子数量")
                .defineInRange("blooming_step_particle_count", 5, 1, 20);
        BUILDER.pop();

        BUILDER.push("狂战附魔配置");
        // Base speeds of 0.2 accept 0.0 to 1.0. The per-level additions default to 0.0 and accept
        // up to 0.5.
        BERSERK_SPEED_BASE = BUILDER
                .comment("基础移动速度加成（每层效果）")
                .defineInRange("berserk_speed_base", 0.2, 0.0, 1.0);
        BERSERK_SPEED_PER_LEVEL = BUILDER
                .comment("从0级开始每1级增加的移动速度加成")
                .defineInRange("berserk_speed_per_level", 0.0, 0.0, 0.5);
        BERSERK_ATTACK_SPEED_BASE = BUILDER
                .comment("基础攻击速度加成（每层效果）")
                .defineInRange("berserk_attack_speed_base", 0.2, 0.0, 1.0);
        BERSERK_ATTACK_SPEED_PER_LEVEL = BUILDER
                .comment("从0级开始每1级增加的攻击速度加成")
                .defineInRange("berserk_attack_speed_per_level", 0.0, 0.0, 0.5);
        BUILDER.pop();

        BUILDER.push("终章附魔配置");
        // The default of 20 is also the top of the range 1 to 20, and it matches the vanilla
        // maximum food level, so the value can only be lowered.
        ZHONG_ZHANG_BASE_FOOD = BUILDER
                .comment("饱食度固定值")
                .defineInRange("zhongZhangBaseFood", 20, 1, 20);
        ZHONG_ZHANG_BASE_DAMAGE = BUILDER
                .comment("全部等级的基础附加伤害值")
                .defineInRange("zhongZhangBaseDamage", 12.0, 1.0, 50.0);
        // Default 2.0 within 1.0 to 5.0.
        ZHONG_ZHANG_BOSS_MULTIPLIER = BUILDER
                .comment("部分生物伤害倍率")
                .defineInRange("zhongZhangBossMultiplier", 2.0, 1.0, 5.0);
        ZHONG_ZHANG_PARTICLE_COUNT = BUILDER
                .comment("粒子效果数量")
                .defineInRange("zhongZhangParticleCount", 2, 1, 10);
        BUILDER.pop();

        BUILDER.push("引爆附魔配置");
        // The base of 20.0 has a floor of 5.0, so the explosion damage cannot be configured below
        // that.
        DETONATION_BASE_DAMAGE = BUILDER
                .comment("基础爆炸伤害")
                .defineInRange("detonation_base_damage", 20.0, 5.0, 50.0);
        DETONATION_DAMAGE_PER_LEVEL = BUILDER
                .comment("从1级开始每1级增加的爆炸伤害")
                .defineInRange("detonation_damage_per_level", 5.0, 0.0, 20.0);
        BUILDER.pop();

        BUILDER.push("裁剪附魔配置");
        // The base chance of 0.98 accepts 0.5 to 1.0.
        PRUNING_EXP_CHANCE_BASE = BUILDER
                .comment("基础经验掉落概率（0.98=98%概率）")
                .defineInRange("pruning_exp_chance_base", 0.98, 0.5, 1.0);
        // The range -0.1 to 0.0 admits only non-positive values. A positive entry such as 0.03
        // would be corrected on load, so a per-level decrease of 3% is written as -0.03.
        PRUNING_EXP_CHANCE_PER_LEVEL = BUILDER
                .comment("从1级开始每1级减少的概率（负数，如-0.03=每级减少3%）")
                .defineInRange("pruning_exp_chance_per_level", -0.03, -0.1, 0.0);
        PRUNING_BASE_EXP = BUILDER
                .comment("基础经验值")
                .defineInRange("pruning_base_exp", 4, 1, 20);
        PRUNING_EXP_PER_LEVEL = BUILDER
                .comment("从1级开始每1级增加的经验值")
                .defineInRange("pruning_exp_per_level", 2, 0, 10);
        // The base cost of 14 accepts 1 to 50 durability points.
        PRUNING_BASE_DURABILITY = BUILDER
                .comment("基础耐久消耗")
                .defineInRange("pruning_base_durability", 14, 1, 50);
        // -10 to 0 likewise admits only decreases. The default of -2 is two durability points per
        // level.
        PRUNING_DURABILITY_PER_LEVEL = BUILDER
                .comment("从1级开始每1级减少的耐久消耗（负数，如-2=每级减少2点）")
                .defineInRange("pruning_durability_per_level", -2, -10, 0);
        BUILDER.pop();

        BUILDER.push("疾风附魔配置");
        // The base speed defaults to 0.0. The per-level speed of 0.3 accepts up to 0.5.
        SWIFT_WIND_BASE_SPEED = BUILDER
                .comment("基础移速加成系数（1级时生效）")
                .defineInRange("swift_wind_base_speed", 0.0, 0.0, 1.0);
        SWIFT_WIND_SPEED_PER_LEVEL = BUILDER
                .comment("从0级开始每1级增加增加的移速系数")
                .defineInRange("swift_wind_speed_per_level", 0.3, 0.0, 0.5);
        BUILDER.pop();

        BUILDER.push("邪行附魔配置");
        // The base damage defaults to 0.0. The per-level damage of 3.0 has a floor of 1.0.
        WICKED_STEP_BASE_DAMAGE = BUILDER
                .comment("基础毒雾伤害")
                .defineInRange("wicked_step_base_damage", 0.0, 0.0, 10.0);
        WICKED_STEP_DAMAGE_PER_LEVEL = BUILDER
                .comment("从0级开始每1级增加的毒雾伤害")
                .defineInRange("wicked_step_damage_per_level", 3.0, 1.0, 5.0);
        // Ticks. The slow default of 20 is 1 second, within 0.5 to 10 seconds. The weakness
        // default of 40 is 2 seconds, within 1 to 20 seconds.
        WICKED_STEP_SLOW_DURATION = BUILDER
                .comment("全部等级的减速效果持续时间（单位：tick）")
                .defineInRange("wicked_step_slow_duration", 20, 10, 200);
        WICKED_STEP_WEAKNESS_DURATION = BUILDER
                .comment("全部等级的虚弱效果持续时间（单位：tick）")
                .defineInRange("wicked_step_weakness_duration", 40, 20, 400);
        // An int from 0 to 20 with default 5.
        WICKED_STEP_PARTICLE_DENSITY = BUILDER
                .comment("粒子效果密度（0=禁用，5=默认，10=密集）")
                .defineInRange("wicked_step_particle_density", 5, 0, 10);
        BUILDER.pop();

        BUILDER.push("灵性附魔配置");
        // Whole ranges. The base of 10 accepts 5 to 30, and the per-level value of 2 accepts 1 to
        // 5.
        ANIMAL_AFFINITY_BASE_RANGE = BUILDER
                .comment("基础影响范围")
                .defineInRange("animal_affinity_base_range", 10, 5, 30);
        ANIMAL_AFFINITY_RANGE_PER_LEVEL = BUILDER
                .comment("从0级开始每1级增加增加范围")
                .defineInRange("animal_affinity_range_per_level", 2, 1, 5);
        // The base pull of 1.0 accepts 0.5 to 3.0.
        ANIMAL_AFFINITY_BASE_SPEED = BUILDER
                .comment("基础吸引力度加成")
                .defineInRange("animal_affinity_base_speed", 1.0, 0.5, 3.0);
        ANIMAL_AFFINITY_SPEED_PER_LEVEL = BUILDER
                .comment("从0级开始每1级增加吸引力度")
                .defineInRange("animal_affinity_speed_per_level", 0.3, 0.1, 1.0);
        BUILDER.pop();

        BUILDER.push("海之安抚附魔配置");
        // Default 1.0 accepts 0.5 to 5.0.
        OCEAN_SERENITY_HEAL_AMOUNT = BUILDER
                .comment("全部等级的每次治疗的生命值")
                .defineInRange("ocean_serenity_heal_amount", 1.0, 0.5, 5.0);
        OCEAN_SERENITY_PARTICLE_COUNT = BUILDER
                .comment("粒子生成数量")
                .defineInRange("ocean_serenity_particle_count", 5, 1, 20);
        // Offsets and speed share their bounds with the dreamcatcher section below.
        OCEAN_SERENITY_PARTICLE_OFFSET_X = BUILDER
                .comment("粒子X轴偏移量")
                .defineInRange("ocean_serenity_particle_offset_x", 0.3, 0.0, 1.0);
        OCEAN_SERENITY_PARTICLE_OFFSET_Y = BUILDER
                .comment("粒子Y轴偏移量")
                .defineInRange("ocean_serenity_particle_offset_y", 0.5, 0.0, 2.0);
        OCEAN_SERENITY_PARTICLE_OFFSET_Z = BUILDER
                .comment("粒子Z轴偏移量")
                .defineInRange("ocean_serenity_particle_offset_z", 0.3, 0.0, 1.0);
        OCEAN_SERENITY_PARTICLE_SPEED = BUILDER
                .comment("粒子速度")
                .defineInRange("ocean_serenity_particle_speed", 0.02, 0.0, 0.1);
        BUILDER.pop();

        BUILDER.push("沉眠附魔配置");
        // The count of 20 accepts 5 to 100, the widest particle-count range in this class.
        DREAMCATCHER_PARTICLE_COUNT = BUILDER
                .comment("粒子生成数量")
                .defineInRange("dreamcatcher_particle_count", 20, 5, 100);
        DREAMCATCHER_PARTICLE_OFFSET_X = BUILDER
                .comment("粒子X轴偏移量")
                .defineInRange("dreamcatcher_particle_offset_x", 0.3, 0.0, 1.0);
        DREAMCATCHER_PARTICLE_OFFSET_Y = BUILDER
                .comment("粒子Y轴偏移量")
                .defineInRange("dreamcatcher_particle_offset_y", 0.5, 0.0, 2.0);
        DREAMCATCHER_PARTICLE_OFFSET_Z = BUILDER
                .comment("粒子Z轴偏移量")
                .defineInRange("dreamcatcher_particle_offset_z", 0.3, 0.0, 1.0);
        DREAMCATCHER_PARTICLE_SPEED = BUILDER
                .comment("粒子速度")
                .defineInRange("dreamcatcher_particle_speed", 0.02, 0.0, 0.1);
        // Health per stack defaults to 1.0 within 0.5 to 5.0.
        DREAMCATCHER_HEALTH_PER_STACK = BUILDER
                .comment("每层增加的生命值")
                .defineInRange("dreamcatcher_health_per_stack", 1.0, 0.5, 5.0);
        BUILDER.pop();

        BUILDER.push("潮涌附魔配置");
        // The base of 1.0 accepts 0.5 to 3.0, and the per-level value of 0.5 accepts 0.1 to 1.0.
        TIDAL_SURGE_LAUNCH_BASE = BUILDER
                .comment("基础击飞高度")
                .defineInRange("tidal_surge_launch_base", 1.0, 0.5, 3.0);
        TIDAL_SURGE_LAUNCH_PER_LEVEL = BUILDER
                .comment("从0级开始每1级增加击飞高度")
                .defineInRange("tidal_surge_launch_per_level", 0.5, 0.1, 1.0);
        // The bubble count of 20 accepts 5 to 50.
        TIDAL_SURGE_PARTICLE_COUNT = BUILDER
                .comment("气泡粒子数量")
                .defineInRange("tidal_surge_particle_count", 20, 5, 50);
        BUILDER.pop();

        BUILDER.push("灵吸附魔配置");
        // A fraction: 0.1 converts 10%, and the range 0.01 to 1.0 tops out at 100%.
        SOUL_SIPHON_BASE_FACTOR = BUILDER
                .comment("基础灵魂吸收系数（0.1=10%伤害转化）")
                .defineInRange("soul_siphon_base_factor", 0.1, 0.01, 1.0);
        // Whole stacks, default 150.
        SOUL_SIPHON_MAX_STACKS = BUILDER
                .comment("最大灵魂层数上限")
                .defineInRange("soul_siphon_max_stacks", 150, 50, 500);
        BUILDER.pop();

        BUILDER.push("时空斩附魔配置");
        // 单位：秒
        TIME_SLASH_BASE_SECONDS = BUILDER
                .comment("基础回溯时间（单位：秒）")
                .defineInRange("time_slash_base_seconds", 1, 1, 10);
        // Whole seconds. The per-level value of 1 accepts 0 to 5.
        TIME_SLASH_SECONDS_PER_LEVEL = BUILDER
                .comment("从0级开始每1级增加的回溯时间")
                .defineInRange("time_slash_seconds_per_level", 1, 0, 5);
        // Whole damage points. The base of 0 accepts up to 20, and the per-level value of 2
        // accepts up to 10.
        TIME_SLASH_BASE_DAMAGE = BUILDER
                .comment("基础额外伤害")
                .defineInRange("time_slash_base_damage", 0, 0, 20);
        TIME_SLASH_DAMAGE_PER_LEVEL = BUILDER
                .comment("从0级开始每1级增加的额外伤害")
                .defineInRange("time_slash_damage_per_level", 2, 0, 10);
        BUILDER.pop();

        BUILDER.push("审判附魔配置");
        // Same bounds and defaults as the sanction pair above.
        JUDGMENT_BASE_MULTIPLIER = BUILDER
                .comment("审判基础伤害倍数（当目标生命低于50%时生效）")
                .defineInRange("judgment_base_multiplier", 1.3, 1.0, 3.0);
        JUDGMENT_MULTIPLIER_PER_LEVEL = BUILDER
                .comment("从1级开始每1级审判每等级增加的伤害倍数")
                .defineInRange("judgment_multiplier_per_level", 0.3, 0.1, 1.0);
        // The final pop returns to the top level. SPEC is built from everything defined before
        // build, so new entries belong above that call.
        BUILDER.pop();

        // 构建最终配置规范
        SPEC = BUILDER.build();
    }
}
