/*
 * The launcher screen: it lays out the top page, binds the bottom menu, starts the questionnaire
 * on the navigation bar and three option buttons, and stores the launching intent's push action.
 */
package com.nordavex.android.diagnosis.previouslife;

import android.os.Bundle;

/** The launcher activity: the questionnaire above the bottom menu. */
public class TopActivity extends BottomMenuActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_top);
        bindBottomMenu(R.id.rl_bottom_menu);
        new PreviousLifeDiagnosis(this, R.layout.activity_top, false, false, findViewById(R.id.tv_navigation_bar),
                findViewById(R.id.btn_option_1), findViewById(R.id.btn_option_2), findViewById(R.id.btn_option_3));
        appCommon.setPendingGcmAction(getIntent());
    }
}
