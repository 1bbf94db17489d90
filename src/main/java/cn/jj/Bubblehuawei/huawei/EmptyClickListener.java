/*
 * Does nothing when the dialog button is pressed; the stored PayCenter is never read.
 */
package cn.jj.Bubblehuawei.huawei;

import android.content.DialogInterface;

class EmptyClickListener implements DialogInterface.OnClickListener
{
    final PayCenter center;
    
    EmptyClickListener(PayCenter center)
    {
        this.center = center;
    }
    @Override
    public void onClick(DialogInterface dialog, int which)
    {

    }
    
}
