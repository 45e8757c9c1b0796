// Stand-in for Minecraft 1.20.1 / Forge 47, written for the mme mod: not Mojang's or Forge's code.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Supplier;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.ItemLike;

public class CreativeModeTab {
    private final Component displayName;
    private final Supplier<ItemStack> iconGenerator;
    private final DisplayItemsGenerator displayItemsGenerator;
    private final List<ItemStack> displayItems = new ArrayList<>();

    private CreativeModeTab(Builder builder) {
        this.displayName = builder.displayName;
        this.iconGenerator = builder.iconGenerator;
        this.displayItemsGenerator = builder.displayItemsGenerator;
    }

    /** Forge's builder factory. */
    public static Builder builder() {
        return new Builder();
    }

    public Component getDisplayName() {
        return displayName;
    }

    public ItemStack getIconItem() {
        return iconGenerator.get();
    }

    /** Runs the display-items generator into a fresh output and keeps what it gives. */
    public void buildContents(ItemDisplayParameters parameters) {
        displayItems.clear();
        // Forge posts BuildCreativeModeTabContentsEvent after the generator and Minecraft also
        // builds a search-tab list, but neither happens here.
        displayItemsGenerator.accept(parameters, (stack, visibility) -> {
            for (ItemStack present : displayItems) {
                if (ItemStack.isSameItemSameTags(present, stack)) {
                    // This stub skips Minecraft's checks that each stack has a count of 1 and an
                    // enabled feature, and it rejects a repeat whatever its visibility.
                    throw new IllegalStateException("Accidentally adding the same item stack twice " + stack);
                }
            }
            displayItems.add(stack);
        });
    }

    public List<ItemStack> getDisplayItems() {
        return Collections.unmodifiableList(displayItems);
    }

    public void addDisplayItems(List<ItemStack> stacks) {
        displayItems.addAll(stacks);
    }

    public static class Builder {
        private Component displayName = Component.m_237113_("");
        private Supplier<ItemStack> iconGenerator = () -> ItemStack.f_41583_;
        private DisplayItemsGenerator displayItemsGenerator = (parameters, output) -> { };

        public Builder m_257941_(Component title) {
            this.displayName = title;
            return this;
        }

        public Builder m_257737_(Supplier<ItemStack> icon) {
            this.iconGenerator = icon;
            return this;
        }

        public Builder m_257501_(DisplayItemsGenerator generator) {
            this.displayItemsGenerator = generator;
            return this;
        }

        public CreativeModeTab m_257652_() {
            return new CreativeModeTab(this);
        }
    }

    @FunctionalInterface
    public interface DisplayItemsGenerator {
        void accept(ItemDisplayParameters parameters, Output output);
    }

    public record ItemDisplayParameters(boolean hasPermissions) {
    }

    public interface Output {
        void m_246267_(ItemStack stack, TabVisibility visibility);

        default void m_246326_(ItemLike item) {
            m_246267_(new ItemStack(item), TabVisibility.PARENT_AND_SEARCH_TABS);
        }

        default void m_245282_(ItemLike item, TabVisibility visibility) {
            m_246267_(new ItemStack(item), visibility);
        }
    }

    public enum TabVisibility {
        /**
         * Minecraft also has PARENT_TAB_ONLY and SEARCH_TAB_ONLY, which this stub lacks.
         */
        PARENT_AND_SEARCH_TABS
    }
}
