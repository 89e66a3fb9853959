/*
 * Decodes each raw callback frame from the host and hands the whole frame to the singleton handler
 * matched to its command type. The first four bytes are read as an int result, and the fifth byte
 * is the command type. A result of -8123 always goes to the notice handler first, whatever the
 * type. A lazily built holder singleton gives every caller the same dispatcher.
 */
package com.smarthome.main.model;

import com.smarthome.main.constant.HwConstantSendCmd;
import com.smarthome.main.constant.HwMyLog;
import com.smarthome.main.model.SlaveList.HwSlaveListDataInfo;
import com.smarthome.main.model.control.HwControlDataInfo;
import com.smarthome.main.model.gateway.HwGatewayDataInfo;
import com.smarthome.main.model.gatewaybackup.HwGatewayBackupDataInfo;
import com.smarthome.main.model.gatewayrestore.HwGatewayRestoreDataInfo;
import com.smarthome.main.model.use.HwUserDataInfo;
import com.smarthome.main.util.HwProjectUtil;

public class HwCallBackData {
	public static HwCallBackData getInstance() {
		return HwCallBackDataHolder.instance;
	}

	private HwCallBackData() {
		
	}

	/**
	 * The holder class is only loaded on the first getInstance call, so the instance is created
	 * lazily and JVM class initialization makes that creation happen once.
	 */
	private static class HwCallBackDataHolder {
		private static HwCallBackData instance=new HwCallBackData();
	}
	public void callBackData(byte[] iCallParam) {
			// Frames shorter than five bytes lack the command type byte at index 4, so they are
			// dropped without any handler being called.
			if (iCallParam == null || iCallParam.length < 5) {
				return;
			}
			byte cmdType = iCallParam[4];
			int cmdDesc = 0;
			// Linear search for the type's position in the byte table: a later match overwrites an
			// earlier one, and if nothing matches cmdDesc stays 0, so the log shows the
			// description at index 0.
			for(int i=0;i<HwConstantSendCmd.HW_CMD_BYTE_DEC.length;i++){
				if(HwConstantSendCmd.HW_CMD_BYTE_DEC[i]==cmdType){
					cmdDesc=i;
				}
			}
			byte[] resultInt = new byte[4];
			System.arraycopy(iCallParam, 0, resultInt, 0, resultInt.length);
			int result=HwProjectUtil.byteArrayToInt(resultInt);
			HwMyLog.d(HwMyLog.log, HwMyLog.dataLog +"主机回调类型："+HwConstantSendCmd.HW_CMD_STRING_DESC[cmdDesc]
					+"---命令长度："+iCallParam.length+"---"+result+"主机回调类型："+cmdType);
			// This check runs apart from the type chain below, so a -8123 frame can reach two
			// handlers; for example a login-type frame with result -8123 calls noticeNews here and
			// then userLoginResult.
			if(result==-8123){
				HwNoticeNewsDataInfo.getInstance().noticeNews(iCallParam);
			}
			// The result!=-8123 test keeps a notify frame with that result from being passed to
			// noticeNews a second time after the check above.
			if(cmdType==HwConstantSendCmd.HW_CMD_NOTIFY&&result!=-8123){
				HwNoticeNewsDataInfo.getInstance().noticeNews(iCallParam);
			}else if(cmdType==HwConstantSendCmd.HW_CMD_USER_MANAGER){
				HwUserDataInfo.getInstance().userRegisterResult(iCallParam);
			}else if(cmdType==HwConstantSendCmd.HW_CMD_USER_LOGIN){
				HwUserDataInfo.getInstance().userLoginResult(iCallParam);
			}else if(cmdType==HwConstantSendCmd.HW_CMD_USER_GET_HOST_STATUS){
				HwGatewayDataInfo.getInstance().analysisGatewayInfo(iCallParam);
			}else if(cmdType==HwConstantSendCmd.HW_CMD_USER_SEARCH_HOST){
				HwGatewayDataInfo.getInstance().seachGateway(iCallParam);
			}else if(cmdType==HwConstantSendCmd.HW_CMD_USER_ADD_HOST){				
				HwGatewayDataInfo.getInstance().addGatewayResult(iCallParam);
			}else if(cmdType==HwConstantSendCmd.HW_CMD_USER_DEL_HOST){
				HwGatewayDataInfo.getInstance().delGatewayResult(iCallParam);
			}else if(cmdType==HwConstantSendCmd.HW_CMD_HOST_LOGIN){
				HwGatewayDataInfo.getInstance().loginGatewayResult(iCallParam);
			}else if(cmdType==HwConstantSendCmd.HW_CMD_GET_DATA){
				HwControlDataInfo.getInstance().analysisDataInfo(iCallParam);
			}else if(cmdType==HwConstantSendCmd.HW_CMD_ADD_DATA){
				HwControlDataInfo.getInstance().addOperating(iCallParam);
			}else if(cmdType==HwConstantSendCmd.HW_CMD_DEL_DATA){
				HwControlDataInfo.getInstance().delOperating(iCallParam);
			}else if(cmdType==HwConstantSendCmd.HW_CMD_UPDATE_DATA){
			    HwControlDataInfo.getInstance().editOperating(iCallParam);
			}else if(cmdType==HwConstantSendCmd.HW_CMD_SEARCH_DEVICE_ID){
				HwControlDataInfo.getInstance().searchDevice(iCallParam);
			}else if(cmdType==HwConstantSendCmd.HW_CMD_CTRL_DEV){
				HwControlDataInfo.getInstance().deviceControl(iCallParam);
			}else if(cmdType==HwConstantSendCmd.HW_CMD_GET_AUX_LIST){
				HwMyLog.d(HwMyLog.deviceLog,"从机列表");
				HwSlaveListDataInfo.getInstance().getAllSlaveList(iCallParam);
			}else if(cmdType==HwConstantSendCmd.HW_CMD_HOST_DATA_BACKUP){
				HwMyLog.d(HwMyLog.deviceLog,"备份主机数据");
				HwGatewayBackupDataInfo.getInstance().analysisGatewayBackupInfo(iCallParam);
			}else if(cmdType==HwConstantSendCmd.HW_CMD_HOST_DATA_RESTORE){
				HwMyLog.d(HwMyLog.deviceLog,"恢复主机数据");
				HwGatewayRestoreDataInfo.getInstance().analysisGatewayRestoreInfo(iCallParam);
			}
	}

}
