// Stand-in for the RTC media engine's (owt) session configuration: takes the gray-switch source.
package owt.base;

public class OwtSessionConfig {
    public void setGrayConfigProvider(GrayConfigProvider provider) {
    }
}
