/*
 * Shows the maintenance menu: a quick and a deep mode, the current hardware percent and, when the
 * offers switch is on, the points balance. A mode button starts the matching child activity inside
 * BaoyangActivityGroup. With offers on, the button first checks the cached balance and spends 50
 * or 100 points, or shows a dialog asking for more points. The balance comes from PointsManager,
 * both on refresh and through the change callback. On each resume the page rereads the percent. If
 * the "doQuick" or "doDeep" preference holds "yes", it clears that preference and shows the
 * matching completion dialog once.
 */
package com.belrerel.xiufu.business.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belrerel.xiufu.R;
import com.belrerel.xiufu.urls.ApiUrls;
import com.belrerel.xiufu.common.application.MyApplication;
import com.belrerel.xiufu.common.base.BaseActivity;
import com.belrerel.xiufu.common.config.AppConfig;
import com.belrerel.xiufu.common.config.ProgressBounds;
import com.belrerel.xiufu.common.update.UpdateChecker;
import com.belrerel.xiufu.common.util.NetworkUtils;
import com.belrerel.xiufu.common.util.PrefUtils;
import com.belrerel.xiufu.business.performance.PerformanceHelper;
import com.belrerel.ym.AdManager;
import com.belrerel.ym.offers.OffersManager;
import com.belrerel.ym.offers.PointsChangeNotify;
import com.belrerel.ym.offers.PointsManager;

