/*
 * Turns recognised voice phrases into smart-home commands and sends them through shared data-class
 * singletons, and also wraps user and gateway login. The constructor caches each data singleton
 * and fills HwConstantSendDeviceCmd.mFactoryMap, which ctlDevice later reads for several device
 * types. ctlDevice matches the phrase against every stored appliance by name and device type,
 * picks a command byte and function index, and hands them to ElectricSendCmd, which builds a
 * five-byte packet starting with 24. ctlMode runs the first stored mode whose name appears in the
 * phrase, through sendModeInfo's two-byte packet starting with 26. Every send passes 8000 to the
 * data class's send method.
 */
package com.smarthome.main;

import android.content.Context;
import android.os.Environment;
import android.widget.Toast;

import com.jni.HwNet;
import com.smarthome.main.constant.HwConstantSendDeviceCmd;
import com.smarthome.main.model.HwNoticeNewsDataInfo;
import com.smarthome.main.model.JointControl.HwJointControlDataInfo;
import com.smarthome.main.model.SlaveList.HwSlaveListDataInfo;
import com.smarthome.main.model.bean.HwElectricInfo;
import com.smarthome.main.model.bean.HwGatewayInfo;
import com.smarthome.main.model.bean.HwModeFandationInfo;
import com.smarthome.main.model.control.HwControlDataInfo;
import com.smarthome.main.model.gateway.HwGatewayDataInfo;
import com.smarthome.main.model.mode.HwModeControlDataInfo;
import com.smarthome.main.model.use.HwUserDataInfo;
import com.smarthome.main.util.HwProjectUtil;

import java.util.ArrayList;
import java.util.List;

public class HwVoiceHandle {
	Context mContext;
	HwUserDataInfo hwUserDataInfo;
	HwGatewayDataInfo gatewayDataInfo;
	HwNoticeNewsDataInfo hwNoticeNewsDataInfo;
	HwControlDataInfo hwControlDataInfo;
	HwModeControlDataInfo hwModeControlDataInfo;
	HwJointControlDataInfo hwJointControlDataInfo;
	HwSlaveListDataInfo hwSlaveListDataInfo;
	/**
	 * Set only by init; it holds the external storage path that is passed to HwNet.Init.
	 */
	String fileAddress;
	public HwVoiceHandle(Context context){
		this.mContext=context;
		//主机中的数据类,这里要掉用数据类的方法
		 hwUserDataInfo=HwUserDataInfo.getInstance(mContext);//用户类数据
		 gatewayDataInfo=HwGatewayDataInfo.getInstance(mContext);//网关数据类
		 hwNoticeNewsDataInfo=HwNoticeNewsDataInfo.getInstance(mContext);
		 hwControlDataInfo=HwControlDataInfo.getInstance(mContext);
		 hwModeControlDataInfo=HwModeControlDataInfo.getInstance(mContext);
		 hwJointControlDataInfo=HwJointControlDataInfo.getInstance(mContext);
		 hwSlaveListDataInfo=HwSlaveListDataInfo.getInstance(mContext);
		 //初始化厂家的map集合
		 for(int i=0;i<HwConstantSendDeviceCmd.mFactoryTableInfo.length;i++){
			 // Pairs each factory table entry with the command array at the same index, so
			 // mFactoryCmd must be at least as long as mFactoryTableInfo. Each new instance
			 // repeats the puts, and they overwrite the same keys.
			 HwConstantSendDeviceCmd.mFactoryMap.put(HwConstantSendDeviceCmd.mFactoryTableInfo[i], HwConstantSendDeviceCmd.mFactoryCmd[i]);
		 }
		 
		
	}
	//初始化协议
	public void init(String ip, int prot){
		  //初始化的的参数，文件地址，ip，端口号
		 fileAddress=String.valueOf(Environment.getExternalStorageDirectory());
		 // The path and ip are passed as bytes in the platform default charset, and the port is
		 // passed unchanged.
		 HwNet.Init(fileAddress.getBytes(), ip.getBytes(), prot);//初始化网络，ip,端口
	}
	//用户登陆
	public void userLogin(String userName,String userPwd){
		// Builds {"name":"pwd"} without escaping, then wraps it with command type 2.
		String string="{\""+userName+"\":\""+userPwd+"\"}";
		//封装发送登陆的命令
		byte [] userLoginByte=HwProjectUtil.backSendCmdByte(string.getBytes(), (byte)2);
		//发送用户账号和密码
		hwUserDataInfo.sendUserCmd(userLoginByte, 8000);
	}
	/*
	 * 登陆网关
	 */
	public void loginGateway(HwGatewayInfo hwGatewayInfo){
		//登陆网关的json格式
		String loginGateway="{\""+hwGatewayInfo.getGatewayId()+"\":"+hwGatewayInfo.getGatewayPwd()+"}";
		System.out.println("网关登录Json格式："+loginGateway);
		//封装发送登陆的命令
		byte [] loginGatewayByte=HwProjectUtil.backSendCmdByte(loginGateway.getBytes(), (byte)7);
		//发送网关登陆的账号和密码
		gatewayDataInfo.sendGatewayCmd(loginGatewayByte, 8000);
	}
	
