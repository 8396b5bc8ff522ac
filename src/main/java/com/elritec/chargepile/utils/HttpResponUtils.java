/*
 * Turns server JSON response strings into BaseResult or PushBean objects. Most methods parse an
 * HttpResultBean envelope, treat an errorCode equal to the empty string as success, map its
 * bizResponse (a list under some key, or one object) into the caller's class T through JSONUtils,
 * and record an rs_result code: 1 for success, 0 for failure, and -1 for one specific payment
 * error code. Failures show the envelope's failureDetail as a short Toast on the given Context.
 * The Detail methods skip the envelope and map a bare JSON body. Parsing exceptions are printed
 * and swallowed rather than passed to the caller.
 */
package com.elritec.chargepile.utils;

import android.content.Context;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.elritec.chargepile.model.bean.BaseResult;
import com.elritec.chargepile.model.bean.HttpResultBean;
import com.elritec.chargepile.model.bean.PushBean;
import com.elritec.chargepile.model.bean.PushBean_Detail;

import java.util.List;

public class HttpResponUtils {
    //接口公共处理
    public static <T> BaseResult HandlerResp(Context context, String rs, Class<T> T) throws Exception {
        // Stays null when rs is null or empty, so callers must null-check the result of this
        // overload.
        BaseResult result = null;
        int issuccess = 1;
        if (!StringUtil.isNullOrEmpty(rs)) {
            result = new BaseResult();
            try {
                HttpResultBean item = JSONUtils.getBean(rs, HttpResultBean.class);
                // A null errorCode fails this equality, so only an explicit empty string counts as
                // success.
                if ("".equals(item.getErrorCode())) {
                    String busString = item.getBizResponse();
                    JSONObject BizObject;
                    if (!StringUtil.isNullOrEmpty(busString)) {
                        BizObject = JSON.parseObject(busString);
                        // The list key is "list" when bizResponse has it, otherwise "details"; for
                        // {"list":[…],"details":[…]} the "list" array wins.
                        String arrayKey = "details";
                        if (BizObject.containsKey("list")) {
                            arrayKey = "list";
                        }
                        try {
                            JSONArray jsArr = BizObject.getJSONArray(arrayKey);
                            // When neither key holds an array, the entity stays unset but
                            // rs_result is still 1.
                            if (jsArr != null) {
                                List<T> list = JSONUtils.getBeans(jsArr.toJSONString(), T);
                                result.setEntity(list);
                            }
                        } catch (Exception e) {
                            // The rethrow lands in the outer catch, which skips setRs_result, so
                            // the result keeps whatever rs_result BaseResult starts with.
                            throw e;
                        }

                    }
                } else {
                    issuccess = 0;
                    Toast.makeText(context, item.getFailureDetail(), Toast.LENGTH_SHORT).show();
                }
                result.setRs_result(issuccess);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return result;
    }

    //接口公共处理
    public static <T> BaseResult HandlerObjectResp(Context context, String rs, Class<T> T) throws Exception {
        // Always returns a non-null BaseResult, even for an empty rs.
        BaseResult result = new BaseResult();
        int issuccess = 1;
        try {
            HttpResultBean item = JSONUtils.getBean(rs, HttpResultBean.class);
            if ("".equals(item.getErrorCode())) {
                String busString = item.getBizResponse();
                T mitem;
                if (!StringUtil.isNullOrEmpty(busString)) {
                    mitem = JSONUtils.getBean(busString, T);
                    result.setEntity(mitem);
                }
            } else if ("EX_SLSY_PAYMENTBANK_100005".equals(item.getErrorCode())) {
                issuccess = -1;
                Toast.makeText(context, item.getFailureDetail(), Toast.LENGTH_SHORT).show();
            } else {
                issuccess = 0;
                // Only in this failure branch does the entity become the failure message (a
                // String) instead of a T.
                result.setEntity(item.getFailureDetail());
                Toast.makeText(context, item.getFailureDetail(), Toast.LENGTH_SHORT).show();
            }
            result.setRs_result(issuccess);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
    //接口上传文件路径
    public static <T> BaseResult HandlerNoObjectResp(Context context, String rs) throws Exception {
        BaseResult result = new BaseResult();
        int issuccess = 1;

        try {
            HttpResultBean item = JSONUtils.getBean(rs, HttpResultBean.class);
            if ("".equals(item.getErrorCode())) {
                // Success here means the envelope's filePath, not bizResponse, becomes the entity
                // as a String.
                String buspath = item.getFilePath();
                if (!StringUtil.isNullOrEmpty(buspath)) {
                    result.setEntity(buspath);
                }
            } else if ("EX_SLSY_PAYMENTBANK_100005".equals(item.getErrorCode())) {
                issuccess = -1;
                Toast.makeText(context, item.getFailureDetail(), Toast.LENGTH_SHORT).show();
            } else {
                issuccess = 0;
                Toast.makeText(context, item.getFailureDetail(), Toast.LENGTH_SHORT).show();
            }
            result.setRs_result(issuccess);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
    //接口公共处理
    public static <T> BaseResult HandlerResp(Context context, String rs, Class<T> T,String parameter) throws Exception {
        BaseResult result = null;
        int issuccess = 1;
        if (!StringUtil.isNullOrEmpty(rs)) {
            result = new BaseResult();
            try {
                HttpResultBean item = JSONUtils.getBean(rs, HttpResultBean.class);
                if ("".equals(item.getErrorCode())) {
                    String busString = item.getBizResponse();
                    if (!StringUtil.isNullOrEmpty(busString)) {
                        JSONObject BizObject = JSON.parseObject(busString);
                        // The caller chooses which bizResponse key holds the array, instead of the
                        // list/details choice made by the first overload.
                        JSONArray jsArr = BizObject.getJSONArray(parameter);
                        List<T> list = JSONUtils.getBeans(jsArr.toJSONString(), T);
                        result.setEntity(list);
                    }
                } else {
                    issuccess = 0;
                    Toast.makeText(context, item.getFailureDetail(), Toast.LENGTH_SHORT).show();
                }
                result.setRs_result(issuccess);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return result;
    }
    //接口公共处理
    public static <T> BaseResult DetailResp(Context context, String body, Class<T> T,String parameter) throws Exception {
        BaseResult result = null;
        if (!StringUtil.isNullOrEmpty(body)) {
            result = new BaseResult();
            try {
                // Body is a bare JSON array with no envelope, so there is no error code and
                // rs_result is never set.
                JSONArray jsArr = JSON.parseArray(body);
                List<T> list = JSONUtils.getBeans(jsArr.toJSONString(), T);
                result.setEntity(list);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return result;
    }

    //接口公共处理 流程详情处理
    public static <T> BaseResult DetailObResp(Context context, String body, Class<T> T,String parameter) throws Exception {
        BaseResult result = null;
        if (!StringUtil.isNullOrEmpty(body)) {
            result = new BaseResult();
            try {
                // Body is a bare JSON object, parsed and serialized again before being mapped onto
                // T.
                JSONObject jsObj = JSON.parseObject(body);
                T item = JSONUtils.getBean(jsObj.toJSONString(), T);
                result.setEntity(item);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return result;
    }

    //接口公共处理(是否需要弹出提示信息控制)
    public static <T> BaseResult HandlerResp(Context context, String rs, Class<T> T,Boolean isShowtoast) throws Exception {
        BaseResult result=null;
        // Starting at 0 lets the catch below record a failure code when parsing throws.
        int issuccess = 0;
        if (!StringUtil.isNullOrEmpty(rs)) {
            result = new BaseResult();
            try {
                HttpResultBean item = JSONUtils.getBean(rs, HttpResultBean.class);
                if ("".equals(item.getErrorCode())) {//成功
                    String busString = item.getBizResponse();
                    if (!StringUtil.isNullOrEmpty(busString)) {
                        JSONObject BizObject = JSON.parseObject(busString);
                        JSONArray jsArr = BizObject.getJSONArray("details");
                        // getJSONArray above runs before this check; the list is built only when
                        // "details" is present, and success is still 1 without it.
                        if (BizObject.containsKey("details")) {
                            List<T> list = JSONUtils.getBeans(jsArr.toJSONString(), T);
                            result.setEntity(list);
                        }
                    }
                    issuccess = 1;

                } else {//失败
                    issuccess = 0;
                    // isShowtoast is a Boolean, so it is unboxed here and must not be null on this
                    // failure path.
                    if (isShowtoast)
                        Toast.makeText(context, item.getFailureDetail(), Toast.LENGTH_SHORT).show();
                }
                result.setRs_result(issuccess);
            } catch (Exception e) {
                result.setRs_result(issuccess);
                e.printStackTrace();
            }

        }
        return result;
    }

    //单个详情接口公共处理
    public static <T> BaseResult HandlerObjectResp(Context context, String rs, Class<T> T,Boolean isShowToast) throws Exception {
        BaseResult result = new BaseResult();
        // Unlike the earlier HandlerObjectResp, there is no -1 code: any non-empty error code
        // gives 0, and the entity is left unset.
        int issuccess = 0;
        try {
            HttpResultBean item = JSONUtils.getBean(rs, HttpResultBean.class);
            if ("".equals(item.getErrorCode())) {//成功
                issuccess = 1;
                String busString = item.getBizResponse();
                T mitem;
                if (!StringUtil.isNullOrEmpty(busString)) {
                    // Only the exact text ,"feeList":"" is removed, e.g. {"id":1,"feeList":""}
                    // becomes {"id":1}; a feeList that is the first field has no leading comma and
                    // is left as is.
                    if(busString.contains(",\"feeList\":\"\"")){//feeList为空字符串时无法解析，先去掉
                        busString = busString.replace(",\"feeList\":\"\"","");
                    }
                    mitem = JSONUtils.getBean(busString, T);
                    result.setEntity(mitem);
                }
            } else {//失败
                issuccess = 0;
                if (isShowToast)
                    Toast.makeText(context, item.getFailureDetail(), Toast.LENGTH_SHORT).show();
            }
            result.setRs_result(issuccess);
        } catch (Exception e) {
            // Parse errors are reported as failure (0) rather than leaving rs_result unset.
            result.setRs_result(0);
            e.printStackTrace();
        }
        return result;
    }



    //推送消息处理
    public static <T>PushBean HandlerPushObjectResp(Context context, String rs, Class<T> T) throws Exception {
        PushBean result = new PushBean();
        int issuccess = 1;
        try {
            // The envelope's errorCode is not checked, so any response that parses is marked
            // successful.
            HttpResultBean item = JSONUtils.getBean(rs, HttpResultBean.class);
            String busString = item.getBizResponse();
            PushBean_Detail mitem;
            if (!StringUtil.isNullOrEmpty(busString)) {
                mitem = JSONUtils.getBean(busString, PushBean_Detail.class);
                result.setBizResponse(mitem);
                // bizType comes from the envelope and chargeOrderNo from the decoded detail, and
                // both are copied only when bizResponse is present.
                result.setBizType(item.getBizType());
                result.setChargeOrderNo(mitem.getChargeOrderNo());

            }
            result.setRs_result(issuccess);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
