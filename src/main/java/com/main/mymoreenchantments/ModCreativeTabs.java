/*
 * Declares the mod's own creative tab through a deferred register, with a translated title, an
 * EnchantLoder stack as icon and a fixed list of mod items as contents. The tab exists only after
 * register hands the deferred register to the mod event bus.
 */
package com.main.mymoreenchantments;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public class ModCreativeTabs {
    private static final DeferredRegister<CreativeModeTab> TABS = DeferredRegister.create(Registries.f_279569_, "mme");

    /**
     * The builder lambda runs when the registry fires, and the icon and contents lambdas run later
     * still, so the ModItems entries they read must be registered by then.
     */
    public static final RegistryObject<CreativeModeTab> MAIN_TAB = TABS.register("main_tab",
            () -> CreativeModeTab.builder().m_257941_(Component.m_237115_("itemGroup.mme.main_tab"))
                    .m_257737_(() -> new ItemStack(ModItems.EnchantLoder.get()))
                    .m_257501_((parameters, output) -> {
                        // 该分类中显示的物品
                        output.m_246326_(ModItems.PEERLESS_SWORD.get());
                        output.m_246326_(ModItems.OVERAMETHYST_SWORD.get());
                        output.m_246326_(ModItems.AMETHYST_KNIFE.get());
                        output.m_246326_(ModItems.EnchantLoder.get());
                        output.m_246326_(ModItems.TOTEM_OF_HELL.get());
                        output.m_246326_(ModItems.HASTE_PICKAXE.get());
                        output.m_246326_(ModItems.DEAD_STAR.get());
                        output.m_246326_(ModItems.BLUE_DREAM.get());
                        output.m_246326_(ModItems.BALANCE_HEART.get());

                    })
                    .m_257652_());

    public static void register(IEventBus eventBus) {
        // Needs the mod event bus during mod construction; without this call MAIN_TAB is never
        // registered and its get() fails.
        TABS.register(eventBus);
    }
}
