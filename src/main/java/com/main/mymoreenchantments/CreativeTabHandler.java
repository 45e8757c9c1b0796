/*
 * Fills one vanilla creative tab with enchanted books for the mod's enchantments while the game
 * builds tab contents. addItemsToTabs receives the build event for every tab and ignores all but
 * the one matched tab key. For that tab it calls addEnchantedBook once per enchantment and level.
 * Each call turns the pair into a single enchanted book stack and passes it to the event, so each
 * listed level becomes its own entry, shown in the tab and in search. addItem offers the same path
 * for a plain Item.
 */
package com.main.mymoreenchantments;

import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.EnchantedBookItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentInstance;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "mme", bus = Mod.EventBusSubscriber.Bus.MOD)
public class CreativeTabHandler {

    /**
     * The event fires once for each creative tab while contents are built, so the key comparison
     * below is what keeps the books out of every other tab. Each enchantment is read with get() on
     * its registry object, which only works once enchantment registration has finished.
     */
    @SubscribeEvent
    public static void addItemsToTabs(BuildCreativeModeTabContentsEvent event) {
        // 只向原版的这一个物品栏添加内容
        if (event.getTabKey() == CreativeModeTabs.f_256968_) {
            // --- 添加附魔书 ---
            addEnchantedBook(event, MyMoreEnchantments.CRITICAL_STRIKE.get(), 1);
            // Each level of an enchantment is added by a separate call, one book per level.
            // Entries are appended in call order, so reordering these lines reorders the tab.
            addEnchantedBook(event, MyMoreEnchantments.CRITICAL_STRIKE.get(), 2);
            addEnchantedBook(event, MyMoreEnchantments.CRITICAL_STRIKE.get(), 3);
            addEnchantedBook(event, MyMoreEnchantments.SOUL_STRIKE.get(), 1);
            addEnchantedBook(event, MyMoreEnchantments.SOUL_STRIKE.get(), 2);
            addEnchantedBook(event, MyMoreEnchantments.SOUL_STRIKE.get(), 3);
            addEnchantedBook(event, MyMoreEnchantments.LIFE_STEAL.get(), 1);
            addEnchantedBook(event, MyMoreEnchantments.LIFE_STEAL.get(), 2);
            addEnchantedBook(event, MyMoreEnchantments.LIFE_STEAL.get(), 3);
            addEnchantedBook(event, MyMoreEnchantments.HOLY_PROTECTION.get(), 1);
            addEnchantedBook(event, MyMoreEnchantments.HOLY_PROTECTION.get(), 2);
            addEnchantedBook(event, MyMoreEnchantments.HOLY_PROTECTION.get(), 3);
            // FORTITUDE and VENT_FURY get only a level 1 book; a higher level shows up only if a
            // call with that level is added.
            addEnchantedBook(event, MyMoreEnchantments.FORTITUDE.get(), 1);
            addEnchantedBook(event, MyMoreEnchantments.VENT_FURY.get(), 1);
            // DODGE runs from level 1 to 5, as do JUDGMENT and SANCTION below, giving five books
            // each where most groups here stop at 3.
            addEnchantedBook(event, MyMoreEnchantments.DODGE.get(), 1);
            addEnchantedBook(event, MyMoreEnchantments.DODGE.get(), 2);
            addEnchantedBook(event, MyMoreEnchantments.DODGE.get(), 3);
            addEnchantedBook(event, MyMoreEnchantments.DODGE.get(), 4);
            addEnchantedBook(event, MyMoreEnchantments.DODGE.get(), 5);
            addEnchantedBook(event, MyMoreEnchantments.ALL_MAGIC.get(), 1);
            addEnchantedBook(event, MyMoreEnchantments.ALL_MAGIC.get(), 2);
            addEnchantedBook(event, MyMoreEnchantments.ALL_MAGIC.get(), 3);
            addEnchantedBook(event, MyMoreEnchantments.LEGACY.get(), 1);
            addEnchantedBook(event, MyMoreEnchantments.JUDGMENT.get(), 1);
            addEnchantedBook(event, MyMoreEnchantments.JUDGMENT.get(), 2);
            addEnchantedBook(event, MyMoreEnchantments.JUDGMENT.get(), 3);
            addEnchantedBook(event, MyMoreEnchantments.JUDGMENT.get(), 4);
            addEnchantedBook(event, MyMoreEnchantments.JUDGMENT.get(), 5);
            addEnchantedBook(event, MyMoreEnchantments.SANCTION.get(), 1);
            addEnchantedBook(event, MyMoreEnchantments.SANCTION.get(), 2);
            addEnchantedBook(event, MyMoreEnchantments.SANCTION.get(), 3);
            addEnchantedBook(event, MyMoreEnchantments.SANCTION.get(), 4);
            addEnchantedBook(event, MyMoreEnchantments.SANCTION.get(), 5);
            // VENGEANCE gets levels 1 to 3. Any level number passed here is used as is, since
            // addEnchantedBook never compares it with the enchantment's own range.
            addEnchantedBook(event, MyMoreEnchantments.VENGEANCE.get(), 1);
            addEnchantedBook(event, MyMoreEnchantments.VENGEANCE.get(), 2);
            addEnchantedBook(event, MyMoreEnchantments.VENGEANCE.get(), 3);
            addEnchantedBook(event, MyMoreEnchantments.SHIELD_REFLECT.get(), 1);
            addEnchantedBook(event, MyMoreEnchantments.MERCY.get(), 1);
            addEnchantedBook(event, MyMoreEnchantments.MERCY.get(), 1);
            addEnchantedBook(event, MyMoreEnchantments.SHADOW_STEP.get(), 1);
            addEnchantedBook(event, MyMoreEnchantments.SHADOW_STEP.get(), 2);
            addEnchantedBook(event, MyMoreEnchantments.SHADOW_STEP.get(), 3);
            addEnchantedBook(event, MyMoreEnchantments.NATURAL_REGENERATION.get(), 1);
            addEnchantedBook(event, MyMoreEnchantments.TIME_SLASH.get(), 1);
            addEnchantedBook(event, MyMoreEnchantments.TIME_SLASH.get(), 2);
            addEnchantedBook(event, MyMoreEnchantments.TIME_SLASH.get(), 3);
            addEnchantedBook(event, MyMoreEnchantments.WINTER_CHILL.get(), 1);
            addEnchantedBook(event, MyMoreEnchantments.WINTER_CHILL.get(), 2);
            addEnchantedBook(event, MyMoreEnchantments.WINTER_CHILL.get(), 3);
            addEnchantedBook(event, MyMoreEnchantments.RADIANCE.get(), 1);
            addEnchantedBook(event, MyMoreEnchantments.WICKED_STEP.get(), 1);
            addEnchantedBook(event, MyMoreEnchantments.WICKED_STEP.get(), 2);
            addEnchantedBook(event, MyMoreEnchantments.WICKED_STEP.get(), 3);
            addEnchantedBook(event, MyMoreEnchantments.SWIFT_WIND.get(), 1);
            addEnchantedBook(event, MyMoreEnchantments.SWIFT_WIND.get(), 2);
            addEnchantedBook(event, MyMoreEnchantments.SWIFT_WIND.get(), 3);
            addEnchantedBook(event, MyMoreEnchantments.EARTH_FURY.get(), 1);
            addEnchantedBook(event, MyMoreEnchantments.WHISPER.get(), 1);
            addEnchantedBook(event, MyMoreEnchantments.TIDAL_SURGE.get(), 1);
            addEnchantedBook(event, MyMoreEnchantments.SOUL_SIPHON.get(), 1);
            addEnchantedBook(event, MyMoreEnchantments.HUSBANDRY.get(), 1);
            addEnchantedBook(event, MyMoreEnchantments.HUSBANDRY.get(), 2);
            addEnchantedBook(event, MyMoreEnchantments.HUSBANDRY.get(), 3);
            addEnchantedBook(event, MyMoreEnchantments.PROSPECTING.get(), 1);
            addEnchantedBook(event, MyMoreEnchantments.PROSPECTING.get(), 2);
            addEnchantedBook(event, MyMoreEnchantments.PROSPECTING.get(), 3);
            addEnchantedBook(event, MyMoreEnchantments.ANGLERS_GIFT.get(), 1);
            addEnchantedBook(event, MyMoreEnchantments.ANGLERS_GIFT.get(), 2);
            addEnchantedBook(event, MyMoreEnchantments.ANGLERS_GIFT.get(), 3);
            addEnchantedBook(event, MyMoreEnchantments.CHAIN_MINING.get(), 1);
            addEnchantedBook(event, MyMoreEnchantments.ANIMAL_AFFINITY.get(), 1);
            addEnchantedBook(event, MyMoreEnchantments.OCEAN_SERENITY.get(), 1);
            addEnchantedBook(event, MyMoreEnchantments.DREAMCATCHER.get(), 1);
            addEnchantedBook(event, MyMoreEnchantments.BLOOMING_STEP.get(), 1);
            addEnchantedBook(event, MyMoreEnchantments.BERSERK.get(), 1);
            addEnchantedBook(event, MyMoreEnchantments.DETONATION.get(), 1);
            addEnchantedBook(event, MyMoreEnchantments.PRUNING.get(), 1);
            addEnchantedBook(event, MyMoreEnchantments.PRUNING.get(), 2);
            addEnchantedBook(event, MyMoreEnchantments.PRUNING.get(), 3);
            // From here on most enchantments get a single level 1 book; the exceptions are
            // TIME_STOP_STRIKE and CURSE_ROOT, with levels 1 to 3.
            addEnchantedBook(event, MyMoreEnchantments.LV_YAO.get(), 1);
            addEnchantedBook(event, MyMoreEnchantments.SHEN_SONG.get(), 1);
            addEnchantedBook(event, MyMoreEnchantments.YUE_CHEN.get(), 1);
            addEnchantedBook(event, MyMoreEnchantments.XING_MOU.get(), 1);
            addEnchantedBook(event, MyMoreEnchantments.RU_MENG.get(), 1);
            addEnchantedBook(event, MyMoreEnchantments.ZHONG_ZHANG.get(), 1);
            addEnchantedBook(event, MyMoreEnchantments.CALL_COMER.get(), 1);
            addEnchantedBook(event, MyMoreEnchantments.ADMIRE_STARS.get(), 1);
            addEnchantedBook(event, MyMoreEnchantments.DREAM_FUTURE.get(), 1);
            addEnchantedBook(event, MyMoreEnchantments.YEARN_SHORE.get(), 1);
            addEnchantedBook(event, MyMoreEnchantments.PONDER_PAST.get(), 1);
            addEnchantedBook(event, MyMoreEnchantments.SING_LIFE.get(), 1);
            addEnchantedBook(event, MyMoreEnchantments.SEEK_SOMETHING.get(), 1);
            addEnchantedBook(event, MyMoreEnchantments.FEEL_NOW.get(), 1);
            addEnchantedBook(event, MyMoreEnchantments.TIME_STOP_STRIKE.get(), 1);
            addEnchantedBook(event, MyMoreEnchantments.TIME_STOP_STRIKE.get(), 2);
            addEnchantedBook(event, MyMoreEnchantments.TIME_STOP_STRIKE.get(), 3);
            addEnchantedBook(event, MyMoreEnchantments.MESS.get(), 1);
            addEnchantedBook(event, MyMoreEnchantments.CHARGE.get(), 1);
            addEnchantedBook(event, MyMoreEnchantments.CURSE_ROOT.get(), 1);
            addEnchantedBook(event, MyMoreEnchantments.CURSE_ROOT.get(), 2);
            // This is the last entry of the block; a book added after this line appears at the end
            // of the listed books.
            addEnchantedBook(event, MyMoreEnchantments.CURSE_ROOT.get(), 3);
        }
    }

    /**
     * Adds an Item rather than a stack, so the entry carries no enchantment data; it uses the same
     * visibility as the books.
     */
    private static void addItem(BuildCreativeModeTabContentsEvent event, Item item) {
        // PARENT_AND_SEARCH_TABS lists the entry both in the tab being built and in the creative
        // search tab.
        event.m_245282_(item, CreativeModeTab.TabVisibility.PARENT_AND_SEARCH_TABS);
    }

    /**
     * Builds one book per call holding a single enchantment at the given level, then hands it to
     * the event for the current tab.
     */
    private static void addEnchantedBook(BuildCreativeModeTabContentsEvent event, Enchantment enchantment, int level) {
        // The EnchantmentInstance pairs the enchantment with the level, and the enchanted book
        // factory turns it into a new book stack carrying that enchantment.
        ItemStack book = EnchantedBookItem.m_41161_(new EnchantmentInstance(enchantment, level));
        // A stack is passed here rather than an Item because the enchantment lives on the stack.
        // This is also why books of one enchantment at different levels stay distinct entries.
        event.m_246267_(book, CreativeModeTab.TabVisibility.PARENT_AND_SEARCH_TABS);
    }
}
