/*
 * Wraps the channel SDK for the account calls made by the native game and declares native
 * callbacks for their results. The constructor stores the activity and channel manager in static
 * fields, because static entry points such as loginWithUnRegister reach the SDK only through them.
 * It also starts SDK initialisation with initCallBack. AppActivity's onResume calls
 * loginCallBackWait, which consumes the login wait flag. Most other account entry points have
 * empty bodies or return fixed values.
 */
package cn.jj.Bubblehuawei.huawei;

import cn.jj.jjgame.channel.huawei.ChannelManager;
import cn.jj.jjgame.channel.huawei.callback.IChannelCallBack;
import cn.jj.jjgame.channel.huawei.callback.IChannelLoginCallBack;

import java.util.Timer;

public class JJAccountManage {
	private static final String APP_ID = "YOUR_APP_ID";
	private static final String CPID   = "YOUR_CP_ID";

	private static final String TEST_SERVER_IP = "192.168.10.239";
	private static final String TAG = "cocos2d-x";

	/**
	 * Holds the instance created most recently, since every constructor call overwrites it.
	 */
	public static JJAccountManage accountManage_;
	static AppActivity mActivity = null;
	static ChannelManager mChannelManager;

	/**
	 * This class only reads and clears this flag, in loginCallBackWait.
	 */
	static boolean bloginCallbackWait = false;
	/**
	 * Cleared at the start of every loginWithUnRegister call, before the login thread starts.
	 */
	static boolean sendLoginMsg = false;
	
	/**
	 * One login callback shared by all instances, created when the class loads.
	 */
	static IChannelLoginCallBack loginCallBack = new LoginCallBack();
	
	private String server = null;
	private int currentUserID = 0;
	/**
	 * Built with this instance, so initialisation results reach the account manager whose
	 * constructor started them.
	 */
	private IChannelCallBack initCallBack = new InitCallBack(this);
	
	public JJAccountManage(AppActivity activity,ChannelManager channelManager){
		accountManage_ = this;
		mActivity = activity;
		mChannelManager = channelManager;

		// With no channel manager, initialisation is not started, and loginWithUnRegister later
		// does nothing.
		if(mChannelManager != null){
			if (server != null) {
				mChannelManager.openTestMode(server);
			}
			// Initialisation receives the activity, the app and CP identifiers, a provider
			// authority string, and initCallBack for the result.
			mChannelManager.initChannelSDK(mActivity,APP_ID,CPID,
	                "cn.jj.Bubblehuawei.huawei.installnewtype.provider",initCallBack);
		}
	}
	
	public void loginCallBackWait(){
		// The flag is cleared at once, so several resumes before the timer fires schedule only one
		// task. The LoginWaitTask runs on the Timer's own background thread after 3000 ms, not on
		// the UI thread.
		if(bloginCallbackWait){
			Timer timer = new Timer();
			LoginWaitTask task = new LoginWaitTask(this, timer); 
			timer.schedule(task,3*1000); 
			bloginCallbackWait = false;
		}
	}
	

	/*
	 * @brief 查询账户注册状态
	 */
    public static void queryCurrentAccountIsUnRegister(int type) {
    }
	
	/*
	 * @brief 未注册用户登录，在后台线程中进行
	 * @param loginType 登录渠道
	 */
	public static void loginWithUnRegister(int loginType) {
		sendLoginMsg = false;
		if(mChannelManager != null){
			// Each call starts its own thread, so repeated calls run logins in parallel.
			new Thread(new LoginRunnable(loginType)).start();
		}
	}
	
