/*
 * Receives playback notifications from a Rive RiveFileController and forwards each one to the
 * runtime method of the same name. Play, pause, stop and loop events carry the PlayableInstance
 * concerned. State changes carry the state machine name and the state name as strings, and advance
 * carries the elapsed float. Every method catches any Throwable, reports it to the runtime with
 * its method name and logs a warning, so the controller never sees an exception. The constructor
 * registers the instance with com.tns.Runtime before any notification can reach it.
 */
package com.tns.gen.java.lang;

public class Object_vendor___Listener implements com.tns.NativeScriptHashCodeProvider, app.rive.runtime.kotlin.controllers.RiveFileController.Listener {
	public Object_vendor___Listener(){
		com.tns.Runtime.initInstance(this);
	}

	public void notifyPlay(app.rive.runtime.kotlin.core.PlayableInstance instance)  {
		java.lang.Object[] args = new java.lang.Object[1];
		args[0] = instance;
		try {
			com.tns.Runtime.callJSMethod(this, "notifyPlay", void.class, args);
		} catch (java.lang.Throwable suppressed) {
			com.tns.Runtime.passSuppressedExceptionToJs(suppressed, "notifyPlay");
			android.util.Log.w("Warning", "NativeScript discarding uncaught JS exception!");
	    }
	}

	public void notifyPause(app.rive.runtime.kotlin.core.PlayableInstance instance)  {
		java.lang.Object[] args = new java.lang.Object[1];
		args[0] = instance;
		try {
			com.tns.Runtime.callJSMethod(this, "notifyPause", void.class, args);
		} catch (java.lang.Throwable suppressed) {
			com.tns.Runtime.passSuppressedExceptionToJs(suppressed, "notifyPause");
			android.util.Log.w("Warning", "NativeScript discarding uncaught JS exception!");
	    }
	}

	public void notifyStop(app.rive.runtime.kotlin.core.PlayableInstance instance)  {
		java.lang.Object[] args = new java.lang.Object[1];
		args[0] = instance;
		try {
			com.tns.Runtime.callJSMethod(this, "notifyStop", void.class, args);
		} catch (java.lang.Throwable suppressed) {
			com.tns.Runtime.passSuppressedExceptionToJs(suppressed, "notifyStop");
			android.util.Log.w("Warning", "NativeScript discarding uncaught JS exception!");
	    }
	}

	public void notifyLoop(app.rive.runtime.kotlin.core.PlayableInstance instance)  {
		java.lang.Object[] args = new java.lang.Object[1];
		args[0] = instance;
		try {
			com.tns.Runtime.callJSMethod(this, "notifyLoop", void.class, args);
		} catch (java.lang.Throwable suppressed) {
			com.tns.Runtime.passSuppressedExceptionToJs(suppressed, "notifyLoop");
			android.util.Log.w("Warning", "NativeScript discarding uncaught JS exception!");
	    }
	}

	public void notifyStateChanged(java.lang.String stateMachineName, java.lang.String stateName)  {
		java.lang.Object[] args = new java.lang.Object[2];
		args[0] = stateMachineName;
		// stateMachineName comes first and stateName second, matching the Java parameter order the
		// runtime method receives.
		args[1] = stateName;
		try {
			com.tns.Runtime.callJSMethod(this, "notifyStateChanged", void.class, args);
		} catch (java.lang.Throwable suppressed) {
			com.tns.Runtime.passSuppressedExceptionToJs(suppressed, "notifyStateChanged");
			android.util.Log.w("Warning", "NativeScript discarding uncaught JS exception!");
	    }
	}

	public void notifyAdvance(float elapsed)  {
		java.lang.Object[] args = new java.lang.Object[1];
		// elapsed is autoboxed to Float. Because this runs on every advance, each call allocates a
		// new array and a new box.
		args[0] = elapsed;
		try {
			com.tns.Runtime.callJSMethod(this, "notifyAdvance", void.class, args);
		} catch (java.lang.Throwable suppressed) {
			com.tns.Runtime.passSuppressedExceptionToJs(suppressed, "notifyAdvance");
			android.util.Log.w("Warning", "NativeScript discarding uncaught JS exception!");
	    }
	}

	public int hashCode__super() {
		return super.hashCode();
	}

    /**
     * equals__super uses Object's reference equality, which is true only when o is this same
     * instance.
     */
    public boolean equals__super(java.lang.Object o) {
		return super.equals(o);
	}
}
