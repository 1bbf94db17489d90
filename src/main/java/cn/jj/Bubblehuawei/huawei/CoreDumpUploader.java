/*
 * Uploads at most one crash dump when run. It looks in a "jjBubble" folder under the Cocos2d-x
 * writable path. It takes the first file there that PayCenter.isDumpFile accepts, gzips it with
 * CrashReportUtil.zipFile, and passes the result with PayCenter.dumpInfo to
 * CrashReportUtil.uploadCoreDump. Upload errors are only printed.
 */
package cn.jj.Bubblehuawei.huawei;

import java.io.File;
import java.io.IOException;

import org.apache.http.client.ClientProtocolException;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONException;

class CoreDumpUploader implements Runnable
{

    final PayCenter payCenter;
    
    CoreDumpUploader(PayCenter payCenter)
    {
        this.payCenter = payCenter;
    }
    @Override
    public void run()
    {
        String srcPath = "";
        String zipPath = "";
        String extStorageDir = Cocos2dxHelper.getCocos2dxWritablePath();        
        
        // The folder name is joined with or without a separator, so both "/data/w" and "/data/w/"
        // become "/data/w/jjBubble".
        if (!extStorageDir.endsWith("/"))
        {
            extStorageDir = extStorageDir + File.separator + "jjBubble";
        }
        else
        {
            extStorageDir =  extStorageDir + "jjBubble";
        }
        
        File coreDumpDir = new File(extStorageDir);

        // 只压缩并上传找到的第一个dump文件
        if (coreDumpDir.exists())
        {
            // listFiles returns null when the path is not a readable directory, and the file order
            // is not guaranteed, so "first" depends on that order.
            File[] coreDumpFiles = coreDumpDir.listFiles();
            if (coreDumpFiles != null && coreDumpFiles.length >= 1)
            {

                for (int i = 0; i < coreDumpFiles.length; i++)
                {
                    File coreDump = coreDumpFiles[i];
                    if (payCenter.isDumpFile(coreDump.getPath()))
                    {
                        srcPath = coreDump.getPath();
                        try
                        {
                            // The second argument names a stale temp file that zipFile deletes
                            // first. An empty result or an exception both leave zipPath empty.
                            zipPath = CrashReportUtil.zipFile(srcPath, srcPath + "_tmp");
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                            zipPath = "";
                        }
                        // The loop stops at the first dump file even if zipping it failed, so
                        // later dumps wait for another run.
                        break;
                    }
                }

            }
        }

        try
        {
            // An empty zipPath means there is nothing to send, so no request is made.
            if (!zipPath.isEmpty())
            {
                CrashReportUtil.uploadCoreDump(srcPath, zipPath,
                        payCenter.dumpInfo);
            }
        }
        catch (ClientProtocolException e)
        {
            e.printStackTrace();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

    }
    
}
