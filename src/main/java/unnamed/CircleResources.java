package unnamed;

/**
 * Circle colours under the names UserTitleSpan uses.
 */
public final class CircleResources {
    private CircleResources() {
    }

    public static final class ColorRes {
        public static final int white_alpha_40 = R.color.white_alpha_40;
    }
}
