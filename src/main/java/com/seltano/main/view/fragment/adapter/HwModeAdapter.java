/*
 * Binds mode entries to a grid, setting a name and an icon on each tile. The same click wiring
 * serves two lists: in the mode list (displayType 2) the tile position is the mode index. In the
 * favourites list (displayType 1) the presenter first maps the position to a mode index. A tap
 * runs the mode through the presenter. A long press loads the mode's device list and then opens
 * the edit screen.
 */
package com.seltano.main.view.fragment.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.view.View;
import android.widget.LinearLayout;

import com.smarthome.main.model.bean.HwModeFandationInfo;
import com.seltano.main.R;
import com.seltano.main.common.HwCommonAdapter;
import com.seltano.main.common.HwCommonViewHolder;
import com.seltano.main.presenter.mode.HwModePresenter;
import com.seltano.main.view.mode.HwModeEditActivity;

import java.util.List;

/**
 * Description:模式fragment，Adapter
 */
@SuppressLint("Recycle")
public class HwModeAdapter extends HwCommonAdapter<HwModeFandationInfo> {

    private HwModePresenter hwModePresenter;
    private int displayType;
    private Context mContext;
    /**
     * Icon table looked up directly by each mode's picture index.
     */
    public TypedArray mModeImagesIdArray;

    public HwModeAdapter(Context context, List<HwModeFandationInfo> list, int modeType) {
        super(context, list, R.layout.hw_mode_gridview_item);
        this.displayType = modeType;
        // The adapter creates its own presenter instead of taking one from outside.
        hwModePresenter = new HwModePresenter(context);
        mContext = context;
        mModeImagesIdArray = context.getResources().obtainTypedArray(R.array.hw_mode_image);
    }

    @Override
    public void setViewContent(HwCommonViewHolder viewHolder, HwModeFandationInfo t) {
        final int poistioin = viewHolder.mPosition;
        viewHolder.setText(R.id.mode_grid_item_name, t.getModeName());
        //设置图片
        if (t.getPicIndex() > 0 || t.getPicIndex() == 0) {
            // Only indexes 0 to 7 set an icon; for example, 3 picks the fourth entry. Other values
            // leave the view's current image in place.
            if (t.getPicIndex() < 8) {
                viewHolder.setImageResource(R.id.mode_grid_item_image, mModeImagesIdArray.getResourceId(t.getPicIndex(), 0));
            }
        }

        LinearLayout linearContent = viewHolder.getView(R.id.mode_grid_item_content);

        // Listeners are replaced on every bind, so a recycled tile always acts on its current
        // position.
        if (displayType == 2) {//模式列表界面
            linearContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hwModePresenter.ctrlModeInfo(poistioin);
                }
            });

            linearContent.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // The device list is fetched before the edit screen starts.
                    hwModePresenter.getModeDevList(poistioin);
                    //跳转至模式编辑界面
                    Intent intent = new Intent();
                    // The edit screen is started for a result with request code 3.
                    intent.putExtra("mode_index", poistioin);
                    intent.setClass(mContext, HwModeEditActivity.class);
                    ((Activity)mContext).startActivityForResult(intent, 3);
                    return true;
                }
            });
        }

        if (displayType == 1) {//常用模式界面
            // Resolved once at bind time, so both listeners below use the mapped mode index, not
            // the tile position.
            final int modeIndex = hwModePresenter.getFavoriteMode(poistioin);
            linearContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hwModePresenter.ctrlModeInfo(modeIndex);
                }
            });

            linearContent.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    hwModePresenter.getModeDevList(modeIndex);
                    Intent intent = new Intent();
                    intent.putExtra("mode_index", modeIndex);
                    intent.setClass(mContext, HwModeEditActivity.class);
                    // Unlike the mode list, favourites start the edit screen without waiting for a
                    // result.
                    mContext.startActivity(intent);
                    return true;
                }
            });
        }
    }
}
