/*
 * Runs a request form where the user enters a name, phone, address and need, picks a service type
 * and may attach one voice recording, then sends it to a remote service. initViews wires the
 * screen, asks for record and storage permissions through PermissionHelper, and calls loadData,
 * which fills types and mXWMServicetype for the type picker. The map screen returns coordinates
 * and an address through onActivityResult into latitude, longitude and the address box. On submit,
 * isCanUp checks the fields; when recordPaths holds a recording, startToUpload sends it first and
 * stores the server's reply in voiceFile, and StartSignUp then posts the form. Playback goes
 * through the static MediaManager, which back and cancel release before finishing.
 */
package com.smart.core.xwmcenter;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.smart.core.base.RxBaseActivity;
import com.smart.core.cloudnewyear.InfoToaster;
import com.smart.core.cloudnewyear.RequestSigner;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.UploadRecord;
import com.smart.core.record.manager.AudioRecordButton;
import com.smart.core.record.manager.MediaManager;
import com.smart.core.record.utils.CommonsUtils;
import com.smart.core.record.utils.PermissionHelper;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.FileUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.songpan.R;
import com.smart.songpan.app.MyApplication;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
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

/**
 * Acts as the click listener for the type field, submit, locate, delete and cancel views set in
 * initViews; onClick dispatches on the view id.
 */
public class XWMSpeakActivity extends RxBaseActivity implements View.OnClickListener {

    @BindView(R.id.back)
    public View back;
    @BindView(R.id.title)
    public TextView titleview;
    @BindView(R.id.volunteer_name)
    public EditText volunteer_name;
    @BindView(R.id.volunteer_phone)
    public EditText volunteer_phone;
    @BindView(R.id.volunteer_addr)
    public EditText volunteer_addr;
    @BindView(R.id.volunteer_service)
    public TextView volunteer_service;
    @BindView(R.id.speak_context)
    public EditText speak_context;
    @BindView(R.id.volunteer_signup)
    public Button volunteer_signup;


    @BindView(R.id.volunteer_cancer)
    public Button volunteer_cancer;

    /**
     * Starts with recording disabled; initRecord enables it only once the permissions are granted.
     */
    @BindView(R.id.bt_record)
    public AudioRecordButton mEmTvBtn;

    /**
     * Bar whose width follows the recording's length and whose click toggles playback.
     */
    @BindView(R.id.iea_iv_voiceLine)
    public ImageView ieaIvVoiceLine;
    /**
     * Its background must be an AnimationDrawable, because the playback click casts it to one.
     */
    @BindView(R.id.iea_ll_singer)
    public LinearLayout ieaLlSinger;

    @BindView(R.id.iea_tv_voicetime1)
    public TextView ieaTvVoicetime1;
    @BindView(R.id.iea_iv_red)
    public ImageView ieaIvRed;
    @BindView(R.id.iea_iv_delete)
    public TextView ieaIvDelete;
    /**
     * Row holding the voice bar; shown when a recording finishes and hidden again by deleteRecord.
     */
    @BindView(R.id.ll_record)
    public LinearLayout llRecord;

    @BindView(R.id.locate)
    public ImageView locate;

    /**
     * These four labels get a scaled star icon in initViews.
     */
    @BindView(R.id.volunteer_name1)
    public TextView volunteer_name1;
    @BindView(R.id.volunteer_phone1)
    public TextView volunteer_phone1;
    @BindView(R.id.volunteer_addr1)
    public TextView volunteer_addr1;
    @BindView(R.id.volunteer_service1)
    public TextView volunteer_service1;

    /**
     * Stay 0 until the map screen returns a location, and are sent as strings with the form, so an
     * address typed without locating is submitted with 0.0 coordinates.
     */
    private double latitude = 0;
    private double longitude = 0;

    /**
     * Request code for the map screen; onActivityResult reads a result only when it carries this
     * code together with result code 2.
     */
    private static final int REQUESTCODE = 1;
    /**
     * Service type names in the same order as mXWMServicetype's data list, so one picker position
     * indexes both.
     */
    private List<String> types = new ArrayList<>();
    private XWMServicetype mXWMServicetype;
    /**
     * Holds at most one path: each finished recording clears the list before adding, and
     * deleteRecord empties it; a non-empty list makes submit upload the file first.
     */
    public ArrayList<String> recordPaths = new ArrayList<>();
    public PermissionHelper permissionHelper;
    public final static int defaultCode = 0;

