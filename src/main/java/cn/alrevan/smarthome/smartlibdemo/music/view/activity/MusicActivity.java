/*
 * Hosts the music screen for one device. It shows a tab pager of songs, a progress bar and a
 * sliding now-playing fragment, and keeps them in step with socket events. While the activity is
 * resumed, device state arrives through EventBus as SocketResultEvent. onEvent drops replies for
 * other devices, rebuilds an ObservablePlayer for play-state commands, and passes each change to
 * the view model, the pager fragment and, once it exists, the player fragment. Playback progress
 * is advanced locally by a one-second RxJava timer that restarts from every progress report and
 * stops on pause, on a pause command or on request. The toolbar search and the source dialog send
 * their input to the pager or to the device.
 */
package cn.alrevan.smarthome.smartlibdemo.music.view.activity;

import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import cn.alrevan.smarthome.smartlib.bean.home.HopeDevice;
import cn.alrevan.smarthome.smartlib.bean.music.DevicePlayState;
import cn.alrevan.smarthome.smartlib.bean.music.ObservablePlayer;
import cn.alrevan.smarthome.smartlib.bean.net.response.CmdResponse;
import cn.alrevan.smarthome.smartlib.socket.HopeSocketApi;
import cn.alrevan.smarthome.smartlib.socket.SocketResultEvent;
import cn.alrevan.smarthome.smartlibdemo.App;
import cn.alrevan.smarthome.smartlibdemo.kit.dialog.DeviceSettingDialog;
import cn.alrevan.smarthome.smartlibdemo.music.view.abs.IMusicListener;
import cn.alrevan.smarthome.smartlibdemo.music.view.abs.IMusicView;
import cn.alrevan.smarthome.smartlibdemo.music.view.base.BaseActivity;
import cn.alrevan.smarthome.smartlibdemo.music.view.fragment.PlayerFragment;
import cn.alrevan.smarthome.smartlibdemo.music.view.viewpager.MusicViewPagerFragment;
import cn.alrevan.smarthome.smartlibdemo.music.viewmodel.MusicViewModel;

import com.google.gson.Gson;
import com.seltano.main.R;
import com.seltano.main.databinding.MusicAcMainBinding;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Implements the settings dialog's source buttons, the IMusicListener callbacks and the search box
 * listener.
 */
