/*
 * Shows user comments held as raw JSON objects, each row with avatar, display name, text and time.
 * Views are cached in a ViewHolder on the row's tag, and each bind reads the fields by key from
 * that position's JSON.
 */
package com.elritec.chargepile.model.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elritec.chargepile.R;
import com.elritec.chargepile.utils.BitmapUtils;
import com.elritec.chargepile.utils.DisplayImageOptionsUtil;
import com.elritec.chargepile.utils.StringUtil;
import com.elritec.chargepile.widget.CircleImageView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类描述：评论Adapter
 */
public class CommentAdapter extends BaseAdapter {

	private Context mContext = null;
	private LayoutInflater inflater = null;
	/**
	 * Must be non-null, because getCount reads its size directly.
	 */
	private List<JSONObject> items = null;
	/**
	 * Holds only the object of the most recent bind and is overwritten by every getView call.
	 */
	private JSONObject json = null;

	public CommentAdapter(Context context, List<JSONObject> items) {
		this.mContext = context;
		this.items = items;
		inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		// Always returns null, so callers must take the JSON from the list they passed in.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder;
		if (view == null) {
			holder = new ViewHolder();
			view = inflater.inflate(R.layout.comment_item, null);
			holder.cItem_head_aiv = (CircleImageView) view.findViewById(R.id.cItem_head_aiv);
			holder.cItem_name_tv = (TextView) view.findViewById(R.id.cItem_name_tv);
			holder.cItem_content_tv = (TextView) view.findViewById(R.id.cItem_content_tv);
			holder.cItem_time_tv = (TextView) view.findViewById(R.id.cItem_time_tv);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		// getString throws when a key is missing. The catch prints the error and returns the row
		// anyway, so fields set before the missing key show new values while the rest keep what
		// the recycled row showed.
		try {
			json = items.get(position);
			BitmapUtils.loadpic(json.getString("headUrl"), holder.cItem_head_aiv, DisplayImageOptionsUtil.getdefaultFaceOptions());
			holder.cItem_content_tv.setText(json.getString("content"));
			holder.cItem_time_tv.setText(json.getString("date"));
			// With a nickname, the label is the nickname, two spaces, then the phone. Without one,
			// it shows only the phone.
			if(!StringUtil.isNullOrEmpty(json.getString("nickName"))){
				holder.cItem_name_tv.setText(json.getString("nickName")+"  "+json.getString("mphone"));
			}else{
				holder.cItem_name_tv.setText(json.getString("mphone"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return view;
	}

	class ViewHolder {
		CircleImageView cItem_head_aiv;
		TextView cItem_name_tv, cItem_content_tv, cItem_time_tv;

	}

}
