// Stand-in for the host app's native-jump executor: starts an intent naming the jump, with its JSON params.
package com.weltetia.common.jump;

import android.content.Intent;

import com.weltetia.common.BaseActivity;
import com.weltetia.common.entity.JumpEntity;

public class JumpUtil {

    public static void execJump(BaseActivity activity, JumpEntity entity, int requestCode) {
        Intent intent = new Intent("com.weltetia.host.jump");
        intent.putExtra("params", entity.params);
        activity.startActivityForResult(intent, requestCode);
    }
}
