/*
 * Builds a settings page whose widgets read from and write straight to ValdaRixClientConfig's
 * static getters and setters; the screen itself holds only the parent. Each toggle fixes the value
 * it read into its label and its press handler, so every press, and Reset, calls rebuildWidgets to
 * run init again and show fresh values. Text fields pass each edit to their setter as it is typed.
 * onClose saves the config and then reopens the parent.
 */
package valdarix.mod.client.gui;

import java.util.function.Consumer;

import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

import valdarix.mod.config.ValdaRixClientConfig;

/**
 * The mod list's config screen. Edits go to ValdaRixClientConfig at once; closing saves them and
 * returns to the parent.
 */
public class ValdaRixConfigScreen extends Screen {
    private final Screen parent;

    public ValdaRixConfigScreen(Screen parent) {
        super(Component.literal("ValdaRix Settings"));
        this.parent = parent;
    }

    @Override
    protected void init() {
        // Left edge of a 310-wide block centred on the screen, made of two 150-wide columns with a
        // 10 gap; at width 427 it is 213 - 155 = 58, so the columns start at 58 and 218.
        int left = width / 2 - 155;
        addToggle(0, "Search enabled", ValdaRixClientConfig.isSearchEnabled(), ValdaRixClientConfig::setSearchEnabled);
        addToggle(1, "Search bar above UI", ValdaRixClientConfig.isSearchBarAboveUi(), ValdaRixClientConfig::setSearchBarAboveUi);
        addToggle(2, "Dim empty slots", ValdaRixClientConfig.isDimEmptyStacksEnabled(), ValdaRixClientConfig::setDimEmptyStacksEnabled);
        addToggle(3, "Clear button", ValdaRixClientConfig.isClearButtonEnabled(), ValdaRixClientConfig::setClearButtonEnabled);
        addToggle(4, "Auto-focus search", ValdaRixClientConfig.isAutoFocusSearchEnabled(), ValdaRixClientConfig::setAutoFocusSearchEnabled);
        addToggle(5, "Keep last search", ValdaRixClientConfig.isKeepLastSearchBetweenContainersEnabled(),
            ValdaRixClientConfig::setKeepLastSearchBetweenContainersEnabled);
        addToggle(6, "Double-click clears", ValdaRixClientConfig.isDoubleClickClearEnabled(), ValdaRixClientConfig::setDoubleClickClearEnabled);
        addToggle(7, "Only chest-like containers", ValdaRixClientConfig.isOnlyChestLikeContainersEnabled(),
            ValdaRixClientConfig::setOnlyChestLikeContainersEnabled);

        // The text is trimmed first, so ' 40 ' still reaches setDimAlpha as 40.
        addField(116, "Dim alpha (0-255)", String.valueOf(ValdaRixClientConfig.getDimAlpha()), text -> {
            try {
                ValdaRixClientConfig.setDimAlpha(Integer.parseInt(text.trim()));
            } catch (NumberFormatException e) {
                // Not a number: the stored alpha stays as it was.
            }
        });
        addField(140, "Blacklisted screens (comma separated)", ValdaRixClientConfig.getBlacklistScreenNames(),
            ValdaRixClientConfig::setBlacklistScreenNames);

        addRenderableWidget(Button.builder(Component.literal("Reset"), button -> {
            ValdaRixClientConfig.resetToDefaults();
            rebuildWidgets();
        }).bounds(left, 176, 150, 20).build());
        addRenderableWidget(Button.builder(Component.literal("Done"), button -> onClose())
            .bounds(left + 160, 176, 150, 20).build());
    }

    @Override
    public void onClose() {
        ValdaRixClientConfig.save();
        minecraft.setScreen(parent);
    }

    private void addField(int y, String label, String value, Consumer<String> responder) {
        EditBox field = addRenderableWidget(new EditBox(font, width / 2 - 155, y, 310, 20, Component.literal(label)));
        field.setHint(Component.literal(label));
        // Raised before setValue because Minecraft's text field cuts text to 32 characters by
        // default, which would shorten a long blacklist.
        field.setMaxLength(1024);
        // Set before the responder is attached, so filling the field does not write the same value
        // back to the config.
        field.setValue(value);
        field.setResponder(responder);
    }

    /** Two columns of options; a press flips one. */
    private void addToggle(int index, String label, boolean value, Consumer<Boolean> setter) {
        int x = width / 2 - 155 + (index % 2) * 160;
        // Rows are 24 apart from y 20: index 5 is column 1, row 2, giving x = left + 160 and y =
        // 68; row 3 ends at 112, just above the first field at 116.
        int y = 20 + (index / 2) * 24;
        addRenderableWidget(Button.builder(Component.literal(label + ": " + (value ? "ON" : "OFF")), button -> {
            // value is the state read when this button was built, so the rebuild is needed:
            // without it a second press would write the same flipped value again and the label
            // would not change.
            setter.accept(!value);
            rebuildWidgets();
        }).bounds(x, y, 150, 20).build());
    }
}
