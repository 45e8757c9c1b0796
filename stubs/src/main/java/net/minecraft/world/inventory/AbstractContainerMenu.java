// Stand-in for Minecraft 1.20.1 / Forge 47, written for the mme mod: not Mojang's or Forge's code.
package net.minecraft.world.inventory;

import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
    public final int f_38840_;
    private int stateId;
    private boolean suppressRemoteUpdates;

    protected AbstractContainerMenu(int containerId) {
        this.f_38840_ = containerId;
    }

    protected abstract int getContainerSize();

    protected abstract ItemStack getItem(int slot);

    public NonNullList<ItemStack> m_38927_() {
        NonNullList<ItemStack> items = NonNullList.create();
        for (int i = 0; i < getContainerSize(); i++) {
            items.add(getItem(i));
        }
        return items;
    }

    public void m_38946_() {
    }

    public void m_150443_() {
        suppressRemoteUpdates = true;
    }

    public void m_150444_() {
        suppressRemoteUpdates = false;
    }

    public int m_182424_() {
        // This stub does not wrap, but Minecraft masks the incremented id with 32767, so the id
        // there goes back to 0 after 32767.
        return ++stateId;
    }
}
