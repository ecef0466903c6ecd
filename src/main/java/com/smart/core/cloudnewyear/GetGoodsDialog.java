/*
 * Shows a centered prize-result dialog for a won goods item. onCreateDialog builds the window and
 * fills a title, a tip text and an image from the GoodsInfoData given to newInstance, or shows a
 * no-prize state when that data is null. The close button reports onOk to the listener and then
 * dismisses, while the back key, hooked in onCreateView, dismisses without calling the listener.
 * onSaveInstanceState and onCreateDialog carry the title and photo across recreation through the
 * bundle keys "title" and "goodphoto".
 */
package com.smart.core.cloudnewyear;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.core.circle.ImageLoader;
import com.smart.core.listener.OnOkCancelListener;
import com.smart.core.tools.DisplayUtil;
import com.smart.songpan.R;

public class GetGoodsDialog extends DialogFragment implements View.OnClickListener{
    private Dialog dialog;
    private ImageView red_close;
    private ImageView goods_img;
    private TextView goods_tips;
    private TextView title;
    private GoodsInfo.GoodsInfoData mGoodsInfoData;
    /**
     * Optional callback, checked for null in onClick because a recreated instance has none.
     */
    private OnOkCancelListener onCallBackListener;

    /**
     * The title and photo of the won goods are saved with the instance state and restored in
     * onCreateDialog. The listener is held only in a field, so an instance the system recreates
     * starts with a null listener.
     */
    public static GetGoodsDialog newInstance(OnOkCancelListener onCallBackListener, GoodsInfo.GoodsInfoData goodsInfoData){
        GetGoodsDialog getGoodsDialog = new GetGoodsDialog();
        getGoodsDialog.onCallBackListener = onCallBackListener;
        getGoodsDialog.setmGoodsInfoData(goodsInfoData);
        return getGoodsDialog;
    }

    public GoodsInfo.GoodsInfoData getmGoodsInfoData() {
        return mGoodsInfoData;
    }

    @Override
    public void onClick(View v) {
      // Only the close button is given this listener, so any other id falls through and does
      // nothing.
      switch (v.getId()){
          case R.id.red_close:
              // The listener is told before the dialog is dismissed.
              if (onCallBackListener!=null)onCallBackListener.onOk();
              dismiss();
              break;
      }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Restoring runs only when a title key was saved, and onSaveInstanceState writes that key
        // only for non-null data. The rebuilt object carries just the title and photo, with every
        // other field at its default.
        if (savedInstanceState != null && savedInstanceState.containsKey("title")) {
            // GoodsInfoData is a non-static inner class, so it needs a GoodsInfo instance to be
            // created.
            mGoodsInfoData = new GoodsInfo().new GoodsInfoData();
            mGoodsInfoData.setTitle(savedInstanceState.getString("title"));
            mGoodsInfoData.setGoodphoto(savedInstanceState.getString("goodphoto"));
        }
        dialog = new Dialog(getActivity(), R.style.ReviewDialogStyle);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = View.inflate(getActivity(), R.layout.goodsdialog_layout, null);
        dialog.setContentView(view);
        // Touching outside never closes the dialog, so the close button and the back key are the
        // ways out.
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setWindowAnimations(R.style.dialogSlideAnim);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        // Width is 80% of the screen width, truncated to int; for a 1080-pixel-wide screen that is
        // 864 pixels.
        params.width = (int) (DisplayUtil.getScreenWidth(getContext()) * 0.8);
        // The dim amount takes effect only with FLAG_DIM_BEHIND, added below, and darkens what
        // lies behind the dialog to 80%.
        params.dimAmount = 0.8f;
        window.setAttributes(params);
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        goods_tips = view.findViewById(R.id.goods_tips);
        red_close = view.findViewById(R.id.red_close);
        goods_img = view.findViewById(R.id.goods_img);
        // The title id is the app's R.id.title, so the layout must declare the title view
        // under that same id.
        title = view.findViewById(R.id.title);
        red_close.setOnClickListener(this);
        // Null data means nothing was won, which is handled in the else branch.
        if (mGoodsInfoData!=null){
            title.setText(mGoodsInfoData.getTitle()+"");
            goods_tips.setText("恭喜秒到");
            title.setVisibility(View.VISIBLE);
            // A null or empty photo URL skips the image load and shows the default picture as the
            // background instead.
            if (mGoodsInfoData.getGoodphoto()!=null && mGoodsInfoData.getGoodphoto().length()>0){
                // The load is given DiskCacheStrategy.ALL and the same default picture as its
                // placeholder.
                ImageLoader.withCacheAndPlaceholder(GlideApp.with(this).
                        load(mGoodsInfoData.getGoodphoto()), DiskCacheStrategy.ALL, R.mipmap.defaut500_500).
                        into(goods_img);
            }else{
                goods_img.setBackgroundResource(R.mipmap.defaut500_500);
            }

        }else{
            title.setVisibility(View.GONE);
            goods_tips.setText("谢谢参与");
            goods_img.setBackgroundResource(R.drawable.no_goods);
        }

        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Back presses are consumed here, so they dismiss the dialog without calling onOk.
        // Returning false for other keys leaves their default handling in place.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dismiss();
                    return true;
                }
                return false;
            }
        });
        return super.onCreateView(inflater, container, savedInstanceState);

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Nothing is saved when data is null, so a recreated dialog then shows the no-prize state.
        if (mGoodsInfoData != null) {
            outState.putString("title", mGoodsInfoData.getTitle());
            outState.putString("goodphoto", mGoodsInfoData.getGoodphoto());
        }
    }

    public void setmGoodsInfoData(GoodsInfo.GoodsInfoData mGoodsInfoData) {
        this.mGoodsInfoData = mGoodsInfoData;
    }
}
