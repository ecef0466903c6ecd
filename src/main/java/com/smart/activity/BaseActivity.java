package com.smart.activity;

import android.support.v4.app.FragmentActivity;

/** The older screens' base: a FragmentActivity (they use its support FragmentManager). */
public class BaseActivity extends FragmentActivity {
}
