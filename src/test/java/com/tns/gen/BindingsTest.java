/*
 * Checks binding classes that each implement an Android or library callback by passing the call to
 * a JavaScript object. Runtime.construct builds a binding with the given constructor and gives it
 * a handler. Here that handler records the method name and arguments in calls and returns a fixed
 * result, or else throws. The tests cover the forwarding of each callback, an init call made when
 * one binding is built, a container view hearing its child's requests, and values returned from
 * JavaScript. They also cover the two ways failures are treated: logged under the Runtime tag and
 * swallowed, or thrown on to the caller.
 */
package com.tns.gen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.SeekBar;

import com.tns.Runtime;
import com.tns.gen.com.google.android.exoplayer2.Player_Listener;
import com.tns.gen.java.lang.Object_vendor_2_407408_AnimationListenerImpl;
import com.tns.gen.java.lang.Object_vendor_2_414476_TransitionListenerImpl;
import com.tns.gen.java.lang.Object_vendor_2_430365_;
import com.tns.gen.java.lang.Object_vendor_2_689201_TabContentFactoryImpl;
import com.tns.gen.java.lang.Object_vendor_2_693362_SeekBarChangeListenerImpl;
import com.tns.gen.java.lang.Object_vendor_2_779052_CheckedChangeListenerImpl;
import com.tns.gen.java.lang.Object_vendor_2_828469_TimeChangedListenerImpl;
import com.tns.gen.java.lang.Object_vendor_2_911332_DialogListenerImpl;
import com.tns.gen.java.lang.Object_vendor_2_930984_CallbackImpl;
import com.tns.gen.java.lang.Object_vendor_2_997229_MenuItemClickListenerImpl;
import com.tns.gen.java.lang.Object_vendor_7c3613_2_80154_DialogListenerImpl;
import com.tns.gen.java.lang.Object_vendor___Listener;
import com.tns.gen.kotlin.jvm.functions.Function0;
import com.tns.gen.kotlin.jvm.functions.Function2;
import com.tns.gen.okhttp3.WebSocketListener_vendor_7c3613_2_126291_WebSocketListenerImpl;
import com.tns.gen.org.nativescript.widgets.FragmentBase_vendor_2_1380079_TabFragmentImplementation;
import com.tns.gen.org.nativescript.widgets.FragmentBase_vendor_7c3613_2_2248112_TabFragmentImplementation;
import com.tns.gen.org.nativescript.widgets.StackLayout_bundle_94377c_1_143599_ScrollInterceptContainerImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Supplier;

@RunWith(RobolectricTestRunner.class)
public class BindingsTest {
    private final Context context = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Each entry is one call, the method name first and then its arguments, in call order.
     */
    private final List<List<Object>> calls = new ArrayList<>();

    /** A JavaScript object that records each call and answers with result. */
    private <T> T make(Object result, Supplier<T> constructor) {
        return Runtime.construct((name, args) -> {
            List<Object> call = new ArrayList<>();
            call.add(name);
            // Arguments are spread after the name so that each call compares equal to a flat
            // expected list in assertCalls.
            call.addAll(Arrays.asList(args));
            calls.add(call);
            return result;
        }, constructor);
    }

    /** A JavaScript object whose every method throws. */
    private <T> T failing(Supplier<T> constructor) {
        return Runtime.construct((name, args) -> {
            // A distinct exception type lets the tests tell whether a binding rethrows the failure
            // or logs it under the Runtime tag.
            throw new IllegalStateException("js " + name);
        }, constructor);
    }

    private void assertCalls(List<?>... expected) {
        // Order counts, so the recorded calls must match the expected lists one for one.
        assertEquals(Arrays.asList(expected), calls);
    }

    private static boolean reported(String method) {
        // A failure counts as reported only when an ERROR entry under the Runtime tag names the
        // method after "in ".
        return ShadowLog.getLogsForTag("Runtime").stream()
                .anyMatch(log -> log.type == Log.ERROR && log.msg.contains("in " + method));
    }

