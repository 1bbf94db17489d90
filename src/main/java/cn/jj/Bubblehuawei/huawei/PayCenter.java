/*
 * Gives callers a set of static entry points that reach Android through a stored AppActivity.
 * Through them callers can start payment, exit and update screens, read device, network and
 * package details, build device identifiers, and post UI work to the main thread. Payment runs in
 * two steps: startIAPay stores the parameters and launches PayActivity, and onPayActivityOk later
 * reads them back and hands them to channelManager. Update checks also run in order:
 * checkAppVersion stores the server reply in appVersionInfo, and updateApk_ reads it when
 * UpdateApkActivity starts. setBLActivity must run before almost everything else, because the
 * static activity field is dereferenced without null checks.
 */
package cn.jj.Bubblehuawei.huawei;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.Display;

import cn.jj.jjgame.channel.huawei.ChannelManager;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.NetworkInterface;
import java.security.MessageDigest;
import java.util.Hashtable;
import java.util.UUID;

public class PayCenter {
	/**
	 * Bound to the main looper, so the posted Runnables (scan launch, wake lock toggle, clipboard
	 * copy) run on the UI thread whatever thread calls the static method.
	 */
	public static Handler mainHandler = new Handler(Looper.getMainLooper());

	private Activity payActivity;
	
	/**
	 * Static, so the value set through any instance is shared with all static methods. It is the
	 * Context for every system service and package lookup here.
	 */
	static AppActivity activity;

	/**
	 * Holds the table from startIAPay until onPayActivityOk reads "transactionId" and "payParams".
	 * A second startIAPay before then replaces it.
	 */
	private Hashtable payParams;
	
	static PowerManager.WakeLock wakeLock=null;
	/**
	 * Written by setIdleTimerDisabled before WakeLockToggle is posted, so the posted runnable sees
	 * the latest value.
	 */
	static boolean idleTimerDisabled=false;

	// Our singleton instance which we use throughout the code

	private static PayCenter instance = null;

	/**
	 * Creates the object on first call and returns that same object afterwards; the private
	 * constructor leaves this as the only way to get one.
	 */
	public static PayCenter instance(){
		if(instance == null){
			instance = new PayCenter();
		}
		return instance;
	}

	private PayCenter(){
	}
	
	public AppActivity getBLActivity(){
		return activity;
	}
	
	/**
	 * Although called on an instance, this writes the static field.
	 */
	public void setBLActivity(AppActivity activity){
		this.activity=activity;
	}
	
	private static ChannelManager channelManager;
	public void setChannelManager(ChannelManager channelManager){
		this.channelManager = channelManager;
		
	}
	public Activity getPayActivity(){
		return payActivity;
	}
	
	/**
	 * UpdateApkActivity uses this slot as a guard: it claims it in onStart only when null, and
	 * clears it in onDestroy only if it still holds itself.
	 */
	public void setPayActivity(Activity payActivity){
		this.payActivity=payActivity;
	}
	
	public static void deleteFile(String fn)
	{
		PayCenter.instance().removeFile(fn);
	}
	
	/**
	 * Only stores the parameters and starts the screen; onPayActivityOk must follow, and it relies
	 * on this table containing both "transactionId" and "payParams".
	 */
	public void startIAPay(Hashtable params) {
		payParams = params;
		Intent i = new Intent(activity, PayActivity.class);
		//Start iap
		activity.startActivityForResult(i, 998);
	}
	
	public void onPayActivityOk() {
		String transactionId  = (String)payParams.get("transactionId");
		String payParam = (String)payParams.get("payParams");
		// An empty pay string reports status 4 with no channel call. Any exception thrown
		// synchronously by doPay is reported as status 1 for the same transaction id.
		if(payParam.isEmpty()) {
			 EventCenter.payListener(transactionId, 4, "");
		} else {
			try{
				channelManager.doPay(activity, payParam, "", new PayResultCallback(this, transactionId));
			}catch(Exception e) {
				EventCenter.payListener(transactionId, 1, "");
			}
		}

	}
	
	 /*
     * @param final path for file
     * @return void
     * @brief delete file with the path 
     */
	private void removeFile(String fn) {
		// A missing path is ignored, and the boolean from delete is discarded, so a failed delete
		// is silent too.
		File file = new File(fn);
		if (file.exists()) {
			file.delete();
		}
	}
	

