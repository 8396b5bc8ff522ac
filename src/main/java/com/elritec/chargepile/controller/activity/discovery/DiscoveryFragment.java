/*
 * Shows a discovery screen with a banner carousel and four shortcut entries. When the fragment
 * resumes or its hidden state changes while no banners are loaded and the network is up, it sends
 * a request. The callback builds one AsyncImageView page and one indicator dot per returned item,
 * installs the adapter and page listener, and starts autoplay. Autoplay is a background thread
 * that posts message 1002 every five seconds to mHandler, which moves the pager on the main
 * thread, while the page listener keeps index and the dots in step. onDestroyView clears the
 * pages, stops the thread and drops pending messages so the next view can rebuild them.
 */
package com.elritec.chargepile.controller.activity.discovery;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elritec.chargepile.R;
import com.elritec.chargepile.common.exception.DataException;
import com.elritec.chargepile.common.exception.HttpException;
import com.elritec.chargepile.controller.activity.LoginActivity;
import com.elritec.chargepile.controller.activity.my.WebViewActivity;
import com.elritec.chargepile.controller.core.SysApplication;
import com.elritec.chargepile.model.bean.RQBean_Login;
import com.elritec.chargepile.model.http.ResponseInfo;
import com.elritec.chargepile.model.http.SendRequest;
import com.elritec.chargepile.model.http.callback.RequestCallBack;
import com.elritec.chargepile.utils.Tools;
import com.elritec.chargepile.widget.ViewPagerScroller;
import com.elritec.common.widgets.AsyncImageView;

import java.lang.reflect.Field;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发现界面
 */
