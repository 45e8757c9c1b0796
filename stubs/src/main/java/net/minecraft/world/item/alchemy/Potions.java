// Stand-in for Minecraft 1.20.1 / Forge 47, written for the mme mod: not Mojang's or Forge's code.
package net.minecraft.world.item.alchemy;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public class Potions {
    public static final Potion f_43583_ = register("strong_harming");
    public static final Potion f_43585_ = register("long_poison");
    public static final Potion f_43594_ = register("long_weakness");
    public static final Potion f_43616_ = register("long_slowness");

    private static Potion register(String name) {
        Potion potion = new Potion();
        ForgeRegistries.POTIONS.register(new ResourceLocation(name), potion);
        return potion;
    }
}