	/**
	 * Returns the manifest promoter value, or "" when the package lookup fails.
	 */
	public static String getPromoterString() {
		return getPromoterId();
	}
	
	
	
	public static String getDeviceModel(){
		// With MODEL "X1", SDK 19 and release "4.4", the result is "X1,19,4.4".
		String result = Build.MODEL; 
		result +=  (  "," + Build.VERSION.SDK_INT );
		result += ( "," + Build.VERSION.RELEASE);
		return result;
	}

	public static String getDeviceInfo(){
		return instance().buildDeviceInfo();
	}

	private String buildDeviceInfo(){
		String result = "";
		final TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
		final String deviceId = tm.getDeviceId();
		String model = Build.MODEL;
		
		// Joined with no separator; a null device id becomes the text "null" through string
		// concatenation.
		result = deviceId + model;
		return result;
	}
	
	private void sendEmailWithChooser(String title, String address, String subject, String body, String chooser_title){
		// The address is always sent as a one-element array. A null body or subject just leaves
		// that extra out. The message/rfc822 type limits the chooser to apps that handle that MIME
		// type.
		Intent email = new Intent(Intent.ACTION_SEND);
		email.putExtra(Intent.EXTRA_EMAIL, new String[]{ address });
		if (body != null) {
			email.putExtra(Intent.EXTRA_TEXT, body);
		}
		if (subject != null) {
			email.putExtra(Intent.EXTRA_SUBJECT, subject);
		}
		email.setType("message/rfc822");
		activity.startActivity(Intent.createChooser(email, chooser_title));
	}
	
	public static void sendEmail(String title, String address, String subject, String body, String chooser_title){
		instance().sendEmailWithChooser(title, address, subject, body, chooser_title);
	}
	
