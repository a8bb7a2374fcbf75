// Stand-in for the device-id provider: the advertising id (OAID) is a setting, empty by default.
package unnamed;

public class DeviceIdProvider {
    private static final DeviceIdProvider INSTANCE = new DeviceIdProvider();

    public String oaid;

    public static DeviceIdProvider getInstance() {
        return INSTANCE;
    }

    public String getOaid() {
        return oaid;
    }
}
