/*
 * Adapter base that keeps a list of items, reports its size as the item count, and sends the
 * narrowest change notice for each edit. The list starts null and is created on the first add.
 * setData keeps the caller's list by reference, so later adds change that same list. mLastPage is
 * a paging flag that only callers set and read.
 */
package com.hjq.demo.app;

import android.content.Context;

import androidx.annotation.NonNull;

import com.hjq.base.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 *    desc   : 数据列表适配器基类：数据增删和分页标记
 */
public abstract class AppAdapter<T> extends BaseAdapter<BaseAdapter<?>.ViewHolder> {

    /** 列表数据 */
    private List<T> mDataSet;
    /** 是否是最后一页 */
    private boolean mLastPage;

    public AppAdapter(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getItemCount() {
        return getCount();
    }

    public int getCount() {
        // A null list counts as empty, so the adapter can render before setData is called.
        return mDataSet == null ? 0 : mDataSet.size();
    }

    public void setData(List<T> data) {
        mDataSet = data;
        // Uses a full refresh because the new list may share nothing with the old one.
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return mDataSet;
    }

    public void addData(List<T> data) {
        if (data == null || data.isEmpty()) {
            return;
        }
        if (mDataSet == null) {
            mDataSet = new ArrayList<>();
        }
        // For example, 3 existing items plus 2 new ones gives an insertion notice at start 3 with
        // count 2, covering positions 3 and 4.
        int start = mDataSet.size();
        mDataSet.addAll(data);
        notifyItemRangeInserted(start, data.size());
    }

    public void clearData() {
        // Skips the notice when there is nothing to clear.
        if (mDataSet == null || mDataSet.isEmpty()) {
            return;
        }
        mDataSet.clear();
        notifyDataSetChanged();
    }

    public T getItem(int position) {
        // Requires data to be set and position to be within 0 to getCount() - 1.
        return mDataSet.get(position);
    }

    public void addItem(T item) {
        if (mDataSet == null) {
            mDataSet = new ArrayList<>();
        }
        mDataSet.add(item);
        // The new item sits at the last index, which is the size after the add minus one.
        notifyItemInserted(mDataSet.size() - 1);
    }

    public boolean isLastPage() {
        return mLastPage;
    }

    public void setLastPage(boolean last) {
        mLastPage = last;
    }
}
