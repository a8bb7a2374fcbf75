/*
 * Carries only the id of what to play; the field stays writable after construction.
 */
package unnamed;

/**
 * An item a player is asked to play: a live or replay by id.
 */
public final class PlayItem {
    public String id;

    public PlayItem(String id) {
        this.id = id;
    }
}
