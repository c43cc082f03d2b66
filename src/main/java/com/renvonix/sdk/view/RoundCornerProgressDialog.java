package com.renvonix.sdk.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.renvonix.sdk.R;

/**
 * A rounded progress bar from 0 to 100. updatePercent may come before the view exists; the value
 * is kept and shown once it is made.
 */
public class RoundCornerProgressDialog extends Fragment {
    private ProgressBar progressBar;
    private int percent;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        progressBar = (ProgressBar) inflater.inflate(R.layout.fragment_round_progress, container, false);
        progressBar.setProgress(percent);
        return progressBar;
    }

    public void updatePercent(int percent) {
        this.percent = percent;
        if (progressBar != null) {
            progressBar.setProgress(percent);
        }
    }
}
