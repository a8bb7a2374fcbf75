// Stand-in for the RTC media engine's (owt) gray-switch source, which the app hands to the engine.
package owt.base;

public interface GrayConfigProvider {
    boolean getProperty(String key, boolean defaultValue);
}
