/*
 * Shows a menu of four entries for one subject and opens the matching screen when an entry is
 * tapped. newInstance stores the subject id and title on the instance, and onViewClicked reads
 * them when it builds each intent. loadData and finishCreateView do nothing.
 */
package com.smart.core.cloudnewyear;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.smart.core.base.RxLazyFragment;
import com.smart.songpan.R;

public class MySubjectInfoList extends RxLazyFragment {
    /**
     * Stays 0 when newInstance has not set it.
     */
    private int Subjectid = 0;
    private String title = "";

    public static MySubjectInfoList newInstance(int id, String title) {
        MySubjectInfoList mMySubjectInfoList = new MySubjectInfoList();
        mMySubjectInfoList.setMulti(true);
        mMySubjectInfoList.setSubjectid(id);
        mMySubjectInfoList.setTitle(title);
        return mMySubjectInfoList;
    }

    @Override
    public void finishCreateView(Bundle state) {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_mysubject_layout;
    }

    public int getSubjectid() {
        return Subjectid;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public void loadData() {

    }

    @OnClick({R.id.my_happybeans, R.id.my_goods, R.id.my_video, R.id.my_happinessbeans})
    public void onViewClicked(View view) {
        Intent mIntent = new Intent();
        // Each case sets the target screen and its extras; the default case returns early, so no
        // intent is started without a target.
        switch (view.getId()) {
            case R.id.my_goods:
                mIntent.setClass(getContext(), MyGoodsListActivity.class);
                mIntent.putExtra("send_int", Subjectid);
                break;
            case R.id.my_happybeans:
                // This entry opens MyRedEnvelopActivity, which reads "send_int" as the id it sends
                // with its request.
                mIntent.setClass(getContext(), MyRedEnvelopActivity.class);
                mIntent.putExtra("send_int", Subjectid);
                break;
            case R.id.my_video:
                mIntent.setClass(getContext(), MyUploadVideoActivity.class);
                // This screen receives the id as text, so 7 becomes "7", together with the title
                // and a true flag.
                mIntent.putExtra("send_string", "" + Subjectid);
                mIntent.putExtra("send_title", title);
                mIntent.putExtra("send_boolean", true);
                break;
            case R.id.my_happinessbeans:
                mIntent.setClass(getContext(), MyHappinessBeanActivity.class);
                mIntent.putExtra("send_int", Subjectid);
                break;
            default:
                return;
        }
        startActivity(mIntent);
    }

    public void setSubjectid(int id) {
        this.Subjectid = id;
    }


    public void setTitle(String title) {
        this.title = title;
    }
}
