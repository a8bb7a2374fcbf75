/*
 * Holds one mutable user-type int, shared through Holder.INSTANCE; it reads 0 until setType
 * changes it.
 */
package unnamed;

/**
 * The kind of user signed in (0 a regular user).
 */
public final class UserType {
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public static final class Holder {
        public static final UserType INSTANCE = new UserType();
    }
}