    @Test
    public void eachBindingForwardsItsCallbacksToItsJavaScriptObject() {
        SeekBar seekBar = new SeekBar(context);
        // Each line builds a fresh binding and calls one callback, and the expected lists below
        // follow the same order.
        make(null, Object_vendor_2_693362_SeekBarChangeListenerImpl::new).onProgressChanged(seekBar, 42, true);
        make(null, Object_vendor_2_407408_AnimationListenerImpl::new).onAnimationEnd(null, true);
        make(null, Object_vendor_2_414476_TransitionListenerImpl::new).onTransitionPause(null);
        make(null, Object_vendor_2_779052_CheckedChangeListenerImpl::new).onCheckedChanged(null, false);
        make(null, Object_vendor_2_828469_TimeChangedListenerImpl::new).onTimeChanged(null, 7, 30);
        make(null, Object_vendor_2_911332_DialogListenerImpl::new).onClick(null, -1);
        make(null, Object_vendor_7c3613_2_80154_DialogListenerImpl::new).onDismiss(null);
        make(null, Object_vendor_2_930984_CallbackImpl::new).onSuccess("token");
        make(null, Object_vendor___Listener::new).notifyStateChanged("radio", "idle");
        make(null, WebSocketListener_vendor_7c3613_2_126291_WebSocketListenerImpl::new).onClosed(null, 1000, "bye");
        make(null, FragmentBase_vendor_2_1380079_TabFragmentImplementation::new).onPause();
        make(null, FragmentBase_vendor_7c3613_2_2248112_TabFragmentImplementation::new).onDestroyView();
        Player_Listener player = make(null, Player_Listener::new);
        // Both overloads of onPositionDiscontinuity go out under the same JavaScript name and
        // differ only in their arguments.
        player.onPositionDiscontinuity(1);
        player.onPositionDiscontinuity(null, null, 2);
        // The (Object) casts matter: a lone null passed to Arrays.asList would be taken as the
        // varargs array itself rather than as one null element.
        assertCalls(
                Arrays.asList("onProgressChanged", seekBar, 42, true),
                Arrays.asList("onAnimationEnd", null, true),
                Arrays.asList("onTransitionPause", (Object) null),
                Arrays.asList("onCheckedChanged", null, false),
                Arrays.asList("onTimeChanged", null, 7, 30),
                Arrays.asList("onClick", null, -1),
                Arrays.asList("onDismiss", (Object) null),
                Arrays.asList("onSuccess", "token"),
                Arrays.asList("notifyStateChanged", "radio", "idle"),
                Arrays.asList("onClosed", null, 1000, "bye"),
                Arrays.asList("onPause"),
                Arrays.asList("onDestroyView"),
                Arrays.asList("onPositionDiscontinuity", 1),
                Arrays.asList("onPositionDiscontinuity", null, null, 2));
    }

    @Test
    public void attachStateListenerCallsInitWhenMade() {
        View view = new View(context);
        make(null, Object_vendor_2_430365_::new).onViewAttachedToWindow(view);
        // init is recorded before the callback even though the test calls only the callback, so
        // building this binding is what makes that call.
        assertCalls(Arrays.asList("init"), Arrays.asList("onViewAttachedToWindow", view));
    }

    @Test
    public void scrollInterceptContainerHearsItsChildren() {
        StackLayout_bundle_94377c_1_143599_ScrollInterceptContainerImpl container =
                make(null, () -> new StackLayout_bundle_94377c_1_143599_ScrollInterceptContainerImpl(context));
        View child = new View(context);
        container.addView(child);
        // The child asks its parent, the container, and that request is expected to be the only
        // recorded call, so adding the child sends nothing to JavaScript.
        child.getParent().requestDisallowInterceptTouchEvent(true);
        assertCalls(Arrays.asList("requestDisallowInterceptTouchEvent", true));
    }

    @Test
    public void returningBindingsHandBackWhatJavaScriptReturns() {
        View view = new View(context);
        // assertSame demands the very object JavaScript returned.
        assertSame(view, make(view, Object_vendor_2_689201_TabContentFactoryImpl::new).createTabContent("home"));
        assertSame(view, make(view, FragmentBase_vendor_2_1380079_TabFragmentImplementation::new)
                .onCreateView(null, null, null));
        assertTrue(make(true, Object_vendor_2_997229_MenuItemClickListenerImpl::new).onMenuItemClick(null));
        // The expected values are boxed, so assertEquals compares them with the returned objects
        // by value.
        assertEquals("done", make("done", Function0::new).invoke());
        assertEquals(3, make(3, Function2::new).invoke("a", "b"));
        // The last recorded call shows that Function2 forwards both of its arguments under the
        // name invoke.
        assertEquals(Arrays.asList("invoke", "a", "b"), calls.get(calls.size() - 1));
    }

    @Test
    public void returningBindingsFallBackWhenJavaScriptFails() {
        // When JavaScript throws, the view-returning binding gives null and logs the failure.
        assertNull(failing(Object_vendor_2_689201_TabContentFactoryImpl::new).createTabContent("home"));
        assertTrue(reported("createTabContent"));
        // A result of the wrong type, a string where a View is needed, is also expected to give
        // null rather than a cast error.
        assertNull(make("not a view", FragmentBase_vendor_2_1380079_TabFragmentImplementation::new)
                .onCreateView(null, null, null));
        // The boolean binding falls back to false both when JavaScript throws and when it returns
        // null.
        assertFalse(failing(Object_vendor_2_997229_MenuItemClickListenerImpl::new).onMenuItemClick(null));
        assertFalse(make(null, Object_vendor_2_997229_MenuItemClickListenerImpl::new).onMenuItemClick(null));
    }

    @Test
    public void bindingsWithACatchReportAndSwallowJavaScriptExceptions() {
        failing(Object_vendor_2_911332_DialogListenerImpl::new).onClick(null, 1);
        assertTrue(reported("onClick"));
        // Building this binding calls init, so a failing init must be caught and logged during
        // construction itself.
        failing(Object_vendor_2_430365_::new);
        assertTrue(reported("init"));
    }

    @Test
    public void bindingsWithoutACatchLetJavaScriptExceptionsThrough() {
        // This dialog binding has the same onClick as the other one, but it lets the exception
        // reach the caller.
        Object_vendor_7c3613_2_80154_DialogListenerImpl dialog = failing(Object_vendor_7c3613_2_80154_DialogListenerImpl::new);
        assertThrows(IllegalStateException.class, () -> dialog.onClick(null, 1));
        Function0 function = failing(Function0::new);
        assertThrows(IllegalStateException.class, function::invoke);
        // The exception passed through without leaving a Runtime error entry for onClick.
        assertFalse(reported("onClick"));
    }
}
