/*
 * A StackLayout whose requestDisallowInterceptTouchEvent is handled by the script method of that
 * name instead of by the layout itself. Each of the three view constructors calls the matching
 * super constructor first and only then registers with com.tns.Runtime, because Java requires the
 * super call to come first.
 */
package com.tns.gen.org.nativescript.widgets;

public class StackLayout_bundle_94377c_1_143599_ScrollInterceptContainerImpl extends org.nativescript.widgets.StackLayout implements com.tns.NativeScriptHashCodeProvider 
{ 
	public StackLayout_bundle_94377c_1_143599_ScrollInterceptContainerImpl(android.content.Context param_0)
	{
		super(param_0);

		com.tns.Runtime.initInstance(this);
	}

	public StackLayout_bundle_94377c_1_143599_ScrollInterceptContainerImpl(android.content.Context param_0, android.util.AttributeSet param_1)
	{
		super(param_0, param_1);

		com.tns.Runtime.initInstance(this);
	}

	public StackLayout_bundle_94377c_1_143599_ScrollInterceptContainerImpl(android.content.Context param_0, android.util.AttributeSet param_1, int param_2)
	{
		super(param_0, param_1, param_2);

		com.tns.Runtime.initInstance(this);
	}

	/**
	 * The base method is not called here, so whether the request reaches parent views is up to the
	 * script side.
	 */
	public void requestDisallowInterceptTouchEvent(boolean param_0)
	{
		java.lang.Object[] args = new java.lang.Object[1];
		args[0] = param_0;
		com.tns.Runtime.callJSMethod(this, "requestDisallowInterceptTouchEvent", void.class, args);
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
