/*
 * Runs a settings screen whose feedback, about, back, gift-icon and share entries all go through
 * one click handler. The gift icon and share row start hidden and are revealed by a gate. If
 * AdConfig.isConfig is false, they show at once. Otherwise an "isAdOpen" flag in private
 * SharedPreferences shows them immediately when set. When it is not set, a Bmob query by package
 * name decides later, and the flag is cached as true when the matching record's channel switch is
 * on. Both revealed entries lead to ClearAdActivity.
 */
package com.raldevan.soundmark;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;

import com.renvonix.sdk.advip.wxpay.ClearAdActivity;
import com.renvonix.sdk.lc.AdConfig;
import com.renvonix.sdk.lc.AdConfigInfo;
import com.kongzue.dialog.interfaces.OnInputDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.util.DialogSettings;
import com.kongzue.dialog.v3.InputDialog;

import java.util.List;

public class MineActivity extends AppCompatActivity implements View.OnClickListener {

    private LinearLayout feedback, about, share;
    private ImageView back, iv_right;
    private static final String TAG = "设置";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine);

        initView();
    }

    private void initView() {
        feedback = findViewById(R.id.mine_feedback_layout);
        about = findViewById(R.id.mine_about_layout);
        share = findViewById(R.id.mine_share_layout);
        back = findViewById(R.id.mine_back);
        iv_right = findViewById(R.id.iv_right);

        feedback.setOnClickListener(this);
        about.setOnClickListener(this);
        share.setOnClickListener(this);
        back.setOnClickListener(this);
        iv_right.setImageResource(R.mipmap.recommend_ic_gift);
        iv_right.clearColorFilter();
        iv_right.setOnClickListener(this);
        // Hide both gated entries first so they stay hidden until a branch below decides
        // otherwise; while the remote query is pending they remain gone.
        iv_right.setVisibility(View.GONE);
        share.setVisibility(View.GONE);
        if (AdConfig.isConfig){
            // The preferences are named after the package, so the cached flag survives restarts.
            // The code here only ever writes true to it, so once it is set, later visits skip the
            // network query.
            SharedPreferences sharedPreferences = getSharedPreferences(getPackageName(), MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            boolean isOpen = sharedPreferences.getBoolean("isAdOpen", false);
            if (isOpen) {
                iv_right.setVisibility(View.VISIBLE);
                share.setVisibility(View.VISIBLE);
            } else {
                // Looks up config rows whose AppId equals this package name; the result arrives
                // later in done, after initView has returned.
                BmobQuery<AdConfigInfo> bmobQuery = new BmobQuery<>();
                bmobQuery.addWhereEqualTo("AppId", getPackageName());
                bmobQuery.findObjects(new FindListener<AdConfigInfo>() {
                    @Override
                    public void done(List<AdConfigInfo> list, BmobException e) {
                        if (e == null) {
                            // A successful query that returns no rows changes nothing, so the
                            // entries stay hidden as set above.
                            if (list != null && list.size() > 0) {
                                // Only the first row is used when several match.
                                AdConfigInfo adConfigInfo = list.get(0);
                                Log.e("xxxxxxxx", "总长度" + list.size() + "  " + adConfigInfo.toString());
                                if (getPackageName().equals(adConfigInfo.getAppId())) {
                                    // The channel test is a substring check: this branch is taken
                                    // when the channel_name resource is contained in "CONFIG",
                                    // e.g. "CONFIG" itself. Each channel branch reads its own
                                    // switch on the record.
                                    if ("CONFIG".contains(getString(R.string.channel_name))) {
                                        if (adConfigInfo.isOpen()) {
                                            // commit writes synchronously, so the flag is stored
                                            // before the entries are shown.
                                            editor.putBoolean("isAdOpen", true);
                                            editor.commit();
                                            iv_right.setVisibility(View.VISIBLE);
                                            share.setVisibility(View.VISIBLE);
                                        } else {
                                            iv_right.setVisibility(View.GONE);
                                            share.setVisibility(View.GONE);
                                        }
                                    } else if ("HUAWEI".contains(getString(R.string.channel_name))) {
                                        if (adConfigInfo.isHWOpen()) {
                                            editor.putBoolean("isAdOpen", true);
                                            editor.commit();
                                            iv_right.setVisibility(View.VISIBLE);
                                            share.setVisibility(View.VISIBLE);
                                        } else {
                                            iv_right.setVisibility(View.GONE);
                                            share.setVisibility(View.GONE);
                                        }
                                    } else if ("WDJ".contains(getString(R.string.channel_name))) {
                                        if (adConfigInfo.isWDJOpen()) {
                                            editor.putBoolean("isAdOpen", true);
                                            editor.commit();
                                            iv_right.setVisibility(View.VISIBLE);
                                            share.setVisibility(View.VISIBLE);
                                        } else {
                                            iv_right.setVisibility(View.GONE);
                                            share.setVisibility(View.GONE);
                                        }
                                    } else {
                                        // A channel matching none of the three literals shows the
                                        // entries without consulting any switch and without
                                        // caching the flag.
                                        iv_right.setVisibility(View.VISIBLE);
                                        share.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    // A returned row whose AppId differs from the package also
                                    // shows the entries, again without caching.
                                    iv_right.setVisibility(View.VISIBLE);
                                    share.setVisibility(View.VISIBLE);
                                }
                            }

                        } else {
                            //查询失败，直接显示
                            iv_right.setVisibility(View.VISIBLE);
                            share.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
        }else {
            // Without the config gate both entries are shown directly, and neither the preferences
            // nor the query are touched.
            iv_right.setVisibility(View.VISIBLE);
            share.setVisibility(View.VISIBLE);
        }


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_right:
                startActivity(new Intent(this, ClearAdActivity.class));
                break;
            case R.id.mine_about_layout:
                Intent intent = new Intent(this, AboutActivity.class);
                startActivity(intent);
                break;
            case R.id.mine_back:
                this.finish();
                break;
            case R.id.mine_feedback_layout:
                // These dialog settings are static fields, so assigning them here also applies to
                // dialogs from the same library shown afterwards.
                DialogSettings.style = DialogSettings.STYLE.STYLE_MIUI;
                DialogSettings.theme = DialogSettings.THEME.LIGHT;
                DialogSettings.tipTheme = DialogSettings.THEME.DARK;

                InputDialog.show(this, "用户反馈", "请输入用户反馈内容", "确定")
                        .setOnOkButtonClickListener(new OnInputDialogButtonClickListener() {
                            @Override
                            public boolean onClick(BaseDialog baseDialog, View v, String inputStr) {
                                // The OK handler shows a thank-you toast and dismisses the dialog
                                // itself.
                                Toast.makeText(MineActivity.this, "感谢您的反馈，我们将更加努力做到完美", Toast.LENGTH_LONG).show();
                                baseDialog.doDismiss();
                                return false;
                            }
                        });
                break;
            case R.id.mine_share_layout:
                // The share row opens the same ClearAdActivity as the gift icon.
                startActivity(new Intent(this, ClearAdActivity.class));
                break;
        }
    }
}
