/*
 * Renders the about page: rows that open the privacy, user agreement and version screens, plus an
 * Edition2 row that posts message 1024 with an empty string to the host's handler. It runs under
 * either MainActivity or Main2Activity and takes the handler from whichever one hosts it. The two
 * text links are looked up by hand in initViews and then bound again by ButterKnife through
 * usFragment_ViewBinding.
 */
package com.weldera.intelligentlockuser.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weldera.intelligentlockuser.Main2Activity;
import com.weldera.intelligentlockuser.MainActivity;
import com.weldera.intelligentlockuser.R;
import com.weldera.intelligentlockuser.Version;
import com.weldera.intelligentlockuser.doc.PrivacyActivity;
import com.weldera.intelligentlockuser.doc.UserAgreementActivity;

public class usFragment extends Fragment {

    /**
     * Edition opens the Version screen; Edition2 sends message 1024 to the host.
     */
    private ConstraintLayout editionLayout, edition2Layout;

    /**
     * Borrowed from whichever activity hosts the fragment, and used only by the Edition2 click.
     */
    private Handler handler;

    /**
     * Both annotated fields are also filled by usFragment_ViewBinding when ButterKnife.bind runs.
     */
    @BindView(R.id.privacy)
    TextView privacy;
    @BindView(R.id.userAgreement)
    TextView userAgreement;

    /**
     * The fields are looked up directly here, so they are already set before ButterKnife.bind runs.
     */
    private void initViews(View v) {
        privacy = v.findViewById(R.id.privacy);
        // Forced visible whatever visibility the layout declares.
        privacy.setVisibility(View.VISIBLE);
        privacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), PrivacyActivity.class));
            }
        });
        userAgreement = v.findViewById(R.id.userAgreement);
        userAgreement.setVisibility(View.VISIBLE);
        userAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), UserAgreementActivity.class));
            }
        });
        editionLayout = v.findViewById(R.id.Edition);
        editionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getContext(), Version.class));
            }
        });
        // The instanceof check picks the host class whose handler field is read. Both branches
        // wire Edition2 the same way.
        if (getActivity() instanceof MainActivity) {
            MainActivity mainActivity = (MainActivity) getActivity();
            if (mainActivity != null) {
                handler = mainActivity.handler;
            }
            edition2Layout = v.findViewById(R.id.Edition2);
            edition2Layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Message message = new Message();
                    // Message 1024 carries an empty string as obj, not null.
                    message.what = 1024;
                    message.obj = "";
                    handler.sendMessage(message);
                }
            });
        } else {
            // Any host that is not a MainActivity is cast to Main2Activity.
            Main2Activity mainActivity = (Main2Activity) getActivity();
            if (mainActivity != null) {
                handler = mainActivity.handler;
            }
            edition2Layout = v.findViewById(R.id.Edition2);
            edition2Layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Message message = new Message();
                    message.what = 1024;
                    message.obj = "";
                    handler.sendMessage(message);
                }
            });
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_us, container, false);
        initViews(view);
        // Binding runs after initViews, so it reassigns privacy and userAgreement to the same
        // views, and the click listeners set earlier stay attached.
        ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


}
