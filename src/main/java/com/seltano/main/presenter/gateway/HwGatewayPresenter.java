/*
 * Sends gateway management commands and keeps the app's gateway list in step with their results.
 * Each command method builds either a JSON string wrapped by HwProjectUtil.backSendCmdByte with a
 * command byte, or a bare command byte. It passes the bytes to the HwGatewayDataInfo instance
 * fetched in the constructor, always with the argument 8000. The list from getGatewayInfoList is
 * read and edited in place, so addGatewaySuccess and delGatewaySuccess change what getGatewayList
 * and the auto-login search see.
 */
package com.seltano.main.presenter.gateway;

import android.content.Context;
import android.content.Intent;

import com.jni.HwNet;
import com.smarthome.main.constant.HwMyLog;
import com.smarthome.main.model.bean.HwGatewayInfo;
import com.smarthome.main.model.gateway.HwGatewayDataInfo;
import com.smarthome.main.util.HwProjectUtil;
import com.seltano.main.App;
import com.seltano.main.common.HwAppConfigManager;

import java.util.List;

public class HwGatewayPresenter {

    private HwGatewayDataInfo gatewayDataInfo;
    private Context mContext;

    public HwGatewayPresenter(Context iContext) {
        this.mContext = iContext;
        gatewayDataInfo = HwGatewayDataInfo.getInstance(mContext);
    }

    /**
     * 删除主机
     * @param gatewayId
     */
    public void delGateway(String gatewayId){
        // UpdTime is the current UTC time from HwProjectUtil, written as a bare number while the
        // id is quoted.
        String delGateways = "{\"ID\":\"" + gatewayId + "\",\"UpdTime\":" + HwProjectUtil.getUtcTime() + "}";
        byte[] delGateway = HwProjectUtil.backSendCmdByte(delGateways.getBytes(), (byte) 6);
        gatewayDataInfo.sendGatewayCmd(delGateway, 8000);

    }
    /**
     * 登录主机
     */
    public boolean loginGateway(){
        // Returns true only when auto-login is enabled, the list is not empty, and an entry whose
        // id equals the saved unique id is online; otherwise it returns false and nothing is sent.
        boolean result = false;
        //如果为自动登录,且有主机
        boolean gatewayIsAuto = HwAppConfigManager.getGatewayAuto(mContext);
        if(gatewayIsAuto && getGatewayList().size() > 0){

            HwGatewayInfo hwGatewayInfo = new HwGatewayInfo();
            String gatewayName = HwAppConfigManager.getLocalName(mContext);
            HwAppConfigManager.getLocalPwd(mContext);
            String gatewayId = HwAppConfigManager.getLocalUniqueId(mContext);

            // An offline entry with the saved id is skipped and the search goes on; the loop stops
            // at the first online match.
            for (int i = 0; i<getGatewayList().size(); i++){
                HwGatewayInfo getwayInfo = getGatewayList().get(i);
                if(gatewayId.equals(getwayInfo.getGatewayId())){
                    //判断当前主机是否在线
                    HwMyLog.d(HwMyLog.gatewayLog, "当前主机是否在线：" + getwayInfo.getGatewayId() + getwayInfo.isOnLine());
                    if(getwayInfo.isOnLine()) {
                        App.isAutoLoginGateway = false;
                        int gatewayBg = HwAppConfigManager.getLocalBg(mContext);

                        hwGatewayInfo.setGatewayName(gatewayName);
                        // The password comes from the listed entry, while the name, id and
                        // background index come from the saved settings.
                        hwGatewayInfo.setGatewayPwd(getwayInfo.getGatewayPwd());
                        hwGatewayInfo.setGatewayId(gatewayId);
                        hwGatewayInfo.setGatewayBgIndex(gatewayBg);

                        loginGateway(hwGatewayInfo);
                        HwMyLog.d(HwMyLog.gatewayLog, "登录主机222：" + getwayInfo.getGatewayId());
                        result = true;
                        break;
                    }
                }
            }


        }
        return result;
    }


    /**
     * 登录主机
     */
    public void loginGateway(HwGatewayInfo hwGatewayInfo){
        // The gateway id is the JSON key and the password the unquoted value, e.g. id ABC and
        // password 123 give {"ABC":123}.
        String loginGateways = "{\"" + hwGatewayInfo.getGatewayId() +  "\":" + hwGatewayInfo.getGatewayPwd() + "}";
        HwMyLog.d(HwMyLog.log, HwMyLog.gatewayLog + "网关登录Json格式：" + "{\"" + hwGatewayInfo.getGatewayId() + "\":***}");
        byte[] loginGateway = HwProjectUtil.backSendCmdByte(loginGateways.getBytes(), (byte) 7);
        gatewayDataInfo.sendGatewayCmd(loginGateway, 8000);
        // 已登录，后到的主机列表不再自动登录一次
        App.isAutoLoginGateway = false;


        // The broadcast goes out right after sendGatewayCmd returns; this method does not wait for
        // or check any reply.
        Intent it = new Intent("action_gateway_login");
        mContext.sendBroadcast(it);
    }


