/*
 * Scans a charging port's QR code from live camera frames and looks the port up on the server. The
 * camera is opened in onResume and released in onPause, and the preview starts once both the
 * camera and the surface are ready, in whichever order they arrive. Each preview frame is decoded
 * unless a lookup is already in flight. A readable code is sent as a BS0002 request, and on
 * success the scanner opens PostStationActivity with the code and the raw reply, then closes. A
 * code the server rejects is remembered, so frames showing it again are ignored.
 */
package com.elritec.chargepile.controller.activity.scan;

import android.content.Intent;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.elritec.chargepile.R;
import com.elritec.chargepile.common.exception.DataException;
import com.elritec.chargepile.common.exception.HttpException;
import com.elritec.chargepile.controller.core.BaseActivity;
import com.elritec.chargepile.controller.core.SysApplication;
import com.elritec.chargepile.model.bean.BaseResult;
import com.elritec.chargepile.model.bean.RQBean_Station;
import com.elritec.chargepile.model.bean.RSBean_PileStation;
import com.elritec.chargepile.model.http.ResponseInfo;
import com.elritec.chargepile.model.http.SendRequest;
import com.elritec.chargepile.model.http.callback.RequestCallBack;
import com.elritec.chargepile.utils.HttpResponUtils;
import com.elritec.chargepile.utils.StringUtil;
import com.elritec.chargepile.utils.Tools;
import com.elritec.chargepile.widget.DialogLoading;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

/**
 * 扫码充电：从相机预览帧(NV21)识别充电桩二维码(内容为充电口编号)，
 * 用 BS0002 查询该充电口，成功后带上完整应答打开 PostStationActivity
 */
