/*
 * Adds a text search box to container screens and dims every slot whose item does not match the
 * typed query. The init hook decides whether the current screen qualifies, builds the field and an
 * optional clear button, and records the field's bounds. The render hook then lays a translucent
 * overlay over non-matching slots each frame. Key and mouse hooks run before the screen's own
 * handlers, so the field can consume input while it is focused. The query lives in one static
 * string shared by every screen instance, and is cleared when the client level changes or when
 * keeping the last search is turned off.
 */
package valdarix.mod.client.mixin;

import java.util.Arrays;
import java.util.Locale;
import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.events.AbstractContainerEventHandler;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.CreativeModeInventoryScreen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import valdarix.mod.client.util.SCSFocusedSearch;
import valdarix.mod.config.ValdaRixClientConfig;

/**
 * Targeting AbstractContainerScreen gives every container screen subclass, creative inventory
 * included, these fields and hooks. The SCSFocusedSearch interface lets outside code ask whether
 * the field holds focus.
 */
@Mixin(AbstractContainerScreen.class)
public abstract class ContainerSearchMixin implements SCSFocusedSearch {
    private static final int SEARCH_PADDING = 8;
    private static final int SEARCH_HEIGHT = 18;
    /**
     * Gap kept above topPos when the bar sits above the panel. SEARCH_BOTTOM_OFFSET also serves as
     * the smallest allowed y there, so the field cannot be pushed off the top of the screen.
     */
    private static final int SEARCH_TOP_OFFSET = 24;
    private static final int SEARCH_BOTTOM_OFFSET = 4;
    /**
     * Creative screens get an extra 24 pixels of gap in whichever direction the bar is placed.
     */
    private static final int CREATIVE_TOP_EXTRA_OFFSET = 24;
    private static final int CREATIVE_BOTTOM_EXTRA_OFFSET = 24;
    private static final int CLEAR_BUTTON_WIDTH = 18;
    private static final int CLEAR_BUTTON_GAP = 2;
    /**
     * Two clicks inside the field count as a double click only when they are less than 300 ms
     * apart and less than 4 pixels apart on each axis.
     */
    private static final int DOUBLE_CLICK_THRESHOLD_MS = 300;

    /**
     * The panel's top-left corner in screen coordinates; slot positions and the field layout are
     * both computed relative to it.
     */
    @Shadow protected int leftPos;
    @Shadow protected int topPos;
    @Shadow protected int imageWidth;
    @Shadow protected int imageHeight;

    @Shadow public abstract AbstractContainerMenu getMenu();

    @Unique private EditBox searchField;
    @Unique private Button clearButton;
    /**
     * Static, so the query survives closing one container and opening another. It is always stored
     * lowercased, whether written by the responder or by syncSearchText.
     */
    @Unique private static String searchText = "";
    /**
     * Level seen at the last init. Any change, including becoming null, wipes the shared query.
     */
    @Unique private static ClientLevel lastLevel;
    @Unique private AbstractContainerMenu currentMenu;

    /**
     * Field bounds used for hit testing. The width comes from the field itself, so clicks on the
     * clear button fall outside them.
     */
    @Unique private int searchX;
    @Unique private int searchY;
    @Unique private int searchWidth;
    @Unique private int searchHeight;
    @Unique private long lastClickTime;
    @Unique private double lastClickX;
    @Unique private double lastClickY;
    /**
     * Set by a click inside the field and cleared on release. Drags and releases that wander
     * outside the field still reach it while this is set.
     */
    @Unique private boolean searchFieldInteraction;
    /**
     * Every input and render hook checks this. It is false when the feature is off, when the menu
     * is not chest-like under that option, or when the screen is blacklisted.
     */
    @Unique private boolean searchAvailableForScreen;
    /**
     * Raised in init and consumed on the next render, which focuses the field exactly once.
     */
    @Unique private boolean pendingAutoFocus;

    @Override
    public boolean scs$isSearchFocused() {
        // Focus is read from the screen's event-handler state. The cast goes through Object
        // because the mixin class does not itself extend that type.
        return searchAvailableForScreen && searchField != null
            && ((AbstractContainerEventHandler) (Object) this).getFocused() == searchField;
    }

