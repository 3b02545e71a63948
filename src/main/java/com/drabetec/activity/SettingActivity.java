/*
 * Builds a settings screen from a preference layout found by name, puts a header with a back
 * button on top, and fills in summaries for the current values: native library version, app
 * version name, action count, difficulty level and chosen action types. initPreference looks up
 * each preference by its string-resource key and registers this activity as the change listener
 * for five of them. onPreferenceChange then refreshes a summary each time the user picks a new
 * value. List summaries show the display entry that matches the chosen value, and the multi-select
 * action types show as labels separated by spaces.
 */
package com.drabetec.activity;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.MultiSelectListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.view.View;
import android.widget.Toast;

import com.drabetec.instance.BodyCheckFlowInstance;
import com.drabetec.instance.SharedPrefCfgInstance;
import com.drabetec.so.InvokeSoLib;
import com.drabetec.so.struct.OFVersionParam;
import com.drabetec.view.PreferenceHead;
import com.alderel.umplus.dao.MResource;

import java.io.UnsupportedEncodingException;
import java.util.Set;

public class SettingActivity extends PreferenceActivity implements Preference.OnPreferenceChangeListener{

	private Preference mVersionInfo;
	private Preference mAppVersion;
    ListPreference mActionCount;
    ListPreference mDifficultyLevel;
   	MultiSelectListPreference mActionOptions;
	ListPreference mBestPhCount;
	ListPreference mIsOpenTick;
	/**
	 * mUrl and mProjectId are looked up but get no change listener, so their summaries are never
	 * refreshed here.
	 */
	EditTextPreference mUrl;
	EditTextPreference mProjectId;

	/**
	 * Default shared preferences, read by initTypeFromSharedPreferences to get the saved
	 * action-type set.
	 */
	SharedPreferences mPreferences;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The preference layout is found under the name "jy_activity_setting"; every key that
		// initPreference looks up must exist in it.
		addPreferencesFromResource(MResource.getIdByName(this, "layout", "jy_activity_setting"));

		mPreferences = PreferenceManager.getDefaultSharedPreferences(this);
		
