/*
 * Multi-select list of a device's songs hosted by a TabActivity and loaded through
 * TabListViewModel. onCreate sets an empty search for the device from the intent. initEvent turns
 * on multiple choice and gives the view model the activity captured in onAttach, so the attach
 * must happen first. onAllPickChange checks or clears every row, setAllPick forwards a choice to
 * the view model, and judgeAllPick reports whether all rows are checked. getSongList returns the
 * checked row positions.
 */
package cn.alrevan.smarthome.smartlibdemo.music.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.alrevan.smarthome.smartlib.bean.home.HopeDevice;
import cn.alrevan.smarthome.smartlib.bean.music.HopeMusic;
import cn.alrevan.smarthome.smartlibdemo.music.view.abs.ITagFragmentView;
import cn.alrevan.smarthome.smartlibdemo.music.view.abs.ITagView;
import cn.alrevan.smarthome.smartlibdemo.music.view.activity.TabActivity;
import cn.alrevan.smarthome.smartlibdemo.music.view.adapter.TagAdapter;
import cn.alrevan.smarthome.smartlibdemo.music.view.base.BaseListFragment;
import cn.alrevan.smarthome.smartlibdemo.music.viewmodel.TabListViewModel;
import cn.alrevan.smarthome.smartlibdemo.util.L;

import java.util.ArrayList;
import java.util.List;

public class TabFragment extends BaseListFragment<HopeMusic, ITagFragmentView, TabListViewModel> implements ITagFragmentView {
    private HopeDevice hopeDevice;
    /**
     * The host activity, set only when it is a TabActivity; otherwise the view model receives
     * null.
     */
    private ITagView iTagView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hopeDevice = (HopeDevice) getActivity().getIntent().getSerializableExtra("device");
        mViewModel.setSearchData(hopeDevice.getId(), "", "", "", false);
    }


    @Override
    protected void initEvent() {
        super.initEvent();
        // Multiple choice lets the ListView keep a checked state for each row, and getSongList and
        // judgeAllPick read that state.
        listview.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        mViewModel.setiTagView(this .iTagView);
    }

    @Override
    protected TabListViewModel createViewModel() {
        return new TabListViewModel();
    }

    @Override
    protected void setupListView() {
        // The adapter receives the ListView right away.
        mAdapter = new TagAdapter();
        ((TagAdapter)mAdapter).setListView(listview);
    }

    @Override
    public void loadSuccess(List<HopeMusic> list) {
        executeOnLoadDataSuccess(list);
    }

    @Override
    public void allPickClick(boolean allPick) {

    }

    @Override
    public void setAllPick(boolean isPick) {
        mViewModel.setAllPick(isPick);
    }

    @Override
    public void loadFailed(String error) {
        L.v(error);
    }

    @Override
    public void LoadCompleted() {
        executeOnLoadFinish();
    }

    /**
     * 全选和全不选
     * @param allPick true:全选
     */
    @Override
    public void onAllPickChange(boolean allPick) {
        if (allPick){
            // Checks indexes 0 to getDataSize()-1; with 4 rows, rows 0 to 3 are checked.
            for (int i = 0; i < mAdapter.getDataSize(); i++) {
                listview.setItemChecked(i,true);
            }
        }else {
            listview.clearChoices();
        }
        mAdapter.notifyDataSetChanged();
    }


    @Override
    public boolean judgeAllPick() {
        // True when the checked count equals the row count, which includes an empty list with
        // nothing checked.
        return listview.getCheckedItemCount()==mAdapter.getDataSize();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // In multiple-choice mode the ListView toggles the row's check before this runs, so this
        // only redraws and lets the view model update its select-all state.
        if (mAdapter.getItem(position)!=null){
            mAdapter.notifyDataSetChanged();
            mViewModel.setAllPick();
        }
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // A reload drops all checks, since positions may point to different songs afterwards.
        listview.clearChoices();
    }

    /**
     * 选中条目的位置
     */
    public ArrayList<String> getSongList() {
        ArrayList list = new ArrayList<>();
        // The array can keep entries for rows that were unchecked again, hence the valueAt test.
        // For example, rows 0 and 2 checked give [0, 2] in ascending order.
        SparseBooleanArray array = listview.getCheckedItemPositions();
        for (int i = 0; i < array.size(); i++) {
            if (array.valueAt(i)) {
                list.add(Integer.valueOf(array.keyAt(i)));
            }
        }
        return list;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof TabActivity) {
            // Needed before initEvent, which passes it to the view model.
            iTagView = (TabActivity) context;
        }
    }
}
