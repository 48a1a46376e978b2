/*
 * Shows a long toast saying the account was not found, built from the application context so no
 * activity is needed.
 */
package nz.co.pelnerel.android.Utilities;

import android.widget.Toast;

import nz.co.pelnerel.android.ApplicationController;

public class TIToastManager
{

	public static void showUserAuthError()
	{
		Toast toast = Toast.makeText(ApplicationController.getInstance().getApplicationContext(), "Account not found, please try to login again", Toast.LENGTH_LONG);
		toast.show();
	}

}
