/*
 * Declares the mod's three effects in a deferred register under "mme". The handlers call get() on
 * these RegistryObject fields.
 */
package com.main.mymoreenchantments.buff;

import net.minecraft.world.effect.MobEffect;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModEffects {
    public static final DeferredRegister<MobEffect> EFFECTS =
            DeferredRegister.create(ForgeRegistries.MOB_EFFECTS, "mme");

    public static final RegistryObject<MobEffect> MISERY =
            EFFECTS.register("misery", MiseryEffect::new);
public static final RegistryObject<MobEffect> AWFUL_WIND = 
    ModEffects.EFFECTS.register("awfulwind", EffectAwfulWind::new); 
    public static final RegistryObject<MobEffect> MIRACLE_STARLIGHT =
        EFFECTS.register("miraclestarlight", MiracleStarlightEffect::new);
    /**
     * Must be given the mod event bus during startup, so that the entries exist before any handler
     * calls get() on them.
     */
    public static void register(IEventBus eventBus) {
        EFFECTS.register(eventBus);
    }
}
