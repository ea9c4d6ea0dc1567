/*
 * Stand-in for the io.realm database library's interface of generated model proxies. It keeps nothing;
 * the in-memory store generates no proxies, so no class implements it here.
 */
package io.realm.internal;

/**
 * Generated model proxy.
 */
public interface RealmObjectProxy {

    void realm$injectObjectContext();
}
