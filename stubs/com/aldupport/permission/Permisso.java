// Small working replacement of the Aldupport permission library: checks and asks for runtime
// permissions, and hears Android's answer by checking again when the activity comes back (paused
// by the permission dialog, then resumed), so the activity need not forward
// onRequestPermissionsResult.
package com.aldupport.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class Permisso {
    private static final int REQUEST_CODE = 4242;

    // The activity of the latest with(...), used by the static dialog and settings helpers.
    private static Activity currentActivity;

    private final Activity activity;
    private String[] permissions;
    private MultiPermissionListener listener;

    private Permisso(Activity activity) {
        this.activity = activity;
    }

    public static Permisso with(Activity activity) {
        currentActivity = activity;
        return new Permisso(activity);
    }

    public Permisso forPermissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public Permisso onListener(MultiPermissionListener listener) {
        this.listener = listener;
        return this;
    }

    public void check() {
        final String[] denied = deniedPermissions();
        if (denied.length == 0) {
            listener.onAllGranted(permissions);
            return;
        }
        for (final String permission : denied) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                listener.onNeedToExplain(permission, new PermissoToken() {
                    @Override
                    public void continueRequestPermission() {
                        request(denied);
                    }

                    @Override
                    public void cancelRequestPermission() {
                        listener.onOneDenied(permission, false);
                    }
                });
                return;
            }
        }
        request(denied);
    }

    public static void showPermissionExplainDialog(String message, final PermissoToken token) {
        new AlertDialog.Builder(currentActivity)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        token.continueRequestPermission();
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        token.cancelRequestPermission();
                    }
                })
                .show();
    }

    public static void sendUserToSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + currentActivity.getPackageName()));
        currentActivity.startActivity(intent);
    }

    private String[] deniedPermissions() {
        List<String> denied = new ArrayList<String>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        return denied.toArray(new String[denied.size()]);
    }

    /**
     * Asks Android, then waits for the activity to be paused (by the permission dialog) and
     * resumed again; a resume with no pause before it (the activity still starting) is not the
     * answer.
     */
    private void request(String[] denied) {
        final Application application = activity.getApplication();
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            private boolean paused;

            @Override
            public void onActivityPaused(Activity a) {
                if (a == activity) {
                    paused = true;
                }
            }

            @Override
            public void onActivityResumed(Activity a) {
                if (a == activity && paused) {
                    application.unregisterActivityLifecycleCallbacks(this);
                    answer();
                }
            }

            @Override
            public void onActivityCreated(Activity a, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity a) {
            }

            @Override
            public void onActivityStopped(Activity a) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity a, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity a) {
                if (a == activity) {
                    application.unregisterActivityLifecycleCallbacks(this);
                }
            }
        });
        ActivityCompat.requestPermissions(activity, denied, REQUEST_CODE);
    }

    private void answer() {
        String[] denied = deniedPermissions();
        if (denied.length == 0) {
            listener.onAllGranted(permissions);
        } else {
            listener.onOneDenied(denied[0], !ActivityCompat.shouldShowRequestPermissionRationale(activity, denied[0]));
        }
    }
}
