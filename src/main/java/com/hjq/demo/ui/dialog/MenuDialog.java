/*
 * Shows a plain list of labels from string resources. Tapping a row closes the dialog and passes
 * its position and label to the listener. setList resolves the ids to strings once and replaces
 * the adapter, so a second call swaps the whole list.
 */
package com.hjq.demo.ui.dialog;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.StringRes;

import com.hjq.base.BaseDialog;
import com.hjq.demo.R;

/**
 *    desc   : 菜单对话框：点一项即关闭并回调
 */
public final class MenuDialog {

    public static final class Builder extends BaseDialog.Builder<Builder> {

        private final ListView mListView;
        private OnListener mListener;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.menu_dialog);
            mListView = findViewById(R.id.lv_menu_list);
            mListView.setOnItemClickListener((parent, view, position, id) -> {
                dismiss();
                if (mListener != null) {
                    // The adapter holds only the Strings built in setList, so the cast holds. For
                    // example, after setList(a, b), tapping the second row reports position 1 with
                    // b's text.
                    mListener.onSelected(getDialog(), position, (String) parent.getItemAtPosition(position));
                }
            });
        }

        /**
         * An empty id list gives an empty menu.
         */
        public Builder setList(@StringRes int... ids) {
            String[] data = new String[ids.length];
            for (int i = 0; i < ids.length; i++) {
                data[i] = getContext().getString(ids[i]);
            }
            mListView.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, data));
            return this;
        }

        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }
    }

    public interface OnListener {

        /** 选中某一项时回调 */
        void onSelected(BaseDialog dialog, int position, String text);
    }
}
