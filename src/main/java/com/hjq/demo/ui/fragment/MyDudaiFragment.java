/*
 * Shows the user's list of lucky bags, lets them activate one through a confirm dialog, and lets
 * them pick one of two task packs and exchange it. initView binds the views and the list adapter,
 * initData loads the two exchange prices once, and onResume reloads the bag list each time the
 * fragment comes back. Tapping the left or right task area selects it and shows its price. The
 * commit button opens a choice dialog, whose answer decides the pack id and type sent by
 * exchangePack. Activating a bag posts its id and then reloads the list, so the adapter always
 * holds the latest server copy.
 */
package com.hjq.demo.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.toast.ToastUtils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import com.hjq.bar.TitleBar;
import com.hjq.base.BaseAdapter;
import com.hjq.base.BaseDialog;
import com.hjq.demo.R;
import com.hjq.demo.aop.Log;
import com.hjq.demo.aop.SingleClick;
import com.hjq.demo.app.TitleBarFragment;
import com.hjq.demo.http.api.FudaiActiveApi;
import com.hjq.demo.http.api.FudaiMeApi;
import com.hjq.demo.http.api.PackExchangeApi;
import com.hjq.demo.http.api.PackListApi;
import com.hjq.demo.http.model.HttpData;
import com.hjq.demo.ui.activity.HomeActivity;
import com.hjq.demo.ui.adapter.MyFudaiAdapter;
import com.hjq.demo.ui.dialog.MessageDialog;
import com.hjq.demo.ui.dialog.SelectDialog;
import com.hjq.demo.widget.StatusLayout;
import com.hjq.widget.layout.WrapRecyclerView;
import com.hjq.widget.view.SwitchButton;

import java.util.HashMap;

/**
 * Registers itself as the click, item-click, switch and refresh listener, so one instance handles
 * all of these callbacks; the refresh and load-more callbacks do nothing.
 */
public final class MyDudaiFragment extends TitleBarFragment<HomeActivity> implements SwitchButton.OnCheckedChangeListener, OnRefreshLoadMoreListener, BaseAdapter.OnItemClickListener {

    private static final String ARG_KEY = "";

    /**
     * Puts the key in the arguments bundle rather than a field, so Android keeps it when it
     * recreates the fragment.
     */
    @Log
    public static MyDudaiFragment newInstance(String key) {
        MyDudaiFragment fragment = new MyDudaiFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ARG_KEY, key);
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * Filled only by the PackListApi response in initData and stay null until it arrives; onClick
     * joins them into the price text as they are at the time of the tap.
     */
    private String leftExchangeValue;
    private String rightExchangeValue;


    @Override
    public boolean isImmersionEnabled() {
        // Returns the opposite of whatever TitleBarFragment decides, so this screen's immersion
        // setting is always the inverse of the parent's.
        return !super.isImmersionEnabled();
    }

    private StatusLayout statusLayout;
    private ImageView packElementaryIcon;
    private TextView pttTitle;
    private ImageView placeholderIcon;
    private TextView albumRemark;
    private ImageView albumIcon;
    private WrapRecyclerView statusList;
    private MyFudaiAdapter adapter;
    private ImageView packElementaryRightIcon;
    private TextView validityRight;
    private TextView outputRight;
    private LinearLayout extraLayout;
    private LinearLayout extraLayoutRight;
    private TextView validity;
    private TextView output;
    private LinearLayout taskRight;
    private LinearLayout taskLeft;
    private TextView change;
    private TextView exchange;
    private TextView exchangeRight;
    private Button commitButton;
    private TextView changeRight;
    private ImageView placeholderIconRight;
    private TitleBar peaTitleBar;
    private String typeValue;


    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {

    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.frangment_beitou;
    }

    @Override
    public void initView() {
        albumIcon = findViewById(R.id.iv_album_icon);
        pttTitle = findViewById(R.id.tv_ptt_title);
        albumRemark = findViewById(R.id.tv_album_remark);
        statusList = findViewById(R.id.rv_status_list);
        // This adapter is the one that requestMyFudai fills through getAdapter, and its item taps
        // go to onItemClick.
        adapter = new MyFudaiAdapter(getContext());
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
        // Sends taps on these three views to onClick.
        setOnClickListener(R.id.ll_task_left, R.id.ll_task_right, R.id.btn_task_commit);
    }

