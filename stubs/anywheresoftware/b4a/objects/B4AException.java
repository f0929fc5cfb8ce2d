// Stand-in for the B4A runtime's B4AException: wraps the exception that an error sub receives.
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.AbsObjectWrapper;

/**
 * The body is empty in this stub, so it gives no Message, unlike B4A's LastException, which
 * exposes the exception's message.
 */
public class B4AException extends AbsObjectWrapper<Exception> {
}