public class DiscoveryFragment extends Fragment implements
		View.OnClickListener{
	private View view = null;
	private ImageButton top_back_btn = null;
	private Button top_control_btn = null;
	private RelativeLayout top_relative = null;
	private TextView top_title_tv = null;
	private LinearLayout pointGroup = null;
	private ViewPager find_imgs_vp = null;
	private ImageView find_lz_iv = null;
	private FrameLayout find_imgs_frame = null;

	private TextView find_new_tv = null;
	private TextView find_repair_tv = null;
	private TextView find_phone_tv = null;
	private TextView find_yhg_tv = null;
	
	/**
	 * Banner pages in server order. This list is also the adapter's data, and while it is empty,
	 * resuming or a hidden-state change triggers a fetch.
	 */
	private ArrayList<AsyncImageView> imgViews = new ArrayList<AsyncImageView>();;
	private ImageView[] pointViews = null;
	/**
	 * Banner size in pixels, computed once in initView and reused for the frame, the placeholder
	 * image and the pager.
	 */
	private int height = 0;
	private int width = 0;

	/**
	 * Read by both the autoplay thread and the handler; onDestroyView sets it false to end the
	 * loop.
	 */
	private boolean isPlay = true;
	/**
	 * Next page the handler moves to. onPageSelected rewrites it, so autoplay continues from
	 * wherever the user swiped.
	 */
	private int index = 0;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.frag_discovery, container, false);

		initView();
		initListener();

		return view;
		
	}

	private void initView() {
		@SuppressWarnings("deprecation")
		WindowManager wm = (WindowManager) getActivity().getSystemService(
				Context.WINDOW_SERVICE);
		
		find_imgs_vp = (ViewPager) view.findViewById(R.id.find_imgs_vp);
		top_back_btn = (ImageButton) view.findViewById(R.id.top_back_btn);
		top_control_btn = (Button) view.findViewById(R.id.top_control_btn);
		top_title_tv = (TextView) view.findViewById(R.id.top_title_tv);
		
		find_new_tv = (TextView) view.findViewById(R.id.find_new_tv);
		find_repair_tv = (TextView) view.findViewById(R.id.find_repair_tv);
		find_phone_tv = (TextView) view.findViewById(R.id.find_phone_tv);
		find_yhg_tv = (TextView) view.findViewById(R.id.find_yhg_tv);

		top_relative = (RelativeLayout) view.findViewById(R.id.top_relative);

		pointGroup = (LinearLayout) view.findViewById(R.id.pointGroup);
		find_lz_iv = (ImageView) view.findViewById(R.id.find_lz_iv);
		find_imgs_frame = (FrameLayout) view.findViewById(R.id.find_imgs_frame);

		top_back_btn.setVisibility(View.GONE);
		top_control_btn.setVisibility(View.GONE);
		top_title_tv.setText(getString(R.string.frag_discovery));
		top_title_tv.setTextColor(getResources().getColor(R.color.white));
		top_relative.setBackgroundResource(R.color.head_bg);

		width = wm.getDefaultDisplay().getWidth();
		// Keeps a 750:422 aspect ratio from the screen width; for example, a 1080-pixel-wide
		// screen gives 1080*422/750 = 607 after integer division.
		height = (width * 422) / 750;
		ViewGroup.LayoutParams flp = find_imgs_frame.getLayoutParams();
		flp.width = width;
		flp.height = height;
		find_imgs_frame.setLayoutParams(flp);
		flp = find_lz_iv.getLayoutParams();
		flp.width = width;
		flp.height = height;
		find_lz_iv.setLayoutParams(flp);
		
		// 设置ViewPager滑动速度
		initViewPagerScroll();
	}

	private void initListener() {
		find_new_tv.setOnClickListener(this);
		find_repair_tv.setOnClickListener(this);
		find_phone_tv.setOnClickListener(this);
		find_yhg_tv.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent it = null;
		// The news entry opens for everyone, while the other three entries send a logged-out user
		// to LoginActivity instead.
		if (!SysApplication.isLogin&&v.getId()!=R.id.find_new_tv) {
			it = new Intent(getActivity(),LoginActivity.class);
			openActivity(it);
			return;
		}
		switch (v.getId()) {
		case R.id.find_new_tv:
			it = new Intent(getActivity(),InformationActivity.class);
			break;
		case R.id.find_yhg_tv:
			it = new Intent(getActivity(),InsuranceActivity.class);
			break;
		case R.id.find_repair_tv:
			it = new Intent(getActivity(),RescueActivity.class);
			break;
		case R.id.find_phone_tv:
			it = new Intent(getActivity(),OperatorPhoneActivity.class);
			break;
		default:
			break;
		}
		if(it!=null)
		openActivity(it);
	}
	
	/**
	 * Builds the banner request. The session key is attached only when a user with a key exists,
	 * so the request is also sent while logged out.
	 */
	private void RequestImgData() {
		RQBean_Login bean = new RQBean_Login();
		bean.setServiceNo("BJ0013");
		bean.setCharset("utf-8");
		bean.setVersion("V1.0.0");
		if(SysApplication.user!=null&&SysApplication.user.getSessionKey()!=null)
		bean.setSessionKey(SysApplication.user.getSessionKey());
		try {
			SendRequest.getSubmitRequest(getActivity(), bean, submitCallBack);
		} catch (DataException e) {
			e.printStackTrace();
		}
	}
	
	RequestCallBack<String> submitCallBack = new RequestCallBack<String>() {

		@Override
		public void onStart() {
		}

		@Override
		public void onLoading(long total, long current, boolean isUploading) {
		}

		@Override
		public void onSuccess(ResponseInfo<String> responseInfo) {
			// getView() is null once the view is destroyed, so a late response is dropped instead
			// of touching detached widgets.
			if (responseInfo != null && getView() != null) {
				String result = responseInfo.result.toString();
				try {
					JSONObject json = new JSONObject(result);
					// An empty errorCode counts as success; any other value leaves the placeholder
					// image showing.
					if (json.getString("errorCode").equals("")) {
						JSONArray imgs = json.getJSONObject("bizResponse")
								.getJSONArray("details");
						// The null check on pointViews builds the carousel at most once per view,
						// because two responses arriving while no banners exist would otherwise
						// add the pages and dots twice.
						if (imgs.length() > 0 && pointViews == null) {
							pointViews = new ImageView[imgs.length()];
							ViewGroup.LayoutParams lp = find_imgs_vp.getLayoutParams();
							lp.width = width;
							lp.height = height;
							find_imgs_vp.setLayoutParams(lp);
							for (int i = 0; i < imgs.length(); i++) {

								AsyncImageView aiv = new AsyncImageView(getActivity());
								aiv.setLayoutParams(lp);
								aiv.setScaleType(ImageView.ScaleType.FIT_XY);
								aiv.picId = R.drawable.information_default_icon;
								aiv.setUrl(imgs.getJSONObject(i).getString("titlePic"));
								aiv.setTag(R.id.tag_title, imgs.getJSONObject(i)
										.getString("title"));
								aiv.setTag(R.id.tag_url, imgs.getJSONObject(i)
										.getString("detailUrl"));
								imgViews.add(aiv);

								ImageView imageView = new ImageView(
										getActivity());
								LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
										16, 16);
								params.setMargins(0, 0, 16, 0);
								imageView.setLayoutParams(params);
								pointViews[i] = imageView;
								// The first dot starts highlighted to match page 0.
								if (i == 0) {
									pointViews[i]
											.setImageResource(R.drawable.dot_focused);
								} else {
									pointViews[i]
											.setImageResource(R.drawable.dot_normal);
								}
								pointGroup.addView(pointViews[i]);
							}
							// A single banner shows no dots.
							if (imgs.length() > 1) {
								pointGroup.setVisibility(View.VISIBLE);
							}else {
								pointGroup.setVisibility(View.GONE);
							}
							find_imgs_vp.setAdapter(new ViewPagerAdapter());
							find_imgs_vp
									.setOnPageChangeListener(new PointChangeListener());
							
							// Autoplay starts only after the adapter is set, because playImgs
							// reads its count; after that the placeholder is hidden.
							playImgs();
							find_lz_iv.setVisibility(View.GONE);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}

		@Override
		public void onFailure(HttpException error, String msg) {
		}
	};

	/**
	 * Runs on the main thread so the autoplay thread can move the pager. With three pages, on page
	 * 1 index is 1 and a tick moves to 2. On the last page, onPageSelected sets index to 3, so the
	 * next tick finds index >= 3 and wraps to page 0.
	 */
	@SuppressLint("HandlerLeak")
	Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1002:
				if (isPlay) {
					if (index >= find_imgs_vp.getAdapter().getCount()) {
						index = 0;
					} else {
						index++;
					}
					find_imgs_vp.setCurrentItem(index);
				}
				break;
			}
		};
	};

	/**
	 * Does nothing for zero or one page. The loop captures the current root view, so a thread
	 * started for an earlier view exits once the view is replaced, even if isPlay is true again.
	 */
	public void playImgs() {
		if (find_imgs_vp.getAdapter().getCount() > 1) {
			isPlay = true;
			final View playView = view;
			new Thread() {
				public void run() {
					while (isPlay && view == playView) {
						try {
							sleep(5000);
							if (isPlay && view == playView) {
								mHandler.sendEmptyMessage(1002);
							}
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				};
			}.start();
		}
	}
	
	/**
	 * 设置ViewPager滑动速度
	 **/
	private void initViewPagerScroll() {
		// Replaces the pager's private mScroller field with a ViewPagerScroller built with 1500 to
		// set the slide speed. If the reflection fails, the stack trace is printed and the default
		// scroller stays.
		try {
			Field mScroller = ViewPager.class.getDeclaredField("mScroller");
			mScroller.setAccessible(true);
			ViewPagerScroller scroller = new ViewPagerScroller(
					find_imgs_vp.getContext(), 1500);
			mScroller.set(find_imgs_vp, scroller);
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Serves the prebuilt banner views directly; each page object is its own view, which is why
	 * isViewFromObject compares identity.
	 */
	class ViewPagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return imgViews.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public int getItemPosition(Object object) {
			return super.getItemPosition(object);
		}

		/**
		 * Removes the same view that instantiateItem added at that position, so each banner is
		 * attached to the pager at most once.
		 */
		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(imgViews.get(position));
		}

		/**
		 * Each page opens WebViewActivity on tap, using the detail URL stored in the view's
		 * tag_url tag while the response was parsed.
		 */
		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(imgViews.get(position));
			final ImageView iv = imgViews.get(position);
			iv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent wIntent = new Intent(getActivity(),WebViewActivity.class);
					wIntent.putExtra("type", 0);
					wIntent.putExtra("title", "详情");
					wIntent.putExtra("url", iv.getTag(R.id.tag_url).toString());
					openActivity(wIntent);
				}
			});
			return iv;
		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {

		}

		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void startUpdate(View arg0) {

		}

		@Override
		public void finishUpdate(View arg0) {

		}
	}

	class PointChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int position) {
			// Setting index one past the last page makes the next autoplay tick wrap to the first
			// page instead of staying put.
			if (position == find_imgs_vp.getAdapter().getCount() - 1) {
				index = position + 1;
			} else {
				index = position;
			}
			// Highlights the selected dot and resets every other one.
			pointViews[position].setImageResource(R.drawable.dot_focused);
			for (int i = 0; i < pointViews.length; i++) {
				if (position != i)
					pointViews[i].setImageResource(R.drawable.dot_normal);
			}
		}
	}

	/**
	 * Every screen opened from this fragment uses the same right-slide transition.
	 */
	public void openActivity(Intent mIntent) {
		startActivity(mIntent);
		getActivity().overridePendingTransition(R.anim.slide_right_in,
				R.anim.slide_right_out);
	}
	
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Runs on every change of hidden state, but fetches only while no banners are loaded and
		// the network check passes.
		if (imgViews.size()==0&&Tools.isNetwork(getActivity(),false)) {
			RequestImgData();
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		if (imgViews.size()==0&&Tools.isNetwork(getActivity(),false)) {
			RequestImgData();
		}
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Cancels the pending request, then resets state so the next onCreateView starts empty.
		// Setting isPlay false ends the autoplay loop, a null pointViews lets the carousel be
		// rebuilt, and removing messages stops queued page changes.
		submitCallBack.onCancelled();
		imgViews.clear();
		isPlay = false;
		pointViews = null;
		mHandler.removeCallbacksAndMessages(null);
	}

}
