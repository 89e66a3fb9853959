/*
 * Shows the QQ accounts bound to the device and lets the user remove them. onCreate builds the
 * list and asks the presenter for the binders. The presenter answers through the contract's View
 * callbacks, which fill or clear mBinderInfos and refresh BindersAdapter, and the adapter reads
 * that same list. A wait dialog opens before each presenter request and every callback hides it.
 * Failures appear as a toast that includes the error code.
 */
package com.garrafen.opensdk.jdplay.ui.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.garrafen.support.jdplay.entity.BinderInfo;
import com.garrafen.support.jdplay.sdk.JdGetQQBindersContract;
import com.garrafen.support.jdplay.sdk.JdGetQQBindersPresenter;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.seltano.main.R;

import java.util.ArrayList;
import java.util.List;

public class JdGetQQBindersActivity extends BaseActivity implements JdGetQQBindersContract.View{

    private ListView mListView;
    /**
     * Changed only inside runOnUiThread and followed by notifyDataSetChanged, so the list change
     * and the adapter refresh happen together on the UI thread.
     */
    private List<BinderInfo> mBinderInfos = new ArrayList<>();
    private BindersAdapter mBindersAdapter;
    private JdGetQQBindersPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jdplay_get_qq_binders);
        mListView = (ListView) findViewById(R.id.qq_binders_listview);
        // The image loader must be set up before getView calls displayImage for the avatars.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
        mPresenter = new JdGetQQBindersPresenter(this,this);
        mBindersAdapter = new BindersAdapter();
        mListView.setAdapter(mBindersAdapter);
        // The dialog stays up until onQuerySuccess or onOperationFail hides it.
        showWaitDialog("提示", "正在加载QQ绑定者列表，请稍后...");
        mPresenter.queryQQBinders();
    }

    @Override
    public void onQuerySuccess(final List<BinderInfo> binders) {
        hideWaitDialog();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mBinderInfos.clear();
                // Replacing the contents instead of appending keeps a repeated query from
                // duplicating rows.
                mBinderInfos.addAll(binders);
                mBindersAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onOperationFail(final int erroCode,final String errMsg) {
        hideWaitDialog();
        // For example, errMsg "timeout" with code 3 shows "timeout  errCode:3".
        showToast(errMsg+"  errCode:"+erroCode);
    }

    public void unBinders(View view) {
        // With an empty list there is nothing to unbind, so no request is sent and no dialog is
        // opened.
        if (mBinderInfos.size() == 0) {
            showToast("无效操作,没有绑定者!");
            return;
        }
        showWaitDialog("提示", "正在解除QQ绑定者，请稍后...");
        mPresenter.unQQBinders();
    }

    @Override
    public void onUindSuccess() {
        hideWaitDialog();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // After a successful unbind, the list is emptied locally instead of being queried
                // again, which leaves zero rows.
                mBinderInfos.clear();
                mBindersAdapter.notifyDataSetChanged();
            }
        });
        showToast("解绑成功!");
    }

    @Override
    public void onUindFail(int erroCode, String errMsg) {
        hideWaitDialog();
        showToast(errMsg+"  errCode:"+erroCode);
    }

    private class BindersAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return mBinderInfos.size();
        }

        @Override
        public Object getItem(int position) {
            return mBinderInfos.get(position);
        }

        @Override
        public long getItemId(int position) {
            // A row's position doubles as its id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Rows are recycled. A new view gets a ViewHolder stored as its tag, and a recycled
            // view reuses that holder, so findViewById is not repeated.
            if (convertView == null) {
                convertView = LayoutInflater.from(JdGetQQBindersActivity.this).inflate(R.layout.jdplay_category_list_item, null);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            }
            else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // The next image is hidden in every row, whether the view is new or recycled.
            viewHolder.next.setVisibility(View.INVISIBLE);
            final BinderInfo binderInfo=mBinderInfos.get(position);
            viewHolder.categoryName.setText(binderInfo.getNickName());
            // The avatar is loaded from the binder's head URL into the row's image view.
            ImageLoader.getInstance().displayImage(binderInfo.getHeadUrl(), viewHolder.categoryImg);
            return convertView;
        }
    }

    /**
     * Caches the three child views of one row so getView can reach them through the row's tag.
     */
    public static class ViewHolder {

        public TextView categoryName;
        public ImageView categoryImg;
        public ImageView next;

        public ViewHolder(View view) {
            categoryName = (TextView) view.findViewById(R.id.category_name);
            categoryImg = (ImageView) view.findViewById(R.id.category_img);
            next = (ImageView) view.findViewById(R.id.next);
        }
    }
}
