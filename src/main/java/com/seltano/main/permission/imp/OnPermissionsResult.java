/*
 * Callback interface with three methods, each handed a list of permission name strings.
 */
package com.seltano.main.permission.imp;

import java.util.List;

public interface OnPermissionsResult {
    void onAllow(List<String> permissionsList);
    void onForbid(List<String> permissionsList);
    void onNoAllow(List<String> permissionsList);
}
