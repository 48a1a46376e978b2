package nz.co.pelnerel.android.Utilities.TIAsync;

import android.os.AsyncTask;

/**
 * An AsyncTask whose background work takes one parameter (null when execute has none) and may
 * throw: the exception goes to onBackgroundError, still on the background thread, and the
 * result is then null.
 */
public abstract class TIAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {

    protected abstract Result doInBackground(Params params) throws Exception;

    protected abstract void onBackgroundError(Exception e);

    @Override
    protected Result doInBackground(Params... params) {
        try {
            return doInBackground(params != null && params.length > 0 ? params[0] : null);
        } catch (Exception e) {
            onBackgroundError(e);
            return null;
        }
    }
}
