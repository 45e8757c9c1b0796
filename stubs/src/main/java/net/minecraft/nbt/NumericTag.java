// Stand-in for Minecraft 1.20.1 / Forge 47, written for the mme mod: not Mojang's or Forge's code.
package net.minecraft.nbt;

/** Base of the number tags; every kind can be read as every other. */
public abstract class NumericTag implements Tag {
    public abstract int getAsInt();

    public abstract long getAsLong();

    public abstract float getAsFloat();

    public abstract double getAsDouble();

    public byte getAsByte() {
        return (byte) getAsInt();
    }

    public short getAsShort() {
        return (short) getAsInt();
    }

    @Override
    public String getAsString() {
        return toString();
    }
}
