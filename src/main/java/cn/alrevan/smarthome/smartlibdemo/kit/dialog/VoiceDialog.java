/*
 * Frameless dialog fragment in the bottom dialog style with a vertical volume slider. The caller
 * creates it with newInstance, then calls initVoice and setIPlayerView before it is shown.
 * onViewCreated loads the stored maximum and current volume into the slider, and releasing the
 * slider reports the final value back through IPlayerView. The window is placed relative to the
 * view passed to newInstance.
 */
package cn.alrevan.smarthome.smartlibdemo.kit.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatDialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.SeekBar;

import cn.alrevan.smarthome.smartlibdemo.music.view.abs.IPlayerView;
import cn.alrevan.smarthome.smartlibdemo.util.TDevice;
import cn.alrevan.smarthome.smartlibdemo.widget.verticalseekbar.VerticalSeekBar;

import com.seltano.main.R;

public class VoiceDialog extends AppCompatDialogFragment implements SeekBar.OnSeekBarChangeListener {
    /**
     * The source view is kept only in a field, not in arguments. A fragment recreated by the
     * system has sourceView null, and setDialogPosition then does nothing.
     */
    public static VoiceDialog newInstance(View v) {
        VoiceDialog simpleDialog = new VoiceDialog();
        simpleDialog.setSourceView(v);
        return simpleDialog;
    }
    public void setSourceView(View v){
        this.sourceView = v;
    }

    View sourceView;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, R.style.dialog_bottom);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // state is intentionally not saved
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.voice_dialog, container, false);
        // Runs in onCreateView because the DialogFragment has already built its Dialog by then, so
        // getDialog() can supply the window.
        setDialogPosition();
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        seekBar = (VerticalSeekBar)view.findViewById(R.id.sb_volume);
        // Reads the values saved by initVoice; if it was not called first, both are 0 and the
        // slider is empty.
        seekBar.setMax(mMaxVol);
        seekBar.setProgress(mCurrentVol);
        seekBar.setOnSeekBarChangeListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    VerticalSeekBar seekBar;
    IPlayerView listener;


    private void setDialogPosition() {
        if (sourceView != null) {
            int[] location = new int[2];
            sourceView.getLocationOnScreen(location);
            int y = location[1];

            Window window = getDialog().getWindow();
            window.setGravity(Gravity.TOP | Gravity.RIGHT);
            WindowManager.LayoutParams attributes = window.getAttributes();
            // With TOP gravity, y is an offset from the top of the screen area, and RIGHT pins the
            // dialog to the right edge. For example, a source view at screen y 900 with
            // dpToPixel(250) returning 500 puts the dialog's top at 400, above the source view.
            attributes.y = y - (int) TDevice.dpToPixel(250);
            window.setAttributes(attributes);
        }
    }

    public void setIPlayerView(IPlayerView listener){
        this.listener = listener;
    }

    int mMaxVol,mCurrentVol;

    public void initVoice(int maxVol,int currentVol){
        mMaxVol = maxVol;
        mCurrentVol = currentVol;
    }

    /**
     * Only valid after onViewCreated, since seekBar is assigned there.
     */
    public void setVoice(int currentVol){
        seekBar.setProgress(currentVol);
    }


    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Volume is reported only when the finger lifts, not on each progress step, and listener
        // must be set by then.
        listener.setOnVolumeChange(seekBar.getProgress());
    }
}
