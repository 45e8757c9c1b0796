// Stand-in for Minecraft 1.20.1 / Forge 47, written for the mme mod: not Mojang's or Forge's code.
package net.minecraft.world.inventory;

import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.AnvilUpdateEvent;

/** An anvil: the game has no recipe of its own here, so the output is what AnvilUpdateEvent sets. */
public class AnvilMenu extends AbstractContainerMenu {
    private ItemStack left = ItemStack.f_41583_;
    private ItemStack right = ItemStack.f_41583_;
    private ItemStack result = ItemStack.f_41583_;
    private long cost;
    private int materialCost;

    public AnvilMenu(int containerId) {
        super(containerId);
    }

    public void setItem(int slot, ItemStack stack) {
        if (slot == 0) {
            left = stack;
        } else {
            right = stack;
        }
        createResult();
    }

    public void createResult() {
        result = ItemStack.f_41583_;
        cost = 0;
        materialCost = 0;
        if (left.m_41619_()) {
            return;
        }
        // This stub posts the event even when the right slot is empty, while Forge posts it only
        // when the right slot holds something.
        AnvilUpdateEvent event = new AnvilUpdateEvent(left, right, 0);
        if (!MinecraftForge.EVENT_BUS.post(event) && !event.getOutput().m_41619_()) {
            result = event.getOutput();
            cost = event.getCost();
            materialCost = event.getMaterialCost();
        }
    }

    public ItemStack getResult() {
        return result;
    }

    public long getCost() {
        return cost;
    }

    public int getMaterialCost() {
        return materialCost;
    }

    @Override
    protected int getContainerSize() {
        return 3;
    }

    @Override
    protected ItemStack getItem(int slot) {
        return slot == 0 ? left : slot == 1 ? right : result;
    }
}
