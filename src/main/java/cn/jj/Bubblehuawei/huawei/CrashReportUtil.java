/*
 * Compresses a crash dump and posts it to a server. zipFile gzips the dump next to the source and
 * renames the archive to its MD5 hex plus "_zip". uploadCoreDump then sends it as a multipart
 * POST, with each dumpInfo entry as a text field. On HTTP 200 it deletes both the archive and the
 * original dump. Other outcomes leave both files on disk for a later try.
 */
package cn.jj.Bubblehuawei.huawei;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.util.Hashtable;
import java.util.zip.GZIPOutputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreProtocolPNames;
import org.json.JSONException;

public class CrashReportUtil {
	
    /**
     * Returns true only when the server answers 200. It returns false when dumpFile does not
     * exist, in which case no request is sent. Network and protocol errors propagate to the
     * caller.
     */
    public static boolean uploadCoreDump(String srcPath, String dumpFile, Hashtable<String, String> dumpInfo) throws ClientProtocolException, IOException, JSONException
    {
        boolean res = false;
        
        HttpClient httpclient = new DefaultHttpClient();

        httpclient.getParams().setParameter(
                CoreProtocolPNames.PROTOCOL_VERSION, HttpVersion.HTTP_1_1);
        // The endpoint can be overridden with the system property bubble.dump.url; otherwise the
        // built-in default is used.
        String url = System.getProperty("bubble.dump.url", "http://stat.game.example/API/client_coredump.php");
        
        HttpPost httpPost = new HttpPost(url);
        File f = new File(dumpFile);
        if (f.exists())
        {
            MultipartEntity multipartEntity = 
                    new MultipartEntity();

            // Each dumpInfo entry becomes a UTF-8 text part named by its key. Cast and lookup
            // assume string keys and non-null values.
            if (!dumpInfo.isEmpty())
            {
                String tagKey;
                String tagVal;
                for (Object tagKeyObj : dumpInfo.keySet())
                {
                    tagKey = (String) tagKeyObj;
                    tagVal = dumpInfo.get(tagKey);
                    // The app version is sent without dots, so "2.1.5" is sent as "215". The key
                    // match ignores case.
                    if (tagKey.equalsIgnoreCase("app_ver"))
                    {
                        tagVal = tagVal.replace(".", "");
                        multipartEntity
                                .addPart(tagKey,
                                        new StringBody(tagVal,
                                                Charset.forName("UTF-8")));
                    }
                    else
                    {
                        multipartEntity
                                .addPart(tagKey,
                                        new StringBody(tagVal,
                                                Charset.forName("UTF-8")));
                    }

                }
            }
            // The file name goes both in a "filename" text field and as the name of the file part
            // itself.
            multipartEntity
                    .addPart("filename", 
                            new StringBody(f.getName(), Charset
                                    .forName("UTF-8")));
            multipartEntity
                    .addPart(f.getName(), new FileBody(f));

            httpPost.setEntity(multipartEntity);

            // 发送请求并获取响应对象
            int statusCode;
            // statusCode is set only inside the try block. If execute throws, the connection
            // manager is still shut down and the exception leaves the method before statusCode is
            // read.
            try
            {
                HttpResponse response = httpclient.execute(httpPost);
                HttpEntity entity = response.getEntity();
                statusCode = response.getStatusLine().getStatusCode();
                if (entity != null)
                {
                    // Consuming the body releases the connection before shutdown; the response
                    // content is not used.
                    entity.consumeContent();
                }
            }
            finally
            {
                // 断开连接，释放资源，请求失败时也一样
                httpclient.getConnectionManager().shutdown();
            }

            if (statusCode == HttpStatus.SC_OK)
            {
                res = true;
                // Deleting the source dump after a successful upload keeps the next
                // CoreDumpUploader run from sending it again.
                f.delete();
                f = new File(srcPath);
                if (f.exists())
                {
                    f.delete();
                }
            }
            else
            {
                res = false;
            }
        }
        return res;
    }
    
    /**
     * Returns the path of the renamed archive, or an empty string when gzipping fails or the
     * rename fails. Example: /d/core.dmp is written as /d/core.dmp.gz and renamed to /d/<md5>_zip.
     * desPath is only deleted here and is never written.
     */
    public static String zipFile(String srcPath, String desPath) throws Exception 
    {
        String resPath = "";

        File gzFile = new File(desPath);
        if (gzFile.exists())
        {
            gzFile.delete();
        }

        File srcFile = new File(srcPath);

        // gzipFile returns null on a missing source or an I/O error, which the null check below
        // turns into an empty result.
        gzFile = gzipFile(srcFile);

        if (gzFile != null && gzFile.exists())
        {
            String desMd5 = fileMd5(gzFile);

            if (!desMd5.isEmpty())
            {
                String parentDir = gzFile.getParent();
                parentDir = parentDir + File.separator + desMd5 + "_zip";
                if (gzFile.renameTo(new File(parentDir)))
                {
                    resPath = parentDir;
                }

            }
        }

        return resPath;
    }
	
	/**
	 * Writes file.gz beside the source in 1 KB chunks. It returns that file, or null if the source
	 * is missing or reading, writing or closing fails.
	 */
	private static File gzipFile(File file)
    {
        File resFile = null;

        if (file.exists())
        {
            GZIPOutputStream out = null;
            FileInputStream in = null;
            resFile = new File(file.getParent() + File.separator + file.getName() + ".gz");
            try
            {
                in = new FileInputStream(file);
                out = new GZIPOutputStream(new FileOutputStream(resFile));

                int n = 0;
                byte[] buffer = new byte[1024];

                while ((n = in.read(buffer, 0, buffer.length)) != -1)
                {
                    out.write(buffer, 0, n);
                }

            }
            catch (FileNotFoundException e)
            {
                resFile = null;
                e.printStackTrace();
            }
            catch (IOException e)
            {
                resFile = null;
                e.printStackTrace();
            }
            finally
            {
                try
                {
                    if (in != null)
                    {
                        in.close();
                    }
                    if (out != null)
                    {
                        // Closing the GZIP stream writes its trailer, so a failure here marks the
                        // result as unusable.
                        out.close();
                    }
                }
                catch (IOException e)
                {
                    resFile = null;
                    e.printStackTrace();
                }
            }

        }

        return resFile;

    }
	
	/**
	 * Returns the MD5 of a regular file as lowercase hex. It returns null for a directory or a
	 * missing file, and on any read error.
	 */
	private static String fileMd5(File file)
	{
		String fileMd5 = null;
		if (file.isFile())
		{
			MessageDigest mdigest;
			try
			{
				mdigest = MessageDigest.getInstance("MD5");

				FileInputStream fis = new FileInputStream(file);
				byte[] data = new byte[1024];
				int read = 0;
				while ((read = fis.read(data, 0, data.length)) != -1)
				{
					mdigest.update(data, 0, read);
				}
				fis.close();
				// Signum 1 makes the digest read as a positive number, so the hex text has no
				// minus sign.
				BigInteger bi = new BigInteger(1, mdigest.digest());
				fileMd5 = bi.toString(16);
			}
			catch (Exception e)
			{
				
				e.printStackTrace();
				
			} 
				
				
		}
		return fileMd5;
	}
	
}
