/*
 * Forwards CompoundButton checked-state changes to the runtime method onCheckedChanged. The
 * constructor registers the instance with com.tns.Runtime beforehand.
 */
package com.tns.gen.java.lang;

public class Object_vendor_2_779052_CheckedChangeListenerImpl implements com.tns.NativeScriptHashCodeProvider, android.widget.CompoundButton.OnCheckedChangeListener {
	public Object_vendor_2_779052_CheckedChangeListenerImpl(){
		com.tns.Runtime.initInstance(this);
	}

	public void onCheckedChanged(android.widget.CompoundButton buttonView, boolean isChecked)  {
		java.lang.Object[] args = new java.lang.Object[2];
		args[0] = buttonView;
		// The array holds buttonView then isChecked, the same order as the Java parameters;
		// isChecked is boxed to Boolean.
		args[1] = isChecked;
		try {
			com.tns.Runtime.callJSMethod(this, "onCheckedChanged", void.class, args);
		} catch (java.lang.Throwable suppressed) {
			com.tns.Runtime.passSuppressedExceptionToJs(suppressed, "onCheckedChanged");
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