    /**
     * Disables recording, then asks for record-audio and write-storage permissions; only on grant
     * is the button enabled and given a finish listener, and on denial it stays disabled with a
     * toast. The answers arrive through onRequestPermissionsResult, which needs permissionHelper
     * set here first.
     */
    private void initRecord() {
        mEmTvBtn.setHasRecordPromission(false);
        permissionHelper = new PermissionHelper(this);
        permissionHelper.requestPermissions("请授予[录音]，[读写]权限，否则无法录音", new PermissionHelper.PermissionListener() {
            @Override
            public void doAfterGrand(String... permission) {
                mEmTvBtn.setHasRecordPromission(true);
                mEmTvBtn.setAudioFinishRecorderListener(new AudioRecordButton.AudioFinishRecorderListener() {

                    @Override
                    public void onFinished(float seconds, final String filePath) {
                        // Truncates the length to whole seconds, so 3.9 s shows as 3'' and
                        // anything under one second shows as 1'' rather than 0''.
                        final int currentSeconds = (int) seconds;
                        fileRecord = filePath;
                        final String path=fileRecord;
                        // Replaces any earlier recording in the upload list with this one.
                        recordPaths.clear();
                        recordPaths.add(path);
                        ieaTvVoicetime1.setText(currentSeconds <= 0 ? "1''" : currentSeconds + "''");
                        //设置长度
                        RelativeLayout.LayoutParams voiceLineLayoutP = (RelativeLayout.LayoutParams) ieaIvVoiceLine.getLayoutParams();
                        // Scales the bar width with the recording length through CommonsUtils.
                        voiceLineLayoutP.width = CommonsUtils.getVoiceLineWight(XWMSpeakActivity.this, currentSeconds);
                        ieaIvVoiceLine.setLayoutParams(voiceLineLayoutP);

                        llRecord.setVisibility(View.VISIBLE);
                        // Set again for each recording, so the listener always plays the file of
                        // the latest one.
                        ieaIvVoiceLine.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                final AnimationDrawable drawable = (AnimationDrawable) ieaLlSinger.getBackground();

                                drawable.start();//开始动画

                                // isPlay flips on every click: while it is true a click releases
                                // the player and resets the animation to its first frame;
                                // otherwise any previous player is released and this file is
                                // played.
                                if (isPlay) {
                                    isPlay = false;
                                    MediaManager.release();
                                    drawable.stop();
                                    drawable.selectDrawable(0);
                                } else {
                                    isPlay = true;
                                    isPlay = true;
                                    MediaManager.release();
                                    // When playback ends on its own, the animation returns to its
                                    // first frame.
                                    MediaManager.playSound(filePath, new MediaPlayer.OnCompletionListener() {
                                        @Override
                                        public void onCompletion(MediaPlayer mp) {
                                            drawable.selectDrawable(0);
                                            drawable.stop();
                                        }
                                    });
                                    llRecord.setVisibility(View.VISIBLE);
                                }
                            }
                        });
                    }
                });

            }