    @Override
    public void initData() {
        // 兑换价：左边是 1 号任务包，右边是 2 号任务包（兑换时发送的包 id）
        EasyHttp.post(this).api(new PackListApi()).request(new HttpCallback<HttpData<PackListApi.Data>>(this) {
            @Override
            public void onSucceed(HttpData<PackListApi.Data> data) {
                // Index 0 is the left pack and index 1 the right, so the list must have at least
                // two entries, or get throws IndexOutOfBoundsException inside the callback.
                leftExchangeValue = data.getData().getList().get(0).getExchange();
                rightExchangeValue = data.getData().getList().get(1).getExchange();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume, not just once in initData, means the list is refreshed each
        // time the user comes back to this screen.
        requestMyFudai();
    }

    @Override
    @SingleClick
    public void onClick(View v) {
        // The left and right areas act as a radio pair: selecting one clears the other and shows
        // only its own price label. The selected side does not decide which pack is sent, because
        // exchangePack takes that from the dialog choice.
        switch (v.getId()) {
            case R.id.ll_task_left:
                taskLeft.setSelected(true);
                taskRight.setSelected(false);
                change.setVisibility(View.VISIBLE);
                change.setText("兑换：" + leftExchangeValue + "金蛇");
                changeRight.setVisibility(View.GONE);
                break;
            case R.id.ll_task_right:
                taskRight.setSelected(true);
                taskLeft.setSelected(false);
                change.setVisibility(View.GONE);
                changeRight.setVisibility(View.VISIBLE);
                changeRight.setText("兑换：" + rightExchangeValue + "金蛇");
                break;
            case R.id.btn_task_commit:
                // Opens the dialog only after the user has tapped either task area, since that is
                // when one price label becomes visible.
                if (change.getVisibility() == View.VISIBLE || changeRight.getVisibility() == View.VISIBLE)
                    showSelectDialog();
                break;
            default:
                break;
        }
    }

    public void requestMyFudai() {
        EasyHttp.post(this).api(new FudaiMeApi()).request(new HttpCallback<HttpData<FudaiMeApi.Data>>(this) {
            @Override
            public void onSucceed(HttpData<FudaiMeApi.Data> data) {
                // With no data in the response, the adapter keeps the list it already shows.
                if (data.getData() == null) {
                    return;
                }
                // Replaces the whole adapter contents with the new list instead of appending to
                // it.
                getAdapter(MyDudaiFragment.this).setData(data.getData().getFudaiList());
            }
        });
    }

    @Override
    public void onCheckedChanged(SwitchButton button, boolean checked) {

        // Shows the new switch state as a toast.
        toast(checked);
    }

    /**
     * 激活福袋
     */
    public void activeFudai(String value) {
        // The bag id goes out as the level value. On success the server's message is shown and the
        // list is fetched again, so the bag's new state appears.
        EasyHttp.post(this).api(new FudaiActiveApi().setLevel(value)).request(new HttpCallback<HttpData<FudaiActiveApi.Data>>(this) {
            @Override
            public void onSucceed(HttpData<FudaiActiveApi.Data> data) {
                ToastUtils.show(data.getMessage());
                requestMyFudai();
            }
        });

    }

    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, final int position) {
        // Nothing is sent until the user confirms; cancelling only shows a toast.
        new MessageDialog.Builder(getActivity())
                .setTitle("温馨提示")
                .setMessage("确认激活当前福袋")
                .setConfirm(getString(R.string.common_confirm))
                .setCancel(getString(R.string.common_cancel))
                .setListener(new MessageDialog.OnListener() {
                    @Override
                    public void onCancel(BaseDialog dialog) {
                        ToastUtils.show("取消");
                    }

                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        // Uses the position captured when the item was tapped and looks up the
                        // adapter item at that position at confirm time. Concatenating with ""
                        // turns the id into the String that activeFudai expects.
                        activeFudai(getAdapter(MyDudaiFragment.this).getItem(position).getFudai().getId() + "");
                    }
                }).show();
    }

    private void showSelectDialog() {
        // Single choice with the first entry preselected, so confirming without touching the list
        // sends the first choice.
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
                        // The choice is matched by its label text, so "我的金蛇" sends pack 1 with
                        // type "pea" and any other choice, including the preselected "释放金蛇", sends
                        // pack 2 with "release". Renaming a label in setList means changing this
                        // check too.
                        if (data.toString().contains("我的金蛇")) {
                            exchangePack("1","pea");

                        } else {
                            exchangePack("2","release");
                        }
                    }
                })
                .show();
    }

    /**
     * showSelectDialog only ever calls this with ("1","pea") or ("2","release"), and the two
     * values go out together in one request.
     */
    public void exchangePack(String packId,String peaType) {
        EasyHttp.post(this).api(new PackExchangeApi().setPackIdAndPeaType(packId,peaType)).request(new HttpCallback<HttpData<PackExchangeApi.Data>>(this) {
            @Override
            public void onSucceed(HttpData<PackExchangeApi.Data> data) {
                data.getData();
            }
        });

    }

    /**
     * Static accessor that the anonymous callbacks use to reach this fragment's adapter field.
     */
    public static MyFudaiAdapter getAdapter(MyDudaiFragment fragment) {
        return fragment.adapter;
    }
}
