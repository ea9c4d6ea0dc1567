package com.fenlerix.digitalom.data.managers.localManual;

import com.fenlerix.digitalom.data.local.Db;
import com.fenlerix.digitalom.data.model.LocalManual;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.util.List;

/**
 * Local Manual Manager.
 */
public class LocalManualManager {

    /**
     * Tag for this class; kept even though no method here logs with it.
     */
    private final static String TAG = LocalManualManager.class.getSimpleName();

    /**
     * Shared instance; created lazily by get() and never reset afterwards.
     */
    private static LocalManualManager instance;

    private LocalManualManager() {
        init();
    }

    /**
     * Checks without locking first, then falls back to the synchronized getSync() so that only one
     * instance is ever built.
     */
    public static LocalManualManager get() {
        if (instance == null) {
            instance = getSync();
        }

        return instance;
    }

    /**
     * Re-checks under the class lock, because two threads can both see null in get() before either
     * assigns the instance.
     */
    private static synchronized LocalManualManager getSync() {
        if (instance == null) {
            instance = new LocalManualManager();
        }

        return instance;
    }

    private void init() {

    }

    /**
     * Add or update local manual in db.
     *
     * @param localManual Local manual.
     */
    public void addOrUpdateManualInDB(LocalManual localManual) {
        // Each call fetches the realm from Db rather than keeping one, so this manager holds no
        // realm state between calls.
        Realm realm = Db.get().realm();
        realm.beginTransaction();
        realm.copyToRealmOrUpdate(localManual);
        realm.commitTransaction();
    }

    /**
     * Delete all local manual in db.
     */
    public void deleteAllManualsInDB() {
        Realm realm = Db.get().realm();

        realm.beginTransaction();
        realm.where(LocalManual.class).findAll().deleteAllFromRealm();
        realm.commitTransaction();
    }

    /**
     * Delete local manual in db.
     *
     * @param localManual Local manual.
     */
    public void deleteManualInDB(LocalManual localManual) {
        Realm realm = Db.get().realm();

        realm.beginTransaction();
        // The object must be one that came from the database; its own deleteFromRealm call removes
        // it.
        localManual.deleteFromRealm();
        realm.commitTransaction();
    }

    /**
     * Get Local Manual last updated time
     *
     * @param downloadLink Download link for local manual.
     * @return Last update of the manual, or an empty string if it is not stored.
     */
    public String getLocalManualLastModified(String downloadLink) {
        // Returns the stored last update string for the first manual whose download_link equals
        // the given link.
        Realm realm = Db.get().realm();
        realm.beginTransaction();
        RealmQuery<LocalManual> localManualRealmQuery = realm.where(LocalManual.class);
        localManualRealmQuery.equalTo("download_link", downloadLink);
        LocalManual localManual = localManualRealmQuery.findFirst();
        realm.commitTransaction();

        // A missing manual yields an empty string rather than null, so callers can compare the
        // result without a null check.
        if (localManual == null)
            return "";

        return localManual.getLast_update();
    }

    /**
     * Get All Local manuals from db.
     *
     * @return Local manual list.
     */
    public List<LocalManual> getLocalManuals() {
        Realm realm = Db.get().realm();

        realm.beginTransaction();
        // The returned list comes straight from the query and is handed back as is.
        RealmResults<LocalManual> all = realm.where(LocalManual.class).findAll();
        realm.commitTransaction();

        return all;
    }

    /**
     * Get Local Manual by download link to identify.
     *
     * @param downloadLink Download link for local manual.
     * @return Local Manual
     */
    public LocalManual getLocalManualwithDownloadLink(String downloadLink) {
        Realm realm = Db.get().realm();

        realm.beginTransaction();
        RealmQuery<LocalManual> localManualRealmQuery = realm.where(LocalManual.class);
        localManualRealmQuery.equalTo("download_link", downloadLink);
        // Null when no stored manual has this download link.
        LocalManual localManual = localManualRealmQuery.findFirst();
        realm.commitTransaction();

        return localManual;
    }
}
