/*
 * Adapts the Firebase messaging plugin's Callback<Object> to the NativeScript runtime. onSuccess
 * and onError each pass their single Object argument, unchanged, to the runtime method of the same
 * name.
 */
package com.tns.gen.java.lang;

public class Object_vendor_2_930984_CallbackImpl implements com.tns.NativeScriptHashCodeProvider, org.nativescript.firebase.messaging.FirebaseMessaging.Callback<java.lang.Object> {
	public Object_vendor_2_930984_CallbackImpl(){
		com.tns.Runtime.initInstance(this);
	}

	public void onSuccess(java.lang.Object result)  {
		java.lang.Object[] args = new java.lang.Object[1];
		// result may be any object or null; no type check happens before it is handed to the
		// runtime.
		args[0] = result;
		try {
			com.tns.Runtime.callJSMethod(this, "onSuccess", void.class, args);
		} catch (java.lang.Throwable suppressed) {
			com.tns.Runtime.passSuppressedExceptionToJs(suppressed, "onSuccess");
			android.util.Log.w("Warning", "NativeScript discarding uncaught JS exception!");
	    }
	}

	public void onError(java.lang.Object error)  {
		java.lang.Object[] args = new java.lang.Object[1];
		args[0] = error;
		try {
			com.tns.Runtime.callJSMethod(this, "onError", void.class, args);
		} catch (java.lang.Throwable suppressed) {
			// Failures inside onError are absorbed the same way, so reporting an error never
			// throws back into the plugin.
			com.tns.Runtime.passSuppressedExceptionToJs(suppressed, "onError");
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
