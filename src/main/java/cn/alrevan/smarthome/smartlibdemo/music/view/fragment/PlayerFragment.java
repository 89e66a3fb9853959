/*
 * Drives the player screen for one device: it copies the player state passed in, binds it into a
 * PlayViewModel, shows a round cover and a blurred background, and opens dialogs for source, sound
 * effect and volume. onCreate builds the state, onCreateView creates the binding, and
 * onViewCreated runs initView. initView then calls onPlayerInit, so every method that touches
 * binding needs that order. Updates reported through the IPlayerView callbacks are forwarded to
 * the view model and mirrored into any open dialog. User choices return through dialogOnClick,
 * setOnVolumeChange and onStopTrackingTouch to the view model, which takes its device from the
 * activity intent.
 */
package cn.alrevan.smarthome.smartlibdemo.music.view.fragment;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import cn.alrevan.smarthome.smartlib.bean.home.HopeDevice;
import cn.alrevan.smarthome.smartlib.bean.music.ObservablePlayer;
import cn.alrevan.smarthome.smartlibdemo.kit.dialog.ChoiceDialog;
import cn.alrevan.smarthome.smartlibdemo.kit.dialog.VoiceDialog;
import cn.alrevan.smarthome.smartlibdemo.music.view.abs.IMusicListener;
import cn.alrevan.smarthome.smartlibdemo.music.view.abs.IPlayerView;
import cn.alrevan.smarthome.smartlibdemo.music.view.activity.MusicActivity;
import cn.alrevan.smarthome.smartlibdemo.music.view.base.BaseFragment;
import cn.alrevan.smarthome.smartlibdemo.music.viewmodel.PlayViewModel;
import cn.alrevan.smarthome.smartlibdemo.widget.blur.Blur;
import cn.alrevan.smarthome.smartlibdemo.widget.musiccover.CoverLoader;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.seltano.main.R;
import com.seltano.main.databinding.FragmentPlayerBinding;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 播放控制
 */

public class PlayerFragment extends BaseFragment<IPlayerView, PlayViewModel> implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, IPlayerView, ChoiceDialog.ChoiceDialogListener {

    FragmentPlayerBinding binding;
    private ObservablePlayer musicPlayer;
    /**
     * Passed to initNeedle when the view is set up, so the needle is first drawn with true.
     */
    private boolean playState = true;
    private ChoiceDialog soundDialog;
    private ChoiceDialog sourceDialog;
    private VoiceDialog voiceDialog;
    private IMusicListener musicListener;
    private String[] soundTypes;
    private String[] sourceTypes;
    private int choiceItemIndex = -1;
    private int currItemIndex = 1;

