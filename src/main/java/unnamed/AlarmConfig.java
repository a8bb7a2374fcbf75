package unnamed;

/**
 * The remote configuration of one alarm (its presence is what counts).
 */
public class AlarmConfig {
    public Integer sampleRate;
    public Integer logStatus;
}
