/*
 * Static helpers that each build a RequestParams body, add Keep-Alive and gzip headers, create a
 * new HttpUtils with a per-method timeout, and send the request. The response string is delivered
 * through the given RequestCallBack. Two variants post the whole entity as one JSON form field, to
 * either the web-service URL or the HTML URL. Four variants post multipart text fields and files
 * to the file URL, and one issues a bare GET. No state is shared between calls except the static
 * configTimeout field.
 */
package com.elritec.chargepile.model.http;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.elritec.chargepile.common.config.HttpConstants;
import com.elritec.chargepile.common.exception.DataException;
import com.elritec.chargepile.model.bean.CardManger;
import com.elritec.chargepile.model.bean.RQBean_AuthentCar;
import com.elritec.chargepile.model.bean.RQBean_Base;
import com.elritec.chargepile.model.http.callback.RequestCallBack;
import com.elritec.chargepile.model.http.client.HttpRequest;
import com.elritec.chargepile.utils.HttpUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * @explain: 统一控制调用webService，控制客户端超时，控制传参
 */
public class SendRequest {

    /**
     * Timeout passed to HttpUtils only by the two JSON posts; the file posts pass 30000 or 50000,
     * and the GET uses HttpUtils' default.
     */
    private static int configTimeout = 20000;

    /** 传递webService类的对象类型
     * @param c
     * @param entity [子类bean类名_Base的类型]
     * @param requestCallBack
     * @param <T>
     * @throws DataException
     */
    public static <T> void getSubmitRequest(Context c, T entity,
                                            RequestCallBack<String> requestCallBack)
            throws DataException {
        // fastjson turns every getter-visible property of entity into one JSON object string. The
        // server receives it as the single form field reqData, not as separate fields.
        String strJSON = JSON.toJSONString(entity);
        List<NameValuePair> list = new ArrayList<>();
        list.add(new BasicNameValuePair("reqData", strJSON));
        RequestParams params = new RequestParams();
        params.addBodyParameter(list);
        params.addHeader("Connection", "Keep-Alive");
        // 启用压缩
        params.addHeader("Accept-Encoding", "gzip");
        // httpUtils超时设置
        HttpUtils http = new HttpUtils(configTimeout);
        // The server's reply reaches the caller only through requestCallBack, since this method
        // returns nothing.
        http.send(HttpRequest.HttpMethod.POST, HttpConstants.WEBSERVICE_URL, params,
                requestCallBack);
    }

    /** 传递对象类型到html接口地址
     * @param c
     * @param entity [子类bean类名_Base的类型]
     * @param requestCallBack
     * @param <T>
     * @throws DataException
     */
    public static <T> void getSubmitHtmllRequest(Context c, T entity,
                                            RequestCallBack<String> requestCallBack)
            throws DataException {
        // Same body and headers as getSubmitRequest; only the target, WEBSERVICE_HTML_URL,
        // differs.
        String strJSON = JSON.toJSONString(entity);
        List<NameValuePair> list = new ArrayList<>();
        list.add(new BasicNameValuePair("reqData", strJSON));
        RequestParams params = new RequestParams();
        params.addBodyParameter(list);
        params.addHeader("Connection", "Keep-Alive");
        // 启用压缩
        params.addHeader("Accept-Encoding", "gzip");
        // httpUtils超时设置
        HttpUtils http = new HttpUtils(configTimeout);
        http.send(HttpRequest.HttpMethod.POST, HttpConstants.WEBSERVICE_HTML_URL, params,
                requestCallBack);
    }

    /** 传递webService类的对象类型（传递文件处理）
     * @param c
     * @param entity [子类bean类名_Base的类型]
     * @param upfile
     * @param requestCallBack
     * @param <T>
     * @throws DataException
     */
    public static <T> void getFileSubmitRequest(Context c, RQBean_Base entity,File upfile,
                                            RequestCallBack<String> requestCallBack)
            throws DataException {
        RequestParams params = new RequestParams();
        // Unlike the JSON posts, each of the four base fields of entity becomes its own multipart
        // field, and nothing else from entity is sent.
        params.addBodyParameter("serviceNo", entity.getServiceNo());
        params.addBodyParameter("charset", entity.getCharset());
        params.addBodyParameter("version", entity.getVersion());
        params.addBodyParameter("sessionKey", entity.getSessionKey());
        // The file always goes under the fixed field name user_face; getImageSubmitRequest is the
        // variant whose field name the caller chooses.
        params.addBodyParameter("user_face",upfile);
        params.addHeader("Connection", "Keep-Alive");
        // 启用压缩
        params.addHeader("Accept-Encoding", "gzip");
        // httpUtils超时设置
        HttpUtils http = new HttpUtils(30000);
        // The timeout here is 30000, not configTimeout, and the upload goes to WEBSERVICE_FILEURL
        // rather than the JSON endpoint.
        http.send(HttpRequest.HttpMethod.POST, HttpConstants.WEBSERVICE_FILEURL, params,
                requestCallBack);
    }

