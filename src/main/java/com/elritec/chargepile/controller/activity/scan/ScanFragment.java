package com.elritec.chargepile.controller.activity.scan;

import android.support.v4.app.Fragment;

/**
 * 扫码页签：MainActivity 只声明并隐藏它，扫码由 CaptureActivity 完成
 */
public class ScanFragment extends Fragment {
}
