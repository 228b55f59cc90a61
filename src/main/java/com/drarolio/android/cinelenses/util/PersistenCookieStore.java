/*
 * Wraps an in-memory store: the constructor refills it from preferences, each add or remove
 * rewrites the whole saved set, and every read goes straight to memory. Instances built on the
 * same preferences share the saved set but not their memory, so one instance sees another's
 * changes only if it is built after them.
 */
package com.drarolio.android.cinelenses.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.net.CookieManager;
import java.net.CookieStore;
import java.net.HttpCookie;
import java.net.URI;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Cookie store kept in the app's default preferences (key COOKIES), so the server's session
 * cookies outlive the process. Matching and expiry are those of the JDK's in-memory store; each
 * change is written back as one line per cookie: uri, name, value, domain, path, max age, secure,
 * version, tab separated.
 */
public class PersistenCookieStore implements CookieStore {

    private static final String COOKIES = "COOKIES";

    private final CookieStore store = new CookieManager().getCookieStore();
    private final SharedPreferences preferences;

    public PersistenCookieStore(Context context){
        this.preferences = PreferenceManager.getDefaultSharedPreferences(context);

        for (String line: this.preferences.getStringSet(COOKIES, new HashSet<String>())) {
            // The -1 limit keeps empty fields, so an empty domain or path still holds its place. A
            // line with fewer than eight fields, or a field that does not parse as a number,
            // throws from the constructor.
            String[] f = line.split("\t", -1);
            HttpCookie cookie = new HttpCookie(f[1], f[2]);
            // save writes a null domain or path as an empty field, so an empty field is read back
            // as null.
            cookie.setDomain(f[3].isEmpty() ? null : f[3]);
            cookie.setPath(f[4].isEmpty() ? null : f[4]);
            cookie.setMaxAge(Long.parseLong(f[5]));
            cookie.setSecure(Boolean.parseBoolean(f[6]));
            cookie.setVersion(Integer.parseInt(f[7]));
            this.store.add(URI.create(f[0]), cookie);
        }
    }

    @Override
    public void add(URI uri, HttpCookie cookie) {
        this.store.add(uri, cookie);
        // Saving after every change keeps the stored set equal to the memory store.
        this.save();
    }

    @Override
    public List<HttpCookie> get(URI uri) {
        return this.store.get(uri);
    }

    @Override
    public List<HttpCookie> getCookies() {
        return this.store.getCookies();
    }

    @Override
    public List<URI> getURIs() {
        return this.store.getURIs();
    }

    @Override
    public boolean remove(URI uri, HttpCookie cookie) {
        boolean removed = this.store.remove(uri, cookie);
        // The set is rewritten even when nothing was removed.
        this.save();
        return removed;
    }

    @Override
    public boolean removeAll() {
        boolean removed = this.store.removeAll();
        this.save();
        return removed;
    }

    private void save(){
        Set<String> lines = new HashSet<String>();
        for (URI uri: this.store.getURIs()) {
            // Expired cookies are not returned by get, so they drop out of the saved set.
            for (HttpCookie c: this.store.get(uri)) {
                // A cookie SID=abc with no domain, path "/", max age 3600, not secure and version
                // 0 is written as the uri, SID, abc, an empty field, /, 3600, false and 0.
                lines.add(uri + "\t" + c.getName() + "\t" + c.getValue() + "\t"
                        + (c.getDomain() == null ? "" : c.getDomain()) + "\t"
                        + (c.getPath() == null ? "" : c.getPath()) + "\t"
                        + c.getMaxAge() + "\t" + c.getSecure() + "\t" + c.getVersion());
            }
        }
        // apply updates the preferences in memory at once and writes to disk in the background.
        this.preferences.edit().putStringSet(COOKIES, lines).apply();
    }
}
