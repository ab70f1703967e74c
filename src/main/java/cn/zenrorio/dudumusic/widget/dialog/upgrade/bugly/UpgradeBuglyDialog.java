/*
 * Shows the upgrade info held by Bugly's Beta and drives its download from one dialog. The
 * constructor inflates the views, fills them from Beta.getUpgradeInfo() and the current strategy
 * task, then wires the two buttons. Clicks go through doStartAction or doCancelAction, which call
 * Beta and switch the layout between the text view and the progress view. Download callbacks,
 * registered only between onStart and onStop, feed back into updateStartButton and updateProgress.
 * All view state lives in the fields set by initView, so initView must run before anything else
 * touches them.
 */
package cn.zenrorio.dudumusic.widget.dialog.upgrade.bugly;

import android.app.Dialog;
import android.content.Context;
import androidx.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.common.utils.OnClickUtil;
import cn.zenrorio.dudumusic.common.utils.ScreenInfoUtil;

import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.download.DownloadListener;
import com.tencent.bugly.beta.download.DownloadTask;

/**
 * 下载进度的dalog，支持左右按钮式，右边单按钮式，强制下载式
 */
public class UpgradeBuglyDialog extends Dialog {

    private TextView tvTitle, tvContent; // title内容
    private TextView btnCancel, btnStart; // 两个按钮
    private TextView lineButtonContent, lineButtonInterval; // 各种线
    private TextView tvUpdateProgress;                      // 下载百分比
    private ScrollView viewScroll;                          // 包含title和content的scrollview
    private ProgressBar pbDownload;                         // 下载进度

    private View rootView;                                  // 根view

    private UpgradeBuglyConfig upgradeBuglyConfig;

    /**
     * Copied from the upgrade info in initData. The value 1 keeps both buttons, lets the back key
     * cancel the dialog, and makes Start dismiss the dialog after starting the download instead of
     * showing progress.
     */
    private int currentUpgradeType = 1;                     // 当前是白升级还是强制升级

    /**
     * Matches the factor of 100 in updateProgress, so the computed percent maps one to one onto
     * the bar.
     */
    private final int maxProgress = 100;                    // 最大进度

    /**
     * Views are built first because initData writes into them. The download listener is only
     * registered in onStart, so no download callback can reach views that are not yet inflated.
     */
    public UpgradeBuglyDialog(@NonNull Context context) {
        super(context, R.style.dialog_select_center);
        // Field initializers such as onClickListener and downloadListener have already run before
        // this call, so initListener never installs a null listener.
        init();
    }

    private void init() {
        initView();
        initData();
        initListener();
    }

