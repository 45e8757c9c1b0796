// Stand-in for Minecraft 1.20.1 / Forge 47, written for the mme mod: not Mojang's or Forge's code.
package net.minecraft.network.syncher;

import java.util.ArrayList;
import java.util.List;

/** The values an entity shares with clients; none are tracked here. */
public class SynchedEntityData {
    private final List<DataValue<?>> nonDefaultValues = new ArrayList<>();

    public List<DataValue<?>> m_252804_() {
        return List.copyOf(nonDefaultValues);
    }

    public record DataValue<T>(int id, T value) {
    }
}
