/*
 * Builds a grid from two parallel resource arrays, symbol names and asset audio paths, paired
 * index by index into Bean objects. Tapping a cell plays that Bean's asset through the one
 * MediaPlayer kept in a field, and the settings view opens MineActivity. play releases the
 * previous player before making a new one, and onDestroy releases the last one, so at most one
 * player holds audio at a time.
 */
package com.raldevan.soundmark;

import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The main screen: the 48 English phonetic symbols in a grid. A tap plays that symbol's sound from
 * the assets; the settings icon opens MineActivity.
 */
public class MainActivityNew extends AppCompatActivity {

    private static final String TAG = "音标";
    /**
     * The player of the latest tap; null until the first tap.
     */
    private MediaPlayer mediaPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_new);
        String[] names = getResources().getStringArray(R.array.symbol_names);
        String[] audios = getResources().getStringArray(R.array.symbol_audios);
        List<Bean> beans = new ArrayList<>();
        // audios must have at least as many entries as names, else audios[i] throws
        // ArrayIndexOutOfBoundsException; extra audio entries are ignored.
        for (int i = 0; i < names.length; i++) {
            beans.add(new Bean(names[i], audios[i]));
        }
        GridView grid = findViewById(R.id.main_grid);
        grid.setAdapter(new ArrayAdapter<Bean>(this, R.layout.item_symbol, beans) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // The superclass inflates item_symbol or reuses convertView and sets the item's
                // toString text, so the layout root must be a TextView; the name then overwrites
                // that text.
                TextView view = (TextView) super.getView(position, convertView, parent);
                view.setText(getItem(position).name);
                return view;
            }
        });
        // position indexes beans in the same order the adapter shows them.
        grid.setOnItemClickListener((parent, view, position, id) -> play(beans.get(position)));
        findViewById(R.id.main_setting).setOnClickListener(v -> startActivity(new Intent(this, MineActivity.class)));
    }

    private void play(Bean bean) {
        // Releasing the previous player stops a sound still playing, so taps never overlap.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        mediaPlayer = new MediaPlayer();
        // openFd only opens assets stored uncompressed; otherwise it throws an IOException, which
        // is logged below. The descriptor is closed after prepare, once the player has taken the
        // data source.
        try (AssetFileDescriptor afd = getAssets().openFd(bean.audio)) {
            // Offset and length pick this asset's bytes out of the packaged file.
            mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            // prepare is synchronous and blocks the main thread until the clip is ready.
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (IOException e) {
            // On failure the unprepared player stays in the field, and the next tap or onDestroy
            // releases it.
            Log.e(TAG, "无法播放 " + bean.audio, e);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
    }
}
