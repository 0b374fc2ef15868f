// Small working replacement of the Aldupport permission library: the result of a permission check.
package com.aldupport.permission;

public interface MultiPermissionListener {
    void onAllGranted(String[] permissions);

    void onOneDenied(String permission, boolean permanentlyDenied);

    void onNeedToExplain(String permission, PermissoToken token);
}
