/*
 * Shows a list of fudai items plus two side-by-side task panels, and sends exchange and double-bet
 * requests. initView binds the views and attaches the adapter. initData fetches the two exchange
 * prices into leftCode and rightCode. Every onResume reloads the item list into the adapter, or
 * shows the empty state when it is empty. Tapping a task panel selects it and shows its exchange
 * label. The commit button then opens a choice dialog whose answer becomes an exchangePack call.
 * Tapping a list row asks for confirmation and sends placeDoubleBet with the row position.
 */
package com.hjq.demo.ui.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.demo.action.StatusAction;
import com.hjq.demo.aop.Log;
import com.hjq.demo.aop.SingleClick;
import com.hjq.demo.ui.dialog.MessageDialog;
import com.hjq.demo.ui.dialog.SelectDialog;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.toast.ToastUtils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import com.hjq.bar.TitleBar;
import com.hjq.base.BaseAdapter;
import com.hjq.base.BaseDialog;
import com.hjq.demo.R;
import com.hjq.demo.app.TitleBarFragment;
import com.hjq.demo.http.api.DoubleBetApi;
import com.hjq.demo.http.api.MyFudaiListApi;
import com.hjq.demo.http.api.PackExchangeApi;
import com.hjq.demo.http.api.PackListApi;
import com.hjq.demo.http.model.HttpData;
import com.hjq.demo.ui.activity.HomeActivity;
import com.hjq.demo.ui.adapter.ActiveListFudaiAdapter;
import com.hjq.demo.widget.StatusLayout;
import com.hjq.widget.layout.WrapRecyclerView;
import com.hjq.widget.view.SwitchButton;

import java.util.HashMap;

public final class DudaiListFragment extends TitleBarFragment<HomeActivity> implements SwitchButton.OnCheckedChangeListener, OnRefreshLoadMoreListener, StatusAction, BaseAdapter.OnItemClickListener {

    /**
     * Bundle key under which newInstance stores its string argument.
     */
    private static final String argKey = "";

    private ImageView albumIcon,spareIcon,spareIcon2, packElementaryIcon,packElementaryRightIcon;
    private TextView pttTitle, albumRemark, change,exchange,output,validity, changeRight, exchangeRight,validityRight,outputRight;

    private WrapRecyclerView statusList;

    private ActiveListFudaiAdapter adapter;
    private StatusLayout browserHintLayout;
    private LinearLayout spareLayout,spareLayout2,taskLeft,taskRight;
    private TitleBar peaTitleBar;
    private Button commitButton;
    /**
     * leftCode and rightCode are set only when the initData request succeeds. Before that they are
     * null, and StringBuilder.append renders them as the text "null" in the exchange labels.
     */
    private String leftCode,rightCode,pendingValue;

    /**
     * Gives the list callback access to the adapter; it returns null until initView has created
     * it.
     */
    public static ActiveListFudaiAdapter getAdapter(DudaiListFragment fragment) {
        return fragment.adapter;
    }

    // 弹出金蛇选择窗口
    private void showSnakeChoiceDialog() {
        // Single-choice dialog with the first entry preselected; the chosen entries arrive in
        // onSelected as a position-to-text map.
        new SelectDialog.Builder(getContext())
                .setTitle("请选择您要使用的金蛇")
                .setList("释放金蛇", "我的金蛇")
                .setSingleSelect()
                .setSelect(0)
                .setListener(new SelectDialog.OnListener<String>() {
                    @Override
                    public void onCancel(BaseDialog dialog) {
                        toast("取消了");
                    }

                    @Override
                    public void onSelected(BaseDialog dialog, HashMap<Integer, String> data) {
                        // The defaults match the first entry: pack "2" with type "release". The
                        // choice is detected by searching the map's string form. For example,
                        // {1=我的金蛇} contains "我的金蛇", so the request goes out as pack "1" with type
                        // "pea".
                        String peaType = "release";
                        String packId = "2";
                        if (data.toString().contains("我的金蛇")) {
                            packId = "1";
                            peaType = "pea";
                        }
                        exchangePack(packId, peaType);
                    }
                })
                .show();
    }

    // 请求福袋列表
    private void requestMyFudaiList() {
        // The fragment is passed as the request's lifecycle owner, and the callback is tied to it
        // as well.
        EasyHttp.post(this)
                .api(new MyFudaiListApi())
                .request(new HttpCallback<HttpData<MyFudaiListApi.Data>>(this) {
                    @Override
                    public void onSucceed(HttpData<MyFudaiListApi.Data> result) {
                        // An empty list switches the status layout to its empty view. Otherwise
                        // the content is shown and the adapter's data is replaced with the
                        // returned list.
                        if (result.getData().getList().size() == 0) {
                            showEmpty();
                        } else {
                            showComplete();
                            getAdapter(DudaiListFragment.this).setData(result.getData().getList());
                        }
                    }
                });
    }

    @Log
    public static DudaiListFragment newInstance(String value) {
        // The value goes into the arguments bundle rather than a field, so it is restored when the
        // system re-creates the fragment.
        DudaiListFragment fragment = new DudaiListFragment();
        Bundle bundle = new Bundle();
        bundle.putString(argKey, value);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCheckedChanged(SwitchButton button, boolean checked) {
        // Echoes the new switch state as a toast.
        toast(checked);
    }

    @Override
    public StatusLayout getStatusLayout() {
        // StatusAction draws showEmpty and showComplete into this layout, so initView must have
        // bound it before any list response arrives.
        return browserHintLayout;
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        // Confirmation dialog for a row tap. On confirm, the row position is turned into a string
        // and used as the bet id; for example, the third row sends "2".
        new MessageDialog.Builder(getActivity())
                .setTitle("温馨提示")
                .setMessage("确认购物当前灵石专区")
                .setConfirm(getString(R.string.common_confirm))
                .setCancel(getString(R.string.common_cancel))
                .setListener(new MessageDialog.OnListener() {
                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        placeDoubleBet(position + "");
                    }

                    @Override
                    public void onCancel(BaseDialog dialog) {
                        ToastUtils.show("取消");
                    }
                })
                .show();
    }

