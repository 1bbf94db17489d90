/*
 * Gives updateApk_ a short-lived screen to run from. On start it claims PayCenter's pay-activity
 * slot if free, runs the update prompt and finishes at once; onDestroy releases the slot only if
 * it still holds it.
 */
package cn.jj.Bubblehuawei.huawei;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;

public class UpdateApkActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_update_apk);
	}
	
	@Override
	protected void onDestroy(){
		if (PayCenter.instance().getPayActivity() == this)
			PayCenter.instance().setPayActivity(null);
		super.onDestroy();
	}
	
	@Override
	protected void onStart(){
		super.onStart();
		// If another activity holds the slot, nothing runs and this activity stays open.
		if(PayCenter.instance().getPayActivity() == null){
			PayCenter.instance().setPayActivity(this);
			PayCenter.instance().updateApk_();
			finish();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.pay, menu);
		return true;
	}
}
