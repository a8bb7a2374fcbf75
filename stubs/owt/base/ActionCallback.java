// Stand-in for the RTC media engine's (owt) result callback.
package owt.base;

public interface ActionCallback<T> {
    void onSuccess(T result);

    void onFailure(OwtError error);
}
