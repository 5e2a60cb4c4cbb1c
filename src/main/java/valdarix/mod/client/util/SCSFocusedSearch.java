package valdarix.mod.client.util;

/**
 * Implemented by every container screen through ContainerSearchMixin, so other code can ask whether
 * the search field has input focus.
 */
public interface SCSFocusedSearch {
    /**
     * The scs$ prefix keeps it apart from methods the screens already have.
     */
    boolean scs$isSearchFocused();
}
