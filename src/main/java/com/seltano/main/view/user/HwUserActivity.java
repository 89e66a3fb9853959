/*
 * Registration form that gathers a user name, password, phone, email and an address prefixed by a
 * province and city chosen from two spinners. onCreate loads the city JSON and reads the extras,
 * then calls initDatas, initView and setSpinnerData in that order. setSpinnerData needs allProv
 * and cityMap, which initDatas builds from the JSON. Spinner callbacks keep userProvince and
 * userCity current. The register button validates the input, shows a progress dialog and calls
 * HwUserPresenter.userRegister. Results arrive as broadcasts to actionReceiver, which is
 * registered in onCreate and unregistered in onDestroy.
 */
package com.seltano.main.view.user;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.smarthome.main.util.HwProjectUtil;
import com.seltano.main.R;
import com.seltano.main.common.HwCustomProgressDialog;
import com.seltano.main.common.HwErrorCode;
import com.seltano.main.presenter.user.HwUserPresenter;
import com.seltano.main.utils.ProjectUtils;
import com.seltano.main.view.HwBaseActivity;
import com.seltano.main.view.HwLoginActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HwUserActivity extends HwBaseActivity {

    private Button registerBtn;
    private EditText userName;
    private EditText userPwd;
    private EditText userRepeatPwd;
    private EditText userPhone;
    private EditText userAddress;
    private EditText userEmailAddress;
    private LinearLayout userPhoneLinear;

    private HwUserPresenter hwUserPresenter;
    private String phone;

    private int country;
    /**
     * Read from the "TelVerifiOK" extra (default 1) and passed to userRegister unchanged.
     */
    private int telVerifiOK;
    private Spinner spinner_sheng;
    private Spinner spinner_shi;
    private ArrayAdapter<String> provinceAdapter;
    private ArrayAdapter<String> cityAdapter;

    private JSONObject jsonObject;
    private String userProvince;
    private String userCity;
    private String provinceName;
    private String areaName;
    /**
     * Set to false after the first city selection callback.
     */
    private Boolean isFirstLoad = true;
    private Boolean ifSetFirstAddress = true;
    /**
     * Maps each province name to its city names. initDatas fills it, and updateCityAndArea reads
     * it.
     */
    private Map<String, String[]> cityMap = new HashMap<String, String[]>();
    private String[] allProv;
    private String[] allSpinList;

    /**
     * A value of 1 hides the phone row and generates the phone number. Any other value, including
     * the default 0, shows the passed-in phone but disables editing.
     */
    int regesterOrupdate;
    HwCustomProgressDialog hwCustomProgressDialog;

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        setContentView(R.layout.hw_register_activity);

        // initDatas reads this object once and then sets the field to null.
        jsonObject = ProjectUtils.getCityJsonData(this);
        Intent intent = getIntent();
        phone = intent.getStringExtra("phone");
        country = intent.getIntExtra("country",86);
        telVerifiOK = intent.getIntExtra("TelVerifiOK",1);
        regesterOrupdate = intent.getIntExtra("regesterOrupdate",0);
        // This order is required: initView must find the spinners before setSpinnerData sets their
        // adapters.
        initDatas();
        initView(intent);
        setSpinnerData();
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_user_resgister_success");
        filter.addAction("action_user_resgister_error");
        this.registerReceiver(actionReceiver, filter);
    }


    public void initView(Intent intent) {
        this.hwUserPresenter = new HwUserPresenter(this);
        this.registerBtn = (Button) findViewById(R.id.hw_register);
        this.userName = (EditText) findViewById(R.id.resgister_username);
        this.userPwd = (EditText) findViewById(R.id.resgister_password);
        this.userPwd.setFilters(new InputFilter[]{HwProjectUtil.getFilterEnglishOneAndChineseTherr(this)});
        this.userRepeatPwd = (EditText) findViewById(R.id.resgister_repeat_password);
        this.userRepeatPwd.setFilters(new InputFilter[]{HwProjectUtil.getFilterEnglishOneAndChineseTherr(this)});
        this.userPhone = (EditText) findViewById(R.id.resgister_phone);

        this.userPhoneLinear =(LinearLayout) findViewById(R.id.hw_resgister_phone_linear);
        this.spinner_sheng = (Spinner) findViewById(R.id.spinner_sheng);
        this.spinner_shi = (Spinner) findViewById(R.id.spinner_shi);
        this.userPhone.setText(phone);

        if(regesterOrupdate != 1){
            this.userPhone.setEnabled(false);
        }else{
            this.userPhoneLinear.setVisibility(View.GONE);
        }

        this.userAddress = (EditText) findViewById(R.id.resgister_address);
        this.userEmailAddress = (EditText) findViewById(R.id.email_address);
        this.registerBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String userNames = userName.getText().toString();
                String userPwds = userPwd.getText().toString();
                String userRepeatPwds = userRepeatPwd.getText().toString();
                String userPhones = null;
                if(regesterOrupdate != 1){
                    userPhones = userPhone.getText().toString();
                }else{
                    // phone field is hidden: use a random 11-digit number
                    userPhones = "";
                    // Each pass appends one digit: Math.random() * 10 lies in [0, 10), and the int
                    // cast truncates it, for example 0.73 gives 7.3 and then 7.
                    for(int i=0;i<11;i++)
                        userPhones += (int) (Math.random() * 10);
                }
                // Plain concatenation with no separator, for example province "P", city "C" and
                // street "X 1" give "PCX 1".
                String userAddresss = userProvince + userCity + userAddress.getText().toString();
                String userEmailAddresss = userEmailAddress.getText().toString();

                // Checks run top to bottom and only the first failure is shown. A name counts only
                // if its trimmed length is at least 5, so "  abcd" fails. A password needs a
                // trimmed length of at least 6, and a 5-character password gets the not-null
                // message. The untrimmed values are what get sent.
                if (userNames.equals("") ) {
                    HwProjectUtil.showToast(HwUserActivity.this, getString(R.string.hw_login_textview_username_not_null), Toast.LENGTH_SHORT);
                } else if(  userNames.trim().length()<5 ){
                    HwProjectUtil.showToast(HwUserActivity.this, getString(R.string.hw_user_minlength5), Toast.LENGTH_SHORT);
                } else if(  userPwds.equals("") ||    userPwds.trim().length()<6    ){
                    HwProjectUtil.showToast(HwUserActivity.this, getString(R.string.hw_login_textview_pwd_not_null), Toast.LENGTH_SHORT);
                } else if (userRepeatPwds.equals("")) {
                    HwProjectUtil.showToast(HwUserActivity.this, getString(R.string.hw_login_textview_pwd_not_null), Toast.LENGTH_SHORT);
                } else if (!userPwds.equals(userRepeatPwds)) {
                    HwProjectUtil.showToast(HwUserActivity.this, getString(R.string.hw_login_textview_pwd_mismatch), Toast.LENGTH_SHORT);
                } else if (userPhones.equals("")) {
                    HwProjectUtil.showToast(HwUserActivity.this, getString(R.string.hw_login_textview_phone_not_null), Toast.LENGTH_SHORT);
                }  else if (userEmailAddresss.equals("")) {
                    HwProjectUtil.showToast(HwUserActivity.this, getString(R.string.hw_login_textview_email_not_null), Toast.LENGTH_SHORT);
                } else if (!HwProjectUtil.isEmail(userEmailAddresss)) {
                    HwProjectUtil.showToast(HwUserActivity.this, getString(R.string.hw_login_textview_email_correct), Toast.LENGTH_SHORT);
                }else {
                    // A new dialog is created on every valid click. The thread below or
                    // actionReceiver closes it, whichever runs first.
                    hwCustomProgressDialog = new HwCustomProgressDialog(HwUserActivity.this, getResources().getString(R.string.hw_progress_text_uploading_data));
                    hwCustomProgressDialog.show();
                    hwUserPresenter.userRegister(userNames, userPwds, userPhones, userAddresss, userEmailAddresss, country, telVerifiOK);
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // The dialog is dismissed 1500 ms after submission even when no
                                // result broadcast has arrived yet.
                                Thread.sleep(1500);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            hwCustomProgressDialog.dismiss();
                        }
                    }).start();
                }
            }
        });
    }
    /**
     * Expects "citylist" to be an array of provinces, each with a name "p" and a "c" array of
     * cities, each city with a name "n" and an "a" array of areas with names "s". A JSONException
     * from the outer steps ends parsing, leaving any later allProv slots null.
     */
    private void initDatas() {
        try {
            JSONArray jsonArray = jsonObject.getJSONArray("citylist");
            allProv = new String[jsonArray.length()];
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonP = jsonArray.getJSONObject(i);// 每个省的json对象
                String provStr = jsonP.getString("p");// 省名字
                allProv[i] = provStr;

                JSONArray jsonCity = null;
                try {
                    /**
                     * Throws: JSONException if the key is not a JSONArray.
                     */
                    jsonCity = jsonP.getJSONArray("c");// 市区组成的 数组
                } catch (Exception e1) {
                    // A province without a "c" array is still in allProv but gets no cityMap
                    // entry. updateCityAndArea then leaves the city list empty for that
                    // province.
                    continue;
                }
                String[] allCity = new String[jsonCity.length()];

                for (int j = 0; j < jsonCity.length(); j++) {

                    JSONObject jsonCy = jsonCity.getJSONObject(j);
                    String cityStr = jsonCy.getString("n");
                    allCity[j] = cityStr;

                    JSONArray jsonArea = null;
                    try {
                        /**
                         * Throws: JSONException if the key is not a JSONArray.
                         */
                        jsonArea = jsonCy.getJSONArray("a");
                    } catch (Exception e) {
                        // The city name was already stored in allCity before this point, so a city
                        // without an "a" array still appears in the list.
                        continue;
                    }

                    String[] allArea = new String[jsonArea.length()];// 当前城市的 所有地区

                    for (int k = 0; k < jsonArea.length(); k++) {
                        JSONObject jsonAa = jsonArea.getJSONObject(k);
                        String areaStr = jsonAa.getString("s");
                        allArea[k] = areaStr;
                    }
                }
                // If two provinces share a name, the later city array replaces the earlier one.
                cityMap.put(provStr, allCity);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        jsonObject = null;
    }
    private void setSpinnerData() {
        int selectPosition = 0;
        provinceAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item);
        for (int i = 0; i < allProv.length; i++) {
            provinceAdapter.add(allProv[i]);
        }
        provinceAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_sheng.setAdapter(provinceAdapter);
        // Selecting position 0 makes the province listener fill the city list for the first
        // province.
        spinner_sheng.setSelection(selectPosition);

        cityAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item);
        cityAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_shi.setAdapter(cityAdapter);

        // Listeners are attached only after both adapters exist, because the province callback
        // fills cityAdapter.
        setListener();
    }

    private void setListener() {
        spinner_sheng.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Appending "" turns the selected item into its string form for the cityMap
                // lookup.
                provinceName = parent.getSelectedItem() + "";
                userProvince = provinceName;
                if (isFirstLoad) {
                    // Both branches pass a null city, so the first city of the province is always
                    // taken.
                    updateCityAndArea(provinceName, null, null);
                } else {
                    updateCityAndArea(provinceName, null, null);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        spinner_shi.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                userCity = parent.getSelectedItem() + "";

                if (!isFirstLoad) {
                }
                // The first city selection clears the flag, so later calls see isFirstLoad as
                // false.
                isFirstLoad = false;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Rebuilds the city list for a province. With a city given, it selects the matching index, for
     * example "B" in ["A", "B"] gives position 1. Otherwise userCity becomes the first city and
     * the spinner selection is left alone. The area argument is not read.
     */
    private void updateCityAndArea(Object province, Object city, Object area) {
        int selectPosition = 0;

        String[] cities = cityMap.get(province);
        cityAdapter.clear();
        // A province with no cityMap entry gets an empty city list and an empty userCity, so only
        // the province is prefixed to the address.
        if (cities == null) {
            cityAdapter.notifyDataSetChanged();
            userCity = "";
            return;
        }
        for (int i = 0; i < cities.length; i++) {
            if (city != null && city.toString().equals(cities[i])) {
                selectPosition = i;
            }
            cityAdapter.add(cities[i]);
        }
        cityAdapter.notifyDataSetChanged();
        if (city == null) {
            userCity = cities[0];
        } else {
            spinner_shi.setSelection(selectPosition);
            userCity = cities[selectPosition];
        }
    }

    BroadcastReceiver actionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // On success the progress dialog is closed if one was shown, and the login screen
            // replaces this one.
            if(intent.getAction().equals("action_user_resgister_success")){
                HwProjectUtil.showToast(getApplicationContext(),getString(R.string.hw_login_textview_register_success),Toast.LENGTH_SHORT);
                if (hwCustomProgressDialog != null) {
                    hwCustomProgressDialog.dismiss();
                }
                Intent intentMainActivity = new Intent(HwUserActivity.this,HwLoginActivity.class);
                startActivity(intentMainActivity);
                finish();
            }
            if(intent.getAction().equals("action_user_resgister_error")){
                int errocode =0;
                // A missing "error_code" extra gives 0, which is looked up in the error map like
                // any other code.
                errocode = intent.getIntExtra("error_code",0);
                if (hwCustomProgressDialog != null) {
                    hwCustomProgressDialog.dismiss();
                }
                String errorMsg =  HwErrorCode.errorCodeMap.get(errocode);
                HwProjectUtil.showToast(getApplicationContext(),errorMsg,Toast.LENGTH_SHORT);
            }
        }
    };

    public void onBack(View v) {
        finish();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in onCreate.
        unregisterReceiver(actionReceiver);
    }
}
