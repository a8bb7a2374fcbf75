package unnamed;

/**
 * Barrages of a scene's live: its comments only.
 */
public final class ScenesBarragePlugin extends BragePluginBase {
}