    /**
     * The player is stored under "MusicPlayer", the key onCreate reads back.
     */
    public static PlayerFragment newInstance(ObservablePlayer musicPlayer) {
        PlayerFragment fragment = new PlayerFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("MusicPlayer", musicPlayer);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The argument's values are copied into a new ObservablePlayer with dataChange; this
        // instance is what initView and getMusicPlayer use.
        musicPlayer = new ObservablePlayer();
        musicPlayer.dataChange((ObservablePlayer) getArguments().getSerializable("MusicPlayer"));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_player, container, false);
        // bind attaches the generated binding to the inflated view; every later use of binding
        // depends on this having run.
        binding = DataBindingUtil.bind(view);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        initView();
    }

    private void initView() {
        initSystemBar(binding.llContent);
        binding.albumCoverView.initNeedle(playState);
        binding.albumCoverView.start();
        binding.musicController.ivVoice.setOnClickListener(this);
        binding.ivBack.setOnClickListener(this);
        binding.soundType.setOnClickListener(this);
        binding.sourceType.setOnClickListener(this);
        // The progress bar starts disabled.
        binding.musicController.sbProgress.setEnabled(false);
        onPlayerInit(musicPlayer);
        // The option arrays are only read when a dialog is opened from onClick, so loading them
        // after onPlayerInit is enough.
        soundTypes = getResources().getStringArray(R.array.sound_type);
        sourceTypes = getResources().getStringArray(R.array.source_type);
    }

    @Override
    protected PlayViewModel createViewModel() {
        // Requires the activity intent to carry a serializable "device" extra.
        return new PlayViewModel((HopeDevice) getActivity().getIntent().getExtras().getSerializable("device"));
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                getActivity().onBackPressed();
                break;
            case R.id.source_type:
                // The source string is parsed as an int and mapped to a dialog row: 1 to 0, 2 to
                // 2, 3 to 1, anything else to 0; for example source "3" opens with row 1 checked.
                // A non-numeric string throws NumberFormatException.
                int sourceType = Integer.parseInt(mViewModel.getMusicPlayer().getSource());
                int position = 0;
                switch (sourceType) {
                    case 1:
                        position = 0;
                        break;
                    case 2:
                        position = 2;
                        break;
                    case 3:
                        position = 1;
                        break;
                }
                sourceDialog = ChoiceDialog.newInstance(sourceTypes, position, "请选择音源");
                sourceDialog.setChoiceDialogListener(this);
                sourceDialog.show(getFragmentManager(), "SourceDialog");
                break;
            case R.id.sound_type:
                // The effect value is used directly as the checked row, and the title text also
                // serves as the key dialogOnClick matches on.
                soundDialog = ChoiceDialog.newInstance(soundTypes, Integer.parseInt(mViewModel.getMusicPlayer().getEffect()), "请选择音效");
                soundDialog.setChoiceDialogListener(this);
                soundDialog.show(getFragmentManager(), "SoundDialog");
                break;
            case R.id.iv_voice:
                // The dialog receives max and current volume as ints, and this fragment is
                // registered as its IPlayerView so chosen volumes come back through
                // setOnVolumeChange.
                voiceDialog = VoiceDialog.newInstance(binding.musicController.layoutController);
                voiceDialog.setIPlayerView(this);
                voiceDialog.initVoice(Integer.parseInt(mViewModel.getMusicPlayer().getMaxVol()), Integer.parseInt(mViewModel.getMusicPlayer().getCurrentVol()));
                voiceDialog.show(getFragmentManager(), "player_fragment");
                break;
            default:
                break;
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Tells the host to stop moving the seek bar while the user drags; the new position is
        // sent only on release. musicListener is null unless the host is a MusicActivity.
        musicListener.stopSeekBar();


    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        mViewModel.progressChange(seekBar.getProgress());
    }

    @Override
    public void onPlayerInit(ObservablePlayer musicPlayer) {
        // Cover animation follows the play flag, then the background, the round cover and the mode
        // icon are set before the view model is initialised and bound to the layout.
        if (musicPlayer.isPlay()) {
            binding.albumCoverView.start();
        } else {
            binding.albumCoverView.pause();
        }
        setBlurBg(musicPlayer);
        binding.albumCoverView.setCoverBitmap(CoverLoader.getInstance().loadRound(musicPlayer.getImg()));
        // The mode string is parsed as an int and used as the icon's image level.
        binding.musicController.ivMode.setImageLevel(Integer.parseInt(musicPlayer.getMode()));
        mViewModel.initPlay(musicPlayer);
        binding.setPlayViewModel(mViewModel);
    }

    public void setBlurBg(ObservablePlayer musicPlayer) {
        // A non-empty image address is loaded as a bitmap with Glide, with default_avartor on
        // error; an empty one blurs the bundled default_bg. A null address is not equal to "", so
        // it takes the Glide path.
        if (!"".equals(musicPlayer.getImg())) {
            Glide.with(this).load(musicPlayer.getImg()).asBitmap().error(R.drawable.default_avartor).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    setBlurBitmap(resource, binding.ivBg);
                }
            });
        } else {
            setBlurBitmap(BitmapFactory.decodeResource(getActivity().getResources(), R.mipmap.default_bg), binding.ivBg);
        }
    }

    private void setBlurBitmap(Bitmap loadedBitmap, ImageView imageView) {
        // Blurs a mutable copy on a new thread and sets the result on the main thread. An Error
        // such as running out of memory is caught, leaving result null, which is then set on the
        // ImageView.
        Observable.just(loadedBitmap).map(bitmap -> {
            Bitmap result = null;
            try {
                Bitmap copy = bitmap.copy(bitmap.getConfig(), true);
                result = Blur.doBlur(copy, 10, true);
            } catch (Error e) {
                e.printStackTrace();
            }
            return result;
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(result -> imageView.setImageBitmap(result));
    }

    @Override
    public void onChange(ObservablePlayer musicPlayer) {
        // Same refresh as onPlayerInit, minus the mode icon and the rebinding; the state is passed
        // on through the view model's onChange.
        if (musicPlayer.isPlay()) {
            binding.albumCoverView.start();
        } else {
            binding.albumCoverView.pause();
        }
        setBlurBg(musicPlayer);
        binding.albumCoverView.setCoverBitmap(CoverLoader.getInstance().loadRound(musicPlayer.getImg()));
        mViewModel.onChange(musicPlayer);
    }

    @Override
    public void onPlayerPause() {
        mViewModel.onPlayerPause();
        binding.albumCoverView.pause();
    }

    @Override
    public void onPublish(int progress) {
        mViewModel.onPublish(progress);
    }

    @Override
    public void onVolumeChange(int volume) {
        mViewModel.onVolumeChange(volume);
        // The volume dialog is updated only when it exists and is resumed, so a closed dialog is
        // left alone.
        if (voiceDialog != null && voiceDialog.isResumed()) {
            voiceDialog.setVoice(volume);
        }

    }

    @Override
    public void onPlayModeChange(int playMode) {
        mViewModel.onPlayModeChange(playMode);
        binding.musicController.ivMode.setImageLevel(playMode);
    }

    @Override
    public void onSourceTypeChange(int sourceType) {
        mViewModel.onSourceTypeChange(sourceType);
        // Same source-to-row mapping as onClick, keeping an open source dialog's check in step
        // with the device.
        int position = 0;
        switch (sourceType) {
            case 1:
                position = 0;
                break;
            case 2:
                position = 2;
                break;
            case 3:
                position = 1;
                break;
        }
        if (sourceDialog != null)
            sourceDialog.setCheckedItem(position);
    }

    @Override
    public void onEffectTypeChange(int effect) {
        mViewModel.onEffectTypeChange(effect);
        // The effect value is used directly as the row index, as when the dialog was opened.
        if (soundDialog != null)
            soundDialog.setCheckedItem(effect);
    }

    /**
     * Returns the instance built in onCreate; the callbacks in this class pass their own player
     * objects to the view model and never replace this field.
     */
    public ObservablePlayer getMusicPlayer() {
        return musicPlayer;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // musicListener stays null for any other host.
        if (context instanceof MusicActivity)
            musicListener = (IMusicListener) context;
    }

    @Override
    public void setOnVolumeChange(int volume) {
        // The volume chosen in VoiceDialog goes straight to the view model.
        mViewModel.volumeChange(volume);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void dialogOnClick(int sourceType, String title) {
        // Dialogs are told apart by title text, so these strings must match the titles given in
        // onClick exactly. The chosen row index arrives as sourceType for both dialogs and is
        // passed on unchanged.
        if (title.equals("请选择音效")) {
            mViewModel.setEffectType(sourceType);
        } else if (title.equals("请选择音源")) {
            mViewModel.setSourceType(sourceType);
        }
    }
}