	private void openUrlInBrowser(String url){
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW); 
		Uri content_url = Uri.parse(url);
		intent.setData(content_url);
		// Uri.parse does no validation; if no app handles the URI, startActivity throws
		// ActivityNotFoundException.
		activity.startActivity(intent);
	}
	
	public static void openWebBrowser(String url){
		instance().openUrlInBrowser(url);
	}

	public static void directQuitGame() {
		activity.finish();
		// killProcess ends the process at once, so finish only requests closing and later
		// lifecycle callbacks of the activity can be cut short.
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	public static void directQuitGameBySDK() {
	}	
	
	public static void quitGame()
	{
	
		// Launches ExitApkActivity rather than showing a dialog directly; the dialog variant is
		// quitGame_.
		Intent intent = new Intent(activity, ExitApkActivity.class);
		activity.startActivityForResult(intent,998);
	}
	
	public void quitGame_()
	{
		// Builds and shows a dialog on the stored activity, so it has to run on that activity's UI
		// thread.
		new AlertDialog.Builder(activity)
		.setTitle(R.string.exit)
		.setIcon(R.drawable.icon)
		.setMessage(R.string.exit_game_msg)
		.setPositiveButton(R.string.ok, new ExitClickListener(this))
		.setNegativeButton(R.string.cancel, new EmptyClickListener(this))
		.show();
	}

	public static void moreGames()
	{
		instance().showMoreGames();
	}
		
	
	private void showMoreGames()
	{
	}


   	/**
   	 * Set only by checkAppVersion. It is null before that or after a failed check, and updateApk_
   	 * then reports -3.
   	 */
   	private static Hashtable appVersionInfo;

   	public static void updateApk(){
   		// UpdateApkActivity calls updateApk_ from onStart and then finishes itself.
   		Intent intent = new Intent(activity, UpdateApkActivity.class);
		activity.startActivityForResult(intent, 998);
   	}
   	
   	public void updateApk_(){
  		
		// Missing URL or hash reports -3 and shows nothing. A Compulsory value of "1" (any case)
		// offers only OK, wired to DownloadConfirmListener. Otherwise OK uses
		// DownloadRetryListener and Cancel uses CancelDownloadListener. Both dialogs are
		// non-cancelable and attached to the stored activity, not to UpdateApkActivity, so they
		// outlive that activity's finish.
		if(PayCenter.appVersionInfo != null){
			String comment = PayCenter.appVersionInfo.get("Comment").toString();
			if(comment == null || comment.isEmpty()){
				comment = "";
			}
			
			String fileURL = PayCenter.appVersionInfo.get("FileURL").toString();
			if(fileURL == null || fileURL.isEmpty()){
				EventCenter.setDownloadStatus(-3);
				return;
			}

			String fileHashCode = PayCenter.appVersionInfo.get("HashCode").toString();
			if(fileHashCode == null || fileHashCode.isEmpty()){
				EventCenter.setDownloadStatus(-3);
				return;
			}

			String compulsory = PayCenter.appVersionInfo.get("Compulsory").toString();
			if(compulsory.equalsIgnoreCase("1")){
				new AlertDialog.Builder(activity)
				.setTitle(R.string.update_apk_title)
				.setIcon(R.drawable.icon)
				.setMessage(comment)
				.setCancelable(false)
				.setPositiveButton(R.string.ok, new DownloadConfirmListener(this, fileURL, fileHashCode))
				.show();
			}else{
				new AlertDialog.Builder(activity)
				.setTitle(R.string.update_apk_title)
				.setIcon(R.drawable.icon)
				.setMessage(comment)
				.setCancelable(false)
				.setPositiveButton(R.string.ok, new DownloadRetryListener(this, fileURL, fileHashCode))
				.setNegativeButton(R.string.cancel, new CancelDownloadListener(this))
				.show();
			}
		}else{
			EventCenter.setDownloadStatus(-3);
		}
	}
    
    /*
     * @param final path for file, and file hash code
     * @return true if the install UI was started
     * @brief install the downloaded apk if its hash code matches, otherwise delete it
     */
    final boolean installApkIfVerified(String fn, String fileHashCode) {
		// Only the name after the last '/' is kept: "dir/sub/game.apk" gives "game.apk". With no
		// '/', or one only at index 0, the index is ≤ 0 and false is returned before any file
		// lookup.
		int len = fn.lastIndexOf("/");
		if (len <= 0) {
			return false;
		}
		fn = fn.substring(len + 1);
		
		
		// The file is looked up under the "/jjBubble/" cache folder that
		// NetworkFileUtil.buildCachePath builds.
		String path = NetworkFileUtil.buildCachePath(activity, "/jjBubble/", fn);
	    File f = new File(path); // set file path
	    if (f.exists()) {
	    	String fileMd5 = NetworkFileUtil.computeFileHash(f.getAbsolutePath());
	    	// String equals is exact and case-sensitive, so fileHashCode must have the same format
	    	// as computeFileHash's result. On mismatch the cached file is deleted so it cannot be
	    	// installed later.
	    	if(fileMd5.equals(fileHashCode)){
	    		Uri u = Uri.fromFile(f);  
		        Intent intent = new Intent();  
		        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);  
		        intent.setAction(Intent.ACTION_VIEW);  
		        intent.setDataAndType(u ,"application/vnd.android.package-archive");  
		          
		        // perform start install UI  
		        activity.startActivity(intent);
		        return true;
	    	}else{
	    		//hashcode is not equal, delete apk file
	    		try{
	    			f.delete(); 
	    		}catch(Exception e){
	    		}
	    	}
	    }
	    // Reached when the file is absent or the hash differed.
	    return false;
	}
    
    public static Hashtable checkAppVersion(){
    	// Stores the result as a side effect for updateApk_. Null when the promoter id is empty,
    	// the package lookup fails, or the server reply is "-1".
    	PayCenter.appVersionInfo = PayCenter.instance().fetchAppVersionInfo();
    	return appVersionInfo;
	}
    
    private Hashtable fetchAppVersionInfo(){
    	//Get IMEI number of the handset
		TelephonyManager telephonyMgr=(TelephonyManager)activity.getSystemService(Context.TELEPHONY_SERVICE);
        // The same device id is used in the query string and in the signature.
        String imeiNo=telephonyMgr.getDeviceId();

    	//Get resolution of the handset
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
		int width = dm.widthPixels;
        int height = dm.heightPixels;
    
    	try {
			PackageManager pm = activity.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(activity.getPackageName(), 0);
			String currentVersionCode = String.valueOf(pi.versionCode);

			String networkType = getNetworkType();
			String operator = networkOperatorSupplyCode();
			String promoterId = getPromoterId();
			// Stops before any network request. A missing integer meta-data key gives "0" rather
			// than "", so it does not stop here.
			if(promoterId == null || promoterId.isEmpty()){
				return null;
			}

			//request update information from the server
			final String urlMethodGET=System.getProperty("bubble.update.url", "https://updates.example/mobile/lua/update.php")+"?screen="+String.valueOf(width) + "x" +String.valueOf(height)+"&imei="+imeiNo+ "&promoter=" + promoterId + "&gameid=YOUR_GAME_ID&platform=android&net="+networkType+"&operator="+ operator;
			String currentOSRelease = Build.VERSION.RELEASE;
			
			//get imsi and iccid
			String imsiNo  = telephonyMgr.getSubscriberId(); 
			String simSerialNo = telephonyMgr.getSimSerialNumber();
			String cpuArch = getCpuAbiVariant();

			WifiManager wifi = (WifiManager)activity.getSystemService(Context.WIFI_SERVICE);
			WifiInfo info = wifi.getConnectionInfo();
	        String macAddr = info.getMacAddress();

	    	//generate signature data
			String signCode = "YOUR_GAME_ID%" + promoterId  + "%" + currentVersionCode + "%" + imeiNo;
			String signature = NetworkFileUtil.buildSignature(signCode);
			
			String ret=NetworkFileUtil.requestUpdate(urlMethodGET, currentVersionCode, Build.MODEL
	        		, currentOSRelease, imsiNo, simSerialNo, cpuArch, macAddr,"0",signature);
	        // Exactly "-1" counts as failure and falls through to null. Any other reply is parsed
	        // against the current version code.
	        if(!ret.equals("-1")){
	        	return NetworkFileUtil.parseUpdate(currentVersionCode, ret);
	        }
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return null;
    }
    
    /**
     * Returns the same Build.VERSION.RELEASE as getSystemVersion.
     */
    public static String getVersion(){
    	return instance().readOsRelease();
    }
    
    private String readOsRelease(){
		return Build.VERSION.RELEASE;
	}

    public static String getGameVersion(){
    	return instance().readGameVersionName();
    }
    
    private String readGameVersionName(){
    	// Kept when the package lookup fails.
    	String version = "1.0.0";
		try {
			version=activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
		}
		return version;
	}

    public static String getSystemVersion(){
    	return instance().readSystemRelease();
    }
    
    private String readSystemRelease(){
		return Build.VERSION.RELEASE;
	}
    
    public static int getGameVersionCode(){
    	return instance().readGameVersionCode();
    }
    
    private int readGameVersionCode(){
    	// Default 1, kept when the package lookup fails.
    	int version = 1;
		try {
			version = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
		}
		return version;
	}
    
    
    // Return the type of network currently used by the client condition and whether or not the network card is available
    // Returns "", WIFI , 2G , 3G , 4G or unknow
	private String getNetworkType(){
		String result = "";
		
		ConnectivityManager connectivityManager = (ConnectivityManager)activity.getSystemService(Context.CONNECTIVITY_SERVICE);  
		NetworkInfo info = connectivityManager.getActiveNetworkInfo();
		// Runs once; each break jumps to the single return, which leaves "" for no network or a
		// non-Wi-Fi, non-mobile type.
		do{
			if(info == null || !info.isConnected()){
				break;
			}
			
			if(info.getType() == ConnectivityManager.TYPE_WIFI){
				result = "WIFI";
				break;
			}
			
			if(info.getType() == ConnectivityManager.TYPE_MOBILE){
				String tmp = "unknow";
				String subTypeName = info.getSubtypeName();   //return name after the int type
				int subType = info.getSubtype();  //return int type
				// Known subtypes map to 2G, 3G or 4G. Unlisted ones fall to default, where a
				// subtype name of TD-SCDMA, WCDMA or CDMA2000 (any case) gives 3G. Anything else
				// stays "unknow", spelled as sent to the server.
				switch (subType)   
                { 
					case TelephonyManager.NETWORK_TYPE_EVDO_0:// evdo_0 3G (I)   
						tmp="3G";
						break;
                    case TelephonyManager.NETWORK_TYPE_GPRS:// gprs 2G (I) 
                    	tmp="2G";
                        break; 
                    case TelephonyManager.NETWORK_TYPE_EDGE:// edge 2G (I)
                    	tmp="2G";
                        break; 
                    case TelephonyManager.NETWORK_TYPE_UMTS:// umts 3G      (N)
                    	tmp="3G";
                        break; 
                    case TelephonyManager.NETWORK_TYPE_HSDPA:// hsdpa 3G    (N)
                    	tmp="3G";
                        break; 
                    case TelephonyManager.NETWORK_TYPE_CDMA:// cdma 2G (I) 
                    	tmp="2G";
                        break; 
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:// evdo_a  3G (N) 
                    	tmp="3G";
                        break; 
                    case TelephonyManager.NETWORK_TYPE_1xRTT:// 1xrtt 2G (N) 
                    	tmp="2G";
                        break; 
                    case TelephonyManager.NETWORK_TYPE_HSUPA://  hsupa 3G (N)                           
                    	tmp="3G";
                        break; 
                    case TelephonyManager.NETWORK_TYPE_HSPA:// hspa  3G  (N) 
                    	tmp="3G";
                        break; 
                    case TelephonyManager.NETWORK_TYPE_IDEN:// iden 2G (N) 
                    	tmp="2G";
                        break;                               
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:// evdo_b 3G  (N) 
                    	tmp="3G";
                        break; 
                    case TelephonyManager.NETWORK_TYPE_LTE:// lte  4G  (N) 
                    	tmp="4G";
                        break; 
                    case TelephonyManager.NETWORK_TYPE_EHRPD:// ehrpd  3G  (N) 
                    	tmp="3G";
                        break; 
                    case TelephonyManager.NETWORK_TYPE_HSPAP:// hspap  3G  (N) 
                    	tmp="3G";
                        break; 
                    
                    default: 
                    	if(subTypeName.equalsIgnoreCase("TD-SCDMA") || subTypeName.equalsIgnoreCase("WCDMA") || subTypeName.equalsIgnoreCase("CDMA2000")){
                    		tmp="3G";
                    	}
                }
				
				result = tmp;
				break;
			}
		}while(false);
		
		return result;
	}
	
	private String getCpuAbiVariant(){
		String result = "unknown";
		String base = "unknown";
		
		String cpuinfo = readCpuInfo();
		// Runs once because of the final break. The first match wins, checked in the order ARMv5,
		// ARMv6, ARMv7, Intel.
		do{
			if(cpuinfo.contains("ARMv5")){
				base = "armv5";
				break;
			}
			
			if(cpuinfo.contains("ARMv6")){
				base = "armv6";
				break;
			}
			
			if(cpuinfo.contains("ARMv7")){
				base = "armv7";
				break;
			}
			
			if(cpuinfo.contains("Intel")){
				base = "x86";
				break;
			}
			
			break;
		}while(true);
		// With no base match, "unknown" is returned with no extension suffix.
		if(base.equals("unknown")){
			return base;
		}
			
		String extendInfo = "none";
		// Extensions are ranked neon, then vfpv3, then vfp. Text containing "ARMv7", "vfpv3" and
		// "neon" gives "armv7_neon".
		if(cpuinfo.contains("neon")){
			extendInfo = "neon";
		}else if(cpuinfo.contains("vfpv3")){
			extendInfo = "vfpv3";
		}else if(cpuinfo.contains(" vfp")){     //here maybe contains "vfpv2"
			extendInfo = "vfp";
		}		

		result = base + "_" + extendInfo;
		return result;
	}
	
	private String readCpuInfo(){
		String result = "";
		try {
            // A single read of at most 1024 bytes, so only the start of /proc/cpuinfo is examined
            // and later feature lines can be missed.
            byte[] bo = new byte[1024];
            RandomAccessFile in = new RandomAccessFile("/proc/cpuinfo", "r");
            try {
                in.read(bo);
            } finally {
                in.close();
            }
            result = new String(bo);

            // Bytes not filled by read stay zero; cutting at the first NUL drops that padding. On
            // IOException the result stays "".
            int index = result.indexOf(0x00);
            if(index != -1){
            	result = result.substring(0, index);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

		return result;
	}
	
	private static String computeDeviceHash() {
		  try
		  {
		   TelephonyManager TelephonyMgr = (TelephonyManager) PayCenter.activity.getSystemService(Context.TELEPHONY_SERVICE);
		   String szImei = TelephonyMgr.getDeviceId();
		 
		   // "35" is followed by 13 digits, each the length of one Build field mod 10; a
		   // 5-character BOARD contributes "5".
		   String m_szDevIDShort = "35" +
		            Build.BOARD.length()%10 + Build.BRAND.length()%10 + 
		            Build.CPU_ABI.length()%10 + Build.DEVICE.length()%10 + 
		            Build.DISPLAY.length()%10 + Build.HOST.length()%10 + 
		            Build.ID.length()%10 + Build.MANUFACTURER.length()%10 + 
		            Build.MODEL.length()%10 + Build.PRODUCT.length()%10 + 
		            Build.TAGS.length()%10 + Build.TYPE.length()%10 + 
		            Build.USER.length()%10 ; 
		         
		   String m_szImei = szImei + m_szDevIDShort;
		   // Null parts, such as a missing ANDROID_ID, MAC or Bluetooth address, are appended as
		   // the text "null" rather than skipped.
		   m_szImei =m_szImei+ Settings.Secure.getString(PayCenter.activity.getContentResolver(), Settings.Secure.ANDROID_ID);
		   
		   WifiManager wifi = (WifiManager) PayCenter.activity.getSystemService(Context.WIFI_SERVICE);
		   WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
		 
		   m_szImei=m_szImei+ (info == null ? null : info.getMacAddress());
		   
		   BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
		   m_szImei = m_szImei + (bluetooth == null ? null : bluetooth.getAddress());
		   
		   // compute md5
		   MessageDigest m = MessageDigest.getInstance("MD5");
		   m.update(m_szImei.getBytes(), 0, m_szImei.length());
		   // get md5 bytes
		   byte p_md5Data[] = m.digest();
		   // create a hex string
		   String m_szUniqueID = new String();
		   for (int i=0;i<p_md5Data.length;i++) {
		       // Masking turns the signed byte into 0–255. Padding keeps two digits per byte: 0x0A
		       // becomes "0a", so the result is always 32 characters before uppercasing.
		       int b =  (0xFF & p_md5Data[i]);
		       // if it is a single digit, make sure it have 0 in front (proper padding)
		       if (b <= 0xF) m_szUniqueID+="0";
		       // add number to string
		       m_szUniqueID+=Integer.toHexString(b);
		   }   // hex string to uppercase
		   m_szUniqueID = m_szUniqueID.toUpperCase();
		   return m_szUniqueID;
		  }
		  catch (Exception e) {
		    // Any failure, including a null activity, returns a random UUID, so the value then
		    // differs on every call.
		    return UUID.randomUUID().toString();
		  }
		 }
	
	public static String getIMEI()
	{
		 String ret;
		 try{
			  if (PayCenter.activity != null){
			   TelephonyManager tm = (TelephonyManager) PayCenter.activity.getSystemService(Context.TELEPHONY_SERVICE);
			   ret = tm.getDeviceId();
			   boolean shouldGenerate = false;
			   // Empty, "unknown" in any case, or all zeros such as "000000" are replaced by the
			   // device hash. A null id throws here and is caught below with the same fallback.
			   if(ret.isEmpty() || ret.equalsIgnoreCase("unknown") || ret.matches("[0]+")){
				   shouldGenerate = true;
			   }
			   
			   if(shouldGenerate){
				   ret = computeDeviceHash()+"_android";
			   }
			   
			  }else{
			   ret = computeDeviceHash()+"_android";
			  }
			 }
			 catch (Exception e)
			 {
			  ret = computeDeviceHash()+"_android";
			 }
		 
		 
		 return ret;
	}
	
	private static boolean isZeroMac(String macAddress){
		// Only the last three octets are checked, in dash or colon form and in any case, so
		// "02:00:00:00:00:00" counts as zero. A null address throws.
		return macAddress.toLowerCase().endsWith("00-00-00") || macAddress.toLowerCase().endsWith("00:00:00");
	}
	
	private static String getEthernetMac(){
		String result = new String();
		try
		{
		    StringBuffer buf = new StringBuffer();
		    // "eth1" is tried first, then "wlan0". With neither, a hash-based value is returned.
		    NetworkInterface nif = NetworkInterface.getByName("eth1"); 
		    if(nif == null){
		    	nif = NetworkInterface.getByName("wlan0"); 
		    }
		    
		    if (nif == null) {
		    	result = "android_" + computeDeviceHash();
		    }else{
			    byte[] mac = nif.getHardwareAddress();
			    // Each byte becomes two uppercase hex digits and a colon. A null hardware address
			    // throws inside the loop and falls back to the hash value.
			    for (byte b : mac) {
			        buf.append(String.format("%02X:",b));
			    }
			    
			    if(buf.length()>0) {  
			        // Drops the trailing colon left by the loop.
			        buf.deleteCharAt(buf.length()-1);  
			    }  
			    result = buf.toString();  //format:  B4:D5:BD:54:76:43
		    }
		}
		catch (Exception e)
		{
			result = "android_" + computeDeviceHash();
		}
                    
                return result;
	}
	
	public static String getMacAddr()
	{
		String ret = new String();
		if (PayCenter.activity == null){
			ret = "android_" + computeDeviceHash();
			return ret;
		}
			
		 try
		 {
		   WifiManager wifi = (WifiManager) PayCenter.activity.getSystemService(Context.WIFI_SERVICE);
		   WifiInfo info = wifi.getConnectionInfo();
		   ret = info.getMacAddress();
		   // Read even when the Wi-Fi address is usable. Its hash fallback never ends in a zero
		   // pattern, so that fallback is returned when Wi-Fi is zero.
		   String ethernetMac = getEthernetMac();

		   if(isZeroMac(ret)){
			   if(isZeroMac(ethernetMac)){
				   ret = "android_" + computeDeviceHash();
			   }else{
				   ret = ethernetMac;
			   }
		   }

		 }
		 catch (Exception e)
		 {
			 // Also covers a null address from getMacAddress, which makes isZeroMac throw.
			 ret = "android_" + computeDeviceHash();
		 }

		 return ret;
	}
	
	private static String getPromoterId(){
		String result = "";
		try {
			ApplicationInfo appInfo = PayCenter.activity.getPackageManager().getApplicationInfo(PayCenter.activity.getPackageName(), PackageManager.GET_META_DATA);
			// getString returns null when the value is stored as an integer, so getInt is tried
			// next: 1234 gives "1234", and a missing key gives "0".
			result = appInfo.metaData.getString("JJMATCH_PROMOTER");
			if(result == null){
				result = String.valueOf(appInfo.metaData.getInt("JJMATCH_PROMOTER"));
			}
		} catch (PackageManager.NameNotFoundException e) {
			result = "";
			e.printStackTrace();
		}
		
		return result;
	}
	
	private String networkOperatorSupplyCode(){
		int operator = Reachability.getMobileType();
		// Codes 1, 2 and 3 map to names; any other value gives "unknow".
		switch(operator){
		case 1: return "CMCC";
		case 2: return "Unicom";
		case 3: return "Telcom";
		}
		
		return "unknow";
	}
	
	final boolean isDumpFile(String fn){
		// Case-insensitive, so "A.DMP" matches.
		if(fn.toLowerCase().endsWith(".dmp")){
			return true;
		}
		return false;
	}
	Hashtable dumpInfo=null;
	public void uploadDumpTask(Hashtable dumpInfo){
		// Overwritten on every call; the uploader is handed this object, and each call starts a
		// new thread.
		this.dumpInfo = dumpInfo;
		Runnable r = new CoreDumpUploader(this);
		new Thread(r).start();
	}
	
	
	public static void getBarcodeInfo() {
		Runnable r = new ScanLaunchRunnable();
		// Posts to the main thread and returns at once; nothing is returned to the caller.
		mainHandler.post(r);
	}
	
	public static void setIdleTimerDisabled(boolean idleTimerDisabled){
		// Set before posting so the toggle reads the new value.
		PayCenter.idleTimerDisabled=idleTimerDisabled;
		
		Runnable r=new WakeLockToggle();
		mainHandler.post(r);
		
		
	}
	
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public static void writeURLToPasteboard(String URLString)
	{
		// The copy runs later on the main thread; the annotation only marks the method for the API
		// level.
		Runnable r=new ClipboardCopier(URLString);
		mainHandler.post(r);
	}

	public static void getGoodsList(String localMoney){
		// Uses the static channelManager, which must have been set first.
		channelManager.getGoodsList(activity, new GoodsFilterCallback(localMoney));
		
	}

}
