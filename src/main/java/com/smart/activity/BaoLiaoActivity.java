/*
 * Report screen: the user types text and may attach one photo from the camera or the gallery.
 * HttpUploadFile then sends both as a multipart upload while a progress dialog blocks the screen.
 * The chosen picture exists only as a file path in mUploadFile, filled by onActivityResult and
 * cleared from the picture dialog. The upload answers through the UploadListener methods, which
 * check the reply's status, close the dialog and then either finish or show the error.
 */
package com.smart.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.smart.common.HttpUploadFile;
import com.smart.common.UploadListener;
import com.smart.common.UploadParam;
import com.smart.core.tools.StringUtil;
import com.smart.fragment.VideoFragment;
import com.smart.model.Result_data;
import com.smart.songpan.R;
import com.smart.songpan.activity.UserLoginActivity;
import com.smart.songpan.app.MyApplication;
import com.smart.songpan.app.SmartContent;

import java.util.Collections;

/**
 * The report (爆料) form: the user's text and one picture, posted to the column the caller gives
 * (send_int), as the live tab's report posts them. Signed out, the login screen comes first.
 */
public class BaoLiaoActivity extends BaseActivity implements View.OnClickListener, UploadListener {
	/**
	 * Request codes for onActivityResult; the camera code also selects the branch there that saves
	 * the thumbnail.
	 */
	private static final int PIC_CAMERA_RESULT = 1;
	private static final int PIC_SELECT_RESULT = 2;
	private EditText input;
	private ImageView img;
	/**
	 * Path of the picture to send; the empty string means no picture, and every check compares
	 * against it.
	 */
	private String mUploadFile = "";
	/**
	 * Shown after the upload starts and cancelled by OnSuccess or OnFailed.
	 */
	private ProgressDialog selectorDialog = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// When signed out, the screen finishes before setContentView, so none of the views or
		// listeners below are ever created.
		if (MyApplication.getInstance().getCurrentUser() == null) {
			Toast.makeText(this, "登录后才能上传", Toast.LENGTH_SHORT).show();
			startActivity(new Intent(this, UserLoginActivity.class));
			finish();
			return;
		}
		setContentView(R.layout.activity_baoliao);
		((TextView) findViewById(R.id.title)).setText("爆料");
		findViewById(R.id.back).setOnClickListener(this);
		input = (EditText) findViewById(R.id.baoliao_input);
		img = (ImageView) findViewById(R.id.baoliao_img);
		img.setOnClickListener(this);
		findViewById(R.id.baoliao_upload).setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.baoliao_img:
			showPicSelectDialog();
			break;
		case R.id.baoliao_upload:
			CompleteBaoliao();
			break;
		default:
			break;
		}
	}

	private void CompleteBaoliao() {
		if (isHaveContent() == false) {
			Toast.makeText(this, "请输入文字或添加图片", Toast.LENGTH_SHORT).show();
			return;
		}
		UploadParam param = new UploadParam();
		param.setUid(MyApplication.getInstance().getCurrentUser().getUid());
		param.setBlcontent(input.getText().toString().trim());
		// Always holds one entry. With no picture that entry is the empty string, which
		// HttpUploadFile skips, so a text-only report sends no file part.
		param.setFilename(Collections.singletonList(mUploadFile));
		// Column id from the caller; a missing extra becomes the text "0".
		param.setLmid(getIntent().getIntExtra("send_int", 0) + "");
		param.setType("image");
		HttpUploadFile upload = new HttpUploadFile();
		upload.setUrl("http://www.tvstation.example/do/myapi/baoliao_upload.php");
		upload.setUploadListener(this);
		upload.execute(param);
		selectorDialog = ProgressDialog.show(this, null, "请稍候...", true, false);
	}

	private boolean isHaveContent() {
		// Either part is enough: whitespace-only text with a picture passes, and so does text
		// without a picture.
		return input.getText().toString().trim().length() > 0 || !mUploadFile.equals("");
	}

	private void showPicSelectDialog() {
		View view = getLayoutInflater().inflate(R.layout.photo_choose_dialog, null);
		final Dialog dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
		dialog.setContentView(view);
		Button cancelBt = (Button) view.findViewById(R.id.cancel_nev);
		// When a picture is set, the third button removes it; otherwise it only closes the dialog.
		cancelBt.setText(mUploadFile.equals("") ? "取消" : "删除图片");
		View.OnClickListener choose = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				if (v.getId() == R.id.simu_nev) {
					startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), PIC_CAMERA_RESULT);
				} else if (v.getId() == R.id.time_nev) {
					startActivityForResult(new Intent(Intent.ACTION_PICK,
							MediaStore.Images.Media.EXTERNAL_CONTENT_URI), PIC_SELECT_RESULT);
				} else {
					// Reached from the third button; clearing a path that is already empty changes
					// nothing, so cancel and remove can share this branch.
					mUploadFile = "";
					img.setImageResource(R.drawable.icon_addpic_unfocused);
				}
			}
		};
		view.findViewById(R.id.simu_nev).setOnClickListener(choose);
		view.findViewById(R.id.time_nev).setOnClickListener(choose);
		cancelBt.setOnClickListener(choose);
		dialog.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick, or one that returns no intent, keeps the previous picture.
		if (resultCode != RESULT_OK || data == null) return;
		String path = null;
		// A returned content Uri, as gallery picks give, is turned into a file path by
		// StringUtil.getPath.
		if (data.getData() != null) {
			path = StringUtil.getPath(this, data.getData());
		} else if (requestCode == PIC_CAMERA_RESULT && data.getExtras() != null) {
			// the camera's small picture, kept as a file to upload
			path = SmartContent.IMAGELOADER_CACHE_PATH + "/data";
			// Every camera shot overwrites the same cache file; if saving fails, path becomes null
			// and the earlier picture stays.
			if (!VideoFragment.saveImage((Bitmap) data.getExtras().get("data"), path)) path = null;
		}
		if (path == null) return;
		mUploadFile = path;
		img.setImageBitmap(BitmapFactory.decodeFile(path));
	}

	@Override
	public void OnProgress(Integer progress) {
	}

	@Override
	public void OnSuccess(Object result) {
		Result_data data = new Gson().fromJson(String.valueOf(result), Result_data.class);
		// Only status 1 counts as success; an empty reply parses to null and is also treated as a
		// failure.
		if (data == null || data.getStatus() != 1) {
			OnFailed(result);
			return;
		}
		selectorDialog.cancel();
		Toast.makeText(this, "上传成功", Toast.LENGTH_SHORT).show();
		finish();
	}

	@Override
	public void OnFailed(Object result) {
		// Reached both from a non-OK HTTP reply and from a bad status; result is either the reply
		// body or an exception message.
		selectorDialog.cancel();
		new AlertDialog.Builder(this).setTitle("出错了!")
				.setMessage("上传发生错误:" + result).setPositiveButton("确定", null).show();
	}
}
