/*
 * Adds an anvil recipe. When the right slot holds the mme:enchantloder item and the left item
 * carries enchantments (or is one specific item type), the output is a copy of the left item with
 * one randomly chosen enchantment, not yet at its maximum, raised by one level. onAnvilUpdate
 * filters the two slots, and processEnchantmentUpgrade builds the result and sets the costs on the
 * event.
 */
package com.main.mymoreenchantments.jizhi.enchantloder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.stream.Collectors;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraftforge.event.AnvilUpdateEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber
public class EnchantmentUpdater {


    private static final String TEMPLATE_ID = "enchantloder";

    @SubscribeEvent
    public static void onAnvilUpdate(AnvilUpdateEvent event) {
        ItemStack left = event.getLeft();
        ItemStack right = event.getRight();


        // Both slots must match; otherwise the event is left untouched and no output is set here.
        if (isTemplateItem(right) && hasEnchantments(left)) {
            processEnchantmentUpgrade(event, left, right);
        }
    }

    private static boolean isTemplateItem(ItemStack stack) {
        return ForgeRegistries.ITEMS.getKey(stack.m_41720_())
                .toString()
                .equals("mme:enchantloder");
    }

    private static boolean hasEnchantments(ItemStack stack) {
        // The second check lets that one item type through even with no enchantments; it then
        // finds nothing to upgrade, and processEnchantmentUpgrade returns without setting an
        // output.
        return !EnchantmentHelper.m_44831_(stack).isEmpty()||stack.m_41720_()== Items.f_42690_;
    }

    private static void processEnchantmentUpgrade(AnvilUpdateEvent event, ItemStack target, ItemStack template) {
        // 获取目标物品的附魔
        Map<Enchantment, Integer> enchants = EnchantmentHelper.m_44831_(target);

        // 只保留尚未达到最高等级的附魔
        List<Enchantment> upgradable = enchants.keySet().stream()
                .filter(e -> enchants.get(e) < e.m_6586_())
                .collect(Collectors.toList());

        // An enchantment already at its maximum level (for example 5 of 5) is filtered out; when
        // none remain, no output is offered.
        if (upgradable.isEmpty()) return;

        // 随机选择一个附魔
        Enchantment selected = upgradable.get(new Random().nextInt(upgradable.size()));
        // Example: a level-3 enchantment whose maximum is 5 becomes level 4; the filter above
        // means the new level never passes the maximum.
        int newLevel = enchants.get(selected) + 1;

        // 创建结果物品并复制所有附魔
        ItemStack result = target.m_41777_();
        Map<Enchantment, Integer> newEnchants = new HashMap<>(enchants);
        newEnchants.put(selected, newLevel);
        // The map is copied so every other enchantment is written to the result at its old level
        // while the target stack's map stays as read.
        EnchantmentHelper.m_44865_(newEnchants, result);

        // 设置输出和消耗（消耗1经验等级和1个材料）
        event.setOutput(result);
        event.setCost(1); // 经验消耗
        // One template item is taken from the right slot per upgrade.
        event.setMaterialCost(1); // 材料消耗
    }
}
