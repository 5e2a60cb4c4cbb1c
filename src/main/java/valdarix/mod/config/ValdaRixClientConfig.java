/*
 * Declares a client-side NeoForge config with ten search-related settings for container screens,
 * all nested under one "client" section. The static initializer defines each value on a single
 * builder and then builds SPEC from it. Static getters read the live values, and static setters
 * change them in memory. setDimAlpha clamps its input and setBlacklistScreenNames normalizes its
 * input before storing. Nothing reaches the config file until save() is called, whether the change
 * came from a setter or from resetToDefaults.
 */
package valdarix.mod.config;

import net.neoforged.neoforge.common.ModConfigSpec;

public final class ValdaRixClientConfig {
	/**
	 * Assigned last in the static block, after every value has been defined, so the built spec
	 * covers all ten settings.
	 */
	public static final ModConfigSpec SPEC;

	public static final boolean DEFAULT_SEARCH_ENABLED = true;
	public static final boolean DEFAULT_SEARCH_BAR_ABOVE_UI = true;
	public static final boolean DEFAULT_DIM_EMPTY_STACKS = true;
	/**
	 * Out of a 0 to 255 scale, 136 is about 53% opacity (136 / 255 ≈ 0.533).
	 */
	public static final int DEFAULT_DIM_ALPHA = 136;
	public static final boolean DEFAULT_SHOW_CLEAR_BUTTON = false;
	public static final boolean DEFAULT_AUTO_FOCUS_SEARCH = false;
	public static final boolean DEFAULT_KEEP_LAST_SEARCH = true;
	public static final boolean DEFAULT_DOUBLE_CLICK_CLEAR = true;
	public static final boolean DEFAULT_ONLY_CHEST_LIKE = false;
	/**
	 * An empty string means no screen names are listed.
	 */
	public static final String DEFAULT_BLACKLIST_SCREEN_NAMES = "";

	/**
	 * These handles are private, so callers go through the accessors; that is where the alpha
	 * clamp and the blacklist trim are applied.
	 */
	private static final ModConfigSpec.BooleanValue SEARCH_ENABLED;
	private static final ModConfigSpec.BooleanValue SEARCH_BAR_ABOVE_UI;
	private static final ModConfigSpec.BooleanValue DIM_EMPTY_STACKS;
	private static final ModConfigSpec.IntValue DIM_ALPHA;
	private static final ModConfigSpec.BooleanValue SHOW_CLEAR_BUTTON;
	private static final ModConfigSpec.BooleanValue AUTO_FOCUS_SEARCH;
	private static final ModConfigSpec.BooleanValue KEEP_LAST_SEARCH;
	private static final ModConfigSpec.BooleanValue DOUBLE_CLICK_CLEAR;
	private static final ModConfigSpec.BooleanValue ONLY_CHEST_LIKE_CONTAINERS;
	private static final ModConfigSpec.ConfigValue<String> BLACKLIST_SCREEN_NAMES;

	static {
		ModConfigSpec.Builder builder = new ModConfigSpec.Builder();

		// Every key defined until the pop below is nested under this section, for example
		// client.dimAlpha.
		builder.push("client");
		SEARCH_ENABLED = builder
			.comment("Enable Super Chest Search features in container screens")
			.define("searchEnabled", DEFAULT_SEARCH_ENABLED);

		SEARCH_BAR_ABOVE_UI = builder
			.comment("Place the search bar above (true) or below (false) the container UI")
			.define("searchBarAboveUi", DEFAULT_SEARCH_BAR_ABOVE_UI);

		DIM_EMPTY_STACKS = builder
			.comment("When search text is active, dim empty slots as non-matching entries")
			.define("dimEmptyStacks", DEFAULT_DIM_EMPTY_STACKS);

		// The declared 0 to 255 range is also the range that setDimAlpha clamps to.
		DIM_ALPHA = builder
			.comment("Dimming strength alpha from 0 (no dim) to 255 (fully black). Default 136 matches current behavior")
			.defineInRange("dimAlpha", DEFAULT_DIM_ALPHA, 0, 255);

		SHOW_CLEAR_BUTTON = builder
			.comment("Show a clear button on the right side of the search bar")
			.define("showClearButton", DEFAULT_SHOW_CLEAR_BUTTON);

		AUTO_FOCUS_SEARCH = builder
			.comment("Auto-focus the search field when a container opens")
			.define("autoFocusSearch", DEFAULT_AUTO_FOCUS_SEARCH);

		KEEP_LAST_SEARCH = builder
			.comment("Keep the last search text between container screens")
			.define("keepLastSearchBetweenContainers", DEFAULT_KEEP_LAST_SEARCH);

		DOUBLE_CLICK_CLEAR = builder
			.comment("Allow double-click on search field to clear search text")
			.define("doubleClickClear", DEFAULT_DOUBLE_CLICK_CLEAR);

		ONLY_CHEST_LIKE_CONTAINERS = builder
			.comment("Enable search only for chest-like containers")
			.define("onlyChestLikeContainers", DEFAULT_ONLY_CHEST_LIKE);

		// Stored as one raw string; splitting it on commas is left to whoever calls
		// getBlacklistScreenNames.
		BLACKLIST_SCREEN_NAMES = builder
			.comment("Comma-separated container screen class names to disable search for, e.g. InventoryScreen, HorseInventoryScreen")
			.define("blacklistScreenNames", DEFAULT_BLACKLIST_SCREEN_NAMES);
		builder.pop();

		// Must run after all defines, because a value defined after build would not belong to
		// SPEC.
		SPEC = builder.build();
	}