    /**  传递webService类的对象类型（传递图片处理）
     * @param c
     * @param entity
     * @param remote_path 文件参数名
     * @param upfile
     * @param requestCallBack
     * @throws DataException
     */
    public static <T> void getImageSubmitRequest(Context c, RQBean_Base entity,String remote_path,File upfile,
                                            RequestCallBack<String> requestCallBack)
            throws DataException {
        RequestParams params = new RequestParams();
        params.addBodyParameter("serviceNo", entity.getServiceNo());
        params.addBodyParameter("charset", entity.getCharset());
        params.addBodyParameter("version", entity.getVersion());
        params.addBodyParameter("sessionKey", entity.getSessionKey());
        // remote_path is the form field name the server reads the file from; passing "user_face"
        // reproduces the body of getFileSubmitRequest.
        params.addBodyParameter(remote_path, upfile);
        params.addHeader("Connection", "Keep-Alive");
        // 启用压缩
        params.addHeader("Accept-Encoding", "gzip");
        // httpUtils超时设置
        HttpUtils http = new HttpUtils(50000);
        // Same endpoint as getFileSubmitRequest, but with the longest timeout in this class,
        // 50000.
        http.send(HttpRequest.HttpMethod.POST, HttpConstants.WEBSERVICE_FILEURL, params,
                requestCallBack);
    }

    /** 传递webService类的对象类型（传递文件处理）
     *认证车辆信息
     * @param c
     * @param entity
     * @param requestCallBack
     * @param <T>
     * @throws DataException
     */
    public static <T> void getAuthentFileSubmitRequest(Context c, RQBean_AuthentCar entity,
                                                RequestCallBack<String> requestCallBack)
            throws DataException {
        RequestParams params = new RequestParams();
        params.addBodyParameter("serviceNo", entity.getServiceNo());
        params.addBodyParameter("charset", entity.getCharset());
        params.addBodyParameter("version", entity.getVersion());
        // Adds appType and three car fields to the four base fields, then two files, the licence
        // image and the car image, each under its own field name.
        params.addBodyParameter("appType",entity.getAppType());
        params.addBodyParameter("sessionKey", entity.getSessionKey());
        params.addBodyParameter("carId",entity.getCarId());
        params.addBodyParameter("carNo",entity.getCarNo());
        params.addBodyParameter("carFrameNo",entity.getCarFrameNo());
        params.addBodyParameter("drivingLicenceImg",entity.getDrivefile());
        params.addBodyParameter("carImg",entity.getCarfile());
        params.addHeader("Connection", "Keep-Alive");
        // 启用压缩
        params.addHeader("Accept-Encoding", "gzip");
        // httpUtils超时设置
        HttpUtils http = new HttpUtils(30000);
        http.send(HttpRequest.HttpMethod.POST, HttpConstants.WEBSERVICE_FILEURL, params,
                requestCallBack);
    }

    /** 对指定uri发起GET请求
     * @param c
     * @param uri
     * @param requestCallBack
     * @param <T>
     * @throws DataException
     */
    public static <T> void getTestSubmitRequest(Context c,String uri,
                                                RequestCallBack<String> requestCallBack)throws DataException {
        // Sends no body and adds no Keep-Alive or gzip header, uses HttpUtils' own default
        // timeout, and passes the uri through unchanged.
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.GET, uri,requestCallBack);
    }

    /** 传递身份证信息
     * @param c
     * @param entity
     * @param requestCallBack
     * @param <T>
     * @throws DataException
     */
    public static <T> void getIdCardFileSubmitRequest(Context c, CardManger entity,
                                                       RequestCallBack<String> requestCallBack)
            throws DataException {
        RequestParams params = new RequestParams();
        params.addBodyParameter("serviceNo", entity.getServiceNo());
        params.addBodyParameter("charset", entity.getCharset());
        params.addBodyParameter("version", entity.getVersion());
        params.addBodyParameter("sessionKey", entity.getSessionKey());
        // Each of the three images is added only when its File is set, so the server may get any
        // subset of them, down to just the four text fields.
        if (entity.getCardImg1File() != null)
            params.addBodyParameter("cardImg1", entity.getCardImg1File());
        if (entity.getCardImg2File() != null)
            params.addBodyParameter("cardImg2", entity.getCardImg2File());
        if (entity.getCardHeadUrlFile() != null)
            params.addBodyParameter("cardHeadUrl", entity.getCardHeadUrlFile());
        params.addHeader("Connection", "Keep-Alive");
        params.addHeader("Accept-Encoding", "gzip");
        // httpUtils超时设置
        HttpUtils http = new HttpUtils(30000);
        // Same 30000 timeout and file endpoint as the other multipart uploads.
        http.send(HttpRequest.HttpMethod.POST, HttpConstants.WEBSERVICE_FILEURL, params,
                requestCallBack);
    }
}
