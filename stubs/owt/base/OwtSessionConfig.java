// Stand-in for the RTC media engine's (owt) session configuration: holds the gray-switch source.
package owt.base;

public class OwtSessionConfig {
    private GrayConfigProvider grayConfigProvider;

    public void setGrayConfigProvider(GrayConfigProvider provider) {
        this.grayConfigProvider = provider;
    }

    public GrayConfigProvider getGrayConfigProvider() {
        return grayConfigProvider;
    }
}
