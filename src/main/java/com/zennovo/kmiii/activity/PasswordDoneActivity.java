/*
 * finish() runs without any setResult call, so a caller that started this screen for a result
 * receives RESULT_CANCELED, the same as after pressing back.
 */
package com.zennovo.kmiii.activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.zennovo.locklock.kmiii.R;

// The screen shown after a password is made: a line saying so and a button that closes it.
public class PasswordDoneActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_password_done);
        findViewById(R.id.password_done_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