    private void initView() {
        // Inflated with a null parent, so the layout's own root params are not applied; the size
        // is set explicitly in setContentView below.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_bugly_update, null);

        tvTitle = (TextView) rootView.findViewById(R.id.dialog_upgrade_title);
        tvContent = (TextView) rootView.findViewById(R.id.dialog_upgrade_content);

        btnCancel = (TextView) rootView.findViewById(R.id.dialog_upgrade_cancel);
        btnStart = (TextView) rootView.findViewById(R.id.dialog_upgrade_confirm);
        lineButtonContent = (TextView) rootView.findViewById(R.id.dialog_upgrade_content_and_button_line);
        lineButtonInterval = (TextView) rootView.findViewById(R.id.dialog_upgrade_button_interval_line);

        pbDownload = (ProgressBar) rootView.findViewById(R.id.dialog_upgrade_progress);
        tvUpdateProgress = (TextView) rootView.findViewById(R.id.dialog_upgrade_progress_text);
        viewScroll = (ScrollView) rootView.findViewById(R.id.dialog_upgrade_content_scroll);

        // Width is fixed at 300dp converted to pixels, and the height matches the window.
        setContentView(rootView, new ViewGroup.LayoutParams(ScreenInfoUtil.dpToPx(getContext(), 300),
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Beta's upgrade info and strategy task are dereferenced here without checks, so the
        // dialog must only be built once Beta has both to give.
        currentUpgradeType = Beta.getUpgradeInfo().upgradeType;

        tvTitle.setText(Beta.getUpgradeInfo().title);
        tvContent.setText(Beta.getUpgradeInfo().newFeature);
        pbDownload.setMax(maxProgress);

        // Touching outside never closes the dialog; the back key closes it only when the upgrade
        // type is 1.
        setCanceledOnTouchOutside(false);
        setCancelable(currentUpgradeType == 1); // 白升级

        // Button visibility is set before the start button's label, and the label follows the task
        // status at construction time.
        initButton();
        updateStartButton(Beta.getStrategyTask());
    }
    
    /**
     * 初始化事件
     */
    private void initListener() {
        btnStart.setOnClickListener(OnClickUtil.createOnClickListener(onClickListener));
        btnCancel.setOnClickListener(OnClickUtil.createOnClickListener(onClickListener));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Download callbacks arrive for as long as this listener stays registered, from start
        // until the dialog stops, so they must only touch this dialog's own views.
        Beta.registerDownloadListener(downloadListener);
    }

    @Override
    protected void onStop() {
        // Unregistered before super.onStop. dismiss leads here too, so once the dialog closes no
        // download callback touches its views.
        Beta.unregisterDownloadListener();
        super.onStop();
    }

    /**
     * 设置数据
     */
    public void setData(UpgradeBuglyConfig upgradeBuglyConfig) {
        this.upgradeBuglyConfig = upgradeBuglyConfig;
    }

    /**
     * 显示dialog
     */
    public void showDialog() {
        show();
    }
    

    /**
     * 隐藏dialog
     */
    public void hiddenDialog() {
        dismiss();
    }

    /**
     * 初始化按钮
     */
    private void initButton() {
        // 强制升级的情况下，只有一个按钮，把button(左)隐藏
        if (currentUpgradeType == 1) {
            // Type 1 keeps both buttons and the divider between them; any other type leaves only
            // the start button.
            return;
        }

        btnCancel.setVisibility(View.GONE);
        lineButtonInterval.setVisibility(View.GONE);
    }
    
    /**
     * 更新按钮
     *
     * @param task
     */
    private void updateStartButton(DownloadTask task) {
        // Statuses 0, 4 and 5 only relabel the button and leave the layout alone. Status 1
        // restores the text view and the start button that showProgress hid, then relabels it. Any
        // other status changes nothing.
        switch (task.getStatus()) {
            case 0:
            case 4:
            case 5:
                btnStart.setText(getContext().getResources().getString(R.string.system_upgrade_update));
                break;
            
            case 1:
                btnStart.setVisibility(View.VISIBLE);
                pbDownload.setVisibility(View.GONE);
                tvUpdateProgress.setVisibility(View.GONE);
                viewScroll.setVisibility(View.VISIBLE);
                lineButtonContent.setVisibility(View.VISIBLE);
                btnStart.setText(getContext().getResources().getString(R.string.system_upgrade_install));
                break;
            
            default:
                break;
        }

    }

    /**
     * 进行cancel的时候，关闭dialog，停止下载
     */
    private void doCancelAction() {
        // Cancel runs before dismiss; dismiss goes through onStop, which unregisters the download
        // listener.
        Beta.cancelDownload();
        hiddenDialog();
    }
    
    /**
     * 进行开始的时候
     */
    private void doStartAction() {
        // Branches on the status read at click time, not on the status shown when the dialog
        // opened.
        DownloadTask task = Beta.getStrategyTask();
        switch (task.getStatus()) {
            // 一下状态均会进行下载
            case 0:
            case 3:
            case 4:
            case 5:
                // The task returned by startDownload sets the label. Type 1 then dismisses the
                // dialog, which ends the callbacks; other types switch to the progress view and
                // keep receiving them.
                updateStartButton(Beta.startDownload());
                if (currentUpgradeType == 1) {
                    hiddenDialog();
                } else {
                    showProgress();
                }
                break;
                
            case 1:
                // For status 1 the same startDownload call is repeated, with no layout change
                // here.
                Beta.startDownload();
                break;
                
            case 2:             // 取消下载
                // After cancelling, the label is recomputed from the task read before the cancel
                // call, using whatever status it reports by then.
                Beta.cancelDownload();
                updateStartButton(task);
                break;
            default:
                break;
        }
    }

    
    /**
     * show progress
     */
    private void showProgress() {
        // Hides the content and both buttons, so the dialog can only leave this view when
        // updateStartButton gets status 1 or the download fails.
        pbDownload.setVisibility(View.VISIBLE);
        tvUpdateProgress.setVisibility(View.VISIBLE);
        viewScroll.setVisibility(View.GONE);
        btnCancel.setVisibility(View.GONE);
        lineButtonInterval.setVisibility(View.GONE);
        btnStart.setVisibility(View.GONE);
        lineButtonContent.setVisibility(View.GONE);
    }

    /**
     * 获取进度(100%)
     * @param task
     */
    private void updateProgress(DownloadTask task){
        // 如果不是正在展示进度条，就不更新，节省不必要的一部分计算
        if (pbDownload.getVisibility() == View.GONE) {
            return;
        }

        // Casting to double keeps the ratio from truncating to 0 before the multiply. For example,
        // 512 saved of 2048 gives 0.25 × 100 = 25, which sets the bar to 25 of 100 and the text to
        // 25.
        int progress = (int) (((double)task.getSavedLength() / (double) task.getTotalLength()) * 100);
        pbDownload.setProgress(progress);
        tvUpdateProgress.setText(getContext().getResources().
                getString(R.string.system_upgrade_updating_progress, String.valueOf(progress)));
    }
    
    /**
     * One listener instance exists per dialog. It is registered in onStart and removed in onStop,
     * so each callback runs only while the dialog is started.
     */
    private DownloadListener downloadListener = new DownloadListener() {
        @Override
        public void onReceive(DownloadTask task) {
            // Status is applied first, so a status-1 update hides the progress bar and the
            // following updateProgress call returns early.
            updateStartButton(task);
            updateProgress(task);
        }
        
        @Override
        public void onCompleted(DownloadTask task) {
            updateStartButton(task);
            // Once the download completes, startDownload is called again; this is the same call
            // doStartAction makes when Start is pressed at status 1.
            Beta.startDownload();
        }
        
        @Override
        public void onFailed(DownloadTask task, int code, String extMsg) {
            updateStartButton(task);
            // Restores the content and start button that showProgress hid, but not the cancel
            // button or its divider. It also drops the progress bar, so later onReceive calls skip
            // progress updates.
            btnStart.setVisibility(View.VISIBLE);
            lineButtonContent.setVisibility(View.VISIBLE);
            viewScroll.setVisibility(View.VISIBLE);
            pbDownload.setVisibility(View.GONE);
            tvUpdateProgress.setVisibility(View.GONE);
        }
    };
    
    private OnClickUtil.CustomOnClickListener onClickListener = new OnClickUtil.CustomOnClickListener() {
        @Override
        public void onClick(View v) {
            // Compares view identity, so only the two buttons wired in initListener trigger an
            // action.
            if (v == btnCancel) {
                doCancelAction();
            } else if (v == btnStart) {
                doStartAction();
            }
        }
        
    };
}
