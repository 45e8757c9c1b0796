// Stand-in for Minecraft 1.20.1 / Forge 47, written for the mme mod: not Mojang's or Forge's code.
package net.minecraft.network.syncher;

import java.util.List;

/** The values an entity shares with clients; none are tracked here. */
public class SynchedEntityData {
    public List<DataValue<?>> m_252804_() {
        // Always empty here; the game gives null when no value is non-default.
        return List.of();
    }

    /** A value shared with clients. */
    public interface DataValue<T> {
    }
}
