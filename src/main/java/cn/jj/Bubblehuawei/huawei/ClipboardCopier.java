/*
 * Copies a string to the system clipboard when run. It picks the clipboard API by platform level,
 * and it drops any exception, so a failed copy gives no error.
 */
package cn.jj.Bubblehuawei.huawei;

import android.content.Context;

final class ClipboardCopier implements Runnable
{
	final String text;
	
	ClipboardCopier(String text)
	{
		this.text = text;		
	}
	
    @Override
    public void run()
    {
        // The newer clipboard class exists from API 11 on, but the test is strictly greater, so
        // API 11 itself takes the older android.text path.
        if (android.os.Build.VERSION.SDK_INT > 11)
        {
            try
            {
                android.content.ClipboardManager clipboard = (android.content.ClipboardManager) PayCenter.activity.getSystemService(Context.CLIPBOARD_SERVICE);
                // The label "bubbleData" only describes the clip; the pasted content is the text
                // alone.
                android.content.ClipData clip = android.content.ClipData.newPlainText("bubbleData", text);
                clipboard.setPrimaryClip(clip);
            } 
            catch (Exception e)
            {
                
            }
        } else
        {
            try
            {
                android.text.ClipboardManager clipboard = (android.text.ClipboardManager) PayCenter.activity.getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setText(text);
            } 
            catch (Exception e)
            {
                
            }
        }
    }
}
