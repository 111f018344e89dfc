/*
 * Passes Android dialog click and dismiss events to the script runtime. The constructor registers
 * the instance with com.tns.Runtime, and onClick and onDismiss pack their arguments into an Object
 * array and call the script method of the same name. hashCode__super and equals__super expose the
 * inherited Object versions.
 */
package com.tns.gen.java.lang;

public class Object_vendor_7c3613_2_80154_DialogListenerImpl implements com.tns.NativeScriptHashCodeProvider, android.content.DialogInterface.OnClickListener, android.content.DialogInterface.OnDismissListener
{
	public Object_vendor_7c3613_2_80154_DialogListenerImpl()
	{
		com.tns.Runtime.initInstance(this);
	}

	public void onClick(android.content.DialogInterface param_0, int param_1)
	{
		java.lang.Object[] args = new java.lang.Object[2];
		args[0] = param_0;
		args[1] = param_1;
		com.tns.Runtime.callJSMethod(this, "onClick", void.class, args);
	}

	public void onDismiss(android.content.DialogInterface param_0)
	{
		java.lang.Object[] args = new java.lang.Object[1];
		args[0] = param_0;
		com.tns.Runtime.callJSMethod(this, "onDismiss", void.class, args);
	}

	public int hashCode__super()
	{
		return super.hashCode();
	}

	public boolean equals__super(java.lang.Object obj)
	{
		return super.equals(obj);
	}

}
