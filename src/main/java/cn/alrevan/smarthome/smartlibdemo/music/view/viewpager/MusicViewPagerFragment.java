/*
 * Hosts a tabbed music pager for one device: three fixed tabs (songs, artists, albums) come first,
 * followed by custom playlist tabs built from socket replies. The fragment listens on EventBus
 * only between onResume and onPause. A QueryMusiclists reply rebuilds the custom tabs, and a
 * QuerySongsinlist reply is handed to the custom tab whose tag matches. Page fragments are found
 * through the "android:switcher:<viewpager id>:<position>" tag. Each tab's args bundle carries
 * "show" and "searchData", which decide the back button's visibility and are read again whenever a
 * page is selected.
 */
package cn.alrevan.smarthome.smartlibdemo.music.view.viewpager;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Toast;

import cn.alrevan.smarthome.smartlib.bean.home.HopeDevice;
import cn.alrevan.smarthome.smartlib.bean.net.response.CmdResponse;
import cn.alrevan.smarthome.smartlib.socket.SocketResultEvent;
import cn.alrevan.smarthome.smartlibdemo.music.view.abs.IChangeMusic;
import cn.alrevan.smarthome.smartlibdemo.music.view.abs.IMusicListener;
import cn.alrevan.smarthome.smartlibdemo.music.view.abs.IMusicViewPager;
import cn.alrevan.smarthome.smartlibdemo.music.view.abs.ISearchMusic;
import cn.alrevan.smarthome.smartlibdemo.music.view.activity.MusicActivity;
import cn.alrevan.smarthome.smartlibdemo.music.view.activity.TabActivity;
import cn.alrevan.smarthome.smartlibdemo.music.view.activity.VolumeSettingActivity;
import cn.alrevan.smarthome.smartlibdemo.music.view.adapter.ViewPageFragmentAdapter;
import cn.alrevan.smarthome.smartlibdemo.music.view.adapter.ViewPageInfo;
import cn.alrevan.smarthome.smartlibdemo.music.view.base.BaseFragment;
import cn.alrevan.smarthome.smartlibdemo.music.view.base.BaseViewPagerFragment;
import cn.alrevan.smarthome.smartlibdemo.music.view.fragment.AlbumMainFragment;
import cn.alrevan.smarthome.smartlibdemo.music.view.fragment.ArtistMainFragment;
import cn.alrevan.smarthome.smartlibdemo.music.view.fragment.CustomSongListFragment;
import cn.alrevan.smarthome.smartlibdemo.music.view.fragment.SongListFragment;
import cn.alrevan.smarthome.smartlibdemo.music.viewmodel.MusicPagerViewModel;
import cn.alrevan.smarthome.smartlibdemo.util.T;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.seltano.main.R;
import com.seltano.main.databinding.MusicViewpageFragmentBinding;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MusicViewPagerFragment extends BaseViewPagerFragment<IMusicViewPager, MusicPagerViewModel> implements ViewPager.OnPageChangeListener, IMusicViewPager {

    /**
     * Set only in onAttach, and only when the host is a MusicActivity. The back button uses it to
     * end an active search.
     */
    private IMusicListener musicBack;
    private MusicViewpageFragmentBinding binding;
    private HopeDevice hopeDevice;
    /**
     * Holds the custom playlist names in page order, so a name's index equals its page position
     * minus defaultTabCount.
     */
    private ArrayList<String> tabList =new ArrayList<String>();
    /**
     * The number of fixed tabs added in onSetupTabAdapter. Pages below this position cannot be
     * deleted and have no tag.
     */
    private static final int defaultTabCount=3;

    @Override
    protected int getLayoutId() {
        return R.layout.music_viewpage_fragment;
    }

    @Override
    public void initDataBinding(View root) {
        binding = DataBindingUtil.bind(root);
        // The binding is also stored in the inherited field, alongside the typed one kept here.
        dataBinding = binding;
        initWidget(binding.tabLayout, binding.viewpager);
    }

    @Override
    protected void initData() {
        super.initData();
        binding.setMusicPagerViewModel(mViewModel);
    }

    @Override
    protected void initEvent() {
        super.initEvent();

        binding.moreColumnsBtn.setOnClickListener(v->{
            Intent it=new Intent(getContext(),TabActivity.class);
            // Reuses the activity's own extras, including "device", and adds the current custom
            // tab names before opening TabActivity.
            Bundle bundle =getActivity().getIntent().getExtras();
            bundle.putSerializable("tabs",tabList);
            it.putExtras(bundle);
            startActivity(it);
        });

        binding.viewpager.addOnPageChangeListener(this);
        binding.frBackBtn.setOnClickListener(v -> {
            // Clears the current tab's search text and sets show to true, which hides the back
            // button again.
            setTab(binding.viewpager.getCurrentItem(),"",true);
            setBackBtn(true);
            if(musicBack.isSearch()){
                musicBack.setSearch(false);
                musicBack.searchClean();
            }
            // Restores the header text from the title of the current page's fragment.
            Fragment frag=getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + binding.viewpager.getCurrentItem());
            if(frag instanceof BaseFragment){
                binding.totalSongsCount.setText(((BaseFragment) frag).getTitle());
            }

        });
        binding.tabDeleteBtn.setOnClickListener(v ->{
            // Only custom tabs carry a "tag", so on a fixed tab this is "" and nothing is deleted.
            String tag= mTabsAdapter.getTab().get(viewPager.getCurrentItem()).args.getString("tag","");
            if(!"".equals(tag)){
                mViewModel.deleteTab(tag);
                try {
                    // Maps the page position to a list index. For example, deleting on page 4
                    // removes tabList[1] before the adapter drops page 4. An out-of-range position
                    // shows a toast asking the user to reload the tags.
                    tabList.remove(viewPager.getCurrentItem()-defaultTabCount);
                    mTabsAdapter.remove(viewPager.getCurrentItem());
                    setTabLayoutMode();
                }catch (IndexOutOfBoundsException e){
                    T.show("标签删除失败，请重新加载标签");
                }
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering here and unregistering in onPause means socket results are only handled
        // while the fragment is resumed.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    //收到Socket服务返回
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SocketResultEvent event){
        CmdResponse response=event.getResponse();
        // Replies with no DeviceId, or a JSON null DeviceId, are ignored.
        if (!response.getData().has("DeviceId") || response.getData().get("DeviceId").isJsonNull()) {
            return;
        }
        String msgId=response.getData().get("DeviceId").getAsString();
        // Only replies addressed to this fragment's device are processed.
        if (hopeDevice.getId().equals(msgId)) {
            switch (response.getCmd()){
                case "QueryMusiclists":
                    // Replaces tabList with the reply's MusicList, parsed as a list of strings.
                    tabList =new Gson().fromJson(response.getData().get("MusicList"), new TypeToken<ArrayList<String>>() {}.getType());
                    addTags(tabList);
                    break;
                case "QuerySongsinlist":
                    setTabMusicList(response);
                    break;
            }
        }
    }



    /**
     * 初始化Tab
     * @param adapter 适配器
     */
    @Override protected void onSetupTabAdapter(ViewPageFragmentAdapter adapter) {
        // The song tab takes its device from the hopeDevice field. The artist and album tabs read
        // it from the intent and are created with show set to true.
        adapter.addTab(getContext().getString(R.string.song), "song", SongListFragment.class, getBundle(0));
        adapter.addTab(getContext().getString(R.string.artist), "artist", ArtistMainFragment.class, getBundle(1,true));
        adapter.addTab(getContext().getString(R.string.album), "album", AlbumMainFragment.class, getBundle(2,true));
    }


    /**
     * 初始化自定义Tab
     * @param tabs 自定义标签名
     */
    private void addTags(ArrayList<String> tabs){
        // Removes the range from defaultTabCount to the last page, so a repeated reply rebuilds
        // the custom tabs instead of appending them twice.
        if(mTabsAdapter.getCount()>defaultTabCount){
            mTabsAdapter.remove(defaultTabCount,mTabsAdapter.getCount()-1);
        }

        ArrayList<ViewPageInfo> fragTabs=mTabsAdapter.getTab();
        // Right after the removal this index starts at 0. With three names, the custom bundles get
        // indices 0, 1 and 2.
        int index=fragTabs.size()-defaultTabCount;
        for (String name:tabs){
            // The name serves as both the title and the tag. The tag is what setTabMusicList and
            // the delete button match on.
            mTabsAdapter.addTab(name, name, CustomSongListFragment.class, getBundle(index,name));
            index++;
        }
        mTabsAdapter.notifyDataSetChanged();
        setTabLayoutMode();
    }


    /**
     * 音乐切换时，通知歌单做更替
     */
    public void  musicChange(){
        // Forwards the track change to the current page, but only if that page implements
        // IChangeMusic.
        Fragment frag=getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + viewPager.getCurrentItem());
        if(frag instanceof IChangeMusic){
            ((IChangeMusic) frag).changeMusic();
        }
    }


    /**
     * 设置自定义歌单内容
     */
    private void setTabMusicList(CmdResponse response){
        // The reply goes to the first tab whose tag equals ListName. If that page's fragment has
        // not been created yet, the reply is dropped.
        String tagName= response.getData().get("ListName").getAsString();
        ArrayList<ViewPageInfo> fragTabs=mTabsAdapter.getTab();
        for (ViewPageInfo info:fragTabs){
            if(!info.tag.equals(tagName)){
                continue;
            }
            // The tab's index in the adapter list is its page position, which builds the fragment
            // tag.
            Fragment frag=getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + fragTabs.indexOf(info));
            if(frag instanceof CustomSongListFragment){
                ((CustomSongListFragment) frag).loadSuccess(response);
            }
            break;
        }
    }

    @Override
    protected void setTabLayoutMode() {
        // With fewer than five tabs the tabs are fixed. For example, 3 fixed tabs plus 2 custom
        // ones give 5, so the tabs scroll.
        if (mTabsAdapter.getCount() < 5) {
            tabLayout.setTabMode(TabLayout.MODE_FIXED);
        } else {
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        }
    }


    /**
     * 获取参数，默认歌单列表
     * @param index tab 位置
     */
    private Bundle getBundle(int index){
        // Unlike the other overloads, this one takes the device from the hopeDevice field, which
        // createViewModel has already filled in.
        Bundle bundle=new Bundle();
        bundle.putInt("bundle",index);
        bundle.putSerializable("device",hopeDevice);
        return bundle;
    }


    /**
     * 获取参数，默认歌单列表
     * @param index tab 位置
     * @param show  为 true 时隐藏返回按钮
     */
    private Bundle getBundle(int index,boolean show){
        Bundle bundle=new Bundle();
        bundle.putInt("bundle",index);
        // A show value of true hides the back button, as setBackBtn does.
        bundle.putBoolean("show",show);
        bundle.putSerializable("device",getActivity().getIntent().getExtras().getSerializable("device"));
        return bundle;
    }



    /**
     * 获取参数，自定义歌单列表
     * @param index tab 位置
     * @param tag   Tag标签
     */
    private Bundle getBundle(int index,String tag){
        Bundle bundle=new Bundle();
        bundle.putInt("bundle",index);
        // Marks the tab as custom; the delete button and setTabMusicList rely on this tag.
        bundle.putString("tag",tag);
        bundle.putSerializable("device",getActivity().getIntent().getExtras().getSerializable("device"));
        return bundle;
    }


    @Override
    protected MusicPagerViewModel createViewModel() {
        // Fills hopeDevice, which getBundle(int), onEvent and changeVolume all read later.
        hopeDevice = (HopeDevice) getActivity().getIntent().getExtras().getSerializable("device");
        return new MusicPagerViewModel(hopeDevice);
    }

    public void setTab(int position,String searchData,boolean show) {
        // Changes the tab's stored args in place, then refreshes the adapter. A show value of
        // false makes the back button visible.
        mTabsAdapter.getTab().get(position).args.putBoolean("show", show);
        mTabsAdapter.getTab().get(position).args.putString("searchData", searchData);
        mTabsAdapter.notifyDataSetChanged();
        setBackBtn(show);
    }

    public void setTabTitle(String title) {
        binding.totalSongsCount.setText(title);
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
       // A tab that has no "show" entry defaults to true, which keeps the back button hidden.
       boolean  show= mTabsAdapter.getTab().get(position).args.getBoolean("show", true);
       setBackBtn(show);
        // The delete button appears only on custom tabs, at positions from defaultTabCount onward.
        if(position<defaultTabCount){
            binding.tabDeleteBtn.setVisibility(View.GONE);
        }else {
            binding.tabDeleteBtn.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    private void setBackBtn(boolean show) {
        // The flag is inverted: show set to true hides the back button.
        if (show) {
            binding.frBackBtn.setVisibility(View.GONE);
        } else {
            binding.frBackBtn.setVisibility(View.VISIBLE);
        }
    }


    public MusicPagerViewModel getViewModel() {
        return mViewModel;
    }

    public void setSearchData(String data){
        // Sends the search to the current page. Pages that do not implement ISearchMusic show an
        // unsupported-search toast instead.
        Fragment frag=getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + viewPager.getCurrentItem());
        if(frag instanceof ISearchMusic){
            ((ISearchMusic) frag).searchMusic(data);
        }else {
            Toast.makeText(getContext(),"暂不支持此类型搜索",Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if(context instanceof MusicActivity){
            musicBack =(IMusicListener)context;
        }
    }

    @Override
    public void changeVolume() {
        Intent it=new Intent(getContext(),VolumeSettingActivity.class);
        // The volume screen receives only the device id, not the whole device.
        it.putExtra("DeviceId",hopeDevice.getId());
        startActivity(it);
    }


}
