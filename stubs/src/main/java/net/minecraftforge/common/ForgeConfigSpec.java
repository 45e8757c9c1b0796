// Stand-in for Minecraft 1.20.1 / Forge 47, written for the mme mod: not Mojang's or Forge's code.
package net.minecraftforge.common;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.UnmodifiableConfig;
import com.electronwill.nightconfig.toml.TomlFormat;
import com.electronwill.nightconfig.toml.TomlParser;
import com.electronwill.nightconfig.toml.TomlWriter;
import net.minecraftforge.fml.config.IConfigSpec;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

/** A list of typed, commented, optionally ranged config values, loaded from / written to a TOML file. */
public class ForgeConfigSpec implements IConfigSpec<ForgeConfigSpec> {
    private final List<ConfigValue<?>> values;

    private ForgeConfigSpec(List<ConfigValue<?>> values) {
        this.values = List.copyOf(values);
    }

    /** Loads values from the file, writing it with all defaults first when it does not exist. */
    public void load(Path file) {
        try {
            if (!Files.exists(file)) {
                Files.writeString(file, new TomlWriter().writeToString(defaultsConfig()), StandardCharsets.UTF_8);
                resetToDefaults();
                return;
            }
            UnmodifiableConfig config = new TomlParser().parse(Files.readString(file, StandardCharsets.UTF_8));
            // A wrong-typed or out-of-range entry falls back to its default only in memory, and
            // the file stays unchanged. Forge corrects such entries and rewrites the file.
            for (ConfigValue<?> value : values) value.loadFrom(config.get(value.getPath()));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void resetToDefaults() {
        for (ConfigValue<?> value : values) value.value = null;
    }

    private CommentedConfig defaultsConfig() {
        CommentedConfig config = TomlFormat.newConfig(LinkedHashMap::new);
        for (ConfigValue<?> value : values) {
            config.set(value.getPath(), value.getDefault());
            String comment = value.comment == null ? "" : value.comment;
            if (value.min != null) comment += (comment.isEmpty() ? "" : "\n") + "Range: " + value.min + " ~ " + value.max;
            if (!comment.isEmpty()) config.setComment(value.getPath(), comment);
        }
        return config;
    }

    public static class Builder {
        private final List<String> currentPath = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private String comment;

        public Builder() {
        }

        /**
         * A pending comment is not attached to the pushed section here. It stays for the next
         * define, while Forge gives it to the section.
         */
        public Builder push(String path) {
            currentPath.addAll(Arrays.asList(path.split("\\.")));
            return this;
        }

        public Builder pop() {
            currentPath.remove(currentPath.size() - 1);
            return this;
        }

        public Builder comment(String comment) {
            this.comment = comment;
            return this;
        }

        public BooleanValue define(String path, boolean defaultValue) {
            return add(new BooleanValue(fullPath(path), defaultValue, takeComment()));
        }

        public IntValue defineInRange(String path, int defaultValue, int min, int max) {
            return add(new IntValue(fullPath(path), defaultValue, takeComment(), min, max));
        }

        public DoubleValue defineInRange(String path, double defaultValue, double min, double max) {
            return add(new DoubleValue(fullPath(path), defaultValue, takeComment(), min, max));
        }

        public ForgeConfigSpec build() {
            return new ForgeConfigSpec(values);
        }

        private <V extends ConfigValue<?>> V add(V value) {
            values.add(value);
            return value;
        }

        private List<String> fullPath(String key) {
            List<String> path = new ArrayList<>(currentPath);
            path.addAll(Arrays.asList(key.split("\\.")));
            return path;
        }

        private String takeComment() {
            String c = comment;
            comment = null;
            return c;
        }
    }

    public static class ConfigValue<T> {
        private final List<String> path;
        private final T defaultValue;
        private final String comment;
        private final T min;
        private final T max;
        private T value; // null: use the default

        ConfigValue(List<String> path, T defaultValue, String comment, T min, T max) {
            this.path = List.copyOf(path);
            this.defaultValue = defaultValue;
            this.comment = comment;
            this.min = min;
            this.max = max;
        }

        public T get() {
            // This returns the default even before the spec is loaded, unlike Forge, which throws
            // when a value is read before its config loads.
            return value != null ? value : defaultValue;
        }

        public void set(T value) {
            this.value = value;
        }

        public T getDefault() {
            return defaultValue;
        }

        public List<String> getPath() {
            return path;
        }

        /** Converts a raw TOML value to this value's type, or null when it has the wrong type. */
        @SuppressWarnings("unchecked")
        T convert(Object raw) {
            return defaultValue.getClass().isInstance(raw) ? (T) raw : null;
        }

        @SuppressWarnings("unchecked")
        private void loadFrom(Object raw) {
            T v = raw == null ? null : convert(raw);
            boolean inRange = v != null && (min == null
                    || (((Comparable<T>) v).compareTo(min) >= 0 && ((Comparable<T>) v).compareTo(max) <= 0));
            value = inRange ? v : null;
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(List<String> path, Boolean defaultValue, String comment) {
            super(path, defaultValue, comment, null, null);
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(List<String> path, Integer defaultValue, String comment, Integer min, Integer max) {
            super(path, defaultValue, comment, min, max);
        }

        @Override
        Integer convert(Object raw) {
            if (raw instanceof Integer i) return i;
            return raw instanceof Long l && l == l.intValue() ? l.intValue() : null;
        }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue(List<String> path, Double defaultValue, String comment, Double min, Double max) {
            super(path, defaultValue, comment, min, max);
        }

        @Override
        Double convert(Object raw) {
            return raw instanceof Number n ? n.doubleValue() : null;
        }
    }
}
