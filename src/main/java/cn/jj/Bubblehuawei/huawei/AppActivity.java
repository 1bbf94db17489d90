/*
 * Hosts the Cocos2d-x game surface and links Android lifecycle events to the channel SDK and to
 * native code. The static block loads the analytics native library and then the game's Lua library
 * before any instance exists. onCreate switches to fullscreen, registers the activity with
 * PayCenter and stores it in the static instance field. It then builds the ChannelManager that
 * PayCenter and JJAccountManage share. onResume, onPause and onDestroy drive the channel float
 * window through that same manager, and incoming view intents and scan results are forwarded to
 * native code through EventCenter.
 */
package cn.jj.Bubblehuawei.huawei;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import cn.jj.jjgame.channel.huawei.ChannelManager;

import com.umeng.mobclickcpp.MobClickCppHelper;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class AppActivity extends Cocos2dxActivity{
    /**
     * Static handle set in onCreate and passed to the float-window calls, so it always refers to
     * the most recently created activity.
     */
    public static AppActivity instance;
	public ChannelManager channelManager;
    JJAccountManage accountManage;
    WXJavaAPI wxJavaAPI;
	static {
        // Loaded in the static initializer, before onCreate runs, so the native methods declared
        // in EventCenter and JJAccountManage can resolve once the activity starts.
        MobClickCppHelper.loadLibrary();
		System.loadLibrary("cocos2dlua");
	}
	
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN) 
    @SuppressLint("InlinedApi") 
    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        //隐藏状态栏
        Window window =getWindow();
        WindowManager.LayoutParams winParams = window.getAttributes();
        // Flags are OR-ed into the existing value so flags already set are kept, and each flag is
        // added only above its API threshold.
        if (Build.VERSION.SDK_INT >= 16) {
            winParams.systemUiVisibility |= View.SYSTEM_UI_FLAG_FULLSCREEN;
        }
        if (Build.VERSION.SDK_INT > 18) {
            winParams.systemUiVisibility |= 0x00001002;
        }
        window.setAttributes(winParams);
        
        PayCenter.instance().setBLActivity(this);
        
        MobClickCppHelper.init(this);
        instance = this;

        //初始化wx
        wxJavaAPI = new WXJavaAPI();

        this.channelManager = ChannelManager.newInstance();

        // When newInstance returns null, PayCenter gets no channel manager and accountManage stays
        // null.
        if(channelManager != null){
            PayCenter.instance().setChannelManager(channelManager);
            accountManage = new JJAccountManage(this,channelManager);
        }
    }

    @Override
	public Cocos2dxGLSurfaceView onCreateView() {
    	Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
    	// Asks for a 5-6-5 RGB colour buffer with no alpha, a 16-bit depth buffer and an 8-bit
    	// stencil buffer.
    	glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
    	return glSurfaceView;
    }	

//***********************huawei start*********************************

    @Override  
    protected void onResume() {  
        super.onResume();  
        channelManager.showFloatWindow(instance);
        // Schedules the delayed login callback only if JJAccountManage's wait flag is set; see
        // loginCallBackWait.
        accountManage.loginCallBackWait();
    }

    @Override  
    protected void onNewIntent(Intent intent) {  
        super.onNewIntent(intent);  
        if (intent.getDataString() != null) {
			Uri uri = intent.getData();
			if (uri != null && uri.getQuery() != null) {  
				// The query is split on & and each pair on =. For example, ?a=1&b=2 gives
				// StartMessage("a","1") and StartMessage("b","2"). A pair with no value such as
				// "c" is skipped, and "k=1=2" passes only "1".
				String[] res =uri.getQuery().split("\\&");
				for (int i=0; i<res.length; ++i) {
					String[] val = res[i].split("\\=");
					if (val.length > 1 && val[1] != null){
						EventCenter.StartMessage(val[0], val[1]);
					}
				}
			}
		}
    } 
    
    @Override
    protected void onPause() {
        super.onPause();  
        channelManager.hideFloatWindow(instance);    
    }
    
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	channelManager.destroyFloatWindow(instance);
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
    	// Only results with this request code and RESULT_OK are handled; the "result" extra is
    	// handed to ZXingCallBack.
    	if(requestCode == 12364458 && resultCode == Activity.RESULT_OK){
        	String codeString = intent.getExtras().getString("result");
        	EventCenter.ZXingCallBack(codeString);
        }
    }

}
