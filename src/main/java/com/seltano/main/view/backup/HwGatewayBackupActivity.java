/*
 * Manages gateway backups, which are kept as entries under App.fileAddress + "/HwSmartHome/" plus
 * the local unique id. The list field holds their names: getGatewayBackupList refills it from
 * disk, and initData redraws the screen from it. Adding asks for a note in a dialog and passes a
 * "Bak" + time + "_" + note name to HwGatewayBackupPresenter. A long press deletes an entry after
 * confirmation. Broadcasts from the presenter report success, which refreshes the list, a local
 * notice, or failure, which shows an error toast.
 */
package com.seltano.main.view.backup;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.smarthome.main.constant.HwMyLog;
import com.smarthome.main.util.HwProjectUtil;
import com.seltano.main.App;
import com.seltano.main.R;
import com.seltano.main.common.HwAppConfigManager;
import com.seltano.main.common.HwErrorCode;
import com.seltano.main.presenter.gatewaybackup.HwGatewayBackupPresenter;
import com.seltano.main.utils.ProjectUtils;
import com.seltano.main.view.HwBaseActivity;
import com.seltano.main.view.backup.adapter.HwGatewayBackupListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 主机备份
 */
public class HwGatewayBackupActivity extends HwBaseActivity {

	private TextView titleName;
	private TextView dataNo;
	private Button backupAdd;
	EditText mETPassWord;
	TextView mTitle;
	Dialog dialog;
	HwGatewayBackupListAdapter hwGatewayBackupListAdapter;

	/**
	 * Backup names in display order. The list view position is used directly as an index here when
	 * deleting.
	 */
	private List<String> list = new ArrayList<String>();
	private ListView gatewayBackupList;
	/**
	 * Base directory. The local unique id is appended to form the folder for this device.
	 */
	private String gatewayBackupDir = App.fileAddress + "/HwSmartHome/";

