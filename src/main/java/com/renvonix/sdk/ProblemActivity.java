/*
 * Shows the user agreement when the show_type extra is 2 and the privacy policy otherwise, with
 * title and body from string resources and a back view that finishes.
 */
package com.renvonix.sdk;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

/**
 * Shows one of the two documents, by the show_type extra: 2 the user agreement, 1 the privacy
 * policy.
 */
public class ProblemActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_problem);
        // A missing extra reads as 1, and any value other than 2, such as 0 or 3, also gives the
        // privacy policy.
        boolean agreement = getIntent().getIntExtra("show_type", 1) == 2;
        TextView title = findViewById(R.id.problem_title);
        TextView content = findViewById(R.id.problem_content);
        title.setText(agreement ? R.string.user_agreement_title : R.string.privacy_policy_title);
        content.setText(agreement ? R.string.user_agreement : R.string.privacy_policy);
        findViewById(R.id.problem_back).setOnClickListener(v -> finish());
    }
}
