// Stand-in for Minecraft 1.20.1 / Forge 47, written for the mme mod: not Mojang's or Forge's code.
package net.minecraft.nbt;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.StringJoiner;

/** A list of tags that all have the same type. */
public class ListTag extends AbstractList<Tag> implements Tag {
    private final List<Tag> list = new ArrayList<>();

    public ListTag() {
    }

    /** Type id of the elements, or TAG_END while the list is empty. */
    public byte getElementType() {
        return list.isEmpty() ? (byte) TAG_END : list.get(0).getId();
    }

    private Tag checked(Tag tag, boolean replacingOnly) {
        Objects.requireNonNull(tag);
        // Replacing the sole element may change the list's type here; Minecraft throws on any
        // mismatch.
        boolean free = list.isEmpty() || (replacingOnly && list.size() == 1);
        if (!free && tag.getId() != getElementType()) {
            throw new UnsupportedOperationException("Trying to add tag of type " + tag.getId() + " to list of " + getElementType());
        }
        return tag;
    }

    @Override
    public Tag get(int index) {
        return list.get(index);
    }

    @Override
    public int size() {
        return list.size();
    }

    @Override
    public Tag set(int index, Tag tag) {
        return list.set(index, checked(tag, true));
    }

    @Override
    public void add(int index, Tag tag) {
        list.add(index, checked(tag, false));
    }

    @Override
    public Tag remove(int index) {
        return list.remove(index);
    }

    public CompoundTag getCompound(int index) {
        return index >= 0 && index < list.size() && list.get(index) instanceof CompoundTag c ? c : new CompoundTag();
    }

    public String getString(int index) {
        // Non-string elements give their text here; Minecraft gives an empty string.
        return index >= 0 && index < list.size() ? list.get(index).getAsString() : "";
    }

    @Override
    public byte getId() {
        return TAG_LIST;
    }

    @Override
    public ListTag copy() {
        ListTag copy = new ListTag();
        for (Tag tag : list) copy.list.add(tag.copy());
        return copy;
    }

    @Override
    public String getAsString() {
        return toString();
    }

    @Override
    public String toString() {
        StringJoiner j = new StringJoiner(",", "[", "]");
        for (Tag tag : list) j.add(tag.toString());
        return j.toString();
    }
}
