/*
 * Lets the user write text and pick up to six images, then publishes them as a circle post or a
 * help request, chosen by the "send_string" extra. The selected images live in mediaList: the
 * picker result replaces it, the grid adapter draws it with a trailing add cell, and the upload
 * reads it. On upload, any images first go out in one multipart request. The returned file URLs
 * are joined into a comma-separated photos field and passed to startTofinishCircle or
 * startTofinishHelp, which post the form and clear the screen on success. One progress dialog
 * covers both requests.
 */
package com.smart.songpan.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.example.sdk.statisticssdk.StatisticsMainInit;
import com.smart.GlideApp;
import com.smart.core.base.RxBaseActivity;
import com.smart.core.circle.ImageLoader;
import com.smart.core.circle.RequestSigner;
import com.smart.core.cloudnewyear.InfoToaster;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.UploadImgs;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.DisplayUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.photo.boxing.Boxing;
import com.smart.photo.boxing.model.config.BoxingConfig;
import com.smart.photo.boxing.model.entity.BaseMedia;
import com.smart.photo.boxing.model.entity.impl.ImageMedia;
import com.smart.photo.boxing_impl.ui.BoxingActivity;
import com.smart.songpan.R;
import com.smart.songpan.app.MyApplication;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.net.FileNameMap;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class UploadImgActivity extends RxBaseActivity {
    private BlGridAdapter adapter;
    public static final int PIC_SELECT_RESULT = 2;
    /**
     * Read from the "send_int" extra; only the circle publish sends it, as the classid form field.
     */
    private int classid = 0;
    /**
     * Read from the "send_int_string" extra and sent only by the circle publish, as subid.
     */
    private int subid = 0;
    /**
     * Shared selection: the picker result replaces it, the adapter renders it, and
     * filesToMultipartBody uploads it in this order.
     */
    public ArrayList<BaseMedia> mediaList = new ArrayList<>();

    @BindView(R.id.exit)
    public TextView back;
    @BindView(R.id.noScrollgridview)
    public GridView noScrollgridview;
    @BindView(R.id.upload)
    public TextView upload;
    @BindView(R.id.total_length)
    public TextView total_length;
    @BindView(R.id.input_circle)
    public EditText input_circle;

    private ProgressDialog mProgressDialog;
    /**
     * "circle" or "help" selects the publish call; any other value, including the empty default,
     * runs neither.
     */
    private String type = "";

    /**
     * Runs after a successful publish; notifyDataSetChanged is needed so the grid shrinks back to
     * the single add cell.
     */
    private void ResetLayout() {
        input_circle.setText("");
        mediaList.clear();
        adapter.notifyDataSetChanged();
    }

    /**
     * Trims first, so text made only of whitespace counts as no content.
     */
    private boolean isHaveContent() {
        String content = input_circle.getText().toString().trim();
        if (content.length() == 0) {
            return false;
        } else {
            return true;
        }
    }


    private void startToUpload() {
        // The dialog is shown before branching because every publish and upload callback hides it
        // again.
        showProgressBar();
        // With no images the upload step is skipped and null is passed, so the publish sends an
        // empty photos field.
        if (mediaList.size() == 0) {
            if (type.equals("circle")) {
                startTofinishCircle(null);
            } else if (type.equals("help")) {
                startTofinishHelp(null);
            }
        } else {
            // Part names follow list order, so the server's onefile..onefile5 match mediaList
            // positions 0..5.
            MultipartBody body = filesToMultipartBody(mediaList);
            RetrofitHelper.getUploadAPIIgnoreSSL()
                    .upLoadzone(body)
                    .compose(this.<UploadImgs>bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<UploadImgs>() {
                        @Override
                        public void accept(@NonNull UploadImgs uploadImgs) throws Exception {
                            // Status 1 chains straight into the publish call and leaves the dialog
                            // up; any other status shows the server message and stops without
                            // publishing.
                            if (uploadImgs.getStatus() == 1) {
                                if (type.equals("circle")) {
                                    startTofinishCircle(uploadImgs);
                                } else if (type.equals("help")) {
                                    startTofinishHelp(uploadImgs);
                                }
                            } else {
                                hideProgressBar();
                                ToastHelper.showToastShort("" + uploadImgs.getMessage());
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(@NonNull Throwable throwable) throws Exception {
                            hideProgressBar();
                            ToastHelper.showToastShort("上传失败");
                        }
                    });
        }
    }

    /**
     * Builds the help-request form and posts it with publishhelp, reusing the uploaded file URLs
     * when present.
     */
    private void startTofinishHelp(UploadImgs uploadImgs) {
        String time = DateUtil.getTempDate();
        HashMap<String, String> data = new HashMap<>();
        // The form map is passed to RequestSigner.sign together with the current time string
        // before the other fields are added.
        RequestSigner.sign(new StringBuilder().append(time), data, "apitoken", "time", time);
        String photos = "";
        data.put("tags", "");
        data.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        data.put("media", "");
        data.put("content", input_circle.getText().toString().trim());
        // Joins the URLs in slot order, for example onefile "a" and onefile1 "b" give photos
        // "a,b"; slots that are null are skipped.
        if (uploadImgs != null) {
            if (uploadImgs.getData().getOnefile() != null) {
                photos = uploadImgs.getData().getOnefile().getFurl();
            }
            if (uploadImgs.getData().getOnefile1() != null) {
                photos += "," + uploadImgs.getData().getOnefile1().getFurl();
            }
            if (uploadImgs.getData().getOnefile2() != null) {
                photos += "," + uploadImgs.getData().getOnefile2().getFurl();
            }
            if (uploadImgs.getData().getOnefile3() != null) {
                photos += "," + uploadImgs.getData().getOnefile3().getFurl();
            }
            if (uploadImgs.getData().getOnefile4() != null) {
                photos += "," + uploadImgs.getData().getOnefile4().getFurl();
            }
            if (uploadImgs.getData().getOnefile5() != null) {
                photos += "," + uploadImgs.getData().getOnefile5().getFurl();
            }
        }
        data.put("photos", photos);

        RetrofitHelper.getMyHelpAPI().publishhelp(data)
                .compose(this.<BaseInfo>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseInfo>() {
                    @Override
                    public void accept(@NonNull BaseInfo baseInfo) throws Exception {
                        // On success the input and selection are cleared; on failure the reply
                        // goes to InfoToaster and the form is kept, so the user can retry.
                        if (baseInfo.getStatus() == 1) {
                            ToastHelper.showToastShort("上传成功");
                            ResetLayout();
                        } else {
                            InfoToaster.showMessageToast(baseInfo, new StringBuilder(), "");
                        }
                        hideProgressBar();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        hideProgressBar();
                        ToastHelper.showToastShort("上传失败");
                    }
                });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_upload_img;
    }

    @Override
    public void initToolBar() {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // getExtras() must not be null, so the launching Intent has to carry at least one extra or
        // this line throws.
        classid = getIntent().getExtras().getInt("send_int", 0);
        subid = getIntent().getExtras().getInt("send_int_string", 0);
        type = getIntent().getExtras().getString("send_string", "");

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        upload.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Upload goes ahead with text alone, images alone, or both; only when both are
                // empty does it show a toast instead.
                if (isHaveContent() || mediaList.size() != 0) {
                    startToUpload();
                } else {
                    ToastHelper.showToastShort("请输入内容或者选择图片");
                }
            }
        });
        noScrollgridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
        int screenWidth = DisplayUtil.getScreenWidth(this);
        // Three columns fill the screen, for example a width of 1080 px gives cells of 360 px.
        int childSize = screenWidth / 3;
        noScrollgridview.setColumnWidth(childSize);
        adapter = new BlGridAdapter(this);
        noScrollgridview.setAdapter(adapter);
        noScrollgridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                BoxingConfig config;
                // Both branches build the same multi-image config; only the add cell with five
                // images already chosen is stopped early.
                if (position == mediaList.size()) {
                    if (position == 5) {
                        ToastHelper.showToastShort("最多选择6张图片");
                        return;
                    }
                    config = new BoxingConfig(BoxingConfig.Mode.MULTI_IMG);
                } else {
                    config = new BoxingConfig(BoxingConfig.Mode.MULTI_IMG);
                }
                // The current mediaList is handed to the picker, and the picker's result comes
                // back through onActivityResult with PIC_SELECT_RESULT.
                Boxing.of(config.needCamera(R.drawable.ic_boxing_camera_white).needGif())
                        .withIntent(UploadImgActivity.this, BoxingActivity.class, mediaList).start(UploadImgActivity.this, PIC_SELECT_RESULT);

            }
        });

        input_circle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only displays the count, for example 12 characters shows "12/500"; nothing here
                // blocks longer input.
                total_length.setText(s.length() + "/500");
            }
        });
    }

    @Override
    public void loadData() {

    }

    @Override
    public void finishLoadData() {

    }

    @Override
    public void finishLoadMoreData() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns another result code, so the current selection stays as it
        // was.
        if (resultCode == RESULT_OK && requestCode == PIC_SELECT_RESULT) {
            final ArrayList<BaseMedia> medias = Boxing.getResult(data);
            // Clears before adding so the picker's list replaces the selection rather than adding
            // to it.
            mediaList.clear();
            mediaList.addAll(medias);
            adapter.notifyDataSetChanged();
        }
    }

    public class BlGridAdapter extends BaseAdapter {
        private boolean shape;

        private LayoutInflater inflater;

        public BlGridAdapter(Context context) {
            this.inflater = LayoutInflater.from(context);
        }

        /**
         * One extra cell for the add button until six images are chosen, for example 2 images give
         * 3 cells and 6 give 6.
         */
        public int getCount() {
            if (mediaList.size() == 6) {
                return 6;
            }
            return (mediaList.size() + 1);
        }

        public Object getItem(int position) {
            return mediaList.get(position);
        }

        public long getItemId(int position) {
            return position;
        }


        /**
         * Recycled rows keep their ViewHolder in the view tag, so findViewById runs only once per
         * inflated cell.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = this.inflater.inflate(R.layout.item_baoliao_grid,
                        parent, false);
                holder = new ViewHolder();
                holder.image = (ImageView) convertView
                        .findViewById(R.id.item_grida_image_baoliao);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // the last cell is the "add picture" button
            if (position == mediaList.size()) {
                // Clearing the Glide request first stops a load still pending on a recycled cell
                // from later overwriting the add icon.
                GlideApp.with(getApplicationContext()).clear(holder.image);
                holder.image.setImageResource(R.drawable.icon_addpic_unfocused);

            } else {
                // A media item without a path shows the default placeholder instead of starting a
                // load.
                if (mediaList.get(position).getPath() != null) {
                    ImageLoader.display(GlideApp.with(getApplicationContext()).load(mediaList.get(position).getPath()), DiskCacheStrategy.ALL, R.mipmap.defaut500_500).into(holder.image);
                } else {
                    holder.image.setImageResource(R.mipmap.defaut500_500);
                }

            }
            return convertView;
        }

        public class ViewHolder {
            public ImageView image;
        }

        public boolean isShape() {
            return shape;
        }

        public void setShape(boolean shape) {
            this.shape = shape;
        }


    }

    /**
     * Every item must be an ImageMedia, or the cast throws; the time and apitoken fields travel in
     * the same body as the files.
     */
    private MultipartBody filesToMultipartBody(List<BaseMedia> files) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        for (int i = 0; i < files.size(); i++) {
            ImageMedia baseMedia = (ImageMedia) files.get(i);
            File file = new File(baseMedia.getPath());
            RequestBody requestBody = RequestBody.create(
                    MediaType.parse(guessMimeType(file.getName())),
                    file);
            // first part is "onefile", the following ones "onefile1", "onefile2", ...
            if (i == 0) {
                builder.addPart(Headers.of("Content-Disposition", "form-data; name=\"onefile\"; filename=\"" + file.getName() + "\""), requestBody);
            } else {
                builder.addPart(Headers.of("Content-Disposition", "form-data; name=\"onefile" + i + "\"; filename=\"" + file.getName() + "\""), requestBody);
            }
        }
        String date = DateUtil.getTempDate();
        // The token is the MD5 of the time string followed by the app's API token, and it is sent
        // next to that same time so both come from one value.
        String token = StringUtil.md5("" + date + MyApplication.getInstance().getApitoken());
        builder.addFormDataPart("time", date);
        builder.addFormDataPart("apitoken", token);
        builder.setType(MultipartBody.FORM);
        return builder.build();
    }

    /**
     * Looks up the type from the name's extension through the JDK file-name map; names it doesn't
     * know get application/octet-stream.
     */
    private String guessMimeType(String path) {
        FileNameMap fileNameMap = URLConnection.getFileNameMap();
        String contentTypeFor = fileNameMap.getContentTypeFor(path);
        if (contentTypeFor == null) {
            contentTypeFor = "application/octet-stream";
        }
        return contentTypeFor;
    }

    public void showProgressBar() {
        // The dialog is created once and reused, so repeated uploads don't pile up dialogs.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setMessage("正在上传...");
            mProgressDialog.setCanceledOnTouchOutside(false);
            // Back can dismiss the dialog but a touch outside cannot; dismissing it does not stop
            // the request.
            mProgressDialog.setCancelable(true);
        }
        mProgressDialog.show();
    }

    public void hideProgressBar() {
        mProgressDialog.cancel();
    }

    @SuppressWarnings("unchecked")
    private void startTofinishCircle(UploadImgs uploadImgs) {
        String phone_id = MyApplication.getInstance().getCurrentUser().getMobile();
        // Reports the user's mobile number and the post text through StatisticsMainInit before the
        // form is sent.
        StatisticsMainInit.reportLog(phone_id + "", "", "" + input_circle.getText().toString().trim());
        String date = DateUtil.getTempDate();
        HashMap<String, String> data = new HashMap<>();
        // Same token scheme as the multipart upload, computed again from a fresh time string.
        String token = StringUtil.md5("" + date + MyApplication.getInstance().getApitoken());
        data.put("apitoken", token);
        data.put("time", date);
        data.put("classid", classid + "");
        data.put("tags", "");
        data.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        data.put("type", "0");
        data.put("media", "");
        data.put("subid", subid + "");
        data.put("content", input_circle.getText().toString().trim());
        String photos = "";
        if (uploadImgs != null) {
            if (uploadImgs.getData().getOnefile() != null) {
                photos = uploadImgs.getData().getOnefile().getFurl();
            }
            if (uploadImgs.getData().getOnefile1() != null) {
                photos += "," + uploadImgs.getData().getOnefile1().getFurl();
            }
            if (uploadImgs.getData().getOnefile2() != null) {
                photos += "," + uploadImgs.getData().getOnefile2().getFurl();
            }
            if (uploadImgs.getData().getOnefile3() != null) {
                photos += "," + uploadImgs.getData().getOnefile3().getFurl();
            }
            if (uploadImgs.getData().getOnefile4() != null) {
                photos += "," + uploadImgs.getData().getOnefile4().getFurl();
            }
            if (uploadImgs.getData().getOnefile5() != null) {
                photos += "," + uploadImgs.getData().getOnefile5().getFurl();
            }
        }
        data.put("photos", photos);

        RetrofitHelper.getCircleAPI().publishzone(data)
                .compose(this.<BaseInfo>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseInfo>() {
                    @Override
                    public void accept(@NonNull BaseInfo baseInfo) throws Exception {
                        if (baseInfo.getStatus() == 1) {
                            ToastHelper.showToastShort("上传成功");
                            ResetLayout();
                        } else {
                            InfoToaster.showMessageToast(baseInfo, new StringBuilder(), "");
                        }
                        hideProgressBar();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        hideProgressBar();
                        ToastHelper.showToastShort("上传失败");
                    }
                });
    }


}
