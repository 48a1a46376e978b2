/*
 * Turns a spinner into a multi-choice user picker: tapping it opens a dialog of checkboxes, and
 * the spinner's one row shows the comma-joined names of the checked users. setUsers must run
 * before any selection call or click, because it sizes the selection arrays to match userList and
 * _items. The dialog edits mSelection live. Submit copies it into mSelectionAtStart and notifies
 * the listener, while Cancel or back restores it from that copy. The neutral button opens an
 * add-user dialog, and a confirmed user is registered with the backend; on success it is appended,
 * selected with the earlier picks, and the picker reopens.
 */
package nz.co.pelnerel.android.Utilities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.SpinnerAdapter;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.fragment.app.FragmentManager;

import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;

import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.backend.GeneralService;
import nz.co.pelnerel.android.backend.data.model.GenericResponse;
import nz.co.pelnerel.android.backend.data.model.OBUser;
import nz.co.pelnerel.android.ui.fragment.AddUserDialogFragment;

import retrofit2.Response;

/**
 * MultiSelectSpinner - A multi-selection spinner control that reuses the standard Spinner control.
 */
public class TIMultiUsersSelectionSpinner extends AppCompatSpinner implements DialogInterface.OnMultiChoiceClickListener, AddUserDialogFragment.OnAddUserDialogInteractionListener
{

	/**
	 * Fired only from Submit, with indices first and then users, both in userList order.
	 */
	public interface OnMultipleItemsSelectedListener
	{
		void selectedUsers(List<OBUser> users);
		void selectedIndices(List<Integer> indices);
	}

	/**
	 * userList, _items, mSelection and mSelectionAtStart share one index space; setUsers rebuilds
	 * all four together.
	 */
	private List<OBUser> userList;
	private OnMultipleItemsSelectedListener listener;
	String[] _items = null;
	boolean[] mSelection = null;
	/**
	 * Last committed selection; Cancel, back and dismissal restore mSelection from it.
	 */
	boolean[] mSelectionAtStart = null;
	/**
	 * Summary text taken when the dialog opens, so a cancel can put the row back as it was.
	 */
	String _itemsAtStart = null;

	/**
	 * Always holds exactly one row, the summary text, replaced by clear-then-add on every change.
	 */
	ArrayAdapter<String> simple_adapter;


