// Stand-in for Minecraft 1.20.1 / Forge 47, written for the mme mod: not Mojang's or Forge's code.
package net.minecraft.core.particles;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public class ParticleTypes {
    public static final SimpleParticleType f_123744_ = register("flame"); // FLAME
    public static final SimpleParticleType f_123745_ = register("soul_fire_flame"); // SOUL_FIRE_FLAME
    public static final SimpleParticleType f_123746_ = register("soul"); // SOUL
    public static final SimpleParticleType f_123747_ = register("flash"); // FLASH
    public static final SimpleParticleType f_123748_ = register("happy_villager"); // HAPPY_VILLAGER
    public static final SimpleParticleType f_123750_ = register("heart"); // HEART
    public static final SimpleParticleType f_123756_ = register("lava"); // LAVA
    public static final SimpleParticleType f_123758_ = register("note"); // NOTE
    public static final SimpleParticleType f_123759_ = register("poof"); // POOF
    public static final SimpleParticleType f_123760_ = register("portal"); // PORTAL
    public static final SimpleParticleType f_123761_ = register("rain"); // RAIN
    public static final SimpleParticleType f_123762_ = register("smoke"); // SMOKE
    public static final SimpleParticleType f_123763_ = register("sneeze"); // SNEEZE
    public static final SimpleParticleType f_123765_ = register("squid_ink"); // SQUID_INK
    public static final SimpleParticleType f_123766_ = register("sweep_attack"); // SWEEP_ATTACK
    public static final SimpleParticleType f_123767_ = register("totem_of_undying"); // TOTEM_OF_UNDYING
    public static final SimpleParticleType f_123769_ = register("splash"); // SPLASH
    public static final SimpleParticleType f_123772_ = register("bubble_pop"); // BUBBLE_POP
    public static final SimpleParticleType f_123774_ = register("bubble_column_up"); // BUBBLE_COLUMN_UP
    public static final SimpleParticleType f_123779_ = register("dripping_honey"); // DRIPPING_HONEY
    public static final SimpleParticleType f_123783_ = register("ash"); // ASH
    public static final SimpleParticleType f_123795_ = register("bubble"); // BUBBLE
    public static final SimpleParticleType f_123796_ = register("cloud"); // CLOUD
    public static final SimpleParticleType f_123797_ = register("crit"); // CRIT
    public static final SimpleParticleType f_123799_ = register("dragon_breath"); // DRAGON_BREATH
    public static final SimpleParticleType f_123808_ = register("enchanted_hit"); // ENCHANTED_HIT
    public static final SimpleParticleType f_123809_ = register("enchant"); // ENCHANT
    public static final SimpleParticleType f_123810_ = register("end_rod"); // END_ROD
    public static final SimpleParticleType f_123811_ = register("entity_effect"); // ENTITY_EFFECT
    public static final SimpleParticleType f_123812_ = register("explosion_emitter"); // EXPLOSION_EMITTER
    public static final SimpleParticleType f_123815_ = register("firework"); // FIREWORK
    public static final SimpleParticleType f_175821_ = register("snowflake"); // SNOWFLAKE
    public static final SimpleParticleType f_175826_ = register("glow_squid_ink"); // GLOW_SQUID_INK
    public static final SimpleParticleType f_175827_ = register("glow"); // GLOW
    public static final SimpleParticleType f_175830_ = register("electric_spark"); // ELECTRIC_SPARK
    public static final SimpleParticleType f_235898_ = register("sculk_soul"); // SCULK_SOUL

    /**
     * Takes only a name: Minecraft's register also takes an overrideLimiter flag that it passes to
     * the SimpleParticleType constructor, and it registers into the built-in particle registry;
     * this stub builds every type without that flag and registers it in
     * ForgeRegistries.PARTICLE_TYPES instead.
     */
    private static SimpleParticleType register(String name) {
        SimpleParticleType type = new SimpleParticleType();
        ForgeRegistries.PARTICLE_TYPES.register(new ResourceLocation(name), type);
        return type;
    }
}
