/*
 * One no-argument callback, settingApplyPwd, that an implementing class provides for callers to
 * invoke.
 */
package com.elritec.chargepile.model.callBack;

/**
 * @explain: fragment相互调用的
 */
public interface IMyFragmentCallBack {
    void settingApplyPwd();
}
