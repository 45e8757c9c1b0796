// Stand-in for Minecraft 1.20.1 / Forge 47, written for the mme mod: not Mojang's or Forge's code.
package net.minecraft.core;

import java.util.stream.IntStream;
import java.util.stream.Stream;
import net.minecraft.world.phys.AABB;

public class BlockPos extends Vec3i {
    public BlockPos(int x, int y, int z) {
        super(x, y, z);
    }

    public static BlockPos m_274561_(double x, double y, double z) {
        return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    @Override public BlockPos m_7494_() { return m_7918_(0, 1, 0); }
    @Override public BlockPos m_7495_() { return m_7918_(0, -1, 0); }

    @Override
    public BlockPos m_7918_(int dx, int dy, int dz) {
        return new BlockPos(m_123341_() + dx, m_123342_() + dy, m_123343_() + dz);
    }

    public static Stream<BlockPos> m_121921_(AABB box) {
        return m_121990_(m_274561_(box.minX, box.f_82289_, box.minZ), m_274561_(box.maxX, box.maxY, box.maxZ));
    }

    /**
     * Each position here is a new BlockPos with z varying fastest, unlike Minecraft, which reuses
     * one mutable position and varies x fastest.
     */
    public static Stream<BlockPos> m_121990_(BlockPos a, BlockPos b) {
        int x0 = Math.min(a.m_123341_(), b.m_123341_()), x1 = Math.max(a.m_123341_(), b.m_123341_());
        int y0 = Math.min(a.m_123342_(), b.m_123342_()), y1 = Math.max(a.m_123342_(), b.m_123342_());
        int z0 = Math.min(a.m_123343_(), b.m_123343_()), z1 = Math.max(a.m_123343_(), b.m_123343_());
        return IntStream.rangeClosed(x0, x1).boxed().flatMap(x -> IntStream.rangeClosed(y0, y1).boxed()
                .flatMap(y -> IntStream.rangeClosed(z0, z1).mapToObj(z -> new BlockPos(x, y, z))));
    }
}
