// Stand-in for Minecraft's narratable marker.
package net.minecraft.client.gui.narration;

public interface NarratableEntry {
}