	/**
	 * 电器的控制
	 * @param voiceResult
	 */
	public void ctlDevice(String voiceResult){
		// Gathers the appliances into a new list so the loop bound is fixed for this call.
		List<HwElectricInfo> listElectricInfo=new ArrayList<HwElectricInfo>();
		for(int j=0;j<hwControlDataInfo.getElectricList().size();j++){
			//电器集合的数据
			listElectricInfo.add(hwControlDataInfo.getElectricList().get(j));
		}
		// Every appliance is tried, so two appliances whose names both match the phrase can each
		// send a command.
		for(int i=0,len=listElectricInfo.size();i<len;i++){
			// Reset for each device. A phrase that names the device but matches none of its
			// phrases sends nothing.
			byte cmdData=0;
			byte funcindex=0;
			HwElectricInfo hwElectricInfo=listElectricInfo.get(i);
			// Device types not listed here send nothing.
			switch(hwElectricInfo.getDeviceType()){
				case 0:
				case 1:
				case 2:
					// The contains check only filters. Most branches below need the whole phrase
					// to equal a fixed word plus the name, e.g. 打开 plus the name.
					if(voiceResult.contains(hwElectricInfo.getDeviceNames())){//设备的名字
						if(("打开"+hwElectricInfo.getDeviceNames()).equals(voiceResult)){
							cmdData=1;
						}else if(("关闭"+hwElectricInfo.getDeviceNames()).equals(voiceResult)){
							cmdData=0;
						}else{
							// This break leaves only the switch, so the loop goes on to the next
							// appliance without sending.
							break;
						}
						//发送命令
						ElectricSendCmd(hwElectricInfo.getDeviceCode(),cmdData,funcindex);
					}break;
				/**
				 * 灯
				 */
				case 5:
					if(voiceResult.contains(hwElectricInfo.getDeviceNames())){//设备的名字
						if(("关闭"+hwElectricInfo.getDeviceNames()).equals(voiceResult)){
							cmdData=0;
							ElectricSendCmd(hwElectricInfo.getDeviceCode(),cmdData,funcindex);
						}else if(("常亮"+hwElectricInfo.getDeviceNames()).equals(voiceResult)||("打开"+hwElectricInfo.getDeviceNames()).equals(voiceResult)){
							cmdData=-64;
							ElectricSendCmd(hwElectricInfo.getDeviceCode(),cmdData,funcindex);
						}else if(("渐变"+hwElectricInfo.getDeviceNames()).equals(voiceResult)){
							cmdData=64;
							ElectricSendCmd(hwElectricInfo.getDeviceCode(),cmdData,funcindex);
						}else if(("跳变"+hwElectricInfo.getDeviceNames()).equals(voiceResult)){
							cmdData=-128;
							ElectricSendCmd(hwElectricInfo.getDeviceCode(),cmdData,funcindex);
						}
					}break;
				case 18:
					if(voiceResult.contains(hwElectricInfo.getDeviceNames())){//设备的名字
						// For this type the action word follows the name. 上升, 暂停 and 下降 use
						// function index 2, and 照明, 消毒, 烘干 and 风干 use index 1, so the same byte
						// (11, 35 or 67) means different things per index.
						if((hwElectricInfo.getDeviceNames()+"上升").equals(voiceResult)){
							cmdData=11;
							funcindex=2;
						}else if((hwElectricInfo.getDeviceNames()+"暂停").equals(voiceResult)){
							cmdData=35;
							funcindex=2;
						}else if((hwElectricInfo.getDeviceNames()+"下降").equals(voiceResult)){
							cmdData=67;
							funcindex=2;
						}else if((hwElectricInfo.getDeviceNames()+"照明").equals(voiceResult)){
							cmdData=11;
							funcindex=1;
						}else if((hwElectricInfo.getDeviceNames()+"消毒").equals(voiceResult)){
							cmdData=35;
							funcindex=1;
						}else if((hwElectricInfo.getDeviceNames()+"烘干").equals(voiceResult)){
							cmdData=83;
							funcindex=1;
						}else if((hwElectricInfo.getDeviceNames()+"风干").equals(voiceResult)){
							cmdData=67;
							funcindex=1;
						}else{
							break;
						}
						//发送命令
						ElectricSendCmd(hwElectricInfo.getDeviceCode(),cmdData,funcindex);
					}
					break;
				/**
				 * 空调
				 */
				case 29:
					// Power needs an exact phrase, but the temperature branches below only need
					// the name and a temperature anywhere in the phrase.
					if(voiceResult.contains(hwElectricInfo.getDeviceNames())){//设备的名字
						if(("打开"+hwElectricInfo.getDeviceNames()).equals(voiceResult)){
							cmdData=10;
							ElectricSendCmd(hwElectricInfo.getDeviceCode(),cmdData,funcindex);
						}else if(("关闭"+hwElectricInfo.getDeviceNames()).equals(voiceResult)){
							cmdData=9;
							ElectricSendCmd(hwElectricInfo.getDeviceCode(),cmdData,funcindex);
						}
						//空调制冷的调配
						else if((voiceResult.contains("十六度")&&!voiceResult.contains("二十六度"))||voiceResult.contains("16度")){
							cmdData=0;
							ElectricSendCmd(hwElectricInfo.getDeviceCode(),cmdData,funcindex);
						}else if((voiceResult.contains("十八度")&&!voiceResult.contains("二十八度"))||voiceResult.contains("18度")){
							cmdData=1;
							ElectricSendCmd(hwElectricInfo.getDeviceCode(),cmdData,funcindex);
						}else if(voiceResult.contains("二十度")||voiceResult.contains("20度")){
							cmdData=2;
							ElectricSendCmd(hwElectricInfo.getDeviceCode(),cmdData,funcindex);
						}else if(voiceResult.contains("二十二度")||voiceResult.contains("22度")){
							cmdData=3;
							ElectricSendCmd(hwElectricInfo.getDeviceCode(),cmdData,funcindex);
						}else if(!voiceResult.contains("热风")&&(voiceResult.contains("二十四度")||voiceResult.contains("24度"))){
							cmdData=4;
							ElectricSendCmd(hwElectricInfo.getDeviceCode(),cmdData,funcindex);
						}else if(!voiceResult.contains("热风")&&(voiceResult.contains("二十六度")||voiceResult.contains("26度"))){
							cmdData=5;
							ElectricSendCmd(hwElectricInfo.getDeviceCode(),cmdData,funcindex);
						}
						//空调制热的调配
						else if(voiceResult.contains("热风二十四度")||voiceResult.contains("热风24度")){
							cmdData=6;
							ElectricSendCmd(hwElectricInfo.getDeviceCode(),cmdData,funcindex);
						}else if(voiceResult.contains("热风二十六度")||voiceResult.contains("热风26度")){
							cmdData=7;
							ElectricSendCmd(hwElectricInfo.getDeviceCode(),cmdData,funcindex);
						}else if(voiceResult.contains("热风二十八度")||voiceResult.contains("热风28度")){
							cmdData=8;
							ElectricSendCmd(hwElectricInfo.getDeviceCode(),cmdData,funcindex);
						}
					}
					break;
				case 30:
				case 31:
				case 32:
				case 33:
					if(voiceResult.contains(hwElectricInfo.getDeviceNames())){//设备的名字
						if(("打开"+hwElectricInfo.getDeviceNames()).equals(voiceResult)){
							cmdData=6;
						}else if(("关闭"+hwElectricInfo.getDeviceNames()).equals(voiceResult)){
							cmdData=5;
						}else{
							break;
						}
						//发送命令
						ElectricSendCmd(hwElectricInfo.getDeviceCode(),cmdData,funcindex);
					}break;
				case 21:
					if(voiceResult.contains(hwElectricInfo.getDeviceNames())){//设备的名字
						if(("打开"+hwElectricInfo.getDeviceNames()).equals(voiceResult)){
							 // Sets bit 0x10 of the stored status byte for on, and 227 clears it.
							 // A status of 0x03 gives 0x13 on and 0x03 off. Function index 25 is
							 // sent only when the first status value is 0.
							 cmdData=(byte) (hwElectricInfo.getElectricStatus().getCmdData()|0x10);
							 if(hwElectricInfo.getElectricStatus().getValue()[0]==0){
							    funcindex=25;
							 }
						}else if(("关闭"+hwElectricInfo.getDeviceNames()).equals(voiceResult)){
							 cmdData=(byte) (hwElectricInfo.getElectricStatus().getCmdData()&0xef);
						}else{
							break;
						}
						//发送命令
						ElectricSendCmd(hwElectricInfo.getDeviceCode(),cmdData,funcindex);
					}break;
				case 37:
					if(voiceResult.contains(hwElectricInfo.getDeviceNames())){//设备的名字
						if(("打开"+hwElectricInfo.getDeviceNames()).equals(voiceResult)){
							 // Sets bit 0 of the stored status byte, or clears it at 242. When the
							 // first status value is 0, the command byte itself becomes 25.
							 cmdData=(byte) (hwElectricInfo.getElectricStatus().getCmdData()|1);
							 if(hwElectricInfo.getElectricStatus().getValue()[0]==0){
								 cmdData=25;
							 }
						}else if(("关闭"+hwElectricInfo.getDeviceNames()).equals(voiceResult)){
							 cmdData=(byte) (hwElectricInfo.getElectricStatus().getCmdData()&0xfe);
						}else{
							break;
						}
						//发送命令
						ElectricSendCmd(hwElectricInfo.getDeviceCode(),cmdData,funcindex);
					}
					break;
				case 26:
					if(voiceResult.contains(hwElectricInfo.getDeviceNames())){//设备的名字
						if(("打开"+hwElectricInfo.getDeviceNames()).equals(voiceResult)){
							// The device's factory must be a key in mFactoryMap, or indexing the
							// lookup result fails. For this type only 打开 is handled, using element
							// 1.
							cmdData=HwConstantSendDeviceCmd.mFactoryMap.get(hwElectricInfo.getDeviceFactory())[1];
							ElectricSendCmd(hwElectricInfo.getDeviceCode(),cmdData,funcindex);
						}
						
					}break;
					case 6:
					case 7:
					case 8:
					case 9:
					case 10:
					case 11:
					case 12:
					case 13:
					case 14:
					case 15:
					case 16:
					case 17:
					case 19:
					case 60:/**
					 * 开启，关闭
					 */
						if(voiceResult.contains(hwElectricInfo.getDeviceNames())){//设备的名字
							if(("打开"+hwElectricInfo.getDeviceNames()).equals(voiceResult)){
								// Element 1 of the factory's command array means on and element 2
								// means off. Type 20 below also uses element 3 for the name plus
								// 自动.
								cmdData=HwConstantSendDeviceCmd.mFactoryMap.get(hwElectricInfo.getDeviceFactory())[1];
							}else if(("关闭"+hwElectricInfo.getDeviceNames()).equals(voiceResult)){
								cmdData=HwConstantSendDeviceCmd.mFactoryMap.get(hwElectricInfo.getDeviceFactory())[2];
							}else{
								break;
							}
							//发送命令
							ElectricSendCmd(hwElectricInfo.getDeviceCode(),cmdData,funcindex);
						}
						break;
					case 20:
						if(voiceResult.contains(hwElectricInfo.getDeviceNames())){//设备的名字
							if(("打开"+hwElectricInfo.getDeviceNames()).equals(voiceResult)){
								cmdData=HwConstantSendDeviceCmd.mFactoryMap.get(hwElectricInfo.getDeviceFactory())[1];
								//发送命令
								ElectricSendCmd(hwElectricInfo.getDeviceCode(),cmdData,funcindex);
							}else if(("关闭"+hwElectricInfo.getDeviceNames()).equals(voiceResult)){
								cmdData=HwConstantSendDeviceCmd.mFactoryMap.get(hwElectricInfo.getDeviceFactory())[2];
								//发送命令
								ElectricSendCmd(hwElectricInfo.getDeviceCode(),cmdData,funcindex);
							}else if((hwElectricInfo.getDeviceNames()+"自动").equals(voiceResult)){
								cmdData=HwConstantSendDeviceCmd.mFactoryMap.get(hwElectricInfo.getDeviceFactory())[3];
								//发送命令
								ElectricSendCmd(hwElectricInfo.getDeviceCode(),cmdData,funcindex);
							}
						}break;
			}
		}
		
		
	}
	/**
	 * 调用模式的方法
	 * @param voiceResult
	 */
	public boolean ctlMode(String voiceResult){
		// True only when a mode command was sent. The loop stops at the first matching mode, so
		// list order decides between names that both appear in the phrase.
		boolean ismodeName=false;
		List<HwModeFandationInfo> listModeInfo=new ArrayList<HwModeFandationInfo>();
		for(int j=0;j<hwModeControlDataInfo.getModeInfo().size();j++){
			listModeInfo.add(hwModeControlDataInfo.getModeInfo().get(j));
		}
		for(int i=0,len=listModeInfo.size();i<len;i++){
			HwModeFandationInfo hwModeFandationInfo=listModeInfo.get(i);
			//模式的名字，判断名字的正确性
			if(voiceResult.contains(hwModeFandationInfo.getModeName())){
				if(hwModeFandationInfo.getModeName().contains(voiceResult)||voiceResult.contains(hwModeFandationInfo.getModeName())){
					//发送命令
					sendModeInfo(hwModeFandationInfo.getModeCode());
					// Shows the run-mode string resource followed by the mode name.
					HwProjectUtil.showToast(mContext, mContext.getString(R.string.hw_control_run_mode)+hwModeFandationInfo.getModeName(), Toast.LENGTH_SHORT);
					ismodeName=true;
					break;
				}
				
			}
			
		}
		return ismodeName;
	}
	/**
	 * 模式控制命令
	 * Function:发送指令给设备
	 */
	public void sendModeInfo(int modeindex) {
			// The mode index is cut to one byte, so 300 goes out as 44.
			byte [] sendCmd={26,(byte)modeindex};	
			hwModeControlDataInfo.sendCmd(sendCmd, 8000);
	}
	
	//电器控制命令的封装
	/**
	 * Function:发送指令给设备
	 */
	public void ElectricSendCmd(int code,int cmd,int runindex) {
		// The code is cut to 16 bits first: 70000 becomes 4464. Its two bytes follow the 24
		// header, then the command byte and the function index.
		byte [] sendCode=HwProjectUtil.shortToByteArray((short)code);
		byte []sendSerachDevice={24,sendCode[0],sendCode[1],(byte)cmd,(byte)runindex};	
		hwControlDataInfo.sendCmd(sendSerachDevice, 8000);
	}
	//获取保存的网关信息
	public List<HwGatewayInfo> getGatewayInfo(){
		// Returns the gateway data class's list object itself.
		return gatewayDataInfo.getGatewayInfoList();
	}
}
