/*
 * Collects two certificate images and uploads them together. Tapping either image stores its slot,
 * 1 or 2, in isImg and offers a choice of camera or gallery. onActivityResult turns the picked
 * result into tempFile, files it as file1 or file2 according to isImg, and shows a downsampled
 * preview. upload sends nothing until both files exist, then posts them with FinalHttp as fields
 * f1 and f2 under the user's token, and closes the screen when jsonStatus is 1. isImg must still
 * hold the tapped slot when the picker result comes back.
 */
package com.example.myjob.activity.companyCenter;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.myjob.R;
import com.example.myjob.activity.BaseActivity;
import com.example.myjob.common.Constant;
import com.example.myjob.common.Head;
import com.example.myjob.common.MyApplication;
import com.example.myjob.common.Url;
import com.example.myjob.model.UserProxy;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

public class CompanyMsgRzActivity extends BaseActivity implements OnClickListener {
	private Head head;
	private ImageView im1, im2;
	private Button btn;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.company_rz);
		MyApplication.getInstance().addActivity(this);

		head = new Head(this, "企业认证");
		head.initHead(true);
		im1 = (ImageView) findViewById(R.id.company_rz_im1);
		im2 = (ImageView) findViewById(R.id.company_rz_im2);
		btn = (Button) findViewById(R.id.company_rz_btn);
		im1.setOnClickListener(this);
		im2.setOnClickListener(this);
		btn.setOnClickListener(this);

	}

	/**
	 * Stays 0 until an image is tapped. It also prefixes the camera file name, so slot 1 writes
	 * "1temp_photo.jpg", slot 2 writes "2temp_photo.jpg", and the two photos never overwrite each
	 * other.
	 */
	private int isImg = 0;

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.company_rz_im1:
			isImg = 1;
			take_photo();
			break;
		case R.id.company_rz_im2:
			isImg = 2;
			take_photo();
			break;
		case R.id.company_rz_btn:
			upload();
			break;
		}
	}

	private void take_photo() {
		new AlertDialog.Builder(this)
				.setTitle("上傳頭像")
				.setItems(new String[] { "拍照", "相册" },
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								System.out.println(which);
								// which is the index into the item array, so 0 is the camera and 1
								// is the gallery.
								switch (which) {
								case 0:
									camera();
									break;
								case 1:
									gallery();
									break;
								default:
									break;
								}
							}
						}).show();
	}
	//提交数据
	ProgressDialog pd;
	public void upload() {
		try {
			// file1 is checked first, so with neither image chosen only the licence prompt
			// appears.
			if (file1 == null) {
				Toast.makeText(getApplicationContext(),
						"请上传营业执照", Toast.LENGTH_LONG).show();
			} else {
				if (file2 == null) {
					Toast.makeText(getApplicationContext(),
							"请上传组织机构代码", Toast.LENGTH_LONG).show();
				} else {

					AjaxParams params = new AjaxParams();
					params.put("f1", file1);
					params.put("f2", file2);
					FinalHttp fh = new FinalHttp();
					fh.addHeader("Authorization", UserProxy.getInstance().getToken(""));
					// Timeout in milliseconds, here 20 seconds.
					fh.configTimeout(20000);
					// The two true flags make the dialog indeterminate and cancelable; both
					// callbacks dismiss it.
					pd = ProgressDialog.show(this, "提交中..", "提交中..请稍后....", true, true);
					fh.post(Url.ROOT_URL + "company/upload_certificate",
							params, new AjaxCallBack<Object>() {

								@Override
								public void onSuccess(Object t) {
									super.onSuccess(t);
									if(pd != null) {pd.dismiss();};
									System.out.println("返回值:"
											+ t.toString());
									try {
										JSONObject obj = new JSONObject(
												t.toString());
										// getInt throws JSONException if jsonStatus is missing,
										// which is caught. Any status other than 1 leaves the
										// screen open without a message.
										if (obj.getInt("jsonStatus") == 1) {
											Toast.makeText(
													getApplicationContext(),
													"提交成功", Toast.LENGTH_LONG)
													.show();
											// This class's onBackPressed recycles the preview
											// bitmaps before finishing.
											CompanyMsgRzActivity.this.onBackPressed();
											
											CompanyMsgRzActivity.this.finish();
										}
									} catch (JSONException e) {
										e.printStackTrace();
									}
								}

								@Override
								public void onFailure(Throwable t,
										int errorNo, String strMsg) {
									super.onFailure(t, errorNo, strMsg);
									if(pd != null) {pd.dismiss();};
									System.out.println("错误的信息"
											+ strMsg);
								}
							});
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private File file1, file2;
	private File tempFile;

	@Override
	public void onBackPressed() {
		// Releases the preview bitmaps' pixel memory before the activity closes; each bitmap is
		// null until its slot has been filled.
		if(defaultIcon1 != null){
			defaultIcon1.recycle();
		}
		if(defaultIcon2 != null){
			defaultIcon2.recycle();
		}
		finish();
		super.onBackPressed();
	}

	/* 头像名称 */
	private static final String PHOTO_FILE_NAME = "temp_photo.jpg";

	/* 请求识别码 */
	private static final int PHOTO_REQUEST_CAMERA = 1;// 拍照
	private static final int PHOTO_REQUEST_GALLERY = 2;// 从相册中选择
	private static final int PHOTO_REQUEST_CUT = 3;

	// Android中，从相册获取照片，调用Intent的方法是Intent.ACTION_PICK或
	// Intent.ACTION_GET_CONTENT，这种方法
	// 可以同时获取照片文件以及照片的路径
	public void gallery() {
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setType("image/*");
		startActivityForResult(intent, PHOTO_REQUEST_GALLERY);
	}

	// 要从Android的相机应用获取一个照片，应该使用的Intent时“MediaStore.ACTION_IMAGE_CAPTURE”
	public void camera() {
		// 需要加权限
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// The output path is set only when external storage is mounted. Without it, the result
		// branch below reports the missing card instead of reading a file.
		if (hasSdcard()) {
			intent.putExtra(MediaStore.EXTRA_OUTPUT,
					Uri.fromFile(new File(Environment
							.getExternalStorageDirectory(), isImg + PHOTO_FILE_NAME)));
		}
		startActivityForResult(intent, PHOTO_REQUEST_CAMERA);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cleared on each result so a file from an earlier pick is never reused.
		tempFile = null;

		if (requestCode == PHOTO_REQUEST_GALLERY) {
			if (data != null) {
				Uri uri = data.getData();
				String[] proj = { MediaStore.Images.Media.DATA };
				// Resolves the content URI to a filesystem path through the DATA column, taking
				// the first row as the picked image.
				Cursor cursor = managedQuery(uri, proj, null, null, null);
				int column_index = cursor
						.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
				cursor.moveToFirst();
				String path = cursor.getString(column_index);
				tempFile = new File(path);
			}
		} else if (requestCode == PHOTO_REQUEST_CAMERA) {
			if (hasSdcard()) {
				// Rebuilds the same path that camera() passed as EXTRA_OUTPUT; it matches only
				// while isImg still holds the tapped slot.
				tempFile = new File(Environment.getExternalStorageDirectory(),
						isImg + PHOTO_FILE_NAME);
			} else {
				// Shows a centred custom toast built from the shibai layout, saying that no
				// storage card was found.
				LayoutInflater inflater = getLayoutInflater();
				View layout = inflater.inflate(R.layout.shibai, null);
				// 中间的主要部份
				ImageView image = (ImageView) layout
						.findViewById(R.id.shibaiimga);
				image.setImageResource(R.drawable.shibai);

				TextView text = (TextView) layout
						.findViewById(R.id.shibaitext);
				text.setText("未找到存储卡，无法存储照片！");

				// 显示

				Toast toast = new Toast(getApplicationContext());
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.setDuration(Toast.LENGTH_SHORT);
				toast.setView(layout);
				toast.show();
			}
		}
		// 尚未选择任何图片
		if (tempFile == null || resultCode != RESULT_OK) {
			super.onActivityResult(requestCode, resultCode, data);
			return;
		}
		try {
			InputStream in = new FileInputStream(tempFile);
			if (isImg == 1) {
				file1 = tempFile;
				// The old preview is recycled before being replaced, so repeated picks for one
				// slot do not keep earlier bitmaps in memory.
				if (defaultIcon1 != null) {
					defaultIcon1
							.recycle();
				}
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inJustDecodeBounds = false;
				// The decoder rounds a sample size down to a power of two, so 10 acts as 8: a 4000
				// by 3000 photo decodes to about 500 by 375 pixels.
				options.inSampleSize = 10;
				defaultIcon1 = BitmapFactory
						.decodeStream(in, null, options);
				im1.setImageBitmap(defaultIcon1);
			} else if (isImg == 2) {
				file2 = tempFile;
				if (defaultIcon2 != null) {
					defaultIcon2
							.recycle();
				}
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inJustDecodeBounds = false;
				options.inSampleSize = 10;
				defaultIcon2 = BitmapFactory
						.decodeStream(in, null, options);
				im2.setImageBitmap(defaultIcon2);
			}
		} catch (FileNotFoundException e) {
			// If the file cannot be opened, the slot's file and preview stay as they were, because
			// both are assigned only after the stream opens.
			e.printStackTrace();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	private Bitmap defaultIcon1, defaultIcon2;

	/**
	 * Treats storage as usable only in the MEDIA_MOUNTED state; read-only or removed states return
	 * false.
	 */
	private boolean hasSdcard() {
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}

}
