/*
 * A checklist dialog on the common frame. It is multi-choice by default, and setSingleSelect
 * switches it to a single choice. The ListView keeps the checked state itself. On confirm, onClick
 * collects the checked positions and their items into a map for the listener; on cancel, it calls
 * onCancel. Either button closes the dialog first.
 */
package com.hjq.demo.ui.dialog;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.hjq.base.BaseDialog;
import com.hjq.demo.R;

import java.util.HashMap;

/**
 *    desc   : 列表选择对话框（默认多选，可设为单选）
 */
public final class SelectDialog {

    public static final class Builder extends CommonDialog.Builder<Builder> {

        private final ListView mListView;
        /**
         * Stored raw so a listener of any T fits. The values it receives are the adapter's items,
         * the Strings from setList.
         */
        @SuppressWarnings("rawtypes")
        private OnListener mListener;

        public Builder(Context context) {
            super(context);
            setCustomView(R.layout.select_dialog);
            mListView = findViewById(R.id.lv_select_list);
            mListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        }

        public Builder setList(String... data) {
            // simple_list_item_checked shows a check mark that follows the ListView's checked
            // state for each row.
            mListView.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_checked, data));
            return this;
        }

        /** 设置单选 */
        public Builder setSingleSelect() {
            mListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            return this;
        }

        /** 设置默认选中的位置 */
        public Builder setSelect(int position) {
            // Position is a list index, so 0 checks the first item. In single-choice mode a later
            // call replaces the earlier check.
            mListView.setItemChecked(position, true);
            return this;
        }

        public Builder setListener(OnListener<?> listener) {
            mListener = listener;
            return this;
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onClick(View view) {
            dismiss();
            if (mListener == null) {
                return;
            }
            if (view == mConfirmView) {
                HashMap<Integer, Object> data = new HashMap<>();
                SparseBooleanArray checked = mListView.getCheckedItemPositions();
                // The sparse array can keep positions that were checked and then unchecked, stored
                // as false, so each entry's value is tested.
                for (int i = 0; i < checked.size(); i++) {
                    if (checked.valueAt(i)) {
                        // For example, with items a, b and c where a and c are checked, the map is
                        // {0=a, 2=c}.
                        data.put(checked.keyAt(i), mListView.getItemAtPosition(checked.keyAt(i)));
                    }
                }
                mListener.onSelected(getDialog(), data);
            } else if (view == mCancelView) {
                mListener.onCancel(getDialog());
            }
        }
    }

    public interface OnListener<T> {

        /** 点击确定时回调，键为位置，值为选中的条目 */
        void onSelected(BaseDialog dialog, HashMap<Integer, T> data);

        /** 点击取消时回调 */
        void onCancel(BaseDialog dialog);
    }
}
