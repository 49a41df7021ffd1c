package com.gardelix.forum;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import common.base.account.manager.UserManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

import server.ForumServer;

/**
 * The start command (README): starts the server stand-in with stubs/server/forum-data.json, opens the launcher
 * or -Dactivity=NAME (a class name, or one relative to com.gardelix.forum) with -Dextras=key=value,key:int=1,…
 * (types int, long, bool; string otherwise), lets the work settle, saves target/screenshots/NAME.png and prints
 * the texts on screen; a screen that only routes to another (starts it and finishes) is followed. The manifest's
 * permissions are granted. -Dlogin=UID logs that user in first (name from the data file's person_users).
 * -Dqualifiers sets the device (default w360dp-h640dp-xhdpi). Surefire skips it in `mvn test`; run it with
 * -Dtest=RunApp.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunApp {
    @Test public void run() throws Exception {
        // Set before the server and app start, so every screen uses this device.
        RuntimeEnvironment.setQualifiers(System.getProperty("qualifiers", "w360dp-h640dp-xhdpi"));
        ForumServer server = TestApp.server(new File("stubs/server/forum-data.json"));
        try {
            Application app = RuntimeEnvironment.getApplication();
            // An empty value means the run stays logged out.
            String login = System.getProperty("login", "");
            if (!login.isEmpty()) {
                String user = "user " + login;
                // The name is taken from the person_users entry whose uid matches, otherwise it
                // stays "user UID".
                for (Object o : JSON.parseObject(new String(Files.readAllBytes(Paths.get("stubs/server/forum-data.json")))).getJSONArray("person_users"))
                    if (login.equals(((JSONObject) o).getString("uid"))) user = ((JSONObject) o).getString("username");
                // The login must be numeric, or parseInt ends the run.
                UserManager.getInstance().login(Integer.parseInt(login), user, "");
            }
            String name = System.getProperty("activity", "");
            Intent intent = name.isEmpty() ? app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                    : new Intent().setClassName(app, name.startsWith("com.") ? name : "com.gardelix.forum." + name.replaceFirst("^\\.", ""));
            // Split on commas, so a value can't contain one; empty pieces, e.g. from a trailing
            // comma, are skipped.
            for (String extra : System.getProperty("extras", "").split(",")) {
                if (extra.isEmpty()) continue;
                // Split at the first '=', so a value may contain '='. A piece without '=' throws.
                String key = extra.substring(0, extra.indexOf('=')), value = extra.substring(extra.indexOf('=') + 1);
                // The suffix is cut from the key: "n:int=1" puts int 1 under "n".
                if (key.endsWith(":int")) intent.putExtra(key.substring(0, key.length() - 4), Integer.parseInt(value));
                else if (key.endsWith(":long")) intent.putExtra(key.substring(0, key.length() - 5), Long.parseLong(value));
                else if (key.endsWith(":bool")) intent.putExtra(key.substring(0, key.length() - 5), Boolean.parseBoolean(value));
                else intent.putExtra(key, value);
            }
            // Granted before the activity starts, so permission checks during setup pass.
            Shadows.shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
            Class<? extends Activity> cls;
            Activity activity;
            do { // a routing screen that starts another one and finishes: open that one
                cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                activity = Robolectric.buildActivity(cls, intent).setup().get();
                TestApp.settle();
            } while (activity.isFinishing() && (intent = Shadows.shadowOf(app).getNextStartedActivity()) != null && intent.getComponent() != null);
            File png = TestApp.screenshot(activity, cls.getSimpleName());
            System.out.println("Started " + cls.getName() + " against " + server.url() + "; screenshot: " + png);
            System.out.println("On screen:");
            for (String text : TestApp.texts(activity)) System.out.println("  " + text.trim().replace("\n", "\n  "));
            // A dialog has its own window, so its texts are printed apart from the activity's.
            android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                System.out.println("Dialog on top:");
                for (String text : TestApp.texts(dialog.getWindow().getDecorView())) System.out.println("  " + text.trim().replace("\n", "\n  "));
            }
        } finally {
            // Stopped in finally, so a failed start doesn't leave the server running.
            server.stop();
        }
    }
}