    @Override
    public boolean isImmersionEnabled() {
        // Inverts whatever immersion setting the parent class reports.
        return !super.isImmersionEnabled();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {

    }

    // 豆袋兑换接口请求
    public void exchangePack(String pack_id, String pea_type) {
        // Called from the snake choice dialog with either ("2", "release") or ("1", "pea").
        EasyHttp.post(this)
                .api(new PackExchangeApi().setPackIdAndPeaType(pack_id,pea_type))
                .request(new HttpCallback<HttpData<PackExchangeApi.Data>>(this) {
                    @Override
                    public void onSucceed(HttpData<PackExchangeApi.Data> result) {
                        result.getData();
                    }
                });
    }

    // 加倍下注请求
    public void placeDoubleBet(String betId) {
        // On success, the server's message text is shown as a toast.
        EasyHttp.post(this)
                .api(new DoubleBetApi().setBetId(betId))
                .request(new HttpCallback<HttpData<DoubleBetApi.Data>>(this) {
                    @Override
                    public void onSucceed(HttpData<DoubleBetApi.Data> result) {
                        ToastUtils.show(result.getMessage());
                    }
                });
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
    }
    @Override
    @SingleClick
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_task_commit:
                // Opens the choice dialog only while one of the exchange labels is visible. The
                // two panel cases below each leave exactly one of them visible.
                if (change.getVisibility() == View.VISIBLE || changeRight.getVisibility() == View.VISIBLE) {
                    showSnakeChoiceDialog();
                }
                break;
            case R.id.ll_task_right:
                // Right panel chosen: mark it selected, hide the left label, and show the right
                // one with rightCode. For example, a rightCode of "50" gives "兑换：50金蛇".
                taskRight.setSelected(true);
                taskLeft.setSelected(false);
                change.setVisibility(View.GONE);
                changeRight.setText(new StringBuilder("兑换：").append(rightCode).append("金蛇"));
                changeRight.setVisibility(View.VISIBLE);
                break;
            case R.id.ll_task_left:
                // Mirror of the right-panel case: select left, fill the left label from leftCode,
                // and show only that label.
                taskLeft.setSelected(true);
                taskRight.setSelected(false);
                change.setText(new StringBuilder("兑换：").append(leftCode).append("金蛇"));
                changeRight.setVisibility(View.GONE);
                change.setVisibility(View.VISIBLE);
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        // Reloads the item list each time the fragment resumes, so returning to this page
        // refreshes the data.
        super.onResume();
        requestMyFudaiList();
        onStart();
    }

    @Override
    public int getLayoutId() {
        // Layout that must contain every id looked up in initView.
        return R.layout.frangment_beitou;
    }

    @Override
    public void initData() {
        // 兑换价：左边是 1 号任务包，右边是 2 号任务包（兑换时发送的包 id）
        EasyHttp.post(this).api(new PackListApi()).request(new HttpCallback<HttpData<PackListApi.Data>>(this) {
            @Override
            public void onSucceed(HttpData<PackListApi.Data> data) {
                // The response list needs at least two entries. Index 0 feeds the left panel price
                // and index 1 the right one; a shorter list throws IndexOutOfBoundsException
                // inside this callback.
                leftCode = data.getData().getList().get(0).getExchange();
                rightCode = data.getData().getList().get(1).getExchange();
            }
        });
    }
    @Override
    public void initView() {
        // Bound first, because the status layout is what the list request's showEmpty and
        // showComplete act on.
        browserHintLayout = findViewById(R.id.hl_browser_hint);
        albumIcon = findViewById(R.id.iv_album_icon);
        pttTitle = findViewById(R.id.tv_ptt_title);
        albumRemark = findViewById(R.id.tv_album_remark);
        statusList = findViewById(R.id.rv_status_list);

        // The adapter is created here and routes row taps to onItemClick.
        adapter = new ActiveListFudaiAdapter(getContext());
        adapter.setOnItemClickListener(this);
        statusList.setAdapter(adapter);

        packElementaryRightIcon = findViewById(R.id.iv_pack_elementary_right);
        validityRight = findViewById(R.id.tv_validity_right);
        outputRight = findViewById(R.id.tv_output_right);
        taskRight = findViewById(R.id.ll_task_right);
        taskLeft = findViewById(R.id.ll_task_left);
        peaTitleBar = findViewById(R.id.tv_pea_title);
        changeRight = findViewById(R.id.tv_chage_right);
        change = findViewById(R.id.tv_chage);
        exchange = findViewById(R.id.tv_exchange);
        exchangeRight = findViewById(R.id.tv_exchange_right);
        output = findViewById(R.id.tv_output);
        validity = findViewById(R.id.tv_validity);
        commitButton = findViewById(R.id.btn_task_commit);
        packElementaryIcon = findViewById(R.id.iv_pack_elementary);
        // Only these three views send clicks to onClick. The other views bound above are held as
        // references only.
        setOnClickListener(R.id.ll_task_left, R.id.ll_task_right, R.id.btn_task_commit);
    }
}