	/*
	 * @brief 注册用户
	 */
	public static void registerWithPhoneNumber(String phoneNumber, String passward, String checkCode) {
		
	}
	/*
	 * @brief 注册用户
	 */
	public static void registerWithPhoneNumber(String phoneNumber, String passward, String loginName, String checkCode) {
		
	}
	/*
	 * @brief 未注册用户登录
	 */
	public static void loginWithUnRegister() {                               
		
	}
	/*
	 * @brief 使用上次登录名登录
	 */
	public static void loginWithLastLoginName() {
		
	}
	/*
	 * @brief 用户名密码登录
	 */
	public static void loginWithLoginName(String loginName, String passward) {
		
	}
	/*
	 * @brief 用户名密码登录
	 */
	public static void loginWithLoginName(String loginName, String passward, String checkCode) {
		
	}
	/*
	 * @brief 手机验证码登录
	 */
	public static void loginWithMobileCode(String mobileNumber, String checkCode) {
		
	}
	/*
	 * @brief 自动登录
	 */
	public static void autoLogin() {
		
	}
	/*
	 * @brief 空帐号升级
	 */
	public static void upgradeUnRegister(String loginName, int upType, String password, String secPwd) {
		
	}
	/*
	 * @brief 获取短信验证码
	 */
	public static void getSMSCode(String mobileNumber, int type) {                                               
		
	}
	/*
	 * @brief 重设密码
	 */
	public static void resetPassword(String mobileNumber, String newPwd, String SMSCode) {
		
	}
	/*
	 * @brief 绑定手机号查询
	 */
	public static void queryBindPhoneNumber(String loginName) {
		
	}
	/*
	 * @brief 绑定手机号查询
	 * @param type 查询渠道
	 */
	public static void queryBindPhoneNumber(int type) {
		
	}
	/*
	 * @brief sso获取accessToken 调用
	 */
	public static void authUser(String ticket, int channel) {
		
	}
	/*
	 * @brief 获取用户信息
	 */
	public static String getUserInfo() {
		// Always returns an empty string, whatever the login state.
		return "";
	}
	/*
	 * @brief 获取最近登陆的用户名
	 */
	public static String getRecentLoginNames() {
		return "";
	}
	/*
	 * @brief 绑定手机号
	 */
	public static void bindPhoneNumber(int type, String phoneNumber, String loiginName) {
		
	}
	/*
	 * @brief 获取快速登陆的短信密码(登陆的密码不等于绑定短信密码)
	 */
	public static void getSMSCodeForLogin(String phoneNumber) {
		
	}
	/*
	 * @brief 修改账号密码
	 */
	public static void modifyPassword(String newPwd, String oldPwd) {
		
	}
	/*
	 * @brief 获取sso ticket
	 */
	public static void querySSOTicket(int loginType) {
		
	}
	/*
	 * @brief 通行证登陆accessToken
	 */
	public static void getSSORequestToken(String accessToken) {
		
	}
	/*
	 * @brief 查询登陆用户名是否合法 
	 * @param loginName 待查询账号
	 */
	public static void queryLoginNameExist(String loginName) {
		
	}
	/*
	 * @brief 查询昵称是否合法
	 * @param nickName 待查询昵称
	 */
	public static void queryNickNameExist(String nickName) {
		
	}
	
	
	
	
	
	/*
     * @brief 推荐昵称
     */
    public static void commendNickName() {

    }

    /*
     * @brief 修改昵称
     */
    public static void emendNickName(String nickName) {

    }

    /*
     * @brief 修改昵称记录
     */
    public static void modifyNickNameCheck() {

    }

    /*
     * @brief 修改昵称
     */
    public static void modifyNickName(String newNickName, int type, int loginType) {

    }

    /*
     * @brief 删除用户登录数据
     */
    public static boolean clearRecentLoginNames() {

        // Returns true without touching any stored login data.
        return true;
    }

    /*
     * @brief 查询当前是否有帐号登录
     */
    public static boolean isCurrentLogined() {

        // Returns true whether or not an account is logged in.
        return true;
    }

    /*
     * @brief登录列表中的历史帐号
     * @param loginName 上次登录成功的loginName
     */

    public static void loginWithHistoryUser(String loginName) {

    }

    /*
     * @brief 通行证删除登陆用户列表
     * @param loginName 删除的记录
     */
    public static boolean removeUserFromRecentList(String loginName) {

        // Returns true for any name, including null.
        return true;
    }

	/**
	 * True for null or zero-length input; a string of spaces counts as non-empty.
	 */
	public static boolean strIsEmpty(String str) {
		if (null == str || str.length() == 0)
			return true;
		return false;
	}
	
	private void showBackInfo(String meth, int error, String backInfo) {
		// Builds, for example, "---JJ SDK---login----retCode:0" and appends a new line with the
		// result text only when that text is non-empty.
		String toastString = "---JJ SDK---" + meth + "----retCode:" + error;
		if (!strIsEmpty(backInfo)) {
			toastString += "\n result:" + backInfo;
		}
		log(toastString);
	}

	private void showBackInfo(String meth, int error) {
	}
	
	private void log(String msg) {
	}

    /**
     * These callbacks are implemented natively; as instance methods they need a JJAccountManage,
     * such as accountManage_, to be called on.
     */
    public native void onLoginFinished(int ret, String resultStr);

    public native void onRegFinished(int ret, String resultStr);

    public native void onUnRegLoginFinished(int ret, String resultStr);

    public native void onUnRegUpgradeFinished(int ret);

    public native void onEmendNickNameFinished(int ret, String nickname);

    public native void onModifyNickCheckFinished(int ret, String resultStr);

    public native void onCommendNickNameFinished(int ret, String nickname);

    public native void onGetSmsCodeFinished(int ret);

    public native void onResetPasswordFinished(int ret);

    public native void onQueryPhoneNumFinished(int ret, String phonenum);

    public native void onAuthUserFinished(int ret, String resultStr);

    public native void onBindMobileFinished(int ret);

    public native void onModifyPasswordFinished(int ret);

    public native void onQuerySSOTicketFinished(int ret, String ssoTicket);

    public native void onGetSSOReqTokenFinished(int ret, String loginName);

    public native void onQueryLoginNameExistFinished(int ret);

    public native void onQueryNickNameExistFinished(int ret);

    public native void onQueryAccountIsUnregFinished(int ret);

    public native void onModifyNickNameFinished(int ret);
}
