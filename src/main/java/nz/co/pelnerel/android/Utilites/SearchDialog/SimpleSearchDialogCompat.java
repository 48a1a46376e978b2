/*
 * Full-screen search dialog that lists items, runs the given filter and shows a spinner while
 * filtering runs. The constructor stores settings and a filter-result listener; that listener
 * pushes each filtered list, tagged with the current search text, into the adapter. getView then
 * sets up the window, finds the views, creates the SearchDialogAdapter and wires the filter's
 * before and after hooks to setLoading. The multi-select and OK-button listeners are read only
 * inside getView, so they must be set before it runs. Title, hint and loading changes are posted
 * through a Handler.
 */
package nz.co.pelnerel.android.Utilites.SearchDialog;

import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.Utilites.SearchDialog.adapters.SearchDialogAdapter;
import nz.co.pelnerel.android.Utilites.SearchDialog.core.BaseFilter;
import nz.co.pelnerel.android.Utilites.SearchDialog.core.BaseSearchDialogCompat;
import nz.co.pelnerel.android.Utilites.SearchDialog.core.FilterResultListener;
import nz.co.pelnerel.android.Utilites.SearchDialog.core.OnPerformFilterListener;
import nz.co.pelnerel.android.Utilites.SearchDialog.core.SearchMultiSelectListener;
import nz.co.pelnerel.android.Utilites.SearchDialog.core.SearchResultListener;
import nz.co.pelnerel.android.Utilites.SearchDialog.core.Searchable;

public class SimpleSearchDialogCompat<T extends Searchable> extends BaseSearchDialogCompat<T> {

    private SearchDialogAdapter mSearchDialogAdapter;
    private String mTitle;
    private String mSearchHint;
    private RecyclerView mRecyclerView;
    private ProgressBar mProgressBar;
    private TextView mTitleTextView;
    private EditText mSearchEditText;
    private SearchResultListener<T> mSearchResultListener;
    private Handler mHandler;
    /**
     * Set once the typed text differs from mOriginalSearchEditTextStr, and never cleared.
     */
    private boolean isEdited;
    private boolean mIsMultiSelect;
    private boolean mIsShowOkButton;

    private View.OnClickListener okButtonOnClickListener;
    private SearchMultiSelectListener<T> mSearchMultiSelectListener;
    /**
     * Text last given to setSearchEditTextStr. It stays null until then, which keeps isEdited
     * false.
     */
    private String mOriginalSearchEditTextStr;

    public SimpleSearchDialogCompat(Context context, String title, boolean isShowOkButton, String searchHint,
                                    Filter filter, ArrayList<T> items, boolean isMultiSelect, final SearchResultListener<T> searchResultListener) {
        // Items and filter go to the base dialog, and getView reads them back through getItems and
        // getFilter.
        super(context, items, filter, null, null);
        init(title, isShowOkButton, searchHint, isMultiSelect, searchResultListener);
    }

    @SuppressWarnings("unchecked")
    private void init(String title, boolean isShowOkButton, String searchHint, boolean isMultiSelect,
                      final SearchResultListener<T> searchResultListener) {
        mTitle = title;
        mSearchHint = searchHint;
        mSearchResultListener = searchResultListener;
        mIsShowOkButton = isShowOkButton;
        mIsMultiSelect = isMultiSelect;

        setFilterResultListener(new FilterResultListener<T>() {
            @Override
            public void onFilter(ArrayList<T> items) {
                // Before getView has run, the adapter or search box is missing and the filtered
                // list is dropped.
                if (getAdapter() != null && getAdapter() instanceof SearchDialogAdapter && mSearchEditText != null) {
                    ((SearchDialogAdapter) getAdapter())
                            .setSearchTag(mSearchEditText.getText().toString())
                            .setItems(items);
                }
            }
        });
        // A Handler built without a Looper uses the constructing thread's Looper. The view updates
        // in setTitle, setSearchHint and setLoading run on that thread.
        mHandler = new Handler();
    }

    /**
     * Sets the listener for multi-select results
     */
    public void setSearchMultiSelectListener(SearchMultiSelectListener listener) {
        // Read only in getView; if set after the views are built, the adapter never receives it.
        mSearchMultiSelectListener = listener;
    }

    public void setOkButtonClickListener(View.OnClickListener listener) {
        // Read only in getView, so it must be set before the views are built; otherwise the OK
        // button keeps no listener.
        okButtonOnClickListener = listener;
    }

    public String getSearchEditTextStr() {
        if (mSearchEditText != null) {
            return mSearchEditText.getText().toString();
        }
        // There is no search box to read until getView builds the views.
        return "";
    }

    public void setSearchEditTextStr(String str) {
        if (mSearchEditText != null) {
            // Ignored until the search box exists. Storing the text before setText means the
            // afterTextChanged that setText fires sees equal text, so this call never sets
            // isEdited.
            mOriginalSearchEditTextStr = str;
            mSearchEditText.setText(str);
        }
    }

