/*
 * Shows an enlarged image. When the intent's type extra is 0, it shows a fixed drawable, and a
 * long press opens the pop-up menu in mode 1 with no handler. The back key closes the screen.
 */
package com.elritec.chargepile.controller.activity.my;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.elritec.chargepile.R;
import com.elritec.chargepile.controller.activity.home.PopMenuActivity;

/**
 * 类描述：钱包二维码放大
 */
public class ImgPreviewActivity extends Activity {
	
	private PopMenuActivity popMenu = null; // 弹出菜单类
	private ImageView p_img = null; // 图片
	/**
	 * Defaults to -1 when the extra is missing. That keeps the image set by the layout and turns
	 * the long-press menu off.
	 */
	private int pType = -1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.img_preview); // 加载布局视图文件
		pType = getIntent().getIntExtra("type", -1);
		
		p_img = (ImageView) findViewById(R.id.p_img); // 图片
		popMenu = new PopMenuActivity(); // 实例化操作弹出菜单类
		
		if(pType==0){
			//是否为自己的钱包二维码
			p_img.setImageResource(R.drawable.tjf_code_max_icon);
		}

		p_img.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View arg0) {
				
				if(pType==0){
					// 长按弹出菜单
					popMenu.popSelectPhoto(ImgPreviewActivity.this, 1, p_img, null);
				}
				
				// Returning false leaves the long click unconsumed.
				return false;
			}
		});
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent keyEvent) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			finish(); // 处理返回事件
			break;
		default:
			break;
		}
		return false;
	}
	
}
