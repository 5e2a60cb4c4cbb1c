// Stand-in for Minecraft's registry id.
package net.minecraft.resources;

/**
 * Unlike Minecraft, this checks no characters.
 */
public record Identifier(String namespace, String path) {
    public String getNamespace() {
        return namespace;
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
