package unnamed;

/**
 * The remote configuration of one alarm (only its presence is read).
 */
public class AlarmConfig {
}
