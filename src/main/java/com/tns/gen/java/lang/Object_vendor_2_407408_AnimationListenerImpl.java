/*
 * Bridges Android Animator callbacks to a JavaScript object through the NativeScript runtime. The
 * constructor registers the instance with com.tns.Runtime. After that, each AnimatorListener
 * callback packs its arguments in order into an Object array and calls the JavaScript method of
 * the same name. An exception from the JavaScript side is passed back through
 * passSuppressedExceptionToJs and logged as a warning, so it never propagates into the animation
 * framework.
 */
package com.tns.gen.java.lang;

public class Object_vendor_2_407408_AnimationListenerImpl implements com.tns.NativeScriptHashCodeProvider, android.animation.Animator.AnimatorListener  {
	  public Object_vendor_2_407408_AnimationListenerImpl(){
		  // Registers this instance with the runtime. Every callback below passes this to
		  // callJSMethod, so this must run first.
		  com.tns.Runtime.initInstance(this);
	  }

	public void onAnimationStart(android.animation.Animator animator) {		Object[] args = new Object[1];
		args[0] = animator;
		try {
			com.tns.Runtime.callJSMethod(this, "onAnimationStart", void.class, args);
		} catch (Throwable e) {
			com.tns.Runtime.passSuppressedExceptionToJs(e, "onAnimationStart");
			android.util.Log.w("Warning", "NativeScript discarding uncaught JS exception!");
		}
	}

	public void onAnimationEnd(android.animation.Animator animator) {		Object[] args = new Object[1];
		args[0] = animator;
		try {
			com.tns.Runtime.callJSMethod(this, "onAnimationEnd", void.class, args);
		} catch (Throwable e) {
			com.tns.Runtime.passSuppressedExceptionToJs(e, "onAnimationEnd");
			android.util.Log.w("Warning", "NativeScript discarding uncaught JS exception!");
		}
	}

	public void onAnimationCancel(android.animation.Animator animator) {		Object[] args = new Object[1];
		args[0] = animator;
		try {
			com.tns.Runtime.callJSMethod(this, "onAnimationCancel", void.class, args);
		} catch (Throwable e) {
			com.tns.Runtime.passSuppressedExceptionToJs(e, "onAnimationCancel");
			android.util.Log.w("Warning", "NativeScript discarding uncaught JS exception!");
		}
	}

	public void onAnimationRepeat(android.animation.Animator animator) {		Object[] args = new Object[1];
		args[0] = animator;
		try {
			com.tns.Runtime.callJSMethod(this, "onAnimationRepeat", void.class, args);
		} catch (Throwable e) {
			com.tns.Runtime.passSuppressedExceptionToJs(e, "onAnimationRepeat");
			android.util.Log.w("Warning", "NativeScript discarding uncaught JS exception!");
		}
	}

	/**
	 * The isReverse overloads call the same JavaScript names as the single-argument ones. Both
	 * forms reach one JavaScript method, and only the array length, 1 or 2, differs.
	 */
	public void onAnimationStart(android.animation.Animator animator, boolean isReverse) {		Object[] args = new Object[2];
		args[0] = animator;
		args[1] = isReverse;
		try {
			com.tns.Runtime.callJSMethod(this, "onAnimationStart", void.class, args);
		} catch (Throwable e) {
			com.tns.Runtime.passSuppressedExceptionToJs(e, "onAnimationStart");
			android.util.Log.w("Warning", "NativeScript discarding uncaught JS exception!");
		}
	}

	public void onAnimationEnd(android.animation.Animator animator, boolean isReverse) {		Object[] args = new Object[2];
		args[0] = animator;
		args[1] = isReverse;
		try {
			com.tns.Runtime.callJSMethod(this, "onAnimationEnd", void.class, args);
		} catch (Throwable e) {
			com.tns.Runtime.passSuppressedExceptionToJs(e, "onAnimationEnd");
			android.util.Log.w("Warning", "NativeScript discarding uncaught JS exception!");
		}
	}

	/**
	 * Exposes Object's own hashCode and equals for NativeScriptHashCodeProvider, bypassing any
	 * override.
	 */
	@Override
	public int hashCode__super() {
		return super.hashCode();
	}
 
	@Override
	public boolean equals__super(Object o) {
		return super.equals(o);
	}
}