    /**
     * Dismisses the dialog and hides the soft keyboard on touch; outside touches are consumed
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dismissWithHideKeyboard();
        if (MotionEvent.ACTION_OUTSIDE == event.getAction()) {
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void getView(View view) {


        // Must come before setContentView, because requesting a window feature after content is
        // added throws.
        this.supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(view);
        if (this.getWindow() != null) {
            this.getWindow().setBackgroundDrawableResource(android.R.color.background_dark);
            // Fills the screen, and ADJUST_RESIZE shrinks the dialog above the soft keyboard
            // instead of covering the list.
            this.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }

        setCancelable(true);

        mTitleTextView = (TextView) view.findViewById(R.id.dialog_titleTextView);
        mSearchEditText = (EditText) view.findViewById(getSearchBoxId());
        mSearchEditText.requestFocus();
        mSearchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Example: after setSearchEditTextStr("abc"), typing "abcd" sets isEdited, and
                // deleting back to "abc" leaves it true.
                if (mOriginalSearchEditTextStr != null && s != null) {
                    String str = s.toString();
                    if (!mOriginalSearchEditTextStr.equals(str)) {
                        isEdited = true;
                    }
                }
            }
        });
        mRecyclerView = (RecyclerView) view.findViewById(getRecyclerViewId());
        mProgressBar = (ProgressBar) view.findViewById(R.id.progress);
        mTitleTextView.setText(mTitle);
        // An empty hint keeps the layout's own "Search" hint.
        if (mSearchHint != null && !mSearchHint.isEmpty())
            mSearchEditText.setHint(mSearchHint);
        mProgressBar.setIndeterminate(true);
        mProgressBar.setVisibility(View.GONE);
        // Tapping the dialog's background area hides the keyboard.
        view.findViewById(R.id.search_dialog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
            }
        });
        // The adapter starts with every item from the constructor. Later filtered lists replace
        // them through the filter-result listener set in init.
        mSearchDialogAdapter = new SearchDialogAdapter<>(
                getContext(), R.layout.simple_search_list_item, getItems()
        );
        mSearchDialogAdapter.setSearchResultListener(mSearchResultListener);
        mSearchDialogAdapter.setSearchDialog(this);
        mSearchDialogAdapter.setIsMultiSelect(mIsMultiSelect);
        mSearchDialogAdapter.setSearchMultiSelectListener(mSearchMultiSelectListener);
        setFilterResultListener(getFilterResultListener());
        // The filter passed in must be a BaseFilter, or the cast below throws ClassCastException.
        // Its hooks show the spinner in place of the list for each filtering pass.
        setAdapter(mSearchDialogAdapter);
        ((BaseFilter) getFilter()).setOnPerformFilterListener(new OnPerformFilterListener() {
            @Override
            public void doBeforeFiltering() {
                setLoading(true);
            }

            @Override
            public void doAfterFiltering() {
                setLoading(false);
            }
        });

        Button cancelButton = (Button) view.findViewById(R.id.dialog_header_cancel_button);
        // A layout without a cancel button is tolerated.
        if (cancelButton != null) {
            cancelButton.setVisibility(View.VISIBLE);
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissWithHideKeyboard();
                }
            });
        }

        Button okButton = (Button) view.findViewById(R.id.dialog_header_ok_button);
        if (okButton != null) {
            // The OK button stays hidden unless requested. When shown, it gets whatever
            // setOkButtonClickListener stored before this point, possibly null.
            okButton.setVisibility(View.GONE);
            if (mIsShowOkButton) {
                okButton.setVisibility(View.VISIBLE);
                okButton.setOnClickListener(okButtonOnClickListener);
            }
        }
    }

    /**
     * It should call after {@link #show()}
     */
    public SimpleSearchDialogCompat setSearchHint(final String searchHint) {
        // The value is stored at once, so a later getView still uses it. Once the views exist, the
        // change is posted; unlike getView, this applies an empty hint as given.
        mSearchHint = searchHint;
        if (mSearchEditText != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mSearchEditText.setHint(mSearchHint);
                }
            });
        }
        return this;
    }

    /**
     * It should call after {@link #show()}
     */
    public void setLoading(final boolean isLoading) {
        // Posting lets callers on any thread request the change while the views are touched on the
        // handler's thread. While loading, the list is hidden and the spinner shown.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mProgressBar != null) {
                    mRecyclerView.setVisibility(isLoading ? View.GONE : View.VISIBLE);
                }
                if (mRecyclerView != null) {
                    mProgressBar.setVisibility(isLoading ? View.VISIBLE : View.GONE);
                }
            }
        });
    }

    public SimpleSearchDialogCompat setSearchResultListener(final SearchResultListener<T> searchResultListener) {
        // Only the field changes; an adapter already built in getView keeps the listener it was
        // handed.
        mSearchResultListener = searchResultListener;
        return this;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.search_dialog_compat;
    }

    @Override
    protected int getRecyclerViewId() {
        return R.id.recyclerView_items;
    }

    @Override
    protected int getSearchBoxId() {
        return R.id.searchEditText;
    }

    public EditText getSearchBox() {
        return mSearchEditText;
    }

    public String getTitle() {
        return mTitle;
    }

    public SimpleSearchDialogCompat setTitle(final String title) {
        // The field is set now, and the shown text changes through a post only once the title view
        // exists.
        mTitle = title;
        if (mTitleTextView != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mTitleTextView.setText(mTitle);
                }
            });

        }
        return this;
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    public ProgressBar getProgressBar() {
        return mProgressBar;
    }

    public TextView getTitleTextView() {
        return mTitleTextView;
    }

    public boolean isEdited() {
        // True if the text ever differed from the last setSearchEditTextStr value, even if it was
        // edited back.
        return isEdited;
    }
}
