// Stand-in for the analytics uploader of picked media counts (a host service).
package unnamed;

public final class PickStats {
    public static volatile int lastTotal;
    public static volatile int lastPhotos;

    private PickStats() {
    }

    public static void report(int total, int photos) {
        lastTotal = total;
        lastPhotos = photos;
    }
}
