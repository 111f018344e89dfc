/*
 * Routes every okhttp WebSocket lifecycle callback (open, text and binary message, closing, closed
 * and failure) to the script method of the same name through com.tns.Runtime.callJSMethod, packing
 * the parameters in order into an Object array. Each override replaces the
 * okhttp3.WebSocketListener method without calling super, so only the script side handles these
 * events. The constructor registers the instance with the runtime before okhttp can call it.
 */
package com.tns.gen.okhttp3;

public class WebSocketListener_vendor_7c3613_2_126291_WebSocketListenerImpl extends okhttp3.WebSocketListener implements com.tns.NativeScriptHashCodeProvider
{
	public WebSocketListener_vendor_7c3613_2_126291_WebSocketListenerImpl()
	{
		com.tns.Runtime.initInstance(this);
	}

	public void onOpen(okhttp3.WebSocket param_0, okhttp3.Response param_1)
	{
		java.lang.Object[] args = new java.lang.Object[2];
		args[0] = param_0;
		args[1] = param_1;
		com.tns.Runtime.callJSMethod(this, "onOpen", void.class, args);
	}

	public void onMessage(okhttp3.WebSocket param_0, java.lang.String param_1)
	{
		java.lang.Object[] args = new java.lang.Object[2];
		args[0] = param_0;
		args[1] = param_1;
		com.tns.Runtime.callJSMethod(this, "onMessage", void.class, args);
	}

	/**
	 * Binary frames arrive through this overload as an okio ByteString. Both message overloads
	 * call the same script method, onMessage, so the script side gets both and can tell them apart
	 * only by the second argument's type.
	 */
	public void onMessage(okhttp3.WebSocket param_0, okio.ByteString param_1)
	{
		java.lang.Object[] args = new java.lang.Object[2];
		args[0] = param_0;
		args[1] = param_1;
		com.tns.Runtime.callJSMethod(this, "onMessage", void.class, args);
	}

	/**
	 * The int close code is autoboxed into the argument array, and the reason string follows it.
	 */
	public void onClosing(okhttp3.WebSocket param_0, int param_1, java.lang.String param_2)
	{
		java.lang.Object[] args = new java.lang.Object[3];
		args[0] = param_0;
		args[1] = param_1;
		args[2] = param_2;
		com.tns.Runtime.callJSMethod(this, "onClosing", void.class, args);
	}

	public void onClosed(okhttp3.WebSocket param_0, int param_1, java.lang.String param_2)
	{
		java.lang.Object[] args = new java.lang.Object[3];
		args[0] = param_0;
		args[1] = param_1;
		args[2] = param_2;
		com.tns.Runtime.callJSMethod(this, "onClosed", void.class, args);
	}

	public void onFailure(okhttp3.WebSocket param_0, java.lang.Throwable param_1, okhttp3.Response param_2)
	{
		java.lang.Object[] args = new java.lang.Object[3];
		args[0] = param_0;
		args[1] = param_1;
		args[2] = param_2;
		com.tns.Runtime.callJSMethod(this, "onFailure", void.class, args);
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
