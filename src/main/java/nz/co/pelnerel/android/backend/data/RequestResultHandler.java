package nz.co.pelnerel.android.backend.data;

/**
 * Bind result of a request when success
 */

public interface RequestResultHandler<T> {
    /**
     * Bind retsult when succeed;
     * @param result           Result of a boolean
     */
    void onSuccess(T result);
}
