// Stand-in for the support library's Fragment: a framework Fragment whose lifecycle points call
// the shrunk-name hooks the app overrides.
package android.support.v4.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class Fragment extends android.app.Fragment {
    /** Makes this fragment's view (none by default). */
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    /** Called once the host activity is created. */
    public void f(Bundle savedInstanceState) {
    }

    /** Called on resume. */
    public void q() {
    }

    /** Called when the view is destroyed. */
    public void t() {
    }

    public final Activity g() {
        return getActivity();
    }

    public final Context e() {
        return getContext();
    }

    public void a(Intent intent) {
        startActivity(intent);
    }

    public final View o() {
        return getView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return a(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        f(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        q();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        t();
    }
}
