/*
 * Builds directory paths under external storage from three mutable static names. The paths nest as
 * root then package, then conf or logs below that. The library name sits under conf and the server
 * name under logs. The setters change every path built afterwards, and the Context arguments are
 * not read.
 */
package cn.jj.combplatlib.service.pay;

import android.content.Context;
import android.os.Environment;

public class StoragePaths {
    private static String packageName = "cn.jj.combplatlib";
    private static String serverName = "combplatsrv";
    private static String libName = "combplatlib";

    public static String getStorageRoot() {
        return Environment.getExternalStorageDirectory().toString();
    }

    public static String getPackageDir(Context context) {
        return getStorageRoot() + "/" + packageName;
    }

    public static String getSubDir(Context context, String root) {
        return getPackageDir(context) + "/" + root;
    }

    public static void setPackageName(String name){
        packageName = name;
    }

    public static String getConfDir(Context context) {
        return getSubDir(context, "conf");
    }

    public static void setServerName(String name){
        serverName = name;
    }

    public static String getLogDir(Context context) {
        return getSubDir(context, "logs");
    }

    public static void setLibName(String name){
        libName = name;
    }

    public static String getServerDir(Context context) {
        return getLogDir(context) + "/" + serverName;
    }

    /**
     * With the default names this gives <root>/cn.jj.combplatlib/conf/combplatlib, and
     * getServerDir gives <root>/cn.jj.combplatlib/logs/combplatsrv.
     */
    public static String getLibDir(Context context) {
        return getConfDir(context) + "/" + libName;
    }
}
