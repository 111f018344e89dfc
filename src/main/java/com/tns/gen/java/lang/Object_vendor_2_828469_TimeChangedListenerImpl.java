/*
 * Passes TimePicker time changes to the runtime's onTimeChanged with the picker, hour and minute
 * in that order. The constructor registers the instance with com.tns.Runtime first.
 */
package com.tns.gen.java.lang;

public class Object_vendor_2_828469_TimeChangedListenerImpl implements com.tns.NativeScriptHashCodeProvider, android.widget.TimePicker.OnTimeChangedListener {
	public Object_vendor_2_828469_TimeChangedListenerImpl(){
		com.tns.Runtime.initInstance(this);
	}

	public void onTimeChanged(android.widget.TimePicker view, int hourOfDay, int minute)  {
		java.lang.Object[] args = new java.lang.Object[3];
		args[0] = view;
		args[1] = hourOfDay;
		args[2] = minute;
		try {
			com.tns.Runtime.callJSMethod(this, "onTimeChanged", void.class, args);
		} catch (java.lang.Throwable suppressed) {
			// On failure the Throwable goes back to the runtime with the method name and a warning
			// is logged, so the picker sees a normal return.
			com.tns.Runtime.passSuppressedExceptionToJs(suppressed, "onTimeChanged");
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
