// Stand-in for Minecraft's built-in registries: the id given to each registered item.
package net.minecraft.core.registries;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;

public final class BuiltInRegistries {
    public static final Registry<Item> ITEM = new Registry<>();

    public static final class Registry<T> {
        private final Map<T, Identifier> keys = new HashMap<>();

        public T register(Identifier id, T value) {
            keys.put(value, id);
            return value;
        }

        public Identifier getKey(T value) {
            // An unknown item gives null here, unlike Minecraft's item registry, which gives the
            // air id.
            return keys.get(value);
        }
    }
}
