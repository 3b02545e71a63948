package com.alderel.umplus.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alderel.umplus.dao.MResource;

import java.util.List;
import java.util.Map;

/**
 * Shows the held certificates to choose from, one map per row (keys id, commonname, validtime,
 * certtype), using the certitem layout.
 */
public class CertAdapter extends BaseAdapter {

	private Activity activity;
	private List<Map<String, String>> data;
	private LayoutInflater inflater = null;

	public CertAdapter(Activity a, List<Map<String, String>> d) {
		activity = a;
		data = d;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		if (convertView == null)
			vi = inflater.inflate(MResource.getIdByName(activity, "layout", "certitem"), null);

		TextView commonname = (TextView) vi.findViewById(MResource.getIdByName(activity, "id", "commonname"));
		TextView validtime = (TextView) vi.findViewById(MResource.getIdByName(activity, "id", "validtime"));
		TextView certtype = (TextView) vi.findViewById(MResource.getIdByName(activity, "id", "certtype"));

		Map<String, String> certmap = data.get(position);
		commonname.setText(certmap.get("commonname"));
		validtime.setText(certmap.get("validtime"));
		certtype.setText(certmap.get("certtype"));

		return vi;
	}
}
