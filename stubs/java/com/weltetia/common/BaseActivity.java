// Stand-in for the host app's base Activity (com.weltetia.common.BaseActivity): not this module's code.
package com.weltetia.common;

import android.support.v7.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {
}
