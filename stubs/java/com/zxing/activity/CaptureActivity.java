// Stand-in for the QR scanner's CaptureActivity (needs a camera); an empty activity.
package com.zxing.activity;

import android.app.Activity;

public class CaptureActivity extends Activity {
}
