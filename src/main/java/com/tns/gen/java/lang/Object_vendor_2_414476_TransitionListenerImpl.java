/*
 * Bridges androidx transition events into JavaScript: each of the five callbacks wraps its
 * Transition in a one-element array and calls Runtime.callJSMethod on this instance with
 * void.class as the return type. initInstance runs in the constructor, so the instance is
 * registered before any callback can reach the runtime. Each callback catches any Throwable,
 * reports it back to the runtime under its own name, logs a warning, and returns normally.
 */
package com.tns.gen.java.lang;

/**
 * Forwards each androidx TransitionListener callback to the JavaScript method of the same name,
 * passing the Transition as the only argument.
 */
public class Object_vendor_2_414476_TransitionListenerImpl implements com.tns.NativeScriptHashCodeProvider, androidx.transition.Transition.TransitionListener  {
	  public Object_vendor_2_414476_TransitionListenerImpl(){
		  // Registers this instance with the runtime before any callback can pass it to
		  // callJSMethod.
		  com.tns.Runtime.initInstance(this);
	  }

	public void onTransitionStart(androidx.transition.Transition transition) {		Object[] args = new Object[1];
		args[0] = transition;
		try {
			// The string names the JavaScript method to run, and void.class means no result is
			// read back.
			com.tns.Runtime.callJSMethod(this, "onTransitionStart", void.class, args);
		} catch (Throwable e) {
			// A Throwable from the JavaScript side is passed back to the runtime and logged, then
			// swallowed. The callback returns normally.
			com.tns.Runtime.passSuppressedExceptionToJs(e, "onTransitionStart");
			android.util.Log.w("Warning", "NativeScript discarding uncaught JS exception!");
		}
	}

	public void onTransitionEnd(androidx.transition.Transition transition) {		Object[] args = new Object[1];
		args[0] = transition;
		try {
			com.tns.Runtime.callJSMethod(this, "onTransitionEnd", void.class, args);
		} catch (Throwable e) {
			com.tns.Runtime.passSuppressedExceptionToJs(e, "onTransitionEnd");
			// Same handling as onTransitionStart: the error is reported under this callback's own
			// name.
			android.util.Log.w("Warning", "NativeScript discarding uncaught JS exception!");
		}
	}

	public void onTransitionCancel(androidx.transition.Transition transition) {		Object[] args = new Object[1];
		args[0] = transition;
		try {
			com.tns.Runtime.callJSMethod(this, "onTransitionCancel", void.class, args);
		} catch (Throwable e) {
			com.tns.Runtime.passSuppressedExceptionToJs(e, "onTransitionCancel");
			android.util.Log.w("Warning", "NativeScript discarding uncaught JS exception!");
		}
	}

	public void onTransitionPause(androidx.transition.Transition transition) {		Object[] args = new Object[1];
		args[0] = transition;
		try {
			com.tns.Runtime.callJSMethod(this, "onTransitionPause", void.class, args);
		} catch (Throwable e) {
			com.tns.Runtime.passSuppressedExceptionToJs(e, "onTransitionPause");
			android.util.Log.w("Warning", "NativeScript discarding uncaught JS exception!");
		}
	}

	public void onTransitionResume(androidx.transition.Transition transition) {		Object[] args = new Object[1];
		args[0] = transition;
		try {
			com.tns.Runtime.callJSMethod(this, "onTransitionResume", void.class, args);
		} catch (Throwable e) {
			com.tns.Runtime.passSuppressedExceptionToJs(e, "onTransitionResume");
			android.util.Log.w("Warning", "NativeScript discarding uncaught JS exception!");
		}
	}

	@Override
	public int hashCode__super() {
		// The class has no extends clause, so this is Object's identity-based hash.
		return super.hashCode();
	}
 
	@Override
	public boolean equals__super(Object o) {
		// Object's equals, which is true only when o is this same instance.
		return super.equals(o);
	}
}
