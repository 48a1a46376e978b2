package nz.co.pelnerel.android;

/**
 * Intentionally empty.
 */
@SuppressWarnings("unused")
public class DataBindingTriggerClass {
}
