/*
 * Fixed integer IDs naming data-binding variables such as adapter, job and task, with _all at
 * zero.
 */
package nz.co.pelnerel.android;

public class BR {
  public static final int _all = 0;

  public static final int adapter = 1;

  public static final int callback = 2;

  public static final int fragment = 3;

  public static final int job = 4;

  public static final int period = 5;

  public static final int product = 6;

  public static final int task = 7;
}