	/**
	 * The private constructor means the class is used only through its static members.
	 */
	private ValdaRixClientConfig() {
	}

	public static boolean isSearchEnabled() {
		return SEARCH_ENABLED.get();
	}

	public static boolean isSearchBarAboveUi() {
		return SEARCH_BAR_ABOVE_UI.get();
	}

	public static boolean isDimEmptyStacksEnabled() {
		return DIM_EMPTY_STACKS.get();
	}

	public static int getDimAlpha() {
		return DIM_ALPHA.get();
	}

	public static boolean isClearButtonEnabled() {
		return SHOW_CLEAR_BUTTON.get();
	}

	public static boolean isAutoFocusSearchEnabled() {
		return AUTO_FOCUS_SEARCH.get();
	}

	public static boolean isKeepLastSearchBetweenContainersEnabled() {
		return KEEP_LAST_SEARCH.get();
	}

	public static boolean isDoubleClickClearEnabled() {
		return DOUBLE_CLICK_CLEAR.get();
	}

	public static boolean isOnlyChestLikeContainersEnabled() {
		return ONLY_CHEST_LIKE_CONTAINERS.get();
	}

	public static String getBlacklistScreenNames() {
		return BLACKLIST_SCREEN_NAMES.get();
	}

	public static void setSearchEnabled(boolean value) {
		SEARCH_ENABLED.set(value);
	}

	public static void setSearchBarAboveUi(boolean value) {
		SEARCH_BAR_ABOVE_UI.set(value);
	}

	public static void setDimEmptyStacksEnabled(boolean value) {
		DIM_EMPTY_STACKS.set(value);
	}

	public static void setDimAlpha(int value) {
		// Clamps into 0 to 255 before storing. For example, 300 becomes min(255, 300) = 255 and
		// then max(0, 255) = 255, while -5 becomes min(255, -5) = -5 and then max(0, -5) = 0.
		DIM_ALPHA.set(Math.max(0, Math.min(255, value)));
	}

	public static void setClearButtonEnabled(boolean value) {
		SHOW_CLEAR_BUTTON.set(value);
	}

	public static void setAutoFocusSearchEnabled(boolean value) {
		AUTO_FOCUS_SEARCH.set(value);
	}

	public static void setKeepLastSearchBetweenContainersEnabled(boolean value) {
		KEEP_LAST_SEARCH.set(value);
	}

	public static void setDoubleClickClearEnabled(boolean value) {
		DOUBLE_CLICK_CLEAR.set(value);
	}

	public static void setOnlyChestLikeContainersEnabled(boolean value) {
		ONLY_CHEST_LIKE_CONTAINERS.set(value);
	}

	public static void setBlacklistScreenNames(String value) {
		// Null is stored as an empty string; any other value is trimmed at its ends only. For
		// example, "  InventoryScreen, HorseInventoryScreen " keeps the space after its comma.
		BLACKLIST_SCREEN_NAMES.set(value == null ? "" : value.trim());
	}

	/**
	 * Restores every setting from the DEFAULT_ constants in memory only; call save() afterwards to
	 * write the defaults to the file.
	 */
	public static void resetToDefaults() {
		SEARCH_ENABLED.set(DEFAULT_SEARCH_ENABLED);
		SEARCH_BAR_ABOVE_UI.set(DEFAULT_SEARCH_BAR_ABOVE_UI);
		DIM_EMPTY_STACKS.set(DEFAULT_DIM_EMPTY_STACKS);
		DIM_ALPHA.set(DEFAULT_DIM_ALPHA);
		SHOW_CLEAR_BUTTON.set(DEFAULT_SHOW_CLEAR_BUTTON);
		AUTO_FOCUS_SEARCH.set(DEFAULT_AUTO_FOCUS_SEARCH);
		KEEP_LAST_SEARCH.set(DEFAULT_KEEP_LAST_SEARCH);
		DOUBLE_CLICK_CLEAR.set(DEFAULT_DOUBLE_CLICK_CLEAR);
		ONLY_CHEST_LIKE_CONTAINERS.set(DEFAULT_ONLY_CHEST_LIKE);
		BLACKLIST_SCREEN_NAMES.set(DEFAULT_BLACKLIST_SCREEN_NAMES);
	}

	/**
	 * None of the setters save on their own, so this is the step that writes the current in-memory
	 * values of SPEC to its config file.
	 */
	public static void save() {
		SPEC.save();
	}
}
