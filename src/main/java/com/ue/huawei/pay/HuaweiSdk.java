/*
 * Wraps the Huawei Mobile Services game APIs behind static methods: app-level setup, SDK init with
 * an anti-addiction exit, an update check, account sign-in, a player age check, the floating buoy,
 * full-screen layout and exit dialogs. initApplication sets the debuggable flag that controls
 * logging. initSdk stores the activity in wrapper, which the sign-in, result-handling and
 * player-check methods all read, so initSdk must run before them. Sign-in runs
 * scheduleSilentSignIn, then silentSignIn, then startSignIn on failure; the host must pass
 * onActivityResult to handleActivityResult, which sets loggedIn and runs checkPlayerInfo on
 * success. Shared state lives in static fields.
 */
package com.ue.huawei.pay;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.api.HuaweiMobileServicesUtil;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.framework.common.NetworkUtil;
import com.huawei.hms.jos.AntiAddictionCallback;
import com.huawei.hms.jos.AppParams;
import com.huawei.hms.jos.JosApps;
import com.huawei.hms.jos.games.Games;
import com.huawei.hms.jos.games.player.PlayerExtraInfo;
import com.huawei.hms.support.account.AccountAuthManager;
import com.huawei.hms.support.account.request.AccountAuthParams;
import com.huawei.hms.support.account.request.AccountAuthParamsHelper;
import com.huawei.hms.support.account.result.AuthAccount;
import com.huawei.hms.support.account.service.AccountAuthService;
import com.huawei.hms.support.hwid.HuaweiIdAuthManager;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;
import com.huawei.hms.utils.ResourceLoaderUtil;
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;
import com.ue.dialog.lib.ConfirmDialog;
import com.ue.dialog.lib.ExitDialog;
import com.uelink.game.ActivityHolder;
import com.uelink.game.AntiAddictionManager;
import com.uelink.game.ApiErrorHandler;
import com.uelink.game.ExitDialogHelper;

import java.io.Serializable;
import java.lang.ref.WeakReference;

public class HuaweiSdk {
    /**
     * Set from the manifest's debuggable flag in initApplication and checked by log(); while it is
     * false, nothing is logged.
     */
    public static boolean debuggable = false;
    public static boolean sdkReady;
    /**
     * Set to true by each successful sign-in path; scheduleSilentSignIn and startSignIn do nothing
     * once it is true.
     */
    public static boolean loggedIn = false;
    /**
     * Set at the start of initSdk, before the async init reports success or failure, so showFloat
     * will not call initSdk a second time even if that init fails.
     */
    public static boolean initialized = false;
    /**
     * Budget of scheduled silent sign-ins: each scheduleSilentSignIn that posts uses one. Example:
     * it starts at 1, the first schedule drops it to 0, and a later init success adds one back (to
     * 1) before it schedules again (back to 0).
     */
    public static int loginRetries = 1;

    /**
     * Holds the activity passed to initSdk; get() supplies the activity for sign-in,
     * startActivityForResult and the player check.
     */
    public static ActivityHolder wrapper;

    /**
     * Bound to the main looper so toasts, dialogs, exits and delayed sign-ins run on the UI thread
     * whatever thread posts them.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static int loginState = 1;

    /**
     * Becomes true when a posted silent sign-in actually runs; the init success listener uses it
     * to retry a sign-in that ran before init had finished.
     */
    private static boolean loginRequested = false;
    /**
     * Stops showLoginConfirm from stacking dialogs; cleared when the user picks a button.
     */
    public static boolean loginDialogShown = false;

    /**
     * Gives HMS the application and computes debuggable; anything logged before this call is
     * dropped.
     */
    public static void initApplication(Application app) {
        HuaweiMobileServicesUtil.setApplication(app);
        debuggable = isDebuggable(app);
        AntiAddictionManager.initialize(app);
    }

