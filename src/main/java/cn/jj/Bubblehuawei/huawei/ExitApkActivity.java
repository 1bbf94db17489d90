/*
 * A short-lived activity that asks PayCenter to quit the game and then closes itself. It shares
 * PayCenter's single pay-activity slot with PayActivity. onStart claims the slot and does nothing
 * if another activity already holds it. onDestroy clears the slot only if this instance holds it,
 * so another holder's claim is never wiped.
 */
package cn.jj.Bubblehuawei.huawei;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;

public class ExitApkActivity extends Activity {
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_exit_apk);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.pay, menu);
		return true;
	}

	@Override
	protected void onDestroy() {
		if (PayCenter.instance().getPayActivity() == this)
			PayCenter.instance().setPayActivity(null);
		super.onDestroy();
	}

	
	@Override
	protected void onStart() {
		super.onStart();

		if (PayCenter.instance().getPayActivity() != null) return;
		PayCenter.instance().setPayActivity(ExitApkActivity.this);
		PayCenter.instance().quitGame_();
		finish();
	}

}
