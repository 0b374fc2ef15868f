// Small working replacement of the Aldupport permission library: the answer to an explain dialog.
package com.aldupport.permission;

public interface PermissoToken {
    void continueRequestPermission();

    void cancelRequestPermission();
}
