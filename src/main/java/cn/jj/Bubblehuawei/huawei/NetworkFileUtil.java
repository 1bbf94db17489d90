/*
 * Network and file helpers for the update flow. requestUpdate posts device details as a form and
 * returns the server's text. parseUpdate turns that JSON into a table when a newer version exists.
 * buildCachePath picks where the package is stored, and computeFileHash lets the stored file be
 * compared with the HashCode value. None of these methods throws; failures come back as "-1", ""
 * or null.
 */
package cn.jj.Bubblehuawei.huawei;

import android.content.Context;

import cn.jj.util.HashUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.Hashtable;

import org.json.JSONObject;

class NetworkFileUtil
{
	/**
	 * The value is in milliseconds. DownloadTask uses it as well, for the connect and for each
	 * read.
	 */
	static final int TIMEOUT = 15 * 1000;

	/**
	 * The app's external files folder, or its files folder when there is none, then dir and name,
	 * e.g. "<files>/jjBubble/bubble-2.apk". The folder is created.
	 */
	static String buildCachePath(Context context, String dir, String name)
	{
		File base = context.getExternalFilesDir(null);
		if (base == null)
		{
			base = context.getFilesDir();
		}
		// dir and name are joined by plain concatenation, so dir must start and end with a
		// separator for the path to come out right.
		String folder = base.getAbsolutePath() + dir;
		// The result of mkdirs is not checked; a folder that could not be created surfaces later,
		// when the file is opened.
		new File(folder).mkdirs();
		return folder + name;
	}

	/**
	 * Lowercase hex MD5 of the file's bytes, or "" on error.
	 */
	static String computeFileHash(String path)
	{
		FileInputStream in = null;
		try
		{
			MessageDigest md = MessageDigest.getInstance("MD5");
			in = new FileInputStream(path);
			// Reading in 8 KB chunks keeps large packages out of memory while the digest is
			// updated.
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) != -1)
			{
				md.update(buffer, 0, n);
			}
			return toHex(md.digest());
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return "";
		}
		finally
		{
			try
			{
				if (in != null)
				{
					in.close();
				}
			}
			catch (Exception e)
			{
			}
		}
	}

	/**
	 * Lowercase hex MD5 of the text's UTF-8 bytes.
	 */
	static String buildSignature(String text)
	{
		return HashUtil.hash(text);
	}

	// 32位小写十六进制
	private static String toHex(byte[] digest)
	{
		StringBuilder sb = new StringBuilder();
		for (byte b : digest)
		{
			// Masking with 0xFF turns a negative byte into 0–255, so -1 prints as "ff" and not as
			// a sign-extended value.
			sb.append(String.format("%02x", b & 0xFF));
		}
		return sb.toString();
	}

	/**
	 * POSTs the form to url and returns the response body, or "-1" on any failure or a status
	 * other than 200.
	 */
	static String requestUpdate(String url, String versionCode, String model, String os, String imsi,
			String iccid, String cpu, String mac, String type, String sign)
	{
		HttpURLConnection conn = null;
		try
		{
			// Each value is URL-encoded, so a model of "A B&C" is sent as "A+B%26C" and cannot
			// break the form.
			String body = "version=" + encode(versionCode) + "&model=" + encode(model) + "&os=" + encode(os)
					+ "&imsi=" + encode(imsi) + "&iccid=" + encode(iccid) + "&cpu=" + encode(cpu)
					+ "&mac=" + encode(mac) + "&type=" + encode(type) + "&sign=" + encode(sign);
			byte[] data = body.getBytes("UTF-8");

			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			conn.setRequestMethod("POST");
			// setDoOutput allows a request body. Writing to getOutputStream sends the request, and
			// getResponseCode then waits for the reply.
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = conn.getOutputStream();
			out.write(data);
			out.close();

			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK)
			{
				return "-1";
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream result = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) != -1)
			{
				result.write(buffer, 0, n);
			}
			in.close();
			// The whole body is buffered and then decoded as UTF-8 in one step, so a multi-byte
			// character split across reads is not broken.
			return result.toString("UTF-8");
		}
		catch (Exception e)
		{
			e.printStackTrace();
			// Network errors return the same "-1" as a non-200 status, so callers cannot tell the
			// two apart.
			return "-1";
		}
		finally
		{
			if (conn != null)
			{
				conn.disconnect();
			}
		}
	}

	// null按空串发送
	private static String encode(String value) throws Exception
	{
		return URLEncoder.encode(value == null ? "" : value, "UTF-8");
	}

	/**
	 * Comment, FileURL, HashCode and Compulsory when the server's VersionCode is above the current
	 * one, otherwise null (also on bad JSON).
	 */
	static Hashtable<String, String> parseUpdate(String currentVersionCode, String json)
	{
		try
		{
			JSONObject jo = new JSONObject(json);
			// Versions are compared as integers. For example, a server value of "12" against a
			// current "9" counts as newer. A missing or non-numeric VersionCode throws and yields
			// null.
			if (Integer.parseInt(jo.getString("VersionCode")) <= Integer.parseInt(currentVersionCode))
			{
				return null;
			}
			Hashtable<String, String> info = new Hashtable<String, String>();
			// optString gives "" for an absent key, so no null is ever put into the Hashtable,
			// which would reject it.
			info.put("Comment", jo.optString("Comment"));
			info.put("FileURL", jo.optString("FileURL"));
			info.put("HashCode", jo.optString("HashCode"));
			info.put("Compulsory", jo.optString("Compulsory"));
			return info;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}

}
