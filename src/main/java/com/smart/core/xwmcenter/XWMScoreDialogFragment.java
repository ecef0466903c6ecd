/*
 * Shows a bottom-anchored rating dialog that collects a star score and free text and hands both to
 * a caller-supplied listener when OK is tapped. onCreateDialog builds the whole view by hand: the
 * rating bar updates the score field, Cancel dismisses, and OK reports the text and score. The
 * listener is set through newInstance before showing. OK does not close the dialog, so the
 * listener decides when to dismiss.
 */
package com.smart.core.xwmcenter;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.hedgehog.ratingbar.RatingBar;
import com.smart.core.tools.DisplayUtil;
import com.smart.songpan.R;

public class XWMScoreDialogFragment extends DialogFragment {

    private Dialog dialog;
    private EditText mEditText;
    private TextView url_cancel;
    private TextView url_ok;
    public SelectListener mSelectListener;
    private RatingBar mRatingBar;
    /**
     * Score reported on OK; it stays 2 until the rating bar reports a change.
     */
    private int score=2;

    public static XWMScoreDialogFragment newInstance(SelectListener selectListener) {
        XWMScoreDialogFragment dialog = new XWMScoreDialogFragment();
        dialog.setmSelectListener(selectListener);
        return dialog;
    }

    public SelectListener getmSelectListener() {
        return mSelectListener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = new Dialog(getActivity(), R.style.CustomDialogStyle);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View root = View.inflate(getActivity(), R.layout.xwm_score_dialog_layout, null);
        dialog.setContentView(root);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setWindowAnimations(R.style.dialogSlideAnim);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        // Matches the screen width so the bottom-anchored sheet spans edge to edge.
        lp.width = DisplayUtil.getScreenWidth(getContext());
        dialogWindow.setAttributes(lp);

        dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        url_cancel = (TextView) root.findViewById(R.id.url_cancel);
        url_ok = (TextView) root.findViewById(R.id.url_ok);
        mEditText = (EditText) root.findViewById(R.id.et_score);
        mRatingBar=(RatingBar) root.findViewById(R.id.ratingbar);
        mRatingBar.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float ratingCount) {
                // The cast truncates fractional ratings, so 3.5 stars gives a score of 3.
                score= (int) ratingCount;
            }
        });

        url_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        url_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Without a listener the OK tap does nothing; the text and score are read at tap
                // time, not stored earlier.
                if (mSelectListener != null) {
                    mSelectListener.Select(mEditText.getText().toString(),score);
                }
            }
        });
        return dialog;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
    }

    public void setmSelectListener(SelectListener selectListener) {
        this.mSelectListener = selectListener;
    }

    /**
     * Receives the entered text and the whole-number score from the OK button.
     */
    public interface SelectListener {
        public void Select(String content, int score);
    }
}
