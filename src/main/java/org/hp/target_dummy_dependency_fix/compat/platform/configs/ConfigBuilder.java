/*
 * Collects config entries on a NeoForge ModConfigSpec.Builder through chained calls, then
 * registers the finished spec with the config tracker. Each define call returns a Supplier over
 * the live config value, so all defines, pushes and pops must come before build. Typed objects are
 * stored as a list of key=json strings, encoded with their Codec once when defined and decoded
 * again on every read.
 */
package org.hp.target_dummy_dependency_fix.compat.platform.configs;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.mojang.serialization.Codec;
import com.mojang.serialization.JsonOps;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.fml.ModLoadingContext;
import net.neoforged.fml.config.ConfigTracker;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.ModConfigSpec;

public final class ConfigBuilder {

    private final ResourceLocation id;
    private final ConfigType type;

    private final ModConfigSpec.Builder builder;

    private ConfigBuilder(ResourceLocation id, ConfigType type) {
        this.id = id;
        this.type = type;

        this.builder = new ModConfigSpec.Builder();
    }

    public static ConfigBuilder create(ResourceLocation id, ConfigType type) {
        return new ConfigBuilder(id, type);
    }

    public ConfigBuilder comment(String comment) {
        this.builder.comment(comment);
        return this;
    }

    public ConfigBuilder icon(String location) {
        // Not used on this platform
        return this;
    }

    public ConfigBuilder worldReload() {
        // Just ignore
        return this;
    }

    public ConfigBuilder gameRestart() {
        // Just ignore
        return this;
    }

    /**
     * Later keys land inside this category until the matching pop, so pushes and pops should pair
     * up before build.
     */
    public ConfigBuilder push(String category) {
        this.builder.push(category);
        return this;
    }

    public ConfigBuilder pop() {
        this.builder.pop();
        return this;
    }


    /**
     * Every element passes the validator, and each get returns a new ArrayList copy, so callers
     * can change the result without touching the stored value.
     */
    @SuppressWarnings("unchecked")
    public <T> Supplier<List<T>> define(String key, List<T> def) {
        var val = this.builder.defineListAllowEmpty(key, def, o -> true);
        return () -> new ArrayList<>(val.get());
    }

    public Supplier<Integer> define(String key, int def, int min, int max) {
        return this.builder.defineInRange(key, def, min, max);
    }



    public <T extends Enum<T>> Supplier<T> define(String key, T def) {
        return this.builder.defineEnum(key, def);
    }

    public Supplier<Boolean> define(String key, boolean def) {
        return this.builder.define(key, def);
    }

    public Supplier<Double> define(String key, double def, double min, double max) {
        return this.builder.defineInRange(key, def, min, max);
    }


    /** Sliders are plain range definitions here */

    public Supplier<Integer> defineSlider(String key, int def, int min, int max) {
        return define(key, def, min, max);
    }

    public Supplier<Double> defineSlider(String key, double def, double min, double max) {
        return define(key, def, min, max);
    }

    /** Shortcuts */
    public Supplier<Boolean> feature(String key) {
        return define(key, true);
    }

    public Supplier<Boolean> feature(String key, boolean def) {
        return define(key, def);
    }

    /**
     * The "enabled" key sits in whichever category is currently pushed.
     */
    public Supplier<Boolean> mainFeature() {
        return define("enabled", true);
    }

    public <T> Supplier<T> defineObject(String key, com.google.common.base.Supplier<T> def, Codec<T> codec) {
        // The validator only admits strings containing '=', so an entry such as "speed=2" is
        // accepted and "speed" is rejected.
        var val = this.builder.defineListAllowEmpty(
                key,
                encodeObject(def.get(), codec),
                o -> o instanceof String s && s.contains("=")
        );
        // Nothing is cached between reads, so each get pays for a full decode.
        return () -> decodeObject(val.get(), def, codec);
    }

    public ModConfigHolder build() {
        ModConfigSpec spec = this.builder.build();

        // The file name joins namespace and path with a dash, e.g. id mymod:general becomes
        // mymod-general.toml, and it belongs to the mod container active when build runs.
        ModConfig config = ConfigTracker.INSTANCE.registerConfig(
                this.type.toForgeType(),
                spec,
                ModLoadingContext.get().getActiveContainer(),
                this.id.getNamespace() + "-" + this.id.getPath() + ".toml"
        );

        return new ModConfigHolder(spec, config);
    }

    private static <T> List<String> encodeObject(T value, Codec<T> codec) {
        // If encoding fails, an empty object is used and the list comes out empty.
        JsonElement json = codec.encodeStart(JsonOps.INSTANCE, value).result().orElse(new JsonObject());
        if (!json.isJsonObject()) {
            return List.of(json.toString());
        }

        List<String> out = new ArrayList<>();
        for (var entry : json.getAsJsonObject().entrySet()) {
            // Each top-level field becomes key=json, e.g. {"speed":2,"name":"a"} yields speed=2
            // and name="a".
            out.add(entry.getKey() + "=" + entry.getValue());
        }
        return out;
    }

    private static <T> T decodeObject(List<? extends String> values, com.google.common.base.Supplier<T> def, Codec<T> codec) {
        JsonObject json = new JsonObject();
        for (String value : values) {
            int split = value.indexOf('=');
            // The split is -1 with no '=' and 0 with an empty key, so "=5" is dropped while "a=5"
            // gives key a.
            if (split <= 0) {
                continue;
            }

            String key = value.substring(0, split).trim();
            String rawValue = value.substring(split + 1).trim();
            try {
                // Text that isn't valid JSON is kept as a plain string, and a repeated key
                // replaces the earlier one, so the last entry wins.
                json.add(key, JsonParser.parseString(rawValue));
            } catch (RuntimeException ignored) {
                json.add(key, new JsonPrimitive(rawValue));
            }
        }

        // If the object doesn't fit the codec, the default supplier provides the fallback.
        return codec.parse(JsonOps.INSTANCE, json).result().orElseGet(def);
    }

}
