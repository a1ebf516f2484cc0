/*
 * Displays the host-editing layout with a back button and a profile image bound through
 * ButterKnife; the back button only closes the screen.
 */
package com.taltatro.post.vci.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.taltatro.post.vci.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class EditHostActivity extends AppCompatActivity {

    @BindView(R.id.backbutton)
    ImageView backbutton;
    @BindView(R.id.profile_image)
    CircleImageView profileImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edithost);
        // Must follow setContentView so backbutton and profileImage can be found and the click
        // handler attached.
        ButterKnife.bind(this);

    }

    @OnClick(R.id.backbutton)
    public void onViewClicked() {
        finish();
    }
}
