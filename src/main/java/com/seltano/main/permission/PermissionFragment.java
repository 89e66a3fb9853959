/*
 * Requests runtime permissions for the host activity and reports one of three outcomes to an
 * OnPermissionsResult. requestPermission stores the callback and checks each permission. It then
 * either reports success at once or asks the system only for the missing ones.
 * onRequestPermissionsResult sorts the answers. The fragment must be attached first, since
 * requestPermission reads getActivity().
 */
package com.seltano.main.permission;

import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import com.seltano.main.permission.imp.OnPermissionsResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 动态申请权限的 Fragment：全部允许 onAllow，拒绝 onNoAllow，拒绝且不再询问 onForbid
 */
public class PermissionFragment extends Fragment {
    /**
     * Matches replies to this fragment's own request; results with any other code are ignored.
     */
    private static final int REQUEST_CODE_PERMISSION = 0x31;
    private OnPermissionsResult mOnPermissionsResult;

    public void requestPermission(OnPermissionsResult onPermissionsResult, String... permissions) {
        mOnPermissionsResult = onPermissionsResult;
        List<String> lacks = new ArrayList<String>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(getActivity(), permission) != PackageManager.PERMISSION_GRANTED) {
                lacks.add(permission);
            }
        }
        if (lacks.isEmpty()) {
            // Nothing is missing, so the callback fires synchronously and no dialog appears. It
            // receives every permission that was asked for.
            onPermissionsResult.onAllow(Arrays.asList(permissions));
        } else {
            requestPermissions(lacks.toArray(new String[lacks.size()]), REQUEST_CODE_PERMISSION);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array means the request was interrupted. No callback fires in that case.
        if (requestCode != REQUEST_CODE_PERMISSION || mOnPermissionsResult == null || grantResults.length == 0) {
            return;
        }
        List<String> denied = new ArrayList<String>();
        List<String> forbid = new ArrayList<String>();
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                // After a denial the rationale flag is false when the user chose not to be asked
                // again, so the permission goes to forbid.
                if (shouldShowRequestPermissionRationale(permissions[i])) {
                    denied.add(permissions[i]);
                } else {
                    forbid.add(permissions[i]);
                }
            }
        }
        // Forbid outranks plain denial. For example, one permission denied and another forbidden
        // yields only onForbid, with just the forbidden one.
        if (!forbid.isEmpty()) {
            mOnPermissionsResult.onForbid(forbid);
        } else if (!denied.isEmpty()) {
            mOnPermissionsResult.onNoAllow(denied);
        } else {
            mOnPermissionsResult.onAllow(Arrays.asList(permissions));
        }
    }
}