    /**
     * 添加主机
     * @param hwGatewayInfo 主机对象
     * @param pwdIsEncryption 密码是否加密
     */
    public void addGateway(HwGatewayInfo hwGatewayInfo, boolean pwdIsEncryption){
        // Pwd is passed through HwNet.GetStringMmLong only when pwdIsEncryption is true, otherwise
        // it is inserted as given; IP, Online and AsDefault are fixed at 1, 0 and the string "1".
        String addGateway = "{\"ID\":\"" + hwGatewayInfo.getGatewayId() + "\",\"IP\":1,\"Online\":0,\"Name\":\"" + hwGatewayInfo.getGatewayName() +
                "\",\"Pwd\":" + (pwdIsEncryption? HwNet.GetStringMmLong(hwGatewayInfo.getGatewayPwd().getBytes()): (hwGatewayInfo.getGatewayPwd())) + ",\"BkMusic\":" + hwGatewayInfo.getGatewayBgIndex() + ",\"UpdTime\":" + HwProjectUtil.getUtcTime() +",\"AsDefault\":\"" + 1 + "\"}";
        System.out.println("添加网关Json：" + hwGatewayInfo.getGatewayId());
        byte[] addGateways = HwProjectUtil.backSendCmdByte(addGateway.getBytes(), (byte) 5);
        gatewayDataInfo.sendGatewayCmd(addGateways, 8000);
    }



    /**
     * 保存 查询到的主机  保存自动登录的主机及设置信息
     * @param hwGatewayInfo 主机对象
     */
    public void saveAutoGateway(HwGatewayInfo hwGatewayInfo, int type){
        // Marks the app as logged in, then saves the password, id, name and background index
        // through saveLocal with the flag true.
        App.isLoginGateway = true;
        HwAppConfigManager.saveLocal(mContext, hwGatewayInfo.getGatewayPwd(), hwGatewayInfo.getGatewayId(), true, hwGatewayInfo.getGatewayName(), hwGatewayInfo.getGatewayBgIndex());
    }

    /**
     * 查询主机
     */
    public void searchGateway(){
        // Search and list requests are one command byte with no JSON body, so they skip the
        // backSendCmdByte wrapping.
        byte[] send = {4};
        gatewayDataInfo.sendGatewayCmd(send, 8000);
    }

    /**
     * 获取主机列表
     */
    public void getGatewayListSendCmd(){
        byte[] send = {3};
        gatewayDataInfo.sendGatewayCmd(send, 8000);
    }

    /**
     * 删除主机成功
     * @param posGateway 主机位置
     */
    public void delGatewaySuccess(int posGateway){
        // Positions at or past the list size are ignored, e.g. with size 3, position 3 removes
        // nothing.
        if (posGateway < gatewayDataInfo.getGatewayInfoList().size()){
            gatewayDataInfo.getGatewayInfoList().remove(posGateway);
        }
    }

    /**
     * 添加主机成功  添加入主机列表
     * @param hwGatewayInfo 主机对象
     */
    public void addGatewaySuccess(HwGatewayInfo hwGatewayInfo){
        gatewayDataInfo.getGatewayInfoList().add(hwGatewayInfo);
    }



    /**
     * 获取主机列表
     */
    public List<HwGatewayInfo> getGatewayList(){
        return gatewayDataInfo.getGatewayInfoList();
    }

    /**
     * 获取主机列表byId
     */
    public HwGatewayInfo getGatewayByAutoId(String gatewayId) {
        HwGatewayInfo hwGatewayInfo = null;
        // Returns the first entry whose id equals gatewayId, or null if none matches; each entry's
        // id must be non-null because equals is called on it.
        for( int i=0;i<gatewayDataInfo.getGatewayInfoList().size();i++){
            if(gatewayDataInfo.getGatewayInfoList().get(i).getGatewayId().equals(gatewayId)){
                hwGatewayInfo = gatewayDataInfo.getGatewayInfoList().get(i);
                break;
            }
        }
        return hwGatewayInfo;
    }



    /**
     * 获取查询到的主机列表
     */
    public List<HwGatewayInfo> getSerchGateway(){
        return gatewayDataInfo.getSearchGatewayList();
    }


}
