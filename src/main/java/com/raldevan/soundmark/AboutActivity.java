/*
 * Shows an about screen with a back icon, two tappable text entries and a version line. The
 * activity handles every click itself. The back icon finishes it. Each of the two text entries
 * starts ProblemActivity, which learns what to display only from an integer "show_type" extra.
 */
package com.raldevan.soundmark;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvonix.sdk.ProblemActivity;
import com.kwad.sdk.api.KsAdSDK;
import com.qq.e.comm.managers.status.SDKStatus;

public class AboutActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView back;
    private TextView agreenment, yinsi, version;
    private static final String TAG = "关于我们";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        initview();
    }

    private void initview() {
        back = findViewById(R.id.about_back);
        agreenment = findViewById(R.id.about_agreement);
        yinsi = findViewById(R.id.about_yinsi);
        version = findViewById(R.id.about_version);
        back.setOnClickListener(this);
        agreenment.setOnClickListener(this);
        yinsi.setOnClickListener(this);
        // The version label joins a fixed "1.0" with two SDK version strings, separated by a
        // semicolon, so it reflects the linked libraries rather than BuildConfig.
        version.setText("版本号:1.0  "+SDKStatus.getIntegrationSDKVersion()+";"+KsAdSDK.getSDKVersion());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.about_agreement:
                Intent intent = new Intent(this, ProblemActivity.class);
                // Both text entries open the same target activity; only this value differs, 2 here
                // and 1 for the other entry.
                intent.putExtra("show_type",2);
                startActivity(intent);
                break;
            case R.id.about_back:
               finish();
                break;
            case R.id.about_yinsi:
                Intent in = new Intent(this, ProblemActivity.class);
                in.putExtra("show_type",1);
                startActivity(in);

                break;
        }
    }
}
