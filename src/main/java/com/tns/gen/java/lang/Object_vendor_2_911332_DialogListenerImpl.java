/*
 * One object serves as both the click listener and the dismiss listener for an Android
 * DialogInterface. Each event is forwarded by name, onClick or onDismiss, to the runtime, with the
 * dialog as the first argument. The constructor registers the instance with com.tns.Runtime before
 * either callback can run.
 */
package com.tns.gen.java.lang;

public class Object_vendor_2_911332_DialogListenerImpl implements com.tns.NativeScriptHashCodeProvider, android.content.DialogInterface.OnClickListener, android.content.DialogInterface.OnDismissListener {
	public Object_vendor_2_911332_DialogListenerImpl(){
		com.tns.Runtime.initInstance(this);
	}

	public void onClick(android.content.DialogInterface dialog, int which)  {
		java.lang.Object[] args = new java.lang.Object[2];
		args[0] = dialog;
		// which is boxed to Integer. Under Android's DialogInterface.OnClickListener contract it
		// is a button constant or a list item index.
		args[1] = which;
		try {
			com.tns.Runtime.callJSMethod(this, "onClick", void.class, args);
		} catch (java.lang.Throwable suppressed) {
			com.tns.Runtime.passSuppressedExceptionToJs(suppressed, "onClick");
			android.util.Log.w("Warning", "NativeScript discarding uncaught JS exception!");
	    }
	}

	public void onDismiss(android.content.DialogInterface dialog)  {
		java.lang.Object[] args = new java.lang.Object[1];
		args[0] = dialog;
		try {
			com.tns.Runtime.callJSMethod(this, "onDismiss", void.class, args);
		} catch (java.lang.Throwable suppressed) {
			com.tns.Runtime.passSuppressedExceptionToJs(suppressed, "onDismiss");
			android.util.Log.w("Warning", "NativeScript discarding uncaught JS exception!");
	    }
	}

	public int hashCode__super() {
		return super.hashCode();
	}

    public boolean equals__super(java.lang.Object o) {
		return super.equals(o);
	}
}
