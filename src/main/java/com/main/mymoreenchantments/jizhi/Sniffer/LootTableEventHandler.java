package com.main.mymoreenchantments.jizhi.Sniffer;

import com.main.mymoreenchantments.config.ModEnchantmentConfig;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.storage.loot.BuiltInLootTables;
import net.minecraft.world.level.storage.loot.LootPool;
import net.minecraft.world.level.storage.loot.entries.LootItem;
import net.minecraft.world.level.storage.loot.entries.LootPoolSingletonContainer;
import net.minecraft.world.level.storage.loot.functions.SetItemCountFunction;
import net.minecraft.world.level.storage.loot.predicates.LootItemRandomChanceCondition;
import net.minecraft.world.level.storage.loot.providers.number.ConstantValue;
import net.minecraft.world.level.storage.loot.providers.number.UniformGenerator;
import net.minecraftforge.event.LootTableLoadEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Runs for every loot table load. Pools are appended, and existing pools stay as they are.
 */
@Mod.EventBusSubscriber(modid = "mme", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class LootTableEventHandler {

    @SubscribeEvent
    public static void onLootTableLoad(LootTableLoadEvent event) {
        ResourceLocation tableId = event.getName();

        // This table gets four extra pools. Each rolls once behind its own chance, so a single
        // roll can yield any mix of them. Counts are 2 to 4, 4 to 6, 1 to 2 and exactly 1.
        if (tableId.equals(BuiltInLootTables.f_283841_)) {
            // Chances are read from config when the table is built, so a changed value applies
            // only after tables load again.
            addCustomLoot(event);
        }

        // 嗅探兽的默认战利品表ID（格式：mod_id:entities/entity_name）
        if (tableId.equals(new ResourceLocation("minecraft", "entities/sniffer"))) {
            // The added pool has no chance condition, so every roll of this table yields exactly
            // one more item.
            LootTableEventHandler.addSnifferDeathLoot(event);
        }
    }

    /**
     * 添加自定义战利品
     */
    private static void addCustomLoot(LootTableLoadEvent event) {
        // 经验瓶池
        LootPool bottlePool = LootPool.m_79043_()
                .name("mme:exp_bottle_pool")
                .m_165133_(ConstantValue.m_165692_(1))
                .m_79076_(LootItem.m_79579_(Items.f_42612_)
                        .m_79078_(SetItemCountFunction.m_165412_(UniformGenerator.m_165780_(2, 4))))
                .m_79080_(LootItemRandomChanceCondition.m_81927_(
                        // Sniffer独立的经验瓶掉率
                        ModEnchantmentConfig.SNIFFER_EXP_BOTTLE_CHANCE.get().floatValue()
                ))
                .m_79082_();
        // 矢灵之箭
        LootPool saPool = LootPool.m_79043_()
                .name("mme:sa_pool")
                .m_165133_(ConstantValue.m_165692_(1))
                .m_79076_(LootItem.m_79579_(Items.f_42737_)
                        .m_79078_(SetItemCountFunction.m_165412_(UniformGenerator.m_165780_(4, 6))))
                .m_79080_(LootItemRandomChanceCondition.m_81927_(
                        // Sniffer独立的矢灵之箭掉率
                        ModEnchantmentConfig.SNIFFER_SPECTRAL_ARROW_CHANCE.get().floatValue()
                ))
                .m_79082_();
        // 附魔金苹果
        LootPool egaPool = LootPool.m_79043_()
                .name("mme:ega_pool")
                .m_165133_(ConstantValue.m_165692_(1))
                .m_79076_(LootItem.m_79579_(Items.f_42437_)
                        .m_79078_(SetItemCountFunction.m_165412_(UniformGenerator.m_165780_(1, 2))))
                .m_79080_(LootItemRandomChanceCondition.m_81927_(
                        // Sniffer独立的附魔金苹果掉率
                        ModEnchantmentConfig.SNIFFER_ENCHANTED_GOLDEN_APPLE_CHANCE.get().floatValue()
                ))
                .m_79082_();
        // Sniffer Spawn Egg
        LootPool ssePool = LootPool.m_79043_()
                .name("mme:sse_pool")
                .m_165133_(ConstantValue.m_165692_(1))
                .m_79076_(LootItem.m_79579_(Items.f_276468_)
                        .m_79078_(SetItemCountFunction.m_165412_(UniformGenerator.m_165780_(1, 1))))
                .m_79080_(LootItemRandomChanceCondition.m_81927_(
                        // Sniffer独立的嗅探蛋掉率
                        ModEnchantmentConfig.SNIFFER_EGG_CHANCE.get().floatValue()
                ))
                .m_79082_();
        // 将战利品池添加到表
        event.getTable().addPool(bottlePool);
        // Forge refuses a second pool with the same name in one table, so each added pool name
        // must stay distinct.
        event.getTable().addPool(saPool);
        event.getTable().addPool(egaPool);
        event.getTable().addPool(ssePool);
    }

    /**
     * 嗅探兽死亡时添加苔泥块（类方法）
     */
    private static void addSnifferDeathLoot(LootTableLoadEvent event) {
        // 创建新的战利品条目
        LootPoolSingletonContainer.Builder<?> mossEntry = LootItem.m_79579_(Items.f_151016_)
                .m_79078_(SetItemCountFunction.m_165412_(ConstantValue.m_165692_(1.0F)));

        // 创建新的战利品池
        LootPool mossPool = LootPool.m_79043_()
                .name("mme:sniffer_moss_pool")
                .m_165133_(ConstantValue.m_165692_(1.0F)) // 掷骰一次
                .m_79076_(mossEntry)
                .m_79082_();

        // 将新池添加到战利品表
        event.getTable().addPool(mossPool);
    }
}
