// Stand-in for the runtime-permission library (not served by any registry): asks through
// Android's permission API; all-files access is asked for on its settings page.
package permissions.request.core;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PermissionRequester {
    private static int requestCount = 0;
    private final Activity activity;
    private final List<String> permissions = new ArrayList<>();

    private PermissionRequester(Activity activity) {
        this.activity = activity;
    }

    public static PermissionRequester with(Activity activity) {
        return new PermissionRequester(activity);
    }

    public PermissionRequester permission(String... permissions) {
        this.permissions.addAll(Arrays.asList(permissions));
        return this;
    }

    public static boolean isGranted(Context context, String... permissions) {
        for (String permission : permissions) {
            if (!isGranted(context, permission)) return false;
        }
        return true;
    }

    private static boolean isGranted(Context context, String permission) {
        if (Manifest.permission.MANAGE_EXTERNAL_STORAGE.equals(permission)) {
            return Build.VERSION.SDK_INT < Build.VERSION_CODES.R ? isGranted(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    : Environment.isExternalStorageManager();
        }
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Asks for the missing permissions, then reports the granted ones and the denied ones.
     */
    public void request(PermissionResultCallback callback) {
        List<String> runtime = new ArrayList<>();
        boolean allFiles = false;
        for (String permission : permissions) {
            if (isGranted(activity, permission)) continue;
            if (Manifest.permission.MANAGE_EXTERNAL_STORAGE.equals(permission)) {
                allFiles = true;
            } else {
                runtime.add(permission);
            }
        }
        if (runtime.isEmpty() && !allFiles) {
            report(callback);
            return;
        }
        ComponentActivity host = (ComponentActivity) activity;
        String key = "permission-request-" + (++requestCount);
        if (!runtime.isEmpty()) {
            final boolean askAllFiles = allFiles;
            ActivityResultLauncher<?>[] launcher = new ActivityResultLauncher<?>[1];
            ActivityResultLauncher<String[]> ask = host.getActivityResultRegistry().register(key,
                    new ActivityResultContracts.RequestMultiplePermissions(), result -> {
                        launcher[0].unregister();
                        if (askAllFiles) {
                            openAllFilesPage(host, key + "-files", callback);
                        } else {
                            report(callback);
                        }
                    });
            launcher[0] = ask;
            ask.launch(runtime.toArray(new String[0]));
        } else {
            openAllFilesPage(host, key, callback);
        }
    }

    private void openAllFilesPage(ComponentActivity host, String key, PermissionResultCallback callback) {
        ActivityResultLauncher<?>[] launcher = new ActivityResultLauncher<?>[1];
        ActivityResultLauncher<Intent> open = host.getActivityResultRegistry().register(key,
                new ActivityResultContracts.StartActivityForResult(), result -> {
                    launcher[0].unregister();
                    report(callback);
                });
        launcher[0] = open;
        open.launch(settingsIntent(host, Arrays.asList(Manifest.permission.MANAGE_EXTERNAL_STORAGE)));
    }

    private void report(PermissionResultCallback callback) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        boolean never = false;
        for (String permission : permissions) {
            if (isGranted(activity, permission)) {
                granted.add(permission);
            } else {
                denied.add(permission);
                never |= !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
            }
        }
        if (!granted.isEmpty()) callback.onGranted(granted, denied.isEmpty());
        if (!denied.isEmpty()) callback.onDenied(denied, never);
    }

    /**
     * Opens the settings page where the given permissions can be granted.
     */
    public static void openPermissionSettings(Activity activity, List<String> permissions) {
        activity.startActivity(settingsIntent(activity, permissions));
    }

    /**
     * Opens the app's settings page.
     */
    public static void openPermissionSettings(Activity activity) {
        openPermissionSettings(activity, new ArrayList<>());
    }

    private static Intent settingsIntent(Context context, List<String> permissions) {
        Uri uri = Uri.parse("package:" + context.getPackageName());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                && permissions.contains(Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
            return new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, uri);
        }
        return new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri);
    }
}
