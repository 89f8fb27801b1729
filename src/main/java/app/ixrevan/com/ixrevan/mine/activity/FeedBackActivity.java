/*
 * Collects free-text feedback. A text watcher keeps a character counter and the submit button's
 * clickable state in step with the input. The submit handler either reports an empty input or,
 * after a one-second delay, clears the box and shows a thank-you toast. The shown code sends the
 * text nowhere.
 */
package app.ixrevan.com.ixrevan.mine.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import app.ixrevan.com.ixrevan.R;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalmebex.lib.base.BaseActivity;

public class FeedBackActivity extends BaseActivity {

    @Bind(R.id.tv_hello)
    TextView tvHello;
    @Bind(R.id.et_input)
    EditText etInput;
    @Bind(R.id.tv_num)
    TextView tvNum;
    @Bind(R.id.btn_ok)
    Button btnOk;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        addContentView(R.layout.activity_feed_back);
        // Binding has to follow addContentView so the ids exist in the inflated layout, and
        // precede the use of etInput below.
        ButterKnife.bind(this);
        initToolBar();

        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the current length over a fixed 300; for example, 12 typed characters
                // display 12/300. The code here only displays the figure.
                tvNum.setText(s.length() + "/300");
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Button accepts clicks only while the box holds at least one character.
                if (s.length() > 0) {
                    btnOk.setClickable(true);
                } else {
                    btnOk.setClickable(false);
                }
            }
        });
    }

    private void initToolBar() {

        titleTv.setText("意见反馈");

        returnIv.setVisibility(View.VISIBLE);
        returnIv.setImageResource(R.mipmap.img_back);
        returnIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @OnClick(R.id.btn_ok)
    public void onViewClicked() {

        // Trimming means input of only spaces counts as empty and takes the else branch, which
        // also clears those spaces.
        final String text = etInput.getText().toString().trim();
        if (!TextUtils.isEmpty(text)) {

            // The pause is a delayed post, so the screen stays responsive meanwhile.
            etInput.postDelayed(new Runnable() {
                @Override
                public void run() {

                    etInput.setText("");
                    showToast("提交成功，感谢您的反馈！");
                }
            }, 1000);
        } else {
            showToast("输入框不能为空！");
            etInput.setText("");
        }
    }
}
