// Stand-in for Minecraft 1.20.1 / Forge 47, written for the mme mod: not Mojang's or Forge's code.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;

/**
 * Handles one player's block breaking and item use, posting the matching Forge event before each.
 */
public class ServerPlayerGameMode {
    private final ServerPlayer player;
    /**
     * The mode is fixed at survival, so the player's creative and spectator checks are always
     * false here, while the game can change the mode.
     */
    private final GameType gameType = GameType.SURVIVAL;

    public ServerPlayerGameMode(ServerPlayer player) {
        this.player = player;
    }

    public GameType m_9290_() {
        return gameType;
    }

    /** Breaking a block: BreakEvent, then the block becomes air, the tool wears, the block drops and its experience. */
    public boolean destroyBlock(BlockPos pos) {
        ServerLevel level = player.serverLevel();
        BlockState state = level.m_8055_(pos);
        BlockEvent.BreakEvent event = new BlockEvent.BreakEvent(pos, state, player);
        event.setExpToDrop(state.m_60734_().getExpDrop(level.f_46441_));
        if (MinecraftForge.EVENT_BUS.post(event)) {
            return false;
        }
        ItemStack tool = player.m_21205_();
        level.m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
        tool.m_41720_().m_6813_(tool, level, state, pos, player);
        if (!player.m_7500_()) {
            Block.m_49881_(state, level, pos, null, player, tool);
            state.m_60734_().m_49805_(level, pos, event.getExpToDrop());
        }
        return true;
    }

    /** Right-clicking with an item: RightClickItem, then the item's use when the event lets it. */
    public InteractionResult useItem(ServerPlayer player, Level level, ItemStack stack, InteractionHand hand) {
        if (player.m_36335_().m_41519_(stack.m_41720_())) {
            return InteractionResult.PASS;
        }
        PlayerInteractEvent.RightClickItem event = new PlayerInteractEvent.RightClickItem(player, hand);
        if (MinecraftForge.EVENT_BUS.post(event)) {
            return InteractionResult.PASS;
        }
        InteractionResultHolder<ItemStack> result = stack.m_41720_().m_7203_(level, player, hand);
        return result.getResult();
    }

    /** Right-clicking a block with an item. */
    public InteractionResult useItemOn(ServerPlayer player, Level level, ItemStack stack, InteractionHand hand, BlockHitResult hit) {
        MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(player, hand, hit.getBlockPos(), hit));
        // This always passes and ignores the event's result, where the game goes on to use the
        // block and the item.
        return InteractionResult.PASS;
    }
}
