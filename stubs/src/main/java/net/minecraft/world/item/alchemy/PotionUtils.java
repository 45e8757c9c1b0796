// Stand-in for Minecraft 1.20.1 / Forge 47, written for the mme mod: not Mojang's or Forge's code.
package net.minecraft.world.item.alchemy;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

public class PotionUtils {
    public static ItemStack m_43549_(ItemStack stack, Potion potion) {
        stack.m_41784_().m_128359_("Potion", ForgeRegistries.POTIONS.getKey(potion).toString());
        return stack;
    }

    public static Potion getPotion(ItemStack stack) {
        ResourceLocation id = stack.m_41783_() == null ? null : ResourceLocation.m_135820_(stack.m_41783_().m_128461_("Potion"));
        // A stack with no tag gives null here, while the game gives the empty potion.
        return id == null ? null : ForgeRegistries.POTIONS.getValue(id);
    }
}
