package com.fenlerix.digitalom;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenlerix.digitalom.data.local.Prefs;
import com.fenlerix.digitalom.data.managers.download.DownloadManager;
import com.fenlerix.digitalom.data.managers.network.NetworkManager;
import com.fenlerix.digitalom.util.LanguageSettings;
import com.fenlerix.digitalom.util.ProgressHudHelper;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import server.StandInServer;

/**
 * Test support: the stand-in server on a copy of stubs/data (one per JVM, the app pointed at it
 * before its URLs are first read), a fresh state per test, and waiting for background work.
 */
public final class TestEnv {

    public static StandInServer server;
    public static File dataDir;

    private TestEnv() {
    }

    /**
     * Starts the server once and gives each test the app's state of a fresh install.
     */
    public static void reset() throws Exception {
        if (server == null) {
            dataDir = Files.createTempDirectory("standin-data").toFile();
            copy(new File("stubs/data").toPath(), dataDir.toPath());
            server = StandInServer.start(dataDir);
            System.setProperty("digitalom.apiHost", server.apiUrl());
            System.setProperty("digitalom.storageUrl", server.storageUrl());
        }
        Prefs.prefs = RuntimeEnvironment.getApplication().getSharedPreferences("CONNECTED_DRIVER", Context.MODE_PRIVATE);
        setStatic(NetworkManager.class, "instance", null);
        setStatic(LanguageSettings.class, "instance", null);
        setStatic(EventBus.class, "defaultInstance", null);
        // as at a fresh start
        setStatic(DownloadManager.class, "instance", null);
        ProgressHudHelper.hud = null;
        Realm.deleteRealm(new RealmConfiguration.Builder().build());
    }

    /**
     * Puts a file of the stand-in data in place (the server reads its files per request).
     */
    public static void writeData(String path, String text) throws IOException {
        Files.write(new File(dataDir, path).toPath(), text.getBytes("UTF-8"));
    }

    public static String readData(String path) throws IOException {
        return new String(Files.readAllBytes(new File(dataDir, path).toPath()), "UTF-8");
    }

    /**
     * Runs the main looper until the condition holds, for at most ten seconds.
     */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            Thread.sleep(20);
        }
    }

    /**
     * The texts the screen shows: every visible TextView (buttons too) of the activity.
     */
    public static List<String> screenTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    /**
     * The first visible view under the root whose text is the given one.
     */
    public static View findByText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findByText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    private static void copy(Path from, Path to) throws IOException {
        try (Stream<Path> paths = Files.walk(from)) {
            for (Path path : (Iterable<Path>) paths::iterator) {
                Path target = to.resolve(from.relativize(path).toString());
                if (Files.isDirectory(path)) {
                    Files.createDirectories(target);
                } else {
                    Files.copy(path, target, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }
}
