/*
 * Lists news items, each with a title, publish time, summary text and title picture. A new row
 * caches its views in a ViewHodle tag and sizes the picture once to the screen width, and recycled
 * rows keep that size. The first row gets extra top padding, giving a larger gap at the top of the
 * list.
 */
package com.elritec.chargepile.model.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elritec.chargepile.R;
import com.elritec.chargepile.model.bean.RSBean_Information;
import com.elritec.chargepile.utils.Tools;
import com.elritec.common.widgets.AsyncImageView;

import java.util.List;

/**
 * 内容：资讯adapter
 */
public class InformationAdapter extends BaseAdapter {
	
	private List<RSBean_Information> list;
	
	private Context context;
	private LayoutInflater inflater;

	public InformationAdapter(List<RSBean_Information> list,Context context) {
		this.list = list;
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return list != null ? list.size():0;
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHodle hodle;
		if (convertView == null) {
			hodle = new ViewHodle();
			convertView = inflater.inflate(R.layout.item_information, null);
			hodle.i_linear = (LinearLayout) convertView.findViewById(R.id.i_linear);
			hodle.i_title_tv = (TextView) convertView.findViewById(R.id.i_title_tv);
			hodle.i_time_tv = (TextView) convertView.findViewById(R.id.i_time_tv);
			hodle.i_open_tv = (TextView) convertView.findViewById(R.id.i_open_tv);
			hodle.i_content_tv = (TextView) convertView.findViewById(R.id.i_content_tv);
			hodle.i_img_aiv = (AsyncImageView) convertView.findViewById(R.id.i_img_aiv);
			
			// image spans the screen width minus margins, at a 654:330 aspect ratio
			WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE); 
			// The default display's width is in pixels, so the margin is converted from dp before
			// it is subtracted.
			int width = wm.getDefaultDisplay().getWidth();
			ViewGroup.LayoutParams lp = hodle.i_img_aiv.getLayoutParams();
			lp.width =  (width-Tools.dip2px(context, 40));
			// The integer math truncates. For example, with a 1080px screen where 40dp converts to
			// 120px, the width is 960 and the height is 960*330/654 = 484.
			lp.height =  (int) (lp.width*330/654);
			hodle.i_img_aiv.setLayoutParams(lp);
			
			convertView.setTag(hodle);
		} else {
			hodle = (ViewHodle) convertView.getTag();
		}
		// Padding is set in both branches because a recycled row may have served position 0
		// before. The first row gets 12dp on top, the others 4dp, and every row has 4dp below.
		if (position==0) {
			hodle.i_linear.setPadding(0, Tools.dip2px(context, 12), 0, Tools.dip2px(context, 4));
		}else {
			hodle.i_linear.setPadding(0, Tools.dip2px(context, 4), 0, Tools.dip2px(context, 4));
		}
		
		RSBean_Information bean = list.get(position);
		if(bean != null){
			hodle.i_title_tv.setText(bean.getTitle());
			hodle.i_time_tv.setText(bean.getPublicTime());
			hodle.i_content_tv.setText(bean.getContext());
			// picId is set before setUrl on each bind, in the same order the collection list uses.
			hodle.i_img_aiv.picId = R.drawable.information_default_icon;
			hodle.i_img_aiv.setUrl(bean.getTitlePic());
		}
		return convertView;
	}
	class ViewHodle{
		private LinearLayout i_linear;
		AsyncImageView i_img_aiv ;
		TextView i_title_tv,i_time_tv,i_open_tv,i_content_tv;
	}
}
