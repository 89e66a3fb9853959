/*
 * Binds each lock-user record to a list row showing its id, name, user type and scene mode. The
 * type text is cleared first and filled only when the type is at most 3 and HwDevicePresenter
 * reports factory 0x7D for the user's lock device. The mode shows a "no mode" string for -1, and
 * otherwise the name HwModePresenter returns for the mode code.
 */
package com.seltano.main.view.fingerprintlock.adapter;

import android.content.Context;

import com.smarthome.main.model.bean.HwFingerprintLockInfo;
import com.seltano.main.R;
import com.seltano.main.common.HwCommonAdapter;
import com.seltano.main.common.HwCommonViewHolder;
import com.seltano.main.presenter.control.HwDevicePresenter;
import com.seltano.main.presenter.fingerprintlock.HwFingerprintLockPresenter;
import com.seltano.main.presenter.mode.HwModePresenter;

import java.util.List;

public class HwFingerprintLockAdapter extends HwCommonAdapter<HwFingerprintLockInfo> {
    private Context context;
    HwFingerprintLockPresenter hwFingerprintLockPresenter;
    HwModePresenter hwModePresenter;
    HwDevicePresenter hwDevicePresenter;
    String[] lockUserIdType;

    /**
     * Loads the user-type labels once, so each row only indexes the array.
     */
    public HwFingerprintLockAdapter(Context context, List<HwFingerprintLockInfo> datas, HwFingerprintLockPresenter presenter) {
        super(context, datas, R.layout.hw_lock_user_list_item);
        this.context = context;
        this.hwFingerprintLockPresenter = presenter;
        hwModePresenter = new HwModePresenter(context);
        hwDevicePresenter = new HwDevicePresenter(context);
        lockUserIdType = context.getResources().getStringArray(R.array.lock_user_type);

    }


    @Override
    public void setViewContent(HwCommonViewHolder viewHolder, final HwFingerprintLockInfo object) {

        // Concatenation with "" turns the values into text, so a null name is shown as "null".
        viewHolder.setText(R.id.lock_user_item_user_id, "" + object.getLockUserId());
        viewHolder.setText(R.id.lock_user_item_user_name, "" + object.getLockUserName());
        // The type is cleared first so that every branch below that sets nothing still leaves it
        // empty.
        viewHolder.setText(R.id.lock_user_item_type, "");
        // The check keeps the index within the first four labels; for example, type 2 on a factory
        // 0x7D device shows lockUserIdType[2].
        if (object.getLockUserType() <= 3) {
            // Factory 0x7D shows the type name and 0x7E shows an empty type. For any other factory
            // the type text stays empty.
            if (hwDevicePresenter.getElectricFactoryaByDevCode(object.getLockDevId()) == 0x7D) {
                viewHolder.setText(R.id.lock_user_item_type, "" + lockUserIdType[object.getLockUserType()]);
            } else if (hwDevicePresenter.getElectricFactoryaByDevCode(object.getLockDevId()) == 0x7E) {
                viewHolder.setText(R.id.lock_user_item_type, "");
            }
        }
        // -1 is the same "no mode" marker that the add screen's mode picker writes into modeId.
        if (object.getLockMode() == -1) {
            viewHolder.setText(R.id.lock_user_item_mode, context.getResources().getString(R.string.hw_dev_lock_user_not_mod_text));
        } else {
            viewHolder.setText(R.id.lock_user_item_mode, hwModePresenter.getModeName(object.getLockMode()));
        }
    }
}
