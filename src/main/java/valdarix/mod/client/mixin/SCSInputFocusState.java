/*
 * Holds one process-wide volatile flag, read and set through static accessors, that records
 * whether search input focus is active.
 */
package valdarix.mod.client.mixin;

import org.spongepowered.asm.mixin.Unique;

/**
 * Tracks whether the search field has input focus.
 */
@Unique
public final class SCSInputFocusState {
    private static volatile boolean scsFocusActive = false;

    private SCSInputFocusState() {
    }

    public static boolean isSCSFocusActive() {
        return scsFocusActive;
    }

    public static void setSCSFocus(boolean active) {
        scsFocusActive = active;
    }
}