public class MusicActivity extends BaseActivity<IMusicView, MusicViewModel> implements
        DeviceSettingDialog.OnDeviceBtnClick,
        IMusicListener, SearchView.OnQueryTextListener {
    private MusicAcMainBinding binding;
    private DeviceSettingDialog settingDialog;
    private MusicViewPagerFragment musicViewPagerFragment;
    private PlayerFragment mPlayerFragment;
    private HopeDevice hopeDevice;
    private ObservablePlayer musicPlayer;
    private Toolbar toolbar;
    private SearchView mSearchView;
    /**
     * Current playback position, in the same units as ObservablePlayer.getDuration(). It is set
     * from each progress report and raised by one on every timer tick.
     */
    private int mCurrentProgress = 0;
    /**
     * Holds the track duration read at the last timer restart; 100 is only the value before the
     * first restart.
     */
    private int maxProgress = 100;
    private Observable<Long> mObservable;
    private Subscriber<Long> mSubscriber;
    private String currPostion = "";
    /**
     * Read once when the activity object is built, and sent with every source-change command.
     */
    private String token = App.getInstance().getToken();
    /**
     * True after a query has been submitted, until the search text is cleared or setSearch changes
     * it.
     */
    private boolean isSearch = false;
    /**
     * Tracks whether the player fragment is showing, so Back hides it instead of leaving the
     * screen.
     */
    private boolean isPlayFragmentShow = false;
    private Gson gson = new Gson();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        binding = DataBindingUtil.setContentView(this, R.layout.music_ac_main);
        // Tapping the cover image opens the now-playing fragment.
        binding.imageIcon.setOnClickListener((View v) -> showPlayingFragment());
        // The bar only displays progress; the user cannot drag it.
        binding.progressBar.setEnabled(false);
        settingDialog = new DeviceSettingDialog(this);
        settingDialog.setDeviceBtnClick(this);
        toolbar = initToolbar(R.string.local_music, true);
        // The pager fragment is declared in the layout, so it exists once setContentView above has
        // run. onEvent and the search callbacks use this reference.
        musicViewPagerFragment = (MusicViewPagerFragment) getSupportFragmentManager().findFragmentById(R.id.music_viewpager);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Events are received only between onResume and onPause. Registering before getPlayerState
        // lets any socket reply it leads to reach onEvent.
        EventBus.getDefault().register(this);
        mViewModel.getPlayerState();
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
        // Stops the progress timer so it does not keep ticking while the screen is not in front.
        unSubscribe();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SocketResultEvent event) {
        CmdResponse response = event.getResponse();
        // Replies without a non-null DeviceId are ignored, as are replies for another device
        // below. This check runs before getAsString, which fails on a JSON null.
        if (!response.getData().has("DeviceId") || response.getData().get("DeviceId").isJsonNull()) {
            return;
        }
        String msgDeviceId = response.getData().get("DeviceId").getAsString();
        if (hopeDevice.getId().equals(msgDeviceId)) {
            switch (response.getCmd()) {
                // InitState does everything MusicPlay does. It also binds the view model to the
                // layout and sets the pager's play mode, partition flag and tabs; the mode arrives
                // as a string and is parsed here.
                case "InitState": {
                    musicPlayer = new ObservablePlayer(gson.fromJson(response.getData(), DevicePlayState.class));
                    mViewModel.onPlayerInit(musicPlayer);
                    binding.setMusicViewModel(mViewModel);
                    musicViewPagerFragment.getViewModel().setPlayMode(Integer.parseInt(musicPlayer.getMode()));
                    musicViewPagerFragment.getViewModel().setIsPration(musicPlayer.isPartitionDevice());
                    musicViewPagerFragment.musicChange();
                    musicViewPagerFragment.getViewModel().getTab();
                    if (mPlayerFragment != null) {
                        mPlayerFragment.onChange(musicPlayer);
                    }
                    break;
                }
                // MusicPlay and MusicPlayEx take the same path: they replace the player snapshot
                // and push it to the view model, the pager and the player fragment.
                case "MusicPlay": {
                    musicPlayer = new ObservablePlayer(gson.fromJson(response.getData(), DevicePlayState.class));
                    mViewModel.onChange(musicPlayer);
                    musicViewPagerFragment.musicChange();
                    if (mPlayerFragment != null) {
                        mPlayerFragment.onChange(musicPlayer);
                    }
                    break;
                }
                case "MusicPlayEx": {
                    musicPlayer = new ObservablePlayer(gson.fromJson(response.getData(), DevicePlayState.class));
                    mViewModel.onChange(musicPlayer);
                    musicViewPagerFragment.musicChange();
                    if (mPlayerFragment != null) {
                        mPlayerFragment.onChange(musicPlayer);
                    }
                    break;
                }
                case "MusicPause": {
                    mViewModel.onPlayerPause();
                    if (mPlayerFragment != null) {
                        mPlayerFragment.onPlayerPause();
                    }
                    // A pause freezes the local progress counter at its last value.
                    unSubscribe();
                    break;
                }
                case "MusicLoopMode": {
                    int mode = response.getData().get("Mode").getAsInt();
                    mViewModel.onPlayModeChange(mode);
                    musicViewPagerFragment.getViewModel().setPlayMode(mode);
                    if (mPlayerFragment != null) {
                        mPlayerFragment.onPlayModeChange(mode);
                    }
                    break;
                }
                case "MusicChangedSource": {
                    int position = response.getData().get("SourceType").getAsInt();
                    mViewModel.onSourceTypeChange(position);
                    if (mPlayerFragment != null) {
                        mPlayerFragment.onSourceTypeChange(position);
                    }
                    break;
                }
                case "MusicProgress": {
                    // A progress report restarts the local timer from the reported value instead
                    // of adding to the count.
                    int progress = response.getData().get("Progress").getAsInt();
                    onPublish(progress);
                    break;
                }
                case "MusicVolumeSet": {
                    int volume = response.getData().get("Volume").getAsInt();
                    onVolumeChange(volume);
                    break;
                }
                case "MusicEffect": {
                    int effect = response.getData().get("Effect").getAsInt();
                    mViewModel.onEffectTypeChange(effect);
                    if (mPlayerFragment != null) {
                        mPlayerFragment.onEffectTypeChange(effect);
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.item_search, menu);
        mSearchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        ((SearchView.SearchAutoComplete) mSearchView.findViewById(R.id.search_src_text)).setTextColor(Color.WHITE);
        mSearchView.setOnQueryTextListener(this);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the setting item is handled here; every item still falls through to the superclass.
        if (item.getItemId() == R.id.setting) {
            settingDialog.show();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected MusicViewModel createViewModel() {
        // The "device" extra is kept in hopeDevice. onEvent compares each reply's DeviceId against
        // it, and the source buttons address it.
        hopeDevice = (HopeDevice) getIntent().getExtras().getSerializable("device");
        return new MusicViewModel(hopeDevice);
    }

    @Override
    public void localDeviceBtn() {
        // Source codes sent are 1 from this button, 2 from circuitBtn and 3 from bluetoothBtn.
        App.getInstance().sendData(HopeSocketApi.musicChangeSource(hopeDevice.getId(), 1, token));
    }

    @Override
    public void circuitBtn() {
        App.getInstance().sendData(HopeSocketApi.musicChangeSource(hopeDevice.getId(), 2, token));

    }

    @Override
    public void bluetoothBtn() {
        App.getInstance().sendData(HopeSocketApi.musicChangeSource(hopeDevice.getId(), 3, token));
    }

    @Override
    public void alarmClockBtn() {
        // Only shows a toast; no command is sent.
        Toast.makeText(this, "定时器", Toast.LENGTH_SHORT).show();
    }

    /**
     * 显示正在播放的界面
     */
    private void showPlayingFragment() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.setCustomAnimations(R.anim.fragment_slide_up, 0);
        // The fragment is created once, from the view model's player, and only after a device
        // state has arrived. Later calls show the existing instance that hidePlayingFragment hid.
        if (mPlayerFragment == null) {
            if (musicPlayer != null) {
                mPlayerFragment = PlayerFragment.newInstance(mViewModel.getMusicPlayer());
                // It is placed over the whole content area, so the activity's own views stay
                // underneath it.
                ft.replace(android.R.id.content, mPlayerFragment);
            }
        } else {
            ft.show(mPlayerFragment);
        }
        ft.commit();
        isPlayFragmentShow = true;
    }

    /**
     * 隐藏正在播放的界面
     */
    private void hidePlayingFragment() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.setCustomAnimations(0, R.anim.fragment_slide_down);
        // Requires mPlayerFragment to exist; onBackPressed checks that before calling.
        ft.hide(mPlayerFragment);
        ft.commit();
        isPlayFragmentShow = false;
    }

    private void handleTimeProgress(int currentProgress) {
        this.mCurrentProgress = currentProgress;
        if (musicPlayer == null) {
            return;
        }
        maxProgress = musicPlayer.getDuration();
        // Remaining ticks are the duration minus the current progress, floored at zero. For
        // example, duration 240 and progress 200 give 40 ticks, taking progress from 200 to 240,
        // and then the timer stops. A progress past the duration gives zero ticks.
        int i = maxProgress - currentProgress < 0 ? 0 : maxProgress - currentProgress;
        // Any running timer is cancelled before a new subscriber replaces it, so two timers never
        // advance mCurrentProgress at once.
        unSubscribe();
        createSubscriber();
        mObservable = Observable.interval(1, TimeUnit.SECONDS);
        // Ticks are produced off the main thread and delivered on it, so onNext can update views.
        mObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .take(i)
                .map(x -> x + 1)
                .subscribe(mSubscriber);
    }

    private void createSubscriber() {
        mSubscriber = new Subscriber<Long>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Long response) {
                // The emitted tick value is ignored and mCurrentProgress is counted instead, so
                // after a restart the count continues from the new value.
                mCurrentProgress++;
                mViewModel.onPublish(mCurrentProgress);
                if (mPlayerFragment != null) {
                    mPlayerFragment.onPublish(mCurrentProgress);
                }
            }
        };
    }

    protected void unSubscribe() {
        // Does nothing when no timer has been created or the timer has already stopped.
        if (mSubscriber != null && !mSubscriber.isUnsubscribed())
            mSubscriber.unsubscribe();
    }


    @Override
    public boolean onQueryTextSubmit(String query) {
        isSearch = true;
        musicViewPagerFragment.setSearchData(query);
        // Returning false leaves the SearchView's default submit handling in place.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Clearing the box after a submitted search resets the pager to the unfiltered list, once.
        // Clearing it when no search was submitted sends nothing.
        if (newText.equals("") && isSearch) {
            isSearch = false;
            musicViewPagerFragment.setSearchData("");
        }

        return false;
    }

    @Override
    public void onBackPressed() {
        // Back first hides the now-playing fragment if it is showing, and only otherwise closes
        // the activity.
        if (mPlayerFragment != null && isPlayFragmentShow) {
            hidePlayingFragment();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void backClick(int position, String searchData, boolean show) {
        // Looks the pager fragment up again by its layout id, then forwards the tab position,
        // search text and visibility flag to it.
        MusicViewPagerFragment musicViewPagerFragment = (MusicViewPagerFragment) getSupportFragmentManager().findFragmentById(R.id.music_viewpager);
        musicViewPagerFragment.setTab(position, searchData, show);
    }

    @Override
    public void setTitle(String title) {
        musicViewPagerFragment.setTabTitle(title);
    }

    @Override
    public String getMusicPosition() {
        // Empty string until the first InitState or play event has set musicPlayer.
        return musicPlayer == null ? "" : musicPlayer.getIndex();
    }

    @Override
    public void searchClean() {
        // Collapses the search view only if it is expanded.
        if (toolbar.hasExpandedActionView()) {
            toolbar.collapseActionView();
        }

    }

    @Override
    public void setPlayerSource(int source) {
        // Marks the current source button in the settings dialog.
        settingDialog.setBtnClickState(source);
    }

    @Override
    public void onPublish(int progress) {
        // Socket progress reports and outside callers of this method both restart the timer from
        // the given value.
        handleTimeProgress(progress);
    }

    @Override
    public void onVolumeChange(int volume) {
        // Volume goes to the view model and, once it exists, the player fragment; the pager is not
        // told.
        mViewModel.onVolumeChange(volume);
        if (mPlayerFragment != null) {
            mPlayerFragment.onVolumeChange(volume);
        }
    }

    @Override
    public boolean isSearch() {
        return isSearch;
    }

    @Override
    public void setSearch(boolean search) {
        isSearch = search;
    }

    @Override
    public void stopSeekBar() {
        // Freezes local progress without changing the play state.
        unSubscribe();
    }
}