	public TIMultiUsersSelectionSpinner(Context context)
	{
		super(context);
		// Calls super.setAdapter directly because this class's own setAdapter override throws.
		super.setAdapter(simple_adapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item));
	}

	public TIMultiUsersSelectionSpinner(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		super.setAdapter(simple_adapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item));
	}


	public void setListener(OnMultipleItemsSelectedListener listener)
	{
		this.listener = listener;
	}


	@ Override
	public void onClick(DialogInterface dialog, int which, boolean isChecked)
	{
		// Runs on each checkbox tap and refreshes the row at once, before Submit. It also throws
		// when setUsers has never run, because mSelection is still null then.
		if (mSelection != null && which < mSelection.length)
		{
			mSelection[which] = isChecked;
			simple_adapter.clear();
			simple_adapter.add(buildSelectedItemString());
		}
		else
		{
			throw new IllegalArgumentException("Argument 'which' is out of bounds.");
		}
	}

	@ Override
	public boolean performClick()
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.AlertDialogCustomBorder);
		builder.setTitle(R.string.select_users);
		// The dialog reads mSelection for its initial checks, and this class's onClick writes each
		// tap back into the same array.
		builder.setMultiChoiceItems(_items, this.mSelection, this);
		_itemsAtStart = getSelectedItemsAsString();

		builder.setPositiveButton("Submit",
			new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which)
				{
					// Submit makes the edited selection the new committed snapshot before
					// notifying the listener.
					System.arraycopy(mSelection, 0, mSelectionAtStart, 0, mSelection.length);
					if(TIMultiUsersSelectionSpinner.this.listener != null)
					{
						TIMultiUsersSelectionSpinner.this.listener.selectedIndices(getSelectedIndices());
						TIMultiUsersSelectionSpinner.this.listener.selectedUsers(getSelectedUsers());
					}
				}
			});
		builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// Cancel undoes every tap made since the dialog opened, both in the text and in
				// the array.
				simple_adapter.clear();
				simple_adapter.add(_itemsAtStart);
				System.arraycopy(mSelectionAtStart, 0, mSelection, 0, mSelectionAtStart.length);
			}
		});
		// Back or an outside tap takes the same restore path as Cancel.
		builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
			public void onCancel(DialogInterface dialog) {
				simple_adapter.clear();
				simple_adapter.add(_itemsAtStart);
				System.arraycopy(mSelectionAtStart, 0, mSelection, 0, mSelectionAtStart.length);
			}
		});
		builder.setNeutralButton(R.string.new_user, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				addUser();
			}
		});

		AlertDialog dialog = builder.create();
		TIAlertDialogUtility.customSetup(dialog);
		dialog.show();
		usersListAdapter = (BaseAdapter) dialog.getListView().getAdapter();
		return true;
	}

	@ Override
	public void setAdapter(SpinnerAdapter adapter)
	{
		// Blocks outside adapters, since any other adapter would replace the single summary row.
		throw new RuntimeException(
			"setAdapter is not supported by MultiSelectSpinner.");
	}

	/**
	 * Every user starts unchecked and the row shows the no-user string. For example, three users
	 * give two arrays of length 3, all false.
	 */
	public void setUsers(List<OBUser> users)
	{
		this.userList = users;
		String[] items = new String[users.size()];
		for (int i = 0; i< users.size(); i++)
			items[i]=users.get(i).toString();

		_items = items;

		mSelection = new boolean[users.size()];
		mSelectionAtStart = new boolean[users.size()];
		simple_adapter.clear();
		simple_adapter.add(getContext().getString(R.string.no_user_selected));
		Arrays.fill(mSelection, false);
	}

	/**
	 * Matches by equals against userList, so users not in the list are ignored and duplicates in
	 * the list are all checked. Both arrays are set, so the result counts as committed.
	 */
	public void setUserSelection(List<OBUser> selection)
	{
		for (int i = 0; i < mSelection.length; i++)
		{
			mSelection[i] = false;
			mSelectionAtStart[i] = false;
		}

		for(OBUser user : selection)
		{
			for(int i = 0; i < this.userList.size(); ++i)
			{
				if(this.userList.get(i).equals(user))
				{
					mSelection[i] = true;
					mSelectionAtStart[i] = true;
				}
			}
		}

		simple_adapter.clear();
		simple_adapter.add(buildSelectedItemString());
	}

	@Override
	public void setSelection(int index)
	{
		for (int i = 0; i < mSelection.length; i++)
		{
			mSelection[i] = false;
			mSelectionAtStart[i] = false;
		}
		if (index >= 0 && index < mSelection.length)
		{
			mSelection[index] = true;
			mSelectionAtStart[index] = true ;
		}
		else
		{
		 throw new IllegalArgumentException("Index " + index + " is out of bounds.");
		}
		simple_adapter.clear();
		simple_adapter.add(buildSelectedItemString());
	}

	/**
	 * Repeated indices are harmless. A bad index throws partway, so indices before it stay
	 * checked.
	 */
	public void setSelection(int[] indices)
	{
		for (int i = 0; i < mSelection.length; i++)
		{
			mSelection[i] = false;
			mSelectionAtStart[i] = false;
		}
		for (int index : indices)
		{
			if (index >= 0 && index < mSelection.length)
			{
				mSelection[index] = true;
				mSelectionAtStart[index] = true;
			}
			else
			{
				throw new IllegalArgumentException("Index " + index + " is out of bounds.");
			}
		}
		simple_adapter.clear();
		simple_adapter.add(buildSelectedItemString());
	}

	public List<OBUser> getSelectedUsers()
	{
		List<OBUser> selection = new LinkedList<>();
		for (int i = 0; i< this.mSelection.length; ++i)
		{
			if (mSelection[i])
			{
				selection.add(this.userList.get(i));
			}
		}
		return selection;
	}

	public List<Integer> getSelectedIndices()
	{
		List<Integer> indices = new LinkedList<>();
		for (int i = 0; i < _items.length; ++i)
		{
			if (mSelection[i])
			{
				indices.add(i);
			}
		}
		return indices;
	}

	/**
	 * Joins the checked names in list order. For example, items Ann, Bob and Cy with checks true,
	 * false, true give "Ann, Cy", and no checks give an empty string.
	 */
	private String buildSelectedItemString() {
		StringBuilder sb = new StringBuilder();
		boolean foundOne = false;
		for (int i = 0; i < _items.length; ++i) {
			if (mSelection[i]) {
				if (foundOne) {
					sb.append(", ");
				}
				foundOne = true;
				sb.append(_items[i]);
			}
		}
		return sb.toString();
	}

	public String getSelectedItemsAsString() {
		StringBuilder sb = new StringBuilder();
		boolean foundOne = false;

		for (int i = 0; i < _items.length; ++i) {
			if (mSelection[i]) {
				if (foundOne) {
					sb.append(", ");
				}
				foundOne = true;

				sb.append(_items[i]);
			}
		}
		return sb.toString();
	}


	private AddUserDialogFragment addUserDialogFragment;
	private BaseAdapter usersListAdapter;

	/**
	 * Shows at most one add-user dialog at a time; onDialogDismiss clears the field so another can
	 * open. A context that is not an AppCompatActivity only logs.
	 */
	public void addUser()
	{
		if(addUserDialogFragment == null)
		{
			try
			{
				FragmentManager fm = ((AppCompatActivity) getContext()).getSupportFragmentManager();
				addUserDialogFragment = new AddUserDialogFragment();
				addUserDialogFragment.setListener(this);
				addUserDialogFragment.show(fm, null);
			}
			catch (ClassCastException e)
			{
				Log.e("User Spinner", "Can't get fragment manager");
			}
		}
	}

	@Override
	public boolean addUserDialogConfirmation(int role, OBUser addedUser, String password)
	{
		registerUser(addedUser);
		return false;
	}

	@Override
	public void onDialogDismiss()
	{
		addUserDialogFragment = null;
	}

	/**
	 * Posts the user's details to the register endpoint while a progress dialog shows. The context
	 * must be an Activity.
	 */
	public void registerUser(final OBUser user)
	{
		final Activity activity = (Activity) getContext();

		final ProgressDialog progressDialog = DialogUtility.createProgressDialog(activity, activity.getString(R.string.register_user), activity.getString(R.string.please_wait));
		progressDialog.show();
		String accountGuid = PreferencesManager.AccountGuid();
		JsonObject jsonObject = new JsonObject();
		jsonObject.addProperty("accountGuid", accountGuid);
		jsonObject.addProperty("email", user.email);
		jsonObject.addProperty("firstName", user.firstName);
		jsonObject.addProperty("lastName", user.lastName);
		jsonObject.addProperty("phone", user.phone);
		// Reports the OS API level, for example "Android 30".
		jsonObject.addProperty("platform", "Android " + Build.VERSION.SDK_INT);
		jsonObject.addProperty("Version", "3.2.122");
		jsonObject.addProperty("createDevice", "false");

		retrofit2.Call<GenericResponse> call = GeneralService.getInstance().getPelnerelMobileService().postRegister(jsonObject);
		call.enqueue(new retrofit2.Callback<GenericResponse>()
		{
			@Override
			public void onResponse(@Nonnull retrofit2.Call<GenericResponse> call, @Nonnull Response<GenericResponse> response)
			{
				progressDialog.dismiss();
				final GenericResponse responseBody = response.body();
				// Posts the result handling to the UI thread because it changes views and shows
				// toasts.
				activity.runOnUiThread(new Runnable()
				{
					@Override
					public void run()
					{
						if (responseBody == null)
						{
							Toast.makeText(activity, R.string.request_error, Toast.LENGTH_SHORT).show();
						}
						else
						{
							// Compares success case-insensitively, so "True" and "TRUE" both
							// count.
							if (responseBody.getSuccess() != null && responseBody.getSuccess().toLowerCase().equals("true"))
							{
								// Stores the server key as the guid before saving locally. A
								// negative save id shows an error, but the flow still continues.
								user.guid = responseBody.getKey();
								long id = GeneralService.getInstance().getUsersClient().saveUser(user);
								if (id < 0)
								{
									Toast.makeText(activity, R.string.request_error, Toast.LENGTH_SHORT).show();
								}
								addUserDialogFragment.dismiss();
								Toast.makeText(activity, R.string.user_created, Toast.LENGTH_SHORT).show();

								// Reads the current picks before setUsers, because setUsers wipes
								// mSelection. The new user is then added to both the list and the
								// picks, reselected, and the picker reopened.
								List<OBUser> users = getSelectedUsers();
								TIMultiUsersSelectionSpinner.this.userList.add(user);
								users.add(user);
								setUsers(TIMultiUsersSelectionSpinner.this.userList);
								setUserSelection(users);
								performClick();
							}
							else
							{
								Toast.makeText(activity, responseBody.getReason(), Toast.LENGTH_SHORT).show();
							}
						}
					}
				});
			}

			@Override
			public void onFailure(@Nonnull retrofit2.Call<GenericResponse> call, @Nonnull Throwable t)
			{
				// Failure closes the progress dialog and shows the generic error.
				t.printStackTrace();
				progressDialog.dismiss();
				Toast.makeText(activity, R.string.request_error, Toast.LENGTH_SHORT).show();
			}
		});
	}

}
