package com.main.mymoreenchantments;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public class ModCreativeTabs {
    private static final DeferredRegister<CreativeModeTab> TABS = DeferredRegister.create(Registries.f_279569_, "mme");

    public static final RegistryObject<CreativeModeTab> MAIN_TAB = TABS.register("main_tab",
            () -> CreativeModeTab.builder().m_257941_(Component.m_237115_("itemGroup.mme.main_tab"))
                    .m_257737_(() -> new ItemStack((ItemLike) ModItems.EnchantLoder.get()))
                    .m_257501_((parameters, output) -> {
                        // 该分类中显示的物品
                        output.m_246326_((ItemLike) ModItems.PEERLESS_SWORD.get());
                        output.m_246326_((ItemLike) ModItems.OVERAMETHYST_SWORD.get());
                        output.m_246326_((ItemLike) ModItems.AMETHYST_KNIFE.get());
                        output.m_246326_((ItemLike) ModItems.EnchantLoder.get());
                        output.m_246326_((ItemLike) ModItems.TOTEM_OF_HELL.get());
                        output.m_246326_((ItemLike) ModItems.HASTE_PICKAXE.get());
                        output.m_246326_((ItemLike) ModItems.DEAD_STAR.get());
                        output.m_246326_((ItemLike) ModItems.BLUE_DREAM.get());
                        output.m_246326_((ItemLike) ModItems.BALANCE_HEART.get());

                    })
                    .m_257652_());

    public static void register(IEventBus eventBus) {
        TABS.register(eventBus);
    }
}
