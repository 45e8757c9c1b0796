// Stand-in for Minecraft 1.20.1 / Forge 47, written for the mme mod: not Mojang's or Forge's code.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;

/** The player's own inventory screen. */
public class InventoryMenu extends AbstractContainerMenu {
    private final Inventory inventory;

    public InventoryMenu(Inventory inventory) {
        super(0);
        this.inventory = inventory;
    }

    @Override
    protected int getContainerSize() {
        return inventory.m_6643_();
    }

    @Override
    protected ItemStack getItem(int slot) {
        return inventory.m_8020_(slot);
    }
}