public class BaoyangMenuActivity extends BaseActivity implements
        View.OnClickListener, PointsChangeNotify {
    private LinearLayout scoreLayout;

    private TextView percentText;
    private TextView scoreText;
    private TextView quickScoreText;
    private TextView deepScoreText;
    private ImageView getScoreButton;
    private Button quickButton;
    private Button deepButton;
    /**
     * Last known points balance, written by refreshPoints and onPointBalanceChange and read by the
     * spend checks; it stays 0 when offers are off.
     */
    private int points = 0;
    /**
     * Hardware percent and recovered percent from PerformanceHelper; their sum is the shown
     * figure, and both go to the started screen as extras.
     */
    private int initXingnengPercent;
    private int xingnengUp;
    /**
     * The two completion dialogs are built once in onCreate and reused by onResume, while the
     * no-points dialog is rebuilt on every refusal.
     */
    private AlertDialog quickDoneDialog;
    private AlertDialog noPointsDialog;
    private AlertDialog deepDoneDialog;
    /**
     * Set once in onCreate from ProgressBounds.adwallOnoff. Every points check and points view
     * keys off this flag.
     */
    boolean offersEnabled = false;

    private void checkUpdate() {
        UpdateChecker checker = new UpdateChecker(this, ApiUrls.checkUpdateUrl);
        checker.check();
    }

    /**
     * Needs offersEnabled already set: the points row and both cost labels are made visible only
     * when the flag is true, and otherwise keep the visibility from the layout.
     */
    private void initViews() {
        scoreLayout = (LinearLayout) findViewById(R.id.scoreLayout);
        percentText = (TextView) findViewById(R.id.xingnengpercent);
        scoreText = (TextView) findViewById(R.id.my_score_text);
        getScoreButton = (ImageView) findViewById(R.id.get_score);
        getScoreButton.setOnClickListener(this);

        quickScoreText = (TextView) findViewById(R.id.quick_score_text);
        deepScoreText = (TextView) findViewById(R.id.deep_score_text);

        quickScoreText.setText("每次保养消耗50积分");
        deepScoreText.setText("每次保养消耗100积分");

        quickButton = (Button) findViewById(R.id.quickbaoyang);
        deepButton = (Button) findViewById(R.id.deepbaoyang);

        quickButton.setOnClickListener(this);
        deepButton.setOnClickListener(this);

        if (offersEnabled) {
            scoreLayout.setVisibility(View.VISIBLE);
            quickScoreText.setVisibility(View.VISIBLE);
            deepScoreText.setVisibility(View.VISIBLE);
        }

    }

    private void createDeepDoneDialog() {
        // Built on getParent(), the activity that embeds this one, as are the other dialogs here.
        AlertDialog.Builder alert = new AlertDialog.Builder(getParent());
        alert.setTitle("温馨提示:"); // 标题
        alert.setMessage("已通过深度保养将您的硬件性能恢复到最佳状态，快分享到朋友圈吧！");
        alert.setPositiveButton("好的", new BaoyangMenuDialogListener(this));
        deepDoneDialog = alert.create();
    }

    private void createQuickDoneDialog() {
        AlertDialog.Builder alert = new AlertDialog.Builder(getParent());
        alert.setTitle("温馨提示"); // 标题
        alert.setMessage("快速保养后建议使用深度保养，将硬件性能恢复到最佳状态。");
        alert.setPositiveButton("马上使用", new BaoyangMenuToggleListener(this)); // 确定按钮
        alert.setNegativeButton("下次再说", new BaoyangMenuDismissListener(this)); // 取消按钮
        quickDoneDialog = alert.create();
    }

    /**
     * Both start methods pass the same three extras under these keys, so the started screen must
     * read "initXingnengPercent" and "getXingnengUp" as ints. The window returned by the group's
     * LocalActivityManager has its decor view handed to pushView.
     */
    private void startQuickActivity() {
        Intent intent = new Intent(getApplicationContext(),
                BaoyangQuickActivity.class);
        intent.putExtra("type", "quick");
        intent.putExtra("initXingnengPercent", initXingnengPercent);
        intent.putExtra("getXingnengUp", xingnengUp);

        Window window = BaoyangActivityGroup.instance.getLocalActivityManager()
                .startActivity("BaoyangQuickActivity", intent);
        View view = window.getDecorView();
        BaoyangActivityGroup.instance.pushView(view);
    }

    final void startDeepActivity() {
        Intent intent = new Intent(getApplicationContext(),
                BaoyangDeepActivity.class);
        intent.putExtra("type", "deep");
        intent.putExtra("initXingnengPercent", initXingnengPercent);
        intent.putExtra("getXingnengUp", xingnengUp);

        Window window = BaoyangActivityGroup.instance.getLocalActivityManager()
                .startActivity("BaoyangDeepActivity", intent);
        View view = window.getDecorView();
        BaoyangActivityGroup.instance.pushView(view);
    }

    /**
     * A fresh dialog is built on each call and replaces the earlier reference; its button gets
     * this activity through BaoyangMenuOffersListener.
     */
    private void showInsufficientPointsDialog() {
        AlertDialog.Builder alert = new AlertDialog.Builder(getParent());
        alert.setTitle("温馨提示:"); // 标题
        alert.setMessage("您的积分不够,请先获取积分！");
        alert.setPositiveButton("立即获取", new BaoyangMenuOffersListener(this)); // 确定按钮
        noPointsDialog = alert.create();
        noPointsDialog.show();
    }

    /**
     * Checks the cached balance, not a new query: with points at 70, quick passes (70 ≥ 50) and
     * deep is refused. The cache itself moves once PointsManager reports the new balance through
     * onPointBalanceChange.
     */
    private void spendAndStartQuick() {
        if (points >= 50) {
            PointsManager.getInstance(this).spendPoints(50);
            Toast.makeText(this, "已消耗50积分", Toast.LENGTH_SHORT).show();
            startQuickActivity();
        } else {
            showInsufficientPointsDialog();
        }
    }

    final void spendAndStartDeep() {
        if (points >= 100) {
            PointsManager.getInstance(this).spendPoints(100);
            Toast.makeText(this, "已消耗100积分", Toast.LENGTH_SHORT).show();
            startDeepActivity();
        } else {
            showInsufficientPointsDialog();
        }
    }

    /**
     * Queries the balance synchronously and shows it; initViews must have run first so that
     * scoreText exists.
     */
    private void refreshPoints() {
        points = PointsManager.getInstance(this).queryPoints();
        scoreText.setText("积分值：" + points);
    }

    private void refreshXingnengPercent() {
        initXingnengPercent = PerformanceHelper.getHardwarePercent(this);
        xingnengUp = PerformanceHelper.getRecoveredPercent(this);
        // For example, 80 and 15 display as "95%".
        percentText.setText(Integer.toString(initXingnengPercent + xingnengUp)
                + "%");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.get_score:
            // Offline, only a toast appears and the offers wall is not opened.
            if (!NetworkUtils.isNetworkAvailable(MyApplication.getInstance())) {
                Toast.makeText(this, R.string.network_unavailable,
                        Toast.LENGTH_SHORT).show();
                break;
            }
            OffersManager.getInstance(this).showOffersWall();
            break;
        case R.id.quickbaoyang:
            // With offers off, both modes start at no cost.
            if (offersEnabled) {
                spendAndStartQuick();
            } else {
                startQuickActivity();
            }
            break;
        case R.id.deepbaoyang:
            if (offersEnabled) {
                spendAndStartDeep();
            } else {
                startDeepActivity();
            }
            break;
        default:
            break;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.baoyang_menu);

        // Must come before initViews, which reads the flag to show the points views.
        offersEnabled = ProgressBounds.adwallOnoff == 1;
        initViews();
        refreshXingnengPercent();

        // The ad SDK is initialised and this activity registered for balance changes only when
        // offers are on; refreshPoints then fills in the first count.
        if (offersEnabled) {
            // init guangGao
            AdManager.getInstance(this).init(AppConfig.youmiId,
                    AppConfig.youmiSecret, false);
            OffersManager.getInstance(this).onAppLaunch();
            PointsManager.getInstance(this).registerNotify(this);
            refreshPoints();
        }

        // Built here so that onResume, which runs after onCreate, finds both dialogs already
        // created.
        createQuickDoneDialog();
        createDeepDoneDialog();
        afterCreate();
        checkUpdate();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        PointsManager.getInstance(this).unRegisterNotify(this);
        OffersManager.getInstance(this).onAppExit();
    }

    @Override
    public void onPointBalanceChange(int pointBalance) {
        // Keeps the cached balance in step with the SDK, so the next spend check sees points that
        // were spent or earned.
        points = pointBalance;
        scoreText.setText("积分值：" + points);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The percent is reread on each resume, so a finished maintenance run shows at once and
        // the next extras carry the new values.
        if (offersEnabled) {
            refreshPoints();
        }
        refreshXingnengPercent();

        // Each flag is removed before its dialog shows, so each dialog appears once per time the
        // flag is set; both dialogs can show on the same resume.
        if (PrefUtils.getString(MyApplication.getInstance(), "doQuick").equals("yes")) {
            PrefUtils.remove(MyApplication.getInstance(), "doQuick");
            quickDoneDialog.show();
        }
        if (PrefUtils.getString(MyApplication.getInstance(), "doDeep").equals("yes")) {
            PrefUtils.remove(MyApplication.getInstance(), "doDeep");
            deepDoneDialog.show();
        }

    }
}
