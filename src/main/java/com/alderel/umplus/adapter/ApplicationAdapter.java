/*
 * Binds a list of string maps, one per certificate record, to rows of a list view whose layout and
 * field ids are found by name at runtime through MResource. getView fills seven text fields from
 * the map at the given position, and shortens two known certType values to an algorithm label.
 */
package com.alderel.umplus.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alderel.umplus.dao.MResource;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ApplicationAdapter extends BaseAdapter {

	private Activity activity;
	private List<Map<String, String>> data;
	/**
	 * Static, so each new adapter replaces the inflater shared by all instances with one taken
	 * from the activity passed last.
	 */
	private static LayoutInflater inflater = null;

	public ApplicationAdapter(Activity a, List<Map<String, String>> d) {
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
		// Returns the position itself rather than the row's map, so a caller that wants the data
		// must index the list it passed in.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		// Only the inflate is conditional. The seven lookups below run on every call, for recycled
		// views too.
		if (convertView == null)
			vi = inflater.inflate(MResource.getIdByName(activity, "layout", "revokecertitem"), null);
			final TextView tv_certsn = (TextView) vi.findViewById(MResource.getIdByName(activity, "id", "tv_certsn"));
			final TextView tv_certtype = (TextView) vi.findViewById(MResource.getIdByName(activity, "id", "tv_certtype"));
			final TextView tv_commonnme = (TextView) vi.findViewById(MResource.getIdByName(activity, "id", "tv_commonnme"));
			final TextView tv_devnum = (TextView) vi.findViewById(MResource.getIdByName(activity, "id", "tv_devnum"));
			final TextView tv_devsys = (TextView) vi.findViewById(MResource.getIdByName(activity, "id", "tv_devsys"));
			final TextView tv_devsysdes = (TextView) vi.findViewById(MResource.getIdByName(activity, "id", "tv_devsysdes"));
			final TextView tv_applytime = (TextView) vi.findViewById(MResource.getIdByName(activity, "id", "tv_applytime"));
		Map<String, String> certmap = new HashMap<String, String>();
		if (data.size() > 0) {
			certmap = data.get(position);
				tv_certsn.setText(certmap.get("certSN"));
				tv_certtype.setText(certmap.get("certType"));
				// These are exact-match overrides of the raw certType just set: the first literal
				// becomes SM2 and the second RSA. Any other value is shown unchanged.
				if ("个人移动证书_ALDEREL_SM2".equals(certmap.get("certType"))){
					tv_certtype.setText("SM2");
				}
				if ("个人移动证书_ALDEREL".equals(certmap.get("certType"))){
					tv_certtype.setText("RSA");
				}
				tv_commonnme.setText(certmap.get("commonName"));
				tv_devnum.setText(certmap.get("deviceNumber"));
				tv_devsys.setText(certmap.get("deviceSys"));
				tv_devsysdes.setText(certmap.get("deviceSysDes"));
				tv_applytime.setText(certmap.get("applyTime"));
		}
		return vi;
	}
}
