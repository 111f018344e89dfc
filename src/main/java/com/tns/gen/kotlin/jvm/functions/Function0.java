/*
 * A Kotlin Function0 answered by the script runtime: invoke calls the script-side invoke with an
 * empty argument array and returns its result as an Object.
 */
package com.tns.gen.kotlin.jvm.functions;

public class Function0 implements com.tns.NativeScriptHashCodeProvider, kotlin.jvm.functions.Function0<java.lang.Object>
{
	public Function0()
	{
		com.tns.Runtime.initInstance(this);
	}

	public java.lang.Object invoke()
	{
		java.lang.Object[] args = new java.lang.Object[0];
		return com.tns.Runtime.callJSMethod(this, "invoke", java.lang.Object.class, args);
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
