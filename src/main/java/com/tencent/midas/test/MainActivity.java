/*
 * Test activity that, when created, passes itself to APMidasPayAPI.init before running the base
 * Activity setup.
 */
package com.tencent.midas.test;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.midas.api.APMidasPayAPI;

public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        APMidasPayAPI.init(this);

        super.onCreate(savedInstanceState);
    }
}
