/*
 * Opens pages of a web front end in XswWebViewActivity for a given game user. The channel id and
 * secret are static and are set together by setCurrentUser; until it runs, queries carry empty
 * values. Each open method builds the same query: channel id, URL-encoded user id, an uppercase
 * MD5 signature and showAllBackBtn=false. It appends this to baseUrl plus a page path and passes
 * the full URL to the activity as the "url" extra.
 */
package app.sdk2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.sdk.hash.Md5Util;

import com.flashgame.xswsdk.activity.XswWebViewActivity;

public class XswSdk {

    /**
     * 渠道标识
     */
    public static String channelId = "";
    /**
     * 渠道密钥
     */
    public static String appSecret = "";

    /**
     * 当前账户
     */
    public static SdkAccount currentUser = new SdkAccount("", "");

    /**
     * 基本地址
     */
    public static String baseUrl = "https://h5.sdk.example/#/";

    private static String sign(String gameUserId) {
        // For channel "c1", secret "s" and user "42", the signed text is "c1-s:sdkUserId=42&". The
        // 32 lowercase hex characters from Md5Util are uppercased. The raw user id is signed,
        // while the query carries its encoded form.
        return Md5Util.md5(channelId + "-" + appSecret + ":sdkUserId=" + gameUserId + "&").toUpperCase();
    }

    /**
     * 获取当前用户账户
     */
    public static SdkAccount getCurrentUser() {
        return currentUser;
    }

    /**
     * 打开首页
     *
     * @param gameUserId 用于第三方游戏和app里面的用户id
     */
    public static void openHome(Context ctx, String gameUserId) {
        // 拼接
        String query = new StringBuilder("?channelId=").append(channelId).append("&userId=").append(Uri.encode(gameUserId)).append("&sign=").append(sign(gameUserId)).append("&showAllBackBtn=false").toString();
        Intent i = new Intent(ctx, XswWebViewActivity.class);
        // 非 Activity 的 Context 启动页面需要新任务
        if (!(ctx instanceof Activity)) i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Home uses baseUrl directly with the query appended; the other methods insert a page path
        // before the query.
        i.putExtra("url", baseUrl + query);
        ctx.startActivity(i);
    }

    public static void setCurrentUser(SdkAccount account) {
        // Every later getCurrentUser call, signature and query uses this account's values.
        currentUser = account;
        XswSdk.channelId = account.getChannelId();
        XswSdk.appSecret = account.getAppSecret();
    }

    /**
     * 打开快速任务区
     */
    public static void openFastMissionArea(Context ctx, String gameUserId) {
        // 拼接
        String query = new StringBuilder("?channelId=").append(channelId).append("&userId=").append(Uri.encode(gameUserId)).append("&sign=").append(sign(gameUserId)).append("&showAllBackBtn=false").toString();
        Intent i = new Intent(ctx, XswWebViewActivity.class);
        if (!(ctx instanceof Activity)) i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.putExtra("url", baseUrl + "pages/index/fast-mission-area" + query);
        ctx.startActivity(i);
    }

    /**
     * 打开用户中心
     */
    public static void openMine(Context ctx, String gameUserId) {
        // 拼接
        String query = new StringBuilder("?channelId=").append(channelId).append("&userId=").append(Uri.encode(gameUserId)).append("&sign=").append(sign(gameUserId)).append("&showAllBackBtn=false").toString();
        Intent i = new Intent(ctx, XswWebViewActivity.class);
        if (!(ctx instanceof Activity)) i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.putExtra("url", baseUrl + "pages/mine/mine" + query);
        ctx.startActivity(i);
    }

    /**
     * 打开排行榜
     */
    public static void openRankingList(Context ctx, String gameUserId) {
        // 拼接
        String query = new StringBuilder("?channelId=").append(channelId).append("&userId=").append(Uri.encode(gameUserId)).append("&sign=").append(sign(gameUserId)).append("&showAllBackBtn=false").toString();
        Intent i = new Intent(ctx, XswWebViewActivity.class);
        if (!(ctx instanceof Activity)) i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.putExtra("url", baseUrl + "pages/index/ranking-list" + query);
        ctx.startActivity(i);
    }

    public static void openMissionDetail(Context ctx, String gameUserId, long missionId) {
        // 拼接
        String query = new StringBuilder("?channelId=").append(channelId).append("&userId=").append(Uri.encode(gameUserId)).append("&sign=").append(sign(gameUserId)).append("&showAllBackBtn=false").append("&missionId=").append(missionId).toString();
        Intent i = new Intent(ctx, XswWebViewActivity.class);
        if (!(ctx instanceof Activity)) i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.putExtra("url", baseUrl + "pages/index/mission-detail" + query);
        ctx.startActivity(i);
    }

}
