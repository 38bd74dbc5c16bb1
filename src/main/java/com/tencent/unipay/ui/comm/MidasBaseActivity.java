package com.tencent.unipay.ui.comm;

import android.app.Activity;

/**
 * Base of the plug-in's own screens.
 */
public class MidasBaseActivity extends Activity {
}
