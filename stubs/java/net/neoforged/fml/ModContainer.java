// Stand-in for FML's mod container.
package net.neoforged.fml;

import java.nio.file.Path;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;

import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.ModConfigSpec;

public class ModContainer {
    private final String modId;
    private final Map<Class<?>, Object> extensions = new HashMap<>();

    public ModContainer(String modId) {
        this.modId = modId;
    }

    /** Loads config/MODID-TYPE.toml under -DgameDir, else the working directory. */
    public void registerConfig(ModConfig.Type type, ModConfigSpec spec) {
        String file = modId + "-" + type.name().toLowerCase(Locale.ROOT) + ".toml";
        // This loads the file at once, where FML only registers the config for its tracker to
        // load.
        spec.load(Path.of(System.getProperty("gameDir", "."), "config", file));
    }

    public <T> void registerExtensionPoint(Class<T> point, T extension) {
        extensions.put(point, extension);
    }

    public <T> Optional<T> getCustomExtension(Class<T> point) {
        return Optional.ofNullable(point.cast(extensions.get(point)));
    }
}