    @Inject(method = "init", at = @At("TAIL"))
    private void onInit(CallbackInfo ci) {
        // Dropping the widget references keeps later null checks on searchField consistent when
        // search is switched off.
        if (!ValdaRixClientConfig.isSearchEnabled()) {
            searchField = null;
            clearButton = null;
            searchAvailableForScreen = false;
            return;
        }

        currentMenu = getMenu();
        searchAvailableForScreen = isSearchAvailableForCurrentScreen();
        if (!searchAvailableForScreen) {
            searchField = null;
            clearButton = null;
            return;
        }

        // The level check runs first. When keeping the last search is off, the query is wiped on
        // every init anyway.
        resetSearchForCurrentLevel();
        if (!ValdaRixClientConfig.isKeepLastSearchBetweenContainersEnabled()) {
            searchText = "";
        }

        // Example: imageWidth 176 and leftPos 100 give a 160-pixel field starting at x 108.
        int fieldWidth = imageWidth - (SEARCH_PADDING * 2);
        int fieldX = leftPos + SEARCH_PADDING;
        int fieldY = computeSearchFieldY();

        if (ValdaRixClientConfig.isClearButtonEnabled()) {
            // With a 160-pixel span the text box is 160 - 18 - 2 = 140 wide and the button sits at
            // fieldX + 142. The floor of 40 keeps the box usable on narrow panels, at the cost of
            // the button reaching past the panel edge.
            int textWidth = Math.max(40, fieldWidth - CLEAR_BUTTON_WIDTH - CLEAR_BUTTON_GAP);
            searchField = createSearchField(fieldX, fieldY, textWidth);
            int clearButtonX = fieldX + textWidth + CLEAR_BUTTON_GAP;
            clearButton = Button.builder(Component.literal("X"), button -> clearSearch())
                .bounds(clearButtonX, fieldY, CLEAR_BUTTON_WIDTH, SEARCH_HEIGHT)
                .build();
            ((ScreenInvoker) this).invokeAddRenderableWidget(clearButton);
        } else {
            searchField = createSearchField(fieldX, fieldY, fieldWidth);
            clearButton = null;
        }

        ((ScreenInvoker) this).invokeAddRenderableWidget(searchField);
        // The hit-test bounds are stored after the field is built, so they match whichever width
        // was chosen above.
        searchX = fieldX;
        searchY = fieldY;
        searchWidth = searchField.getWidth();
        searchHeight = SEARCH_HEIGHT;

        if (ValdaRixClientConfig.isAutoFocusSearchEnabled()) {
            pendingAutoFocus = true;
        }
    }

    @Inject(method = "extractContents", at = @At("TAIL"))
    private void onRender(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float tickDelta, CallbackInfo ci) {
        if (!ValdaRixClientConfig.isSearchEnabled() || !searchAvailableForScreen) {
            return;
        }

        if (pendingAutoFocus && searchField != null) {
            pendingAutoFocus = false;
            searchField.setFocused(true);
            ((AbstractContainerEventHandler) (Object) this).setFocused(searchField);
        }

        // An empty query draws no overlay at all, so every slot shows normally.
        if (isSearchEmpty()) {
            return;
        }

        if (currentMenu == null) {
            currentMenu = getMenu();
            if (currentMenu == null) {
                return;
            }
        }

        for (Slot slot : currentMenu.slots) {
            ItemStack stack = slot.getItem();
            // Slot coordinates are relative to the panel; the overlay covers the 16x16 item cell.
            int x = leftPos + slot.x;
            int y = topPos + slot.y;

            // Empty slots can never match a query. They are dimmed only when that option is on.
            if (stack.isEmpty()) {
                if (ValdaRixClientConfig.isDimEmptyStacksEnabled()) {
                    graphics.fill(x, y, x + 16, y + 16, getNonMatchOverlayColor());
                }
                continue;
            }

            if (!matchesSearch(stack)) {
                graphics.fill(x, y, x + 16, y + 16, getNonMatchOverlayColor());
            }
        }
    }

