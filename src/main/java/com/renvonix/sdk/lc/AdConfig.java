package com.renvonix.sdk.lc;

import android.content.Context;
import android.content.SharedPreferences;

import com.renvonix.sdk.R;
import com.renvonix.sdk.SharedPreferencesHelper;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Random;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;

/**
 * The remote ad switch: whether the splash shows an ad, and which splash SDK this launch uses.
 */
public class AdConfig {

    /**
     * This CONFIG build takes its ad switch from the remote config row.
     */
    public static boolean isConfig = true;

    /**
     * Called once by YcApplication. Each launch picks its splash SDK, GDT or KS, at random.
     */
    public static void init(Context context) {
        SharedPreferencesHelper.put(context, "isGDT", new Random().nextBoolean());
    }

    public static boolean isGDT(Context context) {
        return (boolean) SharedPreferencesHelper.get(context, "isGDT", true);
    }

    /**
     * Answers on the main thread. No ad while the user is ad-free; an ad on the cached isAdOpen;
     * else the config row decides, by the rules that MineActivity uses for its entries.
     */
    public static void getConfig(Context context, AdConfigInterface adConfigInterface) {
        if (isAdFree(context)) {
            adConfigInterface.isAdConfig(false);
            return;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        if (sharedPreferences.getBoolean("isAdOpen", false)) {
            adConfigInterface.isAdConfig(true);
            return;
        }
        BmobQuery<AdConfigInfo> bmobQuery = new BmobQuery<>();
        bmobQuery.addWhereEqualTo("AppId", context.getPackageName());
        bmobQuery.findObjects(new FindListener<AdConfigInfo>() {
            @Override
            public void done(List<AdConfigInfo> list, BmobException e) {
                // A failed query shows ads; an empty result shows none.
                adConfigInterface.isAdConfig(e != null || (list != null && list.size() > 0 && isOpen(sharedPreferences, context, list.get(0))));
            }
        });
    }

    /**
     * A VIP bought in VipAdActivity, or a reward video watched today (its RewardTime), removes
     * the ads. Days compare as GDTAdManagerHolder.checkAndRequestPermission compares them.
     */
    private static boolean isAdFree(Context context) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        long rewardTime = (long) SharedPreferencesHelper.get(context, "RewardTime", 0L);
        return (boolean) SharedPreferencesHelper.get(context, "isVip", false)
                || sdf.format(rewardTime).equals(sdf.format(System.currentTimeMillis()));
    }

    /**
     * A row of another app, or a channel without a switch of its own, shows ads; else the
     * channel's switch decides, and a true one is cached.
     */
    private static boolean isOpen(SharedPreferences sharedPreferences, Context context, AdConfigInfo adConfigInfo) {
        if (!context.getPackageName().equals(adConfigInfo.getAppId())) {
            return true;
        }
        String channel = context.getString(R.string.channel_name);
        Boolean open = "CONFIG".contains(channel) ? adConfigInfo.isOpen()
                : "HUAWEI".contains(channel) ? adConfigInfo.isHWOpen()
                : "WDJ".contains(channel) ? adConfigInfo.isWDJOpen() : null;
        if (open == null) {
            return true;
        }
        if (open) {
            sharedPreferences.edit().putBoolean("isAdOpen", true).commit();
        }
        return open;
    }
}