    /**
     * Marks the SDK initialized, keeps the activity, and starts the JosApps init with the game
     * auth scope and an anti-addiction callback. It then starts the update check right away
     * instead of waiting for the init result.
     */
    public static void initSdk(final Activity activity) {
        initialized = true;
        log("huaweiInit: begin");

        wrapper = new ActivityHolder(activity);


        // 传入应用的上下文
        ResourceLoaderUtil.setmContext(activity);

        AppParams params = new AppParams();
        // 需要使用华为帐号登录，请设置scope字段
        params.setAuthScope(AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM_GAME);
        // 设置防沉迷回调
        params.setAntiAddictionCallback(new AntiAddictionCallback() {
            @Override
            public void onExit() {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(activity,
                                "非未成年人游戏时间，游戏将在3秒内退出。",
                                Toast.LENGTH_LONG).show();
                    }
                });
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // If the activity is gone or already finishing, finish() is skipped and
                        // the process is killed directly.
                        if (activity != null && !activity.isFinishing()) {
                            activity.finish();
                            System.exit(0);
                        } else {
                            android.os.Process.killProcess(android.os.Process.myPid());
                        }
                    }
                }, 3000);
            }
        });

        JosApps.getJosAppsClient(activity)
                .init(params)
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        log("init success");
                        // floatShown is set by showFloat, so a buoy requested before init finished
                        // is shown again once init succeeds.
                        if (floatShown) {
                            showFloat(activity);
                        }
                        // A silent sign-in that already ran before init completed may have failed,
                        // so one retry is added back before scheduling. This guarantees the retry
                        // check in scheduleSilentSignIn passes even if the budget was used up.
                        if (!loggedIn && loginRequested) {
                            loginRetries++;
                            scheduleSilentSignIn(10);
                        }
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        log("init failure");
                        // Failures that are not ApiException are only logged; 7401 exits on the
                        // main thread and every other status goes to ApiErrorHandler.
                        if (e instanceof ApiException) {
                            ApiException apiException = (ApiException) e;
                            if (apiException.getStatusCode() == 7401) {
                                // 未同意协议游戏退出
                                // 用户未同意华为SDK协议，游戏需要直接退出，可以提示用户协议相关信息
                                log("has reject the protocol");
                                mainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (activity != null && !activity.isFinishing()) {
                                            activity.finish();
                                            System.exit(0);
                                        } else {
                                            android.os.Process.killProcess(android.os.Process.myPid());
                                        }
                                    }
                                });
                                // 结束游戏
                            } else {
                                ApiErrorHandler.handle(activity, e);
                            }
                        }
                    }
                });
        // Runs alongside init; its callback holds the activity only weakly.
        checkAppUpdate(activity);

    }

    private static void checkAppUpdate(Activity activity) {
        JosApps.getAppUpdateClient(activity).checkAppUpdate(activity, new UpdateCheckCallback(activity));
    }

    /**
     * Receives update-check results. The three store and market callbacks are empty, so those
     * outcomes are ignored; only onUpdateInfo acts.
     */
    public static class UpdateCheckCallback implements CheckUpdateCallBack {

        /**
         * Weak so a pending update callback does not keep a destroyed activity alive; get()
         * returns null once it is collected.
         */
        private final WeakReference<Activity> activityRef;

        private UpdateCheckCallback(Activity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onMarketInstallInfo(Intent intent) {

        }

        @Override
        public void onMarketStoreError(int responseCode) {

        }

        @Override
        public void onUpdateStoreError(int responseCode) {

        }

        /**
         * Reads status, failure cause and reason from the intent extras. It shows the dialog only
         * when the payload is an ApkUpgradeInfo and the activity is still alive, and logs the
         * status in every case with a non-null intent.
         */
        @Override
        public void onUpdateInfo(Intent intent) {
            if (intent != null) {
                Activity activity = activityRef.get();
                int status = intent.getIntExtra("status", -1);
                int rtnCode = intent.getIntExtra("failcause", -1);
                String rtnMessage = intent.getStringExtra("failreason");
                Serializable info = intent.getSerializableExtra("updatesdk_update_info");
                if (info instanceof ApkUpgradeInfo && activity != null) {
                    log("There is a new update");
                    // false asks for a non-forced dialog, so the player can dismiss it.
                    showUpdateDialog(activity, false, (ApkUpgradeInfo)info);
                }

                log("onUpdateInfo status: " + status + ", rtnCode: "
                        + rtnCode + ", rtnMessage: " + rtnMessage);
            }
        }

        public void showUpdateDialog(Activity activity, boolean isForceUpdate, ApkUpgradeInfo appInfo) {
            JosApps.getAppUpdateClient(activity).showUpdateDialog(activity, appInfo, isForceUpdate);
            log("checkUpdatePop success");
        }

    }

    /**
     * Does nothing once the player is logged in or no retries are left; otherwise it uses one
     * retry and posts silentSignIn after delayMillis. Example: with loginRetries at 1, the first
     * call posts and sets it to 0, and a second call is ignored until init success adds one back.
     */
    public static void scheduleSilentSignIn(int delayMillis) {
        if (!loggedIn && loginRetries > 0) {
            loginRetries--;
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    log("huawei Login");
                    // Set when the runnable runs, not when it is scheduled, so init success only
                    // retries a sign-in that has really been tried.
                    loginRequested = true;
                    silentSignIn();
                }
            }, delayMillis);

        }
    }



    /**
     * Tries sign-in without UI using default params and no authorization code. On success it
     * records the login and runs the player check; an ApiException failure moves to interactive
     * sign-in, and other failures are dropped.
     */
    private static void silentSignIn() {
        // 配置华为帐号登录请求参数
        AccountAuthParams authParams = new
                AccountAuthParamsHelper(AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM).createParams();
        // 创建华为帐号登录客户端
        Task<AuthAccount> task = AccountAuthManager.getService(wrapper.get(), authParams).silentSignIn();
        task.addOnSuccessListener(new OnSuccessListener<AuthAccount>() {
            @Override
            public void onSuccess(AuthAccount authAccount) {
                loggedIn = true;
                log("displayName:" + authAccount.getDisplayName());
                log("accountFlag:" + authAccount.getAccountFlag());
                log("ageRangeSilent:" + authAccount.getAgeRange());
                checkPlayerInfo();
            }
        });
        task.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof ApiException) {
                    loggedIn = false;
                    ApiException apiException = (ApiException) e;
                    log("sign failed status:" + apiException.getStatusCode());
                    startSignIn();
                }
            }
        });
    }

    /**
     * Requests an authorization code and launches the sign-in activity from the wrapper's activity
     * with request code 1128888, which is the code handleActivityResult matches for
     * AccountAuthManager results.
     */
    private static void startSignIn() {
        if (!loggedIn) {
            AccountAuthParams authParams = new AccountAuthParamsHelper(AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM)
                    .setAuthorizationCode()
                    .createParams();
            AccountAuthService authService = AccountAuthManager.getService(wrapper.get(), authParams);
            wrapper.get().startActivityForResult(authService.getSignInIntent(), 1128888);
        }
    }

    /**
     * Posts a modal retry-or-quit dialog. The flag is set before posting, so a second call made
     * before the dialog appears returns at once. Retry calls startSignIn; quit finishes the
     * activity and ends the process.
     */
    public static void showLoginConfirm(final Activity activity, final String message) {
        if (loginDialogShown)
            return;
        Log.v("ueLog", "loginConfirm");
        loginDialogShown = true;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                ConfirmDialog dialog = new ConfirmDialog(activity, message, "重新登陆", "退出游戏", new ConfirmDialog.OnChoiceListener() {
                    @Override
                    public void onConfirm() {
                        startSignIn();
                        loginDialogShown = false;
                    }

                    @Override
                    public void onCancel() {
                        activity.finish();
                        System.exit(0);
                        loginDialogShown = false;
                    }
                });
                // Back and outside taps are disabled so the player must choose one of the two
                // buttons.
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
                Log.v("ueLog", "alertDialog show");
            }
        });
    }

    /**
     * Dispatches on request code. 1128888 is the code startSignIn uses and is parsed with
     * AccountAuthManager; 1118888 and 1118889 are parsed with HuaweiIdAuthManager. Each success
     * sets loggedIn and runs checkPlayerInfo; only a 1128888 failure prompts the player, and other
     * failures are only logged.
     */
    public static void handleActivityResult(Activity activity, int requestCode, int resultCode, Intent intent) {
        log("handleActivityResult requestCode: " + requestCode);
        if (requestCode == 1118888) {
            //登录success，处理登录结果
            Task<AuthHuaweiId> authHuaweiIdTask = HuaweiIdAuthManager.parseAuthResultFromIntent(intent);
            if (authHuaweiIdTask.isSuccessful()) {
                //获取登录帐号信息成功。
                AuthHuaweiId huaweiAccount = authHuaweiIdTask.getResult();
                log(huaweiAccount.getDisplayName() + " signIn success ");
                log("AccessToken received");
                loggedIn = true;
                checkPlayerInfo();
            } else {
                //登录失败。
                log("signIn failed: " +
                        ((ApiException) authHuaweiIdTask.getException()).getStatusCode());
            }
        }

        if (requestCode == 1118889) {
            //登录success，处理登录结果
            Task<AuthHuaweiId> authHuaweiIdTask = HuaweiIdAuthManager.parseAuthResultFromIntent(intent);
            if (authHuaweiIdTask.isSuccessful()) {
                //获取登录帐号信息成功。
                log("signIn get code success.");
                log("ServerAuthCode received");
                loggedIn = true;
                checkPlayerInfo();
            } else {
                //登录失败。
                log("signIn get code failed: " +
                        ((ApiException) authHuaweiIdTask.getException()).getStatusCode());
            }
        }
        if (requestCode == 1128888) {
            Task<AuthAccount> authAccountTask = AccountAuthManager.parseAuthResultFromIntent(intent);
            if (authAccountTask.isSuccessful()) {
                loggedIn = true;
                //登录成功，获取用户帐号信息
                AuthAccount authAccount = authAccountTask.getResult();
                log("idToken received");
                log("accountFlag:" + authAccount.getAccountFlag());
                log("ageRange:" + authAccount.getAgeRange());
                checkPlayerInfo();
            } else {
                // 登录失败
                log("sign in failed : " +
                        ((ApiException) authAccountTask.getException()).getStatusCode());
                // The dialog's retry button calls startSignIn again, which loops back here with
                // the same request code.
                showLoginConfirm(wrapper.get(),
                        "登陆失败，登陆成功后可正常游戏，请重新登陆");
            }
        }
    }

    /**
     * Fetches the player's extra info. A player who is not an adult is passed to
     * AntiAddictionManager.handleUnderage. Failure codes are only logged; no branch changes state
     * or blocks play.
     */
    public static void checkPlayerInfo() {
        Games.getPlayersClient(wrapper.get()).
                getPlayerExtraInfo(null)
                .addOnSuccessListener(new OnSuccessListener<PlayerExtraInfo>() {
                    @Override
                    public void onSuccess(PlayerExtraInfo playerExtraInfo) {
                        // A null result is only logged, so the underage check is skipped.
                        if (playerExtraInfo != null) {
                            log("IsRealName: "
                                    + playerExtraInfo.getIsRealName() + ", IsAdult: " + playerExtraInfo.getIsAdult()
                                    + ", PlayerId: " + playerExtraInfo.getOpenId()
                                    + ", PlayerDuration: " + playerExtraInfo.getPlayerDuration());
                            if (!playerExtraInfo.getIsAdult()) {
                                log("The player is underage");
                                AntiAddictionManager.handleUnderage(wrapper.get());
                            }
                        } else {
                            log("Player extra info is empty.");
                        }
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        if (e instanceof ApiException) {
                            ApiException apiException = (ApiException) e;
                            int rtnCode = apiException.getStatusCode();
                            log("rtnCode:" + rtnCode);
                            // The codes only pick a log message; the 7002 branch also needs the
                            // network to be available, and other codes just log rtnCode.
                            if (rtnCode == 7022) {
                                log("The player is an adult or has not been authenticated by real name");
                            } else if ((rtnCode == 7002 && NetworkUtil.isNetworkAvailable(
                                    wrapper.get())) || rtnCode == 7006) {
                                log("Allow the player to enter the game without checking the remaining time");
                            }
                        }
                    }
                });
    }

    /**
     * Remembers whether the buoy should be visible, so a successful init can show it again.
     */
    private static boolean floatShown = false;
    /**
     * Runs initSdk on first use and sets floatShown before showing. If init is still pending, its
     * success listener shows the buoy again.
     */
    public static void showFloat(Activity activity) {
        log("game showFloat");
        if (!initialized) {
            initSdk(activity);
        }
        floatShown = true;
        Games.getBuoyClient(activity).showFloatWindow();
    }

    /**
     * Clearing the flag keeps a later init success from showing the buoy again.
     */
    public static void hideFloat(Activity activity) {
        log("game hideFloat");
        floatShown = false;
        Games.getBuoyClient(activity).hideFloatWindow();
    }

    /**
     * Picks flags by API level. Above Honeycomb and below KitKat it only hides the status bar;
     * from KitKat on it uses sticky immersive mode with the navigation hidden, plus a listener
     * that puts the flags back whenever the visibility differs, for example after a tap shows the
     * navigation bar.
     */
    public static void setFullScreen(Activity activity) {
        if (activity != null) {
            final View decorView = activity.getWindow().getDecorView();
            // 全屏沉浸模式
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                final int uiFlags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_FULLSCREEN |
                        View.SYSTEM_UI_FLAG_IMMERSIVE |
                        View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
                        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
                decorView.setSystemUiVisibility(uiFlags);
                //点击任意位置隐藏虚拟按键
                decorView.setOnSystemUiVisibilityChangeListener(new
                                                                        View.OnSystemUiVisibilityChangeListener() {
                                                                            @Override
                                                                            public void onSystemUiVisibilityChange(int i) {
                                                                                if (i != uiFlags) {
                                                                                    decorView.setSystemUiVisibility(uiFlags);
                                                                                }
                                                                            }
                                                                        });
            }
            // Android P 后刘海屏适配
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                // ORs short-edges into the current mode; from the default of 0 the result is
                // short-edges, letting content extend into the cutout area.
                lp.layoutInDisplayCutoutMode |= WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                activity.getWindow().setAttributes(lp);
            }
        }
    }

    /**
     * Confirm finishes the activity and ends the process; cancel leaves the dialog's dismissal to
     * ExitDialogHelper and does nothing here.
     */
    public static void showExitDialog(final Activity activity) {
        ExitDialogHelper.show(activity, new ExitDialog.OnChoiceListener() {

            @Override
            public void onConfirm() {
                activity.finish();
                System.exit(0);
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * Writes at verbose level under the huaweiLog tag only when debuggable is set.
     */
    private static void log(String msg) {
        if (debuggable) {
            Log.v("huaweiLog", msg);
        }
    }

    /**
     * Tests FLAG_DEBUGGABLE in the application info; any exception while reading it returns false,
     * which turns logging off.
     */
    public static boolean isDebuggable(Context c) {
        try {
            ApplicationInfo info = c.getApplicationInfo();
            return ((info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        }
        catch (Exception e) {
            return false;
        }
    }
}
