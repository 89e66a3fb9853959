/*
 * Maps numeric error and alarm codes to text from string-array resources and shows error toasts.
 * getErrorCode and getAlarmInfo fill the shared static maps and must run before any lookup.
 * toastErrorInfo reads the error_code extra from an intent, checks it against the known codes and
 * shows the code's text, or a generic unknown-error text, followed by a label and the number.
 */
package com.seltano.main.common;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.smarthome.main.util.HwProjectUtil;
import com.seltano.main.R;

import java.util.HashMap;
import java.util.Map;

public class HwErrorCode {
    /**
     * Position i pairs with entry i of the hw_error_code array, so the order here must match the
     * resource order.
     */
    private static int[] error_code = { -8000, -8001, -8002, -8003, -8004,
                    -8005, -8006, -8007, -8100, -8101, -8102, -8103, -8104,
                    -8105, -8106, -8107, -8108, -8109, -8110, -8120, -8121,
                    -8122, -8123, -8124, -8125, -8126, -8127, -8128, -8129,
                    -8200, -8201, -8202, -8203, -8205, -8206, -8207, -8400,
                    -8401, -8402, -8403, -8404, -8208 };

    private static String[] error_code_desc = new String[] {};
    public static Map<Integer, String> errorCodeMap = new HashMap<Integer, String>();
    
    /**
     * Position i pairs with entry i of the hw_alarm_type_content array.
     */
    private final static int[] mAlarmCode = { 101, 110, 111,
    	      120, 121, 122, 123,
    	      130, 131, 132, 133, 134, 137, 139,
    	      144, 151, 300, 301,
    	      302, 351, 352, 384,
    	      401, 456, 550, 601,
    	      3301, 3302, 3351, 3401};

    private static String[] alarm_code_desc = new String[] {};
    public final static HashMap<Integer, String> alarmInfo = new HashMap<Integer, String>();
   
    /**
     * 获取AlarmInfo
     */
    public static void getAlarmInfo(Context iContext) {
	alarm_code_desc = iContext.getResources().getStringArray(
		R.array.hw_alarm_type_content);
	// A resource array shorter than mAlarmCode throws ArrayIndexOutOfBoundsException. A longer one
	// has its extra entries ignored.
	for (int i = 0; i < mAlarmCode.length; i++) {
	    alarmInfo.put(mAlarmCode[i], alarm_code_desc[i]);
	}
    }
    
    public static void getErrorCode(Context iContext) {
	error_code_desc = iContext.getResources().getStringArray(
		R.array.hw_error_code);
	for (int i = 0; i < error_code.length; i++) {
	    errorCodeMap.put(error_code[i], error_code_desc[i]);
	}

    }
 
    public static void toastErrorInfo(Intent intent, Context iContext) {
	// A missing extra gives 0, which is not in the list, so it is reported as unknown error 0.
	int errorCode = intent.getIntExtra("error_code", 0);
	boolean errorIsExist = false;

	for (int i = 0; i < error_code.length; i++) {
	    if (errorCode == error_code[i]) {
		errorIsExist = true;
	    }
	}
	String errorCodeDesc = "";
	if (errorIsExist) {
	    // The text is the description, then the label, then the code. If getErrorCode has not run,
	    // get returns null and the text starts with "null".
	    errorCodeDesc = errorCodeMap.get(errorCode)
		    + iContext.getResources().getString(R.string.hw_error_code)
		    + errorCode;
	} else {
	    errorCodeDesc = iContext
		    .getString(R.string.hw_error_code_unknown_error)
		    + iContext.getResources().getString(R.string.hw_error_code)
		    + errorCode;
	}

	HwProjectUtil.showToast(iContext, errorCodeDesc, Toast.LENGTH_SHORT);
    }
}
