// Stand-in for Minecraft 1.20.1 / Forge 47, written for the mme mod: not Mojang's or Forge's code.
package net.minecraft.world.entity.player;

import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class Inventory implements Container {
    public final NonNullList<ItemStack> f_35974_ = NonNullList.withSize(36, ItemStack.f_41583_);
    public final NonNullList<ItemStack> armor = NonNullList.withSize(4, ItemStack.f_41583_);
    public final NonNullList<ItemStack> offhand = NonNullList.withSize(1, ItemStack.f_41583_);
    public int f_35977_;

    public ItemStack m_36052_(int slot) {
        return armor.get(slot);
    }

    public ItemStack getSelected() {
        // Minecraft gives an empty stack when the selected index is not a hotbar slot (0 to 8),
        // but this stub does no such check.
        return f_35974_.get(f_35977_);
    }

    @Override
    public int m_6643_() {
        return f_35974_.size() + armor.size() + offhand.size();
    }

    @Override
    public ItemStack m_8020_(int slot) {
        if (slot < f_35974_.size()) {
            return f_35974_.get(slot);
        }
        slot -= f_35974_.size();
        return slot < armor.size() ? armor.get(slot) : offhand.get(slot - armor.size());
    }

    /** Merges into stacks of the same item, then fills free slots; true when all of it went in. */
    public boolean add(ItemStack stack) {
        // Minecraft tries the selected and offhand stacks first when merging, while this stub
        // merges into the 36 main slots only.
        for (ItemStack present : f_35974_) {
            if (!stack.m_41619_() && ItemStack.isSameItemSameTags(present, stack) && present.m_41613_() < present.getMaxStackSize()) {
                int moved = Math.min(stack.m_41613_(), present.getMaxStackSize() - present.m_41613_());
                present.m_41764_(present.m_41613_() + moved);
                stack.shrink(moved);
            }
        }
        for (int i = 0; i < f_35974_.size() && !stack.m_41619_(); i++) {
            if (f_35974_.get(i).m_41619_()) {
                f_35974_.set(i, stack.m_41777_());
                stack.m_41764_(0);
            }
        }
        return stack.m_41619_();
    }
}
