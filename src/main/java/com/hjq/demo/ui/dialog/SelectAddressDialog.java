/*
 * A bottom sheet for picking a province, city and district in three steps, from a JSON array in a
 * raw resource. mProvince and mCity record the current depth. Both null lists provinces, mProvince
 * set lists its cities, and both set lists districts. onItemClick moves one level down or, at the
 * bottom, closes and reports all three names; tapping the title moves one level up. setProvince
 * and setCity reuse onItemClick to preselect levels.
 */
package com.hjq.demo.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.hjq.base.BaseDialog;
import com.hjq.base.action.AnimAction;
import com.hjq.demo.R;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.util.Scanner;

/**
 *    desc   : 省市区选择对话框，数据来自 res/raw/province.json
 *             （[{"name":省,"city":[{"name":市,"area":[区…]}]}]），逐级点选，点标题回到上一级，选到区即关闭并回调
 */
public final class SelectAddressDialog {

    public static final class Builder extends BaseDialog.Builder<Builder> {

        private final TextView mTitleView;
        private final ListView mListView;
        /**
         * Parsed once in the constructor and never replaced. mProvince and mCity point into it.
         */
        private final JSONArray mProvinceList;

        private JSONObject mProvince;
        private JSONObject mCity;
        private OnListener mListener;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.address_dialog);
            setGravity(Gravity.BOTTOM);
            setAnimStyle(AnimAction.ANIM_BOTTOM);
            mTitleView = findViewById(R.id.tv_address_title);
            mListView = findViewById(R.id.lv_address_list);
            // The \A delimiter matches only at the start of input, so next() returns the whole
            // resource as one token.
            try (InputStream in = context.getResources().openRawResource(R.raw.province)) {
                mProvinceList = new JSONArray(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            } catch (Exception e) {
                // Any read or parse failure aborts construction, because every level is built from
                // this list.
                throw new IllegalStateException(e);
            }
            mListView.setOnItemClickListener((parent, view, position, id) -> onItemClick(position));
            setOnClickListener(mTitleView);
            // Starts at the province level.
            showList(mProvinceList, "name");
        }

        /** 设置默认省份：打开时直接列出它的城市 */
        public Builder setProvince(String province) {
            // Matches by exact name. If nothing matches, no state changes and the province list
            // stays shown.
            for (int i = 0; i < mProvinceList.length(); i++) {
                if (mProvinceList.optJSONObject(i).optString("name").equals(province)) {
                    onItemClick(i);
                    break;
                }
            }
            return this;
        }

        /** 设置默认城市（在 setProvince 之后）：打开时直接列出它的区县 */
        public Builder setCity(String city) {
            // With no province chosen there is no city list to search, so the call is ignored;
            // setProvince has to come first.
            if (mProvince == null) {
                return this;
            }
            JSONArray cityList = mProvince.optJSONArray("city");
            for (int i = 0; i < cityList.length(); i++) {
                if (cityList.optJSONObject(i).optString("name").equals(city)) {
                    // While mCity is still null, onItemClick takes i as a city index.
                    onItemClick(i);
                    break;
                }
            }
            return this;
        }

        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }

        /** 点标题：从区县回到城市，从城市回到省份 */
        @Override
        public void onClick(View view) {
            // Checks the deeper level first, so one tap goes up exactly one level. At the province
            // level a tap does nothing.
            if (mCity != null) {
                mCity = null;
                mTitleView.setText(mProvince.optString("name"));
                showList(mProvince.optJSONArray("city"), "name");
            } else if (mProvince != null) {
                mProvince = null;
                mTitleView.setText(R.string.dialog_address_title);
                showList(mProvinceList, "name");
            }
        }

        private void onItemClick(int position) {
            if (mProvince == null) {
                mProvince = mProvinceList.optJSONObject(position);
                mTitleView.setText(mProvince.optString("name"));
                showList(mProvince.optJSONArray("city"), "name");
            } else if (mCity == null) {
                mCity = mProvince.optJSONArray("city").optJSONObject(position);
                // The title shows both names, e.g. "A B" for province A and city B.
                mTitleView.setText(mProvince.optString("name") + " " + mCity.optString("name"));
                // Districts are plain strings, so no key is used.
                showList(mCity.optJSONArray("area"), null);
            } else {
                // Third level: position indexes the chosen city's area array.
                dismiss();
                if (mListener != null) {
                    mListener.onSelected(getDialog(), mProvince.optString("name"), mCity.optString("name"),
                            mCity.optJSONArray("area").optString(position));
                }
            }
        }

        /** 列出一级数据：key 为 null 时条目本身就是名字 */
        private void showList(JSONArray array, String key) {
            String[] names = new String[array.length()];
            for (int i = 0; i < names.length; i++) {
                // For example, key "name" reads the name field of element i, while a null key
                // reads element i itself as a string.
                names[i] = key == null ? array.optString(i) : array.optJSONObject(i).optString(key);
            }
            mListView.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, names));
        }
    }

    public interface OnListener {

        /** 选到区县时回调 */
        void onSelected(BaseDialog dialog, String province, String city, String area);
    }
}
