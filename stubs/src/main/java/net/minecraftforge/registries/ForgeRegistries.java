// Stand-in for Minecraft 1.20.1 / Forge 47, written for the mme mod: not Mojang's or Forge's code.
package net.minecraftforge.registries;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.registries.Registries;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.block.Block;

public class ForgeRegistries {
    public static final IForgeRegistry<Block> BLOCKS = RegistryManager.get(Registries.BLOCK);
    public static final IForgeRegistry<Item> ITEMS = RegistryManager.get(Registries.ITEM);
    public static final IForgeRegistry<MobEffect> MOB_EFFECTS = RegistryManager.get(Registries.MOB_EFFECT);
    public static final IForgeRegistry<Potion> POTIONS = RegistryManager.get(Registries.POTION);
    public static final IForgeRegistry<Enchantment> ENCHANTMENTS = RegistryManager.get(Registries.ENCHANTMENT);
    public static final IForgeRegistry<SoundEvent> SOUND_EVENTS = RegistryManager.get(Registries.SOUND_EVENT);
    public static final IForgeRegistry<ParticleType<?>> PARTICLE_TYPES = RegistryManager.get(Registries.PARTICLE_TYPE);
    public static final IForgeRegistry<EntityType<?>> ENTITY_TYPES = RegistryManager.get(Registries.ENTITY_TYPE);
}
