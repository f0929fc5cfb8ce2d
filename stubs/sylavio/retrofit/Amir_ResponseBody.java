// Stand-in for the B4A Retrofit library's response: the body's text.
package sylavio.retrofit;

import anywheresoftware.b4a.AbsObjectWrapper;

public class Amir_ResponseBody extends AbsObjectWrapper<String> {
}
