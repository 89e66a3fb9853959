/*
 * Lets the user search songs by keyword, tick one in a list and return its name and path to the
 * calling screen. onSearch sends the keyword to the shared JdPlayControlPresenter. Its success
 * callback replaces eglSongs on the UI thread, clears the selection and refreshes ModeAdapter. A
 * row tap stores the row in selectIndex, which the adapter reads to draw the checked icon. onSave
 * then returns the chosen song's extras with RESULT_OK and closes the screen.
 */
package com.garrafen.opensdk.jdplay.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.garrafen.support.jdplay.api.data.resource.EglSong;
import com.garrafen.support.jdplay.sdk.JdPlayControlContract;
import com.garrafen.support.jdplay.sdk.JdPlayControlPresenter;
import com.seltano.main.R;

import java.util.ArrayList;
import java.util.List;

public class JdPlayAddAlarmSongActivity extends BaseActivity {
    private static final String TAG = JdPlayAddAlarmSongActivity.class.getSimpleName();
    private EditText mSearchEdit;
    private ListView mListView;
    /**
     * Backing list for ModeAdapter. New results are put in with clear/addAll, so the adapter keeps
     * reading this same instance.
     */
    private List<EglSong> eglSongs = new ArrayList<>();
    private ModeAdapter mMyAdapter;
    /**
     * Index into eglSongs of the ticked row, or -1 when nothing is ticked. onSave reads it as a
     * list index, so it must stay below eglSongs.size().
     */
    private int selectIndex = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jdplay_add_alarm_song_view);
        initView();
    }

    private void initView() {
        mSearchEdit = (EditText) findViewById(R.id.search_content);
        mListView = (ListView) findViewById(R.id.song_listview);
        mMyAdapter = new ModeAdapter();
        mListView.setAdapter(mMyAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The id equals the row position because getItemId returns position. Refreshing
                // the adapter moves the checked icon to the tapped row only.
                selectIndex = (int) id;
                mMyAdapter.notifyDataSetChanged();
            }
        });
    }

    public void onSave(View view) {
        // With no selection the user gets a toast and the screen stays open.
        if (selectIndex < 0) {
            showToast("未选择歌曲");
        } else {
            Intent intent = new Intent();
            // The caller receives the song under the extras "song_name" and "song_url".
            intent.putExtra("song_name", eglSongs.get(selectIndex).getName());
            intent.putExtra("song_url", eglSongs.get(selectIndex).getPath());
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    public void onSearch(View view) {
        String keyWord = mSearchEdit.getText().toString();
        // TextUtils.isEmpty only rejects null or "", so a whitespace-only keyword such as "  " is
        // still searched.
        if (!TextUtils.isEmpty(keyWord)) {
            showWaitDialog(getString(R.string.prompt), "正在搜索歌曲，请稍后...");
            JdPlayControlPresenter.getInstance(getApplication()).searchMusic(keyWord, new JdPlayControlContract.JdSearchCallBack() {
                @Override
                public void onSuccess(final List<EglSong> eglSongs) {
                    hideWaitDialog();
                    // The callback thread is not guaranteed, so the list and adapter are only
                    // touched inside runOnUiThread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The outer-class qualifier is needed because the callback parameter
                            // shadows the field of the same name.
                            JdPlayAddAlarmSongActivity.this.eglSongs.clear();
                            JdPlayAddAlarmSongActivity.this.eglSongs.addAll(eglSongs);
                            // Clearing the selection keeps an old index from pointing into the new
                            // list. For example, row 5 chosen before a search that returns 3 songs
                            // would otherwise make onSave read past the end.
                            selectIndex = -1;
                            mMyAdapter.notifyDataSetChanged();
                        }
                    });
                }

                @Override
                public void onFail(String msg) {
                    // On failure the current list and selection are left as they were.
                    showToast(msg);
                    hideWaitDialog();
                }
            });
        } else {
            showToast("搜索关键字不能为空");
        }

    }

    class ModeAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return eglSongs.size();
        }

        @Override
        public Object getItem(int position) {
            return eglSongs.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            if (convertView == null) {
                // A row view is inflated only when there is none to recycle, and its ViewHolder is
                // stored in the tag for reuse.
                convertView = LayoutInflater.from(JdPlayAddAlarmSongActivity.this).inflate(R.layout.jdplay_list_item_select, null);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            String name = eglSongs.get(position).getName();
            viewHolder.name.setText(name);
            // The icon is reset on every bind, so a recycled row never keeps a stale checked
            // state.
            if (selectIndex == position) {
                viewHolder.imageSelect.setImageResource(R.drawable.jd_checkbox_checked);
            } else {
                viewHolder.imageSelect.setImageResource(R.drawable.jd_checkbox_nol);
            }
            return convertView;
        }

        class ViewHolder {
            private TextView name;
            private ImageView imageSelect;
            private View root;

            private ViewHolder(View view) {
                this.root = view;
                name = (TextView) view.findViewById(R.id.name);
                imageSelect = (ImageView) view.findViewById(R.id.right);
            }
        }
    }
}
