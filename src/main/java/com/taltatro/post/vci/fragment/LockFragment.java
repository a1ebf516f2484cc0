/*
 * Shows a screen with one button that opens ViewCameraActivity. onCreate captures the host
 * activity as the context, onCreateView inflates the layout and binds the button and its click
 * handler, and the click builds the Intent from that context.
 */
package com.taltatro.post.vci.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.taltatro.post.vci.R;
import com.taltatro.post.vci.ViewCameraActivity;

public class LockFragment extends Fragment {

    @BindView(R.id.btn_view_camera)
    Button btnViewCamera;
    private Context context;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Captured once here so onButtonClick has a context for the Intent it builds.
        context = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_lock, container, false);
        // Binding must follow the inflate, since it searches this view for the button and attaches
        // the click handler to it.
        ButterKnife.bind(this, view);

        return view;
    }

    @OnClick(R.id.btn_view_camera)
    public void onButtonClick(View v) {
        // Only the camera button is bound to this handler; any other id falls through the switch
        // and does nothing.
        switch (v.getId()) {
            case R.id.btn_view_camera:
                Intent i = new Intent(context, ViewCameraActivity.class);
                startActivity(i);
                break;
        }
    }
}
