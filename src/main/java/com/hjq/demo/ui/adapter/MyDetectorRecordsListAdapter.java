/*
 * Binds each detector record from MyDetectorRecordsApi into one list row. AppAdapter holds the
 * ListBean items, and onCreateViewHolder makes a RecordViewHolder whose constructor inflates the
 * row layout and looks up its views once. onBindView then fills those views from getItem(position)
 * each time a row is shown. The row title depends on comparing the record's fromUid with the uid
 * kept in LocalStorage, so the same record reads differently for its sender and for others.
 */
package com.hjq.demo.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.hjq.base.BaseAdapter;
import com.hjq.demo.R;
import com.hjq.demo.app.AppAdapter;
import com.hjq.demo.http.api.MyDetectorRecordsApi;
import com.hjq.demo.http.glide.GlideApp;
import com.hjq.demo.other.LocalStorage;

import java.util.ArrayList;
import java.util.List;

public final class MyDetectorRecordsListAdapter extends AppAdapter<MyDetectorRecordsApi.ListBean> {

    public MyDetectorRecordsListAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public RecordViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is ignored, so every row uses the same holder and layout.
        return  new RecordViewHolder();
    }

    public final class RecordViewHolder extends BaseAdapter<BaseAdapter<?>.ViewHolder>.ViewHolder {

        private final LinearLayout bgLayout ;
        private final TextView countView;
        private final TextView titleView;
        private final ImageView albumIconView;
        private final TextView amountView;
        private final TextView albumNameView;
        private final TextView albumRemarkView;
        private final CheckBox checkBox;

        private final TextView beitouTitleView;

        private final TextView outputView;//输出
        private final TextView validityView;//有效期（天数）
        private final TextView levelView;//等级

        /**
         * The lookups run after the super call because that call supplies the inflated layout they
         * search. Each id must exist in myfudai_records_item.
         */
        private RecordViewHolder() {
            super(R.layout.myfudai_records_item);
            bgLayout = findViewById(R.id.ll_bg);
            countView = findViewById(R.id.tv_count);
            titleView = findViewById(R.id.tv_ptt_title);
            albumIconView = findViewById(R.id.iv_album_icon);
            amountView = findViewById(R.id.tv_pea_amount);
            albumNameView = findViewById(R.id.tv_album_name);
            albumRemarkView = findViewById(R.id.tv_album_remark);
            checkBox = findViewById(R.id.rb_album_check);

            beitouTitleView = findViewById(R.id.tv_beitou_title);

            outputView = findViewById(R.id.tv_output);
            validityView = findViewById(R.id.tv_validity);
            levelView = findViewById(R.id.tv_level);

        }

        /**
         * Holders are reused for different positions, so every view is set on each bind; a view
         * left unset would keep the previous row's value. getItem(position) is called again for
         * each field, and every call returns the same record for that position.
         */
        @Override
        public void onBindView(int position) {
            List<Integer> list=new ArrayList<Integer>();
            list.add(R.drawable.icon_home_01);
            list.add(R.drawable.icon_home_02);
            list.add(R.drawable.icon_home_03);
            list.add(R.drawable.icon_home_04);
            list.add(R.drawable.icon_home_05);
            list.add(R.drawable.icon_home_06);
            list.add(R.drawable.icon_home_07);
            list.add(R.drawable.icon_home_08);
            list.add(R.drawable.icon_home_09);
            list.add(R.drawable.icon_home_010);
            list.add(R.drawable.icon_home_011);
            list.add(R.drawable.icon_home_012);
            list.add(R.drawable.icon_home_013);
            list.add(R.drawable.icon_home_014);
            list.add(R.drawable.icon_home_015);
            list.add(R.drawable.icon_home_016);
            list.add(R.drawable.icon_home_017);
            list.add(R.drawable.icon_home_018);
            list.add(R.drawable.icon_home_019);
            list.add(R.drawable.icon_home_020);
            list.add(R.drawable.icon_home_021);
            list.add(R.drawable.icon_home_022);
            list.add(R.drawable.icon_home_023);
            list.add(R.drawable.icon_home_024);
            list.add(R.drawable.icon_home_025);
            list.add(R.drawable.icon_home_026);
            list.add(R.drawable.icon_home_027);
            list.add(R.drawable.icon_home_028);
            list.add(R.drawable.icon_home_029);
            list.add(R.drawable.icon_home_030);


            GlideApp.with(getContext())
                    .asDrawable()
                    .load(R.drawable.icon_pea_gold)
                    .into(albumIconView);
            // GONE removes the icon view from layout so it takes no space, while bgLayout uses
            // INVISIBLE and keeps its space without drawing.
            albumIconView.setVisibility(View.GONE);
                bgLayout.setVisibility(View.INVISIBLE);
                beitouTitleView.setText(getItem(position).getName());

                outputView.setText(getItem(position).getOutcnt());
                validityView.setText( getItem(position).getDays());
                levelView.setText(getItem(position).getPackLevel());


                // fromUid is turned into its decimal text by concatenation so it can be compared
                // with the stored "uid" string.
                if (LocalStorage.getInstance().getString("uid").equals(getItem(position).getFromUid() + "")) {
                    // Branch taken when the viewer is the sender. For example, stored uid "12" and
                    // fromUid 12 give "12".equals("12"), so the title shows only the receiver's
                    // userCode. The stored uid must be non-null because equals is called on it.
                    titleView.setText("转给昵称:"+getItem(position).getToUser().getUserCode());
                } else {
                    // This check runs only after the own-uid test, so a stored uid of "0" would
                    // take the first branch even for fromUid 0. Otherwise, fromUid 0 gets the
                    // fixed label and reads neither user object.
                    if(getItem(position).getFromUid()==0){
                        titleView.setText("系统赠送");
                    }else{
                        // Third case, for example fromUid 7 with stored uid "12": the sender's
                        // name and the receiver's userCode are joined around the label, so
                        // fromUser and toUser must both be non-null here.
                        titleView.setText(getItem(position).getFromUser().getName()+"转给昵称:"+getItem(position).getToUser().getUserCode());
                    }

                }
                //日期
                albumRemarkView.setText("日期" + getItem(position).getCreateTime());
                // amount is a String, so it goes to setText(CharSequence) directly. Passing an int
                // here would be read as a string resource id instead.
                countView.setText( getItem(position).getAmount());
        }
    }
}
