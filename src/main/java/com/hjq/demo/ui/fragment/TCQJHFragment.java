/*
 * Shows the user's detector and two task packs, and sends exchange and bet requests from the
 * user's choices. initData starts two requests. The detector reply fills the icon, title and
 * remark and adds the active detector as a list row. The pack-list reply stores the first two
 * packs' exchange values. Tapping the left or right pack selects it and shows its exchange text.
 * The commit button opens a choice dialog only once one of those texts is visible, and the chosen
 * item decides the pack id and type sent by exchangePack. Tapping a list row asks for confirmation
 * and then posts DoubleBetApi with the row position as the bet id.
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

import com.hjq.demo.aop.Log;
import com.hjq.demo.aop.SingleClick;
import com.hjq.demo.ui.dialog.MessageDialog;
import com.hjq.demo.ui.dialog.SelectDialog;
import com.hjq.demo.http.glide.GlideApp;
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
import com.hjq.demo.http.api.DetectorMeListApi;
import com.hjq.demo.http.api.DoubleBetApi;
import com.hjq.demo.http.api.PackExchangeApi;
import com.hjq.demo.http.api.PackListApi;
import com.hjq.demo.http.model.HttpData;
import com.hjq.demo.ui.activity.HomeActivity;
import com.hjq.demo.ui.adapter.JihuoTCQAdapter;
import com.hjq.demo.widget.StatusLayout;
import com.hjq.widget.layout.WrapRecyclerView;
import com.hjq.widget.view.SwitchButton;

import java.util.HashMap;

public final class TCQJHFragment extends TitleBarFragment<HomeActivity>
        implements SwitchButton.OnCheckedChangeListener, OnRefreshLoadMoreListener, BaseAdapter.OnItemClickListener {
    
    private static final String ARG_KEY = "";
    @Log
    public static TCQJHFragment newInstance(String key) {
        TCQJHFragment fragment = new TCQJHFragment();
        Bundle args = new Bundle();
        // The key passed in is stored in the fragment's arguments under ARG_KEY.
        args.putString(ARG_KEY, key);
        fragment.setArguments(args);
        return fragment;
    }
    private TitleBar titleBar;
    private LinearLayout taskLeftLayout;
    private LinearLayout taskRightLayout;
    
    private LinearLayout spareLayout;
    private LinearLayout spareLayoutRight;
    private TextView titleView;
    private StatusLayout statusLayout;
    private WrapRecyclerView recyclerView;
    private JihuoTCQAdapter adapter;
    private TextView remarkView;
    private ImageView albumIcon;
    private TextView changeRightView;
    private TextView changeView;
    private TextView exchangeView;
    private TextView exchangeRightView;
    private TextView validityRightView;
    private TextView validityView;
    private TextView outputRightView;
    private TextView outputView;
    private Button     commitButton;
    private ImageView packRightImage;
    private ImageView packImage;
    private String     tempValue;
    /**
     * The exchange value of the first pack in the PackListApi reply. It is null until that reply
     * arrives. rightValue holds the second pack's value in the same way.
     */
    private String     leftValue;
    private String     rightValue;

    private ImageView spareImage;
    private ImageView auxImage;
    
    @Override
    public int getLayoutId() {
        return R.layout.frangment_tcqjh;
    }
    
    @Override
    public void initView() {
        albumIcon = findViewById(R.id.iv_album_icon);
        titleView = findViewById(R.id.tv_ptt_title);
        remarkView = findViewById(R.id.tv_album_remark);
        recyclerView = findViewById(R.id.rv_status_list);
        adapter = new JihuoTCQAdapter(getContext());
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);

        packRightImage = findViewById(R.id.iv_pack_elementary_right);
        validityRightView = findViewById(R.id.tv_validity_right);
        outputRightView = findViewById(R.id.tv_output_right);
        taskRightLayout = findViewById(R.id.ll_task_right);
        taskLeftLayout = findViewById(R.id.ll_task_left);
        titleBar = findViewById(R.id.tv_pea_title);
        changeRightView = findViewById(R.id.tv_chage_right);
        changeView = findViewById(R.id.tv_chage);
        exchangeView = findViewById(R.id.tv_exchange);
        exchangeRightView = findViewById(R.id.tv_exchange_right);
        outputView = findViewById(R.id.tv_output);
        validityView = findViewById(R.id.tv_validity);
        commitButton = findViewById(R.id.btn_task_commit);
        packImage = findViewById(R.id.iv_pack_elementary);

        titleBar.setChildPadding(1,1);
        // The listeners are registered by id, and onClick switches on these same three ids.
        setOnClickListener(R.id.ll_task_left, R.id.ll_task_right, R.id.btn_task_commit);
    }
    
    @Override
    public void initData() {
        //我的探测器列表
        EasyHttp.post(this).api(new DetectorMeListApi())
            .request(new HttpCallback<HttpData<DetectorMeListApi.Data>>(this) {

                @Override
                public void onSucceed(HttpData<DetectorMeListApi.Data> data) {
                    // A reply without data leaves the icon, title, remark and list unchanged.
                    if (data.getData()!=null) {
                        //设置标签内容
                        GlideApp.with(getContext()).asDrawable().load(R.drawable.tcq_logo)
                            .into(getAlbumIcon(TCQJHFragment.this));
                        getAlbumIcon(TCQJHFragment.this).setVisibility(View.VISIBLE);
                        
                        getTitleView(TCQJHFragment.this).setText("灵石探测器");
                        // With no active detector the remark asks for activation and no row is
                        // added, so the list stays empty and onItemClick cannot fire.
                        if (data.getData().getMyDecetor()==null) {
                            getRemarkView(TCQJHFragment.this).setText("请先激活探测器");
                        } else {
                            getRemarkView(TCQJHFragment.this).setText(
                                data.getData().getMyDecetor().getName());
                            // 已激活的探测器是列表的一行，点它确认投入
                            adapter.addItem(data.getData().getMyDecetor());
                        }

                    }
                }
            });
        // 兑换价：左边是 1 号任务包，右边是 2 号任务包（兑换时发送的包 id）
        EasyHttp.post(this).api(new PackListApi()).request(new HttpCallback<HttpData<PackListApi.Data>>(this) {
            @Override
            public void onSucceed(HttpData<PackListApi.Data> data) {
                // The reply must hold at least two packs, because indexes 0 and 1 are read
                // directly.
                leftValue = data.getData().getList().get(0).getExchange();
                rightValue = data.getData().getList().get(1).getExchange();
            }
        });

    }

    /**
     * Static accessors that return an instance's views. The detector reply uses them to reach this
     * fragment's views.
     */
    public static TextView getRemarkView(TCQJHFragment instance) {
        return instance.remarkView;
    }

    public static TextView getTitleView(TCQJHFragment instance) {
        return instance.titleView;
    }

    public static ImageView getAlbumIcon(TCQJHFragment instance) {
        return instance.albumIcon;
    }

    @SingleClick
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btn_task_commit:
                // The commit button only opens the dialog after a left or right pack tap has made
                // one of the change texts visible.
                if (changeView.getVisibility()==View.VISIBLE ||
                        changeRightView.getVisibility()==View.VISIBLE) {

                    showSelectDialog();
                }

            break;
            case R.id.ll_task_left:

                // The two layouts are selected in turn. Only the chosen side's text is visible,
                // for example "兑换：" + "100" + "金蛇" when leftValue is "100".
                taskLeftLayout.setSelected(true);
                taskRightLayout.setSelected(false);
                changeView.setText("兑换：" + leftValue + "金蛇");
                changeRightView.setVisibility(View.GONE);
                changeView.setVisibility(View.VISIBLE);
            break;
            case R.id.ll_task_right:
                taskRightLayout.setSelected(true);
                taskLeftLayout.setSelected(false);
                changeView.setVisibility(View.GONE);
                changeRightView.setText("兑换：" + rightValue + "金蛇");
                changeRightView.setVisibility(View.VISIBLE);
            break;
            default:
            break;
        }
    }

    private void showSelectDialog() {

        // Single choice with the first item preselected. The pack that is sent comes from this
        // choice, not from the left or right selection.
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
                    // The selected map's toString contains the chosen label. "我的金蛇" sends pack "1"
                    // with type "pea", and any other choice, here "释放金蛇", sends pack "2" with type
                    // "release".
                    if (data.toString().contains("我的金蛇")) {
                        exchangePack("1", "pea");
                    } else {
                        exchangePack("2", "release");
                    }
                }
            }).show();
    }

    /**
     * 转换金蛇操作
     */
    public void exchangePack(String packId, String peaType) {
        
        EasyHttp.post(this)
            .api(new PackExchangeApi().setPackIdAndPeaType(packId, peaType)).request(new HttpCallback
            <HttpData<PackExchangeApi.Data>>(this) {
            
            @Override
            public void onSucceed(HttpData<PackExchangeApi.Data> data) {
                data.getData();
            }
        });
    }

    @Override
    public void onCheckedChanged(SwitchButton button, boolean checked) {
        toast(checked);
    }

    @Override
    public boolean isImmersionEnabled() {
        //取反
        return !super.isImmersionEnabled();
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        new MessageDialog.Builder(getActivity())
                .setTitle("温馨提示")
                .setMessage("确认购物当前灵石专区")
                .setConfirm(getString(R.string.common_confirm))
                .setCancel(getString(R.string.common_cancel))
                .setListener(new MessageDialog.OnListener() {
                    @Override
                    public void onCancel(BaseDialog dialog) {
                        ToastUtils.show("取消");
                    }

                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        // The row's adapter position becomes the bet id, so the first row sends
                        // "0".
                        submitDoubleBet(position+"");
                    }
                }).show();
    }

    public void submitDoubleBet(String betId) {
        EasyHttp.post(this)
                .api(new DoubleBetApi().setBetId(betId)).request(new HttpCallback
                        <HttpData<DoubleBetApi.Data>>(this) {

            @Override
            public void onSucceed(HttpData<DoubleBetApi.Data> data) {
                // Shows the message text that the server returned with the reply.
                ToastUtils.show(data.getMessage());
            }
        });
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {

    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
    }
}
