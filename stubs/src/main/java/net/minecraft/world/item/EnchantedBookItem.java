// Stand-in for Minecraft 1.20.1 / Forge 47, written for the mme mod: not Mojang's or Forge's code.
package net.minecraft.world.item;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.EnchantmentInstance;

public class EnchantedBookItem extends Item {
    public static final String TAG_STORED_ENCHANTMENTS = "StoredEnchantments";

    public EnchantedBookItem(Properties properties) {
        super(properties);
    }

    @Override
    public boolean m_5812_(ItemStack stack) {
        return true;
    }

    public static ListTag getEnchantments(ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        return tag != null ? tag.getList(TAG_STORED_ENCHANTMENTS, Tag.TAG_COMPOUND) : new ListTag();
    }

    public static void addEnchantment(ItemStack stack, EnchantmentInstance instance) {
        ListTag list = getEnchantments(stack);
        String id = EnchantmentHelper.getEnchantmentId(instance.enchantment).toString();
        for (Tag tag : list) {
            CompoundTag entry = (CompoundTag) tag;
            // The stored id is compared as raw text here, while Minecraft parses it as a resource
            // location first, so an id without a namespace can match there but not in this stub.
            if (entry.m_128461_("id").equals(id)) {
                if (entry.m_128451_("lvl") < instance.level) {
                    entry.putShort("lvl", (short) instance.level);
                }
                return;
            }
        }
        list.add(EnchantmentHelper.storeEnchantment(id, instance.level));
        stack.m_41784_().m_128365_(TAG_STORED_ENCHANTMENTS, list);
    }

    public static ItemStack m_41161_(EnchantmentInstance instance) {
        ItemStack stack = new ItemStack(Items.f_42690_);
        addEnchantment(stack, instance);
        return stack;
    }
}
