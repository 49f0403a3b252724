/*
 * Checks that TimeUtil.getRelativeTime judges a start instant against a caller-given reference
 * instant rather than the current time. A start on the reference's calendar day is expected as
 * clock time, and one on the previous day, even across a year boundary, as the app's "yesterday"
 * string.
 */
package com.jd.lib.community.base.util;

import static org.junit.Assert.assertEquals;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.jd.lib.community.R;

/**
 * A comment's time is told relative to the reference time the caller gives (the server's), not to
 * the device's clock.
 */
@RunWith(RobolectricTestRunner.class)
public class TimeUtilTest {

    @Test
    public void sameDayAsReferenceShowsClockTime() {
        Calendar start = Calendar.getInstance();
        // 00:10 against a 02:00 reference, 110 minutes apart on the same day, is expected to
        // render as "00:10".
        start.set(2020, Calendar.MARCH, 10, 0, 10, 0);
        Calendar reference = Calendar.getInstance();
        reference.set(2020, Calendar.MARCH, 10, 2, 0, 0);

        String text = TimeUtil.getRelativeTime(RuntimeEnvironment.getApplication(),
                start.getTimeInMillis(), reference.getTimeInMillis());

        assertEquals("00:10", text);
    }

    @Test
    public void previousDayAcrossNewYearIsYesterday() {
        Calendar start = Calendar.getInstance();
        // Dec 31 10:00 to Jan 1 20:00 is 34 hours apart, yet still expected as yesterday.
        start.set(2019, Calendar.DECEMBER, 31, 10, 0, 0);
        Calendar reference = Calendar.getInstance();
        reference.set(2020, Calendar.JANUARY, 1, 20, 0, 0);

        String text = TimeUtil.getRelativeTime(RuntimeEnvironment.getApplication(),
                start.getTimeInMillis(), reference.getTimeInMillis());

        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.activity_comment_detail_yesterday), text);
    }
}
