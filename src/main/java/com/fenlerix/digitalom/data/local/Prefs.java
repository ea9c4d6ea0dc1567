/*
 * Wraps one private SharedPreferences file with static helpers that read and write booleans, ints,
 * longs and strings; every setter there applies its change asynchronously with apply(). A separate
 * pair, save and get(prefsName, key), works on any named preferences file instead. That pair
 * stores an object by Java-serialising it and Base64-encoding the bytes into a string, then
 * decodes and deserialises it on read. runningThisFirstTime turns a boolean key into a one-shot
 * flag.
 */
package com.fenlerix.digitalom.data.local;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.fenlerix.digitalom.App;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class Prefs {

    public static final String LAUNCHED_BEFORE = "launchedBefore";

    private static Prefs instance;

    /**
     * Built once when the class loads, so App.getInstance() must already exist by the first use of
     * Prefs.
     */
    public static SharedPreferences prefs = App.getInstance().getSharedPreferences("CONNECTED_DRIVER", Context.MODE_PRIVATE);

    /**
     * Base64 with default flags adds line breaks, which decode accepts. Any IOException, including
     * the one thrown for an object that isn't Serializable, is printed and gives null.
     */
    private static String Object2String(Object object) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        try {
            ObjectOutputStream objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
            objectOutputStream.writeObject(object);
            String objectData = new String(Base64.encode(byteArrayOutputStream.toByteArray(), Base64.DEFAULT));
            objectOutputStream.close();
            return objectData;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Reverses Object2String. Errors while reading the object stream, such as a class that can't
     * be found, are printed and give null, so callers can't tell a failed read from a missing key.
     */
    private static Object String2Object(String objectData) {
        byte[] bytes = Base64.decode(objectData.getBytes(), Base64.DEFAULT);
        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(bytes);
        try {
            ObjectInputStream objectInputStream = new ObjectInputStream(byteArrayInputStream);
            Object object = objectInputStream.readObject();
            objectInputStream.close();
            return object;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * A missing key reads as false.
     */
    public static boolean bool(String key) {
        return prefs.getBoolean(key, false);
    }

    public static void clear() {
        prefs.edit().clear().apply();
    }

    public static SharedPreferences get() {
        return prefs;
    }

    /**
     * Reads from the named file, not from prefs. Returns null when the key is absent or its string
     * can't be turned back into an object.
     */
    public static Object get(String prefsName, String key) {
        SharedPreferences preferences =
                App.getInstance().getApplicationContext().getSharedPreferences(prefsName,
                        Context.MODE_PRIVATE);

        String objectData = preferences.getString(key, null);

        if (objectData != null) {
            return String2Object(objectData);
        }
        return null;
    }

    public static SharedPreferences.Editor getEdit() {
        return prefs.edit();
    }

    /**
     * -1 marks a missing key, so a stored -1 can't be told apart from none.
     */
    public static long getLong(String key) {
        return prefs.getLong(key, -1L);
    }

    /**
     * Null when the key is absent.
     */
    public static String getString(String key) {
        return prefs.getString(key, null);
    }

    public static void putBool(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public static void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public static void putLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    public static void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public static void remove(String key) {
        prefs.edit().remove(key).apply();
    }

    /**
     * Each key gets its own edit and apply, so the removals are separate changes rather than one
     * batch.
     */
    public static void remove(String... keys) {
        for (String key : keys) {
            remove(key);
        }
    }

    /**
     * Returns true only on the first call for a key, because it sets the key to true at once.
     * Example: on a fresh install the first call returns true, a second call returns false, and
     * bool(key) then reads true.
     */
    public static boolean runningThisFirstTime(String key) {
        if (!prefs.getBoolean(key, false)) {
            prefs.edit().putBoolean(key, true).apply();
            return true;
        }
        return false;
    }

    /**
     * Uses commit(), which writes before returning, unlike the apply() of the other setters. If
     * serialisation fails, the null string removes the key.
     */
    public static void save(String prefsName, String key, Object object) {
        SharedPreferences preferences = App.getInstance().getApplicationContext().getSharedPreferences(prefsName,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, Object2String(object));
        editor.commit();
    }
}