    @Inject(method = "keyPressed", at = @At("HEAD"), cancellable = true)
    private void onKeyPressed(KeyEvent event, CallbackInfoReturnable<Boolean> cir) {
        if (!ValdaRixClientConfig.isSearchEnabled() || !searchAvailableForScreen || searchField == null) {
            return;
        }

        // Keys reach the field only while it holds the screen's focus; otherwise the screen
        // handles them untouched.
        GuiEventListener focused = ((AbstractContainerEventHandler) (Object) this).getFocused();
        if (focused != searchField) {
            return;
        }

        // While the field is focused Tab is always consumed, even when the field ignores it,
        // so the screen never receives it.
        if (event.key() == 258) {
            if (searchField.keyPressed(event)) {
                syncSearchText();
            }
            cir.setReturnValue(true);
            return;
        }

        // The inventory key is always consumed, so typing its letter goes into the field instead
        // of closing the screen.
        if (Minecraft.getInstance().options.keyInventory.matches(event)) {
            if (searchField.keyPressed(event)) {
                syncSearchText();
            }
            cir.setReturnValue(true);
            return;
        }

        // Any other key is consumed only if the field handles it; otherwise it falls through to
        // the screen.
        if (searchField.keyPressed(event)) {
            syncSearchText();
            cir.setReturnValue(true);
        }
    }

    @Inject(method = "mouseClicked", at = @At("HEAD"), cancellable = true)
    private void onMouseClicked(MouseButtonEvent event, boolean consumed, CallbackInfoReturnable<Boolean> cir) {
        if (!ValdaRixClientConfig.isSearchEnabled() || !searchAvailableForScreen) {
            return;
        }

        if (searchField == null) {
            return;
        }

        double mx = event.x();
        double my = event.y();
        boolean inside = isInsideSearchField(mx, my);
        if (inside) {
            long now = System.currentTimeMillis();
            // Example: clicks at 1000 ms and 1250 ms, 2 pixels apart, form a double click. Clicks
            // at 1000 ms and 1400 ms do not.
            boolean doubleClick = now - lastClickTime < DOUBLE_CLICK_THRESHOLD_MS
                && Math.abs(mx - lastClickX) < 4.0 && Math.abs(my - lastClickY) < 4.0;
            boolean handled = searchField.mouseClicked(event, consumed);
            searchFieldInteraction = true;
            searchField.setFocused(true);
            ((AbstractContainerEventHandler) (Object) this).setFocused(searchField);
            // A clear does not record this click, and clearSearch zeroes lastClickTime, so a third
            // quick click does not clear again.
            if (doubleClick && ValdaRixClientConfig.isDoubleClickClearEnabled()) {
                clearSearch();
            } else {
                lastClickTime = now;
                lastClickX = mx;
                lastClickY = my;
            }
            // A click inside the field that the field does not handle drops through to the code
            // below. That ends the interaction and removes focus even though the click landed on
            // the field.
            if (handled) {
                cir.setReturnValue(true);
                return;
            }
        }

        // Any click outside the field, or one it leaves unhandled, ends the interaction and drops
        // focus so keys return to the screen. The click itself still goes on to the screen.
        searchFieldInteraction = false;
        if (searchField.isFocused()) {
            searchField.setFocused(false);
            ((AbstractContainerEventHandler) (Object) this).setFocused(null);
        }
    }

    @Inject(method = "mouseDragged", at = @At("HEAD"), cancellable = true)
    private void onMouseDragged(MouseButtonEvent event, double dragX, double dragY, CallbackInfoReturnable<Boolean> cir) {
        if (!ValdaRixClientConfig.isSearchEnabled() || !searchAvailableForScreen) {
            return;
        }

        if (searchField == null) {
            return;
        }

        // Drags are forwarded while an interaction that began in the field is running, or whenever
        // the pointer is over the field.
        boolean inside = isInsideSearchField(event.x(), event.y());
        if (!searchFieldInteraction && !inside) {
            return;
        }

        if (searchField.mouseDragged(event, dragX, dragY)) {
            cir.setReturnValue(true);
        }
    }

