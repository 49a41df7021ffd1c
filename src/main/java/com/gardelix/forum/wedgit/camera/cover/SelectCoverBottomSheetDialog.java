/*
 * Builds the sheet in code as a vertical stack of time label, seek bar and button. The seek bar's
 * progress is an offset in milliseconds from the start stored by setVideo, so every reported
 * position is start plus progress. setVideo must run first for positions to match the video.
 */
package com.gardelix.forum.wedgit.camera.cover;

import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * Sheet for picking the cover frame: a bar over the video's time range moves the preview (onPositionChanged, ms);
 * "Done" picks that time (onPositionSelected) and closes the sheet.
 */
public class SelectCoverBottomSheetDialog extends BottomSheetDialog {
    public interface OnCoverChangeListener {
        void onPositionChanged(int pos);

        void onPositionSelected(int pos);
    }

    private final SeekBar seekBar;
    private final TextView tvTime;
    private long start;
    private OnCoverChangeListener listener;

    public SelectCoverBottomSheetDialog(Context context) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        tvTime = new TextView(context);
        seekBar = new SeekBar(context);
        Button done = new Button(context);
        done.setText("Done");
        root.addView(tvTime);
        root.addView(seekBar);
        root.addView(done);
        setContentView(root);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // Integer division gives whole seconds: start 2,000 and progress 3,500 give 5,500
                // ms, shown as "5 s".
                tvTime.setText((start + progress) / 1000 + " s");
                // fromUser is not checked, so changes made in code, such as setVideo's reset when
                // it changes the value, are reported too.
                if (listener != null) listener.onPositionChanged((int) (start + progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
        // Reports the bar's current progress before dismissing the sheet.
        done.setOnClickListener(v -> {
            if (listener != null) listener.onPositionSelected((int) (start + seekBar.getProgress()));
            dismiss();
        });
    }

    public void setVideo(String path, long start, long end) {
        this.start = start;
        // An end before start gives a max of 0, leaving only the start position. Start 1,000 and
        // end 6,000 give a range of 0 to 5,000.
        seekBar.setMax((int) Math.max(0, end - start));
        seekBar.setProgress(0);
    }

    public void setOnCoverChangeListener(OnCoverChangeListener listener) {
        this.listener = listener;
    }
}
