/*
 * Lets the user pick a picture from the gallery or take a photo, has it cropped to a square and
 * hands the result to a listener. startPickBitmap shows a two-item dialog, and its onClick picks a
 * new file and launches the gallery or camera through the Activity or Fragment. The host must
 * forward its onActivityResult here. A camera result goes on to a crop step, and a gallery or crop
 * result is decoded from that same file and delivered.
 */
package com.example.myjob.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

public class BitmapPicker implements DialogInterface.OnClickListener {

	private OnBitmapPickerListener listener;

	/**
	 * Null when built from an Activity; when set, results arrive at the Fragment, which must
	 * forward them.
	 */
	private Fragment fragment;
	private Activity activity;

	private Dialog dialog;

	public static final int RESULT_LOCAL_IMAGE = 30;
	public static final int RESULT_SHOOTING = 31;

	/**
	 * Output file for the pick in progress, replaced by every onClick, so the gallery, camera and
	 * crop steps all write and read this one path.
	 */
	private File localFile;

	/**
	 * Item order must match the which values 0 and 1 handled in onClick.
	 */
	private static final String[] items = { "选择本地照片", "拍照" };

	public BitmapPicker(Activity activity) {
		this.activity = activity;
		this.fragment = null;
	}

	public BitmapPicker(Fragment fragment) {
		this.activity = fragment.getActivity();
		this.fragment = fragment;
	}

	public void setOnBitmapPickerListener(OnBitmapPickerListener listener) {
		this.listener = listener;
	}

	public void startPickBitmap() {
		// The dialog is built once and reused on later calls.
		if (dialog == null) {
			dialog = new AlertDialog.Builder(activity).setCancelable(true)
					.setItems(items, this)
					.setNegativeButton("取消", this).create();
		}
		dialog.show();
	}
	
	private void startActivityForResult(Intent intent, int requestCode) {
		if (fragment == null) {
			activity.startActivityForResult(intent, requestCode);
		} else {
			fragment.startActivityForResult(intent, requestCode);
		}
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			// localFile is set by onClick; a result arriving before any pick finds it null and is
			// ignored.
			if (localFile == null) {
				return;
			}
			Uri imageUri = Uri.fromFile(localFile);
			switch (requestCode) {
			case RESULT_LOCAL_IMAGE:
				try {
					// return-data is false in the crop extras, so the picture is read from
					// localFile rather than from the result Intent.
					Bitmap bitmap = BitmapFactory.decodeStream(activity
							.getContentResolver().openInputStream(imageUri));
					confirmSaveBitmap(bitmap);
					if (listener != null) {
						listener.onBitmapPicked(bitmap, localFile);
					}
				} catch (FileNotFoundException exception) {
					exception.printStackTrace();
				}
				break;
			case RESULT_SHOOTING:
				// A camera result is not delivered yet; the photo in localFile is cropped in place
				// and comes back under RESULT_LOCAL_IMAGE.
				if (Util.isExitsSdcard()) {// 如果SD卡存在，则从SD卡调取截图
					Intent intent = new Intent("com.android.camera.action.CROP").setDataAndType(imageUri, "image/*");
					setCropParams(intent, imageUri);
					startActivityForResult(intent, RESULT_LOCAL_IMAGE);
				} else
					// 如果SD卡不存在，则给出提示SD卡不存在
					Toast.makeText(activity, "sd卡不存在！", Toast.LENGTH_SHORT).show();
				break;
			}
		}
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The cancel button also lands here, with a which value of neither 0 nor 1, so it still
		// creates the folder and a fresh file name but starts nothing.
		File tempFile = new File(Constant.APP_PIC_SDPATH);
		if (!tempFile.exists()) {
			tempFile.mkdirs();
		}
		// 确定相片要保存到SD card的path和图片名称
		String zoomedImgName = UUID.randomUUID().toString().replaceAll("-", "") + ".jpg";
		localFile = new File(tempFile, zoomedImgName);
		// 将File对象转换为Uri
		Uri imageUri = Uri.fromFile(localFile);
		switch (which) {
		case 0:
			Intent intentFromGallery = new Intent(Intent.ACTION_PICK, null)
					.setType("image/*");
			// 设置头像存储路径
			setCropParams(intentFromGallery, imageUri);
			startActivityForResult(intentFromGallery, RESULT_LOCAL_IMAGE);
			break;
		case 1:
			if (Util.isExitsSdcard()) {// 如果SD卡存在，调用系统拍照功能
				Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
				startActivityForResult(intentFromCapture, RESULT_SHOOTING);
			} else {
				Toast.makeText(activity, "sd卡不存在", Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Asks the picker or crop screen for a 1:1 crop scaled to 320 by 320, saved as JPEG to
	 * cropSaveUri instead of being returned in the Intent.
	 */
	private void setCropParams(Intent intent, Uri cropSaveUri) {
		intent.putExtra("crop", "true")
		.putExtra("aspectX", 1).putExtra("aspectY", 1)
		// 输出图片尺寸
		.putExtra("outputX", 320).putExtra("outputY", 320)
		.putExtra("scale", true)
		.putExtra("scaleUpIfNeeded", true).putExtra("return-data", false)
		// 输出图片格式
		.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString())
		.putExtra("noFaceDetection", true)
		// 保存图片的路径
		.putExtra(MediaStore.EXTRA_OUTPUT, cropSaveUri);
	}

	private void confirmSaveBitmap(Bitmap photo) {
		// Writes the bitmap at full JPEG quality only when the file is not already there, so a
		// crop that already saved to localFile is left untouched.
		if (!localFile.exists()) {
			FileOutputStream fos = null;
			try {
				fos = new FileOutputStream(localFile);
				photo.compress(Bitmap.CompressFormat.JPEG, 100, fos);
				fos.flush();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (fos != null) {
					try {
						fos.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	public interface OnBitmapPickerListener {
		public void onBitmapPicked(Bitmap bitmap, File file);
	}

}