	HwGatewayBackupPresenter hwGatewayBackupPresenter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hw_gateway_backup_activity);
		// The list is loaded before initView, because initView calls initData, which decides
		// between the empty view and the list from its size.
		getGatewayBackupList();
		initView();
		registerBroadcast();
	}

	/**
	 * Register broadcast.
	 */
	public void registerBroadcast() {
		// Each action is handled in actionReceiver.
		IntentFilter filter = new IntentFilter();
		filter.addAction("action_gateway_backup_success");
		filter.addAction("action_gateway_backup_local");
		filter.addAction("action_gateway_backup_failed");
		registerReceiver(actionReceiver, filter);
	}

	/**
	 * 初始化界面
	 */
	public void initView() {
		dataNo = (TextView) findViewById(R.id.no_data);
		hwGatewayBackupPresenter = new HwGatewayBackupPresenter(this);

		findViewById(R.id.hw_general_dev_return).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		titleName = (TextView) findViewById(R.id.currency_blue_top_text);
		titleName.setText(getResources().getString(R.string.hw_gateway_backup_data));

		backupAdd = (Button) findViewById(R.id.currency_blue_top_save);
		backupAdd.setText(getResources().getString(R.string.hw_gateway_backup_add));
		backupAdd.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showBackupNameDialog(); // 备注
			}
		});

		gatewayBackupList = (ListView) findViewById(R.id.hw_gateway_backup_listview);
		initData();

		gatewayBackupList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
				AlertDialog.Builder builder = new AlertDialog.Builder(HwGatewayBackupActivity.this);
				builder.setTitle(HwGatewayBackupActivity.this.getResources().getText(R.string.hw_gateway_dialog_title_text));
				builder.setMessage(HwGatewayBackupActivity.this.getResources().getText(R.string.hw_gateway_dialog_message));

				builder.setPositiveButton(HwGatewayBackupActivity.this.getResources().getText(R.string.hw_btn_ok),
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {

								// Deletes base/localId/name for the pressed row. On success the
								// list is re-read from disk and redrawn. On failure a toast is
								// shown and the list is left as it is.
								if (ProjectUtils.deleteFilesInDir(
										gatewayBackupDir + "/" + HwAppConfigManager.getLocalUniqueId(HwGatewayBackupActivity.this)
												+ "/" + list.get(position), true)) {
									getGatewayBackupList();
									initData();
								} else {
									ProjectUtils.showToast(
											HwGatewayBackupActivity.this, getResources()
													.getString(R.string.hw_gateway_backup_del_failed), Toast.LENGTH_SHORT);
								}
								dialog.dismiss();
							}
						}).setNegativeButton(HwGatewayBackupActivity.this.getResources().getText(R.string.hw_btn_cancel),
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						});

				AlertDialog dialog = builder.create();
				dialog.show();
				return false;
			}
		});
	}

	/**
	 * 初始化界面数据
	 */
	public void initData() {
		// With entries, the "no data" view is hidden and a new adapter is set. With none, the list
		// view is hidden and the "no data" view is shown instead.
		if (list.size() > 0) {
			dataNo.setVisibility(View.GONE);
			gatewayBackupList.setVisibility(View.VISIBLE);
			hwGatewayBackupListAdapter = new HwGatewayBackupListAdapter(HwGatewayBackupActivity.this, list,
					R.layout.hw_gateway_backup_list_item);
			gatewayBackupList.setAdapter(hwGatewayBackupListAdapter);
		} else {
			dataNo.setVisibility(View.VISIBLE);
			gatewayBackupList.setVisibility(View.GONE);
		}
	}

	/**
	 * Rebuilds the list from scratch. getGatewayBackupFile is called once for the count and again
	 * for each index, so the folder contents must not change between those calls. Each element is
	 * stored as its toString form.
	 */
	private void getGatewayBackupList() {
		list.clear();
		int size = ProjectUtils
				.getGatewayBackupFile(gatewayBackupDir + HwAppConfigManager.getLocalUniqueId(HwGatewayBackupActivity.this)).size();
		for (int i = 0; i < size; i++) {
			list.add(ProjectUtils
					.getGatewayBackupFile(gatewayBackupDir + HwAppConfigManager.getLocalUniqueId(HwGatewayBackupActivity.this))
					.get(i).toString());
		}
	}

	/**
	 * 输入备注
	 */
	public void showBackupNameDialog() {
		LayoutInflater factory = LayoutInflater.from(this);
		LinearLayout layout = (LinearLayout) factory.inflate(R.layout.hw_gatewaybackup_input_dialog, null);

		// Kept in a field so that the success broadcast can dismiss it.
		dialog = new Dialog(this); // 建立对话框
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// show runs before setContentView. Because the dialog is not cancelable, only the close
		// icon or a success broadcast closes it.
		dialog.show();
		dialog.setContentView(layout);
		dialog.setCancelable(false);

		mETPassWord = (EditText) layout.findViewById(R.id.et_dialog_gateway_backname);
		mTitle = (TextView) layout.findViewById(R.id.hw_gateway_backup_dialog_title);
		mTitle.setText(getResources().getString(R.string.hw_gateway_backup_title));
		ImageView btnCancel = (ImageView) layout.findViewById(R.id.iv_close);
		btnCancel.setOnClickListener(v -> {
			dialog.dismiss();
		});

		Button btnOK = (Button) layout.findViewById(R.id.btn_dialog_resolve_confirmphoneguardpswd);
		btnOK.setOnClickListener(v -> {
			// A blank or whitespace-only note is rejected with a toast, and the dialog stays open.
			if (HwProjectUtil.isTrimEmpty(mETPassWord.getText().toString())) { // 判断用户输入是否为空
				ProjectUtils.showToast(HwGatewayBackupActivity.this,
						HwGatewayBackupActivity.this.getResources().getString(R.string.hw_gateway_backup_name_not_null),
						Toast.LENGTH_SHORT);
			} else {
				// The note is used untrimmed. For the note "home" and a time string T, the name
				// becomes "BakT_home".
				String backupName = "Bak" + ProjectUtils.getNackupCurrentTime() + "_" + mETPassWord.getText().toString();
				// The dialog stays open until the success broadcast dismisses it.
				hwGatewayBackupPresenter.addGatewayBackupInfo(backupName);
				HwMyLog.d(HwMyLog.log, "主机备份" + backupName);
			}
		});
	}

	BroadcastReceiver actionReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("action_gateway_backup_success")) {
				HwMyLog.d(HwMyLog.gatewayLog, "主机备份文件添加成功!");

				// dialog is set only by showBackupNameDialog. If no add dialog has been opened, a
				// success broadcast does not refresh the list.
				if (dialog != null) {
					dialog.dismiss();
					getGatewayBackupList();
					initData();
				}
			}

			if (intent.getAction().equals("action_gateway_backup_local")) {
				// Only a toast is shown; the dialog and list are left unchanged.
				ProjectUtils.showToast(HwGatewayBackupActivity.this,
						HwGatewayBackupActivity.this.getResources().getString(R.string.hw_gateway_backup_local), Toast.LENGTH_SHORT);
			}

			if (intent.getAction().equals("action_gateway_backup_failed")) {
				HwMyLog.d(HwMyLog.gatewayLog, "主机备份文件添加失败!");
				// The error is shown as a toast while the name dialog stays open, so the user can
				// try again.
				HwErrorCode.toastErrorInfo(intent, getApplicationContext());
			}
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with registerBroadcast in onCreate, so no broadcasts reach the destroyed activity.
		unregisterReceiver(actionReceiver);
	}

}
