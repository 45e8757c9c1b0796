// Stand-in for Minecraft 1.20.1 / Forge 47, written for the mme mod: not Mojang's or Forge's code.
package net.minecraft.world.entity.projectile;

import java.util.List;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.loot.BuiltInLootTables;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.ItemFishedEvent;

/** A cast hook; reeling it in rolls the fishing loot table and posts ItemFishedEvent for its player. */
public class FishingHook extends Projectile {
    private final Player player;

    public FishingHook(Player player, Level level) {
        super(EntityType.FISHING_BOBBER, level);
        this.player = player;
        m_5602_(player);
        m_6034_(player.m_20185_(), player.m_20186_(), player.m_20189_());
    }

    public Player getPlayerOwner() {
        return player;
    }

    public int retrieve(ItemStack rod) {
        ServerLevel level = (ServerLevel) m_9236_();
        LootParams params = new LootParams.Builder(level).m_287286_(LootContextParams.f_81460_, m_20182_())
                .m_287286_(LootContextParams.f_81463_, rod).m_287235_(LootContextParamSets.f_81415_);
        // Minecraft rolls the fishing table only while a fish is biting and adds luck to the
        // parameters, but this stub rolls on every call.
        List<ItemStack> catches = level.m_7654_().m_278653_().m_278676_(BuiltInLootTables.FISHING).m_287195_(params);
        ItemFishedEvent event = new ItemFishedEvent(catches, 1, this);
        if (MinecraftForge.EVENT_BUS.post(event)) {
            m_146870_();
            return event.getRodDamage();
        }
        for (ItemStack stack : catches) {
            // The item is given no motion here, unlike Minecraft, which sends the caught item
            // toward the player.
            level.m_7967_(new ItemEntity(level, m_20185_(), m_20186_(), m_20189_(), stack));
            level.m_7967_(new ExperienceOrb(level, player.m_20185_(), player.m_20186_() + 0.5, player.m_20189_() + 0.5,
                    random.m_188503_(6) + 1));
        }
        m_146870_();
        return 1;
    }
}
