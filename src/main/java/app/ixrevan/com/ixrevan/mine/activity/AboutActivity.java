/*
 * Shows a static about screen inside the base activity's layout, with a toolbar title and a back
 * icon that finishes the activity.
 */
package app.ixrevan.com.ixrevan.mine.activity;

import android.os.Bundle;
import android.view.View;

import app.ixrevan.com.ixrevan.R;

import com.jalmebex.lib.base.BaseActivity;

public class AboutActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        addContentView(R.layout.activity_about);

        initToolBar();
    }

    private void initToolBar() {

        titleTv.setText("关于我们");
        returnIv.setImageResource(R.mipmap.img_back);
        returnIv.setVisibility(View.VISIBLE);
        returnIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
