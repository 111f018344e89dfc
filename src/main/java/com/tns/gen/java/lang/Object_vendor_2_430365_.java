/*
 * Forwards a View's attach and detach notifications to a JavaScript object through the
 * NativeScript runtime, with the View as the only argument. The constructor also calls the
 * JavaScript init method, with no arguments, right after registering the instance. Any exception
 * from init or a callback is passed back through passSuppressedExceptionToJs and logged rather
 * than thrown.
 */
package com.tns.gen.java.lang;

public class Object_vendor_2_430365_ implements com.tns.NativeScriptHashCodeProvider, android.view.View.OnAttachStateChangeListener  {
	  public Object_vendor_2_430365_(){
		  com.tns.Runtime.initInstance(this);
		Object[] args = new Object[0];
		try {
			// init can only run after initInstance, since it calls into the instance just
			// registered.
			com.tns.Runtime.callJSMethod(this, "init", void.class, true , args);
		} catch (Throwable e) {
			com.tns.Runtime.passSuppressedExceptionToJs(e, "init");
			android.util.Log.w("Warning", "NativeScript discarding uncaught JS exception!");
		}

	}

	public void onViewAttachedToWindow(android.view.View view) {		Object[] args = new Object[1];
		args[0] = view;
		try {
			com.tns.Runtime.callJSMethod(this, "onViewAttachedToWindow", void.class, args);
		} catch (Throwable e) {
			com.tns.Runtime.passSuppressedExceptionToJs(e, "onViewAttachedToWindow");
			android.util.Log.w("Warning", "NativeScript discarding uncaught JS exception!");
		}
	}

	public void onViewDetachedFromWindow(android.view.View view) {		Object[] args = new Object[1];
		args[0] = view;
		try {
			com.tns.Runtime.callJSMethod(this, "onViewDetachedFromWindow", void.class, args);
		} catch (Throwable e) {
			com.tns.Runtime.passSuppressedExceptionToJs(e, "onViewDetachedFromWindow");
			android.util.Log.w("Warning", "NativeScript discarding uncaught JS exception!");
		}
	}

	@Override
	public int hashCode__super() {
		return super.hashCode();
	}
 
	@Override
	public boolean equals__super(Object o) {
		return super.equals(o);
	}
}
