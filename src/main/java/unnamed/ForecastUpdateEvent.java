/*
 * Immutable event that carries only the uuid of the live whose forecast changed.
 */
package unnamed;

/**
 * A live's forecast changed.
 */
public class ForecastUpdateEvent {
    public final String liveUuid;

    public ForecastUpdateEvent(String liveUuid) {
        this.liveUuid = liveUuid;
    }
}
