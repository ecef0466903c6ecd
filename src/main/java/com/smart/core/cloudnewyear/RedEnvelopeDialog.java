/*
 * Shows a red-envelope card in a dialog that, on tap, asks the new-year API to grab a packet and
 * keeps flipping the card until the reply arrives. A tap on the container calls Open to send the
 * request, flips the card once and calls Send. Send starts a handler cycle: message 109 schedules
 * 110 after TIME ms, and 110 rebuilds the animators, flips again and posts 109, so the card turns
 * about once per second. The reply's success and error callbacks remove both messages, which ends
 * the cycle, and success writes the bean count and a result line onto the card. The close button
 * and the back key also stop the cycle, call the listener's onOk and dismiss.
 */
package com.smart.core.cloudnewyear;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.listener.OnOkCancelListener;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.DisplayUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.songpan.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class RedEnvelopeDialog extends DialogFragment implements View.OnClickListener {

    public int getIt_id() {
        return it_id;
    }

    /**
     * Sent as the "id" parameter of the grab request and kept across recreation through the saved
     * instance state, like paperid.
     */
    private int it_id;
    private TextView happy_beans, open_tips;
    private FrameLayout mFlContainer;
    private ImageView red_close, front_img, back_img;
    private FrameLayout mFlCardBack;
    private FrameLayout mFlCardFront;
    /**
     * True when the back face is the one turned toward the user; setFlipCard toggles it on each
     * flip.
     */
    private boolean mIsShowBack;

    private Dialog dialog;
    private AnimatorSet mLeftInSet;
    private AnimatorSet mRightOutSet;
    /**
     * Set by Send and cleared only by the request's error callback, so after a successful or null
     * reply further taps on the container do nothing; a fresh instance starts at false.
     */
    private boolean mIsStart = false;
    /**
     * Delay in milliseconds between message 109 and message 110, which sets the flip rate while
     * waiting for the reply.
     */
    private int TIME = 1000;
    private int paperid;
    /**
     * Checked for null before each use.
     */
    private OnOkCancelListener onCallBackListener;

    /**
     * Built with the no-argument constructor, so messages run on the looper of the thread that
     * constructs the dialog.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 109:
                    // 109 only schedules 110 one TIME later; together the two messages form the
                    // repeating cycle.
                    mHandler.sendEmptyMessageDelayed(110, TIME);
                    break;
                case 110:
                    // Send runs before the animator work, so the next cycle is already queued even
                    // if the try block throws.
                    Send();
                    try {
                        // Fresh animator sets are loaded on every cycle, each with its own
                        // click-toggling listeners, before setFlipCard turns the card.
                        setAnimators(getContext(), mFlContainer);
                        setCameraDistance(getContext(), mFlCardFront, mFlCardBack);
                        setFlipCard();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };

    /**
     * Builds the grab request. The date from DateUtil feeds RequestSigner, whose result goes into
     * params as sid together with the two ids. The call runs on the io scheduler and delivers its
     * result on the main thread, where the views are updated.
     */
    private void Open() {
        String date = DateUtil.getTempDate();
        HashMap<String, Object> params = new HashMap<>();
        String sid = RequestSigner.signRequest(new StringBuilder(date), params, "apitoken", "time", date);
        params.put("sid", sid);
        params.put("id", it_id);
        params.put("paperid", paperid);
        RetrofitHelper.getNewYearAPI()
                .grabpaper(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // A null reply skips the text update but still reaches the face change and
                        // the stop of the cycle below.
                        if (null != o) {
                            GrabpaperInfo grabpaperInfo = (GrabpaperInfo) o;
                            // Only status 1 with flag 1 shows a won amount; every other
                            // combination shows zero.
                            if (grabpaperInfo.getStatus() == 1) {
                                if (grabpaperInfo.getData().getFlag() == 1) {
                                    String intStr = grabpaperInfo.getData().getMonney() + "颗";
                                    SpannableString ss1 = new SpannableString(intStr);
                                    // The span covers all but the last character, so only the
                                    // number is drawn twice as large; for a value of 25 the span
                                    // runs from 0 to 2, enlarging "25" and leaving the unit
                                    // character at normal size.
                                    ss1.setSpan(new RelativeSizeSpan(2f), 0, intStr.length() - 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);   // set size
                                    happy_beans.setText(ss1);
                                    open_tips.setText("恭喜您抢到欢乐豆");
                                } else {
                                    SpannableString ss1 = new SpannableString("0颗");
                                    ss1.setSpan(new RelativeSizeSpan(2f), 0, "0".length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);   // set size
                                    happy_beans.setText(ss1);
                                    open_tips.setText("很遗憾未能抢到欢乐豆");
                                }
                            } else {
                                SpannableString ss1 = new SpannableString("0颗");
                                ss1.setSpan(new RelativeSizeSpan(2f), 0, "0".length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);   // set size
                                happy_beans.setText(ss1);
                                open_tips.setText("很遗憾未能抢到欢乐豆");
                            }
                        }

                        // Both faces get the opened image, so whichever face is in front after the
                        // last flip shows it.
                        front_img.setBackgroundResource(R.drawable.open_money);
                        back_img.setBackgroundResource(R.drawable.open_money);
                        // Removing both messages stops the flip cycle; a flip that is already
                        // animating still runs to its end.
                        mHandler.removeMessages(109);
                        mHandler.removeMessages(110);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mHandler.removeMessages(109);
                        mHandler.removeMessages(110);
                        ToastHelper.showToastShort("当前网络忙，请稍后重试");
                        // Clearing the flag lets the next tap on the container send the request
                        // again.
                        mIsStart = false;
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    /**
     * Marks the grab as started and posts 109 at once, which enters the cycle handled by mHandler.
     */
    private void Send() {
        mIsStart = true;
        Message message = new Message();
        message.what = 109;
        mHandler.sendMessage(message);
    }

    /**
     * The ids are saved with the instance state and restored in onCreate. The listener is held only
     * in a field, so a fragment recreated by the framework starts with a null listener.
     */
    public static RedEnvelopeDialog newInstance(OnOkCancelListener listener, int it_id, int paperid) {
        RedEnvelopeDialog dialog = new RedEnvelopeDialog();
        dialog.onCallBackListener = listener;
        dialog.setIt_id(it_id);
        dialog.setPaperid(paperid);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a saved state the values from newInstance stay. With one, the saved ids win, and
        // the current values serve only as defaults for a missing key.
        if (savedInstanceState != null) {
            it_id = savedInstanceState.getInt("it_id", it_id);
            paperid = savedInstanceState.getInt("paperid", paperid);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("it_id", it_id);
        outState.putInt("paperid", paperid);
    }

    /**
     * Scaling by density gives the same effective distance on every screen, for example 48000 at
     * density 3; a distance this large keeps the 3D flip from looking stretched or clipping near
     * the camera.
     */
    public static void setCameraDistance(Context context, FrameLayout mFlCardFront, FrameLayout mFlCardBack) {
        int distance = 16000;
        float scale = context.getResources().getDisplayMetrics().density * distance;
        mFlCardFront.setCameraDistance(scale);
        mFlCardBack.setCameraDistance(scale);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.main_fl_container:
                // Open goes before Send, which sets mIsStart, and both run on the main thread, so
                // one tap sends exactly one request; the immediate flip gives feedback before the
                // handler's first delayed flip.
                if (!mIsStart) {
                    Open();
                    setFlipCard();
                    Send();
                }
                break;
            case R.id.red_close:
                // The cycle is stopped before dismissal so no pending 110 tries to flip the views
                // of a closed dialog.
                mHandler.removeMessages(109);
                mHandler.removeMessages(110);
                if (onCallBackListener != null) {
                    onCallBackListener.onOk();
                }
                dismiss();
                break;
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The whole content view is built here, and every view field is found from it;
        // onCreateView only adds the back-key handling.
        dialog = new Dialog(getActivity(), R.style.ReviewDialogStyle);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = View.inflate(getActivity(), R.layout.redenvelopedialog_layout, null);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);// 设置点击屏幕Dialog不消失
        dialog.getWindow().setWindowAnimations(R.style.dialogSlideAnim);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        // The window is 80% of the screen width with a 21:26 width-to-height ratio, divided first
        // in int arithmetic; a 1080 px screen gives width 864 and height 864 / 21 * 26 = 41 * 26 =
        // 1066.
        lp.width = (int) (DisplayUtil.getScreenWidth(getContext()) * 0.8);
        lp.height = lp.width / 21 * 26;
        lp.dimAmount = 0.8f;
        dialogWindow.setAttributes(lp);
        dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        happy_beans = view.findViewById(R.id.happy_beans);
        open_tips = view.findViewById(R.id.open_tips);
        red_close = view.findViewById(R.id.red_close);
        mFlContainer = view.findViewById(R.id.main_fl_container);
        mFlCardBack = view.findViewById(R.id.main_fl_card_back);
        mFlCardFront = view.findViewById(R.id.main_fl_card_front);
        front_img = view.findViewById(R.id.front_img);
        back_img = view.findViewById(R.id.back_img);
        red_close.setOnClickListener(this);
        mFlContainer.setOnClickListener(this);
        // Animators and camera distance must be ready before the first tap, because setFlipCard
        // uses mRightOutSet and mLeftInSet directly.
        setAnimators(getContext(), mFlContainer);
        setCameraDistance(getContext(), mFlCardFront, mFlCardBack);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // getDialog() is available here because DialogFragment calls onCreateDialog before
        // onCreateView.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Back behaves like the close button; returning true consumes the key so the
                // dialog's own cancel handling does not also run.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    mHandler.removeMessages(109);
                    mHandler.removeMessages(110);
                    if (onCallBackListener != null) {
                        onCallBackListener.onOk();
                    }
                    dismiss();
                    return true;
                } else {
                    return false;
                }
            }
        });
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
    }

    public void setAnimators(Context context, FrameLayout container) {
        mLeftInSet = (AnimatorSet) AnimatorInflater.loadAnimator(context,
                R.animator.anim_in);
        mRightOutSet = (AnimatorSet) AnimatorInflater.loadAnimator(context,
                R.animator.anim_out);
        // Taps on the container are disabled from the start of the outgoing half to the end of the
        // incoming half, so a tap cannot begin a new flip mid-animation.
        mRightOutSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                container.setClickable(false);
            }
        });
        mLeftInSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                container.setClickable(true);
            }
        });
    }

    /**
     * Requires setAnimators to have run. The face now in front rotates out while the other rotates
     * in, with both sets started together, and mIsShowBack records which face is now in front.
     */
    public void setFlipCard() {
        if (!mIsShowBack) {
            mRightOutSet.setTarget(mFlCardFront);
            mLeftInSet.setTarget(mFlCardBack);
            mRightOutSet.start();
            mLeftInSet.start();
            mIsShowBack = true;
        } else {
            mRightOutSet.setTarget(mFlCardBack);
            mLeftInSet.setTarget(mFlCardFront);
            mRightOutSet.start();
            mLeftInSet.start();
            mIsShowBack = false;
        }
    }

    public void setIt_id(int it_id) {
        this.it_id = it_id;
    }

    public int getPaperid() {
        return paperid;
    }

    public void setPaperid(int paperid) {
        this.paperid = paperid;
    }
}
