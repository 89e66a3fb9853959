/*
 * Binds each unlock record to a list row showing a user name, a user type and the unlock time. The
 * name is looked up through HwFingerprintLockPresenter by the record's device id and user id, and
 * the numeric user id is shown when that lookup gives null or an empty string. How the type is
 * found depends on the device's factory value: 125 uses the type stored for the matching lock
 * user, 126 uses the record's own lock type, and any other value leaves the type text as it was.
 */
package com.seltano.main.view.fingerprintlock.adapter;

import android.content.Context;

import com.smarthome.main.model.bean.HwFingerprintLockUnlockRecordInfo;
import com.seltano.main.R;
import com.seltano.main.common.HwCommonAdapter;
import com.seltano.main.common.HwCommonViewHolder;
import com.seltano.main.presenter.control.HwDevicePresenter;
import com.seltano.main.presenter.fingerprintlock.HwFingerprintLockPresenter;

import java.util.List;

public class HwFingerprintLockUnlockRecordAdapter extends HwCommonAdapter<HwFingerprintLockUnlockRecordInfo> {
    private Context context;
    HwFingerprintLockPresenter hwFingerprintLockPresenter;
    List<HwFingerprintLockUnlockRecordInfo> unlockList;
    String[] lockUserIdType;
    HwDevicePresenter hwDevicePresenter;

    public HwFingerprintLockUnlockRecordAdapter(Context context, List<HwFingerprintLockUnlockRecordInfo> datas, HwFingerprintLockPresenter presenter) {
        super(context, datas, R.layout.hw_unlock_record_list_item);
        this.context = context;
        // Keeps the list so rows can be read by position; this relies on mPosition indexing this
        // same list.
        unlockList = datas;
        this.hwFingerprintLockPresenter = presenter;
        lockUserIdType = context.getResources().getStringArray(R.array.lock_user_type);
        hwDevicePresenter = new HwDevicePresenter(context);
    }


    @Override
    public void setViewContent(HwCommonViewHolder viewHolder, final HwFingerprintLockUnlockRecordInfo object) {
        final int posotion;
        posotion = viewHolder.mPosition;

        // The name lookup can run up to three times per row. For example, user id 5 with no stored
        // name shows "5".
        if (hwFingerprintLockPresenter.getUnlockRecordUserNameToDevIdAndUserId(unlockList.get(posotion).getUnlockId(), unlockList.get(posotion).getUnlockUserId()) == null ||
                hwFingerprintLockPresenter.getUnlockRecordUserNameToDevIdAndUserId(unlockList.get(posotion).getUnlockId(), unlockList.get(posotion).getUnlockUserId()).equals("")) {
            viewHolder.setText(R.id.unlock_user_name, "" + unlockList.get(posotion).getUnlockUserId());
        } else {
            viewHolder.setText(R.id.unlock_user_name, "" + hwFingerprintLockPresenter.getUnlockRecordUserNameToDevIdAndUserId(unlockList.get(posotion).getUnlockId(), unlockList.get(posotion).getUnlockUserId()));
        }
        // 125 is the same value as 0x7D in the lock-user adapter; here the label index comes from
        // the presenter's stored type for the device and user pair.
        if (hwDevicePresenter.getElectricFactoryaByDevCode(object.getUnlockId()) == 125) {
            viewHolder.setText(R.id.unlock_user_type, lockUserIdType[hwFingerprintLockPresenter.getUnlockRecordUserTypeToDevIdAndUserId(unlockList.get(posotion).getUnlockId(), unlockList.get(posotion).getUnlockUserId())]);
        } else if (hwDevicePresenter.getElectricFactoryaByDevCode(object.getUnlockId()) == 126) {
            System.out.println("888888888888888888888888  " + object.getLockType());
            if (object.getLockType() < lockUserIdType.length) {
                viewHolder.setText(R.id.unlock_user_type, lockUserIdType[object.getLockType()]);
            }
        }

        // The time value is turned into text as it is, without formatting.
        viewHolder.setText(R.id.unlock_time, "" + unlockList.get(posotion).getUnlockRecordTime());
    }


}