		PreferenceHead ph = new PreferenceHead(this);
		ph.setOnBackButtonClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				SettingActivity.this.finish();
			}
		});
		// A negative order makes the header sort ahead of the preferences loaded from the layout.
		ph.setOrder(-1);
		PreferenceScreen preferenceScreen = this.getPreferenceScreen();
		preferenceScreen.addPreference(ph);

		// initPreference must run before the version code below because it assigns mVersionInfo
		// and mAppVersion, which are used there.
		initPreference();
		// The native version is only shown when the library instance exists; otherwise the version
		// summary keeps what the layout defines.
		if(InvokeSoLib.getInstance() != null) {
			OFVersionParam param = new OFVersionParam();
			InvokeSoLib.getInstance().getVersion(param);
			String versionDesc = "";
			try {
				// The description bytes are decoded as GB2312; if that encoding is unsupported,
				// versionDesc stays empty and only the numeric id is shown.
				versionDesc = new String(param.strDescription,"gb2312");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

			String versionId = param.iVersion1 + "." + param.iVersion2 + "." + param.iVersion3 + "." + param.iVersion4;
			mVersionInfo.setSummary(versionId + "\n" + versionDesc);
		}

		PackageInfo info = null;
		PackageManager manager = getPackageManager();
		try {
			// Flag 0 asks for basic package info only; versionName from it becomes the app version
			// summary.
			info = manager.getPackageInfo(this.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		mAppVersion.setSummary(info.versionName);
	}

	@SuppressLint("NewApi")
	private void initPreference() {
	   mUrl = (EditTextPreference)findPreference(getResources().getString(MResource.getIdByName(this, "string", "server_address_key")));
	   mProjectId = (EditTextPreference)findPreference(getResources().getString(MResource.getIdByName(this, "string", "project_id_key")));

	   mBestPhCount = (ListPreference) findPreference(getResources().getString(MResource.getIdByName(this, "string", "bestphoto_count_key")));
	   mBestPhCount.setOnPreferenceChangeListener(this);
		
	   mIsOpenTick = (ListPreference) findPreference(getResources().getString(MResource.getIdByName(this, "string", "is_open_tick_key")));
	   mIsOpenTick.setOnPreferenceChangeListener(this);
	   
	   mVersionInfo = findPreference(getResources().getString(MResource.getIdByName(this, "string", "version_info_key")));
	   
	   mAppVersion = findPreference(getResources().getString(MResource.getIdByName(this, "string", "app_version_key")));
	   	
	   mActionCount = (ListPreference) findPreference(getResources().getString(MResource.getIdByName(this, "string", "action_count_options_key")));
	   // The summary is the stored action count with a fixed two-character suffix added.
	   mActionCount.setSummary(SharedPrefCfgInstance.getInstance().getActionCount() + "\ufffd\ufffd");
	   
	   mDifficultyLevel = (ListPreference) findPreference(getResources().getString(MResource.getIdByName(this, "string", "difficulty_level_options_key")));
	   // Difficulty 0, 1 and 2 map to the easy, normal and hard labels; any other value leaves the
	   // summary as an empty string.
	   int difficult = SharedPrefCfgInstance.getInstance().getDiffLevel();
	   String level = "";
	   switch(difficult){
	   case 0:
		   level = "简单";
		   break;
	   case 1:
		   level = "普通";
		   break;
	   case 2:
		   level = "困难";
		   break;
	   default:
		   break;
	   }
	   mDifficultyLevel.setSummary(level);
	   
	   mActionOptions = (MultiSelectListPreference) findPreference(getResources().getString(MResource.getIdByName(this, "string", "action_options_key")));
	   initTypeFromSharedPreferences();

	   mActionCount.setOnPreferenceChangeListener(this);
	   mDifficultyLevel.setOnPreferenceChangeListener(this);
	   mActionOptions.setOnPreferenceChangeListener(this);
   }
   
   	@SuppressLint("NewApi")
	private void initTypeFromSharedPreferences() {
		String summary = null;
		Set<String> options = mPreferences.getStringSet(getResources().getString(MResource.getIdByName(this, "string", "action_options_key")), null);
		if (options != null) {
			CharSequence[] extras = mActionOptions.getEntries();
			for (String op: options) {
				int index = mActionOptions.findIndexOfValue(op);
				// summary starts as null and becomes "" only when the first value is handled, so
				// an empty saved set passes null to setSummary.
				if (summary == null) {
					summary = "";
				}
				
				summary += extras[index] + " ";
			}
			mActionOptions.setSummary(summary);
		}
	}
   	
   	@SuppressLint("NewApi")
	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {
   		if(preference.getKey().equals(
				getString(MResource.getIdByName(this, "string", "bestphoto_count_key")))){
			// newValue is the chosen entry value string; its index picks the visible label, e.g. a
			// value at index 1 shows entries[1].
			preference.setSummary(((ListPreference)preference).getEntries()[  ((ListPreference)preference).findIndexOfValue((String) newValue) ]);
		}
   		
   		if(preference.getKey().equals(
				getString(MResource.getIdByName(this, "string", "is_open_tick_key")))){
			preference.setSummary(((ListPreference)preference).getEntries()[  ((ListPreference)preference).findIndexOfValue((String) newValue) ]);
		}
   		
   		if(preference.getKey().equals(
				getString(MResource.getIdByName(this, "string", "action_count_options_key")))){
			preference.setSummary(((ListPreference)preference).getEntries()[  ((ListPreference)preference).findIndexOfValue((String) newValue) ]);
		}
   		
   		if(preference.getKey().equals(
				getString(MResource.getIdByName(this, "string", "difficulty_level_options_key")))){
			preference.setSummary(((ListPreference)preference).getEntries()[  ((ListPreference)preference).findIndexOfValue((String) newValue) ]);
		}
   		   		
		if(preference.getKey().equals(
				getString(MResource.getIdByName(this, "string", "action_options_key")))){
			String summary = getActionTypeSum((Set<String>) newValue);
			Set<String> temp = (Set<String>) newValue;
			// An empty selection shows a short toast saying three actions are used by default, but
			// the empty set is still stored below.
			if(((Set<String>)newValue).size() == 0){
				Toast.makeText(getApplicationContext(), "不选默认为三个动作", Toast.LENGTH_SHORT).show();
			}
			((MultiSelectListPreference)preference).setValues(temp);
			preference.setSummary(summary);
		}

		return true;
	}
   	
   	/**
   	 * Parses each selected value as an int and appends the blink, mouth or head-up label, each
   	 * followed by a space, by matching the BodyCheckFlowInstance constants. Numbers that match
   	 * none of them add nothing. For example, a set holding the blink and mouth values yields those
   	 * two labels in the set's iteration order.
   	 */
   	private String getActionTypeSum(Set<String> options){
   		String summary = "";
   		for (String op: options) {
   			int type = Integer.parseInt(op);
   			switch(type){
   			case BodyCheckFlowInstance.ACTION_BLINK:
   				summary += "眨眼 ";
   				break;
   			case BodyCheckFlowInstance.ACTION_MOUTH:
   				summary += "张嘴 ";
   				break;
   			case BodyCheckFlowInstance.ACTION_HEAD_UP:
   				summary += "抬头 ";
   				break;
   			default:
   				break;
   			}	
		}
   		return summary;
   	}
}
