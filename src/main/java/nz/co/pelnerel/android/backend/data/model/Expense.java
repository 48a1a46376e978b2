/*
 * Empty model class with no fields or behaviour.
 */
package nz.co.pelnerel.android.backend.data.model;

public class Expense {
}
