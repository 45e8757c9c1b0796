// Stand-in for Minecraft 1.20.1 / Forge 47, written for the mme mod: not Mojang's or Forge's code.
package net.minecraft.world.item.enchantment;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.EnchantedBookItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.registries.ForgeRegistries;

public class EnchantmentHelper {
    public static ResourceLocation getEnchantmentId(Enchantment enchantment) {
        return ForgeRegistries.ENCHANTMENTS.getKey(enchantment);
    }

    public static CompoundTag storeEnchantment(String id, int level) {
        CompoundTag tag = new CompoundTag();
        tag.m_128359_("id", id);
        tag.putShort("lvl", (short) level);
        return tag;
    }

    /** Forge: the level in the stack's Enchantments list. */
    public static int getTagEnchantmentLevel(Enchantment enchantment, ItemStack stack) {
        if (stack.m_41619_()) {
            return 0;
        }
        ResourceLocation id = getEnchantmentId(enchantment);
        for (Tag tag : stack.getEnchantmentTags()) {
            CompoundTag entry = (CompoundTag) tag;
            if (id != null && id.equals(ResourceLocation.m_135820_(entry.m_128461_("id")))) {
                return Math.max(0, Math.min(255, entry.m_128451_("lvl")));
            }
        }
        return 0;
    }

    public static int m_44843_(Enchantment enchantment, ItemStack stack) {
        return getTagEnchantmentLevel(enchantment, stack);
    }

    public static Map<Enchantment, Integer> m_44831_(ItemStack stack) {
        ListTag list = stack.is(Items.f_42690_) ? EnchantedBookItem.getEnchantments(stack) : stack.getEnchantmentTags();
        Map<Enchantment, Integer> enchantments = new LinkedHashMap<>();
        for (Tag tag : list) {
            CompoundTag entry = (CompoundTag) tag;
            ResourceLocation id = ResourceLocation.m_135820_(entry.m_128461_("id"));
            Enchantment enchantment = id == null ? null : ForgeRegistries.ENCHANTMENTS.getValue(id);
            if (enchantment != null) {
                // The level is stored here without clamping, while the game clamps it to 0..255.
                enchantments.put(enchantment, entry.m_128451_("lvl"));
            }
        }
        return enchantments;
    }

    public static void m_44865_(Map<Enchantment, Integer> enchantments, ItemStack stack) {
        ListTag list = new ListTag();
        enchantments.forEach((enchantment, level) -> {
            if (enchantment != null) {
                list.add(storeEnchantment(getEnchantmentId(enchantment).toString(), level));
            }
        });
        // A book's stored list is replaced outright here, so its entries that are not in the map
        // are dropped, while the game adds each entry through EnchantedBookItem.addEnchantment.
        if (stack.is(Items.f_42690_)) {
            stack.m_41784_().m_128365_(EnchantedBookItem.TAG_STORED_ENCHANTMENTS, list);
        } else if (list.isEmpty()) {
            if (stack.m_41783_() != null) {
                stack.m_41783_().m_128473_("Enchantments");
            }
        } else {
            stack.m_41784_().m_128365_("Enchantments", list);
        }
    }
}