    @Inject(method = "mouseReleased", at = @At("HEAD"), cancellable = true)
    private void onMouseReleased(MouseButtonEvent event, CallbackInfoReturnable<Boolean> cir) {
        if (!ValdaRixClientConfig.isSearchEnabled() || !searchAvailableForScreen) {
            return;
        }

        if (searchField == null) {
            return;
        }

        boolean inside = isInsideSearchField(event.x(), event.y());
        if (!searchFieldInteraction && !inside) {
            return;
        }

        // A release always ends the interaction, whether or not the field handled it.
        boolean handled = searchField.mouseReleased(event);
        searchFieldInteraction = false;
        if (handled) {
            cir.setReturnValue(true);
        }
    }

    @Unique
    private void resetSearchForCurrentLevel() {
        // The levels are compared by reference, so loading a new level instance counts as a
        // change.
        ClientLevel currentLevel = Minecraft.getInstance().level;
        if (currentLevel != lastLevel) {
            searchText = "";
            lastLevel = currentLevel;
        }
    }

    @Unique
    private EditBox createSearchField(int fieldX, int fieldY, int fieldWidth) {
        EditBox field = new EditBox(
            ((ScreenInvoker) this).invokeGetFont(),
            fieldX,
            fieldY,
            fieldWidth,
            SEARCH_HEIGHT,
            Component.literal("Search")
        );
        // A new field starts with the shared query, so reopening a container shows the last
        // search.
        field.setValue(searchText);
        field.setMaxLength(128);
        field.setHint(Component.literal("Search..."));
        // The responder updates the shared query on every edit. The render hook reads searchText,
        // not the field.
        field.setResponder(text -> searchText = text.toLowerCase(Locale.ROOT));
        return field;
    }

    @Unique
    private void syncSearchText() {
        // Copies the field's value, lowercased like the responder, after a key the field handled.
        searchText = searchField.getValue().toLowerCase(Locale.ROOT);
    }

    @Unique
    private void clearSearch() {
        // Zeroing lastClickTime stops the next click from pairing with an earlier one as a double
        // click.
        searchField.setValue("");
        searchText = "";
        lastClickTime = 0L;
    }

    @Unique
    private boolean isSearchEmpty() {
        return searchText == null || searchText.isEmpty();
    }

    @Unique
    private boolean isInsideSearchField(double x, double y) {
        // The edges are inclusive. Example: a field at x 108 and 140 wide accepts x from 108 to
        // 248.
        return x >= searchX && x <= searchX + searchWidth
            && y >= searchY && y <= searchY + searchHeight;
    }

    @Unique
    private int computeSearchFieldY() {
        // Above the panel: topPos 50 gives 26, and on creative 50 - 48 = 2, raised to the floor of
        // 4. Below the panel: topPos 50 and imageHeight 166 give 220, or 244 on creative.
        boolean isCreativeScreen = ((Object) this) instanceof CreativeModeInventoryScreen;
        if (ValdaRixClientConfig.isSearchBarAboveUi()) {
            int topOffset = SEARCH_TOP_OFFSET + (isCreativeScreen ? CREATIVE_TOP_EXTRA_OFFSET : 0);
            return Math.max(topPos - topOffset, SEARCH_BOTTOM_OFFSET);
        }

        int bottomOffset = SEARCH_BOTTOM_OFFSET + (isCreativeScreen ? CREATIVE_BOTTOM_EXTRA_OFFSET : 0);
        return topPos + imageHeight + bottomOffset;
    }

    @Unique
    private int getDimColor() {
        // The alpha is clamped to 0..255 and shifted into the top byte, leaving RGB zero, so the
        // overlay is translucent black. Example: 128 becomes 0x80000000.
        int alpha = Math.max(0, Math.min(255, ValdaRixClientConfig.getDimAlpha()));
        return alpha << 24;
    }

    @Unique
    private int getNonMatchOverlayColor() {
        return getDimColor();
    }

