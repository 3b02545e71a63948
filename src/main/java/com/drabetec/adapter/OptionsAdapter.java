package com.drabetec.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Rows of the login history popup ("name/idcard"); a tap posts the row's index as the message's
 * what.
 */
public class OptionsAdapter extends BaseAdapter {
	private final Context mContext;
	private final Handler mHandler;
	private final List<String> mList;

	public OptionsAdapter(Context context, Handler handler, List<String> list) {
		mContext = context;
		mHandler = handler;
		mList = list;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(mContext);
		row.setPadding(20, 16, 20, 16);
		row.setText(mList.get(position));
		row.setOnClickListener(v -> mHandler.sendEmptyMessage(position));
		return row;
	}
}
