/*
 * Shows the volunteer sign-up form. ButterKnife binds every field to its view by id, and that must
 * happen before initViews, which uses back and mRecyclerView at once. initViews then gives the
 * type list a vertical layout and makes back close the screen.
 */
package com.smart.core.xwmcenter;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.smart.core.base.RxBaseActivity;
import com.smart.songpan.R;

/**
 * Volunteer sign-up form of the XWM centre. Opened without extras.
 */
public class XWMVolunteerActivity extends RxBaseActivity {
    /**
     * Fields are public because ButterKnife's generated binder assigns them directly and cannot
     * reach private fields.
     */
    @BindView(R.id.back)
    public View back;
    @BindView(R.id.title)
    public TextView titleview;
    @BindView(R.id.volunteer_type)
    public RecyclerView mRecyclerView;
    @BindView(R.id.volunteer_political)
    public TextView volunteer_political;
    @BindView(R.id.volunteer_qualifications)
    public TextView volunteer_qualifications;
    @BindView(R.id.volunteer_job)
    public TextView volunteer_job;
    @BindView(R.id.volunteer_organization)
    public TextView volunteer_organization;
    @BindView(R.id.volunteer_name)
    public EditText volunteer_name;
    @BindView(R.id.volunteer_peopleid)
    public EditText volunteer_peopleid;
    @BindView(R.id.volunteer_phone)
    public EditText volunteer_phone;
    @BindView(R.id.volunteer_addr)
    public TextView volunteer_addr;
    /**
     * Read the chosen sex through getCheckedRadioButtonId, which returns -1 while nothing is
     * checked.
     */
    @BindView(R.id.volunteer_sex)
    public RadioGroup volunteer_sex;
    @BindView(R.id.volunteer_signup)
    public Button volunteer_signup;
    @BindView(R.id.volunteer_cancer)
    public Button volunteer_cancer;
    /**
     * Views with a trailing 1 are bound from their own ids, separately from the like-named views
     * above.
     */
    @BindView(R.id.volunteer_political1)
    public TextView volunteer_political1;
    @BindView(R.id.volunteer_qualifications1)
    public TextView volunteer_qualifications1;
    @BindView(R.id.volunteer_job1)
    public TextView volunteer_job1;
    @BindView(R.id.volunteer_organization1)
    public TextView volunteer_organization1;
    @BindView(R.id.volunteer_name1)
    public TextView volunteer_name1;
    @BindView(R.id.volunteer_peopleid1)
    public TextView volunteer_peopleid1;
    @BindView(R.id.volunteer_phone1)
    public TextView volunteer_phone1;
    @BindView(R.id.volunteer_addr1)
    public TextView volunteer_addr1;
    @BindView(R.id.volunteer_sex1)
    public TextView volunteer_sex1;
    @BindView(R.id.volunteer_exaddr)
    public TextView volunteer_exaddr;
    @BindView(R.id.volunteer_type1)
    public TextView volunteer_type1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_xwmvolunteer;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // A RecyclerView lays out nothing without a layout manager, so it is set here before any
        // adapter is attached.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * RxBaseActivity hooks left empty, since this screen has no toolbar setup, data load or
     * paging.
     */
    @Override
    public void initToolBar() {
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
}
