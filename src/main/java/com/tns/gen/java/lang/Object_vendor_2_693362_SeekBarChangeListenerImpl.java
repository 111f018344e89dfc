/*
 * Routes SeekBar change events to the NativeScript runtime. Each of the three listener methods
 * packs its arguments into an Object array in parameter order and calls the runtime method of the
 * same name, expecting no return value. The constructor registers the instance with
 * com.tns.Runtime before any callback can reach it.
 */
package com.tns.gen.java.lang;

public class Object_vendor_2_693362_SeekBarChangeListenerImpl implements com.tns.NativeScriptHashCodeProvider, android.widget.SeekBar.OnSeekBarChangeListener {
	public Object_vendor_2_693362_SeekBarChangeListenerImpl(){
		com.tns.Runtime.initInstance(this);
	}

	public void onProgressChanged(android.widget.SeekBar seekBar, int progress, boolean fromUser)  {
		java.lang.Object[] args = new java.lang.Object[3];
		args[0] = seekBar;
		// progress and fromUser are autoboxed to Integer and Boolean to fit in the Object array.
		args[1] = progress;
		args[2] = fromUser;
		try {
			com.tns.Runtime.callJSMethod(this, "onProgressChanged", void.class, args);
		} catch (java.lang.Throwable suppressed) {
			com.tns.Runtime.passSuppressedExceptionToJs(suppressed, "onProgressChanged");
			android.util.Log.w("Warning", "NativeScript discarding uncaught JS exception!");
	    }
	}

	public void onStartTrackingTouch(android.widget.SeekBar seekBar)  {
		java.lang.Object[] args = new java.lang.Object[1];
		args[0] = seekBar;
		try {
			com.tns.Runtime.callJSMethod(this, "onStartTrackingTouch", void.class, args);
		} catch (java.lang.Throwable suppressed) {
			com.tns.Runtime.passSuppressedExceptionToJs(suppressed, "onStartTrackingTouch");
			android.util.Log.w("Warning", "NativeScript discarding uncaught JS exception!");
	    }
	}

	public void onStopTrackingTouch(android.widget.SeekBar seekBar)  {
		java.lang.Object[] args = new java.lang.Object[1];
		args[0] = seekBar;
		try {
			com.tns.Runtime.callJSMethod(this, "onStopTrackingTouch", void.class, args);
		} catch (java.lang.Throwable suppressed) {
			com.tns.Runtime.passSuppressedExceptionToJs(suppressed, "onStopTrackingTouch");
			android.util.Log.w("Warning", "NativeScript discarding uncaught JS exception!");
	    }
	}

	/**
	 * Gives direct access to java.lang.Object's identity hash code; equals__super below likewise
	 * uses Object's reference equality.
	 */
	public int hashCode__super() {
		return super.hashCode();
	}

    public boolean equals__super(java.lang.Object o) {
		return super.equals(o);
	}
}
