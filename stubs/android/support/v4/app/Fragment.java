// Stand-in for the support library's Fragment: a framework Fragment, whose lifecycle calls and
// helpers (onCreateView, onResume, getActivity, getContext, startActivity, getView ...) the app's
// fragments use as they are.
package android.support.v4.app;

public class Fragment extends android.app.Fragment {
}