            @Override
            public void doAfterDenied(String... permission) {
                mEmTvBtn.setHasRecordPromission(false);
                Toast.makeText(XWMSpeakActivity.this, "请授权,否则无法录音", Toast.LENGTH_SHORT).show();
            }
        }, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_xwmspeak;
    }

    @Override
    public void initToolBar() {

    }

    private String fileRecord = "";

    /**
     * Deletes the recorded file, clears its path and hides the row with INVISIBLE, which keeps its
     * layout space; emptying recordPaths makes the next submit skip the upload.
     */
    private void deleteRecord() {
        FileUtil.removeFile(fileRecord);
        fileRecord = "";
        llRecord.setVisibility(View.INVISIBLE);
        recordPaths.clear();
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Releases the shared player before closing so a playing recording stops with the screen.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MediaManager.release();
                XWMSpeakActivity.this.finish();
            }
        });
        titleview.setText("有事您说话");
        // Permissions are requested before the click handlers are set, and loadData starts
        // fetching the types for the picker.
        initRecord();
        loadData();
        volunteer_service.setOnClickListener(this);
        volunteer_signup.setOnClickListener(this);
        locate.setOnClickListener(this);
        ieaIvDelete.setOnClickListener(this);
        volunteer_cancer.setOnClickListener(this);

        // Scales the star to 60% of its intrinsic size; setCompoundDrawables draws with the
        // drawable's own bounds, so they must be set first, and the same instance serves all four
        // labels.
        Drawable drawable = getResources().getDrawable(R.drawable.xwm_star);// 对应的星星图片
        drawable.setBounds(0, 0, (int) (drawable.getIntrinsicWidth() * 0.6), (int) (drawable.getIntrinsicHeight() * 0.6));
        volunteer_name1.setCompoundDrawables(drawable, null, null, null);
        volunteer_phone1.setCompoundDrawables(drawable, null, null, null);
        volunteer_addr1.setCompoundDrawables(drawable, null, null, null);
        volunteer_service1.setCompoundDrawables(drawable, null, null, null);
    }

    @Override
    public void loadData() {
        String time = DateUtil.getTempDate();
        HashMap<String, Object> hash = new HashMap<>();
        hash.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
        hash.put("time", time);
        RetrofitHelper.getXWMAPI().getservicetypes(hash).compose(this.<Object>bindToLifecycle())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (null != o) {
                            XWMServicetype servicetype1 = (XWMServicetype) o;
                            mXWMServicetype = servicetype1;
                            if (servicetype1.getStatus() == 1 && servicetype1.getData() != null) {
                                types.clear();
                                for (int i = 0; i < servicetype1.getData().size(); i++) {
                                    types.add(servicetype1.getData().get(i).getName());
                                }
                            }
                        }
                        finishLoadData();
                    }

                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        finishLoadData();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    @Override
    public void finishLoadMoreData() {

    }

    @Override
    public void finishLoadData() {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwards every permission result to the helper created in initRecord.
        permissionHelper.handleRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only result code 2 from the map screen counts; missing coordinates default to 0.0, and
        // the returned address replaces the text in the address box.
        if (requestCode == REQUESTCODE && resultCode == 2) {
            //地理位置回传
            latitude = intent.getDoubleExtra("latitude", 0.0);
            longitude = intent.getDoubleExtra("longitude", 0.0);
            String address = intent.getStringExtra("address");
            volunteer_addr.setText(address);
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.volunteer_service:
                onOptionPicker();
                break;
            case R.id.volunteer_signup:
                isCanUp();
                break;
            case R.id.locate:
                // Opens the map screen; its answer comes back in onActivityResult under
                // REQUESTCODE.
                startActivityForResult(new Intent(this, BDMapActivity.class), REQUESTCODE);
                break;
            case R.id.iea_iv_delete:
                deleteRecord();
                break;
            case R.id.volunteer_cancer:
                // Stops playback before closing, as the back button does.
                MediaManager.release();
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 是否可以提交
     */
    private void isCanUp() {
        // Checks the fields in the order name, phone, service type, need and address, toasting the
        // first failure and stopping there.
        String talk = "";
        //姓名
        if (TextUtils.isEmpty(volunteer_name.getText().toString().trim())) {
            talk = "请输入姓名";
            ToastHelper.showToastShort(talk);
            return;
        }
        // The phone must be non-blank and exactly 11 characters; the length is taken from the
        // untrimmed text, so spaces count toward it.
        if (TextUtils.isEmpty(volunteer_phone.getText().toString().trim()) || volunteer_phone.getText().toString().length() != 11) {
            talk = "请输入真实手机号码";
            ToastHelper.showToastShort(talk);
            return;
        }
        if (TextUtils.isEmpty(volunteer_service.getText().toString().trim())) {
            talk = "请选择服务类型";
            ToastHelper.showToastShort(talk);
            return;
        }
        if (TextUtils.isEmpty(speak_context.getText().toString().trim())) {
            talk = "请输入您的需求";
            ToastHelper.showToastShort(talk);
            return;
        }
        // Only the address text is checked, not whether a location was picked; the box can also be
        // typed into directly.
        if (TextUtils.isEmpty(volunteer_addr.getText().toString().trim())) {
            talk = "请先定位";
            ToastHelper.showToastShort(talk);
            return;
        }
        // With a recording, the upload runs first and StartSignUp follows only after it succeeds;
        // otherwise the form goes out with the current voiceFile.
        if (recordPaths.size() > 0) {
            startToUpload();
        } else {
            StartSignUp();
        }


    }

    /**
     * 服务类型选择
     */
    public void onOptionPicker() {
        // Does nothing until loadData has filled types; a pick then sets both the shown name and
        // type.
        if (types.size() > 0) {
            XWMDialog1Fragment dialog1Fragment = XWMDialog1Fragment.newInstance(types, new XWMDialog1Fragment.Select1Listener() {
                @Override
                public void Select(String pickerValue, int position) {
                    volunteer_service.setText(pickerValue);
                    // Reads the id at the same position in the server list, guarded against a list
                    // shorter than the position; otherwise type keeps its last value, 0 if never
                    // set.
                    if (mXWMServicetype != null && mXWMServicetype.getData() != null && mXWMServicetype.getData().size() > position) {
                        type = mXWMServicetype.getData().get(position).getId();
                    }
                }
            });
            dialog1Fragment.show(getSupportFragmentManager(), "XWMDialog1Fragment");
        }

    }


    private void startToUpload() {
        // The body carries the recording plus its own time and apitoken fields.
        MultipartBody multipartBody = filesToMultipartBody(recordPaths);
        RetrofitHelper.getUploadAPI().upLoaderacaudio(multipartBody).compose(XWMSpeakActivity.this.<UploadRecord>bindToLifecycle()).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<UploadRecord>() {
            @Override
            public void accept(UploadRecord uploadRecord) throws Exception {
                // Status 1 means the file was stored; its getImg value becomes the voicefile
                // field, and only then is the form sent. Any other status or an error shows a
                // toast and leaves the form unsent.
                if (uploadRecord.getStatus() == 1) {
                    voiceFile = uploadRecord.getData().getImg();
                    StartSignUp();
                } else {
                    ToastHelper.showToastShort(uploadRecord.getMessage() + "");
                }

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                ToastHelper.showToastShort("上传失败");
            }
        });

    }

    /**
     * Names the first file part onefile and later ones onefile followed by their index, so two
     * paths give onefile and onefile1; each part's content type is guessed from its file name.
     */
    private MultipartBody filesToMultipartBody(List<String> photoUrl) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        for (int i = 0; i < photoUrl.size(); i++) {
            File file = new File(photoUrl.get(i));
            RequestBody fileBody = RequestBody.create(MediaType.parse(guessMimeType(file.getName())), file);
            if (i == 0) {
                builder.addPart(Headers.of("Content-Disposition", "form-data; name=\"onefile"
                        + "\"; filename=\"" + file.getName() + "\""), fileBody);
            } else {
                builder.addPart(Headers.of("Content-Disposition", "form-data; name=\"onefile" + i
                        + "\"; filename=\"" + file.getName() + "\""), fileBody);
            }

        }
        // Same time and MD5 token scheme as loadData, added as plain form fields after the files.
        String time = DateUtil.getTempDate();
        String token = StringUtil.md5(time + MyApplication.getInstance().getApitoken());
        builder.addFormDataPart("time", time);
        builder.addFormDataPart("apitoken", token);
        // FORM makes the body multipart/form-data.
        builder.setType(MultipartBody.FORM);
        MultipartBody multipartBody = builder.build();
        return multipartBody;
    }

    /**
     * 根据文件名获得MiniType 类型
     */
    private String guessMimeType(String path) {
        // Looks the name up in the JDK's file-name-to-content-type table and falls back to
        // application/octet-stream when it has no entry.
        FileNameMap fileNameMap = URLConnection.getFileNameMap();
        String contentTypeFor = fileNameMap.getContentTypeFor(path);
        if (contentTypeFor == null) {
            contentTypeFor = "application/octet-stream";
        }
        return contentTypeFor;
    }

    /**
     * Server value for the uploaded recording; empty until an upload succeeds.
     */
    private String voiceFile = "";
    /**
     * Flipped by each click on the voice bar.
     */
    private boolean isPlay = false;

    /**
     * Id of the chosen service type, sent as the type field; 0 until a type is picked.
     */
    private int type = 0;

    private void StartSignUp() {
        String time = DateUtil.getTempDate();
        HashMap<String, Object> paramsMap = new HashMap<>();
        // RequestSigner gets the time and the still-empty map before the form fields are added,
        // and its result is sent as sid.
        String sgin = RequestSigner.signRequest(new StringBuilder().append(time), paramsMap, "apitoken", "time", time);
        paramsMap.put("sid", sgin);
        paramsMap.put("name", volunteer_name.getText().toString().trim());
        paramsMap.put("phone", volunteer_phone.getText().toString().trim());
        paramsMap.put("address", volunteer_addr.getText().toString().trim());
        // Coordinates and type are sent as decimal strings, for example 0.0 when no location was
        // picked.
        paramsMap.put("latitude", latitude + "");
        paramsMap.put("longitude", longitude + "");
        paramsMap.put("type", type + "");
        paramsMap.put("voicefile", voiceFile + "");
        paramsMap.put("remark", speak_context.getText().toString().trim());

        RetrofitHelper.getXWMAPI().needservice(paramsMap).compose(this.<Object>bindToLifecycle()).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if (null != o) {
                    BaseInfo info = (BaseInfo) o;
                    // Status 1 toasts success and closes the screen; any other status is passed to
                    // InfoToaster, and a null reply shows nothing.
                    if (info.getStatus() == 1) {
                        ToastHelper.showToastShort("提交成功");
                        finish();
                    } else {
                        InfoToaster.showMessageToast(info, new StringBuilder(), "");
                    }
                }
                finishLoadData();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // A network or parse error toasts a retry prompt and keeps the form open.
                ToastHelper.showToastShort("提交失败，请稍后重试");
                finishLoadData();
            }
        }, new Action() {
            @Override
            public void run() throws Exception {

            }
        });

    }
}