    @Unique
    private boolean isSearchAvailableForCurrentScreen() {
        AbstractContainerMenu menu = currentMenu != null ? currentMenu : getMenu();
        boolean chestLikeMenu = isChestLikeMenu(menu);
        if (ValdaRixClientConfig.isOnlyChestLikeContainersEnabled() && !chestLikeMenu) {
            return false;
        }

        // The blacklist is checked against the simple name of the runtime screen class, not the
        // mixin target.
        return !isBlacklistedScreen(this.getClass().getSimpleName());
    }

    @Unique
    private boolean isBlacklistedScreen(String screenClassName) {
        String blacklist = ValdaRixClientConfig.getBlacklistScreenNames();
        if (blacklist == null || blacklist.isBlank()) {
            return false;
        }

        // Entries are trimmed, blanks are dropped and case is ignored. Example: " FooScreen, ,Bar"
        // becomes {"fooscreen", "bar"}, and a screen must match one entry exactly.
        Set<String> names = Arrays.stream(blacklist.split(","))
            .map(String::trim)
            .filter(s -> !s.isEmpty())
            .map(s -> s.toLowerCase(Locale.ROOT))
            .collect(Collectors.toSet());
        return names.contains(screenClassName.toLowerCase(Locale.ROOT));
    }

    @Unique
    private boolean isChestLikeMenu(AbstractContainerMenu menu) {
        if (menu == null) {
            return false;
        }

        // A substring test on the menu's simple class name. A class named ShulkerBoxMenu matches
        // through "shulker", while a name containing none of these words does not.
        String name = menu.getClass().getSimpleName().toLowerCase(Locale.ROOT);
        return name.contains("chest")
            || name.contains("shulker")
            || name.contains("hopper")
            || name.contains("barrel")
            || name.contains("dispenser");
    }

    private boolean matchesSearch(ItemStack stack) {
        // A lone "@" token leaves both parts empty, so every stack matches.
        SearchQuery query = parseSearchQuery(searchText);
        if (query.text().isEmpty() && query.modNamespace().isEmpty()) {
            return true;
        }

        // The namespace test is a substring test. Example: "@mine" matches any item whose
        // namespace contains "mine".
        if (!query.modNamespace().isEmpty()) {
            String namespace = BuiltInRegistries.ITEM.getKey(stack.getItem()).getNamespace().toLowerCase(Locale.ROOT);
            if (!namespace.contains(query.modNamespace())) {
                return false;
            }
        }

        String search = query.text();
        if (search.isEmpty()) {
            return true;
        }

        // The display name is tried first. Tooltip lines are scanned only if the name misses, and
        // only when a player exists; with no player, only the name counts.
        String name = stack.getDisplayName().getString().toLowerCase(Locale.ROOT);
        if (name.contains(search)) {
            return true;
        }

        Player player = Minecraft.getInstance().player;
        if (player != null) {
            Item.TooltipContext context = Item.TooltipContext.of(Minecraft.getInstance().level);
            for (Component line : stack.getTooltipLines(context, player, TooltipFlag.Default.NORMAL)) {
                if (line.getString().toLowerCase(Locale.ROOT).contains(search)) {
                    return true;
                }
            }
        }

        return false;
    }

    @Unique
    private SearchQuery parseSearchQuery(String raw) {
        if (raw == null || raw.isBlank()) {
            return new SearchQuery("", "");
        }

        // Example: "  @foo  Iron @bar " splits into ["@foo", "iron", "@bar"], giving namespace
        // "foo" and text "iron @bar". Only the first "@" token longer than one character becomes
        // the namespace.
        String[] parts = raw.trim().toLowerCase(Locale.ROOT).split("\\s+");
        String modNamespace = "";
        StringBuilder textBuilder = new StringBuilder();

        for (String part : parts) {
            if (part.startsWith("@") && part.length() > 1 && modNamespace.isEmpty()) {
                modNamespace = part.substring(1);
                continue;
            }
            if (!part.isBlank()) {
                if (!textBuilder.isEmpty()) {
                    textBuilder.append(' ');
                }
                textBuilder.append(part);
            }
        }

        return new SearchQuery(textBuilder.toString(), modNamespace);
    }

    @Unique
    private record SearchQuery(String text, String modNamespace) {
    }
}
