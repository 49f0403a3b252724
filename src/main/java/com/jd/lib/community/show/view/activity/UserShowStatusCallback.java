/*
 * Receives the user show status response for MainViewActivity. When the top-level code is "0",
 * onEnd stores the result's code, errMsg and url on the activity and posts UserShowStatusUiTask to
 * update the contribution entries. When refresh is true it then posts handleUserShowStatus with
 * the stored type. onReady only logs.
 */
package com.jd.lib.community.show.view.activity;

import android.util.Log;

import com.jd.framework.json.JDJSONObject;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

final class UserShowStatusCallback
    implements HttpGroup.OnCommonListener
{
    final MainViewActivity activity;
    final boolean refresh;
    /**
     * type is passed unchanged to handleUserShowStatus. refresh decides whether that call is
     * posted at all.
     */
    final String type;

    UserShowStatusCallback(MainViewActivity activity, boolean refresh, String type)
    {
        this.activity = activity;
        this.refresh = refresh;
        this.type = type;
    }

    public final void onEnd(HttpResponse httpresponse)
    {
        Log.d("TAG-MainViewActivity", "mCreateContributionButton->onEnd");
        try
        {
            // A parse failure or a missing result object is caught below and only printed, and the
            // fields from the previous response stay in place.
            JDJSONObject responseJson = httpresponse.getFastJsonObject();
            // A missing code does not equal "0", so that response is skipped without storing
            // anything.
            if (responseJson.optString("code").equals("0"))
            {
                JDJSONObject result = responseJson.optJSONObject("result");
                activity.userShowStatus = result.optString("code");
                activity.errorMessage = result.optString("errMsg");
                activity.targetUrl = result.optString("url");
                // The UI task is posted only after all three fields are stored, so it reads the
                // new status.
                activity.post(new UserShowStatusUiTask(this));
                Log.d("TAG-MainViewActivity", (new StringBuilder()).append("mCreateContributionButton->11111userCode:").append(activity.userShowStatus).append(",errMsg:").append(activity.errorMessage).append("url:").append(activity.targetUrl).toString());
            }
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
        // handleUserShowStatus runs whether or not the fields were updated, using whatever status is
        // stored, on the UI thread (it may show a dialog).
        if(refresh)
        {
            activity.post(() -> MainViewActivity.handleUserShowStatus(activity, type));
        }
    }

    /**
     * On error nothing is stored and handleUserShowStatus is not called.
     */
    public final void onError(HttpError httperror)
    {
        httperror.printStackTrace();
        Log.d("TAG-MainViewActivity", "mCreateContributionButton->onError");
    }

    public final void onReady(HttpGroup.HttpSettingParams httpsettingparams)
    {
        Log.d("TAG-MainViewActivity", "mCreateContributionButton->onReady");
    }
}
