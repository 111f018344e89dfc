/*
 * Extends FragmentBase so that four lifecycle callbacks run in JavaScript through the NativeScript
 * runtime, each passing its Android arguments in order. The instance is registered with
 * com.tns.Runtime in the constructor, before any callback can call into it. Exceptions from the
 * JavaScript side are handed back through passSuppressedExceptionToJs and logged as warnings, so
 * lifecycle calls never throw them.
 */
package com.tns.gen.org.nativescript.widgets;

public class FragmentBase_vendor_2_1380079_TabFragmentImplementation extends org.nativescript.widgets.FragmentBase implements com.tns.NativeScriptHashCodeProvider  {
	  public FragmentBase_vendor_2_1380079_TabFragmentImplementation(){
		  com.tns.Runtime.initInstance(this);
	  }

	/**
	 * savedInstanceState is null on a first creation and holds the saved state on recreation; it
	 * is passed on as is.
	 */
	public void onCreate(android.os.Bundle savedInstanceState) {		Object[] args = new Object[1];
		args[0] = savedInstanceState;
		try {
			com.tns.Runtime.callJSMethod(this, "onCreate", void.class, args);
		} catch (Throwable e) {
			com.tns.Runtime.passSuppressedExceptionToJs(e, "onCreate");
			android.util.Log.w("Warning", "NativeScript discarding uncaught JS exception!");
		}
	}

	/**
	 * The JavaScript result is cast to View and used as the fragment's view. If the call throws,
	 * null is returned, leaving the fragment without a view.
	 */
	public android.view.View onCreateView(android.view.LayoutInflater inflater, android.view.ViewGroup container, android.os.Bundle savedInstanceState) {		Object[] args = new Object[3];
		args[0] = inflater;
		args[1] = container;
		args[2] = savedInstanceState;
		try {
			return (android.view.View) com.tns.Runtime.callJSMethod(this, "onCreateView", android.view.View.class, args);
		} catch (Throwable e) {
			com.tns.Runtime.passSuppressedExceptionToJs(e, "onCreateView");
			android.util.Log.w("Warning", "NativeScript discarding uncaught JS exception!");
		}
		return null;
	}

	public void onPause() {		Object[] args = new Object[0];
		try {
			com.tns.Runtime.callJSMethod(this, "onPause", void.class, args);
		} catch (Throwable e) {
			com.tns.Runtime.passSuppressedExceptionToJs(e, "onPause");
			android.util.Log.w("Warning", "NativeScript discarding uncaught JS exception!");
		}
	}

	public void onDestroyView() {		Object[] args = new Object[0];
		try {
			com.tns.Runtime.callJSMethod(this, "onDestroyView", void.class, args);
		} catch (Throwable e) {
			com.tns.Runtime.passSuppressedExceptionToJs(e, "onDestroyView");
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