public class CaptureActivity extends BaseActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    private ImageButton top_back_btn = null;
    private TextView top_title_tv = null;
    private Button top_control_btn = null;
    private SurfaceView capture_preview = null;
    /**
     * Loading dialog shown while the lookup runs and dismissed in both callbacks.
     */
    private DialogLoading dialogs = null;
    /**
     * A single Toast is reused so repeated unreadable frames do not stack up messages.
     */
    private Toast unreadableToast = null;

    private Camera camera = null;
    /**
     * One reader is shared across frames and reset after every decode attempt.
     */
    private QRCodeReader reader = new QRCodeReader();
    /**
     * Code of the lookup in flight, read by the callback when building the next screen.
     */
    private String stakeCode = null;
    // 查询进行中时跳过后续帧
    private boolean isRequesting = false;
    // 服务器不认的编号，再次扫到时不重复查询
    private String refusedCode = null;

    @Override
    public void initView() {
        setContentView(R.layout.activity_scan);
        top_back_btn = (ImageButton) findViewById(R.id.top_back_btn);
        top_title_tv = (TextView) findViewById(R.id.top_title_tv);
        top_control_btn = (Button) findViewById(R.id.top_control_btn);
        capture_preview = (SurfaceView) findViewById(R.id.capture_preview);
        top_title_tv.setText("扫码充电");
        top_control_btn.setVisibility(View.GONE);
        dialogs = new DialogLoading(this);
        unreadableToast = Toast.makeText(this, "无法识别该二维码，请重新扫描", Toast.LENGTH_SHORT);
    }

    @Override
    public void initAdapter() {

    }

    @Override
    public void initListener() {
        top_back_btn.setOnClickListener(this);
        // The surface callback lets the preview start when the surface becomes ready after the
        // camera is open.
        capture_preview.getHolder().addCallback(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.top_back_btn:
            ExitActivity();
            break;
        default:
            break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Camera.open() with no arguments opens the first back-facing camera. If it fails,
            // camera stays null, so startPreview and onPause do nothing.
            camera = Camera.open();
        } catch (RuntimeException e) {
            Tools.showToast(this, "无法打开相机");
            return;
        }
        // The preview callback is set before the preview starts, so no frame goes undecoded.
        camera.setPreviewCallback(this);
        // 预览画面要等 surface 建好才能显示
        startPreview(capture_preview.getHolder());
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (camera != null) {
            // The callback is cleared first, so no frame arrives after the camera is released.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    private void startPreview(SurfaceHolder holder) {
        // Both the camera and a valid surface are required. Whichever of onResume and
        // surfaceCreated runs second actually starts the preview.
        if (camera == null || holder.getSurface() == null || !holder.getSurface().isValid()) {
            return;
        }
        try {
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Covers the case where the surface is ready only after onResume has opened the camera.
        startPreview(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // Frames are skipped while a lookup runs, so each scan sends only one request.
        if (isRequesting || isFinishing()) {
            return;
        }
        Camera.Size size = camera.getParameters().getPreviewSize();
        String code = decode(data, size.width, size.height);
        // Only the last rejected code is remembered. A code different from it triggers a lookup.
        if (!StringUtil.isNullOrEmpty(code) && !code.equals(refusedCode)) {
            RequestPort(code);
        }
    }

    /**
     * 识别一帧，没有二维码时返回 null；有码却读不出时提示后继续扫描
     */
    private String decode(byte[] data, int width, int height) {
        // An NV21 frame begins with width × height luminance bytes, which is all the decoder
        // needs. The full frame is used with no crop and no mirroring.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
        try {
            // Trimming removes stray whitespace around the encoded port number before it is sent.
            return reader.decode(new BinaryBitmap(new HybridBinarizer(source))).getText().trim();
        } catch (NotFoundException e) {
            return null;
        } catch (ChecksumException | FormatException e) {
            // 同一个提示反复 show，连续读不出的帧不会堆出一串提示
            unreadableToast.show();
        } finally {
            // Runs on every path, so one frame's state never affects the next decode.
            reader.reset();
        }
        return null;
    }

    /**
     * 按充电口编号查询(BS0002 portNo)，与 PostStationActivity.RequestDetail 相同
     */
    private void RequestPort(String code) {
        // The code is stored, and the in-flight flag is raised before sending, so frames arriving
        // meanwhile are skipped.
        stakeCode = code;
        isRequesting = true;
        RQBean_Station bean = new RQBean_Station();
        bean.setServiceNo("BS0002");
        bean.setCharset("utf-8");
        bean.setVersion("V1.0.0");
        bean.setPortNo(code);
        // The session key is attached only for a logged-in user who has one.
        if (SysApplication.user != null && !StringUtil.isNullOrEmpty(SysApplication.user.getSessionKey())) {
            bean.setSessionKey(SysApplication.user.getSessionKey());
        }
        try {
            SendRequest.getSubmitRequest(this, bean, portCallBack);
        } catch (DataException e) {
            e.printStackTrace();
            // If the request could not be built, the flag is cleared so scanning resumes.
            isRequesting = false;
        }
    }

    RequestCallBack<String> portCallBack = new RequestCallBack<String>() {

        @Override
        public void onStart() {
            dialogs.show();
        }

        @Override
        public void onLoading(long total, long current, boolean isUploading) {

        }

        // 成功时把完整应答交给 PostStationActivity(它读取 bizResponse)；
        // 失败时 HandlerResp 已提示服务器的原因，继续扫描
        @Override
        public void onSuccess(ResponseInfo<String> responseInfo) {
            // The dialog is dismissed and the flag cleared before the reply is parsed, so a parse
            // exception still leaves scanning running.
            dialogs.dismiss();
            isRequesting = false;
            if (responseInfo != null) {
                String result = responseInfo.result.toString();
                try {
                    BaseResult base = HttpResponUtils.HandlerResp(CaptureActivity.this, result, RSBean_PileStation.class);
                    // An rs_result of 1 means the port was found. The full reply is forwarded, and
                    // the scanner closes so Back skips it.
                    if (base.getRs_result() == 1) {
                        Intent mIntent = new Intent(CaptureActivity.this, PostStationActivity.class);
                        mIntent.putExtra("m_stakeCode", stakeCode);
                        mIntent.putExtra("json", result);
                        openActivity(mIntent);
                        finish();
                    } else {
                        // A rejected code is recorded, so later frames showing it send no further
                        // requests.
                        refusedCode = stakeCode;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onFailure(HttpException error, String msg) {
            dialogs.dismiss();
            isRequesting = false;
            Tools.showToast(CaptureActivity.this, getResources().getString(R.string.request_error_title));
        }
    };
}
