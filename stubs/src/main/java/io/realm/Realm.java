// Stand-in for Realm (io.realm): an in-memory object store per configuration, with queries by field name.
package io.realm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.Closeable;
import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

public class Realm implements Closeable {
    /**
     * Stores live only in memory for the life of the process and are never written to the
     * configured file, unlike Realm, which keeps its data on disk.
     */
    private static final Map<String, RealmStore> sStores = new HashMap<>();
    private static File sFilesDir;
    private static RealmConfiguration sDefaultConfiguration;

    final RealmStore store;

    private Realm(RealmStore store) {
        this.store = store;
    }

    public static synchronized void init(Context context) {
        sFilesDir = context.getFilesDir();
        sDefaultConfiguration = new RealmConfiguration.Builder().build();
    }

    static synchronized File getFilesDir() {
        if (sFilesDir == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` before creating a RealmConfiguration");
        }
        return sFilesDir;
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        sDefaultConfiguration = configuration;
    }

    public static synchronized Realm getDefaultInstance() {
        if (sDefaultConfiguration == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        }
        RealmStore store = sStores.get(sDefaultConfiguration.getPath());
        if (store == null) {
            store = new RealmStore();
            sStores.put(sDefaultConfiguration.getPath(), store);
        }
        return new Realm(store);
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> modelClass) {
        return new RealmQuery<>(this, modelClass);
    }

    /**
     * No write transaction is needed here, while Realm throws an IllegalStateException when an
     * object is written outside one.
     */
    public void insertOrUpdate(RealmModel object) {
        store.insertOrUpdate(object);
    }

    public void insertOrUpdate(Collection<? extends RealmModel> objects) {
        synchronized (store) {
            for (RealmModel object : objects) {
                store.insertOrUpdate(object);
            }
        }
    }

    public <E extends RealmModel> E copyFromRealm(E realmObject) {
        return store.copyOf(realmObject, new IdentityHashMap<>());
    }

    public <E extends RealmModel> List<E> copyFromRealm(Iterable<E> realmObjects) {
        List<E> copies = new ArrayList<>();
        Map<Object, Object> done = new IdentityHashMap<>();
        synchronized (store) {
            for (E realmObject : realmObjects) {
                copies.add(store.copyOf(realmObject, done));
            }
        }
        return copies;
    }

    /**
     * Runs the transaction at once, holding the store, then posts the outcome to the calling thread's looper.
     */
    public void executeTransactionAsync(Transaction transaction, Transaction.OnSuccess onSuccess,
            Transaction.OnError onError) {
        Throwable failure = null;
        synchronized (store) {
            try {
                transaction.execute(new Realm(store));
            } catch (Throwable error) {
                failure = error;
            }
        }
        final Throwable error = failure;
        Runnable outcome = () -> {
            if (error == null) {
                if (onSuccess != null) {
                    onSuccess.onSuccess();
                }
            } else if (onError != null) {
                onError.onError(error);
            }
        };
        Looper looper = Looper.myLooper();
        if (looper != null) {
            new Handler(looper).post(outcome);
        } else {
            // Without a looper the outcome runs on the calling thread, whereas Realm refuses
            // callbacks on a thread that has no looper.
            outcome.run();
        }
    }

    /**
     * Does nothing here; in Realm, closing releases this instance.
     */
    @Override
    public void close() {
    }

    public interface Transaction {
        void execute(Realm realm);

        interface OnSuccess {
            void onSuccess();
        }

        interface OnError {
            void onError(Throwable error);
        }
    }
}
