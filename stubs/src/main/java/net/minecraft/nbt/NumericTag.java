// Stand-in for Minecraft 1.20.1 / Forge 47, written for the mme mod: not Mojang's or Forge's code.
package net.minecraft.nbt;

/** A number tag (byte, short, int, long or float); every kind can be read as an int, a long or a float. */
public final class NumericTag implements Tag {
    private final int id;
    private final Number value;

    private NumericTag(int id, Number value) {
        this.id = id;
        this.value = value;
    }

    public static NumericTag ofByte(byte value) {
        return new NumericTag(TAG_BYTE, value);
    }

    public static NumericTag ofShort(short value) {
        return new NumericTag(TAG_SHORT, value);
    }

    public static NumericTag ofInt(int value) {
        return new NumericTag(TAG_INT, value);
    }

    public static NumericTag ofLong(long value) {
        return new NumericTag(TAG_LONG, value);
    }

    public static NumericTag ofFloat(float value) {
        return new NumericTag(TAG_FLOAT, value);
    }

    @Override
    public byte getId() {
        return (byte) id;
    }

    @Override
    public NumericTag copy() {
        return this;
    }

    public int getAsInt() {
        // A float tag truncates toward zero here (-1.5f gives -1); the game's FloatTag floors it
        // (-2).
        return value.intValue();
    }

    public long getAsLong() {
        return value.longValue();
    }

    public float getAsFloat() {
        return value.floatValue();
    }

    @Override
    public String getAsString() {
        return toString();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof NumericTag other && other.id == id && other.value.equals(value);
    }

    @Override
    public int hashCode() {
        return 31 * id + value.hashCode();
    }

    @Override
    public String toString() {
        return value + switch (id) {
            case TAG_BYTE -> "b";
            case TAG_SHORT -> "s";
            case TAG_LONG -> "L";
            case TAG_FLOAT -> "f";
            default -> "";
        };
    }
}
