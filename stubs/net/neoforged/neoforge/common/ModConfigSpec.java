// Stands in for NeoForge's ModConfigSpec.
package net.neoforged.neoforge.common;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.function.Supplier;

public record ModConfigSpec(Map<String, ConfigValue<?>> values) {
    public static final class Builder {
        private final Map<String, ConfigValue<?>> values = new LinkedHashMap<>();
        private String section = "";
        public Builder comment(String comment) {
            // The comment is dropped; NeoForge attaches it to the next value.
            return this;
        }
        public Builder push(String name) {
            this.section += name + ".";
            return this;
        }
        public Builder pop() {
            this.section = this.section.substring(0, this.section.lastIndexOf('.', this.section.length() - 2) + 1);
            return this;
        }
        public <T> ConfigValue<T> define(String key, T def) {
            ConfigValue<T> value = new ConfigValue<>();
            value.set(def);
            this.values.put(this.section + key, value);
            return value;
        }
        public <T> ConfigValue<T> defineInRange(String key, T def, T min, T max) {
            // Min and max are ignored, unlike NeoForge, which enforces the range.
            return define(key, def);
        }
        public <V extends Enum<V>> ConfigValue<V> defineEnum(String key, V def) {
            return define(key, def);
        }
        public <T> ConfigValue<List<? extends T>> defineListAllowEmpty(String key, List<? extends T> def, Predicate<Object> validator) {
            // The validator is ignored.
            return define(key, def);
        }
        public ModConfigSpec build() {
            return new ModConfigSpec(this.values);
        }
    }
    public static final class ConfigValue<T> implements Supplier<T> {
        private T value;
        public T get() {
            return this.value;
        }
        public void set(T value) {
            this.value = value;
        }
    }
}
