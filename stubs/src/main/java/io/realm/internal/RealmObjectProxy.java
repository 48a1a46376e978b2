// Stand-in for Realm (io.realm): the interface of Realm's generated proxies; this store keeps plain objects, so none is a proxy.
package io.realm.internal;

public interface RealmObjectProxy {
    void realm$injectObjectContext();
}
