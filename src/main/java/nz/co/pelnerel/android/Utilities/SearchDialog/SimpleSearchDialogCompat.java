/*
 * A full-screen search dialog on top of BaseSearchDialogCompat. It supplies the layout and view
 * ids, and connects a SearchDialogAdapter to the items and listeners. A progress spinner replaces
 * the list while the BaseFilter runs. The views and the adapter are created only in getView, so
 * listeners stored before then are copied into the adapter or buttons there, and most later
 * changes are posted to a Handler. The dialog also records whether the user changed the search
 * text away from a value set through setSearchEditTextStr.
 */
package nz.co.pelnerel.android.Utilities.SearchDialog;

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
import nz.co.pelnerel.android.Utilities.SearchDialog.adapters.SearchDialogAdapter;
import nz.co.pelnerel.android.Utilities.SearchDialog.core.BaseFilter;
import nz.co.pelnerel.android.Utilities.SearchDialog.core.BaseSearchDialogCompat;
import nz.co.pelnerel.android.Utilities.SearchDialog.core.FilterResultListener;
import nz.co.pelnerel.android.Utilities.SearchDialog.core.OnPerformFilterListener;
import nz.co.pelnerel.android.Utilities.SearchDialog.core.SearchMultiSelectListener;
import nz.co.pelnerel.android.Utilities.SearchDialog.core.SearchResultListener;
import nz.co.pelnerel.android.Utilities.SearchDialog.core.Searchable;

public class SimpleSearchDialogCompat<T extends Searchable> extends BaseSearchDialogCompat<T> {
    private TextView mTitleTextView;
    private EditText mSearchEditText;
    private RecyclerView mRecyclerView;
    private ProgressBar mProgressBar;
    private String mTitle,mSearchHint;
    private SearchResultListener<T> mSearchResultListener;
    private SearchMultiSelectListener<T> mSearchMultiSelectListener;
    private SearchDialogAdapter mSearchDialogAdapter;
    private Handler mHandler;
    private boolean mIsShowOkButton, mIsMultiSelect;
    private View.OnClickListener okButtonOnClickListener;

    private String mOriginalSearchEditTextStr;
    private boolean isEdited;

    public SimpleSearchDialogCompat(Context context, String title, boolean isShowOkButton, String searchHint, Filter filter, ArrayList<T> items,boolean isMultiSelect,
                                    SearchResultListener<T> searchResultListener) {
        super(context, items, filter,null,null);
        init(title, isShowOkButton, searchHint, isMultiSelect, searchResultListener);
    }

    private void init(String title, boolean isShowOkButton, String searchHint, boolean isMultiSelect,SearchResultListener<T> searchResultListener) {
        mTitle = title;
        mSearchHint = searchHint;
        mSearchResultListener = searchResultListener;
        mIsShowOkButton = isShowOkButton;
        mIsMultiSelect = isMultiSelect;

        // Each filter result is handed to the adapter together with the current search text. The
        // guard skips this until getView has created the search box and the adapter.
        setFilterResultListener(new FilterResultListener<T>() {
            @Override
            public void onFilter(ArrayList<T> items) {
                if(getAdapter()!=null && getAdapter() instanceof SearchDialogAdapter && mSearchEditText!=null){
                    String tag = mSearchEditText.getText().toString();
                    ((SearchDialogAdapter) getAdapter()).setSearchTag(tag).setItems(items);
                }
            }
        });

        // A Handler created with no arguments uses the looper of the thread that builds the
        // dialog. setLoading, setTitle and setSearchHint post to it, so their view changes run on
        // that thread wherever they are called from.
        mHandler = new Handler();
    }

    /**
     * This is copied into the adapter only in getView, so it must be set before the views are
     * built.
     */
    public void setSearchMultiSelectListener(SearchMultiSelectListener searchMultiSelectListener) {
        mSearchMultiSelectListener = searchMultiSelectListener;
    }

    /**
     * This is read only in getView and attached only when the OK button is shown, so it must be
     * set before the views are built.
     */
    public void setOkButtonClickListener(View.OnClickListener onClickListener){
        okButtonOnClickListener = onClickListener;
    }

    public String getSearchEditTextStr(){
        // This returns an empty string until getView has found the search box.
        return (mSearchEditText != null) ? mSearchEditText.getText().toString() : "";
    }

