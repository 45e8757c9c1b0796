// Stand-in for Minecraft 1.20.1 / Forge 47, written for the mme mod: not Mojang's or Forge's code.
package net.minecraft.world.level.block;

import java.util.List;
import java.util.function.Supplier;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraftforge.registries.ForgeRegistries;

public class Block implements ItemLike {
    private final BlockState defaultState = new BlockState(this);
    private final boolean solid;
    private final boolean flammable;
    private Supplier<? extends ItemLike> drop;
    private int minExp;
    private int maxExp;

    public Block(boolean solid, boolean flammable) {
        this.solid = solid;
        this.flammable = flammable;
    }

    /** An ore: drops its raw item or gem and some experience when broken. */
    public Block dropping(Supplier<? extends ItemLike> drop, int minExp, int maxExp) {
        this.drop = drop;
        this.minExp = minExp;
        this.maxExp = maxExp;
        return this;
    }

    public BlockState m_49966_() {
        return defaultState;
    }

    public boolean isAir() {
        return false;
    }

    public boolean isSolid() {
        return solid;
    }

    public boolean isFlammable() {
        return flammable;
    }

    public FluidState getFluidState() {
        return Fluids.EMPTY.defaultFluidState();
    }

    public float m_49964_() {
        return 1.0F;
    }

    public int getExpDrop(RandomSource random) {
        return maxExp > 0 ? random.m_216332_(minExp, maxExp) : 0;
    }

    @Override
    public Item asItem() {
        return Item.BY_BLOCK.getOrDefault(this, Items.AIR);
    }

    public String getDescriptionId() {
        ResourceLocation id = ForgeRegistries.BLOCKS.getKey(this);
        return "block." + id.m_135827_() + "." + id.getPath();
    }

    public static List<ItemStack> m_49874_(BlockState state, ServerLevel level, BlockPos pos, BlockEntity blockEntity,
                                           Entity entity, ItemStack tool) {
        // Loot tables and the tool are ignored, so the drop is always one item. In Minecraft, silk
        // touch, fortune and the block's loot table decide the drops.
        Block block = state.m_60734_();
        ItemStack drop = new ItemStack(block.drop != null ? block.drop.get() : block);
        return drop.m_41619_() ? List.of() : List.of(drop);
    }

    public static void m_49881_(BlockState state, Level level, BlockPos pos, BlockEntity blockEntity, Entity entity,
                                ItemStack tool) {
        if (level instanceof ServerLevel serverLevel) {
            m_49874_(state, serverLevel, pos, blockEntity, entity, tool).forEach(stack -> m_49840_(level, pos, stack));
        }
    }

    public static void m_49840_(Level level, BlockPos pos, ItemStack stack) {
        if (!level.f_46443_ && !stack.m_41619_()) {
            // The item spawns exactly at the block centre. Minecraft adds a random offset and also
            // checks the block-drop game rule.
            level.m_7967_(new ItemEntity(level, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, stack));
        }
    }

    public void m_49805_(ServerLevel level, BlockPos pos, int amount) {
        if (amount > 0) {
            level.m_7967_(new ExperienceOrb(level, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, amount));
        }
    }

    @Override
    public String toString() {
        ResourceLocation id = ForgeRegistries.BLOCKS.getKey(this);
        return id == null ? getClass().getSimpleName() : id.toString();
    }
}
