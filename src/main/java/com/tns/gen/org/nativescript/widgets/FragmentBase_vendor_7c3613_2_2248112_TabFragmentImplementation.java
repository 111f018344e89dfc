/*
 * A FragmentBase subclass whose onCreate, onCreateView, onPause and onDestroyView are each handed
 * to the script method of the same name through com.tns.Runtime.callJSMethod. None of these calls
 * the superclass, so any base work in those lifecycle steps happens only if the script side does
 * it.
 */
package com.tns.gen.org.nativescript.widgets;

public class FragmentBase_vendor_7c3613_2_2248112_TabFragmentImplementation extends org.nativescript.widgets.FragmentBase implements com.tns.NativeScriptHashCodeProvider
{
	public FragmentBase_vendor_7c3613_2_2248112_TabFragmentImplementation()
	{
		com.tns.Runtime.initInstance(this);
	}

	public void onCreate(android.os.Bundle param_0)
	{
		java.lang.Object[] args = new java.lang.Object[1];
		args[0] = param_0;
		com.tns.Runtime.callJSMethod(this, "onCreate", void.class, args);
	}

	public android.view.View onCreateView(android.view.LayoutInflater param_0, android.view.ViewGroup param_1, android.os.Bundle param_2)
	{
		java.lang.Object[] args = new java.lang.Object[3];
		args[0] = param_0;
		args[1] = param_1;
		args[2] = param_2;
		// The script result is cast to View. A returned object of another type throws
		// ClassCastException here, while null passes through as no view.
		return (android.view.View)com.tns.Runtime.callJSMethod(this, "onCreateView", android.view.View.class, args);
	}

	public void onPause()
	{
		java.lang.Object[] args = new java.lang.Object[0];
		com.tns.Runtime.callJSMethod(this, "onPause", void.class, args);
	}

	public void onDestroyView()
	{
		java.lang.Object[] args = new java.lang.Object[0];
		com.tns.Runtime.callJSMethod(this, "onDestroyView", void.class, args);
	}

	public int hashCode__super()
	{
		return super.hashCode();
	}

	public boolean equals__super(java.lang.Object obj)
	{
		return super.equals(obj);
	}

}
