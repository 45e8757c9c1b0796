// Stand-in for Minecraft 1.20.1 / Forge 47, written for the mme mod: not Mojang's or Forge's code.
package net.minecraft.world.item;

/** A goat horn; the instrument it plays is the "instrument" id in its tag. */
public class InstrumentItem extends Item {
    public InstrumentItem(Properties properties) {
        super(properties);
    }

    /**
     * Takes the id as a string; Minecraft's takes an instrument holder.
     */
    public static ItemStack create(Item item, String instrument) {
        ItemStack stack = new ItemStack(item);
        stack.m_41784_().m_128359_("instrument", instrument);
        return stack;
    }
}
