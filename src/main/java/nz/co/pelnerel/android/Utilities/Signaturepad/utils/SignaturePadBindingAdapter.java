package nz.co.pelnerel.android.Utilities.Signaturepad.utils;

import nz.co.pelnerel.android.Utilities.Signaturepad.views.SignaturePad;

/**
 * Static helpers that split the pad's single OnSignedListener into three separate callbacks, any
 * of which may be null.
 */
public final class SignaturePadBindingAdapter {

    /**
     * <p>
     * setOnSignedListener.
     * </p>
     *
     * @param pad     a {@link nz.co.pelnerel.android.Utilities.Signaturepad.views.SignaturePad} object.
     * @param onStart a {@link nz.co.pelnerel.android.Utilities.Signaturepad.utils.SignaturePadBindingAdapter.OnStartSigningListener} object.
     */
    public static void setOnSignedListener( final SignaturePad pad, final OnStartSigningListener onStart )
    {
        // Passes null for the other two callbacks. To get more than one callback, use the
        // four-argument form, since every overload builds a new listener of its own.
        setOnSignedListener( pad, onStart, null, null );
    }

    /**
     * <p>
     * setOnSignedListener.
     * </p>
     *
     * @param pad      a {@link nz.co.pelnerel.android.Utilities.Signaturepad.views.SignaturePad} object.
     * @param onSigned a {@link nz.co.pelnerel.android.Utilities.Signaturepad.utils.SignaturePadBindingAdapter.OnSignedListener} object.
     */
    public static void setOnSignedListener( final SignaturePad pad, final OnSignedListener onSigned )
    {
        // Only onSigned is forwarded; start and clear events are ignored.
        setOnSignedListener( pad, null, onSigned, null );
    }

    /**
     * <p>
     * setOnSignedListener.
     * </p>
     *
     * @param pad     a {@link nz.co.pelnerel.android.Utilities.Signaturepad.views.SignaturePad} object.
     * @param onClear a {@link nz.co.pelnerel.android.Utilities.Signaturepad.utils.SignaturePadBindingAdapter.OnClearListener} object.
     */
    public static void setOnSignedListener( final SignaturePad pad, final OnClearListener onClear )
    {
        // The name matches the other overloads even though only the clear callback is forwarded.
        setOnSignedListener( pad, null, null, onClear );
    }

    /**
     * <p>
     * setOnSignedListener.
     * </p>
     *
     * @param pad      a {@link nz.co.pelnerel.android.Utilities.Signaturepad.views.SignaturePad} object.
     * @param onStart  a {@link nz.co.pelnerel.android.Utilities.Signaturepad.utils.SignaturePadBindingAdapter.OnStartSigningListener} object.
     * @param onSigned a {@link nz.co.pelnerel.android.Utilities.Signaturepad.utils.SignaturePadBindingAdapter.OnSignedListener} object.
     * @param onClear  a {@link nz.co.pelnerel.android.Utilities.Signaturepad.utils.SignaturePadBindingAdapter.OnClearListener} object.
     */
    public static void setOnSignedListener( final SignaturePad pad, final OnStartSigningListener onStart,
                                            final OnSignedListener onSigned, final OnClearListener onClear )
    {
        // A null pad throws a NullPointerException here. Each callback is checked for null when
        // its event fires, so an unset callback turns that event into a no-op.
        pad.setOnSignedListener( new SignaturePad.OnSignedListener()
        {
            @Override
            public void onStartSigning()
            {
                if ( onStart != null )
                {
                    onStart.onStartSigning();
                }
            }

            @Override
            public void onSigned()
            {
                if ( onSigned != null )
                {
                    onSigned.onSigned();
                }
            }

            @Override
            public void onClear()
            {
                if ( onClear != null )
                {
                    onClear.onClear();
                }
            }
        } );
    }

    /**
     * a listener object to register an OnStartSigningListener.
     */
    public interface OnStartSigningListener
    {
        /**
         * Called when signing starts.
         */
        void onStartSigning();
    }

    /**
     * a listener object to register an OnSignedListener.
     */
    public interface OnSignedListener
    {
        /**
         * Called when signed.
         */
        void onSigned();
    }

    /**
     * a listener object to register an OnClearListener.
     */
    public interface OnClearListener
    {
        /**
         * Called when cleared.
         */
        void onClear();
    }
}