    /**
     * This does nothing before getView has run. The value becomes the baseline for isEdited.
     * Setting the text fires afterTextChanged, but the new text equals the baseline, so the dialog
     * is not marked as edited.
     */
    public void setSearchEditTextStr(String searchEditTextStr){
        if(mSearchEditText != null){
            mOriginalSearchEditTextStr = searchEditTextStr;
            mSearchEditText.setText(searchEditTextStr);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every touch delivered here first dismisses the dialog and hides the keyboard. A touch
        // outside the dialog is then reported as handled.
        dismissWithHideKeyboard();
        if (MotionEvent.ACTION_OUTSIDE == event.getAction()) return true;
        return super.onTouchEvent(event);
    }

    @Override
    protected void getView(View contentView) {
        // The title feature must be requested before setContentView, because window features
        // cannot be requested once content is set.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(contentView);
        if (null != getWindow()) {
            getWindow().setBackgroundDrawableResource(android.R.color.background_dark);
            getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        setCancelable(true);

        mTitleTextView = (TextView) contentView.findViewById(R.id.dialog_titleTextView);
        mSearchEditText = (EditText) contentView.findViewById(getSearchBoxId());
        mSearchEditText.requestFocus();

        mSearchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // isEdited stays false until a baseline exists, and once set it is never cleared.
                // For example, with a baseline of "cat", typing "cats" sets it, and deleting back
                // to "cat" leaves it true.
                if(mOriginalSearchEditTextStr != null){
                    if(editable != null && !mOriginalSearchEditTextStr.equals(editable.toString())){
                        isEdited = true;
                    }
                }
            }
        });

        mRecyclerView = (RecyclerView) contentView.findViewById(getRecyclerViewId());
        mProgressBar = (ProgressBar) contentView.findViewById(R.id.progress);

        mTitleTextView.setText(mTitle);
        // An empty hint keeps the layout's own "Search" hint.
        if (mSearchHint != null && !mSearchHint.isEmpty())
            mSearchEditText.setHint(mSearchHint);
        mProgressBar.setIndeterminate(true);
        mProgressBar.setVisibility(View.GONE);
        // Tapping the dialog's background only hides the keyboard.
        contentView.findViewById(R.id.search_dialog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
            }
        });

        // The adapter takes the listeners and the multi-select flag as they are at this moment.
        // Later calls to the setters do not reach it.
        mSearchDialogAdapter = new SearchDialogAdapter<T>(getContext(), R.layout.simple_search_list_item, getItems());
        mSearchDialogAdapter.setSearchResultListener(mSearchResultListener);
        mSearchDialogAdapter.setSearchDialog(this);
        mSearchDialogAdapter.setIsMultiSelect(mIsMultiSelect);
        mSearchDialogAdapter.setSearchMultiSelectListener(mSearchMultiSelectListener);
        setFilterResultListener(getFilterResultListener());
        setAdapter(mSearchDialogAdapter);

        ((BaseFilter)getFilter()).setOnPerformFilterListener(new OnPerformFilterListener() {
            @Override
            public void doBeforeFiltering() {
                setLoading(true);
            }

            @Override
            public void doAfterFiltering() {
                setLoading(false);
            }
        });

        Button btn;
        if (null != (btn = (Button) contentView.findViewById(R.id.dialog_header_cancel_button))) {
            btn.setVisibility(View.VISIBLE);
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {dismissWithHideKeyboard();
                }
            });
        }
        // The OK button stays hidden unless it was requested in the constructor. Its click
        // listener comes from setOkButtonClickListener and may be null.
        if (null != (btn = (Button) contentView.findViewById(R.id.dialog_header_ok_button))) {
            btn.setVisibility(View.GONE);
            if(mIsShowOkButton) {
                btn.setVisibility(View.VISIBLE);
                btn.setOnClickListener(okButtonOnClickListener);
            }
        }
    }

    /**
     * Before getView runs, only the field changes and getView applies it later, skipping an empty
     * hint. After that, the hint is posted to the handler even when it is empty.
     */
    public SimpleSearchDialogCompat setSearchHint(String searchHint) {
        mSearchHint = searchHint;
        if (null != mSearchEditText)
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mSearchEditText.setHint(mSearchHint);
                }
            });
        return this;
    }

    /**
     * While loading, the list is hidden and the spinner is shown; when loading ends, the two swap
     * back. The change is posted, so it may run after the call returns.
     */
    public void setLoading(final boolean isLoading) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (null != mProgressBar) mRecyclerView.setVisibility(isLoading ? View.GONE : View.VISIBLE);
                if (null != mRecyclerView) mProgressBar.setVisibility(isLoading ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * The listener is only stored here. It reaches the adapter only if this is called before
     * getView.
     */
    public SimpleSearchDialogCompat setSearchResultListener(SearchResultListener<T> searchResultListener) {
        mSearchResultListener = searchResultListener;
        return this;
    }

    public EditText getSearchBox() {
        return mSearchEditText;
    }

    public String getTitle() {
        return mTitle;
    }

    /**
     * Before getView runs, the title is only stored and getView shows it. After that, the text
     * change is posted to the handler.
     */
    public SimpleSearchDialogCompat setTitle(String title) {
        mTitle = title;
        if (null != mTitleTextView)
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mTitleTextView.setText(mTitle);
                }
            });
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


    /**
     * This is true once the search text has differed from the value set through
     * setSearchEditTextStr.
     */
    public boolean isEdited() {
        return isEdited;
    }

    /**
     * getView looks up the list and the search box by the ids that the two methods below return.
     */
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

}
