/*
 * Screen that reads a title, an id, a fragment type and a max value from the launching Intent's
 * extras and shows the title. When the type is "ExamResultFragment", it places an
 * ExamResultFragment built from id and max into the qa_fl container. The back view closes the
 * screen, and the beans image opens MyHappinessBeanActivity with the same id.
 */
package com.smart.core.cloudnewyear;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.smart.core.base.RxBaseActivity;
import com.smart.songpan.R;

public class QATypeActivity extends RxBaseActivity{
    @BindView(R.id.guess_back)
    public View back;
    @BindView(R.id.guess_title)
    public TextView titleview;
    @BindView(R.id.guess_beans)
    public ImageView guess_beans;
    private String title;
    private int id = 0;
    private int max = 0;
    private String type;
    @Override
    public int getLayoutId() {
        return R.layout.activity_qatype;
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void initViews(Bundle savedInstanceState) {
        // getExtras() is used without a null check, so the launching Intent must carry extras;
        // missing keys fall back to an empty string or 0.
        title = getIntent().getExtras().getString("send_title", "");
        id = getIntent().getExtras().getInt("send_int",0);
        type = getIntent().getExtras().getString("send_fragmenttype", "");
        max = getIntent().getExtras().getInt("send_int_string",0);
        // Any other type, including the empty default, adds no fragment and leaves the container
        // empty.
        switch (type) {
            case "ExamResultFragment"://答题结果
                ExamResultFragment examResultFragment = ExamResultFragment.newInstance(id,max,false);
                getSupportFragmentManager().openTransaction().replace(R.id.qa_fl, examResultFragment).commit();
                break;
            default:
                break;
        }
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleview.setText(title);
        guess_beans.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The id defaults to 0 when it is absent, and with id 0 a tap does nothing.
                if(getId(QATypeActivity.this)!=0) {
                    Intent intent = new Intent();
                    intent.setClass(QATypeActivity.this, MyHappinessBeanActivity.class);
                    intent.putExtra("send_int",QATypeActivity.getId(QATypeActivity.this));
                    startActivity(intent);
                }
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
    public void initToolBar() {

    }

    @Override
    public void finishLoadMoreData() {

    }

    /**
     * Static accessor for the instance's id field, called from the beans click listener.
     */
    public static int getId(QATypeActivity a)
    {
        return a.id ;
    }
}
